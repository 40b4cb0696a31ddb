/*
 * Shows the signed-in user's rental contracts in a pull-to-refresh list, fetched by a form POST
 * and parsed with Gson. onCreate binds the views and starts the loading spinner. Every onStart
 * then reloads uid and token from shared preferences and, when a network is available, calls
 * http_post; pulling the header runs the same request from a background task. The response and
 * error callbacks switch among four views (list, spinner, no-connection panel, no-message text),
 * and tapping the no-connection image retries. Tapping a row opens the detail screen with that
 * row, and the countdata flag set there keeps the spinner hidden on return.
 */
package com.zu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Syvelix.NetworkAvailable;
import com.NorlaRio.My_Dp_gl_Activity;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.google.gson.Gson;
import com.vollery_http.Http_url_name;
import com.zhy.bean.Zu_zhuyue_Info;
import com.zhy.bean.Zu_zhuyue_Info_next;
import com.zu.adapter.Zu_zy_adapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Zu_zuyue_Activity extends Activity implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	private ImageButton button_retrue;
	private ListView listview;
	private AbPullToRefreshView refreshview;
	private List<Zu_zhuyue_Info_next> list = new ArrayList<Zu_zhuyue_Info_next>();
	private Zu_zy_adapter adapter;
	private RelativeLayout layout_loding,layout_nolianjie,layout_listview;
	private ImageView img_nolianjie,img_loding;
	private int page=1;
	private String uid="";
	private String token="";
	private int count=0;
	/**
	 * Starts true and only a row tap sets it false; onStart reads it to choose between the spinner
	 * and the list during a reload.
	 */
	private Boolean countdata=true;
	private Zu_zhuyue_Info info;
	private TextView text_nomessage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zu_zuyue_layout);
		// finID must run first: setloding hides layout_listview and layout_nolianjie, and
		// inttext_tofreshview uses listview and refreshview, all of which finID binds.
		finID();
		setloding();
		onclick();
		inttext_tofreshview();
	}
	//加载
	private void setloding(){
		layout_loding = (RelativeLayout) findViewById(R.id.id_loding_zu);
		img_loding = (ImageView) findViewById(R.id.spinnerImageView);
		text_nomessage = (TextView) findViewById(R.id.id_text_nomessage);
		layout_listview.setVisibility(View.GONE);
		layout_nolianjie.setVisibility(View.GONE);
		text_nomessage.setVisibility(View.GONE);
		layout_loding.setVisibility(View.VISIBLE);
		// The spinner image's background must be an AnimationDrawable, or this cast throws and
		// onCreate fails.
		AnimationDrawable spinner = (AnimationDrawable) img_loding .getBackground();
		spinner.start();
	}
	//ListView  
	private void inttext_tofreshview() {
		// The adapter holds the same list instance that http_post clears and refills, so
		// notifyDataSetChanged alone redraws the rows.
		adapter= new Zu_zy_adapter(Zu_zuyue_Activity.this,list);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				countdata=false;
				// The row object is cast to Serializable so it can travel as an Intent extra under
				// the key "modle".
				startActivity(new Intent(Zu_zuyue_Activity.this,a_zu_LeaseDetailsActivity.class).
						putExtra("modle", (Serializable) list.get(arg2)));
			}
		});
		refreshview.setOnHeaderRefreshListener(this);
		refreshview.setOnFooterLoadListener(this);
		// 设置进度条的样式
		refreshview.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		refreshview.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
	}
	//findIN
	private void finID() {
		button_retrue=(ImageButton)findViewById(R.id.zu_zuyue_return);
		refreshview=(AbPullToRefreshView)findViewById(R.id.zu__zuyue_mPullRefreshView);//上拉刷新下拉加载
		// Footer loading is switched off, which is why onFooterLoad can stay empty.
		refreshview.setLoadMoreEnable(false);//关闭
		listview=(ListView)findViewById(R.id.id_list_zuyue);
		layout_listview=(RelativeLayout)findViewById(R.id.id_listview_zu);
		layout_nolianjie = (RelativeLayout) findViewById(R.id.id_no_lianj);
		img_nolianjie = (ImageView) findViewById(R.id.id_img_loding);
		// Retries after a failed request: shows the spinner and sends the request again, and the
		// response or error callback then switches the views.
		img_nolianjie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layout_listview.setVisibility(View.GONE);
				layout_nolianjie.setVisibility(View.GONE);
				layout_loding.setVisibility(View.VISIBLE);
		    	http_post();
			}
		});
	}
	//Onclick回调监听
	private void onclick() {
		View.OnClickListener oc=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		button_retrue.setOnClickListener(oc);
	}
	// 下拉刷新任务
	public void refreshTask() {
		AbLogUtil.prepareLog(My_Dp_gl_Activity.class);
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {
			@Override
			public List<?> getList() {
				try {
					// Sleeping 500 ms before the network check delays the task's return, so the
					// header progress stays up for at least that long.
					Thread.sleep(500);
					if (!NetworkAvailable.isNetworkAvailable(Zu_zuyue_Activity.this)) {
						// This runs on the task's thread: a toast has to be shown on the main thread.
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(Zu_zuyue_Activity.this, "当前网络无连接，请检查网络", Toast.LENGTH_SHORT).show();
							}
						});
						
					} else {
						// This only queues the request, and the Volley callbacks handle the result
						// later, so update below can end the header animation before the response
						// arrives.
						http_post();
					}
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(Zu_zuyue_Activity.this, e.getMessage(), Toast.LENGTH_SHORT)
							.show();
						}
					});
				}
				return null;
			}
			@Override
			public void update(List<?> arg0) {
				refreshview.onHeaderRefreshFinish();
			}
		});
		mAbTask.execute(item);
	}
	//网络首网数据
	private void http_post() {
		// Posts the app key and secret plus the uid and token last read in getsharedPreferences.
		// getParams returns this map, so its values are fixed when the request is built.
		String url_post = Http_url_name.url_rent_mycontract;
		final Map<String, String> params = new HashMap<String, String>();
		params.put("appkey", Http_url_name.Appkey);
		params.put("appsecret", Http_url_name.Appsecret);
		params.put("uid", uid);
		params.put("token", token);
		 StringRequest request
		 =new StringRequest(StringRequest.Method.POST, url_post,new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					Log.i("My_top", response);
					// The views are switched before parsing, so the spinner disappears even when
					// the JSON is malformed and only the "数据异常" toast follows.
					layout_listview.setVisibility(View.VISIBLE);
					layout_nolianjie.setVisibility(View.GONE);
					layout_loding.setVisibility(View.GONE);
					text_nomessage.setVisibility(View.GONE);
					try {
						Gson gson=new Gson();
						info=gson.fromJson(response, Zu_zhuyue_Info.class);
						if (info.getCode()==200) {
							if (info.getRes()!=null) {
								if (info.getRes().size()>0) {
									// Clearing first makes each successful response replace the
									// rows rather than add to them, so repeated refreshes do not
									// duplicate entries.
									if (list.size()>0) {
										list.clear();
									}
									list.addAll(info.getRes());
									adapter.notifyDataSetChanged();
								}else{
									text_nomessage.setVisibility(View.VISIBLE);
									layout_listview.setVisibility(View.GONE);
								}
							}else{
								text_nomessage.setVisibility(View.VISIBLE);
								layout_listview.setVisibility(View.GONE);
							}
						}else if(info.getCode()==300){
							if(info.getInfo()==1){
								Toast.makeText(Zu_zuyue_Activity.this, "参数错误", Toast.LENGTH_SHORT).show();
							}else if(info.getInfo()==2){
								Toast.makeText(Zu_zuyue_Activity.this, "没有访问权限", Toast.LENGTH_SHORT).show();
							}else if(info.getInfo()==5){
								Toast.makeText(Zu_zuyue_Activity.this, "数据库异常", Toast.LENGTH_SHORT).show();
							}else if(info.getInfo()==2000){
								Notoken_Activity.callback(Zu_zuyue_Activity.this);
							}
						}
					} catch (Exception e) {
						Toast.makeText(Zu_zuyue_Activity.this, "数据异常", Toast.LENGTH_SHORT).show();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError arg0) {
					// Any Volley failure, such as a timeout, an HTTP error status or no
					// connection, shows the no-connection panel whose image tap retries.
					layout_listview.setVisibility(View.GONE);
					layout_nolianjie.setVisibility(View.VISIBLE);
					layout_loding.setVisibility(View.GONE);
					Toast.makeText(Zu_zuyue_Activity.this, "网络不给力", Toast.LENGTH_SHORT).show();
				}
			}){
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					return params;
				}
			};
		//设置一个TAg
		request.setTag("post");
		//将请求加入请求队列
		LocationApplication.getHttpQueue().add(request);
	}
   //获取本地storage
	private void getsharedPreferences(){
		// uid and token must be loaded before http_post reads them. onStart does this at every
		// start, so a login stored while another screen was open is picked up on return.
		SharedPreferences sharedPreferences=getSharedPreferences("text",Context.MODE_PRIVATE);
		count=sharedPreferences.getInt("count", 0);
		uid=sharedPreferences.getString("uid", "");
		token=sharedPreferences.getString("token", "");
	}
	@Override
	protected void onStart() {
		getsharedPreferences();
		// With no network, no request is sent and the no-connection panel is shown at once.
		if (!NetworkAvailable.isNetworkAvailable(Zu_zuyue_Activity.this)) {
			Toast.makeText(Zu_zuyue_Activity.this, "当前网络无连接，请检查网络", Toast.LENGTH_SHORT).show();
			layout_listview.setVisibility(View.GONE);
			layout_nolianjie.setVisibility(View.VISIBLE);
			layout_loding.setVisibility(View.GONE);
			text_nomessage.setVisibility(View.GONE);
		}else{
			text_nomessage.setVisibility(View.GONE);
			layout_listview.setVisibility(View.VISIBLE);
			layout_nolianjie.setVisibility(View.GONE);
			layout_loding.setVisibility(View.GONE);
			// After a row tap countdata is false, so the reload on return runs behind the
			// still-visible list instead of the spinner.
			if (countdata) {
				layout_listview.setVisibility(View.GONE);
				layout_loding.setVisibility(View.VISIBLE);
				countdata=true;
			}
		   http_post();
		}
		super.onStart();
	}

	@Override
	public void onFooterLoad(AbPullToRefreshView arg0) {
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView arg0) {
		refreshTask();
	}
}
