/*
 * Shows the user's messages as a paged list fetched by HTTP POST, with pull-to-refresh and loading
 * of further pages when the list is scrolled to its end. onCreate sets up the views, reads uid and
 * token from the "text" preferences, styles the title from the intent extras and, when the network
 * is up, requests page 1. Every request goes through Xiaoxi(), which sends the shared page
 * counter. A refresh resets the counter to 1, reaching the list end or a footer load advances it,
 * and a failed load steps it back. An info value of 2000 sets a flag so that onStart re-reads the
 * credentials and reloads.
 */
package com.welnoTra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Syvelix.NetworkAvailable;
import com.NorlaRio.Xiaoxi;
import com.NorlaRio.XiaoxiAdapter;
import com.NorlaRio.XiaoxiXiangqingActivity;
import com.NorbeTor.Lodingmore;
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
import com.example.android_dingwei.R;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.vollery_http.HttpUtil;
import com.vollery_http.Http_url_name;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Implements the click, header-refresh and footer-load callbacks so the back button and the pull
 * view can call into this activity.
 */
public class Myself_message_Activity extends Activity implements OnClickListener,OnHeaderRefreshListener,OnFooterLoadListener
{
	    
	private ImageButton imgbtn_back;
	private ListView listview_xiaoxi;
	/**
	 * Backs the adapter and the item clicks; each page is appended to it, and it is cleared only
	 * when page 1 succeeds.
	 */
	private List<Xiaoxi> arrList;
	/**
	 * Holds the most recently parsed page before it is appended to arrList.
	 */
	private List<Xiaoxi> mlist;
	private XiaoxiAdapter adapter;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private RelativeLayout re_title;	
	private String uid="",token="",tab="";
	/**
	 * page is the page number sent with the next request; it starts at 1 and is shared by the
	 * scroll, footer and refresh paths.
	 */
	private int page=1,count;
	private RelativeLayout layout_no_lianj;
	private RelativeLayout layout_loding;
	private ImageView img_loding;
	private ImageView img_lianjie;
  private TextView text_title;
  /**
   * Set when the server answers info 2000, so that the next onStart reloads with freshly read
   * credentials.
   */
  private Boolean positiondata=false;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.myself_my_message_layout);
		// The order matters: findView must run before sendView, setloding and titleColor, which
		// use the views it looks up. sendView must create arrList before bingdin, which attaches
		// an adapter only when arrList is not null.
		findView();	
		sendView();
		getsharedPreferences();
		setloding();
		titleColor();
		bingdin();
			// With no network the retry panel replaces the spinner; tapping it, as set up in
			// setloding, checks the network again.
			if (!(NetworkAvailable.isNetworkAvailable(Myself_message_Activity.this))) 
			{
				
				layout_loding.setVisibility(View.GONE);
				layout_no_lianj.setVisibility(View.VISIBLE);
			
				
			} 
			else {
				
				layout_loding.setVisibility(View.VISIBLE);
				layout_no_lianj.setVisibility(View.GONE);
				Xiaoxi();
				
			}
		listview_xiaoxi.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				Intent intent=new Intent(Myself_message_Activity.this,XiaoxiXiangqingActivity.class);
				// An empty tab, as left by the black title path, forwards the black extra instead,
				// so the detail screen receives the same style extra this screen got.
				if (!tab.equals("")) {
					intent.putExtra("tab", tab);
				}
				else {
					intent.putExtra("black","black");
				}
				// position indexes arrList directly, which lines up with the rows because the
				// adapter was built on that same list.
				intent.putExtra("info", (Serializable) arrList.get(position));
				startActivity(intent);
			}
		});
		
		
		
	}

	private void findView() 
	{
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
   // Footer loading from the pull view is turned off here; further pages come from the scroll
   // listener below.
   mAbPullToRefreshView.setLoadMoreEnable(false);
		imgbtn_back=(ImageButton) findViewById(R.id.imgbtn_back);
		listview_xiaoxi=(ListView) findViewById(R.id.listview_xiaoxi);
		re_title=(RelativeLayout) findViewById(R.id.re_title);
		text_title=(TextView) findViewById(R.id.id_title_message);
		
		Lodingmore.lodingmore(this, listview_xiaoxi, new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{
				switch (scrollState) 
				{
				case OnScrollListener.SCROLL_STATE_IDLE:

					// Fires only when scrolling stops with the last row visible. For example, with
					// 10 rows the last visible position 9 equals count minus 1, so page goes from
					// 1 to 2 and page 2 is requested.
					if (view.getLastVisiblePosition() == view.getCount() - 1) 
					{
						Lodingmore.lodestart();
						page++;
						Xiaoxi();
					}

					break;

				default:
					break;
				}
				
			}
			
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) 
			{
				
			}
		});
		
	}
	
	
	
