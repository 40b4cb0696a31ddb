package com.example.android_dingwei;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * 微信支付：发出 PayReq，应答由 wxapi.WXPayEntryActivity 接收。
 * data 1：付款后去评价（sid 为商家id），2：租房，付款后回首页
 */
public class Pay_weixin {

	private static final String APP_ID = "YOUR_WECHAT_APP_ID";

	public static int data;
	public static String sid = "";

	public static void Pay_weixin_(String name, Context context, String orderId, double price,
			String sid1, int data1) {
		data = data1;
		sid = sid1;
		// 结果页从 "text" 里读订单号、商家名和金额
		SharedPreferences.Editor editor = context.getSharedPreferences("text",
				Context.MODE_PRIVATE).edit();
		editor.putString("gunm", orderId);
		editor.putString("ssname", name);
		editor.putString("price", price + "");
		editor.commit();

		IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
		api.registerApp(APP_ID);
		// 商户号、预支付单号和签名由微信支付的服务端下单时给出，此处没有
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.packageValue = "Sign=WXPay";
		api.sendReq(req);
	}
}
