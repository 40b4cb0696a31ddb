/*
 * Shows a paged list of whole-rent listings that the user narrows with four drop-down filters:
 * district, rent band, room count and listing source. Each filter choice is stored in a field as a
 * list index or name, resets page to 1 and calls http_post, which sends all current filters as
 * form parameters. Its response either replaces the shared list or appends to it, then toggles the
 * list, loading, no-connection and empty views. The district options come from a separate JSON
 * request, cached in ACache for a short time and parsed into list_city before the district popup
 * uses them. Scrolling to the bottom asks for the next page, and pulling the header down reloads
 * page 1.
 */
package com.zu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ALVERIA.Info.Fragment_info;
import com.Json.Eat_feilei_Json;
import com.Syvelix.NetworkAvailable;
import com.NorlaRio.My_Dp_gl_Activity;
import com.NorbeTor.Lodingmore;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.google.gson.Gson;
import com.vollery_http.Http_url_name;
import com.zu.adapter.HousingResources;
import com.zu.adapter.ZuAdapter;
import com.zu.adapter.Zu_window_city_adapter;
import com.zu.adapter.Zu_zhengz_Info;
import com.zu.adapter.zu_entire_rent_windowlistadapter;
import com.zu.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;
import org.json.JSONObject;

/**
 * Pull-down refresh runs refreshTask; the footer-load callback is never fired, because finID turns
 * load-more off and scroll-based paging in finID takes its place.
 */
