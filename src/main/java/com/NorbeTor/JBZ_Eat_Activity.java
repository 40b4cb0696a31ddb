/*
 * Shows a paged list of shops of business type 1 fetched from the server, with a looping banner
 * carousel, two fixed banner images, eight category shortcut buttons and a filter bar for
 * category, area and sort order. Volley callbacks and the location listener store parsed results
 * in fields and post a numbered message to the Handler, which then updates adapters and views on
 * the main thread. The fields page and data decide which request continues when the list is
 * scrolled to the bottom: data 1 pages the unfiltered list through Http_, and data 2 pages the
 * filtered list through Http_fj using stypeid, zone and order. Responses are cached in ACache, so
 * that when onCreate finds no network the last list and carousel banners are shown from the cache.
 * Clicking a shop row, a fixed banner or a carousel image opens ShangjiaXqActivity with that
 * shop's sid under the "info" extra.
 */
package com.NorbeTor;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ALVERIA.CycleViewPager.ADInfo;
import com.ALVERIA.CycleViewPager.CycleViewPager;
import com.ALVERIA.CycleViewPager.CycleViewPager.ImageCycleViewListener;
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
import com.DalvoLio.ShangjiaXqActivity;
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
import com.android.volley.Response.ErrorListener;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both pull-to-refresh callbacks; onHeaderRefresh and onFooterLoad at the end of the
 * class hand off to refreshTask and loadMoreTask.
 */
public class JBZ_Eat_Activity extends Activity implements OnHeaderRefreshListener, OnFooterLoadListener {




