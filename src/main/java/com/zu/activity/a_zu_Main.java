/*
 * Drives a home screen with a rotating image banner, the user's current city and shortcut tiles
 * that open other screens. onCreate calls init, which binds views, attaches click handlers, starts
 * Baidu location and then requests banner data. The location listener copies the first non-empty
 * city into cityTv and Util. A successful banner response builds one ImageView page per image URL
 * and starts a Timer whose task sends the next page index through handler, so the page actually
 * changes on the main thread. onDestroy cancels that timer and unregisters the listener.
 */
package com.zu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;
import com.zu.adapter.mPagerAdapter;
import com.zu.interfac.IAsynTask;
import com.zu.model.m_zu_banner;
import com.zu.util.BitmapUtils;
import com.zu.util.Util;
import com.zu.util.Web;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class a_zu_Main extends a_zu_BaseActivity {
	private ViewPager viewPager;
	/**
	 * Highlighted indicator dots for pages 0 to 3; the v1n to v4n fields below are the matching
	 * plain dots, and changeSmallView shows exactly one view of each pair.
	 */
	private View v1, v2, v3, v4;
	private View v1n, v2n, v3n, v4n;

	private mPagerAdapter pagerAdapter;
	private List<View> views;
	private String[] banners;
	/**
	 * Next banner page, written on the Timer thread just before it is sent to handler.
	 */
	private int index = 0;
	private Timer timer;

	private View topBack;
	private View fabuView;
	private View chuZuHouse,chuZuCar,chuZuDianqi,chuZuShebei,jianHuo;
	
	// 定位
	public String city;
	private LocationService locationService;

	private TextView cityTv;

	public static int flag = 1;
	
	/**
	 * Evaluates to 11; onActivityResult handles a city result only when it arrives with this
	 * request code.
	 */
	private final int REQUEST_CITY = (int) 1 + 10;
	public List<m_zu_banner> list_banner = new ArrayList<m_zu_banner>();
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (-1 == msg.what && msg.obj != null) {
				viewPager.setCurrentItem(Integer.parseInt("" + msg.obj));
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_zu_main);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		list_banner = null;
		if (locationService != null) {
			locationService.unregisterListener(mListener);
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	
	/**
	 * init
	 */
	private void init() {
		// findViews must run first because setListener and the location callback dereference the
		// view fields it fills.
		findViews();
		setListener();
		location();
		getBanner();
	}

	private boolean scroll = true;

	// Shows the located city once and stops further location updates
	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Location fixes whose type is server error, network exception or criteria exception
			// are ignored, as is a null location.
			if (location != null && location.getLocType() != BDLocation.TypeServerError
					&& location.getLocType() != BDLocation.TypeNetWorkException
					&& location.getLocType() != BDLocation.TypeCriteriaException) {
				city = location.getCity();
				// The service is stopped only after a non-empty city arrives, so updates keep
				// coming until one does.
				if (!Util.isNull(city)) {
					cityTv.setText(city);
					Util.setZuCity(city);
					locationService.stop();
				}
			}
		}
	};
	
	private void getBanner() {
		// With no network it only shows a toast and builds no banner, so the ViewPager stays
		// without an adapter.
		if (!Util.isNetworkAvailable()) {
			Util.show("没有网络");
		} else {
			final String url = Http_url_name.url_food_banner;
			final Map<String, String> map = new HashMap<String, String>();
			map.put("btype", "55");
			Util.setTokenAppkey(map);
			Util.asynTask(new IAsynTask() {
				public void updateUI(Serializable ser) {
					Log.e("ser---", String.valueOf(ser));
					if (Util.isNull(ser)) {
						Util.show("网络不给力");
					} else {
						JSONObject json = JSON.parseObject(ser.toString());
						// Code 200 is success; code 300 with info 2000 is passed to
						// Notoken_Activity.callback; any other code shows a toast.
						if (200 != json.getIntValue("code")) {
							if (300 == json
									.getIntValue("code") &&
									2000 == json.getIntValue("info")) {
								Notoken_Activity.callback(context);
							} else {
								Util.show("网络不给力");
							}
						} else {
							list_banner = JSON.parseArray(
									json.getString("res"), m_zu_banner.class);
							if (list_banner != null
									&& list_banner.size() > 0) {
								// Only the first banner record is used; its image URL may hold
								// several URLs joined by '#'.
								String imageUrl = list_banner.get(0).getImgurl();
								if (!Util.isNull(imageUrl)) {
									// For example "a.jpg#b.jpg#c.jpg" splits into three URLs and
									// so three pages, while a value with no '#' gives a single
									// page.
									if (imageUrl.contains("#")) {
										banners = imageUrl.split("#");
									} else {
										banners = new String[] { imageUrl };
									}
								}
								// If the URL was empty, banners keeps its earlier value, which is
								// null the first time, and no pager is built.
								if (banners != null && banners.length > 0) {
									initViewPager();
								}
							}
						}
					}
				};

				// Executed by Util.asynTask away from updateUI; its returned response text is what
				// updateUI receives as ser.
				public Serializable Run() {
					Web web = new Web(url, map);
					return web.getPlan();
				}
			});
		}
	}

	private void location() {
		// -----------location config ------------
		locationService = ((LocationApplication) getApplication()).locationService;
		// 注册监听
		locationService.registerListener(mListener);
		// A missing "from" extra counts as 0 and selects the default client option, 1 selects
		// getOption, and any other value keeps whatever option the service already had.
		int type = getIntent().getIntExtra("from", 0);
		if (type == 0) {
			locationService.setLocationOption(locationService
					.getDefaultLocationClientOption());
		} else if (type == 1) {
			locationService.setLocationOption(locationService.getOption());
		}
		locationService.start();
	}

	/**
	 * findViews
	 */
	private void findViews() {
		fabuView = findViewById(R.id.a_zu_main_fabu_ll);
		topBack = findViewById(R.id.a_zu_main_topback_ll);

		viewPager = (ViewPager) findViewById(R.id.g_zu_banner_viewpager);
		v1 = findViewById(R.id.v_1);
		v2 = findViewById(R.id.v_2);
		v3 = findViewById(R.id.v_3);
		v4 = findViewById(R.id.v_4);

		v1n = findViewById(R.id.v_1_no);
		v2n = findViewById(R.id.v_2_no);
		v3n = findViewById(R.id.v_3_no);
		v4n = findViewById(R.id.v_4_no);
		
		chuZuHouse = findViewById(R.id.a_zu_mian_fangwu_chuzu_ll);
		chuZuCar = findViewById(R.id.a_zu_mian_car_chuzu_ll);
		chuZuDianqi = findViewById(R.id.a_zu_mian_dianqi_chuzu_ll);
		chuZuShebei = findViewById(R.id.a_zu_mian_shebei_chuzu_ll);
		jianHuo = findViewById(R.id.a_zu_mian_jianhuo_ll);
		cityTv = (TextView) findViewById(R.id.a_zu_main_city_tv);
	}

	/**
	 * setListener
	 */
	private void setListener() {
		fabuView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mStartActivity(a_zu_FaBuChoose.class);
			}
		});
		topBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int arg0) {
				changeSmallView(arg0);
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});
		chuZuHouse.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mStartActivity(Zu_tabhost_Activity.class, "count", "1");
			}
		});
		chuZuCar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Util.show("正在开发中……", a_zu_Main.this);
			}
		});
		chuZuDianqi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Util.show("正在开发中……", a_zu_Main.this);
			}
		});
		chuZuShebei.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		jianHuo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Util.show("正在开发中……", a_zu_Main.this);
			}
		});
		cityTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
	}

	private void changeSmallView(int pageIndex) {
		// With pageIndex 2, v3 shows and v3n hides while the other three pairs show their plain
		// dot; an index above 3 leaves every pair showing its plain dot.
		View[] view_checked = { v1, v2, v3, v4 };
		View[] view_uncheck = { v1n, v2n, v3n, v4n };
		for (int i = 0; i < view_checked.length; i++) {
			if (i == pageIndex) {
				view_uncheck[i].setVisibility(View.GONE);
				view_checked[i].setVisibility(View.VISIBLE);
			} else {
				view_checked[i].setVisibility(View.GONE);
				view_uncheck[i].setVisibility(View.VISIBLE);
			}
		}
	}

	private void initViewPager() {
		// The views list is created on first use and each banner URL adds one ImageView to it
		// before a new adapter is set.
		if (views == null) {
			views = new ArrayList<View>();
		}
		for (int i = 0; i < banners.length; i++) {
			ImageView iv = buildImageView(banners[i]);
			views.add(iv);
		}
		pagerAdapter = new mPagerAdapter(views);
		viewPager.setAdapter(pagerAdapter);

		// Any earlier timer is cancelled first so that only one auto-advance task runs.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		// First advance after 3000 ms, then every 5000 ms; the task only computes the index, and
		// handler applies it on the main thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				int count = viewPager.getAdapter().getCount();
				// 实现循环
				index = viewPager.getCurrentItem();
				index = index + 1;
				// Wraps to the start: with 3 pages and page 2 showing, index becomes 3, which is
				// at least 3, so it resets to 0.
				if (index >= count)
					index = 0;

				Message msg = new Message();
				msg.obj = index;
				msg.what = -1;
				handler.sendMessage(msg);
			}
		}, 3000, 5000);
	}

	private ImageView buildImageView(String url) {
		// Each page fills the pager and is center-cropped; BitmapUtils.loadBitmap is given the URL
		// and the view to load into.
		ImageView iv = new ImageView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		iv.setLayoutParams(params);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		BitmapUtils.loadBitmap(url, iv);
		return iv;
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Applies the city only for a successful result with REQUEST_CITY, saving it in Util as
		// well as showing it in cityTv.
		if(resultCode == RESULT_OK && requestCode==REQUEST_CITY){
			city = data.getStringExtra("city");
			if(!Util.isNull(city)){
				cityTv.setText(city);
				Util.setZuCity(city);
			}
		}
	}
}
