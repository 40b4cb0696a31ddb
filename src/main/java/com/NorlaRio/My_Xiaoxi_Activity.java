/*
 * Shows the signed-in user's profile and settings screen and handles avatar upload and app
 * updates. onCreate binds the rows, fills placeholder text, wires one shared click listener and
 * restores the pin toggle from the "text" preferences. onStart rebuilds the profile from the same
 * preferences and posts message 3 so the handler fills the rows. An avatar change goes through the
 * popup (camera or gallery), Crop, a circular mask saved as JPEG, and an upload thread whose
 * result comes back as handler message 1. The update check asks the server for the newest version
 * code, offers a download whose progress is posted to a dialog, then installs only a package whose
 * name and signatures match the running app.
 */
package com.NorlaRio;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.Http.Http_Post_Img;
import com.ALVERIA.Info.My_Info;
import com.FenbeNix.Shezhi_button;
import com.FenbeNix.Shezhi_erweima_button;
import com.FenbeNix.Shezhi_img_button;
import com.FenbeNix.Shezhi_text_button;
import com.Json.Img_shuangchuan;
import com.Json.My_message_Json;
import com.alibaba.fastjson.JSONObject;
import com.example.android_dingwei.R;
import com.google.gson.Gson;
import com.imgageviewclazz.CircleImageView;
import com.welnoTra.Common;
import com.welnoTra.Newapp_listview_adapter;
import com.soundcloud.android.crop.Crop;
import com.vollery_http.Http_url_name;
import com.zu.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Most fields are shared between the main thread and the upload or download threads, which write
 * results into them before posting a message that reads them.
 */
public class My_Xiaoxi_Activity extends Activity {
	static String picPath;
	private Shezhi_img_button img_button;
	private Shezhi_text_button nichen_button;
	private Shezhi_text_button diqu_button;
	private Shezhi_text_button youxiang_button;
	private Shezhi_text_button mobile_button;
	private Shezhi_text_button huancun_button;
	private Shezhi_text_button gexing_button;
	private Shezhi_button zhifu_button;
	private Shezhi_button mima_button;
	private Shezhi_button genxin_button;
	private Shezhi_button guanyu_button;
	private Shezhi_button button;
	private Shezhi_button anquan_button;
	private Button button_tuichu;
	private ImageButton button_return;
	private Shezhi_erweima_button erweima_button;
	private Intent intent;
	private String img_json;
	private ImageView img_message;
	private TextView text_jindu;
	private TextView text_zongjindu;
	private TextView text_xz;
	private Dialog dialog;
	/**
	 * Parsed upload response; written on the upload thread, then read by handler message 1 and
	 * settsharedPreferences.
	 */
	private My_message_Json Info_;
	private PopupWindow window;
	private CircleImageView touxiang_img;
	private Button window_xiangjibutton;
	private Button window_xiangcen_button;
	private Button window_quxiao_button;
	private String uid;
	private String token;
	private Context context;
	/**
	 * Cropped, circle-masked avatar written by saveBitmap and handed to shangchuan by handleCrop.
	 */
	private File file = null;
	private String string = null;
	private Bitmap bitmap = null;
	private Bitmap photo;
	private My_Info info2;
	private List<My_Info> list;
	private String pass;
	/**
	 * Request code that lets onActivityResult tell the camera result apart from the Crop pick and
	 * crop results.
	 */
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1458;
	private String messge;
	/**
	 * Profile rebuilt from preferences on each onStart; setText reads it when message 3 arrives.
	 */
	private My_Info info;
	private Boolean data = false;
	private CustomProgress progress;
	private ProgressBar bar;
	/**
	 * Mirrors the "gb" preference: true pairs with the stored value 0 and the red image, false
	 * with 1 and the white image.
	 */
	private boolean isShow = false;

