/*
 * Signs the user in with a phone number and password and saves the returned profile locally. On
 * start it fills the number field from the "phone" preferences. A click on the login button checks
 * the input and posts it with Volley. The response is parsed into a list of My_Info, and message 1
 * to the handler then stores the first record through setsharedPreferences and closes the screen.
 * When the launching intent carries the extra "data" equal to "token", onResume shows a
 * timestamped notice dialog once.
 */
package com.NorlaRio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.Http.IsNetworkAvailabie;
import com.ALVERIA.Info.My_Info;
import com.Json.My_xinxi_json;
import com.Syvelix.MD5;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.welnoTra.PushTestReceiver;
import com.vollery_http.Http_url_name;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*登陆*/
public class My_Loding_Activity extends Activity {
	private ImageButton buttonreturn, button_return;
	private EditText text_mobile, password;
	/**
	 * mobile and pass are read when the login button is clicked; getParams reads these fields
	 * later, when Volley builds the request body.
	 */
	private String mobile, pass, messge;
	private Button loding_button;
	private TextView text_password, register_text;

	private IsNetworkAvailabie Availabie = new IsNetworkAvailabie();
	private CustomProgress progress;
	private List<My_Info> list;
	private My_Info info;
	private Context context;
	private PopupWindow window;
	private RelativeLayout log;
	/**
	 * Starts empty rather than null so that the equals call in onResume is safe when no extra was
	 * passed.
	 */
	private  String data="";
	/**
	 * data_token and data1 are the text placed before and after the current time in the notice
	 * dialog.
	 */
	private String data_token="你的账号于";
	private String data1="在另外一台设备登录，如不是本人操作，你的密码可能已经泄露，请尽快修改密码!";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_landing_layout);
		
		Intent intent=getIntent();
		// Only a non-null extra replaces the empty default.
		if(intent.getStringExtra("data")!=null){
			data=intent.getStringExtra("data");
			
		}
		
		// FindID must run first, because Return, getsharedPreferences and loding all use the views
		// it looks up.
		FindID();
		Return();
	
		   getsharedPreferences();
		loding();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing data after the dialog is shown means that later resumes, such as returning from
		// the register or password screens, do not show it again; isFinishing skips the dialog
		// when the activity is already closing.
		if(data.equals("token")&&!My_Loding_Activity.this.isFinishing()){
		showwindow();
		data="";}

	}
	private void showwindow() {
		Date date=new Date();
		// The pattern gives a 24-hour timestamp, which is placed between data_token and data1.
		SimpleDateFormat d=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = d.format(date);
		     final Dialog dialog = new Dialog(this,R.style.dialog);  
		        dialog.setCanceledOnTouchOutside(false);  
	    
		        dialog.setContentView(R.layout.notken_layout); 
		        RelativeLayout layout=(RelativeLayout) dialog.findViewById(R.id.id_layout);
		        TextView id_title_token=(TextView) dialog.findViewById(R.id.id_title_token);
		        Button button=(Button) dialog.findViewById(R.id.id_qx_loding_button);
		        RelativeLayout.LayoutParams pa=(RelativeLayout.LayoutParams) layout.getLayoutParams();
		        // Integer arithmetic sets the dialog to four fifths of the screen width; on a
		        // 1080-pixel display, 1080/5*4 gives 864.
		        pa.width = getWindowManager().getDefaultDisplay().getWidth()/5*4;
		        pa.height = RelativeLayout.LayoutParams.WRAP_CONTENT;  
		        layout.setLayoutParams(pa); 
		        id_title_token.setText(data_token+time+data1);
		        button.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		        dialog.show();  
	}	
	
	/**
	 * Runs on the main thread. Message 1 follows a server response and message 8 follows a failed
	 * network check.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			
		switch (msg.what) {
			case 1:
				// list stays null if no response has been parsed, and that case only shows the
				// failure toast.
				if(list!=null){
					
				// Only the first parsed record is kept and saved; saving must happen before finish
				// closes the screen.
				info=list.get(0);
				setsharedPreferences();
				
				Toast.makeText(My_Loding_Activity.this, "登录成功", Toast.LENGTH_SHORT).show();
				
			
				
			
				finish();}
				else{
					Toast.makeText(My_Loding_Activity.this, "登录失败", Toast.LENGTH_SHORT).show();
				}
				
				
				break;
			case 8:
				Toast.makeText(My_Loding_Activity.this, "当前网络异常，请检查网络环境", Toast.LENGTH_SHORT).show();
			
			default:
				break;
			}
		};
	};

	private void FindID() {
		buttonreturn = (ImageButton) findViewById(R.id.landign_return);
		text_mobile = (EditText) findViewById(R.id.landing_editext);
		password = (EditText) findViewById(R.id.landing_editext_mima);
		loding_button = (Button) findViewById(R.id.landing_button);
		register_text = (TextView) findViewById(R.id.my_zhuce_text);
		// This looks up the same view id as buttonreturn, so both fields refer to one button. The
		// listener set on button_return in Return is the one that stays attached, and it also just
		// finishes.
		button_return = (ImageButton) findViewById(R.id.landign_return);
		text_password=(TextView)findViewById(R.id.langding_text_wangjimima);
	}

	/*返回*/
	public void Return() {
		
	text_password.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(My_Loding_Activity.this,
						My_no_password_Activity.class));
				
			}
		});

		buttonreturn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});
		register_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(My_Loding_Activity.this,
						My_Rgister_Activity.class);
				startActivity(intent);
				
				// Finishing here means Back from the register screen does not return to this login
				// screen.
				finish();
			}
		});
		button_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});
	
	

	}

	public void loding() {

		loding_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				mobile = text_mobile.getText().toString();

				pass = password.getText().toString();

				// The checks run in order, so only the first problem is reported: empty number,
				// then empty password, then the number format.
				if (mobile.equals("")) {
					Toast.makeText(My_Loding_Activity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
				} else if (pass.equals("")) {
					Toast.makeText(My_Loding_Activity.this, "请输入密码", Toast.LENGTH_SHORT).show();
				} else if (!mobile.matches("^1[3-9]\\d{9}$")) {
					{
						Toast.makeText(My_Loding_Activity.this, "请输入正确的手机号", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Log.i("My_top", mobile);
	
					
					// Without a network, only the message-8 toast is shown and no request is
					// queued.
					if (!Availabie.isNetworkAvailable(My_Loding_Activity.this)) {
	
						handler.sendEmptyMessage(8);
					} else {
	
						// The progress dialog is dismissed by both the success and the error
						// listener.
						progress = CustomProgress.show(My_Loding_Activity.this, "",false, null);
					String url=Http_url_name.url_login;
					StringRequest   	request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

								@Override
								public void onResponse(String s) {
	
									Log.e("laalalala",s.toString());
	
									progress.dismiss();
									// The parsed list is read by the handler when it processes
									// message 1.
									list = My_xinxi_json.ParamJson_1(s);
	
									handler.sendEmptyMessage(1);
									JSONObject jsonObject = null;
									  
								         try {  
								             jsonObject = new JSONObject(s);  
								         } catch (JSONException e) {  
								             e.printStackTrace();  
								         }  
								     // Code 200 parses the profile list again. Code 300 uses the
								     // info field to choose a toast: 1 is a parameter error, 2 a
								     // wrong number or password, and 3 an unknown user. Any other
								     // code or info value gives no extra toast here.
								     int  code = jsonObject.optInt("code"); 
								 	if(code==200){
								 			list = My_xinxi_json.ParamJson_1(s);
								 			}else if(code==300){
								 				int info=jsonObject.optInt("info");
								 				if(info==1){
								 					Toast.makeText(My_Loding_Activity.this, "参数错误", Toast.LENGTH_SHORT).show();
								 				}else if(info==2){
								 					Toast.makeText(My_Loding_Activity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
								 				}else if(info==3){
								 					Toast.makeText(My_Loding_Activity.this, "当前用户不存在", Toast.LENGTH_SHORT).show();
								 				}
								 			}
									
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError volleyError) {
									// 处理错误
									Log.i("PDD", volleyError.toString());
									progress.dismiss();
									Toast.makeText(My_Loding_Activity.this, "网络连接失败", Toast.LENGTH_SHORT).show();;
								}
							}) {
						@Override
						protected Map<String, String> getParams() throws AuthFailureError {
							Map<String, String> params = new HashMap<String, String>();
							params.put("device", PushTestReceiver.channelId);
							params.put("Uname",mobile);
							params.put("upassw", MD5.md5JDK(pass));
							params.put("appkey", Http_url_name.Appkey);
							params.put("appsecret", Http_url_name.Appsecret);
							
							return params;
						}
					};
						// The tag groups this request in the shared application queue, so requests
						// can be cancelled by that tag.
						request.setTag("post");
						LocationApplication.getHttpQueue().add(request);
	
					}
				}

			}
		});

	}
	

	

	/**
	 * Does nothing if no record was parsed. The profile goes to the "text" preferences, and the
	 * number typed for login goes to the "phone" preferences.
	 */
	private void setsharedPreferences() {
		if (info != null) {
			SharedPreferences sharedPreferences = getSharedPreferences("text",
					Context.MODE_PRIVATE);
			SharedPreferences share = getSharedPreferences("phone",
					MODE_PRIVATE);
			String uid = info.getUid();
			String uername = info.getUsername();
			String usmny = info.getUsmny();
			String upoint = info.getUpoint();
			String address = info.getAddress();
			String Uemail = info.getUemail();
			String s = info.getUname();
			String uwords = info.getUwords();
			String img = info.getUimgurl();
			String paypassw = info.getPaypassw();
			String totalrebate = info.getTotalrebate();
			String num = info.getNum();
			String uvlev = info.getUvlev();
			String token = info.getToken();
			String realname = info.getRealname();
			String idcrad = info.getIdcard();
			String idcradimg = info.getIdcardimg();
			 Log.i("My_bos", s);
			SharedPreferences.Editor ed = share.edit();
			// The "phone" preferences keep the number as the user typed it, which
			// getsharedPreferences reads on the next launch. The "mobile" key in "text" is given
			// the server's Uname instead.
			ed.putString("mobile", mobile);
			ed.commit();
			SharedPreferences.Editor editor = sharedPreferences.edit();
			// count is set to 1 on every successful login.
			editor.putInt("count", 1);
			editor.putString("uid", uid);
			editor.putString("uername", uername);
			editor.putString("usmny", usmny);
			editor.putString("upoint", upoint);
			editor.putString("address", address);
			editor.putString("Uemail", Uemail);
			editor.putString("mobile", s);
			editor.putString("uwords", uwords);
			editor.putString("img", img);
			editor.putString("uvlev", uvlev);
			editor.putString("num", num);
			editor.putString("token", token);
			editor.putString("totalrebate", totalrebate);
			editor.putString("paypassw", paypassw);
			editor.putString("realname", realname);
			editor.putString("idcard", idcrad);
			editor.putString("idcardimg", idcradimg);
			// commit writes synchronously, so the values are stored before the handler calls
			// finish.
			editor.commit();

		}
	}

	/**
	 * Pre-fills the number field with the last successfully logged-in number, or leaves it empty
	 * if none is stored.
	 */
	private void getsharedPreferences() {
		SharedPreferences share = getSharedPreferences("phone", MODE_PRIVATE);
		mobile = share.getString("mobile", "");
		text_mobile.setText(mobile);
	}
}
