/*
 * Shows the user's own page: a profile header, balance, card count and total pay, and a block of
 * shortcut buttons. In onCreate, and in onStart whenever the static dataposition flag is set, it
 * reads the login flag and saved profile from the "text" preferences and posts a message to its
 * Handler, so every screen update and all listener wiring happen in handleMessage on the UI
 * thread. With a saved login (count 1), the first load posts the uid to the server, saves the
 * parsed profile back to preferences and displays it. Later loads reuse the saved fields, plus the
 * total pay and card count last fetched. Buttons open feature pages when logged in, or
 * My_Loding_Activity when not.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.Http.Http_Decide;
import com.ALVERIA.Info.Main_list_info;
import com.ALVERIA.Info.My_Info;
import com.FenbeNix.ImageTextButton1;
import com.FenbeNix.ImageTextButton_xiaofeifanhuai;
import com.FenbeNix.LineGridView;
import com.FenbeNix.Meself_Imagebutton;
import com.Json.My_xinxi_json;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.imgageviewclazz.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vollery_http.Http_url_name;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class My_Activity extends Activity {

	private Intent intent;
	private ImageTextButton1 button_guanli, button_shoucang, butotn_pingjia,
			button_dingdan, button_huiyuan, button_kefu;
	private Meself_Imagebutton imagebutton_yue, imgbutton_yinghangka;
	private ImageTextButton_xiaofeifanhuai button;
	private LineGridView gridView;
	private Context context;
	private List<Main_list_info> list_gridview;
	private String defaultText = "0";
	// 我的页面的个人信息
	private CircleImageView touxiang_img;
	/**
	 * Holds the parsed server reply; only its first element is used, in message 6.
	 */
	private List<My_Info> list;
	// 用户名
	private TextView name;
	private ImageView vip_img;
	private String uid;
	// 加载圈
	private CustomProgress progress;
	/**
	 * Setting this to true makes onStart reload the profile from preferences; onStart clears it
	 * after one reload.
	 */
	public static Boolean dataposition = false;
	private ImageButton button_return;
	/**
	 * Profile that settext displays: first the server's copy, later the copy rebuilt from
	 * preferences with total pay and card count carried over.
	 */
	private My_Info info;
	/**
	 * Profile rebuilt from the saved preferences when count is 1; getsharedPreferences creates a
	 * fresh one on each reload.
	 */
	private My_Info info1;
	/**
	 * Stays 0 until one server reply has been parsed; from then on post_xinxi uses the saved copy
	 * instead of the network.
	 */
	private int dp = 0;
	/**
	 * Login flag from preferences: 1 shows and wires the logged-in page, 0 the logged-out one, and
	 * any other value shows the log-in prompt but sets no listeners.
	 */
	public static int count = 0;
	String bitmapcount;

	/**
	 * Read from preferences (default 2) only for a saved login; this class only logs it.
	 */
	private int data=2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myself_layout);
		context = this;
		findviewid();

		list_gridview = new ArrayList<Main_list_info>();
		// Must follow findviewid because the posted messages touch the views. The messages are
		// queued, so they are handled only after onCreate returns, by which time add_button has
		// set its placeholders and the ImageLoader is initialised.
		getsharedPreferences();
		
		add_button();
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(this.context);
		ImageLoader.getInstance().init(configuration);
	}

	/**
	 * Copies info into the header and the three amount widgets when count is 1; if info is still
	 * null then, nothing changes and the add_button placeholders stay. For any other count, all
	 * four fields show the log-in prompt text.
	 */
	private void settext() {
		
		if (count == 1) {
			if (info != null) {
				Log.e("My_ap", bitmapcount + "");
				Log.i("My_top", info.getUimgurl() + "我的头像");
				// An empty URL shows the bundled banner instead of starting a load.
				if(info.getUimgurl().equals("")){
					touxiang_img.setImageResource(R.drawable.xdpi_banner);
				}else{
					// With neither memory nor disk cache, each call loads the avatar from its URL
					// again; RGB_565 uses 16 bits per pixel against 32 for ARGB_8888.
					DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.xdpi_banner)
					.showImageOnFail(R.drawable.xdpi_banner).cacheInMemory(false)
					.cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().displayImage(
					info.getUimgurl(), touxiang_img, options);
				}
				name.setText(info.getUsername());
				imagebutton_yue.setText_shuliang(info.getUsmny());
				button.setText(info.getUtotalpay());
				imgbutton_yinghangka.setText_shuliang(info.getNum());

			}
		} else {
			name.setText("请登录");
			imagebutton_yue.setText_shuliang("请登录");
			button.setText("请登录");
			imgbutton_yinghangka.setText_shuliang("请登录");
		}
	}

	/**
	 * Listener set for a saved login. setOnClickListener replaces any earlier listener, so calling
	 * this or onclick1 again switches the page's mode. button_dingdan and button_kefu are
	 * registered but match no case, so their clicks do nothing.
	 */
	private void onclick() {
		View.OnClickListener onclick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				switch (v.getId()) {
				case R.id.myself_reture:
					finish();
					break;
				case R.id.myself_button_guanli:
					intent = new Intent(My_Activity.this,
							My_Dp_gl_Activity.class);
					startActivity(intent);
					break;
				case R.id.myself_button_shoucang:
					intent=new Intent(My_Activity.this, My_Shoucang_Activity.class);
					startActivity(intent);
					break;
				case R.id.myself_button_pingjia:
					// Shows a short toast instead of opening a page.
					Toast.makeText(My_Activity.this, "开发中", Toast.LENGTH_SHORT)
							.show();

					break;
				case R.id.myself_button_huiyuan:
					intent = new Intent(My_Activity.this,
							My_huiyuandengji_Activity.class);
					startActivity(intent);
					break;
				case R.id.meself_yue:
					intent = new Intent(My_Activity.this, a_QianBao.class);
					startActivity(intent);
					break;
				case R.id.meself_yinghangka:

					intent = new Intent(My_Activity.this,
							My_yinghangka_Activity.class);
					startActivity(intent);
					break;
				case R.id.myself_button_xiaofei:
					intent=new Intent(My_Activity.this,a_XianJin.class);
					startActivity(intent);
					break;
				case R.id.myself_yonghu_img:
					intent = new Intent(My_Activity.this,
							My_Xiaoxi_Activity.class);
					startActivity(intent);
					break;
				}

			}
		};
		button_return.setOnClickListener(onclick);
		button_guanli.setOnClickListener(onclick);
		button_shoucang.setOnClickListener(onclick);
		butotn_pingjia.setOnClickListener(onclick);
		button_dingdan.setOnClickListener(onclick);
		button_huiyuan.setOnClickListener(onclick);
		button_kefu.setOnClickListener(onclick);
		imagebutton_yue.setOnClickListener(onclick);
		imgbutton_yinghangka.setOnClickListener(onclick);
		button.setOnClickListener(onclick);
		touxiang_img.setOnClickListener(onclick);
	}

	/**
	 * These are the listeners for logged-out users. The return button closes this page, and every
	 * other handled button opens My_Loding_Activity with "data" set to "2".
	 */
	private void onclick1() {
		// The extra is the string "2", not an int; button_kefu has no case here either.
		View.OnClickListener onclick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.myself_reture:
					finish();
					break;
				case R.id.myself_button_guanli:
					intent = new Intent(My_Activity.this,My_Loding_Activity.class);
					intent.putExtra("data", 2+"");
					startActivity(intent);
					break;
				case R.id.myself_button_shoucang:
					intent = new Intent(My_Activity.this,My_Loding_Activity.class);
					intent.putExtra("data", 2+"");
					startActivity(intent);
					break;
				case R.id.myself_button_pingjia:
					intent = new Intent(My_Activity.this,My_Loding_Activity.class);
					intent.putExtra("data", 2+"");
					startActivity(intent);
					break;
				case R.id.myself_button_dingdan:
					intent = new Intent(My_Activity.this,My_Loding_Activity.class);
					intent.putExtra("data", 2+"");
					startActivity(intent);
					break;
				case R.id.myself_button_huiyuan:
					intent = new Intent(My_Activity.this,My_Loding_Activity.class);
					intent.putExtra("data", 2+"");
					startActivity(intent);
					break;
				case R.id.meself_yue:
					intent = new Intent(My_Activity.this,My_Loding_Activity.class);
					intent.putExtra("data", 2+"");
					startActivity(intent);
					break;
				case R.id.meself_yinghangka:
					intent = new Intent(My_Activity.this,My_Loding_Activity.class);
					intent.putExtra("data", 2+"");
					startActivity(intent);
					break;
				case R.id.myself_button_xiaofei:
					intent = new Intent(My_Activity.this,My_Loding_Activity.class);
					intent.putExtra("data", 2+"");
					startActivity(intent);
					break;
				case R.id.myself_yonghu_img:
					intent = new Intent(My_Activity.this,My_Loding_Activity.class);
					intent.putExtra("data", 2+"");
					startActivity(intent);
					break;
				}

			}
		};
		button_return.setOnClickListener(onclick);
		button_guanli.setOnClickListener(onclick);
		button_shoucang.setOnClickListener(onclick);
		butotn_pingjia.setOnClickListener(onclick);
		button_dingdan.setOnClickListener(onclick);
		button_huiyuan.setOnClickListener(onclick);
		button_kefu.setOnClickListener(onclick);
		imagebutton_yue.setOnClickListener(onclick);
		imgbutton_yinghangka.setOnClickListener(onclick);
		button.setOnClickListener(onclick);
		touxiang_img.setOnClickListener(onclick);
	}

	/**
	 * Also runs right after onCreate and each time the page comes back into view; the reload
	 * happens only while dataposition is true.
	 */
	@Override
	protected void onStart() {
		if (dataposition) {
			getsharedPreferences();
			Log.i("My_top", "dsasdsaddsasa");
			dataposition = false;
		}
		super.onStart();
	}

	/**
	 * Sets fixed icons and labels, plus placeholder amounts (45.15, 3, 500) that stay until
	 * settext overwrites them. With a saved login but no network, message 3 skips the fetch and
	 * they remain.
	 */
	private void add_button() {

		button_guanli.setImgResource(R.drawable.my_dianpu);
		button_guanli.setText("店铺管理");
		button_shoucang.setImgResource(R.drawable.my_collect);
		button_shoucang.setText("收藏");
		butotn_pingjia.setImgResource(R.drawable.my_pingjia);
		butotn_pingjia.setText("评价");
		button_dingdan.setImgResource(R.drawable.my_dingdan);
		button_dingdan.setText("订单");
		button_huiyuan.setImgResource(R.drawable.my_huiyuandj);
		button_huiyuan.setText("会员等级");
		button_kefu.setImgResource(R.drawable.my_kefu);
		button_kefu.setText("客服");
		imagebutton_yue.setImgResource(R.drawable.my_yue);
		imagebutton_yue.setText("余额");
		imagebutton_yue.setText_shuliang("45.15");
		imgbutton_yinghangka.setImgResource(R.drawable.my_back);
		imgbutton_yinghangka.setText("银行卡");
		imgbutton_yinghangka.setText_shuliang("3");
		button.setText("500");
		button.setText_xiaofei("消费返还");

	}

	/**
	 * Appends six entries, all with the launcher icon and the same title, to list_gridview.
	 */
	private void add_gridview() {
		Main_list_info info = new Main_list_info();
		info.setImg(R.drawable.ic_launcher);
		info.setTitle("店铺管理");
		list_gridview.add(info);
		Main_list_info info1 = new Main_list_info();
		info1.setImg(R.drawable.ic_launcher);
		info1.setTitle("店铺管理");
		list_gridview.add(info1);
		Main_list_info info2 = new Main_list_info();
		info2.setImg(R.drawable.ic_launcher);
		info2.setTitle("店铺管理");
		list_gridview.add(info2);
		Main_list_info info3 = new Main_list_info();
		info3.setImg(R.drawable.ic_launcher);
		info3.setTitle("店铺管理");
		list_gridview.add(info3);
		Main_list_info info4 = new Main_list_info();
		info4.setImg(R.drawable.ic_launcher);
		info4.setTitle("店铺管理");
		list_gridview.add(info4);
		Main_list_info info5 = new Main_list_info();
		info5.setImg(R.drawable.ic_launcher);
		info5.setTitle("店铺管理");
		list_gridview.add(info5);
	}

	/**
	 * Each lookup casts to the widget type that settext and the listeners expect; a layout with
	 * another view type at one of these ids throws ClassCastException here.
	 */
	private void findviewid() {
		button_guanli = (ImageTextButton1) findViewById(R.id.myself_button_guanli);
		button_shoucang = (ImageTextButton1) findViewById(R.id.myself_button_shoucang);
		butotn_pingjia = (ImageTextButton1) findViewById(R.id.myself_button_pingjia);
		button_dingdan = (ImageTextButton1) findViewById(R.id.myself_button_dingdan);
		button_huiyuan = (ImageTextButton1) findViewById(R.id.myself_button_huiyuan);
		button_kefu = (ImageTextButton1) findViewById(R.id.myself_button_kefu);
		imagebutton_yue = (Meself_Imagebutton) findViewById(R.id.meself_yue);
		imgbutton_yinghangka = (Meself_Imagebutton) findViewById(R.id.meself_yinghangka);
		button = (ImageTextButton_xiaofeifanhuai) findViewById(R.id.myself_button_xiaofei);
		touxiang_img = (CircleImageView) findViewById(R.id.myself_yonghu_img);
		name=(TextView) findViewById(R.id.myself_yonghu_text);
		vip_img=(ImageView) findViewById(R.id.vip_dengji);
		button_return=(ImageButton) findViewById(R.id.myself_reture);

	}
	

	/**
	 * Called from message 3 after uid is set. On the first call (dp 0) it POSTs uid, and a parsed
	 * reply flows through message 6 to being saved and displayed. On later calls, for example
	 * after a reload from onStart, info1 holds the saved strings; it takes total pay and card
	 * count from the current info and replaces it, and message 7 redraws.
	 */
	private void post_xinxi() {
		if (dp == 0) {

			String url = Http_url_name.url_user_userinforef;
			StringRequest request = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {

								list = My_xinxi_json.ParamJson_1(response
										.toString());
								// The reply is parsed here but applied in message 6. dp is set
								// only after parsing succeeds, so a parse exception leaves dp at 0
								// and the next call fetches again.
								handler.sendEmptyMessage(6);
								Log.i("My_bos", "我的消息" + response);
								dp = 1;
							} catch (Exception e) {
								// A failed parse shows up only as a toast with the exception
								// message.
								Toast.makeText(My_Activity.this,
										e.getMessage(), Toast.LENGTH_SHORT)
										.show();
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							// Only these three error kinds get a toast; any other VolleyError
							// passes without notice.
							if (error instanceof ServerError) {
								Toast.makeText(context, "服务器未知错误",
										Toast.LENGTH_SHORT).show();
							} else if (error instanceof NoConnectionError) {
								Toast.makeText(context, "当前网络无连接",
										Toast.LENGTH_SHORT).show();
							} else if (error instanceof TimeoutError) {
								Toast.makeText(context, "服务器请求超时",
										Toast.LENGTH_SHORT).show();

							}
						}
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					params.put("uid", uid);
					return params;
				}
			};
			request.setTag("post_banner");
			// Added to the app-wide queue from LocationApplication; Volley delivers both listeners
			// on the main thread.
			LocationApplication.getHttpQueue().add(request);
		} else {
			// The saved copy has no total pay or card count: those stay as last fetched.
			info1.setUtotalpay(info.getUtotalpay());
			info1.setNum(info.getNum());
			info = info1;
			handler.sendEmptyMessage(7);
		}

	}

	/**
	 * Reads the login flag and, for a saved login, rebuilds info1 from the keys that
	 * setsharedPreferences writes, with "mobile" going into the phone field. The result goes on
	 * through message 3 (saved login) or message 4 (none).
	 */
	private void getsharedPreferences() {

		SharedPreferences share = getSharedPreferences("text", MODE_PRIVATE);
		count = share.getInt("count", 0);
		bitmapcount=share.getString("bitmapcount", "1");
		Log.i("My_bos", count + "");
		if (count == 1) {
			info1 = new My_Info();
			info1.setUid(share.getString("uid", ""));
			info1.setUsername(share.getString("uername", ""));
			info1.setUsmny(share.getString("usmny", ""));
			info1.setUpoint(share.getString("upoint", ""));
			info1.setAddress(share.getString("address", ""));
			info1.setUemail(share.getString("Uemail", ""));
			info1.setUphone(share.getString("mobile", ""));
			info1.setUwords(share.getString("uwords", ""));
			info1.setUimgurl(share.getString("img", ""));
			data=share.getInt("data",2);
			Log.i("My_bug", "我的data"+data);
			handler.sendEmptyMessage(3);
		}else {
			handler.sendEmptyMessage(4);
		}
	
	}

	// 进行写入用户之前是的value
	private void setsharedPreferences() {
		// Does nothing until a profile has been parsed. Only the profile strings are written, with
		// mobile taken from getUname; count, data and bitmapcount are left as they are. commit
		// writes synchronously, before message 7 redraws.
		if (info != null) {
			SharedPreferences share = getSharedPreferences("text", MODE_PRIVATE);
			String uid = info.getUid();
			String uername = info.getUsername();
			String usmny = info.getUsmny();
			String upoint = info.getUpoint();
			String address = info.getAddress();
			String Uemail = info.getUemail();
			String mobile = info.getUname();
			String uwords = info.getUwords();
			String img = info.getUimgurl();
			Log.i("My_bos", mobile);
			SharedPreferences.Editor editor = share.edit();
			editor.putString("uid", uid);
			editor.putString("uername", uername);
			editor.putString("usmny", usmny);
			editor.putString("upoint", upoint);
			editor.putString("address", address);
			editor.putString("Uemail", Uemail);
			editor.putString("mobile", mobile);
			editor.putString("uwords", uwords);
			editor.putString("img", img);
			editor.commit();
			handler.sendEmptyMessage(7);
		}
	}

	/**
	 * Built while the activity is constructed on the UI thread, so every case runs there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Logs the "top" extra of the intent that started this page.
				String top = getIntent().getStringExtra("top");
				Log.i("My_box", top);
				break;
			// 加载成功之后的消息
			case 3:
				Log.i("My_ap", "我的UID" + uid);
				// Without a network only a toast appears and the placeholders stay; the listeners
				// below are wired either way.
				if (info1 != null) {
					uid = info1.getUid();
					Log.i("My_ap", "我的UID" + uid);
					if (!Http_Decide.isNetworkAvailable(My_Activity.this)) {
						Toast.makeText(My_Activity.this, "当前没有网络连接，请打开网络连接", Toast.LENGTH_SHORT).show();

					} else {
						post_xinxi();
					}
				}
				if (count == 0) {
					Log.i("My_bos", "sadsasda");
					onclick1();
				} else if (count == 1) {
					onclick();
				}
				break;

			// Sent when no login is saved: settext shows the log-in prompt and the logged-out
			// listeners are set.
			case 4:
				settext();
				if (count == 0) {
					Log.i("My_bos", "sadsasda");
					onclick1();
				} else if (count == 1) {
					onclick();
				}
				break;
			// 加载成功之后的消息
			case 6:
				// Takes the first parsed profile; setsharedPreferences then saves it and sends 7
				// to display it.
				info = list.get(0);
				setsharedPreferences();
				break;
			// 收到数据后显示控件数据
			case 7:
				settext();
				break;
			}
		}
	};

}
