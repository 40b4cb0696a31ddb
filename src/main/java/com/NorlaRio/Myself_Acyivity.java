/*
 * Shows the signed-in user's personal center: avatar, name, VIP level progress, bank-card count
 * and total rebate, above a grid of entry buttons. onCreate binds the views, sets the button
 * labels, initializes the global ImageLoader and colors the title bar from intent extras. On each
 * onResume, getsharedPreferences reads the "text" preferences. When count is 1, it either posts to
 * the user-info endpoint through the shared Volley queue or, when offline, renders the cached
 * profile; otherwise it shows logged-out placeholders. A successful response is saved by
 * setsharedPreferences and drawn by settext, and any failure redraws from preferences through
 * getshared. The click listener attached each time depends on the login state seen at that resume.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Http.Http_Decide;
import com.ALVERIA.Info.My_Info;
import com.FenbeNix.Button_myself;
import com.FenbeNix.ImageTextButton1;
import com.Syvelix.CallPhone;
import com.DalvoLio.RoundImageView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vollery_http.Http_url_name;
import com.zu.util.Util;

import java.util.HashMap;
import java.util.Map;

public class Myself_Acyivity extends Activity {
	private ImageTextButton1 button_dingdan, button_bank, button_sellect;// 订单按钮
	private Button_myself button_money, button_yuiyuan, button_zhangdan,
			button_kefu, button_dp, button_shoucang, button_pingjia;
	private ProgressBar bar;
	private Intent intent;
	private RoundImageView img_toux;
	private ImageButton button_right, button_retrun;
	private TextView text_name, text_hy_vip;
	/**
	 * info1 is rebuilt from preferences only to supply uid; info is the object settext draws,
	 * replaced by each parsed response and refilled in place by getshared.
	 */
	private My_Info info1, info = new My_Info();
	private Context context;

	private TextView text_leijishoyui, textview_jifen, text_vip_dj, text_bar,
			text_bar_jif,text_title;
	private RelativeLayout layout_hedel, layout_xianj,layout_title;
	private int progresbar;
	/**
	 * uid and token are loaded by getsharedPreferences and sent as form fields by post_xinxi, so
	 * they must be set before any request is queued.
	 */
	private String uid, token, bitmapcount;
	private ImageView img_loding;
	/**
	 * Loaded from the preference key "data", with 2 as the default when the key is absent.
	 */
	private int data = 2;

	/**
	 * Pushed into the progress bar when the handler receives what == 2.
	 */
	int progressStatus = 0;
	private int[] data_ = new int[80000];
	int hasData = 0;
	/**
	 * Login flag read from preference key "count"; only the value 1 is treated as signed in.
	 */
	private int count;

	// 设置控件文字
	private void settext(My_Info _info) {
		// Everything is skipped for a null profile, so the screen keeps whatever it showed before.
		if (null != _info) {

			Log.i("My_top", _info.getUimgurl() + "我的头像");
			// An empty URL shows the bundled avatar. Otherwise ImageLoader loads it, showing the
			// same drawable while loading and on failure, caching in memory only and decoding to
			// RGB_565, which uses 2 bytes per pixel instead of 4.
			if (_info.getUimgurl().equals("")) {
				img_toux.setImageResource(R.drawable.my_img_toux);
			} else {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.my_img_toux)
						.showImageOnFail(R.drawable.my_img_toux)
						.cacheInMemory(true).cacheOnDisk(false)
						.bitmapConfig(Bitmap.Config.RGB_565).build();
				ImageLoader.getInstance().displayImage(_info.getUimgurl(),
						img_toux, options);
			}
			text_name.setText(_info.getUsername());

			button_yuiyuan.setText_xiaofei("VIP" + _info.getUvlev() + "会员");
			// The level picks the next threshold: 1→5000, 2→20000, 3→50000, 4→80000, and the
			// remaining points are the threshold minus upoint. For example, level "2" with upoint
			// "12000" sets max 20000 and progress 12000, shows "12000/20000", and asks for 8000
			// more points. upoint must parse as a decimal int or Integer.valueOf throws
			// NumberFormatException. Any other level leaves the bar and its texts unchanged.
			if (_info.getUvlev() != null) {
				if (_info.getUvlev().equals("1")) {

					bar.setMax(5000);
					bar.setProgress(Integer.valueOf(_info.getUpoint()));

					text_bar_jif.setVisibility(View.VISIBLE);
					text_bar_jif.setText(_info.getUpoint() + "/" + "5000");
					int data = 5000 - Integer.valueOf(_info.getUpoint());
					text_bar.setText("还差" + data + "分升级到2级会员");
				} else if (_info.getUvlev().equals("2")) {
					bar.setMax(20000);
					int data = 20000 - Integer.valueOf(_info.getUpoint());
					text_bar.setText("还差" + data + "分升级到3级会员");
					bar.setProgress(Integer.valueOf(_info.getUpoint()));
					text_bar_jif.setText(_info.getUpoint() + "/" + "20000");

				} else if (_info.getUvlev().equals("3")) {
					int data = 50000 - Integer.valueOf(_info.getUpoint());
					text_bar.setText("还差" + data + "分升级到4级会员");
					bar.setMax(50000);
					bar.setProgress(Integer.valueOf(_info.getUpoint()));
					text_bar_jif.setText(_info.getUpoint() + "/" + "50000");
				} else if (_info.getUvlev().equals("4")) {
					// Level 4 is the top. At 80000 or more points the difference is zero or
					// negative, so "满级" replaces the countdown; for example, 85000 points gives
					// -5000.
					int data = 80000 - Integer.valueOf(_info.getUpoint());
					if (data > 0) {
						text_bar.setText("还差" + data + "分升级到5级会员");
					} else {
						text_bar.setText("满级");
					}

					bar.setMax(80000);
					bar.setProgress(Integer.valueOf(_info.getUpoint()));
					text_bar_jif.setText(_info.getUpoint() + "/" + "80000");
				}

			}

			text_vip_dj.setText("VIP " + _info.getUvlev());
			// A null or empty card count is shown as 0 cards; for example, num "3" gives
			// "银行卡（3张）".
			if (_info.getNum() != null && !_info.getNum().equals("")) {
				button_bank.setText("银行卡（" + _info.getNum() + "张）");
			} else {
				button_bank.setText("银行卡（0张）");
			}
			// These widgets are hidden by settext_button for logged-out users, so they must be
			// made visible again on every render.
			textview_jifen.setVisibility(View.VISIBLE);
			text_vip_dj.setVisibility(View.VISIBLE);
			text_bar.setVisibility(View.VISIBLE);
			text_bar_jif.setVisibility(View.VISIBLE);
			bar.setVisibility(View.VISIBLE);

			// The raw rebate string is shown with a ￥ prefix, and a numeric value equal to zero is
			// normalized. For example, "0" or "0.0" becomes "￥0.00", while "12.5" stays "￥12.5". A
			// value Util.isNull reports as empty also shows "￥0.00".
			if (!Util.isNull(_info.getTotalrebate())) {
				text_leijishoyui.setText("￥" + _info.getTotalrebate());
				if (Util.isDouble(_info.getTotalrebate())) {
					double tmpPoint = Double.parseDouble(_info.getTotalrebate());

					if (tmpPoint == 0.00) {
						text_leijishoyui.setText("￥0.00");
					}

				}
			} else {
				text_leijishoyui.setText("￥0.00");
			}

		}
	}

	/**
	 * Created on the UI thread, so handleMessage runs there and may touch views. what 1 logs the
	 * "top" intent extra, and what 2 copies progressStatus into the bar.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String top = getIntent().getStringExtra("top");
				Log.i("My_box", top);
				break;
			case 2:
				bar.setProgress(progressStatus);
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// intview must run first because setbuttontext and settitle_color use the view fields it
		// fills. ImageLoader is initialized here, before onResume can reach displayImage in
		// settext.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_myself_layout);
		intview();
		context = this;
		setbuttontext();
		// imageloader
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		ImageLoader.getInstance().init(configuration);
		settitle_color();

	}

	@Override
	protected void onResume() {
		// Runs every time the activity returns to the foreground, so a login completed in
		// My_Loding_Activity takes effect as soon as the user comes back.
		super.onResume();
		getsharedPreferences();

	}

	// 当没有登录的情况下显示显示什么
	private void settext_button() {
		// Restores the logged-out look: default avatar, "请登录" prompt, hidden level widgets and
		// zeroed rebate. It is the counterpart of settext.
		img_toux.setImageResource(R.drawable.my_img_toux);
		text_bar_jif.setVisibility(View.GONE);
		text_name.setText("请登录");
		textview_jifen.setVisibility(View.GONE);
		text_vip_dj.setVisibility(View.GONE);
		text_bar.setVisibility(View.GONE);
		text_bar_jif.setVisibility(View.GONE);
		bar.setVisibility(View.GONE);
		button_bank.setText("银行卡");
		button_yuiyuan.setText_xiaofei("");
		text_leijishoyui.setText("￥0.00");

	}

	// 这个接口是当用户不登录点击跳转登录界面
	private void onclick1() {
		// For a logged-out user, every handled id except the service button opens
		// My_Loding_Activity with the extra "data" = "2". The service button dials the fixed
		// number through CallPhone instead. setOnClickListener keeps a single listener per view,
		// so attaching this one replaces the logged-in listener on each view it is set on.
		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.id_layout_xianjin:
					intent = new Intent(Myself_Acyivity.this, My_Loding_Activity.class);
					intent.putExtra("data", "2");
					startActivity(intent);
					break;
				case R.id.myself_dingd_button:
					intent = new Intent(Myself_Acyivity.this, My_Loding_Activity.class);
					intent.putExtra("data", "2");
					startActivity(intent);
					break;

				case R.id.myself_banck_button:
					intent = new Intent(Myself_Acyivity.this, My_Loding_Activity.class);
					intent.putExtra("data", "2");
					startActivity(intent);

					break;
				case R.id.myself_sellect_button:
					intent = new Intent(Myself_Acyivity.this, My_Loding_Activity.class);
					intent.putExtra("data", "2");
					startActivity(intent);
					// Only the bill entry adds the custom open/close transition after starting the
					// login screen.
					overridePendingTransition(R.anim.activity_open,
							R.anim.activity_close);
					break;
				case R.id.myself_button_qianbao:
					intent = new Intent(Myself_Acyivity.this, My_Loding_Activity.class);
					intent.putExtra("data", "2");
					startActivity(intent);
					break;
				case R.id.myself_button_myself_shoucang:
					intent = new Intent(Myself_Acyivity.this, My_Loding_Activity.class);
					intent.putExtra("data", "2");
					startActivity(intent);
					break;
				case R.id.myself_button_huiyuan:
					intent = new Intent(Myself_Acyivity.this, My_Loding_Activity.class);
					intent.putExtra("data", "2");
					startActivity(intent);
					break;
				case R.id.myself_button_zhangdan:
					intent = new Intent(Myself_Acyivity.this, My_Loding_Activity.class);
					intent.putExtra("data", "2");
					startActivity(intent);
					break;
				case R.id.myself_button_pingjia:
					intent = new Intent(Myself_Acyivity.this, My_Loding_Activity.class);
					intent.putExtra("data", "2");
					startActivity(intent);
					break;
				case R.id.myself_button_kefu:
					CallPhone.callback(Myself_Acyivity.this, "02800000000");
					break;
				case R.id.myself_button_dp:
					intent = new Intent(Myself_Acyivity.this, My_Loding_Activity.class);
					intent.putExtra("data", "2");
					startActivity(intent);
					break;
				case R.id.myself_layout_herder:
					intent = new Intent(Myself_Acyivity.this, My_Loding_Activity.class);
					intent.putExtra("data", "2");
					startActivity(intent);
					break;
				case R.id.myself_yonghu_img:
					intent = new Intent(Myself_Acyivity.this, My_Loding_Activity.class);
					intent.putExtra("data", "2");
					startActivity(intent);
					break;
				}

			}
		};
		button_pingjia.setOnClickListener(clickListener);
		button_shoucang.setOnClickListener(clickListener);
		layout_xianj.setOnClickListener(clickListener);
		layout_hedel.setOnClickListener(clickListener);

		button_dingdan.setOnClickListener(clickListener);
		button_bank.setOnClickListener(clickListener);
		button_sellect.setOnClickListener(clickListener);
		button_money.setOnClickListener(clickListener);
		button_kefu.setOnClickListener(clickListener);
		button_yuiyuan.setOnClickListener(clickListener);
		button_zhangdan.setOnClickListener(clickListener);
		button_kefu.setOnClickListener(clickListener);
		button_dp.setOnClickListener(clickListener);

	}

	private void onclick() {
		// Maps each view id to its logged-in screen. The ids do not follow the labels set in
		// setbuttontext: myself_dingd_button is labeled as the wallet and opens a_QianBao, while
		// myself_button_qianbao is labeled as orders and opens My_dingdan_two_Activity.
		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.id_layout_xianjin:
					intent = new Intent(Myself_Acyivity.this, a_XianJin.class);
					startActivity(intent);
					break;
				case R.id.id_img_myself_button:
					intent = new Intent(Myself_Acyivity.this, My_Xiaoxi_Activity.class);
					startActivity(intent);
					break;
				case R.id.id_text_jifen_hq:
					intent = new Intent(Myself_Acyivity.this, My_dp_xieyi_Activity.class);
					// The points text opens My_dp_xieyi_Activity with "data" = "3" to choose what
					// that screen shows.
					intent.putExtra("data", "3");
					startActivity(intent);
					break;
				case R.id.myself_dingd_button:
					intent = new Intent(Myself_Acyivity.this, a_QianBao.class);
					startActivity(intent);
					break;
				case R.id.myself_banck_button:
					intent = new Intent(Myself_Acyivity.this, My_yinghangka_Activity.class);
					startActivity(intent);
					break;
				case R.id.myself_sellect_button:
					Intent intennt_zhangdan = new Intent(Myself_Acyivity.this,
							ZhangdanActivity.class);
					startActivity(intennt_zhangdan);
					break;
				case R.id.myself_button_qianbao:
					intent = new Intent(Myself_Acyivity.this, My_dingdan_two_Activity.class);
					startActivity(intent);
					break;
				case R.id.myself_button_myself_shoucang:
					intent = new Intent(Myself_Acyivity.this, My_Shoucang_Activity.class);
					startActivity(intent);
					break;
				case R.id.myself_button_huiyuan:
					intent = new Intent(Myself_Acyivity.this, My_huiyuandengji_Activity.class);
					startActivity(intent);
					break;
				case R.id.myself_button_zhangdan:
					intent = new Intent(Myself_Acyivity.this, My_Xiaoxi_Activity.class);
					startActivity(intent);
					break;
				case R.id.myself_button_pingjia:
					intent = new Intent(Myself_Acyivity.this, a_PingJia.class);
					startActivity(intent);
					break;
				case R.id.myself_button_kefu:
					// Here the dialer is started from the parent activity rather than from this
					// one, unlike the logged-out listener.
					CallPhone.callback(getParent(), "02800000000");
					break;
				case R.id.myself_button_dp:
					intent = new Intent(Myself_Acyivity.this, My_Dp_gl_Activity.class);
					startActivity(intent);
					break;
				case R.id.myself_layout_herder:
					intent = new Intent(Myself_Acyivity.this, My_Xiaoxi_Activity.class);
					startActivity(intent);
					break;

				
				}

			}
		};
		button_pingjia.setOnClickListener(clickListener);
		button_shoucang.setOnClickListener(clickListener);
		textview_jifen.setOnClickListener(clickListener);
		layout_xianj.setOnClickListener(clickListener);
		layout_hedel.setOnClickListener(clickListener);
		button_right.setOnClickListener(clickListener);
		button_dingdan.setOnClickListener(clickListener);
		button_bank.setOnClickListener(clickListener);
		button_sellect.setOnClickListener(clickListener);
		button_money.setOnClickListener(clickListener);

		button_yuiyuan.setOnClickListener(clickListener);
		button_zhangdan.setOnClickListener(clickListener);
		button_kefu.setOnClickListener(clickListener);
		button_dp.setOnClickListener(clickListener);

	}

	// 文字设置
	private void setbuttontext() {

		// Fixed labels and icons for every entry button. The "VIP1会员" subtitle is a placeholder
		// until settext or settext_button overwrites it on resume.
		button_dingdan.setText("我的钱包");
		button_dingdan.setImgResource(R.drawable.myself_qianbao);

		button_bank.setText("我的银行卡");
		button_bank.setImgResource(R.drawable.myself_back);

		button_sellect.setText("我的账单");
		button_sellect.setImgResource(R.drawable.myself_zhandan);

		button_money.setText("我的订单");
		button_money.setImageresesource_title(R.drawable.myself_digndan);

		button_yuiyuan.setText("会员中心");
		button_yuiyuan.setImageresesource_title(R.drawable.myself_huiy);
		button_yuiyuan.setText_xiaofei("VIP1会员");

		button_zhangdan.setText("个人中心");
		button_zhangdan.setImageresesource_title(R.drawable.myself_gr);

		button_kefu.setText("联系客服");
		button_kefu.setImageresesource_title(R.drawable.myself_phone);

		button_dp.setText("我要开店");
		button_dp.setImageresesource_title(R.drawable.myself_dp);

		button_shoucang.setText("我的收藏");
		button_shoucang.setImageresesource_title(R.drawable.myself_sellect);

		button_pingjia.setText("我的评价");
		button_pingjia.setImageresesource_title(R.drawable.my_pj_);

	}

	// 当activity创建时执行一次
	private void intview() {
		// Each cast must match the view type declared in my_myself_layout, or findViewById's
		// result throws ClassCastException here.
		button_dingdan = (ImageTextButton1) findViewById(R.id.myself_dingd_button);
		button_bank = (ImageTextButton1) findViewById(R.id.myself_banck_button);
		button_sellect = (ImageTextButton1) findViewById(R.id.myself_sellect_button);
		button_money = (Button_myself) findViewById(R.id.myself_button_qianbao);
		bar = (ProgressBar) findViewById(R.id.id_myself_progress);

		button_yuiyuan = (Button_myself) findViewById(R.id.myself_button_huiyuan);
		button_zhangdan = (Button_myself) findViewById(R.id.myself_button_zhangdan);
		button_kefu = (Button_myself) findViewById(R.id.myself_button_kefu);
		button_dp = (Button_myself) findViewById(R.id.myself_button_dp);
		button_right = (ImageButton) findViewById(R.id.id_img_myself_button);

		img_toux = (RoundImageView) findViewById(R.id.myself_img);
		text_name = (TextView) findViewById(R.id.id_myself_title);
		layout_hedel = (RelativeLayout) findViewById(R.id.myself_layout_herder);
		layout_xianj = (RelativeLayout) findViewById(R.id.id_layout_xianjin);
		text_vip_dj = (TextView) findViewById(R.id.id_myself_dj_text_next);
		text_bar = (TextView) findViewById(R.id.id_myself_text_hy);
		text_bar_jif = (TextView) findViewById(R.id.id_myself_text_hy_text);
		bar = (ProgressBar) findViewById(R.id.id_myself_progress);

		layout_title = (RelativeLayout) findViewById(R.id.myself_layout);
		text_leijishoyui = (TextView) findViewById(R.id.id_text_leiji_price);
		textview_jifen = (TextView) findViewById(R.id.id_text_jifen_hq);

		img_loding = (ImageView) findViewById(R.id.id_img);
		button_retrun = (ImageButton) findViewById(R.id.imgbtn_my_back);

		button_shoucang = (Button_myself) findViewById(R.id.myself_button_myself_shoucang);
		button_pingjia = (Button_myself) findViewById(R.id.myself_button_pingjia);
		text_title=(TextView) findViewById(R.id.id_my_title);
		

		// The loading indicator is the frame animation set as img_loding's background, started
		// once here. Afterwards only its visibility changes, which post_xinxi and
		// getsharedPreferences control.
		AnimationDrawable spinner = (AnimationDrawable) img_loding
				.getBackground();
		spinner.start();

		// retrun back
		button_retrun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Myself_Acyivity.this.finish();

			}
		});

	}
	private void settitle_color() {
		// The extra "home" equal to "home" gives a black title and hides the back button.
		// Otherwise the "count" extra picks a color from "1" to "5", and it must be present
		// because equals is called on it directly. "5" also switches to black title text and a
		// different back icon, and any other value keeps the layout's default background.
		if((getIntent().getStringExtra("home"))!=null&&getIntent().getStringExtra("home").equals("home")){
			layout_title.setBackgroundResource(R.color.black);
			button_retrun.setVisibility(View.GONE);
		}else{
		String count=getIntent().getStringExtra("count");
		if(count.equals("1")){
			layout_title.setBackgroundResource(R.color.my_eat_bar_title);
		}else if(count.equals("2")) {
			layout_title.setBackgroundResource(R.color.my_pull_title);
		}else if(count.equals("3")){
			layout_title.setBackgroundResource(R.color.my_paly_title);
		}else if(count.equals("4")){
			layout_title.setBackgroundResource(R.color.my_live_title);
			
		}else if(count.equals("5")){
			layout_title.setBackgroundResource(R.color.my_zu_title);
			text_title.setTextColor(Color.BLACK);
			button_retrun.setImageResource(R.drawable.zu_retrun);
		}
		}
	}
	/**
	 * Shows the spinner, then POSTs uid, token and the app key pair as form fields, which Volley
	 * reads from getParams when the request is sent. Volley delivers both callbacks on the main
	 * thread, so they can update views directly.
	 */
	private void post_xinxi() {
		// just Loding progress
		img_loding.setVisibility(View.VISIBLE);
		String url = Http_url_name.url_user_userinforef;
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						try{
						
						Log.e("response-----", "我的消息" + response);
						JSONObject json = JSONObject.parseObject(response
								.toString());
						// Only code 200 counts as success. Its "res" object is parsed into
						// My_Info, saved, then drawn, so the cache is updated before rendering.
						if (200 == (json.getIntValue("code"))) {
							img_loding.setVisibility(View.GONE);
							info = JSON.parseObject(json.getString("res"),
									My_Info.class);
							if (!Util.isNull(info)) {
								setsharedPreferences(info);
								settext(info);
							} else {
								getshared();
							}
						} else {
							// Any other code falls back to the cached profile. Code 300 together
							// with info 2000 also hands control to Notoken_Activity.
							getshared();
							img_loding.setVisibility(View.GONE);
							if(300==(json.getIntValue("code")) && 2000==(json.getIntValue("info"))){
			Notoken_Activity.callback(getParent());
			}
						}
					} catch(Exception e){
						// Any exception while parsing or rendering the response, for example a
						// non-JSON body, also falls back to the cached profile.
						getshared();
					}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						Log.i("My_bos", error.toString());
						
						// Network errors likewise hide the spinner and render the cache. Only
						// server, no-connection and timeout errors show a toast; other VolleyError
						// types fail silently.
						img_loding.setVisibility(View.GONE);
						getshared();
						if (error instanceof ServerError) {
							Toast.makeText(context, "服务器未知错误", Toast.LENGTH_SHORT)
									.show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(context, "当前网络无连接", Toast.LENGTH_SHORT)
									.show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT)
									.show();
						}
					}
				}) {
			protected Map<String, String> getParams()
					throws AuthFailureError {

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("uid", uid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret",
						Http_url_name.Appsecret);
				return map;
			}
		};
		// The tag lets the queue cancel this request with cancelAll("post_banner").
		request.setTag("post_banner");
		// 利用静态方法从application中获取，就就不用每次都new一个对象，这里返回的是一个请求队列
		RequestQueue mQueue = LocationApplication.getHttpQueue();
		mQueue.add(request);
	}

	// 登录后个人中心获取本地sharedPreferences
	private void getsharedPreferences() {
		// The profile keys read here ("uername", "mobile", "img" and the others) must stay in step
		// with those written by setsharedPreferences.
		SharedPreferences preferences = this.getSharedPreferences("text",
				MODE_PRIVATE);
		count = preferences.getInt("count", 0);
		Log.i("My_tp", count + "");
		if (count == 1) {
			info1 = new My_Info();
			info1.setUid(preferences.getString("uid", ""));
			info1.setUsername(preferences.getString("uername", ""));
			info1.setUsmny(preferences.getString("usmny", ""));
			info1.setUpoint(preferences.getString("upoint", ""));
			info1.setAddress(preferences.getString("address", ""));
			info1.setUemail(preferences.getString("Uemail", ""));
			info1.setUphone(preferences.getString("mobile", ""));
			info1.setUwords(preferences.getString("uwords", ""));
			info1.setUimgurl(preferences.getString("img", ""));
			info1.setUvlev(preferences.getString("uvlev", ""));
			token = preferences.getString("token", "");
			data = preferences.getInt("data", 2);

			// Offline, the cached profile is drawn and the spinner hidden without any request;
			// online, post_xinxi refreshes from the server.
			if (info1 != null) {
				uid = info1.getUid();
				if (!Http_Decide.isNetworkAvailable(this)) {
					getshared();
					img_loding.setVisibility(View.GONE);
				} else {
					post_xinxi();
				}

			}
			// The logged-in listener is attached after the refresh is queued, and runs regardless
			// of network state.
			onclick();
		} else {
			// The spinner started in intview is hidden because no request will follow.
			img_loding.setVisibility(View.GONE);
			settext_button();
			onclick1();
		}
		
	}

	// 把用户信息保存到本地sharedPreferences
	private void setsharedPreferences(My_Info _info) {
		// Writes the server profile into the "text" file under the keys getshared reads back. The
		// "mobile" and "Uname" keys both receive getUname(). "num" and "count" are not written, so
		// their stored values are kept.
		SharedPreferences preferences = getSharedPreferences("text", MODE_PRIVATE);
		String uid = _info.getUid();
		String userName = _info.getUsername();
		String usmny = _info.getUsmny();
		String upoint = _info.getUpoint();
		String address = _info.getAddress();
		String uemail = _info.getUemail();
		String uphone = _info.getUname();
		String uwords = _info.getUwords();
		String img = _info.getUimgurl();
		String totalrebate = _info.getTotalrebate();
		String uphone1 = _info.getUname();
		String uvle = _info.getUvlev();
		String paypassw = _info.getPaypassw();
		String realname = _info.getRealname();
		String idcard = _info.getIdcard();
		String idcradimg = _info.getIdcardimg();
		Log.i("My_bos", uphone);
		
	
		Editor editor = preferences.edit();
		editor.putString("uid", uid);
		editor.putString("uername", userName);
		editor.putString("usmny", usmny);
		editor.putString("upoint", upoint);
		editor.putString("address", address);
		editor.putString("Uemail", uemail);
		editor.putString("mobile", uphone);
		editor.putString("uwords", uwords);
		editor.putString("img", img);
		editor.putString("Uname", uphone1);
		editor.putString("paypassw", paypassw);
		editor.putString("totalrebate",
				totalrebate + "");
		editor.putString("uvlev", uvle);
		editor.putString("realname", realname);
		editor.putString("idcard", idcard);
		editor.putString("idcardimg", idcradimg);
	
		// commit writes synchronously on the calling thread and returns only after the file is
		// updated.
		editor.commit();

	}

	private void getshared() {
		// Fills the shared info object in place from preferences and draws it. Fields not read
		// here, such as realname and idcard, keep whatever the last parsed response set. "mobile"
		// goes into Uname, which matches where setsharedPreferences stored getUname().
		SharedPreferences preferences = getSharedPreferences("text", MODE_PRIVATE);
		count = preferences.getInt("count", 0);
		String uid = preferences.getString("uid", "");
		String userName = preferences.getString("uername", "");
		String usmny = preferences.getString("usmny", "");
		String upoint = preferences.getString("upoint", "");
		String address = preferences.getString("address", "");
		String uemail = preferences.getString("Uemail", "");
		String uphone = preferences.getString("mobile", "");
		String uwords = preferences.getString("uwords", "");
		String img = preferences.getString("img", "");
		String uvle = preferences.getString("uvlev", "");
		String paypassw = preferences.getString("paypassw", "");
		String totalrebate = preferences.getString("totalrebate", "");
		String num = preferences.getString("num", "");

		info.setUid(uid);
		info.setUsername(userName);
		info.setUsmny(usmny);
		info.setUpoint(upoint);
		info.setAddress(address);
		info.setUemail(uemail);
		info.setUname(uphone);
		info.setUwords(uwords);
		info.setUimgurl(img);
		info.setUvlev(uvle);
		info.setPaypassw(paypassw);
		info.setNum(num);
		info.setTotalrebate(totalrebate);
		settext(info);

	}

	/**
	 * Targets the same "count" login flag that getsharedPreferences checks; 0 is the logged-out
	 * value.
	 */
	private void setshared() {
		SharedPreferences preferences = this.getSharedPreferences("text",
				MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putInt("count", 0);

	}

}
