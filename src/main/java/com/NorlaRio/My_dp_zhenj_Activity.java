/*
 * Lets the user attach one license-style photo, or shows a stored one read-only when the "data"
 * extra is "3". A camera capture or gallery pick comes back through onActivityResult and goes to
 * beginCrop, which starts the Crop library. handleCrop then shows the cropped image, records its
 * path in picPath and has saveBitmap write a circle-masked JPEG copy to a cache directory. The
 * public static fields outlive each instance, and picPath_two is set only on confirm, so an empty
 * picPath_two means nothing has been confirmed yet. Confirming sets a dataposition flag on the
 * screen chosen by data, then finishes.
 */
package com.NorlaRio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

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

public class My_dp_zhenj_Activity extends Activity{
	
	private ImageButton button_retrun;
	private RelativeLayout layout_yiny;
	private ImageView img_yiny;
	private ImageButton button_sellect_yiny;
	private Button  button_qr;
	/**
	 * Set by handleCrop; because it is static, onCreate can redisplay it in mode "1" when the
	 * screen is reopened after a confirm.
	 */
	public static Uri uri = null;
	/**
	 * Crop output path set by handleCrop; it is cleared on delete, and on leaving when nothing is
	 * confirmed, and an empty string means no current image.
	 */
	public static String picPath = "";
	/**
	 * Copied from picPath only by a successful confirm; onCreate checks it to choose between
	 * showing the image and showing the empty placeholder.
	 */
	public static String picPath_two = "";
	/**
	 * Points at the cache JPEG written by saveBitmap and is reset to null when the image is
	 * deleted.
	 */
	public static File file = null;
	public static Bitmap photo = null;
	
