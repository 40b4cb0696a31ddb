/*
 * Email edit screen. The field is prefilled from Uemail in the text preferences, the trimmed input
 * is validated, and it is posted as par=Uemail and val=email with uid, token and the app
 * credentials through a Volley StringRequest. Register_Json.ParamJson_nichenxiugai reduces the
 * reply to a message string that decides the outcome, and on success the new address is written
 * back to Uemail.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.Json.Register_Json;
import com.alipay.sdk.pay.demo.Notoken_Activity;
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

/*
 * 邮箱修改界面：url_user_useredit，par=Uemail
 */
public class My_xiugaiyouxiang_Activity extends Activity {

	private EditText edittext;
	private Button baocun_button;
	private ImageButton button_return;
	/**
	 * The save listener assigns email, and getParams reads it later, so email must be set before
	 * http_post runs.
	 */
	private String uid, token, email;
	private CustomProgress progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_youxiangxiugai_layout_);
		edittext = (EditText) findViewById(R.id.youxiang_edit);
		baocun_button = (Button) findViewById(R.id.youxiang_baocun);
		button_return = (ImageButton) findViewById(R.id.youxiang_return);
		SharedPreferences sp = getSharedPreferences("text", MODE_PRIVATE);
		uid = sp.getString("uid", "");
		token = sp.getString("token", "");
		edittext.setText(sp.getString("Uemail", ""));
		// Moves the cursor to the end of the prefilled address.
		edittext.setSelection(edittext.length());
		button_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		baocun_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				email = edittext.getText().toString().trim();
				if (Util.isNull(email)) {
					Util.show("请输入邮箱");
				} else if (!email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$")) {
					// The pattern needs word characters, dots, plus or minus before the @ and a
					// domain with at least one dot-separated label, so a domain without a dot
					// fails.
					Util.show("请输入正确的邮箱");
				} else {
					http_post();
				}
			}
		});
	}

	private void http_post() {
		progress = CustomProgress.show(this, "", false, null);
		StringRequest request = new StringRequest(Request.Method.POST, Http_url_name.url_user_useredit,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						progress.dismiss();
						// Only the exact string 成功 counts as success; notoken and every other
						// reply are handled in the branches below.
						String messge = Register_Json.ParamJson_nichenxiugai(response);
						if (messge.equals("成功")) {
							Toast.makeText(My_xiugaiyouxiang_Activity.this, "修改成功", Toast.LENGTH_SHORT).show();
							// commit writes synchronously before finish, so the next screen to
							// read Uemail sees the new value.
							SharedPreferences.Editor editor = getSharedPreferences("text", MODE_PRIVATE).edit();
							editor.putString("Uemail", email);
							editor.commit();
							finish();
						} else if (messge.equals("notoken")) {
							Notoken_Activity.callback(My_xiugaiyouxiang_Activity.this);
						} else {
							Toast.makeText(My_xiugaiyouxiang_Activity.this, "修改失败", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progress.dismiss();
						// ServerError, NoConnectionError and TimeoutError each get their own
						// message, and any other Volley error falls back to 修改失败.
						if (error instanceof ServerError) {
							Toast.makeText(My_xiugaiyouxiang_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(My_xiugaiyouxiang_Activity.this, "当前网络无连接", Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(My_xiugaiyouxiang_Activity.this, "服务器请求超时", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(My_xiugaiyouxiang_Activity.this, "修改失败", Toast.LENGTH_SHORT).show();
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("uid", uid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				map.put("par", "Uemail");
				map.put("val", email);
				return map;
			}
		};
		// The tag post_youxiang lets the shared queue cancel this request by tag.
		request.setTag("post_youxiang");
		LocationApplication.getHttpQueue().add(request);
	}
}
