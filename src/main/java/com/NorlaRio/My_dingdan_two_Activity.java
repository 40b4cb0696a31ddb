/*
 * Shows the signed-in user's orders as a paged, pull-to-refresh list with swipe-to-delete.
 * onCreate reads uid and token from preferences, shows a spinner and POSTs page 1 with par "5".
 * Gson parses each reply into the info field, and handler message 1 either replaces or appends
 * rows in res, the list the adapter shares. The page field is raised by scrolling to the bottom,
 * by tapping the last visible row and by a footer load, is reset to 1 by a header refresh, and is
 * stepped back when a request fails. A delete sends the row's gnum and removes that row on code
 * 200; onDestroy cancels every request tagged with the activity.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ALVERIA.Info.My_dingdan_Info;
import com.ALVERIA.Info.My_dingdan_Info_two;
import com.LorneRa.My_dingdan_listview_adapter;
import com.NorbeTor.Lodingmore;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.google.gson.Gson;
import com.vollery_http.Http_url_name;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class My_dingdan_two_Activity extends Activity implements
		AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
    private AbPullToRefreshView refreshview;
    private SwipeMenuListView   listview;
    private My_dingdan_listview_adapter adapter;
    private My_dingdan_Info_two  info;
    /**
     * The adapter holds this same list, so the handler and the delete callback change it in place
     * and then call notifyDataSetChanged.
     */
    private List<My_dingdan_Info>   res=new ArrayList<My_dingdan_Info>();
    private RelativeLayout     layout_loding;
    private ImageView          img_loding;
    private ImageButton        img_button;
    private String             uid;
    private String             token;
    
    /**
     * Every paging path shares this counter, and the error listener in http_post steps it back
     * after a failed page.
     */
    private int                page=1;//请求订单列表时的页码
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features before any content is set, so this must come before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dingd_layout);
		// finID must run before setloding, because setloding hides listview and would fail on a
		// null field.
		finID();
		setloding();
		getsharedPreferences();
		onclick();

		// The reply arrives later on the main thread, after onCreate has returned, so the adapter
		// set below already exists when the handler uses it.
		http_post("5",page);
		inttext_tofreshview();
		
		adapter=new My_dingdan_listview_adapter(My_dingdan_two_Activity.this, res, token);
		listview.setAdapter(adapter);
		setlistview();

	}
    
    /**
     * 设置正在加载的动画效果
     */
    private void  setloding(){
		layout_loding=(RelativeLayout) findViewById(R.id.id_loding_layout);
		img_loding=(ImageView) findViewById(R.id.spinnerImageView);
		// The list stays hidden until the first response or error swaps these two visibilities
		// back.
		listview.setVisibility(View.GONE);
		layout_loding.setVisibility(View.VISIBLE);
		// The cast expects the spinner view's background to be an AnimationDrawable; any other
		// drawable throws ClassCastException.
		AnimationDrawable spinner = (AnimationDrawable) img_loding.getBackground(); 
		spinner.start();

    }
    /**
     * 滑动删除
     */
    private void setlistview(){
    	 // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only one item is added, so the click listener below only ever sees index 0.
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                openItem.setBackground(new ColorDrawable(Color.parseColor("#ec3a45")));
                // The width is converted from dp, so on a screen of density 2.0 this is 180 px.
                openItem.setWidth(dp2px(90));
                openItem.setTitle("删除");
                openItem.setTitleSize(18);
                openItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(openItem);
            }
        };
        listview.setMenuCreator(creator);//为item 设置menu
     
        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					//删除订单
					 http_post_sellect(position);
					break;
				default:
					break;
				}
				
			}
		});
     
    }
    private void finID(){
    	
    	listview=(SwipeMenuListView) findViewById(R.id.id_list_dingd);
    	refreshview=(AbPullToRefreshView) findViewById(R.id.dingdan__layout_mPullRefreshView);
    	img_button=(ImageButton) findViewById(R.id.dingdan_xf_return);
    	
        // Footer auto-loading is off; the scroll listener below drives paging instead.
        refreshview.setLoadMoreEnable(false);//禁止自动加载下一页
    	Lodingmore.lodingmore(this, listview, new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://停止滚动
					// A request is sent only when scrolling stops with the last row visible; for
					// example, with 10 rows that is last visible position 9. Each such stop sends
					// another page.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						Lodingmore.lodestart();
						page++;
						http_post("5",page);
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
				// Tapping the last visible row also asks for the next page, like scrolling to the
				// end.
				if (position == listview.getLastVisiblePosition()) {
					Lodingmore.lodestart();
					page++;
					http_post("5",page);
				}
			}
		});
    	
    	
    }
    private void onclick(){
        View.OnClickListener  onlick=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dingdan_xf_return:
					finish();
					break;
				default:
					break;
				}
			}
		};
		img_button.setOnClickListener(onlick);
    }
    
    
  //刷新UI
    private Handler hanlder=new Handler(){
      	 @Override
      	public void handleMessage(Message msg) {
      		switch (msg.what) {
			case 1:
				// A null or empty result list counts as the end of the data: a toast shows and
				// Lodingmore.lodeover is called.
				if(info.getRes()!=null){
					if(info.getRes().size()>0){
						// msg.arg1 is the requested page, 1 on first load and after a pull-down
						// refresh, so old rows are cleared before the new ones are added.
						if(msg.arg1==1){
						if(res.size()>0)res.clear();
							res.addAll(info.getRes());
						    adapter.notifyDataSetChanged();	
						}else{
							res.addAll(info.getRes());
							adapter.notifyDataSetChanged();	
						}
						
					}else {
						Toast.makeText(My_dingdan_two_Activity.this, "已没有更多数据", Toast.LENGTH_SHORT).show();
						Lodingmore.lodeover();
					}
					
				}else {
					Toast.makeText(My_dingdan_two_Activity.this, "已没有更多数据", Toast.LENGTH_SHORT).show();
					Lodingmore.lodeover();
				}
				break;
			default:
				break;
			}
      	}
	};
    
    private void inttext_tofreshview(){
       /*	设置上拉加载监听 */
        refreshview.setOnHeaderRefreshListener(this);
        refreshview.setOnFooterLoadListener(this);
        // Both pull views use the same circular progress drawable.
        refreshview.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        refreshview.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
    }
    /**
     * 上拉加载下一页数据
     */
    public void loadMoreTask(){
        // The page is raised only when the task's getList runs, and the 200 ms sleep delays that
        // request.
        AbTask mAbTask=new AbTask();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListListener() {
            @Override
            public void update(List<?> paramList) {
            }
            @Override
            public List<?> getList() {
                try {
                	page++;
                    Thread.sleep(200);
                    http_post("5",page);
                } catch (Exception e) {
                	Toast.makeText(My_dingdan_two_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return null;
            }
        });
        mAbTask.execute(item);
    }
    /**
     * 下拉进行一次重新加载
     */
    public void refreshTask(){
        // onHeaderRefresh has already set page to 1, so this request returns message arg1 == 1 and
        // the handler clears the old rows. update also ends the header animation.
        AbLogUtil.prepareLog(My_Dp_gl_Activity.class);
        AbTask mAbTask=new AbTask();
        AbTaskItem item = new AbTaskItem();
        item.setListener(new AbTaskListListener() {
            @Override
            public List<?> getList() {
                try {
                    Thread.sleep(200);
                    http_post("5",page);
                } catch (Exception e) {
                	Toast.makeText(My_dingdan_two_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
 
    /**
     * The page parameter hides the field. The value captured here is what gets sent and what
     * reaches the handler as arg1; the field is only compared on error.
     */
    private void  http_post(final String name, final int page){
   	 
		 String  url=Http_url_name.url_user_userorder;
		 StringRequest request=new StringRequest(Request.Method.POST, url, 
				   new Response.Listener<String>() {
			@Override
			public void onResponse(String arg0) {
				Log.i("My_top", arg0);
			   Gson gson=new Gson();
				// Both indicators are stopped whichever action started the request.
				refreshview.onFooterLoadFinish();
				refreshview.onHeaderRefreshFinish();
				layout_loding.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
		   	  try {
		        info=gson.fromJson(arg0, My_dingdan_Info_two.class);//已经解析完毕
				// Code 200 posts the result to the handler. Code 300 with info 2000 goes to
				// Notoken_Activity.callback, and any other 300 shows a failure toast. Other codes
				// do nothing.
				if(info.getCode()==200){//请求成功
				// arg1 carries the requested page so the handler knows whether to replace or
				// append.
				hanlder.obtainMessage(1, page, 0).sendToTarget();
				}else if(info.getCode()==300){
			      if(info.getInfo()==2000){
			    	  Notoken_Activity.callback(My_dingdan_two_Activity.this);  
				  }else{
					Toast.makeText(My_dingdan_two_Activity.this, "数据请求失败", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
			   Toast.makeText(My_dingdan_two_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
		    }
			 
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				layout_loding.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				// Rollback only applies past page 1, and only if no later request has moved the
				// field. For example, if the field is 3 and page 3 fails, it becomes 2, so the
				// next scroll asks for 3 again.
				if(page>1 && My_dingdan_two_Activity.this.page==page) My_dingdan_two_Activity.this.page--;
				refreshview.onFooterLoadFinish();
				refreshview.onHeaderRefreshFinish();
				if (arg0 instanceof ServerError) { //服务器发生错误
					Toast.makeText(My_dingdan_two_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();
 				} else if (arg0 instanceof NoConnectionError) {//网络错误
 					Toast.makeText(My_dingdan_two_Activity.this, "当前网络无连接", Toast.LENGTH_SHORT).show();
 				} else if (arg0 instanceof TimeoutError) {
 					Toast.makeText(My_dingdan_two_Activity.this, "网络不给力", Toast.LENGTH_SHORT).show();
 				}
			}
		}){
			@Override
			protected java.util.Map<String,String> getParams() throws AuthFailureError {
				Map<String,String> map = new HashMap<String, String>();
					 
			        map.put("par", name);
		      	  	map.put("page",page+"");
		      	  	map.put("uid", uid);
		      	  	map.put("token", token);
				    map.put("appkey", Http_url_name.Appkey);
					map.put("appsecret", Http_url_name.Appsecret);
					 
				return map;
			};
			
		};
		// The tag lets onDestroy cancel this request through cancelAll(this).
		request.setTag(this);
		LocationApplication.getHttpQueue().add(request);
    }
	
    private void  http_post_sellect(final int position){
   		 // The order is captured at swipe time and later removed by object, not by index, so rows
   		 // added in the meantime do not change which row goes. If a refresh has cleared the list,
   		 // nothing is removed.
   		 final My_dingdan_Info order=res.get(position);
	    	 
   		 String  url=Http_url_name.url_buy_quxiao;
   		 StringRequest request=new StringRequest(Request.Method.POST, url, 
   				   new Response.Listener<String>() {
   			@Override
   			public void onResponse(String arg0) {
   			    Log.i("My_tp", arg0);
				  try {
	           	     JSONObject  obj=new JSONObject(arg0);
	           	     int code=obj.optInt("code");
	           	     if(code==200){//删除成功
	           	       res.remove(order);//删除一条记录
	           	       adapter.notifyDataSetChanged();
	           	       Toast.makeText(My_dingdan_two_Activity.this, "删除成功", Toast.LENGTH_SHORT).show();
	           	     }else if(code==300){
	           	    	// Each server info code maps to its own toast; unmatched codes show the
	           	    	// unknown-error text.
	           	    	int info=obj.optInt("info");
	           	    	if(info==1){
	           	    		Toast.makeText(My_dingdan_two_Activity.this,"参数错误、删除失败", Toast.LENGTH_SHORT).show();
	           	    	}else if(info==2){
	           	    		Toast.makeText(My_dingdan_two_Activity.this, "没有访问权限", Toast.LENGTH_SHORT).show();
	           	    	}else if(info==5){
	           	    		Toast.makeText(My_dingdan_two_Activity.this, "数据操作失败", Toast.LENGTH_SHORT).show();
	           	    	}else if(info==20){
	           	    		Toast.makeText(My_dingdan_two_Activity.this, "订单不存在", Toast.LENGTH_SHORT).show();
	           	    	}else if(info==21){
	           	    		Toast.makeText(My_dingdan_two_Activity.this, "交易已完成订单暂不支持删除", Toast.LENGTH_SHORT).show();
	           	    	} else{
	           	    		Toast.makeText(My_dingdan_two_Activity.this, "未知错误", Toast.LENGTH_SHORT).show();
	           	    	}
	           	  }
   			   }catch (Exception e) {
   				Toast.makeText(My_dingdan_two_Activity.this, "其他错误", Toast.LENGTH_SHORT).show();
   			 }
   			}
   		}, new Response.ErrorListener() {
   			@Override
   			public void onErrorResponse(VolleyError arg0) {
   				// Other VolleyError types, such as AuthFailureError, show no toast.
   				if (arg0 instanceof ServerError    ) { //服务器发生错误
 					Toast.makeText(My_dingdan_two_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();
  				} else if (arg0 instanceof NoConnectionError) {//网络错误
  					Toast.makeText(My_dingdan_two_Activity.this, "当前网络无连接", Toast.LENGTH_SHORT).show();
  				} else if (arg0 instanceof TimeoutError) {
  					Toast.makeText(My_dingdan_two_Activity.this, "服务器请求超时", Toast.LENGTH_SHORT).show();
  				}
   			}
   		}){
   			@Override
   			protected Map<String,String> getParams() throws AuthFailureError {
   			   	  Map<String,String> map = new HashMap<String, String>();
				       
   				     map.put("gnum",order.getGnum());
   		     		 map.put("uid", uid);//用户id
   		     		 map.put("token", token);//用户登录账号需要用户的token令牌
					 map.put("appkey", Http_url_name.Appkey);
					 map.put("appsecret", Http_url_name.Appsecret);

   			     	return map;
   			};
   			
   		};
   		request.setTag(this);
   		LocationApplication.getHttpQueue().add(request);
   }
    
    
    
  //SharedPreferences
  	
  	private void getsharedPreferences() {
  		// Missing keys default to empty strings, and those empty values are still sent as uid and
  		// token.
  		SharedPreferences sharedPreferences = getSharedPreferences("text",MODE_PRIVATE);
  		uid = sharedPreferences.getString("uid", "");
  		token = sharedPreferences.getString("token", "");
		Log.i("My_hp",uid);

  	}
  	  /**
  	   * dp转换为px
  	   * @param dp
  	   * @return
  	   */
    private int dp2px(int dp) {
	    // applyDimension multiplies dp by the screen density, and the int cast truncates any
	    // fraction.
	    int px = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, dp,  getResources().getDisplayMetrics());
			return px;
		}

	@Override
	protected void onDestroy() {
		// Cancelling the tagged requests stops their callbacks from touching views after the
		// activity is gone.
		LocationApplication.getHttpQueue().cancelAll(this);
		super.onDestroy();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView arg0) {
		loadMoreTask();//页面上拉加载加载更多
		
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView arg0) {
		// The reset must come before refreshTask, which sends the current page value.
		page=1;
		refreshTask();//页面下拉刷新
		
	}
     
}