	/** 拍照结果 */
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1458;
	/**
	 * Path the camera was told to write to; the camera result is matched only by request code, so
	 * onActivityResult reads this path back to start cropping.
	 */
	private String mCurrentPhotoPath;	/** 拍照的路径 */
	/**
	 * Set by beginCrop and reused by saveBitmap, so the cache copy has the same name as the crop
	 * file.
	 */
	private String fileName = "";
	private File mTempDir;
	private PopupWindow window;
	private Button window_xiangjibutton;
	private Button window_xiangcen_button;
	private Button window_quxiao_button;
	/**
	 * Crop target set by beginCrop; handleCrop reads its path, so a crop result must follow a
	 * beginCrop in the same instance.
	 */
	private File cropFile;
	private String data;
	private My_yh_dp_Info info;
	private int position;
	private String count;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_dp_add_zhengj_xinx);
		finID();
		onclick();
		mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");
		if(!mTempDir.exists()){
			mTempDir.mkdirs();

		}
		
		Intent intent = getIntent();
		if(intent!=null){
			 data = intent.getStringExtra("data");
			 // "3" is view-only with a remote image, while "1" and "2" are edit modes that differ
			 // in the source used for redisplay and in which screen is flagged on confirm.
			 if(data.equals("3")){
				 info = (My_yh_dp_Info) intent.getSerializableExtra("info");
				 layout_yiny.setVisibility(View.GONE);
				 img_yiny.setVisibility(View.VISIBLE);
				 button_qr.setVisibility(View.GONE);
				 button_sellect_yiny.setVisibility(View.GONE);
				 // Memory and disk caching are off, so the image is fetched on each display;
				 // RGB_565 uses two bytes per pixel.
				 ImageLoaderConfiguration configuration1 = ImageLoaderConfiguration.createDefault(this);
		         	ImageLoader.getInstance().init(configuration1);
			          DisplayImageOptions options = new DisplayImageOptions.Builder()
			              .showImageOnLoading(R.drawable.luka_2) 
			              .showImageOnFail(R.drawable.luka_2) 
			              .cacheInMemory(false)
			              .cacheOnDisk(false)
			              .bitmapConfig(Bitmap.Config.RGB_565).build();
				  ImageLoader.getInstance().displayImage(info.getRes().getYyzzurl(), img_yiny,options);
				 
			 }else if(data.equals("1")){
				// A confirmed earlier image is shown from the static uri; otherwise the tappable
				// empty placeholder is shown.
				if(!picPath_two.equals("")){
						layout_yiny.setVisibility(View.GONE);
						img_yiny.setVisibility(View.VISIBLE);
						img_yiny.setImageURI(uri);
						button_qr.setVisibility(View.VISIBLE);
						button_sellect_yiny.setVisibility(View.VISIBLE);
					}else{
					layout_yiny.setVisibility(View.VISIBLE);
					img_yiny.setVisibility(View.GONE);
					button_qr.setVisibility(View.VISIBLE);
					button_sellect_yiny.setVisibility(View.VISIBLE);
				}
			 }else if(data.equals("2")){
				 	if(!picPath_two.equals("")){
						layout_yiny.setVisibility(View.GONE);
						img_yiny.setVisibility(View.VISIBLE);
						// Mode "2" redisplays from the static photo bitmap instead of from uri.
						img_yiny.setImageBitmap(photo);
						button_qr.setVisibility(View.VISIBLE);
						button_sellect_yiny.setVisibility(View.VISIBLE);
					}else{
					layout_yiny.setVisibility(View.VISIBLE);
					img_yiny.setVisibility(View.GONE);
					button_qr.setVisibility(View.VISIBLE);
					button_sellect_yiny.setVisibility(View.VISIBLE);
				}
			 }
		}
	}
	/**
	 * Must run before onclick, which registers listeners on these views.
	 */
	private void finID(){
		button_retrun = (ImageButton) findViewById(R.id.zhenj_return);
		layout_yiny  = (RelativeLayout) findViewById(R.id.id_zj_img2);
		img_yiny = (ImageView) findViewById(R.id.id_img_zhengj);
		button_sellect_yiny = (ImageButton) findViewById(R.id.id_img_zhengj_sellect);
		button_qr = (Button) findViewById(R.id.id_button_qer);
	}
	private void onclick(){
		OnClickListener listener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.zhenj_return:
					// Leaving without a confirmed image drops the unconfirmed crop path so the
					// next visit starts empty; a confirmed image keeps picPath.
					if(picPath_two.equals("")){
						finish();
						picPath = "";
					}else{
						finish();
					}
					break;
				case R.id.id_img_zhengj_sellect:
					showDialod_();
					break;
				case R.id.id_zj_img2:
					position = 1;
					showWindow();
					break;
				case R.id.id_button_qer:
					// picPath is set in handleCrop when a crop finishes, so this check passes once
					// a crop has succeeded.
					if(picPath.equals("")){
						Toast.makeText(My_dp_zhenj_Activity.this, "请添加一张清晰的营业执照照片", Toast.LENGTH_SHORT).show();
					}else{
						// Only modes "1" and "2" act here; in mode "3" this button is hidden.
						if(data.equals("1")){
							My_mendianxinxi_Activity.dataposition = 1;
							picPath_two = picPath;
							finish();
						}else if(data.equals("2")){
							My_Renl_Activity_Next.dataposition = 1;
							picPath_two = picPath;
							finish();
						}
					}
					
					break;

				default:
					break;
				}
			}
		};
		button_qr.setOnClickListener(listener);
		button_sellect_yiny.setOnClickListener(listener);
		layout_yiny.setOnClickListener(listener);
		button_retrun.setOnClickListener(listener);
	}
	
	/**
	 * Only the positive button resets the view to the placeholder and clears picPath and file;
	 * picPath_two is left unchanged.
	 */
	public void showDialod_(){
		AlertDialog.Builder builder = new AlertDialog.Builder(My_dp_zhenj_Activity.this);
		builder.setTitle("温馨提示");
		builder.setMessage("你确定要删除该图片吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				layout_yiny.setVisibility(View.VISIBLE);
				img_yiny.setVisibility(View.GONE);
				button_sellect_yiny.setVisibility(View.GONE);
				picPath = "";
				file = null;
			}
		});
		builder.setNegativeButton("取消", null);
		builder.create();
		builder.show();
	}
	protected void showWindow() {
		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout log = (RelativeLayout) inflater.inflate(R.layout.img_xiugai_windowlayout, null);
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the sheet spans the screen
		// bottom.
		window = new PopupWindow(log, -1, -2);
		// Dims the activity to 30% opacity while the popup is open; the dismiss listener set below
		// restores it.
		lightOff();
		window.setAnimationStyle(R.style.anim_popup_dir);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setFocusable(true);
		window.showAtLocation(log, Gravity.BOTTOM, 0, 0);
		window_xiangjibutton = (Button) log.findViewById(R.id.img_window_button);
		window_xiangcen_button = (Button) log.findViewById(R.id.img_window_button1);
		window_quxiao_button = (Button) log.findViewById(R.id.img_window_button2);
		window_button();
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				getlayoutColor();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Same rule as the return button: an unconfirmed crop path is discarded on leaving.
		if(picPath_two.equals("")){
			picPath = "";
		}
		super.onBackPressed();
	};
	
	private void window_button(){
		OnClickListener listener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.img_window_button:
					getImageFromCamera();
					break;
				case R.id.img_window_button1:
					// The picked image returns to onActivityResult with request code
					// Crop.REQUEST_PICK.
					Crop.pickImage(My_dp_zhenj_Activity.this);
					break;
				case R.id.img_window_button2:
					window.dismiss();
					break;
				default:
					break;
				}
			}
		};
		window_xiangjibutton.setOnClickListener(listener);
		window_xiangcen_button.setOnClickListener(listener);
		window_quxiao_button.setOnClickListener(listener);
	}
	/**
	 * 拍照获取图片
	 */
	protected void getImageFromCamera() {
		Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
		// The timestamped name gives each capture a new file; these locals shadow the fileName and
		// cropFile fields and leave them unchanged.
		String fileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
		File cropFile = new File(mTempDir, fileName); 
		Uri fileUri = Uri.fromFile(cropFile);
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		mCurrentPhotoPath = fileUri.getPath();
		startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {

		super.onActivityResult(requestCode, resultCode, result);
		// result can be null for a camera capture that wrote to EXTRA_OUTPUT, which is why the
		// camera branch uses mCurrentPhotoPath rather than result.
		System.out.println(" onActivityResult result.getData() " + (result == null ? "null" : result.getData()));
		if (resultCode == RESULT_OK) {

			// Pick and capture both lead to beginCrop, and the crop result leads to handleCrop;
			// results that are not RESULT_OK, such as a cancel, are ignored.
			if (requestCode == Crop.REQUEST_PICK) {
				beginCrop(result.getData());
			} else if (requestCode == Crop.REQUEST_CROP) {
				handleCrop(resultCode, result);
			} else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {

				System.out.println(" REQUEST_CODE_CAPTURE_CAMEIA " + mCurrentPhotoPath);
				if (mCurrentPhotoPath != null) {
					beginCrop(Uri.fromFile(new File(mCurrentPhotoPath)));
				}
			}
		}
	}
	private void handleCrop(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			System.out.println(" handleCrop: Crop.getOutput(result) " + Crop.getOutput(result));
		    uri = Crop.getOutput(result);
		    // cropFile is the file Crop was told to write, so this path names the same file as
		    // uri.
		    picPath = cropFile.getAbsolutePath();
			// Dismissing the popup also restores full window opacity through its dismiss listener.
			window.dismiss();
			img_yiny.setImageURI(uri);
			layout_yiny.setVisibility(View.GONE);
			img_yiny.setVisibility(View.VISIBLE);
			button_qr.setVisibility(View.VISIBLE);
			button_sellect_yiny.setVisibility(View.VISIBLE);
			saveBitmap(uri);
		}
	}
	/**
	 * Copies the decoded image onto a canvas of the same size through a circular mask drawn with
	 * SRC_IN. For a 400×300 image, centre x, centre y and radius all come from the width: (200,
	 * 200) and 200.
	 */
	private Bitmap getCircleBitmap(Uri uri){
		//获取bitmap：
		Bitmap bitmap= BitmapFactory.decodeFile(uri.getPath());
	        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),  
	        		bitmap.getHeight(), Config.RGB_565);  
	        Canvas canvas = new Canvas(output);  
	        // 用于画图  
	        final Paint paint = new Paint();  
	        final Rect rect = new Rect(0, 0, bitmap.getWidth(),  
	        		bitmap.getHeight());  
	        //抗锯齿  
	        paint.setAntiAlias(true);  
	        //过滤  
	        paint.setFilterBitmap(true);  
	        //防抖  
	        paint.setDither(true);  
	        //画背景为透明  
	        canvas.drawARGB(0, 0, 0, 0);  
	        // 画出一个圆  
	          canvas.drawCircle((int)bitmap.getWidth() / 2, (int)bitmap.getWidth() / 2, (int)bitmap.getWidth() / 2, paint);     
	          
	        // SRC_IN：取两层图的交集部分，只显示上层图  
	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
	        canvas.drawBitmap(bitmap, rect, rect, paint);  
	          
	        // 返回Bitmap对象  
	        return output;  
	    } 
	    /** 
	     * 将bitmap保存到本地 
	     *  
	     * @param uri 
	     */  
	 public void saveBitmap(Uri uri) {  
	        Bitmap b = getCircleBitmap(uri);
	        String path;  
	        // Falls back to internal cache only when external storage is removable and not
	        // mounted; otherwise the external cache is used.
	        if(Environment.isExternalStorageRemovable() && !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){  
	            path = getCacheDir().getAbsolutePath();  
	        } else {  
	            path = getExternalCacheDir().getAbsolutePath();  
	        }
	        // Reuses the crop file name, so a crop written as 123.jpg in Temp is copied to 123.jpg
	        // in the cache.
	        File file1 = new File(path, fileName);  
	        this.file = file1;
	        boolean result = true;  
	        FileOutputStream out;  
	        try {
	            out = new FileOutputStream(file1);
	            // JPEG quality 70 on a 0–100 scale.
	            b.compress(Bitmap.CompressFormat.JPEG,70, out);//压缩质量70
	            out.flush();
	            out.close();
	        } catch (IOException e) {
	            e.printStackTrace();  
	            result = false; 
	        }
	        // The file size is logged only when writing did not throw.
	        if (result) {
	        	Log.e("filesize---", file1.length()+"");
	        }
	    }  
	/**
	 * 根据URI剪切图片
	 */
	private void beginCrop(Uri source) {
		boolean isCircleCrop = false;
		// A millisecond timestamp plus ".jpg"; a call at t ms writes t.jpg in mTempDir and
		// saveBitmap later reuses that name.
		fileName = String.valueOf(System.currentTimeMillis())+".jpg";
		cropFile = new File(mTempDir, fileName); 
        Uri outputUri = Uri.fromFile(cropFile);
        File file = new File(cropFile.getAbsolutePath());
        // The crop result returns to onActivityResult with request code Crop.REQUEST_CROP.
        new Crop(source).output(outputUri).setCropType(isCircleCrop).start(this);
	}
	protected void lightOff() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 0.3 dims the whole activity window behind the popup; getlayoutColor sets it back to 1.0.
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
	}
	protected void getlayoutColor() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
	}
	
}
