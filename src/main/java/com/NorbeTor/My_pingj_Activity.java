/*
 * Shows a paged list of entries that the server returns for the "sid" passed in the launching
 * intent. onCreate binds the views, installs a scroll-to-bottom loader, shows a spinner, attaches
 * the adapter, hooks up pull-to-refresh and requests page 1. http_post sends a Volley POST form
 * and parses the reply with Gson into My_pingj_Info. Page 1 replaces the list and later pages
 * append to it. The field page is shared by the scroll listener, the refresh and load tasks and
 * both response callbacks, and it is rolled back when a request for a later page fails.
 */
package com.NorbeTor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ALVERIA.Info.My_pinfj_Info_there;
import com.ALVERIA.Info.My_pingj_Info;
import com.ALVERIA.Info.My_pingj_Info_two;
import com.LorneRa.My_pingjia_adapter;
import com.NorlaRio.My_Dp_gl_Activity;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.google.gson.Gson;
import com.vollery_http.Http_url_name;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class My_pingj_Activity extends Activity implements
		OnHeaderRefreshListener,OnFooterLoadListener{
	private ImageButton button_retruen;
	private ListView listview;
	/**
	 * The adapter is built over this exact instance, so the list is changed in place and then
	 * notifyDataSetChanged is called; it is never reassigned.
	 */
	private List<My_pingj_Info_two> list_Info_two=new ArrayList<My_pingj_Info_two>();
	private My_pingj_Info Info;
	private My_pinfj_Info_there Info_there;
	private String sid;
	/**
	 * The page number most recently requested; it is increased before a load-more request and
	 * decreased again if that request fails, so the next attempt asks for the same page.
	 */
	private int page=1;
	private My_pingjia_adapter adapter;
	private AbPullToRefreshView refreshview;
	private RelativeLayout layout_beij,layout_loding;
	private ImageView img_loding;
	private TextView text_beij;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_pingj_layout);
		intview();
		// When scrolling stops with the last row visible, the next page is requested; for example,
		// with page 1 shown, reaching the bottom sends page=2.
		Lodingmore.lodingmore(this, listview, new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					if (view.getLastVisiblePosition() == view.getCount() - 1) {// 已经到底准备加载更多
						Lodingmore.lodestart();
						page = page + 1;
						http_post(page, sid);
					}
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		// This must run after intview, because it hides layout_beij, which intview looks up.
		setloding();
		Intent intent=getIntent();
		if (intent!=null) {
			sid=intent.getStringExtra("sid");
		}
		// The adapter must be attached before the first http_post, because the response handler
		// calls notifyDataSetChanged on it.
		setlistview();
		inttext_tofreshview();
		http_post(page, sid);
	}
	
	private void setlistview() {
		adapter=new My_pingjia_adapter(this, list_Info_two);
		listview.setAdapter(adapter);
	}
	private void setloding(){
		layout_loding=(RelativeLayout)findViewById(R.id.id_loding);
		img_loding=(ImageView)findViewById(R.id.spinnerImageView);
		layout_beij.setVisibility(View.GONE);
		layout_loding.setVisibility(View.VISIBLE);
		AnimationDrawable spinner=(AnimationDrawable) img_loding.getBackground();
		spinner.start();
	}
	private void inttext_tofreshview() {
		refreshview.setOnHeaderRefreshListener(this);
		refreshview.setOnFooterLoadListener(this);
		refreshview.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		refreshview.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
	}
	/**
	 * page is final so the callbacks can compare the page this request asked for with the current
	 * field; sid is null if the intent carried no extra.
	 */
	private void http_post(final int page,String sid){

		String url=Http_url_name.url_shop_shopcomment;//联网提交数据
		final  HashMap<String, String> params = new HashMap<String, String>();
		params.put("appkey",Http_url_name.Appkey);
		params.put("appsecret",Http_url_name.Appsecret);
		params.put("page",page+"");
		params.put("par", 1+"");
		params.put("sid", sid);
		StringRequest sr=new StringRequest(Request.Method.POST, url, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("My_tp", response);
				// Both indicators are finished on every reply, so whichever of the header or the
				// footer started the load stops spinning.
				refreshview.onHeaderRefreshFinish();
				refreshview.onFooterLoadFinish();
				try {
					Gson gson=new Gson();
					Info=gson.fromJson(response, My_pingj_Info.class);
					// This rollback applies only if no newer request has changed the field; for
					// example, if the page 3 request gets a non-200 code while the field is still
					// 3, the field becomes 2, but after a refresh has set it to 1 it is left
					// alone.
					if (Info.getCode()!=200 && page>1 && My_pingj_Activity.this.page==page) {
						My_pingj_Activity.this.page=page-1;
					}
					if (Info.getCode()==200) {
						// Page 1 comes from the first load or a refresh, so the old rows are
						// cleared before the new ones are added.
						if (page==1) {//清空集合里面的数据,显示更新的
							if (list_Info_two.size()>0) {
								list_Info_two.clear();
								Log.i("My_top", "_____________");
							}
							// An empty result shows the empty background; a null result also stops
							// further scroll loading.
							if (Info.getRes()!=null) {
								if (Info.getRes().size()>0) 
								{
									layout_loding.setVisibility(View.GONE);
									listview.setVisibility(View.VISIBLE);
									list_Info_two.addAll(Info.getRes());
									adapter.notifyDataSetChanged();
								}else
								{
									layout_loding.setVisibility(View.GONE);
									listview.setVisibility(View.GONE);
									layout_beij.setVisibility(View.VISIBLE);
								}
							}
							else {
								Lodingmore.lodeover();
								Toast.makeText(My_pingj_Activity.this,"已没有更多数据", Toast.LENGTH_SHORT).show();
								layout_beij.setVisibility(View.VISIBLE);
								layout_loding.setVisibility(View.GONE);
								listview.setVisibility(View.GONE);

							}
						}
						else if (page>1) {
							if (Info.getRes()!=null) {
								if (Info.getRes().size()>0) {
									list_Info_two.addAll(Info.getRes());
									adapter.notifyDataSetChanged();
								}else {
									Toast.makeText(My_pingj_Activity.this, "已没有更多数据", Toast.LENGTH_SHORT).show();
									Lodingmore.lodeover();
								}
							}
							else {
								Toast.makeText(My_pingj_Activity.this, "已没有更多数据", Toast.LENGTH_SHORT).show();
								Lodingmore.lodeover();
							}
						}
					}
					else if (Info.getCode()==300) {
						layout_loding.setVisibility(View.GONE);
						layout_beij.setVisibility(View.VISIBLE);
						text_beij.setText("网络加载出错拉");
						if (Info.getInfo()==2000) {
							Notoken_Activity.callback(My_pingj_Activity.this);
						}else {
							Toast.makeText(My_pingj_Activity.this, "数据异常", Toast.LENGTH_SHORT).show();
						}
					}

				} catch (Exception e) {
				}
				Log.i("My_top", response);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// This is the same rollback as in the response path, so a failed load-more can be
				// retried for the same page.
				if (page>1 && My_pingj_Activity.this.page==page) {
					My_pingj_Activity.this.page=page-1;
				}
				layout_beij.setVisibility(View.VISIBLE);
				text_beij.setText("网络加载出错拉");
				layout_loding.setVisibility(View.GONE);
				refreshview.onHeaderRefreshFinish();
				refreshview.onFooterLoadFinish();
				Log.i("My_top", error.toString());
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		// The tag lets the shared queue cancel these requests as a group.
		sr.setTag("post");
		LocationApplication.getHttpQueue().add(sr);//加入请求队列
	}
	private void intview() {
		button_retruen=(ImageButton)findViewById(R.id.pingj_xf_return);
		listview=(ListView)findViewById(R.id.id_pingja);
		refreshview=(AbPullToRefreshView)findViewById(R.id.pingjia__layout_mPullRefreshView);
		// Footer load-more is turned off in the view; paging is driven by the scroll listener
		// installed in onCreate.
		refreshview.setLoadMoreEnable(false);
		layout_beij=(RelativeLayout)findViewById(R.id.id_beij);
		text_beij=(TextView)findViewById(R.id.id_text_pingj);
		button_retruen.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 添加更多数据
	 */
	public void loadMoreTask() {
		// getList increments page and starts the request, which itself runs asynchronously through
		// Volley; it returns null, and update is empty, so results arrive only through http_post's
		// callbacks.
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListListener() {

			@Override
			public List<?> getList() {
				try {
					page=page+1;
					http_post(page, sid);

				} catch (Exception e) {
					Toast.makeText(My_pingj_Activity.this, "程序异常", Toast.LENGTH_SHORT).show();
				}
				return null;
			}

			@Override
			public void update(List<?> list) {
			}
		});
		mAbTask.execute(item);
	}
	/**
	 * 刷新任务
	 */
	public void refreshTask() {
		// Resetting page to 1 makes the response handler replace the list instead of appending;
		// update finishes the header once the task returns.
		AbLogUtil.prepareLog(My_Dp_gl_Activity.class);
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();

		item.setListener(new AbTaskListListener() {

			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public List<?> getList() {
				try {

					page=1;
					http_post(page, sid);
				} catch (Exception e) {
					Toast.makeText(My_pingj_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
				return null;
			}

			@Override
			public void update(List<?> list) {
				refreshview.onHeaderRefreshFinish();
			}
		});
		mAbTask.execute(item);

	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Pulling up on the footer takes the same path as scroll loading, through loadMoreTask.
		loadMoreTask();
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Pulling down reloads from page 1 through refreshTask.
		refreshTask();
	}
}
