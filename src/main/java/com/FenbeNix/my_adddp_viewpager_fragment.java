/*
 * A ViewPager that also reports taps. ACTION_DOWN records the position. An ACTION_UP less than 5
 * pixels away calls the optional listener and consumes the event instead of passing it to
 * ViewPager. While it has more than one page child, it asks its parent not to intercept down and
 * move events, so an enclosing scroller does not take its swipes.
 */
package com.FenbeNix;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class my_adddp_viewpager_fragment extends ViewPager {
	PointF downPoint = new PointF();
	OnSingleTouchListener onSingleTouchListener;

	public my_adddp_viewpager_fragment(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {

		switch (evt.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPoint.x = evt.getX();
			downPoint.y = evt.getY();
			if (getChildCount() > 1) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (getChildCount() > 1) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Example: down at (10,10) and up at (13,14) gives a length of 5, which is not below
			// 5. The event falls through into the CANCEL case's break and reaches ViewPager as a
			// swipe.
			PointF curP = new PointF(evt.getX(), evt.getY());
			// 移动距离很小时视为单击，事件到此处理完毕
			if (PointF.length((curP.x - downPoint.x),
					(curP.y - downPoint.y)) < 5) {
				onSingleTouch(this);
				return true;
			}

		case MotionEvent.ACTION_CANCEL:
			break;
		}

		return super.onTouchEvent(evt);
	}

	public my_adddp_viewpager_fragment(Context context) {
		super(context);
	}

	public void onSingleTouch(View v) {
		if (null != onSingleTouchListener)
			onSingleTouchListener.onSingleTouch(v);
	}

	public void setOnSingleTouchListener(
			OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	public interface OnSingleTouchListener {
		public void onSingleTouch(View v);
	}

}
