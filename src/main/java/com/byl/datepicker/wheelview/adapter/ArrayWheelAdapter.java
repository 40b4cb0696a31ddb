package com.byl.datepicker.wheelview.adapter;

import android.content.Context;

/**
 * 以数组为数据的滚轮适配器。
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		return String.valueOf(items[index]);
	}
}
