/*
 * Shows one rental listing, identified by the "hid" intent extra, above a paged list of
 * recommended listings. onCreate binds the views, starts a loading spinner and sets up
 * pull-to-refresh. It then posts a detail request and a recommendation request on the shared
 * Volley queue. The detail response is parsed into AvailabilityDetails and Owinfo, and getdata
 * fills the text views, image carousel and facility grid. A header pull resets page to 1 and
 * reissues both requests; a footer pull fetches the next recommendation page and rolls page back
 * on failure. onResume reloads uid, token and count, which shape later detail requests and the
 * sign button.
 */
package com.zu.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ALVERIA.CycleViewPager.ADInfo;
import com.ALVERIA.CycleViewPager.CycleViewPager;
import com.ALVERIA.CycleViewPager.ViewFactory;
import com.Syvelix.CallPhone;
import com.Syvelix.Photoview_Activity;
import com.NorlaRio.My_Loding_Activity;
import com.NorlaRio.a_JiFen;
import com.DalvoLio.FollowGridView;
import com.DalvoLio.ListViewForScrollView;
import com.DalvoLio.ShangpinActivity;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;
import com.zhy.bean.Info;
import com.zu.adapter.AvailabilityDetails;
import com.zu.adapter.HousingResources;
import com.zu.adapter.Owinfo;
import com.zu.adapter.PeitaoAdapter;
import com.zu.adapter.ZuAdapter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_zu_AvailabilityDetailsActivity extends a_zu_BaseActivity implements OnClickListener,OnHeaderRefreshListener, OnFooterLoadListener{

	
	//轮播控件
	private CycleViewPager cycleViewPager;
	/**
	 * Carousel pages built by initialize: one ImageView per image plus a wrapping copy at each
	 * end.
	 */
	private List<ImageView> views;
	/**
	 * One ADInfo per carousel image, in imageUrls order; cleared together with views and imageUrls
	 * when the listing is reloaded.
	 */
	private List<ADInfo> infos;
	private LinearLayout linear_fragment;
	
	private ImageButton imgbtn_back;
	private FollowGridView gview;
	private SimpleAdapter sim_adapter;
	
	private List<Map<String, Object>> data_list;

	//获取id控件
	private TextView tv_name,tv_price_mode,tv_time,tv_browse,
	                 tv_ratio,tv_cellName,tv_type,tv_room,tv_mianji,
	                 tv_renovation,tv_survey,tv_floor,tv_orientation,
	                 tv_address,tv_describe,tv_fangdong_name,tv_phone;
	private ImageView img_loding;
	//刷新控件
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListViewForScrollView listview;
	private ZuAdapter adapter;
	private List<HousingResources> list;
	//功能数组
	private String[] FacilitiesName = {"床", "热水器", "宽带", "电视",
			"暖气", "空调", "冰箱", "洗衣机", };
	
	private PeitaoAdapter peitaoAdapter;
	
    /**
     * uid and token stay empty until onResume reads them from preferences; phone is filled from
     * the owner info and is dialed by linear_phone.
     */
    private String uid="",token="",hid="",phone = "";
	
	/**
	 * Copied from details.getType() in getdata; "1" makes tv_sign open the signing-info screen,
	 * "2" the order-pay screen, and any other value (including "" before load) does nothing.
	 */
	private String stype = "";
	
	/**
	 * Read from preferences in onResume; when it is 0, tv_sign opens My_Loding_Activity instead of
	 * a signing screen.
	 */
	private int count ;
	
	private AvailabilityDetails details=null;
	private Owinfo owinfo = null;
	
	private RelativeLayout id_layout;
	
	private LinearLayout linear_dibu;
	
	private RelativeLayout re_ratio;
	private TextView tv_sign;
	private LinearLayout linear_phone;
	
	/**
	 * Non-empty image URLs split from showimgurl; the photo viewer receives this list as an array.
	 */
	private List<String> imageUrls = null;
	
	/**
	 * Most recently parsed recommendation page; it is appended to list rather than shown directly.
	 */
	private  List<HousingResources> mlist;
	
	/**
	 * Facility names from the comma-separated peitao field, handed to PeitaoAdapter with Names.
	 */
	private List<String> list2;
	/**
	 * Eight Info entries, one per FacilitiesName, all created with data false.
	 */
	private List<Info> Names;
	/**
	 * Recommendation page to request; starts at 1, is incremented by footer loads and decremented
	 * when a later page fails.
	 */
	private int page =1;
	private Info info;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.availability_details);
		
		// findView must run first because every later step uses the views it binds. getSIntent
		// must run before httpAvailabilityDetails because hid is a request parameter. sendlist
		// installs the adapter that the recommendation response notifies. onResume runs only after
		// onCreate, so this first detail request goes out with an empty uid.
		findView();
		
		sendView();
		setloding();
		Refresh();
		ImgHeight();
		getSIntent();
		
		httpAvailabilityDetails();
		sendlist();
		httpTuijian();
		
	}
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB) private void findView() {

		// The carousel is a fragment declared in the layout, looked up through the framework
		// FragmentManager.
		cycleViewPager = (CycleViewPager)getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);

		linear_fragment = (LinearLayout)findViewById(R.id.linear_fragment);
		
		imgbtn_back = (ImageButton)findViewById(R.id.imgbtn_back);
		gview = (FollowGridView)findViewById(R.id.gview);
		
		re_ratio  = (RelativeLayout)findViewById(R.id.re_ratio);
		linear_phone = (LinearLayout)findViewById(R.id.linear_phone);
		
		linear_dibu = (LinearLayout)findViewById(R.id.linear_dibu);
		
		tv_name = (TextView)findViewById(R.id.tv_name);
		//租金
		tv_price_mode = (TextView)findViewById(R.id.tv_price_mode);
		tv_time = (TextView)findViewById(R.id.tv_time);
		tv_browse = (TextView)findViewById(R.id.tv_browse);
		tv_sign = (TextView)findViewById(R.id.tv_sign);
		tv_ratio = (TextView)findViewById(R.id.tv_ratio);
		
		//房源信息
		tv_cellName = (TextView)findViewById(R.id.tv_cellName);
		
		//户型、室\厅\卫
		tv_type = (TextView)findViewById(R.id.tv_type);
		tv_room = (TextView)findViewById(R.id.tv_room);
		
		//面积、装修
		tv_mianji = (TextView)findViewById(R.id.tv_mianji);
		tv_renovation = (TextView)findViewById(R.id.tv_renovation);
		
		//楼层
		tv_survey = (TextView)findViewById(R.id.tv_survey);
		tv_floor = (TextView)findViewById(R.id.tv_floor);
		
		//朝向、地址
		tv_orientation = (TextView)findViewById(R.id.tv_orientation);
		tv_address = (TextView)findViewById(R.id.tv_address);
		
		//描述
		tv_describe = (TextView)findViewById(R.id.tv_describe);
		
		//联系人
		tv_fangdong_name = (TextView)findViewById(R.id.tv_fangdong_name);
		tv_phone = (TextView)findViewById(R.id.tv_phone);
		
		listview = (ListViewForScrollView)findViewById(R.id.listview);
	}
	
	
	//初始化数据集合并设置监听
	private void sendView(){
		// Every collection is created here, before any request is sent; getdata and the response
		// handlers rely on them being non-null.
		data_list = new ArrayList<Map<String,Object>>();
		details = new AvailabilityDetails();
		owinfo =new Owinfo();
		views = new ArrayList<>();
		infos = new ArrayList<>();
		imageUrls = new ArrayList<String>();
		list = new ArrayList<>();
		mlist = new ArrayList<>();
		list2 = new ArrayList<>();
		Names = new ArrayList<>();
		
		imgbtn_back.setOnClickListener(this);
		re_ratio.setOnClickListener(this);
		tv_sign.setOnClickListener(this);
		linear_phone.setOnClickListener(this);
		
		listview.setOnItemClickListener(new MyOnItemClickListener());
	}
	
	private void Refresh() {
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.luka_mPullRefreshView);

		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);

		// Both the header and footer progress indicators use the same circular drawable.
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
	}
	
	//显示加载动画
	private void setloding()
	{
		id_layout=(RelativeLayout) findViewById(R.id.id_layout);
		img_loding = (ImageView)findViewById(R.id.spinnerImageView);
		id_layout.setVisibility(View.VISIBLE);
		
		// The ImageView's background must be an AnimationDrawable or this cast fails. The overlay
		// holding it is hidden only when the detail request returns code 200.
		AnimationDrawable spinner = (AnimationDrawable)img_loding.getBackground();
		spinner.start(); 
	}
	
	//数据
		 public List<Map<String, Object>> getData() {
			 for (int i = 0; i < FacilitiesName.length; i++) {
			    Map<String, Object> map = new HashMap<String, Object>();
			    map.put("text", FacilitiesName[i]);
			    data_list.add(map);
			    }
			    return data_list;
			    }
				
				//适配器
				private void sendGridView() {
					//SimpleAdapter参数（上下文、数据源、xml文件、map的key、findviewbyId）
					//创建适配器
					 sim_adapter = new SimpleAdapter(this, 
							data_list, //数据源 
							R.layout.item_sheshi,//xml实现  
							new String[] {"text"}, //显示文字  
							new int[] {R.id.tv_FacilityName});//填充控件
					   gview.setAdapter(sim_adapter);
				}
				
	
	private void getSIntent()
	{
		// May be null if the caller passed no "hid" extra; it is sent as the request's hid either
		// way.
		hid = getIntent().getStringExtra("hid");
	}
	
	
	private void sendlist() {
		adapter = new ZuAdapter(a_zu_AvailabilityDetailsActivity.this,list );
		listview.setAdapter(adapter);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.tv_sign:
			//签约信息
			if (count == 0) {
				startActivity(new Intent(a_zu_AvailabilityDetailsActivity.this, My_Loding_Activity.class).putExtra("data", "1"));
				}else{
					if (stype.equals("1")) {
						Intent intent=new Intent(a_zu_AvailabilityDetailsActivity.this,a_zu_qianyuexinxi.class);
						// Both extras carry the objects last parsed by the detail response, or the
						// empty instances from sendView if that response has not arrived.
						intent.putExtra("AvailabilityDetails", details);
						intent.putExtra("Owinfo", owinfo);
						startActivity(intent);
					}else if (stype.equals("2")) {
						Intent intent=new Intent(a_zu_AvailabilityDetailsActivity.this,a_zu_Order_Pay.class);
						intent.putExtra("AvailabilityDetails", details);
						startActivity(intent);
					}
				}
			break;
		case R.id.re_ratio:
				startActivity(new Intent(a_zu_AvailabilityDetailsActivity.this, a_JiFen.class
						));
			break;
		case R.id.linear_phone:
			// If no owner phone has been loaded, CallPhone.callback is passed the literal "2"
			// instead of a number.
			if (!phone.equals("")) {
				CallPhone.callback(this, phone);
			}else{
				CallPhone.callback(a_zu_AvailabilityDetailsActivity.this, "2");
			}
			break;
		}
		
	}
	
	    /**
		 * 房源详情
		 */
		private void httpAvailabilityDetails() {
			// Posts appkey, appsecret and hid, plus uid; the token is added only when uid is
			// non-empty.
			String url = Http_url_name.url_hinfo;
			final HashMap<String, String> map = new HashMap<String, String>();
		    map.put("appkey", Http_url_name.Appkey);
		    map.put("appsecret", Http_url_name.Appsecret);
		    if (uid.equals("")) {//未登录
		    	map.put("uid", "");
			 }else{
				 map.put("uid", uid);
				 map.put("token", token);
			 }
		    map.put("hid", hid);
			StringRequest httprequest=new StringRequest(Method.POST,url,
					new Listener<String>()
					{
						@Override
						public void onResponse(String response) {
							Log.e("response___", response);
							// Both finish calls run because this request is also issued by a
							// header refresh, and the pull view must stop its indicators.
							mAbPullToRefreshView.onHeaderRefreshFinish();
							mAbPullToRefreshView.onFooterLoadFinish();
							
							JSONObject json=JSONObject.parseObject(response);
							// code is checked first; only when it is not 200 does the info value
							// pick a message, with 2000 handed to Notoken_Activity.callback.
							int code = json.getIntValue("code");
							//错误返回
							int info = json.getIntValue("info");
							if (code == 200) {
								id_layout.setVisibility(View.GONE);
								linear_dibu.setVisibility(View.VISIBLE);
								
								JSONObject jsinfo = json.getJSONObject("houseinfo");
								JSONObject owinfo2 = json.getJSONObject("owinfo");
								
								//房源信息
								details =JSONObject.parseObject(jsinfo.toJSONString(), AvailabilityDetails.class);
								owinfo = JSONObject.parseObject(owinfo2.toJSONString(), Owinfo.class);
								//获取数据
								getdata(details,owinfo);
								
							}else if (info == 1) {
								Toast.makeText(a_zu_AvailabilityDetailsActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
							}else if (info == 2) {
								Toast.makeText(a_zu_AvailabilityDetailsActivity.this, "无权访问", Toast.LENGTH_SHORT).show();
							}else if (info == 4) {
								Toast.makeText(a_zu_AvailabilityDetailsActivity.this, "没有找到该发布信息", Toast.LENGTH_SHORT).show();
							}else if (info == 5) {
								Toast.makeText(a_zu_AvailabilityDetailsActivity.this, "数据库异常", Toast.LENGTH_SHORT).show();
							}else if (info == 2000) {
								Notoken_Activity.callback(a_zu_AvailabilityDetailsActivity.this);
							}else {
								Toast.makeText(a_zu_AvailabilityDetailsActivity.this, "请求异常，请重试", Toast.LENGTH_SHORT).show();
							}
						}
					}, new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.i("error___", error+"");
							// Error types other than these three show no toast, and the loading
							// overlay stays visible because only a 200 response hides it.
							if (error instanceof ServerError) {
								//服务器未知错误
								Toast.makeText(a_zu_AvailabilityDetailsActivity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();
							}else if (error instanceof NoConnectionError) {
								//当前网络无连接
								Toast.makeText(a_zu_AvailabilityDetailsActivity.this, "当前网络无连接", Toast.LENGTH_SHORT).show();
							}else if (error instanceof TimeoutError) {
								//网络不给力
								Toast.makeText(a_zu_AvailabilityDetailsActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
							}
						}
					})
			{
				// Volley sends this map as the form-encoded POST body.
				protected Map<String, String> getParams() throws AuthFailureError {
					return map;
				}
				
			};
			// Tags the request on the shared queue so it can be found by this name.
			httprequest.setTag("post_AvailabilityDetails");
			//提交请求
			LocationApplication.getHttpQueue().add(httprequest);
		}	
		
		
		private void getdata(AvailabilityDetails details,Owinfo owinfo)
		{
			
				if (details != null) {
					//轮播图
					String imgUrls[] = details.getShowimgurl().split("#");
					// On a reload the previous carousel lists are cleared first, so initialize
					// does not append a second set of pages.
					if (this.imageUrls.size() > 0)
					{
						views.clear();
						infos.clear();
						imageUrls.clear();
					}
	                for (String str : imgUrls) {		
	                	if (!str.equals("")) {
	                		imageUrls.add(str);
	                	}
					}
	                if (this.imageUrls.size()>0) {
	                	initialize();
					}
	               
					//房源头部信息
					if (details.getHtype().equals("1")) {//整租
						tv_name.setText(details.getTitle());
					}
					// For rent "1500" and payment "押一付三" this builds "1500元/月（押一付三）". Because the
					// text starts with the rent, indexOf returns 0 and characters 0 to 4 get the
					// orange color and a 30-pixel size.
					String images= details.getRent()+"元/月"+"（"+details.getPayment()+"）";
					int fstart =images.indexOf(details.getRent());
					int fend = fstart + details.getRent().length();
					SpannableStringBuilder textSpan = new SpannableStringBuilder(images);
					textSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#f4620b")), fstart, fend, Spannable
									.SPAN_EXCLUSIVE_INCLUSIVE);
					textSpan.setSpan(new AbsoluteSizeSpan(30), fstart, fend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv_price_mode.setText(textSpan);
					
					// time is in seconds; formatData multiplies it by 1000, and a non-numeric
					// value makes parseLong throw.
					long time = Long.parseLong(details.getTime());
					tv_time.setText("发布："+formatData("yyyy-MM-dd", time));
					tv_browse.setText("浏览："+details.getPopularity()+"人");
					
					// The ratio is shifted two places and truncated to an int; "0.05" gives 5%,
					// and "0.055" gives 5.5, which becomes 5.
					double ra = new BigDecimal(details.getRatio()).movePointRight(2).doubleValue();
					int ratio;
					Double d = new Double(ra);
				    ratio = d.intValue();
					tv_ratio.setText("租此房源，可获得租金总额"+ratio+"%的奖励积分。");
					
					//房源信息
					tv_cellName.setText(details.getXzone());
					//户型
					tv_room.setText(details.getRoom()+"室"+details.getHall()+"厅"+details.getToilet()+"卫");
					tv_renovation.setText(details.getFitment());
					
					//楼层
					tv_floor.setText(details.getFloor()+"层");
					stype =details.getType();
					
					// Maps htype "1" to "4" to 整租, 合租, 写字楼 and 厂房; any other value shows an empty
					// string.
					String type= details.getHtype();
					if(type.equals("1")){
						type = "整租";
					}else if (type.equals("2")) {
						type = "合租";
					}else if (type.equals("3")) {
						type = "写字楼";
					}else if (type.equals("4")) {
						type = "厂房";
					}else{
						type ="";
					}
					tv_type.setText(type);
					tv_mianji.setText(details.getArea()+"㎡");
					tv_orientation.setText(details.getTurned());
					tv_address.setText(details.getAddr());
					
					Log.i("My_top", details.getPeitao());
					//配套设施
					if (!details.getPeitao().equals("")) {
						
						if (Names.size()>0) {
							Names.clear();
							list2.clear();
						}
						String nn[] = details.getPeitao().split(",");
						for (String i : nn) {
							list2.add(i);
						}
						// The bound 8 equals FacilitiesName.length; more entries would overrun the
						// array.
						for (int i = 0; i < 8; i++) {
							info = new Info();
							info.setData(false);
							info.setName(FacilitiesName[i]);
							Names.add(info);
						}
						 peitaoAdapter = new PeitaoAdapter(a_zu_AvailabilityDetailsActivity.this, list2, Names);
						 gview.setAdapter(peitaoAdapter);
					}
					
					
					
					//房源描述
					tv_describe.setText(details.getInfo());
					// owinfo is used without a null check, unlike details.
					tv_fangdong_name.setText(owinfo.getOwname());
					phone = owinfo.getCharphone();
					tv_phone.setText(phone);
				}	
				
		}
		
		private void httpTuijian()
		{
			// Posts appkey, appsecret and the current page.
			String url = Http_url_name.url_recom;
			HashMap<String, String> map = new HashMap<String, String>();
		    map.put("appkey", Http_url_name.Appkey);
		    map.put("appsecret", Http_url_name.Appsecret);
		    map.put("page", page+"");
		    StringRequest httprequest=new StringRequest(Method.POST,url,
					new Listener<String>()
					{
						@Override
						public void onResponse(String response) {
							
							Log.i("tuijian_response___", response);
							 mAbPullToRefreshView.onHeaderRefreshFinish();
							 mAbPullToRefreshView.onFooterLoadFinish();

							//错误返回
							JSONObject jsonObject = JSONObject.parseObject(response);
								
							int code = jsonObject.getIntValue("code");
							int info = jsonObject.getIntValue("info");
							// A failed page after the first restores page to its previous value,
							// so the next footer load retries the same page; page never drops
							// below 1 here.
							if (code != 200 && page > 1) {
								page = page - 1;
							}
								
							if (code == 200) {
								
								JSONArray res = jsonObject.getJSONArray("res");
								mlist = JSONObject.parseArray(res.toString(), HousingResources.class);
								// Page 1 replaces the list (header refresh or first load); later
								// pages are appended. The adapter is then notified because it
								// wraps this same list object.
								if (page == 1) {
									list.clear();
								}
								list.addAll(mlist);
								adapter.notifyDataSetChanged();
									
							}else if (info == 1) {
								Toast.makeText(a_zu_AvailabilityDetailsActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
							}else if (info == 2) {
								Toast.makeText(a_zu_AvailabilityDetailsActivity.this, "无权访问", Toast.LENGTH_SHORT).show();
							}else if (info == 5) {
								Toast.makeText(a_zu_AvailabilityDetailsActivity.this, "数据库异常", Toast.LENGTH_SHORT).show();
							}else {
								Toast.makeText(a_zu_AvailabilityDetailsActivity.this, "请求异常，请重试", Toast.LENGTH_SHORT).show();
							}
						}
					}, new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.i("tuijian_error___", error+"");
							// Same rollback as a non-200 response, so a network error on page 3
							// leaves page at 2.
							if (page > 1) {
								page = page - 1;
							}
							mAbPullToRefreshView.onHeaderRefreshFinish();
							mAbPullToRefreshView.onFooterLoadFinish();
							if (error instanceof ServerError) {
								//服务器未知错误
								Toast.makeText(a_zu_AvailabilityDetailsActivity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();
								
							}else if (error instanceof NoConnectionError) {
								//当前网络无连接
								Toast.makeText(a_zu_AvailabilityDetailsActivity.this, "当前网络无连接", Toast.LENGTH_SHORT).show();
							}else if (error instanceof TimeoutError) {
								//网络不给力
								Toast.makeText(a_zu_AvailabilityDetailsActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
							}
						}
					})
			{
				// Volley sends this map as the form-encoded POST body.
				protected Map<String, String> getParams() throws AuthFailureError {
					return map;
				}
				
			};
			// Tags the request on the shared queue so it can be found by this name.
			httprequest.setTag("post_Tuijian");
			//提交请求
			LocationApplication.getHttpQueue().add(httprequest);
			
		}
	
	
	//设置轮播图高度
	private void ImgHeight() { 
			// The carousel container is set to half the screen width; a 1080-pixel-wide screen
			// gives a 540-pixel-high carousel.
			WindowManager wm = this.getWindowManager();
			int width = wm.getDefaultDisplay().getWidth();
			wm.getDefaultDisplay().getHeight();
			// 把轮播图高度设为屏幕宽度的一半
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linear_fragment.getLayoutParams();
			linearParams.height=width/2;
			linear_fragment.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件中
		} 

	//轮播图
		private void initialize() {
			
			// For images A, B, C this builds infos [A,B,C] and views [C,A,B,C,A], so views has two
			// more entries than infos. That lets the cycling pager wrap from either end.
			for (int i = 0; i < imageUrls.size(); i++) 
			{
				ADInfo info = new ADInfo();
				info.setUrl(imageUrls.get(i));
				info.setContent("图片-->" + i);
				infos.add(info);
			}

			// 将最后一个ImageView添加进来
			views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));

			// 将所有ImageView添加进来
			for (int i = 0; i < infos.size(); i++) {
				views.add(ViewFactory.getImageView(this,infos.get(i).getUrl()));
			}
			// 将第一个ImageView添加进来
			views.add(ViewFactory.getImageView(this,infos.get(0).getUrl()));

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
		 * Opens the full-screen photo viewer with every carousel URL when an image is tapped.
		 */
		private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
			@Override
			public void onImageClick(ADInfo info, int position, View imageView) {
				if (cycleViewPager.isCycle()) 
				{
					// position is lowered by one, matching the extra leading view that initialize
					// places before the real images.
					position = position - 1;	
					String images[] = new String[imageUrls.size()];
					for (int i = 0; i < imageUrls.size(); i++) 
					{
						images[i] = imageUrls.get(i);
					}
					Photoview_Activity.imageBrower(a_zu_AvailabilityDetailsActivity.this, position, images);
				} 
			}
		};
	
		@Override
			protected void onResume() {
				super.onResume();
				 // Runs after onCreate and on every return to this screen, so a login done
				 // elsewhere updates count, uid and token for the sign button and later refreshes.
				 getsharedPreferences();
			}

	    private void getsharedPreferences()
	    {
	    	// Mode 0 is Context.MODE_PRIVATE; the keys read here must match whatever writes the
	    	// "text" preferences.
	    	SharedPreferences sp=this.getSharedPreferences("text", 0);
			uid=sp.getString("uid", "");
			count = sp.getInt("count", 0);
			token = sp.getString("token", "");
	    }
	    
		//推荐房源点击
		class MyOnItemClickListener implements android.widget.AdapterView.OnItemClickListener
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Opens another instance of this same activity for the tapped recommendation. The
				// index is valid because the adapter displays list directly.
				startActivity(new Intent(a_zu_AvailabilityDetailsActivity.this, a_zu_AvailabilityDetailsActivity.class)
				.putExtra("hid", list.get(position).getHid()));
			}
		}
		
		//刷新加载
		@Override
		public void onFooterLoad(AbPullToRefreshView arg0) {
			loadMoreTask();	
		}
		@Override
		public void onHeaderRefresh(AbPullToRefreshView arg0) {
			refreshTask();
		}
		//下拉刷新
		public void refreshTask() {
			// getList resets page to 1; update then reloads the listing and the first
			// recommendation page, and that first-page response clears list.
			AbLogUtil.prepareLog(ShangpinActivity.class);
			
			AbTask mAbTask = new AbTask();
			AbTaskItem item = new AbTaskItem();
			
			item.setListener(new AbTaskListListener() {
				
				@Override
				public List<?> getList() {
					try {
						page = 1;
					} catch (Exception e) {
						System.out.println("" + e.getMessage());
					}
					return mlist;
				}

				@Override
				public void update(List<?> paramList) {
					httpAvailabilityDetails();
					httpTuijian();
				}
			});
			mAbTask.execute(item);
		}

		// 上拉加载更多
		public void loadMoreTask() {
			AbTask mAbTask = new AbTask();
			AbTaskItem item = new AbTaskItem();
			
			item.setListener(new AbTaskListListener() {
				@Override
				public List<?> getList() {
					try {
						// Only advances the page counter; the response handlers undo the increment
						// if the request fails.
						page = page + 1;
					} catch (Exception e) {
					}
					return mlist;
				}

				@Override
				public void update(List<?> paramList) {
					httpTuijian();
				}
			});
			mAbTask.execute(item);
		}
		
		
		
		public static String formatData(String dataFormat, long timeStamp) {
			// A zero timestamp yields an empty string. Otherwise the value is treated as seconds,
			// converted to milliseconds and formatted in the device's default time zone.
			if (timeStamp == 0) {
				return "";
			}
			timeStamp = timeStamp*1000;
			String result = "";
			SimpleDateFormat format = new SimpleDateFormat(dataFormat);
			result = format.format(new Date(timeStamp));
			return result;
		}
	
}
