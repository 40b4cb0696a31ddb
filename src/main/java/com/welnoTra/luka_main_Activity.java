/*
 * Runs the home tab: restores the last saved position and city, starts positioning, and loads the
 * carousel and hot shops at once, while the nearby list waits for the first usable fix in
 * mListener or a pull refresh. The header holds the sections, zones and hot shops, and the nearby
 * shops sit inside list rows whose inner ListView is found through a hierarchy listener; row_built
 * decides whether showTuijian may reuse the adapter. page, list and the static coordinates are
 * shared by the paging request and its callbacks, and onDestroy cancels every request tagged with
 * TAG.
 */
package com.welnoTra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.OnHierarchyChangeListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ALVERIA.CycleViewPager.ADInfo;
import com.ALVERIA.CycleViewPager.CycleViewPager;
import com.ALVERIA.CycleViewPager.CycleViewPager.ImageCycleViewListener;
import com.ALVERIA.CycleViewPager.ViewFactory;
import com.ALVERIA.Info.Eat_banner_Info;
import com.ALVERIA.Info.Eat_feilei_list_info;
import com.DalvoLio.ShangjiaXqActivity;
import com.Json.Eat_banner_Json;
import com.NorbeTor.CaptureActivity;
import com.NorbeTor.JBZ_Search_Activity;
import com.NorbeTor.My_city_Activity;
import com.NorbeTor.My_tablehost_Activity;
import com.NorlaRio.My_Loding_Activity;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solravex.Main_recyclerview_adapter;
import com.vollery_http.Http_url_name;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页（HomeTabActivity 的第 0 个标签）。定位后把经纬度、城市和地址存进 "text"（各板块从那里读），
 * 显示轮播广告、热门店铺和附近推荐的商家，进入五个板块、专区、搜索和城市选择。
 */
public class luka_main_Activity extends Activity implements OnHeaderRefreshListener, OnFooterLoadListener {

	/**
	 * 定位到的经纬度，字符串；先取上次存下的，没有时为 ""。ShangjiaXqActivity 的推荐用它们。
	 */
	public static String latitude = "", longtitude = "";

