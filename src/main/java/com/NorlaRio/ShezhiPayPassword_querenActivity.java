/*
 * Confirms a six-digit pay password against the one passed in the "password" extra, then posts its
 * MD5 to the set-or-update endpoint. A hidden EditText takes the digits while six dot views show
 * how many were typed, and the sixth digit triggers the comparison. On a 200 code the hash is
 * saved under "paypassw" in the "text" preferences and the activity stack is cleared; other
 * replies empty the input so the user can try again.
 */
package com.NorlaRio;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.Always_Was.CustomProgress;
import com.Syvelix.MD5;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;
import com.zu.activity.a_BaseActivity;
import com.zu.util.ActivityStask;
import com.zu.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 再输一遍支付密码：和上一页传来的 password 相同才提交（md5，和 url_check_paypwd 校验时一样）
 */
public class ShezhiPayPassword_querenActivity extends a_BaseActivity {
	private EditText et;
	private View[] vs;
	private String password;
	private CustomProgress progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhifumima_shezhi);
		// If the extra is absent, password is null and pwd.equals(null) is false, so every entry
		// counts as a mismatch.
		password = getIntent().getStringExtra("password");
		et = (EditText) findViewById(R.id.dialog_pwd_editHide);
		vs = new View[] { findViewById(R.id.dialog_pwd_v1), findViewById(R.id.dialog_pwd_v2),
				findViewById(R.id.dialog_pwd_v3), findViewById(R.id.dialog_pwd_v4),
				findViewById(R.id.dialog_pwd_v5), findViewById(R.id.dialog_pwd_v6) };
		findViewById(R.id.imgbtn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Dot i is shown when i < length: three digits show dots 0, 1 and 2. Calling
				// et.setText("") fires this again with length 0, which hides all six dots.
				int length = s == null ? 0 : s.length();
				for (int i = 0; i < vs.length; i++) {
					vs[i].setVisibility(i < length ? View.VISIBLE : View.INVISIBLE);
				}
				// Only an exact length of 6 runs the check, so shorter input just updates the
				// dots.
				if (length == 6) {
					String pwd = s.toString().trim();
					if (pwd.equals(password)) {
						setPayPwd(pwd);
					} else {
						Util.show("两次输入的密码不一致，请重新输入", context);
						et.setText("");
					}
				}
			}
		});
	}

	/**
	 * 设置支付密码：action=add、uid、paypassword（md5）
	 */
	private void setPayPwd(String pwd) {
		progress = CustomProgress.show(this, "", false, null);
		final String md5Pwd = MD5.md5JDK(pwd);
		Map<String, String> map = new HashMap<String, String>();
		map.put("action", "add");
		map.put("uid", Util.getUid());
		map.put("paypassword", md5Pwd);
		Util.setTokenAppkey(map);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, Http_url_name.url_set_or_update_paypwd,
				new JSONObject(map), new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						progress.dismiss();
						com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
						// Success is read from "code", while the token (2000) and same-as-old
						// (250) cases are read from "info".
						if (200 == json.getIntValue("code")) {
							getSharedPreferences("text", MODE_PRIVATE).edit().putString("paypassw", md5Pwd).commit();
							// The message depends on PasswordManagementActivity.paypsd: true gives
							// the "set" text, false the "changed" text.
							Util.show(PasswordManagementActivity.paypsd ? "支付密码设置成功" : "支付密码修改成功", context);
							// 关掉设置密码的这几页（密码管理页重建后才看得到新密码）
							ActivityStask.getActivityStask().clearAllActivity();
						} else if (2000 == json.getIntValue("info")) {
							Notoken_Activity.callback(context);
						} else if (250 == json.getIntValue("info")) {
							Util.show("新密码和旧密码相同", context);
							et.setText("");
						} else {
							Util.show("支付密码设置失败", context);
							et.setText("");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progress.dismiss();
						Util.show("网络异常，请重试！", context);
						et.setText("");
					}
				});
		// Volley's tag lets requests sharing "post" be cancelled together through the queue's
		// cancelAll.
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}

	@Override
	public void finishChild() {
		finish();
	}
}
