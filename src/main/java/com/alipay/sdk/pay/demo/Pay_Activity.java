package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.NorlaRio.a_ChongZhi;
import com.NorlaRio.a_ChongzhiSuccess;
import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：按订单拼出订单信息交给 PayTask，在后台线程等支付宝的应答。
 * data 1：买单 / 充值，2：租房
 */
public class Pay_Activity {

	/**
	 * @param subject 商品名（商家名、“充值”或房屋名）
	 * @param body    商品描述
	 * @param price   金额
	 * @param orderId 订单号
	 * @param jifen   本单积分
	 * @param sid     商家id（没有时为 ""）
	 */
	public static void Pay_zhifubao(final Context context, final String subject, String body,
			final String price, final String orderId, final String jifen, final String sid,
			final int data) {
		final String orderInfo = "out_trade_no=\"" + orderId + "\"" + "&subject=\"" + subject
				+ "\"" + "&body=\"" + body + "\"" + "&total_fee=\"" + price + "\""
				+ "&service=\"mobile.securitypay.pay\"" + "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"";
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask((Activity) context);
				final String result = alipay.pay(orderInfo, true);
				handler.post(new Runnable() {

					@Override
					public void run() {
						String resultStatus = getResultStatus(result);
						if ("9000".equals(resultStatus)) {
							Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
							paid(context, subject, price, orderId, jifen, sid, data);
						} else if ("6001".equals(resultStatus)) {
							Toast.makeText(context, "支付已取消", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	/** 已付款：充值去充值成功页，买单和租房去支付成功页 */
	private static void paid(Context context, String subject, String price, String orderId,
			String jifen, String sid, int data) {
		Intent intent;
		if (context instanceof a_ChongZhi) {
			intent = new Intent(context, a_ChongzhiSuccess.class);
			intent.putExtra("money", price);
		} else {
			intent = new Intent(context, My_Pay_Succse_Activity.class);
			intent.putExtra("sid", sid);
			intent.putExtra("price", price);
			intent.putExtra("sname", subject);
			intent.putExtra("gumn", orderId);
			intent.putExtra("count", "1");
			intent.putExtra("data", "1");
			intent.putExtra("jifen", jifen);
			if (data == 2) {
				intent.putExtra("dataposition", "2");
			}
		}
		context.startActivity(intent);
	}

	/** 应答形如 resultStatus={9000};memo={...};result={...} */
	private static String getResultStatus(String result) {
		String key = "resultStatus={";
		int start = result.indexOf(key);
		if (start < 0) {
			return "";
		}
		start += key.length();
		return result.substring(start, result.indexOf("}", start));
	}
}
