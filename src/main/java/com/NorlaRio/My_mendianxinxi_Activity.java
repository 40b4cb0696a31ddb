/*
 * Runs the store-creation form: it collects the store name, address, phone, category, opening and
 * closing times, two weekday labels, legal-representative details, three photo files and an
 * agreement tick, then posts them all in one multipart request. A background thread starts the
 * location service, and the first valid fix fills the address label and coordinates. Other screens
 * hand back data through static fields (styptdata, dataposition, their file and picPath fields),
 * which onStart reads when this screen returns to the front. The server reply is parsed into a
 * message string and routed through the handler, which on success saves the store to the "text"
 * preferences, clears the other screens' static paths and opens the success screen.
 */
package com.NorlaRio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.Always_Was.GeoCoderDemo;
import com.FenbeNix.MyClearEditText;
import com.Json.My_dp_Json;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.adapter.ArrayWheelAdapter;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.vollery_http.HttpUtil;
import com.vollery_http.Http_url_name;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

public class My_mendianxinxi_Activity extends Activity {
	/**
	 * 商品类别
	 */
	private TextView md_fenlei_text;
	
	private TimePicker timepicker_time;
	
	/**
	 * 获取当前位置的地址(联网获取)
	 */
	private TextView textView;
	
	/**
	 * 营业时间
	 */
	private TextView time_text,time_text1;
	/**
	 * 确定，和取消
	 */
	private TextView text_qx,text_qr;
	
	private Button time_quxiao_button,time_queren_button;
	/**
	 * 提交店铺信息的按钮
	 */
	private Button button_qr;
	
	private ImageButton button_return;
	/**
	 * 店铺信息的title
	 */
	private String pl_title;
	
	private CustomProgress progress;
	
	private String token;
	/**
	 * 当前选择的时间类型(1开始营业,2结束营业,3、4周几)
	 */
	private int count = 0;

	/**
	 * Fallback latitude read from the "latitude" preference in getsharedPreferences; it is used
	 * only while no fix or map pick has filled Latitude.
	 */
	private String Latitude1;
	
	/**
	 * Fallback longitude read from the "longtitude" preference key, spelled as stored; it is used
	 * in the same way as Latitude1.
	 */
	private String longitude1;
	/**
	 * 经纬度
	 */
	private String Latitude="",longitude="";
	/**
	 * 经纬度是否已偏移
	 */
	private boolean coordShifted=false;
	
	private int time3;

	/**
	 * 营业时间
	 */
	private TextView starttext;
	private TextView endtext;
	/**
	 * 店铺ID
	 */
	private String sid;
	
	/**
	 * 店铺名称,店铺地址,店铺手机号
	 */
	private String sname;
	private String saddr;
	private String name_zhengj;
	private String zhengj_name="";
	private String uid;
	private String stel;
	/**
	 * 营业时间
	 */
	private String starttime="",endtime="";
	/**
	 * 周末的时间
	 */
	private String zr_starttime="",zm_starttime="";
	/**
	 * 判断日期,月份
	 */
	boolean isMonthSetted =false, isDaySetted=false;
	/**
	 * 提交用户信息
	 */
	private MyClearEditText mc_text,dz_text,mobile_text,pl_text;
	/**
	 * dialog的控件
	 */
	private RelativeLayout log_next,layout_rz;
	/**
	 * 选择时间
	 */
	private Button button_window_qr,button_window_qx;
	/**
	 * 经营类目
	 */
	private String stype,stypeid="",type="";
	/**
	 * 协议勾选状态
	 */
	private Boolean img_data=true;
	private String message;
	private TextView sj_xx_text;
	
	private PopupWindow window_time;
	
	private WheelView zhe_view,sec,min,time,zhekou_view;
	
	/**
	 * 法人身份证号
	 */
	private String text_zj;
	/**
	 * 协议
	 */
	private ImageView img_fuwu;
	/**
	 * view
	 */
	private View view=null;
	private ImageButton img_yd;
	private int data_xieyi=0;
	/**
	 * 照片
	 */
	private TextView text_zhengj,text_yued;
	private TextView far_text;
	
	private TextView text_far;
	private MyClearEditText text_mobile;
	private MyClearEditText text_name;
	private TextView text_zhaop;
	
	private File path_yiny=null;
	private File path_neij=null;
	private File path_zhengj=null;
	
	private TextView zhengj_text;
	
	private TextView dp_text;
	/**
	 * 周几
	 */
	private TextView text_zr;
	
