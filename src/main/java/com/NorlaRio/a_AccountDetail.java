/*
 * Shows a paged list of the user's transfer records, loaded by POST requests, with pull-to-refresh
 * and loading more at the end of the list. onCreate binds the views and listeners. onResume and
 * header refresh reset page to 1 and call getData. The footer load and the end-of-list scroll
 * listener raise page and call getData. The response callback replaces the list for page 1 and
 * appends for later pages, while a failed request moves page back. The page counter and
 * list_acconunt are shared by every loading path, and the adapter wraps that same list instance.
 */
package com.NorlaRio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ALVERIA.model.m_ZhuanZhangJiLu;
import com.NorbeTor.Lodingmore;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;
import com.zu.activity.a_zu_BaseActivity;
import com.zu.adapter.Adapter_mBase;
import com.zu.util.Util;
import com.zu.widget.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class a_AccountDetail extends a_zu_BaseActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	/**
	 * Taken from the "uid" intent extra when present; otherwise getData fills it from
	 * Util.getUid() on the first request, and it is kept after that.
	 */
	private String uid;
	// 顶部的
	private ImageButton button_return;
	private AbPullToRefreshView mAbPullToRefreshView;
	private ListView listview;
	private TextView noData;
	private View listLayout;
	/**
	 * One-based page number sent to the server; raised before a load-more request and lowered
	 * again on a network error.
	 */
	private int page = 1;
	/**
	 * The adapter keeps this exact list, so a page-1 reload clears and refills it instead of
	 * assigning a new list.
	 */
	private List<m_ZhuanZhangJiLu> list_acconunt = new ArrayList<m_ZhuanZhangJiLu>();
	private Adapter_mBase<m_ZhuanZhangJiLu> adapter;
	private final int LOADMORE = 45;
	/**
	 * Created without a Looper argument, so messages are handled on the thread that built the
	 * activity; a LOADMORE message raises page and then fetches it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == LOADMORE) {
				page++;
				getData();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 钱包-账户余额-账户明细
		setContentView(R.layout.my_zhanghumingxi);
		init();
	}

	@Override
	protected void onResume() {
		// Returning to this screen reloads from page 1, which replaces the list contents.
		page = 1;
		getData();
		super.onResume();
	}

	private void init() {
		// finID must run first because setViews and onclick dereference the views it finds;
		// getInten runs before onResume triggers the first getData.
		finID();// 顶部初始化
		getInten();
		setViews();// 初始化
		onclick();// 顶部监听
	}

	private void setViews() {
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		// Footer pull-loading is switched off, so extra pages come from the scroll listener below.
		mAbPullToRefreshView.setLoadMoreEnable(false);
		Lodingmore.lodingmore(a_AccountDetail.this, listview,
				new AbsListView.OnScrollListener() {
					boolean last = false;

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Loads more only when the last row is visible and scrolling has stopped;
						// with 20 rows, the last visible position must be 19.
						if (view.getLastVisiblePosition() == view.getCount() - 1
								&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							Lodingmore.lodestart();
							page++;
							getData();
						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {

					}
				});

	}

	private void getInten() {
		Intent intent = getIntent();
		if (intent.hasExtra("uid")) {
			uid = intent.getStringExtra("uid");
		}
	}

	private void showNodata() {
		listLayout.setVisibility(View.GONE);
		noData.setVisibility(View.VISIBLE);
	}

	private void showList() {
		listLayout.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
	}

	// 得到提现申请的网络请求记录
	private void getData() {
		// Each early return calls Lodingmore.lodeover() so the load-more indicator stops.
		if (!Util.isNetworkAvailable()) {
			Lodingmore.lodeover();
			Util.show("请检查网络", context);
			return;
		}
		if (Util.isNull(uid)) {
			uid = Util.getUid();
			if (Util.isNull(uid)) {
				Lodingmore.lodeover();
				Util.show("网络异常");
				return;
			}
		}
		String url = Http_url_name.url_zhuanzhang_sel;
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("page", page + "");
		// Token and app key are added to the map before it becomes the JSON body, so they travel
		// with uid and page.
		Util.setTokenAppkey(map);
		JSONObject json = new JSONObject(map);
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url,
				json, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Both refresh indicators are finished whichever gesture started the
						// request.
						mAbPullToRefreshView.onHeaderRefreshFinish();
						mAbPullToRefreshView.onFooterLoadFinish();
						Log.e("response---", response.toString() + "");
						if (Util.isNull(response)) {
							Lodingmore.lodeover();
							Util.show("网络异常，请重试！", context);
							return;
						}
						com.alibaba.fastjson.JSONObject jsonAll = JSON
								.parseObject(response.toString());
						// A non-200 code ends handling; code 300 with info 2000 goes to
						// Notoken_Activity.callback, and any other code shows a retry message.
						if (200 != jsonAll.getIntValue("code")) {
							if (300 == jsonAll.getIntValue("code")
									&& 2000 == jsonAll.getIntValue("info")) {
								Notoken_Activity.callback(context);
							} else {
								Lodingmore.lodeover();
								Util.show("网络异常，请重试！", context);
							}
							return;
						}

						// The "res" field holds the JSON array of records for the requested page.
						List<m_ZhuanZhangJiLu> beans = JSON.parseArray(
								jsonAll.getString("res"),
								m_ZhuanZhangJiLu.class);

						// Page 1 replaces the list contents, and an empty or missing array
						// switches to the no-data view.
						if (page == 1) {
							if (beans != null && beans.size() > 0) {
								showList();
								list_acconunt.clear();
								list_acconunt.addAll(beans);
								// The adapter is created on the first non-empty page 1 and reused
								// afterwards, with updateUI called on later reloads.
								if (adapter == null) {
									adapter = new Adapter_mBase<m_ZhuanZhangJiLu>(
											R.layout.item_zhunghumingxi,
											context, list_acconunt) {

										@Override
										public View getView(int position,
												View view, ViewGroup parent,
												m_ZhuanZhangJiLu t) {
											// The time is split on an ASCII space, then on an
											// ideographic space (U+3000) if that gave fewer than
											// two parts; date and time are set only when exactly
											// two parts result, so "A B" gives date A and time B.
											String[] split = t.getTime().split(
													" ");
											if (split == null
													|| split.length < 2) {
												split = t.getTime()
														.split("\u3000");
											}
											if (split.length == 2) {
												setText(
														R.id.item_zhanghumingxi_date,
														split[0]);
												setText(
														R.id.item_zhanghumingxi_time,
														split[1]);
											}

											setText(
													R.id.item_zhanghumingxi_money,
													t.getMny());

											// The description is set only when both type and
											// account are non-empty; it shows the account's last
											// four characters, so an account ending in 1234 reads
											// 尾号为1234.
											String type = t.getType();
											String acconut = t.getAccount();
											String state = t.getState();
											if (!Util.isNull(type)
													&& !Util.isNull(acconut)) {
												if ("99".equals(type)) {
													// 银行卡
													setText(
															R.id.item_zhanghumingxi_shuoming,
															"向尾号为"
																	+ acconut
																			.substring(
																					acconut.length() - 4,
																					acconut.length())
																	+ "的碌卡账户转账");
												} else if ("1".equals(type)) {
													// 支付宝
													setText(
															R.id.item_zhanghumingxi_shuoming,
															"向尾号为"
																	+ acconut
																			.substring(
																					acconut.length() - 4,
																					acconut.length())
																	+ "的支付宝账户转账");
												}

											}

											// State "2" is done, "1" is processing and "3" is
											// returned; any other value leaves the text view as it
											// was.
											if (!Util.isNull(state)) {
												if ("2".equals(state)) {
													setText(
															R.id.item_zhanghumingxi_state_tv,
															"转账已完成");
												} else if ("1".equals(state)) {
													setText(
															R.id.item_zhanghumingxi_state_tv,
															"转账处理中");
												} else if ("3".equals(state)) {
													setText(
															R.id.item_zhanghumingxi_state_tv,
															"申请被退回");
												}
											}

											return view;
										}
									};
									listview.setAdapter(adapter);
								} else {
									adapter.updateUI();
								}

							} else {
								showNodata();
								Util.show("没有明细信息", context);
							}
						} else {
							// Later pages are appended to the shared list; an empty page ends
							// loading and shows no-more-data.
							if (beans != null && beans.size() > 0) {
								adapter.add(beans);
								adapter.updateUI();
							} else {
								Util.show("暂无更多数据");
								Lodingmore.lodeover();

							}

						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mAbPullToRefreshView.onHeaderRefreshFinish();
						mAbPullToRefreshView.onFooterLoadFinish();
						// A failed later page is given back, so page 3 failing returns to 2 and
						// the next scroll asks for 3 again; page 1 stays at 1.
						if (page > 1) {
							page--;
						}
						Util.show("网络请求失败", context);
						Log.e("My_top", error.toString());
						Lodingmore.lodeover();
					}
				});
		// Requests carry the tag "post" in the shared application queue, so they can be looked up
		// by that tag.
		jsonRequest.setTag("post");
		LocationApplication.getHttpQueue().add(jsonRequest);

	}

	// ==========顶部监听===========
	private void onclick() {
		// 返回
		button_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 账户明细
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case 1:
					finish();
					break;
				default:
					break;
				}
			}
		};
	}

	// ============顶部初始化=================
	private void finID() {
		// Every view the rest of the class uses is looked up here, once, after setContentView.
		button_return = (ImageButton) findViewById(R.id.zhanghuyue_return);
		listview = (ListView) findViewById(R.id.text_mingxilist);
		noData = (TextView) findViewById(R.id.my_zhanghumingxi_nodata);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		listLayout = findViewById(R.id.pager_layout);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadMoreTask();

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {

		refreshTask();

	}

	/**
	 * 模拟一个更新的任务
	 *
	 */
	public void refreshTask() {
		// The task's getList resets page to 1 and issues the request, returning null; update does
		// nothing, so the list refresh comes from the Volley callback.
		AbLogUtil.prepareLog(context);
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {

			@Override
			public List<?> getList() {
				try {
					page = 1;
					getData();
				} catch (Exception e) {
					System.out.println("" + e.getMessage());
				}

				return null;
			}

			@Override
			public void update(List<?> arg0) {

			}
		});
		mAbTask.execute(item);

	}

	/**
	 * 加载更多任务
	 *
	 */
	public void loadMoreTask() {
		// Rather than calling getData itself, the task posts LOADMORE, and the handler raises page
		// and fetches.
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {

			@Override
			public List<?> getList() {

				try {
					handler.obtainMessage(LOADMORE).sendToTarget();
				} catch (Exception e) {
					Log.e("error----", e.toString());
				}

				return null;
			}

			@Override
			public void update(List<?> arg0) {

			}
		});
		mAbTask.execute(item);

	}
}
