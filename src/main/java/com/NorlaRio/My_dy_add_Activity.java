/*
 * A form screen for adding a new record (name, phone, job, introduction and an avatar), or editing
 * an existing one, by posting to a server endpoint. onCreate loads token, uid and sid from shared
 * preferences and reads the "data" extra: "0" means add, and "1" fills the form from a serialized
 * info object and switches the button to edit mode. Tapping the avatar opens a bottom popup.
 * Camera or gallery images go through a crop step into mTempDir. The cropped result is shown as a
 * circle and saved as a JPEG into a cache directory, and that file is attached to the post.
 * beginCrop sets fileName and saveBitmap reuses it. settext fills img_path and img_path1, and
 * saveBitmap later changes img_path1, so edit mode can tell whether anything changed.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.ALVERIA.Info.My_Dy_Info_next;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.example.android_dingwei.R;
import com.imgageviewclazz.CircleImageView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;
import com.vollery_http.HttpUtil;
import com.vollery_http.Http_url_name;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONObject;

public class My_dy_add_Activity extends Activity {
	private RelativeLayout layout_tx;
	private CircleImageView img_tx;
	/**
	 * Request code for the camera intent, so onActivityResult can tell its result apart from the
	 * crop library's pick and crop codes.
	 */
	private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1458;
	/**
	 * Directory on external storage that holds both raw camera captures and crop output files.
	 */
	private File mTempDir;
	/**
	 * Path the camera was told to write to, read back in onActivityResult to start cropping the
	 * captured photo.
	 */
	private String mCurrentPhotoPath;
	private PopupWindow window;
	private Button window_xiangjibutton;
	private Button window_xiangcen_button;
	private Button window_quxiao_button;
	private EditText text_name;  //姓名
	private EditText text_phone; //电话
	private EditText text_job;//职务
	private EditText text_jianj; //简介
	private Button button;
	private ImageButton button_retrun;
	
	private File cropFile;
	/**
	 * JPEG written by saveBitmap; stays null until a crop succeeds, so an add request without a
	 * new avatar sends no file part.
	 */
	private File file=null;;
	/**
	 * Set to "<millis>.jpg" by beginCrop and reused by saveBitmap, so the saved cache file has the
	 * same name as the crop output.
	 */
	private String fileName="";
	
	private String token;
	private String uid;
	private String sid;
	
	/**
	 * Mode flag from the launching intent: "0" posts an add, "1" posts an edit.
	 */
	private String data;
	
	private My_Dy_Info_next Info;

	/**
	 * Values loaded by settext in edit mode, kept to detect whether the user changed anything
	 * before sending.
	 */
	private String name1="";
	private String job1="";
	private String phone1="";
	private String jianj1="";
	/**
	 * Both start as the server image URL; only img_path1 is replaced by the local file path when a
	 * new avatar is saved, so a mismatch means the avatar changed.
	 */
	private String img_path="";
	private String img_path1="";
	
	private CustomProgress progress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dp_dy_add);
		intview();
		getsharedPreferences();
		onclick();
		// Edit mode needs the "info" extra, because settext and the edit request read fields such
		// as wid from it.
		Intent intent=getIntent();
		if(intent !=null){
			data=intent.getStringExtra("data");
			if(data.equals("1")){
				Info=(My_Dy_Info_next) intent.getSerializableExtra("info");
				settext(Info);
				button.setText("修改");
			}
		}
		
		// Created before any camera or crop use, since both write into this directory.
		mTempDir =new File(Environment.getExternalStorageDirectory(), "Temp");	
		
		if(!mTempDir.exists()){
			mTempDir.mkdirs();
		}
	}

	/**
	 * Copies the record into both the form and the name1/job1/phone1/jianj1/img_path snapshot,
	 * then loads the avatar URL into the circular image view with a placeholder shown while
	 * loading and on failure.
	 */
	private void settext(My_Dy_Info_next info2) {
		name1=info2.getName();
		job1=info2.getPlace();
		phone1=info2.getPhone();
		jianj1=info2.getInfo();
		img_path=info2.getImgurl();
		img_path1=info2.getImgurl();
		text_name.setText(info2.getName());
		text_phone.setText(info2.getPhone());
		text_jianj.setText(info2.getInfo());
		text_job.setText(info2.getPlace());
		DisplayImageOptions options=new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.luka_1)
		.showImageOnFail(R.drawable.luka_1)
		.cacheInMemory(true)
		.cacheOnDisk(false)//不缓存在sd卡
		.bitmapConfig(Config.RGB_565)//设置图片的解码类型
		.build();
		ImageLoader.getInstance().displayImage(info2.getImgurl(), img_tx, options);
	}

	private void intview() {
		layout_tx=(RelativeLayout)findViewById(R.id.id_add_img_tx);
		img_tx=(CircleImageView)findViewById(R.id.id_dy_tx_img);
		text_name=(EditText)findViewById(R.id.id_editext_name);
		text_phone=(EditText)findViewById(R.id.id_editext_phone);
		text_job=(EditText)findViewById(R.id.id_editext_zhiw);
		text_jianj=(EditText)findViewById(R.id.id_editext_jianj);
		button=(Button)findViewById(R.id.id_dy_add_button);
		button_retrun=(ImageButton)findViewById(R.id.dp_dy_add_return);
	}

	private void onclick(){
		OnClickListener click=new OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dp_dy_add_return:
					finish();
					break;
				case R.id.id_add_img_tx:
					showWindow();
					break;
				case R.id.id_dy_add_button:
					// The button's action depends on the mode read in onCreate: "0" sends an add,
					// "1" sends an edit.
					if(data.equals("0")){
						Http_post();
					}else if(data.equals("1")){
						Http_post_bianji();
					}
					break;

				default:
					break;
				}
			}
		};
		button_retrun.setOnClickListener(click);
		button.setOnClickListener(click);
		layout_tx.setOnClickListener(click);
	}

	protected void Http_post() {
		String name=text_name.getText().toString();
		String phone=text_phone.getText().toString();
		String job=text_job.getText().toString();
		String jianj=text_jianj.getText().toString();

		
		// Checks run in order and the first failure shows its toast without sending. The phone
		// must be 11 digits starting with 1 and a second digit from 3 to 9; for example
		// "13812345678" passes and "12812345678" fails.
		if(name.equals("")){
			Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
		}else if(phone.equals("")){
			Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
		}else if(!phone.matches("^1[3-9]\\d{9}$")){
			Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
		}else{
			// Non-cancelable progress dialog, dismissed in both the success and failure callbacks.
			progress=CustomProgress.show(this, "", false, null);
		
				RequestParams params = new RequestParams();
				params.put("appkey",Http_url_name.Appkey);
				params.put("appsecret", Http_url_name.Appsecret);
				params.put("place", job);
				params.put("info", jianj);
				params.put("phone", phone);
				params.put("name", name);
				params.put("sid", sid);
				params.put("token", token);
				params.put("action", "add");
				
				Log.i("My_tp", "添加SID"+sid);
				
				try {
					// The avatar is attached only when saveBitmap has produced a file.
					if(file!=null){
						params.put("file", file);	
					}
				} catch (Exception e) {
				}
				String url = Http_url_name.url_shop_addclerk;
				HttpUtil.post(My_dy_add_Activity.this, url, params, new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						
						Log.i("My_top", arg2);
						progress.dismiss();
						try {
							// Both "code" and "info" are read as ints; a body that is not JSON or
							// lacks either key ends in the catch and shows the bad-data toast.
							JSONObject object=new JSONObject(arg2);
							int code=object.getInt("code");
							int info=object.getInt("info");
							if(code==200){
								// Sets a static flag on the list screen before finishing.
								My_dy_gl_Activity.positiondata=true;
								Toast.makeText(My_dy_add_Activity.this, "添加成功", Toast.LENGTH_SHORT).show();
								finish();
							}else if(code==300){
								if(info==3){
									Toast.makeText(My_dy_add_Activity.this, "没有找到该店铺，添加失败", Toast.LENGTH_SHORT).show();
									finish();
//									店铺未找到请求参数错误 3
//									数据库异常（CRUD） 5
//									用户未登陆（不在session） 2000							
								}else if(info==5){
									Toast.makeText(My_dy_add_Activity.this, "数据库异常，添加失败", Toast.LENGTH_SHORT).show();
									finish();
								}else if(info==2000){
									Notoken_Activity.callback(My_dy_add_Activity.this);
								}
							}
							
						} catch (Exception e) {
							Toast.makeText(My_dy_add_Activity.this, "异常的数据", Toast.LENGTH_SHORT).show();
						}
					}
					
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
						progress.dismiss();
						Toast.makeText(My_dy_add_Activity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
					}
								
				});
			
		}
		
	}

	/**
	 * Sends an edit request, or finishes straight away when nothing changed. For example, changing
	 * only the phone makes phone differ from phone1, so the request is sent.
	 */
	protected void Http_post_bianji() {
		String name=text_name.getText().toString();
		String phone=text_phone.getText().toString();
		String job=text_job.getText().toString();
		String jianj=text_jianj.getText().toString();
		
		if(name.equals(name1)&&phone.equals(phone1)&&job.equals(job1)&&jianj.equals(jianj1)&&img_path.equals(img_path1)){
			finish();
		}else{
			progress=CustomProgress.show(this, "", false, null);
				RequestParams params = new RequestParams();
				params.put("appkey",Http_url_name.Appkey);
				params.put("appsecret", Http_url_name.Appsecret);
				params.put("place", job);
				params.put("info", jianj);
				params.put("phone", phone);
				params.put("name", name);
				params.put("sid", sid);
				params.put("uid", uid);
				// Identifies which record to edit; comes from the info object passed in edit mode.
				params.put("wid", Info.getWid());
				params.put("token", token);
				params.put("action", "edit");
				
				Log.i("My_tp", "添加SID"+sid);
					// Uploads the file only when saveBitmap has replaced img_path1, meaning a new
					// avatar was cropped.
					if(!img_path.equals(img_path1)){
						try {
							params.put("file", file);
						} catch (Exception e) {
						}
					}
				String url = Http_url_name.url_shop_addclerk;
				HttpUtil.post(My_dy_add_Activity.this, url, params, new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
						Log.i("My_top", arg2);
						progress.dismiss();
						try {
							JSONObject object=new JSONObject(arg2);
							int code=object.getInt("code");
							int info=object.getInt("info");
							// Same code/info handling as the add request, with edit-specific
							// messages.
							if(code==200){
								My_dy_gl_Activity.positiondata=true;
								Toast.makeText(My_dy_add_Activity.this, "修改成功", Toast.LENGTH_SHORT).show();
								finish();
							}else if(code==300){
								if(info==3){
									Toast.makeText(My_dy_add_Activity.this, "没有找到该店铺，修改失败", Toast.LENGTH_SHORT).show();
									finish();
//									店铺未找到请求参数错误 3
//									数据库异常（CRUD） 5
//									用户未登陆（不在session） 2000							
								}else if(info==5){
									Toast.makeText(My_dy_add_Activity.this, "数据库异常，修改失败", Toast.LENGTH_SHORT).show();
									finish();
								}else if(info==2000){
									Notoken_Activity.callback(My_dy_add_Activity.this);
								}
								
							}
							
						} catch (Exception e) {
							Toast.makeText(My_dy_add_Activity.this, "异常的数据", Toast.LENGTH_SHORT).show();
						}
					}
					
					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
						progress.dismiss();
						Toast.makeText(My_dy_add_Activity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
					}
								
				});
			
		}
		
		
	}

	/**
	 * Shows the photo-source popup at the bottom of the screen and dims the activity. The dismiss
	 * listener restores full brightness however the popup closes.
	 */
	protected void showWindow() {
		RelativeLayout log = (RelativeLayout) LayoutInflater.from(My_dy_add_Activity.this).inflate(R.layout.img_xiugai_windowlayout, null);
		window=new PopupWindow(log, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lightOff();
		window.setAnimationStyle(R.style.anim_popup_dir);//动画
		window.setOutsideTouchable(true);//设置使popipindow消失所需要遵循的规则
		window.setBackgroundDrawable(new ColorDrawable(0));//设置popipindow的背景
		window.setFocusable(true);//设置popipinw能能得到焦点
		window.showAtLocation(log, Gravity.BOTTOM, 0, 0);
		window_xiangjibutton=(Button) log.findViewById(R.id.img_window_button);
		window_xiangcen_button=(Button) log.findViewById(R.id.img_window_button1);
		window_quxiao_button=(Button) log.findViewById(R.id.img_window_button2);
		
		window_button();
		
		//销毁pop窗口时处理背景颜色渐变
				window.setOnDismissListener(new PopupWindow.OnDismissListener() {
					//在dismiss中恢复透明度
					public void onDismiss() {
						getlayoutColor();
					}
				});
	}

	/**
	 * Camera and gallery both end in beginCrop through onActivityResult; the third button only
	 * closes the popup.
	 */
	private void window_button(){
		OnClickListener click=new OnClickListener() {
			
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.img_window_button:
					getImageFromCamera();
				break;
				case R.id.img_window_button1:
					Crop.pickImage(My_dy_add_Activity.this);
					break;
				case R.id.img_window_button2:
					window.dismiss();
					break;

				default:
					break;
				}
			}
		};
		window_xiangjibutton.setOnClickListener(click);
		window_xiangcen_button.setOnClickListener(click);
		window_quxiao_button.setOnClickListener(click);
	}

	/**
	 * Dims the whole activity window to 30% opacity while the popup is open.
	 */
	protected void lightOff() {
		LayoutParams lp = getWindow().getAttributes();  
		lp.alpha = 0.3f;  
		getWindow().setAttributes(lp);   	
	}

	protected void getlayoutColor() {
		LayoutParams lp = getWindow().getAttributes();  
		lp.alpha = 1f;  
		getWindow().setAttributes(lp);  
	}

	/**
	 * Missing credentials become empty strings and are sent as such in the request parameters.
	 */
	private void getsharedPreferences() {
		SharedPreferences sharedPreferences=getSharedPreferences("text", 0);
		token=sharedPreferences.getString("token", "");
		uid=sharedPreferences.getString("uid", "");
		sid=sharedPreferences.getString("sid", "");
		
	}

	/**
	 * Asks the camera to write a timestamped file into mTempDir and remembers its path, because
	 * onActivityResult starts cropping from that path.
	 */
	protected void getImageFromCamera() {
		Intent takePictureFromCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String fileName = "Temp_camera"+String.valueOf(System.currentTimeMillis());
		File out = new File(mTempDir, fileName);
		Uri uri = Uri.fromFile(out);
		takePictureFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		mCurrentPhotoPath = uri.getPath();
		startActivityForResult(takePictureFromCameraIntent,REQUEST_CODE_CAPTURE_CAMEIA);
	}

		@Override
		public void onActivityResult(int requestCode, int resultCode,
				Intent result) {
			super.onActivityResult(requestCode, resultCode, result);
			System.out.println(" onActivityResult result.getData() " + (result == null ? "null" : result.getData()));
			// Crop results get through even when not RESULT_OK, so handleCrop can report a crop
			// error. Pick and camera results need RESULT_OK.
			if (resultCode == RESULT_OK || requestCode == Crop.REQUEST_CROP) {
				if (requestCode == Crop.REQUEST_PICK) {
					beginCrop(result.getData());
				} else if (requestCode == Crop.REQUEST_CROP) {
					handleCrop(resultCode, result);
				}else if(requestCode==REQUEST_CODE_CAPTURE_CAMEIA){
					System.out.println(" REQUEST_CODE_CAPTURE_CAMEIA "+ mCurrentPhotoPath);
					if (mCurrentPhotoPath != null) {
						beginCrop(Uri.fromFile(new File(mCurrentPhotoPath)));
					}
				}
			}
		}

		/**
		 * On success the cropped file is decoded twice, once for the preview and once inside
		 * saveBitmap, and the popup is closed. On a crop error the library's message is shown as a
		 * toast.
		 */
		private void handleCrop(int resultCode, Intent result) {
			if (resultCode == RESULT_OK) {
				System.out.println(" handleCrop: Crop.getOutput(result) " + Crop.getOutput(result));
				Uri uri=Crop.getOutput(result);
				img_tx.setImageBitmap(getCircleBitmap(uri));
				saveBitmap(uri);
				window.dismiss();
				
			} else if (resultCode == Crop.RESULT_ERROR) {
				Toast.makeText(this, Crop.getError(result).getMessage(),Toast.LENGTH_SHORT).show();
			}
		}
		/**
		 * Draws a filled circle, then draws the source with SRC_IN so only source pixels over the
		 * circle are kept. The center and radius come from the width alone; a 400x400 image gets a
		 * circle centered at (200,200) with radius 200.
		 */
		private Bitmap getCircleBitmap(Uri uri){
			Bitmap src = BitmapFactory.decodeFile(uri.getPath());
			Bitmap output=Bitmap.createBitmap(src.getWidth(), src.getHeight(),Config.RGB_565);
			Canvas canvas=new Canvas(output);
			Paint paint=new Paint();
			Rect rect =new Rect(0, 0, src.getWidth(), src.getHeight());
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setDither(true);
			canvas.drawARGB(0, 0, 0, 0);
			canvas.drawCircle(src.getWidth()/2, src.getWidth()/2, src.getWidth()/2, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(src, rect, rect, paint);
			return output;
		}	
		/**
		 * Rebuilds the circular bitmap from the crop output and writes it as a JPEG at quality 70.
		 * It sets file and img_path1 before writing, so they point at the new path even if the
		 * write fails.
		 */
		public void saveBitmap(Uri uri) {
			  Bitmap b=getCircleBitmap(uri);
			  String path;
			  // Uses the app's internal cache when external storage is removable and not mounted;
			  // otherwise it uses the external cache directory.
			  if(Environment.isExternalStorageRemovable()&&!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
				  path=getCacheDir().getAbsolutePath();			  
				  }else{
					  path = getExternalCacheDir().getAbsolutePath();
				  }
			    file = new File(path,fileName);
			    img_path1=file.getPath();
			    boolean isSave;      
			    FileOutputStream out;      
			    try {      
			    	out = new FileOutputStream(file);      
			    	b.compress(Bitmap.CompressFormat.JPEG, 70, out);      
			    	out.close();
			        isSave = true;      
			    } catch (IOException e) {      
			        e.printStackTrace();      
			        isSave = false;      
			    }      
			    if (isSave){ 
			    	Log.e("filesize---", String.valueOf(file.length()));
			    }}

	/**
	 * Each crop gets a fresh millisecond-based name, so repeated crops do not overwrite one
	 * another in mTempDir.
	 */
	private void beginCrop(Uri source) {
		boolean isCircleCrop=false;//如果做圆形图片就设置成true如果是正方形图片就设置成false
		  fileName = String.valueOf(System.currentTimeMillis())+".jpg";
		  cropFile = new File(mTempDir, fileName);
		  Uri outputUri = Uri.fromFile(cropFile);
		  new Crop(source).output(outputUri).setCropType(isCircleCrop).start(this);
	}
}
