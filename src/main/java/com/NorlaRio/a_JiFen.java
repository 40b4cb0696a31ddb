/*
 * Shows the signed-in user's cash-reward points for a year, month or week, with three totals, a
 * rule text and a list of per-store rows. onCreate binds the views, sets up the adapter and
 * pull-to-refresh, opens a progress dialog and requests the week data. The radio group, the header
 * pull and the footer pull all end in getDataOfJifen, which POSTs a JSON body and updates the
 * screen from the Volley response callback. The fields dateType and page hold the current period
 * and page and are shared by these entry points, so each path sets them before it asks for data.
 */
package com.NorlaRio;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Always_Was.CustomProgress;
import com.ALVERIA.model.m_Xianjin;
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
import com.zu.adapter.Adapter_Xianjin;
import com.zu.util.Util;
import com.zu.widget.ListViewNew;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的>>我的钱包>>现金奖励积分页面
 * 
 */
public class a_JiFen extends a_zu_BaseActivity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

	private View topBack;
	private AbPullToRefreshView mAbPullToRefreshView;
	private ListViewNew listview;
	private TextView noData;

	private TextView num_jinfen_top, num_jifen_zuori;
	private TextView jifen_gunzi_title, jifen_gunzi_content;
	private TextView num_jiangli_zonge;
	private RadioButton week_Radio;

	private RadioGroup radioGroup;
	private View listLayout;
	private Adapter_Xianjin mAdapter;

	private ScrollView scrollView;

	/** 用于保存数据 */
	private List<m_Xianjin> list_year = new ArrayList<m_Xianjin>();
	private List<m_Xianjin> list_month = new ArrayList<m_Xianjin>();
	private List<m_Xianjin> list_week = new ArrayList<m_Xianjin>();

	/**
	 * These codes are both the values of dateType and the par values 1, 2 and 3 sent to the
	 * server.
	 */
	private final int YEAR = 1;
	private final int MONTH = 2;
	private final int WEEK = 3;
	private int times = 0;

	/** 用于界面的标题区分 */
	private int JIFEN = 2;

	/** 时间类型 1 年 2 月3 周 */
	private int dateType = 3;
	/** 页数 */
	private int page = 1;

	/**
	 * Replaced by a new dialog on each radio switch; refresh and load-more reuse the current one,
	 * and every way a request can end dismisses it.
	 */
	private CustomProgress progress;
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_jifen);
		init();
	}

	private void init() {
		findViews();
		setViews();
		setListener();
		getDataOfJifen(dateType, page);
	}

	/**
	 * 获取数据 1 年 2 月3 周
	 */
	@SuppressLint("SimpleDateFormat")
	private void getDataOfJifen(int dateType, final int page) {

		// The caller must already show a progress dialog, because every way this request can end
		// dismisses it and finishes both the header and footer pull states, including the early
		// exits here.
		if (Util.isNetworkAvailable()) {

			// uid is cached in the field after the first successful Util.getUid, so later calls
			// skip the lookup; without a uid no request is sent.
			if (Util.isNull(uid)) {
				uid = Util.getUid();
				if (Util.isNull(uid)) {
					Util.show("网络异常");
					progress.dismiss();
					mAbPullToRefreshView.onHeaderRefreshFinish();
					mAbPullToRefreshView.onFooterLoadFinish();
					return;
				}
			}

			String year = "";
			String month = "";
			// Year and month come from formatting the current date as yyyy-MM and splitting at the
			// dash, so month keeps its leading zero, e.g. "03".
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
			String date = format.format(new Date());
			if (!Util.isNull(date)) {
				String[] dates = date.split("-");
				if (dates.length == 2) {
					month = dates[1];
					year = dates[0];
				} else {
					Calendar c = Calendar.getInstance();
					year = c.get(Calendar.YEAR) + "";
					month = c.get(Calendar.WEEK_OF_YEAR) + "";
				}
			}

			
			// Year sends uid, par=1, year and page; month sends the same plus month with par=2;
			// week sends only uid and par=3, with no page; any other dateType leaves the map
			// without uid or par.
			HashMap<String, String> parames = new HashMap<String, String>();
			int par;
			if (YEAR == dateType) {
				par = 1;
				parames.put("uid", uid);
				parames.put("par", new StringBuilder(String.valueOf(par))
						.toString());
				parames.put("year", new StringBuilder(String.valueOf(year))
						.toString());
				parames.put("page", new StringBuilder(String.valueOf(page))
						.toString());
			} else if (MONTH == dateType) {
				par = 2;
				parames.put("uid", uid);
				parames.put("par", new StringBuilder(String.valueOf(par))
						.toString());
				parames.put("year", year);
				parames.put("month", month);
				parames.put("page", new StringBuilder(String.valueOf(page))
						.toString());
			} else if (WEEK == dateType) {
				par = 3;
				parames.put("uid", uid);
				parames.put("par", new StringBuilder(String.valueOf(par))
						.toString());
			}

			// Util.setTokenAppkey adds to this same map before it becomes the JSON body, so
			// whatever it puts in is sent as well.
			Util.setTokenAppkey(parames);
			JSONObject object = new JSONObject(parames);
			// This query string only feeds the log line below; the request body is the JSON
			// object.
			StringBuilder sb = new StringBuilder();
			for (String s : parames.keySet()) {
				sb.append("&" + s + "=" + parames.get(s));
			}

			Log.e("url-----", Http_url_name.url_xianjinjiangli_jifen + "?"
					+ sb.toString());

			// The period is copied into a final local so the listener can read it; page is already
			// final, so a reply is filed under the page that was requested even if the field has
			// moved on since.
			final int dateType2 = dateType;
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					Request.Method.POST,
					Http_url_name.url_xianjinjiangli_jifen,
					object,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {

							// These calls come before any check, so the dialog and pull animations
							// stop on every reply, error codes included.
							progress.dismiss();
							mAbPullToRefreshView.onHeaderRefreshFinish();
							mAbPullToRefreshView.onFooterLoadFinish();

							Log.e("My_top", response.toString());
							if (Util.isNull(response)) {
								Util.show("网络异常");
								return;
							}

							com.alibaba.fastjson.JSONObject jb = JSON.parseObject(response
									.toString());
							// 2)成功获取数据
							if (200 == jb.getIntValue("code")) {

								// 总积分
								String sum = jb.getString("pointsum");
								// 昨日积分
								String lastRebate = jb.getString("lastrebate");
								// 奖励总额
								String totle = jb.getString("total");

								// Each of the three figures is normalized the same way: a value
								// Util.isNull rejects, or a numeric string equal to zero such as
								// "0" or "0.0", becomes "0.00"; anything else is shown as sent,
								// e.g. "12.5" stays "12.5".
								if (Util.isNull(sum)) {
									sum = "0.00";
								} else {
									if (Util.isDouble(sum)) {
										double s = Double.parseDouble(sum);
										if (s == 0) {
											sum = "0.00";
										}
									}
								}
								num_jinfen_top.setText(sum);

								if (Util.isNull(lastRebate)) {
									lastRebate = "0.00";
								} else {
									if (Util.isDouble(lastRebate)) {
										double l = Double
												.parseDouble(lastRebate);
										if (l == 0) {
											lastRebate = "0.00";
										}
									}
								}
								num_jifen_zuori.setText("昨日获得现金奖励积分："
										+ lastRebate);

								if (Util.isNull(totle)) {
									totle = "0.00";
								} else {
									if (Util.isDouble(totle)) {
										double t = Double.parseDouble(totle);
										if (t == 0) {
											totle = "0.00";
										}
									}
								}
								num_jiangli_zonge.setText(totle + "分");

								// 规则
								String gunze = jb.getString("mes");
								// The rule is split into title and body at a colon, first the
								// ASCII ":" and then the full-width "：" when that gives fewer than
								// two parts; the title is always shown with an ASCII colon.
								if (!Util.isNull(gunze)) {
									String[] gunzeTitle = gunze.split(":");

									if (Util.isNull(gunzeTitle)
											|| gunzeTitle.length < 2) {
										gunzeTitle = gunze.split("：");
									}

									// When neither split gives two parts, both rule views keep
									// their previous text.
									if (!Util.isNull(gunzeTitle)
											&& gunzeTitle.length > 1) {
										jifen_gunzi_title
												.setText(gunzeTitle[0] + ":");
										String tem = gunzeTitle[0] + ":";
										String tem2 = gunzeTitle[0] + "：";

										String content;

										// The body is the whole rule with its first "title:" or
										// "title：" removed; the last branch strips only the title
										// when neither form is found.
										if (gunze.contains(tem)) {
											content = gunze.replaceFirst(tem,
													"");
										} else if (gunze.contains(tem2)) {
											content = gunze.replaceFirst(tem2,
													"");
										} else {
											content = gunze.replaceFirst(
													gunzeTitle[0], "");
										}

										// 用String的replaceFirst()方法，把要替换的字符串替换成空串，即为去掉指定字符串。
										String lastrn = content.length() >= 2 ? content
												.substring(
														content.length() - 2,
														content.length()) : content;

										// 判断是不是以\r\n号结尾
										if ("\r\n".equals(lastrn)) {
											int x = content
													.lastIndexOf("\r\n");
											content = content.substring(0, x);
										}

										// Example: "Rules:line one\r\nline two\r\n" gives the body
										// "line one\r\nline two\r\n", the trailing \r\n is cut to
										// "line one\r\nline two", and removing the first remaining
										// \r\n shows "line oneline two".
										jifen_gunzi_content
												.setText(content
														.replaceFirst("\r\n",
																""));
									}
								}

								List<m_Xianjin> list = JSON.parseArray(
										jb.getString("res"), m_Xianjin.class);

								// 过滤掉 sname 为空、sum 为空、不是数字或为0的数据
								List<m_Xianjin> list2 = new ArrayList<m_Xianjin>();
								if (list != null) {
									// A row is kept only if its sname is non-empty and its sum is
									// accepted by Util.isDouble or Util.isInt and parses to a
									// non-zero number; so sums "0.00", "abc" or a missing sum drop
									// the row, while "15" or "2.5" keep it when those checks
									// accept them.
									for (int i = 0; i < list.size(); i++) {
										String sname = list.get(i).getSname();
										if (Util.isNull(sname)) {
											continue;
										}
										String sumValue = list.get(i).getSum();
										if (Util.isNull(sumValue)) {
											continue;
										}

										if (Util.isDouble(sumValue)) {
											double d = Double
													.parseDouble(sumValue);
											if (d == 0)
												continue;
										} else {
											if (Util.isInt(sumValue)) {
												int d = Integer
														.parseInt(sumValue);
												if (d == 0)
													continue;
											} else {
												continue;
											}
										}

										list2.add(list.get(i));
									}

								} else {
									// A missing res array leaves the list and the no-data view
									// exactly as they were; an empty one is handled as no rows.
									return;
								}

								// For year and month, page 1 replaces that period's list and later
								// pages append to it; week rows replace the list on every page.
								// The adapter is then pointed at the list of the period that was
								// requested.
								if (list2.size() > 0) {

									if (YEAR == dateType2) {
										if (page == 1) {
											if (list_year.size() > 0) {
												list_year.clear();
											}
											list_year.addAll(list2);
										} else if (page > 1) {
											list_year.addAll(list2);
										}
										mAdapter.refrash(list_year);
									} else if (MONTH == dateType2) {
										if (page == 1) {
											if (list_month.size() > 0) {
												list_month.clear();
											}
											list_month.addAll(list2);
										} else if (page > 1) {
											list_month.addAll(list2);
										}
										mAdapter.refrash(list_month);
									} else if (WEEK == dateType2) {
										if (list_week.size() > 0) {
											list_week.clear();
										}
										list_week.addAll(list2);
										mAdapter.refrash(list_week);
									}

									// The list is scrolled to the top only for page 1, so rows
									// appended by a later page don't move the view.
									showData();
									mAdapter.setType(JIFEN);
									if (page == 1) {
										scrollView.smoothScrollTo(0, 0);
									}
								} else {
									// An empty filtered result on page 1 hides the list and shows
									// the no-data view; on a later page the rows already shown
									// stay and a toast reports there is no more data.
									if (page == 1) {
										showNodata();
									} else {
										Util.show("暂无更多数据",context);
									}
								}
							} else if (300 == jb.getIntValue("code")
									&& 2000 == jb.getIntValue("info")) {
								// token过期
								Notoken_Activity
										.callback(a_JiFen.this.context);
							} else {
								// 其他错误提示
								Util.show("网络异常");
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// A failed request ends the dialog and pull states just as a reply
							// does, and leaves the lists and totals unchanged.
							progress.dismiss();
							mAbPullToRefreshView.onHeaderRefreshFinish();
							mAbPullToRefreshView.onFooterLoadFinish();
							Util.show("网络异常");
							Log.e("My_top", error.toString());
						}
					});
			jsonObjectRequest.setTag("post");
			// The request goes into the application-wide Volley queue, and the listeners above run
			// when it completes.
			LocationApplication.getHttpQueue().add(jsonObjectRequest);

		}else{
			// With no network nothing is sent, so the dialog and both pull states are ended here
			// at once.
			progress.dismiss();
			mAbPullToRefreshView.onHeaderRefreshFinish();
			mAbPullToRefreshView.onFooterLoadFinish();
			Util.show("请检查网络", context);
		}
	}

	private void findViews() {
		topBack = findViewById(R.id.g_qianbao_top_topback_ll);
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);

		week_Radio = (RadioButton) findViewById(R.id.a_xianjin_week_radiobutton);
		num_jinfen_top = (TextView) findViewById(R.id.a_xianjin_xianjinjianglijifen_top_num);
		num_jifen_zuori = (TextView) findViewById(R.id.a_xianjin_zuorijianglijifen_top_tv);
		jifen_gunzi_title = (TextView) findViewById(R.id.a_xianjin_gunzi_title);
		jifen_gunzi_content = (TextView) findViewById(R.id.a_xianjin_gunzi_content);
		listview = (ListViewNew) findViewById(R.id.a_xianjin_listview);
		noData = (TextView) findViewById(R.id.a_xianjin_nodata_tv);
		radioGroup = (RadioGroup) findViewById(R.id.a_xianjin_radiogroup);
		listLayout = findViewById(R.id.pager_layout);
		num_jiangli_zonge = (TextView) findViewById(R.id.a_xianjin_jianglizonge);
		scrollView = (ScrollView) findViewById(R.id.a_jifen_scroll);
	}

	private void setListener() {
		topBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Each choice sets dateType and resets page to 1 before it asks for data, because
		// refreshTask and loadMoreTask read these fields to decide what to fetch; a fresh dialog
		// is opened since the request will dismiss one.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				// 1 年 2 月3 周
				case R.id.a_xianjin_year_radiobutton:
					page = 1;
					dateType = YEAR;
					progress = CustomProgress.show(context, "", false, null);
					getDataOfJifen(YEAR, page);
					break;
				case R.id.a_xianjin_month_radiobutton:
					dateType = MONTH;
					page = 1;
					progress = CustomProgress.show(context, "", false, null);
					getDataOfJifen(MONTH, page);
					break;
				case R.id.a_xianjin_week_radiobutton:
					dateType = WEEK;
					page = 1;
					progress = CustomProgress.show(context, "", false, null);
					getDataOfJifen(WEEK, page);
					break;
				}
			}
		});
	}

	private void setViews() {
		// The adapter starts on the week list to match the default dateType of 3 that init
		// requests.
		mAdapter = new Adapter_Xianjin(context, list_week);
		listview.setAdapter(mAdapter);

		// 设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		// This is the dialog that the first request, started from init, dismisses.
		progress = CustomProgress.show(this, "", false, null);

		// This default rule text stays until a reply carries a "mes" rule that can be split into
		// title and body.
		jifen_gunzi_title.setText("现金奖励规则:");
		jifen_gunzi_content
				.setText("现金奖励积分通过客户在提供现金奖励积分的店铺消费所获得。\r\n"
						+ "例如：在耐克（高新店）共消费了2000元，这家店铺的奖励积分比为80%。那么我们所获得的现金奖励积分为：2000*80%=1600。");

	}

	/**
	 * The list area and the no-data text are toggled together, so exactly one of them is visible.
	 */
	private void showNodata() {
		listLayout.setVisibility(View.GONE);
		noData.setVisibility(View.VISIBLE);
	}

	private void showData() {
		listLayout.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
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
	 * Pulling the header reloads page 1 of the period currently selected in dateType.
	 */
	public void refreshTask() {
		AbLogUtil.prepareLog(this);
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {

			@Override
			public List<?> getList() {
				// The loader dismisses the dialog and ends the pull views, so it runs on the main thread.
				runOnUiThread(new Runnable() {
					public void run() {
						try {
							// page is reset here so that a refresh after paging starts over and
							// the reply replaces the list instead of appending.
							page = 1;

							if (dateType == YEAR) {
								getDataOfJifen(YEAR, page);
							} else if (dateType == MONTH) {
								getDataOfJifen(MONTH, page);
							} else if (dateType == WEEK) {
								getDataOfJifen(WEEK, page);
							}

						} catch (Exception e) {
							// 防止网络异常或原数据格式有问题时异常退出
							System.out.println("" + e.getMessage());
						}
					}
				});
				return null;
			}

			@Override
			public void update(List<?> paramList) {
			}
		});
		mAbTask.execute(item);
	}

	/**
	 * Pulling the footer requests the next page of the current period; in week mode, where no page
	 * is sent and rows always replace the list, the same list is loaded again.
	 */
	public void loadMoreTask() {
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {

			@Override
			public List<?> getList() {
				// As in refreshTask: the loader runs on the main thread.
				runOnUiThread(new Runnable() {
					public void run() {
						try {
							// The field is raised before the request, and the reply is then stored
							// under this new page number.
							page++;

							if (dateType == YEAR) {
								getDataOfJifen(YEAR, page);
							} else if (dateType == MONTH) {
								getDataOfJifen(MONTH, page);
							} else if (dateType == WEEK) {
								getDataOfJifen(WEEK, page);
							}

						} catch (Exception e) {
							// 防止网络异常或原数据格式有问题时异常退出
							Log.e("error----", e.toString());
						}
					}
				});
				return null;
			}

			@Override
			public void update(List<?> paramList) {

			}
		});
		mAbTask.execute(item);
	}
}
