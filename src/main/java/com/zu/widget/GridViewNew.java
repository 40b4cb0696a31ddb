/*
 * A GridView whose height is measured without a real limit, so it takes the height of all its rows
 * instead of scrolling within a bounded one.
 */
package com.zu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewNew extends GridView
{

	public GridViewNew(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public GridViewNew(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public GridViewNew(Context context)
	{
		super(context);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// MAX_VALUE >> 2 is the largest size that fits beside the mode bits of a MeasureSpec;
		// AT_MOST lets the grid use the height its rows need.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
