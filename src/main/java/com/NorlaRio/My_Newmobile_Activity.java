/*
 * Changes the phone number bound to the signed-in account, using an SMS code. The uid comes from
 * the "text" preferences through handler message 3. Sending a code requests it for the typed
 * number on a worker thread and keeps the code the server returns. It also starts a 60-second
 * countdown that swaps the send button for a countdown label. Binding checks the typed code
 * against that stored code, posts the change on a worker thread and, when the result string
 * reports success, writes the new number back to the "text" preferences.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.Http.Http_Newmobile;
import com.Http.IsNetworkAvailabie;
import com.ALVERIA.Info.My_Info;
import com.Json.Register_Json;
import com.example.android_dingwei.R;

/*更改手机*/
public class My_Newmobile_Activity extends Activity {

	private EditText mobile, yanzhengma;
	private TextView duanxinyanzheng_mobile2;
	private Button bangding_button, yanzheng_button;
	private ImageButton button_return;
	/**
	 * yanz is the code returned by the server, s1 is the code the user typed, and messge is the
	 * parsed result of the bind request.
	 */
	private String yanz, mobile_text, s1, uid, messge;
	private IsNetworkAvailabie Availabie = new IsNetworkAvailabie();
	private CustomProgress progress;
	private My_Info info;
private TimeCount time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_duanxinyanzheng_layout);
		findID();
		onclick();
		// Total time is 60000 ms with a tick every 1000 ms, so the label counts down for about one
		// minute.
		time=new TimeCount(60000,1000);
		getsharedPreferences();

	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further onTick and onFinish calls, which would otherwise touch this
		// activity's views after it is destroyed.
		time.cancel();
		super.onDestroy();
	}

	private void findID() {
		mobile = (EditText) findViewById(R.id.duanxinyanzheng_mobile);
		yanzhengma = (EditText) findViewById(R.id.duanxinyanzheng_yanzhengma);
		bangding_button = (Button) findViewById(R.id.duanxin_button);
		yanzheng_button = (Button) findViewById(R.id.duanxinyanzheng_mobile1);
		duanxinyanzheng_mobile2=(TextView) findViewById(R.id.duanxinyanzheng_mobile2);
		// The countdown label stays hidden until a code has been sent.
		findViewById(R.id.duanxinyanzheng_mobile2).setVisibility(View.GONE);

		button_return = (ImageButton) findViewById(R.id.duanxinyanzheng_return);

	}

	private void onclick() {
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// One listener serves all three buttons and chooses the action by the id of the
				// clicked view.
				switch (v.getId()) {
				case R.id.duanxinyanzheng_return:
					finish();
					break;
				case R.id.duanxinyanzheng_mobile1:
					http_post();
					break;
				case R.id.duanxin_button:
					http_post1();
					break;

				default:
					break;
				}
			}
		};
		yanzheng_button.setOnClickListener(listener);
		bangding_button.setOnClickListener(listener);
		button_return.setOnClickListener(listener);
	}

	/*发送验证码*/
	protected void http_post() {
		mobile_text = mobile.getText().toString();
		// Uses the same 11-digit pattern as the login screen; other input only shows a toast.
		if (mobile_text.matches("^1[3-9]\\d{9}$")) {
			{
				if (!Availabie.isNetworkAvailable(this)) {
					handler.sendEmptyMessage(8);
				} else {
					progress = CustomProgress.show(this, "", false, null);
					// The request runs off the main thread, and its results reach the views
					// through the handler or runOnUiThread.
					new Thread() {
						public void run() {
							String s1 = Http_Newmobile.register(mobile_text);
							try {
								// If parsing throws, the catch dismisses the progress dialog and
								// shows a failure toast instead of sending message 1.
								yanz = Register_Json.ParamJson_yanzheng(s1);
								handler.sendEmptyMessage(1);
								
								Log.i("My_top", s1);
							} catch (Exception e) {
								// UI calls must run on the main thread
								runOnUiThread(new Runnable() {
									public void run() {
										progress.dismiss();
										Toast.makeText(My_Newmobile_Activity.this, "获取验证失败", Toast.LENGTH_SHORT)
												.show();
									}
								});
							}
						}
					}.start();
				}
			}
		} else {
			Toast.makeText(My_Newmobile_Activity.this, "请输入一个正确的手机号", Toast.LENGTH_SHORT).show();
		}
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progress.dismiss();
				// A parse result equal to this failure text is reported as failure; any other
				// value is treated as the code that was sent.
				if (yanz.equals("获取验证失败")) {
					Toast.makeText(My_Newmobile_Activity.this, "获取验证失败", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Starts the countdown and hides the send button until TimeCount.onFinish
					// shows it again.
					time.start();
					findViewById(R.id.duanxinyanzheng_mobile2).setVisibility(View.VISIBLE);
					findViewById(R.id.duanxinyanzheng_mobile1).setVisibility(View.GONE);
					Toast.makeText(My_Newmobile_Activity.this, "短信已发送", Toast.LENGTH_SHORT)
							.show();
				}

				break;
			case 2:
				progress.dismiss();
				// Each known result string shows its own toast. Only the success string saves the
				// number before closing, and any unrecognised string also closes the screen.
				if (messge.equals("验证码错误")) {
					Toast.makeText(My_Newmobile_Activity.this, "验证码错误", Toast.LENGTH_SHORT).show();
				} else if (messge.equals("服务器异常")) {
					Toast.makeText(My_Newmobile_Activity.this, "服务器异常", Toast.LENGTH_SHORT).show();
				} else if (messge.equals("修改成功")) {
					Toast.makeText(My_Newmobile_Activity.this, "修改成功", Toast.LENGTH_SHORT).show();
					settsharedPreferences();
					finish();
				} else if (messge.equals("手机号码已存在")) {
					Toast.makeText(My_Newmobile_Activity.this, "手机号码已存在", Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(My_Newmobile_Activity.this, "访问地址出错", Toast.LENGTH_SHORT)
							.show();
					finish();
				}

				break;
			case 3:
				// uid is filled here from the preferences loaded in onCreate; binding sends
				// whatever value uid holds.
				if (info != null) {

					uid = info.getUid();
				}
				break;
			case 8:
				Toast.makeText(My_Newmobile_Activity.this, "网络异常，请检查当前网络环境", Toast.LENGTH_SHORT)
						.show();

			default:
				break;
			}

		};

	};

	/*绑定手机*/
	protected void http_post1() {
		s1 = yanzhengma.getText().toString();
		// The check is done locally against the code the server returned. If no code was
		// requested, yanz is null and equals returns false, so the mismatch toast is shown.
		if (!s1.equals(yanz)) {
			Toast.makeText(My_Newmobile_Activity.this, "验证码输入不正确", Toast.LENGTH_SHORT).show();
		} else {
			if (!Availabie.isNetworkAvailable(this)) {
				handler.sendEmptyMessage(8);
			} else {
				progress = CustomProgress.show(this, "", false, null);
				new Thread() {
					public void run() {
						// The number sent is mobile_text as captured when the code was requested,
						// so editing the field afterwards does not change which number is bound.
						String s2 = Http_Newmobile.dopost_tianjian(uid,
								mobile_text, "2", s1);
						try {

							messge = Register_Json.ParamJson_newyanzheng(s2);
							handler.sendEmptyMessage(2);

						} catch (Exception e) {
							// The exception message is captured before the jump to the UI thread
							// and shown as the toast text.
							final String error = e.getMessage();
							// UI calls must run on the main thread
							runOnUiThread(new Runnable() {
								public void run() {
									progress.dismiss();
									Toast.makeText(My_Newmobile_Activity.this,
											error, Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}.start();
			}
		}
	}

	/**
	 * Only the profile fields stored by login are read back, with missing keys defaulting to empty
	 * strings. Message 3 is handled on the main thread after onCreate returns.
	 */
	private void getsharedPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				Context.MODE_PRIVATE);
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
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// This overwrites the "mobile" key that login wrote from the server's Uname; the "phone"
		// preferences used to pre-fill the login field are left unchanged.
		editor.putString("mobile", mobile_text);
		editor.commit();

	}
	
	
	/**
	 * Counts down the resend wait and drives the countdown label and the send button.
	 */
	class TimeCount extends CountDownTimer{

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//millisInFuture总时长，countDownInterval时间间隔
		}


		

		@Override
		public void onFinish() {
			// Restores the send button so a new code can be requested.
			findViewById(R.id.duanxinyanzheng_mobile2).setVisibility(View.GONE);
			findViewById(R.id.duanxinyanzheng_mobile1).setVisibility(View.VISIBLE);
		}


		@Override
		public void onTick(long arg0) {
			
			// Integer division gives whole seconds; for example, 59870 ms left is shown as 59.
			duanxinyanzheng_mobile2.setText(arg0/1000+"秒后重新验证");
		}

	}
}
