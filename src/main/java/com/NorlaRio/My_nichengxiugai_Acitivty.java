/*
 * Lets the user change their nickname and send it to the server. onCreate loads the saved profile
 * and token from the "text" preferences, fills the field from the "nickname" intent extra, and
 * filters illegal characters as the user types. Tapping save checks the input and calls http_post,
 * which sends a Volley form POST. The response string is parsed into messge and handed to the
 * Handler as message 1. On "成功" the Handler stores the new name back into the same preferences and
 * closes the screen. The Handler's case 3 fills uid from the loaded profile.
 */
package com.NorlaRio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.Http.IsNetworkAvailabie;
import com.ALVERIA.Info.My_Info;
import com.Json.Register_Json;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;
import com.zu.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/*
 * 昵称修改界面
 */
public class My_nichengxiugai_Acitivty extends Activity {

	private EditText edittext;
	private Button baocun_button;
	private My_Info info;
	private ImageButton button_return;
	private String uid;
	private ProgressDialog dialog;
	private String token;
	private CustomProgress progress;
	private String nickName;
	private String name;
	private IsNetworkAvailabie Availabie = new IsNetworkAvailabie();
	private String messge;

	/**
	 * Runs on the main thread. messge must already be set by the response listener before message
	 * 1 is sent. uid is only set when message 3 is processed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Either outcome closes the screen. Only a reply parsed as exactly "成功" writes the new
			// name to local preferences.
			case 1: {
				if (messge.equals("成功")) {
					Toast.makeText(My_nichengxiugai_Acitivty.this, "修改成功",
							Toast.LENGTH_SHORT).show();
					settsharedPreferences();
					finish();
				} else {
					Toast.makeText(My_nichengxiugai_Acitivty.this, "修改失败",
							Toast.LENGTH_SHORT).show();
					finish();
				}
			}
				break;
			// Posted by getsharedPreferences during onCreate, so uid is assigned after onCreate
			// returns rather than at once.
			case 3:
				uid = info.getUid();
				break;
			case 8:
				Toast.makeText(My_nichengxiugai_Acitivty.this, "网络异常，请检查网络环境",
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_nichenxiugai_layout);
		// Runs before findID because it needs no views; getIntenData must follow findID because it
		// writes into edittext.
		getsharedPreferences();
		findID();
		getIntenData();
		onclick();
		baocun_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				name = edittext.getText().toString();
				if (Util.isNull(name)) {
					Util.show("请输入昵称");
				} else if (Util.isNull(name.replaceAll("　", "").trim())) {
					Util.show("空格不能做为昵称");
				} else if (Util.isNull(name.trim())) {
					Util.show("空格不能做为昵称");
				} else {
					http_post();
				}
			}
		});
		// setText inside onTextChanged fires this listener again. The equality check stops the
		// loop, because the second pass finds the text already filtered.
		edittext.addTextChangedListener(new TextWatcher() {

			private int cou = 0;
			int selectionEnd = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				cou = before + count;
				String t = edittext.getText().toString();
				String str = stringFilter(t);
				if (!t.equals(str)) {
					edittext.setText(str);
				}
				// Puts the cursor at the end after any rewrite, since setText would otherwise
				// leave it at the start.
				edittext.setSelection(edittext.length());
				cou = edittext.length();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Removes every / : * ? < > | " newline and tab. For example, "a/b:c" becomes "abc". In the
	 * regex, \: is an escaped colon, so backslash itself is kept.
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {
		String regEx = "[/\\:*?<>|\"\n\t]"; // 要过滤掉的字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}

	private void getIntenData() {
		// With no extra, or an empty one, the field stays blank. Otherwise the old nickname is
		// shown with the cursor after its last character.
		nickName = getIntent().getStringExtra("nickname");
		if (!Util.isNull(nickName)) {
			edittext.setText(nickName);
			edittext.setSelection(nickName.length());
		}
	}

	/**
	 * The dialog can be dismissed by tapping outside it.
	 */
	public void showDialod() {
		dialog = new ProgressDialog(this);
		dialog.setMessage("loding........");
		dialog.setCanceledOnTouchOutside(true);// 点击进度框外部可取消
		dialog.show();
	}

