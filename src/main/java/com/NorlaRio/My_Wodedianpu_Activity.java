/*
 * Shows a paged list of rows fetched from the server by POST, filtered by a search text and, once
 * one is picked, a city. onCreate wires the views, reads uid and token from preferences and, when
 * the network is up, starts a Baidu location fix; the fix posts message 3 to the handler, which
 * stops location and asks for page 1. Every fetch goes through http_post, whose Volley callbacks
 * update the shared list and the adapter that wraps it. Search edits, the picked city,
 * pull-to-refresh and scrolling to the bottom all reset or advance currentPage before calling
 * http_post. requestSeq, isLoading and noMore are the state these callers share.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Http.Http_Decide;
import com.ALVERIA.Info.My_dp_rl_Info;
import com.LorneRa.My_dp_rl_adapter_list;
import com.Json.My_dp_Json;
import com.NorbeTor.Lodingmore;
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
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.example.sortlistview.MainActivity;
import com.vollery_http.Http_url_name;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//店铺管理
public class My_Wodedianpu_Activity extends Activity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener, TextView.OnEditorActionListener{

	private ListView listview;
	private ImageButton button_add_img;//添加店铺
	private Button button_city;//地址选择
	private AbPullToRefreshView refreshview;//刷新控件
	private ImageButton button_retrun;//返回
	private My_dp_rl_adapter_list adapter;
	private AutoCompleteTextView edttext_reseach;//搜索框
	private ImageView img_reseach;
	private ImageButton button_reseach;
	private RelativeLayout layout_nolianj;
	private RelativeLayout layout_loding,layout_l;
	private ImageView img_nolianj;
	private RelativeLayout dianpu_lixt_layout;
	private ImageView img_loding;
		
	/**
	 * The adapter is built over this same list object, so rows added or cleared here show once
	 * adapter.refresh is called.
	 */
	private List<My_dp_rl_Info> list=new ArrayList<My_dp_rl_Info>();;
	private List<My_dp_rl_Info> list_reseach=new ArrayList<My_dp_rl_Info>();;//搜索后数据集合
	/**
	 * Holds only the rows parsed from the latest handled response, not the accumulated list.
	 */
	private List<My_dp_rl_Info> list_load=new ArrayList<My_dp_rl_Info>();;  //加载更多的 集合	
	private String uid;
	private String token; 	
	private LocationService locationService;
	private String city="";
	private Double latitude;
	private Double Longtitude;	
	/**
	 * Stays empty until onStart copies a picked city; the paging paths send it as zone only when
	 * it is non-empty.
	 */
	private String iscity = "";
	/**
	 * 1-based page sent to the server; every new query resets it to 1 before http_post, and paging
	 * adds 1 first.
	 */
	private int currentPage = 1;
	private String seach_name="";
	/**
	 * Bumped by every http_post; a response or error whose captured seq differs is dropped, so
	 * only the newest request changes the screen.
	 */
	private int requestSeq=0;
	/**
	 * True from the moment a request is queued until its response or error for the latest seq
	 * arrives; the scroll listener will not page while it is set.
	 */
	private boolean isLoading=false;
	/**
	 * Set when a page comes back short or empty; only a page-1 request clears it again.
	 */
	private boolean noMore=false;



	/**
	 * findID must run before setloding, because setloding hides listview, which findID assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With no network, only the no-connection layout is shown and no location is started;
		// tapping it retries (see findID).
		setContentView(R.layout.my_dianpuguanli);	
		iscity="";
		findID();
		setloding();
		getsharedPreferences();
		onclick();
		//判断网络是否连接
		if(!Http_Decide.isNetworkAvailable(My_Wodedianpu_Activity.this)){
			dianpu_lixt_layout.setVisibility(View.GONE);
			layout_loding.setVisibility(View.GONE);
			layout_nolianj.setVisibility(View.VISIBLE);
		}else{
			dianpu_lixt_layout.setVisibility(View.VISIBLE);
			layout_nolianj.setVisibility(View.GONE);
			layout_loding.setVisibility(View.VISIBLE);
			servercestart();
		}
		
		inttext_tofreshview(); //刷新控件的简单设置
		addeditextlistenner(); //搜索框文本变化监听
		setlistadapter();
		
	}


	//设置Listview的adapter
	private void setlistadapter() {
		// Passes list itself rather than a copy, which is what lets http_post mutate list and then
		// refresh.
		adapter=new My_dp_rl_adapter_list(this, list);	
		listview.setAdapter(adapter);
	}


	//初始化旋转的
	private void setloding() {
		layout_loding=(RelativeLayout) findViewById(R.id.id_loding_layout);//加载界面		
		img_loding=(ImageView) findViewById(R.id.spinnerImageView);
		layout_l=(RelativeLayout) findViewById(R.id.id_loding);//旋转的
		listview.setVisibility(View.GONE);
		layout_l.setVisibility(View.VISIBLE);
		//旋转动画
		final AnimationDrawable spinner=(AnimationDrawable) img_loding.getBackground();
        spinner.start();
	}



	//添加文本变化监听
	private void addeditextlistenner() {
		edttext_reseach.addTextChangedListener(new TextWatcher() {		
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				Log.i("My_tp", s.length()+"");
				// Clearing the box drops the search and reloads page 1 with no zone, so a picked
				// city is not sent here.
				if(s.length()==0){
					seach_name="";
					currentPage=1;
					http_post("", "", currentPage);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Every non-empty edit sends a fresh page-1 search. Typing "ab" queues two
				// requests with seq 1 and 2; if the reply for "a" lands last, it is ignored
				// because 1 != requestSeq.
				if(!s.toString().equals("")){
					seach_name=s.toString();
					currentPage=1;
					http_post("", s.toString(), currentPage);
				}
			}
		});				
	}




	//监听地址和返回键
	private void onclick() {
		View.OnClickListener clickListener=new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dianpuguanli_return://返回键
					finish();
					break;
				case R.id.add_dp_button:	//添加店铺按钮		
					Intent intent=new Intent();
					intent.setClass(My_Wodedianpu_Activity.this, My_mendianxinxi_Activity.class);
					startActivity(intent);
					break;
				case R.id.my_text_diqu:		//店铺地址
					Intent intent_city=new Intent();
					intent_city.setClass(My_Wodedianpu_Activity.this, MainActivity.class);
					// Both branches put the current city value, so the picker always gets a "city"
					// extra, empty before any fix.
					if(!city.equals("")){
					intent_city.putExtra("city", city);
					}else if(city.equals("")){
						intent_city.putExtra("city","");
					}
					startActivity(intent_city);
					break;
				case R.id.id_img_reseach:
					// The text is trimmed here, so a box of spaces sends nothing.
					seach_name=edttext_reseach.getText().toString().trim();
					if(!seach_name.equals("")){
						currentPage=1;
						http_post("", seach_name, currentPage);
					}
					break;
				default:
					break;
				}		
			}
		};
		
		button_reseach.setOnClickListener(clickListener);
		button_retrun.setOnClickListener(clickListener);
		button_add_img.setOnClickListener(clickListener);
		button_city.setOnClickListener(clickListener);	
	}


	//刷新控件的简单设置
	private void inttext_tofreshview() {
		// 设置监听器
		refreshview.setOnHeaderRefreshListener(this);
		refreshview.setOnFooterLoadListener(this);
		// 设置进度条的样式
		refreshview.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		refreshview.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
	}


	//findID
	private void findID() {
			listview=(ListView) findViewById(R.id.dianpu_list);
			button_add_img=(ImageButton) findViewById(R.id.add_dp_button);
			button_city=(Button) findViewById(R.id.my_text_diqu);
			refreshview=(AbPullToRefreshView) findViewById(R.id.wodedp_mPullRefreshView);
			// Footer loading is turned off here; paging is requested from the scroll listener and
			// the item click below.
			refreshview.setLoadMoreEnable(false);
			button_retrun=(ImageButton) findViewById(R.id.dianpuguanli_return);
			edttext_reseach=(AutoCompleteTextView) findViewById(R.id.my_dp_renl_reseach);
			img_reseach=(ImageView) findViewById(R.id.my_dp_renl_reseach_sellect);
			edttext_reseach.setOnEditorActionListener(this);
			button_reseach=(ImageButton) findViewById(R.id.id_img_reseach);
			layout_nolianj=(RelativeLayout) findViewById(R.id.id_no_lianj);
			img_nolianj=(ImageView) findViewById(R.id.id_img_loding);
			dianpu_lixt_layout=(RelativeLayout) findViewById(R.id.dianpu_lixt_layout);
			
			Lodingmore.lodingmore(My_Wodedianpu_Activity.this, listview, new AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

						switch (scrollState) {
			       	 		// 当不滚动时
			        		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			        			// 判断滚动到底部
			        			if (view.getLastVisiblePosition() == (view.getCount() - 1) && !isLoading && !noMore) {	
			        				Lodingmore.lodestart();
			        				currentPage+=1;
				        			if(iscity.equals("")){
				        			http_post("", seach_name, currentPage);
				        			}else{
				        			http_post(iscity, seach_name, currentPage); 	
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
			
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A tap on the last visible row also asks for the next page, with the same
					// city choice as the scroll path.
					if(position == listview.getLastVisiblePosition()){
						Lodingmore.lodestart();
						currentPage+=1;
						if(iscity.equals("")){
						http_post("", seach_name, currentPage);
						}else{
						http_post(iscity,seach_name, currentPage); 	
						}
	    			}					
				}
			});
			//重新点击
				layout_nolianj.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//判断网络是否连接
						if(!Http_Decide.isNetworkAvailable(My_Wodedianpu_Activity.this)){
							dianpu_lixt_layout.setVisibility(View.GONE);
							layout_loding.setVisibility(View.GONE);
							layout_nolianj.setVisibility(View.VISIBLE);
						}else{
							dianpu_lixt_layout.setVisibility(View.VISIBLE);
							layout_nolianj.setVisibility(View.GONE);
							layout_loding.setVisibility(View.VISIBLE);
							servercestart();
						}
					}
				});	
	}

	//开始定位
	private void servercestart() {	
		// The listener is registered and the fix started on a new thread. The "from" extra chooses
		// the options: missing or 0 uses the default client option, 1 uses getOption, and any
		// other value leaves the options as they were.
		new Thread(){
			public void run() {
				locationService = ((LocationApplication) getApplication()).locationService;
				// 注册监听器
				locationService.registerListener(mListener);
				// 设置定位参数
				int type = getIntent().getIntExtra("from", 0);
				if (type == 0) {
					locationService.setLocationOption(locationService
							.getDefaultLocationClientOption());
				} else if (type == 1) {
					locationService.setLocationOption(locationService
							.getOption());
				}
				locationService.start();
			};
		}.start();
	}
	
	
	
	@Override
	protected void onStart() {
	// MainActivity.mycity is read on every onStart, so each return to this screen with a city set
	// reloads page 1 for that city.
	if(!MainActivity.mycity.equals("")){
		settext();
	}
		super.onStart();
	}
	
	private void settext(){
		city=MainActivity.mycity;
		iscity=MainActivity.mycity;
		button_city.setText(MainActivity.mycity);//加载店铺
		// A newly picked city always starts again from page 1.
		currentPage=1;
		http_post(MainActivity.mycity, "", currentPage);
	}
	
	
	
	//获取定位
	/***
	 * 定位结果回调
	 * 
	 */
	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Server, network and criteria errors are ignored, so no message 3 is sent and no load is started.
			if (null != location
					&& location.getLocType() != BDLocation.TypeServerError
					&& location.getLocType() != BDLocation.TypeNetWorkException
					&& location.getLocType() != BDLocation.TypeCriteriaException) {
				// The label takes the city even if it is null; the stored city and coordinates
				// change only for a non-empty city.
				button_city.setText(location.getCity());
				if(location.getCity()!=null && !location.getCity().equals("")){
					city=location.getCity();//市
					latitude=location.getLatitude();
					Longtitude=location.getLongitude();
				}
				// Delivered through the handler, whose case 3 stops the location service and loads
				// page 1.
				handler.sendEmptyMessage(3);
				
			}
			
		}

	};

	
	//http_post
	public void http_post(String city,final String ser,final int page){
		
		// Inside getParams, the name city resolves to this method's parameter, not the field, so
		// "zone" is whatever the caller passed.
		String url=Http_url_name.url_shop_showadmin;
		final int seq=++requestSeq;
		isLoading=true;
		// A page-1 request is a new query, so the end-of-data flag is cleared for it.
		if(page==1){
			noMore=false;
		}
		
		StringRequest request=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if(seq!=requestSeq){
					return;
				}
				isLoading=false;
				Log.i("my_name", response);
				try {
					// Replaced by every handled response; handler case 4 reads this same field, so it
					// always holds the last page parsed.
					list_load=My_dp_Json.ParamJson_1(response);
					//没有搜索
					if(ser.equals("")){
						if(page==1){
							if(list_load!=null && list_load.size()>0){
								listview.setVisibility(View.VISIBLE);
								layout_l.setVisibility(View.GONE);
								if(list.size()>0){
									list.clear();
								}
								list.addAll(list_load);		
								// The first page of an unfiltered load hands the adapter the
								// freshly parsed list_load; the other branches hand it list.
								adapter.refresh(list_load);
								// A first page of fewer than 7 rows is taken as the whole result:
								// 5 rows sets noMore and stops further paging.
								if(list.size()<7){
									noMore=true;
									Lodingmore.lodeover();
								}
							}else{
								layout_l.setVisibility(View.GONE);
								list.clear();
								adapter.refresh(list);
								Toast.makeText(My_Wodedianpu_Activity.this, "当前城市没有数据", Toast.LENGTH_SHORT).show();
								noMore=true;
								Lodingmore.lodeover();
							}
						}else if(page>1){
							if(list_load!=null && list_load.size()>0){
								list.addAll(list_load);	
								adapter.refresh(list);
							}else{
								Toast.makeText(My_Wodedianpu_Activity.this, "已没有更多数据", Toast.LENGTH_SHORT).show();
								noMore=true;
								Lodingmore.lodeover();
							}
						}
					}else{
						//有搜索
						if(page==1){
							// A search whose first page comes back empty clears the previous rows.
							listview.setVisibility(View.VISIBLE);
							layout_l.setVisibility(View.GONE);
							// A null parse result leaves the old rows on screen; only a non-null
							// empty result clears them.
							if(list_load!=null){
								if(list_load.size()>0){
									if(list.size()>0){
										list.clear();
									}
									list.addAll(list_load);	
									adapter.refresh(list);
								}else{
									list.clear();
									adapter.refresh(list);
								}
							}
						}else if(page>1){
							if(list_load!=null && list_load.size()>0){
								list.addAll(list_load);	
								adapter.refresh(list);
							}else{
								Toast.makeText(My_Wodedianpu_Activity.this, "已没有更多数据", Toast.LENGTH_SHORT).show();
								noMore=true;
								Lodingmore.lodeover();
							}
						}
						
					}					
				} catch (Exception e) {		
				}				
			}		
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors from superseded requests are dropped just like their responses.
				if(seq!=requestSeq){
					return;
				}
				isLoading=false;
				// A Volley error on the latest request swaps the list for the no-connection layout. Tapping that
				// layout (see findID) starts location again.
				dianpu_lixt_layout.setVisibility(View.GONE);
				listview.setVisibility(View.GONE);
				layout_l.setVisibility(View.GONE);
				layout_nolianj.setVisibility(View.VISIBLE);
				// Error types other than these three still swap in the no-connection layout, but
				// show no toast.
				if (error instanceof ServerError) {  
	                Toast.makeText(My_Wodedianpu_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();  
	            } else if (error instanceof NoConnectionError) {  
	            	  Toast.makeText(My_Wodedianpu_Activity.this, "当前网络无连接", Toast.LENGTH_SHORT).show();  
	            } else if (error instanceof TimeoutError) {  
	            	  Toast.makeText(My_Wodedianpu_Activity.this, "网络不给力", Toast.LENGTH_SHORT).show();  
	            }  
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Coordinates are joined to strings, so before any fix they are sent as "null";
				// uid and token are "" when nothing was stored.
				Map<String, String> hashMap=new HashMap<String, String>();
				hashMap.put("Uid", uid);//用户Uid
				hashMap.put("page", page+"");//当前页
				hashMap.put("zone", city);//地区
				hashMap.put("lon", Longtitude+ "");
				hashMap.put("lat", latitude + "");
				hashMap.put("ser", ser);//搜索
				hashMap.put("token", token);
				hashMap.put("appkey", Http_url_name.Appkey);
				hashMap.put("appsecret", Http_url_name.Appsecret);
				return hashMap;
			}
		};	
			request.addMarker("post_add");
			// The request runs on the queue held by LocationApplication; this method returns as
			// soon as it is queued.
			LocationApplication.getHttpQueue().add(request);
	}

	
	
	
	//消息
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 1://第一次成功数据加载
					listview.setVisibility(View.VISIBLE);
					layout_l.setVisibility(View.GONE);
					if(list!=null){
						if(list.size()>0){
							listview.setVisibility(View.VISIBLE);
							if(adapter==null){
								adapter=new My_dp_rl_adapter_list(My_Wodedianpu_Activity.this, list);
								listview.setAdapter(adapter);
							}else{
								adapter.refresh(list);
							}						
						}else{
							listview.setVisibility(View.GONE);
							Toast.makeText(My_Wodedianpu_Activity.this, "当前城市没有数据", Toast.LENGTH_SHORT).show();
						}
					}
				break;
				
			case 2://网络请求失败
				Toast.makeText(My_Wodedianpu_Activity.this,"网络请求失败", Toast.LENGTH_SHORT).show();
				break;
				
			case 3://获取到地址
				// Stopping after the first fix means each location start yields one page-1 load.
				locationService.stop();
				currentPage=1;
				http_post("", "", currentPage);
				break;
			case 4://加载更多
				// Appends whatever list_load holds at the moment, the last page parsed by
				// http_post.
				if(list_load!=null){
					if(list_load.size()>0){
						listview.setVisibility(View.VISIBLE);
						for(int i=0;i<list_load.size();i++){
							list.add(list_load.get(i));
						}
						if(adapter==null){
							adapter=new My_dp_rl_adapter_list(My_Wodedianpu_Activity.this, list);
							listview.setAdapter(adapter);
						}else{
							adapter.notifyDataSetChanged();
						}	
						
					}else{
						Toast.makeText(My_Wodedianpu_Activity.this, "当前已没有更多数据", Toast.LENGTH_SHORT).show();
					}
				}
			
				break;
			case 6://搜索刷新
				adapter.refresh(list_reseach);
				break;
			case 7:
				if(adapter!=null){
					adapter.refresh(list);
				}
				break;
			
			default:
				break;
			}
		};
	};	
	
	
	
		//下拉刷新抓数据
		public void refreshTask() {
			AbLogUtil.prepareLog(My_Dp_gl_Activity.class);
			AbTask mAbTask =new AbTask();
			AbTaskItem item = new AbTaskItem();
			item.setListener(new AbTaskListListener()
			{
				@Override
				public List<?> getList() {
					try {
						currentPage=1;
						http_post("", seach_name, currentPage);
					} catch (Exception e) {
						Toast.makeText(My_Wodedianpu_Activity.this,  e.getMessage(), Toast.LENGTH_SHORT).show();
					}
					return null;
				}

				@Override
				public void update(List<?> paramList) {
					refreshview.onHeaderRefreshFinish();
				}
			});
			mAbTask.execute(item);		
		}

		
		
		@Override
		protected void onDestroy() {
			// The listener is removed so a fix arriving after destruction does not post message 3
			// to this activity.
			if(locationService!=null){
				locationService.unregisterListener(mListener);
			}
			LocationApplication.getHttpQueue().cancelAll("post_add");
			super.onDestroy();
		}
		
		
		//加载抓数据
		public void loadMoreTask() {
			AbTask mAbTask =new AbTask();
			AbTaskItem item = new AbTaskItem();
			item.setListener(new AbTaskListListener(){

				@Override
				public void update(List<?> paramList) {
					refreshview.onFooterLoadFinish();

				}

				@Override
				public List<?> getList() {
					try {				
						currentPage+=1;
						if(iscity.equals("")){
						http_post("", seach_name, currentPage);
						}else{
						http_post(iscity, seach_name, currentPage); 	
						}
					} catch (Exception e) {
					}
					return null;
				}	
			});
			mAbTask.execute(item);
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
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean isShow = false;
		 // 6 and 3 are the values of EditorInfo.IME_ACTION_DONE and IME_ACTION_SEARCH; other
		 // actions fall through and return false.
		 if(actionId == 6 || actionId == 3){
			
			 InputMethodManager imm =  (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			 if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

			 }
		// The text is not trimmed here, unlike the search button, and both branches send an empty
		// zone.
		seach_name=edttext_reseach.getText().toString();
		if(seach_name.equals("")){
			currentPage=1;
			http_post("", "", currentPage);
		}else{
			currentPage=1;
			http_post("", seach_name, currentPage);
		}
		isShow=true;
		 }
		// Returning true marks the action as handled, so the editor does not act on it further.
		return isShow;
		}

		
		
		//获取缓存
		private void getsharedPreferences() {
			// Values come from the private "text" preferences file; missing keys become empty
			// strings and are sent as they are.
			SharedPreferences sharedPreferences=getSharedPreferences("text", MODE_PRIVATE);
			uid=sharedPreferences.getString("uid", "");
			token=sharedPreferences.getString("token", "");
		}

}
