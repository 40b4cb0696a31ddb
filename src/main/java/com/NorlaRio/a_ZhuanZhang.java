/*
 * Transfer hub screen that opens the transfer to a 碌卡 account, to a bank card and to Alipay, and
 * lists past transfers page by page. onCreate runs init, which binds the views, configures the
 * pull-to-refresh container and loads page 1 with getHistory. Scrolling to the bottom increments
 * page before calling getHistory. A header pull resets page to 1 through refreshTask. getHistory
 * clears the accumulated list on page 1 and appends on later pages. It rolls page back when a
 * later page is empty or the request fails, so the same number is requested again next time.
 */
package com.NorlaRio;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ALVERIA.model.m_ZhuanZhangJiLu;
import com.NorbeTor.Lodingmore;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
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
import com.zu.adapter.Adapter_ZhuanZhang_History;
import com.zu.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的钱包-转账页面
 * 包涵三个可点击的view，转账到碌卡账户、转账到银行卡、转账到支付宝
 * 以及线转账历史记录
 */
@SuppressWarnings("unused")
public class a_ZhuanZhang extends a_zu_BaseActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener {

	// 碌卡账户转账
	private View zhuanZhang_Luka;
	// 银行卡转账
	private View zhuangZhang_Bank;
	// 支付宝转账
	private View zhuanZhang_Alipay;
	// 转账记录
	private TextView zhuangZhang_Jilu;
	private View topBack;
	private TextView topTitle;
	// 下拉刷新控件
	private AbPullToRefreshView abPullToRefreshView;
	// 转账记录listview
	private ListView listview_history;
	// 转账记录集合
	private List<m_ZhuanZhangJiLu> list_acconunt;
	// 转账记录适配器
	private Adapter_ZhuanZhang_History adapter;
	// 暂无记录
	private TextView noHistoryTv;
	// 转账记录当前页码
	private int page = 1;
	/**
	 * Cached after the first successful Util.getUid call and reused for every later page request.
	 */
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_zhanhuyue_zhuangzhan);
		list_acconunt = new ArrayList<m_ZhuanZhangJiLu>();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 获取转账记录
	 */
	private void getHistory() {
		if (!Util.isNetworkAvailable()) {
			// Lodingmore.lodeover is called on every exit path to stop the loading indicator that
			// the scroll listener started with lodestart.
			Util.show("请检查网络", context);
			Lodingmore.lodeover();
			return;
		}
		if (Util.isNull(uid)) {
			uid = Util.getUid();
		}
		if (Util.isNull(uid)) {
			Lodingmore.lodeover();
			Util.show("网络异常");
			return;
		}
		
		String url = Http_url_name.url_zhuanzhang_sel;
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("page", page + "");
		Util.setTokenAppkey(map);
		JSONObject obj = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.POST, url, obj,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// The footer and loading indicators are stopped first, so they end
						// whatever the response holds.
						abPullToRefreshView.onFooterLoadFinish();
						Lodingmore.lodeover();
						try {
							Log.e("response---", response.toString()+"");
							if (Util.isNull(response)) {
								Lodingmore.lodeover();
								Util.show("网络异常，请重试！", context);
							}else {
								com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
								int code = json.getIntValue("code");
								if (200 != code) {
									// The token-expired flow runs only when code is 300 and info
									// is 2000; every other non-200 response just shows the retry
									// toast.
									if(300 == json.getIntValue("code") && 2000 == json.getIntValue("info")){
										Notoken_Activity.callback(context);
									}else {
			    						 Lodingmore.lodeover();
										 Util.show("网络异常，请重试！", context);
									}
								}else {
									// "res" holds a JSON array of m_ZhuanZhangJiLu records for the
									// requested page.
									List<m_ZhuanZhangJiLu> list = JSON.parseArray(json.getString("res"), m_ZhuanZhangJiLu.class);
									if (null != list && list.size() > 0) {
										showList();
										// Page 1 replaces the data, so a header refresh clears
										// both the field list and the adapter before appending.
										if (page == 1) {
											list_acconunt.clear();
											if (null != adapter) {
												adapter.clear();
											}
										}
										list_acconunt.addAll(list);
										// The first adapter is built from the current page, which
										// at that moment matches list_acconunt; later pages hand
										// the adapter the whole accumulated list again.
										if (adapter == null) {
											adapter = new Adapter_ZhuanZhang_History(
													context, list);
											listview_history.setAdapter(adapter);
										} else {
											adapter.clear();
											adapter.setList(list_acconunt);
										}
									} else {
										// An empty page 1 switches to the no-data view. An empty
										// later page undoes the increment, e.g. page 3 empty makes
										// page 2, so the next bottom scroll asks for 3 again.
										if (page == 1) {
											showNodata();
										} else {
											page--;
											Util.show("暂无更多数据");
											Lodingmore.lodeover();
										}
									}
								}
							}
							
						} catch (Exception e) {
							Util.show("网络异常，请重试！", context);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed request undoes the increment made by the scroll listener but
						// never lets page drop below 1.
						if (page > 1) {
							page--;
						}
						abPullToRefreshView.onFooterLoadFinish();
						Lodingmore.lodeover();
						Util.show("网络异常");
						Log.e("My_top", error.toString());
					}
				});
		// Tagged with the string "post"; this screen has no onDestroy that cancels it.
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * 初始化控件、监听器、数据
	 */
	private void init() {
		findViews();
		setView();
		setInfo();
		setListener();
		getHistory();
	}

	/**
	 * 控件特殊属性设置
	 */
	private void setView(){
		abPullToRefreshView.setOnHeaderRefreshListener(this);
		abPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		abPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		// The footer pull is disabled, so further pages load only through the scroll listener
		// below.
		abPullToRefreshView.setLoadMoreEnable(false);
		Lodingmore.lodingmore(this, listview_history, new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				// The next page loads only when the last row is visible and scrolling has stopped
				// (state 0). The position must be at least 9, i.e. ten rows. With 8 records, the
				// last position is 7, so no request is made.
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					if (scrollState == 0) {
						if (view.getLastVisiblePosition() >= 9) {
							// 滑到底部时加载下一页
							Lodingmore.lodestart();
							page++;
							getHistory();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}});
	}
	/**
	 * 设置数据
	 */
	private void setInfo() {
		topTitle.setText("转账");
		// The shared header's right-hand text view is reused here as the entry to the account
		// detail screen.
		zhuangZhang_Jilu.setVisibility(View.VISIBLE);
	}

	/**
	 * 监听器方法
	 */
	private void setListener() {
		// 后退
		topBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 转账至碌卡账户
		zhuanZhang_Luka.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mStartActivity(a_ZhuanZhangToLuKa_First.class);
			}
		});
		// 转账至银行卡
		zhuangZhang_Bank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mStartActivity(a_ZhuanZhang_To_BankCard.class);
			}
		});
		// 转账记录
		zhuangZhang_Jilu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mStartActivity(a_AccountDetail.class);
			}
		});
		// 转账至支付宝
		zhuanZhang_Alipay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mStartActivity(a_ZhuanZhang_Alipay.class);
			}
		});
		listview_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	/**
	 * 控件绑定
	 */
	private void findViews() {
		zhuanZhang_Luka = findViewById(R.id.a_zhuanzhang_luka_ll);
		zhuangZhang_Bank = findViewById(R.id.a_zhuanzhang_bankcard_ll);
		zhuanZhang_Alipay = findViewById(R.id.a_zhuanzhang_alipay_ll);
		zhuangZhang_Jilu = (TextView) findViewById(R.id.g_qianbao_top_topright_tv);
		topBack = findViewById(R.id.g_qianbao_top_topback_ll);
		topTitle = (TextView) findViewById(R.id.g_qianbao_top_toptitle);
		listview_history = (ListView) findViewById(R.id.a_zhuanzhang_history_listview);
		noHistoryTv = (TextView) findViewById(R.id.a_zhuanzhang_history_nodata_tv);
		abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.a_zhuanzhang_mPullRefreshView);
	}
	
	/**
	 * 显示暂无数据
	 */
	private void showNodata() {
		// Hiding the pull-to-refresh container hides the list with it, which also removes the
		// header pull until showList runs again.
		abPullToRefreshView.setVisibility(View.GONE);
		noHistoryTv.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示listview
	 */
	private void showList() {
		abPullToRefreshView.setVisibility(View.VISIBLE);
		noHistoryTv.setVisibility(View.GONE);
	}

	// 刷新
	@Override
	public void onHeaderRefresh(AbPullToRefreshView arg0) {
		refreshTask();
	}

	// 刷新方法
	public void refreshTask() {
		AbLogUtil.prepareLog(context);
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {
			@Override
			public List<?> getList() {
				try {
					page = 1;
					Thread.sleep(300);
				} catch (Exception e) {
					System.out.println("" + e.getMessage());
				}
				return null;
			}

			@Override
			public void update(List<?> paramList) {
				abPullToRefreshView.onHeaderRefreshFinish();
				getHistory();
			}
		});
		mAbTask.execute(item);
	}
}
