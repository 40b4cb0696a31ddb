/*
 * Shows up to four banner images for the current sid and lets the user add or remove them.
 * Start-up reads uid, token and sid from preferences and POSTs a "sel" request, and the reply
 * decides which of four slots show a server image and which show an add placeholder. Tapping a
 * slot opens a bottom popup for camera or gallery; either image goes through the Crop library, is
 * re-encoded as a JPEG in a cache directory and uploaded at once. The count field picks the mode:
 * 0 keeps per-slot files (file1–file4, chosen by dataposition) and uploads them together, while 1
 * uploads one file (file5) and deletes server images by spbid. Results from upload threads and
 * request listeners end in the Handler hanlder, which redraws the slots.
 */
package com.NorlaRio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.Http.Dp_Http_post;
import com.ALVERIA.Info.DP_banner_Info;
import com.ALVERIA.Info.My_Info;
import com.alipay.sdk.pay.demo.Notoken_Activity;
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
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soundcloud.android.crop.Crop;
import com.vollery_http.Http_url_name;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 店铺展示添加图片
 */
public class My_dp_add_img extends Activity {

	private ImageButton button_retrun,button_one,button_two,button_three,button_fore;
	private ScrollView id_scroollew_view;
	private RelativeLayout layout_one,layout_two,layout_three,layout_fore;
	private FrameLayout layout_one_img,layout_two_img,layout_three_img,layout_fore_img;
	private ImageView img_one,img_two,img_three,img_fore;
	private Button button_;
	private Intent intent;
	/**
	 * Session values read from the preferences file "text" in getsharedPreferences; each is an
	 * empty string when its key is absent, and all three go into the Volley request parameters.
	 */
	private String uid,token,sid;
	/**
	 * Absolute paths of the crop output for slots 1–4, copied from the static picPath in
	 * handleCrop and reset to empty when a slot is cleared locally.
	 */
	private String picPath1 = "",picpath2 = "", picpath3 = "",picpath4 = "";
	/**
	 * Crop output path of the latest pick made in mode 1; emptied again after a successful single
	 * upload.
	 */
	private String img_path = "";
	/**
	 * JPEG files written by saveBitmap (file1–file4, one per slot) and saveBitmap1 (file5);
	 * http_post uploads every non-null one of file1–file4, so null means the slot holds no pending
	 * image.
	 */
	private File file1 = null,file2 = null,file3 = null,file4 =null,file5 = null;
	public static List<String> list_img_path;
	public static List<Bitmap> list; 
	/**
	 * Slot number 1–4 that the current pick or local clear applies to; assigned only while count
	 * is 0, and read by saveBitmap, handleCrop, showDialod_IMG and handler message 3.
	 */
	private int dataposition;
	public static Boolean positiondata = false;
	private My_Info info,info2;
	private int positon;
	/**
	 * Last parsed server reply, replaced by every sel, del and single-upload response; its res
	 * list maps index 0 to slot 1, both for display and for the spbid sent by a delete.
	 */
	private DP_banner_Info info_banner;
	/**
	 * Mode flag: 0 until a sel reply with code 200 arrives, then 1 whether that list was empty or
	 * not. Every click handler branches on it.
	 */
	private int count = 0;
	/**
	 * Blocking progress dialog shown before an upload starts and dismissed once its result is
	 * known.
	 */
	private CustomProgress progress;
	private Bitmap photo;
	
	
	/**
	 * Order matters here: views must be bound before listeners are attached, and the sel request
	 * started by getsharedPreferences answers only later through its listener, so the ImageLoader
	 * initialised at the end is ready by the time settextbanner draws.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dp_add_img_layout);
		findID();
		onclick();
		getsharedPreferences();
		
		// Working directory at the external storage root for camera photos and crop outputs;
		// created once if absent, and both getImageFromCamera and beginCrop place their files
		// here.
		mTempDir = new File(Environment.getExternalStorageDirectory(), Temp_PATH);
        if (!mTempDir.exists()) {
            mTempDir.mkdirs();
        }
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
		ImageLoader.getInstance().init(configuration);
	}
	/**
	 * Called only when info_banner's res list is non-empty (handler messages 4, 5 and 6 check this
	 * first); with an empty list the get(0) calls would throw.
	 */
	protected void settextbanner() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.luka_2) // 设置图片在下载期间显示的图片
		.showImageOnFail(R.drawable.luka_2) // 设置图片加载/解码过程中错误时候显示的图片
		// 设置下载的图片是否缓存在内存中
		.cacheInMemory(true)
		// 设置下载的图片是否缓存在SD卡中
		.cacheOnDisk(false)
		// 设置图片以如何的编码方式显示
		.bitmapConfig(Bitmap.Config.RGB_565)
		// 设置图片的显示方式
		.displayer(new RoundedBitmapDisplayer(10))
		// 构建完成
		.build();
		// Entering mode 1 makes later picks upload one at a time and makes the clear buttons
		// delete on the server; the batch upload button is hidden.
		count =1;
		button_.setVisibility(View.GONE);
		// The chain fills the first min(size, 4) slots with server images and leaves the rest as
		// add placeholders: 3 entries show images in slots 1–3 and a placeholder in slot 4, while
		// 6 entries fill all four slots and the last two are never shown.
		if (info_banner.getRes().size() <=1) {
			layout_one.setVisibility(View.GONE);
			layout_one_img.setVisibility(View.VISIBLE);
			layout_two.setVisibility(View.VISIBLE);
			layout_two_img.setVisibility(View.GONE);
			layout_three.setVisibility(View.VISIBLE);
			layout_three_img.setVisibility(View.GONE);
			layout_fore.setVisibility(View.VISIBLE);
			layout_fore_img.setVisibility(View.GONE);
			
			ImageLoader.getInstance().displayImage(info_banner.getRes().get(0).getSpbimgurl(), img_one);
		}else if (info_banner.getRes().size() <=2) {
			layout_one.setVisibility(View.GONE);
			layout_one_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(info_banner.getRes().get(0).getSpbimgurl(), img_one);
			
			layout_two.setVisibility(View.GONE);
			layout_two_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(info_banner.getRes().get(1).getSpbimgurl(), img_two);
			
			layout_three.setVisibility(View.VISIBLE);
			layout_three_img.setVisibility(View.GONE);
			layout_fore.setVisibility(View.VISIBLE);
			layout_fore_img.setVisibility(View.GONE);
		}else if (info_banner.getRes().size() <=3) {
			layout_one.setVisibility(View.GONE);
			layout_one_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(info_banner.getRes().get(0).getSpbimgurl(), img_one);
			
			layout_two.setVisibility(View.GONE);
			layout_two_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(info_banner.getRes().get(1).getSpbimgurl(), img_two);
			
			layout_three.setVisibility(View.GONE);
			layout_three_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(info_banner.getRes().get(2).getSpbimgurl(), img_three);
			layout_fore.setVisibility(View.VISIBLE);
			layout_fore_img.setVisibility(View.GONE);
		}else if (info_banner.getRes().size() <=4) {
			layout_one.setVisibility(View.GONE);
			layout_one_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(info_banner.getRes().get(0).getSpbimgurl(), img_one);
			
			layout_two.setVisibility(View.GONE);
			layout_two_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(info_banner.getRes().get(1).getSpbimgurl(), img_two);
			
			layout_three.setVisibility(View.GONE);
			layout_three_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(info_banner.getRes().get(2).getSpbimgurl(), img_three);
			layout_fore.setVisibility(View.GONE);
			layout_fore_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(info_banner.getRes().get(3).getSpbimgurl(), img_fore);
		}else if (info_banner.getRes().size()>4) {
			layout_one.setVisibility(View.GONE);
			layout_one_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(info_banner.getRes().get(0).getSpbimgurl(), img_one);
			
			layout_two.setVisibility(View.GONE);
			layout_two_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(info_banner.getRes().get(1).getSpbimgurl(), img_two);
			
			layout_three.setVisibility(View.GONE);
			layout_three_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(info_banner.getRes().get(2).getSpbimgurl(), img_three);
			layout_fore.setVisibility(View.GONE);
			layout_fore_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(info_banner.getRes().get(3).getSpbimgurl(), img_fore);
		}
	}
	/**
	 * Binds the views of dp_add_img_layout: per slot a placeholder RelativeLayout that starts an
	 * add, a FrameLayout holding its ImageView, and an ImageButton that clears it.
	 */
	private void findID(){
		button_retrun = (ImageButton) findViewById(R.id.dp_add_return);
		button_ = (Button) findViewById(R.id.dp_add_img_);
		layout_one = (RelativeLayout) findViewById(R.id.id_layout_add_1);
		layout_two = (RelativeLayout) findViewById(R.id.id_layout_add_two);
		layout_three = (RelativeLayout) findViewById(R.id.id_layout_add_three);
		layout_fore = (RelativeLayout) findViewById(R.id.id_layout_add_fore);
		layout_one_img = (FrameLayout) findViewById(R.id.id_layout_add_2);
		layout_two_img = (FrameLayout) findViewById(R.id.id_layout_add_two_two);
		layout_three_img = (FrameLayout) findViewById(R.id.id_layout_add_three_three);
		layout_fore_img = (FrameLayout) findViewById(R.id.id_layout_add_fore_fore);
		img_one = (ImageView) findViewById(R.id.id_img_add_l);
		img_two = (ImageView) findViewById(R.id.id_img_add_ltwo_two);
		img_three = (ImageView) findViewById(R.id.id_img_add_three_three);
		img_fore = (ImageView) findViewById(R.id.id_img_add_fore_fore); 
		button_one = (ImageButton) findViewById(R.id.id_img_sellect_);
		button_two = (ImageButton) findViewById(R.id.id_img_sellect_two_two);
		button_three = (ImageButton) findViewById(R.id.id_img_sellect_three_three);
		button_fore = (ImageButton)findViewById(R.id.id_img_sellect_fore_fore);
		id_scroollew_view = (ScrollView) findViewById(R.id.id_scroollew_view);
	}

	/**
	 * A single listener serves every clickable view and dispatches on the view id.
	 */
	private void onclick(){
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dp_add_return:	
					finish();
					break;
				case R.id.dp_add_img_:	
					http_post();
					break;
				case R.id.id_layout_add_1://1
					// In mode 0 the slot is recorded before the popup opens so the crop result
					// lands in that slot's file; in mode 1 the pick becomes one new image, so
					// dataposition is left as it was.
					if (count == 0) {
						dataposition = 1;
						showWindow();
					}else if (count == 1) {
						showWindow();
					}
					break;
				case R.id.id_img_sellect_://1清除
					// In mode 0 clearing only drops the local pick after confirmation; nothing is
					// sent to the server.
					if (count == 0) {
						dataposition = 1;
						showDialod_IMG();
					}else if (count == 1) {
						// In mode 1 the clear button deletes the server image at the same list
						// index, which needs res to hold that many entries; the slot-4 button, for
						// example, reads get(3).
						showDialod__bianji_IMG(info_banner.getRes().get(0).getSpbid()); 
					}
					break;
				case R.id.id_layout_add_two:
					if (count == 0) {
						dataposition = 2;
						showWindow();
					}else if (count == 1) {
						showWindow();
					}
					break;
				case R.id.id_img_sellect_two_two://2清除
					if (count == 0) {
						dataposition = 2;
						showDialod_IMG();
					}else if (count == 1) {
						showDialod__bianji_IMG(info_banner.getRes().get(1).getSpbid());
					}
					break;
				case R.id.id_layout_add_three:
					if (count == 0) {
						dataposition = 3;
						showWindow();
					}else if (count == 1) {
						showWindow();
					}
					break;
				case R.id.id_img_sellect_three_three://3清除
					if (count == 0) {
						dataposition = 3;
						showDialod_IMG();
					}else if (count == 1) {
						showDialod__bianji_IMG(info_banner.getRes().get(2).getSpbid());
					}
					break;
				case R.id.id_layout_add_fore:
					if (count == 0) {
						dataposition = 4;
						showWindow();
					}else if (count == 1) {
						showWindow();
					}
					break;
				case R.id.id_img_sellect_fore_fore://4清除
					if (count == 0) {
						dataposition = 4;
						showDialod_IMG();
					}else if (count == 1) {
						showDialod__bianji_IMG(info_banner.getRes().get(3).getSpbid());
					}
					break;
				default:
					break;
				}
			}
		};
		button_retrun.setOnClickListener(listener);
		button_.setOnClickListener(listener);
		button_one.setOnClickListener(listener);
		button_two.setOnClickListener(listener);
		button_three.setOnClickListener(listener);
		button_fore.setOnClickListener(listener);
		
		layout_one.setOnClickListener(listener);
		layout_two.setOnClickListener(listener);
		layout_three.setOnClickListener(listener);
		layout_fore.setOnClickListener(listener);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	
	
	/**
	 * http上传按钮
	 */
	private void http_post(){
		// At least one slot must hold a locally saved file before anything is sent.
		if (file1==null&&file2==null&&file3==null&&file4==null) {
			Toast.makeText(My_dp_add_img.this,"至少选择一张图片" , Toast.LENGTH_SHORT).show();
		}else {
			progress= CustomProgress.show(My_dp_add_img.this, "", false, null);
			// Files are gathered in slot order and empty slots are skipped: with slots 1 and 3
			// filled the list holds file1, then file3.
			List<String> list_name = new ArrayList<String>();
			List<File> list_file = new ArrayList<File>();
			if (file1!=null) {
				list_name.add("file1");
				list_file.add(file1);
			}
			if (file2!=null) {
				list_file.add(file2);
				list_name.add("file2");
			}
			if (file3!=null) {
				list_file.add(file3);
				list_name.add("file3");
			}
			if (file4!=null) {
				list_file.add(file4);
				list_name.add("file4");
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("sid", sid);
			params.put("action", "add");
			params.put("uid", uid);
			params.put("token", token);
			params.put("appkey", Http_url_name.Appkey);
			params.put("appsecret", Http_url_name.Appsecret);
			final String url = Http_url_name.url_shop_shopbanner;
			// uploadFile_dp blocks, so it runs on its own thread; results return to the UI through
			// hanlder or runOnUiThread.
			new Thread(){
				public void run() {
					String result = Dp_Http_post.uploadFile_dp(url, "add", sid, uid, list_file);
					Log.i("My_tp", list_file.size() + "");
					try {
						JSONObject object = new JSONObject(result);
						// Code 200 sends message 2, which toasts success and closes the screen.
						// Otherwise info 2 shows a no-access toast and closes, info 2000 passes
						// this activity to Notoken_Activity.callback, and any other value only
						// dismisses the progress.
						if (object.optInt("code")==200) {
							progress.dismiss();
							hanlder.sendEmptyMessage(2);	
						}else {
							progress.dismiss();
							int int1 = object.optInt("info");
							if (int1 == 2) {
								// This runs on the upload thread: the toast has to be shown on the
								// main thread.
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(My_dp_add_img.this, "无权访问", Toast.LENGTH_SHORT).show();	
										finish();
									}
								});
							}else if(int1 == 2000){
								Notoken_Activity.callback(My_dp_add_img.this);
							}
						}
					} catch (final Exception e) {
						// Catches a reply that JSONObject cannot parse, including a null result,
						// and toasts the exception message.
						runOnUiThread(new Runnable() {
							public void run() {
								progress.dismiss();
								Toast.makeText(My_dp_add_img.this, e.getMessage(), Toast.LENGTH_SHORT).show();
							}
						});
					}
				};
			}.start();
		}
	}
	/**
	 * 编辑http上传按钮
	 */
	private void http_post_add_bianji(){
		// Mode-1 upload: sends only file5, the image cropped last, with the same add action and
		// URL as http_post.
		if (file5!=null) {
			progress= CustomProgress.show(My_dp_add_img.this, "", false, null);
			List<String> list_name = new ArrayList<String>();
			List<File> list_file = new ArrayList<File>();
			list_file.add(file5);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("sid", sid);
			params.put("action", "add");
			params.put("uid", uid);
			params.put("token", token);
			params.put("appkey", Http_url_name.Appkey);
			params.put("appsecret", Http_url_name.Appsecret);
			final String url = Http_url_name.url_shop_shopbanner;
			new Thread(){
				public void run() {
					String result = Dp_Http_post.uploadFile_dp(url, "add", sid, uid, list_file);
					Log.i("My_tp",result + "");
					try {
						Gson gson = new Gson();
						// The reply is parsed straight into info_banner, so a successful add also
						// delivers the list that message 6 redraws.
						info_banner = gson.fromJson(result, DP_banner_Info.class);
						if (info_banner.getCode()== 200) {
							progress.dismiss();
							hanlder.sendEmptyMessage(6);	
						}else {
							progress.dismiss();
							// Unlike http_post, info 2 here only toasts and keeps the screen open;
							// info 2000 goes to Notoken_Activity.callback.
							int int1 = info_banner.getInfo();
							if (int1 == 2) {
								// This runs on the upload thread: the toast has to be shown on the
								// main thread.
								runOnUiThread(new Runnable() {
									public void run() {
										progress.dismiss();
										Toast.makeText(My_dp_add_img.this, "没有访问权限", Toast.LENGTH_SHORT).show();
									}
								});
							}else if(int1 == 2000){
								Notoken_Activity.callback(My_dp_add_img.this);
							}
						}
					} catch (final Exception e) {
						runOnUiThread(new Runnable() {
							public void run() {
								progress.dismiss();
								Toast.makeText(My_dp_add_img.this, e.getMessage(), Toast.LENGTH_SHORT).show();
							}
						});
					}
				};
			}.start();
		}else {
			Toast.makeText(My_dp_add_img.this,"至少选择一张图片" , Toast.LENGTH_SHORT).show();
		}
	}
	/***
	 * 获取图片
	 */
	private void http_post_banner() {
		// Loads the current banner list with action sel; both listeners update views and show
		// toasts directly.
		String url = Http_url_name.url_shop_shopbanner;
		// 提交HTTP请求
		// 第一个参数是方法，第二个参数是访问的网络连接，第三个参数是成功连接的监听，第四个是连接错误的监听事件
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {// 连接成功的监听
					@Override
					public void onResponse(String response) {
						// 这里response是Http请求返回的json数据
						Gson gson = new Gson();
						try {
							// The scroll view is shown first and hidden again for any non-200
							// code, so the slots disappear after a refused load.
							id_scroollew_view.setVisibility(View.VISIBLE);
							info_banner = gson.fromJson(response, DP_banner_Info.class);
							if (info_banner.getCode() == 200) {
								// Message 4 either draws the returned images or, for an empty
								// list, switches to mode 1 with the batch button visible.
								hanlder.sendEmptyMessage(4);
							} else {
								id_scroollew_view.setVisibility(View.GONE);
								if (info_banner.getInfo() == 2000) {
									Notoken_Activity.callback(My_dp_add_img.this);
								}else {
									Toast.makeText(My_dp_add_img.this, "数据请求失败", Toast.LENGTH_SHORT).show();
								}
							}
						} catch (Exception e) {
							Toast.makeText(My_dp_add_img.this, e.getMessage(), Toast.LENGTH_SHORT).show();
						}
						Log.i("My_tp", response);
					}
				}, new Response.ErrorListener() {// 连接错误的监听事件

					@Override
					public void onErrorResponse(VolleyError error) {
						// 错误的原因做判断分析

						if (error instanceof ServerError) {
							Toast.makeText(My_dp_add_img.this, "服务器未知错误", Toast.LENGTH_SHORT)
									.show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(My_dp_add_img.this, "当前网络无连接", Toast.LENGTH_SHORT)
									.show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(My_dp_add_img.this, "网络不给力",
									Toast.LENGTH_SHORT).show();

						}		
					}
				}) {
			// Volley sends this map as the form-encoded POST body.
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				// 将请求的参数放到Map中
				Map<String, String> map = new HashMap<String, String>();
				map.put("action", "sel");
				map.put("sid", sid);
				map.put("uid", uid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
			
				return map;
			}
		};
		// The tag lets queued requests be cancelled together through the queue's cancelAll.
		stringRequest.setTag("post");

		LocationApplication.getHttpQueue().add(stringRequest);
	}
	/***
	 * 删除
	 */
	private void http_post_sellect(final String spbid) {
		// Deletes one server image by spbid with action del; message 5 then redraws from the res
		// list of this reply.
		String url = Http_url_name.url_shop_shopbanner;
		// 提交HTTP请求
		// 第一个参数是方法，第二个参数是访问的网络连接，第三个参数是成功连接的监听，第四个是连接错误的监听事件
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,new Response.Listener<String>() {// 连接成功的监听
					@Override
					public void onResponse(String response) {
						// 这里response是Http请求返回的json数据
						Log.i("My_tp", response);
						Gson gson = new Gson();
						try {
							info_banner = gson.fromJson(response, DP_banner_Info.class);
							// Non-200 replies other than info 2000 produce no message.
							if (info_banner.getCode() == 200) {
								hanlder.sendEmptyMessage(5);
							} else if (info_banner.getInfo() == 2000) {
								Notoken_Activity.callback(My_dp_add_img.this);
							}
						} catch (Exception e) {
							Toast.makeText(My_dp_add_img.this, e.getMessage(), Toast.LENGTH_SHORT).show();
						}
						Log.i("My_tp", response);
						
					}
				},
				new Response.ErrorListener() {// 连接错误的监听事件

					@Override
					public void onErrorResponse(VolleyError error) {
						
						if (error instanceof ServerError) {
							Toast.makeText(My_dp_add_img.this, "服务器未知错误", Toast.LENGTH_SHORT)
									.show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(My_dp_add_img.this, "当前网络无连接", Toast.LENGTH_SHORT)
									.show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(My_dp_add_img.this, "网络不给力",
									Toast.LENGTH_SHORT).show();
						}		
					}
				}) {
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				// 将请求的参数放到Map中
				Map<String, String> map = new HashMap<String, String>();
				map.put("action", "del");
				map.put("sid", sid);
				map.put("uid", uid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				map.put("spbid", spbid);
				return map;
			}
		};
		stringRequest.setTag("post");
		LocationApplication.getHttpQueue().add(stringRequest);
	}
	/**
	 * Turns a crop output into the upload file for slot dataposition: masks it with
	 * getCircleBitmap, then writes it as a JPEG at quality 70 under fileName, the name beginCrop
	 * gave the crop output, but in a cache directory instead of mTempDir.
	 */
	public void saveBitmap(Uri uri) {
	    Bitmap b = getCircleBitmap(uri);
	    String path = "";
	    // The internal cache is chosen only when external storage is removable and not mounted; in
	    // every other case the external cache directory is used.
	    if (Environment.isExternalStorageRemovable() && !"mounted".equals(Environment.getExternalStorageState())) {
	    	 path = getCacheDir().getAbsolutePath();  
		} else {
			path = getExternalCacheDir().getAbsolutePath();
		}  
	    if (dataposition == 1) {
	    	// The slot field is assigned before the stream opens; an IOException is only printed
	    	// and the field keeps that path. A dataposition outside 1–4 writes nothing.
	    	file1 = new File(path, fileName); 
	    	try {
	    		FileOutputStream out = new FileOutputStream(file1);
	    		b.compress(Bitmap.CompressFormat.JPEG, 70, out);
	    		out.close();
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    	}
		}else if (dataposition == 2) {
			file2 = new File(path, fileName); 
	    	try {
	    		FileOutputStream out = new FileOutputStream(file2);
	    		b.compress(Bitmap.CompressFormat.JPEG, 70, out);
	    		out.close();
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    	}
		}else if (dataposition == 3) {
			file3 = new File(path, fileName); 
	    	try {
	    		FileOutputStream out = new FileOutputStream(file3);
	    		b.compress(Bitmap.CompressFormat.JPEG, 70, out);
	    		out.close();
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    	}
		}else if (dataposition == 4) {
			file4 = new File(path, fileName); 
	    	try {
	    		FileOutputStream out = new FileOutputStream(file4);
	    		b.compress(Bitmap.CompressFormat.JPEG, 70, out);
	    		out.close();
	    	} catch (IOException e) {
	    		e.printStackTrace();
	    	}
		}
	}
