/*
 * Collects a real name, an ID card number and a cropped photo of the card, and uploads them
 * together as one multipart request. onCreate loads saved user data from the "text" preferences;
 * if an ID card image URL is already stored, the inputs are locked, that image is shown and the
 * submit button is hidden. Tapping the photo area opens a popup offering the camera or the
 * gallery; either result goes through beginCrop, then handleCrop shows the crop and saveBitmap
 * writes a compressed copy into the file field. The submit button validates the inputs and calls
 * http_post, which on success stores the name, number and returned image URL and closes the
 * screen.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.Http.IsNetworkAvailabie;
import com.ALVERIA.Info.My_Info;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.example.volleytest.MultipartRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.soundcloud.android.crop.Crop;
import com.vollery_http.Http_url_name;
import com.zu.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class My_name_renzhe_Activity extends Activity {

	private ImageButton button_return;
	private IsNetworkAvailabie Availabie = new IsNetworkAvailabie();
	private EditText shuru_xingming;// 输入姓名
	private EditText shuru_zhengjianhao;// 输入证件号
	private Button rz_quedren;// 认证按钮
	private RelativeLayout zp;

	private CustomProgress progress;
	private String zhengjianhao;
	private String xingming;
	private String token;
	/**
	 * Filled from preferences in getsharedPreferences; a non-empty value locks the matching input
	 * or, for the image, turns the screen display-only.
	 */
	private String realname = "";
	private String idcrad = "";
	private String idcradimg = "";

	private ImageView tu, tu1;// 选着图片

	static String picPath;
	private My_Info info;
	private PopupWindow window;
	private Button window_xiangjibutton, window_xiangcen_button,
			window_quxiao_button;

	/**
	 * Request code for the camera intent, matched in onActivityResult alongside the Crop library's
	 * own request codes.
	 */
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1458;
	/**
	 * Path the camera was told to write to; onActivityResult starts the crop from this path rather
	 * than from the result intent.
	 */
	private String mCurrentPhotoPath;// 拍照ImageUri路径
	private File mTempDir;

	private Uri uri;
	private Bitmap bitmap;

	/**
	 * Set by beginCrop to a name of the form <millis>.jpg; saveBitmap reuses the same name for the
	 * upload copy in a cache directory.
	 */
	private String fileName = "";

	/**
	 * Crop output file in mTempDir; the submit checks only that it is set, which happens once a
	 * crop has been started.
	 */
	private File cropFile;
	/**
	 * 0 while the user can still fill in and submit the form; getsharedPreferences sets it to 1
	 * when a card image is already stored.
	 */
	private int data = 0;

	/**
	 * Compressed JPEG written by saveBitmap and sent by http_post; stays null until a crop has
	 * been handled.
	 */
	private File file = null;
	/**
	 * Set true by handleCrop and back to false after a successful upload; in the data == 1 branch
	 * it decides between submitting and just closing.
	 */
	private Boolean count=false;//判断是否上传过图片

	/**
	 * Message 2 closes the screen and is sent by the upload error listener; 1 dismisses the
	 * progress dialog and 8 shows a network toast.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progress.dismiss();
				break;
			case 2:
				finish();
				break;
			case 8:
				Toast.makeText(My_name_renzhe_Activity.this, "网络异常，请检查当前网络环境",
						Toast.LENGTH_SHORT).show();
				break;

			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_name_renzhe);

		// findID runs first because onclick and getsharedPreferences both use the views it looks
		// up.
		findID();
		onclick();
		getsharedPreferences();

		// The camera writes its photo and Crop writes its output into this external-storage
		// directory, so it is created up front if absent.
		mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");
		if (!mTempDir.exists()) {
			mTempDir.mkdirs();
		}
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(this);
		ImageLoader.getInstance().init(configuration);

	}

	private void onclick() {
		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.zhenj_return:
					finish();
					break;
				case R.id.id_img2:

					showWindow();

					break;
				case R.id.id_button_rz:
					// The checks run in a fixed order (non-empty name, no spaces, non-empty
					// number, Util.isShenFenZhengNum, then a crop file), and http_post is reached
					// only when all of them pass.
					if (data == 0) {
						xingming = shuru_xingming.getText().toString();
						zhengjianhao = shuru_zhengjianhao.getText().toString();

						if (Util.isNull(xingming)) {
							Util.show("请输入姓名");
						} else if (xingming.contains(" ")) {
							Util.show("姓名不能包含空格");
							return;
						} else if (Util.isNull(zhengjianhao)) {
							Util.show("请输入身份证号码");
						} else {

							if (!Util.isShenFenZhengNum(zhengjianhao)) {
								Util.show("身份证号码输入有误");
								return;
							}

							if (Util.isNull(cropFile)) {
								Util.show("请上传身份证照片");
							} else {

								http_post();

							}
						}
					} else if (data == 1) {
						// With data already stored, submitting needs a new photo picked on this
						// screen; without one the tap just closes the activity.
						if(count){
							
							xingming = shuru_xingming.getText().toString();
							zhengjianhao = shuru_zhengjianhao.getText().toString();

							if (Util.isNull(xingming)) {
								Util.show("请输入姓名");
							} else if (xingming.contains(" ")) {
								Util.show("姓名不能包含空格");
								return;
							} else if (Util.isNull(zhengjianhao)) {
								Util.show("请输入身份证号码");
							} else {

								if (!Util.isShenFenZhengNum(zhengjianhao)) {
									Util.show("身份证号码输入有误");
									return;
								}

								if (Util.isNull(cropFile)) {
									Util.show("请上传身份证照片");
								} else {

									http_post();

								}
							}
							
						}else{
							finish();
						}
					}

					break;

				}

			}
		};
		button_return.setOnClickListener(onClickListener);
		zp.setOnClickListener(onClickListener);
		rz_quedren.setOnClickListener(onClickListener);

	}

	private void findID() {
		shuru_xingming = (EditText) findViewById(R.id.rzname_editext);
		shuru_zhengjianhao = (EditText) findViewById(R.id.qrzjh_editext);
		rz_quedren = (Button) findViewById(R.id.id_button_rz);
		zp = (RelativeLayout) findViewById(R.id.id_img2);
		tu = (ImageView) this.findViewById(R.id.id_img_add);
		tu1 = (ImageView) this.findViewById(R.id.id_img_add1);
		button_return = (ImageButton) findViewById(R.id.zhenj_return);

	}

	/**
	 * Builds a new bottom popup on each call, and window keeps the latest one for handleCrop to
	 * dismiss. The background stays dimmed while it shows and is restored by the dismiss listener,
	 * including after an outside touch.
	 */
	@SuppressWarnings("deprecation")
	protected void showWindow() {

		RelativeLayout log = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.img_xiugai_windowlayout, null);
		window = new PopupWindow(log, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		lightOff();
		window.setAnimationStyle(R.style.anim_popup_dir);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new ColorDrawable(0));

		window.setFocusable(true);
		window.showAtLocation(log, Gravity.BOTTOM, 0, 0);
		window_xiangjibutton = (Button) log.findViewById(R.id.img_window_button);
		window_xiangcen_button = (Button) log
				.findViewById(R.id.img_window_button1);
		window_quxiao_button = (Button) log
				.findViewById(R.id.img_window_button2);
		window_button();
		window.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				getlayoutColor();

			}
		});

	}

	/**
	 * Camera goes to getImageFromCamera; gallery goes to Crop.pickImage, whose result returns with
	 * Crop.REQUEST_PICK; cancel dismisses the popup.
	 */
	private void window_button() {
		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.img_window_button:
					getImageFromCamera();
					break;
				case R.id.img_window_button1:

					Crop.pickImage(My_name_renzhe_Activity.this);

					break;
				case R.id.img_window_button2:
					window.dismiss();
					break;

				}

			}
		};

		window_xiangjibutton.setOnClickListener(onClickListener);
		window_xiangcen_button.setOnClickListener(onClickListener);
		window_quxiao_button.setOnClickListener(onClickListener);

	}

	protected void lightOff() {
		// 改变背景颜色透明度的方法
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 0.3 makes the whole activity window 30% opaque until getlayoutColor resets it to 1.0.
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
	}

	protected void getlayoutColor() {
		// 放下所有的背景透明
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
	}

	// 上传图片服务器方法;
	protected void http_post() {

		// Depends on file, the compressed copy from saveBitmap, not on cropFile; with no copy it
		// shows a toast and dismisses any earlier progress dialog.
		if (file == null) {

			Toast.makeText(this, "请选择图片！", 1000).show();
			if (progress != null) {
				progress.dismiss();
			}

		} else {

			Log.i("My_tp", file.length() + "");
			progress = CustomProgress.show(this, "", false, null);

			List<String> list_name = new ArrayList<String>();

			List<File> list_file = new ArrayList<File>();

			list_name.add("file");
			list_file.add(file);

			// Name and number are re-read from the inputs, so the request and the later saved
			// preferences use what is on screen at this moment.
			xingming = shuru_xingming.getText().toString();
			zhengjianhao = shuru_zhengjianhao.getText().toString();

			HashMap<String, String> map = new HashMap<String, String>();
			// phone and uid come from the stored My_Info, token from preferences, and the app key
			// and secret from Http_url_name.
			map.put("phone", info.getUphone());
			map.put("idcard", zhengjianhao);
			map.put("realname", xingming);
			map.put("uid", info.getUid());
			map.put("token", token);
			map.put("appkey", Http_url_name.Appkey);
			map.put("appsecret", Http_url_name.Appsecret);

			String url = Http_url_name.user_real;

			MultipartRequest request = new MultipartRequest(url, new Listener<String>() {

				@Override
				public void onResponse(String s) {

					progress.dismiss();

					// Only code 200 with info 0 counts as success; the listed code/info pairs each
					// get a toast, and any other pair shows nothing and leaves the screen open.
					// optInt gives 0 for a missing key, so a body without code matches no branch.
					try {
						JSONObject json = new JSONObject(s);
						int code = json.optInt("code");
						// This local info shadows the My_Info field inside the callback.
						int info = json.optInt("info");
						if (code == 200 && info == 0) {

							Toast.makeText(My_name_renzhe_Activity.this, "成功", Toast.LENGTH_SHORT)
									.show();
							String img = json.optString("img");
							// Saving these makes the next opening of this screen lock both inputs
							// and show the returned image.
							setsharedPreferences(xingming, zhengjianhao, img);
							count=false;
							finish();
						} else if (code == 300 && info == 1) {
							Toast.makeText(My_name_renzhe_Activity.this, "参数错误",
									Toast.LENGTH_SHORT).show();
						} else if (code == 300 && info == 6) {
							Toast.makeText(My_name_renzhe_Activity.this, "验证失败",
									Toast.LENGTH_SHORT).show();
						} else if (code == 300 && info == 7) {
							Toast.makeText(My_name_renzhe_Activity.this, "图片异常",
									Toast.LENGTH_SHORT).show();
						} else if (code == 300 && info == 2000) {
							Toast.makeText(My_name_renzhe_Activity.this, "图片异常",
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {

						// A body that is not valid JSON lands here, and the parser's message is
						// shown as a toast.
						Toast.makeText(My_name_renzhe_Activity.this,
								e.getMessage(), Toast.LENGTH_SHORT).show();
					}

				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					// 请求失败会回调这个方法

					progress.dismiss();
					// Message 2 makes the handler finish the activity; it is handled after this
					// callback returns, so the toast below still appears.
					handler.sendEmptyMessage(2);

					if (volleyError instanceof ServerError) {
						Toast.makeText(My_name_renzhe_Activity.this,
								"服务器未知错误", Toast.LENGTH_SHORT).show();
					} else if (volleyError instanceof NoConnectionError) {
						Toast.makeText(My_name_renzhe_Activity.this, "当前网络无连接",
								Toast.LENGTH_SHORT).show();
					} else if (volleyError instanceof TimeoutError) {
						Toast.makeText(My_name_renzhe_Activity.this, "网络不给力",
								Toast.LENGTH_SHORT).show();
					}
				}
			}, "file", list_name, list_file, map);

			// The tag lets queued requests tagged "post" be cancelled as a group through the
			// shared queue.
			request.setTag("post");

			LocationApplication.getHttpQueue().add(request);

		}
	}

	/**
	 * Missing keys read as empty strings, so on a first visit every input stays enabled and data
	 * stays 0.
	 */
	private void getsharedPreferences() {
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"text", 0);

		info = new My_Info();
		info.setUid(sharedPreferences.getString("uid", ""));
		info.setUsername(sharedPreferences.getString("uername", ""));
		info.setUsmny(sharedPreferences.getString("usmny", ""));
		info.setUpoint(sharedPreferences.getString("upoint", ""));
		info.setAddress(sharedPreferences.getString("address", ""));
		info.setUemail(sharedPreferences.getString("Uemail", ""));
		info.setUphone(sharedPreferences.getString("mobile", ""));
		info.setUwords(sharedPreferences.getString("uwords", ""));
		info.setUimgurl(sharedPreferences.getString("img", ""));
		token = sharedPreferences.getString("token", "");
		realname = sharedPreferences.getString("realname", "");
		idcrad = sharedPreferences.getString("idcard", "");
		idcradimg = sharedPreferences.getString("idcardimg", "");

		if (!realname.equals("")) {
			shuru_xingming.setText(realname);
			shuru_xingming.setEnabled(false);
		}
		if (!idcrad.equals("")) {
			shuru_zhengjianhao.setText(idcrad);

			shuru_zhengjianhao.setEnabled(false);
		}
		if (!idcradimg.equals("")) {

			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.luka_2)
					.showImageOnFail(R.drawable.luka_2).cacheInMemory(true)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			// The stored card image goes into tu1 and the placeholder tu is hidden; with the
			// submit button hidden and the photo area disabled, the screen becomes read-only.
			ImageLoader.getInstance().displayImage(idcradimg, tu1, options);
			tu.setVisibility(View.GONE);

			rz_quedren.setVisibility(View.GONE);
			zp.setEnabled(false);
			data = 1;
		}
	}

	/**
	 * The camera writes to Temp_camera<millis> in mTempDir, and that path is kept in
	 * mCurrentPhotoPath. The local file and uri shadow the fields of the same name, which keep
	 * their values.
	 */
	protected void getImageFromCamera() {

		if (this.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			Intent intent;
			try {
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				String fileName = "Temp_camera"
						+ String.valueOf(System.currentTimeMillis()) + "";
				File file = new File(mTempDir, fileName);
				Uri uri = Uri.fromFile(file);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				mCurrentPhotoPath = uri.getPath();
				startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);

			} catch (Exception e) {
				Log.e("capture_error", e.toString());
				Util.show("打开相机异常");
			}
		} else {
			Util.show("你的手机没有拍照功能");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);

		System.out
				.println(" onActivityResult result.getData() "
						+ (result == null ? "null" : result.getData()));

		// Non-OK results, such as a cancelled camera or crop, are ignored; pick and camera results
		// both go to beginCrop, and the crop result goes to handleCrop.
		if (resultCode == RESULT_OK) {
			if (requestCode == Crop.REQUEST_PICK) {

				// For a gallery pick, the chosen image's Uri is the data of the result intent.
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
		if (resultCode == RESULT_OK) {

			System.out
					.println(" handleCrop: Crop.getOutput(result) "
							+ Crop.getOutput(result));
			// Crop.getOutput yields the output Uri given in beginCrop, a file Uri into mTempDir.
			uri = Crop.getOutput(result);

			tu.setVisibility(View.GONE);

			tu1.setImageURI(uri);

			// saveBitmap fills file, which http_post later uploads.
			saveBitmap(uri);
			//判断是否上传过图片
			count=true;
			// window is the popup from showWindow; dismissing it runs its listener, which restores
			// the background alpha.
			window.dismiss();

		}
	}

	/**
	 * Writes the processed crop as JPEG at quality 70. It uses the internal cache when external
	 * storage is removable and not mounted, and the external cache otherwise. On an IOException
	 * isSave turns false and the size is not logged.
	 */
	public void saveBitmap(Uri uri) {

		Bitmap b = getCircleBitmap(uri);
		boolean isSave = true;
		String path = "";

		if (Environment.isExternalStorageRemovable()
				&& !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			path = getCacheDir().getAbsolutePath();
		} else {
			path = getExternalCacheDir().getAbsolutePath();
		}

		file = new File(path, fileName);

		try {
			FileOutputStream out = new FileOutputStream(file);
			b.compress(Bitmap.CompressFormat.JPEG, 70, out);
			out.flush();
			out.close();

		} catch (IOException e) {
			isSave = false;
			e.printStackTrace();
		}

		if (isSave) {
			Log.e("filesize---", file.length() + "");
		}
	}

	/**
	 * Paints a filled circle of radius width/2 onto a blank bitmap the size of the source, then
	 * draws the source with SRC_IN so source pixels are kept only where the circle was painted;
	 * for a 400-pixel-wide source the radius is 200.
	 */
	private Bitmap getCircleBitmap(Uri uri) {

		// decodeFile takes the path of the file Uri from handleCrop.
		Bitmap src = BitmapFactory.decodeFile(uri.getPath());
		Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Config.RGB_565);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());

		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(src.getWidth() / 2, src.getWidth() / 2,
				src.getWidth() / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, rect, rect, paint);
		return output;

	}

	/**
	 * Each crop gets a fresh millisecond-named file in mTempDir, and fileName keeps that name so
	 * saveBitmap writes its copy under it; false is passed to setCropType.
	 */
	private void beginCrop(Uri source) {

		boolean isCircleCrop = false;
		fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
		cropFile = new File(mTempDir, fileName);
		Uri outputUri = Uri.fromFile(cropFile);

		new Crop(source).output(outputUri).setCropType(isCircleCrop)
				.start(this);
	}

	private void setsharedPreferences(String realname, String idcrad,
			String idcradimg) {
		SharedPreferences sharedPreferences = this.getSharedPreferences(
				"text", 0);
		Editor editor = sharedPreferences.edit();
		editor.putString("realname", realname);
		editor.putString("idcard", idcrad);
		editor.putString("idcardimg", idcradimg);
		// commit writes synchronously, so the values are stored before finish runs in the success
		// path.
		editor.commit();

	}
}