public class Zu_entire_rent_Activity extends Activity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	private ImageButton button_retrun;
	private RelativeLayout layout_city;
	private RelativeLayout layout_zujin;
	private RelativeLayout layout_huxing;
	private RelativeLayout layout_laiyuan;
	private RelativeLayout layout_nolianjie;
	private AbPullToRefreshView refreshview;
	/**
	 * Built in finID over the list field below, so changes to that list show up only after
	 * notifyDataSetChanged.
	 */
	private ZuAdapter adapter;
	/**
	 * Rows currently on screen and the adapter's backing data; http_post clears it for page 1 and
	 * appends to it for later pages, and the item click reads hid from it by position.
	 */
	private List<HousingResources> list = new ArrayList<HousingResources>();
	private List<HousingResources> list1 = new ArrayList<HousingResources>();
	// 租金集合
	private List<String> list_zujin = Arrays.asList("不限", "500元以下", "500-1000元",
			"1000-1500元", "1500-2000元", "2000-2500元", "2500-3000元", "3000元以上");
	// 户型集合
	private List<String> List_huxing = Arrays.asList("不限", "一室", "两室", "三室",
			"四室", "四室以上");
	// 来源
	private List<String> list_laiyuan = Arrays.asList("不限", "个人", "中介");
	// 城市集合
	private List<Fragment_info> list_city = null;

	private ListView listview;
	private RelativeLayout layout_loding;
	private ImageView img_nolianjie;
	private TextView text_city;
	private TextView text_zujin;
	private TextView text_huxing;
	private TextView text_laiyuan;
	private ImageView img_city;
	private ImageView img_zujin;
	private ImageView img_huxing;
	private ImageView img_laiyuan;
	private TextView text_beij;
	private PopupWindow window;
	private ListView windowlistview;
	// 弹窗适配器
	private Zu_window_city_adapter windowadapter_city;
	private zu_entire_rent_windowlistadapter windowadapter;
	/**
	 * Must be set before the district request returns, because that request's response listener
	 * writes into this cache.
	 */
	private ACache acache;
	private ImageView img_loding;
	// 缓存的有效时间
	private int time = 600;
	private int time1 = 90000;
	/**
	 * Last parsed list response; only its res list is used, copied into the list field.
	 */
	private Zu_zhengz_Info info_listview;
	// 城市名
	private String city = "";
	// 租金
	private String zujin = "";
	// 户型
	private String huxing = "";
	// 来源
	private String laiyuan = "";
	// 租金 数据类型
	private int zujin_data = 0;
	// 租金类型 0为 全部 1为个人 2为中介
	private int zujin_type = 0;
	// 户型数据
	private int zu_huxing = 0;
	/**
	 * One-based page sent to the server; any filter change or pull refresh sets it back to 1, and
	 * the bottom-of-list scroll adds one.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the window feature cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zu_entire_rent_layout);
		// finID has to run first: setloding and inttext_tofreshview use listview, refreshview and
		// adapter, which only finID assigns.
		finID();
		setloding();
		onclick();
		// Assigned before Http_fj_shangquan so that the response listener can cache the district
		// JSON.
		acache = ACache.get(this);
		// 获取城市数据 区
		Http_fj_shangquan("");
		// 设置可刷新布局
		inttext_tofreshview();
		// 跳转为个人中介才有的
		Intent intent=getIntent();
		// A source passed in the "name" extra presets the filter; the values 1 and 2 match the
		// positions of the same words in list_laiyuan, so the first request already filters by
		// that source.
		if (!Util.isNull(intent.getStringExtra("name"))) {
			// 是个人进来的
			if (intent.getStringExtra("name").equals("个人")) {
				this.zujin_type=1;
				setcolortext4();
				text_laiyuan.setText("个人");
			} else if (intent.getStringExtra("name").equals("中介")){
				this.zujin_type=2;
				text_laiyuan.setText("中介");
				setcolortext4();
			}
		}
		// With no network, only the no-connection view stays visible, and tapping its image
		// retries through the listener set in setloding.
		if (!NetworkAvailable.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络无连接，请检查网络", Toast.LENGTH_SHORT).show();
			listview.setVisibility(View.GONE);
			layout_nolianjie.setVisibility(View.VISIBLE);
			layout_loding.setVisibility(View.GONE);
			return;
		} else {
			listview.setVisibility(View.GONE);
			layout_nolianjie.setVisibility(View.GONE);
			layout_loding.setVisibility(View.VISIBLE);
			// The first page is requested here with whatever filters the intent set; http_post
			// hides the spinner when it gets an answer.
			http_post();
		}
	}

	/**
	 * Starts the app in its loading state: spinner visible, list and no-connection views hidden.
	 */
	private void setloding() {
		layout_loding = (RelativeLayout) findViewById(R.id.id_loding_zhengzu);
		img_loding = (ImageView) findViewById(R.id.spinnerImageView);
		layout_nolianjie = (RelativeLayout) findViewById(R.id.id_no_lianj);
		img_nolianjie = (ImageView) findViewById(R.id.id_img_loding);
		// Retry: brings back the spinner and asks for the current page with the current filters.
		img_nolianjie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listview.setVisibility(View.GONE);
				layout_nolianjie.setVisibility(View.GONE);
				layout_loding.setVisibility(View.VISIBLE);
				http_post();
			}
		});
		listview.setVisibility(View.GONE);
		layout_nolianjie.setVisibility(View.GONE);
		layout_loding.setVisibility(View.VISIBLE);
		// The spinner image's background is cast to AnimationDrawable, so the layout must give it
		// an animation-list drawable or this cast throws.
		AnimationDrawable spinner = (AnimationDrawable) img_loding
				.getBackground();
		spinner.start();

	}

	// 设置列表和可刷新布局
	private void inttext_tofreshview() {
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens the detail screen for the tapped row, passing its hid; position indexes
				// the list field directly.
				startActivity(new Intent(Zu_entire_rent_Activity.this,
						a_zu_AvailabilityDetailsActivity.class).putExtra("hid", list.get(position).getHid()));
			}
		});
		// Only the header callback does work; the footer one is empty because load-more is
		// disabled in finID.
		refreshview.setOnHeaderRefreshListener(this);
		refreshview.setOnFooterLoadListener(this);
		refreshview
				.getHeaderView()
				.setHeaderProgressBarDrawable(
						this.getResources().getDrawable(
								R.drawable.progress_circular));
		refreshview
				.getFooterView()
				.setFooterProgressBarDrawable(
						this.getResources().getDrawable(
								R.drawable.progress_circular));
	}

	private void finID() {
		button_retrun = (ImageButton) findViewById(R.id.zu_return);
		layout_city = (RelativeLayout) findViewById(R.id.id_layout_city);
		layout_zujin = (RelativeLayout) findViewById(R.id.id_layout_zujin);
		layout_huxing = (RelativeLayout) findViewById(R.id.id_layout_huxing);
		layout_laiyuan = (RelativeLayout) findViewById(R.id.id_layout_laiyuan);
		refreshview = (AbPullToRefreshView) findViewById(R.id.zu__layout_mPullRefreshView);
		// The footer pull is switched off; more pages load through the scroll listener passed to
		// Lodingmore below.
		refreshview.setLoadMoreEnable(false);
		listview = (ListView) findViewById(R.id.id_list_zu);
		text_city = (TextView) findViewById(R.id.id_text_city);
		text_zujin = (TextView) findViewById(R.id.id_text_mony);
		text_huxing = (TextView) findViewById(R.id.id_text_luxing);
		text_laiyuan = (TextView) findViewById(R.id.id_text_laiyuan);
		img_city = (ImageView) findViewById(R.id.id_img_city);
		img_zujin = (ImageView) findViewById(R.id.id_img_mony);
		img_huxing = (ImageView) findViewById(R.id.id_img_luxing);
		img_laiyuan = (ImageView) findViewById(R.id.id_img_laiyuan);
		text_beij = (TextView) findViewById(R.id.id_text_zu);
		// Created here, before inttext_tofreshview attaches it to listview.
		adapter = new ZuAdapter(this, list);
		
		// Lodingmore gets the list view plus this listener, and it is also called to show or stop
		// the footer loading state.
		Lodingmore.lodingmore(this, listview, new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				  switch (scrollState) {
	                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
	                    // 当不滚动时 
	                    // 判断滚动到底部
	                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
	                         Log.i("My_top", adapter.getCount()+"");
	                       // With five or fewer rows there is nothing more to page, so a short
	                       // first page never triggers a second request.
	                       if(adapter.getCount()>5)
	                       {
	                    	       //设置加载中动画
	                    	   Lodingmore.lodestart();
	                           // page goes up before the request, so http_post's page > 1 branch
	                           // appends the new rows instead of replacing them.
	                           page++;
	         				  http_post();
	                       }
	                       
	                    }
	               break;
	                default:
	                    break;
	                }
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
	}

	private void onclick() {
		// Starts with every tab in the grey, down-arrow state; each tab click then marks only its
		// own tab through setcolortext1 to setcolortext4.
		setcolortext5();
		View.OnClickListener click = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.zu_return:
					// 返回
					finish();
					break;
				case R.id.id_layout_city:
					// 选择地区
					setcolortext1();
					// 获取地区
					String cit = acache.getAsString("zu_city");
					// On a cache miss the district request is sent again, but it is asynchronous:
					// the popup below is built at once with whatever list_city already holds,
					// which is the earlier onCreate result or null.
					if (cit == null)
						Http_fj_shangquan("");
					else
						list_city = Eat_feilei_Json.ParamJson_shangquan(cit);
					// District gets no string list; its popup reads list_city instead.
					showwindow(null, 1);
					break;
				case R.id.id_layout_zujin:
					// 选择租金
					setcolortext2();
					showwindow(list_zujin, 2);
					break;
				case R.id.id_layout_huxing:
					// 选择户型
					setcolortext3();
					showwindow(List_huxing, 3);
					break;
				case R.id.id_layout_laiyuan:
					// 选择来源
					setcolortext4();
					showwindow(list_laiyuan, 4);
					break;

				default:
					break;
				}

			}
		};
		button_retrun.setOnClickListener(click);
		layout_city.setOnClickListener(click);
		layout_zujin.setOnClickListener(click);
		layout_huxing.setOnClickListener(click);
		layout_laiyuan.setOnClickListener(click);
	}

	/**
	 * Builds a fresh popup for one filter on every call: 1 district, 2 rent, 3 room count, 4
	 * source; all four open under layout_city, and each pick stores the filter, resets page and
	 * reloads.
	 */
	private void showwindow(final List<String> list, int position) {
		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout log = (RelativeLayout) inflater.inflate(
				R.layout.zu_window_layout, null);
		// 地区
		if (position == 1) {
			// Full width, height fitting its content, focusable and closable by an outside touch.
			window = new PopupWindow(log, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setAnimationStyle(R.style.anim_eat_window_fujin);
			window.setOutsideTouchable(true);
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setFocusable(true);
			windowlistview = (ListView) log.findViewById(R.id.id_window_list);
			ViewGroup.LayoutParams params = windowlistview.getLayoutParams();
			// The district list is capped at three fifths of the screen height, using integer
			// math: a 1920-pixel display gives 1920 / 5 * 3 = 1152.
			params.height = (int) (getWindowManager().getDefaultDisplay()
					.getHeight() / 5 * 3);
			windowlistview.setLayoutParams(params);
			RelativeLayout layout = (RelativeLayout) View.inflate(this,
					R.layout.near_list_layout, null);
			TextView text_name = (TextView) layout.findViewById(R.id.near_text);
			TextView text_name1 = (TextView) layout
					.findViewById(R.id.near_text1);
			text_name1.setVisibility(View.GONE);
			text_name.setText("不限");
			// A header row labeled as the no-limit choice takes position 0, shifting every
			// district down by one.
			windowlistview.addHeaderView(layout);
			windowadapter_city = new Zu_window_city_adapter(this, list_city);
			windowlistview.setAdapter(windowadapter_city);
			window.showAsDropDown(layout_city);
			window.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					window.dismiss();
				}
			});
			windowlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 is the header, so city becomes empty, meaning the zone filter is
					// not applied.
					if (position == 0) {
						city = "";
						text_city.setText("不限");
					} else {
						// Header offset: tapping the third row (position 2) picks
						// list_city.get(1).
						city = list_city.get(position - 1).getName();
						text_city.setText(city);
					}
					window.dismiss();
					// A new filter starts again from the first page, so the response replaces the
					// list instead of appending.
					page = 1;
					http_post();
					listview.setVisibility(View.GONE);
					layout_nolianjie.setVisibility(View.GONE);
					layout_loding.setVisibility(View.VISIBLE);
					text_beij.setVisibility(View.GONE);
				}
			});
		}
		// 租金
		else if (position == 2) {
			window = new PopupWindow(log, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setAnimationStyle(R.style.anim_eat_window_fujin);
			window.setOutsideTouchable(true);
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setFocusable(true);
			windowlistview = (ListView) log.findViewById(R.id.id_window_list);
			windowadapter = new zu_entire_rent_windowlistadapter(this, list);
			windowlistview.setAdapter(windowadapter);
			// Same anchor as the district popup, so every filter drops down from the same place.
			window.showAsDropDown(layout_city);
			window.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					window.dismiss();
				}
			});
			windowlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The rent band's index is what gets sent: choosing "1000-1500元", at position
					// 3, makes rent=3 in http_post.
					zujin = list.get(position);
					window.dismiss();
					text_zujin.setText(zujin);
					// Position 0 is the no-limit entry, so 0 is sent when no band is chosen.
					zujin_data = position;
					page = 1;
					http_post();
					listview.setVisibility(View.GONE);
					layout_nolianjie.setVisibility(View.GONE);
					layout_loding.setVisibility(View.VISIBLE);
					text_beij.setVisibility(View.GONE);
				}
			});
		}
		// 户型
		else if (position == 3) {
			window = new PopupWindow(log, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setAnimationStyle(R.style.anim_eat_window_fujin);
			window.setOutsideTouchable(true);
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setFocusable(true);
			windowlistview = (ListView) log.findViewById(R.id.id_window_list);
			windowadapter = new zu_entire_rent_windowlistadapter(this, list);
			windowlistview.setAdapter(windowadapter);
			window.showAsDropDown(layout_city);
			window.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					window.dismiss();
				}
			});
			windowlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					huxing = list.get(position);
					window.dismiss();
					// 户型数据
					zu_huxing = position;
					text_huxing.setText(huxing);
					page = 1;
					http_post();
					listview.setVisibility(View.GONE);
					layout_nolianjie.setVisibility(View.GONE);
					layout_loding.setVisibility(View.VISIBLE);
					text_beij.setVisibility(View.GONE);

				}
			});
		}
		// 来源
		else if (position == 4) {
			window = new PopupWindow(log, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setAnimationStyle(R.style.anim_eat_window_fujin);
			window.setOutsideTouchable(true);
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setFocusable(true);
			windowlistview = (ListView) log.findViewById(R.id.id_window_list);
			windowadapter = new zu_entire_rent_windowlistadapter(this, list);
			windowlistview.setAdapter(windowadapter);
			window.showAsDropDown(layout_city);
			window.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					window.dismiss();
				}
			});
			windowlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					laiyuan = list.get(position);
					window.dismiss();
					text_laiyuan.setText(laiyuan);
					// Source is kept as an index: 0 no limit, 1 personal, 2 agency, the same codes
					// onCreate takes from the intent extra.
					zujin_type = position;
					page = 1;
					http_post();
					listview.setVisibility(View.GONE);
					layout_nolianjie.setVisibility(View.GONE);
					layout_loding.setVisibility(View.VISIBLE);
					text_beij.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * 获取所有区
	 * 
	 * @param city 请求参数
	 */
	public void Http_fj_shangquan(String city) {
		// Sends par, appkey and appsecret as a JSON body and keeps the district list for the
		// popup; callers pass an empty par.
		String url = Http_url_name.url_currentarea;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("par", city);
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		JSONObject posr = new JSONObject(map);
		JsonObjectRequest jsonreque = new JsonObjectRequest(
				JsonObjectRequest.Method.POST, url, posr,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Cached under "zu_city" for time seconds (600), which the district tab
						// reads before deciding to request again.
						acache.put("zu_city", response.toString(), time);
						list_city = Eat_feilei_Json.ParamJson_shangquan(response
								.toString());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Only server, no-connection and timeout errors show a toast; other Volley
						// errors are ignored here.
						if (error instanceof ServerError) {
							Toast.makeText(Zu_entire_rent_Activity.this,
									"服务器未知错误", Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(Zu_entire_rent_Activity.this,
									"当前网络无连接", Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(Zu_entire_rent_Activity.this,
									"网络连接缓慢，请等待", Toast.LENGTH_SHORT).show();
						}
					}
				});
		// Tag for the shared request queue, so requests with this tag can be cancelled together.
		jsonreque.setTag("post_banner");
		LocationApplication.getHttpQueue().add(jsonreque);

	}

	/**
	 * setcolortext1 to setcolortext4 differ only in which tab gets the first color and the up
	 * arrow; the other three get grey and down arrows, and setcolortext5 makes all four grey.
	 */
	@SuppressLint("ResourceAsColor")
	private void setcolortext1() {
		text_city.setTextColor(Color.parseColor("#f4620b"));
		text_zujin.setTextColor(Color.parseColor("#8f8f8f"));
		text_huxing.setTextColor(Color.parseColor("#8f8f8f"));
		text_laiyuan.setTextColor(Color.parseColor("#8f8f8f"));
		img_city.setBackgroundResource(R.drawable.zhengzu_jt_shang);
		img_zujin.setBackgroundResource(R.drawable.zhengzu_jt_xia);
		img_huxing.setBackgroundResource(R.drawable.zhengzu_jt_xia);
		img_laiyuan.setBackgroundResource(R.drawable.zhengzu_jt_xia);
	}

	@SuppressLint("ResourceAsColor")
	private void setcolortext2() {
		text_city.setTextColor(Color.parseColor("#8f8f8f"));
		text_zujin.setTextColor(Color.parseColor("#f4620b"));
		text_huxing.setTextColor(Color.parseColor("#8f8f8f"));
		text_laiyuan.setTextColor(Color.parseColor("#8f8f8f"));
		img_city.setBackgroundResource(R.drawable.zhengzu_jt_xia);
		img_zujin.setBackgroundResource(R.drawable.zhengzu_jt_shang);
		img_huxing.setBackgroundResource(R.drawable.zhengzu_jt_xia);
		img_laiyuan.setBackgroundResource(R.drawable.zhengzu_jt_xia);
	}

	@SuppressLint("ResourceAsColor")
	private void setcolortext3() {
		text_city.setTextColor(Color.parseColor("#8f8f8f"));
		text_zujin.setTextColor(Color.parseColor("#8f8f8f"));
		text_huxing.setTextColor(Color.parseColor("#f4620b"));
		text_laiyuan.setTextColor(Color.parseColor("#8f8f8f"));
		img_city.setBackgroundResource(R.drawable.zhengzu_jt_xia);
		img_zujin.setBackgroundResource(R.drawable.zhengzu_jt_xia);
		img_huxing.setBackgroundResource(R.drawable.zhengzu_jt_shang);
		img_laiyuan.setBackgroundResource(R.drawable.zhengzu_jt_xia);
	}

	@SuppressLint("ResourceAsColor")
	private void setcolortext4() {
		text_city.setTextColor(Color.parseColor("#8f8f8f"));
		text_zujin.setTextColor(Color.parseColor("#8f8f8f"));
		text_huxing.setTextColor(Color.parseColor("#8f8f8f"));
		text_laiyuan.setTextColor(Color.parseColor("#f4620b"));
		img_city.setBackgroundResource(R.drawable.zhengzu_jt_xia);
		img_zujin.setBackgroundResource(R.drawable.zhengzu_jt_xia);
		img_huxing.setBackgroundResource(R.drawable.zhengzu_jt_xia);
		img_laiyuan.setBackgroundResource(R.drawable.zhengzu_jt_shang);
	}

	@SuppressLint("ResourceAsColor")
	private void setcolortext5() {
		text_city.setTextColor(Color.parseColor("#8f8f8f"));
		text_zujin.setTextColor(Color.parseColor("#8f8f8f"));
		text_huxing.setTextColor(Color.parseColor("#8f8f8f"));
		text_laiyuan.setTextColor(Color.parseColor("#8f8f8f"));
		img_city.setBackgroundResource(R.drawable.zhengzu_jt_xia);
		img_zujin.setBackgroundResource(R.drawable.zhengzu_jt_xia);
		img_huxing.setBackgroundResource(R.drawable.zhengzu_jt_xia);
		img_laiyuan.setBackgroundResource(R.drawable.zhengzu_jt_xia);
	}

	/**
	 * 获取list列表
	 */
	private void http_post() {
		// Sends all filter fields as form parameters; the response decides whether rows are
		// replaced (page 1) or appended (page > 1) and which of the list, spinner, empty and
		// no-connection views show.
		String url = Http_url_name.url_rent_multisel;
		final HashMap<String, String> map = new HashMap<String, String>();
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		map.put("zone", city);
		// Filters go out as numbers: room, rent and type are list positions, so with no filters
		// set this sends room=0, rent=0, type=0 and an empty zone.
		map.put("room", zu_huxing + "");
		map.put("page", page + "");
		map.put("rent", zujin_data + "");
		// htype is fixed at 1 for every request from this screen.
		map.put("htype", "1");
		map.put("type", zujin_type + "");
		Log.i("My_top", city+"===" + zu_huxing+"===="+page+""+ "==="+zujin_data+"===="+ zujin_type+"");
		StringRequest stringRequest = new StringRequest(
				StringRequest.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("My_tp", response);
						// Any answer shows the list and hides the spinner first; the branches
						// below hide it again for empty or rejected results.
						listview.setVisibility(View.VISIBLE);
						layout_nolianjie.setVisibility(View.GONE);
						layout_loding.setVisibility(View.GONE);
						text_beij.setVisibility(View.GONE);
						try {
							JSONObject object = new JSONObject(response);
							int code = object.getInt("code");
							// info is read before code is checked, so a reply missing either key
							// throws a JSONException and lands in the catch, which shows the
							// data-error toast.
							int info = object.getInt("info");
							if (code == 200) {
								Gson gson = new Gson();
								info_listview = gson
										.fromJson(response, Zu_zhengz_Info.class);
								if (info_listview.getRes() != null) {
									if (info_listview.getRes().size() > 0) {
										// First page: old rows are dropped and replaced by this
										// page.
										if (page == 1) {
											if (list.size() > 0)
												list.clear();
											list.addAll(info_listview.getRes());
											adapter.notifyDataSetChanged();
											// A first page with fewer than 7 rows is taken as the
											// last one, so the footer is set to finished; 7 or
											// more keeps it ready for scrolling.
											if(info_listview.getRes().size()<7)
											{
												//加载完成
												Lodingmore.lodeover();
											}else {
												//开启
												Lodingmore.onstartVISIBLE();
											}
										} else if (page > 1) {
											// Later pages are appended, then the footer's loading
											// state ends.
											list.addAll(info_listview.getRes());
											//加载完成
											Lodingmore.lodemoreover();
											adapter.notifyDataSetChanged();
										}
									} else {
										// An empty first page shows the empty-result text in place
										// of the list; an empty later page only ends the footer's
										// loading state.
										if (page == 1) {
											listview.setVisibility(View.GONE);
											layout_nolianjie
													.setVisibility(View.GONE);
											layout_loding
													.setVisibility(View.GONE);
											text_beij.setVisibility(View.VISIBLE);
											//加载完成
											Lodingmore.lodeover();
										} else if (page > 1) {
											//加载完成
											Lodingmore.lodemoreover();
										}

									}
								} else {
									// A missing res list is handled the same way as an empty one.
									if (page == 1) {
										listview.setVisibility(View.GONE);
										layout_nolianjie
												.setVisibility(View.GONE);
										layout_loding
												.setVisibility(View.GONE);
										text_beij.setVisibility(View.VISIBLE);
										//加载完成
										Lodingmore.lodeover();
									} else if (page > 1) {
										//加载完成
										Lodingmore.lodemoreover();
									}

								}
							} else if (code == 300) {
								// Code 300 is a rejection: the empty-result view shows, and info
								// 1, 2 or 5 adds a matching toast, while any other info value
								// shows none.
								listview.setVisibility(View.GONE);
								layout_nolianjie.setVisibility(View.GONE);
								layout_loding.setVisibility(View.GONE);
								text_beij.setVisibility(View.VISIBLE);
								if (info == 1) {
									Toast.makeText(Zu_entire_rent_Activity.this,
											"参数错误", Toast.LENGTH_SHORT).show();
								} else if (info == 2) {
									Toast.makeText(Zu_entire_rent_Activity.this,
											"没有访问权限", Toast.LENGTH_SHORT).show();
								} else if (info == 5) {
									Toast.makeText(Zu_entire_rent_Activity.this,
											"数据库异常", Toast.LENGTH_SHORT).show();
								}
							}
						} catch (Exception e) {
							// Covers JSON parse errors and Gson failures on the same response.
							Toast.makeText(Zu_entire_rent_Activity.this,
									"数据异常", Toast.LENGTH_SHORT).show();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Network failures switch to the no-connection view, whose image retries
						// the request.
						listview.setVisibility(View.GONE);
						layout_nolianjie.setVisibility(View.VISIBLE);
						layout_loding.setVisibility(View.GONE);
						text_beij.setVisibility(View.GONE);
						if (error instanceof ServerError) {
							Toast.makeText(Zu_entire_rent_Activity.this,
									"服务器未知错误", Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(Zu_entire_rent_Activity.this,
									"当前网络无连接", Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(Zu_entire_rent_Activity.this,
									"网络连接缓慢，请等待", Toast.LENGTH_SHORT).show();
						}
					}
				}) {
			// Volley calls this to build the form body of the POST; the map was filled when
			// http_post ran, so later filter changes do not touch a request already queued.
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {

				return map;
			};
		};
		// Tag for the shared request queue, kept apart from the district request's tag.
		stringRequest.setTag("post");
		LocationApplication.getHttpQueue().add(stringRequest);

	}
	
	/**
	 * 创建异步任务. 加载数据
	 */
	public void refreshTask() {
		AbLogUtil.prepareLog(My_Dp_gl_Activity.class);
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {
			@Override
			public List<?> getList() {
				try {
					// 加载数据
					Thread.sleep(1000);
					// Runs on the task's thread after a one-second pause; without network it only
					// shows a toast and returns.
					if (!NetworkAvailable.isNetworkAvailable(Zu_entire_rent_Activity.this)) {
						// This runs on the task's thread: a toast has to be shown on the main thread.
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(Zu_entire_rent_Activity.this, "当前网络无连接，请检查网络",
										Toast.LENGTH_SHORT).show();
							}
						});
						return null;
					} else {
						// Pull refresh always goes back to the first page with the current
						// filters, so the response replaces the list.
						page=1;
						http_post();
					}
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(Zu_entire_rent_Activity.this, e.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					});
				}
				return null;
			}

			@Override
			public void update(List<?> result) {
				// Stops the header spinner once getList returns, which does not wait for the POST
				// queued in getList to answer.
				refreshview.onHeaderRefreshFinish();
			}
		});
		mAbTask.execute(item);
	}

	/**
	 * Not reached, because finID disables load-more; paging comes from the scroll listener.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// The pull-down header starts a reload of page 1 through refreshTask.
		refreshTask();
		
	}

	

}
