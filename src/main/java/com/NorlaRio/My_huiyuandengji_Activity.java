/*
 * Shows the user's membership level: it reads the uid and token from the "text" preferences, posts
 * them to the level endpoint, and displays the level image, points, points left to the next tier
 * and four tier progress bars. The control path is onCreate, then getsharedPreferences, which
 * posts message 3 to `hander`. Message 3 checks the network and calls http_post. A code-200
 * response fills `list` and sends message 1, which updates the texts and calls getbar. getbar
 * starts a worker thread that advances `progressStatus` and sends bar messages to `handler`.
 * `list`, `progressStatus`, `data` and `hasData` are shared between that worker thread and the UI
 * handlers. The tier thresholds are 5000, 20000, 50000 and 80000.
 */
package com.NorlaRio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Http.Http_Decide;
import com.ALVERIA.Info.Huiyuan_info;
import com.ALVERIA.Info.My_Info;
import com.Json.Huiyuandengji_json;
import com.alipay.sdk.pay.demo.Notoken_Activity;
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class My_huiyuandengji_Activity extends Activity {
	private ImageButton button_fhButton;
	private My_Info info;
	private String uid;
	private TextView Text_dengji;
	private TextView text_jifen;
	private ProgressDialog dialog;
	private List<Huiyuan_info> list;
	private ImageView img;
	private ProgressBar bar1;
	private ProgressBar bar2;
	private ProgressBar bar3;
	private ProgressBar bar4;
	private String token;
	/**
	 * Step counter written by the getbar worker thread and read by `handler` when it sets bar
	 * progress.
	 */
	private int progressStatus = 0;
	/**
	 * Sized so that the deepest run fits. When points are 80000 the last loop stops once
	 * progressStatus passes 80000, so the last write goes to index 80000 and hasData ends at
	 * 80001.
	 */
	private int[] data = new int[80001];
	/**
	 * Next free index in data; after each doWork it equals progressStatus.
	 */
	private int hasData = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_zhanghu_layout);
		findID();
		getsharedPreferences();
		// Hidden until message 1 has written the level or the "points left" text.
		Text_dengji.setVisibility(View.INVISIBLE);
		button_fhButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 控件
	 */
	private TextView v1;
	private TextView v2;
	private TextView v3;
	private TextView v4;
	private TextView v5;

	private void findID() {
		text_jifen = (TextView) findViewById(R.id.wodejifn);
		Text_dengji = (TextView) findViewById(R.id.ddf);
		button_fhButton = (ImageButton) findViewById(R.id.imgbtn_back);
		img = (ImageView) findViewById(R.id.img);
		v1 = (TextView) findViewById(R.id.v1);
		v2 = (TextView) findViewById(R.id.v2);
		v3 = (TextView) findViewById(R.id.v3);
		v4 = (TextView) findViewById(R.id.v4);
		v5 = (TextView) findViewById(R.id.v5);
		bar1 = (ProgressBar) findViewById(R.id.progressBar1);
		bar2 = (ProgressBar) findViewById(R.id.progressBar2);
		bar3 = (ProgressBar) findViewById(R.id.progressBar3);
		bar4 = (ProgressBar) findViewById(R.id.progressBar4);
	}

	/**
	 * 网络请求
	 **/
	private void http_post() {

		// The dialog is dismissed on each path shown: by message 1 after code 200, in the non-200
		// branch, on a JSONException and in the error listener.
		showDialod();
		String url = Http_url_name.url_user_vlev;
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("My_bos", response.toString());
						try {
							JSONObject jsonObject = new JSONObject(response);
							// Only code 200 parses the list. Info 2000 goes to the token callback.
							// A JSONException closes the dialog and shows a data error.
							if (jsonObject.optInt("code") == 200) {
								list = Huiyuandengji_json.ParamJson_1(response
										.toString());
								hander.sendEmptyMessage(1);
							} else {
								dialog.dismiss();
								if (jsonObject.optInt("info") == 2000) {
									Notoken_Activity
											.callback(My_huiyuandengji_Activity.this);
								} else {
									Toast.makeText(
											My_huiyuandengji_Activity.this,
											"数据错误", Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							dialog.dismiss();
							Toast.makeText(My_huiyuandengji_Activity.this,
									"数据错误", Toast.LENGTH_SHORT).show();
						}

					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Error types other than the three checked only dismiss the dialog.
						dialog.dismiss();
						if (error instanceof ServerError) {
							Toast.makeText(My_huiyuandengji_Activity.this,
									"服务器未知错误", Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(My_huiyuandengji_Activity.this,
									"当前网络无连接", Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(My_huiyuandengji_Activity.this,
									"服务器请求超时", Toast.LENGTH_SHORT).show();
						}

					}
				}) {
			// The request sends the uid and token from preferences along with the app key and
			// secret from Http_url_name.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("uid", uid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				return map;

			}
		};

		stringRequest.setTag("post_banner");
		LocationApplication.getHttpQueue().add(stringRequest);

	}

	Handler hander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A null list means parsing returned nothing; only the first entry is used below.
				dialog.dismiss();
				if (list == null) {
					Toast.makeText(My_huiyuandengji_Activity.this, "网络请求错误", Toast.LENGTH_SHORT)
							.show();
				} else {
					// 等级图片标注
					String level = list.get(0).getUvlev();
					img.setVisibility(View.VISIBLE);
					// Levels "1" to "5" each pick a drawable; any other value leaves the image
					// visible without setting a new one.
					if (level.equals("1")) {
						img.setImageResource(R.drawable.level_one);
					} else if (level.equals("2")) {
						img.setImageResource(R.drawable.level_two);
					} else if (level.equals("3")) {
						img.setImageResource(R.drawable.level_three);
					} else if (level.equals("4")) {
						img.setImageResource(R.drawable.level_four);
					} else if (level.equals("5")) {
						img.setImageResource(R.drawable.level_five);
					}
					// 设置积分
					text_jifen.setText("我的积分：" + list.get(0).getUpoint());
					// 设置等级
					Text_dengji.setText("当前等级：" + list.get(0).getUvlev());
					// 达到下一等级数
					int i = Integer.parseInt(list.get(0).getUpoint());
					int b = Integer.parseInt(list.get(0).getUvlev());

					// Shows the gap to the first threshold above the points. For example, 12000
					// points at level 2 gives 8000 to v3. At 80000 or more no branch matches, and
					// the level text set above stays.
					if (i < 5000) {
						Text_dengji.setText("还差" + (5000 - i) + "升到v" + (b + 1)
								+ "特权在等你,加油!");
					} else if (5000 <= i && i < 20000) {
						Text_dengji.setText("还差" + (20000 - i) + "升到v"
								+ (b + 1) + "特权在等你,加油!");
					} else if (20000 <= i && i < 50000) {
						Text_dengji.setText("还差" + (50000 - i) + "升到v"
								+ (b + 1) + "特权在等你,加油!");
					} else if (50000 <= i && i < 80000) {
						Text_dengji.setText("还差" + (80000 - i) + "升到v"
								+ (b + 1) + "特权在等你,加油!");
					}
					// Starts the bar animation before the text is made visible; the worker thread
					// reads `list` again on its own.
					getbar();
					Text_dengji.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				if (info != null) {
					uid = info.getUid();
					if (!Http_Decide.isNetworkAvailable(My_huiyuandengji_Activity.this)) {
						Toast.makeText(My_huiyuandengji_Activity.this,
								"当前没有网络连接，请打开网络", Toast.LENGTH_SHORT).show();
					} else {
						http_post();
					}
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

		// Runs only while progressStatus is at most 80000, and does the counting on a new thread
		// so the UI thread is not blocked.
		private void getbar() {

			if (progressStatus <= 80000) {
				new Thread() {

					// 等级直线添加进度
					@Override
					public void run() {
						// The points choose how many tiers to fill. Each loop advances
						// progressStatus by one per step and sends one message per step, whose
						// code names the bar to update. For example, 12000 points send 0x111 until
						// the counter reaches 5000, then 0x222 until it reaches 12001. Negative
						// points or more than 80000 send nothing.
						int i = Integer.parseInt(list.get(0).getUpoint());
						if (i <= 5000) {
							while (progressStatus <= i) {
								progressStatus = doWork();
								Message m = new Message();
								m.what = 0x111;
								handler.sendMessage(m);
							}
						} else if (5000 < i && i <= 20000) {
							while (progressStatus < 5000) {
								progressStatus = doWork();
								Message m = new Message();
								m.what = 0x111;
								handler.sendMessage(m);
							}
							while (progressStatus <= i) {
								progressStatus = doWork();
								Message m = new Message();
								m.what = 0x222;
								handler.sendMessage(m);
							}
						} else if (20000 < i && i <= 50000) {
							while (progressStatus < 5000) {
								progressStatus = doWork();
								Message m = new Message();
								m.what = 0x111;
								handler.sendMessage(m);
							}
							while (progressStatus < 20000) {
								progressStatus = doWork();
								Message m = new Message();
								m.what = 0x222;
								handler.sendMessage(m);
							}
							while (progressStatus <= i) {
								progressStatus = doWork();
								Message m = new Message();
								m.what = 0x333;
								handler.sendMessage(m);
							}
						} else if (50000 < i && i < 80000) {
							while (progressStatus < 5000) {
								progressStatus = doWork();
								Message m = new Message();
								m.what = 0x111;
								handler.sendMessage(m);
							}
							while (progressStatus < 20000) {
								progressStatus = doWork();
								Message m = new Message();
								m.what = 0x222;
								handler.sendMessage(m);
							}
							while (progressStatus < 50000) {
								progressStatus = doWork();
								Message m = new Message();
								m.what = 0x333;
								handler.sendMessage(m);
							}
							// This tier stops below the points, unlike the other tiers, and 80000
							// exactly is handled separately with 0x555.
							while (progressStatus < i) {
								progressStatus = doWork();
								Message m = new Message();
								m.what = 0x444;
								handler.sendMessage(m);
							}
						} else if (i == 80000) {
							while (progressStatus < 5000) {
								progressStatus = doWork();
								Message m = new Message();
								m.what = 0x111;
								handler.sendMessage(m);
							}
							while (progressStatus < 20000) {
								progressStatus = doWork();
								Message m = new Message();
								m.what = 0x222;
								handler.sendMessage(m);
							}
							while (progressStatus < 50000) {
								progressStatus = doWork();
								Message m = new Message();
								m.what = 0x333;
								handler.sendMessage(m);
							}
							while (progressStatus <= i) {
								progressStatus = doWork();
								Message m = new Message();
								m.what = 0x555;
								handler.sendMessage(m);
							}
						}
					}

					// Returns the number of steps taken so far, which the caller stores as
					// progressStatus.
					private int doWork() {

						data[hasData++] = (int) (Math.random() * 1);

						return hasData;
					}
				}.start();

			}
		}
	};

	/**
	 * Receives the worker thread's messages and reads progressStatus when it handles each one, so
	 * a bar can show a later count than when the message was sent. 0x111 to 0x444 each whiten one
	 * label and set one bar; 0x555 sets bar 4 and also whitens v5.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0x111) {
				v1.setTextColor(Color.WHITE);
				bar1.setProgress(progressStatus);
			}

			else if (msg.what == 0x222) {
				v2.setTextColor(Color.WHITE);
				bar2.setProgress(progressStatus);
			}

			else if (msg.what == 0x333) {
				v3.setTextColor(Color.WHITE);
				bar3.setProgress(progressStatus);
			}

			else if (msg.what == 0x444) {
				v4.setTextColor(Color.WHITE);
				bar4.setProgress(progressStatus);
			}

			else if (msg.what == 0x555) {
				v4.setTextColor(Color.WHITE);
				bar4.setProgress(progressStatus);
				v5.setTextColor(Color.WHITE);
			}
		};
	};

	/**
	 * Each call creates a new dialog, which the user can close by touching outside it.
	 */
	public void showDialod() {
		dialog = new ProgressDialog(this);
		dialog.setMessage("loding........");
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Besides the profile, this also reads the token used in http_post. The request itself starts
	 * only when `hander` handles message 3 on the main looper.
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
		token = sharedPreferences.getString("token", "");
		hander.sendEmptyMessage(3);
	}
}
