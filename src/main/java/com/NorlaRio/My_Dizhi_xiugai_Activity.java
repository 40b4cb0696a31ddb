/*
 * Edits the user's address. It reads the saved profile from the "text" preferences, posts the new
 * value to the server with Volley, and handles the reply through Handler messages. Message 1
 * carries a server reply, 3 means the uid is loaded, and 8 means there is no network. On success
 * the address is written back to the preferences.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import java.util.HashMap;
import java.util.Map;

public class My_Dizhi_xiugai_Activity extends Activity {
	private EditText edittext;
	private ImageButton button_return;
	private String   messge;
	private String  address;
	private Button   baocun_button;
	private IsNetworkAvailabie Availabie=new IsNetworkAvailabie();
	private  My_Info info;
	/**
	 * Both start empty and are filled from the preferences; they are sent with every request.
	 */
	private String uid="",token="";
	private CustomProgress progress;
	 /**
	  * Runs on the main thread, so the Toasts and finish calls are made from there.
	  */
	 Handler handler=new Handler(){
		 public void handleMessage(Message msg) {
			 switch (msg.what) {
			 case 1:
				 if (edittext.getText().toString().equals("")) {
						Toast.makeText(My_Dizhi_xiugai_Activity.this, "地址不能为空！！！", Toast.LENGTH_SHORT).show();
					} 
				 else{
					 // messge is the parsed reply. "成功" saves and closes; "notoken" hands off to
					 // Notoken_Activity.callback without closing; any other reply shows a failure
					 // Toast and closes.
					 if (messge.equals("成功")) {
							Toast.makeText(My_Dizhi_xiugai_Activity.this, "修改成功", Toast.LENGTH_SHORT).show();
							settsharedPreferences();
							finish();
						} 
						else if(messge.equals("notoken")){
							Notoken_Activity.callback(My_Dizhi_xiugai_Activity.this);
						}else {
							Toast.makeText(My_Dizhi_xiugai_Activity.this, "修改失败", Toast.LENGTH_SHORT).show();
							finish();
						}
				 }
				break;
			 case 3:
				 // uid is set only when the main thread processes this message, after onCreate
				 // returns.
				 if (info!=null) { uid=info.getUid();}
				 break;
			 case 8:
				 Toast.makeText(My_Dizhi_xiugai_Activity.this, "当前网络无连接", Toast.LENGTH_SHORT).show();
				 break;

			default:
				break;
			}
		 }
	 };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_xiugaidizhi_layout_);
		
		findID();
		getsharedPreferences();
		onclick();
		baocun_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input is rejected here, before any request is made.
				if (edittext.getText().toString().equals("")) {
					Toast.makeText(My_Dizhi_xiugai_Activity.this, "地址不能为空！！！", Toast.LENGTH_SHORT).show();
					return;
				}
				http_post();
			}
		});
	}

	private void onclick() {
		button_return.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}});
	}
		private void http_post() {
			// Without a network, message 8 shows a Toast and no request is queued.
			if (!Availabie.isNetworkAvailable(My_Dizhi_xiugai_Activity.this)) {
				handler.sendEmptyMessage(8);
			} else{
				progress= CustomProgress.show(My_Dizhi_xiugai_Activity.this, "",
						false, null);
				// The text is captured when the request is sent; both getParams and
				// settsharedPreferences use this value, so edits made afterwards are not sent or
				// saved.
				address=edittext.getText().toString();
				String url = Http_url_name.url_user_useredit;
				StringRequest re = new StringRequest(Request.Method.POST, url,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								progress.dismiss();
								// A parse exception shows its message, and no message 1 is sent.
								try {
									messge = Register_Json.ParamJson_nichenxiugai(response
											.toString());
									handler.sendEmptyMessage(1);
								} catch (Exception e) {
									progress.dismiss();
									Toast.makeText(My_Dizhi_xiugai_Activity.this, e.getMessage(),
											Toast.LENGTH_SHORT).show();
								}
							}
						}, new Response.ErrorListener() {
					 public void onErrorResponse(VolleyError error) {
						progress.dismiss();
						// Other error types only dismiss the progress dialog.
						if (error instanceof ServerError) {
							Toast.makeText(My_Dizhi_xiugai_Activity.this,
									"服务器未知错误", Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(My_Dizhi_xiugai_Activity.this,
									"当前网络无连接", Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(My_Dizhi_xiugai_Activity.this, "服务器请求超时",
									Toast.LENGTH_SHORT).show();
						}      
					}
				}) {
					// Form fields: "par" names the profile field to change and "val" carries its
					// new value, along with the uid, token and app key pair.
					protected Map<String, String> getParams()
							throws AuthFailureError {        	
						Map<String, String> map = new HashMap<String, String>();
						map.put("uid", uid);
						map.put("par", "address");
						map.put("val", address);
						map.put("appkey", Http_url_name.Appkey);
						map.put("appsecret", Http_url_name.Appsecret);
						map.put("token", token);
						return map;
					}
				};
				// The tag lets the shared queue cancel this request by tag.
				re.setTag("post_banner");
				// Add the request to the RequestQueue.
				LocationApplication.getHttpQueue().add(re);
			}
			
		}
	private void findID() {
		edittext=(EditText) findViewById(R.id.dizhixiugai_search);
		baocun_button=(Button) findViewById(R.id.my_dizhixiugai_text1);
		button_return=(ImageButton) findViewById(R.id.dizhixiugai_return);
	}
	//初始化当前用户信息
		private void getsharedPreferences() {
			// Of the profile fields loaded here, only uid is read back in this class.
			SharedPreferences prefs = getSharedPreferences("text",
					MODE_PRIVATE);
			info=new My_Info();
			token=prefs.getString("token","");
			info.setUid(prefs.getString("uid", ""));
			info.setUsername(prefs.getString("uername", ""));
			info.setUsmny(prefs.getString("usmny", ""));
			info.setUpoint(prefs.getString("upoint", ""));
			info.setAddress(prefs.getString("address", ""));
			info.setUemail(prefs.getString("Uemail", ""));
			info.setUphone(prefs.getString("mobile", ""));
			info.setUwords(prefs.getString("uwords", ""));
			info.setUimgurl(prefs.getString("img", ""));
			handler.sendEmptyMessage(3);
		}
		/**
		 * commit writes synchronously, so the new address is stored before finish runs.
		 */
		private void settsharedPreferences() {
			SharedPreferences prefs = getSharedPreferences("text",
					MODE_PRIVATE);
			SharedPreferences.Editor edit=prefs.edit();
			edit.putString("address", address);
			edit.commit();
		}
}
