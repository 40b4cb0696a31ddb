/*
 * Collects an owner's name, ID number and a cropped ID photo, or shows them read-only, depending
 * on the "data" extra ("1", "2" or "3"). A photo comes from the popup's camera or gallery button,
 * goes through Crop, and lands in handleCrop, which shows it while saveBitmap writes a circular
 * JPEG copy to the cache dir. Results are kept in public static fields, so a later instance in
 * mode "1" or "2" restores the last confirmed entry from them. Confirming copies picPath into
 * picPath_two and sets dataposition to 2 on the calling screen's class; leaving before any confirm
 * clears picPath.
 */
package com.NorlaRio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ALVERIA.Info.My_yh_dp_Info;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.soundcloud.android.crop.Crop;
import com.zu.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class my_dp_far_xinxi_Activity extends Activity {
	
	//返回键
	private ImageButton button_retrun;

	//弹框
	private  PopupWindow window;
	//相机，相册，取消
	private Button window_xiangjibutton,window_xiangcen_button,window_quxiao_button;
	//相机
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1458;
	//姓名和证件号
	private EditText text_name,text_zhenj;
	/**
	 * Filled only in mode "3", where its getRes() fields supply the read-only name, ID number and
	 * image URL.
	 */
	private My_yh_dp_Info info;
	//添加图片布局
	private RelativeLayout layout_addimg;
	//图片
	private ImageView img_;
	//删除图片按钮
	private ImageButton img_button_sellect;
	//裁切后图片Uri
	public static Uri uri = null;
	//文件
	public static File file = null;
	//图片地址
	public static String picPath = "";
	/**
	 * Path of the last confirmed photo; non-empty means the confirm button succeeded at some
	 * point, which decides whether onCreate restores the old entry and whether leaving keeps
	 * picPath.
	 */
	public static  String picPath_two = "";
	//字符名字
	public static String name = "";
	/**
	 * ID number typed by the user, stored on confirm alongside name.
	 */
	public static String text ="";
	/**
	 * Set by beginCrop to the crop file's name and reused by saveBitmap, so the cache copy and the
	 * crop in Temp share one name.
	 */
	private String fileName ="";
	//确认按钮
	private Button button_qr;
	//bitmap
	public static Bitmap photo ;
	// 裁切后图片文件
    private File cropFile;
    // 相机拍照图片路径
    private String mCurrentPhotoPath;
    // 临时文件夹
    private File mTempDir;
    /**
     * data selects the mode and is read again in onStart and on confirm; count is read only in
     * mode "3".
     */
    private String data,count;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_dp_farxinx_layout);
		finID();
		onclick();
		// Camera shots and crop outputs are both written under this external "Temp" folder.
		mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");
        if (!mTempDir.exists()) {
            mTempDir.mkdirs();
        }
        Intent intent = getIntent();
        if (intent!=null) {
			data = intent.getStringExtra("data");
			// Mode "3" is view-only: fields are disabled, the add area, confirm and delete buttons
			// are hidden, and the image is fetched from the stored URL.
			if (data.equals("3")) {
				count = intent.getStringExtra("count");
				info = (My_yh_dp_Info) intent.getSerializableExtra("info");
				
				text_name.setEnabled(false);
				text_zhenj.setEnabled(false);
				text_name.setText(info.getRes().getOwname());
				text_zhenj.setText(info.getRes().getOwidcard());
				layout_addimg.setVisibility(View.GONE);
				img_.setVisibility(View.VISIBLE);
				button_qr.setVisibility(View.GONE);
				img_button_sellect.setVisibility(View.GONE);
				String imgUrl =  info.getRes().getOwimgurl();
				// The loader is initialised with the default configuration before displaying; the
				// options turn off memory and disk caching and show luka_2 while loading or on
				// failure.
				ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
				ImageLoader.getInstance().init(configuration);
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.luka_2) // 正在加载的时候显示这张图片
				.showImageOnFail(R.drawable.luka_2) // 加载失败图片
				.cacheInMemory(false) // 是否保存在内存中
				.cacheOnDisk(false) // 是否保存在磁盘中
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
				ImageLoader.getInstance().displayImage(imgUrl,img_,options );
			}else if (data.equals("1")) {
				// A confirmed earlier entry is restored from the static fields; otherwise the
				// empty add-photo area is shown.
				if (!picPath_two.equals("")) {
					text_name .setText(name);
					text_zhenj.setText(text);
					layout_addimg.setVisibility(View.GONE);
					img_.setVisibility(View.VISIBLE);
					// Mode "1" shows the cropped file itself via uri, while mode "2" below shows
					// the circular bitmap in photo.
					img_.setImageURI(uri);
					button_qr.setVisibility(View.VISIBLE);
					img_button_sellect.setVisibility(View.VISIBLE);
				}else {
					layout_addimg.setVisibility(View.VISIBLE);
					img_.setVisibility(View.GONE);
					button_qr.setVisibility(View.VISIBLE);
					img_button_sellect.setVisibility(View.VISIBLE);
				}
			}else if (data.equals("2")) {
				if (!picPath_two.equals("")) {
					text_name.setText(name);
					text_zhenj.setText(text);
					layout_addimg.setVisibility(View.GONE);
					img_.setVisibility(View.VISIBLE);
					img_.setImageBitmap(photo);
					button_qr.setVisibility(View.VISIBLE);
					img_button_sellect.setVisibility(View.VISIBLE);
				}else {
					layout_addimg.setVisibility(View.VISIBLE);
					img_.setVisibility(View.GONE);
					button_qr.setVisibility(View.VISIBLE);
					img_button_sellect.setVisibility(View.VISIBLE);
				}
			}
		}
        
        
		
	}
	private void finID(){
		button_retrun = ( ImageButton)findViewById(R.id.far_return);
		layout_addimg = (RelativeLayout)findViewById(R.id.id_fr_layout_2);
		img_ = (ImageView)findViewById(R.id.img_add_);
		img_button_sellect = (ImageButton)findViewById(R.id.img_add_sellect);
		text_name = (EditText)findViewById(R.id.name_search);
		text_zhenj = (EditText)findViewById(R.id.zjh_search);
		button_qr = (Button)findViewById(R.id.id_qr_button_fr);
	}
	@Override
	protected void onStart() {
		// Each time the screen starts, the caller's static dataposition is set to 2:
		// My_Renl_Activity_Next for mode "2", My_mendianxinxi_Activity for mode "1"; mode "3"
		// touches neither.
		if (data.equals("2")) {
			My_Renl_Activity_Next.dataposition = 2;
		}else if (data.equals("1")) {
			My_mendianxinxi_Activity.dataposition = 2;
		}
		
		super.onStart();
	}
	private void onclick(){
		OnClickListener click = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.far_return:
					// Without an earlier confirm the new photo path is dropped, so an unconfirmed
					// photo does not count as chosen; both branches then close the screen.
					if (picPath_two.equals("")) {
						picPath = "";
						finish();
					}else {
						finish();
					}
					
					break;
				case R.id.id_fr_layout_2:
					// The keyboard is hidden first so it does not cover the bottom popup.
					hintKbTwo();
					showWindow();
					break;
				case R.id.id_qr_button_fr:
					name = text_name.getText().toString();
					text = text_zhenj.getText().toString();
					// Checks run in order and stop at the first failure: name, ID number, photo,
					// then ID format; only when all pass is the entry stored and the screen
					// closed.
					if (name.equals("")) {
						Toast.makeText(my_dp_far_xinxi_Activity.this, "名字不能为空", Toast.LENGTH_SHORT).show();
					}else{
						if (text.equals("")) {
							Toast.makeText(my_dp_far_xinxi_Activity.this, "证件不能为空", Toast.LENGTH_SHORT).show();
						}else {
							if (Util.isNull(picPath)) {
								Toast.makeText(my_dp_far_xinxi_Activity.this, "请添加一张清晰的证件照片", Toast.LENGTH_SHORT).show();
							}else {
								if (!personIdValidation(text)) {
									Toast.makeText(my_dp_far_xinxi_Activity.this, "请输入正确的证件号码", Toast.LENGTH_SHORT).show();
								}else {
									if (data.equals("1")) {
											Log.i("My_tp", picPath);
											// Copying picPath into picPath_two marks the entry as
											// confirmed, which later keeps picPath when leaving
											// and lets onCreate restore the entry.
											picPath_two = picPath;
											My_mendianxinxi_Activity.dataposition = 2;
											finish();
									}else if (data.equals("2")) {
											My_Renl_Activity_Next.dataposition = 2;
											picPath_two = picPath;
											finish();
									}
								}
							}
						}
					}
					break;
				case R.id.img_add_sellect:
					showDialod_();
					break;
				default:
					break;
				}
			}
		};
		button_qr.setOnClickListener(click);
		layout_addimg.setOnClickListener(click);
		img_button_sellect.setOnClickListener(click);
		button_retrun.setOnClickListener(click);
	}
	 /**
     * 隐藏键盘
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only acts when a view has focus and that view has a window token; otherwise there is
        // nothing to hide.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    	protected void showWindow() {
    			RelativeLayout log = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.img_xiugai_windowlayout, null);
    			// The popup spans the full width, is as tall as its content and is shown at the
    			// bottom of the screen.
    			window = new PopupWindow(log, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    			// The activity window is dimmed to 0.3 alpha while the popup is open; the dismiss
    			// listener below restores it to 1.
    			lightOff();
    			window.setAnimationStyle(R.style.anim_popup_dir);
    			window.setOutsideTouchable(true);
    			// The literal 000000000 is octal zero, so this is a fully transparent background.
    			ColorDrawable dw = new ColorDrawable(000000000);
    			window.setBackgroundDrawable(dw);
    			window.setFocusable(true);
    			window.showAtLocation(log, Gravity.BOTTOM, 0, 0);
    			window_xiangjibutton = (Button)log.findViewById(R.id.img_window_button);
    			window_xiangcen_button = (Button)log.findViewById(R.id.img_window_button1);
    			window_quxiao_button = (Button)log.findViewById(R.id.img_window_button2);
    			
    			// Button listeners are wired here because the buttons exist only in the layout
    			// inflated for this popup.
    			window_button();
    	
    		window.setOnDismissListener(new OnDismissListener() {
    				
    				@Override
    				public void onDismiss() {
    					getlayoutColor();
    				}
    			});
    		
    		}
    	/**
    	 * String.matches needs the whole string to match, so this accepts exactly 15 digits, 18
    	 * digits, or 17 digits followed by x or X; for example "12345678901234567X" passes, while
    	 * 16 digits or a space anywhere fails.
    	 */
    	public boolean personIdValidation(String text){
    	        String ereg1 = "[0-9]{17}x";  
    	  
    	        String ereg2 = "[0-9]{17}X";  
    	  
    	        String ereg3 = "[0-9]{15}";

    	        String ereg4 = "[0-9]{18}";  
    	  
    	        return text.matches(ereg1) || text.matches(ereg3) || text.matches(ereg4) || text.matches(ereg2); 
    	}
    	public void showDialod_() {
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle("温馨提示");
    		builder.setMessage("你确定要删除该图片吗？");
    		builder.setPositiveButton("确定",
    				new DialogInterface.OnClickListener() {
    					public void onClick(DialogInterface dialog, int which) {
    						// Deleting resets the view to the empty add area and clears picPath
    						// and file, so confirm will ask for a photo again; picPath_two and uri
    						// are left as they were.
    						layout_addimg.setVisibility(View.VISIBLE);
    						img_.setVisibility(View.GONE);
    						img_button_sellect.setVisibility(View.GONE);
    						picPath = "";
    						file = null;
    					}
    				});
    		builder.setNegativeButton("取消", null);
    		builder.create();
    		builder.show();
    	}
    	private void window_button(){
    		OnClickListener click2 = new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				switch (v.getId()) {
    				case R.id.img_window_button:
    					getImageFromCamera();
    					break;
    				case R.id.img_window_button1:
    					// The gallery result comes back to onActivityResult with request code
    					// 9162.
    					Crop.pickImage(my_dp_far_xinxi_Activity.this);
    					
    					
    					break;
    				case R.id.img_window_button2:
    					window.dismiss();
    					break;

    				default:
    					break;
    				}
    			}
    		};
    		window_xiangjibutton.setOnClickListener(click2);
    		window_xiangcen_button.setOnClickListener(click2);
    		window_quxiao_button.setOnClickListener(click2);
    	}
    	@Override
    	public void onBackPressed() {
    		// Same rule as the return button: without an earlier confirm, the selected photo path
    		// is dropped.
    		if (picPath_two.equals("")) {
    			picPath = "";
			}
    		super.onBackPressed();
    	}
    	/**
         * 相机取图片
         */
        protected void getImageFromCamera() {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定相机拍摄照片保存地址
            String fileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
            // These locals shadow the static file and uri fields, so starting the camera leaves
            // the shared values untouched.
            File file = new File(mTempDir, fileName);
            Uri uri = Uri.fromFile(file);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The path is kept in a field because, with EXTRA_OUTPUT set, the photo is read back
            // from this path rather than from the result Intent.
            mCurrentPhotoPath = uri.getPath();
            startActivityForResult(cameraIntent, REQUEST_CODE_CAPTURE_CAMEIA);

        }
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent result) {
        	super.onActivityResult(requestCode, resultCode, result);
        	 System.out.println(" onActivityResult result.getData() " + (result == null ? "null" : result.getData()));
        	 // Only successful results are handled: 9162 is a gallery pick, 6709 a finished crop,
        	 // and the camera code 1458; gallery and camera images both go on to beginCrop.
        	 if (resultCode == RESULT_OK) {
	        	 if (requestCode == 9162) { // 相册选图返回
	               beginCrop(result.getData());
	           } else if (requestCode == 6709) { // 裁切返回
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
                // picPath points to the crop file in Temp, while saveBitmap below writes a
                // separate circular copy whose location goes into file.
                picPath = cropFile.getAbsolutePath();
				// This assumes the popup was opened by showWindow, since photos are only started
				// from its buttons.
				window.dismiss();
				layout_addimg.setVisibility(View.GONE);
				img_.setVisibility(View.VISIBLE);
				img_.setImageURI(uri);
				button_qr.setVisibility(View.VISIBLE);
				img_button_sellect.setVisibility(View.VISIBLE);
				saveBitmap(uri);
            }
        }
    	private Bitmap getCircleBitmap(Uri uri) {
		Bitmap dst = BitmapFactory.decodeFile(uri.getPath());//原图
		Bitmap gx = Bitmap.createBitmap(dst.getWidth(), dst.getHeight(), Bitmap.Config.RGB_565);// 新建一个长宽和原图一样大小的空bitmap
		Canvas canvas = new Canvas(gx);
		Paint paint = new Paint();
		final Rect rectsrc = new Rect(0, 0, dst.getWidth(), dst.getHeight());
		// 创建一个新的方形rect
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);// 此处开抗锯齿
		paint.setDither(true);
		canvas.drawARGB(0, 0, 0, 0);
		// The circle is centred at (width/2, width/2) with radius width/2, so it fits the image
		// width; for a 400x600 image it is centred at (200,200) with radius 200 and the bottom 200
		// rows stay outside it.
		canvas.drawCircle(dst.getWidth() / 2, dst.getWidth() / 2,
				dst.getWidth() / 2, paint);
		// SRC_IN keeps source pixels only where the circle was drawn, so the bitmap drawn next is
		// clipped to that circle.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(dst, rectsrc, rectsrc, paint);
		return gx;
	}
    	public void saveBitmap(Uri uri){
    		// photo keeps the circular bitmap, which mode "2" shows when the screen is reopened.
    		photo= getCircleBitmap(uri);
    		
    		//创建文件
	        	String storagePath;
	    		// The internal cache is used only when external storage is removable and not
	    		// mounted; every other case writes to the external cache.
	    		if (Environment.isExternalStorageRemovable() &&
	    		    !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
	    		    // Path to cache in internal memory
	    		    storagePath = this.getCacheDir().getAbsolutePath();
	    		} else {
	    		    // Path to cache in external storage
	    		    storagePath = this.getExternalCacheDir().getAbsolutePath();
	    		}
	    		file= new File(storagePath, fileName);
	    		boolean success = false;
	    		FileOutputStream out = null;
	    		try {
	    		    out = new FileOutputStream(file);  //写入文件
	    		    // The bitmap is written as JPEG at quality 70; the logged size appears only
	    		    // when writing and closing succeed.
	    		    photo.compress(Bitmap.CompressFormat.JPEG, 70, out); //compress 到FileOutputStream
	    		    out.close();
	    		    success = true;
	    		} catch (IOException e) {
	    		    e.printStackTrace();
	    		}
	    		if (success) 
	    		Log.e("filesize---",file.length()+"");
    	}
    	
    	/**
         * 开始裁切图片
         *
         * @param source 待裁切图片
         */
        private void beginCrop(Uri source) {
            // The timestamp plus ".jpg" (for example "12345.jpg") gives each crop its own name in
            // mTempDir, and saveBitmap reuses this name later.
            fileName =String.valueOf(System.currentTimeMillis()+".jpg");
            cropFile = new File(mTempDir, fileName);
            // picPath is set in handleCrop once the crop succeeds, and its emptiness is what the
            // confirm button checks.
            // 裁切后图片路径
            Uri output = Uri.fromFile(cropFile);
            File imgFile = new  File(cropFile.getAbsolutePath());
            
            // The crop result returns to onActivityResult with request code 6709.
            new Crop(source).output(output).setCropType(false).start(this);
            
        }
    	
    	
    	
    	
    	
    	   /**
         * 调暗窗口背景
         */
        protected void lightOff() {
    		WindowManager.LayoutParams lp = getWindow().getAttributes();
    		// Alpha 0.3 dims the whole activity window behind the popup until getlayoutColor sets
    		// it back to 1.
    		lp.alpha = (float) 0.3;
    		getWindow().setAttributes(lp);
    	}
    	/**
         * 恢复窗口亮度
         */
        protected void getlayoutColor() {
    		WindowManager.LayoutParams lp = getWindow().getAttributes();
    		lp.alpha = 1;
    		getWindow().setAttributes(lp);
    	}
}
