/*
 * Shop management screen. getsharedPreferences reads uid and sid from the "text" preferences and
 * posts message 3 to the handler, which sends a Volley POST; Gson parses the reply into info_yy,
 * and the settings button later forwards that object to My_Renl_Activity_CK. findID puts a
 * navigation fragment into one container and registers this activity as its Yh_dp_callback. It
 * then fills the content container with a My_yh_dp_fragment, and the fragment's callback
 * settext(info) swaps that content for a new one. The remaining buttons open the decoration and
 * QR-code screens or a ShareSDK share panel.
 */
package com.NorlaRio;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.Always_Was.CustomProgress;
import com.Quarevex.My_yh_dp_dh_fragment;
import com.Quarevex.My_yh_dp_fragment;
import com.ALVERIA.Info.My_yh_dp_Info;
import com.ALVERIA.Info.Quanbufeilei_list_info;
import com.LorneRa.dp_window_listadapter;
import com.CyveNo.Yh_dp_callback;
import com.FenbeNix.ImageTextButton1;
import com.FenbeNix.MyClearEditText;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.google.gson.Gson;
import com.vollery_http.Http_url_name;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements Yh_dp_callback so the navigation fragment can call settext(Quanbufeilei_list_info) on
 * it, and acts as the editor-action listener, which declines every action.
 */
public class My_yh_dp_Activity extends FragmentActivity implements Yh_dp_callback,TextView.OnEditorActionListener{
	//对话框的控制接口
	private Yh_dp_callback call;
	//fragment的真包的管理者和fragment
	private FragmentManager manager;
	private My_yh_dp_fragment fragment;
	
	//对话框fragment
	private My_yh_dp_dh_fragment dh_fragment;
	private dp_window_listadapter adapter;
	public static Boolean data = false;
	/**
	 * Static, so every instance shares one value, and each getsharedPreferences call overwrites it
	 * with the stored "btype" string ("" when absent).
	 */
	public static String btype;
	
