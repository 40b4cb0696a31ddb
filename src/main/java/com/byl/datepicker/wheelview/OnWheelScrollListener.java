package com.byl.datepicker.wheelview;

/**
 * 滚轮开始、停止滚动的回调。
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	/** 滚轮停稳在某一项上之后调用 */
	void onScrollingFinished(WheelView wheel);
}
