/*
 * Collects a person's name, identity number and an ID photo, and keeps them in static fields so a
 * later instance of this screen can show them again. onCreate reads the "data" and "info" extras,
 * picking server values or the saved statics. Tapping the add area opens a bottom popup, which
 * leads to the camera or a gallery pick. Either path goes through onActivityResult to beginCrop,
 * then to handleCrop, which circles the image and saves it under picPath. Submit validates the
 * inputs, copies picPath into picPath_two, sets My_Renl_Activity_Next.dataposition to 2 and closes
 * the screen.
 */
package com.NorlaRio;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ALVERIA.Info.My_dp_rl_Info;
import com.ALVERIA.Info.My_yh_dp_Info;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.soundcloud.android.crop.Crop;
import com.zu.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;

public class Far_xinxi_Activity extends Activity {
	private EditText text_name;
	private EditText text_zhenj;
	private ImageButton button_retrun;
	private RelativeLayout layout_addimg;
	private ImageView img_;
	/**
	 * Unused here; the displayed and kept image is the static bitmap field.
	 */
	public static Bitmap photo;
	private ImageButton img_button_sellect;
	private PopupWindow window;
	private Button window_xiangjibutton;
	private Button window_xiangcen_button;
	private Button window_quxiao_button;
	/**
	 * Path the camera writes to, remembered because the camera result is handled without reading
	 * the returned intent's data.
	 */
	private String mCurrentPhotoPath;
	/**
	 * Request code that onActivityResult uses to tell the camera result apart from
	 * Crop.REQUEST_PICK and Crop.REQUEST_CROP.
	 */
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1458;
	private File cropFile;
	private File mTempDir;
	public static Uri  uri = null;
	private Button button_qr;  //提交的按钮
	/**
	 * Static, so the value survives finish() and is seen by the next instance; the back and return
	 * paths blank it when nothing was submitted.
	 */
	public static  String picPath = "";   //裁剪后保存到本地的图片路径
	public static String picPath_two = "";  //记录点击提交之前的图片地址
	public static Bitmap bitmap = null;
	public static  String name = "";   //记录点击返回之后名字保存值
	public static  String text = "";   //记录点击返回之后身份证号保存值
	private My_dp_rl_Info   info;//我的店铺第一层传值
	private My_yh_dp_Info  info_sh;//我的店铺 银行传值
	private String data;
	
