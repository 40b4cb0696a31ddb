/*
 * Registration screen: the user enters a mobile number, asks for a verification code, then
 * registers with that code and a password. Each button validates its input on the UI thread, shows
 * a progress dialog, checks the network, then runs a blocking call from Http_post on a new thread.
 * Each thread parses the reply with Register_Json and reports back only through numbered messages
 * to the handler, which updates the UI. The click listeners, worker threads and handler share the
 * fields mobile1, code_yanzhen, mobilepassword, mess and mess2. A successful code request starts a
 * sixty-second countdown on the code label.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.Http.Http_post;
import com.Http.IsNetworkAvailabie;
import com.ALVERIA.Info.My_Info;
import com.Json.Register_Json;
import com.alibaba.fastjson.JSONObject;
import com.example.android_dingwei.R;

public class My_Rgister_Activity extends Activity {
	// 个人设置---直接注册界面活动
	private EditText text_mobile, Code, text_mima;
	private TextView Code_text, text_tiaok;
	private Button button;
	private ImageButton button_return;
	/**
	 * Set from the input fields in each click listener, then read by the worker thread that click
	 * starts; a later click overwrites them.
	 */
	private String mobile1, code_yanzhen, mobilepassword;
	/**
	 * mess holds the parsed code-request reply shown by message 3, and mess2 the parsed
	 * registration reply that message 1 compares.
	 */
	private String messge = null, mess = null, mess2 = null;
	private CustomProgress progress;
	private TimeCount time;
	private My_Info info;
	private IsNetworkAvailabie Availabie = new IsNetworkAvailabie();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		this.setContentView(R.layout.register_layout);
		findID();
		// Sixty seconds in total, ticking once per second; built once here and restarted by
		// message 3 after each successful code request.
		time = new TimeCount(60000, 1000);
		Code_text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 验证码获取点击事件
				mobile1 = text_mobile.getText().toString();
				/* 验证手机格式是否合法 */
				if (!mobile1.matches("^1[3-9]\\d{9}$")) {
					Toast.makeText(My_Rgister_Activity.this, "请输入正确的手机号", Toast.LENGTH_SHORT)
							.show();
				} else {
					progress = CustomProgress.show(My_Rgister_Activity.this,
							"", false, null);
					// Case 8 never dismisses the dialog, so it is dismissed here right after the
					// message is posted.
					if (!Availabie.isNetworkAvailable(My_Rgister_Activity.this)) {
						handel.sendEmptyMessage(8);
						progress.dismiss();
					} else {
						new Thread() {
							public void run() {
								// This is a blocking network call, so it runs off the UI thread;
								// the local messge hides the field of the same name.
								String messge = Http_post
										.register(mobile1);
								try {
									// The parsed text is stored before the status is checked. Code
									// 200 sends message 3, and code 300 maps info 1, info 2 or any
									// other value to the text shown by message 9; any other code
									// sends no message.
									mess = Register_Json.ParamJson_1(messge);
									JSONObject info = JSONObject
											.parseObject(messge.toString());
									int globle = info.getIntValue("code");
									int reason = info.getIntValue("info");
									if (globle == 200) {
										handel.sendEmptyMessage(3);
									} else if (globle == 300) {
										if (reason == 1) {
											handel.obtainMessage(9, "参数错误").sendToTarget();
										} else if (reason == 2) {
											handel.obtainMessage(9, "发送信息失败，每天一个手机上限为5条").sendToTarget();
										} else {
											handel.obtainMessage(9, "未知错误").sendToTarget();
										}
									}

								} catch (Exception e) {
									// Any exception while parsing the reply ends up here, and
									// message 9 dismisses the dialog and shows this text.
									handel.obtainMessage(9, "数据错误").sendToTarget();
								}

							}
						}.start();
					}
				}
			}
		});
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 马上注册按钮
				mobile1 = text_mobile.getText().toString();
				code_yanzhen = Code.getText().toString();
				mobilepassword = text_mima.getText().toString();
				Log.i("My_top", new StringBuilder()
						.append(code_yanzhen).toString());
				/* 验证手机格式是否合法 */
				if (!mobile1.matches("^1[3-9]\\d{9}$")) {
					Toast.makeText(My_Rgister_Activity.this, "请输入正确的手机号", Toast.LENGTH_SHORT)
							.show();
				} else if (code_yanzhen.equals("")) {
					Toast.makeText(My_Rgister_Activity.this, "请输入验证码", Toast.LENGTH_SHORT)
							.show();
				} else if (mobilepassword.equals("")) {
					Toast.makeText(My_Rgister_Activity.this, "请输入密码", Toast.LENGTH_SHORT).show();
				} else {
					progress = CustomProgress.show(My_Rgister_Activity.this,
							"", false, null);
					if (!Availabie.isNetworkAvailable(My_Rgister_Activity.this)) {
						handel.sendEmptyMessage(8);
						progress.dismiss();
					} else {
						new Thread() {
							public void run() {
								String messge = Http_post.dopost(mobile1,
										code_yanzhen, mobilepassword);
								try {
									// Only the parsed text is passed on. Message 1 reacts to
									// exactly three fixed replies and shows nothing for any other
									// text.
									mess2 = Register_Json.ParamJson_2(messge);
									handel.sendEmptyMessage(1);
									Log.i("My_top",
											new StringBuilder().append(messge)
													.toString());
								} catch (Exception e) {
									// The exception's own message becomes the toast text.
									handel.obtainMessage(9, e.getMessage()).sendToTarget();
								}

							}
						}.start();
					}
				}
			}
		});
	}
	/**
	 * findViewById searches the inflated layout, so this must run after setContentView, as it does
	 * in onCreate.
	 */
	private void findID() {
		text_mobile = (EditText) findViewById(R.id.register_editext);
		Code = (EditText) findViewById(R.id.register_editext_yanzhengma);
		Code_text = (TextView) findViewById(R.id.register_yanzhengma);
		text_mima = (EditText) findViewById(R.id.register_editext_mima_1);
		button = (Button) findViewById(R.id.register_zhuce_button);
		button_return = (ImageButton)findViewById(R.id.register_return);
		text_tiaok = (TextView) findViewById(R.id.register_text_tiaokuan1);
		text_tiaok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(My_Rgister_Activity.this,My_dp_xieyi_Activity.class);
				// Opens My_dp_xieyi_Activity with the extra "data" set to "4".
				intent.putExtra("data", "4");
				startActivity(intent);
			}
		});
		button_return.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	/**
	 * Built on the main thread, so handleMessage runs on the UI thread. Message 3 means a code was
	 * sent, 1 means a registration reply, 8 means no network, 9 shows a worker thread's refusal.
	 */
	Handler handel = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				progress.dismiss();
				if (mess != null) {
					Code.setText(code_yanzhen);
					Toast.makeText(My_Rgister_Activity.this, mess, Toast.LENGTH_SHORT).show();
				}
				// Runs whenever message 3 arrives, even if mess is null; start on a running
				// CountDownTimer begins a fresh sixty seconds.
				time.start();
				break;
			case 1:
				progress.dismiss();
				if (mess2.equals("用户已存在")) {
					Toast.makeText(My_Rgister_Activity.this,
							new StringBuilder().append(mess2).toString(), Toast.LENGTH_SHORT)
							.show();
				} else if (mess2.equals("注册成功")) {
					Toast.makeText(My_Rgister_Activity.this,
							new StringBuilder().append(mess2).toString(), Toast.LENGTH_SHORT)
							.show();
					// On success, opens My_Loding_Activity with "data" set to "2" and finishes
					// this screen, so Back does not return to the form.
					Intent intent=new Intent(My_Rgister_Activity.this,My_Loding_Activity.class);
					intent.putExtra("data", "2");
					startActivity(intent);
					finish();
				} else if (mess2.equals("验证码错误，请重新输入")) {
					Toast.makeText(My_Rgister_Activity.this,
							new StringBuilder().append(mess2).toString(), Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 8:
				Toast.makeText(My_Rgister_Activity.this, "网络出错啦，请检查网络", Toast.LENGTH_SHORT).show();
				break;
			case 9:
				progress.dismiss();
				Toast.makeText(My_Rgister_Activity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * An inner class, so its callbacks write straight to the activity's Code_text on the thread
	 * that started it.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			Code_text.setText("重新验证");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the remainder: 45999 ms left shows "45秒".
			Code_text.setText((millisUntilFinished / 1000) + "秒");
		}
	}
	private void setsharedPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				Context.MODE_PRIVATE);// 存在text.xml中
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("count", 1);
		// commit writes the "count" value to the "text" preferences synchronously before
		// returning.
		editor.commit();
	}
}
