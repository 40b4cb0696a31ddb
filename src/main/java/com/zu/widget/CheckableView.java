/*
 * LinearLayout that keeps a checked flag and adds state_checked to its drawable state while the
 * flag is set, so selector backgrounds follow setChecked and toggle.
 */
package com.zu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * 可选中的布局，选中状态反映在 state_checked 上，供背景选择器使用。
 */
public class CheckableView extends LinearLayout implements Checkable
{
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	private boolean checked;

	public CheckableView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void setChecked(boolean checked)
	{
		// The drawable state is refreshed only when the value actually changes.
		if (this.checked != checked)
		{
			this.checked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public boolean isChecked()
	{
		return checked;
	}

	@Override
	public void toggle()
	{
		setChecked(!checked);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace)
	{
		// Reserves one extra slot so mergeDrawableStates has room for state_checked.
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (checked)
		{
			mergeDrawableStates(state, CHECKED_STATE_SET);
		}
		return state;
	}
}
