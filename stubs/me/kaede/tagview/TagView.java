// Stand-in for the TagView library (me.kaede.tagview), written from its callers in this app.
package me.kaede.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** 显示给它的标签视图：从左到右排，排满一行换行。 */
public class TagView extends ViewGroup {

	public TagView(Context context) {
		super(context);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The library's TagView, a RelativeLayout, makes its own views from Tag objects passed to
	 * addTag; this stub has none of that and only lays out child views already added to it.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
		}
		int[] size = place(maxWidth, false);
		setMeasuredDimension(resolveSize(size[0], widthMeasureSpec),
				resolveSize(size[1], heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		place(r - l, true);
	}

	/** 排出各子视图的位置，返回所占的宽和高。 */
	private int[] place(int maxWidth, boolean layout) {
		int right = maxWidth - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int w = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
			int h = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
			if (x > getPaddingLeft() && x + w > right) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			if (layout) {
				int left = x + lp.leftMargin, top = y + lp.topMargin;
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
			x += w;
			lineHeight = Math.max(lineHeight, h);
			width = Math.max(width, x);
		}
		return new int[] { width + getPaddingRight(), y + lineHeight + getPaddingBottom() };
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof MarginLayoutParams;
	}
}