	private Newapp_listview_adapter newapp_adapter;
	/**
	 * Package size in whole megabytes as text, used for the progress bar maximum.
	 */
	private String length1;
	/**
	 * Package size in megabytes rounded to two decimals, used as the divisor for the download
	 * percentage and as the total shown in the dialogs.
	 */
	private Double length2;
	// 检测新版本名称
	private String m_newVerName;
	// 检测新版本code
	int m_newVerCode;
	// apk名称
	private String m_appNameStr;
	// 更新说明内容
	private String m_appneir;
	private String m_title;
	/**
	 * Created in initVariable on the main thread so the download thread can post work back to the
	 * UI through it.
	 */
	Handler m_mainHandler;
	ProgressDialog m_progressDlg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_xiaoxi_layout);
		// findviewid has to run first, because every following call dereferences the view fields
		// it assigns.
		findviewid();
		initVariable();
		add_button_shuju();
		setButtontext();
		button_dianji();
		// Reads the pin toggle after img_message has been found, since it sets that view's image.
		getSahrePre();
		// 创建拍照和裁剪用的临时目录
		mTempDir = new File(Environment.getExternalStorageDirectory(),"Temp");
		// The camera output and the crop output are both written into this directory, so it must
		// exist before either starts.
		if(!mTempDir.exists()) mTempDir.mkdirs();
	}

	@Override
	protected void onStart() {
		// Runs each time the screen becomes visible, so values saved by the edit screens opened
		// from here show up on return.
		getsharedPreferences();
		super.onStart();
	}
	private void button_dianji() {
		// One listener serves every row and picks its action from the clicked view's id.
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.my_button_shouhuo:
					intent = new Intent(My_Xiaoxi_Activity.this,
							My_Shouhuodizhi_Activity.class);
					startActivity(intent);
					break;
				case R.id.zhifu_button:
					intent = new Intent(My_Xiaoxi_Activity.this,
							PasswordManagementActivity.class);
					startActivity(intent);
					// Only this branch closes the settings screen after opening the next one; the
					// other rows leave it on the back stack.
					finish();
					break;
				case R.id.mima_button:
					intent = new Intent(My_Xiaoxi_Activity.this,
							My_name_renzhe_Activity.class);
					startActivity(intent);
					break;
				case R.id.id_imgview:
					// Flips the toggle and persists the new state at once, so getSahrePre restores
					// the same image on the next creation.
					if (isShow == false) {
						isShow = true;
						img_message.setImageResource(R.drawable.my_sp_zd_red);
						SharedPreferences sharedPreferences = getSharedPreferences(
								"text", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences
								.edit();
						editor.putInt("gb", 0);
						editor.commit();
					} else if (isShow == true) {
						isShow = false;
						img_message.setImageResource(R.drawable.my_sp_zd_write);
						SharedPreferences sharedPreferences = getSharedPreferences(
								"text", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences
								.edit();
						editor.putInt("gb", 1);
						editor.commit();
					}
					break;
				case R.id.guanyu_button: {
					Intent intent = new Intent(My_Xiaoxi_Activity.this,
							My_dp_xieyi_Activity.class);
					// The "data" extra of "2" selects what the opened screen shows.
					intent.putExtra("data", "2");
					startActivity(intent);
					break;
				}
				case R.id.genx_button:
					new checkNewestVersionAsyncTask().execute();
					break;
				case R.id.shezhi_tuichu:
					dialog();
					break;
				case R.id.my_return:
					finish();
					break;
				case R.id.my_touxiang_button:
					showWindow();
					break;
				case R.id.my_nichen_button:
					intent = new Intent(My_Xiaoxi_Activity.this,
							My_nichengxiugai_Acitivty.class);
					// The nickname row's current text is passed along so the edit screen can start
					// from it.
					String nickname = nichen_button.getText();
					intent.putExtra("nickname", nickname);
					startActivity(intent);
					break;
				case R.id.my_diqu_button:
					intent = new Intent(My_Xiaoxi_Activity.this,
							My_Dizhi_xiugai_Activity.class);
					startActivity(intent);
					break;
				case R.id.my_youxiang_button:
					intent = new Intent(My_Xiaoxi_Activity.this,
							My_xiugaiyouxiang_Activity.class);
					startActivity(intent);
					break;
				case R.id.my_mobile_button:
					intent = new Intent(My_Xiaoxi_Activity.this,
							My_mobile_Activity.class);
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		};
		// Only the views registered here react to the listener above.
		genxin_button.setOnClickListener(clickListener);
		img_message.setOnClickListener(clickListener);
		button_return.setOnClickListener(clickListener);
		img_button.setOnClickListener(clickListener);
		nichen_button.setOnClickListener(clickListener);
		diqu_button.setOnClickListener(clickListener);
		youxiang_button.setOnClickListener(clickListener);
		button.setOnClickListener(clickListener);
		zhifu_button.setOnClickListener(clickListener);
		mima_button.setOnClickListener(clickListener);
		guanyu_button.setOnClickListener(clickListener);
		mobile_button.setOnClickListener(clickListener);
		button_tuichu.setOnClickListener(clickListener);
	}

	public void getSahrePre() {
		SharedPreferences sharedPreferences2 = getSharedPreferences("text",
				Context.MODE_PRIVATE);
		// With no "gb" key, or with a value other than 0 or 1, the toggle keeps its default of
		// false and the layout's image.
		if (sharedPreferences2.contains("gb")) {
			int count2 = sharedPreferences2.getInt("gb", -1);
			if (count2 == 0) {
				img_message.setImageResource(R.drawable.my_sp_zd_red);
				isShow = true;
			} else if (count2 == 1) {
				img_message.setImageResource(R.drawable.my_sp_zd_write);
				isShow = false;
			}
		}
	}

	protected void dialog() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.bow_out_layout);
		dialog.setCanceledOnTouchOutside(false);
		RelativeLayout layout = (RelativeLayout) dialog
				.findViewById(R.id.id_layout_out);
		ViewGroup.LayoutParams params = layout.getLayoutParams();
		// Width is four fifths of the screen, divided first in integers: a 1080 px screen gives
		// 1080 / 5 * 4 = 864 px, and 1079 px gives 215 * 4 = 860 px.
		params.width = getWindowManager().getDefaultDisplay().getWidth() / 5 * 4;
		params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		layout.setLayoutParams(params);
		Button button_qx = (Button) dialog.findViewById(R.id.id_qx_button);
		Button button_qr = (Button) dialog.findViewById(R.id.id_quer_button);
		button_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		button_qr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Confirming clears the session keys and closes the screen.
				setsharedPreferences();
			}
		});
		dialog.show();
	}

	private void setsharedPreferences() {
		// Resets "count" and blanks "token" and "uid"; the other profile keys in the "text"
		// preferences are left as they are.
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("count", 0);
		editor.putString("token", "");
		editor.putString("uid", "");
		editor.commit();
		finish();
	}

	/**
	 * The progress indicator is shown first. A null file dismisses it at once. A successful
	 * request dismisses it in handler message 1, and an offline device gets message 8, which
	 * dismisses it too.
	 */
	public void shangchuan(final File file) {
		progress = CustomProgress.show(My_Xiaoxi_Activity.this, "", false, null);
		if (file == null) {
			Toast.makeText(My_Xiaoxi_Activity.this, "请选择图片！", 1000).show();
			progress.dismiss();
		} else if (file != null) {
			if (isNetworkAvailable(My_Xiaoxi_Activity.this)) {
				new Thread() {
					@Override
					public void run() {
						// Sends the file with the uid and token loaded by getsharedPreferences.
						String url = Http_url_name.url_user_himg;
						String request = Http_Post_Img.uploadFile1(file, url,
								uid, token);
						try {
							Gson gson = new Gson();
							Info_ = gson.fromJson(request,
									My_message_Json.class);
							// Pulls out the status message that handler case 1 compares with the
							// success text.
							img_json = Img_shuangchuan.ParamJson_1(request);
							// The handler was created with the activity on the main thread, so
							// case 1 touches the views there.
							handler.sendEmptyMessage(1);
						} catch (final Exception e) {
							// This runs on the upload thread: the toast has to be shown on the main
							// thread.
							runOnUiThread(new Runnable() {
								public void run() {
									progress.dismiss();
									Toast.makeText(My_Xiaoxi_Activity.this,
											e.getMessage(), Toast.LENGTH_SHORT).show();
								}
							});
						}
					}
				}.start();
			} else {
				// Offline: case 8 dismisses the progress indicator and the avatar popup.
				handler.sendEmptyMessage(8);
			}
		}
	}

	/**
	 * Messages: 1 is a finished upload, 3 is a reloaded profile, 8 is no network.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				progress.dismiss();
					// On success the avatar row takes the returned image URL, and
					// settsharedPreferences stores it so the next onStart loads the same URL.
					if (img_json.equals("修改成功")) {
						data = true;
						img_button.setImgResource(Info_.getUimgurl());
						Toast.makeText(My_Xiaoxi_Activity.this, "修改成功",
								Toast.LENGTH_SHORT).show();
						settsharedPreferences();
					} else {
						Toast.makeText(My_Xiaoxi_Activity.this, "修改失败",
								Toast.LENGTH_SHORT).show();
					}
				break;
			case 3:
				// getsharedPreferences always assigns info before sending this message; uid is
				// taken from it here.
				if (info != null) {
					img_button.setImgResource(info.getUimgurl());
					uid = info.getUid();
					setText();
				}
				break;
			case 8: 
				progress.dismiss();
				Toast.makeText(My_Xiaoxi_Activity.this, "请打开网络", Toast.LENGTH_SHORT).show();
				// window is the popup from showWindow, which is open whenever an upload is started
				// from handleCrop.
				window.dismiss();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Returns true as soon as any network reports CONNECTED; a missing manager or an empty or null
	 * list gives false.
	 */
	private boolean isNetworkAvailable(Activity activity) {
		Context context = activity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		} else {
			// 获取NetworkInfo对象
			NetworkInfo[] networkInfo = connectivityManager
					.getAllNetworkInfo();

			if (networkInfo != null && networkInfo.length > 0) {
				for (int i = 0; i < networkInfo.length; i++) {
					// 判断当前网络状态是否为连接状态
					if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	protected void showWindow() {
		// The popup is rebuilt on every call, so its buttons are looked up and wired again each
		// time.
		RelativeLayout log = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.img_xiugai_windowlayout, null);
		window = new PopupWindow(log, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Dims the activity while the popup is open; the dismiss listener below restores full
		// opacity through getlayoutColor.
		lightOff();
		window.setAnimationStyle(R.style.anim_popup_dir);
		window.setOutsideTouchable(true);
		// A background drawable together with outside touch lets a tap outside the popup dismiss
		// it.
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		window.setFocusable(true);
		window.showAtLocation(log, Gravity.BOTTOM, 0, 0);
		window_xiangjibutton = (Button) log
				.findViewById(R.id.img_window_button);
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

	private void window_button() {
		// Camera starts getImageFromCamera, gallery starts Crop.pickImage, whose result returns as
		// Crop.REQUEST_PICK, and cancel just closes the popup.
		OnClickListener olk = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.img_window_button:
					getImageFromCamera();
					break;
				case R.id.img_window_button1:
					Crop.pickImage(My_Xiaoxi_Activity.this);
					break;
				case R.id.img_window_button2:
					window.dismiss();
					break;
				default:
					break;
				}
			}
		};
		window_xiangjibutton.setOnClickListener(olk);
		window_xiangcen_button.setOnClickListener(olk);
		window_quxiao_button.setOnClickListener(olk);
	}

	// 弹窗显示时调暗背景
	protected void lightOff() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 0.3 dims the window behind the popup; getlayoutColor sets it back to 1.
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
	}

	protected void getlayoutColor() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	private void setText() {
		if (info != null) {
			// Empty fields show the placeholder text instead of a blank row.
			if (info.getUsername().equals("")) {
				nichen_button.setText("未设置");
			} else {
				nichen_button.setText(info.getUsername());
			}
			if (info.getAddress().equals("")) {
				diqu_button.setText("未设置");
			} else {
				diqu_button.setText(info.getAddress());
			}
			if (info.getUemail().equals("")) {
				youxiang_button.setText("未设置");
			} else {
				youxiang_button.setText(info.getUemail());
			}
			// The phone uses Util.isNull rather than an empty-string test.
			if (Util.isNull(info.getUphone())) {
				mobile_button.setText("未设置");
			} else {
				info.getUphone();
				// Keeps the first three and the last four digits: "13812345678" becomes
				// "138****5678".
				String data = info.getUphone().substring(0, 3);
				String data1 = info.getUphone().substring(
						info.getUphone().length() - 4);
				mobile_button.setText(data + "****" + data1);
			}
		}
	}

	/**
	 * Puts the placeholder in all four rows, but only when no profile is loaded.
	 */
	private void setText1() {
		if (info == null) {
			nichen_button.setText("未设置");
			diqu_button.setText("未设置");
			youxiang_button.setText("未设置");
			mobile_button.setText("未设置");
		}
	}

	// 给按钮赋值
	private void add_button_shuju() {
		// These values only hold until message 3 runs setText with the stored profile; the cache
		// row keeps its fixed text.
		img_button.setText("头像");
		nichen_button.setText("夏天");
		nichen_button.setText_biaoshi("昵称");
		diqu_button.setText("四川成都");
		diqu_button.setText_biaoshi("地区");
		youxiang_button.setText("user@mail.example");
		youxiang_button.setText_biaoshi("邮箱");
		mobile_button.setText("13800000000");
		mobile_button.setText_biaoshi("手机号码");
		button.setText("收货地址");
		huancun_button.setText("500M");
		huancun_button.setText_biaoshi("清除缓存");
	}

	private void setButtontext() {
		zhifu_button.setText("密码设置");
		mima_button.setText("实名认证");
		genxin_button.setText("检测更新");
		guanyu_button.setText("关于碌卡");
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	private void findviewid() {
		// The casts require the layout to declare these ids with the custom row classes.
		img_button = (Shezhi_img_button) findViewById(R.id.my_touxiang_button);
		nichen_button = (Shezhi_text_button) findViewById(R.id.my_nichen_button);
		diqu_button = (Shezhi_text_button) findViewById(R.id.my_diqu_button);
		youxiang_button = (Shezhi_text_button) findViewById(R.id.my_youxiang_button);
		mobile_button = (Shezhi_text_button) findViewById(R.id.my_mobile_button);
		huancun_button = (Shezhi_text_button) findViewById(R.id.huancun_button);
		button = (Shezhi_button) findViewById(R.id.my_button_shouhuo);
		zhifu_button = (Shezhi_button) findViewById(R.id.zhifu_button);
		mima_button = (Shezhi_button) findViewById(R.id.mima_button);
		genxin_button = (Shezhi_button) findViewById(R.id.genx_button);
		guanyu_button = (Shezhi_button) findViewById(R.id.guanyu_button);
		button_tuichu = (Button) findViewById(R.id.shezhi_tuichu);
		button_return = (ImageButton) findViewById(R.id.my_return);
		img_message = (ImageView) findViewById(R.id.id_imgview);
	}

	private void getsharedPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				Context.MODE_PRIVATE);
		// A fresh object on each call, with missing keys read as empty strings; the username is
		// read from the "uername" key.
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
		// setText runs from the handler after onStart returns, rather than inside it.
		handler.sendEmptyMessage(3);
	}

	private File mTempDir;
	private Uri uri;

	// 调用系统相机拍照，照片保存到临时目录
	protected void getImageFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The current time in milliseconds makes each capture file name unique.
		String fileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
		File cropFile = new File(mTempDir, fileName);
		Uri fileUri = Uri.fromFile(cropFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		// The camera result is found through this stored path, not through the returned intent.
		mCurrentPhotoPath = fileUri.getPath();
		startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
	}
	private String mCurrentPhotoPath;

	// 选图、裁剪、拍照后返回
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		System.out.println(" onActivityResult result.getData() "
				+ (result == null ? "null" : result.getData()));
		// Any result other than RESULT_OK is ignored, so a cancelled camera, pick or crop changes
		// nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == Crop.REQUEST_PICK) {
				// A gallery pick is cropped before anything is saved.
				beginCrop(result.getData());
			} else if (requestCode == Crop.REQUEST_CROP) {
					handleCrop(resultCode, result);
			} else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
				System.out.println(" REQUEST_CODE_CAPTURE_CAMEIA "+mCurrentPhotoPath);
				// Without a stored path the capture is dropped.
				if(mCurrentPhotoPath!=null)
					beginCrop(Uri.fromFile(new File(mCurrentPhotoPath)));
			}
		}
	}

	private void handleCrop(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			System.out.println(" handleCrop: Crop.getOutput(result) " + Crop.getOutput(result));
			// The cropped image is read from the crop output URI.
			uri = Crop.getOutput(result);
			// saveBitmap writes the field file, which shangchuan then uploads; the order matters
			// because shangchuan reads that field.
			saveBitmap(uri);
			shangchuan(file);
			// The popup is closed once the upload has started.
			window.dismiss();
		} else if (resultCode == Crop.RESULT_ERROR) {
			Toast.makeText(this, Crop.getError(result).getMessage(),Toast.LENGTH_SHORT).show();
		}
	}

	private Bitmap getCircleBitmap(Uri uri) {   
	    // Decodes the cropped image from the file path held in the URI.
	    Bitmap src = BitmapFactory.decodeFile(uri.getPath());  
	    Bitmap output = Bitmap.createBitmap(src.getWidth(),  
	    	    src.getHeight(), Bitmap.Config.RGB_565);  
		Canvas canvas = new Canvas(output);  
		final Paint paint = new Paint();  
		final Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());  
		
		paint.setAntiAlias(true);//抗锯齿  
		paint.setFilterBitmap(true);//定义是否被过滤（即是否抗锯齿） 
		paint.setDither(true);          //设置图像的渲染方式     
		
		canvas.drawARGB(0, 0, 0, 0);  
		
		// The circle is centred at half the width on both axes with a radius of half the width: a
		// 400 x 400 crop gives centre (200, 200) and radius 200.
		canvas.drawCircle(src.getWidth()/2, src.getWidth()/2, src.getWidth()/2, paint);
		// SRC_IN keeps source pixels only where the circle was drawn, so the bitmap drawn next is
		// clipped to that circle.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
		canvas.drawBitmap(src, rect, rect, paint);  
		return output;
	}
	
	private String fileName;
	private File cropFile;
	
	public void saveBitmap(Uri uri){
		
		boolean isSave = true;
		Bitmap b = getCircleBitmap(uri);
		String fileTemp="";
		// Falls back to the app's internal cache only when external storage is removable and not
		// mounted; otherwise it uses the external cache.
		if (Environment.isExternalStorageRemovable() && !"mounted".equals(Environment.getExternalStorageState())) {
			fileTemp = getCacheDir().getAbsolutePath();
		}
		else{
			fileTemp = getExternalCacheDir().getAbsolutePath();
		}
		// Reuses the name chosen in beginCrop, so the saved copy matches the crop output's name
		// but lives in the cache directory.
		file = new File(
				fileTemp,fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// JPEG at quality 70 keeps the upload small.
			b.compress(Bitmap.CompressFormat.JPEG, 70, out);
		} catch (FileNotFoundException e) {
			isSave = false;
			e.printStackTrace();
		}
		if (isSave) {
			Log.e("filesize---", file.length() + "");
		}
	}

	/**
	 * 裁剪图片 属性 *
	 */
	private void beginCrop(Uri source) {
		boolean isCircleCrop = false;
		// Timestamped name shared with saveBitmap through the field.
		fileName = (System.currentTimeMillis() + ".jpg");
		// 图片的名字
		cropFile = new File(mTempDir, fileName);
		Uri outputUri = Uri.fromFile(cropFile);
		// Passes false to setCropType.
		new Crop(source).output(outputUri).setCropType(isCircleCrop).start(this);
	}

	private void settsharedPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences("text", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The returned URL is stored under "img", the key getsharedPreferences reads back.
		editor.putString("img", Info_.getUimgurl());
		editor.putString("bitmapcount", "2");
		editor.commit();
	}

	// 升级内容开始
	// 初始化一些变量
	private void initVariable() {
		m_mainHandler = new Handler();
		// Horizontal, determinate style for a percentage-style display.
		m_progressDlg = new ProgressDialog(this);
		m_progressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		m_progressDlg.setIndeterminate(false);
		// 设置下载的apk文件名
		m_appNameStr = "luka.apk";
	}

	// 检测是否有新版本
	class checkNewestVersionAsyncTask extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Returns true only when the server answered with code 200 and a version code higher than
		 * the installed one, for example 12 against 11.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			// 判断获取服务器版本信息是否成功
			Boolean postResult = postCheckNewestVersionCommand2Server();
			if (postResult) {
				// 获取本地版本号
				int curVersionCode = Common.getVerCode(getApplicationContext());
				// 与服务器最新版本号比较
				if (m_newVerCode > curVersionCode) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// result=true;还有新版本可以下载apk
			if (result) {
				doNewVersionUpdate();
			} else {
				// The up-to-date dialog also appears when the request fails, because
				// doInBackground returns false in both cases.
				notNewVersionDlgShow();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	// 获取服务器的版本号
	private Boolean postCheckNewestVersionCommand2Server() {
		// Posts action=checkNewestVersion and expects JSON with "code", "res", "android", "title"
		// and "content".
		StringBuilder msg = new StringBuilder();
		try {
			List<NameValuePair> vps = new ArrayList<NameValuePair>();
			vps.add(new BasicNameValuePair("action", "checkNewestVersion"));

			msg = Common.post_to_server(vps);

			Log.e("msg", msg.toString());

			JSONObject jsonObject = JSONObject.parseObject(msg.toString());
			if (jsonObject.toString().length() > 0) {
				// Only code 200 fills the version fields; any other code leaves them unchanged and
				// reports no update.
				if (jsonObject.getIntValue("code") == 200) {
					m_newVerName = jsonObject.getString("res");
					m_newVerCode = jsonObject.getInteger("android");					
					m_title = jsonObject.getString("title");
					m_appneir = jsonObject.getString("content");
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			// Any exception, such as unparsable JSON or a missing "android" value, resets the name
			// to "" and the code to -1.
			Log.e("msg", e.getMessage());
			m_newVerName = "";
			m_newVerCode = -1;
			return false;
		}
	}

	// 发现新版本的提示
	private void doNewVersionUpdate() {
		// 检测本地的版本
		Common.getVerCode(getApplicationContext());
		Common.getVerName(getApplicationContext());
		final Dialog dialog1 = new Dialog(this, R.style.dialog);
		dialog1.setCanceledOnTouchOutside(false);
		dialog1.setContentView(R.layout.appnew_layout);
		RelativeLayout layout1 = (RelativeLayout) dialog1
				.findViewById(R.id.id_newapp_layout_);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout1
				.getLayoutParams();
		params.width = getWindowManager().getDefaultDisplay().getWidth() / 5 * 4;
		params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		layout1.setLayoutParams(params);
		Button button_qx = (Button) dialog1.findViewById(R.id.id_button_qux);
		Button button_qr = (Button) dialog1.findViewById(R.id.id_button_qd);
		TextView text_title = (TextView) dialog1
				.findViewById(R.id.id_newapp_title);
		ListView listView_newapp = (ListView) dialog1
				.findViewById(R.id.id_listview_newapp);
		TextView textView_length=(TextView) dialog1.findViewById(R.id.id_layout_new_app_2);
		TextView textview_title=(TextView)dialog1.findViewById(R.id.id_layout_new_app);
		textView_length.setText(length2+"M");
		// The title line is hidden when the server sent an empty title.
		if(!m_title.equals("")){
			textview_title.setVisibility(View.VISIBLE);
			textview_title.setText(m_title);
		}else{
			textview_title.setVisibility(View.GONE);
		}
		// The update notes are split on '#', one list row per piece: "a#b" gives two rows, "a" and
		// "b".
		String[] list = m_appneir.split("#");
		List<String> list_newapp = new ArrayList<String>();
		for (int i = 0; i < list.length; i++) {
			list_newapp.add(list[i]);
		}
		newapp_adapter = new Newapp_listview_adapter(this, list_newapp);
		listView_newapp.setAdapter(newapp_adapter);
		text_title.setText("新版本" + m_newVerName);
		button_qx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});
		button_qr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming closes the prompt and starts the download.
				dialog1.dismiss();
				String urlStr = "http://downloads.example/android/app.apk";
				downFile1(urlStr);
			}
		});
		dialog1.show();
	}

	// 版本一样不需要更新的提示
	private void notNewVersionDlgShow() {

		Common.getVerCode(this);
		String verName = Common.getVerName(this);

		// Shows the installed version name from Common.getVerName.
		String str = "当前版本:" + verName + ",已是最新版,无需更新!";
		final Dialog dialog1 = new Dialog(this, R.style.dialog);
		dialog1.setCanceledOnTouchOutside(false);
		dialog1.setContentView(R.layout.newapp_layout_gx);
		RelativeLayout layout1 = (RelativeLayout) dialog1
				.findViewById(R.id.id_layout_gx);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout1
				.getLayoutParams();
		params.width = getWindowManager().getDefaultDisplay().getWidth() / 5 * 4;
		params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		layout1.setLayoutParams(params);
		TextView text_title = (TextView) dialog1
				.findViewById(R.id.id_text_title_gx);
		text_title.setText(str);
		RelativeLayout layout2 = (RelativeLayout) dialog1
				.findViewById(R.id.id_layout_konw);
		// Tapping the confirm area is the only way to close it, since outside taps are disabled.
		layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});
		dialog1.show();
	}

	// 已下载的字节数
	private int count1 = 0;

	// 开启一个线程，进行下载文件

	private void downFile1(final String url) {
		// Reset so a repeated download starts its progress from zero.
		count1 = 0;
		dialog = new Dialog(this, R.style.dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.newapp_xz_layout);
		RelativeLayout layout1 = (RelativeLayout) dialog
				.findViewById(R.id.id_newapp_xz);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout1
				.getLayoutParams();
		params.width = getWindowManager().getDefaultDisplay().getWidth() / 5 * 4;
		params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		layout1.setLayoutParams(params);
		bar = (ProgressBar) dialog.findViewById(R.id.id_newapp_bar);
		text_jindu = (TextView) dialog.findViewById(R.id.id_text_jindu);
		text_zongjindu = (TextView) dialog.findViewById(R.id.id_text_zongjindu);
		text_xz = (TextView) dialog.findViewById(R.id.id_text_cijd);
		// Created here on the main thread, so its progress updates run there even though the
		// download thread sends them.
		final Handler handle1 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Bytes become megabytes to two decimals, then a whole percent: 5,242,880
					// bytes gives 5.00, and with length2 of 20.00 that is 25%.
					Double data_ = new BigDecimal((double) count1 / 1024 / 1024)
							.setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
					Double data4 = data_ / length2 * 100;
					Double data5 = new BigDecimal((double) data4).setScale(0,
							BigDecimal.ROUND_HALF_UP).doubleValue();
					text_jindu.setText(data5 + "%");
					text_xz.setText(data_ + "M");
					break;

				case 2:
					text_zongjindu.setText(length2 + "M");
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};

		new Thread() {
			@Override
			public void run() {
				try {
					HttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(url);
					HttpResponse response = client.execute(get);
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					// Integer division drops the remainder: 20,971,520 bytes gives "20", while
					// length2 keeps 20.0 and 21,500,000 bytes gives 20.5.
					length1 = (length / 1024 / 1024) + "";

					BigDecimal b = new BigDecimal((double) length / 1024 / 1024);
					length2 = b.setScale(2, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
					// Fills in the total before any progress message.
					handle1.sendEmptyMessage(2);

					int data = Integer.valueOf(length1);
					// The bar counts whole megabytes, matching the setProgress values below.
					bar.setMax(data);
					
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {

						File file = new File(
								Environment.getExternalStorageDirectory(),
								m_appNameStr);

						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int ch = -1;
						// Copies in 1024-byte chunks and sends a progress message per chunk only
						// when the server reported a content length.
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							count1 += ch;
							if (length > 0) {
								bar.setProgress(count1 / 1024 / 1024);
								handle1.sendEmptyMessage(1);
							}
						}
					}

					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					// Runs only after the file is closed, so update reads a complete package.
					down();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					// Protocol and I/O failures both end in the same failure toast.
					downFailed();
				} catch (IOException e) {
					e.printStackTrace();
					downFailed();
				}
			}
		}.start();
		dialog.show();
	}

	private void down() {
		dialog.dismiss();
		// update shows a toast and starts an activity, so it is posted to the main thread.
		m_mainHandler.post(new Runnable() {
			@Override
			public void run() {
				update();
			}
		});
	}

	/** A failed download closes the download dialog and says so, on the UI thread. */
	private void downFailed() {
		m_mainHandler.post(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				Toast.makeText(My_Xiaoxi_Activity.this, "下载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	void update() {
		// Reads the package from the same external-storage path the download wrote.
		File apkFile = new File(Environment.getExternalStorageDirectory(),
				m_appNameStr);
		// A package that fails the check is deleted before the user can open it.
		if (!isSignedLikeThisApp(apkFile)) {
			apkFile.delete();
			Toast.makeText(My_Xiaoxi_Activity.this, "安装包无效",
					Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK puts the installer in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	private boolean isSignedLikeThisApp(File apkFile) {
		try {
			PackageManager pm = getPackageManager();
			// Reads the downloaded archive's signatures without installing it; an unparsable file
			// gives null.
			PackageInfo archive = pm.getPackageArchiveInfo(
					apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo self = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// A missing archive, an archive without signatures or an app without signatures counts
			// as not matching.
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0 || self.signatures == null) {
				return false;
			}
			// Requires the same package name and signature arrays equal element by element, in
			// order.
			return getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, self.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			// The running app's own package should always be found; if it is not, the package is
			// rejected.
			return false;
		}
	}
}
