/*
 * A button that passes each click to the listener callers set, then disables itself for lenght
 * milliseconds and shows the seconds left. The end instant is static, so a new instance on a
 * recreated page picks up the same countdown when its onCreate is called, and onDestroy stops the
 * ticking.
 */
package com.NorlaRio;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 获取验证码的按钮：点击后倒计时，计时中不能再点；页面关掉再打开时接着计时。
 */
public class TimeButton extends Button implements View.OnClickListener {

	/** 倒计时结束的时刻，页面销毁后留给下一次 onCreate */
	private static long endTime;

	private long lenght = 60 * 1000;
	private String textafter = "秒后重新获取";
	private String textbefore = "点击获取验证码";
	private OnClickListener mOnclickListener;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// elapsedRealtime does not follow wall-clock changes. With 1500 ms left,
			// (1500+999)/1000 = 2, so the display rounds up and never shows 0 while disabled.
			long left = endTime - SystemClock.elapsedRealtime();
			if (left <= 0) {
				setEnabled(true);
				setText(textbefore);
			} else {
				setText((left + 999) / 1000 + textafter);
				postDelayed(this, 1000);
			}
		}
	};

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registering itself through super keeps the countdown on every click. The overridden
		// setter only stores the caller's listener.
		super.setOnClickListener(this);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		mOnclickListener = l;
	}

	@Override
	public void onClick(View v) {
		if (mOnclickListener != null) {
			mOnclickListener.onClick(v);
		}
		endTime = SystemClock.elapsedRealtime() + lenght;
		start();
	}

	private void start() {
		setEnabled(false);
		removeCallbacks(tick);
		tick.run();
	}

	/** 在 Activity 的 onCreate 里调用：上次的倒计时没走完就接着走 */
	public void onCreate(Bundle savedInstanceState) {
		if (endTime > SystemClock.elapsedRealtime()) {
			start();
		}
	}

	/** 在 Activity 的 onDestroy 里调用 */
	public void onDestroy() {
		removeCallbacks(tick);
	}

	public TimeButton setTextAfter(String textafter) {
		this.textafter = textafter;
		return this;
	}

	public TimeButton setTextBefore(String textbefore) {
		this.textbefore = textbefore;
		if (isEnabled()) {
			setText(textbefore);
		}
		return this;
	}

	public TimeButton setLenght(long lenght) {
		this.lenght = lenght;
		return this;
	}
}
