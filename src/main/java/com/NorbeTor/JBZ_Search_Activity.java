/*
 * Runs the search screen: a text box with typed-ahead suggestions, a list of past searches kept in
 * a local database, and a horizontal strip of popular keywords. Each non-empty edit posts runnable
 * r to run 800 ms later, and r sends a "search" request whose results become the drop-down
 * adapter. A keyword is submitted from the keyboard's search or done key, from the top search
 * button, or by a message with what 132 on handler. Each of these saves the keyword through
 * dbUtils.saveOrUpdate and opens My_reseach_next_Activity with the keyword as the "name" extra.
 * onResume reloads the popular keywords (the "show" request) and the history, so findViews must
 * have created dbUtils before it runs.
 */
package com.NorbeTor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ALVERIA.Info.My_reseach_my_Info;
import com.ALVERIA.model.m_SearchHistory;
import com.LorneRa.My_reseach_windowlist_adapter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.vollery_http.Http_url_name;
import com.solravex.Reserch_recyclerview_adapter;
import com.zu.activity.a_zu_BaseActivity;
import com.zu.util.Util;
import com.zu.widget.ListViewNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 *        搜索页
 */
public class JBZ_Search_Activity extends a_zu_BaseActivity{
	private RecyclerView recylerview;
	private AutoCompleteTextView searchEt;
	private ListViewNew listview_history;
	private View topBack;
	private Button clearBt;
	private TextView noHistoryTv;
	private ImageView clearIv;
	private TextView topSearchTv;
	/**
	 * Suggestion adapter shown under searchEt. It is replaced on each successful suggestion
	 * response and emptied on every edit, so old suggestions vanish while the next request is
	 * pending.
	 */
	private My_reseach_windowlist_adapter adapter_Auto;
	
	private Reserch_recyclerview_adapter recycler_adapter;
	/**
	 * Reads the outer list_his field on every call rather than a copy, so whatever list that field
	 * holds is what the rows show once the adapter is set or notified.
	 */
	class AdapterSearchHistory extends BaseAdapter{

		@Override
		public int getCount() {
			return list_his.size();
		}

