/*
 * Shows a scrollable list of shops for business type 4, with a header that holds a carousel
 * banner, two small banner images, eight category shortcuts and a bar of three filters. onCreate
 * reads saved coordinates and sends the first list request at once. If there is no network, it
 * replays cached list and banner responses from ACache. Otherwise it starts a location lookup on a
 * new thread and requests both banner sets. Each Volley response stores parsed data in a field and
 * posts a numbered message to `hanlder`, which updates the adapters and views. The fields `data`,
 * `page`, `stypeid`, `zone` and `order` decide which list request the pull view and the scroll
 * listener send next.
 */
package com.TalnoRex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.android.volley.Request.Method;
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
 * Listens for the pull view's header refresh, which runs refreshTask, and its footer load, which
 * runs loadMoreTask. findID calls setLoadMoreEnable(false) on that view, and the scroll listener
 * set up in findID also sends next-page requests.
 */
public class JBZ_Live_Mian_Activity extends Activity implements
		AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
	/**
	 * When this is true at onStart, the text in My_city_Activity.mycity is put on the city button
	 * if it is not empty, and the flag is cleared, so it applies once per set.
	 */
	public static Boolean positiondata = false;
	/**
	 * Filled on the location thread from the application object; message 3 stops it and onDestroy
	 * unregisters mListener from it.
	 */
	private LocationService locationService;
	private MyClearEditText editext_search;
	private Intent intent;
	private ListView listview;
	private Eat_feilei_listview_adapter adapter;
	private Quanbufeilei_list_adapter list_adapter;
	private RelativeLayout layout_heder;
	private RelativeLayout layout_heder_two;
	private RelativeLayout layout_reseach;
	private TextView text_location;
	private TextView text_reseach;
	private TextView text_zuij;
	private TextView text_renq;
	private ImageView img_banner1;
	private ImageView img_banner2;
	private ImageView img_reseach;
	private RelativeLayout log;
	private LinearLayout layout_bar;
	private RelativeLayout layout_loding;
	private ImageView img_loding;
	private ImageTextButton1 button_xican;
	private ImageTextButton1 button_zizu;
	private ImageTextButton1 button_mianbao;
	private ImageTextButton1 button_shaokao;
	private ImageTextButton1 button_haixian;
	private ImageTextButton1 button_xiaochi;
	private ImageTextButton1 button_cx;
	private ImageTextButton1 button_huoguo;
	private ImageButton button_return;
	private RelativeLayout title_layout;
	private ImageView imgview_fl;
	private ImageView imgview_sx;
	private ImageView imageView_qb;
	private Fragment_adapter adapter_;
	private Button button_city;
	private Button button_quanbu;
	private Button button_fujin;
	private Button button_shaixuan;
	/**
	 * Items for the large carousel; an ad click reads its sid by index.
	 */
	private List<Eat_banner_Info> list_banner = null;
	/**
	 * Items for the two small header images; only the first two entries are ever shown or clicked.
	 */
	private List<Eat_banner_Info> list_banner2 = null;
	/**
	 * Rows of the main list. The adapter is built from this list, messages 1 and 4 replace it,
	 * message 7 clears and refills it, and message 8 appends to it.
	 */
	private List<Eat_feilei_list_info> list = null;
	/**
	 * The page most recently parsed from a filtered or later-page response, before messages 7 or 8
	 * copy it into `list`.
	 */
	private List<Eat_feilei_list_info> list_fenye = null;
	private List<Fragment_info> list_infojiedao = null;
	/**
	 * Entries of the nearby-area popup; a tap reads the name at the tapped position as `zone`.
	 */
	private List<Fragment_info> list_li = null;
	/**
	 * Entries of the all-categories popup; a tap reads fname for the button text and id for
	 * `stypeid`.
	 */
	private List<Quanbufeilei_list_info> list_quanbu = null;
	/**
	 * Read from SharedPreferences with "" as the default and sent as "lon" and "lat"; location
	 * fixes in mListener do not change these two fields.
	 */
	private String longtitude = "";
	private String latitude = "";
	/**
	 * Starts from SharedPreferences and is replaced by the city of a location fix. It is sent as
	 * "par" for the area list and passed to the city picker.
	 */
	private String city;
	private String sid;
	private String posaddr;
	private String name;
	private ListView list_fujin;
	private ListView listView_shaix;
	private ListView listView_quanb;
	/**
	 * Holds the most recently opened popup; the item handlers in each popup dismiss it through
	 * this field.
	 */
	private PopupWindow window;
	private CycleViewPager cycleViewPager;
	/**
	 * Carousel page views. initialize rebuilds views, infos and imageUrls from scratch on every
	 * banner response, so repeated refreshes do not stack entries.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	private AbPullToRefreshView refreshview;
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private List<String> imageUrls = new ArrayList<String>();
	/**
	 * Number of the page last requested. Load-more raises it before a request, and choosing a
	 * filter or pulling to refresh sets it back to 1.
	 */
	private int page = 1;
	/**
	 * Selects the next-page request: 1 pages Http_ with coordinates only, 2 pages Http_fj with
	 * category, zone and order filters.
	 */
	private int data = 1;
	/**
	 * Cache for raw responses under the keys "liebiao_live", "banner_live", "quanbu_live" and
	 * "city".
	 */
	private ACache acache;
	/**
	 * ACache lifetimes in seconds. time is the cache lifetime passed for the category and area
	 * responses; time1 is used for the banner and list responses.
	 */
	private int time = 10 * 60;// 10min
	private int time1 = 1500 * 60;// 25h
	private ImageView img_banner;
	private int GetSDK;
	/**
	 * Sort choice: 0 sends an empty "order", 1 is set by the nearest option and 2 by the most
	 * popular option.
	 */
	private int order = 0;
	/**
	 * Category id from the all-categories popup; it stays set across later zone and sort choices,
	 * so the filters combine.
	 */
	private String stypeid = "";
	//附近 
	private String zone = "";

	/**
	 * 生活——主界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters here: views must be found before setloding and addheder use them, and
		// headers are added before any adapter is set by the handler.
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eat_lstview_layout);
		findID();
		// Besides loading saved values, this sends the first list request with `page` still at 1.
		// acache is only assigned three lines later, but the response is delivered through the
		// main looper after onCreate returns, so acache is set by then.
		getsharedPreferences();
		// Hides the list and starts the spinner. Only handler message 1, or an error or parse
		// failure in Http_, makes the list visible again.
		setloding();
		immersive();// 沉浸式状态栏
		acache = ACache.get(JBZ_Live_Mian_Activity.this);
		// Two header views are added, so list rows begin at adapter position 2.
		addheder();
		page = 1;
		data = 1;
		onclick();
		settextmenue();
		onclick_fl();
		onitemclicklisnter();
		inttext_tofreshview();
		// Also gives img_banner1 and img_banner2 this listener. Their ids match no case, so
		// tapping them does nothing until message 6 installs onclick_banner or
		// onclick_banner_next.
		onitemclicklistner();
		// Offline path: only the cached first list page and the large banners are restored,
		// through messages 1 and 5. The small banners are not cached, and the list request from
		// getsharedPreferences has already been queued either way.
		boolean bn = NetworkAvailable.isNetworkAvailable(this);
		if (bn == false) {
			Toast.makeText(JBZ_Live_Mian_Activity.this, "网络异常，请检查网络连接",
					Toast.LENGTH_SHORT).show();
			layout_loding.setVisibility(View.GONE);
			text_location.setText(posaddr);
			String response;
			response = acache.getAsString("liebiao_live");
			if (response != null) {
				list = Eat_banner_Json.ParamJson_food(response);
				hanlder.sendEmptyMessage(1);
			}
			String banner;
			banner = acache.getAsString("banner_live");
			if (banner != null) {
				list_banner = Eat_banner_Json.ParamJson_1(banner);
				hanlder.sendEmptyMessage(5);
			}
		} else {
			// The online path adds the location lookup and both banner requests; the list request
			// is already on its way.
			location();
			http_post();
		}

	}

	/**
	 * 沉浸
	 */
	private void immersive() {
		// 沉浸式状态栏
		if (Build.VERSION.SDK_INT >= 19) {
			// These flags exist from API 19, hence the SDK check.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	/**
	 * loding
	 */
	private void setloding() {
		layout_loding = (RelativeLayout) findViewById(R.id.id_loding_layout);
		img_loding = (ImageView) findViewById(R.id.spinnerImageView);
		// 隐藏列表
		listview.setVisibility(View.GONE);
		// 显示loding
		layout_loding.setVisibility(View.VISIBLE);
		// The spinner image's background must be an AnimationDrawable, or this cast throws.
		AnimationDrawable spinner = (AnimationDrawable) img_loding
				.getBackground();
		// 开始动画
		spinner.start();

	}

	/**
	 * 点击
	 */
	private void onclick_banner() {
		// Installed by message 6 when exactly one small banner arrived; it opens the shop page
		// with that banner's sid under the "info" extra.
		img_banner1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(JBZ_Live_Mian_Activity.this,
						ShangjiaXqActivity.class);
				intent.putExtra("info", list_banner2.get(0).getSid());
				startActivity(intent);
			}
		});
	}

	/**
	 * Installed by message 6 when two or more small banners arrived; each image opens the shop for
	 * the entry at its own index.
	 */
	private void onclick_banner_next() {
		img_banner1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(JBZ_Live_Mian_Activity.this,
						ShangjiaXqActivity.class);
				intent.putExtra("info", list_banner2.get(0).getSid());
				startActivity(intent);
			}
		});
		img_banner2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(JBZ_Live_Mian_Activity.this,
						ShangjiaXqActivity.class);
				intent.putExtra("info", list_banner2.get(1).getSid());
				startActivity(intent);
			}
		});

	}

	/**
	 * 点击
	 */
	private void onitemclicklisnter() {
		// The guard maps the adapter position back to `list`: position 2 opens list.get(0), while
		// header taps at 0 or 1 and any position past the last row return early.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (list == null || position - 2 < 0 || position - 2 >= list.size()) {
					return;
				}
				Intent intent = new Intent(JBZ_Live_Mian_Activity.this,
						ShangjiaXqActivity.class);
				intent.putExtra("info", list.get(position - 2).getSid());
				startActivity(intent);

			}
		});
	}
	/**
	 * Sends only the two banner requests; the list is requested separately through settext or
	 * Http_.
	 */
	private void http_post() {
		Http_post_banner();
		Http_post_banner_next();

	}

	/**
	 * 返回到当前页面
	 */
	@Override
	protected void onStart() {
		// The empty-text check keeps whatever the city button already shows when the picker left
		// no city.
		if (positiondata) {
			Log.i("My_bug", My_city_Activity.mycity);
			if (!My_city_Activity.mycity.equals("")) {
				button_city.setText(My_city_Activity.mycity);
			}
			positiondata = false;
		}
		super.onStart();
	}

	/**
	 * 添加heder
	 */
	private void addheder() {
		// Header order fixes the offsets: the banner and category header is position 0 and the
		// filter bar is position 1, which the filter buttons scroll to with setSelection(1).
		listview.addHeaderView(layout_heder);
		listview.addHeaderView(layout_heder_two);
	}

	/**
	 * 刷新
	 */
	private void inttext_tofreshview() {
		// The same activity handles both pull directions; the progress drawables only change how
		// the indicators look.
		refreshview.setOnHeaderRefreshListener(this);
		refreshview.setOnFooterLoadListener(this);
		refreshview.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		refreshview.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
	}

	/**
	 * Looks up the activity's views and inflates the two list headers without a parent; the header
	 * widgets are then found inside those inflated layouts. It ends by attaching the scroll
	 * listener that loads further pages.
	 */
	private void findID() {
		button_return = (ImageButton) findViewById(R.id.JBZ_listview_return);
		layout_reseach = (RelativeLayout) findViewById(R.id.jzb_listview_search_layout_1);
		editext_search = (MyClearEditText) findViewById(R.id.jzb_listview_search);
		button_city = (Button) findViewById(R.id.eat_listview_button_city);
		listview = (ListView) findViewById(R.id.id_listview_eat);
		refreshview = (AbPullToRefreshView) findViewById(R.id.eat__layout_mPullRefreshView);
		// With this off, further pages normally come from the scroll listener below.
		refreshview.setLoadMoreEnable(false);
		layout_bar = (LinearLayout) findViewById(R.id.JBZ_listview_biaotilan_layout);
		layout_bar.setBackgroundResource(R.color.my_live_title);
		img_reseach = (ImageView) findViewById(R.id.jzb_listview_search_img_1);
		img_reseach.setImageResource(R.drawable.my_live_reseach);
		layout_heder = (RelativeLayout) View.inflate(JBZ_Live_Mian_Activity.this,
				R.layout.listview_herder_layout, null);
		layout_heder_two = (RelativeLayout) View.inflate(JBZ_Live_Mian_Activity.this,
				R.layout.listview_onheder_two_layout, null);
		text_location = (TextView) layout_heder_two
				.findViewById(R.id.id_text_heder);
		title_layout = (RelativeLayout) findViewById(R.id.JBZ_listview_biaotilan_layout9);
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
		//加载更多 
		Lodingmore.lodingmore(JBZ_Live_Mian_Activity.this, listview,
				new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// When scrolling stops and the last visible position equals count - 1 (the
						// end of everything the list holds, headers included), `page` is raised
						// first and that page is requested. For example, after page 1 the request
						// is for page 2. Each idle stop at the bottom sends another request;
						// nothing here waits for the previous page.
						switch (scrollState) {
						case SCROLL_STATE_IDLE:
							if (view.getLastVisiblePosition() == view
									.getCount() - 1) {
								Lodingmore.lodestart();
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
						}

					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {

					}
				});
		Lodingmore.onstartVISIBLE();
	}

	/*
	 * 设置标题
	 */
	public void settextmenue() {
		// These labels must match the strings onitemclicklistner passes to onreseach, because the
		// search uses the same text for the same button id.
		button_huoguo.setText("美容美发");
		button_huoguo
				.setImgResource(R.drawable.live_meirong);
		button_xican.setText("教育培训");
		button_xican
				.setImgResource(R.drawable.live_peix);
		button_mianbao.setText("美体健身");
		button_mianbao
				.setImgResource(R.drawable.live_meitijiansheng);
		button_shaokao.setText("婚庆摄影");
		button_shaokao
				.setImgResource(R.drawable.live_hunq);
		button_haixian.setText("家政中介");
		button_haixian
				.setImgResource(R.drawable.live_jiaz);
		button_xiaochi.setText("汽车维护");
		button_xiaochi
				.setImgResource(R.drawable.live_car);
		button_zizu.setText("宠物护理");
		button_zizu
				.setImgResource(R.drawable.live_chongwu);
		button_cx.setText("便民服务");
		button_cx
				.setImgResource(R.drawable.live_bianming);
	}

	/**
	 * 点击
	 */
	private void onclick() {
		// One listener serves five views and switches on the clicked view's id. The three search
		// views all open JBZ_Search_Activity, and the city button opens the city picker.
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				switch (arg0.getId()) {
				case R.id.JBZ_listview_return:
					JBZ_Live_Mian_Activity.this.finish();
					break;
				case R.id.jzb_listview_search_layout_1:
					intent = new Intent(JBZ_Live_Mian_Activity.this,
							JBZ_Search_Activity.class);
					startActivity(intent);
					break;
				case R.id.id_reseach_text_:
					intent = new Intent(JBZ_Live_Mian_Activity.this,
							JBZ_Search_Activity.class);
					startActivity(intent);
					break;
				case R.id.jzb_listview_search:
					intent = new Intent(JBZ_Live_Mian_Activity.this,
							JBZ_Search_Activity.class);
					startActivity(intent);
					break;
				case R.id.eat_listview_button_city:
					Intent intent = new Intent();
					intent.setClass(JBZ_Live_Mian_Activity.this,
							My_city_Activity.class);
					// Both branches put the value of `city` itself. The equals calls require
					// `city` to be non-null, which holds because the preference read defaults it
					// to "" and a fix only assigns a non-null city.
					if (!(city.equals(""))) {
						intent.putExtra("city", city);
					} else if (city.equals("")) {
						intent.putExtra("city", "");
					}
					JBZ_Live_Mian_Activity.this.startActivity(intent);
					break;
				}
			}
		};
		text_reseach.setOnClickListener(clickListener);
		button_city.setOnClickListener(clickListener);
		button_return.setOnClickListener(clickListener);
		layout_reseach.setOnClickListener(clickListener);
		editext_search.setOnClickListener(clickListener);
	}

	/**
	 * 显示位置信息
	 */
	public void showmsg(String str) {
		// Writes into the filter-bar header's text view, so it works before or after the list
		// adapter exists.
		text_location.setText(str);
	}

	/**
	 * 搜索点击
	 */
	private void onreseach(String name) {
		// Starts a category search: "name" is always "1", "btype" is the int 4 and "namedata"
		// carries the category label.
		Intent intent = new Intent(JBZ_Live_Mian_Activity.this,
				My_reseach_next_Activity.class);
		intent.putExtra("name", "1");
		intent.putExtra("btype", 4);
		intent.putExtra("namedata", name);
		startActivity(intent);
	}

	/**
	 * 分类搜索点击
	 */
	private void onitemclicklistner() {
		// Maps each category button id to its label and starts a search with it.
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				switch (arg0.getId()) {
				case R.id.heder_button_huoguo:
					onreseach("美容美发");
					break;
				case R.id.heder_button_xican:
					onreseach("教育培训");
					break;
				case R.id.heder_button_mianbao:
					onreseach("美体健身");
					break;
				case R.id.heder_button_shaokao:
					onreseach("婚庆摄影");
					break;
				case R.id.heder_button_haixian:
					onreseach("家政中介");
					break;
				case R.id.heder_button_xiaochi:
					onreseach("汽车维护");
					break;
				case R.id.heder_button_zizu:
					onreseach("宠物护理");
					break;
				case R.id.heder_button_chuanxiang:
					onreseach("便民服务");
					break;
				}
			}
		};
		img_banner1.setOnClickListener(clickListener);
		img_banner2.setOnClickListener(clickListener);
		button_huoguo.setOnClickListener(clickListener);
		button_xican.setOnClickListener(clickListener);
		button_mianbao.setOnClickListener(clickListener);
		button_shaokao.setOnClickListener(clickListener);
		button_haixian.setOnClickListener(clickListener);
		button_xiaochi.setOnClickListener(clickListener);
		button_zizu.setOnClickListener(clickListener);
		button_cx.setOnClickListener(clickListener);
	}

	/**
	 * 开始定位
	 */

	public void location() {
		// 定位
		new Thread() {

			@Override
			public void run() {
				// 获取定位服务
				locationService = ((LocationApplication) getApplication()).locationService;
				// 注册监听
				locationService.registerListener(mListener);

				// The "from" extra picks the client option: 0 or missing uses the default option,
				// 1 uses getOption, and any other value leaves the service's current option in
				// place.
				int type = getIntent().getIntExtra("from", 0);
				if (type == 0) {
					locationService.setLocationOption(locationService
							.getDefaultLocationClientOption());
				} else if (type == 1) {
					locationService.setLocationOption(locationService
							.getOption());
				}
				// Fixes arrive at mListener, which posts message 3 after the first accepted fix so
				// the service is stopped.
				locationService.start();// 定位SDK
			}
		}.start();

	}

	/**
	 * 定位请求
	 */
	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// Server, network and criteria error fixes are ignored. Any other fix updates the address line
			// and, when it names a city, the city button, then message 3 stops the service, so only the first accepted
			// fix is used.
			if (location != null) {
				if (location.getLocType() != BDLocation.TypeServerError
						&& location.getLocType() != BDLocation.TypeNetWorkException
						&& location.getLocType() != BDLocation.TypeCriteriaException) {
					showmsg("当前：" + location.getAddrStr());
					if (location.getCity() != null) {
						city = location.getCity();
						button_city.setText(city);// 赋值
					}
					hanlder.sendEmptyMessage(3);
				}
			}
		}

	};

	/**
	 * 处理数据加载结果
	 */
	private Handler hanlder = new Handler() {

		// Every network result and each cached replay reaches the views through here, so adapter
		// and view changes stay on the main thread. What is shown depends on which lists the
		// senders filled before posting.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// First list page, from Http_ with page 1 or from the offline cache. The adapter is
			// built once and refreshed after that; a null list ends the load-more footer and shows
			// a toast.
			case 1:
				// 显示
				listview.setVisibility(View.VISIBLE);
				layout_loding.setVisibility(View.GONE);
				// 成功
				if (list != null) {
					if (adapter == null) {
						adapter = new Eat_feilei_listview_adapter(
								JBZ_Live_Mian_Activity.this, list);
						listview.setAdapter(adapter);
					} else {
						adapter.refresh(list);
					}
				} else if (list == null) {
					Lodingmore.lodeover();
					Toast.makeText(JBZ_Live_Mian_Activity.this,
							"暂时没有数据", Toast.LENGTH_SHORT).show();
				}
				break;
			// Area list for the nearby popup. A new adapter is built every time, and an empty list
			// leaves the popup without one.
			case 2:
				if (list_li.size() > 0) {
					// 设置附近
					adapter_ = new Fragment_adapter(
							JBZ_Live_Mian_Activity.this, list_li);
					list_fujin.setAdapter(adapter_);

				}
				break;
			// Stops location updates once a usable fix has been handled.
			case 3:
				locationService.stop();
				break;
			case 4:
				if (list != null && list.size() > 0) {// 加载更多的时候
					if (adapter == null) {
						adapter = new Eat_feilei_listview_adapter(
								JBZ_Live_Mian_Activity.this, list);
						listview.setAdapter(adapter);
					} else {
						adapter.refresh(list);
					}
				} else {
					Toast.makeText(JBZ_Live_Mian_Activity.this,
							"占时没有数据", Toast.LENGTH_SHORT).show();
				}
				break;
			// Builds the carousel when at least one large banner URL exists. There is no break, so
			// control falls through to case 6 and the small banners are drawn again; if their
			// response has not yet arrived, case 6 does nothing.
			case 5:
				if (list_banner != null) {
					if (imageUrls.size() > 0) {
						imageUrls.clear();
					}
					if (list_banner.size() > 0) {
						for (int i = 0; i < list_banner.size(); i++) {
							imageUrls.add(list_banner.get(i).getImgurl());
						}
						configImageLoader();
						initialize();

					}

				}
				// 继续显示小banner
			case 6:
				// Initializes the loader with its default configuration and loads without memory
				// or disk caching. One entry fills only img_banner1; two or more fill both images,
				// and later entries are ignored.
				if (list_banner2 != null && list_banner2.size() > 0) {
					// 图片加在类
					ImageLoaderConfiguration configuration = ImageLoaderConfiguration
							.createDefault(JBZ_Live_Mian_Activity.this);
					ImageLoader.getInstance().init(configuration);// 全局初始化
					// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.luka_5)
							// 设置图片在下载期间显示的图片
							.showImageOnFail(R.drawable.luka_5)
							// 设置图片加载/解码过程中错误时候显示的图片
							.cacheInMemory(false)
							// 设置下载的图片是否缓存在内存中
							.cacheOnDisk(false)
							// 设置下载的图片是否缓存在SD卡中
							.bitmapConfig(Bitmap.Config.RGB_565).build();
					if (list_banner2.size() == 1) {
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
			// First page of a filtered request. The page replaces the contents of `list` rather
			// than being added, so picking a new filter starts the list over; an empty page leaves
			// the old rows and ends the load-more footer.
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
								JBZ_Live_Mian_Activity.this, list);
						listview.setAdapter(adapter);
					} else {
						adapter.refresh(list);
					}

				} else {
					Lodingmore.lodeover();
					Toast.makeText(JBZ_Live_Mian_Activity.this,
							"占时没有数据", Toast.LENGTH_SHORT).show();
				}
				break;
			// Later page from either request: its rows are appended to `list`. This expects `list`
			// and `adapter` to exist from an earlier first page; an empty page ends the load-more
			// footer and shows the no-more-data toast.
			case 8:
				if (list_fenye != null && list_fenye.size() > 0) {
					if (list_fenye.size() > 0) {
						for (int i = 0; i < list_fenye.size(); i++) {
							list.add(list_fenye.get(i));
						}
						adapter.refresh(list);
					}
				} else if (list_fenye == null || list_fenye.size() == 0) {
					Lodingmore.lodeover();
					Toast.makeText(JBZ_Live_Mian_Activity.this,
							"已没有更多数据", Toast.LENGTH_SHORT).show();
				}
				break;
			// Category list for the all-categories popup, which is inflated again each time it
			// opens, so a new adapter is set each time.
			case 9:
				list_adapter = new Quanbufeilei_list_adapter(JBZ_Live_Mian_Activity.this,
						list_quanbu);
				listView_quanb.setAdapter(list_adapter);
				break;
			}

		}
	};

	// 配置ImageLoder
	private void configImageLoader() {
		// Runs each time large banners arrive. Images are cached in memory and on disk with MD5
		// file names, and the LIFO order loads the newest request first.
		@SuppressWarnings("deprecation")
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.luka_5).// 设置图片下载期间显示的图片
				showImageForEmptyUri(R.drawable.luka_5). // 设置图片Uri为空或是错误的时候显示的图片
				showImageOnFail(R.drawable.luka_5). // 设置图片加载或解码过程中发生错误显示的图片
				cacheInMemory(true). // 设置下载的图片是否缓存在内存中
				cacheOnDisc(true). // 设置下载的图片是否缓存在SD卡中
				build();
		// 初始化ImageLoader这个类的配置信息
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(options).threadPriority(3).
				denyCacheImageMultipleSizesInMemory()
				// 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
				.discCacheFileNameGenerator(new Md5FileNameGenerator()).
				// 设置缓存文件的名字
				tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	// 轮播自定义类
	@SuppressLint("NewApi")
	private void initialize() {
		// Pads the view list for cycling: URLs A, B, C give views C, A, B, C, A while infos stays
		// A, B, C. Reading infos.get(0) and the last entry needs at least one URL, which case 5
		// checks before calling here.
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
			views.clear();
		}
		views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1)
				.getUrl()));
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
		// 设置轮播时间
		cycleViewPager.setTime(5000);
		// 设置圆点指示图标组居中显示
		cycleViewPager.setIndicatorCenter();
	}

	/**
	 * 广告点击监听事件
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		// The click position minus one is used as the index into list_banner, so position 1 opens
		// the shop of the first banner. initialize always sets cycling on, so the check passes
		// once the carousel is built.
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {
				Intent intent = new Intent(JBZ_Live_Mian_Activity.this,
						ShangjiaXqActivity.class);
				intent.putExtra("info", list_banner.get(position - 1).getSid());
				startActivity(intent);
			}
		}

	};

	/**
	 * 点击
	 */
	private void onclick_fl() {
		// Scrolls the filter bar to the top, marks this filter's arrow and opens a new popup under
		// the button. Categories come from the 10-minute cache when present and otherwise from
		// Http_fj_fenlei; either way message 9 fills the popup's list.
		button_quanbu.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				listview.setSelection(1);
				onclickimg();
				String quanbujson = acache.getAsString("quanbu_live");
				if (quanbujson == null) {
					// 全部分类
					Http_fj_fenlei();
				} else {
					list_quanbu = Eat_feilei_Json.ParamJson_1(quanbujson);
					// The message is handled after this click handler returns, so listView_quanb
					// is already assigned below when case 9 runs, even on the cached path.
					hanlder.sendEmptyMessage(9);
				}
				RelativeLayout log = (RelativeLayout) LayoutInflater.from(
						JBZ_Live_Mian_Activity.this).inflate(
						R.layout.eat_quanbufeilei_listview_layout, null);
				window = new PopupWindow(log,
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				window.setAnimationStyle(R.style.anim_eat_window_fujin);
				// 设置允许在外点击消失
				window.setOutsideTouchable(true);
				// 透明背景
				window.setBackgroundDrawable(new ColorDrawable(
						Color.TRANSPARENT));
				window.setFocusable(true);
				listView_quanb = (ListView) log.findViewById(R.id.quanbu_listview);
				window.showAsDropDown(button_quanbu);
				listView_quanb.setVisibility(View.VISIBLE);
				window.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						window.dismiss();
					}
				});
				onclikitem(listView_quanb);
			}
		});
		// Opens the nearby-area popup. The area list is cached under the fixed key "city" for 10
		// minutes, so within that time a changed city still gets the cached list.
		button_fujin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				listview.setSelection(1);
				onclickimg1();
				// 附近分类
				String cityjson = acache.getAsString("city");
				if (cityjson == null) {
					// 附近
					Http_fj_shangquan(city);
				} else {
					list_li = Eat_feilei_Json.ParamJson_shangquan(cityjson);
					// As with the category popup, list_fujin is assigned later in this same click
					// before message 2 is handled.
					hanlder.sendEmptyMessage(2);
				}
				log = (RelativeLayout) LayoutInflater.from(
						JBZ_Live_Mian_Activity.this).inflate(
						R.layout.eat_fujin_layout, null);
				window = new PopupWindow(log,
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// 设置允许在外点击消失
				window.setOutsideTouchable(true);
				// 透明背景
				window.setBackgroundDrawable(new ColorDrawable(
						Color.TRANSPARENT));
				window.setFocusable(true);
				window.setAnimationStyle(R.style.anim_eat_window_fujin);
				window.showAsDropDown(button_fujin);
				list_fujin = (ListView) log.findViewById(R.id.fujin_listview);
				list_fujin.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Picking an area switches to the filtered list at page 1. The area name
						// is sent as `zone`, and the current `stypeid` and `order` are kept.
						data = 2;
						page = 1;
						zone = list_li.get(arg2)
								.getName();
						Http_fj(page);
						button_fujin.setText(list_li.get(arg2).getName());
						window.dismiss();
					}
				});

			}
		});
		// The sort popup reuses the category layout and shows only its two text rows; their click
		// handlers are attached by Onitemclick.
		button_shaixuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listview.setSelection(1);
				onclickimg2();
				RelativeLayout log = (RelativeLayout) LayoutInflater.from(
						JBZ_Live_Mian_Activity.this).inflate(
						R.layout.eat_quanbufeilei_listview_layout, null);
				window = new PopupWindow(log,
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				window.setAnimationStyle(R.style.anim_eat_window_fujin);
				// 设置允许在外点击消失
				window.setOutsideTouchable(true);
				// 透明背景
				window.setBackgroundDrawable(new ColorDrawable(
						Color.TRANSPARENT));
				window.setFocusable(true);
				text_zuij = (TextView) log.findViewById(R.id.id_text_sx);
				text_renq = (TextView) log.findViewById(R.id.id_text_sx1);
				text_zuij.setVisibility(View.VISIBLE);
				text_renq.setVisibility(View.VISIBLE);
				window.showAsDropDown(button_quanbu);
				window.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
					}
				});
				Onitemclick();
			}
		});
	}

	/**
	 * 排序
	 */
	protected void Onitemclick() {
		// Each option switches to the filtered list at page 1 with its order code, relabels the
		// sort button and closes the popup held in `window`.
		text_zuij.setOnClickListener(new View.OnClickListener() {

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
		text_renq.setOnClickListener(new View.OnClickListener() {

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
		// Each request built in this class is tagged "post_banner", so this cancels every pending
		// one. Removing the listener keeps location callbacks from reaching a destroyed activity.
		LocationApplication.getHttpQueue().cancelAll("post_banner");
		if (locationService != null) {
			locationService.unregisterListener(mListener);
		}
		super.onDestroy();
	}

	/**
	 * 商圈分类
	 */
	public void Http_fj_shangquan(String city) {
		// Sends a JSON body with the city as "par". The raw response is cached for `time` (600 s)
		// under "city" before parsing, and message 2 shows the result. A missing connection gets
		// no toast here.
		String url = Http_url_name.url_currentarea;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("par", city);
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		JSONObject object = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url,
				object, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						acache.put("city", response.toString(), time);
						//附近分类处理
						list_li = Eat_feilei_Json
								.ParamJson_shangquan(response.toString());
						hanlder.sendEmptyMessage(2);

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// 断网处理
						if (error instanceof ServerError) {
							Toast.makeText(JBZ_Live_Mian_Activity.this, "服务器未知错误",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {

						} else if (error instanceof TimeoutError) {
							Toast.makeText(JBZ_Live_Mian_Activity.this, "网络连接缓慢，请等待",
									Toast.LENGTH_SHORT).show();
						}

					}
				});
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * 点击
	 */
	protected void onclikitem(final ListView listView_shaix2) {
		// The positions map directly to list_quanbu because the popup list has no header views.
		// Choosing a category restarts the filtered list at page 1.
		listView_shaix2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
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
	 * Requests a filtered page. Empty stypeid and zone are sent as "", order 0 as "", and the
	 * coordinates are the saved ones. The page number is the one captured for this request, so
	 * page 1 or lower gives message 7 (replace) and anything higher gives message 8 (append), even
	 * if `page` changed in the meantime.
	 */
	public void Http_fj(final int page) {
		String url = Http_url_name.url_shop_newmultisel;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("btype", "4");
		map.put("page", page + "");
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		if (!(stypeid.equals(""))) {
			map.put("stypeid", stypeid);
		} else {
			map.put("stypeid", "");
		}
		if (!(zone.equals(""))) {
			map.put("zone", zone);
		} else {
			map.put("zone", "");
		}
		// 默认是默认排列
		if (order == 0) {
			map.put("order", "");
		} else {
			map.put("order", order + "");
		}
		map.put("lon", String.valueOf(longtitude));
		map.put("lat", String.valueOf(latitude));
		JSONObject object = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url,
				object, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// 1.当前页 首页
						if (page <= 1) {
							list_fenye = Eat_banner_Json
									.ParamJson_food(response.toString());
							hanlder.sendEmptyMessage(7);
						} else if (page > 1) {
							refreshview.onFooterLoadFinish();
							list_fenye = Eat_banner_Json
									.ParamJson_food(response.toString());
							hanlder.sendEmptyMessage(8);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// 判断当前数据
						if (page > 1) {
							refreshview.onFooterLoadFinish();
						}
						refreshview.onFooterLoadFinish();
						Log.i("My_top", error.toString());
						// 断网处理
						if (error instanceof ServerError) {
							Toast.makeText(JBZ_Live_Mian_Activity.this, "服务器未知错误",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(JBZ_Live_Mian_Activity.this, "当前网络无连接",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(JBZ_Live_Mian_Activity.this, "网络连接缓慢，请等待",
									Toast.LENGTH_SHORT).show();
						}

					}
				});
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * 全部分类
	 */
	private void onclickimg() {
		// Marks the all-categories arrow as active and the other two as inactive; onclickimg1 and
		// onclickimg2 do the same for the nearby and sort filters.
		imageView_qb.setImageResource(R.drawable.eat_img_blak);
		imgview_fl.setImageResource(R.drawable.eat_img_write);
		imgview_sx.setImageResource(R.drawable.eat_img_write);
	}

	/**
	 * 附近分类
	 */
	private void onclickimg1() {
		imageView_qb.setImageResource(R.drawable.eat_img_write);
		imgview_fl.setImageResource(R.drawable.eat_img_blak);
		imgview_sx.setImageResource(R.drawable.eat_img_write);
	}

	/**
	 * 智能筛选
	 */
	private void onclickimg2() {
		imageView_qb.setImageResource(R.drawable.eat_img_write);
		imgview_fl.setImageResource(R.drawable.eat_img_write);
		imgview_sx.setImageResource(R.drawable.eat_img_blak);
	}

	/**
	 * 广告图片
	 */
	public void Http_post_banner() {
		// Large banners for business type 4, sent as form parameters through getParams. The
		// response is cached for `time1` (90000 s, 25 h) only when its "code" is 200, but it is
		// parsed and posted as message 5 whatever the code; a JSON parse failure only prints the
		// stack trace.
		String url = Http_url_name.url_food_banner;
		StringRequest request = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject2 = new JSONObject(response
									.toString());
							if (jsonObject2.getInt("code") == 200) {
								acache.put("banner_live", response.toString(),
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
						// On failure only the loading layer is hidden; the list's own visibility
						// is left to the list request.
						layout_loding.setVisibility(View.GONE);
						// 断网处理
						if (error instanceof ServerError) {
							Toast.makeText(JBZ_Live_Mian_Activity.this, "服务器未知错误",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(JBZ_Live_Mian_Activity.this, "当前网络无连接",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(JBZ_Live_Mian_Activity.this, "网络连接缓慢，请等待",
									Toast.LENGTH_SHORT).show();
						}

					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("btype", "4");
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				return map;
			}
		};
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * Same endpoint as Http_post_banner with "btype" 44, giving the small header images. Its
	 * response is not cached, so offline starts show no small banners.
	 */
	public void Http_post_banner_next() {
		String url = Http_url_name.url_food_banner;
		StringRequest request = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							list_banner2 = Eat_banner_Json.ParamJson_1(response
									.toString());
							hanlder.sendEmptyMessage(6);
						} catch (Exception e) {
							Toast.makeText(JBZ_Live_Mian_Activity.this,
									e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// 断网处理
						if (error instanceof ServerError) {
							Toast.makeText(JBZ_Live_Mian_Activity.this, "服务器未知错误",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(JBZ_Live_Mian_Activity.this, "当前网络无连接",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(JBZ_Live_Mian_Activity.this, "网络连接缓慢，请等待",
									Toast.LENGTH_SHORT).show();
						}

					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("btype", "44");
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				return map;
			}
		};
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * 传递text
	 */
	private void settext(String latitude, String longtitude) {
		// Sends the unfiltered list request for the current `page` field, so callers set `page`
		// first.
		Http_(latitude, longtitude, page);
	}

	/**
	 * 全部分类接口
	 */
	public void Http_fj_fenlei() {
		// Category list for business type 4. The raw response is cached for `time` (600 s) before
		// parsing, and a parse failure shows a server-error toast instead of posting message 9.
		String url = Http_url_name.url_food_btype;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("btype", "4");
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		JSONObject object = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url,
				object, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						acache.put("quanbu_live", response.toString(), time);
						try {
							list_quanbu = Eat_feilei_Json
									.ParamJson_1(response.toString());
							hanlder.sendEmptyMessage(9);
						} catch (Exception e) {
							Toast.makeText(JBZ_Live_Mian_Activity.this, "服务器未知错误",
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// 断网处理
						if (error instanceof ServerError) {
							Toast.makeText(JBZ_Live_Mian_Activity.this, "服务器未知错误",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(JBZ_Live_Mian_Activity.this, "当前网络无连接",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(JBZ_Live_Mian_Activity.this, "网络连接缓慢，请等待",
									Toast.LENGTH_SHORT).show();
						}

					}
				});
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * 首页列表接口
	 */
	public void Http_(String latitude, String longtitude, final int page) {
		// Unfiltered list request by coordinates. The response is cached for 25 h only when "code"
		// is 200 and the "res" array is non-empty, so an empty page never overwrites a cached one.
		// Page 1 or lower posts message 1; higher pages post message 8.
		String url = Http_url_name.url_shop_newmultisel;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page", page + "");
		map.put("btype", "4");
		map.put("lat", latitude);
		map.put("lon", longtitude);
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		JSONObject object = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url,
				object, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// 刷新成功
						refreshview.onFooterLoadFinish();
						refreshview.onHeaderRefreshFinish();
						try {
							JSONObject jsonObject2 = new JSONObject(response
									.toString());
							if (jsonObject2.getInt("code") == 200) {
								JSONArray array = jsonObject2
										.optJSONArray("res");
								if (array.length() > 0) {
									acache.put("liebiao_live",
											response.toString(), time1);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// 1.当前页 首页
						try {
							if (page <= 1) {
								list = Eat_banner_Json.ParamJson_food(response
										.toString());
								hanlder.sendEmptyMessage(1);
							} else {
								refreshview.onFooterLoadFinish();
								refreshview.onHeaderRefreshFinish();
								list_fenye = Eat_banner_Json
										.ParamJson_food(response.toString());
								hanlder.sendEmptyMessage(8);
							}

						} catch (
								Exception e) {
							// 判断当前数据
							if (page > 1) {
								refreshview.onFooterLoadFinish();
							}
							listview.setVisibility(View.VISIBLE);
							layout_loding.setVisibility(View.GONE);
							Toast.makeText(JBZ_Live_Mian_Activity.this, "数据异常",
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// 下拉刷新失败也要取消动画
						refreshview.onFooterLoadFinish();
						refreshview.onHeaderRefreshFinish();
						listview.setVisibility(View.VISIBLE);
						layout_loding.setVisibility(View.GONE);
						// 断网处理
						if (error instanceof ServerError) {
							Toast.makeText(JBZ_Live_Mian_Activity.this, "服务器未知错误",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(JBZ_Live_Mian_Activity.this, "当前网络无连接",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(JBZ_Live_Mian_Activity.this, "网络连接缓慢，请等待",
									Toast.LENGTH_SHORT).show();
						}

					}
				});
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * 加载更多
	 */
	public void loadMoreTask() {
		// Raises `page` and requests the next page from whichever request `data` selects, the same
		// way the scroll listener in findID does. getList returns null, so update receives nothing
		// to show; the results come through the handler.
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		// 设置监听
		item.setListener(new AbTaskListListener() {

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
					}} catch (Exception e) {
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
	 * 下拉刷新
	 */
	public void refreshTask() {
		// After a one-second pause the list goes back to the unfiltered mode at page 1. The filter
		// fields stypeid, zone and order are not reset, but Http_ does not send them.
		AbLogUtil.prepareLog(My_Dp_gl_Activity.class);
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		// 设置监听
		item.setListener(new AbTaskListListener() {

			@Override
			public List<?> getList() {
				try {
					Thread.sleep(1000);
					// Resetting page to 1 makes the list response take the first-page branch and
					// replace the list. Both banners are requested again as well.
					page = 1;
					data = 1;
					// 开始刷新头部跟底部数据
					// 大banner
					settext(latitude, longtitude);
					Http_post_banner();
					Http_post_banner_next();
				} catch (Exception e) {
					Toast.makeText(JBZ_Live_Mian_Activity.this,
							e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				return null;
			}

			@Override
			public void update(List<?> paramList) {
				// Finishes the header indicator from this task as well, besides the finish calls
				// in Http_'s response and error handlers.
				refreshview.onHeaderRefreshFinish();
			}
		});
		mAbTask.execute(item);
	}

	/**
	 * 获取本地sharedPreferences数据
	 */
	private void getsharedPreferences() {
		// Mode 0 is Context.MODE_PRIVATE. Each key defaults to "", and posaddr is the address text
		// shown in the offline path.
		SharedPreferences sharedPreferences = getSharedPreferences("text", 0);
		longtitude = sharedPreferences.getString("longtitude", "");
		latitude = sharedPreferences.getString("latitude", "");
		city = sharedPreferences.getString("city", "");
		posaddr = sharedPreferences.getString("sadddd", "");
		// Sends the first list request with the saved coordinates; `page` is 1 here from its field
		// initializer.
		settext(latitude, longtitude);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView arg0) {
		// Called by the pull view's footer gesture; paging follows the same `data` choice as the
		// scroll listener.
		loadMoreTask();

	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView arg0) {
		// Called by the pull view's header gesture; reloads the first list page and both banners.
		refreshTask();

	}

}
