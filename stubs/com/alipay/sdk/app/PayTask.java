// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), written from how this app's
// Pay_Activity calls it.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * 没有支付宝可调：支付是计费，pay 按用户取消作答（未付款）：resultStatus={6001}。
 */
public class PayTask {

	/** 只有测试代码可以置为 true，使支付按已付款作答：resultStatus={9000}。 */
	public static boolean answerPaid = false;

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		if (answerPaid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
