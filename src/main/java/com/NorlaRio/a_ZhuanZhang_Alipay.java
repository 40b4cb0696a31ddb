/*
 * Runs a screen that sends money to an Alipay account: the submit click reads the account and
 * amount, checks the amount, then opens a six-digit password dialog. When the sixth character is
 * typed, the dialog closes, a progress indicator appears, and the MD5 of the password is posted
 * for checking. Only a code of 200 from that check leads to the transfer request. The fields
 * account, money, uid and progress carry state between these steps. A successful transfer ends in
 * a dialog showing the returned order id.
 */
package com.NorlaRio;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Always_Was.CustomProgress;
import com.Syvelix.MD5;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.welnoTra.Myself_shopping_Acyivity;
import com.vollery_http.Http_url_name;
import com.zu.activity.a_zu_BaseActivity;
import com.zu.util.ActivityStask;
import com.zu.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 转账到支付宝
 *
 */
public class a_ZhuanZhang_Alipay extends a_zu_BaseActivity {
	private View topBack;
	private TextView topTitle;
	private EditText Et_account;
	private EditText Et_money;
	private Button subMit;
	/**
	 * Created when the sixth password character is typed. Both request callbacks dismiss it, so it
	 * must exist before checkPayPwd runs.
	 */
	private CustomProgress progress;
	/**
	 * Set by checkPayPwd and reused by ZhuanZhang, which fetches it again only when it is still
	 * empty.
	 */
	String uid;
	private String account;
	/**
	 * Holds the amount exactly as typed, untrimmed. It is parsed for validation and sent unchanged
	 * as "mny".
	 */
	private String money;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_zhuanzhang_alipay);
		
		init();
	}

	/**
	 * findViews must run first, because setInfo, getIntentData and setListener all use the views
	 * it assigns.
	 */
	private void init() {
		findViews();
		setInfo();
		getIntentData();
		setListener();
	}

	/**
	 * Prefills the account field from the "account" extra. When Util.isNull rejects the extra, the
	 * field keeps its layout content.
	 */
	private void getIntentData(){
		account = getIntent().getStringExtra("account");
		if(!Util.isNull(account)){
			Et_account.setText(account);
		}
	}
	
	private void findViews() {
		topBack = findViewById(R.id.g_qianbao_top_topback_ll);
		topTitle = (TextView) findViewById(R.id.g_qianbao_top_toptitle);
		Et_account = (EditText) findViewById(R.id.a_zhuanzhang_alipay_account_et);
		subMit = (Button) findViewById(R.id.a_zhuanzhang_alipay_next);
		Et_money = (EditText) findViewById(R.id.a_zhuanzhang_alipay_money_et);
	}

	private void setInfo() {
		topTitle.setText("转账到支付宝");
	}

	private void setListener() {
		topBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		subMit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The account is trimmed, while money is trimmed only for the empty check below,
				// so surrounding spaces reach the parsers.
				account = Et_account.getText().toString().trim();
				if(Util.isNull(account)){
					Util.show("请输入对方账户");
					return;
				}else{
					money = Et_money.getText().toString();
					if(Util.isNull(money.trim())){
						Util.show("请输入转账金额");
						return;
					}else{
						try {
							// Strings accepted by Util.isInt must fall within 0 to
							// Integer.MAX_VALUE when parsed as a long. For example, "3000000000"
							// is above 2147483647 and is rejected. Strings accepted only by
							// Util.isDouble must not be negative, and anything else is refused.
							if(Util.isInt(money)){
								if(Long.parseLong(money)<0||Integer.MAX_VALUE<Long.parseLong(money)){
									Util.show("金额输入有误");
									return;
								}
							}else if(Util.isDouble(money)){
								if(Double.parseDouble(money)<0||Double.parseDouble(money)>Double.MAX_VALUE){
									Util.show("金额输入有误");
									return;
								}
							}else{
								Util.show("金额输入有误");
								return;
							}
							// Runs only when Util.isDouble accepts the string. For example,
							// "0.005" parses to 0.005, which is below 0.01, so it is rejected.
							if(Util.isDouble(money)){
								if(Double.parseDouble(money)<0.01){
									Util.show("金额不能小于0.01");
									return;
								}
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
							Util.show("金额输入有误");
							return;
						}	
						showPwdDialog();
					}
				}
			}
		});
	}
	
	private void showPwdDialog() {
		
		final Dialog dialog = new Dialog(context, R.style.DialogStyle);
		dialog.setContentView(R.layout.dialog_password);

		final EditText et= (EditText) dialog.findViewById(R.id.dialog_pwd_editHide);
		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.dialog_pwd_layout_ll);
		LinearLayout.LayoutParams ll= (LinearLayout.LayoutParams) layout
				.getLayoutParams();
		// The width is four fifths of the display width, with integer division first. For example,
		// 1080 gives 1080/5*4 = 864, and 1082 also gives 216*4 = 864.
		ll.width = getWindowManager().getDefaultDisplay().getWidth() / 5 * 4;
		final View v1 = dialog.findViewById(R.id.dialog_pwd_v1);
		final View v2 = dialog.findViewById(R.id.dialog_pwd_v2);
		final View v3 = dialog.findViewById(R.id.dialog_pwd_v3);
		final View v4 = dialog.findViewById(R.id.dialog_pwd_v4);
		final View v5 = dialog.findViewById(R.id.dialog_pwd_v5);
		final View v6 = dialog.findViewById(R.id.dialog_pwd_v6);
		
		et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			// Makes the first n of the six indicator views visible for n typed characters. Lengths
			// above six match no branch and change nothing.
			@Override
			public void afterTextChanged(Editable s) {
				if(Util.isNull(s.toString())){
					v1.setVisibility(View.INVISIBLE);
					v2.setVisibility(View.INVISIBLE);
					v3.setVisibility(View.INVISIBLE);
					v4.setVisibility(View.INVISIBLE);
					v5.setVisibility(View.INVISIBLE);
					v6.setVisibility(View.INVISIBLE);
				}else{
					char[] arr = s.toString().toCharArray();
					if(arr.length == 1){
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.INVISIBLE);
						v3.setVisibility(View.INVISIBLE);
						v4.setVisibility(View.INVISIBLE);
						v5.setVisibility(View.INVISIBLE);
						v6.setVisibility(View.INVISIBLE);
					}else if(arr.length == 2){
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.VISIBLE);
						v3.setVisibility(View.INVISIBLE);
						v4.setVisibility(View.INVISIBLE);
						v5.setVisibility(View.INVISIBLE);
						v6.setVisibility(View.INVISIBLE);
					}else if(arr.length == 3){
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.VISIBLE);
						v3.setVisibility(View.VISIBLE);
						v4.setVisibility(View.INVISIBLE);
						v5.setVisibility(View.INVISIBLE);
						v6.setVisibility(View.INVISIBLE);
					}else if(arr.length == 4){
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.VISIBLE);
						v3.setVisibility(View.VISIBLE);
						v4.setVisibility(View.VISIBLE);
						v5.setVisibility(View.INVISIBLE);
						v6.setVisibility(View.INVISIBLE);
					}else if(arr.length == 5){
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.VISIBLE);
						v3.setVisibility(View.VISIBLE);
						v4.setVisibility(View.VISIBLE);
						v5.setVisibility(View.VISIBLE);
						v6.setVisibility(View.INVISIBLE);
					}else if(arr.length == 6){
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.VISIBLE);
						v3.setVisibility(View.VISIBLE);
						v4.setVisibility(View.VISIBLE);
						v5.setVisibility(View.VISIBLE);
						v6.setVisibility(View.VISIBLE);
						// The dialog is closed before the check, so after a wrong password the
						// user must press submit again to get a fresh dialog.
						dialog.dismiss();
						progress = CustomProgress.show(context, "", false, null);
						checkPayPwd(s.toString());
					}
				}
			}
		});
		dialog.show();
	}

	/**
	 * Hashes the password with MD5 and posts it with uid. Util.setTokenAppkey must add its entries
	 * before the map is turned into JSON, or they would not be sent.
	 */
	private void checkPayPwd(String pwd) {
		String url = Http_url_name.url_check_paypwd;
		Map<String, String> map = new HashMap<String, String>();
		uid = Util.getUid();
		MD5 md5 = new MD5();
		String md5Pwd = md5.md5JDK(pwd);
		Log.e("uid----",""+uid);
		map.put("uid", uid);
		map.put("paypassword",md5Pwd);
		Util.setTokenAppkey(map);
		JSONObject json = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, json,
				new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject objresponse) {
				Log.e("pwd_response----",""+objresponse.toString());
				try {
					if(Util.isNull(objresponse)){
						Util.show("网络异常，请重试！", context);
						progress.dismiss();
					}else{
						com.alibaba.fastjson.JSONObject obj = JSON.parseObject(objresponse.toString());
						// For any code other than 200, the progress is dismissed. Code 300 with
						// info 99 means a wrong password, and info 2000 goes to
						// Notoken_Activity.callback. Every other case shows the generic network
						// message.
						if(200 != obj.getIntValue("code")){
							progress.dismiss();
							if(300 == obj.getIntValue("code")){
								if(99 == obj.getIntValue("info")){
									Util.show("支付密码不正确", context);
									return;
								}else if(2000 == obj.getIntValue("info")){
									Notoken_Activity.callback(context);
									return;
								}
							}
							Util.show("网络异常，请重试！", context);
							return;
						}else{
							// The progress stays visible here because ZhuanZhang's callbacks, or
							// its early return on a missing uid, dismiss it.
							ZhuanZhang();	//验证密码通过，转账
						}
					}
				} catch (Exception e) {
					// Parse errors and null fields in the response land here, so the indicator is
					// still cleared.
					progress.dismiss();
					Util.show("网络异常，请重试！", context);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				progress.dismiss();
				Log.e("setpwd_error----", error.toString());
				Util.show("网络异常，请重试！");
			}
		});
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * Posts uid, account, the fixed type "1" and money as "mny", using the values captured by the
	 * submit click.
	 */
	private void ZhuanZhang() {
		String url = Http_url_name.url_zhuanzhang;
		Map<String, String> map = new HashMap<String, String>();
		if(Util.isNull(uid)){
			uid = Util.getUid();
			if(Util.isNull(uid)){
				Util.show("网络异常", context);
				progress.dismiss();
				return;
			}
		}
		map.put("uid", uid);
		map.put("account", account);
		map.put("type", "1");
		map.put("mny", money);
		Util.setTokenAppkey(map);
		JSONObject json = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, json,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject objresponse) {
						// Dismissed before anything else, so every success, rejection or parse
						// failure below leaves the indicator closed.
						progress.dismiss();
						try {
							Log.e("zhuan----response", ""+objresponse.toString());
							if(Util.isNull(objresponse)){
								Util.show("网络异常，请重试！", context);
							}else{
								com.alibaba.fastjson.JSONObject obj = JSON.parseObject(objresponse.toString());
								// Code 300 with info 73 means the receiving account does not
								// exist, and info 89 means the balance is too low. Info 2000 goes
								// to the token callback, and any other non-200 result shows the
								// generic message.
								if(200 != obj.getIntValue("code")){
									if(300 == obj.getIntValue("code")){
										if(73 == obj.getIntValue("info")){
											Util.show("收款账户不存在");
											return;
										}else if(89 == obj.getIntValue("info")){
											Util.show("账户余额不足");
											return;
										}else if(2000 == obj.getIntValue("info")){
											Notoken_Activity.callback(context);
											return;
										}
									}
									Util.show("网络异常，请重试！", context);
									return;
								}else{
									// The "res" field carries the order id. An empty value is
									// treated as a failure, even though the code was 200.
									String orderId = obj.getString("res");
									if(Util.isNull(orderId)){
										Util.show("网络异常，请重试！", context);
									}else{
										showSucessDialog(orderId);//支付完成，跳转到成功视图
									}
								}
							}
						} catch (Exception e) {
							Util.show("网络异常，请重试！", context);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						progress.dismiss();
						Log.e("setpwd_error----", error.toString());
						Util.show("网络异常，请重试！");
					}
				});
		request.setTag("zhuanzhang");
		LocationApplication.getHttpQueue().add(request);
	}
	
	/**
	 * Builds a success dialog with the same four-fifths width as the password dialog and a
	 * wrap-content height, which is applied through setLayoutParams.
	 */
	private void showSucessDialog(String orderId){
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_zhuanzhang_success);
		View layout = dialog.findViewById(R.id.dialog_zhuanzhang_success_layout_ll);
		TextView order = (TextView) dialog.findViewById(R.id.dialog_zhuanzhang_success_order_tv);
		TextView back = (TextView) dialog.findViewById(R.id.dialog_zhuanzhang_success_back_tv);
		TextView show = (TextView) dialog.findViewById(R.id.dialog_zhuanzhang_success_showinfo_tv);
		ViewGroup.LayoutParams vl = layout.getLayoutParams();
		vl.width = getWindowManager().getDefaultDisplay().getWidth() / 5*4;
		vl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layout.setLayoutParams(vl);
		
		order.setText("订单号为:"+orderId+"转账申请已提交成功，查看转账记录？");
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes the dialog, then clears the activities held by ActivityStask.
				dialog.dismiss();
				ActivityStask.getActivityStask().clearAllActivity();
			}
		});
		
		show.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes the dialog, starts Myself_shopping_Acyivity with the values "black" and
				// "zhuanzhang", then clears the activity stack.
				dialog.dismiss();
				mStartActivity(Myself_shopping_Acyivity.class, "black","zhuanzhang");//跳转到转账记录
				ActivityStask.getActivityStask().clearAllActivity();
			}
		});
		dialog.show();
	}

}