	//跳转
	private Intent intent;
	//控件
	private ImageTextButton1 sz_button,zs_button, em_button, fx_button;
	private ImageButton button_return;
	private RelativeLayout layout;
	private ActionBar actionBar;
	private Quanbufeilei_list_info info;
	//解析出数据集合
	private My_yh_dp_Info info_yy = new My_yh_dp_Info();
	//数据
	private String uid,sid,stypeid; 
	private CustomProgress progress;
	
	
	//搜索控件
	private Button zx_button,xs_button,sx_button;
	private ImageView img_reseach;
	private MyClearEditText editext;
	private String seach_name;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dianpuguanli_yonghu_layout);
	}

	

	
	
	//给输入框添加监听事件
	private void addeditextlistenner() {
		// Fires on every edit, but only the emptied state sends a message: typing "ab" and then
		// deleting both letters gives s.length() == 0 once, and message 7 is sent to the handler.
		editext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.i("My_tp", s.length()+"");
				if(s.length() == 0){
					handler.sendEmptyMessage(7);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
		
	}
	//单击事件
	private void onClik() {
		//选项目单击事件
		final View.OnClickListener clik = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// One listener serves every button, so each branch is chosen by view id; an id
				// with no case falls through to default and does nothing.
				switch (v.getId()) {
					
				case R.id.dp_yh_return:
					finish();
					break;

					case R.id.dp_shezhi://设置店铺
						intent = new Intent(My_yh_dp_Activity.this,My_Renl_Activity_CK.class);
						// The extra carries whatever info_yy holds at click time: the empty
						// instance built at construction, the last parsed reply, or null after a
						// failed parse.
						intent.putExtra("data", "2");
						intent.putExtra("info", info_yy);
						startActivity(intent);
						break;
						
					case R.id.dp_zhuangshi://装饰
						intent = new Intent(My_yh_dp_Activity.this,My_dp_add_img.class);
						startActivity(intent);
						break;
						
					case R.id.dp_erweima://二维码
						intent = new Intent(My_yh_dp_Activity.this,My_dp_ewm_Activity.class);
						startActivity(intent);
						break;
						
					case R.id.dp_fenxiang://分享
						showShare();
						break;

					default:
						break;
					}
				
			}
		};
		//给控件添加单击事件
		img_reseach.setOnClickListener(clik);
		button_return.setOnClickListener(clik);
		
		sz_button.setOnClickListener(clik);
		
		zs_button.setOnClickListener(clik);

		em_button.setOnClickListener(clik);

		fx_button.setOnClickListener(clik);

	}
	
	protected void onStart() {
		super.onStart();
	}
	//开启网络请求
	private void HTTP_post_guanl() {
		String url = Http_url_name.url_shop_claiminfosel;
		// Volley delivers both callbacks on the main thread, so they may show Toasts and touch
		// fields directly.
		StringRequest request = new StringRequest(Method.POST, url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("My_ap", response);
				Gson gson = new Gson();
				try {
					// Gson maps the JSON fields onto My_yh_dp_Info. On success message 5 is
					// posted; on any exception info_yy becomes null and the exception text is
					// shown.
					info_yy = gson.fromJson(response, My_yh_dp_Info.class);
					handler.sendEmptyMessage(5);
				} catch (Exception e) {
					info_yy = null;
					Toast.makeText(My_yh_dp_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Only these three error types produce a Toast; any other VolleyError ends
				// silently.
				if (error instanceof ServerError) {
					Toast.makeText(My_yh_dp_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();
				} else if (error instanceof NoConnectionError) {
					Toast.makeText(My_yh_dp_Activity.this, "当前网络无连接", Toast.LENGTH_SHORT).show();
				} else if (error instanceof TimeoutError) {
					Toast.makeText(My_yh_dp_Activity.this, "服务器请求超时", Toast.LENGTH_SHORT).show();
				}
			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("action", "sel");
				map.put("uid", uid);
				map.put("sid", sid);
				return map;
			}

		};
		// The tag lets queued requests be cancelled as a group through the shared queue.
		request.setTag("post_guanli");
		LocationApplication.getHttpQueue().add(request);
	}
	
	
	/**
	 * Created while the activity is constructed on the main thread, so messages run on the UI
	 * looper. Message 3 starts the shop request.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				HTTP_post_guanl();
				break;

			default:
				break;
			}
		}
	};

	//找控件
	private void findID() {
		sz_button = (ImageTextButton1) findViewById(R.id.dp_shezhi);
		zs_button = (ImageTextButton1) findViewById(R.id.dp_zhuangshi);
		em_button = (ImageTextButton1) findViewById(R.id.dp_erweima);
		fx_button = (ImageTextButton1) findViewById(R.id.dp_fenxiang);
		layout = (RelativeLayout) findViewById(R.id.dp_yh_layout_my);
		button_return = (ImageButton) findViewById(R.id.dp_yh_return);
		//获得管理者
		dh_fragment = new My_yh_dp_dh_fragment();
		manager = getSupportFragmentManager();
		manager.beginTransaction().add(R.id.dp_yh_dh_layout_my, dh_fragment).commit();
		dh_fragment.getcallback(My_yh_dp_Activity.this);
		//把要传递的数据放进去--特定值
		Quanbufeilei_list_info info = new Quanbufeilei_list_info();
		// A count of 1 is the starting value passed to the first content fragment.
		info.setCount(1);
		fragment = new My_yh_dp_fragment();
		//传递数据
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", info);
		fragment.setArguments(bundle);
		//添加fragment
		manager.beginTransaction().replace(R.id.dp_yh_layout_my, fragment).commit();
		
	}
	//设置控件的图片
	private void setImg() {
		// settext below replaces these images, so if both run, setImg must come first or the
		// placeholders would win.
		sz_button.setImgResource(R.drawable.ic_launcher);
		zs_button.setImgResource(R.drawable.ic_launcher);
		em_button.setImgResource(R.drawable.ic_launcher);
		fx_button.setImgResource(R.drawable.ic_launcher);

	}

	// 设置控件的标题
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
	
	//分享
	private void showShare() {
		// ShareSDK is initialised each time before the share panel is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 
		// 标题的网络链接
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本
		oks.setText("我是分享文本");
		 
		// 启动分享GUI
		oks.show(this);
	}
	//获得本地数据
    private void getsharedPreferences() {
		// Uses the private "text" preferences file; a missing key yields "". Sending message 3
		// defers the request until the current main-thread work finishes.
		SharedPreferences sharedPreferences = getSharedPreferences("text",Context.MODE_PRIVATE);
		btype = sharedPreferences.getString("btype","");
		sid = sharedPreferences.getString("sid", "");
		uid = sharedPreferences.getString("uid","");
		stypeid = sharedPreferences.getString("stypeid", "");
		handler.sendEmptyMessage(3);
		
	}
    //设置显示的界面
	@Override
	public void settext(Quanbufeilei_list_info info) {
		// Callback from the navigation fragment. It builds a fresh fragment with the chosen info,
		// and replace drops the old one from the content container.
		fragment = new My_yh_dp_fragment();
		//传递数据
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", info);
		fragment.setArguments(bundle);
		//添加fragment
		manager.beginTransaction().replace(R.id.dp_yh_layout_my, fragment).commit();
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves the editor action to the default handling.
		return false;
	}
}
