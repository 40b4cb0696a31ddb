/*
 * Runs a location-aware search screen for nearby businesses, shown in one list that can be fed in
 * two modes. When the kname field holds "1", the list comes from category searches
 * (showDataOfType, pages counted by page). Any other kname value runs keyword searches
 * (showDataOfKeyWords, pages counted by pageKeyWords). The first search is not started from
 * onCreate. A background thread starts the location service, the location listener stores the
 * coordinates and posts message 1 to the main-thread handler, and that handler starts the search.
 * Both searches go through the shared Volley queue, send the stored coordinates and sort order,
 * and refill or extend the list. Two popup menus change the sort order and category filter and
 * then rerun the search. A delayed Runnable drives the search suggestion drop-down.
 */
package com.NorbeTor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.ALVERIA.Info.Eat_feilei_list_info;
import com.ALVERIA.Info.My_reseach_info_next;
import com.ALVERIA.Info.My_reseach_my_Info;
import com.ALVERIA.Info.Reseach_fl_Info;
import com.ALVERIA.Info.Reseach_fl_Info_next;
import com.ALVERIA.model.m_SearchHistory;
import com.LorneRa.Eat_reseach_listview_adapter;
import com.LorneRa.My_reseach_windowlist_adapter;
import com.LorneRa.my_reseach_window_list_adapter;
import com.NorlaRio.My_Dp_gl_Activity;
import com.DalvoLio.ShangjiaXqActivity;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.vollery_http.Http_url_name;
import com.zu.util.Util;
import com.zu.widget.CheckableView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kaede.tagview.TagView;

