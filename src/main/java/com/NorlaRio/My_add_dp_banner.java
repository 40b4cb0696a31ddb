/*
 * Runs a screen with four banner image slots, each shown either as an "add" placeholder or as a
 * filled image with a delete button, and works in one of two modes chosen by the "count" intent
 * extra. In mode 0 the user picks, crops and deletes images locally; the result is held in the
 * static bitmapN/fileN fields and handed back through the static listfile and list_path lists when
 * the confirm button is pressed. In mode 1 the slots are filled from '#'-joined image URLs, and
 * each crop or delete goes straight to the server with the product id spid; the server's reply
 * string then redraws the slots. A slot tap opens a bottom popup (camera, gallery, cancel); the
 * chosen image goes through beginCrop, returns in onActivityResult and handleCrop, is redrawn by
 * getCircleBitmap and written to a cache file by saveBitmap or saveBitmap1. The field dataposition
 * tells the crop and delete steps which slot (1 to 4) they act on, and the static flags on
 * add_sp_Activity tell that screen that something changed.
 */
package com.NorlaRio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.view.ViewGroup;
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
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soundcloud.android.crop.Crop;
import com.vollery_http.HttpUtil;
import com.vollery_http.Http_url_name;
import com.zhy.imageloader.MyAdapter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class My_add_dp_banner extends Activity {
	private ImageButton button_retrun;
	private Button button_one, button_two, button_three, button_fore;
	private Button button_;
	private ImageView img_one, img_two, img_three, img_fore;
	private RelativeLayout layout_one, layout_two, layout_three, layout_fore;
	private FrameLayout layout_one_img, layout_two_img, layout_three_img,
			layout_fore_img;
	/**
	 * Static so they outlive this activity; getbitmap creates them on first use and fills them
	 * from the gallery selection in MyAdapter.mSelectedImage.
	 */
	public static List<Bitmap> list;
	public static List<String> list_img_path;
	private PopupWindow window;
	private Button window_xiangjibutton, window_xiangcen_button,
			window_quxiao_button;
	private Intent intent;
	
	/**
	 * Crop output URI for each slot, set in handleCrop and cleared when that slot is deleted
	 * locally.
	 */
	private Uri uri1;
	private Uri uri2;
	private Uri uri3;
	private Uri uri4;

	/**
	 * Name of the cache file written by saveBitmap and saveBitmap1; beginCrop replaces it with a
	 * "<millis>.jpg" name before every crop, so each crop writes a file of its own.
	 */
	private String fileName = "img_02168";
	private ScrollView id_scroollew_view;
	private My_Info info, info2;
	private DP_banner_Info info_banner;
	private String sid, uid, token, spid;
	/**
	 * Absolute path of each slot's crop output, copied from the static picPath in handleCrop; an
	 * empty string means the slot holds no local image.
	 */
	private String picPath1 = "";
	private String picpath2 = "";
	private String picpath3 = "";
	private String picpath4 = "";

	/**
	 * Request code for the camera intent, told apart in onActivityResult from the Crop pick and
	 * crop codes.
	 */
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1458;
	private File cropFile = null;
	/**
	 * Set by beginCrop to the crop output file, then read by handleCrop once the crop returns.
	 */
	static String picPath;
	private Bitmap photo;
	private File mTempDir;
	/**
	 * Path the camera was told to write to; read back when the capture result arrives, because the
	 * captured image is found through this path and not through the result intent.
	 */
	private String mCurrentPhotoPath;
	private String img_path = "";
	/**
	 * Static slot bitmaps for slots 1 to 4; setimg restores them from list_path, and the confirm
	 * button moves them into list_path and sets them back to null.
	 */
	public static Bitmap bitmap1 = null;
	public static Bitmap bitmap2 = null;
	public static Bitmap bitmap3 = null;
	public static Bitmap bitmap4 = null;
	/**
	 * Static lists that carry the chosen images between this screen and the one that opened it;
	 * the confirm button rebuilds them in slot order.
	 */
	public static List<File> listfile = new ArrayList<File>();
	public static List<Bitmap> list_path = new ArrayList<Bitmap>();
	/**
	 * Static flag that another screen can set; onStart clears it and runs getbitmap once per set.
	 */
	public static Boolean positiondata = false;
	private File file1 = null;
	private File file2 = null;
	private File file3 = null;
	private File file4 = null;
	private int positon;
	/**
	 * Slot (1 to 4) the user last tapped in mode 0; 0 until a slot is tapped, in which case the
	 * switch statements that read it match no case.
	 */
	private int dataposition;
	private CustomProgress progress;
	/**
	 * 0 for local selection, 1 for server-backed editing, taken from the "count" extra.
	 */
	private int count = 0;
	private String data = "";
	private String[] datapath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dp__sp_banner_layout);
		// Views must be looked up before onclick() attaches listeners to them.
		findID();
		onclick();
		// sid, uid and token are read here so every later request sends them; missing keys arrive
		// as empty strings.
		getsharedPreferences();
		intent = getIntent();
		if (intent != null) {
			// "0" selects local mode and "1" selects editing mode; any other value leaves count at
			// 0 and fills no slot.
			data = intent.getStringExtra("count");
			if (data.equals("0")) {
				count = 0;
				// Restores a selection made on an earlier visit from the static lists and relabels
				// the confirm button.
				if (list_path != null && list_path.size() > 0) {
					setimg();
					button_.setText("完成");

				}
			} else if (data.equals("1")) {
				count = 1;
				// Edit mode has no confirm step: changes are sent at once, so the confirm button
				// is hidden and the slots come from the "img" URL string.
				button_.setVisibility(View.GONE);
				String img = intent.getStringExtra("img");
				spid = intent.getStringExtra("spid");
				setimgtext(img);
			}
		}
		// Temp folder on external storage that receives both camera captures and crop outputs;
		// created on first use.
		mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");
		if (!mTempDir.exists()) {
			mTempDir.mkdirs();
		}
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(this);
		ImageLoader.getInstance().init(configuration);
	}

	/**
	 * An empty string leaves the slots as they are; otherwise the '#'-separated URLs are split
	 * out, e.g. "u1#u2" gives two entries, and "u1#" gives just one because String.split drops
	 * trailing empty strings.
	 */
	private void setimgtext(String img) {
		if (!img.equals("")) {
			datapath = img.split("#");
			setimgresuah(datapath);
		}

	}

	/**
	 * Fills the slots in order from the URL array: slots 1..n show the loaded image and slots
	 * n+1..4 show the add placeholder. An empty array (as from "#") or more than four entries
	 * matches no branch and changes nothing. Images are kept in the memory cache only, decoded as
	 * RGB_565 and drawn with 10-pixel rounded corners.
	 */
	private void setimgresuah(String[] data) {
		//创建千变万化的DisplayImageOptions对象
		DisplayImageOptions options1 = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.luka_3) //设置图片下载期间显示的图片
						.showImageOnFail(R.drawable.luka_3)  //设置图片加载或解码过程中发生错误显示的图片	
				        .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
				        .cacheOnDisk(false)  //设置下载的图片是否缓存在SD卡中
				        .bitmapConfig(Bitmap.Config.RGB_565) 
				        .displayer(new RoundedBitmapDisplayer(10))  //设置成圆角图片
				        .build(); //创建配置过得DisplayImageOption对象
		if (data.length != 0) {
			if (data.length == 1) {
				ImageLoader.getInstance().displayImage(data[0],img_one,options1);
				layout_one.setVisibility(View.GONE);
				layout_one_img.setVisibility(View.VISIBLE);

				layout_two.setVisibility(View.VISIBLE);
				layout_two_img.setVisibility(View.GONE);

				layout_three.setVisibility(View.VISIBLE);
				layout_three_img.setVisibility(View.GONE);

				layout_fore.setVisibility(View.VISIBLE);
				layout_fore_img.setVisibility(View.GONE);
			} else if (data.length == 2) {
				ImageLoader.getInstance().displayImage(data[0],img_one,options1);

				layout_one.setVisibility(View.GONE);
				layout_one_img.setVisibility(View.VISIBLE);

				layout_two.setVisibility(View.GONE);
				layout_two_img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(data[1],img_two,options1);

				layout_three.setVisibility(View.VISIBLE);
				layout_three_img.setVisibility(View.GONE);

				layout_fore.setVisibility(View.VISIBLE);
				layout_fore_img.setVisibility(View.GONE);
			} else if (data.length == 3) {
				ImageLoader.getInstance().displayImage(data[0],img_one,options1);
				layout_one.setVisibility(View.GONE);
				layout_one_img.setVisibility(View.VISIBLE);

				layout_two.setVisibility(View.GONE);
				layout_two_img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(data[1],img_two,options1);

				layout_three.setVisibility(View.GONE);
				layout_three_img.setVisibility(View.VISIBLE);

				ImageLoader.getInstance().displayImage(data[2],img_three,options1);

				layout_fore.setVisibility(View.VISIBLE);
				layout_fore_img.setVisibility(View.GONE);
			} else if (data.length == 4) {
				ImageLoader.getInstance().displayImage(data[0],img_one,options1);
				layout_one.setVisibility(View.GONE);
				layout_one_img.setVisibility(View.VISIBLE);

				layout_two.setVisibility(View.GONE);
				layout_two_img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(data[1],img_two,options1);

				layout_three.setVisibility(View.GONE);
				layout_three_img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(data[2],img_three,options1);

				layout_fore.setVisibility(View.GONE);
				layout_fore_img.setVisibility(View.VISIBLE);

				ImageLoader.getInstance().displayImage(data[3],img_fore,options1);

			}
		}

	}

	/**
	 * Copies the first n static entries into the slots and into bitmapN and fileN, so that a later
	 * confirm puts them back into the lists. It reads listfile at the same indexes as list_path,
	 * so listfile must hold at least as many entries, or get() throws. Sizes 0 and above 4 match
	 * no branch.
	 */
	protected void setimg() {
		if (list_path.size() == 1) {
			layout_one.setVisibility(View.GONE);
			layout_one_img.setVisibility(View.VISIBLE);
			img_one.setImageBitmap(list_path.get(0));
			bitmap1 = list_path.get(0);
			file1=listfile.get(0);
		} else if (list_path.size() == 2) {
			layout_one.setVisibility(View.GONE);
			layout_one_img.setVisibility(View.VISIBLE);
			img_one.setImageBitmap(list_path.get(0));

			layout_two.setVisibility(View.GONE);
			layout_two_img.setVisibility(View.VISIBLE);
			img_two.setImageBitmap(list_path.get(1));
			
			bitmap1 = list_path.get(0);
			bitmap2 = list_path.get(1);
			file1=listfile.get(0);
			file2=listfile.get(1);
		} else if (list_path.size() == 3) {
			layout_one.setVisibility(View.GONE);
			layout_one_img.setVisibility(View.VISIBLE);
			img_one.setImageBitmap(list_path.get(0));
			layout_two.setVisibility(View.GONE);
			layout_two_img.setVisibility(View.VISIBLE);
			img_two.setImageBitmap(list_path.get(1));
			layout_three.setVisibility(View.GONE);
			layout_three_img.setVisibility(View.VISIBLE);
			img_three.setImageBitmap(list_path.get(2));

			bitmap1 = list_path.get(0);
			bitmap2 = list_path.get(1);
			bitmap3 = list_path.get(2);
			file1=listfile.get(0);
			file2=listfile.get(1);
			file3=listfile.get(2);
			
		} else if (list_path.size() == 4) {
			layout_one.setVisibility(View.GONE);
			layout_one_img.setVisibility(View.VISIBLE);
			img_one.setImageBitmap(list_path.get(0));
			layout_two.setVisibility(View.GONE);
			layout_two_img.setVisibility(View.VISIBLE);
			img_two.setImageBitmap(list_path.get(1));

			layout_three.setVisibility(View.GONE);
			layout_three_img.setVisibility(View.VISIBLE);
			img_three.setImageBitmap(list_path.get(2));

			layout_fore.setVisibility(View.GONE);
			layout_fore_img.setVisibility(View.VISIBLE);
			img_fore.setImageBitmap(list_path.get(3));

			bitmap1 = list_path.get(0);
			bitmap2 = list_path.get(1);
			bitmap4 = list_path.get(3);
			bitmap3 = list_path.get(2);
			file1=listfile.get(0);
			file2=listfile.get(1);
			file3=listfile.get(2);
			file4=listfile.get(3);
			
		}
	}

	/**
	 * Each slot has a RelativeLayout "add" placeholder, a FrameLayout that holds the image and its
	 * delete button, the ImageView itself and that delete button.
	 */
	private void findID() {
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

		button_one = (Button) findViewById(R.id.id_img_sellect_);
		button_two = (Button) findViewById(R.id.id_img_sellect_two_two);
		button_three = (Button) findViewById(R.id.id_img_sellect_three_three);
		button_fore = (Button) findViewById(R.id.id_img_sellect_fore_fore);

		id_scroollew_view = (ScrollView) findViewById(R.id.id_scroollew_view);

	}

	/**
	 * One shared listener handles every click and tells the views apart by id.
	 */
	private void onclick() {
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dp_add_return:
					finish();
					break;
				// Rebuilds the static lists from the slots in order 1 to 4 and skips empty ones,
				// so gaps close up: with slots 1 and 3 filled, listfile becomes [file1, file3].
				// The static bitmaps are set to null so a later visit starts empty unless setimg
				// restores them.
				case R.id.dp_add_img_:
					if (listfile.size() > 0) {
						listfile.clear();
					}
					if (list_path.size() > 0) {
						list_path.clear();
					}
					if (file1 != null) {
						listfile.add(file1);
					}
					if (file2 != null) {
						listfile.add(file2);
					}
					if (file3 != null) {
						listfile.add(file3);
					}
					if (file4 != null) {
						listfile.add(file4);
					}
					if (bitmap1 != null) {
						list_path.add(bitmap1);
						bitmap1 = null;
					}
					if (bitmap2 != null) {
						list_path.add(bitmap2);
						bitmap2 = null;
					}
					if (bitmap3 != null) {
						list_path.add(bitmap3);
						bitmap3 = null;
					}
					if (bitmap4 != null) {
						list_path.add(bitmap4);
						bitmap4 = null;
					}
					// Tells add_sp_Activity that new images are waiting before this screen closes.
					add_sp_Activity.dataposition = true;
					finish();
					break;

				// In mode 0 the slot is remembered so the crop result lands in it. In mode 1 no
				// slot is recorded, because handleCrop uploads the image and lets the server reply
				// decide the layout.
				case R.id.id_layout_add_1:
					if (count == 0) {
						dataposition = 1;
						showWindow();
					} else if (count == 1) {
						showWindow();
						add_sp_Activity.position = true;
					}
					break;
				// Delete button: mode 0 clears the slot locally after a confirm dialog; mode 1
				// asks the server to delete the image, sending the slot number as its id.
				case R.id.id_img_sellect_:
					if (count == 0) {
						dataposition = 1;
						showDialod_IMG();
					} else if (count == 1) {
						showDialod__bianji_IMG(1);
					}
					break;
				case R.id.id_layout_add_two:
					if (count == 0) {
						dataposition = 2;
						showWindow();
					} else if (count == 1) {
						showWindow();
						add_sp_Activity.position = true;
					}
					break;
				case R.id.id_img_sellect_two_two:
					if (count == 0) {
						dataposition = 2;
						showDialod_IMG();
					} else if (count == 1) {
						showDialod__bianji_IMG(2);
					}
					break;
				case R.id.id_layout_add_three:
					if (count == 0) {
						dataposition = 3;
						showWindow();
					} else if (count == 1) {
						showWindow();
						add_sp_Activity.position = true;
					}
					break;
				case R.id.id_img_sellect_three_three:
					if (count == 0) {
						dataposition = 3;
						showDialod_IMG();
					} else if (count == 1) {
						showDialod__bianji_IMG(3);
					}
					break;
				case R.id.id_layout_add_fore:
					if (count == 0) {
						dataposition = 4;
						showWindow();
					} else if (count == 1) {
						showWindow();
						add_sp_Activity.position = true;
					}
					break;
				case R.id.id_img_sellect_fore_fore:
					if (count == 0) {
						dataposition = 4;
						showDialod_IMG();
					} else if (count == 1) {
						showDialod__bianji_IMG(4);
					}
					break;

				default:
					break;
				}
			}
		};
		button_retrun.setOnClickListener(clickListener);
		button_.setOnClickListener(clickListener);
		button_one.setOnClickListener(clickListener);
		button_two.setOnClickListener(clickListener);
		button_three.setOnClickListener(clickListener);
		button_fore.setOnClickListener(clickListener);

		layout_one.setOnClickListener(clickListener);
		layout_two.setOnClickListener(clickListener);
		layout_three.setOnClickListener(clickListener);
		layout_fore.setOnClickListener(clickListener);
	}

	/**
	 * @see android.app.Activity#onStart()
	 */

	@Override
	protected void onStart() {
		// The flag is cleared before loading, so a later onStart does not add the same selection
		// again.
		if (positiondata) {
			positiondata = false;
			getbitmap();
		}
		super.onStart();
	}

	/**
	 * Uploads the single file at img_path; it only starts when img_path is non-empty and otherwise
	 * shows a toast.
	 */
	private void http_post_add_bianji() {
		if (!img_path.equals("")) {
			progress = CustomProgress.show(My_add_dp_banner.this, "", false,
					null);
			List<File> list = new ArrayList<File>();
			File file = new File(img_path);
			list.add(file);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("sid", sid);
			params.put("action", "add");
			params.put("uid", uid);
			params.put("token", token);
			params.put("appkey", Http_url_name.Appkey);
			params.put("appsecret", Http_url_name.Appsecret);
			final String url = Http_url_name.url_shop_shopbanner;
			final List<File> list_file = list;
			// The upload call runs on a new thread so the UI thread is not held while it waits for
			// the server's reply string.
			new Thread() {
				@Override
				public void run() {
					String str = Dp_Http_post.uploadFile_dp(url, "add", sid,
							uid, list_file);
					Log.i("My_tp", str + "");
					try {
						Gson gson = new Gson();
						// Code 200 means success; otherwise info 2 means no access and info 2000
						// hands control to Notoken_Activity.callback.
						info_banner = gson.fromJson(str, DP_banner_Info.class);
						if (info_banner.getCode() == 200) {
							progress.dismiss();
							hanlder.sendEmptyMessage(6);
						} else {
							int info4 = info_banner.getInfo();
							if (info4 == 2) {
								progress.dismiss();
								Toast.makeText(My_add_dp_banner.this, "没有访问权限",
										Toast.LENGTH_SHORT).show();
							} else if (info4 == 2000) {
								Notoken_Activity.callback(My_add_dp_banner.this);
							}
						}
					} catch (Exception e) {
						progress.dismiss();
						Toast.makeText(My_add_dp_banner.this, e.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
				}
			}.start();
		} else {
			Toast.makeText(this, "至少选择一张图片", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Volley POST with action "sel". A code-200 reply sends message 4, which shows all four slots
	 * as empty placeholders. Any other code hides the scroll view, and info 2000 goes to
	 * Notoken_Activity.callback.
	 */
	private void http_post_banner() {
		String url = Http_url_name.url_shop_shopbanner;
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String str) {
						Gson gson = new Gson();
						try {
							id_scroollew_view.setVisibility(View.VISIBLE);
							info_banner = gson.fromJson(str,
									DP_banner_Info.class);
							if (info_banner.getCode() == 200) {
								hanlder.sendEmptyMessage(4);
							} else {
								id_scroollew_view.setVisibility(View.GONE);
								int info4 = info_banner.getInfo();
								if (info4 == 2000) {
									Notoken_Activity
											.callback(My_add_dp_banner.this);
								} else {
									Toast.makeText(My_add_dp_banner.this,
											"数据请求失败", Toast.LENGTH_SHORT).show();
								}
							}

						} catch (Exception e) {
							Toast.makeText(My_add_dp_banner.this,
									e.getMessage(), Toast.LENGTH_SHORT).show();
						}
						Log.i("My_tp", str);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Only server, no-connection and timeout errors show a toast; any other
						// VolleyError type is dropped without a message.
						if (error instanceof ServerError) {
							Toast.makeText(My_add_dp_banner.this, "服务器未知错误",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(My_add_dp_banner.this, "当前网络无连接",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(My_add_dp_banner.this, "服务器请求超时",
									Toast.LENGTH_SHORT).show();
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("action", "sel");
				params.put("sid", sid);
				params.put("uid", uid);
				params.put("token", token);
				params.put("appkey", Http_url_name.Appkey);
				params.put("appsecret", Http_url_name.Appsecret);
				return params;
			}
		};
		// The "post" tag lets the shared queue from LocationApplication cancel these requests as a
		// group.
		stringRequest.setTag("post");
		LocationApplication.getHttpQueue().add(stringRequest);
	}

	/**
	 * Volley POST with action "del" for product spid; id is the slot number 1 to 4 passed by
	 * showDialod__bianji_IMG.
	 */
	private void http_post_sellect(final int datapost) {
		String url = Http_url_name.url_food_gimg;
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String str) {
						Log.i("My_tp", str);
						try {
							JSONObject object = new JSONObject(str);
							// optInt returns 0 when a key is missing, so a reply that lacks both
							// code 200 and a known info value shows no message at all.
							int code = object.optInt("code");
							int info = object.optInt("info");
							String res = object.optString("res");
							if (code == 200) {
								Toast.makeText(My_add_dp_banner.this, "删除成功",
										Toast.LENGTH_SHORT).show();
								// The server returns the remaining URLs in res: a non-empty string
								// redraws the slots through setimgtext, and an empty one sends
								// message 5 to show all slots empty.
								if (!res.equals("")) {
									setimgtext(res);
								} else {
									hanlder.sendEmptyMessage(5);
								}

							} else if (info == 2000) {
								Notoken_Activity.callback(My_add_dp_banner.this);
							} else if (info == 1) {
								Toast.makeText(My_add_dp_banner.this, "参数错误",
										Toast.LENGTH_SHORT).show();
							} else if (info == 2) {
								Toast.makeText(My_add_dp_banner.this, "无权访问",
										Toast.LENGTH_SHORT).show();
							} else if (info == 3) {
								Toast.makeText(My_add_dp_banner.this, "商品图片查询异常",
										Toast.LENGTH_SHORT).show();
							} else if (info == 5) {
								Toast.makeText(My_add_dp_banner.this, "写入数据库失败",
										Toast.LENGTH_SHORT).show();
							} else if (info == 6) {
								Toast.makeText(My_add_dp_banner.this, "无图片上传",
										Toast.LENGTH_SHORT).show();
							} else if (info == 9) {
								Toast.makeText(My_add_dp_banner.this,
										"action错误 ", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(My_add_dp_banner.this,
									e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (error instanceof ServerError) {
							Toast.makeText(My_add_dp_banner.this, "服务器未知错误",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(My_add_dp_banner.this, "当前网络无连接",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof TimeoutError) {
							Toast.makeText(My_add_dp_banner.this, "服务器请求超时",
									Toast.LENGTH_SHORT).show();
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("action", "del");
				params.put("sid", sid);
				params.put("uid", uid);
				params.put("token", token);
				params.put("appkey", Http_url_name.Appkey);
				params.put("appsecret", Http_url_name.Appsecret);
				params.put("spid", spid);
				params.put("id", datapost + "");

				return params;
			}
		};
		stringRequest.setTag("post");
		LocationApplication.getHttpQueue().add(stringRequest);
	}

	/**
	 * Created as a field initialiser on the UI thread, so handleMessage runs on the main looper
	 * and may touch views.
	 */
	Handler hanlder = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by getbitmap once the selection is loaded; this screen then closes and the
			// caller reads the static lists.
			case 2:
				Toast.makeText(My_add_dp_banner.this, "添加成功",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			// Shows the bitmap for the slot in dataposition; handleCrop must set bitmapN before
			// sending this message.
			case 3:
				if (dataposition == 1) {
					layout_one.setVisibility(View.GONE);
					layout_one_img.setVisibility(View.VISIBLE);
					img_one.setImageBitmap(bitmap1);
				} else if (dataposition == 2) {
					layout_two.setVisibility(View.GONE);
					layout_two_img.setVisibility(View.VISIBLE);
					img_two.setImageBitmap(bitmap2);
				} else if (dataposition == 3) {
					layout_three.setVisibility(View.GONE);
					layout_three_img.setVisibility(View.VISIBLE);
					img_three.setImageBitmap(bitmap3);
				} else if (dataposition == 4) {
					layout_fore.setVisibility(View.GONE);
					layout_fore_img.setVisibility(View.VISIBLE);
					img_fore.setImageBitmap(bitmap4);
				}
				break;
			// Cases 4 and 5 both put every slot back to its add placeholder; 4 follows a "sel"
			// reply and 5 a reply with an empty res.
			case 4:
				layout_one.setVisibility(View.VISIBLE);
				layout_one_img.setVisibility(View.GONE);

				layout_two.setVisibility(View.VISIBLE);
				layout_two_img.setVisibility(View.GONE);

				layout_three.setVisibility(View.VISIBLE);
				layout_three_img.setVisibility(View.GONE);

				layout_fore.setVisibility(View.VISIBLE);
				layout_fore_img.setVisibility(View.GONE);

				break;
			case 5:
				layout_one.setVisibility(View.VISIBLE);
				layout_one_img.setVisibility(View.GONE);

				layout_two.setVisibility(View.VISIBLE);
				layout_two_img.setVisibility(View.GONE);

				layout_three.setVisibility(View.VISIBLE);
				layout_three_img.setVisibility(View.GONE);

				layout_fore.setVisibility(View.VISIBLE);
				layout_fore_img.setVisibility(View.GONE);
				break;
			}
		};
	};

	/**
	 * Tops the static list up to four images: with n images already held, only the first 4-n
	 * selections are used. For example, with one held and five selected, i < 3 lets three through,
	 * giving four. With four already held no branch runs, but message 2 is still sent.
	 */
	private void getbitmap() {
		if (list == null) {
			list = new ArrayList<Bitmap>();
		}
		if (list_img_path == null) {
			list_img_path = new ArrayList<String>();
		}
		if (MyAdapter.mSelectedImage != null) {
			if (MyAdapter.mSelectedImage.size() > 0) {
				Log.i("My_bos",
						MyAdapter.mSelectedImage.size() + "我选择图片的个数");
				Log.i("My_bos", list.size() + "我的容器");
				try {
					if (list.size() == 0) {
						for (int i = 0; i < MyAdapter.mSelectedImage.size(); i++) {
							if (i < 4) {
								// The path is added before the decode, so an IOException leaves
								// one more path than bitmaps and skips the rest of the loop;
								// message 2 is sent all the same.
								list_img_path.add(MyAdapter.mSelectedImage
										.get(i));
								Bitmap bitmap = revitionImageSize(MyAdapter.mSelectedImage
										.get(i));
								list.add(bitmap);
							}

						}
					} else if (list.size() == 1) {
						for (int i = 0; i < MyAdapter.mSelectedImage.size(); i++) {
							if (i < 3) {
								list_img_path.add(MyAdapter.mSelectedImage
										.get(i));
								Bitmap bitmap = revitionImageSize(MyAdapter.mSelectedImage
										.get(i));
								list.add(bitmap);
							}

						}
					} else if (list.size() == 2) {
						for (int i = 0; i < MyAdapter.mSelectedImage.size(); i++) {
							if (i < 2) {
								list_img_path.add(MyAdapter.mSelectedImage
										.get(i));
								Bitmap bitmap = revitionImageSize(MyAdapter.mSelectedImage
										.get(i));
								list.add(bitmap);
							}

						}
					} else if (list.size() == 3) {
						for (int i = 0; i < MyAdapter.mSelectedImage.size(); i++) {
							if (i < 1) {
								list_img_path.add(MyAdapter.mSelectedImage
										.get(i));
								Bitmap bitmap = revitionImageSize(MyAdapter.mSelectedImage
										.get(i));
								list.add(bitmap);
							}

						}
					}
					Log.i("My_bos", list.size() + "我的容器装完图片的大小");

				} catch (IOException e) {
					e.printStackTrace();
				}

				hanlder.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * Two-pass decode. The first pass reads only the bounds, then finds the smallest shift i at
	 * which both sides are at most 1000. For 4000x3000: i=0 gives 4000, i=1 gives 2000, i=2 gives
	 * 1000 and 750, so inSampleSize becomes 4 and the bitmap comes out at about 1000x750.
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				new File(path)));

		// 获取图片的宽和高
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

		BitmapFactory.decodeStream(in, null, options);

		in.close();

		int i = 0;
		while (true) {
			if ((options.outWidth >> i <= 1000)
					&& (options.outHeight >> i <= 1000)) {
				break;
			}
			i += 1;
		}

		// A new stream is opened because the first one was closed after the bounds pass.
		BufferedInputStream in1 = new BufferedInputStream(new FileInputStream(
				new File(path)));

		options.inSampleSize = (int) Math.pow(2.0D, i);
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeStream(in1, null, options);
	}

	/**
	 * 删除
	 */

	public void showDialod_IMG() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		builder.setMessage("你确定要删除该图片吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clears every trace of the slot (path, file, URI, bitmap) so the confirm button
				// skips it; dataposition 0 matches no case and does nothing.
				switch (dataposition) {
				case 1:
					layout_one.setVisibility(View.VISIBLE);
					layout_one_img.setVisibility(View.GONE);
					picPath1 = "";
					file1=null;
					uri1=null;
					bitmap1=null;
					break;
				case 2:
					layout_two.setVisibility(View.VISIBLE);
					layout_two_img.setVisibility(View.GONE);
					picpath2 = "";
					file2=null;
					uri2=null;
					bitmap2=null;
					break;
				case 3:
					layout_three.setVisibility(View.VISIBLE);
					layout_three_img.setVisibility(View.GONE);
					picpath3 = "";
					file3=null;
					uri3=null;
					bitmap3=null;
					break;
				case 4:
					layout_fore.setVisibility(View.VISIBLE);
					layout_fore_img.setVisibility(View.GONE);
					picpath4 = "";
					file4=null;
					uri4=null;
					bitmap4=null;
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

	/**
	 * spbid is the slot number; it is sent to the server as the image id in the "del" request, and
	 * add_sp_Activity is flagged so it knows the images changed.
	 */
	public void showDialod__bianji_IMG(final int spbid) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("温馨提示");
		builder.setMessage("你确定要删除该图片吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				add_sp_Activity.position = true;
				http_post_sellect(spbid);
			}

		});
		builder.setNegativeButton("取消", null);
		builder.create();
		builder.show();
	}

	/**
	 * A new popup is inflated on every call. The window is dimmed while it shows and brightened
	 * again by the dismiss listener, however the popup closes. The transparent background together
	 * with outside-touchable and focusable lets a tap outside the popup close it.
	 */
	protected void showWindow() {
		RelativeLayout log = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.img_xiugai_windowlayout, null);
		window = new PopupWindow(log, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置颜色变暗
		lightOff();
		window.setAnimationStyle(R.style.anim_popup_dir);
		// 设置点击取消 popuwindow 消失
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setFocusable(true);
		window.showAtLocation(log, Gravity.BOTTOM, 0, 0);

		window_xiangjibutton = (Button) log.findViewById(R.id.img_window_button);
		window_xiangcen_button = (Button) log
				.findViewById(R.id.img_window_button1);
		window_quxiao_button = (Button) log
				.findViewById(R.id.img_window_button2);
		window_button();
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				getlayoutColor();
			}
		});

	}

	/**
	 * The camera and gallery buttons leave the popup open; handleCrop dismisses it once a crop
	 * succeeds.
	 */
	private void window_button() {
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.img_window_button:
					getImageFromCamera();
					break;
				case R.id.img_window_button1:
					Crop.pickImage(My_add_dp_banner.this);
					break;
				case R.id.img_window_button2:
					window.dismiss();
					break;
				default:
					break;
				}
			}
		};
		window_xiangjibutton.setOnClickListener(clickListener);
		window_xiangcen_button.setOnClickListener(clickListener);
		window_quxiao_button.setOnClickListener(clickListener);
	}

	/**
	 * Sets the activity window to 30% opacity behind the popup; getlayoutColor sets it back to 1.
	 */
	protected void lightOff() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = (float) 0.3;
		getWindow().setAttributes(lp);
	}

	protected void getlayoutColor() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = (float) 1;
		getWindow().setAttributes(lp);
	}

	/**
	 * 读取保存在SharedPreferences中的数据
	 */
	private void getsharedPreferences() {
		SharedPreferences preferences = getSharedPreferences("text",
				Context.MODE_PRIVATE);
		uid = preferences.getString("uid", "");
		token = preferences.getString("token", "");
		sid = preferences.getString("sid", "");
	}

	protected void getImageFromCamera() {
		Intent getImageByCamera = new Intent(
				"android.media.action.IMAGE_CAPTURE");

		// The output file is named by the current millisecond count, so repeated captures do not
		// overwrite each other inside mTempDir.
		String savePath = String.valueOf(System.currentTimeMillis());
		File outFile = new File(mTempDir, savePath);
		Uri uri = Uri.fromFile(outFile);
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// The path is remembered here because onActivityResult finds the captured image through
		// this field.
		mCurrentPhotoPath = uri.getPath();
		startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
	}

	// return 处理方法
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		// The result intent can be null, so it is only printed after a null check.
		super.onActivityResult(requestCode, resultCode, result);
		System.out.println(" onActivityResult result.getData() "
				+ (result == null ? "null" : result.getData()));
		// Crop errors are handled before the RESULT_OK branch, since an error arrives with
		// resultCode RESULT_ERROR.
		if (requestCode == Crop.REQUEST_CROP && resultCode == Crop.RESULT_ERROR) {
			handleCrop(resultCode, result);
		}
		if (resultCode == RESULT_OK) {
			// Order of the chain: a gallery pick or a camera capture goes on to beginCrop, and a
			// finished crop goes to handleCrop.
			if (requestCode == Crop.REQUEST_PICK) {
				beginCrop(result.getData());
			} else if (requestCode == Crop.REQUEST_CROP) {
				handleCrop(resultCode, result);
			} else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
				System.out.println(" REQUEST_CODE_CAPTURE_CAMEIA "
						+ mCurrentPhotoPath);
				if (mCurrentPhotoPath != null) {
					beginCrop(Uri.fromFile(new File(mCurrentPhotoPath)));
				}
			}
		}
	}

	private void handleCrop(int resultCode, Intent result) {
		// In mode 0 the cropped image is stored in the slot named by dataposition and then shown
		// through message 3. In mode 1 it is saved and uploaded at once. Either way the popup is
		// then dismissed.
		if (resultCode == RESULT_OK) {
			System.out.println(" handleCrop: Crop.getOutput(result) "
					+ Crop.getOutput(result));
			if (count == 0) {
				if (dataposition == 1) {
					uri1 = Crop.getOutput(result);
					bitmap1 = getCircleBitmap(uri1);
					// picPath still holds the path set by the beginCrop call that started this
					// crop.
					picPath1 = picPath;
					saveBitmap(uri1);
					hanlder.sendEmptyMessage(3);
				} else if (dataposition == 2) {
					uri2 = Crop.getOutput(result);
					bitmap2 = getCircleBitmap(uri2);
					picpath2 = picPath;
					saveBitmap(uri2);
					hanlder.sendEmptyMessage(3);
				} else if (dataposition == 3) {
					uri3 = Crop.getOutput(result);
					bitmap3 = getCircleBitmap(uri3);
					picpath3 = picPath;
					saveBitmap(uri3);
					hanlder.sendEmptyMessage(3);
				} else if (dataposition == 4) {
					uri4 = Crop.getOutput(result);
					bitmap4 = getCircleBitmap(uri4);
					picpath4 = picPath;
					saveBitmap(uri4);
					hanlder.sendEmptyMessage(3);
				}
			} else if (count == 1) {
				Uri uri = Crop.getOutput(result);
				saveBitmap1(uri);
			}
			window.dismiss();
		} else if (resultCode == Crop.RESULT_ERROR) {
			Toast.makeText(this, Crop.getError(result).getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Redraws the crop, writes it as JPEG at quality 70 to file5 under the current fileName, and
	 * then uploads it; the upload starts whether or not the write succeeded.
	 */
	public void saveBitmap1(Uri uri) {
		Bitmap b = getCircleBitmap(uri);
		String path;
		// Uses the external cache when storage is not removable or is mounted, and the internal
		// cache otherwise.
		if (!Environment.isExternalStorageRemovable()
				|| "mounted".equals(Environment.getExternalStorageState())) {
			path = getExternalCacheDir().getAbsolutePath();
		} else {
			path = getCacheDir().getAbsolutePath();
		}
		boolean isSave = false;
		file5 = new File(path, fileName);
		try {
			FileOutputStream out = new FileOutputStream(file5);
			b.compress(Bitmap.CompressFormat.JPEG, 70, out);
			out.close();
			isSave = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (isSave) {
			Log.e("filesize---", file5.length() + "");
		}
		http_add_banner();
	}

	/**
	 * Multipart POST with action "add" and the file in file5. The progress dialog stays up until
	 * onSuccess or onFailure dismisses it. The reply is handled as in http_post_sellect: a
	 * non-empty res redraws the slots, and an empty one clears them.
	 */
	private void http_add_banner() {
		String url = Http_url_name.url_food_gimg;
		progress = CustomProgress.show(My_add_dp_banner.this, "", false, null);
		RequestParams params = new RequestParams();
		params.put("action", "add");
		params.put("spid", spid);
		params.put("uid", uid);
		params.put("token", token);
		params.put("appkey", Http_url_name.Appkey);
		params.put("appsecret", Http_url_name.Appsecret);
		try {
			// When file5 is null only a toast is shown, and the request is still sent without a
			// file part.
			if (file5 != null) {
				params.put("file", file5);
			} else {
				Toast.makeText(this, "获取图片失败", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
		}

		HttpUtil.post(this, url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				Log.i("My_tp", "我的添加商品状态" + arg2);
				progress.dismiss();
				try {
					JSONObject object = new JSONObject(arg2);
					int code = object.optInt("code");
					int info = object.optInt("info");
					String res = object.optString("res");
					if (code == 200) {
						Toast.makeText(My_add_dp_banner.this, "添加成功",
								Toast.LENGTH_SHORT).show();
						if (!res.equals("")) {
							setimgtext(res);
						} else {
							hanlder.sendEmptyMessage(5);
						}

					} else if (info == 2000) {
						Notoken_Activity.callback(My_add_dp_banner.this);
					} else if (info == 1) {
						Toast.makeText(My_add_dp_banner.this, "参数错误",
								Toast.LENGTH_SHORT).show();
					} else if (info == 2) {
						Toast.makeText(My_add_dp_banner.this, "无权访问",
								Toast.LENGTH_SHORT).show();
					} else if (info == 3) {
						Toast.makeText(My_add_dp_banner.this, "商品图片查询异常",
								Toast.LENGTH_SHORT).show();
					} else if (info == 5) {
						Toast.makeText(My_add_dp_banner.this, "写入数据库失败",
								Toast.LENGTH_SHORT).show();
					} else if (info == 6) {
						Toast.makeText(My_add_dp_banner.this, "无图片上传",
								Toast.LENGTH_SHORT).show();
					} else if (info == 9) {
						Toast.makeText(My_add_dp_banner.this, "action错误 ",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(My_add_dp_banner.this,
							e.getMessage() + "异常", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				progress.dismiss();
				Toast.makeText(My_add_dp_banner.this, arg2, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	/**
	 * Cache file of the last edit-mode crop, written by saveBitmap1 and sent by http_add_banner.
	 */
	private File file5;

	/**
	 * Appends the file at the slot's crop path to listfile and then sends message 3 to redraw; an
	 * empty path only shows a failure toast, and message 3 is still sent.
	 */
	private void addfilelist(int dataposition2) {
		if (dataposition2 == 1) {
			if (!picPath1.equals("")) {
				File file = new File(picPath1);
				listfile.add(file);
			} else {
				Toast.makeText(this, "图片选择失败", Toast.LENGTH_SHORT).show();
			}
		}
		if (dataposition2 == 2) {
			if (!picpath2.equals("")) {
				File file = new File(picpath2);
				listfile.add(file);
			} else {
				Toast.makeText(this, "图片选择失败", Toast.LENGTH_SHORT).show();
			}
		}
		if (dataposition2 == 3) {
			if (!picpath3.equals("")) {
				File file = new File(picpath3);
				listfile.add(file);
			} else {
				Toast.makeText(this, "图片选择失败", Toast.LENGTH_SHORT).show();
			}
		}
		if (dataposition2 == 4) {
			if (!picpath4.equals("")) {
				File file = new File(picpath4);
				listfile.add(file);
			} else {
				Toast.makeText(this, "图片选择失败", Toast.LENGTH_SHORT).show();
			}
		}
		hanlder.sendEmptyMessage(3);
	}

	/**
	 * Same write as saveBitmap1, but it stores the file in file1 to file4 according to
	 * dataposition, so the confirm button can collect it. dataposition 0 writes nothing.
	 */
	public void saveBitmap(Uri uri) {
		Bitmap b = getCircleBitmap(uri);
		String path;
		if (!Environment.isExternalStorageRemovable()
				|| "mounted".equals(Environment.getExternalStorageState())) {
			path = getExternalCacheDir().getAbsolutePath();
		} else {
			path = getCacheDir().getAbsolutePath();
		}
		boolean isSave = false;
		if (dataposition == 1) {
			file1 = new File(path, fileName);
			try {
				FileOutputStream out = new FileOutputStream(file1);
				b.compress(Bitmap.CompressFormat.JPEG, 70, out);
				out.close();
				isSave = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (isSave) {
				Log.e("filesize---", file1.length() + "");
			}
		} else if (dataposition == 2) {
			file2 = new File(path, fileName);
			try {
				FileOutputStream out = new FileOutputStream(file2);
				b.compress(Bitmap.CompressFormat.JPEG, 70, out);
				out.close();
				isSave = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (isSave) {
				Log.e("filesize---", file2.length() + "");
			}
		} else if (dataposition == 3) {
			file3 = new File(path, fileName);
			try {
				FileOutputStream out = new FileOutputStream(file3);
				b.compress(Bitmap.CompressFormat.JPEG, 70, out);
				out.close();
				isSave = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (isSave) {
				Log.e("filesize---", file3.length() + "");
			}
		} else if (dataposition == 4) {
			file4 = new File(path, fileName);
			try {
				FileOutputStream out = new FileOutputStream(file4);
				b.compress(Bitmap.CompressFormat.JPEG, 70, out);
				out.close();
				isSave = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (isSave) {
				Log.e("filesize---", file4.length() + "");
			}
		}

	}

	/**
	 * Decodes the crop output at the URI path into a same-size RGB_565 canvas and draws a circle
	 * with centre (w/2, w/2) and radius w/2. It then draws the source over the full rect with
	 * SRC_IN. For a 600x400 crop the circle is centred at (300, 300) with radius 300.
	 */
	private Bitmap getCircleBitmap(Uri uri) {
		Bitmap src = BitmapFactory.decodeFile(uri.getPath());
		Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());

		paint.setAntiAlias(true);// 设置画笔无锯齿
		paint.setFilterBitmap(true);// 有助于平滑的过滤和下采样
		paint.setDither(true);
		canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas

		canvas.drawCircle(src.getWidth() / 2, src.getWidth() / 2,
				src.getWidth() / 2, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(src, rect, rect, paint);
		return output;
	}

	/**
	 * Gives each crop a new "<millis>.jpg" file in mTempDir, stores its path in the static picPath
	 * for handleCrop, and passes false to setCropType before starting the crop screen.
	 */
	private void beginCrop(Uri source) {
		boolean isCircleCrop = false;
		fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
		cropFile = new File(mTempDir, fileName);
		picPath = cropFile.getAbsolutePath();
		Uri outputUri = Uri.fromFile(cropFile);
		new Crop(source).output(outputUri).setCropType(isCircleCrop)
				.start(this);
	}

}
