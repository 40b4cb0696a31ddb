/*
 * Shows a user's cash-reward summary and a paged list of reward records, filtered by week, by a
 * chosen month or by a chosen year. onCreate builds the views, wires the listeners and sends a
 * first week query. Every later query goes through getDataOfXianjin, which posts a JSON body with
 * Volley and fills the header totals, the rules text and the list in the response callback. The
 * radio buttons, popups, scroll listener and pull-to-refresh callbacks share the page and dateType
 * fields, and they read the chosen year and month back from the buttons' labels. Records for each
 * period are kept in their own list, and the single adapter is pointed at whichever list was last
 * filled.
 */
package com.NorlaRio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Always_Was.CustomProgress;
import com.ALVERIA.Info.My_Info;
import com.ALVERIA.model.m_Xianjin;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;
import com.zu.activity.a_zu_BaseActivity;
import com.zu.adapter.Adapter_Xianjin;
import com.zu.util.Util;
import com.zu.widget.ListViewNew;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

/**
 * @ClassName: a_XianJin
 * @功能描述: 现金奖励界面
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class a_XianJin extends a_zu_BaseActivity implements
		OnHeaderRefreshListener, OnFooterLoadListener {

	private View topBack;// 顶部返回控件
	private TextView num_Leiji_Xianjin_top;// 累计现金奖励_顶部
	private TextView num_Xianjin_zuori;// 现金奖励_昨日
	private TextView num_Xianjin_jifen;// 现金奖励_积分
	private TextView num_jiangli_zonge;// 奖励总额
	private RadioGroup radioGroup;// 单选组
	private ListViewNew listview;// 列表
	private TextView noData;// 无数据提示
	private View jifenView;// 积分查看
	private PopupWindow pop;// 弹窗
	private CustomProgress progress;// 进度对话框
	private My_Info info;// 个人信息
	private String uid;// 网络请求时传去的用户id
	private View listLayout;// 列表&下拉刷新布局
	private AbPullToRefreshView mAbPullToRefreshView;// 下拉刷新
	private TextView guiZeTitleTv;// 奖励规则标题
	private TextView guiZeContentTv;// 奖励规则内容
	private ScrollView scrollView;// 滚动布局
	private RadioButton yearRb;// 年
	private RadioButton MonthRb;// 月
	private RadioButton WeekRb;// 周
	private View line;// 预留线
	private Adapter_Xianjin mAdapter;// 适配器,list
	/**
	 * Marks whether the header totals and rules text have been filled; it only moves from 0 to 1,
	 * so only the first successful response sets those parts.
	 */
	private int times = 0;// 公共变量
	/**
	 * Current page for paged loads; button clicks and pull-down refresh reset it to 1, while
	 * scrolling to the end and pull-up loading increment it before each request.
	 */
	private int page = 1;// 页数
	/**
	 * Year and month results build up across pages in their own lists; the adapter shows one of
	 * the three lists at a time.
	 */
	private List<m_Xianjin> list_year = new ArrayList<m_Xianjin>();// 现金列表,年
	private List<m_Xianjin> list_month = new ArrayList<m_Xianjin>(); // 现金列表,月
	private List<m_Xianjin> list_week = new ArrayList<m_Xianjin>(); // 现金列表,周
	/**
	 * Period codes held in dateType; getDataOfXianjin sends the same numbers to the server as par.
	 */
	private final int YEAR = 1;// 按年查看
	private final int MONTH = 2;// 按月查看
	private final int WEEK = 3;// 按周查看
	private final int XIANJIN = 1;// 现金查看类型
	/**
	 * Starts as WEEK to match the first request in init; the refresh and load-more paths use it to
	 * pick which query to repeat.
	 */
	private int dateType = WEEK;// 时间的类型（周，月，年）
	String message = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_shouyi_layout);
		init();
	}

	/**
	 * 设置
	 */
	private void init() {
		// Views must be looked up before setViews and setListener touch them; the first load asks
		// for the week view, matching dateType's start value.
		findViews();
		setViews();
		setListener();
		getDataOfXianjin(WEEK, page, "", "");
	}

	/**
	 * 初始化控件
	 */
	private void findViews() {
		topBack = findViewById(R.id.g_qianbao_top_topback_ll);
		num_Leiji_Xianjin_top = (TextView) findViewById(R.id.a_xianjin_xianjinjiangli_top_num);
		num_Xianjin_zuori = (TextView) findViewById(R.id.a_xianjin_num_zutian);
		num_Xianjin_jifen = (TextView) findViewById(R.id.a_xianjin_num_jianglijifen);
		num_jiangli_zonge = (TextView) findViewById(R.id.a_xianjin_jianglizonge);
		radioGroup = (RadioGroup) findViewById(R.id.a_xianjin_radiogroup);
		listview = (ListViewNew) findViewById(R.id.a_xianjin_listview);
		noData = (TextView) findViewById(R.id.a_xianjin_nodata_tv);
		jifenView = findViewById(R.id.a_xianjin_num_jianglijifen_view_ll);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		listLayout = findViewById(R.id.pager_layout);
		guiZeTitleTv = (TextView) findViewById(R.id.a_xianjin_gunzi1_title);
		guiZeContentTv = (TextView) findViewById(R.id.a_xianjin_gunzi1_content);
		scrollView = (ScrollView) findViewById(R.id.a_xianjin_scrollview);
		yearRb = (RadioButton) findViewById(R.id.a_xianjin_year_radiobutton);
		MonthRb = (RadioButton) findViewById(R.id.a_xianjin_month_radiobutton);
		WeekRb = (RadioButton) findViewById(R.id.a_xianjin_week_radiobutton);
		line = findViewById(R.id.a_xianjin_group_line);
	}

	/**
	 * 设置views
	 */
	private void setViews() {
		// The adapter starts on the week list, since the first query is a week query; later
		// responses hand it another list through refrash.
		mAdapter = new Adapter_Xianjin(context, list_week);
		listview.setAdapter(mAdapter);
		// Registers this activity for the pull-down (onHeaderRefresh) and pull-up (onFooterLoad)
		// gestures.
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(a_XianJin.this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		// Default rules text, shown until the first successful response replaces it with the
		// server's mes field.
		guiZeTitleTv.setText("现金奖励规则");
		guiZeContentTv
				.setText("现金奖励=现金奖励积分x会员等级所对应的奖励比例。\r\n"
						+ "例如：在耐克（高新店）共消费了2000元，这家店铺的奖励积分比为80%。"
						+ "那么我们所获得的现金奖励积分为：2000*80%=1600。\r\n"
						+ "现金奖励=现金奖励积分*我们会员等级所对应的奖励比例=1600*0.05%=0.8元，"
						+ "现金奖励每天都会根据您所拥有的奖励积分进行奖励，"
						+ "累计的奖励积分越多，每天获得的现金奖励就越多。");
	}

	/**
	 * 获取现金奖励信息
	 * 
	 * @param dataType
	 *            查询分类
	 */
	@SuppressLint("SimpleDateFormat")
	private void getDataOfXianjin(final int dataType, final int page,
			String year, String month) {
		// A new progress dialog is shown on each call and kept in the field so that the callbacks
		// below can dismiss it.
		progress = CustomProgress.show(context, "", true, null);
		// Each early exit dismisses the dialog and ends both pull-to-refresh animations, so
		// neither stays on screen when no request is sent.
		if (!Util.isNetworkAvailable()) {
			progress.dismiss();
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			Util.show("请检查网络是否可用", context);
			return;
		}
		// The uid is kept in the field, and the jifen click handler later passes it on.
		uid = Util.getUid();
		if (Util.isNull(uid)) {
			progress.dismiss();
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			Util.show("网络异常");
			return;
		}
		Log.e("year-year--", year);
		Log.e("month==month--", month);
		HashMap<String, String> parames = new HashMap<String, String>();
		Calendar cd = Calendar.getInstance(Locale.getDefault());// 获取日历对象
		int par = 3;// 查询分类
		// Year queries send the year argument and the page; month queries also send the month.
		if (YEAR == dataType) {
			par = 1;
			parames.put("uid", uid);
			parames.put("par", par + "");
			parames.put("year", year);
			parames.put("page", page + "");
		} else if (MONTH == dataType) {
			par = 2;
			parames.put("uid", uid);
			parames.put("page", page + "");
			parames.put("par", par + "");
			// The month query takes its year from the year button's label, not from the year
			// argument, and sends the current year when no year was chosen.
			String years = yearRb.getText().toString().replace("年", "");
			if (Util.isNull(years))
				years = cd.get(Calendar.YEAR) + "";
			Log.e("year---", years);
			parames.put("year", years);
			parames.put("month", month);
		} else if (WEEK == dataType) {
			par = 3;// 按周查询
			parames.put("uid", uid);
			parames.put("par", par + "");
		}
		// Util.setTokenAppkey adds its entries to the same map, so it must run after every put and
		// before the map becomes the JSON body.
		Util.setTokenAppkey(parames);
		JSONObject object = new JSONObject(parames);// jsonobj对象
		StringBuilder sb = new StringBuilder();
		Set<String> tags = parames.keySet();
		// 只记录参数名，不把令牌等参数值写进日志
		for (String key : tags) {
			sb.append("&" + key);
		}
		Log.e("url-----", Http_url_name.url_xianjinjiangli + "?"
				+ sb.toString());
		// 请求json
		JsonObjectRequest myJsonObjectRequest = new JsonObjectRequest(
				Method.POST, Http_url_name.url_xianjinjiangli, object,
				new Response.Listener<JSONObject>() {// 请求成功的监听
					// 请求成功
					@Override
					public void onResponse(JSONObject response) {

						// The dialog and refresh animations are closed before any parsing, so
						// every outcome of the response, including the catch below, leaves the UI
						// idle.
						progress.dismiss();
						mAbPullToRefreshView.onHeaderRefreshFinish();
						mAbPullToRefreshView.onFooterLoadFinish();
						try {
							Log.e("My_top-----", response.toString());
							if (Util.isNull(response)) {
								Util.show("网络异常，请重试！", context);
								return;
							}
							com.alibaba.fastjson.JSONObject json = JSON
									.parseObject(response.toString());
							// Code 200 means success. Code 300 with info 2000 hands off to
							// Notoken_Activity.callback, and any other combination shows a generic
							// network message and stops.
							if (200 != json.getIntValue("code")) {
								if (300 == json.getIntValue("code")) {
									if (2000 == json.getIntValue("info"))
										Notoken_Activity.callback(context);
									else {
										Util.show("网络异常", context);
									}
								} else
									Util.show("网络异常", context);
								return;
							}
							// Header totals and the rules text come only from the first successful
							// response; later page loads and period changes leave them as they
							// are.
							if (times == 0) {
								String sum = json.getString("sum");
								String num2 = json.getString("lastrebate");
								String num3 = json.getString("rebatepoint");
								// Each figure is normalised: an empty value becomes 0.00, and a
								// numeric value that parses to 0.0 is also shown as 0.00, while a
								// value such as "12.5" is shown unchanged.
								if (Util.isNull(sum))
									sum = "0.00";
								else if (Util.isDouble(sum)) {
									double sumDouble = Double
											.parseDouble(sum);
									if (sumDouble == 0.0)
										sum = "0.00";
								}
								num_Leiji_Xianjin_top.setText(sum);

								if (Util.isNull(num2))
									num2 = "0.00";
								else if (Util.isDouble(num2)) {
									double sumDouble = Double
											.parseDouble(num2);
									if (sumDouble == 0.0)
										num2 = "0.00";
								}
								num_Xianjin_zuori.setText(num2);

								if (Util.isNull(num3))
									num3 = "0.00";
								else if (Util.isDouble(num3)) {
									double sumDouble = Double
											.parseDouble(num3);
									if (sumDouble == 0.0)
										num3 = "0.00";
								}
								num_Xianjin_jifen.setText(num3);

								// mes holds the rules as a title and a body separated by a colon;
								// an ASCII colon is tried first, and a full-width one when that
								// split gives fewer than two parts.
								String gunze = json.getString("mes");
								if (!Util.isNull(gunze)) {
									String[] str = gunze.split(":");
									if (Util.isNull(str) || str.length < 2) {
										str = gunze.split("：");
									}
									if (!Util.isNull(str) && str.length > 1) {
										// Example: "规则:第一条\r\n" splits into "规则" and "第一条\r\n", so
										// the title becomes "规则:". The title always ends with an
										// ASCII colon, even when the source used a full-width one.
										guiZeTitleTv.setText(str[0] + ":");
										String s = str[0] + ":";
										String s2 = str[0] + "：";
										String content = "";
										// The title and the colon after it are removed once, which
										// leaves the body text.
										if (gunze.contains(s)) {
											content = gunze.replaceFirst(s, "");
										} else if (gunze.contains(s2)) {
											content = gunze.replaceFirst(s2, "");
										} else {
											content = gunze.replaceFirst(
													str[0], "");
										}
										// A trailing CRLF is cut off: for the body "第一条\r\n" the
										// last two characters are CRLF, so content becomes "第一条".
										// A body shorter than two characters is compared whole.
										String lastrn = content.length() >= 2 ? content.substring(
												content.length() - 2,
												content.length()) : content;
										if ("\r\n".equals(lastrn)) {
											int x = content
													.lastIndexOf("\r\n");
											content = content
													.substring(0, x);
										}
										// After the end is trimmed, the first remaining CRLF, such
										// as one right after the colon, is also dropped.
										guiZeContentTv.setText(content
												.replaceFirst("\r\n", ""));
									}
								}
								times++;
							}
							// The period total is updated on every successful response and shown
							// with a ￥ prefix and a 元 suffix, using the same zero normalisation as
							// the header figures.
							String totle = json.getString("total");
							if (Util.isNull(totle))
								totle = "0.00";
							else if (Util.isDouble(totle)) {
								double sumDouble = Double
										.parseDouble(totle);
								if (sumDouble == 0.0)
									totle = "0.00";
							}
							num_jiangli_zonge.setText("￥"
									+ totle + "元");

							// Only records with a positive amount are kept. An empty amount is
							// skipped, "3.5" is kept, an amount that parses to 0.0 is dropped, and
							// an amount that is neither a double nor an int is skipped.
							List<m_Xianjin> list = JSON.parseArray(
									json.getString("res"), m_Xianjin.class);
							List<m_Xianjin> list2 = new ArrayList<m_Xianjin>();
							// When "res" is missing, no branch runs: the list and the no-data
							// view stay as they were and no message is shown.
							if (list != null) {
								for (int i = 0; i < list.size(); i++) {
									String f = list.get(i).getAmount();
									if (Util.isNull(f))
										continue;
									else if (Util.isDouble(f)) {
										if (Double.parseDouble(f) > 0.0)
											list2.add(list.get(i));
									} else if (Util.isInt(f)) {
										if (Integer.parseInt(f) > 0) {
											list2.add(list.get(i));
										}
									}
								}
								// Page 1 replaces the year or month list and later pages append to
								// it; the week list is replaced on every response.
								if (list2.size() > 0) {
									if (YEAR == dataType) {
										if (page == 1) {
											if (list_year.size() > 0)
												list_year.clear();
											list_year.addAll(list2);
										} else if (page > 1) {
											list_year.addAll(list2);
										}
										mAdapter.refrash(list_year);
									} else if (MONTH == dataType) {
										if (page == 1) {
											if (list_month.size() > 0)
												list_month.clear();
											list_month.addAll(list2);
										} else if (page > 1) {
											list_month.addAll(list2);
										}
										Log.i("My_top",
												list_month.size() + "--------");
										mAdapter.refrash(list_month);
									} else if (WEEK == dataType) {
										if (list_week.size() > 0)
											list_week.clear();
										list_week.addAll(list2);
										mAdapter.refrash(list_week);
									}
									// showData makes the list visible again in case an earlier
									// empty result hid it.
									showData();
									mAdapter.setType(XIANJIN);
									if (page == 1)
										scrollView.smoothScrollBy(0, 0);
									return;
								} else {
									// With no positive records, page 1 switches to the empty view,
									// while a later page keeps the current list and only shows a
									// no-more-data toast.
									if (page == 1)
										showNodata();
									else
										Util.show("暂无更多数据", context);
									return;
								}
							}
						} catch (Exception ex) {
							// Any parse or view error in the block ends here; the dialog and
							// animations were already closed above.
							Util.show("网络异常", context);
						}
					}
				}, new Response.ErrorListener() {// 请求失败的监听
					@Override
					public void onErrorResponse(VolleyError error) {
						// A Volley failure runs the same three UI resets as the success path, then
						// shows a generic message.
						progress.dismiss();
						mAbPullToRefreshView.onHeaderRefreshFinish();
						mAbPullToRefreshView.onFooterLoadFinish();
						Util.show("网络异常", context);
						Log.e("My_top", error.toString());
					}
				});
		// The tag marks this request on the shared queue, so all requests with that tag can be
		// found as a group.
		myJsonObjectRequest.setTag("post");
		// LocationApplication.getHttpQueue supplies the shared Volley queue, which sends the
		// request asynchronously.
		LocationApplication.getHttpQueue().add(myJsonObjectRequest);
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		topBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				a_XianJin.this.finish();
			}
		});

		/** 单选组监听 */
		yearRb.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Choosing year resets paging and opens or closes the year popup; no request is
				// sent until a year is picked in the popup.
				page = 1;
				dateType = YEAR;
				showPop(YEAR);
				// Scrolls the page to the line view that the popup drops down from, so the list of
				// years appears in view.
				scrollView
						.smoothScrollTo((int) line.getX(), (int) line.getY());
			}
		});
		MonthRb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Month works like year, resetting paging and toggling the month popup, but
				// without scrolling.
				dateType = MONTH;
				page = 1;
				showPop(MONTH);
			}
		});
		WeekRb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dateType = WEEK;
				page = 1;
				// Week needs no choice, so its query runs at once.
				getDataOfXianjin(WEEK, page, "", "");
			}
		});
		jifenView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a_JiFen and passes the uid captured by the last getDataOfXianjin call.
				mStartActivity(a_JiFen.class, "uid", uid);
			}
		});
		listview.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 是否加载更多列表
				if (view.getLastVisiblePosition() == view.getCount() - 1
						&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					// Once scrolling stops with the last row visible, the next page of the current
					// period is requested. Year and month come from the button labels with 年 and 月
					// stripped, so "5月" becomes "5".
					page++;
					String year = yearRb.getText().toString().replace("年", "");
					String month = MonthRb.getText().toString().replace("月", "");
					if (dateType == YEAR)
						getDataOfXianjin(YEAR, page, year, "");
					else if (dateType == MONTH)
						getDataOfXianjin(MONTH, page, year, month);
					else if (dateType == WEEK)
						getDataOfXianjin(WEEK, page, "", "");
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * 显示相应的pop
	 * 
	 * @param type
	 *            ：时间类型（年，月）
	 */
	private void showPop(int type) {
		// Works as a toggle: a tap while the popup is showing closes it and drops the reference;
		// otherwise a fresh popup is built for the given type.
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
			pop = null;
		} else {
			initPop(type);
		}
	}

	/**
	 * 初始化弹窗
	 * 
	 * @param type
	 *            ：时间类型（年，月）
	 */
	@SuppressLint({ "SimpleDateFormat", "InflateParams" })
	private void initPop(final int type) {
		// A new PopupWindow is built on each open, and it replaces the field that the item handler
		// below dismisses.
		pop = new PopupWindow();
		View view = getLayoutInflater().inflate(R.layout.pop_xianjin_date,
				null);
		ListView listview = (ListView) view
				.findViewById(R.id.pop_xianjin_date_listview);

		Calendar cd = Calendar.getInstance(Locale.getDefault());// 获取日历对象

		// 获取年月
		int year = cd.get(Calendar.YEAR);
		Log.e("year--current--", year + "");
		// Date.getMonth counts from zero, so 1 is added to get month numbers 1 to 12.
		int month = cd.getTime().getMonth() + 1;// 获取月
		Log.e("month--current--", month + "");

		final List<String> list = new ArrayList<String>();// 时间list
		String array[] = null;
		if (type == YEAR) {
			if (year != 0) {
				list.clear();
				// Year choices are the current year and the nine before it, newest first: for
				// current year Y the list runs Y年, (Y-1)年 … (Y-9)年.
				for (int i = 0; i < 10; i++) {
					list.add(year + "" + "年");
					year--;
				}
				if (list != null && list.size() > 0) {
					array = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {
						array[i] = list.get(i);
						Log.e("year----array--", list.get(i));
					}
				}
			}
		}

		if (type == MONTH) {
			if (month != 0) {
				list.clear();
				// Month choices run from the current month down to 1, so in month 4 the list is
				// 4月, 3月, 2月, 1月; later months of the year are not offered.
				for (int i = month; i > 0; i--) {
					list.add(i + "" + "月");
				}
				if (list != null && list.size() > 0) {
					array = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {
						array[i] = list.get(i);
						Log.e("month----array--", list.get(i));
					}
				}
			}
		}

		// Only YEAR and MONTH fill array; for any other type the popup still opens, but it has no
		// adapter and no item handler.
		if (array != null && array.length > 0) {
			listview.setAdapter(new ArrayAdapter<String>(context,
					R.layout.item_area_choose, R.id.item_area_choose_tv, array));
			listview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (type == YEAR) {
						if (list.size() > position) {
							pop.dismiss();

							// The picked year goes into the button label, which later month,
							// refresh and load-more queries read back; then page 1 of that year is
							// loaded.
							yearRb.setText(list.get(position));
							getDataOfXianjin(YEAR, 1,
									list.get(position).replace("年", ""), "");
						}
					} else if (type == MONTH) {
						if (list.size() > position) {
							pop.dismiss();
							// The month query gets no year here; getDataOfXianjin reads it from
							// the year button's label instead.
							MonthRb.setText(list.get(position));
							getDataOfXianjin(MONTH, 1, "",
									list.get(position).replace("月", ""));
						}
					}
				}
			});
		}

		// The popup is as wide as the screen and as tall as its content. It is focusable and
		// touchable outside, so a tap outside can close it.
		pop.setContentView(view);
		pop.setWidth(getWindowManager().getDefaultDisplay().getWidth());
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		pop.setFocusable(true);
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(0xffffff));
		// The popup hangs just below the line view under the radio group.
		pop.showAsDropDown(line);
	}

	/**
	 * 显示无数据的情况
	 */
	private void showNodata() {
		// Hides the whole list and pull-to-refresh area, not just the rows, so the empty-state
		// text takes its place.
		listLayout.setVisibility(View.GONE);
		noData.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示有数据的情况
	 */
	private void showData() {
		listLayout.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
	}

	// 上拉加载
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Pull-up goes through loadMoreTask, which ends in the same getDataOfXianjin call that
		// end-of-list scrolling makes.
		loadMoreTask();
	}

	// 下拉刷新
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshTask();
	}

	// 下拉刷新
	public void refreshTask() {
		// getList only posts the reload to the UI thread and returns null, so update receives
		// nothing; the list is refreshed later by getDataOfXianjin's response callback.
		AbLogUtil.prepareLog(this);
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {

			@Override
			public List<?> getList() {
				// The loader shows a dialog and reads the buttons, so it runs on the main thread.
				runOnUiThread(new Runnable() {
					public void run() {
						try {
							// Pull-down always restarts at page 1 of the current period and reads
							// the year and month from the button labels.
							page = 1;
							String year = yearRb.getText().toString().replace("年", "");
							String month = MonthRb.getText().toString().replace("月", "");
							if (dateType == YEAR)
								getDataOfXianjin(YEAR, page, year, "");
							else if (dateType == MONTH)
								getDataOfXianjin(MONTH, page, year, month);
							else if (dateType == WEEK)
								getDataOfXianjin(WEEK, page, "", "");
						} catch (Exception ex) {
							// Any exception raised while starting the reload is printed and then
							// dropped.
							System.out.println("" + ex.getMessage());
						}
					}
				});
				return null;
			}

			@Override
			public void update(List<?> paramList) {
			}
		});
		mAbTask.execute(new AbTaskItem[] { item });
	}

	// 上拉加载
	public void loadMoreTask() {
		// Works like refreshTask but advances page instead of resetting it, and drops exceptions
		// without printing them.
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {
			@Override
			public List<?> getList() {
				// As in refreshTask: the loader runs on the main thread.
				runOnUiThread(new Runnable() {
					public void run() {
						try {
							// page is incremented before the call, so the first pull-up after a
							// fresh load asks for page 2.
							page++;
							String year = yearRb.getText().toString().replace("年", "");
							String month = MonthRb.getText().toString().replace("月", "");
							if (dateType == YEAR)
								getDataOfXianjin(YEAR, page, year, "");
							else if (dateType == MONTH)
								getDataOfXianjin(MONTH, page, year, month);
							else if (dateType == WEEK)
								getDataOfXianjin(WEEK, page, "", "");
						} catch (Exception ex) {
						}
					}
				});
				return null;
			}

			@Override
			public void update(List<?> paramList) {
			}
		});
		mAbTask.execute(new AbTaskItem[] { item });
	}
}