	private TextView text_city;
	private View button_city, layout_search;
	private AbPullToRefreshView refreshview;
	private ListView listview;
	private LinearLayout layout_heder;
	private RecyclerView recyclerview;
	private CycleViewPager cycleViewPager;
	private LocationService locationService;
	/**
	 * Last saved city, replaced by a located city or by the one picked in city selection.
	 */
	private String city = "";
	/**
	 * Page of the nearby list last asked for: reset to 1 by a fix or a refresh, raised before a
	 * footer load, and lowered again when that load fails.
	 */
	private int page = 1;
	/**
	 * Lets onActivityResult tell the city picker's result apart from the scanner's.
	 */
	private final int REQUEST_CITY = 11;
	private final int REQUEST_SCAN = 12;
	/**
	 * Set on every Volley request here, so onDestroy can cancel them all together.
	 */
	private final String TAG = "luka_main";
	private List<Eat_banner_Info> list_banner;
	private List<ImageView> views = new ArrayList<ImageView>();
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private List<RemenDianpu> list_remen = new ArrayList<RemenDianpu>();
	private Main_recyclerview_adapter remen_adapter;
	/**
	 * Nearby shops in display order; a position in a row's inner list is used directly as an index
	 * into this list.
	 */
	private List<Eat_feilei_list_info> list = new ArrayList<Eat_feilei_list_info>();
	private luka_main_listview_adapter adapter;
	/**
	 * 推荐列表的里层适配器在第一行建好时才有（见 luka_main_listview_adapter.refrash）
	 */
	private boolean row_built = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.luka_main_layout);
		// The loader must be set up before any adapter asks it for images.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// findID comes first because the later steps use text_city, layout_heder and refreshview.
		findID();
		getsharedPreferences();
		onclick();
		// The first nearby request runs only from mListener or a refresh, so positioning is
		// started before it.
		location();
		Http_post_banner();
		Http_post_remen();
	}

	private void findID() {
		text_city = (TextView) findViewById(R.id.id_luka_main_city);
		button_city = findViewById(R.id.id_luka_main_button_city);
		layout_search = findViewById(R.id.id_luka_main_sm_layout);
		refreshview = (AbPullToRefreshView) findViewById(R.id.luka_mPullRefreshView);
		refreshview.setOnHeaderRefreshListener(this);
		refreshview.setOnFooterLoadListener(this);
		listview = (ListView) findViewById(R.id.luka_listview);
		// 表头：轮播、板块、专区、热门店铺；轮播是表头里的 fragment
		layout_heder = (LinearLayout) View.inflate(this, R.layout.luka_main_listview, null);
		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.luka_heder_framlayout);
		recyclerview = (RecyclerView) layout_heder.findViewById(R.id.luka_main_recyclerview);
		// A single horizontal row, so the hot shops scroll sideways.
		recyclerview.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
		remen_adapter = new Main_recyclerview_adapter(this, list_remen);
		// 要在绑定之前设置，绑定时才挂上点击
		remen_adapter.setOnItemclick(new Main_recyclerview_adapter.OnItemclicklistener_remen() {
			@Override
			public void onItemClick(View view, int position) {
				// The position is read against list_remen at click time, so it follows the latest
				// reply.
				openShop(list_remen.get(position).getSid());
			}
		});
		recyclerview.setAdapter(remen_adapter);
		// The header goes in before any adapter is set, since showTuijian sets one only after the
		// first nearby reply.
		listview.addHeaderView(layout_heder);
		// 推荐的商家在每行里层的列表里，点击挂在里层列表上
		listview.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				// Children without an inner list, such as the header, give null and are skipped.
				ListView listview_tuijian = (ListView) child.findViewById(R.id.luka_listview_tuijian);
				if (listview_tuijian != null) {
					// Records that a row with an inner list now exists, so showTuijian can refresh
					// in place.
					row_built = true;
					listview_tuijian.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							openShop(list.get(position).getSid());
						}
					});
				}
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {
			}
		});
	}

	/**
	 * 上次存下的位置和城市
	 */
	private void getsharedPreferences() {
		// Mode 0 is private; "text" is the same store that the location callback and the city
		// result write to.
		SharedPreferences prefs = getSharedPreferences("text", 0);
		latitude = prefs.getString("latitude", "");
		longtitude = prefs.getString("longtitude", "");
		city = prefs.getString("city", "");
		text_city.setText(city);
	}

	private void onclick() {
		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.id_main_eat:
					openSection("1");
					break;
				case R.id.id_main_shopping:
					openSection("2");
					break;
				case R.id.id_main_play:
					openSection("3");
					break;
				case R.id.id_main_live:
					openSection("4");
					break;
				case R.id.id_main_rent:
					openSection("5");
					break;
				case R.id.id_zhuanqu_view_one:
					openZhuanti("991");
					break;
				case R.id.id_zhuanqu_view_two:
					openZhuanti("992");
					break;
				case R.id.id_zhuanqu_view_three:
					openZhuanti("993");
					break;
				case R.id.id_luka_main_sm_layout:
					startActivity(new Intent(luka_main_Activity.this, JBZ_Search_Activity.class));
					break;
				case R.id.id_luka_main_img:
					// 扫码买单：同店铺页的买单，没登录先登录
					if (getSharedPreferences("text", 0).getInt("count", 0) == 0) {
						startActivity(new Intent(luka_main_Activity.this, My_Loding_Activity.class).putExtra("data", "1"));
					} else {
						startActivityForResult(new Intent(luka_main_Activity.this, CaptureActivity.class), REQUEST_SCAN);
					}
					break;
				case R.id.id_luka_main_button_city:
					// 城市选择要带 "city"（可为空）
					Intent intent = new Intent(luka_main_Activity.this, My_city_Activity.class);
					intent.putExtra("city", city == null ? "" : city);
					startActivityForResult(intent, REQUEST_CITY);
					break;
				default:
					break;
				}
			}
		};
		// These ids live in the header, so they are looked up there, while search, city and scan
		// belong to the activity layout.
		int[] ids = { R.id.id_main_eat, R.id.id_main_shopping, R.id.id_main_play, R.id.id_main_live,
				R.id.id_main_rent, R.id.id_zhuanqu_view_one, R.id.id_zhuanqu_view_two, R.id.id_zhuanqu_view_three };
		for (int id : ids) {
			layout_heder.findViewById(id).setOnClickListener(clickListener);
		}
		layout_search.setOnClickListener(clickListener);
		button_city.setOnClickListener(clickListener);
		findViewById(R.id.id_luka_main_img).setOnClickListener(clickListener);
	}

	/**
	 * 板块：1 美食，2 购物，3 玩乐，4 生活服务，5 租房
	 */
	private void openSection(String count) {
		Intent intent = new Intent(this, My_tablehost_Activity.class);
		intent.putExtra("count", count);
		startActivity(intent);
	}

	/**
	 * 专区：991 全返专区，992 精选专区，993 本月最佳
	 */
	private void openZhuanti(String zhuanti) {
		Intent intent = new Intent(this, LukaTuidianActivity.class);
		intent.putExtra("zhuanti", zhuanti);
		startActivity(intent);
	}

	private void openShop(String sid) {
		Intent intent = new Intent(this, ShangjiaXqActivity.class);
		intent.putExtra("info", sid);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选好的城市存进 "text"，各板块的商圈按它取
		if (resultCode == RESULT_OK && requestCode == REQUEST_CITY) {
			// An empty or missing pick keeps the current city and its saved value.
			String mycity = data.getStringExtra("city");
			if (mycity != null && !mycity.equals("")) {
				city = mycity;
				text_city.setText(city);
				getSharedPreferences("text", 0).edit().putString("city", city).commit();
			}
		} else if (resultCode == RESULT_OK && requestCode == REQUEST_SCAN) {
			// 扫到的是商家收款码 {"sid":…}，买单页按它取商家
			startActivity(new Intent(this, SaomazhifuActivity.class).putExtra("str", data.getStringExtra("result")));
		}
	}

	/**
	 * 定位回调：记下经纬度、城市和地址，停止定位，再取附近推荐
	 */
	private BDLocationListener mListener = new BDLocationListener() {
		// Fixes keep arriving until stop is called, so only the first accepted fix after a start
		// triggers a nearby request.
		public void onReceiveLocation(BDLocation location) {
			// 服务端、网络或定位条件不足的失败，等下一次
			if (location != null && location.getLocType() != BDLocation.TypeServerError
					&& location.getLocType() != BDLocation.TypeNetWorkException
					&& location.getLocType() != BDLocation.TypeCriteriaException) {
				// Kept as strings and sent unchanged as the lat and lon parameters.
				latitude = String.valueOf(location.getLatitude());
				longtitude = String.valueOf(location.getLongitude());
				city = location.getCity();
				text_city.setText(city);
				SharedPreferences.Editor editor = getSharedPreferences("text", 0).edit();
				editor.putString("latitude", latitude);
				editor.putString("longtitude", longtitude);
				editor.putString("city", city);
				// The full address is saved under the key "sadddd" for other readers of "text".
				editor.putString("sadddd", location.getAddrStr());
				editor.commit();
				locationService.stop();
				// A new position restarts paging at page 1, whose reply replaces the list.
				page = 1;
				Http_tuijian(page);
			}
		}
	};

	private void location() {
		// The service belongs to the application and outlives this page, which is why onDestroy
		// unregisters the listener.
		locationService = ((LocationApplication) getApplication()).locationService;
		locationService.registerListener(mListener);
		locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		locationService.start();
	}

	/**
	 * 首页轮播（btype 9；专区是 991–993）
	 */
	public void Http_post_banner() {
		StringRequest request = new StringRequest(Method.POST, Http_url_name.url_food_banner, new Listener<String>() {
			@Override
			public void onResponse(String arg0) {
				list_banner = Eat_banner_Json.ParamJson_1(arg0);
				// An empty or unparsed reply leaves the current carousel as it was.
				if (list_banner != null && list_banner.size() > 0) {
					initialize();
				}
			}
		}, errorListener) {
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("btype", "9");
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				return map;
			};
		};
		request.setTag(TAG);
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * 热门店铺（btype 99）
	 */
	public void Http_post_remen() {
		StringRequest request = new StringRequest(Method.POST, Http_url_name.url_food_banner, new Listener<String>() {
			@Override
			public void onResponse(String arg0) {
				try {
					JSONObject obj = JSON.parseObject(arg0);
					// Any other code leaves the hot list as it was; a reply that is not JSON
					// throws during parsing and only shows the toast.
					if (obj.getIntValue("code") == 200) {
						list_remen.clear();
						// res holds a JSON array string, parsed into RemenDianpu items that
						// replace the old ones.
						list_remen.addAll(JSON.parseArray(obj.getString("res"), RemenDianpu.class));
						remen_adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					Toast.makeText(luka_main_Activity.this, "数据异常", Toast.LENGTH_SHORT).show();
				}
			}
		}, errorListener) {
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("btype", "99");
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				return map;
			};
		};
		request.setTag(TAG);
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * 附近推荐的商家，按页取；第 1 页替换列表，以后的页接在后面
	 */
	public void Http_tuijian(final int page2) {
		StringRequest request = new StringRequest(Method.POST, Http_url_name.url_food_snear, new Listener<String>() {
			@Override
			public void onResponse(String arg0) {
				// Both indicators are finished, whichever gesture started this request.
				refreshview.onHeaderRefreshFinish();
				refreshview.onFooterLoadFinish();
				List<Eat_feilei_list_info> list_fenye = Eat_banner_Json.ParamJson_food(arg0);
				// Trace: an empty page 1 shows the no-data toast, then clears the list and shows
				// it empty; an empty page 3 shows the no-more toast and returns, keeping the rows
				// already loaded.
				if (list_fenye == null || list_fenye.size() == 0) {
					Toast.makeText(luka_main_Activity.this, page2 <= 1 ? "暂时没有数据" : "已没有更多数据",
							Toast.LENGTH_SHORT).show();
					if (page2 > 1) {
						return;
					}
				}
				if (page2 <= 1) {
					list.clear();
				}
				// An empty page 1 can reach this point with null, so the check is needed before
				// addAll.
				if (list_fenye != null) {
					list.addAll(list_fenye);
				}
				showTuijian();
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Trace: a footer load raises page from 2 to 3, page 3 fails, and page goes back
				// to 2, so the next footer load asks for page 3 again. The page == page2 check
				// leaves page alone if a refresh has reset it to 1 since.
				if (page2 > 1 && page == page2) {
					page--;
				}
				errorListener.onErrorResponse(error);
			}
		}) {
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("page", String.valueOf(page2));
				// Before any fix these hold the saved values, or empty strings if nothing was
				// saved.
				map.put("lat", latitude);
				map.put("lon", longtitude);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				return map;
			};
		};
		request.setTag(TAG);
		LocationApplication.getHttpQueue().add(request);
	}

	private void showTuijian() {
		// Refreshes in place only once a row with an inner list exists; otherwise a new adapter is
		// set, the rows are rebuilt, and the hierarchy listener can mark row_built again.
		if (adapter != null && row_built) {
			adapter.refrash(list);
			adapter.notifyDataSetChanged();
		} else {
			// 还没有建好的行：换一个新适配器，行重建
			row_built = false;
			adapter = new luka_main_listview_adapter(this, list);
			listview.setAdapter(adapter);
		}
	}

	private ErrorListener errorListener = new ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			refreshview.onHeaderRefreshFinish();
			refreshview.onFooterLoadFinish();
			// Other error types show no toast, but the refresh indicators have already been
			// finished above.
			if (error instanceof ServerError) {
				Toast.makeText(luka_main_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();
			} else if (error instanceof NoConnectionError) {
				Toast.makeText(luka_main_Activity.this, "当前网络无连接", Toast.LENGTH_SHORT).show();
			} else if (error instanceof TimeoutError) {
				Toast.makeText(luka_main_Activity.this, "网络连接缓慢，请等待", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 轮播：首尾各多一张副本以便循环（同 JBZ_Eat_Activity）
	 */
	@SuppressLint("NewApi")
	private void initialize() {
		// Both lists are rebuilt on every banner reply, so a refresh replaces the old slides.
		infos.clear();
		for (int i = 0; i < list_banner.size(); i++) {
			ADInfo info = new ADInfo();
			info.setUrl(list_banner.get(i).getImgurl());
			info.setContent("图片-->" + i);
			infos.add(info);
		}
		views.clear();
		// Trace: banners A, B, C give the views C, A, B, C, A, which is five views for three
		// infos.
		views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
		}
		views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
		cycleViewPager.setCycle(true);
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		cycleViewPager.setWheel(true);
		// 5000 ms between automatic slides.
		cycleViewPager.setTime(5000);
		cycleViewPager.setIndicatorCenter();
	}

	private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {

		public void onImageClick(ADInfo info, int position, View imageView) {
			// When cycling is off a click opens nothing; when it is on, page 1 maps to
			// list_banner.get(0).
			if (cycleViewPager.isCycle()) {
				// 循环时页面下标从 1 起
				openShop(list_banner.get(position - 1).getSid());
			}
		}
	};

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// A pull refresh reloads all three sections and restarts paging.
		page = 1;
		Http_post_banner();
		Http_post_remen();
		Http_tuijian(page);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Raised before the request is sent; the paging error handler lowers it again on failure.
		page++;
		Http_tuijian(page);
	}

	@Override
	protected void onDestroy() {
		// Cancelling by tag stops late replies from reaching this page's views once it is gone,
		// and removing the listener does the same for the shared location service.
		LocationApplication.getHttpQueue().cancelAll(TAG);
		locationService.unregisterListener(mListener);
		super.onDestroy();
	}
}
