/*
 * Shows one merchant's detail page: shop info, a banner carousel, up to six hot-sale items and a
 * paged grid of nearby recommendations. onCreate takes the merchant id from the intent and starts
 * four independent requests whose responses can arrive in any order. Volley and async-http
 * callbacks, plus the two Handlers, update the views on the main thread; the banner request alone
 * runs on a background thread. Login state (count, uid, token) is read from SharedPreferences in
 * onCreate and again in onResume, and count gates favoriting and paying. The shared page field
 * drives both pull-to-refresh and load-more of the recommendation grid.
 */
package com.DalvoLio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.ALVERIA.CycleViewPager.ADInfo;
import com.ALVERIA.CycleViewPager.CycleViewPager;
import com.ALVERIA.CycleViewPager.ViewFactory;
import com.Json.Eat_collect_Json;
import com.Syvelix.Map_Activity;
import com.Syvelix.CallPhone;
import com.NorlaRio.My_Loding_Activity;
import com.NorbeTor.My_pingj_Activity;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSONArray;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.alipay.sdk.pay.demo.Share_Activity;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.welnoTra.SaomazhifuActivity;
import com.welnoTra.luka_main_Activity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.vollery_http.HttpUtil;
import com.vollery_http.Http_url_name;
import com.wh.uitl.AnalyticalJSON;
import com.wh.uitl.HttpInvoker;
import com.wh.uitl.Network;
import com.solravex.PlayTuijianAdapter;
import com.zu.util.Util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The activity is its own click listener and its own header and footer listener for the
 * pull-to-refresh view. A header pull reloads recommendations from page 1, and a footer pull asks
 * for the next page.
 */
