/*
 * Lets the user change their password. onCreate reads the stored profile and queues handler
 * message 3 to copy the uid. Then the confirm button checks the three fields. Once they pass, a
 * Volley POST sends the uid with MD5 hashes of the old and new passwords. The response is parsed
 * into k and passed back as message 1, where three known results show a toast and close the
 * screen. Message 8 reports a missing network, and onDestroy cancels requests tagged "post".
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
import com.Json.Json_new_password;
import com.Syvelix.MD5;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;

import java.util.HashMap;
import java.util.Map;

//修改密码
public class My_Xiugaimima_Activity extends Activity {

	private EditText yuanshi_password;
	private EditText xin_password;
	private EditText queren_password;
	private Button renque_button;
	private My_Info info;
	private String uid;
	/**
	 * Result text from Json_new_password; message 1 compares it with three fixed strings.
	 */
	private String k;
	private CustomProgress progress;
	private IsNetworkAvailabie Availabie = new IsNetworkAvailabie();
	/**
	 * Captured from the fields when the request is built; getParams reads them later, when Volley
	 * sends the request.
	 */
	private String password;
	private String newpassword;
	private String querenpassword;
	private ImageButton button_return;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_xiugaimima_layout);
		getsharedPreferences();
		finID();
		onclick();
		renque_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Checks run in order and the first failure shows its toast; for example, new "b"
				// with confirm "c" gives the mismatch toast, and only when every check passes is
				// the request made.
				if(yuanshi_password.getText().toString().equals("")){
					Toast.makeText(My_Xiugaimima_Activity.this, "请输入原始密码", Toast.LENGTH_SHORT).show();
				}else if(xin_password.getText().toString().equals("")){
					Toast.makeText(My_Xiugaimima_Activity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
				}else if(queren_password.getText().toString().equals("")){
					Toast.makeText(My_Xiugaimima_Activity.this, "请输入确认密码", Toast.LENGTH_SHORT).show();
				}else if(!queren_password.getText().toString().equals(xin_password.getText().toString())){
					Toast.makeText(My_Xiugaimima_Activity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
				}else{
					getnewpassword();
				}
			}
		});
	}
	//点击事件
	private void onclick(){
		button_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	//投递数据密码
	private void getnewpassword(){
		if(!Availabie.isNetworkAvailable(this)){
			// Without a network only a toast is shown; no progress dialog is opened and no request
			// is queued.
			handle.sendEmptyMessage(8);
		}else{
			progress = CustomProgress.show(this,"",false,null);
			password = yuanshi_password.getText().toString();
			newpassword = xin_password.getText().toString();
			String url = Http_url_name.url_user_cps;
			StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					progress.dismiss();
					try {
						// If parsing throws, the exception message is shown instead and no message
						// 1 is sent.
						k = Json_new_password.ParamJson_1(response);
						handle.sendEmptyMessage(1);
					} catch (Exception e) {
						progress.dismiss();
						Toast.makeText(My_Xiugaimima_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					progress.dismiss();
					Toast.makeText(My_Xiugaimima_Activity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				}
			}){
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("uid", uid);
					// Both passwords are sent as outputs of MD5.md5JDK; the confirm field is only
					// compared locally.
					params.put("upassw", MD5.md5JDK(password));
					params.put("newpassw", MD5.md5JDK(newpassword));
					return params;
				}
			};
			// 设置请求的Tag标签，可以通过该TAG值取消这个请求或者取消一些相同的请求
			stringRequest.setTag("post");
			// 将请求添加到请求队列中
			LocationApplication.getHttpQueue().add(stringRequest);
		}
	}
	//绑定控件
	private void finID(){
		yuanshi_password = (EditText) findViewById(R.id.yuanshimima_editext);
		xin_password = (EditText) findViewById(R.id.xinmima_editext);
		queren_password = (EditText) findViewById(R.id.querenmima_editext);
		renque_button = (Button) findViewById(R.id.xiugaimima_button);
		button_return = (ImageButton) findViewById(R.id.xiugaimima_return);
	}

	//文件中共享数据
	private void getsharedPreferences(){
		// Missing keys default to an empty string, so every profile field is set to a non-null
		// value.
		SharedPreferences sharedPreferences=getSharedPreferences("text",Activity.MODE_PRIVATE); 
		// 使用getString方法获得value，注意第2个参数是value的默认值 
		info = new My_Info();
		info.setUid(sharedPreferences.getString("uid",""));
		info.setUsername(sharedPreferences.getString("uername",""));
		info.setUsmny(sharedPreferences.getString("usmny",""));
		info.setUpoint(sharedPreferences.getString("upoint",""));
		info.setAddress(sharedPreferences.getString("address",""));
		info.setUemail(sharedPreferences.getString("Uemail",""));
		info.setUphone(sharedPreferences.getString("mobile",""));
		info.setUwords(sharedPreferences.getString("uwords",""));
		info.setUimgurl(sharedPreferences.getString("img",""));
		// uid is not assigned here; the handler sets it when it processes message 3, and until
		// then uid is null.
		handle.sendEmptyMessage(3);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling by tag stops queued or running requests, so their listeners are not called
		// after the activity is destroyed.
		LocationApplication.getHttpQueue().cancelAll("post");
		super.onDestroy();
	}

	//用于拆线程显示数据
	Handler handle = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A result text outside these three leaves the screen open and shows no toast.
				if(k.equals("修改成功")){
					finish();
					Toast.makeText(My_Xiugaimima_Activity.this, "修改成功", Toast.LENGTH_SHORT).show();
				}else if(k.equals("原密码错误")){
					finish();
					Toast.makeText(My_Xiugaimima_Activity.this, "原密码错误", Toast.LENGTH_SHORT).show();
				}else if(k.equals("修改失败,网络错误")){
					finish();
					Toast.makeText(My_Xiugaimima_Activity.this, "修改失败,网络错误", Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				if(info!=null){
					uid = info.getUid();
				}
				break;
			case 8:
				Toast.makeText(My_Xiugaimima_Activity.this, "网络异常，请检查当前网络环境", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
}