/**
 * Implements the pull-to-refresh header and footer listeners so that AbPullToRefreshView can call
 * onHeaderRefresh and onFooterLoad on this activity.
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
public class My_reseach_next_Activity extends Activity implements
		OnHeaderRefreshListener, OnFooterLoadListener {
	// Search mode and search text at once: the literal "1" selects category mode, and any other
	// value is the keyword sent to the server. It is set from the "name" extra, from the search
	// box, from a picked suggestion (message 132), or to "1" by the filter popup's submit button.
	private String kname;
	private String city;
	private LocationService locationService;
	// Both stay null until the first usable location fix. Before that, String.valueOf sends the
	// text "null" as slon/slat.
	private Double latitude,longtitude;
	private AbPullToRefreshView fershview;
	private Button button_rq,button_sx;
	private ImageView img_rq_jiant,img_sx_jiant,img_loding,clearIv;
	private View id_layout_bj, topBack, line;
	private TextView text , text_rs,noResult,topSearchTv;
	private Eat_reseach_listview_adapter adapter;
	private ListView listview,list_window;
	private RelativeLayout layout_list_bj, log, layout_loding;
	private PopupWindow window;
	private ListView window_list;
	private my_reseach_window_list_adapter adapter_window;
	// Labels of the sort popup rows. A row at position p sets dataposition to p + 1, so "离我最近" is
	// order 1, "人气最高" is 2 and "评价最好" is 3.
	private List<String> list_rq =Arrays.asList("离我最近", "人气最高", "评价最好");
	// Items of the category-mode results. Page 1 replaces the contents and later pages append to
	// them. Item clicks read sid from here when kname is "1".
	private List<Eat_feilei_list_info> list_fenlen = new ArrayList<Eat_feilei_list_info>();
	// Items of the keyword-mode results, kept apart from list_fenlen so that each mode pages on
	// its own. Item clicks read sid from here in keyword mode.
	private List<Eat_feilei_list_info> list_keywords = new ArrayList<Eat_feilei_list_info>();
	private String json = "";
	private  List<Reseach_fl_Info_next> Name = new ArrayList<Reseach_fl_Info_next>();
	// Page number for category mode. It is reset to 1 by the sort and filter popups and raised by
	// scrolling to the bottom or by the footer load.
	private int page = 1;
	// Sort order sent as "order" in every search, from 1 to 3 as chosen in the sort popup. It
	// defaults to 1.
	private int dataposition = 1;
	// Sub-category lists for the four top-level groups of the filter popup. They are replaced as a
	// whole when http_post_fl gets a response with exactly four entries.
	private List<Reseach_fl_Info_next> list_Eat = new ArrayList<Reseach_fl_Info_next>(),
			list_Shop = new ArrayList<Reseach_fl_Info_next>(),
			list_Play = new ArrayList<Reseach_fl_Info_next>(),
			list_Other = new ArrayList<Reseach_fl_Info_next>();
	private RadioButton button_eat, button_paly, button_live, button_pull;
	RadioGroup radioTwo1, radioTwo2, radioTwo3;
	// Mark which radio button of the filter popup is checked, so that a grid click can map it to
	// bType: EAT gives 1, SHOP 2, PLAY 3 and OTHER 4.
	private final int EAT = 111, SHOP = 222, PLAY = 333, OTHER = 444;
	private TagView layout;
	// bType is the top-level group sent as "btype" in category searches, with 0 after a reset.
	// type holds one of EAT/SHOP/PLAY/OTHER. pageKeyWords is the page number for keyword mode.
	private int bType = 0, type = 0, pageKeyWords = 1;
	// Sub-category name sent as "stype" in category searches. It comes from the "namedata" extra
	// when kname is "1", or from a grid pick in the filter popup. Opening that popup empties it.
	private String seachname;
    private GridView gridView;
    private AdapterGrid adapterGrid;
    private AutoCompleteTextView autoTv;
	private Reseach_fl_Info info_fl;
	private My_reseach_info_next info_list;
	private My_reseach_info_next info_list_next;
	private My_reseach_info_next info_list_window;
	// The title bar must be removed before setContentView, or requestWindowFeature throws once
	// content is set.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_seach_text_layout);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// location() assigns locationService on its own thread, so the activity can be destroyed
		// before it is set. Hence the null check before unregistering.
		if (locationService != null) {
			locationService.unregisterListener(mListener);
		}
		super.onDestroy();
	}

	// Order matters here. setloding and getIntenData use views that findViews looks up, and
	// location() must come after getIntenData because the handler's first search reads kname and
	// seachname.
	private void init() {
		findViews();
		setloding();
		getIntenData();
		location();
		inttext_tofreshview();
		setListener();
	}

	// Hides the result list and starts the frame animation of the spinner's background. The
	// spinner layout stays visible until the first search response or error hides it.
	private void setloding() {
		layout_loding = (RelativeLayout) findViewById(R.id.id_loding_layout);
		this.img_loding = (ImageView) findViewById(R.id.spinnerImageView);
		listview.setVisibility(View.GONE);
		layout_loding.setVisibility(View.VISIBLE);
		AnimationDrawable spinner = (AnimationDrawable) img_loding
				.getBackground();
		spinner.start();
	}

	// 输入停顿后请求搜索提示
	Runnable r = new Runnable() {
		// Fires 1000 ms after a non-empty edit. It asks for suggestions only if the trimmed text
		// is still non-empty, so clearing the box in the meantime cancels the request.
		@Override
		public void run() {
			if(!Util.isNull(autoTv.getText().toString().trim())){
				getSearchResult(autoTv.getText().toString());
			}
		}
	};

	// Posts action=search with the typed text and turns a code 200 reply into a new suggestion
	// adapter on the search box. Code 300 with info 2000 hands the activity to
	// Notoken_Activity.callback. Empty replies, other codes, parse failures and network errors are
	// all dropped without any message.
	private void getSearchResult(final String name) {
		String url = Http_url_name.url_user_keywords;
		StringRequest request = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					Log.e("My_bos", response);
					if(!Util.isNull(response)){
						JSONObject json = JSON.parseObject(response);
						if (200==json.getIntValue("code")) {
							List<My_reseach_my_Info> list = JSON.parseArray(json.getString("res"), My_reseach_my_Info.class);
							if(list!=null&&list.size()>0){
								// A threshold of 1 lets the drop-down open after a single typed
								// character. The new adapter also gets the handler, which receives
								// message 132 when a suggestion is picked.
								autoTv.setThreshold(1);
								adapter_Auto = new My_reseach_windowlist_adapter(My_reseach_next_Activity.this, list, handler, name);
								autoTv.setAdapter(adapter_Auto);
								// Caps the drop-down at half the display height once there are
								// more than 8 suggestions, for example 9 or more. Shorter lists
								// size to their content.
								if(list.size()>8){
									autoTv.setDropDownHeight(getWindowManager().getDefaultDisplay().getHeight()/2);
									autoTv.setMaxLines(10);
								}else{
									autoTv.setDropDownHeight(LayoutParams.WRAP_CONTENT);
								}
								autoTv.showDropDown();
							}
						}else if(300==json.getIntValue("code")&&2000==json.getIntValue("info")){
							Notoken_Activity.callback(My_reseach_next_Activity.this);
						}
					}
				} catch (Exception e) {
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String,String> map = new HashMap<String, String>();
				map.put("action", "search");
				map.put("kname", name);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				return map;
			}
		};
		// All requests of this screen share the "post" tag on the application-wide queue.
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}

	// Reads the launch extras: "name" becomes kname, "namedata" is read only when kname is "1",
	// and "btype" defaults to 0. The "搜索 ：" caption shows the raw kname, so category launches
	// display "1".
	private void getIntenData() {
		kname = getIntent().getStringExtra("name");
		if(!Util.isNull(kname)&&"1".equals(kname)){
			seachname = getIntent().getStringExtra("namedata");
		}
		bType = getIntent().getIntExtra("btype", 0);
		if(!Util.isNull(kname)){
			text_rs.setText("搜索 ：" + kname);
		}else{
			text_rs.setVisibility(View.GONE);
		}
	}

	private void findViews() {
		// Opens the "searchHistory" database that every submitted or picked keyword is saved into
		// with saveOrUpdate.
		dbUtils=DbUtils.create(this, "searchHistory");
		id_layout_bj = findViewById(R.id.id_reseach_layout);
		button_rq = (Button) findViewById(R.id.tetx_rq);
		button_sx = (Button) findViewById(R.id.tetx_sx);
		listview = (ListView) findViewById(R.id.id_listview_layout);
		layout_list_bj = (RelativeLayout) findViewById(R.id.id_layout_listview);
		text = (TextView) findViewById(R.id.id_poasd);
		text_rs = (TextView) findViewById(R.id.id_poasd1);
		fershview = (AbPullToRefreshView) findViewById(R.id.reseach_mPullRefreshView);
		img_rq_jiant = (ImageView) findViewById(R.id.id_text_img_reseach);
		img_sx_jiant = (ImageView) findViewById(R.id.id_text_img_reseach_1);
		topBack=findViewById(R.id.g_search_top_topback);
		autoTv=(AutoCompleteTextView) findViewById(R.id.g_search_top_autotext);
		clearIv=(ImageView) findViewById(R.id.a_search_edit_clear_iv);
		line=findViewById(R.id.line);
		noResult=(TextView) findViewById(R.id.a_search_list_nodata_tv);
		// Load-more through the pull view's footer is turned off here, and paging is driven by the
		// scroll listener below instead.
		fershview.setLoadMoreEnable(false);
		topSearchTv = (TextView) findViewById(R.id.g_search_top_search_tv);
		topSearchTv.setVisibility(View.VISIBLE);
		// 滑到底部时加载下一页
		Lodingmore.lodingmore(this, listview, new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_IDLE:
					// Only the idle state with the last row visible counts as reaching the bottom.
					// For example, with 10 rows loaded it triggers when position 9 is on screen.
					// The current mode's page counter is then raised and the next page requested.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						Lodingmore.lodestart();
						if("1".equals(kname)){
							page++;
							showDataOfType();
						}else{
							pageKeyWords++;
							showDataOfKeyWords();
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

	// Wires the sort and filter buttons, back, result clicks, the delayed suggestion lookup and
	// the two ways to submit a keyword (the IME action and the search text).
	private void setListener() {
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tetx_rq:
					// Nothing in this class sets show_rq or show_sx to true, so each click takes
					// this branch and builds a fresh popup. An open popup closes by an outside
					// touch, since it is outside-touchable.
					if (show_rq == false) {
						img_rq_jiant
								.setImageResource(R.drawable.my_reseach_jt_shang);
						img_sx_jiant.setImageResource(R.drawable.my_reseach_jt_xia);
						showwindow(1);
					} else {
						img_rq_jiant
								.setImageResource(R.drawable.my_reseach_jt_xia);
						window.dismiss();
					}
					break;
				case R.id.tetx_sx:
					if (show_sx == false) {
						img_sx_jiant
								.setImageResource(R.drawable.my_reseach_jt_shang);
						img_rq_jiant.setImageResource(R.drawable.my_reseach_jt_xia);
						showwindow(2);
					} else {
						img_sx_jiant.setImageResource(R.drawable.my_reseach_jt_xia);
						window.dismiss();
					}
					break;
				}
			}
		};
		button_rq.setOnClickListener(clickListener);
		button_sx.setOnClickListener(clickListener);
		topBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// If the position has no matching item in the current mode's list, the details
				// activity still starts, just without the "info" extra.
				Intent intent = new Intent(My_reseach_next_Activity.this,
						ShangjiaXqActivity.class);
				if("1".equals(kname)){
					if(list_fenlen!=null&&list_fenlen.size()>position){
						intent.putExtra("info", list_fenlen.get(position).getSid());
					}
				}else{
					if(list_keywords!=null&&list_keywords.size()>position){
						intent.putExtra("info", list_keywords.get(position).getSid());
					}
				}
				startActivity(intent);
			}
		});
		autoTv.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,                                      
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// An empty box hides the clear icon and removes a pending suggestion lookup.
				// Otherwise the old suggestions are cleared at once and a new lookup is scheduled
				// one second later.
				if(Util.isNull(s.toString())){
					clearIv.setVisibility(View.GONE);
					handler.removeCallbacks(r);
				}else{
					clearIv.setVisibility(View.VISIBLE);
					if(s.length()>=1){  
						if(adapter_Auto != null){
							adapter_Auto.clear();
							adapter_Auto.notifyDataSetChanged();
						}
						handler.postDelayed(r, 1000);
					}
				}
			}
		});
		autoTv.setOnEditorActionListener(new OnEditorActionListener() {  
			@Override  
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only Done or Search submit, but true is returned for every action, so the IME
				// never gets its default handling from this field.
				if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH){
					kname = autoTv.getText().toString();
					// A blank or whitespace-only entry is rejected with a prompt. A valid one is
					// saved to history, resets keyword paging to 1 and starts a fresh keyword
					// search.
					if(Util.isNull(kname.trim())){
						Util.show("请输入搜索内容");
					}else{
						InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
						}
						if(!Util.isNull(kname)){
							m_SearchHistory his=new m_SearchHistory();
							his.name=kname;
							try {
								dbUtils.saveOrUpdate(his);
							} catch (DbException e) {
								e.printStackTrace();
							}
							pageKeyWords = 1;
							showDataOfKeyWords();
							autoTv.dismissDropDown();
						}
					}
				}
				return true;
			}
		});
		topSearchTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same submit path as the IME search action: kname takes the typed text, the
				// keyboard closes, the entry is saved to history and keyword results restart at
				// page 1.
				kname = autoTv.getText().toString();
				if(Util.isNull(kname.trim())){
					Util.show("请输入搜索内容");
				}else{
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					if(!Util.isNull(kname)){
						m_SearchHistory his=new m_SearchHistory();
						his.name=kname;
						try {
							dbUtils.saveOrUpdate(his);
						} catch (DbException e) {
							e.printStackTrace();
						}
						pageKeyWords = 1;
						showDataOfKeyWords();
						autoTv.dismissDropDown();
					}
				}
			}
		});
		clearIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				autoTv.setText("");
			}
		});
	}

	// Fetches the sub-categories for the filter popup. "res" must be a JSON array of four strings,
	// each itself a JSON array, in the order eat, shop, play, other. Any other count leaves the
	// four lists unchanged. Failures only show a toast.
	private void http_post_fl() {
		String url = Http_url_name.url_user_cate;
		StringRequest request = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					Log.e("response-----", response+"");
					if(Util.isNull(response)){
						Util.show("网络异常，请重试");
					}else{
						JSONObject json = JSON.parseObject(response);
						if (200==json.getIntValue("code")) {
							List<String> list = JSON.parseArray(json.getString("res"),String.class);
							// Decoding is positional, so a reply of four entries whose order
							// differs from eat, shop, play, other would fill the wrong groups.
							if(list!=null&&list.size()==4){
								list_Eat=JSON.parseArray(list.get(0),Reseach_fl_Info_next.class);
								list_Shop=JSON.parseArray(list.get(1),Reseach_fl_Info_next.class);
								list_Play=JSON.parseArray(list.get(2),Reseach_fl_Info_next.class);
								list_Other=JSON.parseArray(list.get(3),Reseach_fl_Info_next.class);
							}
						}else if(300==json.getIntValue("code")&&2000==json.getIntValue("info")){
							Notoken_Activity.callback(My_reseach_next_Activity.this);
						}else{
							Util.show("网络异常，请重试");
						}
					}
				} catch (Exception e) {
					Log.e("comein-----catch----", "yes");
					Util.show("网络异常，请重试");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Util.show("网络异常，请重试");
			}
		});
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}

	// Replaces list_fenlen with the contents of info_list and refreshes or creates the shared
	// adapter. It is reached through handler message 2.
	protected void setlist() {
		if (info_list.getRes() != null && info_list.getRes().size() > 0) {
			if(list_fenlen.size()>0){
				list_fenlen.clear();
			}
			list_fenlen.addAll(info_list.getRes());
			if(adapter==null){
				adapter = new Eat_reseach_listview_adapter(this, list_fenlen);
				listview.setAdapter(adapter);
			}else{
				adapter.refresh(list_fenlen);
			}
		} else {
			Toast.makeText(this, "当前没有更多数据", Toast.LENGTH_SHORT);
		}
	}


	// 给下拉刷新设置样式
	@SuppressWarnings("deprecation")
	private void inttext_tofreshview() {
		// The activity itself serves as both listener: header pulls go to refreshTask and footer
		// loads to loadMoreTask.
		fershview.setOnHeaderRefreshListener(this);
		fershview.setOnFooterLoadListener(this);
		fershview.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources()
						.getDrawable(R.drawable.progress_circular));
		fershview.getFooterView().setFooterProgressBarDrawable(
				this.getResources()
						.getDrawable(R.drawable.progress_circular));
	}

	// 开启定位线程
	public void location() {
		// Registers the listener and starts the location service off the main thread. The "from"
		// extra picks the option set: 0 uses the default client option, 1 uses getOption(), and
		// any other value keeps whatever option the service already has.
		new Thread() {
			public void run() {
				locationService = ((LocationApplication) getApplication()).locationService;
				locationService.registerListener(mListener); // 注册监听
				int type = getIntent().getIntExtra("from", 0);
				if (type == 0) {
					locationService
							.setLocationOption(locationService
									.getDefaultLocationClientOption());
				} else if (type == 1) {
					locationService.setLocationOption(locationService
							.getOption());
				}
				locationService.start(); // 开始定位
			}
		}.start();
	}

	/**
	 * 定位结果回调
	 */
	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes and error fixes (server, network, criteria) are dropped. Latitude and longitude then stay
			// null, and no search starts until a usable fix arrives.
			if (location != null && location.getLocType() != BDLocation.TypeServerError
					&& location.getLocType() != BDLocation.TypeNetWorkException
					&& location.getLocType() != BDLocation.TypeCriteriaException) {
				// Each fix is shifted by fixed offsets of 0.006 on latitude and 0.0065 on
				// longitude before being stored. A fix at 30.000, 120.000 is kept as 29.994,
				// 119.9935.
				latitude = location.getLatitude()-0.006;
				longtitude = location.getLongitude()-0.0065;
				city = location.getCity();
				text.setText("当前 :" + city);
				// The search is started through the handler and not called here, so that it runs
				// on the main thread that owns the views.
				handler.sendEmptyMessage(1);
			}
		}
	};

	/**
	 * 将信息刷新到主线程
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Stops the location service before the first search, so later fixes do not keep
				// restarting the list. The mode is then chosen from kname.
				locationService.stop();
				if("1".equals(kname)){
					showDataOfType();
				}else{
					showDataOfKeyWords();
				}
				break;
			case 2:
				setlist();
				break;
			case 3:
				// Appends the next page held in info_list_next to list_fenlen. An empty page only
				// shows a toast.
				if (info_list_next.getRes() != null
						&& info_list_next.getRes().size() > 0) {
					list_fenlen.addAll(info_list_next.getRes());
					if(adapter==null){
						adapter = new Eat_reseach_listview_adapter(
								My_reseach_next_Activity.this, list_fenlen);
						listview.setAdapter(adapter);
					}else{
						adapter.refresh(list_fenlen);
					}
				} else {
					Toast.makeText(My_reseach_next_Activity.this, "暂时没有更多数据", Toast.LENGTH_SHORT).show();
				}
				break;
			case 4:
				// An empty result leaves list_fenlen as it was, but the adapter is still created
				// or refreshed.
				if (info_list_window.getRes() != null
						&& info_list_window.getRes().size() > 0) {
					if(list_fenlen.size()>0){
						list_fenlen.clear();
					}
					list_fenlen.addAll(info_list_window.getRes());
				} 
				if(adapter==null){
					adapter = new Eat_reseach_listview_adapter(My_reseach_next_Activity.this, list_fenlen);
					listview.setAdapter(adapter);
				}else{
					adapter.refresh(list_fenlen);
				}
				
				break;
			case 132:	//搜索提示
				// msg.obj must be a String. A non-empty one runs the same submit path as the
				// search box: history save, keyword page 1, new search, drop-down closed.
				kname = (String) msg.obj;
				if(!Util.isNull(kname)){
					m_SearchHistory his=new m_SearchHistory();
					his.name=kname;
					try {
						dbUtils.saveOrUpdate(his);
					} catch (DbException e) {
						e.printStackTrace();
					}
					pageKeyWords = 1;
					showDataOfKeyWords();
					autoTv.dismissDropDown();
				}
				break;
			default:
				break;
			}
		}
	};

	private Gson gson;

	/**
	 * 显示类型结果
	 */
	private void showDataOfType() {
		Log.i("My_bug", kname+"==="+longtitude+"_----"+latitude);
		String url =Http_url_name.url_user_keywordSer;
		StringRequest request = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				layout_loding.setVisibility(View.GONE);
				Lodingmore.lodeover();
				Log.e("My_bug---------", response);
				if (Util.isNull(response)) {
					Util.show("网络不给力");
				} else {
					JSONObject json = JSON.parseObject(response);
					if (200==json.getIntValue("code")) {
						List<Eat_feilei_list_info> list = JSON.parseArray(json.getString("res"), Eat_feilei_list_info.class);
						if(list!=null && list.size()>0){
								// The Lodingmore state is chosen from how many items list_fenlen
								// held before this page is added, for example lodestart once 7 or
								// more are loaded.
								if(list_fenlen.size()>=7){
									Lodingmore.lodestart();
								}else{
									Lodingmore.lodeover();
								}
							// On page 1 the old items are dropped from both the list and the
							// adapter before the new ones are added, so a new search never shows
							// leftovers.
							if(page==1){
								list_fenlen.clear();
								if(adapter!=null){
									adapter.clear();
								}
							}
							listview.setVisibility(View.VISIBLE);
							noResult.setVisibility(View.GONE);
							list_fenlen.addAll(list);
							if(adapter==null){
								adapter = new Eat_reseach_listview_adapter(
										My_reseach_next_Activity.this, list_fenlen);
								listview.setAdapter(adapter);
							}else{
								adapter.refresh(list_fenlen);
							}
							if(page==1){
								listview.setSelection(0);
							}
						}else{
							if(page==1){
								listview.setVisibility(View.GONE);
								noResult.setVisibility(View.VISIBLE);
								layout_loding.setVisibility(View.GONE);
							}
						}
					}else if(300==json.getIntValue("code")&&2000==json.getIntValue("info")){
						Notoken_Activity.callback(My_reseach_next_Activity.this);
					}else{
						Util.show("网络异常");
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				layout_loding.setVisibility(View.GONE);
				Log.e("error---", error.toString());
				Util.show("网络不给力");
				Lodingmore.lodeover();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String,String> map = new HashMap<String, String>();
				// The mode flag "1" must not reach the server as a keyword, so it is replaced by
				// an empty kname.
				if("1".equals(kname)){
					map.put("kname", "");
				}else{
					map.put("kname", kname);
				}
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				map.put("slon", String.valueOf(longtitude));
				map.put("slat", String.valueOf(latitude));
				map.put("page", page+"");//页码,
				if(!Util.isNull(seachname)){
					map.put("stype", seachname);// 搜索类型
				}
				if(!Util.isNull(bType)){
					map.put("btype", bType+"");//类型,
				}
				map.put("order", dataposition+"");//排序方式
				// The map already holds appkey and appsecret when it is passed to
				// Util.setTokenAppkey.
				Util.setTokenAppkey(map);
				return map;
			}
		};
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}
	/**
	 * 显示搜索关键字结果
	 */
	private void showDataOfKeyWords() {
		Log.i("My_bug", kname+"==="+longtitude+"_----"+latitude);
		String url =Http_url_name.url_user_keywordSer;
		StringRequest request = new StringRequest(Method.POST, url,new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				layout_loding.setVisibility(View.GONE);
				Lodingmore.lodeover();
				Log.e("My_tp", response);
				if (Util.isNull(response)) {
					Util.show("网络异常");
				} else {
					JSONObject json = JSON.parseObject(response);
					if (200==json.getIntValue("code")) {
						List<Eat_feilei_list_info> list = JSON.parseArray(json.getString("res"), Eat_feilei_list_info.class);
							if(list!=null && list.size()>0){
								// Here the Lodingmore state follows the size of the page just
								// received: 7 or more items call lodestart, fewer call lodeover.
								if(list.size()>=7){
									Lodingmore.lodestart();
								}else{
									Lodingmore.lodeover();
								}
							if(pageKeyWords==1){
								list_keywords.clear();
								if(adapter!=null){
									adapter.clear();
								}
							}
							listview.setVisibility(View.VISIBLE);
							noResult.setVisibility(View.GONE);
							layout_loding.setVisibility(View.GONE);
							list_keywords.addAll(list);
							// The adapter is shared by both modes. If it was created in the other
							// mode, refresh is handed this mode's list.
							if(adapter==null){
								adapter=new Eat_reseach_listview_adapter(My_reseach_next_Activity.this, list_keywords);
								listview.setAdapter(adapter);
							}else{
								adapter.refresh(list_keywords);
							}
							if(pageKeyWords==1){
								listview.setSelection(0);
							}
						}else{
							if(pageKeyWords == 1){
								listview.setVisibility(View.GONE);
								noResult.setVisibility(View.VISIBLE);
								layout_loding.setVisibility(View.GONE);
							}
						}
					}else if(300==json.getIntValue("code")&&2000==json.getIntValue("info")){
						Notoken_Activity.callback(My_reseach_next_Activity.this);
					}else{
						Util.show("网络异常");
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				layout_loding.setVisibility(View.GONE);
				Util.show("网络异常");
				Lodingmore.lodeover();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String,String> map = new HashMap<String, String>();
				map.put("kname", kname);
				map.put("slon", String.valueOf(longtitude));
				map.put("slat", String.valueOf(latitude));
				map.put("page", pageKeyWords+"");//页码,
				map.put("stype", "");// 搜索类型
				map.put("btype", "");//类型,
				map.put("order", dataposition+"");//排序方式
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				return map;
			}
		};
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}

	// 暂时废弃
	private void http_post_window() {
		Log.i("My_bug", kname+"==="+longtitude+"_----"+latitude);
		String url =Http_url_name.url_user_keywordSer;
		StringRequest request = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("My_bug", response);
				try {
					Gson gson = new Gson();
					info_list_window = gson.fromJson(response,
							My_reseach_info_next.class);
					if (info_list_window.getCode() == 200) {
						// 解析数据
						handler.sendEmptyMessage(4);
					} else if (info_list_window.getCode() == 300) {
						Toast.makeText(My_reseach_next_Activity.this, "数据异常",
								Toast.LENGTH_SHORT).show();
					}

				} catch (Exception e) {
					Toast.makeText(My_reseach_next_Activity.this, "数据异常", Toast.LENGTH_SHORT)
					.show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (error instanceof ServerError) {
					Toast.makeText(My_reseach_next_Activity.this,
							"服务器未知错误", Toast.LENGTH_SHORT).show();
				} else if (error instanceof NoConnectionError) {
					Toast.makeText(My_reseach_next_Activity.this, "当前网络无连接",
							Toast.LENGTH_SHORT).show();
				} else if (error instanceof TimeoutError) {
					Toast.makeText(My_reseach_next_Activity.this, "服务器请求超时",
							Toast.LENGTH_SHORT).show();
				}
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String,String> map = new HashMap<String, String>();
				map.put("kname", kname);
				map.put("slon", String.valueOf(longtitude));
				map.put("slat", String.valueOf(latitude));
				map.put("page", 1+"");//页码,
				map.put("btype", 1+"");//类型,
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				map.put("order", dataposition+"");//排序方式
				return map;
			}
		};
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}
	/**
	 * 显示商家更多信息
	 */
	private void http_post_loder( int page) {
		Log.i("My_bug", kname+"==="+longtitude+"_----"+latitude);
		String url =Http_url_name.url_user_keywordSer;
		StringRequest request = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e("My_bug----", response+"");
				if(Util.isNull(response)){
					Util.show("网络异常");
				}else if(200!=JSON.parseObject(response).getIntValue("code")){
					Util.show("网络异常");
				}else{
					Gson gson = new Gson();
					info_list_next = gson.fromJson(response,
							My_reseach_info_next.class);
					handler.sendEmptyMessage(3);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Util.show("网络异常");
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String,String> map = new HashMap<String, String>();
				map.put("kname", kname);
				map.put("slon", String.valueOf(longtitude));
				map.put("slat", String.valueOf(latitude));
				map.put("page", page+"");//页码,
				map.put("btype", bType+"");//类型,
				map.put("order", dataposition+"");//排序方式
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				return map;
			}
		};
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * 列表加载 样式
	 */
	protected void setlayoutColor() {
		Float alpha = (float) 0.3;
		layout_list_bj.setAlpha(alpha);
	}

	protected void getlayoutColor() {
		Float alpha = (float) 1.0;
		layout_list_bj.setAlpha(alpha);
	}

	private My_reseach_windowlist_adapter adapter_Auto;

	// Builds a new PopupWindow on every call. 1 opens the sort list and 2 opens the category
	// filter. The filter path also requests fresh sub-categories and clears seachname, so a filter
	// must be picked again before submit is accepted.
	private void showwindow(int x) {
		if (x == 1) {
			LinearLayout log1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.my_rq_reseach_layout, null);
			window = new PopupWindow(log1, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			window_list = (ListView) log1.findViewById(R.id.id_window_lsit);
			adapter_window = new my_reseach_window_list_adapter(this, list_rq);
			window_list.setAdapter(adapter_window);
			setlayoutColor();
			window_list.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Maps row positions 0, 1 and 2 to dataposition 1, 2 and 3. Both page counters
					// return to 1 because the new order invalidates the pages already loaded.
					if (position == 0) {
						dataposition = 1;
					} else if (position == 1) {
						dataposition = 2;
					} else if (position == 2) {
						dataposition = 3;
					}
					page = 1;
					pageKeyWords = 1;
					if("1".equals(kname)){
						showDataOfType();
					}else{
						showDataOfKeyWords();
					}
					button_rq.setText(list_rq.get(position));
					window.dismiss();
				}
			});
			window.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					window.dismiss();
					img_rq_jiant.setImageResource(R.drawable.my_reseach_jt_xia);
					getlayoutColor();
				}
			});
		} else if (x == 2) {
			// The request is asynchronous, so a group chosen before the reply arrives shows its
			// older list, or the no-data text if that list is empty.
			http_post_fl();
			seachname = "";
			log = (RelativeLayout) LayoutInflater.from(this).inflate(
					R.layout.my_reseach_sx_layout, null);
			window = new PopupWindow(log, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			View id_sx_layout=log.findViewById(R.id.a_search_pop_twolist_layout_ll);
			RadioGroup id_sx_layout2 = (RadioGroup) log.findViewById(R.id.id_sx_layout2);
			gridView = (GridView) log.findViewById(R.id.a_search_pop_gridview);
			final TextView noTwoList = (TextView) log.findViewById(R.id.a_search_pop_no_twolist_tv);
			button_eat = (RadioButton) log.findViewById(R.id.button_chi);
			button_paly = (RadioButton) log.findViewById(R.id.button_paly);
			button_live = (RadioButton) log.findViewById(R.id.button_live);
			button_pull = (RadioButton) log.findViewById(R.id.button_gou);
			Button chongZhi=(Button) log.findViewById(R.id.id_zz_button);
			Button subMit=(Button) log.findViewById(R.id.id_qd_button);
			id_sx_layout2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// Each checked group records its type and shows its sub-categories in a new
					// AdapterGrid, or the no-data text when that group's list is empty or null.
					switch (checkedId) {
					case R.id.button_chi:
						id_sx_layout.setVisibility(View.VISIBLE);
						type=EAT;
						if(list_Eat!=null&&list_Eat.size()>0){
	                        gridView.setVisibility(View.VISIBLE);
	                        noTwoList.setVisibility(View.GONE);
                            adapterGrid = new AdapterGrid(list_Eat);
                            gridView.setAdapter(adapterGrid);
                            gridView.setVisibility(View.VISIBLE);
                            noTwoList.setVisibility(View.GONE);
	                    }else{
	                    	gridView.setVisibility(View.GONE);
	                    	noTwoList.setVisibility(View.VISIBLE);
	                    }
						break;
					case R.id.button_gou:
						type=SHOP;
						id_sx_layout.setVisibility(View.VISIBLE);
						if(list_Shop!=null&&list_Shop.size()>0){
							adapterGrid = new AdapterGrid(list_Shop);
							gridView.setAdapter(adapterGrid);
							gridView.setVisibility(View.VISIBLE);
	                        noTwoList.setVisibility(View.GONE);
						}else{
	                    	gridView.setVisibility(View.GONE);
	                    	noTwoList.setVisibility(View.VISIBLE);
	                    }
						break;
					case R.id.button_paly:
						type=PLAY;
						id_sx_layout.setVisibility(View.VISIBLE);
						if(list_Play!=null&&list_Play.size()>0){
							adapterGrid = new AdapterGrid(list_Play);
							gridView.setAdapter(adapterGrid);
							gridView.setVisibility(View.VISIBLE);
	                        noTwoList.setVisibility(View.GONE);
						}else{
	                    	gridView.setVisibility(View.GONE);
	                    	noTwoList.setVisibility(View.VISIBLE);
	                    }
						break;
					case R.id.button_live:
						type=OTHER;
						id_sx_layout.setVisibility(View.VISIBLE);
						if(list_Other!=null&&list_Other.size()>0){
							adapterGrid = new AdapterGrid(list_Other);
							gridView.setAdapter(adapterGrid);
							gridView.setVisibility(View.VISIBLE);
	                        noTwoList.setVisibility(View.GONE);
						}else{
	                    	gridView.setVisibility(View.GONE);
	                    	noTwoList.setVisibility(View.VISIBLE);
	                    }
						break;
					}
				}
			});
			setlayoutColor();
			chongZhi.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Reset clears bType to 0 and unchecks every grid cell, but seachname keeps
					// its value, so submit can still send the last picked sub-category.
					bType = 0;
					if(adapterGrid!=null){
						adapterGrid.setState(false);
					}
				}
			});
			
			subMit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Submitting requires a picked sub-category. It then switches to category mode
					// by setting kname to "1" and reloads from page 1.
					if(Util.isNull(seachname)){
						Util.show("请选择搜索内容");
					}else{
						page = 1;
						kname = "1";
						showDataOfType();
						window.dismiss();
					}
				}
			});
			window.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					window.dismiss();
					getlayoutColor();
					img_sx_jiant
							.setImageResource(R.drawable.my_reseach_jt_xia);
				}
			});
		}
		// Applies to both popups. Outside touches are accepted, and the popup is anchored just
		// below the line view.
		window.setOutsideTouchable(true);
		window.setHeight(LayoutParams.WRAP_CONTENT); // 设置弹出窗口的高
		// 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setFocusable(true); // 使其聚集，要想监听菜单里控件的事件就必须要调用此方法，否则无法监听控件的触屏事件，不能初始化菜单，等
		window.showAsDropDown(line);
	}
	/* 显示分类标签 */
	private void initChildViews() {
		layout.removeAllViews();// 清空
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = 5;
		lp.rightMargin = 5;
		lp.topMargin = 5;
		lp.bottomMargin =5;
		for (int i = 0; i < Name.size(); i++) {
			view = new TextView(this);
			view.setText(Name.get(i).getFname());
			view.setTag(i);
			view.setTextColor(Color.WHITE);
			view.setBackgroundDrawable(getResources().getDrawable(R.drawable.textview_bg));
			layout.addView(view, lp);
			onItemclick();
		}
	}
	/* textvirw点击事件 */
	private TextView view;
	// Attaches a click listener to the view field. The listener shows a toast with the name at the
	// stored index, the layout's child count and that index.
	private void onItemclick() {
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				layout.getChildCount();
				int textid = (Integer) view.getTag();
				Toast.makeText(My_reseach_next_Activity.this,Name.get(textid).getFname() + "====="+ layout.getChildCount() + "======" + textid, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	// Both flags start false and decide whether a sort or filter button click opens its popup.
	private boolean show_rq = false, show_sx = false;

	private List<My_reseach_my_Info> list_pop = new ArrayList<>();
	private DbUtils dbUtils;

	/**
	 * 开启任务加载下一页
	 */
	public void loadMoreTask() {
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {
			@Override
			public void update(List<?> paramList) {
				Log.i("My_top", "niha++----------------");
				fershview.onFooterLoadFinish();
			}

			@Override
			public List<?> getList() {
				Log.i("My_top", "niha++++++++++++++");
				try {
					if("1".equals(kname)){
						page++;
						showDataOfType();
					}else{
						pageKeyWords++;
						showDataOfKeyWords();
					}
				} catch (Exception e) {
					
				}
				return null;
			}
		});
		mAbTask.execute(item);
	}

	/**
	 * 开启任务，结束后收起下拉刷新
	 */
	public void refreshTask() {
		AbLogUtil.prepareLog(My_Dp_gl_Activity.class);
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {
			@Override
			public List<?> getList() {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
				return null;
			}

			@Override
			public void update(List<?> paramList) {
				fershview.onHeaderRefreshFinish();
			}
		});
		mAbTask.execute(item);
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView view) { // 上拉加载更多
		loadMoreTask();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) { // 下拉刷新
		refreshTask();
	}
	
	// Grid adapter for the filter popup's sub-categories. It keeps one checked flag per position
	// in state and allows a single choice, and a pick records bType and seachname on the activity.
	class AdapterGrid extends BaseAdapter{
        @SuppressLint("UseSparseArrays")
		Map<Integer, Boolean> state = new HashMap<Integer, Boolean>();
        private List<Reseach_fl_Info_next> list=new ArrayList<Reseach_fl_Info_next>();
        private boolean checkState=true;
		public AdapterGrid(List<Reseach_fl_Info_next> mlist){
			// The group's list is held directly, not copied, so clear() and setList change
			// list_Eat, list_Shop, list_Play or list_Other themselves.
			this.list=mlist;
			initState();
		}
		private void initState() {
			for(int i=0;i<list.size();i++){
				state.put(i, false);
			}
        }
		public void clear(){
			if(list!=null&&list.size()>0){
				list.clear();
			}
		}
		/**
		 * Sets every position to the same checked value and redraws. Reset passes false to uncheck
		 * all cells.
		 */
		public void setState(boolean s){
			this.checkState=s;
			for(int i=0;i<list.size();i++){
				state.put(i, s);
			}
			notifyDataSetChanged();
		}
		/**
		 * Appends to the current list, creating one first if it is null.
		 */
		public void setList(List<Reseach_fl_Info_next> list) {
		    if(this.list==null){
		        this.list=new ArrayList<Reseach_fl_Info_next>();
		    }
            this.list.addAll(list);
        }

        public void upData(){
            notifyDataSetChanged();
        }
        
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
		    Horler h=null;
		    if(convertView==null){
                h=new Horler();
                convertView=getLayoutInflater().inflate(R.layout.item_search_pop_gridview, null);
                h.name=(RadioButton) convertView.findViewById(R.id.item_search_grid_text_rb);
                h.item=(CheckableView) convertView.findViewById(R.id.item_search_grid_layout);
                convertView.setTag(h);
            }else{
                h=(Horler) convertView.getTag();
            }
			h.name.setText(list.get(position).getFname());
			h.name.setChecked(state.get(position));
			h.name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				    // Makes the choice exclusive. With 5 cells and position 2 clicked, the map
				    // becomes false, false, true, false, false before the grid redraws.
				    for (int i = 0; i < list.size(); i++) {
                        if(i==position){
                            state.put(i, true);
                        }else{
                            state.put(i, false);
                        }
                    }
				    notifyDataSetChanged();
				    // The group type decides bType: EAT gives 1, SHOP 2, PLAY 3 and OTHER 4. Any
				    // other type leaves bType and seachname unchanged.
				    if(type==EAT){
				        bType=1;
				        seachname=list.get(position).getFname();
				    }else if(type==PLAY){
				        bType=3;
				        seachname=list.get(position).getFname();
				    }else if(type==SHOP){
				        bType=2;
				        seachname=list.get(position).getFname();
				    }else if(type==OTHER){
                        bType=4;
                        seachname=list.get(position).getFname();
                    }
				}
			});
			return convertView;
		}
		/**
		 * View holder stored in each cell's tag, so recycled cells skip the findViewById lookups.
		 */
		class Horler{
		    private RadioButton name;
		    private CheckableView item;
		}
	}
}