public class ShangjiaXqActivity extends Activity implements View.OnClickListener,
		AbPullToRefreshView.OnHeaderRefreshListener,
		AbPullToRefreshView.OnFooterLoadListener {
	
	
	/**
	 * Bound in initView and filled by handler case 1 once the shop details have arrived.
	 */
	private TextView tv_name, tv_names, tv_pingfen, tv_popularity, tv_address,
	tv_go, tv_time, tv_quanbu, tv_maidan, tv_fan, tv_fanxian,tv_pinglun,tv_wu;
	private RatingBar ratingbar;
	private ImageButton imgbtn_back, imgbtn_fenxiang, imgbtn_shoucang;
	/**
	 * gridView lists nearby recommendations (Tuijianlist); gridView_zhanshi lists at most six
	 * hot-sale items (Zhanshislist).
	 */
	private FollowGridView gridView, gridView_zhanshi;
	private CustomProgress progress;
	private PlayTuijianAdapter tuijianAdapter;
	private ZhanshiAdapter zhanshiAdapter;
	private Zhanshi zhanshi;
	/**
	 * klist holds only the latest parsed page, while Tuijianlist accumulates pages. The adapter
	 * wraps the Tuijianlist object itself, so that list is changed in place and never reassigned.
	 */
	private List<PlayTuijian> klist, Tuijianlist;
	/**
	 * mlist is the raw parsed hot-sale response; Zhanshislist is the adapter-backed subset that is
	 * shown.
	 */
	private List<Zhanshi> mlist, Zhanshislist;
	private List<String> imageUrls;
	private ImageView img_loding;
	private RelativeLayout id_layout,layout_loding;
	/**
	 * count is the login flag from preferences, where 0 routes to the login screen. times grows
	 * each time the server says the shop is already favorited; once it is above 0, the favorite
	 * button stops sending requests.
	 */
	private int count, times;
	private RelativeLayout re_phone;
	/**
	 * Holds the carousel pages, including the extra copies of the last and first image added in
	 * initialize.
	 */
	private List<ImageView> views;// 轮播图图片
	private List<ADInfo> infos;
	private CycleViewPager cycleViewPager;
	/**
	 * sid is the merchant id from the "info" extra and is sent with every request. phone is taken
	 * from the shop details. cid is only stored.
	 */
	private String sid, phone, cid;
	private String token = "";
	/**
	 * title and content feed the share call once handler case 1 sets them. message holds the
	 * latest favorite-check or favorite-add result, which handler case 4 reads.
	 */
	private String content, title, message;
	private Shangjiaxiangqing shangjiaxiangqing;
	private String uid = "";
	/**
	 * Page number for the recommendation request, shared by refreshTask, loadMoreTask and the
	 * failure rollback in httpTuijian.
	 */
	private int page = 1;
	private AbPullToRefreshView mAbPullToRefreshView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shangjiaxiangqing);
		// initView must come first because sendView and setloding use the views it binds. sendView
		// also creates the lists that the adapters below wrap.
		initView();
		sendView();   //初始化控件
		getsharedPreferences();
		setloding();
		Intent in = getIntent();
		// The "info" extra carries the merchant id used by all requests below.
		if(in.getStringExtra("info")!=null){
			sid =in.getStringExtra("info");
		}
		// cid is replaced only by a non-empty extra.
		if(in.getStringExtra("cid")!=null && !in.getStringExtra("cid").equals("")){
			cid = in.getStringExtra("cid");
		}
		// These requests are not chained, so shop info, banner, hot-sale and recommendation
		// responses may arrive in any order.
		Http_post(sid);  //商家信息
		MoHttp_post_bannerdify(); //轮播图信息
		// The adapters get the same list objects that the response callbacks later append to,
		// followed by notifyDataSetChanged.
		zhanshiAdapter = new ZhanshiAdapter(this, Zhanshislist);
		gridView_zhanshi.setAdapter(zhanshiAdapter);
		httpZhanshi();
		tuijianAdapter = new PlayTuijianAdapter(this, Tuijianlist);
		gridView.setAdapter(tuijianAdapter);
		httpTuijian();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Opens a new instance of this activity for the tapped merchant, so detail pages
				// stack.
				Intent in = new Intent(ShangjiaXqActivity.this,
						ShangjiaXqActivity.class);
				in.putExtra("info", Tuijianlist.get(arg2).getSid());
				startActivity(in);
			}
		});
		gridView_zhanshi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent in = new Intent(ShangjiaXqActivity.this,
						Paly_Xiangqing_Activity.class);
				// The cast needs Zhanshi to implement Serializable, or it throws
				// ClassCastException at tap time.
				in.putExtra("modle", (Serializable) Zhanshislist.get(arg2));
				startActivity(in);
			}
		});
	}
	/**
	 * 初始化控件 
	 */
	@SuppressLint("NewApi")
	private void initView() {
		mAbPullToRefreshView =  (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		// The carousel is a fragment looked up through the FragmentManager, so the layout must
		// declare it under this id; the NewApi suppression covers getFragmentManager.
		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_names = (TextView) findViewById(R.id.tv_names);
		tv_pingfen = (TextView) findViewById(R.id.tv_pingfen);
		tv_popularity = (TextView) findViewById(R.id.tv_popularity);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_go = (TextView) findViewById(R.id.tv_go);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_quanbu = (TextView) findViewById(R.id.tv_quanbu);
		tv_wu = (TextView) findViewById(R.id.tv_wu);
		tv_maidan = (TextView) findViewById(R.id.tv_maidan);
		tv_fan = (TextView) findViewById(R.id.tv_fan);
		tv_fanxian = (TextView) findViewById(R.id.tv_fanxian);
		tv_pinglun = (TextView)findViewById(R.id.tv_pinglun);
		
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_fenxiang = (ImageButton) findViewById(R.id.imgbtn_fenxiang);
		imgbtn_shoucang = (ImageButton) findViewById(R.id.imgbtn_shoucang);
		ratingbar = (RatingBar) findViewById(R.id.ratingbar);
		re_phone = (RelativeLayout) findViewById(R.id.re_phone);
		gridView = (FollowGridView) findViewById(R.id.gridView);
		gridView_zhanshi = (FollowGridView) findViewById(R.id.gridView_zhanshi);
		// id_layout is the loading overlay, hidden when the shop details succeed or when
		// onResume's favorite check answers.
		id_layout = (RelativeLayout) findViewById(R.id.id_layout);   //加载dialog
	}
	/**
	 * 加载dialog
	 */
	private void setloding(){
		// Both parts are hidden by the hot-sale response. The spinner's background must be an
		// AnimationDrawable, or the cast fails.
		layout_loding = (RelativeLayout) findViewById(R.id.id_loding_layout);
		img_loding = (ImageView) findViewById(R.id.spinnerImageView);
		id_layout.setVisibility(View.VISIBLE);
		AnimationDrawable spinner = (AnimationDrawable) img_loding.getBackground();
		spinner.start();
	}
	/**
	 * 初始化控件 ，绑定事件
	 */
	private void sendView() {
		// The activity handles both pull directions itself and reports back through
		// onHeaderRefresh and onFooterLoad.
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		// Every list and the placeholder shop object are created here, before any request can call
		// back into them.
		views = new ArrayList<ImageView>();
		infos = new ArrayList<ADInfo>();
		imageUrls = new ArrayList<String>();
		shangjiaxiangqing = new Shangjiaxiangqing();
		Tuijianlist = new ArrayList<PlayTuijian>();
		klist = new ArrayList<PlayTuijian>();
		Zhanshislist = new ArrayList<Zhanshi>();
		mlist = new ArrayList<Zhanshi>();
		zhanshi = new Zhanshi();
		imgbtn_back.setOnClickListener(this);
		imgbtn_fenxiang.setOnClickListener(this);
		imgbtn_shoucang.setOnClickListener(this);
		tv_go.setOnClickListener(this);
		tv_quanbu.setOnClickListener(this);
		re_phone.setOnClickListener(this);
		tv_maidan.setOnClickListener(this);
		tv_pinglun.setOnClickListener(this);
	}
	/**
	 * @param v 被点击的控件
	 * @see View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.imgbtn_fenxiang:
			String slogo = "";
			// Shares with an empty logo if there are no shop details. title and content stay null
			// until handler case 1 has run.
			if(!Util.isNull(shangjiaxiangqing)){
				slogo = shangjiaxiangqing.getSlogourl();
			}
			Share_Activity.share(ShangjiaXqActivity.this,title,content,"",slogo);
			break;
		// 商家收藏
		case R.id.imgbtn_shoucang:
			// Logged out (count 0) goes to the login screen with data "1". Logged in goes to the
			// status check, but only while times is 0, so after one "already favorited" answer
			// further taps do nothing.
			if (count == 0) {
				Intent intent = new Intent(ShangjiaXqActivity.this,
						My_Loding_Activity.class);
				intent.putExtra("data", "1");
				startActivity(intent);
			} else if (count == 1) {
				if (times <= 0) {
					Http_post_ismycollect();
				}
			}
			break;
		// 买单
		case R.id.tv_maidan:
			if (count == 0) {
				startActivity(new Intent(this, My_Loding_Activity.class).putExtra("data", "1"));
			} else {
				// Paying needs a non-empty sid. Name and ratio come from shangjiaxiangqing, which
				// is the empty placeholder until the shop details load.
				if (sid != null) {
					if (!sid.equals("")) {
						Intent in = new Intent(ShangjiaXqActivity.this,
								SaomazhifuActivity.class);
						in.putExtra("sid", sid);
						in.putExtra("sname", shangjiaxiangqing.getSname());
						in.putExtra("ratio", shangjiaxiangqing.getRatio());
						startActivity(in);
					}
				}
			}
			break;
		// 评论
		case R.id.tv_pinglun:
			startActivity(new Intent(this, My_pingj_Activity.class).putExtra("sid", sid));
			break;
		// 拨打电话
		case R.id.re_phone:
			// With no phone from the shop details, CallPhone gets the literal "2" instead.
			if(phone != null && !phone.equals("")){
				CallPhone.callback(ShangjiaXqActivity.this, phone);
			}else{
				CallPhone.callback(ShangjiaXqActivity.this, "2");
			}
			break;
		// 到这去
		case R.id.tv_go:
			Log.i("My_top", "我的经度纬度"+ shangjiaxiangqing.getSlat()+ shangjiaxiangqing.getSlon());
			// The coordinates and address come from shangjiaxiangqing, so they are empty until the
			// details load.
			Map_Activity.showWindow(ShangjiaXqActivity.this,shangjiaxiangqing.getPosaddr(), shangjiaxiangqing.getSlat(),shangjiaxiangqing.getSlon());
			break;
		// 全部美食
		case R.id.tv_quanbu:
			startActivity(new Intent(this, ShangpinActivity.class).putExtra("sid", sid));
			break;
		default:
			break;
		}
	}
	/**
	 * 热卖
	 */
	private void httpZhanshi() {
		// Sent once from onCreate, so page is 1 here. The body is a JSON object built from the
		// map.
		String url = Http_url_name.url_sale_sel;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appkey",Http_url_name.Appkey);
		params.put("appsecret",Http_url_name.Appsecret);
		params.put("token", token);
		params.put("page", page + "");
		params.put("sid", sid);
		JSONObject js = new JSONObject(params);
		JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, js,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject arg0) {
						System.out.println(arg0);
						// The list is shown and layout_loding hidden on any parsed response,
						// whatever its code.
						mAbPullToRefreshView.setVisibility(View.VISIBLE);
						layout_loding.setVisibility(View.GONE);
						com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(arg0.toString());
						int code = obj.getIntValue("code");
						int info = obj.getIntValue("info");
						// Success needs code 200 and info 0 together. fastjson's getIntValue gives
						// 0 for a missing key. Code 300 with info 2000 goes to
						// Notoken_Activity.callback.
						if (code==200 &&  info==0) {
							JSONArray jsonArr = obj.getJSONArray("res");
								mlist = com.alibaba.fastjson.JSONObject.parseArray(jsonArr.toString(), Zhanshi.class);
								// Caps the display at six: 9 results add items 0–5, and 4 results
								// add all four.
								if(mlist.size()>6){
									for(int i = 0;i<6;i++){
										zhanshi = mlist.get(i);
										Zhanshislist.add(zhanshi);
									}
								}else{
									Zhanshislist.addAll(mlist);
								}
								// No hot-sale items hides the "all" link and shows tv_wu instead.
								if(mlist.size()==0){
									tv_quanbu.setVisibility(View.GONE);
									tv_wu.setVisibility(View.VISIBLE);
								}
								zhanshiAdapter.notifyDataSetChanged();
						}else if(code==300 && info==2000){
							Notoken_Activity.callback(ShangjiaXqActivity.this);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Network errors are only printed; nothing is shown to the user.
						System.out.println(arg0);
					}
				});
		req.setTag("post_zhanshi");
		LocationApplication.getHttpQueue().add(req);
	}
	/**
	 * 推荐
	 */
	private void httpTuijian() {
		// Uses the static latitude and longitude held by luka_main_Activity as the search
		// position.
		String url = Http_url_name.url_food_snear;
		RequestParams params = new RequestParams();
		params.put("page", page);
		params.put("lat", Double.valueOf(luka_main_Activity.latitude));
		params.put("appkey",Http_url_name.Appkey);
		params.put("appsecret",Http_url_name.Appsecret);
		params.put("lon", Double.valueOf(luka_main_Activity.longtitude));
		HttpUtil.post(ShangjiaXqActivity.this, url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				System.out.println("arg2======" + arg2);
				// Both spinners are stopped whichever pull started the request.
				mAbPullToRefreshView.onHeaderRefreshFinish();
				mAbPullToRefreshView.onFooterLoadFinish();
				try {
					com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(arg2);
					int code = obj.getIntValue("code");
					int info = obj.getIntValue("info");
					if (code==200 &&  info==0) {
						JSONArray jsonArr = obj.getJSONArray("res");
							klist = com.alibaba.fastjson.JSONObject.parseArray(jsonArr.toString(), PlayTuijian.class);
							// Page 1 replaces the list and later pages append. A refresh clears
							// the old items, while page 2 adds after page 1's items.
							if(page==1){
								Tuijianlist.clear();
							}
							Tuijianlist.addAll(klist);
							tuijianAdapter.notifyDataSetChanged();
					}else if(code==300 && info==2000){
						Notoken_Activity.callback(ShangjiaXqActivity.this);
					}
				} catch (Exception e) {
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,Throwable arg3) {
				// Undoes loadMoreTask's increment so the next pull asks for the same page again: a
				// failed page 3 sets page back to 2. Page never goes below 1.
				if(page>1){
					page = page - 1;
				}
				mAbPullToRefreshView.onHeaderRefreshFinish();
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
	}
	/**
	 * 获取商家详细信息
	 */
	
	public void Http_post(String sid) {
		// Without a uid, an empty uid is sent and no token; with one, uid and token go together.
		String url = Http_url_name.url_shopinfo;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appkey",Http_url_name.Appkey);
		params.put("appsecret",Http_url_name.Appsecret);
		if (uid.equals("")) {
			params.put("uid", "");
		} else {
			params.put("uid", uid);
			params.put("token", token);
		}
		params.put("sid", sid);
		JSONObject js = new JSONObject(params);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, js,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject arg0) {
						Log.i("My_bos",arg0.toString());
						try {
							com.alibaba.fastjson.JSONObject jsonobject = com.alibaba.fastjson.JSONObject.parseObject(arg0.toString());
							int code = jsonobject.getIntValue("code");
							int info = jsonobject.getIntValue("info");
							if (code==200 &&  info==0) {
								 // Maps "res" onto the bean, then lets handler case 1 bind it; the
								 // loading overlay is hidden only on this success path.
								 shangjiaxiangqing =jsonobject.getObject("res", Shangjiaxiangqing.class);
								mAbPullToRefreshView.setVisibility(View.VISIBLE);
								id_layout.setVisibility(View.GONE);
								handler.sendEmptyMessage(1);
							}else if(code==300 && info==1){
								Toast.makeText(ShangjiaXqActivity.this, "参数错误",
										Toast.LENGTH_SHORT).show();
							}else if(code==300 && info==2){
								Toast.makeText(ShangjiaXqActivity.this, "无权访问",
										Toast.LENGTH_SHORT).show();
							}else if(code==300 && info==4){
								// info 4 means the shop was not found, so the favorite, share,
								// pay, phone and directions controls are hidden.
								imgbtn_shoucang.setVisibility(View.GONE);
								imgbtn_fenxiang.setVisibility(View.GONE);
								tv_maidan.setVisibility(View.GONE);
								re_phone.setVisibility(View.GONE);
								tv_go.setVisibility(View.GONE);
								Toast.makeText(ShangjiaXqActivity.this, "没有找到店铺",
										Toast.LENGTH_SHORT).show();
							}else if(code==300 && info==5){
								Toast.makeText(ShangjiaXqActivity.this, "数据操作失败",
										Toast.LENGTH_SHORT).show();
							}else if(code==300 && info==2000){
								Notoken_Activity.callback(ShangjiaXqActivity.this);
							}
						} catch (Exception e) {
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Log.i("My_top", arg0.toString());
						// Only these three error types show a toast; other VolleyError types are
						// only logged.
						if (arg0 instanceof ServerError) {
							Toast.makeText(ShangjiaXqActivity.this, "服务器未知错误",
									Toast.LENGTH_SHORT).show();
						} else if (arg0 instanceof NoConnectionError) {
							Toast.makeText(ShangjiaXqActivity.this, "当前网络无连接",
									Toast.LENGTH_SHORT).show();
						} else if (arg0 instanceof TimeoutError) {
							Toast.makeText(ShangjiaXqActivity.this, "网络不给力",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}
	/**
	 * 获取轮播图
	 */
	private void MoHttp_post_bannerdify() {
		// Without a network connection nothing is requested and the carousel stays empty, with no
		// message.
		boolean httpTest = Network.HttpTest(ShangjiaXqActivity.this);
		if (httpTest == true) {
			// 有网络连接
			new Thread(new Runnable() {
				@Override
				public void run() {
					List<NameValuePair> nw = new ArrayList<NameValuePair>();
					nw.add(new BasicNameValuePair("action", "sel"));
					// This endpoint takes form pairs (action=sel, sid), unlike the JSON-body
					// requests elsewhere.
					nw.add(new BasicNameValuePair("sid", sid));
					// 请求链接
					String url = Http_url_name.url_food_shoping;
					String result = HttpInvoker.HttpPostMethod(url, nw);
					Message msg = handler1.obtainMessage();
					msg.obj = result;
					handler1.sendMessage(msg);
				}
			}).start();
		}
	}
	/**
	 * 显示商家信息及收藏结果
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (shangjiaxiangqing != null) {
					title = shangjiaxiangqing.getSname();
					content = shangjiaxiangqing.getStype();
					tv_name.setText(shangjiaxiangqing.getSname());
					tv_names.setText(shangjiaxiangqing.getSname());
					tv_pingfen.setText(shangjiaxiangqing.getSpoint() + "分");
					tv_popularity.setText(shangjiaxiangqing.getPopularity());
					// Address rules: no posaddr shows saddr; no saddr shows posaddr; both show
					// "posaddr(saddr)", e.g. "Mall(2F)".
					if(shangjiaxiangqing.getPosaddr().equals("")){
						tv_address.setText(shangjiaxiangqing.getSaddr());
					}else if(shangjiaxiangqing.getSaddr().equals("")){
						tv_address.setText(shangjiaxiangqing.getPosaddr());
					}else{
						tv_address.setText(shangjiaxiangqing.getPosaddr()+"("+shangjiaxiangqing.getSaddr()+")");
					}
					// Opening hours are shown only when both start and close times are non-empty.
					if(!shangjiaxiangqing.getSttime().equals("") && !shangjiaxiangqing.getCltime().equals("")){
						tv_time.setText("营业时间："+shangjiaxiangqing.getSttime() + "—" + shangjiaxiangqing.getCltime());
					}else{
						tv_time.setText("营业时间：无");
					}
					phone = shangjiaxiangqing.getCharphone();
					// The ratio is scaled by 100 with movePointRight(2) and then truncated by
					// intValue: 0.05 becomes 5, and 0.125 becomes 12.5 and then 12, shown as
					// "返12%".
					Double b = new BigDecimal(shangjiaxiangqing.getRatio()).movePointRight(2).doubleValue();
					Double d = new Double(b);
					int c = d.intValue();
					tv_fan.setText("返" + c + "%");
				    tv_fanxian.setText("在此店消费，你将获得"+c+"%的现金奖励积分");
					// spoint is parsed as a float for the stars and is also shown as text with the
					// "分" suffix.
					ratingbar.setRating(Float.parseFloat(shangjiaxiangqing.getSpoint()));
				}
				break;
			// 收藏结果
			case 4:
				// Only "success" and "error" show a toast; any other value of message is ignored.
				if (message.equals("success")) {
					imgbtn_shoucang.setImageResource(R.drawable.shoucang_yes_red);
					Toast.makeText(ShangjiaXqActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
				} else if (message.equals("error")) {
					Toast.makeText(ShangjiaXqActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 获取轮播图 handler
	 */
	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// AnalyticalJSON turns the body into a string map. Success needs code "200", and
			// anything else, including an unparsable body, shows the failure toast.
			String data = (String) msg.obj;
			HashMap<String, String> map = AnalyticalJSON.getHashMap(data);
			if (map != null && map.get("code").equals("200")) {
				ArrayList<HashMap<String, String>> map_list = AnalyticalJSON.getList_zj(map.get("res"));
				// Collects each entry's spbimgurl. The carousel is built only when at least one
				// URL exists, which initialize relies on.
				if (map_list != null && map_list.size() > 0) {
					for (int i = 0; i < map_list.size(); i++) {
						String img = map_list.get(i).get("spbimgurl");
						imageUrls.add(img);
					}
					if (imageUrls.size() > 0) {
						// The ImageLoader is configured before initialize builds the carousel
						// views.
						configImageLoader();
						initialize();
					}
				}
			} else {
				Toast.makeText(ShangjiaXqActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/**
	 * 初始化 错觉轮播效果
	 */
	private void initialize() {
		// Pads the pages as [last, all…, first] so the cycle can wrap: URLs A,B,C give views
		// C,A,B,C,A. infos must be non-empty, which handler1's size check guarantees.
		for (int i = 0; i < imageUrls.size(); i++) {
			ADInfo info = new ADInfo();
			info.setUrl(imageUrls.get(i));
			info.setContent("图片-->" + i);
			infos.add(info);
		}
		// 将最后一个ImageView添加进来
		views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
		}
		// 将第一个ImageView添加进来
		views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));

		// 设置循环，在调用setData方法前调用
		cycleViewPager.setCycle(true);
		// 设置数据
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		// 设置轮播
		cycleViewPager.setWheel(true);
		// 设置轮播时间
		cycleViewPager.setTime(5000);
		// 设置圆点指示图标组居中显示
		cycleViewPager.setIndicatorCenter();
	}
	/**
	 * 轮播Listener
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		// A tap only calls isCycle and ignores the result, so a banner tap leads nowhere.
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			cycleViewPager.isCycle();
		}
	};
	// 判断是否收藏
		public void Http_post_ismycollect() {
			// Shows a non-cancelable progress dialog, which every response and error path
			// dismisses.
			progress = CustomProgress.show(ShangjiaXqActivity.this, "", false, null);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("appkey",Http_url_name.Appkey);
			params.put("appsecret",Http_url_name.Appsecret);
			params.put("token",token);
			params.put("uid",uid);
			params.put("csid",sid);
			JSONObject js = new JSONObject(params);
			JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST,
					Http_url_name.url_user_checkcol, js,new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject arg0) {
							Log.e("response--------", arg0.toString());
							com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(arg0.toString());
							int code = obj.getIntValue("code");
							int info = obj.getIntValue("info");
							// Dismissed before branching, so even the 2000 token hand-off leaves
							// no dialog behind.
							progress.dismiss();
							if (code == 200 &&  info == 0) {
								message = Eat_collect_Json.ParamJson_2(arg0.toString());
								// "已收藏" (already favorited) raises times and blocks later taps.
								// "未收藏" (not favorited) chains to Http_post_mycollect, which
								// overwrites message before handler case 4 reads it. Any other
								// text shows the failure toast.
								if (message.equals("已收藏")) {
									Toast.makeText(ShangjiaXqActivity.this, "已收藏，不可重复收藏",Toast.LENGTH_SHORT).show();
									times = times + 1;
								} else if (message.equals("未收藏")) {
									Http_post_mycollect();
								} else {
									Toast.makeText(ShangjiaXqActivity.this, "收藏失败",Toast.LENGTH_SHORT).show();
								
								}
							}else if(code==300 && info==2000){
								Notoken_Activity.callback(ShangjiaXqActivity.this);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							Log.e("My_top", arg0.toString());
								progress.dismiss();
							if (arg0 instanceof ServerError) {
								Toast.makeText(ShangjiaXqActivity.this,
										"服务器未知错误,收藏失败", Toast.LENGTH_SHORT).show();
							} else if (arg0 instanceof NoConnectionError) {
								Toast.makeText(ShangjiaXqActivity.this,
										"当前网络无连接,收藏失败", Toast.LENGTH_SHORT).show();
							} else if (arg0 instanceof TimeoutError) {
								Toast.makeText(ShangjiaXqActivity.this,
										"你的网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
							}
						}
					});
			// 为请求设置标记
			req.setTag("post_banner");
			// 加入请求队列
			LocationApplication.getHttpQueue().add(req);
		}
		/**
		 * Silent version of the status check run from onResume: no dialog and no toasts on
		 * success. It only sets the red or plain favorite icon and reveals the list.
		 */
		public void Http_post_ismycollect1() {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("appkey",Http_url_name.Appkey);
			params.put("appsecret",Http_url_name.Appsecret);
			params.put("token",token);
			params.put("uid",uid);
			params.put("csid",sid);
			JSONObject js = new JSONObject(params);
			JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST,
					Http_url_name.url_user_checkcol, js,new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject arg0) {
							Log.i("My_bug",arg0.toString());
							com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(arg0.toString());
							int code = obj.getIntValue("code");
							int info = obj.getIntValue("info");
							mAbPullToRefreshView.setVisibility(View.VISIBLE);
							// Hidden on any parsed response, so the overlay also clears when the
							// shop-info request is slow.
							id_layout.setVisibility(View.GONE);
							if (code == 200 &&  info == 0) {
								message = Eat_collect_Json.ParamJson_2(arg0.toString());
								if (message.equals("已收藏")) {
									imgbtn_shoucang.setImageResource(R.drawable.shoucang_yes_red);
								} else if (message.equals("未收藏")) {
									imgbtn_shoucang.setImageResource(R.drawable.shoucang_yes_no);
								}else{
									imgbtn_shoucang.setImageResource(R.drawable.shoucang_yes_no);
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							Log.i("My_top", arg0.toString());
							if (arg0 instanceof ServerError) {
								Toast.makeText(ShangjiaXqActivity.this,"服务器未知错误", Toast.LENGTH_SHORT).show();
							} else if (arg0 instanceof NoConnectionError) {
								Toast.makeText(ShangjiaXqActivity.this,"当前网络无连接", Toast.LENGTH_SHORT).show();
							} else if (arg0 instanceof TimeoutError) {
								Toast.makeText(ShangjiaXqActivity.this,"你的网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
							}
						}
					});
			// 为请求设置标记
			req.setTag("post_banner");
			// 加入请求队列
			LocationApplication.getHttpQueue().add(req);
		}

		// 收藏
		public void Http_post_mycollect() {
			// Adds the favorite with action "add" and ctype "1". It is reached only from the
			// status check, whose progress dialog it dismisses.
			String url = Http_url_name.url_user_mycollect;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("appkey",Http_url_name.Appkey);
			params.put("appsecret",Http_url_name.Appsecret);
			params.put("token",token);
			params.put("action","add");
			params.put("uid",uid);
			params.put("csid", sid);
			params.put("ctype", "1");
			JSONObject js = new JSONObject(params);
			JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url,js,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject arg0) {
							Log.i("My_bug", arg0.toString());
							progress.dismiss();
							com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(arg0.toString());
							int code = obj.getIntValue("code");
							int info = obj.getIntValue("info");
							if (code==200 &&  info==0) {
								try {
									// ParamJson_1 pulls the result text. handler case 4 then maps
									// "success" to the red icon plus a toast and "error" to a
									// failure toast.
									message = Eat_collect_Json.ParamJson_1(arg0.toString());
									handler.sendEmptyMessage(4);
								} catch (Exception e) {
									progress.dismiss();
									Toast.makeText(ShangjiaXqActivity.this, e.getMessage(),Toast.LENGTH_SHORT).show();
								}
							}else if(code==300 && info==2000){
								Notoken_Activity.callback(ShangjiaXqActivity.this);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							Log.i("My_top", arg0.toString());
							progress.dismiss();
							if (arg0 instanceof ServerError) {
								Toast.makeText(ShangjiaXqActivity.this,
										"服务器未知错误,收藏失败", Toast.LENGTH_SHORT).show();
							} else if (arg0 instanceof NoConnectionError) {
								Toast.makeText(ShangjiaXqActivity.this,
										"当前网络无连接,收藏失败", Toast.LENGTH_SHORT).show();
							} else if (arg0 instanceof TimeoutError) {
								Toast.makeText(ShangjiaXqActivity.this,
										"你的网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
							}
						}
					});
			// 为请求设置标记
			request.setTag("post_banner");
			// 加入请求队列
			LocationApplication.getHttpQueue().add(request);
		}

		@Override
		protected void onResume() {
			super.onResume();
			getsharedPreferences();
			if (count == 1) {
				Http_post_ismycollect1();
			}
		}
		/**
		 * 获取sharedPreferences里的值
		 */
		private void getsharedPreferences() {
			// Preferences file "text" in private mode (0). Defaults mean logged out: uid "", count
			// 0, token "".
			SharedPreferences sharedPreferences = getSharedPreferences("text",0);
			uid = sharedPreferences.getString("uid", "");
			count = sharedPreferences.getInt("count", 0);
			token = sharedPreferences.getString("token", "");
			Log.i("My_hp", uid);
		}
		/**
		 * Images are cached in memory only and luka_5 is shown while loading, for empty URLs and
		 * on failure. Tasks run LIFO at thread priority 3 (NORM_PRIORITY 5 minus 2).
		 */
		private void configImageLoader() {
			// 初始化ImageLoader
			@SuppressWarnings("deprecation")
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.luka_5) 
			.showImageForEmptyUri(R.drawable.luka_5)
			.showImageOnFail(R.drawable.luka_5) 
			.cacheInMemory(true) 
			.cacheOnDisc(false) 
			.build();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					getApplicationContext())
			.defaultDisplayImageOptions(options)
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.denyCacheImageMultipleSizesInMemory()
			.discCacheFileNameGenerator(new Md5FileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO)
			.build();
			ImageLoader.getInstance().init(config);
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
		 * The listener's getList resets page to 1 and update then sends the request. The list it
		 * returns is not used by update.
		 */
		public void refreshTask() {
			AbLogUtil.prepareLog(ShangpinActivity.class);
			com.ab.task.AbTask mAbTask = new AbTask();
			AbTaskItem item = new AbTaskItem();
			item.setListener(new AbTaskListListener() {
				@Override
				public List<?> getList() {
					try {
						page=1;
					} catch (Exception e) {
						System.out.println("" + e.getMessage());
					}
					return klist;
				}
				@Override
				public void update(List<?> paramList) {
					httpTuijian();
				}
			});
			mAbTask.execute(item);
		}
		// 底部加载数据
		public void loadMoreTask() {
			com.ab.task.AbTask mAbTask = new AbTask();
			AbTaskItem item = new AbTaskItem();
			item.setListener(new AbTaskListListener() {
				@Override
				public List<?> getList() {
					try {
						page = page + 1;
					} catch (Exception e) {
					}
					return klist;
				}
				@Override
				public void update(List<?> paramList) {
					httpTuijian();
				}
			});
			mAbTask.execute(item);
		}
}
