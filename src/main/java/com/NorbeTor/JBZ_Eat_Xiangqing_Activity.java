/*
 * Shows a food detail screen for the item whose "spid" arrives in the launching intent: the id is
 * posted to the server with Volley, and the parsed reply fills the header image, prices, title,
 * description and package rows from its first entry. Network callbacks only store results in
 * fields and post message codes to the main-thread handler, which does the view updates (1 for
 * detail loaded, 3 after preferences are read, 4 for the collect result). Each onStart reloads
 * uid, the shop id and the count flag from shared preferences, and the buy and collect buttons
 * branch on count: 0 opens My_Loding_Activity, 1 proceeds. Collecting chains two requests, a check
 * and then an add only when the server reports the item is not yet collected. Every request is
 * tagged with the activity so onDestroy can cancel whatever is still pending.
 */
package com.NorbeTor;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.Always_Was.CustomProgress;
import com.Always_Was.PullableScrollView;
import com.ALVERIA.Info.My_add_hd_Info;
import com.FenbeNix.Mylistview;
import com.Json.Eat_collect_Json;
import com.Json.Eat_feilei_Json;
import com.NorlaRio.My_Loding_Activity;
import com.SettitleColor.Settitle_Color;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vollery_http.Http_url_name;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class JBZ_Eat_Xiangqing_Activity extends Activity {

	private ImageButton button_return, button_fx, button_sc, button_phone;
	private ImageView img_title;
	private TextView text_title, text_price, text_oldprice, text_nr, text_tc_title, text_tc_xq, text_tc_price;
	private RelativeLayout bar_titile, layout_bar;
	private Button button_qg;
	private Mylistview listview;
	private List<String> list_view;
	private PullableScrollView scrollview;
	/**
	 * Null until the detail reply is parsed; the handler and the buy button test it before reading
	 * index 0.
	 */
	private List<My_add_hd_Info> list = null;
	private Context context;
	/**
	 * Last parsed result of either collect request, read by the check callback and by handler case
	 * 4.
	 */
	private String message;
	private String phone = "";
	private CustomProgress progress;
	private ProgressDialog dialog;
	/**
	 * spid comes from the intent in onCreate; uid and sid are refreshed from preferences in
	 * onStart.
	 */
	private String spid, uid, sid;
	/**
	 * Read from preferences: 0 sends buy and collect to My_Loding_Activity, 1 lets them proceed,
	 * and any other value makes both buttons do nothing.
	 */
	private int count;
	private int GetSDK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.eat_xiangqing_layout_);
		// Views must be bound first, because the scroll and click setup below dereference these
		// fields.
		findID();
		if (GetSDK == 1) {
			Settitle_Color.AddTitleview(this, bar_titile,
					getWindowManager().getDefaultDisplay());
		}
		Intent intent = getIntent();
		if (intent != null) {
			spid = intent.getStringExtra("spid");
			// The request is only queued here; Volley posts its reply to the main thread, so it
			// cannot arrive before onCreate returns and the image loader below is initialized.
			Http_post_(spid);
		}
		context = JBZ_Eat_Xiangqing_Activity.this;
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(JBZ_Eat_Xiangqing_Activity.this);
		ImageLoader.getInstance().init(configuration);
		onscorll();
		onclik();
	}

	// Fades in the title bar background while the header image scrolls out of view
	private void onscorll() {
		scrollview.setOnScrollChangedListener(new PullableScrollView.OnScrollChangedListener() {

			@Override
			public void onScrollChanged(ScrollView who, int l, int t, int oldl,
					int oldt) {
				layout_bar.setBackgroundColor(android.graphics.Color.WHITE);
				// getHeight is 0 before layout, so this guard avoids dividing by a zero height.
				if (img_title != null && img_title.getHeight() > 0) {
					HEIGHT = img_title.getHeight();
					if (t < HEIGHT) {
						// Alpha grows linearly up to 200 while the image is partly visible, e.g.
						// height 400 and t 100 give 100/400*200 = 50; once t reaches the height it
						// jumps to 255.
						int nu = (int) ((new Float(t) / new Float(HEIGHT)) * 200);
						layout_bar.getBackground().setAlpha(nu);
						// HEIGHT is reused to hold the alpha just applied; the next scroll event
						// overwrites it with the image height again.
						HEIGHT = nu;
					} else {
						HEIGHT = 255;
						layout_bar.getBackground().setAlpha(255);
					}
				}

			}
		});
	}

	@Override
	protected void onStart() {
		// Reading preferences on every start picks up uid and count changed by another screen,
		// such as after returning from My_Loding_Activity.
		getsharedPreferences();
		super.onStart();
	}

	/**
	 * Scratch value for the scroll listener only, holding either the image height or the last
	 * alpha.
	 */
	int HEIGHT = 0;

	/**
	 * Needs a non-empty list; it is only reached from handler case 1 after the null check. The
	 * package title and price come from the first item, while the detail line and the list entries
	 * are fixed strings.
	 */
	private void setlist() {
		text_tc_title.setText(list.get(0).getSname());
		text_tc_xq.setText("1分（2人餐）");
		text_tc_price.setText("￥" + list.get(0).getSprice());
		list_view = new ArrayList<String>();
		list_view.add("免费提供餐巾纸");
		list_view.add("5选2");
		list_view.add("蔬菜年糕火锅");
		list_view.add("其他菜品");
		list_view.add("面1人份，鱼饼1人份");
	}

	/**
	 * The options show the banner drawable while loading and on failure, cache in memory and on
	 * disk, and decode as RGB_565, which uses 2 bytes per pixel instead of 4.
	 */
	protected void setText() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.xdpi_banner).showImageOnFail(R.drawable.xdpi_banner).cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(list.get(0).getSpicurl(),
				img_title, options);
		text_price.setText("￥" + list.get(0).getSprice());
		text_oldprice.setText("门市价：￥" + list.get(0).getSmarket());
		text_title.setText(list.get(0).getSname());
		text_nr.setText(list.get(0).getSinfo());
	}

	/**
	 * One listener serves all four buttons and dispatches on the view id.
	 */
	public void onclik() {
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.xiang_qing_qianggou:
					if (count == 0) {
						Intent intent = new Intent(
								JBZ_Eat_Xiangqing_Activity.this,
								My_Loding_Activity.class);
						intent.putExtra("data", "1");
						startActivity(intent);
					} else if (count == 1 && list != null) {
						Intent intent = new Intent(
								JBZ_Eat_Xiangqing_Activity.this,
								JBZ_Eat_Tijiaodingdan_Activity.class);
						intent.putExtra("info", (Serializable) list.get(0));
						startActivity(intent);
					}
					break;
				case R.id.xiang_qing_return:
					finish();
					break;
				case R.id.xiang_qing_shoucang:
					if (count == 0) {
						Intent intent = new Intent(
								JBZ_Eat_Xiangqing_Activity.this,
								My_Loding_Activity.class);
						intent.putExtra("data", "1");
						startActivity(intent);
					} else if (count == 1) {
						// Collecting starts with the check request, which issues the add itself
						// only when the item is not yet collected.
						Http_post_ismycollect();
					}

					break;
				case R.id.xiang_qing_fenxiang:
					showShare();
					break;
				}
			}
		};
		button_return.setOnClickListener(clickListener);
		button_qg.setOnClickListener(clickListener);
		button_fx.setOnClickListener(clickListener);
		button_sc.setOnClickListener(clickListener);
	}

	private void findID() {
		button_fx = (ImageButton) findViewById(R.id.xiang_qing_fenxiang);
		button_sc = (ImageButton) findViewById(R.id.xiang_qing_shoucang);
		img_title = (ImageView) findViewById(R.id.xiang_qing_title_img);
		text_title = (TextView) findViewById(R.id.xiang_qing_title);
		text_price = (TextView) findViewById(R.id.xiang_qing_price);
		text_oldprice = (TextView) findViewById(R.id.xiang_qing_shijia);
		text_nr = (TextView) findViewById(R.id.xiang_qing_title_text);
		listview = (Mylistview) findViewById(R.id.xiangqing_taocan_list);
		text_tc_title = (TextView) findViewById(R.id.text_title);
		text_tc_xq = (TextView) findViewById(R.id.text_title_fs);
		text_tc_price = (TextView) findViewById(R.id.text_title_price);
		button_qg = (Button) findViewById(R.id.xiang_qing_qianggou);
		button_return = (ImageButton) findViewById(R.id.xiang_qing_return);
		scrollview = (PullableScrollView) findViewById(R.id.id_xq_scrollview);
		layout_bar = (RelativeLayout) findViewById(R.id.xiang_qing_layout);
		bar_titile = (RelativeLayout) findViewById(R.id.id_bar_layout);
	}

	/**
	 * ShareSDK is initialized on every press, then the one-key share UI opens with a fixed title
	 * URL and text.
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitleUrl("http://sharesdk.cn");
		oks.setText("我是分享文本");

		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * Posts {"spid": spid} to the detail URL; on success the parsed list is stored and message 1
	 * asks the handler to fill the views, while a parse exception shows its message in a toast.
	 */
	public void Http_post_(String spid) {
		String url = Http_url_name.url_food_gsel;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("spid", spid);
		JSONObject object = new JSONObject(map);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
				url, object, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.i("My_bos", response.toString());
						try {
							list = Eat_feilei_Json.ParamJson_taoc(response
									.toString());
							handler.sendEmptyMessage(1);
						} catch (Exception e) {
							Toast.makeText(JBZ_Eat_Xiangqing_Activity.this,
									e.getMessage(), Toast.LENGTH_SHORT).show();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("My_top", error.toString());
						// Only server, no-connection and timeout errors get a toast; other
						// VolleyError types are just logged.
						if (error instanceof ServerError) {
							Toast.makeText(JBZ_Eat_Xiangqing_Activity.this,
									"服务器未知错误", Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(JBZ_Eat_Xiangqing_Activity.this,
									"当前网络无连接", Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(JBZ_Eat_Xiangqing_Activity.this,
									"服务器请求超时", Toast.LENGTH_SHORT).show();
						}
					}
				});
		// The tag lets onDestroy cancel this request through cancelAll.
		jsonObjectRequest.setTag(JBZ_Eat_Xiangqing_Activity.this);
		LocationApplication.getHttpQueue().add(jsonObjectRequest);
	}

	/**
	 * Posts the given id under the key "sid" to the shop URL; a successful reply is only logged.
	 */
	public void Http_post_tj(String spid) {
		String url = Http_url_name.url_shop_sid;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("sid", spid);
		JSONObject object = new JSONObject(map);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
				url, object, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.i("My_bos", response.toString());
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("My_top", error.toString());
						if (error instanceof ServerError) {
							Toast.makeText(JBZ_Eat_Xiangqing_Activity.this,
									"服务器未知错误", Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(JBZ_Eat_Xiangqing_Activity.this,
									"当前网络无连接", Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(JBZ_Eat_Xiangqing_Activity.this,
									"服务器请求超时", Toast.LENGTH_SHORT).show();
						}
					}
				});
		jsonObjectRequest.setTag(JBZ_Eat_Xiangqing_Activity.this);
		LocationApplication.getHttpQueue().add(jsonObjectRequest);
	}

	/**
	 * Adds a collect record with action "add", the current uid and spid, and ctype "2". It runs
	 * only from the check callback, which leaves the progress open, so both callbacks here dismiss
	 * it.
	 */
	public void Http_post_mycollect() {
		String url = Http_url_name.url_user_mycollect;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("action", "add");
		map.put("uid", uid);
		map.put("spid", spid);
		map.put("ctype", "2");
		Log.i("My_bug", uid);
		Log.i("My_bug", spid);
		JSONObject object = new JSONObject(map);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
				url, object, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						Log.i("My_bug", response.toString());
						// Dismissed before parsing so the progress closes even if parsing throws.
						progress.dismiss();
						try {
							message = Eat_collect_Json.ParamJson_1(response
									.toString());
							// The parsed result reaches the user through handler case 4.
							handler.sendEmptyMessage(4);
						} catch (Exception e) {
							progress.dismiss();
							Toast.makeText(JBZ_Eat_Xiangqing_Activity.this,
									e.getMessage(), Toast.LENGTH_SHORT).show();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("My_top", error.toString());
						progress.dismiss();
						if (error instanceof ServerError) {
							Toast.makeText(JBZ_Eat_Xiangqing_Activity.this,
									"服务器未知错误,收藏失败", Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(JBZ_Eat_Xiangqing_Activity.this,
									"当前网络无连接,收藏失败", Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(JBZ_Eat_Xiangqing_Activity.this,
									"服务器请求超时,收藏失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
		jsonObjectRequest.setTag(JBZ_Eat_Xiangqing_Activity.this);
		LocationApplication.getHttpQueue().add(jsonObjectRequest);
	}

	/**
	 * Creates a fresh ProgressDialog each call, stores it in dialog and lets a touch outside
	 * cancel it.
	 */
	public void showDialod() {
		dialog = new ProgressDialog(JBZ_Eat_Xiangqing_Activity.this);
		dialog.setMessage("loding........");
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Created during field initialization on the main thread, so it is bound to the main looper
	 * and the UI work below runs there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (list != null) {
					setText();
					setlist();
				}
				break;
			case 3:
				// sid comes from preferences with default "", so an empty value means no "eat_sid"
				// was saved.
				if (sid.equals("")) {
					Toast.makeText(JBZ_Eat_Xiangqing_Activity.this, "data", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case 4:
				// Only "success" and "error" produce a toast; any other result is silently
				// ignored.
				if (message.equals("success")) {
					Toast.makeText(JBZ_Eat_Xiangqing_Activity.this, "收藏成功",
							Toast.LENGTH_SHORT).show();
				} else if (message.equals("error")) {
					Toast.makeText(JBZ_Eat_Xiangqing_Activity.this, "收藏失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		};
	};

	// Checks whether the item is already collected before adding it
	public void Http_post_ismycollect() {
		// Shown non-cancelable; each exit path dismisses it, either in this method's callbacks or
		// after the chained add in Http_post_mycollect.
		progress = CustomProgress.show(JBZ_Eat_Xiangqing_Activity.this, "",
				false, null);
		String url = Http_url_name.url_user_checkcol;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("spid", spid);
		Log.i("My_bug", uid + "========" + spid);
		JSONObject object = new JSONObject(map);
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
				url, object, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i("My_top", response.toString() + "================");
						// The parsed reply selects one of three outcomes: already collected shows
						// a toast, not collected chains the add request, and anything else counts
						// as a failure.
						message = Eat_collect_Json.ParamJson_2(response.toString());
						if (message.equals("已收藏")) {
							progress.dismiss();
							Toast.makeText(JBZ_Eat_Xiangqing_Activity.this,
									"已收藏，不可重复收藏", Toast.LENGTH_SHORT).show();
						} else if (message.equals("未收藏")) {
							// The progress stays open here because the add request's callbacks
							// dismiss it.
							Http_post_mycollect();
						} else {
							progress.dismiss();
							Toast.makeText(JBZ_Eat_Xiangqing_Activity.this,
									"收藏失败", Toast.LENGTH_SHORT).show();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("My_top", error.toString());
						progress.dismiss();
						if (error instanceof ServerError) {
							Toast.makeText(JBZ_Eat_Xiangqing_Activity.this,
									"服务器未知错误,收藏失败", Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(JBZ_Eat_Xiangqing_Activity.this,
									"当前网络无连接,收藏失败", Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(JBZ_Eat_Xiangqing_Activity.this,
									"服务器请求超时,收藏失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
		jsonObjectRequest.setTag(JBZ_Eat_Xiangqing_Activity.this);
		LocationApplication.getHttpQueue().add(jsonObjectRequest);
	}

	@Override
	protected void onDestroy() {
		// Cancelling tagged requests and clearing queued messages keeps late callbacks from
		// toasting or updating views of a destroyed activity.
		LocationApplication.getHttpQueue().cancelAll(JBZ_Eat_Xiangqing_Activity.this);
		handler.removeCallbacksAndMessages(null);
		// Dismissing the progress avoids leaking its window when the activity closes while a
		// collect request is still in flight.
		if (progress != null) {
			progress.dismiss();
		}
		super.onDestroy();
	}

	private void getsharedPreferences() {
		// Reads the private "text" file; missing keys give "" for uid and sid and 0 for count.
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				MODE_PRIVATE);
		uid = sharedPreferences.getString("uid", "");
		sid = sharedPreferences.getString("eat_sid", "");
		count = sharedPreferences.getInt("count", 0);
		// The empty-sid check runs through the handler as message 3 instead of inline.
		handler.sendEmptyMessage(3);
	}

}