/**
 * Same encoding as saveBitmap but always into file5, for the mode-1 single upload; the file length
 * is logged only after writing completed.
 */
public void saveBitmap1(Uri uri) {
	    Bitmap b = getCircleBitmap(uri);
	    String path = "";
	    if (Environment.isExternalStorageRemovable() && !"mounted".equals(Environment.getExternalStorageState())) {
	    	 path = getCacheDir().getAbsolutePath();  
		} else {
			path = getExternalCacheDir().getAbsolutePath();
		}  
	    file5 = new File(path, fileName); 
		boolean i = false;
	    try { 
	    	FileOutputStream out = new FileOutputStream(file5); 
	    	b.compress(Bitmap.CompressFormat.JPEG, 70, out); 
	    	out.close();
	    	i = true; 
	    } catch (IOException e) { 
	    	e.printStackTrace(); 
	    }
	    if (i) {
	    	Log.e("filesize---", file5.length() +""); 
	    }
	}
	/**点击图片是否删除照片*/
	public void showDialod_IMG(){
		// Asks for confirmation before a local clear; a cancel changes nothing.
		AlertDialog.Builder builder = new Builder(this);
		builder.setTitle("温馨提示");
		builder.setMessage("你确定要删除该图片吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming returns slot dataposition to its placeholder and nulls its file so
				// http_post leaves it out; slot 1 also resets img_one to the bitmap in photo.
				switch (dataposition) {
				case 1:
					layout_one.setVisibility(View.VISIBLE);
					layout_one_img.setVisibility(View.GONE);
					picPath1 = "";//图片路径
					file1 = null;
					img_one.setImageBitmap(photo);
					break;
				case 2:
					layout_two.setVisibility(View.VISIBLE);
					layout_two_img.setVisibility(View.GONE);
					picpath2 = "";
					file2 = null;
					break;
				case 3:
					layout_three.setVisibility(View.VISIBLE);
					layout_three_img.setVisibility(View.GONE);
					picpath3 = "";
					file3 = null;
					break;
				case 4:
					layout_fore.setVisibility(View.VISIBLE);
					layout_fore_img.setVisibility(View.GONE);
					picpath4 = "";
					file4 = null;
					break;

				default:
					break;
				}
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create();
		builder.show();
	}
	/**编辑点击图片是否删除照片*/
	public void showDialod__bianji_IMG(final String spbid){
		// Deletes on the server only after confirmation; spbid is captured final so the dialog
		// callback sends the id of the slot that was tapped.
		AlertDialog.Builder builder = new Builder(this);
		builder.setTitle("温馨提示");
		builder.setMessage("你确定要删除该图片吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				http_post_sellect(spbid);
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create();
		builder.show();
	}
	/**
	 * Current picker popup; replaced by each showWindow call and dismissed by handleCrop after a
	 * crop, so handleCrop relies on a popup having been shown first.
	 */
	private PopupWindow window;
	/**
	 * Bottom-anchored popup offering camera, gallery or cancel. The activity window is dimmed to
	 * alpha 0.3 while it shows, and the dismiss listener restores 1.0, so an outside touch, cancel
	 * or the dismiss after a crop all undim the screen.
	 */
	protected void showWindow() {
		RelativeLayout log = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.img_xiugai_windowlayout, null);
		// 创建一个PopupWindow:matc_parent会精确到手机的尺寸
		window = new PopupWindow(log, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// 显示popWindow时父窗体变得半透明
		lightOff();
		// 设置popwindow进入或者退出的动画
		window.setAnimationStyle(R.style.anim_popup_dir);
		// 设置点击popWindow外面是否可以退出popWindow
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setFocusable(true);
		// 此窗体在父组建的位置(下方中央显示)
		window.showAtLocation(log, Gravity.BOTTOM, 0, 0);
		// 可以响应的控件
		window_xiangjibutton = (Button) log.findViewById(R.id.img_window_button);
		window_xiangcen_button = (Button) log.findViewById(R.id.img_window_button1);
		window_quxiao_button = (Button) log.findViewById(R.id.img_window_button2);

		// 为每一个控件添加点击响应
		window_button();


		// popWindow消失监听方法
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// 让父窗体变为不透明
				getlayoutColor();
			}

		});

	}

	/**
	 * Buttons of the current popup, looked up again from each newly inflated layout.
	 */
	private Button window_xiangjibutton;
	private Button window_xiangcen_button;
	private Button window_quxiao_button;
	// 为popwindow中的控件添加点击响应事件
	private void window_button() {
		// Routes the popup buttons: camera, gallery pick, or close.
		OnClickListener button_listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// 准备点击调用系统相机
				case R.id.img_window_button: {
					// The camera result returns under REQUEST_CODE_CAPTURE_CAMEIA.
					getImageFromCamera();
					break;
				}
				// 准备点击调用系统相册
				case R.id.img_window_button1: {
					// Crop.pickImage opens a gallery pick whose result returns under
					// Crop.REQUEST_PICK.
					Crop.pickImage(My_dp_add_img.this);
					break;
				}
				// 关闭popWindow
				case R.id.img_window_button2: {
					window.dismiss();
					break;
				}
				default:
					break;
				}
			}
		};
		window_xiangjibutton.setOnClickListener(button_listener);
		window_xiangcen_button.setOnClickListener(button_listener);
		window_quxiao_button.setOnClickListener(button_listener);
	}

	// 让父窗体变为半透明
	protected void lightOff() {
		// Lowers the alpha of this activity's window so the popup stands out.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
	}

	// 让父窗体变为不透明
	protected void getlayoutColor() {
		// Restores full alpha; called from the popup's dismiss listener.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0F;
		getWindow().setAttributes(lp);
	}

	/**
	 * Created on the main thread, so messages posted from upload threads are handled there. Codes:
	 * 2 mode-0 add done, 3 show a local pick, 4 list loaded, 5 deleted, 6 single add done.
	 */
	Handler hanlder = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2://增加成功
				Toast.makeText(My_dp_add_img.this, "添加成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 3://imageuri回调
				// Shows the cropped local URI in the slot chosen by dataposition and hides that
				// slot's placeholder.
				if (dataposition==1) {
					layout_one.setVisibility(View.GONE);
					layout_one_img.setVisibility(View.VISIBLE);
					img_one.setImageURI(uri1);
				}else if (dataposition==2) {
					layout_two.setVisibility(View.GONE);
					layout_two_img.setVisibility(View.VISIBLE);
					img_two.setImageURI(uri2);
				}else if (dataposition==3) {
					layout_three.setVisibility(View.GONE);
					layout_three_img.setVisibility(View.VISIBLE);
					img_three.setImageURI(uri3);
				}else if (dataposition==4) {
					layout_fore.setVisibility(View.GONE);
					layout_fore_img.setVisibility(View.VISIBLE);
					img_fore.setImageURI(uri4);
				}
				break;
			case 4://获取图片结果
				// A null or empty list still switches to mode 1 and shows the button, so later
				// picks go through http_post_add_bianji.
				if (info_banner.getRes()!=null && info_banner.getRes().size()>0) {
					settextbanner();
				}else {
					count = 1;
					button_.setVisibility(View.VISIBLE);
				}
				break;
			case 5://删除
				Toast.makeText(My_dp_add_img.this, "删除成功", Toast.LENGTH_SHORT).show();
				// When nothing is left every slot returns to its placeholder; count stays 1, so
				// adds keep using the single upload.
				if (info_banner.getRes()!=null && info_banner.getRes().size()>0) {
					settextbanner();
				}else {
					layout_one.setVisibility(View.VISIBLE);
					layout_one_img.setVisibility(View.GONE);
					layout_two.setVisibility(View.VISIBLE);
					layout_two_img.setVisibility(View.GONE);
					layout_three.setVisibility(View.VISIBLE);
					layout_three_img.setVisibility(View.GONE);
					layout_fore.setVisibility(View.VISIBLE);
					layout_fore_img.setVisibility(View.GONE);
				}
				break;
			case 6://编辑(添加)成功
				// A null or empty list after an add leaves the screen unchanged and shows no
				// toast.
				if (info_banner.getRes()!=null) {
					if (info_banner.getRes().size()>0) {
						img_path = "";
						Toast.makeText(My_dp_add_img.this, "添加成功", Toast.LENGTH_SHORT).show();
						settextbanner();
					}
				}
				
				break;
			}
		};
	};
	/**
	 * Reads the session from the preferences file "text" in private mode (0), with empty strings
	 * for absent keys, and only then starts the sel request so it carries these values.
	 */
	private void getsharedPreferences(){
		SharedPreferences sp = getSharedPreferences("text", 0);
		uid = sp.getString("uid", "");
		token = sp.getString("token", "");
		sid = sp.getString("sid", "");
		http_post_banner();
	}



	


	/**
	 * Subdirectory of external storage used as mTempDir.
	 */
	private static final String Temp_PATH = "Temp";
	/**
	 * Request code that tells a camera result apart from the Crop library's pick and crop codes in
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1458;//照相
	/**
	 * Absolute path of the latest crop output, set by beginCrop and copied in handleCrop; being
	 * static, it is shared by every instance of this activity.
	 */
	static	String picPath ;
	/**
	 * Asks a camera app to write the full photo to a timestamped file in mTempDir via EXTRA_OUTPUT
	 * and records that path, because the result branch reads the photo back from mCurrentPhotoPath
	 * and not from the returned Intent.
	 */
	protected void getImageFromCamera() {
		Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
		String fileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
	    File cropFile = new File(mTempDir, fileName);
	    Uri fileUri = Uri.fromFile(cropFile);
	    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,fileUri);
	    mCurrentPhotoPath = fileUri.getPath();
	    startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
	}
	private Uri uri1,uri2,uri3,uri4,uri5;
	/**
	 * Chains the pick steps: a gallery result goes to beginCrop with the picked URI, a camera
	 * result goes to beginCrop with the saved photo file, and a finished crop goes to handleCrop.
	 * Results other than RESULT_OK are ignored, so nothing is uploaded or dismissed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		
		// The returned Intent can be null, so it is checked before getData.
		System.out.println(" onActivityResult result.getData() " + (result == null ? "null" : result.getData()));
		if (resultCode == RESULT_OK) {
			if (requestCode == Crop.REQUEST_PICK) {
				beginCrop(result.getData());
			} else if (requestCode == Crop.REQUEST_CROP) {
				handleCrop(resultCode, result);
			} else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
				System.out.println(" REQUEST_CODE_CAPTURE_CAMEIA " + mCurrentPhotoPath );
					if (mCurrentPhotoPath != null) {
						this.beginCrop(Uri.fromFile(new File(mCurrentPhotoPath)));
					}
			}
		}
	}
	/**
	 * Saves the crop output for upload and starts the upload at once: in mode 0 into the file of
	 * slot dataposition, then http_post, which sends every filled slot; in mode 1 into file5, then
	 * http_post_add_bianji.
	 */
	private void handleCrop(int resultCode, Intent result) {

	        if (resultCode == RESULT_OK) {
               
	        	System.out.println(" handleCrop: Crop.getOutput(result) " + Crop.getOutput(result));
	        	if (count==0) {
	        		if (dataposition==1) {
	        			uri1 = Crop.getOutput(result);
						saveBitmap(uri1);
						picPath1 = picPath;
					}else if (dataposition==2) {
						uri2 = Crop.getOutput(result);
						saveBitmap(uri2);
						picpath2 = picPath;
					}else if (dataposition == 3) {
						uri3 = Crop.getOutput(result);
						saveBitmap(uri3);
						picpath3 = picPath;
					}else if (dataposition == 4) {
						uri4 = Crop.getOutput(result);
						saveBitmap(uri4);
						picpath4 = picPath;
					}
				}else if (count ==1) {
					uri5 = Crop.getOutput(result);
					img_path = picPath;
					saveBitmap1(uri5);
				}
	        	if (count ==0) {
	        		http_post();
				}else if (count ==1) {
					http_post_add_bianji();
				}
				// Dismissing the popup also runs its dismiss listener, which restores the window
				// alpha.
				window.dismiss();
	        	
	        }
	    }
	
	
	
	 /**
	  * Decodes the file at the URI's path, so it needs a file URI such as the one beginCrop
	  * creates; decodeFile returns null for an unreadable file, and the next line would then
	  * throw. The output has the source's size in RGB_565.
	  */
	 private Bitmap getCircleBitmap(Uri uri) {
			Bitmap src = BitmapFactory.decodeFile(uri.getPath());
			Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(output);
			final Paint paint = new Paint(); 
			final Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
			paint.setAntiAlias(true); 
			paint.setFilterBitmap(true);
			paint.setDither(true);
			canvas.drawARGB(0, 0, 0, 0);
			// Centre and radius both come from the width: a 400×600 image gets a circle centred at
			// (200, 200) with radius 200.
			canvas.drawCircle(src.getWidth() / 2, src.getWidth() / 2, src.getWidth() / 2, paint);
			// SRC_IN then draws the source only where the circle was painted.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(src, rect, rect, paint);
			return output;
		}
		
	private File cropFile;
	private File mTempDir;
	private String mCurrentPhotoPath;
	private String fileName;
	/**
	 * Names the crop output with the current milliseconds plus ".jpg" in mTempDir and publishes
	 * its absolute path in picPath; saveBitmap later reuses the same fileName for its cache copy,
	 * and the crop result returns under Crop.REQUEST_CROP.
	 */
	private void beginCrop(Uri source) {
		fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
		cropFile = new File(mTempDir, fileName);
		cropFile = new File(mTempDir, fileName);
		picPath = cropFile.getAbsolutePath();
		Uri outputUri = Uri.fromFile(cropFile);
		boolean isCircleCrop = false;
		new Crop(source).output(outputUri).setCropType(isCircleCrop).start(this);
	}
	
}
