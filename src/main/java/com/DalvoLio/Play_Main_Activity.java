/*
 * Shows a paged list of venues for business type 3, topped by two list header views: one with an
 * image carousel, two promo images and eight category shortcuts, the other with a location label
 * and three filter dropdowns. Each Volley request parses its JSON in its callback, stores the
 * result in a field and posts a numbered message to hanlder, which builds or refreshes the
 * adapters on the main thread. The fields page and data (1 for the default list via Http_, 2 for
 * the filtered list via Http_fj) decide which request fetches the next page, while stypeid, zone
 * and order hold the chosen filters. Responses are saved in ACache so the list and carousel can be
 * rebuilt when the device is offline.
 */
package com.DalvoLio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ALVERIA.CycleViewPager.ADInfo;
import com.ALVERIA.CycleViewPager.CycleViewPager;
import com.ALVERIA.CycleViewPager.ViewFactory;
import com.ALVERIA.Info.Eat_banner_Info;
import com.ALVERIA.Info.Eat_feilei_list_info;
import com.ALVERIA.Info.Fragment_info;
import com.ALVERIA.Info.Quanbufeilei_list_info;
import com.LorneRa.Eat_feilei_listview_adapter;
import com.LorneRa.Fragment_adapter;
import com.LorneRa.Quanbufeilei_list_adapter;
import com.FenbeNix.ImageTextButton1;
import com.FenbeNix.MyClearEditText;
import com.Json.Eat_banner_Json;
import com.Json.Eat_feilei_Json;
import com.Syvelix.NetworkAvailable;
import com.NorlaRio.My_Dp_gl_Activity;
import com.NorbeTor.JBZ_Search_Activity;
import com.NorbeTor.Lodingmore;
import com.NorbeTor.My_city_Activity;
import com.NorbeTor.My_reseach_next_Activity;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.vollery_http.Http_url_name;
import com.zu.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the pull-to-refresh callbacks: a header pull runs refreshTask and a footer pull runs
 * loadMoreTask.
 */
