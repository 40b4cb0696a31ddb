/*
 * Shows one product's detail page. It reads a Zhanshi item from the launching intent, fills the
 * name, price and description views, builds an auto-scrolling carousel from the item's
 * '#'-separated image list, and loads a paged grid of other items for the same sid over Volley.
 * onCreate wires views, reads the intent, binds the adapter and requests page 1; onResume then
 * reloads uid, token and count from the "text" preferences and, when count is 1, asks the server
 * whether this spid is already a favourite to choose the heart icon. Tapping the favourite area
 * sends a check request and, only on a "未收藏" (not collected) answer, an add request whose outcome
 * reaches the UI through handler message 4.
 */
package com.DalvoLio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.ALVERIA.CycleViewPager.ADInfo;
import com.ALVERIA.CycleViewPager.CycleViewPager;
import com.ALVERIA.CycleViewPager.ViewFactory;
import com.Json.Eat_collect_Json;
import com.NorlaRio.My_Loding_Activity;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.alibaba.fastjson.JSONArray;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.alipay.sdk.pay.demo.Share_Activity;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.vollery_http.Http_url_name;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class Paly_Xiangqing_Activity extends Activity implements View.OnClickListener,
		OnHeaderRefreshListener, OnFooterLoadListener {
	/**
	 * Copied from the intent's item (its name and its type) in getdata and reused as the share
	 * text.
	 */
	private String title, content;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	/**
	 * Sent with every list request; the response replaces the grid when it is 1 and appends to it
	 * for any higher value.
	 */
	private int page = 1;
	/**
	 * Item field of the intent's model; sent with each list request and passed on when img_input
	 * is tapped.
	 */
	private String sid = "";
	private String spid = "";// 商品主键
	private String token = "";
	private String uid = "";
	private FollowGridView gridView;
	/**
	 * The list the grid adapter displays; every page is accumulated here, and item clicks index
	 * into it.
	 */
	private List<Zhanshi> Zhanshislist;
	private ZhanshiAdapter zhanshiAdapter;
	/**
	 * Holds only the most recently parsed page, and is what the refresh tasks' getList returns.
	 */
	private List<Zhanshi> mlist;
	private ImageButton imgbtn_back;
	private ImageButton imgbtn_fenxiang;
	private ImageView img_input;
	private TextView tv_name;
	private TextView tv_price;
	private TextView tv_Oldprice;
	private TextView tv_shangpin;
	private TextView tv_describe;
	private LinearLayout linear_sc;
	private String path;
	private CustomProgress progress;
	/**
	 * Read from the "count" preference in onResume: 0 sends favourite taps to the login screen, 1
	 * enables the favourite requests, and any other value makes the favourite area do nothing.
	 */
	private int count;
	// 重复收藏的次数
	private int times = 0;
	/**
	 * Shared result string written by both check requests and by the add request; the handler
	 * reads the add request's value.
	 */
	private String message;
	// 商品的轮播图片
	private List<String> imageUrls;
	// 轮播图控件
	private CycleViewPager cycleViewPager;
	private List<ImageView> views;
	private List<ADInfo> infos;
	private ImageView img_shoucang;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				// Here message holds the value Http_post_mycollect parsed with ParamJson_1; only
				// "success" turns the heart red, and any value other than "success" or "error"
				// shows nothing.
				if (message.equals("success")) {
					img_shoucang.setImageResource(R.drawable.shoucang_yes_red);
					Toast.makeText(Paly_Xiangqing_Activity.this, "收藏成功",
							Toast.LENGTH_SHORT).show();
				} else if (message.equals("error")) {
					Toast.makeText(Paly_Xiangqing_Activity.this, "收藏失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paly_xiangqing_layout);
		// Order matters: findView supplies the views, sendView creates the lists and listeners,
		// getdata then fills imageUrls and the carousel, and binding attaches the adapter before
		// the first page is requested.
		findView();
		sendView();
		getdata();
		binding();
		// 获取商品的列表
		httpShangpin();
	}

	private void findView() {
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		// The carousel is a fragment declared in the layout, so it is looked up through the
		// fragment manager rather than findViewById.
		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(
				R.id.fragment_cycle_viewpager_content);
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_fenxiang = (ImageButton) findViewById(R.id.imgbtn_fenxiang);
		img_input = (ImageView) findViewById(R.id.img_input);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_Oldprice = (TextView) findViewById(R.id.tv_Oldprice);
		tv_shangpin = (TextView) findViewById(R.id.tv_shangpin);
		tv_describe = (TextView) findViewById(R.id.tv_describe);
		linear_sc = (LinearLayout) findViewById(R.id.linear_sc);
		gridView = (FollowGridView) findViewById(R.id.gridView);
		img_shoucang = (ImageView) findViewById(R.id.img_shoucang);
	}

	private void sendView() {
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(
						R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(
						R.drawable.progress_circular));
		// These lists must exist before getdata runs, because it appends to imageUrls and
		// initialize appends to infos and views.
		Zhanshislist = new ArrayList<Zhanshi>();
		mlist = new ArrayList<Zhanshi>();
		imageUrls = new ArrayList<String>();
		views = new ArrayList<ImageView>();
		infos = new ArrayList<ADInfo>();
		imgbtn_back.setOnClickListener(this);
		imgbtn_fenxiang.setOnClickListener(this);
		img_input.setOnClickListener(this);
		linear_sc.setOnClickListener(this);
		gridView.setOnItemClickListener(new MyOnItemClickListener());
	}

	private void getdata() {
		Zhanshi modle = new Zhanshi();
		// Requires the launching intent to carry a Zhanshi under "modle", as MyOnItemClickListener
		// does; the object created on the line above is discarded.
		modle = (Zhanshi) getIntent().getSerializableExtra("modle");
		sid = modle.getSid();
		spid = modle.getSpid();
		title = modle.getSname();
		content = modle.getStype();
		tv_name.setText(title);
		tv_price.setText("¥" + modle.getSprice());
		// An empty description shows a placeholder text ("no description") instead of a blank
		// field.
		if (modle.getSinfo().equals("")) {
			tv_describe.setText("暂无商品描述");
		} else {
			tv_describe.setText(modle.getSinfo());
		}
		path = modle.getSimgurl();
		String SShowimgurl = modle.getShowimgurl();
		// With no image list the carousel is never set up and ImageLoader is not configured;
		// otherwise "a.jpg#b.jpg" yields two carousel URLs.
		if (!SShowimgurl.equals("")) {
			String[] data = SShowimgurl.split("#");
			for (int i = 0; i < data.length; i++) {
				String result = data[i];
				imageUrls.add(result);
			}
			// ImageLoader is initialised before initialize creates the carousel's image views.
			configImageLoader();
			initialize();
			System.out.println(imageUrls);
		}
	}

	private void binding() {
		zhanshiAdapter = new ZhanshiAdapter(Paly_Xiangqing_Activity.this,
				Zhanshislist);
		gridView.setAdapter(zhanshiAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.imgbtn_fenxiang:
			Share_Activity.share(Paly_Xiangqing_Activity.this, title, content,
					"", path);
			break;
		case R.id.linear_sc:
			if (count == 0)// 判断是否登录，未登录跳到登录界面
			{
				Intent intent = new Intent(Paly_Xiangqing_Activity.this,
						My_Loding_Activity.class);
				intent.putExtra("data", "1");
				startActivity(intent);
			} else if (count == 1) {
				// times is only ever incremented, once the server reports the item already
				// collected, so from then on taps on the favourite area send no further requests
				// for the life of this activity.
				if (times <= 0) {
					Http_post_ismycollect();
				}
			}
			break;
		case R.id.img_input:
			Intent intent2 = new Intent(Paly_Xiangqing_Activity.this,
					ShangpinActivity.class);
			intent2.putExtra("sid", sid);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	/**
	 * 店铺商品
	 */
	private void httpShangpin() {
		// Posts page and sid to the list endpoint. The token is loaded in onResume, which runs
		// after onCreate, so the call made in onCreate goes out with the field's initial value.
		String url = Http_url_name.url_sale_sel;
		HashMap<String, String> Maps = new HashMap<String, String>();
		Maps.put("appkey", Http_url_name.Appkey);
		Maps.put("appsecret", Http_url_name.Appsecret);
		Maps.put("token", token);
		Maps.put("page", page + "");
		Maps.put("sid", sid);
		JSONObject jsonObject = new JSONObject(Maps);
		JsonObjectRequest jr = new JsonObjectRequest(Request.Method.POST, url,
				jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						System.out.println(jsonObject);
						try {
							// Both indicators are stopped first, so the pull view stops spinning
							// whichever gesture started the request.
							mAbPullToRefreshView.onHeaderRefreshFinish();
							mAbPullToRefreshView.onFooterLoadFinish();
							com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject
									.parseObject(jsonObject.toString());
							int code = json.getIntValue("code");
							int info = json.getIntValue("info");
							// fastjson's getIntValue yields 0 for a missing key; the count is
							// lowered by one to match the current item being dropped from the list
							// below, so a tnum of 8 shows as 7.
							int tnum = json.getIntValue("tnum") - 1;
							if (code == 200 && info == 0) {
								JSONArray jsonArray = json.getJSONArray("res");
								mlist = com.alibaba.fastjson.JSONObject
										.parseArray(jsonArray.toString(),
												Zhanshi.class);
								// Page 1 (initial load or pull-down refresh) replaces the grid;
								// any later page is appended after the items already shown.
								if (page == 1) {
									Zhanshislist.clear();
								}
								Zhanshislist.addAll(mlist);
								// Drops the entry whose spid equals this page's own item, so the
								// product being viewed does not reappear among the others.
								for (int i = 0; i < Zhanshislist.size(); i++) {
									if (Zhanshislist.get(i).getSpid()
											.equals(spid)) {
										Zhanshislist.remove(i);
									}
								}
								zhanshiAdapter.notifyDataSetChanged();
								tv_shangpin.setText("本店其他商品（" + tnum + "）");
							}
						} catch (Exception e) {

						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						System.out.println(volleyError);
						mAbPullToRefreshView.onHeaderRefreshFinish();
						mAbPullToRefreshView.onFooterLoadFinish();
					}
				});
		// The tag groups this request in the shared queue so it can be cancelled by tag.
		jr.setTag("post_shangpin");
		LocationApplication.getHttpQueue().add(jr);

	}

	public void Http_post_ismycollect() {
		// Blocking progress dialog; its field is reused and dismissed by Http_post_mycollect as
		// well.
		progress = CustomProgress.show(Paly_Xiangqing_Activity.this, "", false,
				null);
		HashMap<String, String> Maps = new HashMap<String, String>();
		Maps.put("appkey", Http_url_name.Appkey);
		Maps.put("appsecret", Http_url_name.Appsecret);
		Maps.put("token", token);
		Maps.put("uid", uid);
		Maps.put("spid", spid);
		// 将请求参数封装为JsonObject对象
		JSONObject jsonObject = new JSONObject(Maps);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST,
				Http_url_name.url_user_checkcol, jsonObject,
				new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.e("response--------", response.toString());
						com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject
								.parseObject(response.toString());
						int code = json.getIntValue("code");
						int info = json.getIntValue("info");
						// Dismissed before the result is examined, so the dialog closes on any
						// parsed response, including unexpected codes.
						progress.dismiss();
						if (code == 200 && info == 0) {
							message = Eat_collect_Json.ParamJson_2(response
									.toString());
							// "已收藏" (already collected) shows a warning and bumps times; "未收藏"
							// (not collected) goes on to the add request; any other value counts
							// as failure.
							if (message.equals("已收藏")) {
								Toast.makeText(Paly_Xiangqing_Activity.this,
										"已收藏，不可重复收藏", Toast.LENGTH_SHORT).show();
								times++;
							} else if (message.equals("未收藏")) {
								Http_post_mycollect();
							} else {
								Toast.makeText(Paly_Xiangqing_Activity.this,
										"收藏失败", Toast.LENGTH_SHORT).show();
							}
						} else if (code == 300 && info == 2000) {
							// Code 300 with info 2000 is passed to Notoken_Activity.callback
							// instead of showing a message.
							Notoken_Activity
									.callback(Paly_Xiangqing_Activity.this);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Log.e("My_top", volleyError.toString());
						progress.dismiss();
						// Only these three error types produce a toast; any other VolleyError is
						// just logged.
						if (volleyError instanceof ServerError) {
							Toast.makeText(Paly_Xiangqing_Activity.this,
									"服务器未知错误,收藏失败", Toast.LENGTH_SHORT).show();
						} else if (volleyError instanceof NoConnectionError) {
							Toast.makeText(Paly_Xiangqing_Activity.this,
									"当前网络无连接,收藏失败", Toast.LENGTH_SHORT).show();
						} else if (volleyError instanceof TimeoutError) {
							Toast.makeText(Paly_Xiangqing_Activity.this,
									"你的网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					}
				});
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * Silent variant of Http_post_ismycollect run from onResume: no dialog, no toasts on a parsed
	 * response, and it only sets the heart icon to match the server state.
	 */
	public void Http_post_ismycollect1() {
		HashMap<String, String> Maps = new HashMap<String, String>();
		Maps.put("appkey", Http_url_name.Appkey);
		Maps.put("appsecret", Http_url_name.Appsecret);
		Maps.put("token", token);
		Maps.put("uid", uid);
		Maps.put("spid", spid);
		// 将请求参数封装为JsonObject对象
		JSONObject jsonObject = new JSONObject(Maps);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST,
				Http_url_name.url_user_checkcol, jsonObject,
				new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.i("My_bug", response.toString());
						com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject
								.parseObject(response.toString());
						int code = json.getIntValue("code");
						int info = json.getIntValue("info");
						// The pull view is made visible only when a response arrives; on an error
						// it keeps whatever visibility it had.
						mAbPullToRefreshView.setVisibility(View.VISIBLE);
						if (code == 200 && info == 0) {
							message = Eat_collect_Json.ParamJson_2(response
									.toString());
							if (message.equals("已收藏")) {
								img_shoucang
										.setImageResource(R.drawable.shoucang_yes_red);
							} else if (message.equals("未收藏")) {
								img_shoucang
										.setImageResource(R.drawable.shoucang_yes_no);
							} else {
								img_shoucang
										.setImageResource(R.drawable.shoucang_yes_no);
							}
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Log.i("My_top", volleyError.toString());
						if (volleyError instanceof ServerError) {
							Toast.makeText(Paly_Xiangqing_Activity.this,
									"服务器未知错误", Toast.LENGTH_SHORT).show();
						} else if (volleyError instanceof NoConnectionError) {
							Toast.makeText(Paly_Xiangqing_Activity.this,
									"当前网络无连接", Toast.LENGTH_SHORT).show();
						} else if (volleyError instanceof TimeoutError) {
							Toast.makeText(Paly_Xiangqing_Activity.this,
									"你的网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					}
				});
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * Adds this spid to the user's collection with action "add" and ctype "2"; it is only called
	 * from Http_post_ismycollect after a "未收藏" answer, which has already assigned progress.
	 */
	public void Http_post_mycollect() {
		String url = Http_url_name.url_user_mycollect;
		HashMap<String, String> Maps = new HashMap<String, String>();
		Maps.put("appkey", Http_url_name.Appkey);
		Maps.put("appsecret", Http_url_name.Appsecret);
		Maps.put("token", token);
		Maps.put("action", "add");
		Maps.put("uid", uid);
		Maps.put("spid", spid);
		Maps.put("ctype", "2");
		// 将请求参数封装为JsonObject对象
		JSONObject jsonObject = new JSONObject(Maps);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url,
				jsonObject, new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.i("My_bug", response.toString());
						progress.dismiss();
						com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject
								.parseObject(response.toString());
						int code = json.getIntValue("code");
						int info = json.getIntValue("info");
						if (code == 200 && info == 0) {
							try {
								message = Eat_collect_Json.ParamJson_1(response
										.toString());
								// The parsed result is handed to the handler, which switches the
								// icon and shows the toast; the handler reads it back from the
								// shared message field.
								handler.sendEmptyMessage(4);
							} catch (Exception e) {
								progress.dismiss();
								Toast.makeText(Paly_Xiangqing_Activity.this,
										e.getMessage(), Toast.LENGTH_SHORT)
										.show();
							}
						} else if (code == 300 && info == 2000) {
							Notoken_Activity
									.callback(Paly_Xiangqing_Activity.this);
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Log.i("My_top", volleyError.toString());
						progress.dismiss();
						if (volleyError instanceof ServerError) {
							Toast.makeText(Paly_Xiangqing_Activity.this,
									"服务器未知错误,收藏失败", Toast.LENGTH_SHORT).show();
						} else if (volleyError instanceof NoConnectionError) {
							Toast.makeText(Paly_Xiangqing_Activity.this,
									"当前网络无连接,收藏失败", Toast.LENGTH_SHORT).show();
						} else if (volleyError instanceof TimeoutError) {
							Toast.makeText(Paly_Xiangqing_Activity.this,
									"你的网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					}
				});
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * 初始化轮播图
	 */
	private void initialize() {
		// Each URL becomes an ADInfo whose content is its index label, in the same order as the
		// '#'-separated list; infos must not be empty for the lookups below.
		for (int i = 0; i < imageUrls.size(); i++) {
			ADInfo info = new ADInfo();
			info.setUrl(imageUrls.get(i));
			info.setContent("图片-->" + i);
			infos.add(info);
		}

		// 首尾各多加一张图片，用于循环滑动
		views.add(ViewFactory
				.getImageView(this, infos.get(infos.size() - 1).getUrl()));

		// Together with the extra view added before this loop and the one added after it, N URLs
		// give N+2 views: for A, B, C the list is C, A, B, C, A while infos stays A, B, C.
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
		}

		views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));

		// 设置循环
		cycleViewPager.setCycle(true);
		// 设置数据
		cycleViewPager.setData(views, infos, mAdCycleViewListener);

		// 设置轮播
		cycleViewPager.setWheel(true);

		// 设置轮播时间为5000ms
		cycleViewPager.setTime(5000);

		// 设置圆点指示图标组居中显示
		cycleViewPager.setIndicatorCenter();
	}

	/**
	 * @Desc 配置imageLoder
	 * 
	 */
	private void configImageLoader() {
		// 初始化ImageLoader
		@SuppressWarnings("deprecation")
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.luka_5) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.luka_5) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.luka_5) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(false) // 设置下载的图片是否缓存在SD卡中
				.build(); // 创建配置过得DisplayImageOption对象

		// Thread.NORM_PRIORITY is 5, so loader threads run at priority 3; LIFO order loads the
		// most recently requested image first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Initialises the process-wide ImageLoader singleton with the memory-only cache options
		// built above.
		ImageLoader.getInstance().init(config);
	}

	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			// A tap on a slide only queries isCycle, and its result is not used.
			cycleViewPager.isCycle();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// 获取sharedPreferences
		getsharedPreferences();
		// Runs on every resume, so returning from the login screen with count set to 1 refreshes
		// the heart icon right away.
		if (count == 1) {
			Http_post_ismycollect1();
		}
	}

	// 获取sharedPreferences
	private void getsharedPreferences() {
		// Reads the login state written under the "text" preferences; the defaults are empty
		// strings and count 0.
		SharedPreferences sp = getSharedPreferences("text", Context.MODE_PRIVATE);
		uid = sp.getString("uid", "");
		count = sp.getInt("count", 0);
		token = sp.getString("token", "");
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView arg0) {
		loadMoreTask();// 执行加载更多的操作
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView arg0) {
		refreshTask();// 执行刷新的操作
	}

	/**
	 * Pull-down refresh: getList resets page to 1, and update then re-runs httpShangpin, which
	 * clears the grid for page 1.
	 */
	public void refreshTask() {
		AbLogUtil.prepareLog(ShangpinActivity.class);
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {
			@Override
			public List<?> getList() {
				try {
					// The try block cannot fail on an int assignment; page is reset before update
					// issues the request.
					page = 1;// 恢复默认值
				} catch (Exception e) {
					System.out.println("" + e.getMessage());
				}
				return mlist;
			}

			@Override
			public void update(List<?> paramList) {
				httpShangpin();
			}
		});
		mAbTask.execute(item);
	}

	/**
	 * Pull-up load: each call advances page by one before requesting, so after two loads from the
	 * start the request sends page 3.
	 */
	public void loadMoreTask() {
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {
			@Override
			public List<?> getList() {
				try {
					page++;
				} catch (Exception e) {

				}
				return mlist;
			}

			@Override
			public void update(List<?> paramList) {
				httpShangpin();
			}
		});
		mAbTask.execute(item);
	}

	/**
	 * Opens another instance of this same activity for the tapped item, so detail pages stack on
	 * each other.
	 */
	class MyOnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(Paly_Xiangqing_Activity.this,
					Paly_Xiangqing_Activity.class);
			// position indexes Zhanshislist, the same list object the adapter displays, so it
			// matches the tapped cell.
			intent.putExtra("modle", (Serializable) Zhanshislist.get(position));
			startActivity(intent);
		}
	}
}
