// Stand-in for the andbase library (com.ab), written from its callers in this app.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 竖直布局，包着一个列表：内容在顶部时下拉 → 刷新（onHeaderRefresh），
 * 内容到底时上拉 → 加载更多（onFooterLoad）。
 */
public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	private final AbListViewHeader header;
	private final AbListViewFooter footer;
	private OnHeaderRefreshListener headerListener;
	private OnFooterLoadListener footerListener;
	private boolean loadMoreEnable = true;
	private boolean refreshing, loading;
	private final int touchSlop;
	private float downY;

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new AbListViewHeader(context);
		footer = new AbListViewFooter(context);
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 布局里的子视图加好后，尾部放在最后
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public AbListViewHeader getHeaderView() {
		return header;
	}

	public AbListViewFooter getFooterView() {
		return footer;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		footerListener = listener;
	}

	public void setLoadMoreEnable(boolean enable) {
		loadMoreEnable = enable;
	}

	/** 下拉松手后：显示头部并通知刷新。 */
	public void headerRefreshing() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		// The library's header follows the finger down and switches between pull and release
		// hints; here it appears only after release, already refreshing, with one fixed text.
		header.setVisibility(VISIBLE);
		if (headerListener != null) {
			headerListener.onHeaderRefresh(this);
		}
	}

	/** 上拉松手后：显示尾部并通知加载更多。 */
	public void footerLoading() {
		if (!loadMoreEnable || loading) {
			return;
		}
		loading = true;
		footer.setVisibility(VISIBLE);
		if (footerListener != null) {
			footerListener.onFooterLoad(this);
		}
	}

	public void onHeaderRefreshFinish() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void onFooterLoadFinish() {
		loading = false;
		footer.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - downY;
			return dy > touchSlop && !contentCanScroll(-1)
					|| dy < -touchSlop && loadMoreEnable && !contentCanScroll(1);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - downY;
			if (dy > touchSlop && !contentCanScroll(-1)) {
				headerRefreshing();
			} else if (dy < -touchSlop && !contentCanScroll(1)) {
				footerLoading();
			}
		}
		return true;
	}

	/** 内容（头尾之外的子视图）能否再向该方向滚动：-1 向上，1 向下。 */
	private boolean contentCanScroll(int direction) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != header && child != footer && child.getVisibility() == VISIBLE
					&& child.canScrollVertically(direction)) {
				return true;
			}
		}
		return false;
	}

	/** 头部、尾部：一个进度圈加一行字，平时隐藏。 */
	static class StateBar extends LinearLayout {
		final ProgressBar progress;

		StateBar(Context context, String text) {
			super(context);
			setGravity(Gravity.CENTER);
			progress = new ProgressBar(context);
			addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			TextView label = new TextView(context);
			label.setText(text);
			addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			setVisibility(GONE);
		}
	}

	public static class AbListViewHeader extends StateBar {
		AbListViewHeader(Context context) {
			super(context, "正在刷新...");
		}

		public void setHeaderProgressBarDrawable(Drawable drawable) {
			progress.setIndeterminateDrawable(drawable);
		}
	}

	public static class AbListViewFooter extends StateBar {
		AbListViewFooter(Context context) {
			super(context, "正在加载...");
		}

		public void setFooterProgressBarDrawable(Drawable drawable) {
			progress.setIndeterminateDrawable(drawable);
		}
	}
}
