/*
 * Shows a paged list of orders fetched by POST from Http_url_name.url_food_shoporder, using the
 * sid and token stored in the "text" preferences. onCreate reads preferences, finds views, shows a
 * progress dialog, sends page 1, wires the pull-to-refresh view and then binds the adapter to the
 * shared list res. A pull-down resets the page to 1 and posts again; a pull-up raises the page by
 * one and posts. Each successful reply either replaces res (page 1) or appends to it, and then
 * notifies the adapter.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.ALVERIA.Info.My_dingdan_Info;
import com.ALVERIA.Info.My_dingdan_Info_two;
import com.LorneRa.My_DP_dingdan_listview_adapter;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.alipay.sdk.pay.demo.Notoken_Activity;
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
import com.google.gson.Gson;
import com.vollery_http.Http_url_name;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*******
 * 我的订单
 * 
 */
public class My_Dp_dd_Activity extends Activity implements
		OnHeaderRefreshListener, OnFooterLoadListener {
	private ListView listview;
	private AbPullToRefreshView refreshview;
	/**
	 * Page number of the last request sent; starts at 1, is reset to 1 by refreshTask and is
	 * raised by one by loadMoreTask.
	 */
	private int page = 1;
	/**
	 * Backing list shared with the adapter; it is only cleared and refilled in place, never
	 * reassigned, so the adapter keeps seeing the same object.
	 */
	private List<My_dingdan_Info> res = new ArrayList<My_dingdan_Info>();
	private My_DP_dingdan_listview_adapter adapter;
	/**
	 * Filled once in onCreate from the "text" preferences; sid and token go into every request
	 * body and are an empty string when the key is absent.
	 */
	private String uid;
	private String sid;
	private String token;
	private CustomProgress progress;
	private ImageButton img_button;
	private My_dingdan_Info_two info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, otherwise the window
		// throws because content was already added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_dingd_layout);

		getsharedPreferences();// 获取数据
		finID();// 匹配控件

		// Shown before the first request; both the success and the error listener dismiss it.
		progress = CustomProgress.show(this, "", false, null);

		onclick();// 点击事件
		// The request is queued before setadapter runs, but Volley delivers responses on the main
		// thread, which cannot happen until onCreate returns, so adapter is set by the time
		// onResponse calls notifyDataSetChanged.
		http_post(page);// 请求网络
		inttext_tofreshview();// 实现下拉刷新

		setadapter();// 实例适配器

	}

	/**
	 * 实例适配器和listview数据绑定
	 */
	private void setadapter() {

		// The adapter holds res itself, so later clear and addAll calls on res appear after
		// notifyDataSetChanged.
		adapter = new My_DP_dingdan_listview_adapter(My_Dp_dd_Activity.this,
				res);

		listview.setAdapter(adapter);
	}

	/**
	 * 匹配控件
	 */
	private void finID() {
		listview = (ListView) findViewById(R.id.id_list_dingd);
		refreshview = (AbPullToRefreshView) findViewById(R.id.dingdan__layout_mPullRefreshView);
		img_button = (ImageButton) findViewById(R.id.dingdan_xf_return);

	}

	/**
	 * 点击事件
	 */
	private void onclick() {
		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the back button has this listener, so the default branch never does
				// anything.
				switch (v.getId()) {
				case R.id.dingdan_xf_return:
					My_Dp_dd_Activity.this.finish();
					break;

				default:
					break;
				}

			}
		};
		img_button.setOnClickListener(clickListener);
	}

	/**
	 * 实现下拉刷新
	 */
	private void inttext_tofreshview() {
		// 设置侦听器
		refreshview.setOnHeaderRefreshListener(this);
		// Both pull-down and pull-up gestures are routed to this activity's onHeaderRefresh and
		// onFooterLoad.
		refreshview.setOnFooterLoadListener(this);
		// 设置进度条的样式
		refreshview.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		refreshview.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

	}

	/**
	 * 加载更多
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadMoreTask();
	}

	/**
	 * 刷新事件
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {

		refreshTask();
	}

	/**
	 * 加载更多具体事件
	 */
	public void loadMoreTask() {
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();

		item.setListener(new AbTaskListListener() {

			@Override
			public void update(List<?> paramList) {

			}

			@Override
			public List<?> getList() {
				try {

					// Waits 200 ms and then advances page before posting, so the first load-more
					// asks for page 2 and its rows are appended rather than replacing the list.
					Thread.sleep(200);
					page = page + 1;
					http_post(page);

				} catch (Exception e) {
					Toast.makeText(My_Dp_dd_Activity.this, e.getMessage(),
							Toast.LENGTH_SHORT).show();

				}
				return null;
			}

		});
		mAbTask.execute(item);

	}

	/**
	 * 刷新具体事件
	 */
	public void refreshTask() {
		AbLogUtil.prepareLog(My_Dp_gl_Activity.class);
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();

		item.setListener(new AbTaskListListener() {

			@Override
			public List<?> getList() {

				try {
					// Page 1 makes the response handler clear res and replace its contents; here
					// the 200 ms sleep comes after the request is queued.
					page = 1;
					http_post(page);
					Thread.sleep(200);

				} catch (Exception e) {
					Toast.makeText(My_Dp_dd_Activity.this, e.getMessage(),
							Toast.LENGTH_SHORT).show();
				}

				return null;
			}

			@Override
			public void update(List<?> paramList) {

			}
		});
		mAbTask.execute(item);
	}

	/**
	 * 请求网络
	 * 
	 * @param page
	 */
	private void http_post(final int page) {
		// Builds one form POST for the given page and queues it; the reply is handled on the main
		// thread by the anonymous listeners below.
		String url = Http_url_name.url_food_shoporder;

		StringRequest request = new StringRequest(Method.POST, url,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("My_tp", response);
						progress.dismiss();

						Gson gson = new Gson();

						// Both pull indicators are closed whichever gesture started this request,
						// since the handler cannot tell them apart.
						refreshview.onHeaderRefreshFinish();
						refreshview.onFooterLoadFinish();
						try {
							info = gson.fromJson(response,
									My_dingdan_Info_two.class);

							// Example: a code 200 reply for page 1 empties res and fills it with
							// the new rows; for page 3 the rows are added after those already
							// shown. The page tested is the parameter this request was built with,
							// not the field, which may have changed meanwhile.
							if (info.getCode() == 200) {
								if (page == 1) {
									if (res.size() > 0) {
										res.clear();
									}
									res.addAll(info.getRes());
									adapter.notifyDataSetChanged();

								} else {
									res.addAll(info.getRes());
									adapter.notifyDataSetChanged();
								}
							} else if (info.getCode() == 300) {
								// Code 300 carries a sub-code in info: 2 and 3 show a message,
								// 2000 hands off to Notoken_Activity.callback, any other value
								// shows a generic retry message; codes other than 200 and 300
								// change nothing.
								if (info.getInfo() == 2) {
									Toast.makeText(My_Dp_dd_Activity.this,
											"没有访问权限", Toast.LENGTH_SHORT)
											.show();

								} else if (info.getInfo() == 3) {
									Toast.makeText(My_Dp_dd_Activity.this,
											"没有找到数据", Toast.LENGTH_SHORT)
											.show();

								} else if (info.getInfo() == 2000) {
									Notoken_Activity
											.callback(My_Dp_dd_Activity.this);
								} else {
									Toast.makeText(My_Dp_dd_Activity.this,
											"碌卡累了，想休息一会儿，请稍后再试",
											Toast.LENGTH_SHORT).show();
								}
							}
						} catch (Exception e) {
							// Parse failures, and a null parse result reaching getCode, land here
							// and are shown as the exception message.
							Toast.makeText(My_Dp_dd_Activity.this,
									e.getMessage(), Toast.LENGTH_SHORT).show();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						progress.dismiss();
						refreshview.onHeaderRefreshFinish();
						refreshview.onFooterLoadFinish();
						// Only server, no-connection and timeout errors get a message; other
						// Volley errors, such as an auth failure, only close the indicators.
						if (error instanceof ServerError) {
							Toast.makeText(My_Dp_dd_Activity.this, "服务器未知错误",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(My_Dp_dd_Activity.this, "当前网络无连接",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(My_Dp_dd_Activity.this, "网络不给力",
									Toast.LENGTH_SHORT).show();
						}
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Form fields of the POST; page goes as its decimal string, so page 2 is sent as
				// "2".
				Map<String, String> map = new HashMap<String, String>();

				map.put("par", "1");
				map.put("page", page + "");
				map.put("sid", sid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				return map;
			}

		};

		// The tag lets a cancelAll("post") on the queue from LocationApplication.getHttpQueue()
		// drop this request together with every other request carrying the same tag.
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);

	}

	/**
	 * 获取sharedPreferences值
	 */
	private void getsharedPreferences() {
		// Mode 0 is private; this is the same "text" file that My_Dp_gl_Activity writes when a
		// shop is tapped, so sid here is the last shop chosen there.
		SharedPreferences prefs = this.getSharedPreferences("text", 0);
		uid = prefs.getString("uid", "");
		sid = prefs.getString("sid", "");
		token = prefs.getString("token", "");
		Log.i("My_hp", uid);
	}

}