	private void onclick() {
		button_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void http_post() {
		// When there is no network, no request is made and the Handler shows the network warning
		// instead.
		if (!Availabie.isNetworkAvailable(My_nichengxiugai_Acitivty.this)) {
			handler.sendEmptyMessage(8);
		} else {
			progress = CustomProgress.show(My_nichengxiugai_Acitivty.this, "",
					false, null);

			String url = Http_url_name.url_user_useredit;

			// Volley calls both listeners on the main thread, so each one dismisses the progress
			// shown above.
			StringRequest request = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							progress.dismiss();
							try {
								if (Util.isNull(response)) {
									Util.show("网络异常，请稍后重试");
								} else {
									// The parser's exceptions are caught below and shown as a
									// network error; message 1 is then not sent.
									messge = Register_Json
											.ParamJson_nichenxiugai(response
													.toString());
									handler.sendEmptyMessage(1);
								}
							} catch (Exception e) {
								Util.show("网络异常，请稍后重试");
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							progress.dismiss();
							// Only these three error types get a toast. Any other failure just
							// closes the progress dialog.
							if (error instanceof ServerError) {
								Toast.makeText(My_nichengxiugai_Acitivty.this,
										"服务器未知错误", Toast.LENGTH_SHORT).show();
							} else if (error instanceof NoConnectionError) {
								Toast.makeText(My_nichengxiugai_Acitivty.this,
										"当前网络无连接", Toast.LENGTH_SHORT).show();
							} else if (error instanceof TimeoutError) {
								Toast.makeText(My_nichengxiugai_Acitivty.this,
										"服务器请求超时", Toast.LENGTH_SHORT).show();
							}
						}
					}) {
				// 重写这个方法把参数传到服务器端
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					// Read when Volley builds the body, so it sends the current name and the uid
					// set by message 3. par/val name the profile field to change and its new
					// value.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("uid", uid);
					map.put("token", token);
					map.put("appkey", Http_url_name.Appkey);
					map.put("appsecret", Http_url_name.Appsecret);
					map.put("par", "username");
					map.put("val", name);
					return map;
				}
			};
			// The tag lets the shared queue cancel this request by tag.
			request.setTag("post_banner");
			LocationApplication.getHttpQueue().add(request);
		}
	}

	private void findID() {
		edittext = (EditText) findViewById(R.id.jzb_search);
		baocun_button = (Button) findViewById(R.id.my_nichenxiugai_text1);
		button_return = (ImageButton) findViewById(R.id.nichenxiugai_return);
	}

	private void getsharedPreferences() {

		// Each missing key reads as "", so a fresh install yields an empty uid and token.
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				MODE_PRIVATE);
		info = new My_Info();
		info.setUid(sharedPreferences.getString("uid", ""));
		info.setUsername(sharedPreferences.getString("uername", ""));
		info.setUsmny(sharedPreferences.getString("usmny", ""));
		info.setUpoint(sharedPreferences.getString("upoint", ""));
		info.setAddress(sharedPreferences.getString("address", ""));
		info.setUemail(sharedPreferences.getString("Uemail", ""));
		info.setUphone(sharedPreferences.getString("mobile", ""));
		info.setUwords(sharedPreferences.getString("uwords", ""));
		info.setUimgurl(sharedPreferences.getString("img", ""));
		token = sharedPreferences.getString("token", "");
		handler.sendEmptyMessage(3);
	}

	private void settsharedPreferences() {
		SharedPreferences sharedPreferences = this.getSharedPreferences("text",
				MODE_PRIVATE);// 步骤1：获取SharedPreferences对象
		SharedPreferences.Editor editor = sharedPreferences.edit();// 步骤2：获取Editor对象 sp.edit();
		// Written under the same "uername" key that getsharedPreferences reads into the username.
		// commit writes synchronously before finish.
		editor.putString("uername", name);
		editor.commit();
	}
}
