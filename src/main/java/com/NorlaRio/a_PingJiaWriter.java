/*
 * Screen for writing a review: the user sets a star rating, types text and may attach up to
 * picMaxCount pictures taken from a picker screen or from the camera followed by cropping.
 * Selected paths live in the static list_picpath, which Adapter_Grid renders; an "add" placeholder
 * at its end opens the picker. On submit, each picture is decoded and re-encoded as JPEG into a
 * cache folder, with counters recording how each one ended. Once every picture has reported, the
 * form fields and the written files are posted through Util.asynTask. The response's code and info
 * fields then choose between success, token handling, a duplicate-review message or a generic
 * retry message.
 */
package com.NorlaRio;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.example.android_dingwei.R;
import com.soundcloud.android.crop.Crop;
import com.vollery_http.Http_url_name;
import com.zu.activity.a_Image_seletor;
import com.zu.activity.a_zu_BaseActivity;
import com.zu.interfac.BitmapCallback;
import com.zu.interfac.IAsynTask;
import com.zu.util.BitmapUtils;
import com.zu.util.DataCleanManager;
import com.zu.util.Util;
import com.zu.util.Web;
import com.zu.widget.CustomProgressDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* 写评价
 *     */
public class a_PingJiaWriter extends a_zu_BaseActivity {
	// -------title-------------------
	 private static  final int REQUEST_CODE_CAPTURE_CAMEIA = 1458;
	/**
	 * Holds picture paths, usually ending with the "add" placeholder; the picker screen reads it
	 * to mark pictures already chosen, and initInfo recreates it.
	 */
	public static ArrayList<String> list_picpath;// 在图片选择页面判断并显示已选图片使用
	static String picPath;
	private View topBack;// 顶部返回键
	private TextView topTitle;// 顶部标题
	private RatingBar ratingBar;// 评价分数
	private Button subMit;// 提交评价
	private EditText editText;// 输入评价
	private View picSelectorView;// 图片选择
	private ImageView picSeletorIv;// 图片按钮
	private TextView picSeletorTv;// 添加图片文本
	private GridView gridView;
	private Uri uri;
	/**
	 * Once list_picpath holds this many entries, no "add" placeholder is appended; the failure
	 * message after upload also compares fail against it.
	 */
	public static final int picMaxCount = 6;// 上传最大照片数
	Adapter_Grid adapter;// gridview 的适配器
	private CustomProgressDialog cpd;
	private  File cropFile;
	// ------Data-----------------------
	private static final int REQUEST_IMAGE = 2;
	/**
	 * Files that pingJia wrote successfully; they go to the Web upload and their folder is emptied
	 * after a successful review.
	 */
	private List<File> list_upLoad = new ArrayList<File>();
	/**
	 * The three counters are reset on each submit; over counts every decode callback, whether it
	 * succeeded, failed or returned nothing.
	 */
	private int fail = 0;// 请求失败图片数量
	private int success = 0;// 请求成功图片数量
	private int over = 0;// 请求结束图片数量
	private String comment = "";// 评价内容
	/**
	 * Updated by the rating bar listener; 0 means no rating was given, and submit refuses to
	 * continue.
	 */
	private float rating = 0;// 评价分数
	/**
	 * Base cache directory chosen in pingJia; the pictures are written to its "pingjiacache"
	 * subfolder.
	 */
	String imagePic="";
	PopupWindow window;
	
