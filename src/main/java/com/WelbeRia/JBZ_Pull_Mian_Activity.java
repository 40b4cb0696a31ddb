/*
 * Shows a pull-to-refresh shop list whose list headers hold a cycling banner, two static banner
 * images, a grid of category shortcuts and a row of three drop-down filters. Network and cache
 * callbacks store parsed results in fields and then post a numbered message to the handler, where
 * every adapter is bound and every banner image is loaded. Two shared fields steer paging: data
 * picks the default nearby list (1, fetched by Http_) or the filtered list (2, fetched by
 * Http_fj), and page is the page number that the scroll listener and loadMoreTask advance. With no
 * network, list and banner JSON cached in ACache are replayed through the same handler messages.
 */
package com.WelbeRia;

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
import com.DalvoLio.ShangjiaXqActivity;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header pulls go to refreshTask and footer loads go to loadMoreTask; both run their work in
 * AbTask items defined near the end of the class.
 */
public class JBZ_Pull_Mian_Activity extends Activity implements
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {

	private ListView listview;
	private ImageButton button_return;

	private CycleViewPager cycleViewPager;

	/**
	 * Carousel pages rebuilt by initialize: a copy of the last image, then one view per banner,
	 * then a copy of the first image, so n banners give n + 2 views.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();

	/**
	 * One ADInfo per URL in imageUrls. Message 5 clears imageUrls before refilling it so a refresh
	 * does not append duplicates.
	 */
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private List<String> imageUrls = new ArrayList<String>();

	private ImageTextButton1 button_huoguo, button_xican, button_mianbao,
			button_shaokao, button_haixian, button_xiaochi, button_zizu,
			button_cx;

	private ImageView img_banner1, img_banner2;
	private RelativeLayout layout_reseach, layout_heder, layout_heder_two,
			title_layout;
	private MyClearEditText editext_search;
	private TextView text_location, text_zuij, text_renq;

	private Intent intent;
	private LinearLayout biaotiLayout;
	private Button button_city, button_quanbu, button_fujin, button_shaixuan;// 定位按钮+筛选按钮

	private ImageView imgview_sx, imgview_fl;

	/**
	 * list_banner feeds the cycling carousel (message 5); list_banner2 feeds the two static images
	 * img_banner1 and img_banner2 (message 6).
	 */
	private List<Eat_banner_Info> list_banner, list_banner2;

	/**
	 * Read as strings from the "text" preferences in getsharedPreferences, defaulting to "" when
	 * absent, and sent as lat/lon with every list request.
	 */
	private String longtitude;
	private String latitude;

	private String posaddr, city, name;// 获取定位成功后的信息

	private Eat_feilei_listview_adapter adapter;
	private Quanbufeilei_list_adapter list_adapter;
	private Fragment_adapter adapter_;

	/**
	 * list backs the main adapter and is changed in place by messages 7 and 8; list_fenye holds
	 * only the most recently parsed page.
	 */
	private List<Eat_feilei_list_info> list, list_fenye;
	private List<Quanbufeilei_list_info> list_quanbu;// 全部分类集合

	private List<Fragment_info> list_infojiedao, list_li;

	/**
	 * Holds whichever popup was opened last. Each filter button overwrites it, and the item
	 * handlers dismiss through it.
	 */
	private PopupWindow window;
	private ListView listView_quanb, list_fujin, listView_shaix;
	private String sid;

	/**
	 * Keys used here: "liebiao_pull" (list), "banner_pull" (first banner), "qbfl" (categories) and
	 * "city" (nearby areas).
	 */
	private ACache acache;
	
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			// The reported position is reduced by one before indexing list_banner, so position 1
			// opens the first banner's shop.
			if (cycleViewPager.isCycle()) {
				Intent intent = new Intent(JBZ_Pull_Mian_Activity.this,
						ShangjiaXqActivity.class);
				intent.putExtra("info", list_banner.get(position - 1).getSid());
				startActivity(intent);
			}

		}

	};
	private RelativeLayout layout_loding;
	private ImageView img_loding;
	private int GetSDK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eat_lstview_layout);
		// findID must come first because every later step uses the views it looks up.
		// getsharedPreferences then sends the first list request while page still holds its
		// initial value of 1.
		findID();
		getsharedPreferences();
		// Hides the list and shows the spinner until message 1 or an error handler reverses it.
		setloding();
		/** 判断SDK版本是否不低于19 **/
		immersive();
		biaotiLayout.setBackgroundResource(R.color.my_pull_title);
		acache = ACache.get(this);
		// Headers are added before any adapter is set; adapters are only set later from the
		// handler, after a response arrives.
		addheder();// 添加填充头
		page = 1;
		data = 1;
		onclick();// 点击事件
		settextmenue();
		onclick_fl();// 分类
		onitemclicklisnter();
		inttext_tofreshview();
		onitemclicklistner();
		// Offline path: the page is filled from cached JSON. The list request sent earlier by
		// getsharedPreferences still runs, and its NoConnectionError branch shows no toast.
		if (NetworkAvailable.isNetworkAvailable(this)==false) {
			Toast.makeText(this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
			layout_loding.setVisibility(View.GONE);
			// posaddr is the address last stored in preferences under "sadddd".
			text_location.setText(posaddr);
			String response=acache.getAsString("liebiao_pull");
			if (response!=null) {
				list = Eat_banner_Json.ParamJson_food(response);
				// Replays cached list JSON through the same handler path that a live first-page
				// response uses.
				hanlder.sendEmptyMessage(1);
			}
			String banner=acache.getAsString("banner_pull");
			if (banner!=null) {
				list_banner = Eat_banner_Json.ParamJson_1(banner);
				// Only the first banner is cached, so the two static images stay empty when
				// offline.
				hanlder.sendEmptyMessage(5);
			}
		}
		else {
			// The first list request was already sent from getsharedPreferences, so only location
			// and the two banner requests start here.
			location();
			http_post();// 轮播图
		}
	}
	
	private void immersive() {
		/** 判断SDK版本是否不低于19 **/
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	// 设置等待动画
	private void setloding() {
		layout_loding = (RelativeLayout) findViewById(R.id.id_loding_layout);
		img_loding = (ImageView) findViewById(R.id.spinnerImageView);
		// 设置正在加载动画
		listview.setVisibility(View.GONE);
		layout_loding.setVisibility(View.VISIBLE);
		// The cast requires the spinner image's background to be an AnimationDrawable.
		AnimationDrawable spinner = (AnimationDrawable) img_loding
				.getBackground();
		spinner.start();
	}

	/**
	 * Used by message 6 when exactly one second-banner item arrives. It replaces the listener that
	 * onitemclicklistner set on img_banner1.
	 */
	private void onclick_banner() {
		img_banner1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JBZ_Pull_Mian_Activity.this,
						ShangjiaXqActivity.class);
				intent.putExtra("info", list_banner2.get(0).getSid());
				startActivity(intent);
			}
		});
	}

	/**
	 * Used by message 6 when two or more second-banner items arrive; items past index 1 are not
	 * shown.
	 */
	private void onclick_banner_next() {
		img_banner1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JBZ_Pull_Mian_Activity.this,
						ShangjiaXqActivity.class);
				intent.putExtra("info", list_banner2.get(0).getSid());
				startActivity(intent);
			}
		});
		img_banner2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JBZ_Pull_Mian_Activity.this,
						ShangjiaXqActivity.class);
				intent.putExtra("info", list_banner2.get(1).getSid());
				startActivity(intent);
			}
		});
	}

	private void onitemclicklisnter() {// 列表
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows 0 and 1 are the two header views, so row 2 maps to list index 0. Lower
				// positions, and positions past the end of list such as a footer, are ignored.
				if (list == null || position - 2 < 0 || position - 2 >= list.size()) {
					return;
				}
				Intent intent = new Intent(JBZ_Pull_Mian_Activity.this,
						ShangjiaXqActivity.class);
				intent.putExtra("info", list.get(position - 2).getSid());
				startActivity(intent);
			}
		});
	}

	/**
	 * Both requests go to the same URL; only their btype parameter differs.
	 */
	private void http_post() {
		Http_post_banner();
		Http_post_banner_next();
	}

	@Override
	protected void onStart() {// 得到跳转返回数据判断
		// When the static flag is set, the city chosen in My_city_Activity is copied onto the city
		// button. The flag is then cleared so later starts leave the button alone.
		if (positiondata) {
			Log.i("My_bug", My_city_Activity.mycity);
			// An empty mycity leaves the button's current text in place.
			if (!My_city_Activity.mycity.equals("")) {
				button_city.setText(My_city_Activity.mycity);
			}
			positiondata = false;
		}
		super.onStart();
	}

	/**
	 * Public and static, so any other class can set it to ask for the city button to be updated on
	 * the next onStart.
	 */
	public static Boolean positiondata = false;// 判断是不是从城市頁面跳轉頁面

	/**
	 * Adapter positions 0 and 1 become these headers. Both the item click offset of 2 and
	 * setSelection(1) in the filter buttons depend on this order.
	 */
	private void addheder() {// 添加填充头
		listview.addHeaderView(layout_heder);
		listview.addHeaderView(layout_heder_two);
	}

	private RelativeLayout log;

	private void inttext_tofreshview() {
		// The header and footer progress drawables are replaced right after the listeners are
		// attached.
		refreshview.setOnHeaderRefreshListener(this);
		refreshview.setOnFooterLoadListener(this);
		// 设置进度条的样式
		refreshview.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		refreshview.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
	}

	private AbPullToRefreshView refreshview;

	private void findID() {// 初始化控件

		button_return = (ImageButton) findViewById(R.id.JBZ_listview_return);
		layout_reseach = (RelativeLayout) findViewById(R.id.jzb_listview_search_layout_1);
		editext_search = (MyClearEditText) findViewById(R.id.jzb_listview_search);
		button_city = (Button) findViewById(R.id.eat_listview_button_city);
		listview = (ListView) findViewById(R.id.id_listview_eat);
		biaotiLayout = (LinearLayout) findViewById(R.id.JBZ_listview_biaotilan_layout);
		refreshview = (AbPullToRefreshView) findViewById(R.id.eat__layout_mPullRefreshView);
		// Pull-up loading is switched off, so later pages come from the scroll listener below.
		refreshview.setLoadMoreEnable(false);
		layout_heder = (RelativeLayout) View.inflate(this,
				R.layout.listview_herder_layout, null);// 头部填充
		layout_heder_two = (RelativeLayout) View.inflate(this,
				R.layout.listview_onheder_two_layout, null);// 头部填充第二层
		// 找出位置控件
		text_location = (TextView) layout_heder_two
				.findViewById(R.id.id_text_heder);
		title_layout = (RelativeLayout) findViewById(R.id.JBZ_listview_biaotilan_layout9);
		img_banner1 = (ImageView) layout_heder.findViewById(R.id.heder_text_img1);// 轮播图
		img_banner2 = (ImageView) layout_heder.findViewById(R.id.heder_text_img2);// 轮播图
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
		// 第二层整个布局填充控件
		button_quanbu = (Button) layout_heder_two
				.findViewById(R.id.JBZ_heder_quanbufeilei_button);
		button_fujin = (Button) layout_heder_two
				.findViewById(R.id.JBZ_heder_fujin_button);
		button_shaixuan = (Button) layout_heder_two
				.findViewById(R.id.JBZ_heder_zhinengshanxuan_button);
		// 下划线
		imageView_qb = (ImageView) layout_heder_two
				.findViewById(R.id.JBA_heder_quanbufenlei_img);
		imgview_fl = (ImageView) layout_heder_two
				.findViewById(R.id.JBA_heder_quanbufenlei_img_1);
		imgview_sx = (ImageView) layout_heder_two
				.findViewById(R.id.JBA_heder_quanbufenlei_img_2);
		// 滚动到底部时加载下一页
		Lodingmore.lodingmore(this, listview, new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					// getCount includes the header rows, so this fires once the last row of the
					// adapter is on screen and scrolling stops.
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
						Lodingmore.lodestart();
						// page is raised before the request. For example, from 1 to 2, so the
						// response takes the append path (message 8) instead of replacing the
						// list.
						if (data == 1) {
							page++;
							Http_(String.valueOf(latitude),
									String.valueOf(longtitude), page);
						} else if (data == 2) {
							page++;
							Http_fj(page);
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
		// Makes the footer visible right after the scroll listener is attached.
		Lodingmore.onstartVISIBLE();// 尾布局
	}

	public void settextmenue() {// 设置菜单图片和文字
		button_huoguo.setText("美衣美裙");
		button_huoguo.setImgResource(R.drawable.my_pull_dres);
		button_xican.setText("超MAN男装");
		button_xican.setImgResource(R.drawable.my_pull_cloth);
		button_mianbao.setText("母婴用品");
		button_mianbao.setImgResource(R.drawable.my_pull_myyp);
		button_shaokao.setText("家具家电");
		button_shaokao.setImgResource(R.drawable.my_pull_jujd);
		button_haixian.setText("鞋靴箱包");
		button_haixian.setImgResource(R.drawable.my_pull_xxxb);
		button_xiaochi.setText("美妆洗护");
		button_xiaochi.setImgResource(R.drawable.my_pull_mzxh);
		button_zizu.setText("珍宝饰品");
		button_zizu.setImgResource(R.drawable.my_pull_shiping);
		button_cx.setText("手机数码");
		button_cx.setImgResource(R.drawable.my_pull_sjsm);
	}

	/**
	 * One listener serves four views and tells them apart by view id.
	 */
	private void onclick() {// 点击事件
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.JBZ_listview_return:
					finish();
					break;
				// The search layout and the search field itself both open the search screen.
				case R.id.jzb_listview_search_layout_1:
					intent = new Intent(JBZ_Pull_Mian_Activity.this,
							JBZ_Search_Activity.class);
					startActivity(intent);
					break;
				case R.id.jzb_listview_search:
					intent = new Intent(JBZ_Pull_Mian_Activity.this,
							JBZ_Search_Activity.class);
					startActivity(intent);
					break;
				case R.id.eat_listview_button_city:
					Intent intent = new Intent();
					intent.setClass(JBZ_Pull_Mian_Activity.this, My_city_Activity.class);
					// city starts as the value stored in preferences (default "") and is replaced
					// by the location callback. An empty city is passed to the city picker as "".
					if (!city.equals("")) {
						intent.putExtra("city", city);
					} else if (city.equals("")) {
						intent.putExtra("city", "");
					}
					startActivity(intent);
					break;
				}
			}
		};
		button_city.setOnClickListener(listener);// 选择城市
		button_return.setOnClickListener(listener);
		layout_reseach.setOnClickListener(listener);
		editext_search.setOnClickListener(listener);
	}

	public void showmsg(String str) {

		text_location.setText(str);
	}

	/**
	 * Opens the search results screen with the fixed extras name "1" and btype 2, plus the tapped
	 * category label as namedata.
	 */
	private void onreseach(String name) {// 点击图片进入搜索页面
		Intent intent = new Intent(this, My_reseach_next_Activity.class);
		intent.putExtra("name", "1");
		intent.putExtra("btype", 2);
		intent.putExtra("namedata", name);
		startActivity(intent);
	}

	/**
	 * img_banner1 and img_banner2 also get this listener, but its switch has no case for them, so
	 * they do nothing until message 6 attaches its own listeners.
	 */
	private void onitemclicklistner() {
		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.heder_button_huoguo:
					onreseach("美衣美裙");
					break;
				case R.id.heder_button_xican:
					onreseach("超MAN男装");
					break;
				case R.id.heder_button_mianbao:
					onreseach("母婴用品");
					break;
				case R.id.heder_button_shaokao:
					onreseach("家居家电");
					break;
				case R.id.heder_button_haixian:
					onreseach("鞋靴箱包");
					break;
				case R.id.heder_button_xiaochi:
					onreseach("美妆洗护");
					break;
				case R.id.heder_button_zizu:
					onreseach("珠宝饰品");
					break;
				case R.id.heder_button_chuanxiang:
					onreseach("手机数码");
					break;
				default:
					break;
				}
			}
		};// 点击事件
		img_banner1.setOnClickListener(onClickListener);
		img_banner2.setOnClickListener(onClickListener);
		button_huoguo.setOnClickListener(onClickListener);
		button_xican.setOnClickListener(onClickListener);
		button_mianbao.setOnClickListener(onClickListener);
		button_shaokao.setOnClickListener(onClickListener);
		button_haixian.setOnClickListener(onClickListener);
		button_xiaochi.setOnClickListener(onClickListener);
		button_zizu.setOnClickListener(onClickListener);
		button_cx.setOnClickListener(onClickListener);
	}

	private LocationService locationService;

	/**
	 * Starts the location service on a new thread. Fixes reach mListener, which posts message 3 to
	 * stop the service once a usable fix arrives.
	 */
	public void location() {
		new Thread() {
			@Override
			public void run() {
				// 定位
				locationService = ((LocationApplication) getApplication()).locationService;
				// 注册监听
				locationService.registerListener(mListener);
				Intent intent = getIntent();
				// The "from" extra picks the option set: 0 or missing uses the default client
				// option, 1 uses getOption, and any other value keeps the current option.
				int type = intent.getIntExtra("from", 0);
				if (type == 0) {
					locationService.setLocationOption(locationService
							.getDefaultLocationClientOption());
				} else if (type == 1) {
					locationService.setLocationOption(locationService
							.getOption());
				}
				locationService.start();
			}
		}.start();
	}

	/**
	 * Message codes: 1 first page of the default list, 2 nearby-area popup, 3 stop location, 4
	 * list rebind, 5 carousel (falls through to 6), 6 static banners, 7 first filtered page, 8
	 * appended page, 9 category popup.
	 */
	Handler hanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A null list, for example from cache or parse failure, ends loading through
			// Lodingmore.lodeover and shows a no-data toast.
			case 1:// 列表
				listview.setVisibility(View.VISIBLE);
				layout_loding.setVisibility(View.GONE);
				if (list != null) {
					if (adapter == null) {
						adapter = new Eat_feilei_listview_adapter(
								JBZ_Pull_Mian_Activity.this, list);
						listview.setAdapter(adapter);
					} else {
						adapter.refresh(list);
					}
				} else if (list == null) {
					Lodingmore.lodeover();
					Toast.makeText(JBZ_Pull_Mian_Activity.this, "占时没有数据", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// Binds the nearby-area popup list only when at least one area was parsed.
			case 2:
				if (list_li.size() > 0) {
					adapter_ = new Fragment_adapter(JBZ_Pull_Mian_Activity.this,
							list_li);
					list_fujin.setAdapter(adapter_);
				}
				break;
			// Stops the location service after the first usable fix, so later fixes do not keep
			// changing the city.
			case 3:
				locationService.stop();
				break;
			// Same binding as message 1, but the loading view is left alone and an empty list also
			// triggers the no-data toast.
			case 4:
				if (list != null && list.size() > 0) {
					if (adapter == null) {
						adapter = new Eat_feilei_listview_adapter(
								JBZ_Pull_Mian_Activity.this, list);
						listview.setAdapter(adapter);
					} else {
						adapter.refresh(list);
					}
				} else if (list == null || list.size() == 0) {
					Toast.makeText(JBZ_Pull_Mian_Activity.this, "占时没有数据", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// There is no break here, so a first-banner response also re-renders the static
			// banners from list_banner2 if that list is already loaded.
			case 5:
				if (list_banner != null) {
					if (imageUrls.size() > 0) {
						imageUrls.clear();
					}
					if (list_banner.size() > 0) {
						for (int i = 0; i < list_banner.size(); i++) {
							imageUrls.add(list_banner.get(i).getImgurl());// 轮播图
						}

						// Runs only when at least one URL was collected, which meets initialize's
						// need for a non-empty list.
						configImageLoader();
						initialize();
					}
				}
				// 继续处理第二个轮播
			case 6:// 轮播图第二个
				// Each call re-runs ImageLoader init with the library's default configuration
				// before loading the static images.
				if (list_banner2 != null && list_banner2.size() > 0) {
					ImageLoaderConfiguration configuration = ImageLoaderConfiguration
							.createDefault(JBZ_Pull_Mian_Activity.this);
					ImageLoader.getInstance().init(configuration);
					// These options turn off both memory and disk caching for the static banner
					// images.
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.luka_5) // 设置图片在下载期间显示的图片
							.showImageOnFail(R.drawable.luka_5) // 设置图片加载/解码过程中错误时候显示的图片
							.cacheInMemory(false)// 设置下载的图片是否缓存在内存中
							.cacheOnDisk(false)// 设置下载的图片是否缓存在SD卡中
							.bitmapConfig(Bitmap.Config.RGB_565).build();
					// One item fills only img_banner1; two or more fill both images and attach
					// their click listeners.
					if (list_banner2.size() == 1) {
						Log.i("My_tobf", list_banner2.get(0).getImgurl());
						ImageLoader.getInstance().displayImage(
								list_banner2.get(0).getImgurl(), img_banner1,
								options);
						onclick_banner();
					} else if (list_banner2.size() > 1) {
						ImageLoader.getInstance().displayImage(
								list_banner2.get(0).getImgurl(), img_banner1,
								options);
						ImageLoader.getInstance().displayImage(
								list_banner2.get(1).getImgurl(), img_banner2,
								options);
						onclick_banner_next();
					}
				}
				break;
			// A first filtered page replaces the contents of list, which is created if it is still
			// null, and then either creates the adapter or refreshes it. An empty page ends
			// loading with a no-data toast.
			case 7:
				if (list_fenye != null && list_fenye.size() > 0) {
					if (list == null) {
						list = new ArrayList<Eat_feilei_list_info>();
					} else if (list.size() > 0) {
						list.clear();
					}
					for (int i = 0; i < list_fenye.size(); i++) {
						list.add(list_fenye.get(i));
					}
					if (adapter == null) {
						adapter = new Eat_feilei_listview_adapter(
								JBZ_Pull_Mian_Activity.this, list);
						listview.setAdapter(adapter);
					} else {
						adapter.refresh(list);
					}
				} else {
					Lodingmore.lodeover();
					Toast.makeText(JBZ_Pull_Mian_Activity.this, "占时没有数据", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// Appends the latest page to list and refreshes the adapter, so list and adapter must
			// already exist from an earlier page. A null or empty page calls Lodingmore.lodeover
			// and shows a no-more-data toast.
			case 8:
				if (list_fenye != null && list_fenye.size() > 0) {
					if (list_fenye.size() > 0) {
						for (int i = 0; i < list_fenye.size(); i++) {
							list.add(list_fenye.get(i));
						}
						adapter.refresh(list);
					} else if (list_fenye == null || list_fenye.size() == 0) {
						Lodingmore.lodeover();
						Toast.makeText(JBZ_Pull_Mian_Activity.this, "已没有更多数据",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Lodingmore.lodeover();
					Toast.makeText(JBZ_Pull_Mian_Activity.this, "已没有更多数据",
							Toast.LENGTH_SHORT).show();
				}
				break;
			// A new adapter is made each time the category popup opens, because the popup's
			// ListView is newly inflated on every click.
			case 9:
				list_adapter = new Quanbufeilei_list_adapter(
						JBZ_Pull_Mian_Activity.this, list_quanbu);
				listView_quanb.setAdapter(list_adapter);
				break;
			}
		}
	};

	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null results and server, network or criteria error fixes are ignored, so the
			// service keeps running until a usable fix arrives.
			if (null != location
					&& location.getLocType() != BDLocation.TypeServerError
					&& location.getLocType() != BDLocation.TypeNetWorkException
					&& location.getLocType() != BDLocation.TypeCriteriaException) {
				showmsg("当前：" + location.getAddrStr());// 获取网络链接定位的地理位置
				// The stored city later feeds the city picker and the nearby-area request in
				// Http_fj_shangquan.
				city = location.getCity();
				button_city.setText(city);
				hanlder.sendEmptyMessage(3);
			}
		}
	};

	/**
	 * 配置ImageLoder
	 */
	private void configImageLoader() {
		// 初始化ImageLoader
		@SuppressWarnings("deprecation")
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.luka_5) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.luka_5)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.luka_5) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 是否緩存都內存中
				.cacheOnDisc(true)// 是否緩存到sd卡上
				.build();

		// Images cached under MD5 file names, multiple in-memory sizes of one image denied, newest
		// tasks processed first (LIFO) and worker threads run below normal priority.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 初始化viewpager
	 */
	@SuppressLint("NewApi")
	private void initialize() {
		// The carousel is a fragment already declared in the layout, looked up by id rather than
		// created here.
		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.heder_framlayout);
		if (infos.size() > 0) {
			infos.clear();
		}

		// 生成轮播数据
		for (int i = 0; i < imageUrls.size(); i++) {
			ADInfo info = new ADInfo();
			info.setUrl(imageUrls.get(i));
			info.setContent("图片-->" + i);
			infos.add(info);

		}

		// Example: URLs A, B, C give views [C, A, B, C, A], so swiping past either end lands on a
		// copy before the pager wraps.
		if (views.size() > 0) {
			views.clear();
		}
		// 将最后一个ImageView添加进来
		views.add(ViewFactory.getImageView(this,
				infos.get(infos.size() - 1).getUrl()));
		// 将所有的ImageView添加进来
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
		}
		// 将第一个ImageView添加进来
		views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));

		// 设置循环，在调用setData方法前调用
		cycleViewPager.setCycle(true);

		// 加载数据
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		// 设置轮播
		cycleViewPager.setWheel(true);
		// 设置轮播时间
		cycleViewPager.setTime(2000);
		// 设置圆点指示图标组居中显示
		cycleViewPager.setIndicatorCenter();
	}
	/**
	 * Each filter button scrolls the list, highlights its own underline, opens a new drop-down in
	 * window, and leads to Http_fj with data set to 2.
	 */
	private void onclick_fl() {// 分类
		button_quanbu.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Position 1 is the filter header, so it moves to the top and the drop-down opens
				// just below it.
				listview.setSelection(1);
				onclickimg();
				// Category JSON cached under "qbfl" for time (600 s) skips the network; otherwise
				// Http_fj_fenlei fetches it and posts message 9.
				String quanbujson=acache.getAsString("qbfl");
				if (quanbujson==null) {
					Http_fj_fenlei();
				}else {
					list_quanbu = Eat_feilei_Json.ParamJson_1(quanbujson);
					hanlder.sendEmptyMessage(9);
				}
				RelativeLayout log = (RelativeLayout) LayoutInflater.from(
						JBZ_Pull_Mian_Activity.this).inflate(
						R.layout.eat_quanbufeilei_listview_layout, null);
				window = new PopupWindow(log, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				window.setAnimationStyle(R.style.anim_eat_window_fujin);
				window.setOutsideTouchable(true);
				window.setBackgroundDrawable(new ColorDrawable(0x0));
				window.setFocusable(true);
				listView_quanb = (ListView) log
						.findViewById(R.id.quanbu_listview);
				window.showAsDropDown(button_quanbu);
				listView_quanb.setVisibility(View.VISIBLE);
				// The dismiss listener calls dismiss again on whatever popup window currently
				// holds.
				window.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss() {
						window.dismiss();
					}
				});
				onclikitem(listView_quanb);
			}
		});
		button_fujin.setOnClickListener(new OnClickListener() {// 附近商圈

			@Override
			public void onClick(View v) {
				listview.setSelection(1);
				onclickimg1();
				// Nearby areas cached under "city" skip the request; otherwise the current city is
				// sent to Http_fj_shangquan.
				String cityjson=acache.getAsString("city");
				if (cityjson==null) {
					Http_fj_shangquan(city);
				}else {
					list_li = Eat_feilei_Json.ParamJson_shangquan(cityjson);
					hanlder.sendEmptyMessage(2);
				}
				log = (RelativeLayout) LayoutInflater.from(
						JBZ_Pull_Mian_Activity.this).inflate(
						R.layout.eat_fujin_layout, null);
				window = new PopupWindow(log, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				window.setOutsideTouchable(true);
				window.setBackgroundDrawable(new ColorDrawable(0x0));
				window.setFocusable(true);
				window.setAnimationStyle(R.style.anim_eat_window_fujin);
				window.showAsDropDown(button_fujin);
				list_fujin = (ListView) log.findViewById(R.id.fujin_listview);
				list_fujin.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Selecting an area switches to filtered mode at page 1 and sets zone.
						// stypeid and order keep earlier picks, so the filters combine in Http_fj.
						data = 2;
						page=1;
						zone = list_li.get(position).getName();
						Http_fj(page);
						button_fujin.setText(list_li.get(position).getName());
						window.dismiss();
					}
				});
			}
		});
		button_shaixuan.setOnClickListener(new OnClickListener() {// 智能筛选

			@Override
			public void onClick(View v) {
				listview.setSelection(1);
				onclickimg2();
				RelativeLayout log = (RelativeLayout) LayoutInflater.from(
						JBZ_Pull_Mian_Activity.this).inflate(
						R.layout.eat_quanbufeilei_listview_layout, null);
				window = new PopupWindow(log, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				window.setAnimationStyle(R.style.anim_eat_window_fujin);
				window.setOutsideTouchable(true);
				window.setBackgroundDrawable(new ColorDrawable(0x0));
				window.setFocusable(true);
				// Reuses the category layout and reveals its two sort rows instead of the list.
				text_zuij = (TextView) log.findViewById(R.id.id_text_sx);
				text_renq = (TextView) log.findViewById(R.id.id_text_sx1);
				text_zuij.setVisibility(View.VISIBLE);
				text_renq.setVisibility(View.VISIBLE);

				// Anchored to button_quanbu, which sits in the same header row as this button.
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
	 * order 1 is sent for the "nearest" row and 2 for the "most popular" row. Both restart
	 * filtered mode at page 1 and relabel the filter button.
	 */
	protected void Onitemclick() {
		text_zuij.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				data=2;
				page = 1;
				order=1;
				Http_fj(page);
				button_shaixuan.setText("离我最近");
				window.dismiss();
			}
		});
		text_renq.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				data=2;
				page = 1;
				order=2;
				Http_fj(page);
				button_shaixuan.setText("人气最高");
				window.dismiss();
			}
		});
	}

	/**
	 * Posts the city as "par" together with the app key and secret. The raw response is cached
	 * under "city" for 600 s before parsing, then message 2 binds the popup list.
	 */
	public void Http_fj_shangquan(String city) {
		String url = Http_url_name.url_currentarea;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("par", city);// 当前位置
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		JSONObject jsonObject = new JSONObject(map);
		JsonObjectRequest objectRequest = new JsonObjectRequest(
				Request.Method.POST, url, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						acache.put("city", response.toString(), time);
						list_li = Eat_feilei_Json.ParamJson_shangquan(response
								.toString());
						hanlder.sendEmptyMessage(2);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {

						if (arg0 instanceof ServerError) {
							Toast.makeText(JBZ_Pull_Mian_Activity.this,
									"服务器未知错误", Toast.LENGTH_SHORT).show();
						} else if (arg0 instanceof NoConnectionError) {
							Toast.makeText(JBZ_Pull_Mian_Activity.this, "当前网络无连接",
									Toast.LENGTH_SHORT).show();
						} else if (arg0 instanceof TimeoutError) {
							Toast.makeText(JBZ_Pull_Mian_Activity.this, "网络不给力",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		objectRequest.setTag("post_banner");
		LocationApplication.getHttpQueue().add(objectRequest);
	}

	/**
	 * The tapped row's id becomes stypeid and its name labels the button; zone and order are kept,
	 * and paging restarts at 1.
	 */
	protected void onclikitem(ListView listView2) {
		listView2.setOnItemClickListener(new OnItemClickListener() {// 全部分类

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				data=2;
				page = 1;
				button_quanbu.setText(list_quanbu.get(position).getFname());
				stypeid = list_quanbu.get(position).getId();
				Http_fj(page);
				window.dismiss();
			}
		});
	}

	/**
	 * Example body after choosing a category and "nearest": btype "2", page "1", that category's
	 * stypeid, zone "", order "1", plus lon, lat, appkey and appsecret. An order of 0 is sent as
	 * an empty string.
	 */
	public void Http_fj(final int page) {
		String url = Http_url_name.url_shop_newmultisel;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("btype", "2");
		map.put("page", page + "");
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		if (!stypeid.equals("")) {
			map.put("stypeid", stypeid);
		} else {
			map.put("stypeid", "");
		}
		if (!zone.equals("")) {
			map.put("zone", zone);
		} else {
			map.put("zone", "");
		}
		if (order == 0) {
			map.put("order", "");
		} else {
			map.put("order", order+"");
		}
		map.put("lon", String.valueOf(longtitude));
		map.put("lat", String.valueOf(latitude));
		JSONObject jsonObject = new JSONObject(map);
		JsonObjectRequest objectRequest = new JsonObjectRequest(
				Request.Method.POST, url, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// page is this method's final parameter, not the field. Page 1 replaces
						// the list through message 7; later pages append through message 8.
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
					public void onErrorResponse(VolleyError volleyError) {
						// The footer is finished for every failure, whatever the page.
						refreshview.onFooterLoadFinish();
						if (page > 1) {
							refreshview.onFooterLoadFinish();
						}
						if (volleyError instanceof ServerError) {
							Toast.makeText(JBZ_Pull_Mian_Activity.this,
									"服务器未知错误", Toast.LENGTH_SHORT).show();
						} else if (volleyError instanceof NoConnectionError) {
							Toast.makeText(JBZ_Pull_Mian_Activity.this, "当前网络无连接",
									Toast.LENGTH_SHORT).show();
						} else if (volleyError instanceof TimeoutError) {
							Toast.makeText(JBZ_Pull_Mian_Activity.this, "网络不给力",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		objectRequest.setTag("post_banner");
		LocationApplication.getHttpQueue().add(objectRequest);
	}

	private ImageView imageView_qb;

	/**
	 * The three underline indicators: the tapped filter's image is set to eat_img_blak and the
	 * other two to eat_img_write.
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
	 * An empty string, or order 0, means no filter of that kind. These values persist across
	 * selections until replaced.
	 */
	private String stypeid = "";// stypeid 小分类
	private String zone = "";// 商圈

	/**
	 * The page last requested; it is reset to 1 whenever a filter changes or the header refresh
	 * runs.
	 */
	private int page = 1;

	// 下滑数据界面重用
	private int data = 1;// 判断数据

	private int order = 0;// 筛选排序

	@Override
	protected void onDestroy() {
		// All six requests in this class share the "post_banner" tag, so any that are still
		// pending are cancelled here. The location listener is removed only if location() has
		// assigned the service.
		LocationApplication.getHttpQueue().cancelAll("post_banner");
		if (locationService != null) {
			locationService.unregisterListener(mListener);
		}
		super.onDestroy();
	}

	/**
	 * ACache lifetimes in seconds. time = 60*10 = 600 is used for the category and nearby-area
	 * caches. time1 = 60*1500 = 90,000 is used for the list and banner caches.
	 */
	private int time=60*10;
	/**
	 * time1 is 90,000 s, which is 25 hours.
	 */
	private int time1=60*1500;
	/**
	 * Sends btype "2" as form parameters through getParams, unlike the JSON-body requests
	 * elsewhere in this class.
	 */
	public void Http_post_banner() {
		String url = Http_url_name.url_food_banner;

		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject head = new JSONObject(response.toString());
							int code = head.getInt("code");
							// The raw JSON is cached only when code is 200, but it is parsed and
							// posted as message 5 whether or not caching happened.
							if (code == 200) {
								acache.put("banner_pull", response.toString(),time1);
							}
						} catch (JSONException e) {

							e.printStackTrace();
						}
						//软广告轮播
						list_banner = Eat_banner_Json.ParamJson_1(response
								.toString());
						hanlder.sendEmptyMessage(5);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// Hides the spinner even though the list itself is shown only by the list
						// request.
						layout_loding.setVisibility(View.GONE);
						if (volleyError instanceof ServerError) {
							Toast.makeText(JBZ_Pull_Mian_Activity.this,
									"服务器未知错误", Toast.LENGTH_SHORT).show();
						} else if (volleyError instanceof NoConnectionError) {
							Toast.makeText(JBZ_Pull_Mian_Activity.this, "当前网络无连接",
									Toast.LENGTH_SHORT).show();
						} else if (volleyError instanceof TimeoutError) {
							Toast.makeText(JBZ_Pull_Mian_Activity.this,
									"网络连接缓慢，请等待", Toast.LENGTH_SHORT).show();
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("btype", "2");
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				return map;
			}
		};
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * Same endpoint with btype "22". Its response is not cached, and a parse exception shows the
	 * exception message as a toast.
	 */
	public void Http_post_banner_next() {// 第二个轮播
		String url = Http_url_name.url_food_banner;

		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							list_banner2 = Eat_banner_Json.ParamJson_1(response
									.toString());
							hanlder.sendEmptyMessage(6);

						} catch (Exception e) {
							Toast.makeText(JBZ_Pull_Mian_Activity.this,
									e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						if (volleyError instanceof ServerError) {
							Toast.makeText(JBZ_Pull_Mian_Activity.this,
									"服务器未知错误", Toast.LENGTH_SHORT).show();
						} else if (volleyError instanceof NoConnectionError) {
							Toast.makeText(JBZ_Pull_Mian_Activity.this, "当前网络无连接",
									Toast.LENGTH_SHORT).show();
						} else if (volleyError instanceof TimeoutError) {
							Toast.makeText(JBZ_Pull_Mian_Activity.this,
									"网络连接缓慢，请等待", Toast.LENGTH_SHORT).show();
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("btype", "22");
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				return map;
			}
		};
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * Sends the default list request for whatever page currently holds.
	 */
	private void settext(String latitude, String longtude) {
		Http_(latitude, longtude, page);

	}

	/**
	 * The raw response is cached under "qbfl" for 600 s before parsing, so a response that fails
	 * to parse is still cached.
	 */
	public void Http_fj_fenlei() {// 全部分类
		String url = Http_url_name.url_food_btype;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("btype", "2");
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		JSONObject jsonObject = new JSONObject(map);
		JsonObjectRequest objectRequest = new JsonObjectRequest(
				Request.Method.POST, url, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						acache.put("qbfl", response.toString(), time);
						try {
							list_quanbu = Eat_feilei_Json.ParamJson_1(response
									.toString());
							hanlder.sendEmptyMessage(9);
						} catch (Exception e) {
							Toast.makeText(JBZ_Pull_Mian_Activity.this,
									"服务器未知错误", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Log.i("My_top", arg0.toString());
						if (arg0 instanceof ServerError) {
							Toast.makeText(JBZ_Pull_Mian_Activity.this,
									"服务器未知错误", Toast.LENGTH_SHORT).show();
						} else if (arg0 instanceof NoConnectionError) {
							Toast.makeText(JBZ_Pull_Mian_Activity.this, "当前网络无连接",
									Toast.LENGTH_SHORT).show();
						} else if (arg0 instanceof TimeoutError) {
							Toast.makeText(JBZ_Pull_Mian_Activity.this,
									"网络连接缓慢，请等待", Toast.LENGTH_SHORT).show();
						}
					}
				});
		objectRequest.setTag("post_banner");
		LocationApplication.getHttpQueue().add(objectRequest);
	}

	/**
	 * Fetches one page of the default list from the stored coordinates, without category, area or
	 * order filters.
	 */
	public void Http_(String latitude, String longtude, final int page) {// post请求,列表
		String url = Http_url_name.url_shop_newmultisel;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page", page + "");
		map.put("btype", "2");
		map.put("lat", latitude);
		map.put("lon", longtude);
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		JSONObject jsonObject = new JSONObject(map);
		JsonObjectRequest objectRequest = new JsonObjectRequest(
				Request.Method.POST, url, jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Both pull indicators are finished as soon as a response arrives,
						// whichever action started the request.
						refreshview.onFooterLoadFinish();
						refreshview.onHeaderRefreshFinish();
						try {
							JSONObject head = new JSONObject(response.toString());
							int code = head.getInt("code");
							// The cache is written only for code 200 with a non-empty "res" array.
							// Any such page, including later pages, overwrites "liebiao_pull", and
							// an empty page leaves the old cache in place.
							if (code == 200) {
								JSONArray array = head.optJSONArray("res");
								if (array.length()>0) {
									acache.put("liebiao_pull",
											response.toString(),time1);
								}
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						
						try {
							if (page <= 1) {
								list = Eat_banner_Json
										.ParamJson_food(response.toString());
								hanlder.sendEmptyMessage(1);
							} else {// 加载剩余餐汇数据
								Log.i("My_ap", "当前页数" + page);
								refreshview.onFooterLoadFinish();
								refreshview.onHeaderRefreshFinish();
								list_fenye = Eat_banner_Json
										.ParamJson_food(response.toString());
								hanlder.sendEmptyMessage(8);
							}
						} catch (Exception e) {
							if (page > 1) {
								refreshview.onFooterLoadFinish();
							}
							listview.setVisibility(View.VISIBLE);
							layout_loding.setVisibility(View.GONE);
							Toast.makeText(JBZ_Pull_Mian_Activity.this,
									"数据异常", Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						refreshview.onFooterLoadFinish();
						refreshview.onHeaderRefreshFinish();
						listview.setVisibility(View.VISIBLE);
						layout_loding.setVisibility(View.GONE);
						if (volleyError instanceof ServerError) {
							Toast.makeText(JBZ_Pull_Mian_Activity.this,
									"服务器未知错误", Toast.LENGTH_SHORT).show();
						} else if (volleyError instanceof NoConnectionError) {
							// 无连接时不提示
						} else if (volleyError instanceof TimeoutError) {
							Toast.makeText(JBZ_Pull_Mian_Activity.this,
									"网络连接缓慢，请等待", Toast.LENGTH_SHORT).show();
						}
					}
				});
		objectRequest.setTag("post_banner");
		LocationApplication.getHttpQueue().add(objectRequest);
	}

	// 加载listview更多刷新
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
		});
		mAbTask.execute(item);
	}

	// 下拉刷新
	public void refreshTask() {
		AbLogUtil.prepareLog(My_Dp_gl_Activity.class);
		AbTask mAbTask = new AbTask();

		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {

			@Override
			public List<?> getList() {
				try {
					Thread.sleep(1 * 1000);
					page = 1;
					data = 1;
					settext(latitude, longtitude);
					Http_post_banner();// 轮播图
					Http_post_banner_next();// 第二张轮播图
				} catch (Exception e) {
					Toast.makeText(JBZ_Pull_Mian_Activity.this, e.getMessage(),
							Toast.LENGTH_SHORT).show();
				}

				return null;
			}

			@Override
			public void update(List<?> paramList) {
				refreshview.onHeaderRefreshFinish();// 隐藏刷新
			}
		});
		mAbTask.execute(item);
	}

	/**
	 * Loads the stored coordinates, city and address, defaulting each to "", then sends the first
	 * list request with them.
	 */
	private void getsharedPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				Context.MODE_PRIVATE);
		longtitude = sharedPreferences.getString("longtitude", "");
		latitude = sharedPreferences.getString("latitude", "");
		city = sharedPreferences.getString("city", "");
		posaddr = sharedPreferences.getString("sadddd", "");
		settext(latitude, longtitude);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadMoreTask();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshTask();
	}

}