@Override
protected void onStart() {
	  // Credentials are re-read on every start, so a reload after the 2000 answer uses whatever
	  // uid and token are now stored.
	  getsharedPreferences();
	  if (positiondata) 
	  {
		  positiondata=false;
		  Xiaoxi();
	  }
	super.onStart();
}

private void setloding() {
    layout_loding=(RelativeLayout) findViewById(R.id.id_loding_layout);
    img_loding=(ImageView) findViewById(R.id.spinnerImageView);
    
    layout_no_lianj=(RelativeLayout) findViewById(R.id.id_no_lianj);
    img_lianjie=(ImageView) findViewById(R.id.id_img_loding);
    
    // Retry panel: it checks the network again and either repeats the warning or shows the spinner
    // and requests the current page.
    layout_no_lianj.setOnClickListener(new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			if (!(NetworkAvailable.isNetworkAvailable(Myself_message_Activity.this))) {
				Toast.makeText(Myself_message_Activity.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
				layout_loding.setVisibility(View.GONE);
				layout_no_lianj.setVisibility(View.VISIBLE);
			} else {
				layout_loding.setVisibility(View.VISIBLE);
				layout_no_lianj.setVisibility(View.GONE);
				Xiaoxi();
			}
		}
	});
    

		// The list stays hidden behind the animated spinner until the first successful response
		// makes it visible.
		listview_xiaoxi.setVisibility(View.GONE);
 		layout_loding.setVisibility(View.VISIBLE);
 		AnimationDrawable spinner = (AnimationDrawable) img_loding.getBackground();
 		spinner.start();
 		
}

/**
 * The adapter wraps arrList itself, so later additions only need notifyDataSetChanged.
 */
private void bingdin()
{
	if (arrList != null) 
	{
		adapter=new XiaoxiAdapter(this, arrList);
		listview_xiaoxi.setAdapter(adapter);
	}
}

	private void sendView()
	{
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		
		//设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
	
		// arrList is never reassigned after this, because the adapter keeps a reference to this
		// instance.
		arrList=new ArrayList<Xiaoxi>();
		mlist =new ArrayList<Xiaoxi>();
		imgbtn_back.setOnClickListener(this);	
		
	}
	
 /**
  * A "black" extra gives a black bar with no back button. Otherwise the "tab" extra picks the bar
  * color: tab 5 also switches to black text and another back icon, and any unlisted value gets the
  * default color.
  */
 private void titleColor()
 {
	if (getIntent().getStringExtra("black")!=null &&
			getIntent().getStringExtra("black").equals("black")) 
	{
		re_title.setBackgroundResource(R.color.black);
		imgbtn_back.setVisibility(View.GONE);
	}
	else 
	{
	 // When the black extra is absent, the tab extra must be present, because equals is called on
	 // it.
	 tab=getIntent().getStringExtra("tab");
	if (tab.equals("1")) 
	{
		re_title.setBackgroundResource(R.color.my_eat_bar_title);
	}
	else if (tab.equals("2")) 
	{
		re_title.setBackgroundResource(R.color.my_pull_title);
	}
	else if (tab.equals("3")) 
	{
		re_title.setBackgroundResource(R.color.my_paly_title);
	}
	else if (tab.equals("5")) 
	{
		text_title.setTextColor(Color.BLACK);
		re_title.setBackgroundResource(R.color.my_zu_title);
		imgbtn_back.setImageResource(R.drawable.zu_retrun);
	}
	else {
		re_title.setBackgroundResource(R.color.my_live_title);
	}
	
	}
	
 }
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		case R.id.imgbtn_back:
			
			finish();
			
			break;

		default:
			break;
		}
		
	
	}
	
	
	
	
	//http请求得到消息数据
	private void  Xiaoxi()
	{
		// Posts the page number with uid, token and the app key pair. Only code 200 with info 0
		// counts as success, and the rows are read from "res".
		String url=Http_url_name.url_pushinfo;
		RequestParams params = new RequestParams();
		params.put("page", page+"");
		params.put("uid", uid);
		params.put("token", token);
		params.put("appkey", Http_url_name.Appkey);
		params.put("appsecret", Http_url_name.Appsecret);
		
		HttpUtil.post(this, url, params, new TextHttpResponseHandler()
		{

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) 
			{
				
				System.out.println("xiaoxi__________"+responseString);
				try 
				{
					// Both pull indicators are stopped before parsing, so they still stop if
					// parsing throws.
					mAbPullToRefreshView.onHeaderRefreshFinish();
					mAbPullToRefreshView.onFooterLoadFinish();
					
					JSONObject jsonObject=JSONObject.parseObject(responseString);
					
		        int code=jsonObject.getIntValue("code");
		        int info=jsonObject.getIntValue("info");
					if (code==200 && info==0) 
					{						
						
					JSONArray jsonArray=jsonObject.getJSONArray("res");
					
				   mlist =JSONObject.parseArray(jsonArray.toString(),Xiaoxi.class);
				   
				   // Page 1 replaces the list, which is how a header refresh discards the old
				   // rows; later pages are appended.
				   if (page==1) 
				   {
					   arrList.clear();
				   }
				   
				   // An empty page tells the user there is nothing more and ends the loading
				   // footer.
				   if (mlist.size()==0)
				   {
					   Toast.makeText(Myself_message_Activity.this, "已没有更多数据", Toast.LENGTH_SHORT).show();
					   Lodingmore.lodeover();
					}
				  arrList.addAll(mlist);
				  
				 listview_xiaoxi.setVisibility(View.VISIBLE);
				 layout_loding.setVisibility(View.GONE);
				  
				 adapter.notifyDataSetChanged();	
					
					}
				else 
				{
					layout_loding.setVisibility(View.GONE);
					// info 2000 calls Notoken_Activity with the parent activity and flags a reload
					// for onStart; page is left unchanged.
					if (info==2000) 
					{
						positiondata=true;
						Notoken_Activity.callback(getParent());					
					}else {
					// Stepping back keeps a failed page from being skipped: if page 3 fails, page
					// returns to 2, so the next scroll asks for 3 again.
					if (page>1) page--;
					Toast.makeText(Myself_message_Activity.this, "数据请求失败", Toast.LENGTH_SHORT).show();
					}
				}
					
				} catch (Exception e)
				{
					// A parse error or any other exception is handled like an error response.
					layout_loding.setVisibility(View.GONE);
					if (page>1) page--;
					Toast.makeText(Myself_message_Activity.this, "数据请求失败", Toast.LENGTH_SHORT).show();
				}
				
				
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) 
			{
				// Transport failure: stops both indicators and undoes the page advance, as for an
				// error response.
				layout_loding.setVisibility(View.GONE);
				mAbPullToRefreshView.onHeaderRefreshFinish();
				mAbPullToRefreshView.onFooterLoadFinish();
				System.out.println(responseString);
				if (page>1) page--;
				Toast.makeText(Myself_message_Activity.this, "网络连接失败，请检查网络连接", Toast.LENGTH_SHORT).show();
				layout_loding.setVisibility(View.GONE);
							
			}
			
		});
	}
	
