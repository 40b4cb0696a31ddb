/*
 * Bank-card list screen. onCreate binds the views, shows a spinner overlay over the hidden list,
 * reads the login data from preferences and posts message 3. The handler checks connectivity and
 * sends a Volley POST with action "sel"; Bank_Json parses the reply into list, and message 1
 * appends it to list1, the backing list of Bank_adapter. Each row gets a swipe menu with one
 * delete item. Tapping it posts action "del" with that row's card id, and after code 200 the row
 * is removed from list1 locally. list1 is shared by the display, the delete parameters and the
 * removal, so all three must refer to the same positions.
 */
package com.NorlaRio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.Http.Http_Decide;
import com.ALVERIA.Info.Bank_info;
import com.ALVERIA.Info.My_Info;
import com.LorneRa.Bank_adapter;
import com.Json.Bank_Json;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class My_yinghangka_Activity extends BaseActivity {
	// 加载控件
	private ImageButton button_return;
	private RelativeLayout layout_loding;
	private TextView text_loding, text_loding_two;
	private ImageView img_loding;
	// 控件
	private SwipeMenuListView listView;
	private ImageButton add_img;
	//适配器
	private Bank_adapter adapter;
	//显示用的集合
	private List<Bank_info> list1 = new ArrayList<Bank_info>();
	//解析的集合
	private List<Bank_info> list;
	// 跳转和上下文
	private Intent intent;
	private Context context;
	private CustomProgress progress;

	// 用户信息
	private My_Info info;
	// 数据
	private String uid, token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; Android throws if the content view
		// already exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_yinghangka_layout);
		finID();// 找ID
		// setloding hides listView, so finID must run first or listView would still be null.
		setloding();// 设置加载控件
		// Message 3 is only handled after onCreate returns, so the adapter and context assigned
		// below are in place before any request or Toast uses them.
		getsharedPreferences();// 获得本地信息
		adapter = new Bank_adapter(this, list1);
		listView.setAdapter(adapter);
		setlistview();//设置侧滑菜单
		context = this;
		onclick();//设置单击事件
	}

	// 设置加载动画
	private void setloding() {
		layout_loding = (RelativeLayout) findViewById(R.id.id_loding_layout);
		img_loding = (ImageView) findViewById(R.id.spinnerImageView);
		text_loding = (TextView) findViewById(R.id.id_loding_1);
		text_loding_two = (TextView) findViewById(R.id.id_loding_2);
		text_loding.setTextColor(Color.WHITE);
		text_loding_two.setTextColor(Color.WHITE);
		// The list stays hidden while the overlay spins; each reply path below hides the overlay
		// again.
		listView.setVisibility(View.GONE);
		layout_loding.setVisibility(View.VISIBLE);
		// The spinner view's background must be an AnimationDrawable, or this cast fails.
		AnimationDrawable spinner = (AnimationDrawable) img_loding
				.getBackground();
		spinner.start();
	}

	// 请求银行卡列表
	private void Http_post() {
		String url = Http_url_name.url_user_ubank;
		StringRequest request = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("My_bos", response.toString());
						try {
							 JSONObject json = new JSONObject(response);
							 // A code of 200 means the list was returned. Otherwise an "info"
							 // value of 2000 hands the activity to Notoken_Activity.callback, and
							 // any other reply shows a data-error Toast.
							 if (json.optInt("code") == 200) {
								 // Parsing happens in the network callback, but merging into the
								 // displayed list waits for message 1 on the handler.
								 list = Bank_Json.ParamJson_1(response.toString());
								 handler.sendEmptyMessage(1);
							 }else if(json.optInt("info") == 2000){
									Notoken_Activity.callback(My_yinghangka_Activity.this);
									layout_loding.setVisibility(View.GONE);
								} else {
								 layout_loding.setVisibility(View.GONE);
									Toast.makeText(context, "数据错误", Toast.LENGTH_SHORT).show();
								}
						} catch (Exception e) {
							// A malformed reply still reveals the list and removes the overlay
							// before showing the exception text.
							listView.setVisibility(View.VISIBLE);
							layout_loding.setVisibility(View.GONE);
							Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						listView.setVisibility(View.VISIBLE);
						layout_loding.setVisibility(View.GONE);
						layout_loding.setVisibility(View.GONE);
						 // Only server, no-connection and timeout errors get a message; other
						 // errors just hide the overlay.
						 if(error instanceof ServerError){ 
							 	Toast.makeText(context, "服务器未知错误", Toast.LENGTH_SHORT).show(); 
						 }else if(error instanceof NoConnectionError){ 
							 	Toast.makeText(context, "当前网络无连接", Toast.LENGTH_SHORT).show(); 
						 }else if(error instanceof TimeoutError){ 
							 	Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT).show(); 
						 }
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// The token and app key pair travel with every call; uid is copied from info by
				// the handler just before this request is sent.
				Map<String, String> map = new HashMap<String, String>();
				map.put("action", "sel");
				map.put("uid", uid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret",Http_url_name.Appsecret);
				return map;
			}
		};
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}
	//处理消息
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Results are appended, never replacing earlier rows. A null or empty result still
				// refreshes the adapter, shows the (possibly empty) list and hides the overlay.
				if (list != null && list.size() > 0) {
					list1.addAll(list);
				}
				adapter.notifyDataSetChanged();
				listView.setVisibility(View.VISIBLE);
				layout_loding.setVisibility(View.GONE);
				break;

			case 3:
				// info is built by getsharedPreferences just before message 3, so the check passes
				// there. Without a network, the overlay is hidden and no request is sent.
				if (info != null) {
					boolean nwoken = Http_Decide.isNetworkAvailable(My_yinghangka_Activity.this);
					if (nwoken) {
						uid = info.getUid();
						Http_post();
					} else {
						Toast.makeText(My_yinghangka_Activity.this,"当前没有网络连接，请打开网络", Toast.LENGTH_SHORT).show();
						layout_loding.setVisibility(View.GONE);
					}
				}
				break;

			default:
				break;
			}
		}
	};
	//单击事件
	private void onclick() {
		// One listener handles both buttons by view id: return closes the screen, and add opens
		// My_addyinghangka_Activity.
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.yinghangka_return:
					finish();
					break;

				case R.id.yinghangka_addimg:
					intent = new Intent(My_yinghangka_Activity.this,My_addyinghangka_Activity.class);
					startActivity(intent);
					break;

				default:
					break;
				}

			}
		};
		add_img.setOnClickListener(clickListener);
		button_return.setOnClickListener(clickListener);
	}

	// 侧滑设置
	private void setlistview() {
		// The creator runs for each row and adds one item: a red "删除" entry 90dp wide with white
		// 18-size text.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color
						.parseColor("#ec3a45")));
				// set item width
				openItem.setWidth(dp2px(90));
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

			}
		};
		listView.setMenuCreator(creator);
		// listener item click event
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// Index 0 is the only item the creator adds, so any tap on the menu starts a
				// delete for that row.
				switch (index) {
				case 0:
					Http_post_sellect(position);//删除数据
					break;
				}
			}
		});
	}

	/**
	 * applyDimension multiplies by the screen density and the cast truncates. For example, 90dp at
	 * density 1.5 gives 135px, and 90dp at 2.625 gives 236.25, stored as 236.
	 */
	private int dp2px(int dp) {
		Resources r = this.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
		return (int) px;
	}

	// 找控件ID
	private void finID() {
		add_img = (ImageButton) findViewById(R.id.yinghangka_addimg);
		listView = (SwipeMenuListView) findViewById(R.id.yinghangka_list);
		button_return = (ImageButton) findViewById(R.id.yinghangka_return);

	}
	//删除数据
	private void Http_post_sellect(final int position) {
		// A non-cancelable progress dialog covers the delete; both the success and error listeners
		// dismiss it.
		progress = CustomProgress.show(this, "", false, null);
		String url = Http_url_name.url_user_ubank;
		StringRequest request = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("My_bos", response.toString());
				           progress.dismiss();
							 try {
								 JSONObject json = new JSONObject(response);
								 int value = json.optInt("code");
								 if (value == 200) {
									 // The row is removed from list1 at the position captured when
									 // the menu was tapped, without reloading the list from the
									 // server.
									 list1.remove(position);
									 adapter.notifyDataSetChanged();
									 Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
								 }else if(value == 300){
									 int information = json.optInt("info");
									 if (information == 1) {
										 Toast.makeText(context, "参数错误", Toast.LENGTH_SHORT).show();
									 }else if (information == 2) {
										 Toast.makeText(context, "没有访问权限", Toast.LENGTH_SHORT).show();
									 }
									 else if (information == 3) {
										 Toast.makeText(context, "数据库操作失败", Toast.LENGTH_SHORT).show();
									 }else if (information == 4) {
										 Toast.makeText(context, "未知错误", Toast.LENGTH_SHORT).show();
									 }else if (information == 5) {
										 Toast.makeText(context, "没有绑定该银行卡", Toast.LENGTH_SHORT).show();
									 }else if (information == 6) {
										 Toast.makeText(context, "银行卡已存在", Toast.LENGTH_SHORT).show();
									 }else {
										 Toast.makeText(context, "其他错误", Toast.LENGTH_SHORT).show();
									 }
								 }
							} catch (Exception e) {
								// A reply that is not valid JSON lands here after the dialog is
								// already dismissed.
								Toast.makeText(context, "碌卡累了，想休息一会儿", Toast.LENGTH_SHORT).show();
							}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						progress.dismiss();
						 if(error instanceof ServerError){ 
							 	Toast.makeText(context, "服务器未知错误", Toast.LENGTH_SHORT).show(); 
						 }else if(error instanceof NoConnectionError){ 
							 	Toast.makeText(context, "当前网络无连接", Toast.LENGTH_SHORT).show(); 
						 }else if(error instanceof TimeoutError){ 
							 	Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT).show(); 
						 }
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("action", "del");
				map.put("uid", uid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret",Http_url_name.Appsecret);
				// The card id is read from list1 when Volley builds the body, using the position
				// passed in from the swipe menu.
				map.put("yh_id", list1.get(position).getId());
				return map;
			}
		};
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}

	// 获得登陆的返回信息
	private void getsharedPreferences() {

		// Each missing key becomes "". The token is kept in its own field because Http_post and
		// Http_post_sellect send it directly, not through info.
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
		token = sharedPreferences.getString("token", "");
		handler.sendEmptyMessage(3);
	}

}