	private TextView text_zm;
	
	/**
	 * Set to true by another screen when a category has been chosen; onStart then reloads the
	 * category from preferences and resets the flag so it is read only once.
	 */
	public static Boolean styptdata=false;
	private LinearLayout log;
	
	/**
	 * Wheel items for the weekday dialog; the wheel index maps straight into this array, so index
	 * 0 is "周一".
	 */
	private String[] list_time=new String[]{"周一","周二","周三","周四","周五","周六","周日",};
	
	private String timeam="";
	
	private String hours;
	
	private String minute;
	
	private String time_zm="";
	
	private String szone="";
	
	private String dw_dizhi,name,posaddr,sdescrip;
	
	public static int COUNT=0;
	
	/**
	 * Last index the weekday wheel settled on; the dialog's confirm button resets it to 0.
	 */
	private int wheelIndex=0;
	
	/**
	 * Set by the three upload screens (1 licence, 2 legal representative, 3 interior photo) so
	 * onStart knows which file to pick up; it goes back to 0 once consumed.
	 */
	public static int dataposition=0;
	
	private LocationService locationService;

	/**
	 * Runs on the main thread, so network and location callbacks post here before touching views
	 * or finishing the activity.
	 */
	Handler handler=new Handler(){

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				
				
				// Both "重复操作" and "创建成功" take the same success path; any other text is either
				// shown as a toast with the activity closed, or sent to the token-expiry handler
				// when it is "过期".
				if(message.equals("重复操作"))
				{
					
					setsharedPreferences();
					My_dp_zhenj_Activity.picPath="";
					My_dp_zhenj_Activity.picPath_two="";
					my_dp_far_xinxi_Activity.name="";
					my_dp_far_xinxi_Activity.text="";
					my_dp_far_xinxi_Activity.picPath="";
					my_dp_far_xinxi_Activity.picPath_two="";
					My_Dianpu_zp_Activitty.picPath_two="";
					My_Dianpu_zp_Activitty.picPath="";
					Toast.makeText(My_mendianxinxi_Activity.this, "创建店铺成功", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent();
					intent.setClass(My_mendianxinxi_Activity.this, My_add_dp_succsee_Activity.class);
					startActivity(intent);
					My_mendianxinxi_Activity.this.finish();
				}else if(message.equals("创建成功")){
					setsharedPreferences();
					My_dp_zhenj_Activity.picPath="";
					My_dp_zhenj_Activity.picPath_two="";
					my_dp_far_xinxi_Activity.name="";
					my_dp_far_xinxi_Activity.text="";
					my_dp_far_xinxi_Activity.picPath="";
					my_dp_far_xinxi_Activity.picPath_two="";
					My_Dianpu_zp_Activitty.picPath_two="";
					My_Dianpu_zp_Activitty.picPath="";
					Toast.makeText(My_mendianxinxi_Activity.this, "创建店铺成功", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent();
					intent.setClass(My_mendianxinxi_Activity.this, My_add_dp_succsee_Activity.class);
					startActivity(intent);
					My_mendianxinxi_Activity.this.finish();
				}else if(message.equals("过期"))
				{
					Notoken_Activity.callback(My_mendianxinxi_Activity.this);
				}else if(message.equals("参数错误"))
				{
					Toast.makeText(My_mendianxinxi_Activity.this, "参数错误", Toast.LENGTH_SHORT).show();
				}else if(message.equals("无权访问"))
				{
					Toast.makeText(My_mendianxinxi_Activity.this, "没有访问权限", Toast.LENGTH_SHORT).show();
					My_mendianxinxi_Activity.this.finish();
				}else if(message.equals("没有数据"))
				{
					Toast.makeText(My_mendianxinxi_Activity.this, "没有数据", Toast.LENGTH_SHORT).show();
					My_mendianxinxi_Activity.this.finish();
				}else if(message.equals("数据库写入失败"))
				{
					Toast.makeText(My_mendianxinxi_Activity.this, "数据库写入失败", Toast.LENGTH_SHORT).show();
					My_mendianxinxi_Activity.this.finish();
				}else if(message.equals("图片太大"))
				{
					Toast.makeText(My_mendianxinxi_Activity.this, "图片太大", Toast.LENGTH_SHORT).show();
					My_mendianxinxi_Activity.this.finish();
				}else if(message.equals("图片处理异常"))
				{
					Toast.makeText(My_mendianxinxi_Activity.this, "图片处理异常", Toast.LENGTH_SHORT).show();
					My_mendianxinxi_Activity.this.finish();
				}else if(message.equals("获取经度，维度失败"))
				{
					Toast.makeText(My_mendianxinxi_Activity.this, "获取经度，维度失败", Toast.LENGTH_SHORT).show();
					My_mendianxinxi_Activity.this.finish();
				}else if(message.equals("营业执照上传失败"))
				{
					Toast.makeText(My_mendianxinxi_Activity.this, "营业执照上传失败", Toast.LENGTH_SHORT).show();
					My_mendianxinxi_Activity.this.finish();
				}else if(message.equals("法人身份证上传失败"))
				{
					Toast.makeText(My_mendianxinxi_Activity.this, "法人身份证上传失败", Toast.LENGTH_SHORT).show();
					My_mendianxinxi_Activity.this.finish();
				}
				break;
			case 3:
				// Sent by the location listener after each valid fix, so the service stops after
				// the first usable position and later fixes are not taken.
				locationService.stop();
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_mendianxinxi);
		// Views must be bound before onclik attaches listeners to them, and the stored coordinates
		// must be loaded before any submit can fall back on them.
		findID();
		onclik();
		getsharedPreferences();
		location();
		Intent intent=getIntent();
		if(intent!=null)
		{
			// Category title and id passed by the caller; a missing title leaves the label as laid
			// out.
			pl_title=intent.getStringExtra("title");
			stypeid=intent.getStringExtra("stypeid");
		}
		if(pl_title!=null)
		{
			md_fenlei_text.setText(pl_title);
		}
		button_qr.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The static picPath_two fields are cleared after every tap, whether validation
				// passed or not.
				http_post();
				My_dp_zhenj_Activity.picPath_two="";
				my_dp_far_xinxi_Activity.picPath_two="";
				My_Dianpu_zp_Activitty.picPath_two="";
			}
		});
	}
	/**
	 * 返回上一个页面
	 */
	@Override
	public void onBackPressed() {
				My_dp_zhenj_Activity.picPath_two="";
				my_dp_far_xinxi_Activity.picPath_two="";
				My_Dianpu_zp_Activitty.picPath_two="";
				super.onBackPressed();
			}
	@Override
	protected void onDestroy() {
		// locationService is assigned on the background thread started in location(), so it can
		// still be null if the activity is destroyed before that thread runs.
		if(locationService!=null)
		{
			locationService.unregisterListener(mListener);
		}
		super.onDestroy();
	}
	private void findID()
	{
			// mc_text and sj_xx_text point at the same view, as do the start/end time fields and
			// the three upload labels, so either name can be used for those views.
			mc_text=(MyClearEditText) findViewById(R.id.md_search);
			dz_text=(MyClearEditText) findViewById(R.id.dizhi_search);
			mobile_text=(MyClearEditText) findViewById(R.id.md_mobile_search);
			sj_xx_text=(TextView) findViewById(R.id.md_search);
			starttext=(TextView) findViewById(R.id.md_time1);
			endtext=(TextView) findViewById(R.id.md_time3);
			time_text=(TextView) findViewById(R.id.md_time1);
			time_text1=(TextView) findViewById(R.id.md_time3);
			button_qr=(Button) findViewById(R.id.md_buttom_text);
			md_fenlei_text=(TextView) findViewById(R.id.md_fenlei_text);
			layout_rz=(RelativeLayout) findViewById(R.id.mendianxinxi_layout3);
			textView=(TextView) findViewById(R.id.dizhi_diwei_search);
			button_return=(ImageButton) findViewById(R.id.mendianxinxi_return);
			text_zhengj=(TextView) findViewById(R.id.md_zhengjian_text);
			text_far=(TextView) findViewById(R.id.md_faren_text);
			text_yued=(TextView) findViewById(R.id.id_text_xy1);
			img_yd=(ImageButton) findViewById(R.id.id_img_);
			text_name=(MyClearEditText) findViewById(R.id.sname_search);
			text_mobile=(MyClearEditText) findViewById(R.id.sname_search_text);
			text_zhaop=(TextView) findViewById(R.id.md_dpxx_text);
			text_zr=(TextView) findViewById(R.id.md_time1_zr);
			text_zm=(TextView) findViewById(R.id.md_time3_zr);
			dp_text=(TextView) findViewById(R.id.md_dpxx_text);
			zhengj_text=(TextView) findViewById(R.id.md_zhengjian_text);
			far_text=(TextView) findViewById(R.id.md_faren_text);
			
	}
	/**
	 * 发送网络请求
	 */
	private void http_post()
	{
		// Reads every form field into the members first, so the validation below and
		// setsharedPreferences later both see the same values.
		name=text_name.getText().toString();
		saddr=dz_text.getText().toString();
		sname=mc_text.getText().toString();
		stel=text_mobile.getText().toString();
		stype=md_fenlei_text.getText().toString();
		// With no fix or map pick, the stored latitude is used as it is. An unshifted fix has
		// 0.006 subtracted, e.g. "30.5" becomes "30.494". The empty check on Latitude1 keeps
		// Double.valueOf from being given an empty string.
		if(Latitude.equals("")){
			if(!Latitude1.equals("")){
				Double Latitude2=Double.valueOf(Latitude1);
				Latitude=String.valueOf(Latitude2);
			}
		}else if(!coordShifted){
			Latitude=String.valueOf(Double.valueOf(Latitude)-0.006);
		}
		if(longitude.equals(""))
		{
			if(!longitude1.equals("")){
				Double longtitude2=Double.valueOf(longitude1);
				longitude=String.valueOf(longtitude2);
			}
		}else if(!coordShifted)
		{
			longitude=String.valueOf(Double.valueOf(longitude)-0.0065);
		}
		// Setting the flag here stops a second submit, say after a failed validation, from
		// subtracting the offsets again; the location listener and the map-pick result reset it to
		// false.
		coordShifted=true;
		dw_dizhi=textView.getText().toString();
		zm_starttime=text_zm.getText().toString();
		zr_starttime=text_zr.getText().toString();
		// Checks run in this order and stop at the first failure with a toast, so nothing is sent
		// until every field, file and the agreement tick are present.
		if(saddr.equals(""))
		{
			Toast.makeText(this, "请填写门店详细地址", Toast.LENGTH_SHORT).show();
		}
		else if(sname.equals(""))
		{
			Toast.makeText(this, "请填写门店名称", Toast.LENGTH_SHORT).show();
		}else if(stel.equals(""))
		{
			Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
		}
		else if(stel.length()>=16)
		{
			Toast.makeText(this, "联系电话长度不能超过16位", Toast.LENGTH_SHORT).show();
		}
		else if(type.equals(""))
		{
			Toast.makeText(this, "请选择经营品类", Toast.LENGTH_SHORT).show();
		}
		else if(starttime.equals(""))
		{
			Toast.makeText(this, "请选择开始营业时间", Toast.LENGTH_SHORT).show();
		}
		else if(endtime.equals(""))
		{
			Toast.makeText(this, "请选择结束营业时间", Toast.LENGTH_SHORT).show();
		}
		else if(name.equals(""))
		{
			Toast.makeText(this, "请填写联系人姓名", Toast.LENGTH_SHORT).show();
		}
		
		else if(zhengj_name.equals(""))
		{
			Toast.makeText(this, "请添加法人代表名字", Toast.LENGTH_SHORT).show();
		}
		else if(text_zj==null||text_zj.equals(""))
		{
			Toast.makeText(this, "请添加法身份证号码", Toast.LENGTH_SHORT).show();
		}
		else if(path_yiny==null)
		{
			Toast.makeText(this, "请添加一张清晰营业执照照片", Toast.LENGTH_SHORT).show();
		}
		else if(path_neij==null)
		{
			Toast.makeText(this, "请添加一张清晰店铺内景照片", Toast.LENGTH_SHORT).show();
		}
		else if(path_zhengj==null)
		{
			Toast.makeText(this, "请添加一张清晰证件照照片", Toast.LENGTH_SHORT).show();
		}
		else if(data_xieyi==0)
		{
			Toast.makeText(this, "请阅读并同意示例服务条款", Toast.LENGTH_SHORT).show();
		}
		else if(zr_starttime.equals(""))
		{
			Toast.makeText(this, "请选择周末营业时间", Toast.LENGTH_SHORT).show();
		}
		else if(zm_starttime.equals(""))
		{
			Toast.makeText(this, "请选择周末营业时间", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The progress dialog is dismissed in both the success and the failure callbacks.
			progress=CustomProgress.show(this, "", false, null);
			String url=Http_url_name.url_shop_crshop;
			RequestParams params=new RequestParams();
			params.put("uid", uid);
			params.put("token", token);
			params.put("appkey", Http_url_name.Appkey);
			params.put("appsecret", Http_url_name.Appsecret);
			params.put("saddr", saddr);
			params.put("posaddr", posaddr);
			params.put("szone", szone);
			// Both weekday labels are sent in one comma-joined value, e.g. "周一,周五".
			params.put("week", zr_starttime+","+zm_starttime);
			params.put("slon", longitude);
			params.put("slat", Latitude);
			params.put("sname", sname);
			params.put("stypeid", stypeid);
			params.put("stype", stype);
			params.put("sttime", starttime);
			params.put("cltime", endtime);
			params.put("owidcard", text_zj);
			params.put("owname", zhengj_name);
			params.put("charname", name);
			params.put("charphone", stel);
			// A missing file is only logged here and the request is still sent; the null checks
			// above only make sure a File object was chosen.
			try {
				params.put("file1", path_neij);
				params.put("file2", path_yiny);	
				params.put("file3", path_zhengj);	
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
 		HttpUtil.post(this, url, params,new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, String arg2) {
				System.out.println(arg2+""); 
				Log.i("My_bos", "我的添加商品状态"+arg2);
				progress.dismiss();
				try {
					// The parsed status text is stored in the shared message field, and the
					// handler branches on it when it handles what=2.
					message=My_dp_Json.ParamJson_taocao(arg2);
					Log.i("My_top", arg2);
					handler.sendEmptyMessage(2);
					
				} catch (Exception e) {
					// A parse failure is shown as a toast with the exception text, and no handler
					// message is sent.
					Toast.makeText(My_mendianxinxi_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,Throwable arg3) {
				progress.dismiss();
				Log.i("My_bos", "我的失败状态"+arg2);
				// The toast shows the raw response body of the failed request.
				Toast.makeText(My_mendianxinxi_Activity.this, arg2, Toast.LENGTH_SHORT).show();
			}
		});
		}
	}
	/**
	 * 显示选择周几的对话框
	 */
	private void showdialog()
	{
		// The layout must be inflated before getDataPick, because getDataPick looks up the wheel
		// inside log_next.
		log_next=(RelativeLayout) LayoutInflater.from(this).inflate(R.layout.gou_zhekou_layout, null);

		AlertDialog.Builder build=new AlertDialog.Builder(this);
		button_window_qx=(Button) log_next.findViewById(R.id.window_my_qx_button);
		button_window_qr=(Button) log_next.findViewById(R.id.window_my_qr_button);
		build.setView(log_next);
		getDataPick();
		final Dialog dialog=build.show();
		button_window_qx.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		button_window_qr.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				wheelIndex=0;
				// If the wheel was never scrolled the stored label is still empty, so "周一" is
				// shown to match the wheel's first item; count 3 fills the first weekday label and
				// count 4 the second.
				if(count==3)
				{
					if(zr_starttime.equals(""))
					{
							text_zr.setText("周一");
					}else
					{
						text_zr.setText(zr_starttime);
					}
				}else if(count==4){
					if(zm_starttime.equals(""))
					{
							text_zm.setText("周一");
					}else
					{
						text_zm.setText(zm_starttime);
					}
				}
			}
		});
	}
	/**
	 * 初始化选择周几的滚轮
	 */
	private void getDataPick(){
		zhekou_view=(WheelView) log_next.findViewById(R.id.text_zhekou);
		  ArrayWheelAdapter<String> adapter= new ArrayWheelAdapter<String>(this,list_time);
		  zhekou_view.setViewAdapter(adapter);
		  // Seven visible items on a non-cyclic wheel show the whole week at once.
		  zhekou_view.setCyclic(false);
		  zhekou_view.addScrollingListener(scrollListener);
		  zhekou_view.setVisibleItems(7);
	}
	/**
	 * 滚轮滚动监听
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		
		}
		
		public void onScrollingFinished(WheelView wheel) {
			// The index is recorded only when scrolling finishes, and count decides which of the
			// two weekday strings receives the day name, e.g. index 4 with count 4 sets
			// zm_starttime to "周五".
			wheelIndex=zhekou_view.getCurrentItem();
			Log.i("My_tp", wheelIndex+"");
			if(count==3)
			{
				zr_starttime=list_time[wheelIndex];
			}else if(count==4)
			{
				zm_starttime=list_time[wheelIndex];
			}

		}

	};
	/**
	 * 接收标签传递过来的数据
	 */
	@Override
	protected void onStart() {
		// onStart runs when this screen comes back from the category and upload screens, which
		// report through static fields instead of activity results.
		if(styptdata==true)
		{
			styptdata=false;
			SharedPreferences sharedPreferences=getSharedPreferences("text", 0);
			// The category name and id come from the same "text" preferences file that holds uid
			// and token.
			type=sharedPreferences.getString("stp", "");
			stypeid=sharedPreferences.getString("stpid","");
			if(!type.equals(""))
			{
				md_fenlei_text.setText(type);
			}
			}
		if(dataposition==1)
			{
				dataposition=0;
				if(My_dp_zhenj_Activity.file!=null){
					path_yiny=My_dp_zhenj_Activity.file;
					zhengj_text.setText("已上传");
				}
			}
			else if(dataposition==2)
			{
				dataposition=0;
				// The name and ID number are replaced only when non-empty, so returning from that
				// screen without entering them keeps earlier values.
				if(!my_dp_far_xinxi_Activity.name.equals(""))
				{
					zhengj_name=my_dp_far_xinxi_Activity.name;
				}
				if(!my_dp_far_xinxi_Activity.text.equals(""))
				{
					text_zj=my_dp_far_xinxi_Activity.text;
				}
				if(my_dp_far_xinxi_Activity.file!=null){
					path_zhengj=my_dp_far_xinxi_Activity.file;
					far_text.setText("已上传");
				}
			}
			else if(dataposition==3)
			{
				dataposition=0;
				if(My_Dianpu_zp_Activitty.file!=null){
					path_neij=My_Dianpu_zp_Activitty.file;
					dp_text.setText("已上传");
				}
			}
		super.onStart();
	}
	/**
	 * 点击事件
	 */
	private void onclik()
	{
		// One listener serves every clickable view and branches on the view id.
		View.OnClickListener onClickListener=new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.mendianxinxi_return:
								My_dp_zhenj_Activity.picPath_two="";
								my_dp_far_xinxi_Activity.picPath_two="";
								My_Dianpu_zp_Activitty.picPath_two="";
							My_mendianxinxi_Activity.this.finish();
						break;
					case R.id.dizhi_diwei_search:
						Intent intent=new Intent(My_mendianxinxi_Activity.this, GeoCoderDemo.class);
						// The map picker gets the current coordinates. Without them it gets the
						// stored fallback minus the same offsets, e.g. longitude1 "120.5" is sent
						// as "120.4935". If both are empty, no extra is added.
						if(longitude.equals(""))
						{
							if(!longitude1.equals(""))
							intent.putExtra("lon", String.valueOf(Double.valueOf(longitude1)-0.0065));
						}else
						{
							intent.putExtra("lon", longitude);
						}
						if(Latitude.equals(""))
						{
							if(!Latitude1.equals(""))
							intent.putExtra("lat", String.valueOf(Double.valueOf(Latitude1)-0.0060));
						}else
						{
							intent.putExtra("lat", Latitude);
						}
						// The reply is matched in onActivityResult by the result code 9.
						startActivityForResult(intent, 9);
						break;
					case R.id.md_fenlei_text:
						Intent intent4=new Intent(My_mendianxinxi_Activity.this, My_dp_pl_Activity.class);
						intent4.putExtra("data", "1");
						startActivity(intent4);
						break;
					case R.id.md_time1_zr:
						count=3;
						// Clearing the string here means a confirm without scrolling falls back to
						// "周一". wheelIndex is reset to 0 on every confirm, so this branch runs on
						// every open after the first confirm.
						if(wheelIndex==0&&wheelIndex==0)
						{
							zr_starttime="";
						}
						showdialog();
						break;
					case R.id.md_time3_zr:
						count=4;
						if(wheelIndex==0&&wheelIndex==0)
						{
							zm_starttime="";
						}
						showdialog();
						break;
					// count tells the shared popup and its confirm handler whether the opening or
					// the closing time is being chosen.
					case R.id.md_time1:
						count=1;
						showPopwindow();
						break;
					case R.id.md_time3:
						count=2;
						showPopwindow();
						break;
					case R.id.md_dpxx_text:
						Intent intent_dp=new Intent(My_mendianxinxi_Activity.this, My_Dianpu_zp_Activitty.class);
						intent_dp.putExtra("data", "1");
						startActivity(intent_dp);
						break;
					case R.id.md_zhengjian_text:
						Intent intent1=new Intent(My_mendianxinxi_Activity.this, My_dp_zhenj_Activity.class);
						intent1.putExtra("data", "1");
						startActivity(intent1);
						break;
					case R.id.md_faren_text:
						Intent in=new Intent(My_mendianxinxi_Activity.this, my_dp_far_xinxi_Activity.class);
						in.putExtra("data", "1");
						startActivity(in);
						break;
					
					case R.id.id_img_:
						// img_data true means the box is unticked. Each tap flips it and sets
						// data_xieyi, which http_post requires to be non-zero before it sends.
						if(img_data)
						{
							data_xieyi=1;
							img_yd.setImageResource(R.drawable.add_dp_sussce);
							img_data=false;
						}else
						{
							data_xieyi=0;
							img_yd.setImageResource(R.drawable.add_dp_nosussce);
							img_data=true;
						}
						break;
					case R.id.id_text_xy1:
						Intent int1=new Intent(My_mendianxinxi_Activity.this, My_Xieyi_Activity.class);
						startActivity(int1);
						break;
					default:
						break;
					}
				}
			};
		text_yued.setOnClickListener(onClickListener);
		img_yd.setOnClickListener(onClickListener);
		text_zr.setOnClickListener(onClickListener);
		text_zm.setOnClickListener(onClickListener);
		text_zhaop.setOnClickListener(onClickListener);
		text_zhengj.setOnClickListener(onClickListener);
		text_far.setOnClickListener(onClickListener);
		button_return.setOnClickListener(onClickListener);
		time_text.setOnClickListener(onClickListener);
		time_text1.setOnClickListener(onClickListener);
		md_fenlei_text.setOnClickListener(onClickListener);
		textView.setOnClickListener(onClickListener);
	}
	/**
	 * 开启一个子线程
	 */
	private void location()
	{
			// The service is fetched from the application object and started off the main thread;
			// results come back through mListener.
			new Thread()
			{

				public void run() {
					locationService = ((LocationApplication) getApplication()).locationService;
					//注册监听
					locationService.registerListener(mListener);
					//设置定位SDK的定位方式
					int type = getIntent().getIntExtra("from", 0);
					if (type == 0){
							locationService.setLocationOption(locationService.getDefaultLocationClientOption());
					}else if (type == 1){
						locationService.setLocationOption(locationService.getOption());
					}
					locationService.start();
				};
			}.start();
	}
	/**
	 * 获取地址信息
	 */
	private BDLocationListener mListener = new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
					// Null fixes and error fixes (server, network, criteria) are ignored. The first "中国" is removed
					// from the address that is sent as posaddr, while the label shows the full
					// address.
					if (null != location && location.getLocType() != BDLocation.TypeServerError
							&& location.getLocType() != BDLocation.TypeNetWorkException
							&& location.getLocType() != BDLocation.TypeCriteriaException) {
							szone=location.getDistrict();
							Log.i("My_tp", szone);
							posaddr=location.getAddrStr();
							posaddr=posaddr.replaceFirst("中国", "");
							// Raw coordinates from the fix are stored with coordShifted set to
							// false, so the next submit applies the offsets exactly once.
							Latitude=String.valueOf(location.getLatitude());
							longitude=String.valueOf(location.getLongitude());
							coordShifted=false;
							textView.setText(location.getAddrStr());
						    handler.sendEmptyMessage(3);
					}
			}

	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Branches on the result code rather than the request code, and expects the "ads"
			// extra in the form address#latitude#longitude.
			switch (resultCode) {
			case 9:
					if (data != null) {
							String []address=data.getExtras().getString("ads").split("#");
							for(int i =0;i<address.length;i++)
							{
								Log.i("My_top", address[i]);
							}
							// A reply with fewer than three parts is ignored, keeping the previous
							// address and coordinates.
							if(address!=null&&address.length>=3)
							{
								textView.setText(address[0]);
								posaddr=address[0];
								Latitude=address[1];
								longitude=address[2];
								// Coordinates from the map picker are treated like a new fix, so
								// the next submit shifts them once.
								coordShifted=false;
							}
					}
					break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 显示选择营业时间的弹窗
	 */
	private void showPopwindow()
	{
		// A new popup and view are built on every open, so the picker and button references below
		// always point at the views now on screen.
		LinearLayout view=(LinearLayout) ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.timepicker, null);
		window_time=new PopupWindow(view,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		window_time.setFocusable(true);
		window_time.setAnimationStyle(R.style.anim_eat_phone_fujin);
		ColorDrawable dw=new ColorDrawable(0xb0000000);
		window_time.setBackgroundDrawable(dw);
		window_time.setAnimationStyle(R.style.mypopwindow_anim_style);
		window_time.showAtLocation((View)findViewById(R.id.md_time1), Gravity.BOTTOM, 0, 0);
		timepicker_time=(TimePicker) view.findViewById(R.id.timePicker);
		text_qx=(TextView) view.findViewById(R.id.tv_cancel);
		text_qr=(TextView) view.findViewById(R.id.tv_determine);
		// Clicks on the confirm and cancel labels are wired by onclick() after the views are
		// found, and the window dims only while the popup is showing.
		timepicker_time.setIs24HourView(true);
		TimeListener Times=new TimeListener();
		timepicker_time.setOnTimeChangedListener(Times);
		
		lightOff();
		onclick();
		window_time.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// Restores full window opacity when the popup closes, undoing lightOff the same
				// way lightOn does.
				WindowManager.LayoutParams params=getWindow().getAttributes();
				params.alpha=1f;
				getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * Time changes are not tracked; the confirm handler reads the picker's current hour and minute
	 * when it is clicked.
	 */
	class TimeListener implements TimePicker.OnTimeChangedListener{

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			
		}
		
	}
	/**
	 * 点击时间
	 */
	private void onclick()
	{
		OnClickListener clickListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_cancel:
					window_time.dismiss();
					break;
				case R.id.tv_determine:
					if(count==1)
					{

						// Hour and minute are joined without zero padding, so 9:05 is stored and
						// sent as "9:5".
						starttime=timepicker_time.getCurrentHour().toString()+":"+timepicker_time.getCurrentMinute().toString();
						window_time.dismiss();
						time_text.setText(starttime);
					}
					else if(count==2)
					{

						endtime=timepicker_time.getCurrentHour().toString()+":"+timepicker_time.getCurrentMinute().toString();
						window_time.dismiss();
						time_text1.setText(endtime);
					}else if(count==3){
						showdialog();
					}else if(count==4){
						showdialog();
					}
					break;

				default:
					break;
				}
			}
		};
		text_qx.setOnClickListener(clickListener);
		text_qr.setOnClickListener(clickListener);
	}
	/**
	 * 背景变暗
	 */
	protected void lightOff() {
	   WindowManager.LayoutParams lp = getWindow().getAttributes();
	   // An alpha of 0.3 dims the whole activity window behind the popup until the dismiss
	   // listener sets it back to 1.
	   lp.alpha = 0.3f;
	   getWindow().setAttributes(lp);
	  }  
	/**
	 * 背景恢复                   
	 */
	protected void lightOn() {
	   WindowManager.LayoutParams lp = getWindow().getAttributes();
	   lp.alpha = 1f;
	   getWindow().setAttributes(lp);
	  }
	/**
	 * 保存店铺信息
	 */
	private void setsharedPreferences()
	{
		// Writes into the same "text" file that holds uid and token, so the saved store overwrites
		// earlier store keys while the login data stays.
		SharedPreferences sharedPreferences=getSharedPreferences("text", MODE_PRIVATE);
		Editor editor=sharedPreferences.edit();
		// The store id comes from the static sid field on My_dp_Json and is only logged and saved
		// here.
		sid=My_dp_Json.sid;
		Log.d("My_tobf", "我的sid"+sid);
		// "data" set to 1 and "rz" set to "0" are written alongside the store fields.
		editor.putInt("data", 1);
		editor.putString("starttime", starttime);
		editor.putString("endtime", endtime);
		editor.putString("sname", sname);
		editor.putString("saddr", saddr);
		editor.putString("slat", Latitude);
		editor.putString("slon", longitude);
		editor.putString("sid", sid);
		editor.putString("stel", stel);
		editor.putString("sinfo", sdescrip);
		editor.putString("stype", stype);
		editor.putString("dwdz", dw_dizhi);
		editor.putString("stypeid", stypeid);
		editor.putString("rz", "0");
		// commit() writes synchronously, so the values are on disk before the handler finishes the
		// activity.
		editor.commit();
	}
	/**
	 * 获取uid和token
	 */
	private void getsharedPreferences()
	{
		SharedPreferences sharedPreferences=getSharedPreferences("text", MODE_PRIVATE);
		// Empty-string defaults let http_post test for missing coordinates with equals("") without
		// null checks.
		uid=sharedPreferences.getString("uid", "");
		token=sharedPreferences.getString("token", "");
	    Latitude1=sharedPreferences.getString("latitude","");
		longitude1=sharedPreferences.getString("longtitude", "");
	}
}
