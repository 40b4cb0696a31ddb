/*
 * Lists the user's shops from Http_url_name.url_shop_myshop and opens a chosen shop's detail
 * screen. onCreate finds views, starts a loading spinner, binds the adapter to list, then reads
 * uid and token from the "text" preferences and either posts the request or, with no network,
 * shows a no-connection view whose tap retries. A successful reply is parsed into list_next and
 * copied into list; tapping a row saves that shop's fields to preferences and starts
 * My_dp_Activity with its astate and sid. The public static flag data makes onStart post again
 * once, and pull-down refresh also posts again.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.AnimationDrawable;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.Http.Http_Decide;
import com.ALVERIA.Info.My_Dp_gl_Info;
import com.LorneRa.My_DP_gl_listadapter;
import com.Json.My_DP_gl_Json;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的店铺管理
 */
public class My_Dp_gl_Activity extends Activity implements
		OnHeaderRefreshListener, OnFooterLoadListener {

	private ImageButton button_return;
	private ListView lsitview;
	private Button button_add;
	/**
	 * Public flag read and cleared by onStart; while true, the next onStart reposts the shop list
	 * once.
	 */
	public static Boolean data = false;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private int Page = 1;
	private CustomProgress progress;
	/**
	 * Static, so every instance and any other class reading it sees the values loaded by the
	 * latest getsharedPreferences call.
	 */
	public static String uid;
	public static String token;
	/**
	 * list is bound to the adapter and only cleared and refilled; list_next is reassigned to each
	 * parsed response and then copied into list.
	 */
	private List<My_Dp_gl_Info> list;
	private List<My_Dp_gl_Info> list_next;
	private My_DP_gl_listadapter adapter;
	private RelativeLayout layout_loding;
	private RelativeLayout layout_l;
	private ImageView img_loding;
	private RelativeLayout layout_nolianj;
	private ImageView img_nolianjie;
	private RelativeLayout gl_listview_layout;
	private Intent intent;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature comes after super.onCreate here but still before setContentView,
		// which is the call it must precede.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_dianpu_gl_layout);
		context = this;
		// findID creates list and list_next and finds lsitview, so it must run before setloding
		// and setadapter, which use them; getsharedPreferences comes after setloding because it
		// toggles layout_loding, which setloding assigns.
		findID();// 匹配控件
		onClick();// 点击事件
		setloding();// 加载图片
		setadapter();// 实例适配器
		getsharedPreferences();
		onitemclick();
		inttext_tofreshview();

	}

	private void setloding() {
		layout_loding = (RelativeLayout) this
				.findViewById(R.id.id_loding_layout);
		img_loding = (ImageView) this.findViewById(R.id.spinnerImageView);
		layout_l = (RelativeLayout) this.findViewById(R.id.id_loding);
		// Starts with the list hidden and the spinner shown; a successful non-empty response
		// reverses this.
		lsitview.setVisibility(View.GONE);
		layout_l.setVisibility(View.VISIBLE);
		// The ImageView's background must be an AnimationDrawable in the layout, otherwise this
		// cast throws.
		AnimationDrawable spinner = (AnimationDrawable) img_loding
				.getBackground();
		spinner.start();

	}

	/**
	 * 实例适配器
	 */
	private void setadapter() {
		adapter = new My_DP_gl_listadapter(this, list);

		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.list_anim_list);
		LayoutAnimationController lac = new LayoutAnimationController(animation);
		// Each row starts its animation 0.2 of the animation duration after the previous one, top
		// to bottom.
		lac.setDelay(0.2f);
		lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
		lsitview.setLayoutAnimation(lac);

		lsitview.setAdapter(adapter);
	}

	private void onitemclick() {
		OnItemClickListener clickListener = new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped shop's fields are saved before the next screen starts; position is
				// used directly as an index into list.
				setsharedPreferences(position);
				intent = new Intent(My_Dp_gl_Activity.this,
						My_dp_Activity.class);
				// The detail screen also receives the shop's astate and sid as extras.
				intent.putExtra("astate", list.get(position).getAstate());
				intent.putExtra("sid", list.get(position).getSid());

				startActivity(intent);

			}

		};
		lsitview.setOnItemClickListener(clickListener);
	}

	/**
	 * 实现下拉刷新
	 */
	private void inttext_tofreshview() {
		// 设置侦听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

	}

	/**
	 * 匹配控件
	 */
	private void findID() {
		button_return = (ImageButton) this.findViewById(R.id.gl_return);
		lsitview = (ListView) this.findViewById(R.id.gl_listview);
		button_add = (Button) this.findViewById(R.id.gl_img_);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		layout_nolianj = (RelativeLayout) this.findViewById(R.id.id_no_lianj);
		img_nolianjie = (ImageView) this.findViewById(R.id.id_img_loding);
		gl_listview_layout = (RelativeLayout) this
				.findViewById(R.id.gl_listview_layout);
		list_next = new ArrayList<My_Dp_gl_Info>();
		list = new ArrayList<My_Dp_gl_Info>();

		// Tapping the no-connection view rereads credentials and, if the network is back, shows
		// the loading view and posts again.
		layout_nolianj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getsharedPreferences();

			}
		});

	}

	/**
	 * 点击事件
	 */
	public void onClick() {
		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.gl_return:
					My_Dp_gl_Activity.this.finish();
					break;
				case R.id.gl_img_:
					intent = new Intent(My_Dp_gl_Activity.this,
							My_Wodedianpu_Activity.class);
					startActivity(intent);
					break;

				default:
					break;
				}

			}
		};
		button_return.setOnClickListener(clickListener);
		button_add.setOnClickListener(clickListener);

	}

	@Override
	protected void onStart() {
		// onStart also runs right after onCreate, so if data is already true and the network is
		// available the list is requested twice, once from getsharedPreferences and once here.
		if (data) {
			post_dp();
			data = false;
		}
		super.onStart();
	}

	/**
	 * 请求网络
	 */
	private void post_dp() {

		// The four values are sent as a JSON body rather than form fields; a uid or token missing
		// from preferences arrives as an empty string.
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("uid", uid);
		map.put("token", token);
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);

		JSONObject object = new JSONObject(map);

		JsonObjectRequest request = new JsonObjectRequest(Method.POST,
				Http_url_name.url_shop_myshop, object,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						// Only the header indicator is closed here; the footer one is closed by
						// loadMoreTask.
						mAbPullToRefreshView.onHeaderRefreshFinish();
						try {
							Log.i("My_top", response.toString());
							// Both code and info must be present as integers; if either is missing
							// getInt throws, the empty catch swallows it and the screen stays as
							// it was, spinner included.
							JSONObject ob = new JSONObject(response.toString());
							int code = ob.getInt("code");
							int info = ob.getInt("info");

							if (code == 200) {
								// Example: a code 200 reply that parses to three shops replaces
								// list with those three and shows the list; a null parse result
								// hides the spinner and says no shop was added; an empty but
								// non-null result changes nothing and leaves the spinner visible.
								list_next = My_DP_gl_Json.ParamJson_1(response
										.toString());
								if (list_next != null) {
									if (list_next.size() > 0) {
										if (list.size() > 0) {
											list.clear();
										}
										list.addAll(list_next);

										lsitview.setVisibility(View.VISIBLE);
										layout_l.setVisibility(View.GONE);
										adapter.notifyDataSetChanged();

									}
								} else {
									layout_l.setVisibility(View.GONE);
									Toast.makeText(My_Dp_gl_Activity.this,
											"你还没有添加店铺", Toast.LENGTH_SHORT)
											.show();
								}
							} else if (code == 300) {
								// For code 300 the spinner is hidden first; info 2000 goes to
								// Notoken_Activity.callback and any other value shows a
								// request-failed message. Other codes leave the views unchanged.
								layout_l.setVisibility(View.GONE);
								if (info == 2000) {
									Notoken_Activity
											.callback(My_Dp_gl_Activity.this);
								} else {
									Toast.makeText(My_Dp_gl_Activity.this,
											"数据请求失败", Toast.LENGTH_SHORT)
											.show();
								}
							}
						} catch (Exception e) {

						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any network error swaps the list area and spinner for the no-connection
						// view, whose tap handler retries; only three error types get a toast.
						gl_listview_layout.setVisibility(View.GONE);
						layout_loding.setVisibility(View.GONE);
						layout_nolianj.setVisibility(View.VISIBLE);
						mAbPullToRefreshView.onHeaderRefreshFinish();
						if (error instanceof ServerError) {
							Toast.makeText(context, "服务器未知错误",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(context, "当前网络无连接",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(context, "网络不给力",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		// onDestroy cancels by this tag on the queue from LocationApplication.getHttpQueue(),
		// which removes every pending request tagged "post", not only this screen's.
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadMoreTask();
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
				// update only closes the footer indicator; this path sends no request.
				mAbPullToRefreshView.onFooterLoadFinish();

			}

			@Override
			public List<?> getList() {
				try {

					Page = Page + 1;

					Thread.sleep(200);

				} catch (Exception e) {

				}
				return null;
			}

		});
		mAbTask.execute(item);

	}

	/**
	 * 取消请求队列与tag
	 */
	@Override
	protected void onDestroy() {
		// Cancelling here stops pending responses from being delivered to views of a destroyed
		// activity.
		LocationApplication.getHttpQueue().cancelAll("post");
		super.onDestroy();
	}

	/**
	 * 刷新
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {

		refreshTask();
	}

	public void refreshTask() {
		AbLogUtil.prepareLog(My_Dp_gl_Activity.class);
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();

		item.setListener(new AbTaskListListener() {

			@Override
			public List<?> getList() {

				// getList just returns list_next; update ignores it and calls post_dp, whose
				// response or error closes the header indicator.
				return list_next;
			}

			@Override
			public void update(List<?> paramList) {
				post_dp();
			}
		});
		mAbTask.execute(item);
	}

	/**
	 * Handles message codes 1 and 2 identically: when list has rows it creates and binds an
	 * adapter if none exists, otherwise refreshes the current one; other codes and an empty list
	 * do nothing.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				if (list != null && list.size() > 0) {
					if (adapter == null) {
						adapter = new My_DP_gl_listadapter(
								My_Dp_gl_Activity.this, list);
						lsitview.setAdapter(adapter);

					} else {
						adapter.notifyDataSetChanged();
					}
				}
				break;

			case 2:// 加载数据
				if (list != null && list.size() > 0) {
					if (adapter == null) {
						adapter = new My_DP_gl_listadapter(
								My_Dp_gl_Activity.this, list);
						lsitview.setAdapter(adapter);

					} else {
						adapter.notifyDataSetChanged();
					}
				}
				break;
			}
		}
	};

	private void getsharedPreferences() {

		// Reads uid and token from the private "text" file, defaulting to empty strings, before
		// choosing which view to show.
		SharedPreferences prefs = this.getSharedPreferences("text", 0);
		uid = prefs.getString("uid", "");
		token = prefs.getString("token", "");

		// Without network the list and spinner are hidden and the retry view is shown; with
		// network the spinner is shown and the request is sent.
		if (!Http_Decide.isNetworkAvailable(My_Dp_gl_Activity.this)) {
			gl_listview_layout.setVisibility(View.GONE);
			layout_loding.setVisibility(View.GONE);
			layout_nolianj.setVisibility(View.VISIBLE);

		} else {
			gl_listview_layout.setVisibility(View.VISIBLE);
			layout_nolianj.setVisibility(View.GONE);
			layout_loding.setVisibility(View.VISIBLE);
			post_dp();

		}

	}

	/**
	 * sharedPreferences存取值
	 * 
	 * @param i
	 */
	private void setsharedPreferences(int i) {

		// Copies 18 fields of the tapped shop into the "text" file under fixed keys, some
		// differing from the getter names (getSttime goes to "starttime", getSlogourl to "dpimg");
		// screens reading these keys depend on the exact spelling, and "sid" is the key
		// My_Dp_dd_Activity reads.
		SharedPreferences prefs = this.getSharedPreferences("text", 0);

		Editor editor = prefs.edit();
		editor.putString("sid", list.get(i).getSid());
		editor.putString("btype", list.get(i).getBtype());
		editor.putString("starttime", list.get(i).getSttime());
		editor.putString("endtime", list.get(i).getCltime());
		editor.putString("sname", list.get(i).getSname());
		editor.putString("saddr", list.get(i).getSaddr());
		editor.putString("stel", list.get(i).getStel());
		editor.putString("sinfo", list.get(i).getSdescrip());
		editor.putString("stype", list.get(i).getStype());
		editor.putString("dwdz", list.get(i).getPosaddr());
		editor.putString("isife", list.get(i).getIswifi());
		editor.putString("week", list.get(i).getWeek());
		editor.putString("lon", list.get(i).getSlon());
		editor.putString("lat", list.get(i).getSlat());
		editor.putString("ratio", list.get(i).getRatio());
		editor.putString("dpimg", list.get(i).getSlogourl());
		editor.putString("szone", list.get(i).getSzone());
		editor.putString("stypeid", list.get(i).getStypeid());
		// commit writes synchronously, so the values are stored before the click handler calls
		// startActivity.
		editor.commit();
	}

}
