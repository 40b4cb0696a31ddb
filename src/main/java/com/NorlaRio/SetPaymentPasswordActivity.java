/*
 * Runs the SMS check that comes before setting a payment password, or before the second transfer
 * step when the intent extra "from" is "zhuanzhang". onCreate binds the views, reads the intent,
 * loads uid, token and Uname from the "text" preferences, and shows the phone number with its
 * middle digits masked. The send button calls getData, whose background call returns a server
 * session id that is kept in sessionId. The verify button needs that id and a six-character code
 * before toCheckCode posts the code, with the id as a PHPSESSID cookie, and opens the next screen
 * on success.
 */
package com.NorlaRio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;
import com.zu.activity.a_BaseActivity;
import com.zu.interfac.IAsynTask;
import com.zu.util.Util;
import com.zu.util.Web;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SetPaymentPasswordActivity extends a_BaseActivity implements
		View.OnClickListener {
	public static Map<String, Long> map;
	private ImageButton imgbtn_back;
	private EditText et_yanzhengma;
	private Button btn_yanzheng;
	private TextView tv_yanzhengma;
	/**
	 * Set up in onCreate with its before and after texts and a 60 000 ms length, and handed the
	 * activity's onCreate and onDestroy calls.
	 */
	private TimeButton btn_yanzhengma;
	private boolean ko = true;
	private String uid = "";
	private String token;
	private TimeCount time;
	private TextView topTitle;
	private String Uname = "";
	/**
	 * Code to be checked: read from the input field on verify, or filled from the server's "yanzm"
	 * field in httpYanzhengma.
	 */
	private String yanzhengma = "";
	private CustomProgress progress;
	/**
	 * Session id from getData's network call. It stays empty until a send response arrives, which
	 * blocks verification, and is sent back as the PHPSESSID cookie in toCheckCode.
	 */
	String sessionId = "";
	
	/**
	 * Value of the "from" intent extra. "zhuanzhang" makes a successful check continue the
	 * transfer instead of opening the password screen.
	 */
	private String from = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shezhizhifupassword);
		findView();
		// Must follow findView, because it may retitle topTitle.
		getIntentData();//获取跳转信息
		btn_yanzhengma.onCreate(savedInstanceState);
		sendView();
		getsharedPreferences();
		// Runs after getsharedPreferences because it masks Uname, which is empty until the
		// preferences are read.
		textPhone();
		// The countdown lasts 60 * 1000 = 60 000 ms, with one text shown while counting and one
		// before it starts.
		btn_yanzhengma.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码")
				.setLenght(60 * 1000);
	}
	
	//获取跳转信息，确定跳回的页面
	private void getIntentData() {
		from = getIntent().getStringExtra("from");
		// The extra may be absent, so from can be null and is checked before comparing.
		if(!Util.isNull(from) && "zhuanzhang".equals(from)){
			topTitle.setText("短信验证");
		}
	}

	private void findView() {
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
		btn_yanzheng = (Button) findViewById(R.id.btn_yanzheng);
		tv_yanzhengma = (TextView) findViewById(R.id.tv_yanzhengma);
		btn_yanzhengma = (TimeButton) findViewById(R.id.btn_yanzhengma);
		topTitle = (TextView) findViewById(R.id.toptitle);
	}

	private void sendView() {
		imgbtn_back.setOnClickListener(this);
		btn_yanzhengma.setOnClickListener(this);
		btn_yanzheng.setOnClickListener(this);
	}

	// 改动电话号码、颜色
	private void textPhone() {
		// True only when Uname is non-empty and longer than 6 characters; otherwise the label
		// keeps its layout text.
		if (TextUtils.isEmpty(Uname) ? false : (Uname.length() > 6) ? true
				: false) {
			StringBuilder sb = new StringBuilder();
			char c;
			for (int i = 0; i < Uname.length(); i++) {
				c = Uname.charAt(i);
				// Characters at indices 3 to 6 become '*'. For example, "12345678901" becomes
				// "123****8901", and a 7-character name keeps only its first three characters.
				if (i >= 3 && i <= 6) {
					sb.append('*');
				} else {
					sb.append(c);
				}
			}
			String str = "请输入手机号码" + sb.toString() + "收到的短信验证码.";
			// Finds the masked number inside the sentence so that only that range is coloured red.
			int fstart = str.indexOf(sb.toString());
			int fend = fstart + sb.toString().length();
			SpannableStringBuilder style = new SpannableStringBuilder(str);
			style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tv_yanzhengma.setText(style);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.btn_yanzhengma:
			getData();
			break;
		case R.id.btn_yanzheng:
			yanzhengma = et_yanzhengma.getText().toString().trim();
			// An empty sessionId means no send response has arrived yet; the code must be exactly
			// 6 characters after trimming.
			if (Util.isNull(sessionId) || yanzhengma.length() != 6) {
				Toast.makeText(SetPaymentPasswordActivity.this, "请输入6位数的验证码",
						Toast.LENGTH_SHORT).show();
			} else {
				// Every path through toCheckCode, including its early returns and error callback,
				// dismisses this progress dialog.
				progress = CustomProgress.show(this, "", false, null);
				//修改支付密码时短信验证请求
				toCheckCode(); 
			}
			break;
		default:
			break;
		}
	}

	/** 请求验证码 */
	private void httpYanzhengma() {
		// Posts Uname with the app key and secret to the SMS endpoint. On code 200 and info 0, it
		// puts the returned code straight into the input field. An exception while parsing leaves
		// the screen unchanged.
		String url = Http_url_name.url_sms;
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("Uname", Uname);
		parms.put("appkey", Http_url_name.Appkey);
		parms.put("appsecret", Http_url_name.Appsecret);
		JSONObject object = new JSONObject(parms);

		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url,
				object, new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						System.out.println(response);
						try {
							com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject
									.parseObject(response.toString());

							int code = object.getIntValue("code");
							int info = object.getIntValue("info");

							if (code == 200 && info == 0) {
								yanzhengma = object.getString("yanzm");
								et_yanzhengma.setText(yanzhengma + "");
								Toast.makeText(SetPaymentPasswordActivity.this,
										"验证码已发送", Toast.LENGTH_SHORT).show();
							} else if (code == 300 && info == 1) {
								Toast.makeText(SetPaymentPasswordActivity.this,
										"参数错误", Toast.LENGTH_SHORT).show();
							} else if (code == 300 && info == 2) {
								Toast.makeText(SetPaymentPasswordActivity.this,
										"发送信息失败(每天一个手机上限5条)", Toast.LENGTH_SHORT)
										.show();
							}
						} catch (Exception e) {

						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println(error);
						if (error instanceof ServerError) {
							Toast.makeText(SetPaymentPasswordActivity.this,
									"服务器未知错误", Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(SetPaymentPasswordActivity.this,
									"当前网络无连接", Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(SetPaymentPasswordActivity.this,
									"服务器请求超时", Toast.LENGTH_SHORT).show();
						}
					}
				});

		request.setTag("post_yanzhengma");
		LocationApplication.getHttpQueue().add(request);
	}

	/** 验证码 */
	private void httpZhifuPassword() {
		String url = Http_url_name.url_buy_checkcode;
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("uid", uid);
		parms.put("code", yanzhengma);
		parms.put("appkey", Http_url_name.Appkey);
		parms.put("appsecret", Http_url_name.Appsecret);
		parms.put("token", token);
		JSONObject object = new JSONObject(parms);

		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url,
				object, new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						System.out.println(response);
						// Assumes progress was shown before this request was queued; otherwise
						// this dismiss would have no dialog to close.
						progress.dismiss();
						try {
							com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject
									.parseObject(response.toString());

							int code = object.getIntValue("code");
							int info = object.getIntValue("info");

							if (code == 200 && info == 0) {
								Toast.makeText(SetPaymentPasswordActivity.this, "验证成功", Toast.LENGTH_SHORT ).show();
								Intent intent = new Intent(SetPaymentPasswordActivity.this, ShezhiPayPasswordActivity.class);
								startActivity(intent);
							} else if (code == 300 && info == 1) {
								Toast.makeText(SetPaymentPasswordActivity.this,
										"参数错误", Toast.LENGTH_SHORT).show();
							} else if (code == 300 && info == 2) {
								Toast.makeText(SetPaymentPasswordActivity.this,
										"验证失败", Toast.LENGTH_SHORT ).show();
							}
						} catch (Exception e) {
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println(error);
						progress.dismiss();
						if (error instanceof ServerError) {
							Toast.makeText(SetPaymentPasswordActivity.this,
									"服务器未知错误", Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(SetPaymentPasswordActivity.this,
									"当前网络无连接", Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(SetPaymentPasswordActivity.this,
									"服务器请求超时", Toast.LENGTH_SHORT).show();
						}
					}
				});

		request.setTag("post_yanzheng");
		LocationApplication.getHttpQueue().add(request);
	}
	
	private void getData(){
	// Asks the new SMS endpoint to send an "edit" code to Uname. The background Run step and the
	// updateUI callback pass data through a map keyed "resutl" and "sessionId".
	String url = Http_url_name.url_newsms;
	
	Map<String, String> keyValues = new HashMap<String, String>(); 
	keyValues.put("mobile",Uname); 
	keyValues.put("action","edit"); 
	keyValues.put("appkey", Http_url_name.Appkey);
	keyValues.put("appsecret", Http_url_name.Appsecret);
	Util.asynTask(new IAsynTask() {
		@Override
		public void updateUI(Serializable ser) {
			Log.e("resutlt----", ser + "");

			// A null result or empty map ends silently, with no message to the user.
			if(Util.isNull(ser))
				return;
			
			@SuppressWarnings("unchecked")
			Map<String, String> map = (Map<String, String>) ser;
			
			if(Util.isNull(map)||map.isEmpty())
				return;
			
			for(String key : map.keySet()){
				Log.e("resutlt-----key----", map.get(key));
			}
			// The session id is stored before the code check, so even a failed send can satisfy
			// the verify button's sessionId test.
			sessionId = map.get("sessionId");
			String object = map.get("resutl");
			
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(object);
			int code = json.getIntValue("code");
			
			if (200 != code) {
				Util.show("信息发送失败");
				return;
			}
			Util.show("信息已发送");
			
		}

		@Override
		public Serializable Run() {
			// Web performs the request with the given key-value pairs and exposes both the
			// response body and the session id it received.
			Web web= new Web(url, keyValues);
			
			String result = web.getString();
			String sessionId = web.getSessionId();

			Map<String, String> map = new HashMap<String, String>();
			
			map.put("resutl", result);
			map.put("sessionId", sessionId);
			return (Serializable) map;
		}
	});
	}
	/**
	 * 验证码验证
	 */
	private void toCheckCode(){
		// Each early return dismisses the dialog that onClick showed before calling here.
		if (!Util.isNetworkAvailable()) {
			progress.dismiss();
			Util.show("没有网络");
			return;
		}
		// Takes uid from Util.getUid rather than from the uid field loaded from preferences.
		String uid = Util.getUid();
		if (Util.isNull(uid)) {
			progress.dismiss();
			Util.show("uid == null");
			return;
		}

		String url = Http_url_name.url_buy_checkcode;

		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("token",token);
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		map.put("code", yanzhengma);

		// 用JSONObject来封装参数
		org.json.JSONObject obj = new org.json.JSONObject(map);
		// CookieRequest carries the session cookie, so the server can match this check to the
		// earlier send.
		CookieRequest reques = new CookieRequest(Method.POST, url, obj,
				new Listener<org.json.JSONObject>() {
					@Override
					public void onResponse(org.json.JSONObject response) {
						
						System.out.println(response);
						progress.dismiss();
						try {
							com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject
									.parseObject(response.toString());

							int code = object.getIntValue("code");
							int info = object.getIntValue("info");
							if (code == 200 && info == 0) {
								Log.e("go---", "123");
								// Coming from a transfer, it forwards the "account" and "money"
								// extras it received and finishes, so going back skips this
								// screen. Otherwise it opens the password screen and stays on the
								// back stack.
								if(!Util.isNull(from) && "zhuanzhang".equals(from)){//短信验证 由转账进入
									Map<String, String> map = new HashMap<String, String>();
									map.put("account", getIntent().getStringExtra("account"));
									map.put("money", getIntent().getStringExtra("money"));
									//直接跳转
									mStartActivity(a_ZhuanZhangToLuka_Second.class, map);
									//结束自身
									finish();
								}
								else{
									Intent intent = new Intent(SetPaymentPasswordActivity.this,
											ShezhiPayPasswordActivity.class);
									startActivity(intent);
								}
							} else if (code == 300 && info == 1) {
								Toast.makeText(SetPaymentPasswordActivity.this,
										"参数错误", Toast.LENGTH_SHORT).show();
							} else if (code == 300 && info == 2) {
								Toast.makeText(SetPaymentPasswordActivity.this,
										"验证失败", Toast.LENGTH_SHORT ).show();
							}
						} catch (Exception e) {

						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progress.dismiss();
						System.out.println(error);
					}
				});
		reques.setCookie("PHPSESSID="+sessionId);
		reques.setTag("post");
		LocationApplication.getHttpQueue().add(reques);
	
	}

	@Override
	protected void onDestroy() {
		// Paired with the btn_yanzhengma.onCreate call in onCreate, and made before
		// super.onDestroy.
		btn_yanzhengma.onDestroy();
		super.onDestroy();
	}

	@SuppressWarnings("static-access")
	private void getsharedPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				MODE_PRIVATE);
		// Missing keys default to empty strings, which is what textPhone and the requests then
		// use.
		uid = sharedPreferences.getString("uid", "");
		token = sharedPreferences.getString("token", "");
		Uname = sharedPreferences.getString("Uname", "");
		Log.i("My_hp", Uname);
	}

	@Override
	public void finishChild() {
		finish();
	}
}
