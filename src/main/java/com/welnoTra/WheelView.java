/*
 * Adds a List-based API and a stop callback on top of the library wheel. setItems has to run
 * before the user scrolls, because the callback reads items.
 */
package com.welnoTra;

import android.content.Context;
import android.util.AttributeSet;

import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.byl.datepicker.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * 文字滚轮：选中项上下各显示 offset 行；停稳后回调 onSelected(下标 + offset, 文字)。
 */
public class WheelView extends com.byl.datepicker.wheelview.WheelView {

	private int offset = 1;
	private List<String> items;
	private OnWheelViewListener onWheelViewListener;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With the default offset of 1, three rows are visible.
		setVisibleItems(offset * 2 + 1);
		addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(com.byl.datepicker.wheelview.WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(com.byl.datepicker.wheelview.WheelView wheel) {
				if (onWheelViewListener != null) {
					// The reported index is shifted by offset while the text is not: with offset 1
					// and the first item current, the callback gets (1, items.get(0)).
					onWheelViewListener.onSelected(getCurrentItem() + offset, items.get(getCurrentItem()));
				}
			}
		});
	}

	public void setOffset(int offset) {
		this.offset = offset;
		// Changes the visible count and the shift applied in later callbacks; the current item
		// stays as it was.
		setVisibleItems(offset * 2 + 1);
	}

	public void setItems(List<String> list) {
		items = list;
		setViewAdapter(new ArrayWheelAdapter<String>(getContext(), list.toArray(new String[list.size()])));
	}

	public void setSeletion(int position) {
		setCurrentItem(position);
	}

	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		this.onWheelViewListener = onWheelViewListener;
	}

	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}
}
