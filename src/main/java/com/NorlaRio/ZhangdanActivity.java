/*
 * Shows the user's bill list page by page. It reads uid and token from the "text" preferences,
 * posts the page number to the paylist endpoint, and appends the parsed Zhangdan rows to arrList,
 * which the adapter displays. The shared page counter drives every request: scrolling to the
 * bottom or loadMoreTask raises it, refreshTask resets it to 1, and a network failure rolls it
 * back. A spinner layout covers the list until the first response arrives.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.NorbeTor.Lodingmore;
import com.DalvoLio.ShangpinActivity;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.example.android_dingwei.R;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.vollery_http.HttpUtil;
import com.vollery_http.Http_url_name;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ZhangdanActivity extends Activity implements View.OnClickListener ,AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{

	private AbPullToRefreshView mAbPullToRefreshView = null;
	
	private int page = 1;
	private ImageButton imgbtn_back;
	private ListView listview_zhangdan;
	private ZhangdanAdapter adapter;
	private List<Zhangdan> mlist;
	private List<Zhangdan> arrList;
	private String uid="";
	private String token;
	private RelativeLayout layout_loding,layout_l;
	private ImageView img_loding;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhangdan);
		
		// The order matters. findView must run before setloding, which uses layout_l. sendView
		// creates arrList before the adapter is built. The preferences must be read before the
		// first request so uid and token are set.
		findView();
		sendView();
		setloding();
		getsharedPreferences();
		// The adapter gets the same arrList that httpzhangdan clears and appends to before calling
		// notifyDataSetChanged.
		adapter = new ZhangdanAdapter(this, arrList);
		listview_zhangdan.setAdapter(adapter);
		httpzhangdan();
	}
	private void setloding() {
		layout_loding = (RelativeLayout) findViewById(R.id.id_loding_layout);
		img_loding = (ImageView) findViewById(R.id.spinnerImageView);
		
		listview_zhangdan.setVisibility(View.GONE);
		layout_l.setVisibility(View.VISIBLE);
		// The spinner image's background must be an AnimationDrawable for this cast to succeed.
		AnimationDrawable spinner = (AnimationDrawable) img_loding.getBackground();  
	    spinner.start(); 
	}
	private void findView() {
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		// Pull-up loading is switched off, so further pages come from the scroll listener below.
		mAbPullToRefreshView.setLoadMoreEnable(false);
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		listview_zhangdan = (ListView) findViewById(R.id.listview_zhangdan);
		layout_l=(RelativeLayout) findViewById(R.id.id_loding);
		Lodingmore.lodingmore(this, listview_zhangdan, new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 滚动到底部时加载下一页
					if (view.getLastVisiblePosition()==(view.getCount()-1)) {
						Lodingmore.lodestart();
						page++;
						httpzhangdan();
					}
					break;

				default:
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				
			}
		});
	}

	private void sendView() {
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		// These lists must exist before onCreate builds the adapter.
		arrList = new ArrayList<Zhangdan>();
		mlist = new ArrayList<Zhangdan>();
		
		imgbtn_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			this.finish();
			break;

		default:
			break;
		}
	}
	/**
	 * 我的账单
	 */
	private void httpzhangdan(){
		
		String url = Http_url_name.url_buy_paylistlog;
		
		RequestParams params = new RequestParams();
		// The page is sent as a string, and uid and token are empty strings if they were never
		// stored.
		params.put("page", page+"");
		params.put("uid", uid);
		params.put("token", token);
		params.put("appkey", Http_url_name.Appkey);
		params.put("appsecret", Http_url_name.Appsecret);
		HttpUtil.post(this, url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString){
				System.out.println(responseString);
				try {
					// Both indicators are stopped whichever one started the request.
					mAbPullToRefreshView.onHeaderRefreshFinish();
					mAbPullToRefreshView.onFooterLoadFinish();
					JSONObject jsonObject = JSONObject.parseObject(responseString);
					// Only code 200 with info 0 counts as data. Code 300 hands off to
					// Notoken_Activity.callback, and anything else shows the data error toast.
					// getIntValue yields 0 for a missing key.
					int code = jsonObject.getIntValue("code");
					int info = jsonObject.getIntValue("info");
					listview_zhangdan.setVisibility(View.VISIBLE);
					layout_l.setVisibility(View.GONE);
					if (code==200 && info==0) {
						JSONArray jsonArray = jsonObject.getJSONArray("res");
						mlist = JSONObject.parseArray(jsonArray.toString(), Zhangdan.class);
						// Page 1 replaces the contents and later pages append, so after a refresh
						// the old rows are cleared before the new ones are added.
						if(page==1){
							arrList.clear();
						}
						// An empty page is treated as the end of the data: a toast is shown and
						// the footer loader is told that loading is over.
						if(mlist.size()==0){
							Toast.makeText(ZhangdanActivity.this, "已没有更多数据", Toast.LENGTH_SHORT).show();
							Lodingmore.lodeover();
						}
						arrList.addAll(mlist);
						adapter.notifyDataSetChanged();
					}else if (code==300) {
						Notoken_Activity.callback(ZhangdanActivity.this);
					}else {
						Toast.makeText(ZhangdanActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					listview_zhangdan.setVisibility(View.VISIBLE);
					layout_l.setVisibility(View.GONE);
					Toast.makeText(ZhangdanActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
					
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
				// Rolling the counter back lets the next scroll retry the same page. For example,
				// if page 3 fails the counter goes back to 2, and the next scroll requests 3
				// again. It never drops below 1.
				if (page > 1) {
					page--;
				}
				listview_zhangdan.setVisibility(View.VISIBLE);
				layout_l.setVisibility(View.GONE);
				Toast.makeText(ZhangdanActivity.this, "网路连接失败，请检查网络连接", Toast.LENGTH_SHORT).show();
				System.out.println(arg2);
			}
		});
	}
	
	/**
	 * SharedPreferences 取值
	 */
	private void getsharedPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				Context.MODE_PRIVATE);
		// Both values default to an empty string when nothing has been saved.
		uid = sharedPreferences.getString("uid", "");
		token = sharedPreferences.getString("token", "");
		Log.i("My_hp", uid);
	}
	
	@Override
	public void onFooterLoad(	AbPullToRefreshView view) {
		loadMoreTask();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshTask();
	}
	//刷新
	public void refreshTask() {
		// getList resets page to 1 and update re-requests. The list that update receives is
		// ignored, because the result arrives through httpzhangdan's own callback.
		AbLogUtil.prepareLog(ShangpinActivity.class);
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {

			@Override
			public List<?> getList() {

				try {
					page = 1;
				} catch (Exception e) {
					System.out.println(""+e.getMessage());
				}
				
				return mlist;
			}
			@Override
			public void update(List<?> paramList) {
				httpzhangdan();
			}
		});
		mAbTask.execute(item);
	}
	
	public void loadMoreTask() {
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener(){
			@Override
			public List<?> getList() {
				try {
					// The counter is raised before update calls httpzhangdan, so the request
					// fetches the next page.
					page = page+1;
				} catch (Exception e) {
					
				}
				return mlist;
			}

			@Override
			public void update(List<?> paramList) {
				httpzhangdan();
			}
		});
		mAbTask.execute(item);
	}
}