	private ImageButton button_return;
	private ListView listview;
	private RelativeLayout log, layout_heder,layout_reseach,layout_loding,title_layout;
	private RelativeLayout layout_heder_two;
	private TextView text_reseach,text_location;
	private MyClearEditText editext_search;
	private AbPullToRefreshView refreshview;
	private Button button_city, button_quanbu, button_fujin, button_shaixuan;
	private ImageView img_banner1, img_banner2, img_loding;
	private ImageTextButton1 button_huoguo, button_xican, button_mianbao,
			button_shaokao, button_haixian, button_xiaochi, button_zizu,
			button_cx;
	/**
	 * Strings read from the "text" preferences in getsharedPreferences, empty when never saved,
	 * and sent unchanged as the lat and lon request fields; nothing in this class updates them
	 * after that.
	 */
	private String longtitude = "", latitude = "";
	/**
	 * Carousel state that initialize rebuilds from scratch each time banner data arrives;
	 * imageUrls is refilled by handler case 5 from list_banner.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private List<String> imageUrls = new ArrayList<String>();
	private CycleViewPager cycleViewPager;
	/**
	 * list_banner feeds the carousel (message 5) and list_banner2 feeds the two fixed images
	 * (message 6); click handlers index into them when the click happens, not when they are
	 * registered.
	 */
	private List<Eat_banner_Info> list_banner,list_banner2;
	private Eat_feilei_listview_adapter adapter;
	/**
	 * list backs the shop adapter. list_fenye holds the page most recently parsed by Http_fj, or a
	 * later page from Http_, until handler case 7 or 8 copies it into list.
	 */
	private List<Eat_feilei_list_info> list,list_fenye;
	/**
	 * Static flag checked and cleared in onStart; while it is true, the city stored in
	 * My_city_Activity.mycity is copied onto the city button the next time this screen starts.
	 */
	public static Boolean positiondata=false;
	private String city, name,posaddr;
	private String sid;
	private LocationService locationService;
	/**
	 * page is the last page requested, counted from 1. data selects the paging source: 1 for the
	 * unfiltered list, 2 for the filtered one. Any filter choice sets data 2 and page 1; a header
	 * refresh sets both back to 1.
	 */
	private int page = 1, data = 1;
	private Intent intent;
	private ListView list_fujin,listView_quanb;
	/**
	 * The filter popup that is currently open; each of the three filter buttons replaces it with a
	 * newly built one, and the item handlers dismiss whichever is stored here.
	 */
	private PopupWindow window;
	private Fragment_adapter adapter_;
	private Quanbufeilei_list_adapter list_adapter;
	private List<Fragment_info> list_infojiedao, list_li;
	private TextView text_zuij, text_renq;
	/**
	 * Sort mode for Http_fj: 0 sends an empty order field, while 1 and 2 are set by the two sort
	 * options in Onitemclick.
	 */
	private int order = 0;
	private List<Fragment_info> list_shaix;
	private List<Quanbufeilei_list_info> list_quanbu;
	/**
	 * Both keep their last value across filter choices, so picking an area after a category sends
	 * the category and the area together.
	 */
	private String stypeid = "", zone = "";
	private int GetSDK;
	/**
	 * Assigned in onCreate. Keys used in this class: "liebiao" (list page), "banner", "banner1",
	 * "city" (area list) and "quanbufenlei" (category list).
	 */
	private ACache acache;
	/**
	 * time is 10*60 = 600 and time1 is 150*10*60 = 90000 seconds. Both are passed to ACache.put as
	 * the save time: time for area and category lists, time1 for banners and the shop list.
	 */
	private int time=10 * 60,time1=150*10*60;
	private ImageView imageView_qb,imgview_fl,imgview_sx;
	
	
	/**
	 * Every UI update that follows a network or location result passes through here, so views are
	 * touched only on the main thread. Codes: 1 first unfiltered page, 2 area list, 3 stop
	 * location, 4 list refresh, 5 carousel (falls into 6), 6 fixed banners, 7 first filtered page,
	 * 8 appended page, 9 category list.
	 */
	Handler hanlder = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Shows the list and hides the spinner started by setloding, then creates the adapter
			// on the first call and refreshes it on later calls.
			case 1:
				listview.setVisibility(View.VISIBLE);
				layout_loding.setVisibility(View.GONE);
				if (list != null) {
					if (adapter == null) {
						adapter = new Eat_feilei_listview_adapter(
								JBZ_Eat_Activity.this, list);
						listview.setAdapter(adapter);
						break;
					} else {
						adapter.refresh(list);
					}
					break;
				} else if (list == null) {
					Lodingmore.lodeover();
					Toast.makeText(JBZ_Eat_Activity.this, "暂时没有数据", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			// list_fujin is assigned in the area button's click handler after this message is
			// posted, but it is already set by the time the message is handled, because the
			// handler runs only after that click handler returns.
			case 2:
				if (list_li.size() > 0) {
					adapter_ = new Fragment_adapter(JBZ_Eat_Activity.this,
							list_li);
					list_fujin.setAdapter(adapter_);
				}
				break;
			case 3:
				// 当成功拿到定位后，停止定位
				locationService.stop();
				break;
			case 4:
				// Same adapter handling as case 1, except that an empty list also counts as no
				// data and the loading views are not toggled.
				if (list != null && list.size() > 0) {
					if (adapter == null) {
						adapter = new Eat_feilei_listview_adapter(JBZ_Eat_Activity.this, list);
						listview.setAdapter(adapter);
					} else {
						adapter.refresh(list);
					}
				}else if(list==null||list.size()==0){
	 				Toast.makeText(JBZ_Eat_Activity.this, "暂时没有数据", Toast.LENGTH_SHORT).show();
	 			}
				break;
			case 5:
				//广告拿到了数据
				if(list_banner!=null){
					// The URL list is rebuilt from scratch so that a refresh cannot append
					// duplicates; with an empty list_banner the carousel is left as it was.
					if(imageUrls.size()>0){
						imageUrls.clear();
					}
					if(list_banner.size()>0){
						for(int i=0;i<list_banner.size();i++){
							imageUrls.add(list_banner.get(i).getImgurl());
						}
						configImageLoader();
						initialize();
					}
				}
				// 继续执行 case 6，刷新第二组广告
			case 6:
				// Reached by message 6 and also by falling through from case 5, so a carousel
				// update redraws the fixed banners from whatever list_banner2 currently holds.
				if(list_banner2!=null){
					if(list_banner2.size()>0){
						ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(JBZ_Eat_Activity.this);
				        ImageLoader.getInstance().init(configuration);				        
				        DisplayImageOptions options=new DisplayImageOptions.Builder()
				        .showImageOnLoading(R.drawable.luka_5)
				        .showImageOnFail(R.drawable.luka_5)
				        .cacheInMemory(true)
				        .cacheOnDisk(true)
				        .bitmapConfig(Bitmap.Config.RGB_565)
				        .build();
				      
				        // With one banner only img_banner1 is loaded and made clickable. With two
				        // or more, the first two are used and any further entries are ignored.
				        if(list_banner2.size()==1){
				        	Log.i("My_tobf", list_banner2.get(0).getImgurl());
				        	ImageLoader.getInstance().displayImage(list_banner2.get(0).getImgurl(), img_banner1,options);
				        	onclick_banner();
				        }else if(list_banner2.size()>1){
				        	ImageLoader.getInstance().displayImage(list_banner2.get(0).getImgurl(), img_banner1,options);
				        	ImageLoader.getInstance().displayImage(list_banner2.get(1).getImgurl(), img_banner2,options);
				        	onclick_banner_next();
				        }
					}
				}
				break;	
			// First page of a filtered result. The rows are replaced rather than appended: list is
			// cleared, or created if it is null, and then filled from list_fenye. A null or empty
			// page ends footer loading and shows the no-data toast.
			case 7:
				//筛选结果的第一页
				if(list_fenye!=null&&list_fenye.size()>0){
					if(list!=null&&list.size()>0){
						list.clear();
					}				
					if(list==null){
						list=new ArrayList<Eat_feilei_list_info>();
					}
					for(int i=0;i<list_fenye.size();i++){
						list.add(list_fenye.get(i));
					}
					if (adapter == null) {
						adapter = new Eat_feilei_listview_adapter(JBZ_Eat_Activity.this, list);
						listview.setAdapter(adapter);
					} else {
						adapter.refresh(list);
					}
				}else if(list_fenye==null||list_fenye.size()==0){
					Lodingmore.lodeover();
	 				Toast.makeText(JBZ_Eat_Activity.this, "暂时没有数据", Toast.LENGTH_SHORT).show();
	 			}
				break;
			// A later page is appended to the rows already shown; for example 20 rows plus a page
			// of 10 gives 30. A null or empty page ends footer loading and shows the no-more-data
			// toast.
			case 8:
	 			//加载更多
	 			if(list_fenye!=null&&list_fenye.size()>0){
	 				if(list_fenye.size()>0){
	 					for(int i=0;i<list_fenye.size();i++){
	 						list.add(list_fenye.get(i));
	 					}
	 					adapter.refresh(list);
	 				}else if(list_fenye==null||list_fenye.size()==0){
	 					Lodingmore.lodeover();
	 	 				Toast.makeText(JBZ_Eat_Activity.this, "已没有更多数据", Toast.LENGTH_SHORT).show();
	 	 			}
	 				
	 			}else{
	 				Lodingmore.lodeover();
	 				Toast.makeText(JBZ_Eat_Activity.this, "已没有更多数据", Toast.LENGTH_SHORT).show();
	 			}
	 			break;
	 		// Builds a new adapter from list_quanbu each time. listView_quanb is set by the
	 		// category button's click handler before this message is handled.
	 		case 9:
	 			list_adapter= new Quanbufeilei_list_adapter(JBZ_Eat_Activity.this, list_quanbu);
	 			listView_quanb.setAdapter(list_adapter);
	 			break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Replaces the shared listener that onitemclicklistner put on img_banner1, so the banner opens
	 * the shop whose sid is first in list_banner2.
	 */
	private void onclick_banner() {
		img_banner1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(JBZ_Eat_Activity.this,ShangjiaXqActivity.class);
				intent.putExtra("info", list_banner2.get(0).getSid());
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Two-banner variant: each image opens the shop at the same index in list_banner2.
	 */
	private void onclick_banner_next() {
		img_banner1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(JBZ_Eat_Activity.this,ShangjiaXqActivity.class);
				intent.putExtra("info", list_banner2.get(0).getSid());
				startActivity(intent);
			}
		});
		img_banner2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(JBZ_Eat_Activity.this,ShangjiaXqActivity.class);
				intent.putExtra("info", list_banner2.get(1).getSid());
				startActivity(intent);
			}
		});
	}

	private void onitemclicklisnter() {
		listview.setOnItemClickListener(new OnItemClickListener() {

			// Positions include the two header views added by addheder, so position 2 maps to list
			// item 0. Header rows, and any position past the end of list, are ignored by the
			// guard.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 点击条目的点击事件
				if (list == null || position - 2 < 0 || position - 2 >= list.size()) {
					return;
				}
				Intent intent = new Intent(JBZ_Eat_Activity.this,
						ShangjiaXqActivity.class);
				intent.putExtra("info", list.get(position - 2).getSid());
				startActivity(intent);
			}
		});
	}

	/**
	 * The order of setup matters. findID must run first because setloding, addheder and the
	 * listener setters use the views it finds. getsharedPreferences already queues the first
	 * unfiltered page with the stored coordinates before the network check. acache is assigned
	 * after that call, which still works because Volley delivers the response on the main thread
	 * only after onCreate returns. The headers are added here, before the handler sets any
	 * adapter, because older Android versions reject addHeaderView after setAdapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eat_lstview_layout);
		findID();
		getsharedPreferences();
		setloding();
		immersive();
		
		acache=ACache.get(this);
		addheder();
		page = 1;
		data = 1;
		
		onclick();
		settextmenue();
		onitemclicklisnter();
		inttext_tofreshview();
		onitemclicklistner();
		onclick_fl();
		// Offline: the request already queued will fail. The spinner is hidden, the saved address
		// is shown, and the last cached list and carousel banners are replayed through messages 1
		// and 5.
		if(!NetworkAvailable.isNetworkAvailable(JBZ_Eat_Activity.this)){
			Toast.makeText(JBZ_Eat_Activity.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
			layout_loding.setVisibility(View.GONE);
			text_location.setText(posaddr);
			String acacheliebiao=acache.getAsString("liebiao");
			if(acacheliebiao!=null){
				list=Eat_banner_Json.ParamJson_food(acacheliebiao);
				hanlder.sendEmptyMessage(1);
				
			}
			String acachebanner=acache.getAsString("banner");
			if(acachebanner!=null){
				list_banner=Eat_banner_Json.ParamJson_1(acachebanner);
				hanlder.sendEmptyMessage(5);
			}
		}else{
		// Online: starts location, which updates only the address and city, and fetches both
		// banner sets. The list request was already sent from getsharedPreferences.
		location();
		http_post();
		}
	}

	/**
	 * 沉侵式状态栏适配
	 */
	private void immersive() {
		// Translucent status and navigation bar flags exist only from API 19, so older devices
		// keep the default bars.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	private void http_post() {
		Http_post_banner();
		Http_post_banner_next();
	}

	@Override
	protected void onStart() {
		// Applies a city chosen in My_city_Activity once; an empty choice leaves the button text
		// unchanged, and the flag is cleared either way.
		if(positiondata){
			Log.i("My_bug", My_city_Activity.mycity);
			if(!My_city_Activity.mycity.equals("")){
				button_city.setText(My_city_Activity.mycity);
			}
			positiondata=false;
		}
		super.onStart();
	}

	private void addheder() {
		// Header positions: 0 is the banner and category block, 1 is the filter bar. The filter
		// buttons scroll to position 1, and item clicks subtract 2.
		listview.addHeaderView(layout_heder);
		listview.addHeaderView(layout_heder_two);
	}

	private void inttext_tofreshview() {
		refreshview.setOnHeaderRefreshListener(this);
		refreshview.setOnFooterLoadListener(this);
		refreshview.getHeaderView().setHeaderProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		refreshview.getFooterView().setFooterProgressBarDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
	}

	private void setloding() {
		// The list stays hidden behind the spinner until handler case 1 or an Http_ failure
		// reveals it. The spinner view's background must be an AnimationDrawable, or the cast
		// fails.
		layout_loding = (RelativeLayout) findViewById(R.id.id_loding_layout);
		img_loding = (ImageView) findViewById(R.id.spinnerImageView);
		listview.setVisibility(View.GONE);
		layout_loding.setVisibility(View.VISIBLE);
		AnimationDrawable spinner = (AnimationDrawable) img_loding
				.getBackground();
		spinner.start();
	}

	private void findID() {
		button_return = (ImageButton) findViewById(R.id.JBZ_listview_return);
		layout_reseach = (RelativeLayout) findViewById(R.id.jzb_listview_search_layout_1);
		editext_search = (MyClearEditText) findViewById(R.id.jzb_listview_search);
		button_city = (Button) findViewById(R.id.eat_listview_button_city);
		listview = (ListView) findViewById(R.id.id_listview_eat);
		// Automatic load-more on the pull view is switched off. Paging is instead driven by the
		// scroll listener handed to Lodingmore below.
		refreshview = (AbPullToRefreshView) findViewById(R.id.eat__layout_mPullRefreshView);
		// 设置是否自动加载更多
		refreshview.setLoadMoreEnable(false);
		layout_heder = (RelativeLayout) View.inflate(JBZ_Eat_Activity.this,
				R.layout.listview_herder_layout, null);
		layout_heder_two = (RelativeLayout) View.inflate(
				JBZ_Eat_Activity.this, R.layout.listview_onheder_two_layout,
				null);
		text_location=(TextView) layout_heder_two.findViewById(R.id.id_text_heder);
		title_layout=(RelativeLayout) findViewById(R.id.JBZ_listview_biaotilan_layout9);
		img_banner1 = (ImageView) layout_heder.findViewById(R.id.heder_text_img1);
		img_banner2 = (ImageView) layout_heder.findViewById(R.id.heder_text_img2);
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
		imageView_qb=(ImageView) layout_heder_two.findViewById(R.id.JBA_heder_quanbufenlei_img);
		imgview_fl=(ImageView) layout_heder_two.findViewById(R.id.JBA_heder_quanbufenlei_img_1);
		imgview_sx=(ImageView) layout_heder_two.findViewById(R.id.JBA_heder_quanbufenlei_img_2);
		text_reseach=(TextView) findViewById(R.id.id_reseach_text_);
		Lodingmore.lodingmore(this, listview, new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling stops with the last adapter position visible, the next page is
				// requested. For example, a count of 22 (2 headers and 20 rows) with last visible
				// position 21 asks for page 2. The count is taken from the view, so it includes
				// the headers and anything else the list holds.
				switch (scrollState) {
	 			   // 当不滚动时
	 			   case OnScrollListener.SCROLL_STATE_IDLE:
	 			    // 判断滚动到底部
	 			    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
	 			    	Lodingmore.lodestart();
	 			    	// page is incremented before the request, so a failed request still
	 			    	// advances it and the next bottom-of-list scroll asks for the page after
	 			    	// it.
	 			    	if(data==1){
	 			    		page++;
	 			    		Http_(String.valueOf(latitude), String.valueOf(longtitude), page);
	 			    	}else if(data==2){
	 			    		page++;
	 			    		Http_fj(page);
	 			    	}
	 			    }
	 			    break;
	 			   }
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				
			}
		});
		Lodingmore.onstartVISIBLE();
	}

	/**
	 * Each label set here is the same string that onitemclicklistner sends as the search keyword
	 * for that button, so the two methods must be changed together.
	 */
	public void settextmenue() {
		button_huoguo.setText("火锅");
		button_huoguo.setImgResource(R.drawable.eat_huog);
		button_xican.setText("中餐");
		button_xican.setImgResource(R.drawable.eat_zhongc);
		button_mianbao.setText("西餐");
		button_mianbao.setImgResource(R.drawable.eat_xic);
		button_shaokao.setText("各国料理");
		button_shaokao.setImgResource(R.drawable.eat_liaol);
		button_haixian.setText("自助餐");
		button_haixian.setImgResource(R.drawable.eat_ziz);
		button_xiaochi.setText("干锅烧烤");
		button_xiaochi.setImgResource(R.drawable.eat_shaok);
		button_zizu.setText("快餐小吃");
		button_zizu.setImgResource(R.drawable.eat_kuaic);
		button_cx.setText("咖啡甜品");
		button_cx.setImgResource(R.drawable.eat_tp);
	}

	/**
	 * One listener is shared by the return button, the three search entry points and the city
	 * button, and it tells them apart by view id.
	 */
	private void onclick() {
		OnClickListener clickListener= new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.JBZ_listview_return:
					JBZ_Eat_Activity.this.finish();
					break;
				case R.id.jzb_listview_search_layout_1:
					intent = new Intent(JBZ_Eat_Activity.this,
							JBZ_Search_Activity.class);
					startActivity(intent);
					break;
				case R.id.id_reseach_text_:
					intent = new Intent(JBZ_Eat_Activity.this,
							JBZ_Search_Activity.class);
					startActivity(intent);
					break;
				case R.id.jzb_listview_search:
					intent = new Intent(JBZ_Eat_Activity.this,
							JBZ_Search_Activity.class);
					startActivity(intent);
					break;
				// city holds the preferences value or the city from the last accepted location
				// fix.
				case R.id.eat_listview_button_city:
					Intent intent=new Intent();
					intent.setClass(JBZ_Eat_Activity.this, My_city_Activity.class);
					// city comes from preferences or the last accepted location fix; an empty city
					// or a missing one is passed on as an empty extra.
					if(city != null && !city.equals("")){
						intent.putExtra("city", city);
					}else if(city == null || city.equals("")){
						intent.putExtra("city", "");
						}
					startActivity(intent);
					break;
				default:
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
	 * Writes into the text view inside the filter-bar header, not the title bar.
	 */
	public void showmsg(final String str) {
		text_location.setText(str);
	}

	/**
	 * Opens the search result screen for business type 1 with the category label as the keyword.
	 */
	private void onreseach(String name) {
		Intent intent = new Intent(this, My_reseach_next_Activity.class);
		intent.putExtra("name", "1");
		// 传递的是btype
		intent.putExtra("btype", 1);
		intent.putExtra("namedata", name);
		startActivity(intent);
	}

	/**
	 * The banner images are registered here too, but this switch has no case for them, so they do
	 * nothing until handler case 6 replaces their listener through onclick_banner or
	 * onclick_banner_next.
	 */
	private void onitemclicklistner() {
		OnClickListener clickListener= new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.heder_button_huoguo:
					onreseach("火锅");
					break;
				case R.id.heder_button_xican:
					onreseach("中餐");
					break;
				case R.id.heder_button_mianbao:
					onreseach("西餐");
					break;
				case R.id.heder_button_shaokao:
					onreseach("各国料理");
					break;
				case R.id.heder_button_haixian:
					onreseach("自助餐");
					break;
				case R.id.heder_button_xiaochi:
					onreseach("干锅烧烤");
					break;
				case R.id.heder_button_zizu:
					onreseach("快餐小吃");
					break;
				case R.id.heder_button_chuanxiang:
					onreseach("咖啡甜品");
					break;

				default:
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
	 * 实现实位回调监听
	 */
	private BDLocationListener mListener = new BDLocationListener() {
		// Called by the location service registered in location(). A usable fix updates the
		// address header, the city field and the city button, then posts message 3 so the service
		// is stopped after the first good fix.
		public void onReceiveLocation(BDLocation location) {
			// Error results (server, network, criteria) are skipped, so the city stays as loaded from
			// preferences and the service keeps running.
			if (location != null && location.getLocType() != BDLocation.TypeServerError
					&& location.getLocType() != BDLocation.TypeNetWorkException
					&& location.getLocType() != BDLocation.TypeCriteriaException) {
				// Only the address and city are taken from the fix; the latitude and longitude
				// sent in requests stay as read from preferences.
				showmsg("当前："+location.getAddrStr());
				city=location.getCity();
				button_city.setText(city);
				hanlder.sendEmptyMessage(3);
			}
		}

	};

	/**
	 * Registers mListener and starts the location service on a new background thread. The service
	 * comes from LocationApplication, so locationService stays null until this thread runs, and
	 * onDestroy checks for that.
	 */
	public void location() {
		// 定位SDK
		new Thread() {
			public void run() {
				locationService = ((LocationApplication) getApplication()).locationService;
				locationService.registerListener(mListener);
				// The "from" intent extra selects the options: 0 (also the default when absent)
				// uses the default client option, and 1 uses getOption. Any other value starts the
				// service without setting an option here.
				int from = getIntent().getIntExtra("from", 0);
				if (from == 0) {
					locationService
							.setLocationOption(locationService
									.getDefaultLocationClientOption());

				} else if (from == 1) {
					locationService.setLocationOption(locationService
							.getOption());

				}
				locationService.start();
			};
		}.start();
	}

	/**
	 * Sets up the global ImageLoader with placeholder images and memory and disk caching. Handler
	 * case 5 calls it just before building the carousel.
	 */
	private void configImageLoader() {

		// 初始化ImageLoader
		@SuppressWarnings("deprecation")
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.luka_5).showImageForEmptyUri(
						R.drawable.luka_5).showImageOnFail(R.drawable.luka_5)
				.cacheInMemory(true).cacheOnDisc(true).build();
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
		
		// Must only be called with imageUrls non-empty, because the loop below reads the first and
		// last entries of infos; handler case 5 ensures this by checking list_banner's size.
		for (int i = 0; i < imageUrls.size(); i++) {
			Log.i("My_top", imageUrls.get(i));
		}

		// The carousel is a fragment declared in the layout. It is looked up again each time
		// rather than kept between calls.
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
		views.add(ViewFactory.getImageView(this,
				infos.get(infos.size() - 1).getUrl()));
		// Pages are wrapped for looping: the last image goes first and the first image goes last.
		// For URLs A, B, C the views are C, A, B, C, A, while infos stays A, B, C.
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
		cycleViewPager.setTime(5000);
		// 设置圆点指示图标组居中显示

		cycleViewPager.setIndicatorCenter();
	}

	private ImageCycleViewListener mAdCycleViewListener = new ImageCycleViewListener() {

		// With cycling on, the position counts the leading copy of the last image, so 1 is
		// subtracted; for example, position 1 becomes list_banner index 0. Nothing happens when
		// cycling is off.
		public void onImageClick(ADInfo info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {
				position = position - 1;
				Intent intent=new Intent(JBZ_Eat_Activity.this,ShangjiaXqActivity.class);
				intent.putExtra("info", list_banner.get(position).getSid());
				startActivity(intent);
			}
		}

	};
	
	/**
	 * Wires the three filter-bar buttons. Each one scrolls the filter header to the top,
	 * highlights its own arrow and opens a new popup in window.
	 */
	private void onclick_fl() {
		button_quanbu.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(final View v) {
				
				listview.setSelection(1);
				onclickimg();
				RelativeLayout log = (RelativeLayout) LayoutInflater.from(
						JBZ_Eat_Activity.this).inflate(
								R.layout.eat_quanbufeilei_listview_layout, null);
				// The category list comes from the cache while it lasts, for 600 seconds from the
				// last fetch; otherwise it is fetched. Either way message 9 fills listView_quanb
				// after this handler returns.
				String fenleijson=acache.getAsString("quanbufenlei");
				if(fenleijson==null){
					Http_fj_fenlei();
				}else{
					list_quanbu=Eat_feilei_Json.ParamJson_1(fenleijson);
					hanlder.sendEmptyMessage(9);
				}
				window = new PopupWindow(log,
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				window.setAnimationStyle(R.style.anim_eat_window_fujin);
				window.setOutsideTouchable(true);
				// A background drawable is set so the popup can be dismissed by touching outside
				// it. 0x000000 has a zero alpha byte, so the drawable is fully transparent.
				window.setBackgroundDrawable(new ColorDrawable(0x000000));
				window.setFocusable(true);
				listView_quanb = (ListView) log
						.findViewById(R.id.quanbu_listview);
				listView_quanb.setVisibility(View.VISIBLE);
				window.showAsDropDown(button_quanbu);
				window.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss() {
						window.dismiss();
					}
				});
				// Choosing a category switches to filtered paging; see onclikitem.
				onclikitem(listView_quanb);

			}
		});
		button_fujin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listview.setSelection(1);
				onclickimg1();
				// The cache key "city" does not include the area name passed to Http_fj_shangquan,
				// so while the entry lasts the same area list is reused whatever city is current.
				String cityjson=acache.getAsString("city");
				if(cityjson==null){
					Http_fj_shangquan(city);
				}else{
					list_li=Eat_feilei_Json.ParamJson_shangquan(cityjson);
					hanlder.sendEmptyMessage(2);
				}
				log = (RelativeLayout) LayoutInflater.from(JBZ_Eat_Activity.this).inflate(R.layout.eat_fujin_layout, null);
				window = new PopupWindow(log, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				window.setOutsideTouchable(true);
				window.setBackgroundDrawable(new ColorDrawable(0x000000));
				window.setFocusable(true);
				window.setAnimationStyle(R.style.anim_eat_window_fujin);
				window.showAsDropDown(button_fujin);
				list_fujin = (ListView) log.findViewById(R.id.fujin_listview);
				// Choosing an area switches to filtered paging from page 1, keeping any category
				// and sort already chosen, and shows the area name on the button.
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
		// The sort popup reuses the category layout but shows only its two text options.
		button_shaixuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listview.setSelection(1);
				onclickimg2();
				RelativeLayout log = (RelativeLayout) LayoutInflater
						.from(JBZ_Eat_Activity.this).inflate(
								R.layout.eat_quanbufeilei_listview_layout,
								null);
				window = new PopupWindow(log, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				window.setAnimationStyle(R.style.anim_eat_window_fujin);
				window.setOutsideTouchable(true);
				window.setBackgroundDrawable(new ColorDrawable(0x000000));
				window.setFocusable(true);
				text_zuij = (TextView) log.findViewById(R.id.id_text_sx);
				text_renq = (TextView) log.findViewById(R.id.id_text_sx1);
				text_zuij.setVisibility(View.VISIBLE);
				text_renq.setVisibility(View.VISIBLE);
				// Anchored under button_quanbu, like the category popup.
				window.showAsDropDown(button_quanbu);
				window.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss() {

					}
				});
				// Must run after text_zuij and text_renq are found in this popup's layout, since
				// it attaches listeners to those fields.
				Onitemclick();
			}
		});
	}

	/**
	 * Each sort option switches to filtered paging from page 1 with order 1 or 2, keeping any
	 * category and area already chosen.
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

	/**
	 * Fetches the area list for the given city as a JSON POST with the area in "par"; the result
	 * goes to list_li and is shown through message 2.
	 */
	public void Http_fj_shangquan(String currentarea){
		HashMap<String, String> map = new HashMap<String, String>();
		String url = Http_url_name.url_currentarea;
		map.put("par", currentarea);
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		JSONObject object = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.POST,
				url, object, new Listener<JSONObject>() {


					@Override
					public void onResponse(JSONObject arg0) {
						// The raw response is cached before parsing, whatever its content, for
						// time (600 seconds).
						acache.put("city", arg0.toString(), time);
							list_li=Eat_feilei_Json.ParamJson_shangquan(arg0.toString());
							hanlder.sendEmptyMessage(2);
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (error instanceof ServerError) {
							Toast.makeText(JBZ_Eat_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();
						}else if(error instanceof NoConnectionError){
							Toast.makeText(JBZ_Eat_Activity.this, "当前网络无连接", Toast.LENGTH_SHORT).show();
						}else if(error instanceof TimeoutError){
							Toast.makeText(JBZ_Eat_Activity.this, "网络连接缓慢，请等待", Toast.LENGTH_SHORT).show();
						}
					}
				});
		// Every request in this class uses this tag, so the cancelAll in onDestroy drops all of
		// them.
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}
	/**
	 * Cancels all pending requests so no callback touches this activity after it is destroyed, and
	 * detaches the location listener if location() has already obtained the service.
	 */
	@Override
	protected void onDestroy() {
		LocationApplication.getHttpQueue().cancelAll("post_banner");
		if (locationService != null) {
			locationService.unregisterListener(mListener);
		}
		super.onDestroy();
	}
	/**
	 * Category choice: switches to filtered paging from page 1, keeping any area and sort already
	 * chosen.
	 */
	protected void onclikitem(ListView listView2) {
		listView2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				data = 2;
				page = 1;
				button_quanbu
						.setText(list_quanbu.get(position)
								.getFname());
				stypeid = list_quanbu
						.get(position).getId();
				Http_fj(page);
				window.dismiss();
			}
		});
	}

	/**
	 * Requests one page of shops of business type 1, filtered by stypeid, zone and order, near the
	 * stored coordinates. Page 1 or below replaces the rows through message 7, and higher pages
	 * append through message 8.
	 */
	public void Http_fj(final int page) {
		String url = Http_url_name.url_shop_newmultisel;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("btype", "1");
		map.put("page", page + "");
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		// An unset filter is sent as an empty string in both branches, so the server always
		// receives all three keys.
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
			map.put("order", order + "");
		}
		map.put("lon", String.valueOf(longtitude));
		map.put("lat", String.valueOf(latitude));
		JSONObject object = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.POST,
				url, object, new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject arg0) {
						// Example: picking a category calls this with page 1, which posts message
						// 7. Scrolling to the bottom then calls it with page 2, which posts
						// message 8.
						if (page <= 1) {
							list_fenye=Eat_banner_Json.ParamJson_food(arg0.toString());
							hanlder.sendEmptyMessage(7);
						} else if(page>1){
							refreshview.onFooterLoadFinish();
							list_fenye=Eat_banner_Json.ParamJson_food(arg0.toString());
							Log.i("My_bos", arg0.toString());
							hanlder.sendEmptyMessage(8);
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The footer indicator is finished on every failure, whatever the page.
						if (page > 1) {
							refreshview.onFooterLoadFinish();
						}
						refreshview.onFooterLoadFinish();
						if (error instanceof ServerError) {
							Toast.makeText(JBZ_Eat_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();
						}else if(error instanceof NoConnectionError){
							Toast.makeText(JBZ_Eat_Activity.this, "当前网络无连接", Toast.LENGTH_SHORT).show();
						}else if(error instanceof TimeoutError){
							Toast.makeText(JBZ_Eat_Activity.this, "网络连接缓慢，请等待", Toast.LENGTH_SHORT).show();
						}
					}
				});
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}
	
