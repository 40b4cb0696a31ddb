/*
 * Shows a shop photo and lets the user delete it and replace it with a camera shot or a gallery
 * pick. The replacement is cropped, displayed and saved as a JPEG in a cache directory. Static
 * fields carry the state between visits: picPath_two is the path on entry, picPath is the current
 * path, and picPath_three is set when a change is confirmed. The replace path runs showWindow,
 * then the camera or Crop.pickImage, then onActivityResult, beginCrop and handleCrop, which calls
 * getCircleBitmap and saveBitmap.
 */
package com.NorlaRio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class My_Dianpu_zp_Activitty_Next extends Activity{
	private ImageButton button_sellect,button_retrun;
	private Button button_qr;
	private RelativeLayout layout_bj;
	/**
	 * Current image path: emptied on delete, set to the saved JPEG by saveBitmap, and compared
	 * with picPath_two when the user confirms.
	 */
	public static String picPath="";
	/**
	 * Path the screen opened with; it is set from the "img" extra only while picPath_three is
	 * empty, and an empty value makes back or return also clear picPath.
	 */
	public static String picPath_two="";
	/**
	 * Set on confirm when the image changed; while non-empty, onCreate shows the static bitmap
	 * instead of loading the URL.
	 */
	public static String picPath_three="";
	private TextView text_;
	private  String fileName;
	private My_yh_dp_Info info;
	private String data;
	private ImageView img;
	/**
	 * Last cropped bitmap, kept static so a later onCreate can show it when picPath_three is
	 * non-empty.
	 */
	public static Bitmap bitmap=null;
	public static Uri uri=null;
	 private PopupWindow 		window;
	  public static Bitmap photo=null;
	  private Button   window_xiangjibutton;
	  private Button   window_xiangcen_button;
	  private Button   window_quxiao_button;
	  private String count;
	
	  
	    private String  mCurrentPhotoPath;
	    /**
	     * 调用摄像头的返回值
	     */
	private  static final int REQUEST_CODE_CAPTURE_CAMEIA = 1458 ;
	
	 private  File mTempDir;  
	   private  File cropFile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_yingyezhizhao_layout);
		
		findID();
		onclick();
		
        // Holds both the camera output files and the crop output files, so it must exist before
        // either is started.
        mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");
	    if (!mTempDir.exists()) 
	    	mTempDir.mkdirs();
	    ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
		ImageLoader.getInstance().init(config);
		  // Uses the placeholder while loading and on failure, and caches in memory only.
		  DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.luka_2)  //设置图片在下载期间显示的图片
		.showImageOnFail(R.drawable.luka_2)  //设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)//设置下载的图片是否缓存在内存中
		.cacheOnDisk(false)  //设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565)  
		.build();
		
		Intent intent=getIntent();
		if (intent!=null) {
			// With no confirmed change, the URL from the "img" extra is loaded and recorded as
			// both the current and the original path; otherwise the earlier cropped bitmap is
			// shown and both paths are left as they were.
			if (picPath_three.equals("")) {
				layout_bj.setVisibility(View.GONE);
				img.setVisibility(View.VISIBLE);
				button_sellect.setVisibility(View.VISIBLE);
				data=intent.getStringExtra("img");
				ImageLoader.getInstance().displayImage(data, img, options);
				button_qr.setText("修改");
				picPath=data;
				picPath_two=data;
			}
			else{
				layout_bj.setVisibility(View.GONE);
				img.setVisibility(View.VISIBLE);
				button_sellect.setVisibility(View.VISIBLE);
				data=intent.getStringExtra("img");
				img.setImageBitmap(bitmap); 
				button_qr.setText("修改");
			}
			
		}
		
	}

	private void findID() {
		layout_bj=(RelativeLayout) findViewById(R.id.id_dpnj_img5);
		button_sellect=(ImageButton)   findViewById(R.id.id_img_sellect_);
		button_retrun=(ImageButton) findViewById(R.id.zhenj_return_zj);
		
		img=(ImageView) findViewById(R.id.id_neib_jz);
		button_qr=(Button) findViewById(R.id.id_zhengj_qer);
		text_=(TextView) findViewById(R.id.id_text_dp);
		text_.setText("店铺照片");
	}
	private void onclick() {
		View.OnClickListener listener=new View.OnClickListener() {
			
			@Override public void onClick(View v) {
				switch (v.getId()) {
				case R.id.id_img_sellect_:
					showDialod_();
					break;
				case R.id.zhenj_return_zj:
					// With no original image, any image picked in this visit is discarded by
					// clearing picPath.
					if (picPath_two.equals("")) {
						picPath="";
						My_Dianpu_zp_Activitty_Next.this.finish();
					}
					else{
						My_Dianpu_zp_Activitty_Next.this.finish();
					}
					break;
				case R.id.id_dpnj_img5:
					showWindow();
					break;
				case R.id.id_zhengj_qer:
					// An unchanged path just closes; otherwise the new path is published through
					// picPath_three and the settings screen's dataposition is set to 3. Deleting
					// and then confirming publishes an empty path.
					if (picPath.equals(picPath_two)) {
						My_Dianpu_zp_Activitty_Next.this.finish();
					}
					else{
						picPath_three=picPath;
						My_dpshezhi_Activity_.dataposition=3;
						My_Dianpu_zp_Activitty_Next.this.finish();
					}
				
					break;

				default:
					break;
				}
			}
		};
		button_qr.setOnClickListener(listener);
		button_sellect.setOnClickListener(listener);
		button_retrun.setOnClickListener(listener);
		layout_bj.setOnClickListener(listener);
		}
	
	/**
	 * Asks before deleting; confirming hides the image and the delete button, shows layout_bj
	 * (which opens the replace popup) and clears picPath; cancel just closes the dialog.
	 */
	public void showDialod_(){
				   AlertDialog.Builder builder=new AlertDialog.Builder(My_Dianpu_zp_Activitty_Next.this);
				   builder.setTitle("温馨提示");
				   builder.setMessage("你确定要删除该图片吗？");
				   builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {	 public void onClick(DialogInterface dialog, int which) {
					   layout_bj.setVisibility(View.VISIBLE);
						img.setVisibility(View.GONE);
						button_sellect.setVisibility(View.GONE);
						picPath="";
				     	}	});
				   builder.setNegativeButton("取消", null);
				   builder.create();
				   builder.show();
	}
	  @Override
	public void onBackPressed() {
		// Same rule as the return button: with no original image the unsaved picPath is dropped.
		if (picPath_two.equals("")) {
			picPath="";
		}
		super.onBackPressed();
	}
	  
		/**
		 * Opens the replace popup at the bottom and dims the window; the dismiss listener restores
		 * brightness, so closing by cancel, by an outside touch or from handleCrop all undo
		 * lightOff.
		 */
		protected void showWindow() {
			 //初始化布局
			RelativeLayout log=(RelativeLayout) LayoutInflater.from(this).inflate(R.layout.img_xiugai_windowlayout, null);
			  /*把我们定义的布局给PopupWindow，并设置他的宽高
			   */
			   window=new PopupWindow(log,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
			   lightOff();
			   /**
			    * 设置动画
			    */
			   window.setAnimationStyle(R.style.anim_popup_dir);
			   window.setOutsideTouchable(true);
			   /*设置空的背景*/
			   window.setBackgroundDrawable(new ColorDrawable(0));
			   /*设置可以获得焦点*/
			   window.setFocusable(true);
			   /*在view控件显示*/
			   window.showAtLocation(log, Gravity.BOTTOM, 0, 0);
	 
			   /*找到布局文件中的控件*/
			   window_xiangjibutton=(Button) log.findViewById(R.id.img_window_button);
			   window_xiangcen_button=(Button) log.findViewById(R.id.img_window_button1);
			   window_quxiao_button=(Button) log.findViewById(R.id.img_window_button2);
			   window_button();
		
			   window.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {

					 getlayoutColor();
				}
			});
		} 
			 
		/**
		 * Camera starts a capture; album starts the Crop library's picker; cancel only dismisses
		 * the popup.
		 */
		private void window_button() {
			View.OnClickListener listener1=new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.img_window_button:
						getImageFromCamera();
						break;
					case R.id.img_window_button1:
						  Crop.pickImage(My_Dianpu_zp_Activitty_Next.this);
						break;
					case R.id.img_window_button2:
						window.dismiss();
						break;

					default:
						break;
					}
			}
			};
			
			window_xiangjibutton.setOnClickListener(listener1);
			window_xiangcen_button.setOnClickListener(listener1);
			window_quxiao_button.setOnClickListener(listener1);
		 
	}
		
		/**
		 * The local fileName and cropFile leave the fields of the same name untouched; the output
		 * path is kept in mCurrentPhotoPath so onActivityResult can find the photo without reading
		 * the result intent.
		 */
		protected void getImageFromCamera() {
		       Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
		       
		       String fileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
		       File cropFile = new File(mTempDir, fileName);
		       Uri fromFile = Uri.fromFile(cropFile);
		       getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, fromFile);
		       mCurrentPhotoPath = fromFile.getPath();
		    
		       startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
		    
		    }
		@Override
		public void onActivityResult(int requestCode, int resultCode,
				Intent result) {
			super.onActivityResult(requestCode, resultCode, result);

			System.out.println(" onActivityResult result.getData() "
					+ (result == null ? "null" : result.getData()));

			// Results other than RESULT_OK are ignored, so cancelling leaves the popup open.
			if (resultCode == RESULT_OK) {
			      // A gallery pick and a camera shot both go to beginCrop; only a finished crop
			      // reaches handleCrop.
			      if (requestCode == Crop.REQUEST_PICK) {
			            //相册结果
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
		/**
		 * Stores the crop output URI in the static uri, dismisses the popup (restoring brightness)
		 * and shows the image; the file is decoded once here for display and again inside
		 * saveBitmap.
		 */
		private void handleCrop(int resultCode, Intent result) {
			    if (resultCode == RESULT_OK) {
		    
		    	System.out.println(" handleCrop: Crop.getOutput(result) " + Crop.getOutput(result));
		       
		    	uri=Crop.getOutput(result);
		    	window.dismiss();
		    	layout_bj.setVisibility(View.GONE);
				img.setVisibility(View.VISIBLE);
				button_sellect.setVisibility(View.VISIBLE);
				 bitmap=getCircleBitmap(Crop.getOutput(result));
				 img.setImageBitmap(bitmap);
		    	saveBitmap(uri);
			    }
			}
		/**
		 * Internal cache is used only when external storage is removable and not mounted;
		 * otherwise the external cache is used. The name is the fileName set by beginCrop. picPath
		 * is updated before the write, so it points at this file even if the write throws. Quality
		 * is 70.
		 */
		public void saveBitmap(Uri uri) {
			boolean ok=true;
			Bitmap bt = getCircleBitmap(uri); 

	        String filePath = "";
	        if (Environment.isExternalStorageRemovable() && 
	        		!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
	            filePath = getCacheDir().getAbsolutePath();
	        } else {
	            filePath = getExternalCacheDir().getAbsolutePath();
	        }

	        File imgFile = new File(filePath, fileName);
	        picPath=imgFile.getAbsolutePath();
	        try {
	           FileOutputStream fos = new FileOutputStream(imgFile);
	           bt.compress(Bitmap.CompressFormat.JPEG, 70, fos);
	           fos.close();
	       } catch (IOException e) {
	         ok=false;
	         e.printStackTrace();
	        }

	      if (ok) {
	        	Log.e("filesize---", imgFile.length()+"");
	       }
		}
		 /**
		  * Decodes the file at the URI path, draws a filled circle, then draws the source with
		  * SRC_IN so it keeps only pixels inside that circle. For a 400-wide image the circle has
		  * centre (200,200) and radius 200.
		  */
		 private Bitmap getCircleBitmap(Uri uri) { Bitmap  imageSource = BitmapFactory.decodeFile(uri.getPath());

		        Bitmap output = Bitmap.createBitmap(imageSource.getWidth(),
		        		imageSource.getHeight(), Bitmap.Config.RGB_565);
		        Canvas canvas = new Canvas(output);

		       Paint paint = new Paint();
		        Rect rect = new Rect(0, 0, imageSource.getWidth(), imageSource.getHeight());

		        paint.setAntiAlias(true);
		        paint.setFilterBitmap(true);
		        paint.setDither(true);
		        canvas.drawARGB(0, 0, 0, 0);
		        canvas.drawCircle(imageSource.getWidth() / 2, imageSource.getWidth() / 2,
		        		imageSource.getWidth() / 2, paint);
		        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		        canvas.drawBitmap(imageSource, rect, rect, paint);
		        return output;
	    }
		 /**
		  * A new timestamp name is stored in the field so saveBitmap writes its JPEG under the
		  * same name as the crop output.
		  */
		 private void beginCrop(Uri source) {
			        fileName = System.currentTimeMillis() + ".jpg";
			        final boolean isCircleCrop=false;
					File cropFile = new File(mTempDir, fileName);
			        Uri outputUri = Uri.fromFile(cropFile);
			        new Crop(source).output(outputUri).setCropType(isCircleCrop).start(this);
			    }
		 /**
		  * Dims the whole activity window to 30% opacity while the popup is shown.
		  */
		 protected void lightOff() {
				/**
				 * 窗口变暗
				 */
				android.view.WindowManager.LayoutParams lp = getWindow()
						.getAttributes();
				lp.alpha = 0.3f;
				getWindow().setAttributes(lp);
			}
		 /**
		  * Called from the popup's dismiss listener to return the window to full opacity.
		  */
		 protected void getlayoutColor() {
			/**
			 * 窗口颜色还原
			 */
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 1f;
			getWindow().setAttributes(lp);
		}
}
