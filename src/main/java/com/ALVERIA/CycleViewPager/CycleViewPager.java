/*
 * Holds the page views, indicator dots and scroll state for one ViewPager built in onCreateView.
 * onCreateView must run before setData, setWheel or setIndicatorCenter, since those use the views
 * and handler it creates. setData fills the pager and dots, and onPageSelected keeps
 * currentPosition up to date. onPageScrollStateChanged pauses auto-advance during drags and makes
 * the silent jump off a copy page. A self-reposting Runnable drives auto-advance, and
 * onDestroyView cancels it.
 */
package com.ALVERIA.CycleViewPager;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图，在布局里用 &lt;fragment&gt; 放置。循环时 setData 的页面首尾各多一张副本（最后一张在前、
 * 第一张在后），滑到副本上停下后跳到对应的真实页；底部圆点指示当前图片；点击图片回调
 * ImageCycleViewListener，position 是页面下标（循环时从 1 起）。
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	private final List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<ADInfo> infos;
	private ImageView[] indicators;
	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	private ImageCycleViewListener mImageCycleViewListener;
	private CycleViewPagerHandler handler;
	private boolean isCycle = false;
	private boolean isWheel = false;
	private boolean isScrolling = false;
	private int time = 5000;
	private int currentPosition = 0;

	// 自动轮播：每隔 time 毫秒翻到下一页，手指拖动时这一次不翻
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (isWheel && imageViews.size() > 1) {
				if (!isScrolling) {
					// The modulo wraps past the last page. For example, with 5 pages in cycle
					// mode, position 3 advances to 4, which onPageSelected then records as page 1.
					viewPager.setCurrentItem((currentPosition + 1) % imageViews.size(), true);
				}
				// The repost sits inside the check, so turning isWheel off or having fewer than
				// two pages ends the loop after this run. A drag skips only this page turn and
				// keeps the timer going.
				handler.postDelayed(this, time);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = inflater.getContext();
		// The handler exists only from here on, so setWheel called before the view is created
		// would fail on a null handler.
		handler = new CycleViewPagerHandler(context);
		FrameLayout root = new FrameLayout(context);
		viewPager = new ViewPager(context);
		viewPager.addOnPageChangeListener(this);
		root.addView(viewPager, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(context);
		// Dots are right-aligned by default; setIndicatorCenter switches them to centred.
		indicatorLayout.setGravity(Gravity.RIGHT);
		root.addView(indicatorLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		return root;
	}

	@Override
	public void onDestroyView() {
		// Removing the pending runnable stops it from touching the destroyed viewPager after the
		// view is gone.
		handler.removeCallbacks(runnable);
		super.onDestroyView();
	}

	/** 是否循环，在 setData 之前调用 */
	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	/**
	 * Relies on setCycle having been called first, because the cycle flag decides the dot count,
	 * the start page and how clicks index into infos.
	 */
	public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
		mImageCycleViewListener = listener;
		infos = list;
		imageViews.clear();
		imageViews.addAll(views);
		// 圆点只给真实的图片，循环时首尾的副本不算
		int count = isCycle ? views.size() - 2 : views.size();
		float density = getResources().getDisplayMetrics().density;
		indicatorLayout.removeAllViews();
		// Math.max keeps the array size non-negative: in cycle mode with 1 view, count is -1, so
		// no dots are built.
		indicators = new ImageView[Math.max(count, 0)];
		for (int i = 0; i < indicators.length; i++) {
			indicators[i] = new ImageView(indicatorLayout.getContext());
			// Dots are 8dp square with 4dp side and 6dp vertical margins; at density 2 that is
			// 16px dots with 8px and 12px margins.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (8 * density), (int) (8 * density));
			lp.setMargins((int) (4 * density), (int) (6 * density), (int) (4 * density), (int) (6 * density));
			indicatorLayout.addView(indicators[i], lp);
		}
		viewPager.setAdapter(new ViewPagerAdapter());
		// In cycle mode the pager opens on page 1, the first real image. For example, 4 views
		// (copy, A, B, copy) open on A; with two or fewer views it stays on 0.
		currentPosition = isCycle && views.size() > 2 ? 1 : 0;
		viewPager.setCurrentItem(currentPosition, false);
		setIndicator(currentPosition);
	}

	/** 是否自动轮播 */
	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		handler.removeCallbacks(runnable);
		if (isWheel) {
			handler.postDelayed(runnable, time);
		}
	}

	/** 轮播间隔，毫秒 */
	public void setTime(int time) {
		this.time = time;
	}

	/** 圆点居中 */
	public void setIndicatorCenter() {
		indicatorLayout.setGravity(Gravity.CENTER);
	}

	private void setIndicator(int position) {
		// In cycle mode, page 1 lights dot 0. A position of 0 gives index -1, which lights no dot.
		int index = isCycle ? position - 1 : position;
		for (int i = 0; i < indicators.length; i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			// Every dot gets a fresh oval drawable each call: white for the current one,
			// semi-transparent white for the rest.
			dot.setColor(i == index ? Color.WHITE : Color.parseColor("#80ffffff"));
			indicators[i].setImageDrawable(dot);
		}
	}

	@Override
	public void onPageSelected(int arg0) {
		// 选到首尾副本时记下对应的真实页
		int max = imageViews.size() - 1;
		currentPosition = arg0;
		// max > 1 means at least three pages. With 4 pages (max 3), landing on 0 records 2 and
		// landing on 3 records 1.
		if (isCycle && max > 1) {
			if (arg0 == 0) {
				currentPosition = max - 1;
			} else if (arg0 == max) {
				currentPosition = 1;
			}
		}
		setIndicator(currentPosition);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// isScrolling is true only while a finger drags, so the auto-advance runnable skips turns
		// then.
		isScrolling = state == ViewPager.SCROLL_STATE_DRAGGING;
		// Waiting for IDLE lets the slide onto a copy finish before the unanimated jump to the
		// matching real page that onPageSelected recorded.
		if (state == ViewPager.SCROLL_STATE_IDLE && viewPager.getCurrentItem() != currentPosition) {
			viewPager.setCurrentItem(currentPosition, false);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The adapter hands out the caller's own ImageView instances, so destroyItem must
			// detach them before they can be added again.
			ImageView v = imageViews.get(position);
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mImageCycleViewListener != null) {
						// Uses currentPosition at click time rather than the bound position. In
						// cycle mode it subtracts one, so infos needs one entry per real image;
						// page 1 maps to infos[0].
						mImageCycleViewListener.onImageClick(
								infos.get(isCycle ? currentPosition - 1 : currentPosition), currentPosition, v);
					}
				}
			});
			container.addView(v);
			return v;
		}
	}

	/** 轮播图点击回调 */
	public interface ImageCycleViewListener {
		void onImageClick(ADInfo info, int position, View imageView);
	}
}
