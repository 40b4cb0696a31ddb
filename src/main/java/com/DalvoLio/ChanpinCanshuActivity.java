/*
 * Shows one package offer's price, title, type, content and notice text, taken from the serialized
 * Taocan passed in the starting Intent. It then fetches carousel image URLs on a background thread
 * and hands the result to handler1, which fills and starts the CycleViewPager. In parallel it uses
 * Volley to ask whether the stored uid has already collected this spid, and sets the collect
 * button icon from the answer. Tapping collect re-checks the state and, only if the offer is not
 * yet collected, posts an add request; the add result comes back through handler1 via the shared
 * message field.
 */
package com.DalvoLio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.Always_Was.CustomProgress;
import com.ALVERIA.CycleViewPager.ADInfo;
import com.ALVERIA.CycleViewPager.CycleViewPager;
import com.ALVERIA.CycleViewPager.ViewFactory;
import com.Json.Eat_collect_Json;
import com.Syvelix.CallPhone;
import com.NorlaRio.My_Loding_Activity;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.vollery_http.Http_url_name;
import com.wh.uitl.AnalyticalJSON;
import com.wh.uitl.HttpInvoker;
import com.wh.uitl.Network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChanpinCanshuActivity extends Activity implements View.OnClickListener {

	private ImageButton imgbtn_back;
	private ImageButton imgbtn_fenxiang;//返回、分享
	private CycleViewPager cycleViewPager;
	private List<ImageView> views;
	private List<ADInfo> infos;
	private TextView tv_price,tv_oldPrice,tv_title,tv_leixing,tv_neirong,tv_twxq,tv_xuzhi;//价格、套餐类型、内容
	private Button btn_qiang,btn_shoucang;
	private ImageView img_phone;
	/**
	 * Filled by handler1 with the showimgurl value split on "#", e.g. "x#y" gives {"x","y"}; the
	 * array is static, so it belongs to the class rather than to one screen instance.
	 */
	public static String[] show;
	private Taocan taocan;
	
	
	/**
	 * The initial 2 is replaced by the stored "count" value in getsharedPreferences, which
	 * defaults to 0.
	 */
	int count=2;
	private String uid="",spid;
	/**
	 * Written by whichever collect callback ran last and read by handler1 when it gets the "4"
	 * message, so it must be set before that message is sent.
	 */
	private String message;
	/**
	 * Created only by Http_post_ismycollect, so callbacks of the earlier state check may find it
	 * null.
	 */
	private CustomProgress progress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.play_taocan_xiangqing);
		findView();
		getsharedPreferences();
		addlistent();
		// This must come after addlistent, which assigns an empty Taocan; reading the extra first
		// would have it replaced by that empty object.
		taocan=(Taocan)getIntent().getSerializableExtra("taocan");
		spid=taocan.getSpid();
		tv_price.setText("¥"+taocan.getSprice());
		tv_oldPrice.setText("¥"+taocan.getSmarket());
		tv_title.setText(taocan.getSname());
		tv_leixing.setText(taocan.getSsrc());
		tv_neirong.setText(taocan.getPopele());
		tv_xuzhi.setText(taocan.getSinfo());		
		// Both requests read spid and, for the second, uid, so they need the Intent data and
		// getsharedPreferences to have run first.
		MoHttp_post_bannerdify();
		Http_post_ismycollect1();//判断是否收藏
			
	}
	
	private void findView() {
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_fenxiang = (ImageButton) findViewById(R.id.imgbtn_fenxiang);
		cycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);
		tv_price=(TextView)findViewById(R.id.tv_price);
		tv_oldPrice=(TextView)findViewById(R.id.tv_oldPrice);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_leixing=(TextView)findViewById(R.id.tv_leixing);
		tv_neirong=(TextView)findViewById(R.id.tv_neirong);
		tv_twxq=(TextView)findViewById(R.id.tv_twxq);
		tv_xuzhi=(TextView)findViewById(R.id.tv_xuzhi);
		btn_qiang=(Button)findViewById(R.id.btn_qiang);
		btn_shoucang=(Button)findViewById(R.id.btn_shoucang);
		img_phone=(ImageView)findViewById(R.id.img_phone);
		
	}

	/**
	 * The three lists are created here, before any response can reach handler1 or initialize and
	 * append to them.
	 */
	private void addlistent() {
		imageUrls = new ArrayList<String>();
		views = new ArrayList<ImageView>();
		infos = new ArrayList<ADInfo>();
		taocan=new Taocan();
		imgbtn_back.setOnClickListener(this);
		imgbtn_fenxiang.setOnClickListener(this);
		btn_qiang.setOnClickListener(this);
		btn_shoucang.setOnClickListener(this);
		img_phone.setOnClickListener(this);
		tv_twxq.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.imgbtn_fenxiang:
			showShare();
			break;
		// A stored count of 0 opens My_Loding_Activity with extra data "1" instead of sending
		// anything; 1 runs the check-then-add chain; any other value does nothing.
		case R.id.btn_shoucang:
			//收藏
			if(count==0){
				Intent intent=new Intent(ChanpinCanshuActivity.this,My_Loding_Activity.class);
				intent.putExtra("data", "1");
				startActivity(intent);
			}else if(count==1){
				//先判断是否已收藏
				Http_post_ismycollect();
			}
			break;
		case R.id.img_phone:
			//拨打电话
			String phone=getIntent().getStringExtra("stel");
			// A non-empty "stel" extra is dialled through CallPhone.callback; an empty one shows a
			// toast instead.
			if(!phone.equals("")){
				CallPhone.callback(ChanpinCanshuActivity.this, phone);
			}else{
				Toast.makeText(ChanpinCanshuActivity.this, "商家没有留下号码", Toast.LENGTH_SHORT).show();
			}
			break;
		// This case has no break and falls into default, which only breaks.
		case R.id.tv_twxq:
			//图文详情
			startActivity(new Intent(ChanpinCanshuActivity.this,TuWenActivity.class).putExtra("taocan", taocan));
		default:
			break;
		}

	}

	/****************以下是分享开始******************/
	private void showShare() {
		// The SDK is initialized on each share tap; the shared text and title link are fixed
		// strings, not the offer's data.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本
		oks.setText("我是分享文本");

		// 启动分享GUI
		oks.show(this);
	}

	/***************分享结束**********************/
	
	
	/***************请求数据开始**********************/
	
	private void MoHttp_post_bannerdify() {

		// With no network nothing is requested and no message is shown, so the carousel simply
		// stays empty.
		boolean http = Network.HttpTest(ChanpinCanshuActivity.this);

		if (http == true) {
			// HttpInvoker.HttpPostMethod runs on this worker thread, so only the raw result string
			// crosses back to the UI.
			new Thread(new Runnable() {
				@Override
				public void run() {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("spid", taocan.getSpid()));
					String url = Http_url_name.url_food_gsel;
					String result = HttpInvoker.HttpPostMethod(url, params);
					// handler1 was created on the main thread with the activity, so handleMessage
					// runs there and may touch views.
					Message message = handler1.obtainMessage();
					message.obj = result;
					handler1.sendMessage(message);
				}
			}).start();
		}
	}
	/**
	 * Carousel URLs are appended by handler1 in response order and read back by initialize.
	 */
	private List<String> imageUrls;// 轮播图片
	
		/**
		 * It handles two message kinds: the literal "4" sent after an add-collect reply, and
		 * otherwise the raw JSON string from MoHttp_post_bannerdify.
		 */
		Handler handler1 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The result is read from the message field that Http_post_mycollect set; a value
				// other than "success" or "error" shows nothing.
				if(msg.obj.equals("4")){
					if(message.equals("success")){
						Toast.makeText(ChanpinCanshuActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
						btn_shoucang.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.play_shoucang_yes), null, null);
					}else if(message.equals("error")){
						Toast.makeText(ChanpinCanshuActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
					}
					return;
				}
				// A code of "200" means res holds a JSON object whose simgurl and showimgurl are
				// "#"-joined URL lists.
				String result = (String) msg.obj;
				HashMap<String, String> map = AnalyticalJSON.getHashMap(result);
				if (map.get("code").equals("200")) {		
					String resString=map.get("res");
					JSONObject jsonObject = JSONObject.parseObject(resString);
					String simgurl=jsonObject.getString("simgurl");//轮播图片
					String showimgurl=jsonObject.getString("showimgurl");
					show=showimgurl.split("#");
					// For example, "a.jpg#b.jpg" becomes two carousel entries, a.jpg and b.jpg.
					String[] data=simgurl.split("#");
					for(int i=0;i<data.length;i++){
						String img=data[i];
						imageUrls.add(img);				
					}
					// initialize reads infos.get(0) and the last element, so it only runs when
					// there is at least one URL.
					if(imageUrls.size()>0){
						configImageLoader();
						initialize();
					}
				}else{
					Toast.makeText(ChanpinCanshuActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
			}
		};
		/*********** Description ：初始化加载器 **************/
		private void configImageLoader() {
			// 初始化ImageLoader
			@SuppressWarnings("deprecation")
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.icon_stub) // 设置图片下载期间显示的图片
					.showImageForEmptyUri(R.drawable.icon_empty) // 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(R.drawable.icon_error) // 设置图片加载或解码过程中发生错误显示的图片
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisc(false) // 设置下载的图片是否缓存在SD卡中
					.build(); // 创建配置过得DisplayImageOption对象

			// Memory caching is on and disk caching off; LIFO makes the most recently queued image
			// load first, and the images are decoded at a lower thread priority.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					getApplicationContext())
					.defaultDisplayImageOptions(options)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
			ImageLoader.getInstance().init(config);
		}
	    /**
	     * The toast shows the ADInfo content label set in initialize, such as "图片-->0" for the
	     * first image.
	     */
	    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

			@Override
			public void onImageClick(ADInfo info, int position, View imageView) {
				if (cycleViewPager.isCycle()) {
					position = position - 1;
					Toast.makeText(
							ChanpinCanshuActivity.this,
							"position-->" + info.getContent(),
							Toast.LENGTH_SHORT).show();
				}
			}

	    };
		
		/**
		 * One ADInfo is built per URL, then the views are padded with the last image in front and
		 * the first at the end so the pager can wrap around.
		 */
		private void initialize() {			
			for (int i = 0; i < imageUrls.size(); i++) {
				ADInfo info = new ADInfo();
				info.setUrl(imageUrls.get(i));
				info.setContent("图片-->" + i);
				infos.add(info);
			}

			// 将最后一个ImageView添加进来
			views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
			// With URLs A, B and C, views ends up as C, A, B, C, A: five views for three infos.
			for (int i = 0; i < infos.size(); i++) {
				views.add(ViewFactory.getImageView(this,infos.get(i).getUrl()));
			}
			// 将第一个ImageView添加进来
			views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
			// 设置循环，在调用setData方法前调用
			cycleViewPager.setCycle(true);
			// 设置数据
			cycleViewPager.setData(views, infos, mAdCycleViewListener);
			// 设置轮播
			cycleViewPager.setWheel(true);

			// 设置轮播时间
			cycleViewPager.setTime(2000);
			// 设置圆点指示图标组居中显示
			cycleViewPager.setIndicatorCenter();
		}	
		
		
		/**************判断是否收藏过**************/
		public void Http_post_ismycollect1(){
			// This check runs once at startup only to pick the collect icon; anything other than
			// "已收藏" shows the not-collected icon.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			map.put("spid", spid);
			org.json.JSONObject object = new org.json.JSONObject(map);
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					Request.Method.POST, Http_url_name.url_user_checkcol,object,			
					new Response.Listener<org.json.JSONObject>() {
						@Override
						public void onResponse(org.json.JSONObject response) {
							// ParamJson_2 reduces the reply to a status string, which is kept in
							// the shared message field.
							message = Eat_collect_Json.ParamJson_2(response.toString());
							if(message.equals("已收藏")){
								btn_shoucang.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.play_shoucang_yes), null, null);
							}else if(message.equals("未收藏")){
								btn_shoucang.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.play_shoucang_no), null, null);
							}else{
								btn_shoucang.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.play_shoucang_no), null, null);
							}						
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {

							// Only server, no-connection and timeout errors show a toast; other
							// Volley errors are only logged.
							Log.i("My_top", error.toString());
							// 此请求不显示进度框，可能尚未创建
							if (progress != null) {
								progress.dismiss();
							}
							if (error instanceof ServerError) {
								Toast.makeText(ChanpinCanshuActivity.this, "服务器未知错误,收藏失败", Toast.LENGTH_SHORT).show();

							} else if (error instanceof NoConnectionError) {
								Toast.makeText(ChanpinCanshuActivity.this,
										"当前网络无连接,收藏失败", Toast.LENGTH_SHORT)
										.show();
							} else if (error instanceof TimeoutError) {
								Toast.makeText(ChanpinCanshuActivity.this, "服务器请求超时,收藏失败",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
			// All three requests share this tag, so they can be cancelled from the queue as one
			// group.
			jsonObjectRequest.setTag("post_banner");
			LocationApplication.getHttpQueue().add(jsonObjectRequest);
		}
	/****************收藏开始*****************/
	public void Http_post_ismycollect(){
		  // The dialog stays open across the check and, when the offer is not collected, through
		  // the add request, which dismisses it.
		  progress = CustomProgress.show(this,
				"", false, null);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("spid", spid);
		org.json.JSONObject object = new org.json.JSONObject(map);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, Http_url_name.url_user_checkcol,object,			
				new Response.Listener<org.json.JSONObject>() {
					@Override
					public void onResponse(org.json.JSONObject response) {
						Log.i("My_top", response.toString()+"================");
						message = Eat_collect_Json.ParamJson_2(response.toString());
						if(message.equals("已收藏")){
							progress.dismiss();
							Toast.makeText(ChanpinCanshuActivity.this, "已收藏，不可重复收藏", Toast.LENGTH_SHORT).show();
						}else if(message.equals("未收藏")){
							// Only an explicit "未收藏" leads to the add request, so a duplicate
							// collect is never sent.
							Http_post_mycollect();
						}else{
							progress.dismiss();
							Toast.makeText(ChanpinCanshuActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
						}						
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						Log.i("My_top", error.toString());
						progress.dismiss();
						if (error instanceof ServerError) {
							Toast.makeText(ChanpinCanshuActivity.this, "服务器未知错误,收藏失败", Toast.LENGTH_SHORT).show();

						} else if (error instanceof NoConnectionError) {
							Toast.makeText(ChanpinCanshuActivity.this,
									"当前网络无连接,收藏失败", Toast.LENGTH_SHORT)
									.show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(ChanpinCanshuActivity.this, "服务器请求超时,收藏失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		jsonObjectRequest.setTag("post_banner");
		LocationApplication.getHttpQueue().add(jsonObjectRequest);
		
	}
	
	/**
	 * Posts action "add" with uid and spid, then reports the result through handler1 rather than
	 * directly.
	 */
	public void Http_post_mycollect(){
		String url=Http_url_name.url_user_mycollect;
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "add");
		map.put("uid", uid);
		map.put("spid", spid);
		// The server reads ctype to tell what kind of item is being collected; 2 marks a package.
		map.put("ctype", "2");//ctype类型 2套餐
		org.json.JSONObject object = new org.json.JSONObject(map);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, url,object,			
				new Response.Listener<org.json.JSONObject>() {
					@Override
					public void onResponse(org.json.JSONObject response) {
						Log.i("My_bug", response.toString());
						progress.dismiss();
						try {
							// The message field is assigned before the "4" message is queued,
							// because handler1 reads it when that message arrives.
							message = Eat_collect_Json.ParamJson_1(response.toString());
							Message message1=handler1.obtainMessage();
							message1.obj="4";
							handler1.sendMessage(message1);
						} catch (Exception e) {
							progress.dismiss();
							Toast.makeText(ChanpinCanshuActivity.this, e.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						Log.i("My_top", error.toString());
						progress.dismiss();
						if (error instanceof ServerError) {
							Toast.makeText(ChanpinCanshuActivity.this, "服务器未知错误,收藏失败", Toast.LENGTH_SHORT).show();

						} else if (error instanceof NoConnectionError) {
							Toast.makeText(ChanpinCanshuActivity.this,
									"当前网络无连接,收藏失败", Toast.LENGTH_SHORT)
									.show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(ChanpinCanshuActivity.this, "服务器请求超时,收藏失败",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		jsonObjectRequest.setTag("post_banner");
		LocationApplication.getHttpQueue().add(jsonObjectRequest);
	}
	/**
	 * Reads uid (default "") and count (default 0) from the private "text" preferences; onCreate
	 * runs this before the collect-state check so that check can send uid.
	 */
	private void getsharedPreferences() {
			SharedPreferences sharedPreferences = getSharedPreferences("text",
					MODE_PRIVATE);
			uid=sharedPreferences.getString("uid", "");
			count=sharedPreferences.getInt("count", 0);			
	}
}
