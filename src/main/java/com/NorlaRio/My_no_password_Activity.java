/*
 * Resets a forgotten password in two steps: request an SMS code, then submit it with a new
 * password. post_yanz checks the phone number and fetches the code on a background task. It saves
 * the server's session id and, on success, starts a 60-second countdown that swaps the send link
 * for a seconds label. post_ checks the form and posts a JSON body with MD5-hashed values. It
 * sends the saved id as a PHPSESSID cookie so the server can match the code to the earlier SMS
 * request. If the code step has not run, the cookie carries an empty id. onDestroy cancels the
 * countdown so ticks stop touching views after the screen is gone.
 */
package com.NorlaRio;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.Syvelix.MD5;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;
import com.zu.interfac.IAsynTask;
import com.zu.util.Util;
import com.zu.util.Web;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class My_no_password_Activity extends Activity {

	private ImageButton button_retrun;
	private EditText text_phone;
	private EditText text_yanz;
	private EditText text_password;
	private EditText text_qr_password;
	private Button button_qr;
	/**
	 * Empty until a code request returns; post_yanz fills it and post_ reads it.
	 */
	private String sessionId="";
	private CustomProgress progress;
	private TextView text_fas;
	private TextView text_xs;
	/**
	 * Total time 60000 ms, ticking every 1000 ms. One instance is reused, so each successful code
	 * request restarts the same timer.
	 */
	private TimeCount time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.no_password_layout);
		intview();
		time =new TimeCount(60000, 1000);
		onclick();
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	private void intview() {
		button_retrun = (ImageButton)findViewById(R.id.password_topback_ll);
		text_phone = (EditText)findViewById(R.id.id_editext_phone);
		text_yanz = (EditText)findViewById(R.id.id_editext_yanzhengma);
		text_password = (EditText)findViewById(R.id.id_editext_new_password);
		text_qr_password = (EditText)findViewById(R.id.id_editext_new_password_qd);
		button_qr = (Button)findViewById(R.id.id_button_qd);
		text_fas = (TextView)findViewById(R.id.id_text_yanz);
		text_xs = (TextView)findViewById(R.id.id_text_yanz1);
		// Starts in the idle state: the send link is shown and the countdown label hidden, just as
		// TimeCount.onFinish leaves them.
		text_xs.setVisibility(View.GONE);
		text_fas.setVisibility(View.VISIBLE);
		
		button_retrun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void onclick()
	{
		// One listener serves both views and dispatches on the clicked view's id.
		View.OnClickListener listenter = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.id_text_yanz:
					post_yanz();
					break;
				case R.id.id_button_qd:
					post_();
					break;
				default:
					break;
				}
			}
		};
		
		text_fas.setOnClickListener(listenter);
		button_qr.setOnClickListener(listenter);
	}
	
	
	private void post_() {
		// Looks up the same ids again and reassigns the same fields that intview set.
		text_phone = (EditText)findViewById(R.id.id_editext_phone);
		text_yanz = (EditText)findViewById(R.id.id_editext_yanzhengma);
		text_password = (EditText)findViewById(R.id.id_editext_new_password);
		text_qr_password = (EditText)findViewById(R.id.id_editext_new_password_qd);
		
		final String name = text_phone.getText().toString();
		final String newpassword =  text_password.getText().toString();
		final String yanz = text_yanz.getText().toString();
		final String password =  text_qr_password.getText().toString();
		// The mismatch check comes first. So two empty passwords pass it and are caught by the
		// later checks. For example, a filled code with both passwords empty shows "请输入新密码".
		if(!newpassword.equals(password))
		{
			Toast.makeText(this, "两次密码输入不 一致，请重新输入", Toast.LENGTH_SHORT).show();
		}
		else if(yanz.equals(""))
		{
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		}
		else if(password.equals(""))
		{
			Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
		}else if(newpassword.equals(""))
		{
			Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
		}
		
		else
		{
			progress = CustomProgress.show(this, "", false, null);
			String url = Http_url_name.url_user_getbackpsw;
			HashMap<String , String > map = new HashMap<String, String>();
			map.put("appkey", Http_url_name.Appkey);
			map.put("appsecret", Http_url_name.Appsecret);
			map.put("Uname", name);
			map.put("code", yanz);
			// sec is a fixed string MD5-hashed on every request; only newpsw depends on user
			// input. The phone number and the code go in plain.
			map.put("sec", MD5.md5JDK("SEC_PLACEHOLDER"));
			map.put("newpsw", MD5.md5JDK(newpassword));
			// The form map is converted into a JSON request body, not sent as form fields.
			JSONObject object = new JSONObject(map);
			CookieRequest request = new CookieRequest(Request.Method.POST, url , object, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject str) {
					Log.i("My_top", str.toString());
					progress.dismiss();
					try {
						JSONObject object =  new JSONObject(str.toString());
						// optInt gives 0 for a missing or non-numeric field. So a reply without
						// code matches neither branch and shows no toast.
						int code = object.optInt("code");
						int info = object.optInt("info");
						if(code == 200)
						{
							Toast.makeText(My_no_password_Activity.this, "修改成功", Toast.LENGTH_SHORT).show();
							finish();
						}
						else if(code == 300 )
						{
							// Only info 2, 5 and 333 have their own messages under code 300; any
							// other info gets the generic message.
							if(info == 2)
							{
								Toast.makeText(My_no_password_Activity.this, "没有访问权限", Toast.LENGTH_SHORT).show();
							}
							else if(info == 5)
							{
								Toast.makeText(My_no_password_Activity.this, "数据库异常", Toast.LENGTH_SHORT).show();
							}
							else if(info ==333)
							{
								Toast.makeText(My_no_password_Activity.this, "原手机号码不正确,修改失败", Toast.LENGTH_SHORT).show();
							}
							else
							{
								Toast.makeText(My_no_password_Activity.this, "未知错误,请稍后重试", Toast.LENGTH_SHORT).show();
							}
						}
						
					} catch (Exception e) {
						Toast.makeText(My_no_password_Activity.this, "未知错误", Toast.LENGTH_SHORT).show();
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					progress.dismiss();
					// Only server, no-connection and timeout errors show a toast; other errors
					// only close the progress dialog.
					if (error instanceof ServerError) {
						Toast.makeText(My_no_password_Activity.this,"服务器未知错误", Toast.LENGTH_SHORT).show();
					} else if (error instanceof NoConnectionError) {
						Toast.makeText(My_no_password_Activity.this,"当前网络无连接", Toast.LENGTH_SHORT).show();
					} else if (error instanceof TimeoutError) {
						Toast.makeText(My_no_password_Activity.this,"网络不给力", Toast.LENGTH_SHORT).show();
					}
				}
			});
			request.setCookie("PHPSESSID=" + sessionId);
			request.setTag("post");
			LocationApplication.getHttpQueue().add(request);
		}
	}
	
		private void post_yanz() {
			String phone = text_phone.getText().toString();
			// An empty number and a badly formed one get separate messages. No request is made in
			// either case.
			if(phone.equals(""))
			{
				Toast.makeText(My_no_password_Activity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
			}
			else if(!phone.matches("^1[3-9]\\d{9}$"))
			{
				Toast.makeText(My_no_password_Activity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
			else
			{
				progress = CustomProgress.show(this, "", false, null);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret",Http_url_name.Appsecret);
				// action tells the SMS service that this code is for password recovery.
				map.put("action", "getbackpsw");
				map.put("mobile", phone);
				final String url = Http_url_name.url_newsms;
				Util.asynTask(new IAsynTask() {
					@Override
					public void updateUI(Serializable ser) {
						
						Log.e("resutlt----", "updateUI");
						// updateUI gets the map that Run returned. It stops early on a null or
						// empty result.
						if (Util.isNull(ser)) {
							return;
						}
						Map<String, String> result = (Map<String, String>) ser;
						if (Util.isNull(result) || result.isEmpty()) {
							return;
						}
						for (String key : result.keySet()) {
							Log.e("resutlt-----key----", key);
						}
						// 保存会话ID，重置密码请求时带上
						sessionId = result.get("sessionId");
						String json = result.get("resutl");
						
						// A null or unparsable body gives jO == null, which is reported as a
						// failed send.
						com.alibaba.fastjson.JSONObject jO = com.alibaba.fastjson.JSONObject
								.parseObject(json);
						if (jO == null) {
							progress.dismiss();
							Util.show("信息发送失败");
							return;
						}
						int code = jO.getIntValue("code");
						// The countdown starts only on code 200. While it runs, the send link is
						// hidden and cannot be tapped again.
						if (200 == code) {
							progress.dismiss();
							
							Util.show("信息已发送");
							time.start();		
						} else {
							progress.dismiss();
							int info = jO.getIntValue("info");
							// info 2 means the SMS limit is reached; every other non-200 reply
							// gets the generic failure message.
							if (2 == info) {
								Util.show("短信已达上限，发送失败");
							} else {
								Util.show("信息发送失败");
							}
						}
					}

					@Override
					public Serializable Run() {
						Web web = new Web(url, map);
						String json = web.getString();
						// This local variable hides the field of the same name; the field is set
						// only in updateUI.
						String sessionId = web.getSessionId();
						Map<String, String> result = new HashMap<String, String>();
						result.put("resutl", json);
						result.put("sessionId", sessionId);
						return (Serializable) result;
					}
				});
			}
	}
	
		class TimeCount extends CountDownTimer {
			public TimeCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
			}

			@Override
			public void onFinish() {
				text_xs.setText("重新验证");
				text_xs.setVisibility(View.GONE);
				text_fas.setVisibility(View.VISIBLE);
			}

			@Override
			public void onTick(long millisUntilFinished) {
				// Called every second. 59000 ms left shows "59秒", since integer division drops the
				// remainder.
				text_xs.setVisibility(View.VISIBLE);
				text_fas.setVisibility(View.GONE);
				text_xs.setText(millisUntilFinished / 1000 + "秒");
			}
		}

}