		@Override
		public Object getItem(int position) {
			return list_his.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			// View holder pattern: a new row inflates its layout and stores its child views in a
			// Horler tag, and a recycled row reads them back instead of calling findViewById
			// again.
			Horler h;
			if(view==null){
				h = new Horler();
				view = getLayoutInflater().inflate(R.layout.item_searchhistory, null);
				h.nameTv = (TextView) view.findViewById(R.id.item_search_history_text_tv);
				h.item = view.findViewById(R.id.item_search_history_layout_ll);
				view.setTag(h);
			}else{
				h = (Horler) view.getTag();
			}
			final String name = list_his.get(position).name;
			h.nameTv.setText(name);
			// The listener is set on every bind, so a recycled row always opens the result screen
			// for the keyword at its current position.
			h.item.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(JBZ_Search_Activity.this,My_reseach_next_Activity.class);
					intent.putExtra("name", name);
					startActivity(intent);
				}
			});
			return view;
		}
		
		class Horler{
			private TextView nameTv;
			private View item;
		}
		
	}
	/**
	 * Popup toggled by showPop: it is shown and stored when absent, and dismissed and nulled when
	 * already showing.
	 */
	PopupWindow pop;
	private AdapterSearchHistory adapter_history;
	/**
	 * Filled from the "res" array of the hot-keyword response, or from the fallback array res when
	 * the server returns nothing.
	 */
	private List<My_reseach_my_Info> list_hot = new ArrayList<My_reseach_my_Info>();
	/**
	 * Feeds the popup list built in initPop, whose height is chosen from this list's size.
	 */
	private List<My_reseach_my_Info> list_pop = new ArrayList<My_reseach_my_Info>();
	private List<m_SearchHistory> list_his = new ArrayList<m_SearchHistory>();
	/**
	 * Created in findViews on the "searchHistory" database. Every history save, read and delete
	 * goes through it.
	 */
	DbUtils dbUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_search_layout);
		init();
	}

	/**
	 * Order matters: findViews assigns every view and dbUtils, which setViews and setListener then
	 * dereference.
	 */
	private void init() {
		findViews();
		setViews();
		setListener();
	}

	private void setViews() {
		// A threshold of 1 lets the suggestion drop-down appear after a single typed character.
		searchEt.setThreshold(1);
	}

	private void setListener() {
		clearIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				searchEt.setText("");
			}
		});
		listview_history.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
				Intent intent = new Intent(JBZ_Search_Activity.this,My_reseach_next_Activity.class);
				// With an empty history the intent still starts, just without a "name" extra.
				if(list_his != null && list_his.size() > 0) {
					intent.putExtra("name", list_his.get(arg2).name);
				}
				startActivity(intent);
				
			}
		});
		searchEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
									  int arg3) {
		
			}
		
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
										  int arg2, int arg3) {
			
			}
		
			@Override
			public void afterTextChanged(Editable s) {
				// Empty text hides the clear icon and cancels any pending r, so no suggestion
				// request goes out for text that was just cleared.
				if(Util.isNull(s.toString())){
					clearIv.setVisibility(View.GONE);
					handler.removeCallbacks(r);
				} else{
					clearIv.setVisibility(View.VISIBLE);
					if(s.length()>=1){
						// Stale suggestions are cleared at once, before the delayed request is
						// scheduled.
						if(adapter_Auto!=null){
							adapter_Auto.clear();
							adapter_Auto.notifyDataSetChanged();
						}
						// 输入停顿后再请求联想结果
						handler.postDelayed(r, 800);
						
					}
				}
				
			}
		});
		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the search and done keys trigger a search, but the method returns true for
				// every action, so all editor actions are consumed here.
				if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE){
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		            if (imm.isActive()) {
		                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		            }
					String name = searchEt.getText().toString();
					// Text made only of spaces is rejected with a toast. Otherwise the untrimmed
					// text is what gets saved and sent on.
					if(Util.isNull(name.trim())){
						Util.show("请输入搜索内容");
					}else{
						searchEt.dismissDropDown();
						Intent intent = new Intent(JBZ_Search_Activity.this,My_reseach_next_Activity.class);
						intent.putExtra("name", name);
						if(!Util.isNull(name)) {
							m_SearchHistory m = new m_SearchHistory();
							m.name = name;
							try {
								// A failed save is only printed, and the result screen still
								// opens.
								dbUtils.saveOrUpdate(m);
							} catch (DbException e) {
								e.printStackTrace();
							}
						}
						startActivity(intent);
					}
				}
				return true;
			}
		});
		
		// Same flow as the keyboard action, except that the keyboard is hidden only after the text
		// passes the empty check.
		topSearchTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String name = searchEt.getText().toString();

				if(Util.isNull(name.trim())){
					Util.show("请输入搜索内容");
				}else{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		            if (imm.isActive()) {
		                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		            }
					searchEt.dismissDropDown();
					Intent intent = new Intent(JBZ_Search_Activity.this,My_reseach_next_Activity.class);
					intent.putExtra("name", name);
					if(!Util.isNull(name)) {
						m_SearchHistory m = new m_SearchHistory();
						m.name = name;
						try {
							dbUtils.saveOrUpdate(m);
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
					startActivity(intent);
				}

			}
		});
		
		topBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		clearBt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The in-memory list is emptied first so the history list updates at once. If
				// deleteAll fails, the whole table is dropped instead.
				if(list_his != null && list_his.size() > 0) {
					list_his.clear();
				}
				if(adapter_history != null){
					adapter_history.notifyDataSetChanged();
				}
				try {
					dbUtils.deleteAll(m_SearchHistory.class);
				} catch (DbException e) {
					e.printStackTrace();
					try {
						dbUtils.dropTable(m_SearchHistory.class);
					} catch (DbException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		// Runs on every return to this screen, for example after the result screen, so keywords
		// saved there show up in the history.
		getHotSearchData();
		getSearchHistory();
		super.onResume();
	}

	/**
	 * 历史记录
	 */
	private void getSearchHistory() {
		try {
			// A null or empty result shows the no-history text. Otherwise a fresh adapter is bound
			// to the newly read list.
			list_his = dbUtils.findAll(m_SearchHistory.class);
			if(list_his != null && list_his.size() > 0) {
				listview_history.setVisibility(View.VISIBLE);
				noHistoryTv.setVisibility(View.GONE);
				adapter_history = new AdapterSearchHistory();
				listview_history.setAdapter(adapter_history);
			} else{
				noHistoryTv.setVisibility(View.VISIBLE);
				listview_history.setVisibility(View.GONE);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 热门搜索
	 */
	 protected void setHotInfo(){
		    // 创建一个横向的瀑布流布局管理器
		    StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
		    // 设置布局管理器
		    recylerview.setLayoutManager(manager);
		    // A single-row horizontal staggered grid. The adapter gets list_hot and handler and is
		    // rebuilt on each response.
		    recycler_adapter = new Reserch_recyclerview_adapter(this, list_hot, handler);
		    // 设置adapter
		    recylerview.setAdapter(recycler_adapter);
	}
	/**
	 * Parses the "show" response. Code 200 is success, code 300 with info 2000 goes to
	 * Notoken_Activity.callback, and any other code is dropped silently, as are parse errors.
	 */
	private class HotListener implements Response.Listener<String>{

		@Override
		public void onResponse(String response) {
			try {
				Log.e("My_top", response.toString());
				if(Util.isNull(response)) {
		    		return;
		    	}
				JSONObject json = JSON.parseObject(response);
				if(200 != json.getIntValue("code")){
					if(300 == json.getIntValue("code") && 2000 == json.getIntValue("info")){
						// Token失效
			    		Notoken_Activity.callback(context);
			    		return;
			    	}
					return;
				}
				// Replaces list_hot with the parsed "res" array. A missing or empty array falls
				// through to the defaults below.
				list_hot = JSON.parseArray(json.getString("res"), My_reseach_my_Info.class);
				if(list_hot != null && list_hot.size() > 0) {
					setHotInfo();
				} else{
					// parseArray may yield null, so a list is created before the four entries of
					// res are appended.
					if(list_hot == null) {
						list_hot = new ArrayList<My_reseach_my_Info>();
					}
					// 没有热门数据时使用默认关键词
					for (int i = 0; i < res.length; i++) {
						My_reseach_my_Info info=new My_reseach_my_Info();
						info.setKname(res[i]);
						list_hot.add(info);
					}
					setHotInfo();
				}
			} catch (Exception e) {
			}
			
		}
		
	}
	
	/**
	 * Created on the activity's thread, so handleMessage runs there and may touch views and start
	 * activities.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 132 carries a keyword string in obj and follows the same path as a typed
			// search: close the drop-down, save the keyword if it is non-empty, then open the
			// result screen.
			case 132:
				searchEt.dismissDropDown();
				Intent intent = new Intent(JBZ_Search_Activity.this,My_reseach_next_Activity.class);
				intent.putExtra("name", (String)msg.obj);
				String name = (String)msg.obj;
				if(!Util.isNull(name)) {
					m_SearchHistory m = new m_SearchHistory();
					m.name = name;
					try {
						dbUtils.saveOrUpdate(m);
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
				startActivity(intent);
				break;

			default:
				break;
				
			}
			
		}
	};
	/**
	 * Fallback keywords for the hot strip, used only when the server returns no hot entries.
	 */
	String [] res={"美食","购物","玩耍","不动产"};

	/**
	 * 热门查询数据
	 */
	private void getHotSearchData() {
		// Shares its URL with getSearchResult. The two requests differ only by the action
		// parameter and the added kname.
		String url =  Http_url_name.url_user_keywords;
		StringRequest request = new StringRequest(Request.Method.POST, url, new HotListener(), new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		}){
			
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> map= new HashMap<String, String>();
				map.put ("action", "show"); // 热门搜索
				map.put ("appkey", Http_url_name.Appkey);
				map.put ("appsecret", Http_url_name.Appsecret);
				return map;
			}
		};
		// Both requests carry the tag "post" on the shared application queue.
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
		
	}
	
	/**
	 * Reads the text again when it fires, so the query uses the text as it is 800 ms later, not
	 * the text at the time it was posted. Blank text is skipped.
	 */
	Runnable r = new Runnable() {
		
		@Override
		public void run() {
			if(!Util.isNull(searchEt.getText().toString().trim())){
				getSearchResult(searchEt.getText().toString());
			}
		}
	};
	
	public void findViews() {
		// Must run before any history call, since onResume reads through dbUtils.
		dbUtils = DbUtils.create(this, "searchHistory");
		recylerview=(RecyclerView) findViewById(R.id.a_sreanch_recycler);
		searchEt = (AutoCompleteTextView) findViewById(R.id.g_search_top_autotext);
		listview_history = (ListViewNew) findViewById(R.id.a_sreanch_history_listview);
		topBack = findViewById(R.id.g_search_top_topback);
		clearBt = (Button) findViewById(R.id.a_search_clear_bt);
		noHistoryTv = (TextView) findViewById(R.id.a_search_no_history_tv);
		clearIv = (ImageView) findViewById(R.id.a_search_edit_clear_iv);
		topSearchTv = (TextView) findViewById(R.id.g_search_top_search_tv);
		topSearchTv.setVisibility(View.VISIBLE);
	}

	/**
	 * name is final because both the params override and the suggestion adapter capture it.
	 */
	private void getSearchResult(final String name) {
		String url = Http_url_name.url_user_keywords;
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
			@SuppressLint("NewApi")
			@Override
			public void onResponse(String response) {
				try {
					Log.e("search_response---", response);
					if (Util.isNull(response)) {
						return;
					}
					JSONObject json = JSON.parseObject(response.toString());
					if (200 != json.getIntValue("code")) {
						if (300 == json.getIntValue("code") && 2000 == json.getIntValue("info")) {
							// Token失效
							Notoken_Activity.callback(context);
							return;
						}
						return;
					}
					List<My_reseach_my_Info> list = JSON.parseArray(json.getString("res"), My_reseach_my_Info.class);
					if (list != null && list.size() > 0) {
						adapter_Auto = new My_reseach_windowlist_adapter(context,
								list, handler, name);
						searchEt.setAdapter(adapter_Auto);
						// More than 8 suggestions cap the drop-down at half the display height,
						// for example 960 px on a 1920 px tall display. Eight or fewer use wrap
						// content.
						if (list.size() > 8) {
							searchEt.setDropDownHeight(getWindowManager()
									.getDefaultDisplay().getHeight() / 2);
							searchEt.setMaxLines(10);
						} else {
							searchEt.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
						}
						// The drop-down is opened explicitly because the adapter arrives after
						// typing has stopped.
						searchEt.showDropDown();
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
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("action", "search");
				map.put("kname", name);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				return map;
			}
		};
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);

	}
	/**
	 * Repeated calls alternate between showing a new popup and dismissing the current one.
	 */
	private void showPop() {
		if(pop != null && pop.isShowing()) {
			pop.dismiss();
			pop = null;
		} else{
			initPop();
		}
	}
	private void initPop() {
		View view = getLayoutInflater().inflate(R.layout.pop_search_list, null);
		ListView listview = (ListView) view.findViewById(R.id.pop_search_listview);
		String name = searchEt.getText().toString();
		adapter_Auto = new My_reseach_windowlist_adapter(context, list_pop, handler, name);
		listview.setAdapter(adapter_Auto);
		pop = new PopupWindow(view);
		// makeMeasureSpec(0, 0) gives an UNSPECIFIED spec, so searchEt is measured at its
		// preferred width, which the popup then copies.
		int w = View.MeasureSpec.makeMeasureSpec(0, 0);
        int h = View.MeasureSpec.makeMeasureSpec(0, 0);
        searchEt.measure(w, h);
        int width = searchEt.getMeasuredWidth();
        int height;
        // Same 8-item rule as the drop-down: above 8 entries the popup is half the display height,
        // otherwise wrap content.
        if(list_pop.size() > 8) {
        	height = getWindowManager().getDefaultDisplay().getHeight()/2;
        } else{
        	height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        
		pop.setWidth(width);
		pop.setHeight(height);
		pop.setOutsideTouchable(true);
		pop.setTouchable(true);
		pop.setFocusable(true);
		// A transparent background is set alongside outside-touchable and focusable, so a tap
		// outside the popup can dismiss it.
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.showAsDropDown(searchEt);
	}

}
