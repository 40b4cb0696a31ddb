/*
 * Extends the andbase pull-to-refresh layout with two listener interfaces of its own. Each setter
 * wraps the given listener in the library's listener type and passes this subclass instance to it,
 * so handlers receive this subclass type instead of the library's view type.
 */
package com.zu.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * andbase 的下拉刷新、上拉加载布局，回调时交出的是本类。
 */
public class AbPullToRefreshView extends com.ab.view.pullview.AbPullToRefreshView
{

	public AbPullToRefreshView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnHeaderRefreshListener(final OnHeaderRefreshListener listener)
	{
		super.setOnHeaderRefreshListener(new com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener()
		{
			@Override
			public void onHeaderRefresh(com.ab.view.pullview.AbPullToRefreshView view)
			{
				// AbPullToRefreshView.this is this subclass instance, the same object the library
				// passes as view.
				listener.onHeaderRefresh(AbPullToRefreshView.this);
			}
		});
	}

	public void setOnFooterLoadListener(final OnFooterLoadListener listener)
	{
		super.setOnFooterLoadListener(new com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener()
		{
			@Override
			public void onFooterLoad(com.ab.view.pullview.AbPullToRefreshView view)
			{
				listener.onFooterLoad(AbPullToRefreshView.this);
			}
		});
	}

	public interface OnHeaderRefreshListener
	{
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener
	{
		void onFooterLoad(AbPullToRefreshView view);
	}
}
