/*
 * Shows a paged list of records fetched by POST from the server, with a loading spinner, a
 * tap-to-retry screen when there is no network, pull-to-refresh, and loading of further pages when
 * scrolled to the end. onCreate binds the views, reads uid and token from the "text" preferences
 * and colours the title bar from intent extras, then either shows the retry layout or requests the
 * current page. The shared page field drives every request: reaching the bottom, the footer and a
 * tap on the last visible row raise it, a header refresh sets it to 1, and a failed request lowers
 * it again. A page 1 reply replaces arrList and a later page is appended to it; a reply with info
 * 2000 sets positiondata, so onStart rereads the credentials and repeats the request.
 */
package com.welnoTra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Syvelix.NetworkAvailable;
import com.NorlaRio.Zhangdan;
import com.NorlaRio.ZhangdanAdapter;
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
import com.zu.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class Myself_shopping_Acyivity extends Activity implements View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	private ListView listview_zhangdan;
	private ZhangdanAdapter adapter;
	private List<Zhangdan> arrList,mlist;
	/**
	 * uid starts empty and token null until getsharedPreferences runs; both are read again in
	 * every onStart, so a new login is picked up when the screen comes back.
	 */
	private String uid="",token;
	private ImageButton imgbtn_back;
	/**
	 * Page number sent with each request; when it is 1 at the time a reply arrives, the list is
	 * cleared before the rows are added.
	 */
	private int page=1;
	private ImageView img_loding,img_lianjie;
	private RelativeLayout layout_loding,layout_no_lianj;
	private RelativeLayout re_title;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	/**
	 * Set when the server answers info 2000; the next onStart reloads the credentials, repeats the
	 * request once and clears the flag.
	 */
	private Boolean positiondata =false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findView must run first, because sendView and setloding use the views it binds. sendView
		// must run before the check below, because that is where arrList is created.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.zhangdan_tab);
		findView();
		sendView();
		setloding();
		getsharedPreferences();
		titleColor();
		// arrList is never null once sendView has run, so the adapter is always created before any
		// reply can call notifyDataSetChanged on it.
		if(arrList!=null){
			adapter=new ZhangdanAdapter(this,arrList);
			listview_zhangdan.setAdapter(adapter);
		}
		if (!NetworkAvailable.isNetworkAvailable(this)) {// 判断网络是否可用
			layout_loding.setVisibility(View.GONE);
			layout_no_lianj.setVisibility(View.VISIBLE);
			} else {
				layout_loding.setVisibility(View.VISIBLE);
				layout_no_lianj.setVisibility(View.GONE);
				httpzhangdan();
			}
	}
	private void setloding(){
		layout_no_lianj=(RelativeLayout)findViewById(R.id.id_no_lianj);
		img_lianjie=(ImageView)findViewById(R.id.id_img_loding);
		layout_no_lianj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!NetworkAvailable.isNetworkAvailable(Myself_shopping_Acyivity.this)){// 判断网络是否可用
		    		Toast.makeText(Myself_shopping_Acyivity.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
		    		layout_loding.setVisibility(View.GONE);
		    		layout_no_lianj.setVisibility(View.VISIBLE);
		    	}else{
		    		layout_loding.setVisibility(View.VISIBLE);
				    layout_no_lianj.setVisibility(View.GONE);
		    		httpzhangdan();
		    	}
			}                         
		});
		layout_loding=(RelativeLayout)findViewById(R.id.id_loding_layout);
		img_loding=(ImageView)findViewById(R.id.spinnerImageView);
		// The list stays hidden behind the spinner until a successful reply makes it visible.
		listview_zhangdan.setVisibility(View.GONE);
		layout_loding.setVisibility(View.VISIBLE);
		// The cast assumes the spinner's background is an AnimationDrawable; any other drawable
		// throws ClassCastException here.
		AnimationDrawable spinner = (AnimationDrawable) img_loding.getBackground();
		spinner.start();
	}
	@Override
	protected void onStart() {
		getsharedPreferences();
		// onStart also runs straight after onCreate, but positiondata is still false then, so the
		// first load is not sent twice.
		if(positiondata){
			httpzhangdan();
			positiondata=false;
		}
		super.onStart();
	}
	//查找
	private void findView(){
		mAbPullToRefreshView=(AbPullToRefreshView)findViewById(R.id.mPullRefreshView);
		mAbPullToRefreshView.setLoadMoreEnable(false);
		listview_zhangdan=(ListView)findViewById(R.id.listview_zhangdan);
		imgbtn_back=(ImageButton)findViewById(R.id.imgbtn_back);
		re_title=(RelativeLayout)findViewById(R.id.re_title);
		Lodingmore.lodingmore(Myself_shopping_Acyivity.this, listview_zhangdan, new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,int scrollState) {
				switch (scrollState) {
		        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
		        	// A request is sent when scrolling stops with the final row showing. For
		        	// example, with 20 rows the last visible position is 19, which equals
		        	// getCount()-1, so page goes from 1 to 2. This happens on each such stop, even
		        	// while an earlier request is still pending.
		        	if (view.getLastVisiblePosition() == view.getCount()-1) {
		        		Lodingmore.lodestart();
		        		page +=	 1;
		        		httpzhangdan();
					}
		            break;
		        }
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {		
			}
		});
		listview_zhangdan.setOnItemClickListener(new AdapterView.OnItemClickListener()
		 {
			 @Override
			 public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				 // This compares against the row that is currently last on screen, not the end of
				 // the data, so tapping the bottom visible row on any scroll position also
				 // advances the page.
				 if (position == listview_zhangdan.getLastVisiblePosition()) {
		        		Lodingmore.lodestart();
		        		page +=	 1;
		        		httpzhangdan();
					}
			 }
		 });	}
	//赋值
	private void sendView(){
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		arrList =new ArrayList<Zhangdan>();
		mlist =new ArrayList<Zhangdan>();
		imgbtn_back.setOnClickListener(this);
	}
	//标题栏状态
	private void titleColor(){
		// When Util.isNull accepts the "black" extra, the "tab" extra chooses the colour: "1", "2"
		// and "3" each have their own, and anything else falls back to the live colour. A null
		// "tab" throws at equals.
		if(Util.isNull(getIntent().getStringExtra("black"))){
		String tab = getIntent().getStringExtra("tab");
		  if (tab.equals("1")) {
			  re_title.setBackgroundResource(R.color.my_eat_bar_title);
		  } else if (tab.equals("2")) {
			 re_title.setBackgroundResource(R.color.my_pull_title);
		  } else if (tab.equals("3")) {
			  re_title.setBackgroundResource(R.color.my_paly_title);
		  } else {
			  re_title.setBackgroundResource(R.color.my_live_title);
		  }
		}else{
			// "black" gives a black bar and hides the back button. "zhuanzhang" shows the button.
			// Any other value leaves the bar as the layout sets it.
			if(getIntent().getStringExtra("black").equals("black")){
			 re_title.setBackgroundResource(R.color.black);
			 imgbtn_back.setVisibility(View.GONE);
			}else if("zhuanzhang".equals(getIntent().getStringExtra("black"))){
				imgbtn_back.setVisibility(View.VISIBLE);
			}
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back://返回
			finish();
			break;
		default:
			break;
		}
	}
	private void httpzhangdan(){
		String url=Http_url_name.url_buy_paylistlog;
		RequestParams requestParams=new RequestParams();
		// Keeps the page this call asked for, so a later failure only rolls page back if nothing
		// has moved it since.
		final int reqPage=page;
		requestParams.put("page", page+"");
		requestParams.put("uid", uid);
		requestParams.put("token", token);
		requestParams.put("appkey", Http_url_name.Appkey);
		requestParams.put("appsecret", Http_url_name.Appsecret);
		HttpUtil.post(Myself_shopping_Acyivity.this, url, requestParams,new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,String responseString) {
				System.out.println(responseString);
				try {
					// Refresh indicators stop before parsing, so they finish even when parsing
					// throws into the catch.
					mAbPullToRefreshView.onHeaderRefreshFinish();
					mAbPullToRefreshView.onFooterLoadFinish();
				JSONObject json=JSONObject.parseObject(responseString);
				int code=json.getIntValue("code");
				int info=json.getIntValue("info");
				if(code==200 && info==0){
					JSONArray jsonArray=json.getJSONArray("res");
					mlist=JSONObject.parseArray(jsonArray.toString(),Zhangdan.class);
					// This reads page as it is when the reply arrives, not reqPage.
					if(page == 1){
		   	        	arrList.clear();
		   	        } 
					 // An empty page shows the no-more-data toast and calls Lodingmore.lodeover;
					 // page stays at the value that was requested.
					 if (mlist.size() == 0 ) {
					        Toast.makeText(Myself_shopping_Acyivity.this, "已没有更多数据", Toast.LENGTH_SHORT).show();
					        Lodingmore.lodeover();
					       }
					 arrList.addAll(mlist);
					listview_zhangdan.setVisibility(View.VISIBLE);
					layout_loding.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}else{
					layout_loding.setVisibility(View.GONE);
					// Code 2000 leaves page as it is and does not roll it back; the request is
					// repeated from onStart instead.
					if(info==2000){
						positiondata =true;
						Notoken_Activity.callback(getParent());
					}else{
					rollbackPage(reqPage);
					Toast.makeText(Myself_shopping_Acyivity.this, "数据请求失败", Toast.LENGTH_SHORT).show();
				    }
				}
				} catch (Exception e) {
					rollbackPage(reqPage);
					layout_loding.setVisibility(View.GONE);
					Toast.makeText(Myself_shopping_Acyivity.this, "数据请求失败", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				mAbPullToRefreshView.onHeaderRefreshFinish();
				mAbPullToRefreshView.onFooterLoadFinish();
				rollbackPage(reqPage);
				layout_loding.setVisibility(View.GONE);
				Toast.makeText(Myself_shopping_Acyivity.this, "网络连接失败，请检查网络连接", Toast.LENGTH_SHORT).show();
				System.out.println(responseString);
			}	
		});
	}
	private void rollbackPage(int requested){
		// Example: a request for page 3 fails while page is still 3, so page drops to 2. If a
		// refresh has set page to 1 in the meantime, nothing changes, and page 1 is never lowered
		// to 0.
		if(page==requested && requested>1){
			page=requested-1;
		}
	}
	//读取uid,token
	private void getsharedPreferences() {
		// Mode is MODE_PRIVATE; uid and token default to "" when they have not been stored.
		SharedPreferences shared=getSharedPreferences("text", MODE_PRIVATE);
		uid=shared.getString("uid", "");
		token=shared.getString("token", "");
		Log.i("My_hp", uid);
	}
	//加载更多
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		loadMoreTask();
	}
	//下拉刷新
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshTask();
	}
    //下拉刷新
	public void refreshTask() {
        AbLogUtil.prepareLog(ShangpinActivity.class);
        AbTask mAbTask = new AbTask();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListListener() {
                            @Override
                            public List<?> getList() {//work 耗时的工作
                                try {
                                	page=1;
                                } catch (Exception e) {
                                    System.out.println(""+e.getMessage());
                                }
                                return mlist;
                            }
                            @Override
                            public void update(List<?> paramList) {//回调 UI相关工作
                            	httpzhangdan();
                            }
                        });
           mAbTask.execute(item);
    }
  //加载更多
    public void loadMoreTask() {
        AbTask mAbTask = new AbTask();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListListener() {
                            @Override
                            public List<?> getList() {//work  耗时的工作
                                try {
                                	page=page+1;
                                } catch (Exception e) {
                                    
                                }
                                return mlist;
                            }
                            @Override
                            public void update(List<?> paramList) {//回调 UI相关工作
                            	httpzhangdan();
                            }
                        });
           mAbTask.execute(item);
    }
	
	
}
