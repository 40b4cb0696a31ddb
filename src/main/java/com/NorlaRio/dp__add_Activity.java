/*
 * Shows a shop's title and a paged order list fetched from one server endpoint. Stored session
 * values are read from the "text" preferences and sent with every request. Two tab buttons switch
 * the "isshop" parameter between "1" and "0". Pull-down reloads page 1 and pull-up appends the
 * next page. The request callbacks store results in the list fields and post message 3 or 6 to the
 * handler, which shows either the ListView or an empty-state layout; page and position are shared
 * by the click handler, the request callbacks and the background tasks.
 */
package com.NorlaRio;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.Always_Was.CustomProgress;
import com.ALVERIA.Info.My_yh_dp_Info;
import com.ALVERIA.Info.My_yh_dp_fragment_listview_info;
import com.ALVERIA.Info.Quanbufeilei_list_info;
import com.LorneRa.My_yh_dp_listviewadapter;
import com.LorneRa.dp_window_listadapter;
import com.CyveNo.Yh_dp_callback;
import com.FenbeNix.ImageTextButton1;
import com.Json.My_yh_dp_Json;
import com.ab.task.AbTask;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListListener;
import com.ab.util.AbLogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.alipay.sdk.pay.demo.Share_Activity;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The editor-action callback always returns false. The two pull-to-refresh callbacks start
 * background tasks that issue the actual requests.
 */