	/**
	 * Request code for a_Image_seletor; its result is read in onActivityResult.
	 */
	private final int SELECT=145;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_pingjiawriter);
		init();
	}
	@Override
	protected void onDestroy() {
			// Empties and drops the static list so a later instance does not inherit these paths;
			// the null check lets this run twice, as happens after the back button.
			adapter=null;
			if(list_picpath!=null&&list_picpath.size()>0)
			list_picpath.clear();
			list_picpath=null;
		super.onDestroy();
	}
	
	/*
	 * init() 初始化控件，初始操作，监听器的添加
	 */
	private void init() {
		// findViews must run first because initInfo and setListener use the fields it fills.
		findViews();
		initInfo();
		setListener();


	}

	private void findViews() {
		topBack = findViewById(R.id.g_qianbao_top_topback_ll);
		topTitle = (TextView) findViewById(R.id.g_qianbao_top_toptitle);
		ratingBar = (RatingBar) findViewById(R.id.a_pingjiawriter_ratingbar);
		editText = (EditText) findViewById(R.id.a_pingjiawriter_et);
		picSelectorView = findViewById(R.id.a_pingjiawriter_pic_selector_ll);
		subMit = (Button) findViewById(R.id.a_pingjiawriter_submit_bt);
		picSeletorIv = (ImageView) findViewById(R.id.a_pingjiawriter_pic_seletor_iv);
		picSeletorTv = (TextView) findViewById(R.id.a_pingjiawriter_pic_seletor_tv);
		gridView = (GridView) findViewById(R.id.a_pingjia_writer_gridview);

	
	}

	/*
	 * initInfo() 简单的初始数据写入
	 */
	private void initInfo() {
		topTitle.setText("写评价");
		ratingBar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						a_PingJiaWriter.this.rating = rating;
					}
				});
		// Starts with only the "add" placeholder; the grid gets its first adapter in
		// onActivityResult or handleCrop.
		list_picpath = new ArrayList<String>();// 创建已选图片的路径集合
		list_picpath.add("add");// 默认显示“+”号

	}

	/*
	 * setListener() 添加监听器
	 */
	private void setListener() {
		topBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the shared path list before closing the screen.
				onDestroy();
				finish();
			}
		});
		picSeletorIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chosen paths come back through onActivityResult under SELECT.
				Intent intent = new Intent(context, a_Image_seletor.class);
				startActivityForResult(intent, SELECT);
			}
		});

		subMit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("fenshu----", rating + "");
				// Rating is checked before the text, so an unrated review with no text shows only
				// the rating prompt; pingJia runs only when both are present.
				if (rating == 0) {
					Util.show("请评价分数");
				} else {
					comment = editText.getText().toString();// 获取输入评价
					if (Util.isNull(comment)) {
						Util.show("请输入评价内容");
					} else {
						pingJia();
					}
				}
			}
		});
	}

	/*
	 * pingJia() 评价(将图片进行压缩，获取数据集合，调用方法)
	 */
	private void pingJia() {
		// 显示dialog
		cpd=CustomProgressDialog.showProgressDialog(context, "提交中...");
		// 验证图片是否存在
		if (list_picpath != null) {
			// Shows the progress dialog, which loadUpPingJia later dismisses, then strips the
			// placeholder so only real paths are counted; this changes the same list the grid
			// displays.
			if (list_picpath.contains("add"))// 去除add
			{
				list_picpath.remove("add");
			}
			// 重新验证图片是否存在
			if (list_picpath.size() > 0) {
				// 压缩图片
				list_upLoad.clear();// 清除集合
				// Zeroed here so counts from an earlier submit cannot trigger the upload early.
				over = 0;
				success = 0;
				fail = 0;
				// 处理保存路径
				if (!Environment.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED)
						&& Environment.isExternalStorageRemovable()) {
					// Internal cache is used only when external storage is both unmounted and
					// removable; in every other case the external cache is used.
					imagePic = getCacheDir().getPath();
				} else {
					imagePic = getExternalCacheDir().getPath();
				}
				for (int i = 0; i < list_picpath.size(); i++) {
					// The file name is the timestamp string followed by the index, e.g. millis
					// 12345 and i = 2 give "123452.jpg", so pictures from one loop get distinct
					// names.
					File file = new File(imagePic + File.separator
							+ "pingjiacache");
					if (!file.exists()) {
						file.mkdirs();
					}
					// 创建文件名
					final File files = new File(file, System
							.currentTimeMillis()
							+ i + ".jpg");

					// 获取路径
					final String path = list_picpath.get(i);
					//压缩
					BitmapUtils.LoadBitmap(new BitmapCallback() {
						
						

						// Decode loads the bitmap from this picture's path, and UpDataUI receives
						// the result and writes it to files.
						@Override
						public void UpDataUI(Parcelable parcel) {// 将图片写入路径
							// A null bitmap counts as neither success nor fail, but over still
							// increases below, so the upload is still reached.
							if (!Util.isNull(parcel)) {
								boolean suc = false;
								try {
									FileOutputStream fout = new FileOutputStream(
											files);
									Bitmap b = (Bitmap) parcel;
									// Written at JPEG quality 100; if the stream throws, the file
									// is not added and fail grows instead.
									b.compress(
											Bitmap.CompressFormat.JPEG, 100,
											fout);
									fout.close();
									suc = true;
								} catch (IOException e) {
									e.printStackTrace();
								}
								if (suc) {
									list_upLoad.add(files);
									success++;
								} else {
									fail++;
								}
							}
							over++;
							// The upload starts once, on the last callback; with three paths, over
							// reaches 1, 2, 3 and only the third call uploads. The size is taken
							// after the placeholder was removed.
							if (over == list_picpath.size())// 如果执行结束的数量等于需要执行的数量，上传
							{
								loadUpPingJia();
							}
						}

						@Override
						public Bitmap Decode() {
							return BitmapUtils.LoadBitmap(path);
						}
					});
				}
			} else {// 提交没有图片

				// No real paths remain, so only the text and the rating are sent.
				loadUpPingJia();
			}
		} else {// 提交没有图片

			loadUpPingJia();
		}

	}

	/*
	 * loadUpPingJia()上传评价
	 */
	private void loadUpPingJia() {
		String url = Http_url_name.url_user_comment;
		Map<String, String> map = new HashMap<String, String>();
		// uid and orderid are required; if either is empty, the dialog closes and an error is
		// shown, while sid is sent unchecked.
		String uid = Util.getUid();
		String sid = getIntent().getStringExtra("sid");
		String orderId = getIntent().getStringExtra("orderid");
		// 验证账号
		if (Util.isNull(uid)) {
			cpd.dismiss();
			Util.show("网络异常");
			return;
		} else if(Util.isNull(orderId)){
			cpd.dismiss();
			Util.show("网络异常");
			return;
		}else {
			map.put("uid", uid);
			map.put("sid", sid);
			map.put("content", comment);
			map.put("grade", rating+"");
			map.put("gnum", orderId);
			// Called after every form field has been put, so it works on the complete map.
			Util.setTokenAppkey(map);
			// Run builds the request from map and list_upLoad and returns the server reply;
			// updateUI closes the dialog and interprets that reply.
			Util.asynTask(new IAsynTask() {

				@Override
				public void updateUI(Serializable ser) {
					cpd.cancel();
					cpd.dismiss();
					try {
						Log.e("ser---", String.valueOf(ser));
						if(Util.isNull(ser)){
							Util.show("网络异常,请重试");
						}else{
							JSONObject json = JSON.parseObject(ser.toString());
							// Code 200 means success; picture failures are then reported on top of
							// the success message.
							if(200==json.getIntValue("code")){
								Util.show("评价成功！");
								// With 0 < fail < 6, the count is shown, e.g. 2 failed of 4 shows
								// "2张图片上传异常"; fail equal to 6 shows the generic file error
								// instead.
								if(0<fail&&fail<picMaxCount){
									
									Util.show(fail+"张图片上传异常");
								}else if(fail==picMaxCount){
									Util.show("图片文件异常");
								}
								// All written files share one parent, the pingjiacache folder, so
								// cleaning the first file's parent removes them all.
								if(list_upLoad.size()>0){
									//清除文件夹
									DataCleanManager.cleanCustomCache(list_upLoad.get(0).getParent());
								}
								// If the a_PingJia screen's static instance exists, it is finished
								// and a fresh one is started before this screen closes.
								if(a_PingJia.instance!=null){
									a_PingJia.instance.finish();
									mStartActivity(a_PingJia.class);
								}
								finish();
								
							}else{
								// Code 300 with info 2000 goes to Notoken_Activity.callback, and
								// info 132 means the order was already reviewed; both return
								// early. Any other reply falls through to the retry message.
								if(300==json.getIntValue("code")){
									if(2000==json.getIntValue("info")){
										Notoken_Activity.callback(context);
										return;
									}else if(132==json.getIntValue("info")){//不可以重复评价
										Util.show("不可以重复评价");
										return;
									}
								}
								Util.show("网络异常,请重试");
							}
						}
					} catch (Exception e) {
						// Parse failures and unexpected reply shapes end here with a generic
						// message.
						Util.show("网络异常");
					}
				}

				@Override
				public Serializable Run() {
					Serializable ser = null;
					Web web = new Web(url, map, list_upLoad);
					ser = web.getPlan();
					return ser;
				}
			});
		}
	}

