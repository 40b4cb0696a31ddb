package com.byl.datepicker.wheelview.adapter;

import android.content.Context;

/**
 * minValue 到 maxValue 的整数滚轮，按 format 格式化，后面接上单位 label。
 */
public class NumericWheelAdapter implements WheelViewAdapter {

	private final int minValue;
	private final int maxValue;
	private final String format;
	private String label = "";

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		int value = minValue + index;
		return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
	}
}
