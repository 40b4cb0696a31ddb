/*
 * Lets the user edit their signature text and send it to the user-edit endpoint with a Volley
 * POST, then saves it locally once the server confirms. onCreate reads the stored profile from the
 * "text" preferences and posts message 3, so `uid` is only set when the main looper handles that
 * message after onCreate returns. The save button calls http_post, whose response is parsed in
 * onResponse and passed to the handler as message 1. Both the handler and onDestroy rely on the
 * request tag "post_banner".
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;

import java.util.HashMap;
import java.util.Map;

public class My_gexingqianming_Activity extends Activity {
	private Button baocun_button;
	private ImageButton button_return;
	private EditText edittext;
	private My_Info info;
	private String uid;
	private String uwords;
	/**
	 * Used only by http_post to check connectivity before anything is sent.
	 */
	private IsNetworkAvailabie Availabie = new IsNetworkAvailabie();
	private CustomProgress progress;
	/**
	 * Written in onResponse and read by handler message 1, so it holds the parsed result of the
	 * latest response.
	 */
	private String messge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_gexingqianming_layout);
		// This runs before findID, which is fine because it touches no views; it only fills `info`
		// and queues message 3 for the uid.
		getsharedPreferences();
		findID();
		onclick();
		baocun_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				http_post();
			}
		});
	}

	private void onclick() {
		button_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void http_post() {

		// With no network, message 8 shows a toast and no progress indicator or request is
		// created.
		if (!Availabie.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(8);
		} else {
			progress = CustomProgress.show(this, "", false, null);
			// The text is read once when the button is pressed; getParams sends this same field,
			// and settsharedPreferences stores it on success.
			uwords = edittext.getText().toString();
			String url = Http_url_name.url_user_useredit;
			StringRequest stringRequest = new StringRequest(Request.Method.POST,
					url, new Listener<String>() {

						@Override
						public void onResponse(String response) {
							try {
								// The parsed result goes to the handler as message 1; any
								// exception while parsing dismisses the progress and shows the
								// server-error toast instead.
								messge = Register_Json
										.ParamJson_nichenxiugai(response.toString());
								handler.sendEmptyMessage(1);
							} catch (Exception e) {
								progress.dismiss();
								Toast.makeText(My_gexingqianming_Activity.this,
										"服务器未知错误", Toast.LENGTH_SHORT).show();
							}
						}
					}, new ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Error types other than the three checked below only dismiss the
							// progress, with no toast.
							progress.dismiss();
							if (error instanceof ServerError) {
								Toast.makeText(My_gexingqianming_Activity.this,
										"服务器未知错误", Toast.LENGTH_SHORT).show();
							} else if (error instanceof NoConnectionError) {
								Toast.makeText(My_gexingqianming_Activity.this,
										"当前网络无连接", Toast.LENGTH_SHORT).show();
							} else if (error instanceof TimeoutError) {
								Toast.makeText(My_gexingqianming_Activity.this,
										"服务器请求超时", Toast.LENGTH_SHORT).show();
							}
						}
					}) {
				// The form body names the profile field to change ("uwords" as par) and its new
				// value (val), together with the user's uid.
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					HashMap<String, String> map = new HashMap<String, String>();

					map.put("uid", uid);
					map.put("par", "uwords");
					map.put("val", uwords);

					return map;
				}
			};
			// onDestroy cancels requests by this tag, so a response cannot reach this screen after
			// it is destroyed.
			stringRequest.setTag("post_banner");
			LocationApplication.getHttpQueue().add(stringRequest);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// Message codes: 1 handles the server result, 3 copies the uid out of `info`, 8
			// reports a missing network.
			switch (message.what) {

			case 1:
				// Only an exact match with the success text stores the new signature; both
				// branches close the screen.
				if (messge.equals("成功")) {
					Toast.makeText(My_gexingqianming_Activity.this, "修改成功",
							Toast.LENGTH_SHORT).show();
					settsharedPreferences();
					finish();
				} else {
					Toast.makeText(My_gexingqianming_Activity.this, "修改失败",
							Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
			case 3:
				// `info` is always set before message 3 is posted; if the key is missing, uid
				// becomes the empty string default.
				if (info != null) {
					uid = info.getUid();
				}
				break;
			case 8:
				Toast.makeText(My_gexingqianming_Activity.this, "网络异常，请检查网络环境",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private void findID() {
		edittext = (EditText) findViewById(R.id.gexingqianming_search);
		baocun_button = (Button) findViewById(R.id.my_gexingqianming_text1);
		button_return = (ImageButton) findViewById(R.id.gexingqianming_return);

	}

	@Override
	protected void onDestroy() {
		// Cancelled Volley requests do not deliver their listeners, so the toasts and the handler
		// do not run after destruction.
		LocationApplication.getHttpQueue().cancelAll("post_banner");
		super.onDestroy();
	}

	/**
	 * Missing keys default to "" for each field; of these, this screen uses only the uid.
	 */
	private void getsharedPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				Activity.MODE_PRIVATE);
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
		handler.sendEmptyMessage(3);
	}

	private void settsharedPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				Activity.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString("uwords", uwords);
		// commit writes synchronously, so the new value is stored before the success branch calls
		// finish.
		editor.commit();
	}
}