/**
 * Reads the private "text" preferences; missing values become empty strings and 0.
 */
private void getsharedPreferences() 
{
	SharedPreferences sharedPreferences=getSharedPreferences("text", MODE_PRIVATE);
	uid=sharedPreferences.getString("uid", "");
	token=sharedPreferences.getString("token", "");
	count=sharedPreferences.getInt("count", 0);
	Log.i("My_hp",uid);
}

@Override
public void onFooterLoad(AbPullToRefreshView view) 
{
	 loadMoreTask();
	
}

@Override
public void onHeaderRefresh(AbPullToRefreshView view)
{
	 refreshTask();
	
}
/**
 * 刷新操作
 */

public void refreshTask() 
{
    
    AbLogUtil.prepareLog(ShangpinActivity.class); 
       
    AbTask mAbTask = new AbTask();
	    AbTaskItem item = new AbTaskItem();
	     /**
	      * 处理主线程和子线程间的通信
	      */
	     item.setListener(new AbTaskListListener() {
	 
	         @Override
	         public List<?> getList() {
	        	 
	        	 try 
	        	 {
	        		 // getList resets page to 1, and update then calls Xiaoxi, so a refresh always
	        		 // fetches the first page and replaces arrList on success.
	        		 page=1;	        		 
								
				} 
	        	 catch (Exception e)
	        	 {
	        		 System.out.println(""+e.getMessage());
	        		
				}
	          
	             return mlist;
	         }
	 
	         @Override
	         public void update(List<?> list) 
	         {
	        	 
	        	Xiaoxi();
	        	 		
	         }
	     });
	     mAbTask.execute(item);
	
}

/**
 * 加载更多
 */
public void loadMoreTask() 
{
    
    AbTask mAbTask = new AbTask();
	    AbTaskItem item = new AbTaskItem();
	 
	    item.setListener(new AbTaskListListener() {
	 
	        @Override
	        public List<?> getList() {
	            try 
	            {	            	
	        		// Advances page before update requests it; if the load fails, Xiaoxi steps the
	        		// page back.
	        		page++;							
				} catch (Exception e)
	            {
				}
	          
	            return mlist;
	        }
	 
	        @Override
	        public void update(List<?> list) 
	        {

	        	Xiaoxi();
	        	
	        }
	    });
	    mAbTask.execute(item);   
	
}
}
