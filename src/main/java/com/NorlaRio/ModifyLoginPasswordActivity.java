/*
 * Lets a signed-in user change their login password. onCreate inflates the layout, binds the views
 * and click listeners, loads uid and token from the private preferences file "text", and adds
 * watchers that clear a field as soon as it holds a CJK ideograph. Pressing submit validates the
 * three fields, shows a progress dialog, and POSTs uid, token, app key, app secret and the
 * MD5.md5JDK values of both passwords as JSON through the application's shared Volley queue. The
 * response handler closes the dialog, maps the server's code/info pair to a toast, and on success
 * opens PasswordManagementActivity and closes this screen.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.Syvelix.MD5;
import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 
 *    用于修改登录密码
 * */
public class ModifyLoginPasswordActivity extends Activity implements View.OnClickListener {
	private ImageButton imgbtn_back;
	private EditText et_oldPassword, et_newPassword, et_newPassword_queren;
	private Button btn_quedin;
	/**
	 * Kept up to date by the watchers, but onClick reads all three again from the fields before
	 * checking them, so the request always uses the text present at submit time.
	 */
	private String oldPassword, newPassword, newPassword_queren;
	private CustomProgress progress;
	/**
	 * Stay "" until getsharedPreferences runs, and also stay "" when the preferences file has no
	 * such keys.
	 */
	private String uid = "", token = "";
	/**
	 * One buffer shared by all three watchers and overwritten on every change; only its length is
	 * read, and the initial 400-char array is replaced at the first keystroke.
	 */
	char[] totalStr1 = new char[400];// 存放字符串的char

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏Activity的标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xiugaidenglumima);
		findView();
		sendView();
		// Runs during onCreate, so uid and token are loaded before the user can press submit.
		getsharedPreferences();


		et_oldPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				oldPassword = s.toString();
				// 把输入的string转成char数组
				totalStr1 = oldPassword.toCharArray();
				if (totalStr1.length != 0) {
					// 含有中文汉字时清空输入
					boolean result = oldPassword.matches(".*[\\u4e00-\\u9faf].*");
					if (result == true) {
                     /* 中文字符*/
						et_oldPassword.getText().clear();
						return;
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		// Same filtering as the old-password watcher, applied to the new password field.
		et_newPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				newPassword = s.toString();
				// 把输入的string转成char数组
				totalStr1 = newPassword.toCharArray();
				if (totalStr1.length != 0) {
					// 含有中文汉字时清空输入
					boolean result = newPassword.matches(".*[\\u4e00-\\u9faf].*");
					if (result == true) {
                     /* 中文字符*/
						et_newPassword.getText().clear();
						return;
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		// Same filtering again, for the confirmation field.
		et_newPassword_queren.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				newPassword_queren = s.toString();
				// 把输入的string转成char数组
				totalStr1 = newPassword_queren.toCharArray();
				if (totalStr1.length != 0) {
					// 含有中文汉字时清空输入
					boolean result = newPassword_queren.matches(".*[\\u4e00-\\u9faf].*");
					if (result == true) {
                     /* 中文字符*/
						et_newPassword_queren.getText().clear();
						return;
					}
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});


	}

	// 绑定控件id方法
	private void findView() {
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);// 返回
		et_oldPassword = (EditText) findViewById(R.id.et_oldPassword);// 旧密码
		et_newPassword = (EditText) findViewById(R.id.et_newPassword);// 新密码
		et_newPassword_queren = (EditText) findViewById(R.id.et_newPassword_queren);// 确认输入的新密码
		btn_quedin = (Button) findViewById(R.id.btn_quedin);// 提交按钮
	}

	// view监听方法
	private void sendView() {
		// 设置监听
		imgbtn_back.setOnClickListener(this);
		btn_quedin.setOnClickListener(this);
	}

	/***
	 * 点击事件处理
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:// 点击返回
			finish();
			break;
		case R.id.btn_quedin:// 点击提交
			oldPassword = et_oldPassword.getText().toString();
			newPassword = et_newPassword.getText().toString();
			newPassword_queren = et_newPassword_queren.getText().toString();

			// Checks run in order and return at the first failure, so only one toast shows. A
			// field needs at least 6 characters: "abc12" (5) is rejected. The empty-string test is
			// already covered by the length test.
			if (oldPassword.equals("") || oldPassword.length() < 6) {
				Toast.makeText(this, "请输入6-20位字符长度的旧密码", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (newPassword.equals("") || newPassword.length() < 6) {
				Toast.makeText(this, "请输入6-20位字符长度的新密码", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			if (newPassword_queren.equals("")
					|| newPassword_queren.length() < 6) {
				Toast.makeText(this, "请再次输入6-20位字符长度的新密码",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Reached only when all three fields pass the length rule; "secret1" vs "secret2"
			// stops here.
			if (!newPassword.equals(newPassword_queren)) {
				Toast.makeText(this, "两次输入的新密码不相同", Toast.LENGTH_SHORT).show();
				return;
			}
			// Shown before the request is queued; both the response and the error listener dismiss
			// it.
			progress = CustomProgress.show(
					ModifyLoginPasswordActivity.this, "", false, null);
			httpLoginPassword();

			break;
		}
	}

	// 请求网络修改密码
	private void httpLoginPassword() {
		String url = Http_url_name.url_user_cps;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("token", token);
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		// Only the MD5.md5JDK results go into the body; the raw field text is not put in the map.
		map.put("upassw", MD5.md5JDK(oldPassword));// 旧密码
		map.put("newpassw", MD5.md5JDK(newPassword));// 新密码
		Log.e("密码", uid);
		JSONObject json = new JSONObject(map);
		// 设置接口http请求方式，请求地址，请求参数，获得返回结果的监听。监听做进一步解析处理。
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url,
				json, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						System.out.println(response);
						progress.dismiss();//进度条消失
						try {
							com.alibaba.fastjson.JSONObject jsonObject = JSON
									.parseObject(response.toString());
							// fastjson's getIntValue gives 0 for a missing key, so a reply with
							// code 200 and no info key counts as success.
							int code = jsonObject.getIntValue("code");// 解析code
							int info = jsonObject.getIntValue("info");// 解析info
							// On success the activity starts the password management screen and
							// calls finish, so back navigation does not return to this form.
							if (code == 200 && info == 0) {
								Toast.makeText(ModifyLoginPasswordActivity.this,
										"修改成功", Toast.LENGTH_SHORT).show();
								startActivity(new Intent(
										ModifyLoginPasswordActivity.this,
										PasswordManagementActivity.class));
								finish();
							} else if (code == 300 && info == 1) {
								Toast.makeText(ModifyLoginPasswordActivity.this, "参数错误",
										Toast.LENGTH_SHORT).show();
							} else if (code == 300 && info == 2) {
								Toast.makeText(ModifyLoginPasswordActivity.this, "无权访问",
										Toast.LENGTH_SHORT).show();
							} else if (code == 300 && info == 3) {
								Toast.makeText(ModifyLoginPasswordActivity.this, "数据库操作失败",
										Toast.LENGTH_SHORT).show();
							}else if (code == 300 && info == 4) {
								Toast.makeText(ModifyLoginPasswordActivity.this, "原密码错误",
										Toast.LENGTH_SHORT).show();
							}
							else {
								Toast.makeText(ModifyLoginPasswordActivity.this, "修改失败",
										Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println(error);
						progress.dismiss();
						// Only these three error types get a toast; any other VolleyError just
						// closes the progress dialog.
						if (error instanceof ServerError) {
							Toast.makeText(ModifyLoginPasswordActivity.this, "服务器未知错误",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(ModifyLoginPasswordActivity.this, "当前网络无连接",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(ModifyLoginPasswordActivity.this, "服务器请求超时",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		// The tag lets the request be cancelled through the shared queue's cancelAll.
		request.setTag("post_password");
		// 将请求加入全局队列中
		LocationApplication.getHttpQueue().add(request);
	}

	// 得到保存的数据
	private void getsharedPreferences() {
		// MODE_PRIVATE keeps the file readable only by this app; the same "text" file holds the
		// saved uid and token.
		SharedPreferences preferences = getSharedPreferences("text",
				Activity.MODE_PRIVATE);
		// 转写给uid,token,
		uid = preferences.getString("uid", "");// 用户Id
		token = preferences.getString("token", "");// token令牌
		Log.i("My_hp", uid);
	}
}
