/*
 * Lets the user add, replace or delete one photo, taken with the camera or picked from the
 * gallery, then cropped, passed through getCircleBitmap and saved as a JPEG. A pick runs from the
 * popup, to the camera or gallery, to onActivityResult, beginCrop, handleCrop and saveBitmap.
 * State is kept in static fields so it outlives each launch: picPath is the working choice and
 * picPath_two the confirmed one. Confirm copies picPath into picPath_two, while back and return
 * either clear the working path or roll it back through keepConfirmedOnly. The "data" extra
 * chooses edit mode ("2", starting from a server URL) or add mode ("1").
 */
package com.NorlaRio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ALVERIA.Info.My_dp_rl_Info;
import com.ALVERIA.Info.My_yh_dp_Info;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class zhenj_Activity extends Activity {
	private RelativeLayout layout_yiny;
	private ImageButton button_retrun;
	private ImageButton button_sellect_yiny;
	private ImageView img_yiny;
	private Button button_qr;
	/**
	 * Output URI of the latest crop, written in handleCrop.
	 */
	public static Uri uri = null;
	/**
	 * Decoded picture shared across launches: set by handleCrop and keepConfirmedOnly, nulled by
	 * the delete dialog, and shown again on reopen when a confirmed path exists.
	 */
	public  static Bitmap bitmap = null;
	/**
	 * Working picture path; empty means nothing is chosen, and confirm then shows a toast instead
	 * of finishing.
	 */
	public  static String picPath = "";
	/**
	 * Confirmed path, written only by the confirm button; empty means nothing has been confirmed
	 * yet.
	 */
	public  static String picPath_two = "";
	public static Bitmap photo = null;
	private My_dp_rl_Info info;
	private My_yh_dp_Info info_sh;
	private PopupWindow window;
	private Button window_xiangjibutton;
	private Button window_xiangcen_button;
	private Button window_quxiao_button;
	/**
	 * Camera output path, kept so the capture result is found from this path rather than from the
	 * returned Intent.
	 */
	private String mCurrentPhotoPath;
	private File mTempDir;
	private File cropFile;
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1458;
	/**
	 * Generated in beginCrop and reused by saveBitmap, so the crop output in Temp and the saved
	 * JPEG in the cache directory share one name.
	 */
	private String fileName = "";
    private String data;
    private int position;
    private String count;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_dp_add_zhengj_xinx);
		finID();
		onclick();
		// Camera captures and crop outputs are written here; the directory is created only when
		// missing.
		mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");//分配图片存储空间
		if (!mTempDir.exists()) {
			mTempDir.mkdirs();
		}
		Intent intent = getIntent();
		if(intent!=null)
		{
			data = intent.getStringExtra("data");
			// Edit mode starts from the record's server image and shows the picture, confirm and
			// delete controls instead of the empty placeholder.
			if(data.equals("2"))
			{
				info_sh = (My_yh_dp_Info)intent.getSerializableExtra("info");
				layout_yiny.setVisibility(View.GONE);
				img_yiny.setVisibility(View.VISIBLE);
				button_qr.setVisibility(View.VISIBLE);
				button_sellect_yiny.setVisibility(View.VISIBLE);
				ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
				ImageLoader.getInstance().init(configuration); 
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.luka_2)
				.showImageOnFail(R.drawable.luka_2)
				.cacheInMemory(false)
				.cacheOnDisk(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
				// Seeding picPath with the confirmed local picture, or else the server URL, lets
				// confirm succeed without choosing a new picture.
				picPath=(!picPath_two.equals("") && bitmap!=null) ? picPath_two : info_sh.getRes().getYyzzurl();
				// With a confirmed path, the bitmap still held in memory is shown; if it was
				// nulled, or nothing was confirmed, the server image is loaded instead.
				if(picPath_two.equals(""))
				{
					ImageLoader.getInstance().displayImage(info_sh.getRes().getYyzzurl(), img_yiny,options);//进入网络图片缓存
				}
				else
				{
					if(bitmap!=null)
					{
						img_yiny.setImageBitmap(bitmap);
					}
					else
					{
						ImageLoader.getInstance().displayImage(info_sh.getRes().getYyzzurl(), img_yiny,options);//进入网络图片缓存
					}
				}
			}
			else
			if(data.equals("1"))
			{
				// Add mode shows the tappable placeholder until something is confirmed, then shows
				// the shared bitmap.
				if(picPath_two.equals(""))
				{
					layout_yiny.setVisibility(View.VISIBLE);
					img_yiny.setVisibility(View.GONE);
					button_qr.setVisibility(View.VISIBLE);
					button_sellect_yiny.setVisibility(View.VISIBLE);
				}
				else
				{
					layout_yiny.setVisibility(View.GONE);
					img_yiny.setVisibility(View.VISIBLE);
					button_qr.setVisibility(View.VISIBLE);
					button_sellect_yiny.setVisibility(View.VISIBLE);
					img_yiny.setImageBitmap(bitmap);
				}
			}
		}

	}
	private void finID() {
		button_retrun = (ImageButton)findViewById(R.id.zhenj_return);
		layout_yiny = (RelativeLayout) findViewById(R.id.id_zj_img2);
		img_yiny = (ImageView) findViewById(R.id.id_img_zhengj);
		button_sellect_yiny =(ImageButton) findViewById(R.id.id_img_zhengj_sellect);
		button_qr =(Button) findViewById(R.id.id_button_qer);
	}
	private void onclick() {
		OnClickListener onListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.zhenj_return :
					// Without a confirmed picture the working path is dropped; with one, any
					// unconfirmed choice is rolled back before closing.
					if(picPath_two.equals(""))
					{
						finish();
						picPath = "";
					}
					else
					{
						keepConfirmedOnly();
						finish();
					}
					break;
				case R.id.id_img_zhengj_sellect :showDialod_();
					break;
				case R.id.id_zj_img2 :
					position = 1;
					showWindow();
					break;
				case R.id.id_button_qer :
					// Only a non-empty working path can be confirmed; it then becomes picPath_two,
					// so reopening or going back keeps it.
					if(picPath.equals(""))
					{
						Toast.makeText(zhenj_Activity.this, "请添加一张清晰的营业执照照片", Toast.LENGTH_SHORT).show();
					}
					else
					{
						My_Renl_Activity_Next.dataposition = 1;
						if(!picPath.equals(""))
						{
							picPath_two=picPath;
						}
						finish();
					}
					break;
				default:
					break;
				}
			}
		};
		 button_qr.setOnClickListener(onListener);
		 button_sellect_yiny.setOnClickListener(onListener);
		 layout_yiny.setOnClickListener(onListener);
		 button_retrun.setOnClickListener(onListener);
	}

	
	/**
	 * Delete clears only the working state, picPath and bitmap, and leaves picPath_two alone, so
	 * leaving without confirming brings the confirmed picture back through keepConfirmedOnly.
	 */
	public void showDialod_() {
		Builder builder = new AlertDialog.Builder(zhenj_Activity.this);
		builder.setTitle("温馨提示");
		builder.setMessage("你确定要删除该图片吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				layout_yiny.setVisibility(View.VISIBLE);
				img_yiny.setVisibility(View.GONE);
				button_sellect_yiny.setVisibility(View.GONE);
                picPath = "";
                bitmap = null;
			
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create();
		builder.show();
	}
	/**
	 * Bottom sheet with camera, gallery and cancel buttons; its button handlers are wired in
	 * window_button after the views are found in the inflated layout.
	 */
	protected void showWindow() {
		RelativeLayout log = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.img_xiugai_windowlayout, null);//布局转换成页面对象
		window = new PopupWindow(log, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// Dims the activity while the popup is open; the dismiss listener below restores full
		// opacity.
		lightOff();
		window.setAnimationStyle(R.style.anim_popup_dir);
		window.setOutsideTouchable(true);
		// A background drawable, together with focusable and outside-touchable, lets a tap outside
		// the popup close it.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setFocusable(true);
		window.showAtLocation(log, Gravity.BOTTOM, 0, 0);
		window_xiangjibutton = (Button)log.findViewById(R.id.img_window_button);
		window_xiangcen_button =(Button) log.findViewById(R.id.img_window_button1);
		window_quxiao_button =(Button) log.findViewById(R.id.img_window_button2);
		window_button();
		window.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				getlayoutColor();
			}
		});
	}
	@Override
    public void onBackPressed() {
		if(picPath_two.equals(""))
		{
			picPath = "";
		}
		else
		{
			keepConfirmedOnly();
		}
		super.onBackPressed();
    }

	/**
	 * For example, with a.jpg confirmed and b.jpg cropped since then, picPath is b.jpg, so it
	 * reverts to a.jpg and bitmap is decoded again from that file; when both paths match, nothing
	 * is decoded.
	 */
	private void keepConfirmedOnly() {
		if (!picPath.equals(picPath_two)) {
			picPath = picPath_two;
			bitmap = BitmapFactory.decodeFile(picPath_two);
		}
	}
	
	private void window_button() {
		OnClickListener onListener = new OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.img_window_button:
					getImageFromCamera();// 点击拍照按钮
					break;
				case R.id.img_window_button1:
					Crop.pickImage(zhenj_Activity.this);
					break;
				case R.id.img_window_button2:
					window.dismiss();
					break;
				default:
					break;
				}
			}
		};
		window_xiangjibutton.setOnClickListener(onListener);
		window_xiangcen_button.setOnClickListener(onListener);
		window_quxiao_button.setOnClickListener(onListener);
	}
	
	/**
	 * The local fileName and cropFile hide the fields of the same name, so a capture does not
	 * change the name saveBitmap later uses.
	 */
	protected void getImageFromCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 拍照
		String fileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
		File cropFile = new File(mTempDir, fileName);
		Uri fileUri = Uri.fromFile(cropFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		mCurrentPhotoPath = fileUri.getPath();
		startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		System.out.println(" onActivityResult result.getData() " + (result == null ? "null" : result.getData()));
		// Cancelled or failed results are ignored, leaving the current picture and paths as they
		// were.
		if (resultCode == RESULT_OK) {
			// Gallery picks and camera captures both go to beginCrop, so every picture is cropped
			// before it is stored.
			if (requestCode == Crop.REQUEST_PICK) {
				beginCrop(result.getData());
			} else if (requestCode == Crop.REQUEST_CROP) {
				handleCrop(resultCode, result);
			} else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {//拍照
				System.out.println(" REQUEST_CODE_CAPTURE_CAMEIA " + mCurrentPhotoPath);
				if (mCurrentPhotoPath != null) {
					beginCrop(Uri.fromFile(new File(mCurrentPhotoPath)));
				}
			}
		}
	}
	private void handleCrop(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			System.out.println(" handleCrop: Crop.getOutput(result) " + (Crop.getOutput(result)));
			uri = Crop.getOutput(result);
			// The popup stays open through camera and crop and is closed only once a crop
			// succeeds, which also restores the window's opacity.
			window.dismiss();
			 bitmap = getCircleBitmap(uri);
			saveBitmap(uri);//图片本地存储
			img_yiny.setImageBitmap(getCircleBitmap(uri));
			layout_yiny.setVisibility(View.GONE);
			img_yiny.setVisibility(View.VISIBLE);
			button_qr.setVisibility(View.VISIBLE);
			button_sellect_yiny.setVisibility(View.VISIBLE);
		}
	}
	// Writes the processed image as JPEG into the cache directory and records its path in picPath
	public void saveBitmap(Uri uri) {
		// Decodes and processes the crop again, separately from the bitmap set in handleCrop,
		// before writing it.
		Bitmap b = getCircleBitmap(uri);
		// Uses the internal cache when external storage is removable and not mounted, otherwise
		// the external cache directory.
		File file = new File(
				Environment.isExternalStorageRemovable() && !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? getCacheDir()
						.getAbsolutePath() : getExternalCacheDir().getAbsolutePath(), fileName);
		picPath =file.getAbsolutePath();
		boolean isSave = false;
		try {
			FileOutputStream out = new FileOutputStream(file);
			// JPEG at quality 70; the written file size is logged only when the write and close
			// both succeed.
			b.compress(Bitmap.CompressFormat.JPEG, 70, out);
			out.close();
			isSave = true;
		} catch (IOException e) {
			e.printStackTrace();
			isSave = false;
		}
		if (isSave) {
			Log.e("filesize---", file.length()+"");
		}
	}
	/**
	 * Center and radius of the circle all come from the width: a 400x300 source gets a circle
	 * centered at (200,200) with radius 200, drawn onto a 400x300 RGB_565 canvas.
	 */
	private Bitmap getCircleBitmap(Uri uri) {
		Bitmap src = BitmapFactory.decodeFile(uri.getPath());
		Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Config.RGB_565);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);// 对位图进行滤波处理
		paint.setDither(true);//设置防抖动
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(src.getWidth()/2, src.getWidth()/2, src.getWidth()/2, paint);//图片以圆形显示
		// With SRC_IN, the source is then drawn only where the circle was painted.
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(src, rect, rect, paint);
		return output;
	}
	private void beginCrop(Uri source) {
		boolean isCircleCrop = false;
		// A timestamp name such as "<millis>.jpg" keeps each crop in its own file in the Temp
		// directory.
		fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
		cropFile = new File(mTempDir, fileName);
		Uri outputUri = Uri.fromFile(cropFile);
		new Crop(source).output(outputUri).setCropType(isCircleCrop).start(this);
	}
	/**
	 * Alpha 0.3 dims the whole activity window while the popup is shown.
	 */
	protected void lightOff() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
	}
	protected void getlayoutColor() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}
}
