/*
 * City picker screen that loads a list of city names, shows them sorted by pinyin initial under a
 * header with the current city and a grid of hot cities, and returns the chosen name to the
 * caller. onCreate takes the name list from the ACache entry "response" or, when that is absent
 * and the network is up, from http_post, which caches it on success; either path parses it with
 * City_Json and posts message 1 so the handler runs initViews. Every selection writes the name
 * into the launching intent's "city" extra, stores it in the static mycity, sets result -1 and
 * finishes. Meanwhile onStart starts the location service on a background thread, and the first
 * usable fix posts message 3, which stops it.
 */
package com.NorbeTor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.Json.City_Json;
import com.Syvelix.NetworkAvailable;
import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.example.sortlistview.CharacterParser;
import com.example.sortlistview.ClearEditText;
import com.example.sortlistview.PinyinComparator;
import com.example.sortlistview.SideBar;
import com.example.sortlistview.SideBar.OnTouchingLetterChangedListener;
import com.example.sortlistview.SortAdapter;
import com.example.sortlistview.SortModel;
import com.vollery_http.Http_url_name;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.afinal.simplecache.ACache;
import org.json.JSONObject;

public class My_city_Activity extends Activity {

	private CharacterParser characterParser;
	private List<SortModel> SourceDateList;
	private SortAdapter adapter;
	private ClearEditText mClearEditText;
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private PinyinComparator pinyinComparator;
	private TextView textView_city;
	private String city;
	private GridView gridView;
	private my_gridview_adapter graidview_adapter; 
	private ImageButton button_retrun;
	private TextView cancelTv; 
	private View cityView;
	private CustomProgress progress;
	/**
	 * Hot cities for the grid header, in display order; onCreate appends the nine names and the
	 * grid adapter reads this list directly.
	 */
	List<String> list_rm = new ArrayList<String>();
	private List<String> list;
	private ACache aCache;
	private ListView listview_search;
	/**
	 * Static copy of the last chosen city, readable by other classes; onCreate resets it to empty
	 * so a previous selection does not carry into a new picker.
	 */
	public static String mycity="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main_newxt);
		findView();
		mycity="";
		Intent intent = getIntent();
		aCache = ACache.get(this);
		// City passed by the caller; initViews shows it in the header label only when it is not
		// empty.
		city = intent.getStringExtra("city");
		list_rm.add("北京");
		list_rm.add("上海");
		list_rm.add("广州");
		list_rm.add("深圳");
		list_rm.add("杭州");
		list_rm.add("南京");
		list_rm.add("天津");
		list_rm.add("武汉");
		list_rm.add("重庆");
		String response1 = aCache.getAsString("response");
		// The dialog is shown before branching and each path dismisses it: the offline branch, the
		// cached branch, and both Volley callbacks in http_post.
		progress = CustomProgress.show(My_city_Activity.this, "", false,
				null);
		if (response1 == null) {
			if (!NetworkAvailable.isNetworkAvailable(My_city_Activity.this)) {
				progress.dismiss();
				Toast.makeText(My_city_Activity.this, "网络异常，请检查网络连接",
						Toast.LENGTH_SHORT).show();
			} else {
				http_post();
			}

		} else if (response1 != null) {
			Log.i("My_ap", response1);
			progress.dismiss();
			// 解析数据
			try {
				list = City_Json.ParamJson_1(response1.toString());
				// initViews is reached through the handler rather than called directly, so it runs
				// from the main message queue after onCreate returns, the same way the network
				// path reaches it.
				hanlder.sendEmptyMessage(1);
			} catch (Exception e) {
				// If parsing throws, message 1 is never sent and the list views are never set up.
				Toast.makeText(My_city_Activity.this, "程序出错", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}
	private void findView(){
		cancelTv = (TextView) findViewById(R.id.a_city_cancel_tv);
		cityView = findViewById(R.id.a_city_layout);
		listview_search=(ListView) findViewById(R.id.a_city_search_listview);
	}
	/**
	 * Runs on the main thread it was created on: what 1 builds the views once city data is parsed,
	 * what 3 stops location updates after a usable fix.
	 */
	Handler hanlder = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				initViews();
				break;
			case 3:
				locationService.stop();
				break;

			default:
				break;
			}

		};
	};
	/**
	 * Assigned on the background thread started in onStart, so it can still be null when onDestroy
	 * runs, which is why that method checks it.
	 */
	private LocationService locationService;
	@Override 
	protected void onStart() {
		// The "from" extra picks the option set: 0 or absent uses the default client option, 1
		// uses getOption, and any other value keeps whatever option the service already has before
		// start is called.
		new Thread() {
			public void run() {
				// -----------location config ------------
				locationService = ((LocationApplication) getApplication()).locationService;
				// 获取locationservice实例，建议应用中只初始化1个location实例，然后使用，可以参考其他示例的activity，都是通过此种方式获取locationservice实例的
				locationService.registerListener(mListener);
				// 注册监听
				int type = getIntent().getIntExtra("from", 0);
				if (type == 0) {
					locationService.setLocationOption(locationService
							.getDefaultLocationClientOption());
				} else if (type == 1) {
					locationService.setLocationOption(locationService
							.getOption());
				}
				locationService.start();// 定位SDK
				// start之后会默认发起一次定位请求，开发者无须判断isstart并主动调用request
			}
		}.start();
		super.onStart();
	}
	private void initViews() {
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		button_retrun = (ImageButton) findViewById(R.id.city_reture);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		button_retrun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// -1 means no entry has this initial letter, so the list stays where it is.
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		View v = View.inflate(this, R.layout.item_city, null);
		textView_city = (TextView) v.findViewById(R.id.text_city_1);
		gridView = (GridView) v.findViewById(R.id.grid_title);
		if (!city.equals("")) {
			textView_city.setText(city);
			textView_city.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=getIntent();
					intent.putExtra("city", city);
					// -1 is Activity.RESULT_OK; the result intent is the one that launched this
					// activity, with "city" overwritten by the chosen name.
					setResult(-1,intent);
					My_city_Activity.this.finish();				

				}
			});
			
		}
		graidview_adapter = new my_gridview_adapter(this, list_rm);
		gridView.setAdapter(graidview_adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Each selection path sets this static flag on JBZ_Eat_Activity before returning a
				// city.
				JBZ_Eat_Activity.positiondata=true;

				
				mycity = list_rm.get(position);
				Log.e("mycity--", mycity+"");
				Intent intent=getIntent();
				intent.putExtra("city", mycity);
				setResult(-1,intent);
				My_city_Activity.this.finish();
			}
		});
		// The header holding the current city and hot-city grid is added before setAdapter, which
		// older Android versions require for addHeaderView.
		sortListView.addHeaderView(v);
		sortListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				JBZ_Eat_Activity.positiondata=true;

				// getItemAtPosition accounts for the header row of sortListView. The search list
				// passes its own position and has no header.
				mycity = ((SortModel) parent.getItemAtPosition(position)).getName();
				Intent intent=getIntent();
				intent.putExtra("city", mycity);
				setResult(-1,intent);
				My_city_Activity.this.finish();

			}
		});
		// 搜索结果（没有表头）同样选中城市
		listview_search.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reuses the main list's selection logic, passing this list as parent so
				// getItemAtPosition reads the filtered adapter.
				sortListView.getOnItemClickListener().onItemClick(parent, view, position, id);
			}
		});
		// The raw names become SortModel entries with an initial letter and are then ordered by
		// pinyinComparator; the adapter field keeps this full list for the sidebar.
		SourceDateList = filledData(list);
		Collections.sort(SourceDateList, pinyinComparator);
		Log.i("My_bos", SourceDateList.size() + "我的个数++++++++++++++");
		adapter = new SortAdapter(My_city_Activity.this, SourceDateList);
		sortListView.setAdapter(adapter);
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		mClearEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Any edit switches to search mode: the hot-city grid hides and the cancel label
				// and result list appear.
				gridView.setVisibility(View.GONE);
				cancelTv.setVisibility(View.VISIBLE);
				listview_search.setVisibility(View.VISIBLE);
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Filtering runs after every change, including deletion back to empty text.
				filterData(s.toString());
			
			}
		});
		cancelTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling restores the grid and hides the results but leaves the typed text in
				// the box.
				gridView.setVisibility(View.VISIBLE);
				cancelTv.setVisibility(View.GONE);
				listview_search.setVisibility(View.GONE);
			}
		});
	}
	
	protected void showmsg(String string) {
		textView_city.setText(string);
	}

	public void http_post() {
		String url = Http_url_name.url_area;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		JSONObject jsonObject = new JSONObject(map);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Method.POST, url, jsonObject,
				new Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject object) {
						Log.i("My_top", object.toString());
						progress.dismiss();
						try {
							JSONObject js_1 = new JSONObject(object.toString());
							// code is a field of the JSON body, not the HTTP status; only a body
							// with 200 is cached and parsed.
							if ((js_1.optInt("code") == 200)) {
								// The lifetime 12 * 50000 * 1000 is 600,000,000, still within int
								// range, which ACache reads as seconds, roughly 6,944 days.
								aCache.put("response", object.toString(),
										12 * 50000 * 1000);
								list = City_Json.ParamJson_1(object.toString());
								hanlder.sendEmptyMessage(1);
							} else {
								// Any other code shows a toast and leaves the screen without its
								// lists.
								Toast.makeText(My_city_Activity.this, "碌卡累了",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(My_city_Activity.this, "数据错误",
									Toast.LENGTH_SHORT).show();
						}

					}

				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						progress.dismiss();
						// Volley errors of other types only dismiss the dialog, with no toast.
						if (error instanceof ServerError) {
							Toast.makeText(My_city_Activity.this,
									"服务器未知错误", Toast.LENGTH_SHORT).show();

						} else if (error instanceof NoConnectionError) {
							Toast.makeText(My_city_Activity.this, "当前网络无连接",
									Toast.LENGTH_SHORT).show();

						} else if (error instanceof TimeoutError) {
							Toast.makeText(My_city_Activity.this,
									"服务器请求超时", Toast.LENGTH_SHORT).show();

						}

					}
				});
		// The tag lets onDestroy cancel this request by name so no callback runs on a destroyed
		// activity.
		jsonObjectRequest.setTag("My_post");
		// 请求添加到消息队列
		LocationApplication.getHttpQueue().add(jsonObjectRequest);

	}

	private List<SortModel> filledData(List<String> list2) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < list2.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(list2.get(i));
			String pinyin = characterParser.getSelling(list2.get(i));
			// The first pinyin letter, uppercased, becomes the section: a name whose pinyin starts
			// with a letter goes under that letter, and anything else, such as a digit, goes under
			// "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;
	}
	
	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// Null locations and error types (server, network, criteria) are ignored, so the location service keeps running until
			// a later fix arrives.
			if (location == null || location.getLocType() == BDLocation.TypeServerError
					|| location.getLocType() == BDLocation.TypeNetWorkException
					|| location.getLocType() == BDLocation.TypeCriteriaException) {
				return;

			}
			Log.i("My_top", location.getCity() + "");

			// The city is only logged; the first fix that passes the checks above stops the
			// service through message 3.
			hanlder.sendEmptyMessage(3);
		}

	};
	 
	@Override
	protected void onDestroy() {
		// Pending city requests are cancelled and the location listener removed before the
		// activity goes away.
		LocationApplication.getHttpQueue().cancelAll("My_post");
		if (locationService != null) {
			locationService.unregisterListener(mListener);
		}

		super.onDestroy();
	}
	/**
	 * Builds a fresh adapter for listview_search; a name matches when it contains filterStr or its
	 * pinyin from getSelling starts with it, so "京" matches "北京" by containment.
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		
		if (TextUtils.isEmpty(filterStr)) {
			// For empty text this is the same list object as SourceDateList, so the sort below
			// reorders it in place, which leaves it unchanged because it is already sorted by the
			// same comparator.
			filterDateList = SourceDateList;
			
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		// With no matches, listview_search gets an empty adapter.
		if(filterDateList.size()>0){
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		}
		// Only listview_search gets this adapter. The adapter field, read by the sidebar and the
		// sortListView click handler, keeps the full list.
		listview_search.setAdapter(new SortAdapter(My_city_Activity.this, filterDateList));
	}

	/**
	 * Adapter for the hot-city grid; each cell inflates city_gridview once and keeps its TextView
	 * in a Convert holder stored as the view tag, so recycled cells skip findViewById.
	 */
	public class my_gridview_adapter extends BaseAdapter {
		Context context;
		List<String> list;

		public my_gridview_adapter(Context context, List<String> list) {
			super();
			this.context = context;
			this.list = list;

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
			// Ids are just positions, as the list has no separate keys.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Convert convert = null;
			if (convertView == null) {
				convert = new Convert();
				convertView = View.inflate(context, R.layout.city_gridview,
						null);
				convert.textView = (TextView) convertView
						.findViewById(R.id.text_city_1);

				convertView.setTag(convert);
			} else {
				convert = (Convert) convertView.getTag();
			}
			convert.textView.setText(list.get(position));
			return convertView;

		}

		class Convert {
			TextView textView = null;
		}

	}
}