	/**
	 * Set by beginCrop as a millisecond timestamp plus ".jpg", and reused by saveBitmap so the
	 * cached copy has the same name in a different folder.
	 */
	private String fileName = "";   //裁剪后保存到本地的图片文件名
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_dp_farxinx_layout);
		finID();
		onclick();
		
		// Camera captures and crop outputs are written into this folder on external storage.
		mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");
		if (!mTempDir.exists()) {     
			mTempDir.mkdirs();
		}
		
		Intent  intent = getIntent();
		if (intent != null ) {
			data = intent.getStringExtra("data");   //传过来的
			// "2" selects the path that fills the form from a My_yh_dp_Info; any other value
			// expects a My_dp_rl_Info.
			if (data.equals("2")) {
				info_sh = (My_yh_dp_Info) intent.getSerializableExtra("info");
				text_name.setEnabled(true);
				text_zhenj.setEnabled(true);
				if (name.equals("")) {   //第二次是点击进来(从服务器加载数据)
					text_name.setText(info_sh.getRes().getOwname());
				}else {
					text_name.setText(name);
				}
				if (text.equals("")) {    //第二次是点击进来(从服务器加载数据)
					text_zhenj.setText(info_sh.getRes().getOwidcard());
				}else {
					text_zhenj.setText(text);
				}
				layout_addimg.setVisibility(View.GONE);
				img_.setVisibility(View.VISIBLE);
				button_qr.setVisibility(View.VISIBLE);
				img_button_sellect.setVisibility(View.VISIBLE);
				
				// picPath holds the server image URL here, so submitting without choosing a new
				// photo still passes the photo check.
				picPath = info_sh.getRes().getOwimgurl(); 
				// The loader is initialised on every entry into this branch, with memory and disk
				// caching both off.
				ImageLoaderConfiguration   configuration =  ImageLoaderConfiguration.createDefault(this);
				ImageLoader.getInstance().init(configuration);
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.luka_2) // 设置图片正在在加载的时候显示的图像
				.showImageOnFail(R.drawable.luka_2) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(false) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(false) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();
				// A bitmap kept from an earlier submit wins over the server image; with no kept
				// bitmap the server image is loaded again.
				if (picPath_two.equals("")) {
					ImageLoader.getInstance().displayImage(info_sh.getRes().getOwimgurl(), img_, options);
				}else {
					if (bitmap != null) {
						img_.setImageBitmap(bitmap);
					}else {
						ImageLoader.getInstance().displayImage(info_sh.getRes().getOwimgurl(), img_, options);
					}
				}
			}else {
				info = (My_dp_rl_Info) intent.getSerializableExtra("info");
				text_name.setEnabled(true);
				text_zhenj.setEnabled(true);
				// An empty picPath_two means nothing was submitted yet, so the add area is shown
				// instead of the image.
				if (picPath_two.equals("")) {    //证明是第一次进来 此时 bitmap = null
					if (!name.equals("")) {
						text_name.setText(name);
					}
					if (!text.equals("")) {
						text_zhenj.setText(text);
					}
					layout_addimg.setVisibility(View.VISIBLE);
					img_.setVisibility(View.GONE);
					button_qr.setVisibility(View.VISIBLE);
					img_button_sellect.setVisibility(View.VISIBLE);
				}else {       //已点击过提交，显示保存的图片
					if (name.equals("") && info_sh != null) {
						text_name.setText(info_sh.getRes().getOwname());
					}else {
						text_name.setText(name);
					}
					if (text.equals("") && info_sh != null) {
						text_zhenj.setText(info_sh.getRes().getOwidcard());
					}else {
						text_zhenj.setText(text);
					}
					img_.setImageBitmap(bitmap);
					layout_addimg.setVisibility(View.GONE);
					img_.setVisibility(View.VISIBLE);
					button_qr.setVisibility(View.VISIBLE);
					img_button_sellect.setVisibility(View.VISIBLE);
				}
			 }
		  }
		}

	private void finID() {
		button_retrun = (ImageButton) findViewById(R.id.far_return);
		layout_addimg = (RelativeLayout) findViewById(R.id.id_fr_layout_2);
		img_ = (ImageView) findViewById(R.id.img_add_);
		img_button_sellect = (ImageButton) findViewById(R.id.img_add_sellect);
		text_name = (EditText) findViewById(R.id.name_search);
		text_zhenj = (EditText) findViewById(R.id.zjh_search);
		button_qr = (Button) findViewById(R.id.id_qr_button_fr);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	private void onclick() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.far_return:
					// Without a prior submit, the chosen path is dropped so the next visit starts
					// with no photo; name and text keep their last submitted values.
					if (picPath_two.equals("")) {   //没有点击 “提交” 按钮
						picPath = "";
						finish();
					}else {
						finish();    //点击了 "提交" 按钮
					}
					break;
				case R.id.img_add_sellect:
					showDialod_();
					break;
				case R.id.id_fr_layout_2:
					showWindow();
					break;
				case R.id.id_qr_button_fr:
					// name and text are stored before validation, so they are kept in the statics
					// even when a check below fails.
					name = text_name.getText().toString();
					text = text_zhenj.getText().toString();
					// Checks run in order: name, number, photo, then the number's format, and only
					// the first failure is shown.
					if (name.equals("")) {
						Toast.makeText(Far_xinxi_Activity.this,
								"名字不能为空", Toast.LENGTH_SHORT).show();
					}else if (text.equals("")) {
						Toast.makeText(Far_xinxi_Activity.this,
								"证件不能为空", Toast.LENGTH_SHORT).show();
					}else if( Util.isNull(picPath)){		
						Toast.makeText(Far_xinxi_Activity.this, "请添加一张清晰的证件照片", Toast.LENGTH_SHORT).show();
					}else if (!personIdValidation(text)) {
						Toast.makeText(Far_xinxi_Activity.this, "请输入正确的证件号码", Toast.LENGTH_SHORT).show();
					}else {
						Log.i("My_tp", picPath);
						
						if (!picPath.equals("")) {
							// picPath_two marks a finished submit; onCreate and the return paths
							// read it to decide whether the saved photo is kept.
							picPath_two = picPath;
						}
						My_Renl_Activity_Next.dataposition = 2;
						finish();
					}
					break;
				}
			}
		};
		button_qr.setOnClickListener(listener);
		layout_addimg.setOnClickListener(listener);
		img_button_sellect.setOnClickListener(listener);
		button_retrun.setOnClickListener(listener);
	}

	
	protected void showWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.img_xiugai_windowlayout, null);
        // Full width, content height, shown at the bottom; focusable and outside-touchable, so a
        // tap outside dismisses it.
        window = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
        // The screen is dimmed before showing, and the dismiss listener below restores it.
        lightOff();
        window.setAnimationStyle(R.style.anim_popup_dir);
        window.setOutsideTouchable(true);  
        window.setBackgroundDrawable(new ColorDrawable(0)); 
        window.setFocusable(true); 
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        window_xiangjibutton = (Button) view.findViewById(R.id.img_window_button);
   	    window_xiangcen_button = (Button) view.findViewById(R.id.img_window_button1);
   	    window_quxiao_button = (Button) view.findViewById(R.id.img_window_button2);
   	    
   	    // Must run after the three button fields are found, because window_button attaches
   	    // listeners to them.
   	    window_button();
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {  
             
            @Override  
            public void onDismiss() {  
            	getlayoutColor();
            }  
        });
	}
	
	 // 功能：身份证的有效验证  
    // 入参：身份证号  
    // 出参：true-有效，false-无效  
	@SuppressLint("NewApi") 
    public  boolean personIdValidation(String text) {  
        // Accepts 15 digits, 18 digits, or 17 digits followed by x or X; for example
        // "11010519491231002X" passes, and "12345" or 16 digits fail.
        String regx = "[0-9]{17}x";  
        String reg1 = "[0-9]{15}";  
        String regex = "[0-9]{18}";  
        String regx2 = "[0-9]{17}X";
        return text.matches(regx)||text.matches(reg1)||text.matches(regex)||text.matches(regx2);      
    } 
	
	
	  public void showDialod_(){
		   AlertDialog.Builder builder=new AlertDialog.Builder(this);
		   builder.setTitle("温馨提示");
		   builder.setMessage("你确定要删除该图片吗？");
		   builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming shows the add area again and hides the delete button; picPath_two is
				// not touched.
				layout_addimg.setVisibility(View.VISIBLE);
				img_.setVisibility(View.GONE);
				img_button_sellect.setVisibility(View.GONE);
				picPath = "";
				bitmap = null;
			}
		});
		   builder.setNegativeButton("取消", null);
		   builder.create();
		   builder.show();
	   }
	
	private void window_button() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.img_window_button:
					getImageFromCamera();
					break;
				case R.id.img_window_button1:
					// The gallery picker returns with Crop.REQUEST_PICK, and its result goes to
					// beginCrop.
					Crop.pickImage(Far_xinxi_Activity.this);
					break;
				case R.id.img_window_button2:
					window.dismiss();
					break;
				}
			}
		};
		window_xiangjibutton.setOnClickListener(listener);
		window_xiangcen_button.setOnClickListener(listener);
		window_quxiao_button.setOnClickListener(listener);
	}
	
	@Override
	public void onBackPressed() {               //点击返回按钮  保存输入的姓名和证件号码数据 和 加载的图片地址
		// Only picPath is reset here; name, text and bitmap stay as the last submit left them.
		if (picPath_two.equals("")) {       //没有点击 “提交” 按钮
			picPath = "";
		}
		super.onBackPressed();
	}
	
	protected void getImageFromCamera() {
		Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
		// A millisecond timestamp gives each capture its own file name inside mTempDir.
		String fileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
		File cropFile = new File(mTempDir, fileName);
		// This local uri is separate from the static uri field, which handleCrop sets.
		Uri uri = Uri.fromFile(cropFile);
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		mCurrentPhotoPath = uri.getPath();   //记录摄像机获取的照片
		startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		System.out.println(" onActivityResult result.getData() " + (result == null ? "null" : result.getData()));
		// Cancelled or failed results are ignored, so the popup stays open and the photo state is
		// unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == Crop.REQUEST_PICK) {
				beginCrop(result.getData());
			} else if (requestCode == Crop.REQUEST_CROP) {
				handleCrop(resultCode, result);
			} else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {   //摄像机返回的  因为没有传值过来,所以直接获取摄像机的图片地址
				System.out.println(" REQUEST_CODE_CAPTURE_CAMEIA " + mCurrentPhotoPath);
				if (mCurrentPhotoPath != null) {
					// The camera photo goes through the same crop step as a gallery pick.
					beginCrop(Uri.fromFile(new File(mCurrentPhotoPath)));
				}
			}
		}
	}
	
	// 处理裁剪结果：生成圆形图片并保存
	private void handleCrop(int resultCode, Intent result) {
		if (resultCode == RESULT_OK) {
			System.out.println(" handleCrop: Crop.getOutput(result) " + Crop.getOutput(result));
			uri = Crop.getOutput(result);
			// The popup is closed only after a crop succeeds; its dismiss listener then restores
			// the screen brightness.
			window.dismiss();
			bitmap = getCircleBitmap(uri);//调用方法把图片变成圆形 
			// saveBitmap decodes the crop output a second time and writes its own circular copy;
			// it does not reuse the bitmap built on the line above.
			saveBitmap(uri); //保存图片到缓存目录
			img_.setImageBitmap(bitmap);
			layout_addimg.setVisibility(View.GONE);
			img_.setVisibility(View.VISIBLE);
			button_qr.setVisibility(View.VISIBLE);
			img_button_sellect.setVisibility(View.VISIBLE);
		}
	}
	
	public void saveBitmap(Uri uri) {
		Bitmap b = getCircleBitmap(uri);// 注意需要图片赋值给变量b
		boolean isSave = true;
		String path = "";
		// 外部存储可移除且未挂载时使用内部缓存目录
		if (Environment.isExternalStorageRemovable() && !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			path = Far_xinxi_Activity.this.getCacheDir().getAbsolutePath();
		} else {
			path = Far_xinxi_Activity.this.getExternalCacheDir().getAbsolutePath();
		}
		File file = new File(path, fileName);
		// picPath is set before the write, so it holds this path whether or not the write
		// succeeds.
		picPath = file.getAbsolutePath();
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Writes a JPEG at quality 70.
			b.compress(Bitmap.CompressFormat.JPEG, 70, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			isSave = false;
		}
		if (isSave) {
			Log.e("filesize---", file.length() + "");
		}
	}
	  
	
	/**
	 * Decodes the file at the URI path and masks it to a circle sized by the width. For example, a
	 * 400x300 source gives a 400x300 output with a circle of radius 200 centred at (200,200).
	 * SRC_IN keeps source pixels only where the circle was drawn.
	 */
	private  Bitmap getCircleBitmap(Uri uri){
		Bitmap source = BitmapFactory.decodeFile(uri.getPath());
	    Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.RGB_565);
	    Canvas canvas = new Canvas(output);
	 
	    final Paint paint = new Paint();
	    final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
	 
	    paint.setAntiAlias(true);
	    paint.setFilterBitmap(true);
	    paint.setDither(true);
	    canvas.drawARGB(0, 0, 0, 0);
	    canvas.drawCircle(source.getWidth() / 2, source.getWidth() / 2, source.getWidth() / 2, paint);
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(source, rect, rect, paint);
		return output;
	}
	
	private void beginCrop(Uri source) {
		boolean Circle = false;
		// The same timestamp name is reused by saveBitmap for the cached copy.
		fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
		cropFile = new File(mTempDir, fileName);
		Uri outputUri = Uri.fromFile(cropFile);
		// Passing false to setCropType sets the crop type; the circle mask is applied afterwards
		// by getCircleBitmap.
		new Crop(source).output(outputUri).setCropType(Circle).start(Far_xinxi_Activity.this);
	}
	
	
	 //使背后的activity变黑 
	protected void lightOff() { 
		 WindowManager.LayoutParams lp = getWindow().getAttributes(); 
		 // An alpha of 0.3 dims this activity's window behind the popup; getlayoutColor sets it
		 // back to 1.0.
		 lp.alpha = 0.3f; 
		 getWindow().setAttributes(lp); 
		} 
		//使背后的activity恢复透亮  
	protected void getlayoutColor() { 
		WindowManager.LayoutParams lp = getWindow().getAttributes(); lp.alpha = 1.0f; 
		getWindow().setAttributes(lp);
	}
}