/*
 * 创建新的Window  
 */
	protected void showWindow() {
		// Clears the last crop result, then shows a popup at the bottom with camera, album and
		// cancel buttons; lightOff dims the screen, and the dismiss listener restores it.
		uri=null;
		RelativeLayout log = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.img_xiugai_windowlayout, null);
		
		window = new PopupWindow(log, RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lightOff();
		window.setAnimationStyle(R.style.anim_popup_dir);
		window.setOutsideTouchable(true);
		// A background drawable, here fully transparent, together with outside touch lets a tap
		// outside the popup dismiss it.
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		window.setFocusable(true);
		window.showAtLocation(log, Gravity.BOTTOM, 0, 0);
		Button window_xiangjibutton = (Button) log
				.findViewById(R.id.img_window_button);
		Button window_xiangcebutton = (Button) log
				.findViewById(R.id.img_window_button1);
		Button window_quxiao_button = (Button) log
				.findViewById(R.id.img_window_button2);
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Camera goes to getImageFromCamera, album opens the picker under SELECT, and each
				// choice also closes the popup.
				switch (v.getId()) {
				case R.id.img_window_button:
					// 相机
					getImageFromCamera();
					window.dismiss();
					break;
				case R.id.img_window_button1:
					// 相册
					Intent intent = new Intent(context, a_Image_seletor.class);
					startActivityForResult(intent, SELECT);
					window.dismiss();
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
		window_xiangcebutton.setOnClickListener(clickListener);
		window_quxiao_button.setOnClickListener(clickListener);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				getlayoutColor();
			}
		});

	}
	protected void lightOff() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// An alpha of 0.3 dims the whole activity window while the popup is up; getlayoutColor
		// sets it back to 1.
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);

	}

	// 恢复窗口透明度
	protected void getlayoutColor() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	/**
	 * Set before the camera starts and read when its result returns, because the photo is written
	 * to this file rather than returned in the result intent.
	 */
	private String mCurrentPhotoPath;

	/**
	 * 打开相机
	 */
	protected void getImageFromCamera() {
		try {
			// 获取路径
			String path = "";
			// When external storage is unmounted and removable, the system root directory is used
			// as the base; otherwise the external storage root is.
			if (!Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())
					&& Environment.isExternalStorageRemovable()) {
				path = Environment.getRootDirectory().getPath();
				getCacheDir().getAbsolutePath();
			} else {
				path = Environment.getExternalStorageDirectory().getPath();
			}

			File dir = new File(path + File.separator + "luka/pictures");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The file is named by timestamp, and EXTRA_OUTPUT tells the camera app to save the
			// photo there.
			File file = new File(dir, System.currentTimeMillis() + ".jpg");
			mCurrentPhotoPath = Uri.fromFile(file).getPath();
			Intent intent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(file));
			startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
		} catch (Exception e) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		System.out.println(" tivityResult result.getData() "
				+ (result == null ? "null" : result.getData()));
		// On RESULT_OK, a pick result starts cropping, a crop result goes to handleCrop, and a
		// camera result crops the photo saved at mCurrentPhotoPath.
		if (resultCode ==  RESULT_OK) {// requestCode = 9162剪切相册
			if (requestCode == Crop.REQUEST_PICK) {
				/**
				 * 调用裁剪方法
				 */
				beginCrop(result.getData());
			} else if (requestCode == Crop.REQUEST_CROP) {// 6709
				/**
				 * 处理裁剪结果
				 */
				handleCrop(resultCode, result);
			}else if(requestCode == REQUEST_CODE_CAPTURE_CAMEIA){
					//相机返回的路径
				System.out.println(" REQUEST_CODE_CAPTURE_CAMEIA "+mCurrentPhotoPath);
				beginCrop(Uri.fromFile(new File(mCurrentPhotoPath)));
			}

		}
		// Picker results are handled separately: the returned "images" paths are appended after
		// the placeholder is removed.
		if (requestCode == SELECT && resultCode == RESULT_OK) {
			List<String> list = result.getStringArrayListExtra("images");
			if (list != null && list.size() > 0) {
				gridView.setVisibility(View.VISIBLE);
				picSeletorTv.setVisibility(View.GONE);
				picSeletorIv.setVisibility(View.GONE);
				if (list_picpath.contains("add")) {// 去除add
					list_picpath.remove("add");
				}
				list_picpath.addAll(list);
				Log.e("tp", list.size() + "----count");
				for (int i = 0; i < list.size(); i++) {
					Log.e("tp", list.get(i) + "");
				}

				// The placeholder is re-added only below the cap; e.g. 4 existing + 2 new = 6 gets
				// none, while 2 + 1 = 3 gets "add" as its 4th entry.
				if (list_picpath.size() >= picMaxCount) {
					adapter = new Adapter_Grid(list_picpath);
					gridView.setAdapter(adapter);
				} else {
					list_picpath.add("add");
					adapter = new Adapter_Grid(list_picpath);
					gridView.setAdapter(adapter);
				}

			}

		}

	}

	/**
	 * 开始裁剪
	 * 
	 * @param source
	 */
	private void beginCrop(Uri source) {
		/**
		 * 设置图片名称
		 */
		boolean isCircleCrop = false;
		// The cropped image goes to a file named "Temp_" plus the timestamp in mTempDir; Crop
		// returns it under REQUEST_CROP.
		String fileName = "Temp_" + String.valueOf(System.currentTimeMillis());
		cropFile = new File(mTempDir, fileName);
		Uri outputUri = Uri.fromFile(cropFile);
		new Crop(source).output(outputUri).setCropType(isCircleCrop).start(this);
	}

	/**
	 * Adds the cropped file's path using the same placeholder rule as picker results, then closes
	 * the popup opened by showWindow.
	 */
	private void handleCrop(int resultCode, Intent result) {
		if(resultCode == RESULT_OK)
		{
			System.out.println(" handleCrop: Crop.getOutput(result) "+Crop.getOutput(result));
			uri = Crop.getOutput(result);
			if (!Util.isNull(uri)) {
				// 使能gridview
				gridView.setVisibility(View.VISIBLE);
				picSeletorTv.setVisibility(View.GONE);
				picSeletorIv.setVisibility(View.GONE);
				if (list_picpath.contains("add")) {// 去除add
					list_picpath.remove("add");
				}
				list_picpath.add(uri.getPath());

				if (list_picpath.size() >= picMaxCount) {
					adapter = new Adapter_Grid(list_picpath);
					gridView.setAdapter(adapter);
				} else {
					list_picpath.add("add");
					adapter = new Adapter_Grid(list_picpath);
					gridView.setAdapter(adapter);
				}
			}
			window.dismiss();
			
		}
		
		
	}
	
	private File mTempDir;


