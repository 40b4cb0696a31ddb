/*
 * Add-bank-card form. Editing the card number clears the known bank; once the number is longer
 * than 14 characters and passes Util.isBankCardNum, the bank is looked up by its first six digits,
 * and the reply fills bank and the bank label. Submitting validates the fields in order and, only
 * when bank is known, posts the card with the looked-up bank details to url_user_ubank. Both
 * requests go through the shared Volley queue under the tag post.
 */
package com.NorlaRio;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ALVERIA.model.bankinfo;
import com.Always_Was.CustomProgress;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;
import com.zu.activity.a_zu_BaseActivity;
import com.zu.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加银行卡：持卡人、卡号、预留手机号；输入卡号时按前六位查出所属银行
 */
public class My_addyinghangka_Activity extends a_zu_BaseActivity {
	private EditText nameEt, cardNumEt, phoneEt;
	private TextView bankNameTv;
	private Button submitBt;
	/**
	 * Null until a lookup for the current card number succeeds; every edit resets it, so
	 * submitting requires a fresh lookup.
	 */
	private bankinfo bank;
	private CustomProgress progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_add_yinghangka_layout);
		nameEt = (EditText) findViewById(R.id.addyhk_name);
		cardNumEt = (EditText) findViewById(R.id.addyhk_cardnum);
		phoneEt = (EditText) findViewById(R.id.addyhk_phone);
		bankNameTv = (TextView) findViewById(R.id.addyhk_bankname);
		submitBt = (Button) findViewById(R.id.addyhk_submit);
		findViewById(R.id.addyhk_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		cardNumEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing first means an edited number is never submitted with the previous
				// card's bank.
				bank = null;
				bankNameTv.setText("");
				String num = s.toString();
				// The length check guarantees at least six characters for substring(0, 6); for
				// example, a 16-digit number triggers a lookup on its first six digits.
				if (num.length() > 14 && Util.isBankCardNum(num)) {
					getBankName(num);
				}
			}
		});
		submitBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkInfo();
			}
		});
	}

	/**
	 * 按卡号前六位查所属银行
	 */
	private void getBankName(final String cardNum) {
		Map<String, String> map = new HashMap<String, String>();
		// Only the six-digit prefix is sent; the caller's length check keeps substring in range.
		map.put("banknum", cardNum.substring(0, 6));
		Util.setTokenAppkey(map);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, Http_url_name.url_BankCard_check,
				new JSONObject(map), new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
						// 卡号已经改了就不用这个结果
						if (!cardNum.equals(cardNumEt.getText().toString())) {
							return;
						}
						// A match requires code 200 and a non-empty res, which fastjson then maps
						// onto bankinfo.
						if (200 == json.getIntValue("code") && !Util.isNull(json.getString("res"))) {
							bank = JSON.parseObject(json.getString("res"), bankinfo.class);
							String bankName = bank.getBankname();
							// Only the first line of a multi-line bank name is kept, and it is
							// written back into bank so that addCard sends the trimmed name.
							if (!Util.isNull(bankName) && bankName.contains("\n")) {
								bankName = bankName.split("\n")[0];
								bank.setBankname(bankName);
							}
							if (!Util.isNull(bank.getBname())) {
								bankNameTv.setText(bankName + "(" + bank.getBname() + ")");
							} else {
								bankNameTv.setText(bankName);
							}
						} else if (2000 == json.getIntValue("info")) {
							// info 2000 is routed to Notoken_Activity.callback, as it is in
							// addCard.
							Notoken_Activity.callback(context);
						} else {
							Util.show("未能识别该卡所属银行", context);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A network error leaves bank null, so submission stays blocked until
						// another edit leads to a successful lookup.
						Util.show("网络异常", context);
					}
				});
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * Checks run in order and stop at the first failure, each showing one message; the card number
	 * is not trimmed, unlike the name and phone.
	 */
	private void checkInfo() {
		String name = nameEt.getText().toString().trim();
		String cardNum = cardNumEt.getText().toString();
		String phone = phoneEt.getText().toString().trim();
		if (Util.isNull(name)) {
			Util.show("请输入持卡人姓名", context);
		} else if (Util.isNull(cardNum)) {
			Util.show("请输入银行卡号", context);
		} else if (!Util.isBankCardNum(cardNum)) {
			Util.show("银行卡号输入有误", context);
		} else if (!Util.isPhoneNumberValid(phone)) {
			Util.show("请输入正确的预留手机号", context);
		} else if (bank == null) {
			// Reached when the lookup failed or its reply has not yet arrived.
			Util.show("未能识别该卡所属银行", context);
		} else {
			addCard(name, cardNum, phone);
		}
	}

	/**
	 * 添加银行卡：action=add，字段和银行卡列表里的一样
	 */
	private void addCard(String name, String cardNum, String phone) {
		// Both listeners dismiss this dialog, so the dialog closes on every outcome.
		progress = CustomProgress.show(this, "", false, null);
		Map<String, String> map = new HashMap<String, String>();
		map.put("action", "add");
		map.put("uid", Util.getUid());
		map.put("owname", name);
		map.put("yhnumber", cardNum);
		map.put("prephone", phone);
		// Bank name, type, logo and zone all come from the lookup result stored in bank.
		map.put("yhname", bank.getBankname());
		map.put("yhtype", bank.getType());
		map.put("logo", bank.getLogo());
		map.put("zone", bank.getZone());
		// The map goes through Util.setTokenAppkey before it becomes the JSON body, so anything
		// that call adds is sent too.
		Util.setTokenAppkey(map);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, Http_url_name.url_user_ubank,
				new JSONObject(map), new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						progress.dismiss();
						com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
						// info is read before code is checked, and a 200 code counts as success
						// whatever info holds.
						int info = json.getIntValue("info");
						if (200 == json.getIntValue("code")) {
							Util.show("添加成功", context);
							finish();
						} else if (info == 2000) {
							Notoken_Activity.callback(context);
						} else if (info == 1) {
							Util.show("参数错误", context);
						} else if (info == 2) {
							Util.show("没有访问权限", context);
						} else if (info == 3) {
							Util.show("数据库操作失败", context);
						} else if (info == 6) {
							Util.show("银行卡已存在", context);
						} else {
							Util.show("添加失败", context);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progress.dismiss();
						Util.show("网络异常，请重试！", context);
					}
				});
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}
}
