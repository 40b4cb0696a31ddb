/*
 * Vertical LinearLayout that creates a child view for every adapter row at once, so it can sit
 * inside a ScrollView in place of a scrolling list. setAdapter moves the observer to the new
 * adapter and rebuilds the rows. Later notifyDataSetChanged calls rebuild through the observer,
 * and each row's click goes to the listener with its position and item.
 */
package com.zu.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 竖排的LinearLayout，按适配器把每一行加成子视图，可嵌在ScrollView里代替ListView。
 */
public class ListViewLinearLayout extends LinearLayout
{
	private ListAdapter adapter;
	private MyOnItemClickListener onItemClickListener;

	// 适配器 notifyDataSetChanged 后重建各行
	private final DataSetObserver observer = new DataSetObserver()
	{
		@Override
		public void onChanged()
		{
			fillViews();
		}

		@Override
		public void onInvalidated()
		{
			fillViews();
		}
	};

	public ListViewLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(ListAdapter adapter)
	{
		if (this.adapter != null)
		{
			// Unregistering stops the old adapter from rebuilding this layout after it has been
			// replaced.
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null)
		{
			adapter.registerDataSetObserver(observer);
		}
		fillViews();
	}

	public void setOnItemClickListener(MyOnItemClickListener onItemClickListener)
	{
		this.onItemClickListener = onItemClickListener;
	}

	private void fillViews()
	{
		// Every change discards and recreates all rows with no recycling, so a large adapter costs
		// one view per row.
		removeAllViews();
		if (adapter == null)
		{
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++)
		{
			final int position = i;
			// convertView is null, so the adapter creates a new row view on every rebuild.
			View view = adapter.getView(i, null, this);
			view.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The listener is read at click time, so one set after setAdapter still
					// applies.
					if (onItemClickListener != null)
					{
						onItemClickListener.onItemClick(ListViewLinearLayout.this, v, position,
								adapter.getItem(position));
					}
				}
			});
			addView(view);
		}
	}

	public interface MyOnItemClickListener
	{
		void onItemClick(ViewGroup parent, View view, int position, Object o);
	}
}
