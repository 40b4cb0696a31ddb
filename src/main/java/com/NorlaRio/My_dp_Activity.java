/*
 * Shows a merchant's store dashboard: it asks the server whether the store's certification has
 * passed, and only for an approved store it loads the name, VIP level and monthly figures. It also
 * gates the menu entries on that status. onStart reads uid and token from preferences and posts
 * message 1 to the handler, which sends the claim request. Its response fills info and posts 5,
 * which sets the status text and may send the shop request, whose parsed list posts 2 to fill the
 * figures. The logo can be changed through a popup that leads to the camera or gallery and then a
 * square crop.
 */
package com.NorlaRio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.ALVERIA.Info.My_dp_info;
import com.ALVERIA.Info.My_yh_dp_Info;
import com.FenbeNix.ImageTextButton1;
import com.FenbeNix.ImageTextButton_sp;
import com.Json.My_yh_dp_Json;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.google.gson.Gson;
import com.imgageviewclazz.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vollery_http.Http_url_name;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class My_dp_Activity extends Activity {
	private RelativeLayout layout,layout_dingdan;//分类的图标
	private ImageButton button_return;//加号
	private ImageTextButton1 dp_button,dd_button,kh_button,tj_button,sk_button;//店铺、订单、客户、统计
	private ImageTextButton_sp  button_;//商品
	private CircleImageView img_logo;
	private PopupWindow window;
	private Button window_xiangjibutton,window_xiangcen_button,window_quxiao_button;
	private Bitmap photo;
	private ProgressDialog dialog;
	private CustomProgress progress;
	String string=null;
	Bitmap bitmap=null;//上传的图片
	/**
	 * sid comes only from the launching intent, while uid and token are reloaded from preferences
	 * on every onStart. state holds the intent's "astate" extra and defaults to "", so the
	 * equals("88") checks never meet null. A state of "88" marks the store as delisted even when
	 * the server reports it approved.
	 */
	private String stypeid,uid,sid,token,state="";
	private TextView  text_by,text_fk,text_xl,text_vip,text_sname,text_zt,text_sh,text;//本月收入，老客回访，月下单量，店铺名字，VIP等级
	private Intent intent;
	private List<My_dp_info>list;
	/**
	 * The three request codes route results in onActivityResult. A gallery pick and a camera shot
	 * both lead into a crop, whose result comes back under CODE_RESULT_REQUEST.
	 */
	private static final int CODE_GALLERY_REQUEST = 0xa0;//相册
	/**
	 * Passed as outputX and outputY to the crop, so with the 1:1 aspect ratio the returned bitmap
	 * is 300 by 300 pixels.
	 */
	private static int output_X = 300;//设置裁剪后的大小
    private static int output_Y = 300;
	private static final int CODE_CAMERA_REQUEST = 0xa1;//相机
	private static final int CODE_RESULT_REQUEST = 0xa2;//剪切
	/**
	 * The camera is told to write this name in the external storage root, and the camera result
	 * reopens the same path, so both uses depend on the one constant.
	 */
	private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";//临时文件
	private int astate;
	private String img_json;
	/**
	 * Replaced by each parsed claim response and set to null when parsing throws. The click
	 * handler treats null differently from a parsed object.
	 */
	private My_yh_dp_Info info=new My_yh_dp_Info();
	/**
	 * Static, so the last accepted picture path outlives this activity instance; confirming the
	 * invalid-image alert clears it.
	 */
	static String picPath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题 (要在调用setContentView之前执行)
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_dp);
		// findID must run after setContentView and before settext and onlick, because both
		// dereference the views it assigns.
		findID();
		settext();
		onlick();
		//获取SID
		Intent intent = getIntent(); 
		sid=intent.getStringExtra("sid");
		if(intent.getStringExtra("astate")!=null){
			state=intent.getStringExtra("astate");
		}
		// The indicator shown here is dismissed by the network callbacks when a request succeeds
		// or fails.
		progress=CustomProgress.show(this, "", false, null);
		// 获取ImageLoader 加载图片的类
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
		// ImageLoader must be initialised here before setbuttontext calls displayImage for a logo
		// URL.
		ImageLoader.getInstance().init(configuration);
	}
	
	/**
	 * Requires a non-empty list whose astate is numeric text; Integer.valueOf throws on text such
	 * as "". For example, astate "3" gives 3 ≥ 2, so the product button shows "是" and the status
	 * reads approved. Astate "1" leaves both unchanged.
	 */
	protected void setbuttontext(){
		astate=Integer.valueOf(list.get(0).getAstate()).intValue();
		if(astate>=2){
			button_.setText_xiaofei("是");
			text.setText("已通过审核");
		}
		//按钮设置数据
		if(list.get(0).getSlogourl().equals("")){
			img_logo.setImageResource(R.drawable.xdpi_banner);
		}else{
			DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.xdpi_banner)
					.showImageOnFail(R.drawable.xdpi_banner)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)				
					.build();
			ImageLoader.getInstance().displayImage(list.get(0).getSlogourl(),img_logo,options);
		}
		text_sname.setText(list.get(0).getSname());
		text_vip.setText("VIP "+list.get(0).getSlev());
		text_by.setText(list.get(0).getMonthM());
		text_xl.setText(list.get(0).getMonthN());
		text_fk.setText(list.get(0).getVisitN());
	}
	@Override
	protected void onStart() {
		// Runs each time the activity becomes visible, including on return from the certification
		// or management screens, so status and figures are fetched again each time.
		getsharedPreferences();//动态更新掉获取数据
		super.onStart();
	}
	//点击事件
	private void onlick() {
		// One listener serves every registered view and branches on the view id. The five
		// management entries share a gate. They open only when the parsed result part exists, its
		// state is neither null, "0" nor "9", and the intent state is not "88". For example,
		// server state "1" with astate "88" shows the delisted toast.
		OnClickListener click=new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dp_return://返回上一页
					finish();
					break;
				case R.id.dp_imgview://设置店铺图标
					showWindow();
					break;
				case R.id.tetx_sh1:///点击跳转到商户认证中去
				{
					// info is null only after a failed parse of the claim response. State "0"
					// opens the basic-info screen with data "1", and state "9" opens the next step
					// with data "2". Any other non-null state opens nothing. A missing result part
					// is treated like a null state.
					if(info!=null){
						if(info.getRes()==null||info.getRes().getState()==null){
							Toast.makeText(My_dp_Activity.this, "数据异常，暂时无法编辑", Toast.LENGTH_SHORT).show();
						}else if(info.getRes().getState().equals("0")){
							setsharedPreferences();
							Intent intent=new Intent(My_dp_Activity.this,My_Renl_Activity_CK.class);
							intent.putExtra("data", "1");
							intent.putExtra("info", info);
							startActivity(intent);//跳转到商户基本信息
						}else if(info.getRes().getState().equals("9")){
							Intent intent=new Intent(My_dp_Activity.this,My_Renl_Activity_Next.class);
							intent.putExtra("data", "2");
							intent.putExtra("info", info);
							startActivity(intent);//跳转到商户认证进行中
						}else{
							setsharedPreferences();
						}
					}else{
						// The null info itself is put as the extra here, so the basic-info screen
						// receives no info object.
						setsharedPreferences();
						Intent intent=new Intent(My_dp_Activity.this,My_Renl_Activity_CK.class);
						intent.putExtra("info", info);
						intent.putExtra("data", "1");
						startActivity(intent);//跳转到商户基本信息
					}
				}
					break;
				case R.id.id_layout_add://跳转到订单页面
					if(info!=null&&info.getRes()!=null){
						if(info.getRes().getState()==null){
							Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
						}else if(info.getRes().getState().equals("0")){
							Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
						}else if(info.getRes().getState().equals("9")){
							Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
						}else if(state.equals("88")){
							Toast.makeText(My_dp_Activity.this, "店铺已下架", Toast.LENGTH_SHORT).show();
						}else{
							intent=new Intent(My_dp_Activity.this,My_Dp_dd_Activity.class);
							startActivity(intent);
						}
					}else{
						Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
					}
				break;
				case R.id.dp_guanli://店铺详细
					if(info!=null&&info.getRes()!=null){
						if(info.getRes().getState()==null){
							Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
						}else if(info.getRes().getState().equals("0")){
							Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
						}else if(info.getRes().getState().equals("9")){
							Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
						}else if(state.equals("88")){
							Toast.makeText(My_dp_Activity.this, "店铺已下架", Toast.LENGTH_SHORT).show();
						}else{
							intent=new Intent(My_dp_Activity.this,dp__add_Activity.class);
							startActivity(intent);
						}
					}else{
						Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.dd_guanli:
					if(info!=null&&info.getRes()!=null){
						if(info.getRes().getState()==null){
							Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
						}else if(info.getRes().getState().equals("0")){
							Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
						}else if(info.getRes().getState().equals("9")){
							Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
						}else if(state.equals("88")){
							Toast.makeText(My_dp_Activity.this, "店铺已下架", Toast.LENGTH_SHORT).show();
						}else{
							Intent intent1=new Intent(My_dp_Activity.this,ShoukuanActivity.class);
							startActivity(intent1);//跳转到收款
						}
					}else{
						Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.kh_guanli://协议 客户据点
					if(info!=null&&info.getRes()!=null){
						if(info.getRes().getState()==null){
							Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
						}else if(info.getRes().getState().equals("0")){
							Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
						}else if(info.getRes().getState().equals("9")){
							Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
						}else if(state.equals("88")){
							Toast.makeText(My_dp_Activity.this, "店铺已下架", Toast.LENGTH_SHORT).show();
						}else{
							Intent intent1=new Intent(My_dp_Activity.this,My_dp_xieyi_Activity.class);
							// The agreement screen is the only target here that receives uid and
							// sid explicitly, along with data "1".
							intent1.putExtra("data", "1");
							intent1.putExtra("uid", uid);
							intent1.putExtra("sid", sid);
							startActivity(intent1);
						}
					}else{
						Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.dp_tongji://店员管理
					if(info!=null&&info.getRes()!=null){
						if(info.getRes().getState()==null){
							Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
						}else if(info.getRes().getState().equals("0")){
							Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
						}else if(info.getRes().getState().equals("9")){
							Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
						}else if(state.equals("88")){
							Toast.makeText(My_dp_Activity.this, "店铺已下架", Toast.LENGTH_SHORT).show();
						}else{
							Intent intent6=new Intent(My_dp_Activity.this,My_dy_gl_Activity.class);
							startActivity(intent6);//跳转到店员管理
						}
					}else{
						Toast.makeText(My_dp_Activity.this, "你还没有通过店铺审核", Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
				}	
			}
		};
		// Listeners can only be attached after findID; every view shares the single listener, so
		// registration order has no effect.
		layout_dingdan.setOnClickListener(click);//加号
		text.setOnClickListener(click);
		text_sh.setOnClickListener(click);
		button_return.setOnClickListener(click);
		button_.setOnClickListener(click);
		img_logo.setOnClickListener(click);
		dp_button.setOnClickListener(click);
		dd_button.setOnClickListener(click);
		kh_button.setOnClickListener(click);
		tj_button.setOnClickListener(click);
	}

	//Id
	private void findID() {
		// Each cast must match the view type in the my_dp layout, or a ClassCastException is
		// thrown during onCreate.
		dp_button=(ImageTextButton1) findViewById(R.id.dp_guanli);//店铺管理
		dd_button=(ImageTextButton1) findViewById(R.id.dd_guanli);//收款
		kh_button=(ImageTextButton1) findViewById(R.id.kh_guanli);//客户管理
		tj_button=(ImageTextButton1) findViewById(R.id.dp_tongji);//统计
		sk_button=(ImageTextButton1) findViewById(R.id.dd_shoukuan);//售卡充值
		text_by=(TextView) findViewById(R.id.by_sr_text);//本月收入
		text_xl=(TextView) findViewById(R.id.by_xl_text);//月下单量
		text_fk=(TextView) findViewById(R.id.jr_fk_text);//见人来访
		text_sname=(TextView) findViewById(R.id.dp_text1);//店铺名称
		text_vip=(TextView) findViewById(R.id.dp_text5);//VIP等级
		img_logo=(CircleImageView) findViewById(R.id.dp_imgview);
		button_=(ImageTextButton_sp) findViewById(R.id.id_sp_button);//商品
		text=(TextView) findViewById(R.id.tetx_sh1);//认证通过 或 点击认证
		button_return=(ImageButton) findViewById(R.id.dp_return);
		text_zt=(TextView) findViewById(R.id.text_zt1);//认证状态
		text_sh=(TextView) findViewById(R.id.tetx_sh);//商户认证
		layout_dingdan=(RelativeLayout) findViewById(R.id.id_layout_add);//跳转到订单
		// This title block is shown or hidden by the claim response, depending on its code.
		layout=(RelativeLayout) findViewById(R.id.id_layout_title_);
		
	}
	private void settext() {
		
		dp_button.setText("店铺管理");
		dp_button.setImgResource(R.drawable.xdpi_dianpu);
		dp_button.settextcolor(Color.BLACK);
		
		dd_button.setText("收款");
		dd_button.setImgResource(R.drawable.xdpi_money);
		dd_button.settextcolor(Color.BLACK);
		
		kh_button.setText("商家协议");
		kh_button.setImgResource(R.drawable.dp_xieyi);
		kh_button.settextcolor(Color.BLACK);
		
		tj_button.setText("店员管理");
		tj_button.setImgResource(R.drawable.dy_img);
		tj_button.settextcolor(Color.BLACK);
		
		sk_button.setText("收款");
		sk_button.setImgResource(R.drawable.xdpi_money);
		sk_button.settextcolor(Color.BLACK);
		
	}

	//头像窗口
	/**使用照相机拍照获取图片*/
	private void xiangji(){
		// EXTRA_OUTPUT makes the camera write its picture to the file instead of returning only a
		// small bitmap. Without mounted external storage no camera is launched and the tap does
		// nothing.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (hasSdcard()) {  
			intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory(),IMAGE_FILE_NAME)));  
			startActivityForResult(intent, CODE_CAMERA_REQUEST);
		}
	}
	/**使用相册中的图片*/
	public void xiangce(){
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, CODE_GALLERY_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// 0 is Activity.RESULT_CANCELED. Backing out of the camera, the gallery or the crop shows
		// the cancel toast and skips the switch.
		if(resultCode==0){
			Toast.makeText(getApplication(), "取消", Toast.LENGTH_LONG).show();
		}else{
			switch (requestCode) {
			case CODE_GALLERY_REQUEST:
				// The crop is started before the path is checked, so an unsupported pick still
				// opens the crop screen while the alert appears.
				cropRawPhoto(data.getData());
				Uri selectedImage = data.getData();
				// The media store query maps the content URI to its file path in the DATA column.
				// A null cursor shows the alert.
				Cursor cursor = managedQuery(selectedImage, null, null, null, null);
				if (cursor != null) {
					int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String picturePath = cursor.getString(columnIndex); // 图片在的路径
					Log.i("My_top", "图片路径+"+picturePath);
					// Only paths ending in jpg, png or jpeg are kept. For example, ".../a.gif"
					// fails all three tests and shows the alert, while ".../a.jpeg" is stored in
					// picPath.
					if(picturePath==null||(picturePath.endsWith("jpg")==false&&picturePath.endsWith("png")==false&&picturePath.endsWith("jpeg")==false)){
						alert();
					}else{
					    picPath=picturePath;
					}
				}else{
					alert();
				}
				break;
			case CODE_CAMERA_REQUEST:
				if (hasSdcard()) {
					File tempFile = new File(Environment.
							getExternalStorageDirectory(), IMAGE_FILE_NAME);
					// Crops the same file that xiangji asked the camera to write.
					cropRawPhoto(Uri.fromFile(tempFile));
				} else {
					Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
				}
 
				break;
			case CODE_RESULT_REQUEST:
				// The cropped bitmap travels in the "data" extra because cropRawPhoto requested
				// return-data.
				if (data != null) {
					setImageToHeadView(data);
				}
				break;
			}
			 super.onActivityResult(requestCode, resultCode, data);
	        }
	   }
	    private void alert() {
			// picPath is cleared only when the confirm button is pressed, not when the dialog is
			// dismissed some other way.
			Dialog dialog=new AlertDialog.Builder(this).setTitle("提示").setMessage("您选择的不是有效的图片").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							picPath=null;
						}
					}).create();
			dialog.show();
		}

	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param intent
	 */
	private void setImageToHeadView(Intent intent) {
		// With no extras nothing changes and the popup stays open.
		Bundle extras = intent.getExtras();
		if (extras != null) {
			photo = extras.getParcelable("data");
			img_logo.setImageBitmap(photo);
			// The crop flow starts only from the popup, so window is already set. Dismissing it
			// fires the listener that restores full brightness.
			window.dismiss();
		}
	}

	/**
	 * Inflates and shows a new popup on every call, after dimming the screen to 30 percent. The
	 * dismiss listener undoes the dimming.
	 */
	protected void showWindow() {
			// 得到加载view
			RelativeLayout log=(RelativeLayout) LayoutInflater.from(this).inflate(R.layout.img_xiugai_windowlayout, null);
			window= new PopupWindow(log, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lightOff();
			window.setAnimationStyle(R.style.anim_popup_dir);
			window.setOutsideTouchable(true);
			// A transparent background drawable is set so that outside touches and the back key
			// can dismiss the popup.
			window.setBackgroundDrawable(new ColorDrawable(0)); 
			window.setFocusable(true);
			window.showAtLocation(log, Gravity.BOTTOM, 0, 0);
			// The buttons are looked up in the inflated layout, and window_button must come after
			// these lookups because it dereferences them.
			window_xiangjibutton=(Button) log.findViewById(R.id.img_window_button);//相机
			window_xiangcen_button=(Button) log.findViewById(R.id.img_window_button1);//相册
			window_quxiao_button=(Button) log.findViewById(R.id.img_window_button2);//取消
			window_button();
			window.setOnDismissListener(new OnDismissListener() {
				
				@Override
				public void onDismiss() {
					getlayoutColor();// 改变透明度
				}
			});	
	}
	/**
	 * Dims the whole activity window to 30 percent opacity while the popup is shown.
	 */
	protected void lightOff() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
	}
	/**
	 * Restores full opacity, undoing lightOff.
	 */
	protected void getlayoutColor() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}
	private void window_button() {
		// 监听事件
		OnClickListener listener=new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Camera and gallery leave the popup open; setImageToHeadView closes it once a
				// cropped image arrives.
				switch (v.getId()) {
				case R.id.img_window_button:
					xiangji();
					break;
				case R.id.img_window_button1:
					xiangce();//调取相册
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
	 * 显示正在加载
	 */
	private void showDialod() {
		// Each call creates a new ProgressDialog in the dialog field, and a touch outside it
		// cancels it.
		dialog = new ProgressDialog(this);
		dialog.setMessage("loding........");
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	/**
	 * Returns true as soon as any network reports CONNECTED. A missing manager or a null or empty
	 * network array gives false.
	 */
	private boolean isNetworkAvailable(Activity activity)
	{ 
	    Context context = activity.getApplicationContext();   //获取应用上下文
	    // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
	    ConnectivityManager connectivityManager = (ConnectivityManager) context
	            .getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivityManager == null) {
	       return false;
	    } else {
	       // 获取网络连接管理的对象
	       NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
	       if(null != networkInfo && networkInfo.length > 0 ){
		       for (int i = 0; i < networkInfo.length; i++) {
		           if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) { 
		             return true;
		          }
		       }
	        }
	      }
       return false;
 }
	//把图片处理成圆角
	  public Bitmap toRoundBitmap(Bitmap bitmap) {  
		     int width = bitmap.getWidth();  
		     int height = bitmap.getHeight();  
		     int r;  
		     if (width < height) {  
		         r = width;  
		     } else {  
		         r = height;  
		     }  
		     Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  
		     final Canvas canvas = new Canvas(output);  
		     final Paint paint = new Paint(); 
	         paint.setAntiAlias(true);  
		     final RectF rectF = new RectF(0, 0, r, r);  
	         canvas.drawRoundRect(rectF, r / 2, r / 2, paint);  
	         paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
	         canvas.drawBitmap(bitmap, null, rectF, paint);  
	         return output;  
		 }  
	  /**
	   * MEDIA_MOUNTED means external storage is present with read and write access.
	   */
	  public static boolean hasSdcard() {
			return Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		}
	  /**
	   * Starts the crop action with a 1:1 aspect and 300 by 300 output. Its result returns under
	   * CODE_RESULT_REQUEST.
	   */
	  public void cropRawPhoto(Uri uri) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");

			// 设置裁剪
			intent.putExtra("crop", "true");

			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);

			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", output_X);
			intent.putExtra("outputY", output_Y);
			// return-data makes the crop return its bitmap in the result intent, which
			// setImageToHeadView reads.
			intent.putExtra("return-data", true);

			startActivityForResult(intent, CODE_RESULT_REQUEST);
		}

		/**
		 * 获取保存的行业、账号ID和token，并请求认证信息
		 */
		private void     getsharedPreferences(){
			// Missing keys default to "", so an absent login sends an empty uid and token to the
			// server.
			SharedPreferences sp = getSharedPreferences("text", MODE_PRIVATE);
			 stypeid = sp.getString("stypeid", "");// 行业
			 uid = sp.getString("uid", "");// 账号ID
			 token=sp.getString("token", "");
			 // Posting message 1 instead of calling directly starts the claim request after
			 // onStart has returned.
			 handler.sendEmptyMessage(1);
		}
		private void setsharedPreferences() {
			SharedPreferences sp = getSharedPreferences("text", MODE_PRIVATE);
			Editor edit = sp.edit();
			edit.putString("sid", uid);
		}
		/**
		 * Messages form a pipeline. Message 1 sends the claim request, 5 shows its status and may
		 * send the shop request, and 2 fills the figures. Other values are ignored.
		 */
		Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					HTTP_post_guanl();
					break;
				case 2:
					progress.dismiss();
					// list is assigned before message 2 is posted, so setbuttontext always reads
					// the newest response.
					setbuttontext();//按钮设置数据
					break;
				case 5:
					// A response without a result part leaves the status texts unchanged.
					if(info.getRes()!=null){
						if(info.getRes().getState()==null){
							text.setText("未上传营业执照");
							text_zt.setText("未认证");
						}else if(info.getRes().getState()!=null){
							if(info.getRes().getState().equals("0")){
								text_zt.setText("待审核");
								text.setText("等待工作人员审核");
							}else if(info.getRes().getState().equals("9")){
								text_zt.setText("待审核");
								text.setText("审核失败，请重新提交审核(失败原因："+info.getRes().getRefusereason()+")");
							}else if(state.equals("88")){
								text_zt.setText("已下架");
								text.setText("已下架");
								text.setFocusable(false);
							}else{
								text_zt.setText("已认证");
								text.setText("已通过审核");
								// The shop request is sent only from this branch, so figures load
								// only for approved stores that are not delisted.
								HTTP_post();//店铺名称、等级、本月收入、下单量、来访
							}
						}
						
					}
					break;
				}
				
			}
		};
		/**
		 * 从服务器获取店铺信息
		 */
		private void HTTP_post(){
			//在Android手机客户端中，因为接口数据是放在服务器端的，所以为了获得数据，我们要用到网络连接。
			String url=Http_url_name.url_shop_shopmanage;
			// 创建一个JsonObjectRequest请求类
			HashMap<String, String>map=new HashMap<String, String>();
			// These values go as a JSON body, unlike the claim request, which sends form
			// parameters.
			map.put("uid", uid);//账号UID
			map.put("sid", sid);//商家ID
			map.put("token", token);
			map.put("appkey", Http_url_name.Appkey);//多应用多用户区分
			map.put("appsecret", Http_url_name.Appsecret);//多应用多用户区分
			JSONObject jsonObject=new JSONObject(map);
			JsonObjectRequest json_=new JsonObjectRequest(Method.POST, url, jsonObject, new Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					Log.i("My_top", response.toString());
					progress.dismiss();
					try {
						// If parsing throws, the exception message is shown and no message 2 is
						// posted, so the figures keep their previous values.
						list=My_yh_dp_Json.ParamJson_1(response.toString());
						handler.sendEmptyMessage(2);
					} catch (Exception e) {
						Toast.makeText(My_dp_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					progress.dismiss();
					Toast.makeText(My_dp_Activity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
					Log.i("My_top", error.toString());
				}
			});
			json_.setTag("post");
			LocationApplication.getHttpQueue().add(json_);
		}
		
		/**
		 * 获取商家营业认证是否完成
		 */
		private void HTTP_post_guanl() {
			// The StringRequest sends the map from getParams as form-encoded POST parameters.
			String url=Http_url_name.url_shop_claiminfosel;
			StringRequest stringRequest=new StringRequest(Method.POST, url, new Listener<String>() {
				@Override
				public void onResponse(String response) {
					Log.i("My_ap", response);
					progress.dismiss();
					Gson gson=new Gson();
					try {
						info=gson.fromJson(response, My_yh_dp_Info.class);
						// Code 200 shows the title block and posts message 5. Code 300 with info
						// 2000 hides the block and hands the activity to the token callback. Any
						// other code changes nothing further, though info has already been
						// replaced.
						if(info.getCode()==200){
							layout.setVisibility(View.VISIBLE);
							handler.sendEmptyMessage(5);
						}else if(info.getCode()==300&&info.getInfo()==2000){
							layout.setVisibility(View.GONE);
							Notoken_Activity.callback(My_dp_Activity.this);
						}
					} catch (Exception e) {
						// Setting info to null sends later taps on the certification text to the
						// basic-info screen.
						info=null;
						Toast.makeText(My_dp_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					progress.dismiss();
					// Errors other than these three, such as AuthFailureError or ParseError, only
					// dismiss the progress and show no toast.
					if(error instanceof ServerError){
						Toast.makeText(My_dp_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();
					}else if(error instanceof NoConnectionError){
						Toast.makeText(My_dp_Activity.this, "当前网络无连接", Toast.LENGTH_SHORT).show();
					}else if(error instanceof TimeoutError){
						Toast.makeText(My_dp_Activity.this, "网络不给力", Toast.LENGTH_SHORT).show();
					}
				}
			}){
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map=new HashMap<String, String>();
					map.put("action", "sel");
					map.put("uid",uid);//uid
					map.put("token", token);
					map.put("appkey", Http_url_name.Appkey);
					map.put("appsecret", Http_url_name.Appsecret);
					map.put("sid", sid);
					return map;
				}
			};
			// The tag lets the shared queue cancel this request by name.
			stringRequest.setTag("post_guanli");
			LocationApplication.getHttpQueue().add(stringRequest);
		}
}
