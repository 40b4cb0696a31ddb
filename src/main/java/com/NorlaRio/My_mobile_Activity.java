/*
 * Presents a screen of buttons that finID looks up and onclick1 wires to one shared listener. The
 * return button closes the activity. The button with id duanxinyanzhen1 opens My_yanzheng_activity
 * and then finishes this one, so pressing back from there skips this screen. getsharedPreferences
 * loads the stored user record from the "text" preferences into a My_Info and posts message 3,
 * whose handler copies the uid into the uid field.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Always_Was.CustomProgress;
import com.ALVERIA.Info.My_Info;
import com.example.android_dingwei.R;

public class My_mobile_Activity extends Activity{

	private ImageButton button_return;
	private Button button_mobile;
	private Button button_password;
	private RelativeLayout layout;
	private String uid;
	private TextView mobile_text;
	private My_Info info;
	private CustomProgress progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_genghuanshoujihaoma_layout);

		// finID must run before onclick1, because onclick1 calls setOnClickListener on the fields
		// that finID fills in.
		finID();
		onclick1();
	}

	private void finID(){
		layout=(RelativeLayout)findViewById(R.id.genghuanshoujihaoma_layout_2);
		button_mobile=(Button)findViewById(R.id.duanxinyanzhen1);
		button_password=(Button)findViewById(R.id.zhifumimayanzheng1);
		button_return=(ImageButton)findViewById(R.id.genghuanmobile_return);

	}
	private void onclick1(){
		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.genghuanmobile_return:
					finish();
					break;
				case R.id.duanxinyanzhen1:
					Intent intent=new Intent(My_mobile_Activity.this,My_yanzheng_activity.class);
					startActivity(intent);
					My_mobile_Activity.this.finish();
					break;

				}

			}
		};
		button_return.setOnClickListener(onClickListener);
		button_mobile.setOnClickListener(onClickListener);
		button_password.setOnClickListener(onClickListener);

	}
	/**
	 * Each key is read with an empty-string default, so a missing key leaves that My_Info field
	 * empty rather than null.
	 */
	private void getsharedPreferences() {
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"text", 0);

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
		// The handler is created with the activity on the main thread, so message 3 is handled
		// there after this method returns, not inline.
		handler.sendEmptyMessage(3);
	}
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				if (info != null) {
					uid = info.getUid();
				}
				break;

			}
		}

	};


}
