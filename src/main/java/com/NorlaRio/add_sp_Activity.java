/*
 * Runs a form screen for adding a new product or editing an existing one: name, two-decimal price,
 * description, a round cover image, and a rotating set of banner images. The mode comes from the
 * launching intent. With no "info" extra it stays in add mode and sends everything in one
 * multipart upload. With a product bean it switches to edit mode: text changes go out as a Volley
 * POST, and a new cover is uploaded as soon as it is cropped. Banner images are picked in
 * My_add_dp_banner and come back through that class's static lists and this class's static flags,
 * which onStart reads and clears. The cover flows from camera or gallery into the crop screen,
 * then to saveBitmap, then into `file`.
 */
package com.NorlaRio;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.ALVERIA.CycleViewPager.ADInfo;
import com.ALVERIA.CycleViewPager.CycleViewPager;
import com.ALVERIA.CycleViewPager.ViewFactory;
import com.ALVERIA.Info.My_Info;
import com.ALVERIA.Info.My_yh_dp_fragment_listview_info;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.soundcloud.android.crop.Crop;
import com.vollery_http.HttpUtil;
import com.vollery_http.Http_url_name;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state for one product form. `data` is 0 in add mode and 1 in edit mode, and most click
 * and crop handlers branch on it.
 */
public class add_sp_Activity extends Activity {
	private ImageButton button_retrun, button_add, button_img_add;
	private EditText text_name, text_price, eidtext, text_danw;
	private RelativeLayout layout_add, layout_xt, layout_banner_beij;
	private FrameLayout layout_img, frameLayout, layout_xt_fram;
	private Button button, window_xiangjibutton,
			window_xiangcen_button, window_quxiao_button;
	private CycleViewPager cycleViewPager;
	private PopupWindow window;
	private CustomProgress progress;
	/**
	 * The cover JPEG written by saveBitmap. http_post refuses to submit while it is null, and
	 * onclick_xt_sellect resets it to null when the cover is removed.
	 */
	private File file = null;
	/**
	 * The mode flag: 0 means add, 1 means edit. onCreate sets it to 1 only when a product bean
	 * arrives in the intent.
	 */
	private int data = 0;
	/**
	 * name, price and sinfo hold the values loaded from the bean in edit mode (or read from the
	 * form in add mode), while name1, price1 and sinfo1 hold the edited text. shoimgbanner holds
	 * the banner URLs joined by '#'.
	 */
	private String sid, uid, sinfo = "", sinfo1 = "", token,
			shoimgbanner, name, price, name1, price1, unit, unit1,spid;
	/**
	 * The directory under external storage that receives both camera captures and crop output.
	 */
	private File mTempDir;
	/**
	 * Request code for the camera intent. onActivityResult uses it to tell camera results apart
	 * from the crop library's pick and crop codes.
	 */
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1458;
	/**
	 * The absolute path the camera was told to write to. It is kept because onActivityResult needs
	 * it to start cropping after the capture.
	 */
	private String mCurrentPhotoPath;
	private Bitmap photo;
	private String picPath, picPath1;
	private ImageView img_xt;
	private ImageButton button_xt;
	/**
	 * Set by beginCrop and reused by saveBitmap, so the saved cover has the same name as the crop
	 * output, but sits in a cache directory.
	 */
	private String fileName;
	private My_Info info, info2;
	private My_yh_dp_fragment_listview_info info_bean;
	/**
	 * Static flag read and cleared in onStart. When it is true, the next onStart reloads the
	 * product's banner URLs from the server through post_banner.
	 */
	public static Boolean position = false;
	/**
	 * Static flag read and cleared in onStart. When it is true, the next onStart takes the banner
	 * bitmaps and files from My_add_dp_banner's static lists.
	 */
	public static Boolean dataposition = false;
	/**
	 * One ADInfo per banner image, rebuilt from scratch by initialize and initialize1 on every
	 * call.
	 */
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	/**
	 * The views handed to the cycle pager: the last image, then every image, then the first. It
	 * always holds two more entries than infos.
	 */
	private List<ImageView> list_img = new ArrayList<ImageView>();
	/**
	 * Banner files sent as file0, file1, and so on by http_post. After onStart it can be the same
	 * list object as My_add_dp_banner.listfile.
	 */
	private List<File> list_file = new ArrayList<File>();
	/**
	 * Banner bitmaps shown by initialize. After onStart it can be the same list object as
	 * My_add_dp_banner.list_path.
	 */
	private List<Bitmap> listmap = new ArrayList<Bitmap>();
	/**
	 * Banner URLs in edit mode, filled from a '#'-separated string in settext and post_banner.
	 */
	private List<String> list_pager = new ArrayList<String>();
	/**
	 * The crop output URI last returned to handleCrop.
	 */
	private Uri uri;
	private File cropFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_sp_layout);
		// finID must run before onclick, because onclick attaches listeners to the views that
		// finID looks up.
		finID();
		onclick();
		// The Temp directory is created before any camera or crop intent writes into it.
		mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");
		if (!mTempDir.exists()) {
			mTempDir.mkdirs();
		}
		Intent intent = getIntent();
		// A serializable "info" extra switches the form to edit mode and prefills it. Without that
		// extra the form keeps the empty add-mode state set up by finID.
		if (intent != null && intent.getSerializableExtra("info") != null) {
			data = 1;
			info_bean = (My_yh_dp_fragment_listview_info) intent
					.getSerializableExtra("info");
			spid = info_bean.getSpid();
			// Replaces the label that finID set for add mode.
			button.setText("确认修改");
			settext();
			shoimgbanner = info_bean.getShowimgurl();
		}
		// Loads uid, sid and token. Every request reads them later, but nothing in the edit-mode
		// setup above needs them.
		getsharedPreferences();
		// ***************初始化图片加载库
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(this);
		// Initializes the shared ImageLoader singleton with its default configuration.
		ImageLoader.getInstance().init(configuration);
	}

	/**
	 * 资料
	 */
	private void settext() {
		text_name.setText(info_bean.getTitle());
		text_price.setText(info_bean.getPrice());
		eidtext.setText(info_bean.getSinfo());
		// These copies are the baseline that http_post_bianji compares the edited text against to
		// decide whether a request is needed at all.
		name = info_bean.getTitle();
		price = info_bean.getPrice();
		sinfo = info_bean.getSinfo();
		// Both cover path fields start out as the existing cover URL from the server.
		picPath1 = info_bean.getSpicurl();
		picPath = info_bean.getSpicurl();
		// Because these two fields reference the same views as layout_banner_beij and frameLayout,
		// the banner placeholder is hidden and the banner frame shown.
		layout_add.setVisibility(View.GONE);
		layout_img.setVisibility(View.VISIBLE);
		/**
		 * 轮播
		 */
		String showimgpic = info_bean.getShowimgurl();
		// An empty URL string leaves the placeholder visible. Otherwise the pager is shown and the
		// thumbnail delete button is hidden.
		if (!showimgpic.equals("")) {
			layout_banner_beij.setVisibility(View.GONE);
			frameLayout.setVisibility(View.VISIBLE);
			button_xt.setVisibility(View.GONE);
		} else {
			layout_banner_beij.setVisibility(View.VISIBLE);
			frameLayout.setVisibility(View.GONE);
		}
		// Splitting "a.jpg#b.jpg" gives two URLs. Splitting an empty string gives one empty
		// element, so list_pager then gets a single "" entry.
		String data[] = showimgpic.split("#");
		// Every pass appends one URL and rebuilds the pager from all URLs collected so far. The
		// last pass leaves it showing the full list.
		for (int i = 0; i < data.length; i++) {
			list_pager.add(data[i]);
			configImageLoader();
			initialize1();
		}
		/**
		 * 缩略图
		 */
		layout_xt.setVisibility(View.GONE);
		// Hides the cover placeholder and shows the frame holding the existing cover image.
		layout_xt_fram.setVisibility(View.VISIBLE);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.luka_3)
				.showImageOnFail(R.drawable.luka_3).cacheInMemory(true)
				.cacheOnDisk(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();
		// Loads the current cover URL into the thumbnail view asynchronously.
		ImageLoader.getInstance().displayImage(info_bean.getSpicurl(), img_xt);
	}

	@SuppressLint("NewApi")
	@TargetApi(11)
	private void finID() {
		button_retrun = (ImageButton) findViewById(R.id.sp_add_return);
		text_name = (EditText) findViewById(R.id.id_add_sp_name);
		text_price = (EditText) findViewById(R.id.id_add_sp_price);
		layout_add = (RelativeLayout) findViewById(R.id.id_sp_layout_add);
		button = (Button) findViewById(R.id.id_sp_button_add);
		layout_img = (FrameLayout) findViewById(R.id.id_layout_add_2);
		eidtext = (EditText) findViewById(R.id.id_editext_);
		button_img_add = (ImageButton) findViewById(R.id.id_sp_img_sellect_add);
		cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(
				R.id.paly_add_sp_viewpager);
		// This uses the same ids as layout_add and layout_img, so layout_banner_beij and
		// frameLayout are the very same views. Changing the visibility of one pair changes the
		// other.
		layout_banner_beij = (RelativeLayout) findViewById(R.id.id_sp_layout_add);
		frameLayout = (FrameLayout) findViewById(R.id.id_layout_add_2);
		button.setText("保存");
		layout_xt = (RelativeLayout) findViewById(R.id.id_add_img_a);
		img_xt = (ImageView) findViewById(R.id.id_img_add_sp_);
		button_xt = (ImageButton) findViewById(R.id.id_img_button_add_sellect);
		layout_xt_fram = (FrameLayout) findViewById(R.id._id_framelayout);
		// Sets the price field's input type. The watcher below keeps the text in a number format
		// with at most two decimals.
		text_price.setInputType(8194);
		// *******************************设置金额小数点两位数
		text_price.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each correction calls setText, which runs this callback again on the corrected
				// text. That text passes every check, so the loop stops after one extra call. An
				// empty field is left alone.
				if (!s.toString().equals("")) {
					// 第一个数字设置为小数点 则置空
					if (s.toString().equals(".")) {
						text_price.getText().clear();
					} else {
						if (s.toString().contains(".")) {
							// For "12.345" the length is 6 and the dot is at index 2, so 6-1-2 = 3
							// > 2. The text is cut to index 2+3, giving "12.34", and the cursor
							// moves to the end.
							if (s.length() - 1 - s.toString().indexOf(".") > 2) {
								s = s.toString().subSequence(0,
										s.toString().indexOf(".") + 3);
								text_price.setText(s);
								text_price.setSelection(s.length());
							}
						}
						// A text such as ".5" becomes "0.5" with the cursor after the "0.". A lone
						// "." was already cleared above.
						if (s.toString().trim().startsWith(".")) {
							s = "0" + s;
							text_price.setText(s);
							text_price.setSelection(2);
						}

						// A leading zero followed by anything other than a dot collapses to "0".
						// For example, "07" becomes "0", while "0.7" is kept.
						if (s.toString().startsWith("0")
								&& s.toString().trim().length() > 1) {
							if (!s.toString().substring(1, 2).equals(".")) {
								text_price.setText(s.subSequence(0, 1));
								text_price.setSelection(1);
								return;
							}
						}
					}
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

	/**
	 * One listener serves every control and dispatches on the view id. Since layout_add and
	 * layout_banner_beij share id_sp_layout_add, that case covers the banner placeholder too.
	 */
	private void onclick() {
		View.OnClickListener clickListener = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.sp_add_return:
					// Leaving clears My_add_dp_banner's static selections so they don't carry over
					// to the next form. Because listmap and list_file may alias those lists, they
					// are emptied as well.
					finish();
					My_add_dp_banner.list_path.clear();
					My_add_dp_banner.listfile.clear();
					dp__add_Activity.data = true;
					break;
				// Opens the banner picker. Add mode sends count "0" only. Edit mode sends count
				// "1" together with the existing URL string and the product id.
				case R.id.id_sp_layout_add:
					if (data == 0) {
						Intent intent = new Intent(add_sp_Activity.this,
								My_add_dp_banner.class);
						intent.putExtra("count", "0");
						startActivity(intent);
					} else if (data == 1) {
						Intent intent = new Intent(add_sp_Activity.this,
								My_add_dp_banner.class);
						intent.putExtra("img", shoimgbanner);
						intent.putExtra("spid", info_bean.getSpid());
						intent.putExtra("count", "1");
						startActivity(intent);
					}
					break;
				case R.id.id_sp_img_sellect_add:
					Intent intent = new Intent(add_sp_Activity.this,
							My_add_dp_banner.class);
					if (data == 1) {
						/* 与服务器上的图片区分 */
						intent.putExtra("img", shoimgbanner);
						intent.putExtra("spid", info_bean.getSpid());
						intent.putExtra("count", "1");
					} else if (data == 0) {
						/* 与服务器上的图片区分 */
						intent.putExtra("count", "0");
					}
					startActivity(intent);
					break;
				// Both the empty cover placeholder and the existing thumbnail open the
				// camera/gallery popup.
				case R.id.id_add_img_a:
					showWindow();
					break;
				case R.id.id_img_add_sp_:
					showWindow();
					break;
				// The small delete button asks for confirmation before clearing the cover.
				case R.id.id_img_button_add_sellect:
					showDialod__bianji_IMG();
					break;
				case R.id.id_sp_button_add:
					// The flag on dp__add_Activity is set before the request is sent, whatever its
					// outcome. Add mode uploads everything, and edit mode sends only the text
					// fields.
					dp__add_Activity.data = true;
					if (data == 0) {
						http_post();
					} else if (data == 1) {
						http_post_bianji();
					}
					break;
				default:
					break;
				}
			}
		};
		img_xt.setOnClickListener(clickListener);
		layout_xt.setOnClickListener(clickListener);
		button_xt.setOnClickListener(clickListener);
		button_img_add.setOnClickListener(clickListener);
		button_retrun.setOnClickListener(clickListener);
		layout_add.setOnClickListener(clickListener);
		button.setOnClickListener(clickListener);
	}

	/**
	 * 选择缩略图
	 */
	private void onclick_xt_sellect() {
		// Shows the placeholder again and drops the saved cover. After this, http_post blocks
		// submission until a new cover is cropped.
		layout_xt.setVisibility(View.VISIBLE);
		layout_xt_fram.setVisibility(View.GONE);
		file = null;
	}

	/**
	 * 是否删除轮播图
	 */
	public void showDialod_IMG() {
		AlertDialog.Builder builder = new AlertDialog.Builder(add_sp_Activity.this);
		builder.setTitle("温馨提示");
		builder.setMessage("你确定要删除该图片吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Confirming only swaps visibility. Nothing is removed from the banner lists or
				// from the server.
				layout_img.setVisibility(View.GONE);
				layout_add.setVisibility(View.VISIBLE);
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create();
		builder.show();
	}

	@Override
	protected void onStart() {
		/* 上传图片 */
		if (dataposition) {
			// The flag is cleared first, so later onStart calls don't reapply the same picks.
			dataposition = false;
			if (My_add_dp_banner.list_path != null
					&& My_add_dp_banner.list_path.size() > 0) {
				// These assignments share list objects with My_add_dp_banner, so that class's
				// clear() calls on return, back or successful upload also empty listmap and
				// list_file here.
				listmap = My_add_dp_banner.list_path;
			}
			if (My_add_dp_banner.listfile != null
					&& My_add_dp_banner.listfile.size() > 0) {
				list_file = My_add_dp_banner.listfile;
			}
			// An empty listmap puts the placeholder back. This happens when nothing was picked, or
			// the picks were cleared through the shared lists.
			if (listmap.size() > 0) {
				settbanner();
			} else if (listmap.size() == 0) {
				layout_banner_beij.setVisibility(View.VISIBLE);
				frameLayout.setVisibility(View.GONE);
			}
		}
		/***************** 修改图片 ***********************/
		if (position) {
			// Refetches the banner URLs for the current product. post_banner reads the product id
			// from info_bean.
			position = false;
			post_banner();
		}
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		// Runs the same cleanup as the return button before the default back handling finishes the
		// activity.
		dp__add_Activity.data = true;
		My_add_dp_banner.list_path.clear();
		My_add_dp_banner.listfile.clear();
		super.onBackPressed();
	}

	/**
	 * 已经选择完了设置图片轮播
	 */
	private void settbanner() {
		// Swaps the placeholder for the pager, then fills the pager from the picked bitmaps.
		layout_banner_beij.setVisibility(View.GONE);
		frameLayout.setVisibility(View.VISIBLE);
		initialize();
	}

	// *************************轮播图片
	@SuppressLint("NewApi")
	private void initialize() {
		// Builds one ADInfo per picked bitmap. The calls to get(0) and get(size-1) below need
		// listmap to be non-empty, which onStart checks before calling settbanner.
		if (infos.size() > 0) {
			infos.clear();
		}
		Log.i("My_top", listmap.size() + "我的图片数量");
		for (int i = 0; i < listmap.size(); i++) {
			ADInfo info = new ADInfo();
			info.setBitmap(listmap.get(i));
			info.setContent("图片-->" + i);
			infos.add(info);
		}
		// With bitmaps A, B and C, list_img becomes C, A, B, C, A: five views. The padding views
		// at each end let the pager wrap around.
		if (list_img.size() > 0) {
			list_img.clear();
		}
		// 将最后一个ImageView添加进来
		list_img.add(ViewFactory.getImageView1(this,
				infos.get(infos.size() - 1).getBitmap()));
		// 依次添加全部ImageView
		for (int i = 0; i < infos.size(); i++) {
			list_img.add(ViewFactory.getImageView1(this, infos.get(i).getBitmap()));
		}
		// 将第一个ImageView添加进来
		list_img.add(ViewFactory.getImageView1(this, infos.get(0).getBitmap()));
		// 设置循环，在调用setData方法前调用
		cycleViewPager.setCycle(true);

		cycleViewPager.setData(list_img, infos, mAdCycleViewListener);
		// 设置轮播
		cycleViewPager.setWheel(true);

		// 设置轮播时间
		cycleViewPager.setTime(2000);
		// 设置圆点指示图标组居中显示
		cycleViewPager.setIndicatorCenter();
	}

	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			// Any banner tap in add mode reopens the picker with count "0".
			if (cycleViewPager.isCycle()) {
				position = position - 1;
				Intent intent = new Intent(add_sp_Activity.this,
						My_add_dp_banner.class);
				intent.putExtra("count", "0");
				startActivity(intent);
			}

		}
	};
	/**
	 * Created on the main thread, so every branch runs on the UI thread. Message 1 means an add
	 * succeeded, 2 means a request failed, and 3 means an edit succeeded.
	 */
	private Handler hanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// After an add succeeds, the shared banner selections are cleared and the screen
			// closes.
			case 1:
				dp__add_Activity.data = true;
				My_add_dp_banner.list_path.clear();
				My_add_dp_banner.listfile.clear();
				Toast.makeText(add_sp_Activity.this, "上传成功", Toast.LENGTH_SHORT)
						.show();
				add_sp_Activity.this.finish();
				break;
			// After a failure the screen closes without a success toast, and the cover path fields
			// are reset to empty.
			case 2:
				add_sp_Activity.this.finish();
				picPath = "";
				picPath1 = "";
				break;
			// After an edit succeeds, the list screen's flag is set, the cover path fields are
			// reset, and the screen closes.
			case 3:
				dp__add_Activity.data = true;
				picPath = "";
				picPath1 = "";
				Toast.makeText(add_sp_Activity.this, "修改成功", Toast.LENGTH_SHORT)
						.show();
				add_sp_Activity.this.finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 是否删除缩略图
	 */
	public void showDialod__bianji_IMG() {
		AlertDialog.Builder builder = new AlertDialog.Builder(add_sp_Activity.this);
		builder.setTitle("温馨提示");
		builder.setMessage("你确定要删除该图片吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// On confirmation the cover is cleared through onclick_xt_sellect. Cancel leaves
				// everything unchanged.
				onclick_xt_sellect();

			}
		});
		builder.setNegativeButton("取消", null);
		builder.create();
		builder.show();
	}

	/**
	 * 修改图片
	 */
	private void post_banner() {
		// The map is built once and returned from getParams, so Volley sends these exact values as
		// form fields.
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("spid", info_bean.getSpid());
		params.put("token", token);
		params.put("appkey", Http_url_name.Appkey);
		params.put("appsecret", Http_url_name.Appsecret);
		String url = Http_url_name.url_food_gsel;
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.i("My_top", response);
						try {
							JSONObject jsonObject = new JSONObject(response);
							int code = jsonObject.getInt("code");
							// Unlike optInt, which is used elsewhere, getInt throws JSONException
							// when "info" is missing. A response without that key is then handled
							// only by the catch below, even when code is 200.
							int info = jsonObject.getInt("info");
							if (code == 200) {
								JSONObject object = jsonObject.optJSONObject("res");
								shoimgbanner = object.optString("showimgurl");
								// A non-empty showimgurl such as "x#y" replaces list_pager with
								// the two URLs and rebuilds the pager. An empty value brings back
								// the placeholder.
								if (!shoimgbanner.equals("")) {
									String data[] = shoimgbanner.split("#");
									layout_banner_beij.setVisibility(View.GONE);
									frameLayout.setVisibility(View.VISIBLE);
									button_xt.setVisibility(View.GONE);
									// Old URLs are cleared first so the refreshed list holds only
									// what the server returned.
									if(list_pager.size() > 0){
										list_pager.clear();
									}
									for (int i = 0; i < data.length; i++) {
										list_pager.add(data[i]);
										configImageLoader();
										initialize1();
									}
								} else {
									layout_banner_beij.setVisibility(View.VISIBLE);
									frameLayout.setVisibility(View.GONE);
								}
							} else {
								if (info == 2000) {
									Notoken_Activity.callback(add_sp_Activity.this);

								} else {
									Toast.makeText(add_sp_Activity.this,
											"数据刷新失败,请退出重新刷新界面",
											Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Toast.makeText(add_sp_Activity.this, "网络异常",
								Toast.LENGTH_SHORT).show();
					}
				}) {
			// 这里可以写Post的键值对，通过map键值对方式传递
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		// The tag lets this request be found or cancelled by tag in the shared queue.
		request.setTag("post_");
		// Sent through the application-wide Volley queue. The callbacks run on the main thread, so
		// they can touch views directly.
		LocationApplication.getHttpQueue().add(request);
	}

	/******************
	 * 轮播图片
	 */
	@SuppressLint("NewApi")
	private void initialize1() {
		// Same layout as initialize, but built from list_pager URLs and wired to the edit-mode
		// click listener. It needs at least one URL, because of the calls to get(0) and
		// get(size-1).
		if (infos.size() > 0) {
			infos.clear();
		}
		for (int i = 0; i < list_pager.size(); i++) {
			ADInfo info = new ADInfo();
			info.setUrl(list_pager.get(i));
			info.setContent("图片-->" + i);
			infos.add(info);
		}
		if (list_img.size() > 0) {
			list_img.clear();
		}
		// 将最后一个ImageView添加进来
		list_img.add(ViewFactory.getImageView(this,
				infos.get(infos.size() - 1).getUrl()));
		// 依次添加全部ImageView
		for (int i = 0; i < infos.size(); i++) {
			list_img.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
		}
		// 将第一个ImageView添加进来
		list_img.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
		// 设置循环，在调用setData方法前调用
		cycleViewPager.setCycle(true);
		// 轮播的监听事件
		cycleViewPager.setData(list_img, infos, mAdCycleViewListener1);
		// 设置轮播
		cycleViewPager.setWheel(true);
		// 设置轮播时间
		cycleViewPager.setTime(2000);
		// 设置圆点指示图标组居中显示
		cycleViewPager.setIndicatorCenter();
	}

	/**
	 * 轮播图片的监听方法
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener1 = new CycleViewPager.ImageCycleViewListener() {
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			// In edit mode a banner tap reopens the picker with the current URL string and product
			// id, so the picker starts from the saved images.
			if (cycleViewPager.isCycle()) {
				position = position - 1;
				Intent intent = new Intent(add_sp_Activity.this,
						My_add_dp_banner.class);
				intent.putExtra("img", shoimgbanner);
				intent.putExtra("spid", info_bean.getSpid());
				intent.putExtra("count", "1");
				startActivity(intent);
			}
		}
	};

	/**
	 * 添加商品
	 */
	private void http_post() {
		// The checks run in order: name, price, cover file, description, banner files. The first
		// one that fails shows a toast and nothing is sent.
		name = text_name.getText().toString();
		price = text_price.getText().toString();
		sinfo = eidtext.getText().toString();
		if (name.equals("")) {
			Toast.makeText(getApplicationContext(), "请添加商品名称",
					Toast.LENGTH_SHORT).show();
		} else if (price.equals("")) {
			Toast.makeText(getApplicationContext(), "请添加商品价格",
					Toast.LENGTH_SHORT).show();
		} else if (file == null) {
			Toast.makeText(getApplicationContext(), "请添加一张商品封面图",
					Toast.LENGTH_SHORT).show();
		} else if (sinfo.equals("")) {
			Toast.makeText(getApplicationContext(), "请添加商品描述",
					Toast.LENGTH_SHORT).show();
		} else if (list_file.size() == 0) {
			Toast.makeText(getApplicationContext(), "请添加商品图片",
					Toast.LENGTH_SHORT).show();
		} else {
			// The progress dialog is dismissed in both the success and failure callbacks.
			progress = CustomProgress.show(add_sp_Activity.this, "", false, null);
			String url = Http_url_name.url_food_mg;
			RequestParams params = new RequestParams();
			params.put("sid", sid);
			params.put("uid", uid);
			params.put("action", "add");
			params.put("sname", name);
			params.put("sprice", price);
			params.put("sinfo", sinfo);
			params.put("token", token);
			params.put("appkey", Http_url_name.Appkey);
			params.put("appsecret", Http_url_name.Appsecret);
			/**
			 * 封面图片
			 */
			try {
				// The cover goes out under "file", and the banners under "file0" to "fileN-1". For
				// three banners that means file0, file1 and file2.
				params.put("file", file);
				Log.i("My_ap", file.length() + "LOGO图片大小");
			} catch (FileNotFoundException e2) {
				e2.printStackTrace();
			}
			/**
			 * banner图片
			 */
			try {
				// If one banner file can't be opened, the catch ends the loop, so the remaining
				// banners are left out. The request is still sent.
				for (int i = 0; i < list_file.size(); i++) {
					params.put("file" + i, list_file.get(i));
					Log.i("My_ap", list_file.get(i).length() + "banner图片大小");
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			Log.i("My_tp", params.toString());
			HttpUtil.post(add_sp_Activity.this, url, params,
					new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int arg0, Header[] arg1, String arg2) {
							Log.i("My_tp", "我的添加商品状态" + arg2);
							progress.dismiss();
							try {
								JSONObject json = new JSONObject(arg2);
								// Code 200 posts message 1. Info 5, 10 and 29 show a toast and
								// post message 2. Info 2000 hands over to Notoken_Activity. Any
								// other info code only dismisses the dialog and leaves the form
								// open.
								if (json.optInt("code") == 200) {
									hanlder.sendEmptyMessage(1);
								} else {
									int info = json.optInt("info");
									if (info == 5) {
										Toast.makeText(add_sp_Activity.this,
												"数据库异常", Toast.LENGTH_SHORT)
												.show();
										hanlder.sendEmptyMessage(2);
									} else if (info == 10) {
										Toast.makeText(add_sp_Activity.this,
												"图片大于2兆", Toast.LENGTH_SHORT)
												.show();
										hanlder.sendEmptyMessage(2);
									} else if (info == 29) {
										Toast.makeText(add_sp_Activity.this,
												"没有找到该店", Toast.LENGTH_SHORT)
												.show();
										hanlder.sendEmptyMessage(2);
									} else if (info == 2000) {
										Notoken_Activity
												.callback(add_sp_Activity.this);
									}
								}
							} catch (Exception e) {
								Toast.makeText(add_sp_Activity.this,
										e.getMessage() + "异常",
										Toast.LENGTH_SHORT).show();
							}
						};

						// On failure, the response body text is shown as the toast. The form stays
						// open, so the user can retry.
						@Override
						public void onFailure(int arg0, Header[] arg1,
								String arg2, Throwable arg3) {
							progress.dismiss();
							Toast.makeText(add_sp_Activity.this, arg2,
									Toast.LENGTH_SHORT).show();

						}
					});
		}
	}

	/**
	 * 修改商品
	 */
	private void http_post_bianji() {
		// The current text is read into the edited copies so it can be compared with the values
		// loaded in settext.
		name1 = text_name.getText().toString();
		price1 = text_price.getText().toString();
		sinfo1 = eidtext.getText().toString();
		// Any difference in name, price or description sends an edit request. If all three are
		// unchanged, the screen simply closes with no request.
		if (!(name).equals(name1) || !(price).equals(price1)
				|| !(sinfo).equals(sinfo1)) {
			progress = CustomProgress.show(add_sp_Activity.this, "", false, null);
			String url = Http_url_name.url_food_mg;
			StringRequest request = new StringRequest(Request.Method.POST, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Log.i("My_tp", response);
							progress.dismiss();
							try {
								JSONObject json = new JSONObject(response);
								if (json.optInt("code") == 200) {
									hanlder.sendEmptyMessage(3);
								} else {
									int info = json.optInt("info");
									if (info == 1) {
										Toast.makeText(add_sp_Activity.this,
												"参数错误", Toast.LENGTH_SHORT).show();
										hanlder.sendEmptyMessage(2);
									} else if (info == 2) {
										Toast.makeText(add_sp_Activity.this,
												"无权访问", Toast.LENGTH_SHORT).show();
										hanlder.sendEmptyMessage(2);
									} else if (info == 3) {
										Toast.makeText(add_sp_Activity.this,
												"参数为空", Toast.LENGTH_SHORT).show();
										hanlder.sendEmptyMessage(2);
									} else if (info == 4) {
										Toast.makeText(add_sp_Activity.this,
												"数据库暂无数据", Toast.LENGTH_SHORT).show();
										hanlder.sendEmptyMessage(2);
									} else if (info == 5) {
										Toast.makeText(add_sp_Activity.this,
												"商品不存在", Toast.LENGTH_SHORT).show();
										hanlder.sendEmptyMessage(2);
									} else if (info == 6) {
										Toast.makeText(add_sp_Activity.this,
												"无权编辑删除", Toast.LENGTH_SHORT).show();
										hanlder.sendEmptyMessage(2);
									} else if (info == 9) {
										Toast.makeText(add_sp_Activity.this,
												"action错误 ", Toast.LENGTH_SHORT).show();
										hanlder.sendEmptyMessage(2);
									} else if (info == 2000) {
										Notoken_Activity
												.callback(add_sp_Activity.this);
									}
								}
							} catch (Exception e) {
								Toast.makeText(add_sp_Activity.this,
										e.getMessage(), Toast.LENGTH_SHORT).show();
								// A response that can't be parsed is treated like a failure:
								// message 2 closes the screen.
								hanlder.sendEmptyMessage(2);
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							// A network error also closes the screen through message 2, after a
							// toast.
							hanlder.sendEmptyMessage(2);
							Toast.makeText(add_sp_Activity.this, "网络连接失败", Toast.LENGTH_SHORT)
									.show();
							progress.dismiss();
						}
					}) {
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					// Only text fields are sent here. Cover changes in edit mode are uploaded
					// separately by onpost_banner_xt.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("sid", sid);
					map.put("action", "edit");
					map.put("spid", info_bean.getSpid());
					map.put("sname", name1);
					map.put("sprice", price1);
					map.put("sinfo", sinfo1);
					map.put("uid", uid);
					// This put replaces the "spid" value set a few lines above. Both come from
					// info_bean.getSpid(), one directly and one through the field set in onCreate.
					map.put("spid", spid);
					map.put("token", token);
					map.put("appkey", Http_url_name.Appkey);
					map.put("appsecret", Http_url_name.Appsecret);
					return map;
				}
			};
			request.setTag("http_post");
			LocationApplication.getHttpQueue().add(request);
		} else {
			add_sp_Activity.this.finish();
		}
	}

	/**
	 * 点击弹出修改照片窗口
	 */
	protected void showWindow() {
		// The popup is inflated without a parent and shown at the bottom edge, full width and as
		// tall as its content.
		RelativeLayout parent = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.img_xiugai_windowlayout, null);
		// 新建popupwindow 通过新建一个布局文件来建立弹窗，第二个参数为宽度，第三个参数为高度
		window = new PopupWindow(parent, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置背景层的透明度
		lightOff();
		// 设置弹出窗体的动画效果viewanimation
		window.setAnimationStyle(R.style.anim_popup_dir);
		// Outside touch, a background drawable and focus together let a tap outside or Back
		// dismiss the popup. Dismissing it runs the listener below, which undims the screen.
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setFocusable(true);
		// 设置popupwindow打开的位置
		window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// The buttons are looked up in the inflated view after the popup is shown, and
		// window_button then wires them.
		window_xiangjibutton = (Button) parent
				.findViewById(R.id.img_window_button);
		window_xiangcen_button = (Button) parent
				.findViewById(R.id.img_window_button1);
		window_quxiao_button = (Button) parent
				.findViewById(R.id.img_window_button2);
		window_button();
		// 设置窗体的消失监听器
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				getlayoutColor();
			}
		});
	}

	/**
	 * window_的button事件
	 */
	private void window_button() {
		View.OnClickListener onClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.img_window_button:
					// Opens the camera. Its result comes back through onActivityResult with
					// REQUEST_CODE_CAPTURE_CAMEIA.
					getImageFromCamera();
					break;
				case R.id.img_window_button1:
					// Opens the gallery picker. Its result comes back with Crop.REQUEST_PICK and
					// goes straight into cropping.
					Crop.pickImage(add_sp_Activity.this);
					break;
				case R.id.img_window_button2:
					window.dismiss();
					break;
				default:
					break;
				}
			}
		};
		window_xiangjibutton.setOnClickListener(onClickListener);
		window_xiangcen_button.setOnClickListener(onClickListener);
		window_quxiao_button.setOnClickListener(onClickListener);
	}

	/**
	 * 设置添加屏幕的背景透明度
	 */
	protected void lightOff() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the whole activity window to 30% opacity while the popup is open. getlayoutColor
		// sets it back to 1.
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
	}

	protected void getlayoutColor() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Restores full opacity. It runs from the popup's dismiss listener.
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	/**
	 * 拍照
	 */
	protected void getImageFromCamera() {
		// EXTRA_OUTPUT makes the camera write the full image to the given file. The result intent
		// may then carry no data, which is why the path is kept in a field.
		Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// This local fileName shadows the field, so the cover name set by beginCrop is left
		// untouched.
		String fileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
		File out = new File(mTempDir, fileName);
		Uri uri = Uri.fromFile(out);
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// For a file URI, getPath gives the absolute file path, which onActivityResult turns back
		// into a URI for cropping.
		mCurrentPhotoPath = uri.getPath();
		startActivityForResult(getImageByCamera,
				REQUEST_CODE_CAPTURE_CAMEIA);
	}

	/**
	 * 将用户选择的框框内图片显示在屏幕上 并将用户选择的图片的数据保存为file类型
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// The result intent can be null, for example after a camera capture with EXTRA_OUTPUT, so
		// the log line checks for null before reading it.
		System.out.println(" onActivityResult result.getData() "
				+ (result == null ? "null" : result.getData()));
		// Only successful results are handled. A cancelled pick, capture or crop does nothing, and
		// the popup stays open.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == Crop.REQUEST_PICK) {
				// Both the gallery pick and the camera capture end up in beginCrop. The crop
				// result then arrives here again under Crop.REQUEST_CROP.
				beginCrop(result.getData());
			} else if (requestCode == Crop.REQUEST_CROP) {
				handleCrop(resultCode, result);
			} else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
				/** 调用照相得到的图片 ，裁剪 */
				System.out.println(" REQUEST_CODE_CAPTURE_CAMEIA "
						+ mCurrentPhotoPath);
				if (mCurrentPhotoPath != null) {
					beginCrop(Uri.fromFile(new File(mCurrentPhotoPath)));
				}
			}
		}

	}

	private void handleCrop(int resultCode, Intent result) {
		if (resultCode == Activity.RESULT_OK) {
			System.out.println(" handleCrop: Crop.getOutput(result) "
					+ Crop.getOutput(result));
			// The crop library returns the output URI set in beginCrop, which points at the JPEG
			// in mTempDir.
			uri = Crop.getOutput(result);
			// The popup is closed first, and its dismiss listener undims the screen.
			window.dismiss();
			saveBitmap(uri);
			// Add mode shows the round cover locally and keeps it until the form is submitted.
			// Edit mode uploads it right away.
			if (data == 0) {
				img_xt.setImageBitmap(getCircleBitmap(uri));
				layout_xt.setVisibility(View.GONE);
				button_xt.setVisibility(View.VISIBLE);
				layout_xt_fram.setVisibility(View.VISIBLE);
			} else if (data == 1) {
				onpost_banner_xt();
			}
		}
	}

	/** 保存方法 */
	public void saveBitmap(Uri uri) {
		Bitmap b = getCircleBitmap(uri);
		String path;
		// The app cache directory is used only when external storage is removable and not mounted.
		// In every other case the external cache directory is used.
		if (Environment.isExternalStorageRemovable()
				&& !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			path = getCacheDir().getAbsolutePath();
		} else {
			path = getExternalCacheDir().getAbsolutePath();
		}
		// file is assigned before writing, so it stays non-null even if the write below fails.
		file = new File(path, fileName);
		boolean isSave = false;
		// Writes the round bitmap as a JPEG at quality 80, replacing any file of the same name.
		try {
			FileOutputStream out = new FileOutputStream(file);
			b.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
			isSave = true;
		} catch (IOException e) {
			isSave = false;
			e.printStackTrace();
		}
		if (isSave) {
			Log.e("filesize---", "" + file.length());
		}

	}

	/**
	 * 修改缩略图
	 */
	private void onpost_banner_xt() {
		// Uploads only the cover for an existing product, with the same identity fields as the
		// other requests.
		RequestParams params = new RequestParams();
		params.put("sid", sid);
		params.put("uid", uid);
		params.put("spid", info_bean.getSpid());
		params.put("token", token);
		params.put("appkey", Http_url_name.Appkey);
		params.put("appsecret", Http_url_name.Appsecret);
		/** 上传服务器 */
		try {
			// Without a saved cover the request goes out with no file part. Any error while
			// attaching the file is ignored.
			if (file != null) {
				params.put("file", file);
			}
		} catch (Exception e1) {

		}
		progress = CustomProgress.show(add_sp_Activity.this, "", false, null);
		// A different endpoint from the add/edit one: it accepts the new cover for the product
		// given by spid.
		String url = Http_url_name.url_shopgoods_goodslogo;
		HttpUtil.post(add_sp_Activity.this, url, params,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						Log.i("My_tp", "我的添加商品状态" + arg2);
						progress.dismiss();
						try {
							JSONObject json = new JSONObject(arg2);
							// On success the cover URL returned by the server is loaded into the
							// thumbnail, and the list screen's flag is set. The form stays open.
							if (json.optInt("code") == 200) {
								String spicurl = json.optString("spicurl");
								DisplayImageOptions options = new DisplayImageOptions.Builder()
										.showImageOnLoading(R.drawable.luka_3)
										.showImageOnFail(R.drawable.luka_3)
										.cacheInMemory(true)
										.cacheOnDisk(false)
										.bitmapConfig(Bitmap.Config.RGB_565)
										.displayer(
												new RoundedBitmapDisplayer(10))
										.build();
								dp__add_Activity.data = true;
								ImageLoader.getInstance().displayImage(spicurl, img_xt);
							} else {
								int info = json.optInt("info");
								if (info == 1) {
									Toast.makeText(add_sp_Activity.this, "参数错误",
											Toast.LENGTH_SHORT).show();
									hanlder.sendEmptyMessage(2);
								} else if (info == 2) {
									Toast.makeText(add_sp_Activity.this, "无权访问",
											Toast.LENGTH_SHORT).show();
									hanlder.sendEmptyMessage(2);
								} else if (info == 3) {
									Toast.makeText(add_sp_Activity.this,
											"写入数据库失败", Toast.LENGTH_SHORT).show();
									hanlder.sendEmptyMessage(2);
								} else if (info == 2000) {
									Notoken_Activity.callback(add_sp_Activity.this);
								} else {
									Toast.makeText(add_sp_Activity.this,
											"图片上传失败", Toast.LENGTH_SHORT).show();
								}
							}
						} catch (Exception e) {
							Log.i("My_top", e.getMessage());
							Toast.makeText(add_sp_Activity.this,
									e.getMessage() + "异常", Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						progress.dismiss();
						Log.i("My_top", arg2);
						Toast.makeText(add_sp_Activity.this, arg2,
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 缩略图
	 * 
	 * @param uri
	 * @return
	 */
	private Bitmap getCircleBitmap(Uri uri) {
		// Decodes from the URI's path, so it only works with file URIs like the crop output.
		Bitmap src = BitmapFactory.decodeFile(uri.getPath());
		// 创建一个和原始图片一样大小位图
		Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		// The source and destination rectangles are the same, so the image is drawn unscaled. For
		// a 300x300 source, the circle is centered at (150,150) with radius 150.
		Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
		paint.setAntiAlias(true);// 防止边缘的锯齿
		paint.setFilterBitmap(true);
		paint.setDither(true);
		canvas.drawARGB(0, 0, 0, 0);
		// 绘制圆形的图片
		canvas.drawCircle(src.getWidth() / 2, src.getWidth() / 2,
				src.getWidth() / 2, paint);
		// With SRC_IN, the bitmap drawn next keeps only the pixels where the circle was painted.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// 绘制图片
		canvas.drawBitmap(src, rect, rect, paint);
		return output;
	}

	/**
	 * 开始剪切
	 * 
	 * @param source
	 */

	private void beginCrop(Uri source) {
		boolean isCircleCrop = false;
		// The name is the current time in milliseconds plus ".jpg". saveBitmap reuses it later for
		// the saved cover.
		fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
		cropFile = new File(mTempDir, fileName);
		// picPath now points at the local crop output, replacing the server URL it held in edit
		// mode.
		picPath = cropFile.getAbsolutePath();
		Uri outputUri = Uri.fromFile(cropFile);
		// Starts the crop screen writing to cropFile. Its result comes back to onActivityResult
		// with Crop.REQUEST_CROP.
		new Crop(source).output(outputUri).setCropType(isCircleCrop)
				.start(add_sp_Activity.this);
	}

	/**
	 * 配置ImageLoder
	 */
	private void configImageLoader() {
		// 初始化ImageLoader
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.luka_3)
				// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.luka_3)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.luka_3)
				// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)
				// 设置下载的图片是否缓存在SD卡中
				.build(); // 创建配置过得DisplayImageOption对象

		// Caches in memory and on disk, names disk files by MD5, runs below normal thread
		// priority, and serves the newest requests first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				// 将保存的时候的URI名称用MD5 加密
				.tasksProcessingOrder(QueueProcessingType.LIFO)// 先进后出
				.build();

		// Re-initializes the shared ImageLoader singleton. settext and post_banner call this once
		// for every banner URL.
		ImageLoader.getInstance().init(config);
	}

	private void getsharedPreferences() {
		// Missing keys come back as empty strings, and the requests then send those empty values.
		SharedPreferences sharedPreferences = getSharedPreferences("text", 0);
		uid = sharedPreferences.getString("uid", "");
		sid = sharedPreferences.getString("sid", "");
		token = sharedPreferences.getString("token", "");
	}
}