/**
 * The three methods mark which filter popup is open by giving that button's arrow one image and
 * the other two another.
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
	 * Fetches the carousel banners, sent as form parameters with btype 1.
	 */
	public void Http_post_banner(){
		String url=Http_url_name.url_food_banner;
		StringRequest request=new StringRequest(Method.POST, url, new Listener<String>() {			
			@Override
			public void onResponse(String arg0) {
				try {
					JSONObject object=new JSONObject(arg0.toString());
					// The response is cached only when it parses and its code is 200. It is still
					// handed to the parser, and message 5 posted, even when it is not cached.
					if(object.getInt("code")==200){
						acache.put("banner", arg0.toString(), time1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				list_banner=Eat_banner_Json.ParamJson_1(arg0.toString());
				hanlder.sendEmptyMessage(5);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				layout_loding.setVisibility(View.GONE);
				if (error instanceof ServerError) {
					Toast.makeText(JBZ_Eat_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();
				}else if(error instanceof NoConnectionError){
					Toast.makeText(JBZ_Eat_Activity.this, "当前网络无连接", Toast.LENGTH_SHORT).show();
				}else if(error instanceof TimeoutError){
					Toast.makeText(JBZ_Eat_Activity.this, "网络连接缓慢，请等待", Toast.LENGTH_SHORT).show();
				}
			}
		}){
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map=new HashMap<String, String>();
				map.put("btype", "1");
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				return map;
			};
		};		
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}
	
	/**
	 * Same URL as Http_post_banner but with btype 11; the result drives the two fixed banner
	 * images through message 6.
	 */
	public void Http_post_banner_next(){
		String url=Http_url_name.url_food_banner;
		StringRequest request=new StringRequest(Method.POST,url,new Listener<String>() {

			@Override
			public void onResponse(String arg0) {
				try {
					JSONObject object=new JSONObject(arg0.toString());
					if(object.getInt("code")==200){
						acache.put("banner1", arg0.toString(), time1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A parser exception is shown as a toast with its message, and message 6 is then
				// not posted.
				try{
					list_banner2=Eat_banner_Json.ParamJson_1(arg0.toString());
					hanlder.sendEmptyMessage(6);
				}catch (Exception e) {
					Toast.makeText(JBZ_Eat_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A missing connection is not reported here, since the carousel request reports it
				// already.
				if (error instanceof ServerError) {
					Toast.makeText(JBZ_Eat_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();
				}else if(error instanceof NoConnectionError){
					// 无网络时不提示
				}else if(error instanceof TimeoutError){
					Toast.makeText(JBZ_Eat_Activity.this, "网络连接缓慢，请等待", Toast.LENGTH_SHORT).show();
				}
			}
		}){
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map=new HashMap<String, String>();
				map.put("btype", "11");
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				return map;
			};

		};
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}
	/**
	 * Sends the unfiltered request for the current page; onCreate and refreshTask both call it
	 * with page at 1.
	 */
	private void settext(String latitude2, String lingtitue2) {
		Http_(latitude2, lingtitue2, page);
		
	}

	
	/**
	 * Fetches the category list for business type 1. The response is cached for time (600 seconds)
	 * before parsing, and a parse failure is reported as a server error.
	 */
	public void Http_fj_fenlei(){
		HashMap<String, String> map = new HashMap<String, String>();
		String url = Http_url_name.url_food_btype;
		map.put("btype", "1");
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		JSONObject object = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(JsonObjectRequest.Method.POST,
				url, object, new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject arg0) {
						acache.put("quanbufenlei", arg0.toString(), time);
						try{
							list_quanbu = Eat_feilei_Json.ParamJson_1(arg0.toString());
							hanlder.sendEmptyMessage(9);
						}catch (Exception e) {
							Toast.makeText(JBZ_Eat_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						Log.i("My_top", arg0.toString());
						if (arg0 instanceof ServerError) {
							Toast.makeText(JBZ_Eat_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();
						}else if(arg0 instanceof NoConnectionError){
							Toast.makeText(JBZ_Eat_Activity.this, "当前网络无连接", Toast.LENGTH_SHORT).show();
						}else if(arg0 instanceof TimeoutError){
							Toast.makeText(JBZ_Eat_Activity.this, "网络连接缓慢，请等待", Toast.LENGTH_SHORT).show();
						}
					}
				});
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}
	
	/**
	 * Requests one page of the unfiltered list (empty zone, stypeid and order) for the given
	 * coordinates. Page 1 or below replaces list through message 1, and higher pages go to
	 * list_fenye and message 8.
	 */
	public void Http_(String latitud,String lingtitue,final int page2){
		String url=Http_url_name.url_shop_newmultisel;
		HashMap<String, String> map=new HashMap<String,String>();
		map.put("page", String.valueOf(page2));
		map.put("btype", "1");
		map.put("lat", latitud);
		map.put("lon", lingtitue);
		map.put("zone", "");
		map.put("stypeid", "");
		map.put("order", "");
		Log.i("My_tp", String.valueOf(page2));
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		JSONObject object=new JSONObject(map);	
		JsonObjectRequest request=new JsonObjectRequest(JsonObjectRequest.Method.POST,url,object,new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// Both pull indicators are finished first, whichever action started this request.
				refreshview.onFooterLoadFinish();
	 			refreshview.onHeaderRefreshFinish();
	 			try{
	 				JSONObject object=new JSONObject(response.toString());
	 				// Only a page with code 200 and a non-empty res array is cached, so an empty
	 				// result never overwrites the offline copy used by onCreate.
	 				if(object.getInt("code")==200){
	 					JSONArray array=object.optJSONArray("res");
	 					if(array.length()>0){
	 						acache.put("liebiao", response.toString(), time1);
	 					}
	 				}
	 			}catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					if(page2<=1){
						list=Eat_banner_Json.ParamJson_food(response.toString());
						hanlder.sendEmptyMessage(1);
	 				}else{
	 					refreshview.onFooterLoadFinish();
	 					refreshview.onHeaderRefreshFinish();
	 					list_fenye=Eat_banner_Json.ParamJson_food(response.toString());
		 				hanlder.sendEmptyMessage(8);
	 				}	 					
	 			} catch (Exception e) {
					// Any exception while parsing or posting still reveals the list and hides the
					// spinner, so the screen is not left loading.
					if(page2>1){
	 					refreshview.onFooterLoadFinish();
					}
					listview.setVisibility(View.VISIBLE);
					layout_loding.setVisibility(View.GONE);
					Toast.makeText(JBZ_Eat_Activity.this, "数据异常", Toast.LENGTH_SHORT).show();
	 			}
	 			
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// On failure the list is revealed and the spinner hidden as well, so offline
				// starts show the empty list or cached rows instead of the spinner.
				refreshview.onFooterLoadFinish();
				refreshview.onHeaderRefreshFinish();
				listview.setVisibility(View.VISIBLE);
				layout_loding.setVisibility(View.GONE);
				if (arg0 instanceof ServerError) {
					Toast.makeText(JBZ_Eat_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();
				}else if(arg0 instanceof NoConnectionError){
					// 无网络时不提示
				}else if(arg0 instanceof TimeoutError){
					Toast.makeText(JBZ_Eat_Activity.this, "网络连接缓慢，请等待", Toast.LENGTH_SHORT).show();
				}
			}
		});
			
		request.setTag("post_banner");
		LocationApplication.getHttpQueue().add(request);
	}
	
	//加载更多的时候
	public void loadMoreTask() {
		// Runs on an AbTask. getList only advances page and queues the next request for the
		// current mode; Volley delivers the result, so the method returns null and update does
		// nothing.
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();

		item.setListener(new AbTaskListListener() {
			public List<?> getList() {
				try{
					if(data==1){
						page++;
						Http_(String.valueOf(latitude), String.valueOf(longtitude), page);
					}else if(data==2){
						page++;
						Http_fj(page);
					}
				}catch (Exception e) {
					Toast.makeText(JBZ_Eat_Activity.this, "程序异常", Toast.LENGTH_SHORT).show();
				}
				return null;
			}

			public void update(List<?> paramList) {
			}
		});
		mAbTask.execute(item);
	}

	// 刷新的任务
	public void refreshTask() {
		// The header refresh first waits one second on the task thread and then checks the
		// network.
		AbLogUtil.prepareLog(My_Dp_gl_Activity.class); 
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();

		item.setListener(new AbTaskListListener() {

			public List<?> getList() {
				try{
					// Without a network only a toast is shown, and update still ends the header
					// indicator.
					Thread.sleep(1000);
	 				if(!NetworkAvailable.isNetworkAvailable(JBZ_Eat_Activity.this)){
	 					// This runs on the task's thread: a toast has to be shown on the main thread.
	 					runOnUiThread(new Runnable() {
	 						public void run() {
	 	 						Toast.makeText(JBZ_Eat_Activity.this, "当前网络无连接，请检查网络", Toast.LENGTH_SHORT).show();
	 						}
	 					});
	 	 			}else{
	 	 				// A refresh drops back to unfiltered paging from page 1 and refetches the
	 	 				// list and both banner sets. stypeid, zone and order are kept but are not
	 	 				// sent by Http_.
	 	 				page=1;
	 	 				data=1;
	 	 				settext(latitude,longtitude);
	 					Http_post_banner();
	 					Http_post_banner_next();
	 	 			}
				}catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(JBZ_Eat_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					});
				}
				return null;
			}

			// Runs after getList returns and ends the header indicator; the network requests may
			// still be pending at that point.
			public void update(List<?> paramList) {
				refreshview.onHeaderRefreshFinish();
			}
		});
		mAbTask.execute(item);
	}
	/**
	 * 获得保存在本地sharedper中的经纬度
	 * */
	private void getsharedPreferences() {
		// Loads the saved coordinates, city and address; missing keys become empty strings. It
		// then immediately requests the first unfiltered page with those coordinates, so it must
		// run after findID, because the callbacks use the list and refresh views.
		SharedPreferences prefs = getSharedPreferences("text", 0);
		longtitude = prefs.getString("longtitude", "");
		latitude = prefs.getString("latitude", "");
		city = prefs.getString("city","");
		posaddr=prefs.getString("sadddd", "");
		settext(latitude,longtitude);
	}
	/**
	 * Pull-up at the footer loads the next page in the current mode.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadMoreTask();
	}

	/**
	 * Pull-down at the header restarts from the unfiltered first page.
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshTask();
	}
}