/*
 *  gridview适配器
 */
	class Adapter_Grid extends BaseAdapter {
		/**
		 * The constructor stores the caller's list itself, so removals in the delete dialog change
		 * list_picpath directly.
		 */
		private List<String> list = new ArrayList<String>();
		/**
		 * Natural size of the thumbnail view, measured once on the first picture cell and then
		 * used as the decode size for every picture.
		 */
		private int w = 0;
		private int hh = 0;
		public Adapter_Grid(List<String> list) {
			this.list = list;
			Log.e("listsize", list.size() + "");

		}
		public void clear(){
			if(list.size()>0){
				list.clear();
			}
		}
		
		public void upData(){
			
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("HandlerLeak")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Horlder horlder = null;
			if (convertView == null) {
				horlder = new Horlder();
				convertView = getLayoutInflater().inflate(
						R.layout.item_gridview_for_pic_seletor, null);
				horlder.pic = (ImageView) convertView
						.findViewById(R.id.item_for_pic_seletor_iv);
				horlder.item = convertView
						.findViewById(R.id.item_grid_layout);
				convertView.setTag(horlder);
			} else {
				horlder = (Horlder) convertView.getTag();

			}
			// Only a final entry equal to "add" is drawn as the plus button that opens the picker;
			// every other entry is treated as a file path.
			if (position == list.size() - 1
					&& "add".equals(list.get(list.size() - 1))) {
				Log.e("position1-----------------", position + "");
				horlder.pic.setImageResource(R.drawable.pic_add);
				horlder.pic.setPadding(20, 20, 20, 20);
				horlder.item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								a_Image_seletor.class);
						startActivityForResult(intent, SELECT);
					}
				});
				// The plus cell is hidden when it falls at index picMaxCount, i.e. after six
				// pictures.
				if(position==picMaxCount){
					horlder.item.setVisibility(View.GONE);
				}else{
					horlder.item.setVisibility(View.VISIBLE);
				}
			} else {
				Log.e("position000-----------------", position + "");
				final String path = list.get(position);
				Log.e("p-----------------", path + "");
				horlder.pic.setImageResource(R.drawable.default_error);
				final ImageView iv = horlder.pic;
				// Measuring with UNSPECIFIED gives the view's wanted size without a parent
				// constraint.
				if (w == 0 || hh == 0) {
					// 计算图片的大小
					int w = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED); // 创建一个测量参数
					int h = View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED); // 创建一个测量参数
					// 通过 measure() 方法，调用 onMeasure() 进行测量
					// 比如控件为 LinearLayot，那么线宽和高 将通过 setMeasuredDimension() 方法存储测量的实际参数
					horlder.pic.measure(w, h);

					this.w = horlder.pic.getMeasuredWidth();
					this.hh = horlder.pic.getMeasuredHeight();

				}
				BitmapUtils.setERROR_IMAGE(R.drawable.default_error);
				if (!Util.isNull(path)) {
					// The tag records the path this view now shows, so a recycled view ignores a
					// bitmap that arrives for its previous path.
					iv.setTag(path);// 记住地址
					BitmapUtils.LoadBitmap(new BitmapCallback() {
						
						
						
						@Override
						public void UpDataUI(Parcelable parcelable) {
							if(!Util.isNull(parcelable)){
								Bitmap b = (Bitmap) parcelable;
								if(iv.getTag()!=null){
									if (path.equals(iv.getTag())) {// 防止图片错位
										iv.setImageBitmap(b);
									}
							      }
								}
							}
						
						@Override
						public Bitmap Decode() {

						return BitmapUtils.LoadBitmap(path, w, hh, 0);
						}
					});

				}
				horlder.item.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						// A long press on the placeholder does nothing; only real pictures open
						// the delete dialog.
						if (!"add".equals(list.get(position))) {
							showDelDialog(position);
						}
						return true;
					}
				});
			}
			return convertView;
		};

		private void showDelDialog( final int position) {
			final Dialog dialog = new Dialog(context, R.style.dialog);
			dialog.setContentView(R.layout.dialog_del);
			LinearLayout layout = (LinearLayout) dialog
					.findViewById(R.id.dialog_del_layout_ll);
			final TextView sure = (TextView) dialog
					.findViewById(R.id.dialog_del_sure);
			TextView cancel = (TextView) dialog
					.findViewById(R.id.dialog_del_cancel);
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) layout.getLayoutParams();
			// Integer math makes the dialog two thirds of the screen width, e.g. 1080 / 3 * 2 =
			// 720.
			ll.width = a_PingJiaWriter.this.getWindowManager()
					.getDefaultDisplay().getWidth()
					/ 3 * 2;
			ll.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			layout.setLayoutParams(ll);
			sure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();
					// After removal, the placeholder is added if missing, since a list below the
					// cap needs the plus cell again.
					list.remove(position);
					if(!list.contains("add")){
						list.add("add");
					}
					// A size of 1 means only the placeholder is left, so the empty-state button
					// and text come back in place of the grid.
					if (list.size() == 1) {
						gridView.setVisibility(View.GONE);
						picSeletorIv.setVisibility(View.VISIBLE);
						picSeletorTv.setVisibility(View.VISIBLE);
					}
					Adapter_Grid.this.notifyDataSetChanged();
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
						
				}
			});

			dialog.show();

		}

		class Horlder {
			private ImageView pic;
			private View item;
		}

		class AsyncBitmap extends AsyncTask<String, Integer, Bitmap> {
			private ImageView iv;
			private String path;

			public AsyncBitmap(String path, ImageView iv) {
				this.iv = iv;
				this.path = path;
			}

			@Override
			protected Bitmap doInBackground(String... params) {

				return null;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				// The result is applied only when it is non-null and the view's tag still equals
				// this task's path.
				if (!(result == null)) {
					if (!Util.isNull(iv.getTag())) {
						if (path.equals(iv.getTag())) {// 防止图片错位
							iv.setImageBitmap(result);
						}
					}
				}

			}

		}
	}
}
