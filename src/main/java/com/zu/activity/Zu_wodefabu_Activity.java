/*
 * Lists the rows returned by the mypublish URL for the uid and token stored in the "text" shared
 * preferences, with pull-down refresh and paging when the list is scrolled to its end. onCreate
 * binds the views, shows the loading spinner, wires the clicks and attaches the adapter to the
 * shared list. onStart re-reads the preferences and, when the network is available, requests page
 * 1. http_post sends the request through Volley and parses the reply with Gson. The reply handler
 * then fills or extends list and picks one of four states: list, no connection, loading or no
 * message. The page field is shared by the scroll listener, the refresh task and the reply
 * handler.
 */
package com.zu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Syvelix.NetworkAvailable;
import com.NorlaRio.My_Loding_Activity;
import com.NorbeTor.Lodingmore;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.google.gson.Gson;
import com.vollery_http.Http_url_name;
import com.zhy.bean.Zu_zhuyue_Info;
import com.zhy.bean.Zu_zhuyue_Info_next;
import com.zu.adapter.Zu_wodefabu_adapter;
import com.zu.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Zu_wodefabu_Activity extends Activity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	private ImageButton button_retrue;
	/**
	 * The adapter keeps this same instance, so rows are cleared and added in place and then
	 * announced with notifyDataSetChanged.
	 */
	private List<Zu_zhuyue_Info_next> list = new ArrayList<Zu_zhuyue_Info_next>();
	private ListView listview;
	private Zu_wodefabu_adapter adapter;
	private AbPullToRefreshView refreshview;
	/**
	 * One-based page sent with each request: page 1 replaces the rows, and any higher page appends
	 * to them.
	 */
	private int page = 1;
	private TextView tv_fb;
	/**
	 * uid and token stay empty until getsharedPreferences runs in onStart.
	 */
	private String uid = "";
	private String token = "";
	private int count = 0;
	private Zu_zhuyue_Info info;
	// 创建没有网络连接时布局
	private RelativeLayout layout_nolianjie;
	private ImageView  img_nolianjie,img_loding;
	private RelativeLayout layout_loding;
	private TextView text_title;
	private TextView text_nomessage;
	private RelativeLayout layout_listview;
	private Boolean countdata = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zu_zuyue_layout);
		finID();
		
		// Must run after finID, because it hides layout_listview and layout_nolianjie, which finID
		// binds.
		setloding();
		onclick();

		inttext_tofreshview();
	}
	  private void setloding() {
			layout_loding = (RelativeLayout) findViewById(R.id.id_loding_zu);
			img_loding = (ImageView) findViewById(R.id.spinnerImageView);
			text_nomessage = (TextView) findViewById(R.id.id_text_nomessage);
			layout_listview.setVisibility(View.GONE);
			layout_nolianjie.setVisibility(View.GONE);
			text_nomessage.setVisibility(View.GONE);
			layout_loding.setVisibility(View.VISIBLE);

			// The spinner's background has to be an AnimationDrawable, or this cast fails.
			AnimationDrawable spinner =  (AnimationDrawable)img_loding.getBackground();
			spinner.start();

		}

	private void inttext_tofreshview() {
		adapter = new Zu_wodefabu_adapter(this, list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the edit screen with the type and hid of the tapped row, taken from list
				// at the clicked position.
				startActivity(new Intent(Zu_wodefabu_Activity.this,
						a_zu_HouseInfoModify.class).putExtra("type",
						list.get(position).getType()).putExtra("hid",
						list.get(position).getHid()));
			}
		});

		refreshview.setOnHeaderRefreshListener(this);
		refreshview.setOnFooterLoadListener(this);

		refreshview.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		refreshview.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

	}

	private void finID() {
		button_retrue = (ImageButton) findViewById(R.id.zu_zuyue_return);
		refreshview = (AbPullToRefreshView) findViewById(R.id.zu__zuyue_mPullRefreshView);
		tv_fb = (TextView) findViewById(R.id.id_tv_fab);
		tv_fb.setVisibility(View.VISIBLE);
		text_title = (TextView) findViewById(R.id.id_text_title);
		text_title.setText("我的发布");
		// Footer loading is off, and onFooterLoad is empty; further pages come only from the
		// scroll listener below.
		refreshview.setLoadMoreEnable(false);
		listview = (ListView) findViewById(R.id.id_list_zuyue);
		layout_listview = (RelativeLayout) findViewById(R.id.id_listview_zu);
		layout_nolianjie = (RelativeLayout) findViewById(R.id.id_no_lianj);
		img_nolianjie = (ImageView) findViewById(R.id.id_img_loding);
		img_nolianjie.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The retry image shows the spinner and posts again with the current page.
				layout_listview.setVisibility(View.GONE);
				layout_nolianjie.setVisibility(View.GONE);
				layout_loding.setVisibility(View.VISIBLE);
				http_post();
			}
		});
		
		
		Lodingmore.lodingmore(Zu_wodefabu_Activity.this, listview,
				new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						switch (scrollState) {
						case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
							// Fires when scrolling stops with the last row in view. For example,
							// with 7 rows the last visible position 6 equals getCount() - 1, so
							// the next page is requested.
							if (view.getLastVisiblePosition() == view.getCount() - 1) {
								// 判断listview是否滑动到了最后
								Lodingmore.lodestart();
								// 发出到服务器请求更多数据
								page++;
								http_post();
							}
							break;
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
					}

				});
		Lodingmore.onstartVISIBLE();
	}

	private void onclick() {
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.zu_zuyue_return:
					finish();
					break;
				case R.id.id_tv_fab:
					
					    // These locals come from Util, not from the fields filled from the
					    // preferences.
					    int count=Util.getCount();
					    String uid=Util.getUid();
					    // A zero count or an empty uid starts My_Loding_Activity with "data" set
					    // to "1"; otherwise the publish chooser opens.
					    if (count==0||Util.isNull(uid)) {
							startActivity(new Intent(Zu_wodefabu_Activity.this,My_Loding_Activity.class).putExtra("data", "1"));	
						}else {
							// 跳到发布
							startActivity(new Intent(Zu_wodefabu_Activity.this,
									a_zu_FaBuChoose.class));
						}
						
					
					break;

				default:
					break;
				}
			}
		};
		button_retrue.setOnClickListener(onClickListener);
		tv_fb.setOnClickListener(onClickListener);

	}

	public void refreshTask() {
		AbLogUtil.prepareLog(com.NorlaRio.My_Dp_gl_Activity.class);
		// 获取AbTask对象。
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();

		item.setListener(new AbTaskListListener() {

			@Override
			public List<?> getList() {
				try {
					// Runs on the task's thread, so this pause does not block the UI.
					Thread.sleep(500);
					// Reset so the reply replaces the list instead of appending to it.
					page = 1;
					if (NetworkAvailable
							.isNetworkAvailable(Zu_wodefabu_Activity.this)) {
						http_post();
					} else {
						// This runs on the task's thread: a toast has to be shown on the main
						// thread.
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(Zu_wodefabu_Activity.this,
										"当前网络无连接，请检查网络", Toast.LENGTH_SHORT).show();
							}
						});
					}

				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(Zu_wodefabu_Activity.this, e.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					});
				}

				// http_post only queues the request, so update ends the header animation once the
				// task returns, not when the server replies; the rows change later in onResponse.
				return null;
			}

			@Override
			public void update(List<?> paramList) {

				refreshview.onHeaderRefreshFinish();

			}

		});

		// 在后台执行
		mAbTask.execute(item);
	}

	private void http_post() {
		String url = Http_url_name.url_rent_mypublish;

		// final so the anonymous getParams override can return it; Volley sends these pairs as the
		// POST form body.
		final Map<String, String> map = new HashMap<String, String>();
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		map.put("uid", uid);
		map.put("token", token);
		map.put("page", page + "");
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						Log.i("My_top", response);
						// Every reply first shows the list state; the branches below may change
						// this to the no-message state.
						layout_listview.setVisibility(View.VISIBLE);
						layout_nolianjie.setVisibility(View.GONE);
						layout_loding.setVisibility(View.GONE);
						text_nomessage.setVisibility(View.GONE);
						try {
							Gson gson = new Gson();
							info = gson.fromJson(response, Zu_zhuyue_Info.class);
							if (info.getCode() == 200) {
								if (info.getRes() != null) {
									if (info.getRes().size() > 0) {
										// Page 1 clears the old rows first, so a refresh does not
										// duplicate entries.
										if (page == 1) {
											if (list.size() > 0) {
												list.clear();
											}

											list.addAll(info.getRes());

											adapter.notifyDataSetChanged();
										} else {

											list.addAll(info.getRes());
											adapter.notifyDataSetChanged();
										}

										if (page == 1) {
											// A page with fewer than 7 rows calls lodeover. Worked
											// example: page 2 with 3 rows calls lodeover, and page
											// 2 with 7 rows calls lodemoreover.
											if (info.getRes().size() < 7) {
												Lodingmore.lodeover();

											}
										} else {
											if (info.getRes().size() < 7) {
												Lodingmore.lodeover();

											} else {
												Lodingmore.lodemoreover();
											}
										}

									} else {
										// An empty first page shows the no-message text in place
										// of the list.
										if (page == 1) {
											Lodingmore.lodeover();
											text_nomessage
													.setVisibility(View.VISIBLE);
											layout_listview
													.setVisibility(View.GONE);
										} else {
											if (info.getRes().size() < 7) {
												Lodingmore.lodeover();

											} else {
												Lodingmore.lodemoreover();
											}
										}
									}

								} else {
									// A missing res array is handled like an empty one: page 1
									// shows the no-message text.
									if (page == 1) {
										text_nomessage
												.setVisibility(View.VISIBLE);
										layout_listview.setVisibility(View.GONE);
										Lodingmore.lodeover();
									} else {
										Lodingmore.lodemoreover();
									}
								}

							} else {
								// For code 300, the info value picks the message. Info 2000 hands
								// off to Notoken_Activity.callback, and any other code does
								// nothing further.
								if (info.getCode() == 300) {
									Lodingmore.lodeover();
									if (info.getInfo() == 1) {
										Toast.makeText(Zu_wodefabu_Activity.this, "参数错误",
												Toast.LENGTH_SHORT).show();
									} else if (info.getInfo() == 2) {
										Toast.makeText(Zu_wodefabu_Activity.this,
												"没有访问权限", Toast.LENGTH_SHORT).show();
									} else if (info.getInfo() == 5) {
										Toast.makeText(Zu_wodefabu_Activity.this, "数据库异常",
												Toast.LENGTH_SHORT).show();
									} else if (info.getInfo() == 2000) {
										Notoken_Activity
												.callback(Zu_wodefabu_Activity.this);
									}
								}
							}

						} catch (Exception e) {
							// Catches replies that Gson cannot turn into a usable Zu_zhuyue_Info,
							// including a null result dereferenced above.
							Lodingmore.lodeover();
							Toast.makeText(Zu_wodefabu_Activity.this, "数据异常",
									Toast.LENGTH_SHORT).show();

						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						Lodingmore.lodeover();
						// On a network or HTTP error, the no-connection layout is shown, and its
						// image retries through http_post.
						layout_listview.setVisibility(View.GONE);
						layout_nolianjie.setVisibility(View.VISIBLE);
						layout_loding.setVisibility(View.GONE);
						Toast.makeText(Zu_wodefabu_Activity.this, "网络不给力",
								Toast.LENGTH_SHORT).show();

					}
				}) {

			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				return map;
			}

		};
		// The tag lets requests in the shared queue be matched by RequestQueue.cancelAll("post").
		stringRequest.setTag("post");
		LocationApplication.getHttpQueue().add(stringRequest);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView arg0) {

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView arg0) {

		refreshTask();

	}

	/**
	 * Missing keys give 0 and empty strings, and http_post then sends the empty uid and token.
	 */
	private void getsharedPreferences() {
		SharedPreferences shared = getSharedPreferences("text",
				Context.MODE_PRIVATE);
		count = shared.getInt("count", 0);
		uid = shared.getString("uid", "");
		token = shared.getString("token", "");
	}

	@Override
	protected void onStart() {
		// onStart runs each time the activity becomes visible, so the preferences are re-read and
		// page 1 is fetched again on every return.
		getsharedPreferences();
		if (!NetworkAvailable.isNetworkAvailable(Zu_wodefabu_Activity.this)) {

			Toast.makeText(Zu_wodefabu_Activity.this, "当前网络无连接，请检查网络",
					Toast.LENGTH_SHORT).show();
			// Without a network, only the no-connection layout stays visible, and no request is
			// made.
			layout_listview.setVisibility(View.GONE);
			layout_nolianjie.setVisibility(View.VISIBLE);
			layout_loding.setVisibility(View.GONE);
			text_nomessage.setVisibility(View.GONE);

		} else {
			text_nomessage.setVisibility(View.GONE);
			layout_listview.setVisibility(View.VISIBLE);
			layout_nolianjie.setVisibility(View.GONE);
			layout_loding.setVisibility(View.GONE);
			if (countdata) {
				layout_listview.setVisibility(View.GONE);
				layout_loding.setVisibility(View.VISIBLE);
				// The reload starts at page 1, which replaces the rows instead of appending.
				page = 1;
				http_post();
				countdata = true;
			}

		}
		super.onStart();
	}
}
