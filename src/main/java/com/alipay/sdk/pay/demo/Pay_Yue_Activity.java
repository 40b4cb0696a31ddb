/*
 * Sends a payment POST request for an order and routes the user by the server's answer. Pay_Yuee
 * copies its arguments into static fields and then calls Pay_yue. Pay_yue shows a progress
 * indicator, builds a Volley StringRequest whose getParams reads those same fields, and adds it to
 * the application's shared queue. On code 200 the success screen opens with the order details and
 * the calling Activity finishes. On code 300 the info number picks a toast. All state is static,
 * so Pay_yue relies on Pay_Yuee having filled the fields first.
 */
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.google.gson.Gson;
import com.welnoTra.SaomazhifuActivity;
import com.vollery_http.Http_url_name;

import java.util.HashMap;
import java.util.Map;

public class Pay_Yue_Activity {

	public static CustomProgress progress;
	public static String token;
	public static String type;
	public static String uid;
	public static String gumn;
	/**
	 * Used for toasts and to start the success screen; on code 200 it is cast to Activity, and a
	 * failing cast is caught and shown as a toast of the exception message.
	 */
	public static Context context;
	public static String paypassword;
	public static String sid;
	public static String price;
	public static String sname;
	public static String jifen;
	public static String payment;
	public static Pay_yuee_Info Info;
	public static String spoint;
	public static String swid;
	public static String next_money;
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			}
		}
	};

	public Pay_Yue_Activity() {
	}

	/**
	 * Each argument is stored before Pay_yue runs, because the request's parameters and the
	 * success extras are read from these fields.
	 */
	public static void Pay_Yuee(Context content, String type1, String uid1,
			String paypass, String sid1, String pirce1, String payment1,
			String Token, String name, String jifen1, String point,
			String wid, String next_money1) {
		token = Token;
		context = content;
		type = type1;
		uid = uid1;
		paypassword = paypass;
		sid = sid1;
		price = pirce1;
		payment = payment1;
		sname = name;
		jifen = jifen1;
		spoint = point;
		swid = wid;
		next_money = next_money1;
		Pay_yue();
	}

	public static void Pay_yue() {
		progress = CustomProgress.show(context, "", false, null);
		String url = Http_url_name.url_buy_lukapay;
		StringRequest stringrequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("yue_zhifu", response.toString());
						Gson gson = new Gson();
						// Dismissed before parsing, so the indicator closes even when fromJson or
						// a later step throws.
						progress.dismiss();
						try {
							Info = gson
									.fromJson(response, Pay_yuee_Info.class);
							if (Info.getCode() == 200) {
								Intent intent = new Intent(context,
										My_Pay_Succse_Activity.class);
								intent.putExtra("sid", sid);
								intent.putExtra("price", price);
								intent.putExtra("sname", sname);
								// The gumn extra comes from the response's getGnum, not from the
								// static gumn field, which nothing here assigns.
								intent.putExtra("gumn", Info.getGnum());
								intent.putExtra("count", "1");
								intent.putExtra("data", "1");
								intent.putExtra("jifen", jifen);
								intent.putExtra("point", spoint);
								intent.putExtra("wid", swid);
								context.startActivity(intent);
								((Activity) context).finish();
							} else if (Info.getCode() == 300) {
								// Code 300 carries a reason number in info, and each listed value
								// has its own toast: for example 6 shows an insufficient-balance
								// message and 99 a wrong pay-password message. Any unlisted value
								// shows a generic failure toast. A code other than 200 or 300
								// shows nothing.
								int info = Info.getInfo();
								if (info == 2) {
									Toast.makeText(context, "没有访问权限，支付失败",
											Toast.LENGTH_SHORT).show();
								} else if (info == 3) {
									Toast.makeText(context, "没有找到用户数据",
											Toast.LENGTH_SHORT).show();
								} else if (info == 4) {
									Toast.makeText(context, "示例应用累了，想休息一会儿，请稍后重试",
											Toast.LENGTH_SHORT).show();
								} else if (info == 5) {
									Toast.makeText(context, "数据库异常",
											Toast.LENGTH_SHORT).show();
								} else if (info == 6) {
									Toast.makeText(context, "余额不足",
											Toast.LENGTH_SHORT).show();
								} else if (info == 61) {
									Toast.makeText(context, "商家未审核",
											Toast.LENGTH_SHORT).show();
								} else if (info == 82) {
									Toast.makeText(context, "未找到当前订单",
											Toast.LENGTH_SHORT).show();
								} else if (info == 83) {
									Toast.makeText(context, "订单状态异常",
											Toast.LENGTH_SHORT).show();
								} else if (info == 99) {
									Toast.makeText(context, "支付密码错误",
											Toast.LENGTH_SHORT).show();
								} else if (info == 61) {
									Toast.makeText(context, "商家未审核",
											Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(context, "支付失败",
											Toast.LENGTH_SHORT).show();
								}
							}
						} catch (Exception e) {
							Toast.makeText(context, e.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					// volley 请求错误提示
					@Override
					public void onErrorResponse(VolleyError error) {

						progress.dismiss();
						// The error path also closes the static dialog on SaomazhifuActivity,
						// which the success path does not touch.
						SaomazhifuActivity.dialog.dismiss();
						// Only server, no-connection and timeout errors get a toast; other
						// VolleyError types just close the two dialogs.
						if (error instanceof ServerError) {
							Toast.makeText(context, "服务器未知错误",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(context, "当前网络无连接",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(context, "网络不给力，请稍后再试",
									Toast.LENGTH_SHORT).show();
						}
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("type", type);
				map.put("uid", uid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				map.put("paypassword", paypassword);
				map.put("sid", sid);
				map.put("price", price);
				map.put("payment", "1");
				map.put("point", spoint);
				map.put("wid", swid);
				// nodiscount is added only when next_money differs from the string "0.0": "12.5"
				// sends nodiscount=12.5, while "0.0" leaves the key out.
				if (!next_money.equals("0.0")) {
					map.put("nodiscount", next_money);
				}

				return map;
			}

		};

		// The "post" tag lets the shared queue cancel this request together with others carrying
		// the same tag.
		stringrequest.setTag("post");
		LocationApplication.getHttpQueue().add(stringrequest);
	}
}