@SuppressLint("NewApi") public class dp__add_Activity extends FragmentActivity implements TextView.OnEditorActionListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener{
	private ActionBar bar;
	private ActionBar actionBar;
	private FragmentManager manager;
	private Yh_dp_callback call;
	private RelativeLayout layout_add_sp;
	/**
	 * Checked in onStart: when true, the stored values are reread and page 1 is requested again,
	 * once, and then the flag is set back to false. Being static, it is shared by every instance
	 * of this activity.
	 */
	public static Boolean data=false;
	private ListView listview;
	private ImageButton button_return;
	private My_yh_dp_listviewadapter adapter_list;
	private dp_window_listadapter adapter;
	private RelativeLayout layout_order;
	private String sid;
	private String token;
	private String uid;
	private String stypeid;
	private Quanbufeilei_list_info info;
	private String sname;
	private ImageTextButton1 sz_button;
	private ImageTextButton1 zs_button;
	private ImageTextButton1 em_button;
	private ImageTextButton1 fx_button;
	private Button button_yingye;
	private Button button_wsj;
	private Button sx_button;
	private Button xs_button;
	private Button zx_button;
	private TextView text_title;
	/**
	 * Filled from the "btype" preference in getsharedPreferences, or the empty string if that key
	 * is absent.
	 */
	public static String btype;
	private RelativeLayout layout_token;
private	AbPullToRefreshView refreshview;
/**
 * Last page requested for the current tab. Tab clicks set it back to 1, and each footer load
 * increments it before sending, so the first load-more asks for page 2.
 */
private int page=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dianpuguanli_yonghu_layout);
		bar=getActionBar();
		bar.hide();
		// Must run first: settext, onClik and getsharedPreferences all use the views looked up
		// here, and would hit null fields otherwise.
		findID();
		settext();
		onClik();
		// Besides filling the session fields and title, this posts message 4, which queues the
		// first request (page 1, isshop "1") once the handler runs.
		getsharedPreferences();
		inttext_tofreshview();
	}
	/**
	 * Registers this activity as both the header and footer listener, so pulls reach
	 * onHeaderRefresh and onFooterLoad, and sets the spinner drawable for both ends.
	 */
	private void inttext_tofreshview() {
		//设置刷新的监听
		refreshview.setOnHeaderRefreshListener(this);
		//加载更多的监听
		refreshview.setOnFooterLoadListener(this);
		refreshview.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
		refreshview.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
	}
	
	/**
	 * One listener is shared by all clickable views and dispatches on the view id. Only views
	 * registered at the bottom of this method reach it.
	 */
	private void onClik(){
		View.OnClickListener clickListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dp_shezhi:
					intent = new Intent(dp__add_Activity.this,My_dpshezhi_Activity_.class);
					intent.putExtra("data", "2");
					intent.putExtra("info", info_yy);
					startActivity(intent);
					break;
				case R.id.dp_zhuangshi: 
					intent=new Intent(dp__add_Activity.this,My_dp_add_img.class);
					startActivity(intent);
					break;
				case R.id.dp_erweima:
					intent=new Intent(dp__add_Activity.this,My_dp_ewm_Activity.class);
					startActivity(intent);
					break;
				case R.id.dp_fenxiang:
					Share_Activity.share(dp__add_Activity.this,"示例商城",sname,"");
					break;
				case R.id.dp_yh_return:
					finish();
					break;
				// First tab: highlights it, records position 1 so later refresh and load-more use
				// isshop "1", and reloads from page 1.
				case R.id.id_button_xs:
					button_yingye.setTextColor(Color.RED);
					button_wsj.setTextColor(Color.BLACK);
					position=1;
					page=1;
					Http_post_wsj(page, "1");
					break;
				// Second tab: the same steps as the first tab, with position 2 and isshop "0".
				case R.id.id_button_wsj:
					position=2;
					page=1;
					button_wsj.setTextColor(Color.RED);
					button_yingye.setTextColor(Color.BLACK);
					position=2;
					Http_post_wsj(page, "0");
					break;
				case R.id.dp_layout_1:
					intent=new Intent(dp__add_Activity.this,add_sp_Activity.class);
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		};
		layout_add_sp.setOnClickListener(clickListener);
		button_yingye.setOnClickListener(clickListener);
		button_wsj.setOnClickListener(clickListener);
		button_return.setOnClickListener(clickListener);
		sz_button.setOnClickListener(clickListener);
		zs_button.setOnClickListener(clickListener);
		em_button.setOnClickListener(clickListener);
		fx_button.setOnClickListener(clickListener);
	}
	@Override
	protected void onStart() {
		// Runs before super.onStart, so the reload happens on every start while the flag is set,
		// including a return from another screen.
		if(data){
			getsharedPreferences();
			data=false;
		}
		super.onStart();
	}
	private void findID() {
		sz_button =(ImageTextButton1) findViewById(R.id.dp_shezhi);
		zs_button=(ImageTextButton1) findViewById(R.id.dp_zhuangshi);
		em_button=(ImageTextButton1) findViewById(R.id.dp_erweima);
		fx_button=(ImageTextButton1) findViewById(R.id.dp_fenxiang);
		// Container whose visibility Http_post_wsj toggles on success or failure.
		layout=(RelativeLayout) findViewById(R.id.dp_yh_layout_my);
		button_return=(ImageButton) findViewById(R.id.dp_yh_return);
		text_title=(TextView) findViewById(R.id.id_title);
		listview=(ListView) findViewById(R.id.listview_add_sp);
		layout_add_sp=(RelativeLayout) findViewById(R.id.dp_layout_1);
		button_yingye=(Button) findViewById(R.id.id_button_xs);
		button_wsj=(Button) findViewById(R.id.id_button_wsj);
		button_yingye.setTextColor(Color.RED);
		layout_order=(RelativeLayout) findViewById(R.id.id_order_layout);
		// Empty-state view: hidden here and shown by the handler whenever the list to display is
		// null or has no rows.
		layout_order.setVisibility(View.GONE);
		refreshview =(AbPullToRefreshView) this.findViewById(R.id.add__layout_mPullRefreshView);
		layout_token=(RelativeLayout) findViewById(R.id.id_title_layout);
	}
	private void setImg() {
		sz_button.setImgResource(R.drawable.ic_launcher);
		zs_button.setImgResource(R.drawable.ic_launcher);
		em_button.setImgResource(R.drawable.ic_launcher);
		fx_button.setImgResource(R.drawable.ic_launcher);
	}
	private void settext() {
		sz_button.setText("店铺设置");
		sz_button.setImgResource(R.drawable.xdpi_shezhi);
		zs_button.setText("店铺装饰");
		zs_button.setImgResource(R.drawable.xdpi_zs);
		em_button.setText("店铺二维码");
		em_button.setImgResource(R.drawable.xdpi_erweima);
		fx_button.setImgResource(R.drawable.xdpi_fenxiang);
		fx_button.setText("分享店铺");	
	}
	/**
	 * 分享
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitleUrl("http://shop.example");
		// text是分享文本，所有平台都需要这个字段
		oks.setText(sname);
		// 启动分享GUI
		oks.show(this);
	}
	/**
	 * The drawable must report a positive intrinsic width and height, because createBitmap rejects
	 * sizes of zero or less. A non-opaque drawable gets ARGB_8888 to keep alpha; an opaque one
	 * gets RGB_565 at 2 bytes per pixel. For example, a 48x48 translucent icon yields a 48x48
	 * ARGB_8888 bitmap.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap
                .createBitmap(
                        drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
                                : Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
	private String slogou;
	/**
	 * Any missing key becomes an empty string, so requests still go out, just with empty parameter
	 * values.
	 */
	private void getsharedPreferences(){
		SharedPreferences sharedPreferences = getSharedPreferences("text", Context.MODE_PRIVATE); 
		slogou=sharedPreferences.getString("dpimg", "");
		btype=sharedPreferences.getString("btype", "");
		sid=sharedPreferences.getString("sid", "");
		uid=sharedPreferences.getString("uid", "");
		sname=sharedPreferences.getString("sname", "");
		stypeid=sharedPreferences.getString("stypeid", "");
		text_title.setText(sname);
		token=sharedPreferences.getString("token", "");
		// Goes through the handler instead of calling Http_post directly, so the request is
		// started on the main looper after this method returns.
		handler.sendEmptyMessage(4);
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}
	/**
	 * Loads the first page for the default tab behind a progress dialog. On code 200 it parses the
	 * rows into list and posts message 3. Otherwise, info 2000 hands off to
	 * Notoken_Activity.callback and any other value shows a failure toast. A parse error, such as
	 * a missing "code", shows the exception message.
	 */
	public void Http_post(final int count,final String issop) {
		progress=CustomProgress.show(dp__add_Activity.this, "", true, null);
		String url = Http_url_name.url_sale_multisel;
		StringRequest request = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {	
						Log.i("My_tp", response);
						progress.dismiss();
						try {
							JSONObject json= new JSONObject(response);
							int code=json.getInt("code");
							if(code==200){	
								// The title bar layout is shown only after a successful response
								// and hidden on any other code.
								layout_token.setVisibility(View.VISIBLE);
						        list=	My_yh_dp_Json.ParamJson_nr(response);
								handler.sendEmptyMessage(3);
							}else{
								layout_token.setVisibility(View.GONE);
								int info=json.getInt("info");
								if(info==2000){
									Notoken_Activity.callback(dp__add_Activity.this);
								}else{
									Toast.makeText(dp__add_Activity.this, "数据请求失败", Toast.LENGTH_SHORT).show();	
								}
							}
						} catch (Exception e) {
							progress.dismiss();
							Toast.makeText(dp__add_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				},new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(dp__add_Activity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				// On a network failure, list keeps its previous value, so message 3 redraws the
				// last result or the empty state.
				handler.sendEmptyMessage(3);
				progress.dismiss();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("sid", sid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				map.put("action", "order");
				map.put("isshop", issop);
				map.put("page", count+"");
				return map;
			}
		};
		// All four request methods use this same tag, so cancelling "http_post" on the queue drops
		// any of them.
		request.setTag("http_post");
		LocationApplication.getHttpQueue().add(request);
	}
	/**
	 * Tab loader: it has the same flow as Http_post, but writes list_wsj, toggles layout and posts
	 * message 6.
	 */
	public void Http_post_wsj(final int count, final String issop) {
		progress = CustomProgress.show(dp__add_Activity.this, "", true, null);
		String url = Http_url_name.url_sale_multisel;
		StringRequest request = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {	
						Log.i("My_tp", response);
						progress.dismiss();
						try {
							JSONObject json= new JSONObject(response);
							int code=json.getInt("code");
							int info=json.getInt("info");
							if(code==200){	
								layout.setVisibility(View.VISIBLE);
						        list_wsj=	My_yh_dp_Json.ParamJson_nr(response);
								handler.sendEmptyMessage(6); 
							}else{
								layout.setVisibility(View.GONE);
								if(info==2000){
									Notoken_Activity.callback(dp__add_Activity.this);
								}else{
									Toast.makeText(dp__add_Activity.this, "数据请求失败", Toast.LENGTH_SHORT).show();	
								}
							}
						} catch (Exception e) {
							progress.dismiss();
							Toast.makeText(dp__add_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				},new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(dp__add_Activity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				// Clearing the list makes message 6 show the empty-state layout after a failed
				// request.
				list_wsj=null;
				handler.sendEmptyMessage(6);
				progress.dismiss();
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("sid", sid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				map.put("action", "order");
				map.put("isshop", issop);
				map.put("page", String.valueOf(count));
				return map;
			}
		};
		request.setTag("http_post");
		LocationApplication.getHttpQueue().add(request);
	}
	
	/**
	 * Load-more variant with no progress dialog. The footer spinner is stopped first, whatever the
	 * outcome.
	 */
	public void Http_post_wsj_lodingmore(final int count, final String issop) {
		String url = Http_url_name.url_sale_multisel;
		StringRequest request = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {	
						Log.i("My_tp", response);
						refreshview.onFooterLoadFinish();
						try {
								// Only a code 200 response is read as data; each page is
								// appended after the pages before it.
								JSONObject json= new JSONObject(response);
								if(json.getInt("code")==200){
									List<My_yh_dp_fragment_listview_info> more=My_yh_dp_Json.ParamJson_nr(response);
									// A new list is built instead of adding in place, because
									// message 3 can make list_wsj the same object as list, and
									// appending to it would change the first-page result too. For
									// example, 10 shown rows plus a 10-row page 2 gives a new
									// 20-row list.
									List<My_yh_dp_fragment_listview_info> all=new ArrayList<My_yh_dp_fragment_listview_info>();
									if(list_wsj!=null) all.addAll(list_wsj);
									if(more!=null) all.addAll(more);
									list_wsj=all;
									handler.sendEmptyMessage(6);
								}else if(json.getInt("info")==2000){
									Notoken_Activity.callback(dp__add_Activity.this);
								}else{
									Toast.makeText(dp__add_Activity.this, "数据请求失败", Toast.LENGTH_SHORT).show();
								}
						} catch (Exception e) {
							Toast.makeText(dp__add_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				},new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				refreshview.onFooterLoadFinish();
				Toast.makeText(dp__add_Activity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				// Redraws the unchanged list_wsj, so rows already shown stay on screen after a
				// failed load-more.
				handler.sendEmptyMessage(6);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("sid", sid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				map.put("action", "order");
				map.put("isshop", issop);
				map.put("page", String.valueOf(count));
				return map;
			}
		};
		request.setTag("http_post");
		LocationApplication.getHttpQueue().add(request);
	}
	/**
	 * Pull-down variant: it stops the header spinner and, on code 200, replaces list_wsj with the
	 * fresh rows. On any other code it returns early and leaves the shown list as it was.
	 */
	public void Http_post_wsj_refrsh(final int count, final String issop) {
		String url = Http_url_name.url_sale_multisel;
		StringRequest request = new StringRequest(Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {	
						Log.i("My_tp", response);
						refreshview.onHeaderRefreshFinish();
						try {
								JSONObject json= new JSONObject(response);
								if(json.getInt("code")!=200){
									if(json.getInt("info")==2000){
										Notoken_Activity.callback(dp__add_Activity.this);
									}else{
										Toast.makeText(dp__add_Activity.this, "数据请求失败", Toast.LENGTH_SHORT).show();
									}
									return;
								}
								list_wsj=	My_yh_dp_Json.ParamJson_nr(response);
								handler.sendEmptyMessage(6); 
				
						} catch (Exception e) {
							Toast.makeText(dp__add_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				},new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				refreshview.onHeaderRefreshFinish();
				Toast.makeText(dp__add_Activity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessage(6);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("sid", sid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				map.put("action", "order");
				map.put("isshop", issop);
				map.put("page", String.valueOf(count));
				return map;
			}
		};
		request.setTag("http_post");
		LocationApplication.getHttpQueue().add(request);
	}
	 
	/**
	 * 1 or 2, chosen by the tab buttons. It maps to isshop "1" or "0" for refresh and load-more.
	 * It starts at 1 to match the initial Http_post(1, "1").
	 */
	private int position=1;
	private Intent intent;
	
	/**
	 * Passed to the settings screen. Nothing in this class fills it beyond construction.
	 */
	private My_yh_dp_Info info_yy=new My_yh_dp_Info();
	/**
	 * Created on the main thread with the activity, so every message below is handled there and
	 * may touch views. Message 3 shows the Http_post result, 4 starts that request, and 6 shows
	 * list_wsj.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// list_wsj always holds the list on screen, which load-more appends to.
				list_wsj=list;
				if(list!=null&&list.size()>0){
					listview.setVisibility(View.VISIBLE);
					layout_order.setVisibility(View.GONE);
					// The adapter is created once and then refreshed, so switching tabs or paging
					// reuses the same ListView adapter.
					if(adapter_list==null){
						adapter_list=new My_yh_dp_listviewadapter(dp__add_Activity.this,list);
						listview.setAdapter(adapter_list);
					}else{
						adapter_list.refresh(list);
					}
				}else{
					layout_order.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
				}
				break;
			case 4:
				Http_post(1, "1");
				break;
			case 6:
				// Null and empty are treated alike: either one shows the empty-state layout
				// instead of the list.
				if(list_wsj!=null&&list_wsj.size()>0){
					listview.setVisibility(View.VISIBLE);
					layout_order.setVisibility(View.GONE);
					if(adapter_list==null){
						adapter_list=new My_yh_dp_listviewadapter(dp__add_Activity.this,list_wsj);
						listview.setAdapter(adapter_list);
					}else{
						adapter_list.refresh(list_wsj);
					}
				}else{
					layout_order.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		};
	};
	private RelativeLayout layout;
	private CustomProgress progress;
	private List<My_yh_dp_fragment_listview_info> list=null;
	private List<My_yh_dp_fragment_listview_info> list_wsj=null;
	/**
	 * The task's getList waits 400 ms, advances page, then queues the request for the current tab.
	 * Rows come back through the Volley callback, so getList returns null and update has nothing
	 * to do.
	 */
	public void loadMoreTask() {
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		
		item.setListener(new AbTaskListListener() {
			@Override
			public List<?> getList() {
				try {
					Thread.sleep(400);
					// Incremented before the request, so successive pulls ask for pages 2, 3 and
					// so on.
					page++;
					if(position==1){
						Http_post_wsj_lodingmore(page, "1");
					}else if(position==2){
						Http_post_wsj_lodingmore(page, "0");
					}
				}catch (Exception e) {
				}
				return null;
			}
			@Override
			public void update(List<?> paramList) {
			}
		});
		mAbTask.execute(item);
	}
	/**
	 * Always asks for page 1 of the current tab. The header spinner is stopped both by update here
	 * and by the response callbacks, whichever runs first.
	 */
	public void refreshTask() {
		AbLogUtil.prepareLog(My_Dp_gl_Activity.class);
		AbTask mAbTask = new AbTask();
		AbTaskItem item = new AbTaskItem();
		
		item.setListener(new AbTaskListListener() {
			@Override
			public List<?> getList() {
				try {
					Thread.sleep(400);
					if(position==1){
						Http_post_wsj_refrsh(1, "1");
					}else if(position==2){
						Http_post_wsj_refrsh(1, "0");
					}
				}catch (Exception e) {
					Toast.makeText(dp__add_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
	public void onFooterLoad(AbPullToRefreshView view) {
		loadMoreTask();
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		refreshTask();
	}
}