public class Play_Main_Activity extends Activity implements
		OnHeaderRefreshListener, OnFooterLoadListener {

	/**
	 * Holds the inflated area popup from button_fujin; the other two dropdowns inflate their
	 * layouts into locals.
	 */
	private RelativeLayout log;
	/**
	 * Saved address text from the preference key "sadddd", shown in header two only on the offline
	 * path of onCreate.
	 */
	private String posaddr;
	private RelativeLayout title_layout;
	/**
	 * Starts as the saved city, then is replaced by a location fix or by the city picker result;
	 * it is sent as "par" in the area request and passed to the picker.
	 */
	private String city;

	/**
	 * The dropdown open at the moment; each filter button replaces it, and item handlers dismiss
	 * whatever window holds when they run.
	 */
	private PopupWindow window;
	private ACache acache;

	// 百度地图
	private LocationService locationService;
	/**
	 * Filled from SharedPreferences in getsharedPreferences and sent as the "lat"/"lon" strings of
	 * list requests; empty when nothing was saved. A location fix in mListener does not change
	 * them.
	 */
	public static String longtitude = "";
	public static String latitude = "";
	/**
	 * When true at onStart, the city chosen in My_city_Activity is shown on button_city and the
	 * flag is cleared.
	 */
	public static Boolean positiondata = false;

	private AbPullToRefreshView refreshview;

	/**
	 * Carousel pages, rebuilt by initialize with one extra page at each end for wraparound.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private CycleViewPager cycleViewPager;
	/**
	 * Small-image URLs for the carousel, rebuilt from list_banner in message 5.
	 */
	private List<String> imageUrls = new ArrayList<String>();

	private Intent intent;
	private RelativeLayout layout_heder;
	private RelativeLayout layout_heder_two;
	private LinearLayout JBZ_listview_biaotilan_layout;
	private RelativeLayout layout_reseach;
	private MyClearEditText editext_search;

	private ImageButton button_return;// 返回按钮

	private ImageView img_banner;
	private ImageView img_banner1;// 动态banner1
	private ImageView img_banner2;// 动态banner2
	private ImageTextButton1 button_huoguo;
	private ImageTextButton1 button_xican;
	private ImageTextButton1 button_mianbao;
	private ImageTextButton1 button_shaokao;
	private ImageTextButton1 button_haixian;
	private ImageTextButton1 button_xiaochi;
	private ImageTextButton1 button_zizu;
	private ImageTextButton1 button_cx;

	private Button button_city;
	private ListView listview;

	private Button button_quanbu;
	private Button button_fujin;
	private Button button_shaixuan;
	private ImageView imageView_qb;
	private ImageView imgview_fl;
	private ImageView imgview_sx;

	/**
	 * 1-based number of the list page last requested; it is raised before each next-page request
	 * and reset to 1 whenever the mode or a filter changes.
	 */
	private int page = 1;
	/**
	 * Paging mode: 1 pages through Http_ (no filters), 2 pages through Http_fj (with stypeid, zone
	 * and order).
	 */
	private int data = 1;
	/**
	 * ACache lifetimes in seconds: 600 is 10 minutes (areas, categories), and 90000 is 25 hours
	 * (list, banners).
	 */
	private int time = 600;
	private int time1 = 90000;// 缓存时间
	/**
	 * Feeds the carousel; list_banner2 feeds the two promo images img_banner1 and img_banner2.
	 */
	private List<Eat_banner_Info> list_banner;
	private List<Eat_banner_Info> list_banner2;
	private List<Eat_feilei_list_info> list;// shouye 菜系分类
	/**
	 * The page just returned by Http_fj, or any page after the first from Http_; messages 7 and 8
	 * copy it into list.
	 */
	private List<Eat_feilei_list_info> list_fenye;
	private List<Quanbufeilei_list_info> list_quanbu;// 全部分类
	/**
	 * Business areas for the current city, shown in the area dropdown; item clicks read names from
	 * it by position.
	 */
	private List<Fragment_info> list_li;
	private Eat_feilei_listview_adapter adapter;// shouye 菜系分类adapter
	private Quanbufeilei_list_adapter list_adapter;// 全部菜系adapter
	private Fragment_adapter adapter_;// 周边
	private List<Fragment_info> list_infojiedao;
	/**
	 * Assigned each time the category dropdown opens; message 9 fills it.
	 */
	private ListView listView_quanb;// 全部类别中的listview
	private ListView list_fujin;// 附近商区listview

	private ListView listView_shaix;
	private TextView text_renq;
	private TextView text_zuij;
	private String name;
	private TextView text_reseach;
	/**
	 * 0 sends an empty "order"; 1 and 2 are set by the two sort options in Onitemclick.
	 */
	private int order = 0;// 排序
	/**
	 * Empty until a category or area is picked; they keep their values across refreshTask, which
	 * only resets page and data.
	 */
	private String stypeid = "";
	private String zone = "";
	private String sid;

	private TextView text_location;// 定位

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eat_lstview_layout);
		// Runs first because every later step uses the views it binds.
		findID();// 初始化控件
		// Besides loading the saved values, this queues the page-1 list request through settext.
		// Its callback uses acache, assigned below, which works because Volley delivers responses
		// on the main thread only after onCreate returns.
		getsharedPreferences();
		// Hides the list and spins the loading image until message 1 or an error handler hides it.
		setloding();// 刚进入界面加载
		immersive();// 沉浸式
		acache = ACache.get(this);
		// The two headers occupy list positions 0 and 1, which the item click handler subtracts.
		addheder();// 添加头部
		page = 1;
		data = 1;// 列表模式：1 默认列表，2 筛选列表
		onclick();// 点击
		settextmenue();// 设置分类名称
		onclick_fl();
		onitemclicklisnter();// 菜系item监听
		inttext_tofreshview();// 添加监听
		onitemclicklistner();// id菜系监听
		// Offline: shows the saved address, hides the spinner and rebuilds the list and carousel
		// from the cached response strings, skipping either one that was never cached.
		if (!(NetworkAvailable.isNetworkAvailable(this))) {
			Toast.makeText(this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
			text_location.setText(posaddr);
			String response = acache.getAsString("liebiao_play");
			layout_loding.setVisibility(View.GONE);
			if (response != null) {
				list = Eat_banner_Json.ParamJson_food(response);
				hanlder.sendEmptyMessage(1);
			}
			String banner = acache.getAsString("banner_play");
			if (banner != null) {
				list_banner = Eat_banner_Json.ParamJson_1(banner);
				hanlder.sendEmptyMessage(5);
			}
		} else {
			// Online: starts locating and fetches both banner sets; the list request is already
			// queued by getsharedPreferences.
			location();// 调用百度地图
			http_post();
		}
	}

	private void immersive() {
		// Translucent status and navigation bars need API 19 or later, so older devices keep the
		// default window.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
	}

	// 刚进入界面设置
	private RelativeLayout layout_loding;
	private ImageView img_loding;

	private void setloding() {
		layout_loding = (RelativeLayout) findViewById(R.id.id_loding_layout);
		img_loding = (ImageView) findViewById(R.id.spinnerImageView);
		listview.setVisibility(View.GONE);
		layout_loding.setVisibility(View.VISIBLE);
		// The spinner view's background must be an AnimationDrawable in the layout, or this cast
		// throws.
		AnimationDrawable as = (AnimationDrawable) img_loding.getBackground();
		as.start();
	}

	// 单个banner点击跳转商家详情
	private void onclick_banner() {
		// Called from message 6 when exactly one promo item arrives; it replaces the listener that
		// onitemclicklistner put on img_banner1, so a tap opens the detail screen with that item's
		// sid.
		img_banner1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Play_Main_Activity.this,
						ShangjiaXqActivity.class);
				intent.putExtra("info", list_banner2.get(0).getSid());
				startActivity(intent);
			}
		});
	}

	/**
	 * Used when two or more promo items arrive; each image opens the detail screen for the item at
	 * its index, and items after the second are ignored.
	 */
	private void onclick_banner_next() {
		img_banner1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Play_Main_Activity.this,
						ShangjiaXqActivity.class);
				intent.putExtra("info", list_banner2.get(0).getSid());
				startActivity(intent);
			}
		});
		img_banner2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Play_Main_Activity.this,
						ShangjiaXqActivity.class);
				intent.putExtra("info", list_banner2.get(1).getSid());
				startActivity(intent);
			}
		});
	}

	// 菜系item监听
	private void onitemclicklisnter() {
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions 0 and 1 are the header views; a tap at position 2 opens list index 0.
				if (position < 2) {
					return;
				}
				Intent intent = new Intent(Play_Main_Activity.this,
						ShangjiaXqActivity.class);
				// 减去两个headerview
				intent.putExtra("info", list.get(position - 2).getSid());
				startActivity(intent);
			}
		});
	}

	// 请求网络
	private void http_post() {
		// The two banner requests are independent and may answer in either order; message 5 falls
		// through to message 6, so the promo images are redrawn whenever the carousel loads after
		// them.
		Http_post_banner();// banner
		Http_post_banner_next();// banner_next
	}

	@Override
	protected void onStart() {
		// positiondata is set outside this class; an empty My_city_Activity.mycity leaves the
		// button text as it was.
		if (positiondata == true) {
			if (!(My_city_Activity.mycity.equals(""))) {
				button_city.setText(My_city_Activity.mycity);
			}
			positiondata = false;
		}
		super.onStart();
	}

	// 加载headerview布局
	private void addheder() {
		// Must run before any adapter is set; the order here fixes the carousel header at position
		// 0 and the filter header at 1.
		listview.addHeaderView(layout_heder);// 第一布局
		listview.addHeaderView(layout_heder_two);// 第二布局
	}

	private void inttext_tofreshview() {
		// Both pull directions call back into this activity's onHeaderRefresh and onFooterLoad.
		refreshview.setOnHeaderRefreshListener(this);
		refreshview.setOnFooterLoadListener(this);
		refreshview.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		refreshview.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
	}

	private void findID() {
		button_return = (ImageButton) findViewById(R.id.JBZ_listview_return);
		layout_reseach = (RelativeLayout) findViewById(R.id.jzb_listview_search_layout_1);
		editext_search = (MyClearEditText) findViewById(R.id.jzb_listview_search);

		button_city = (Button) findViewById(R.id.eat_listview_button_city);
		listview = (ListView) findViewById(R.id.id_listview_eat);

		refreshview = (AbPullToRefreshView) findViewById(R.id.eat__layout_mPullRefreshView);
		// Passes false to setLoadMoreEnable; further pages are requested by the scroll listener
		// registered at the end of this method.
		refreshview.setLoadMoreEnable(false);
		// Headers are inflated without a parent so they can be passed to addHeaderView.
		layout_heder = (RelativeLayout) View.inflate(Play_Main_Activity.this,
				R.layout.listview_herder_layout, null);
		layout_heder_two = (RelativeLayout) View.inflate(
				Play_Main_Activity.this, R.layout.listview_onheder_two_layout,
				null);
		// The location label lives inside header two, not in the activity layout.
		text_location = (TextView) layout_heder_two
				.findViewById(R.id.id_text_heder);

		JBZ_listview_biaotilan_layout = (LinearLayout) findViewById(R.id.JBZ_listview_biaotilan_layout);
		title_layout = (RelativeLayout) findViewById(R.id.JBZ_listview_biaotilan_layout9);

		JBZ_listview_biaotilan_layout.setBackgroundResource(R.color.my_paly_title);
		// heder_
		img_banner1 = (ImageView) layout_heder
				.findViewById(R.id.heder_text_img1);
		img_banner2 = (ImageView) layout_heder
				.findViewById(R.id.heder_text_img2);
		button_huoguo = (ImageTextButton1) layout_heder
				.findViewById(R.id.heder_button_huoguo);
		button_xican = (ImageTextButton1) layout_heder
				.findViewById(R.id.heder_button_xican);
		button_mianbao = (ImageTextButton1) layout_heder
				.findViewById(R.id.heder_button_mianbao);
		button_shaokao = (ImageTextButton1) layout_heder
				.findViewById(R.id.heder_button_shaokao);
		button_haixian = (ImageTextButton1) layout_heder
				.findViewById(R.id.heder_button_haixian);
		button_xiaochi = (ImageTextButton1) layout_heder
				.findViewById(R.id.heder_button_xiaochi);
		button_zizu = (ImageTextButton1) layout_heder
				.findViewById(R.id.heder_button_zizu);
		button_cx = (ImageTextButton1) layout_heder
				.findViewById(R.id.heder_button_chuanxiang);
		// headerview_two
		button_quanbu = (Button) layout_heder_two
				.findViewById(R.id.JBZ_heder_quanbufeilei_button);
		button_fujin = (Button) layout_heder_two
				.findViewById(R.id.JBZ_heder_fujin_button);
		button_shaixuan = (Button) layout_heder_two
				.findViewById(R.id.JBZ_heder_zhinengshanxuan_button);
		imageView_qb = (ImageView) layout_heder_two
				.findViewById(R.id.JBA_heder_quanbufenlei_img);
		imgview_fl = (ImageView) layout_heder_two
				.findViewById(R.id.JBA_heder_quanbufenlei_img_1);
		imgview_sx = (ImageView) layout_heder_two
				.findViewById(R.id.JBA_heder_quanbufenlei_img_2);

		text_reseach = (TextView) findViewById(R.id.id_reseach_text_);
		Lodingmore.lodingmore(Play_Main_Activity.this, listview,
				new OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						switch (scrollState) {
						case OnScrollListener.SCROLL_STATE_IDLE:// 是当屏幕停止滚动时
							// Fires only when scrolling stops with the last row visible; getCount
							// includes the two headers, so with 10 items the count is 12 and the
							// check is against index 11.
							if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
								Lodingmore.lodestart();// 让加载更多布局可见
								// 实现数据的分页加载
								if (data == 1) {
									// page is raised first, so the request and its callback see
									// the page number being fetched.
									page++;
									Http_(String.valueOf(latitude),
											String.valueOf(longtitude), page);
								} else if (data == 2) {
									page++;
									Http_fj(page);
								}
							}
							break;
						}
					}

					@Override
					public void onScroll(AbsListView arg0, int arg1, int arg2,
							int arg3) {
					}
				});
		// Runs after the scroll hook is installed.
		Lodingmore.onstartVISIBLE();// 让加载更多布局不可见
	}

	// 更改菜系图标及名称
	public void settextmenue() {
		// The labels set here are the same strings onitemclicklistner sends to the search screen.
		button_huoguo.setText("旅游");
		button_huoguo.setImgResource(R.drawable.lvyou);

		button_xican.setText("酒吧");
		button_xican.setImgResource(R.drawable.jiuba);

		button_mianbao.setText("游乐场");
		button_mianbao.setImgResource(R.drawable.youlechang);

		button_shaokao.setText("电玩网吧");
		button_shaokao.setImgResource(R.drawable.dianwan);

		button_haixian.setText("KTV");
		button_haixian.setImgResource(R.drawable.ktv);

		button_xiaochi.setText("茶楼会所");
		button_xiaochi.setImgResource(R.drawable.chalouhuisuo);

		button_zizu.setText("浴足保健");
		button_zizu.setImgResource(R.drawable.yuzubaojian);

		button_cx.setText("酒店");
		button_cx.setImgResource(R.drawable.paly_hotel);
	}

	private void onclick() {
		// One listener for all top-bar views, dispatched by view id.
		OnClickListener listner = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.JBZ_listview_return:// 返回
					finish();
					break;
				// The search bar layout, the search text and the edit field all open the same
				// search screen.
				case R.id.jzb_listview_search_layout_1:
					intent = new Intent(Play_Main_Activity.this,
							JBZ_Search_Activity.class);
					startActivity(intent);
					break;
				case R.id.id_reseach_text_:
					intent = new Intent(Play_Main_Activity.this,
							JBZ_Search_Activity.class);
					startActivity(intent);
					break;
				case R.id.jzb_listview_search:
					intent = new Intent(Play_Main_Activity.this,
							JBZ_Search_Activity.class);
					startActivity(intent);
					break;
				case R.id.eat_listview_button_city:// 切换城市
					Intent intent = new Intent();
					intent.setClass(Play_Main_Activity.this,
							My_city_Activity.class);
					// Sends the current city, or an empty string when it is null or empty; the
					// choice comes back through onActivityResult under GETCITY.
					if (city != null && !city.equals("")) {
						intent.putExtra("city", city);// 主界面城市传入到选择切换左页面
					} else if (city == null || city.equals("")) {
						intent.putExtra("city", "");
					}
					startActivityForResult(intent, GETCITY);
					break;
				default:
					break;
				}
			}
		};
		text_reseach.setOnClickListener(listner);
		button_city.setOnClickListener(listner);
		button_return.setOnClickListener(listner);
		layout_reseach.setOnClickListener(listner);
		editext_search.setOnClickListener(listner);
	}

	// 定位显示
	public void showmsg(String msg) {
		// Writes into the header-two label; called from the location listener with the resolved
		// address.
		text_location.setText(msg);
	}

	// 跳转搜索界面
	private void onreseach(String name) {
		// Always sends name "1" and btype 3; namedata carries the tapped category label.
		Intent intent = new Intent(Play_Main_Activity.this,
				My_reseach_next_Activity.class);
		intent.putExtra("name", "1");
		intent.putExtra("btype", 3);
		intent.putExtra("namedata", name);
		startActivity(intent);
	}

	private void onitemclicklistner() {
		OnClickListener listner = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// Each case sends the label that settextmenue gave the same button.
				case R.id.heder_button_huoguo:// 旅游
					onreseach("旅游");
					break;
				case R.id.heder_button_xican:// 酒吧
					onreseach("酒吧");
					break;
				case R.id.heder_button_mianbao:// 游乐场
					onreseach("游乐场");
					break;
				case R.id.heder_button_shaokao:// 电玩网吧
					onreseach("电玩网吧");
					break;
				case R.id.heder_button_haixian:// KTV
					onreseach("KTV");
					break;
				case R.id.heder_button_xiaochi:// 茶楼会所
					onreseach("茶楼会所");
					break;
				case R.id.heder_button_zizu:// 浴足保健
					onreseach("浴足保健");
					break;
				case R.id.heder_button_chuanxiang:// 酒店
					onreseach("酒店");
					break;
				default:
					break;
				}
			}
		};
		// 两个banner头部点击
		img_banner1.setOnClickListener(listner);
		// Neither banner id has a case in the switch, so these taps do nothing until message 6
		// installs the onclick_banner or onclick_banner_next listeners; with one promo item
		// img_banner2 keeps this listener.
		img_banner2.setOnClickListener(listner);
		// 菜系头部点击
		button_huoguo.setOnClickListener(listner);
		button_xican.setOnClickListener(listner);
		button_mianbao.setOnClickListener(listner);
		button_shaokao.setOnClickListener(listner);
		button_haixian.setOnClickListener(listner);
		button_xiaochi.setOnClickListener(listner);
		button_zizu.setOnClickListener(listner);
		button_cx.setOnClickListener(listner);
	}

	public void location() {// 百度地图定位
		// Sets up and starts the location service off the main thread. The intent extra "from"
		// picks the option set: 0 (the default) or 1; any other value starts with whatever option
		// the service already had. Fixes go to mListener, and message 3 stops the service after
		// the first good one.
		new Thread() {
			public void run() {
				locationService = ((LocationApplication) getApplication()).locationService;
				// 注册监听
				locationService.registerListener(mListener);
				int type = getIntent().getIntExtra("from", 0);
				if (type == 0) {
					locationService.setLocationOption(locationService
							.getDefaultLocationClientOption());
				} else if (type == 1) {
					locationService.setLocationOption(locationService
							.getOption());
				}
				locationService.start();// 定位SDK
			}
		}.start();
	}

	/***** 设置ImageLoader ****/
	private void configImageLoader() {
		// 初始化ImageLoader
		@SuppressWarnings("deprecation")
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.luka_5) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.luka_5) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.luka_5) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.build(); // 创建配置过得DisplayImageOption对象

		// Loads at low priority, newest request first, with MD5 file names in the disk cache.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Request code for the city picker, matched in onActivityResult.
	 */
	public final int GETCITY = 142;
	/**
	 * Every UI update from a network callback passes through here by message code, so adapters are
	 * only touched on the main thread.
	 */
	Handler hanlder = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// First page of the default list: the response replaces list, the spinner gives way to
			// the list, and a null parse result ends paging with a no-data toast.
			case 1:
				listview.setVisibility(View.VISIBLE);
				layout_loding.setVisibility(View.GONE);

				if (list != null) {
					if (adapter == null) {
						adapter = new Eat_feilei_listview_adapter(
								Play_Main_Activity.this, list);
						listview.setAdapter(adapter);
					} else {
						adapter.refresh(list);
					}
				} else if (list == null) {
					Lodingmore.lodeover();
					Toast.makeText(Play_Main_Activity.this, "暂时没有数据",
							Toast.LENGTH_SHORT).show();
				}
				break;
			// Area names for the open area dropdown; list_fujin is assigned in the click handler
			// right after this message is posted and before it is handled.
			case 2:
				if (list_li.size() > 0) {
					adapter_ = new Fragment_adapter(Play_Main_Activity.this,
							list_li);
					list_fujin.setAdapter(adapter_);
				}
				break;
			// Sent once a usable location fix arrives, so locating stops after one result.
			case 3:
				locationService.stop();
				break;
			// Like message 1 but also treats an empty list as no data and leaves the spinner
			// alone.
			case 4:
				if (list != null && list.size() > 0) {
					if (adapter == null) {
						adapter = new Eat_feilei_listview_adapter(
								Play_Main_Activity.this, list);
						listview.setAdapter(adapter);
					} else {
						adapter.refresh(list);
					}
				} else if (list == null || list.size() == 0) {
					Toast.makeText(Play_Main_Activity.this, "占时没有数据",
							Toast.LENGTH_SHORT).show();
				}
				break;
			// Rebuilds the carousel; it only runs initialize when there is at least one banner,
			// which keeps initialize's first and last index lookups in range.
			case 5:
				if (list_banner != null) {
					// 初始化图片轮播图片更新可以在这里更新
					if (imageUrls.size() > 0) {
						imageUrls.clear();
					}
					if (list_banner.size() > 0) {
						for (int i = 0; i < list_banner.size(); i++) {
							// Only the first "img" in each URL becomes "simg", so ".../img/a.jpg"
							// turns into ".../simg/a.jpg".
							imageUrls.add(list_banner.get(i).getImgurl()
									.replaceFirst("img", "simg"));
						}
						configImageLoader();
						initialize();
					}
				}
				// 继续执行case 6，刷新两个动态banner
			case 6:
				// Reached directly from Http_post_banner_next or by falling through from message
				// 5; does nothing until list_banner2 holds at least one item.
				if (list_banner2 != null && list_banner2.size() > 0) {
					ImageLoaderConfiguration config = ImageLoaderConfiguration
							.createDefault(Play_Main_Activity.this);
					ImageLoader.getInstance().init(config);
					// 创建ImageLoaderConfiguration，并开始UIL
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.luka_5)
							// 设置图片正在下载时显示图片
							.showImageOnFail(R.drawable.luka_5)
							// 设置图片下载失败显示的图片
							.cacheInMemory(true) // 设置缓存的图片在内存中
							.cacheOnDisk(false) // 设不置缓存到SD卡中
							.bitmapConfig(Bitmap.Config.RGB_565).build();
					// One item fills only img_banner1; two or more fill both images.
					if (list_banner2.size() == 1) {
						ImageLoader.getInstance().displayImage(
								list_banner2.get(0).getImgurl()
										.replaceFirst("img", "simg"),
								img_banner1, options);
						onclick_banner();

					} else if (list_banner2.size() > 1) {
						ImageLoader.getInstance().displayImage(
								list_banner2.get(0).getImgurl()
										.replaceFirst("img", "simg"),
								img_banner1, options);
						ImageLoader.getInstance().displayImage(
								list_banner2.get(1).getImgurl()
										.replaceFirst("img", "simg"),
								img_banner2, options);
						onclick_banner_next();
					}
				}
				break;
			// First page of a filtered list: list is cleared and refilled in place, or created if
			// it is still null, then shown; an empty page ends paging with a toast.
			case 7:
				if (list_fenye != null && list_fenye.size() > 0) {
					if (list != null && list.size() > 0) {
						list.clear();
					}
					if (list == null) {
						list = new ArrayList<Eat_feilei_list_info>();
					}
					for (int i = 0; i < list_fenye.size(); i++) {
						list.add(list_fenye.get(i));
					}

					if (adapter == null) {
						adapter = new Eat_feilei_listview_adapter(
								Play_Main_Activity.this, list);
						listview.setAdapter(adapter);
					} else {
						adapter.refresh(list);
					}
				} else {
					Lodingmore.lodeover();
					Toast.makeText(Play_Main_Activity.this, "暂时没有数据",
							Toast.LENGTH_SHORT).show();
				}
				break;
			// Appends a later page to list; it relies on list and adapter already existing from an
			// earlier first page. An empty or null page ends paging with a no-more-data toast.
			case 8:
				if (list_fenye != null && list_fenye.size() > 0) {
					if (list_fenye.size() > 0) {
						for (int i = 0; i < list_fenye.size(); i++) {
							list.add(list_fenye.get(i));
						}
						adapter.refresh(list);
					} else if (list_fenye != null && list_fenye.size() == 0) {
						Lodingmore.lodeover();
						Toast.makeText(Play_Main_Activity.this, "已没有更多数据",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Lodingmore.lodeover();
					Toast.makeText(Play_Main_Activity.this, "已没有更多数据",
							Toast.LENGTH_SHORT).show();
				}
				break;
			// Builds a fresh adapter on each dropdown opening; listView_quanb is assigned in the
			// click handler after this message is queued.
			case 9:
				list_adapter = new Quanbufeilei_list_adapter(
						Play_Main_Activity.this, list_quanbu);
				listView_quanb.setAdapter(list_adapter);
				break;
			default:
				break;
			}
		};
	};
	// 定位百度地图监听
	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Any fix that is null or reports a server, network or criteria error is ignored,
			// leaving the saved city in place.
			if (location != null && location.getLocType() != BDLocation.TypeServerError
					&& location.getLocType() != BDLocation.TypeNetWorkException
					&& location.getLocType() != BDLocation.TypeCriteriaException) {
				showmsg("当前：" + location.getAddrStr());
				// Later area requests and the city picker use this city.
				city = location.getCity();
				button_city.setText(city);
				hanlder.sendEmptyMessage(3);
			}
		}
	};

	// 初始化轮播图
	@SuppressLint("NewApi")
	private void initialize() {
		// The carousel is a fragment declared in the header layout.
		cycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.heder_framlayout);
		if (infos.size() > 0) {
			infos.clear();
		}
		for (int i = 0; i < imageUrls.size(); i++) {
			ADInfo info = new ADInfo();
			info.setUrl(imageUrls.get(i));
			info.setContent("图片-->" + i);
			infos.add(info);
		}
		// 将最后一个ImageView添加进来
		if (views.size() > 0) {
			// Pads with the last image first and the first image last: URLs A, B, C give pages C,
			// A, B, C, A.
			views.clear();
		}
		views.add(ViewFactory.getImageView(this,
				infos.get(infos.size() - 1).getUrl()));
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
		}
		// 将第一个ImageView添加进来
		views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
		// 设置循环，在调用setData方法前调用
		cycleViewPager.setCycle(true);
		// 在加载数据前设置是否循环
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		// 设置轮播
		cycleViewPager.setWheel(true);
		// 设置轮播时间5000ms
		cycleViewPager.setTime(5000);
		// 设置圆点指示图标组居中显示
		cycleViewPager.setIndicatorCenter();

	}

	// 轮播图点击监听
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		// When cycling, view positions include the leading pad, so one is subtracted: tapping A at
		// index 1 opens list_banner item 0, relying on imageUrls having been built from
		// list_banner in the same order.
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {
				position = position - 1;
				Intent intent = new Intent(Play_Main_Activity.this,
						ShangjiaXqActivity.class);
				intent.putExtra("info", list_banner.get(position).getSid());
				startActivity(intent);
			}
		}
	};

	// 三个分类按钮点击监听
	private void onclick_fl() {
		// Category dropdown: uses the cached list when present, otherwise requests it; both routes
		// end in message 9.
		button_quanbu.setOnClickListener(new OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				// Scrolls so the filter header sits at the top and the dropdown opens just below
				// its buttons.
				listview.setSelection(1);
				onclickimg();
				String quanbujson = acache.getAsString("quanbu_play");
				if (quanbujson == null) {
					Http_fj_fenlei();
				} else {
					list_quanbu = Eat_feilei_Json.ParamJson_1(quanbujson);
					hanlder.sendEmptyMessage(9);
				}
				RelativeLayout log = (RelativeLayout) LayoutInflater.from(
						Play_Main_Activity.this).inflate(
						R.layout.eat_quanbufeilei_listview_layout, null);
				// -2 is WRAP_CONTENT.
				window = new PopupWindow(log,
						LayoutParams.MATCH_PARENT, -2);
				window.setAnimationStyle(R.style.anim_eat_window_fujin);
				// A non-null background together with outside-touchable and focusable lets a touch
				// outside close the popup.
				window.setOutsideTouchable(true);
				window.setBackgroundDrawable(new ColorDrawable(0));
				window.setFocusable(true);
				listView_quanb = (ListView) log
						.findViewById(R.id.quanbu_listview);
				window.showAsDropDown(button_quanbu);
				listView_quanb.setVisibility(View.VISIBLE);
				window.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						window.dismiss();
					}
				});
				onclikitem(listView_quanb);
			}
		});
		// Area dropdown: the cache key is the fixed string "city", so during the cache's 10
		// minutes the stored areas are used whatever city now holds.
		button_fujin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				listview.setSelection(1);
				onclickimg1();
				String cityjson = acache.getAsString("city");
				if (cityjson == null) {
					Http_fj_shangquan(city);
				} else {
					list_li = Eat_feilei_Json.ParamJson_shangquan(cityjson);
					hanlder.sendEmptyMessage(2);
				}
				log = (RelativeLayout) LayoutInflater.from(
						Play_Main_Activity.this).inflate(
						R.layout.eat_fujin_layout, null);
				window = new PopupWindow(log, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				window.setOutsideTouchable(true);
				window.setBackgroundDrawable(new ColorDrawable(0));
				window.setFocusable(true);
				window.setAnimationStyle(R.style.anim_eat_window_fujin);
				window.showAsDropDown(button_fujin);
				list_fujin = (ListView) log.findViewById(R.id.fujin_listview);
				// Choosing an area switches to filtered mode from page 1, stores the area name as
				// zone and labels the button with it.
				list_fujin.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						data = 2;
						page = 1;
						zone = list_li.get(position).getName();
						Http_fj(page);
						button_fujin.setText(list_li.get(position).getName());
						window.dismiss();
					}
				});
			}
		});
		// Sort dropdown: reuses the category layout but shows only its two text options, and opens
		// under button_quanbu in the same header row.
		button_shaixuan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listview.setSelection(1);
				onclickimg2();
				RelativeLayout log = (RelativeLayout) LayoutInflater.from(
						Play_Main_Activity.this).inflate(
						R.layout.eat_quanbufeilei_listview_layout, null);
				window = new PopupWindow(log,
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				window.setAnimationStyle(R.style.anim_eat_window_fujin);
				window.setOutsideTouchable(true);
				window.setBackgroundDrawable(new ColorDrawable(0));
				window.setFocusable(true);
				text_zuij = (TextView) log.findViewById(R.id.id_text_sx);
				text_renq = (TextView) log.findViewById(R.id.id_text_sx1);
				text_zuij.setVisibility(View.VISIBLE);
				text_renq.setVisibility(View.VISIBLE);
				window.showAsDropDown(button_quanbu);
				window.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
					}
				});
				Onitemclick();
			}
		});
	}

	/**
	 * Must run after the sort dropdown has assigned text_zuij and text_renq. Each option switches
	 * to filtered mode from page 1 with its order value and relabels the button.
	 */
	protected void Onitemclick() {
		text_zuij.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				data = 2;
				page = 1;
				order = 1;
				Http_fj(page);
				button_shaixuan.setText("离我最近");
				window.dismiss();
			}
		});
		text_renq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				data = 2;
				page = 1;
				order = 2;
				Http_fj(page);
				button_shaixuan.setText("人气最高");
				window.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Every request in this class carries the "post_banner" tag, so this cancels all of them
		// that are still pending.
		LocationApplication.getHttpQueue().cancelAll("post_banner");
		if (locationService != null) {
			locationService.unregisterListener(mListener);
		}
		super.onDestroy();
	}

	/**
	 * Posts the city as "par"; the raw response is cached under "city" for time seconds before
	 * parsing, then message 2 fills the area list.
	 */
	public void Http_fj_shangquan(String par) {
		String localUrl = Http_url_name.url_currentarea;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("par", par);
		params.put("appkey", Http_url_name.Appkey);
		params.put("appsecret", Http_url_name.Appsecret);
		JSONObject jsonObject = new JSONObject(params);
		JsonObjectRequest json = new JsonObjectRequest(Method.POST, localUrl,
				jsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						acache.put("city", response.toString(), time);
						list_li = Eat_feilei_Json.ParamJson_shangquan(response
								.toString());
						hanlder.sendEmptyMessage(2);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (error instanceof ServerError) {
							Toast.makeText(Play_Main_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT)
									.show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(Play_Main_Activity.this, "当前网络无连接", Toast.LENGTH_SHORT)
									.show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(Play_Main_Activity.this,
									"网络连接缓慢，请等待", Toast.LENGTH_SHORT).show();
						}
					}
				});
		json.setTag("post_banner");
		LocationApplication.getHttpQueue().add(json);
	}

	/**
	 * Picking a category switches to filtered mode from page 1 and stores the category id in
	 * stypeid; zone and order keep their earlier values.
	 */
	protected void onclikitem(ListView listView2) {
		listView2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				data = 2;
				page = 1;
				button_quanbu.setText(list_quanbu.get(position).getFname());
				stypeid = list_quanbu.get(position).getId();
				Http_fj(page);
				window.dismiss();
			}
		});
	}

	/**
	 * Requests one page of the filtered list using the current stypeid, zone and order; the final
	 * page parameter is captured by the callbacks and hides the field of the same name.
	 */
	public void Http_fj(final int page) {
		String localUrl = Http_url_name.url_shop_newmultisel;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("btype", "3");
		params.put("page", page + "");
		params.put("appkey", Http_url_name.Appkey);
		params.put("appsecret", Http_url_name.Appsecret);
		// Empty filters are sent as empty strings rather than left out.
		if (!(stypeid.equals(""))) {
			params.put("stypeid", stypeid + "");
		} else {
			params.put("stypeid", "");
		}
		if (!(zone.equals(""))) {
			params.put("zone", zone + "");
		} else {
			params.put("zone", "");
		}
		// order 0 means no sort and is sent as an empty string.
		if (order == 0) {
			params.put("order", "");
		} else {
			params.put("order", order + "");
		}
		params.put("lon", longtitude + "");
		params.put("lat", latitude + "");
		JSONObject jsonObject = new JSONObject(params);
		JsonObjectRequest json = new JsonObjectRequest(Method.POST, localUrl,
				jsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Page 1 replaces the list through message 7; later pages also finish the
						// footer spinner and append through message 8.
						if (page <= 1) {
							list_fenye = Eat_banner_Json.ParamJson_food(response
									.toString());
							Log.i("My_bos", response.toString());
							hanlder.sendEmptyMessage(7);
						} else if (page > 1) {
							refreshview.onFooterLoadFinish();
							list_fenye = Eat_banner_Json.ParamJson_food(response
									.toString());
							hanlder.sendEmptyMessage(8);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Any failure finishes the footer spinner; a missing connection shows no
						// toast here.
						if (page > 1) {
							refreshview.onFooterLoadFinish();
						}
						refreshview.onFooterLoadFinish();
						if (error instanceof ServerError) {
							Toast.makeText(Play_Main_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT)
									.show();
						} else if (error instanceof NoConnectionError) {
						} else if (error instanceof TimeoutError) {
							Toast.makeText(Play_Main_Activity.this,
									"网络连接缓慢，请等待", Toast.LENGTH_SHORT).show();
						}
					}
				});
		json.setTag("post_banner");
		LocationApplication.getHttpQueue().add(json);
	}

	/**
	 * The arrow of the dropdown being opened gets eat_img_blak and the other two get
	 * eat_img_write; onclickimg1 and onclickimg2 do the same for the second and third buttons.
	 */
	private void onclickimg() {
		imageView_qb.setImageResource(R.drawable.eat_img_blak);
		imgview_fl.setImageResource(R.drawable.eat_img_write);
		imgview_sx.setImageResource(R.drawable.eat_img_write);
	}

	private void onclickimg1() {
		imageView_qb.setImageResource(R.drawable.eat_img_write);
		imgview_fl.setImageResource(R.drawable.eat_img_blak);
		imgview_sx.setImageResource(R.drawable.eat_img_write);
	}

	private void onclickimg2() {
		imageView_qb.setImageResource(R.drawable.eat_img_write);
		imgview_fl.setImageResource(R.drawable.eat_img_write);
		imgview_sx.setImageResource(R.drawable.eat_img_blak);
	}

	/**
	 * Fetches carousel banners with form parameters from getParams. Only a response with code 200
	 * is cached, under "banner_play" for time1 seconds, but every response is parsed and sent to
	 * message 5.
	 */
	public void Http_post_banner() {
		String url = Http_url_name.url_food_banner;
		StringRequest stringRequest = new StringRequest(Method.POST, url,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsobj = new JSONObject(response.toString());
							int code = jsobj.getInt("code");
							if (code == 200) {
								acache.put("banner_play", response.toString(),
										time1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						list_banner = Eat_banner_Json.ParamJson_1(response
								.toString());
						hanlder.sendEmptyMessage(5);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Hides the spinner so a failed banner load does not leave the screen
						// loading.
						layout_loding.setVisibility(View.GONE);
						if (error instanceof ServerError) {
							Toast.makeText(Play_Main_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT)
									.show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(Play_Main_Activity.this, "当前网络无连接", Toast.LENGTH_SHORT)
									.show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(Play_Main_Activity.this,
									"网络连接缓慢，请等待", Toast.LENGTH_SHORT).show();
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("btype", "3");
				params.put("appkey", Http_url_name.Appkey);
				params.put("appsecret", Http_url_name.Appsecret);
				return params;
			}
		};
		stringRequest.setTag("post_banner");
		LocationApplication.getHttpQueue().add(stringRequest);
	}

	/**
	 * Same endpoint with btype 33 for the promo images; the result goes to message 6, and a parse
	 * exception is shown as a toast with its message.
	 */
	public void Http_post_banner_next() {
		String url = Http_url_name.url_food_banner;
		StringRequest stringRequest2 = new StringRequest(Method.POST, url,
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							list_banner2 = Eat_banner_Json.ParamJson_1(response
									.toString());
							System.out
									.println("list_banner2+++++++++++++++++++++"
											+ String.valueOf(list_banner2));
							hanlder.sendEmptyMessage(6);
						} catch (Exception e) {
							Toast.makeText(Play_Main_Activity.this,
									e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (error instanceof ServerError) {
							Toast.makeText(Play_Main_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT)
									.show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(Play_Main_Activity.this, "当前网络无连接", Toast.LENGTH_SHORT)
									.show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(Play_Main_Activity.this,
									"网络连接缓慢，请等待", Toast.LENGTH_SHORT).show();
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("btype", "33");
				params.put("appkey", Http_url_name.Appkey);
				params.put("appsecret", Http_url_name.Appsecret);
				return params;
			}
		};
		stringRequest2.setTag("post_banner");
		LocationApplication.getHttpQueue().add(stringRequest2);
	}

	/**
	 * Uses the page field as it is when called: 1 from onCreate and from refreshTask.
	 */
	private void settext(String latitude2, String longtitude2) {
		Http_(latitude2, longtitude2, page);
	}

	// 获取全部分类接口
	public void Http_fj_fenlei() {
		// Fetches the category list for business type 3; the raw response is cached under
		// "quanbu_play" for time seconds before parsing, and message 9 shows it.
		String localUrl = Http_url_name.url_food_btype;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("btype", "3");
		params.put("appkey", Http_url_name.Appkey);
		params.put("appsecret", Http_url_name.Appsecret);
		JSONObject jsonObject = new JSONObject(params);
		JsonObjectRequest json = new JsonObjectRequest(Method.POST, localUrl,
				jsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						acache.put("quanbu_play", response.toString(), time);
						try {
							list_quanbu = Eat_feilei_Json.ParamJson_1(response
									.toString());
							hanlder.sendEmptyMessage(9);
						} catch (Exception e) {
							Toast.makeText(Play_Main_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT)
									.show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (error instanceof ServerError) {
							Toast.makeText(Play_Main_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT)
									.show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(Play_Main_Activity.this, "当前网络无连接", Toast.LENGTH_SHORT)
									.show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(Play_Main_Activity.this,
									"网络连接缓慢，请等待", Toast.LENGTH_SHORT).show();
						}
					}
				});
		json.setTag("post_banner");
		LocationApplication.getHttpQueue().add(json);
	}

	// 获取列表数据接口
	public void Http_(String latitude_1, String longtitude_1, final int page) {
		// Requests a page of the default, unfiltered list at the given coordinates.
		String localUrl = Http_url_name.url_shop_newmultisel;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", page + "");
		params.put("btype", "3");
		params.put("lat", latitude_1);
		params.put("appkey", Http_url_name.Appkey);
		params.put("appsecret", Http_url_name.Appsecret);
		params.put("lon", longtitude_1);
		JSONObject jsonObject = new JSONObject(params);
		JsonObjectRequest json = new JsonObjectRequest(Method.POST, localUrl,
				jsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Every response ends both the header and footer spinners, whichever pull
						// started the request.
						refreshview.onFooterLoadFinish();
						refreshview.onHeaderRefreshFinish();
						try {
							JSONObject object = new JSONObject(response.toString());
							int code = object.getInt("code");
							// Caches only when code is 200 and "res" holds at least one item; any
							// such page is saved, so the offline list shows the last non-empty
							// page received.
							if (code == 200) {
								JSONArray array = object.optJSONArray("res");
								if (array.length() > 0) {
									acache.put("liebiao_play", response.toString(),
											time1);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						try {
							// Page 1 replaces list via message 1; later pages go through
							// list_fenye to message 8 and are appended.
							if (page <= 1) {
								list = Eat_banner_Json.ParamJson_food(response
										.toString());
								hanlder.sendEmptyMessage(1);
							} else {
								refreshview.onFooterLoadFinish();
								refreshview.onHeaderRefreshFinish();
								list_fenye = Eat_banner_Json.ParamJson_food(response
										.toString());
								hanlder.sendEmptyMessage(8);
							}
						} catch (Exception e) {
							// A parse failure still reveals the list and hides the spinner so the
							// screen does not stay in loading.
							if (page > 1) {
								refreshview.onFooterLoadFinish();
							}
							listview.setVisibility(View.VISIBLE);
							layout_loding.setVisibility(View.GONE);
							Toast.makeText(Play_Main_Activity.this, "数据异常",
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors also reset both spinners and reveal the list; a missing
						// connection shows no toast.
						refreshview.onFooterLoadFinish();
						refreshview.onHeaderRefreshFinish();
						listview.setVisibility(View.VISIBLE);
						layout_loding.setVisibility(View.GONE);
						if (error instanceof ServerError) {
							Toast.makeText(Play_Main_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT)
									.show();
						} else if (error instanceof NoConnectionError) {
						} else if (error instanceof TimeoutError) {
							Toast.makeText(Play_Main_Activity.this,
									"网络连接缓慢，请等待", Toast.LENGTH_SHORT).show();
						}
					}
				});
		json.setTag("post_banner");
		LocationApplication.getHttpQueue().add(json);
	}

	// 加载更多
	public void loadMoreTask() {
		// getList runs in an AbTask: it raises page and queues the next request for the current
		// mode, then returns null, so update has nothing to do.
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {
			@Override
			public List<?> getList() {
				try {
					// 实现数据的分页加载
					if (data == 1) {
						page++;
						Http_(String.valueOf(latitude),
								String.valueOf(longtitude), page);
					} else if (data == 2) {
						page++;
						Http_fj(page);
					}
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			public void update(List<?> paramList) {
			}
		});
		mAbTask.execute(item);
	}

	// 刷新任务
	public void refreshTask() {
		// After a one-second pause the default mode and page 1 are restored and the list and both
		// banner sets are requested again; filters are kept for the next filtered request. update
		// then ends the header spinner.
		AbLogUtil.prepareLog(My_Dp_gl_Activity.class);
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {
			@Override
			public void update(List<?> paramList) {
				refreshview.onHeaderRefreshFinish();
			}

			@Override
			public List<?> getList() {
				try {
					Thread.sleep(1000);
					page = 1;
					data = 1;
					settext(latitude, longtitude);
					Http_post_banner();
					Http_post_banner_next();
				} catch (Exception e) {
					Toast.makeText(Play_Main_Activity.this, e.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
				return null;
			}
		});
		mAbTask.execute(item);
	}

	/**
	 * Reads coordinates, city and saved address from the "text" preferences, each defaulting to an
	 * empty string.
	 */
	private void getsharedPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				Context.MODE_PRIVATE);
		longtitude = sharedPreferences.getString("longtitude", "");
		latitude = sharedPreferences.getString("latitude", "");
		city = sharedPreferences.getString("city", "");
		posaddr = sharedPreferences.getString("sadddd", "");
		// Queues the first list request with the saved coordinates, before any location fix.
		settext(latitude, longtitude);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView arg0) {
		loadMoreTask();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView arg0) {
		refreshTask();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful GETCITY result is used; the Intent parameter data hides the
		// paging-mode field of the same name inside this method, and a null-like city leaves the
		// button unchanged.
		if (requestCode == GETCITY && resultCode == RESULT_OK) {
			city = data.getStringExtra("city");
			if (!Util.isNull(city)) {
				button_city.setText(city);
			}
		}
	}
}
