/*
 * An abstract CountDownTimer that passes the total time and tick interval straight through;
 * subclasses supply onTick and onFinish.
 */
package com.NorlaRio;

import android.os.CountDownTimer;

/**
 * 获取验证码按钮的倒计时，onTick/onFinish 由页面更新按钮
 */
public abstract class TimeCount extends CountDownTimer {

	/**
	 * 参数依次为总时长和计时的时间间隔（毫秒）
	 */
	public TimeCount(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
}
