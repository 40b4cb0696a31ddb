/*
 * Lists the user's saved delivery addresses. Each onStart reloads uid, token and profile values
 * from the "text" preferences and posts message 3. The handler then sends a Volley POST with
 * action "sel", and the reply is parsed into Shengji_Info entries. Those entries are copied into
 * the list the adapter reads. Tapping a row opens My_Shanchudizhi_Activity with that entry, and
 * the add button opens My_Xinzengdizhi_Activity. Returning from either screen runs onStart again
 * and reloads the list. Requests carry the tag "post_banner", which onDestroy cancels.
 */
package com.NorlaRio;

import android.app.Activity;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.Http.IsNetworkAvailabie;
import com.ALVERIA.Info.My_Info;
import com.ALVERIA.Info.Shengji_Info;
import com.LorneRa.Addr_listview_adapter;
import com.Json.Di_zhi_tianjia_city;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class My_Shouhuodizhi_Activity extends Activity {
	// 我的设置 收货地址界面活动
	private Button button_xinzeng;
	private ListView caddr_list;
	private CustomProgress progress;
	/**
	 * list2 is the adapter's backing list and stays the same object for the whole screen; mlist is
	 * replaced by each parse result.
	 */
	private List<Shengji_Info> mlist, list2;
	private My_Info info;
	/**
	 * uid is copied from info in message 3, and token is read straight from preferences; getParams
	 * sends both.
	 */
	private String uid, token;
	private ImageButton button_return;
	private Addr_listview_adapter adapter;
	private IsNetworkAvailabie Availabie = new IsNetworkAvailabie();
	/**
	 * Created on the main thread. Message 3 comes from getsharedPreferences, and message 8 from
	 * Http_post when the device is offline.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// getsharedPreferences assigns info before posting message 3, so the request goes
				// out even when the stored uid is empty.
				if (info != null) {
					uid = info.getUid();
					Http_post();
				}
				break;
			case 8:
				Toast.makeText(My_Shouhuodizhi_Activity.this, "网络异常，请检查当前网络环境",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		setContentView(R.layout.my_shouhuodizhi_layout);
		finID();
		// finID must run first, because it creates list2; the adapter keeps this reference, so
		// later updates must change list2 in place.
		adapter = new Addr_listview_adapter(this, list2);
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.list_anim_list);
		LayoutAnimationController lac = new LayoutAnimationController(animation);
		// Each row's animation starts 0.2 of the animation's duration after the previous row, in
		// list order.
		lac.setDelay(0.2f);
		lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
		caddr_list.setLayoutAnimation(lac);
		caddr_list.setAdapter(adapter);
		onclick();
		button_xinzeng.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(My_Shouhuodizhi_Activity.this,
						My_Xinzengdizhi_Activity.class);
				startActivity(intent);
			}
		});
	}

	private void onclick() {
		button_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			finish();
			}
		});
		caddr_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(My_Shouhuodizhi_Activity.this,My_Shanchudizhi_Activity.class);
				// position indexes list2, the same list that backs the rows. The cast throws at
				// runtime unless the entry is Serializable.
				intent.putExtra("info", (Serializable)list2.get(position));
				startActivity(intent);
			}
		});
	}

	private void finID() {
		button_xinzeng = (Button) findViewById(R.id.xinzeng);
		caddr_list = (ListView) findViewById(R.id.caddr_listview);
		button_return = (ImageButton) findViewById(R.id.shouhuodizhi_return);
		list2 = new ArrayList<Shengji_Info>();
		mlist = new ArrayList<Shengji_Info>();
	}

	@Override
	protected void onStart() {
		// Runs on first display and on every return from the add or delete screens, so the address
		// list is fetched again each time.
		getsharedPreferences();
		super.onStart();
	}

	private void Http_post() {
		// When offline, only message 8's toast appears, and no progress dialog is created.
		if (!Availabie.isNetworkAvailable(this)) {
			handler.sendEmptyMessage(8);
		} else {
			progress = CustomProgress.show(this, "", false, null);
			String url = Http_url_name.url_user_addr;
			StringRequest request = new StringRequest(Method.POST, url,
					new Listener<String>() {

						@Override
						public void onResponse(String response) {
							progress.dismiss();
							try {
								Log.e("response---", response.toString());
								mlist = Di_zhi_tianjia_city
										.ParamJson_chazhao(response.toString());
								// Clearing and refilling list2, rather than assigning to it, keeps
								// the adapter's reference valid before notifyDataSetChanged
								// redraws.
								if (list2.size() > 0) {
									list2.clear();
								}
								list2.addAll(mlist);
								adapter.notifyDataSetChanged();
								Log.i("My_bos", response.toString());
							} catch (Exception e) {
								progress.dismiss();
								Toast.makeText(My_Shouhuodizhi_Activity.this,
										e.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							progress.dismiss();
							// Only server, no-connection and timeout errors show a toast; any
							// other VolleyError just dismisses the dialog.
							if (volleyError instanceof ServerError) {
								Toast.makeText(My_Shouhuodizhi_Activity.this,
										"服务器未知错误", Toast.LENGTH_SHORT).show();
							} else if (volleyError instanceof NoConnectionError) {
								Toast.makeText(My_Shouhuodizhi_Activity.this,
										"当前网络无连接", Toast.LENGTH_SHORT).show();
							} else if (volleyError instanceof TimeoutError) {
								Toast.makeText(My_Shouhuodizhi_Activity.this,
										"服务器请求超时", Toast.LENGTH_SHORT).show();
							}
						}
					}) {
				// Volley calls this when it builds the POST body, so the uid and token values are
				// the ones current at send time.
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					// 地址，用户id和token
					map.put("action", "sel");
					map.put("uid", uid);
					map.put("token", token);
					map.put("appkey", Http_url_name.Appkey);
					map.put("uappsecretid", Http_url_name.Appsecret);
					return map;
				}
			};
			// The tag lets onDestroy cancel a request still pending from this screen.
			request.setTag("post_banner");
			LocationApplication.getHttpQueue().add(request);

		}
	}

	private void getsharedPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				Context.MODE_PRIVATE);// 存在text.xml中
		// A fresh My_Info is built on each onStart. These keys, such as "uername", must match the
		// ones used when the values were stored.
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
		handler.sendEmptyMessage(3);
	}

	@Override
	protected void onDestroy() {
		// Cancels any queued or in-flight request tagged here, so its callbacks are not delivered
		// after the screen is destroyed.
		LocationApplication.getHttpQueue().cancelAll("post_banner");
		super.onDestroy();
	}
}
