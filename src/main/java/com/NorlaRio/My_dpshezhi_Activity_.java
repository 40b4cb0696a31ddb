/*
 * Shows a shop's saved details and sends edits back to the server. onCreate loads values from the
 * "text" SharedPreferences, fills the form, keeps copies in the *_two fields as a baseline and
 * fetches contact and certificate data over Volley; the Handler applies those replies on the UI
 * thread. Pickers for weekdays, opening hours, map location and category write into shared fields,
 * while category and photo results from other screens arrive through static fields that onStart
 * reads. On confirm, http_post validates the form and sends JSON or, when a new storefront photo
 * was chosen, a multipart request; a successful reply writes the edited values back into the
 * preferences.
 */
package com.NorlaRio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.TimePicker.OnTimeChangedListener;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.Always_Was.GeoCoderDemo;
import com.ALVERIA.Info.My_dp_xinxi_Info;
import com.ALVERIA.Info.My_yh_dp_Info;
import com.FenbeNix.MyClearEditText;
import com.Json.My_adddp_cp_Json;
import com.Json.My_dp_Json;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.adapter.ArrayWheelAdapter;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.example.volleytest.MultipartRequest;
import com.google.gson.Gson;
import com.vollery_http.Http_url_name;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 店铺信息界面
 */
public class My_dpshezhi_Activity_ extends Activity {

	public static int COUNT = 0;

	private ImageButton button_return;// 返回按钮

	private TextView sj_xx_text, starttext, endtext, md_fenlei_text;// 门店信息,开店时间,闭店时间,门店分类

	private MyClearEditText mc_text, dz_text, sj_ms_text;// 门店名称,门店地址,描述

	private MyClearEditText pl_text;

	private Button button_qr;// 确认按钮

	MyClearEditText mobile_text;

	private LinearLayout log;

	private int time3, wife;
	private String data;
	private ImageView img_fuwu;
	private Button time_queren_button, time_quxiao_button;
	private WheelView zhe_view;
	private TextView time_text, time_text1, textView, text_wife,zhengj_text,far_text;

	private RelativeLayout log_next;

	private WheelView zhekou_view;
	private ImageView img_wife, img_yd;

	private Button  button_window_qx,button_window_qr;

	// 门店地址(定位)
	private LocationService locationService;

	/**
	 * Which picker is open: 1 start time, 2 end time, 3 and 4 the two weekday wheels; showdialog,
	 * scrollListener and onclick all branch on it.
	 */
	private int count = 0;
	private String sid, uid = "", saddr = "", posaddr = "", sname = "",
			stel = "", stype = "", sdescrip = "", iswifi = "", token, dw_dizhi = "";

	PopupWindow window_time;// 时间对话框

	TimePicker timepicker_time;

	private TextView text_qx, text_qr;


	private RelativeLayout layout_fuwutk;

	RelativeLayout layout_rz;

	/**
	 * The *_two strings hold the values as loaded, or for stype_two and stypeid_two the newly
	 * picked category; http_post compares the form against them to decide whether anything
	 * changed.
	 */
	private String name = "", zhengj_name = "",saddr_two="",posaddr_two="",sname_two="",stype_two="",starttime_two="",endtime_two="",zhouri_time="",
			zhoumo_time="",name_two="",phont_two="",stypeid_two="";

	private int iswife = 0;

	/**
	 * zm_starttime is the first weekday, shown in text_zr, and zr_starttime the second, shown in
	 * text_zm; settext and the weekday dialog set them and http_post joins them into week.
	 */
	private String starttime = "", endtime = "",zr_starttime="";

	private String zm_starttime;

	private My_dp_xinxi_Info info_file,info_file_zhengjian;// 店铺信息,证件信息

	/**
	 * Tracks the agreement icon: settext sets it to false when it shows the icon ticked, and the
	 * id_img_ click toggles it together with data_xieyi.
	 */
	private Boolean img_data = true;
	
	/**
	 * path_neij is the logo URL from the server and path_neij_two the path to upload; the shop
	 * info reply makes them equal, and a new photo from the storefront screen makes them differ,
	 * which switches http_post to a multipart upload.
	 */
	private String path_yiny="",path_neij="",path_zhengj="",path_neij_two="";

	private TextView text_zhaop, text_zr, text_zm, dp_text, text_zhengj, text_far, text_yued;
	
	private MyClearEditText text_name, text_mobile;

	/**
	 * Set by the category screen when a category was picked; onStart consumes it and resets it to
	 * false.
	 */
	public static Boolean styptdata = false;

	/**
	 * Tells onStart which screen left a result: 1 licence photo, 2 owner details, 3 storefront
	 * photo; 0 means there is nothing to read.
	 */
	public static int dataposition = 0;

	/**
	 * Wheel entries, so a wheel index from 0 to 6 maps directly to a weekday label.
	 */
	private String[] list_time = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	private String time_zm = "",szone="",szone1="",stypeid="",type="";

	private int bank = 0;

	/**
	 * Decides whether map coordinates are offset: true means Latitude and longitude still hold the
	 * stored values, so the map picker gets offsets added and uploads subtract nothing; onCreate
	 * resets it to true.
	 */
	public static Boolean date = true;
	
	private int data_xieyi=0;
	
	private String name_zhengj="";
	
	private String Latitude;// 纬度
	private String longitude;// 经度
	private String text_zj = "";
	private String week;
	
	private String pl_title;

	private CustomProgress progress;
	
	private String message;
	
	private My_yh_dp_Info info;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		this.setContentView(R.layout.my_mendianxinxi);
		findID();
		onclik();
		date=true;
		getsharedPreferences();
		button_qr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				http_post();
			}
		});
		
		
	}

	
	/**
	 * Copies the loaded values into the form and marks the agreement as accepted. week is a
	 * comma-joined pair such as "周六,周日": the first item goes to zm_starttime and text_zr, the
	 * second to zr_starttime and text_zm. An empty stored week splits into one empty item, so
	 * zm_starttime becomes "".
	 */
	private void settext() {
		textView.setText(posaddr);
		dz_text.setText(saddr);
		text_mobile.setText(stel);
		md_fenlei_text.setText(type);
		mc_text.setText(sname);
		time_text.setText(starttime);
		time_text1.setText(endtime);
		
		
		img_yd.setImageResource(R.drawable.add_dp_sussce);
		img_data=false;
		
		
		if(week!=null){
		String[] data=week.split(",");
		
		
			if( data.length>0){
				if(data.length==1){
					this.zm_starttime=data[0];
					text_zr.setText(zm_starttime);
					zhoumo_time=zm_starttime;
				}else if(data.length==2){
					this.zm_starttime=data[0];
					text_zr.setText(zm_starttime);
					zhoumo_time=zm_starttime;
					
					this.zr_starttime=data[1];
					// The second item is only taken when it is non-empty; otherwise zr_starttime
					// keeps its earlier value.
					if(!zr_starttime.equals("")){
						zhouri_time=zr_starttime;
						text_zm.setText(zr_starttime);
					}
				}
			}
		}
	}





	/**控件初始化*/
	private void findID() {
		mc_text = (MyClearEditText) findViewById(R.id.md_search);
		dz_text = (MyClearEditText) findViewById(R.id.dizhi_search);
		mobile_text = (MyClearEditText) findViewById(R.id.md_mobile_search);
		// Several ids are bound twice (md_search, md_time1, md_time3, md_dpxx_text,
		// md_zhengjian_text, md_faren_text), so both fields of each pair refer to the same view.
		sj_xx_text = (TextView) findViewById(R.id.md_search);
		starttext = (TextView) findViewById(R.id.md_time1);
		endtext = (TextView) findViewById(R.id.md_time3);
		time_text = (TextView) findViewById(R.id.md_time1);
		time_text1 = (TextView) findViewById(R.id.md_time3);
		button_qr = (Button) findViewById(R.id.md_buttom_text);
		// The layout's bottom button is relabelled as the edit action for this screen.
		button_qr.setText("修改");
		md_fenlei_text = (TextView) findViewById(R.id.md_fenlei_text);
		layout_rz = (RelativeLayout) findViewById(R.id.mendianxinxi_layout3);
		textView = (TextView) findViewById(R.id.dizhi_diwei_search);
		img_wife = (ImageView) findViewById(R.id.wife_img);
		text_wife = (TextView) findViewById(R.id.wife_text1);
		button_return = (ImageButton) findViewById(R.id.mendianxinxi_return);
		text_zhengj = (TextView) findViewById(R.id.md_zhengjian_text);
		text_far = (TextView) findViewById(R.id.md_faren_text);
		text_yued = (TextView) findViewById(R.id.id_text_xy1);
		img_yd = (ImageView) findViewById(R.id.id_img_);
		text_name = (MyClearEditText) findViewById(R.id.sname_search);
		text_mobile = (MyClearEditText) findViewById(R.id.sname_search_text);

		text_zhaop = (TextView) findViewById(R.id.md_dpxx_text);
		text_zr = (TextView) findViewById(R.id.md_time1_zr);
		text_zm = (TextView) findViewById(R.id.md_time3_zr);
		dp_text = (TextView) findViewById(R.id.md_dpxx_text);
		zhengj_text = (TextView) findViewById(R.id.md_zhengjian_text);
		far_text = (TextView) findViewById(R.id.md_faren_text);
		
		layout_fuwutk = (RelativeLayout) findViewById(R.id.mendianxinxi_layout9);
		
		// The service terms section stays hidden on this screen.
		layout_fuwutk.setVisibility(View.GONE);
		
	}
	
	

	/* 提交申请 **/
	private void http_post() {
		// Reads the editable fields again so the comparison and the request use what is on screen;
		// posaddr, the times, the weekdays and the category come from the pickers instead.
		name = text_name.getText().toString();
		saddr = dz_text.getText().toString();
		sname = mc_text.getText().toString();
		stel = text_mobile.getText().toString();
		dw_dizhi=textView.getText().toString();
		
		Log.i("My_ap", "我的上传经纬度"+Latitude+"====="+longitude);
		
		// If every field equals its loaded copy and no new photo was chosen, the screen just
		// closes without a request. name_two and phont_two are only filled by the shop info reply,
		// so before that reply arrives any non-empty contact counts as a change.
		if(name.equals(name_two)&&saddr.equals(saddr_two)&&posaddr.equals(posaddr_two)&&sname.equals(sname_two)&&stype.equals(stype_two)&&starttime.equals(starttime_two)&&endtime.equals(endtime_two)&&zm_starttime.equals(zhoumo_time)&&zr_starttime.equals(zhouri_time)&&stel.equals(phont_two)&&path_neij.equals(path_neij_two)){
			finish();
		} else if (sname.equals("")) {
			Toast.makeText(this, "名字不能为空", Toast.LENGTH_SHORT).show();
		} else if (name.equals("")) {
			Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
		} else if (saddr.equals("")) {
			Toast.makeText(this, "门店地址不能为空", Toast.LENGTH_SHORT).show();
		} else if (posaddr.equals("")) {
			Toast.makeText(this, "定位地址不能为空", Toast.LENGTH_SHORT).show();
		} else if (stel.equals("")) {
			Toast.makeText(this, "联系电话不能为空", Toast.LENGTH_SHORT).show();
		}else if (stel.length()>=16) {
			Toast.makeText(this, "联系电话长度不能超过16位", Toast.LENGTH_SHORT).show();
		} else if (type.equals("")) {
			Toast.makeText(this, "经营品类不能为空", Toast.LENGTH_SHORT).show();
		} else if (starttime.equals("") || endtime.equals("")) {
			Toast.makeText(this, "经营时间不能为空", Toast.LENGTH_SHORT).show();
		} else if (zm_starttime.equals("") || zr_starttime.equals("")) {
			Toast.makeText(this, "周末经营时间不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// Rebuilds week in the same first,second form that settext splits.
			week=zm_starttime+","+zr_starttime;
			
			// Equal paths mean no new storefront photo, so a plain JSON body is enough.
			if(path_neij.equals(path_neij_two)){
				
				// The progress dialog is dismissed in both the response and the error callback.
				progress = CustomProgress.show(this, "", false, null);
				String url = Http_url_name.url_shop_editshop;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("uid", uid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				map.put("sid", sid);
				map.put("charname", name);
				map.put("charphone", stel);
				map.put("saddr", saddr);
				map.put("posaddr", posaddr);
				map.put("szone", szone);
				// Picked coordinates are shifted back by 0.006 in latitude and 0.0065 in longitude
				// before upload, the reverse of the offset added when opening the map picker.
				// Example: a picked longitude of 116.4065 is sent as 116.4. Stored coordinates
				// (date still true) are sent as they are. Double.valueOf throws if either value is
				// empty or not numeric.
				Double lon = Double.valueOf(longitude)-(date?0:0.0065);
				Double lat = Double.valueOf(Latitude)-(date?0:0.006);
				map.put("slon",lon+"");
				map.put("slat", lat+"");
				map.put("week", week);
				map.put("sname", sname);
				// A category picked in this session is held in stype_two/stypeid_two, while
				// onStart refreshes stype/stypeid from preferences; when the two differ, the
				// picked pair is sent.
				if(!stype.equals(stype_two)){
					map.put("stype", stype_two);
					map.put("stypeid", stypeid_two);
				}else{
					map.put("stype", stype);
					map.put("stypeid", stypeid);
				}
				map.put("sttime", starttime);
				map.put("cltime", endtime);
					
				// The map is turned into a JSON object, so every value goes out as a string.
				JSONObject object = new JSONObject(map);
				
				JsonObjectRequest request=	new JsonObjectRequest(Request.Method.POST, url, object, new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i("My_top", response.toString());
						Log.i("My_bos","我的添加商品状态"+ response.toString());
						progress.dismiss();
						try{
							// The reply is reduced to a message string that the Handler's case 2
							// maps to success, failure or expired login; a parse error only shows
							// its text.
							message = My_adddp_cp_Json.ParamJson_scllect(response.toString());
							handler.sendEmptyMessage(2);
						}catch(Exception  e){
							Toast.makeText(My_dpshezhi_Activity_.this, e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progress.dismiss();
						Toast.makeText(My_dpshezhi_Activity_.this, "网络连接失败", Toast.LENGTH_SHORT).show();
						Log.i("My_top", error.toString());
					}
				});
				request.setTag("post");
				LocationApplication.getHttpQueue().add(request);
			}else{
				// A new photo was chosen: the same fields are sent as multipart form parts, and
				// the file at path_neij_two goes under the part name file.
				progress = CustomProgress.show(this, "", false, null);
				String url = Http_url_name.url_shop_editshop;
				HashMap<String, String> map = new HashMap<String, String>();
				Log.i("My_tp", uid+"==="+text_zj+"===="+zhengj_name+"===="+name+"===="+stel);
				map.put("uid", uid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				map.put("sid", sid);
				map.put("charname", name);
				map.put("charphone", stel);
				map.put("saddr", saddr);
				map.put("posaddr", posaddr);
				map.put("szone", szone);
				Double lon = Double.valueOf(longitude)-(date?0:0.0065);
				Double lat = Double.valueOf(Latitude)-(date?0:0.006);
				map.put("slon",lon+"");
				map.put("slat", lat+"");
				map.put("week", week);
				map.put("sname", sname);
				// Here the category is taken from stype_two/stypeid_two, which
				// getsharedPreferences sets to the stored category unless a new one was picked.
				map.put("stype", stype_two);
				map.put("stypeid", stypeid_two);
				map.put("sttime", starttime);
				map.put("cltime", endtime);
					
				// One file paired with a one-entry name list.
				List<File> list_file = new ArrayList<File>();
					File file1 = new File(path_neij_two);
					list_file.add(file1);
					List<String> list = new ArrayList<String>();
					list.add("file");

				
				MultipartRequest request1 = new MultipartRequest(url,
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {
								Log.i("My_bos","我的添加商品状态"+ response.toString());
								progress.dismiss();
								try{
									message = My_adddp_cp_Json.ParamJson_scllect(response.toString());
									handler.sendEmptyMessage(2);
								}catch(Exception  e){
									Toast.makeText(My_dpshezhi_Activity_.this, e.getMessage(), Toast.LENGTH_SHORT).show();
								}
								
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								progress.dismiss();
								Toast.makeText(My_dpshezhi_Activity_.this, arg0.toString(),
										Toast.LENGTH_SHORT).show();
							}
						}, "file", list, list_file, map);
				request1.setTag("post_tj");
				LocationApplication.getHttpQueue().add(request1);
			}
			
		}
	}

	/*** 时间等弹出框 */
	private void showdialog() {
		log_next = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.gou_zhekou_layout,null);
		Builder build = new AlertDialog.Builder(this);
		button_window_qx = (Button) log_next.findViewById(R.id.window_my_qx_button);
		button_window_qr = (Button) log_next.findViewById(R.id.window_my_qr_button);
		build.setView(log_next);
		getDataPick();
		final Dialog	dialog=build.show();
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
				bank=0;
				// If the wheel was never scrolled, the field is still empty because the click that
				// opened the dialog cleared it, so it falls back to 周一, the first wheel item shown
				// on open.
				if (count == 3) {
					if (zm_starttime.equals("")) {
						zm_starttime = "周一";
						text_zr.setText("周一");
					} else {
						text_zr.setText(zm_starttime);
					}
				} else if (count == 4) {
					if (zr_starttime.equals("")) {
						zr_starttime = "周一";
						text_zm.setText("周一");
					} else {
						text_zm.setText(zr_starttime);
					}
				} 
				
			}
		});
		
	}
	
	/**
	 * Only a finished scroll updates the choice; index 5, for example, gives list_time[5], 周六,
	 * which is stored in zm_starttime when count is 3 or in zr_starttime when count is 4.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			int index = zhekou_view.getCurrentItem();
			Log.i("My_tp", index+"");
			if (count == 3) {
				zm_starttime = list_time[zhekou_view.getCurrentItem()];
			} else if (count == 4) {
				zr_starttime = list_time[zhekou_view.getCurrentItem()];
			}
			// time_zm records the last wheel choice, whichever field is being edited.
			time_zm = list_time[zhekou_view.getCurrentItem()];
		}
	};

	/**
	 * 星期选择器
	 */
	private void getDataPick() {
		// Looks the wheel up inside the dialog layout, so log_next must be inflated first, as
		// showdialog does.
		zhekou_view = (WheelView) log_next.findViewById(R.id.text_zhekou);
		ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(
				this, list_time);
		zhekou_view.setViewAdapter(arrayWheelAdapter);
		// Not cyclic, with seven visible rows, so all days show at once without wrapping.
		zhekou_view.setCyclic(false);
		zhekou_view.addScrollingListener(scrollListener);
		zhekou_view.setVisibleItems(7);
	}


	@Override
	protected void onStart() {

		// Runs on first show and each time a launched screen returns, picking up results that
		// other screens leave in static fields or preferences.
		if (styptdata) {
			styptdata = false;
			SharedPreferences sharedPreferences = this.getSharedPreferences("text", Context.MODE_PRIVATE);
			// The picked category is read from the "stp"/"stpid" keys into the *_two pair, which
			// http_post then uploads.
			stype_two = sharedPreferences.getString("stp", "");
			stypeid_two=sharedPreferences.getString("stpid", "");
			// The label is only updated when a stored category was loaded.
			if(!type.equals("")){
				md_fenlei_text.setText(stype_two);
			}
			

		}
		// Each flag is reset to 0 before it is read, so a later onStart does not apply the same
		// result twice.
		if(dataposition==1){
			dataposition=0;
			if(!My_dp_zhenj_Activity.picPath.equals("")){
				// A non-empty path means a licence photo was chosen, so its label changes to 已上传.
				path_yiny=My_dp_zhenj_Activity.picPath;
				Log.i("My_tp", My_dp_zhenj_Activity.picPath);
				
				zhengj_text.setText("已上传");
			}
		}else if(dataposition==2){
			dataposition=0;
			if(!my_dp_far_xinxi_Activity.name.equals("")){
				this.zhengj_name=my_dp_far_xinxi_Activity.name;
				Log.i("My_tp", my_dp_far_xinxi_Activity.name);
			}
			if(!my_dp_far_xinxi_Activity.text.equals("")){
				text_zj=my_dp_far_xinxi_Activity.text;
				Log.i("My_tp", my_dp_far_xinxi_Activity.text);
			}
			if(!my_dp_far_xinxi_Activity.picPath.equals("")){
				Log.i("My_tp", My_Dianpu_zp_Activitty.picPath);
				path_zhengj= my_dp_far_xinxi_Activity.picPath;
				
				Log.i("My_tp", my_dp_far_xinxi_Activity.picPath);
				far_text.setText("已上传");
			}
		}else if(dataposition==3){
			dataposition=0;
			if(!My_Dianpu_zp_Activitty_Next.picPath.equals("")){
				Log.i("My_tp", My_Dianpu_zp_Activitty_Next.picPath);
				// Setting path_neij_two makes it differ from path_neij, which switches the next
				// save to the multipart upload.
				path_neij_two=My_Dianpu_zp_Activitty_Next.picPath;
				dp_text.setText("已上传");
				Log.i("My_tp", "++++++++++++"+path_neij_two);
			}
		}
		// Reloads stype/stypeid from preferences on every start, so http_post compares the stored
		// category with any newly picked one.
		getsharedPreferences_stype();
		super.onStart();
	}

	/**
	 * 控件等点击事件
	 */
	private void onclik() {
		// One listener serves all clickable views and branches on the view id.
		OnClickListener listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				switch (v.getId()) {
				case R.id.mendianxinxi_return:
					// Clears the static storefront path before leaving, as onBackPressed also
					// does.
					My_Dianpu_zp_Activitty_Next.picPath_three = "";
					My_dpshezhi_Activity_.this.finish();
					break;
				
				case R.id.dizhi_diwei_search:

					Intent intent2 = new Intent(
							My_dpshezhi_Activity_.this,
							GeoCoderDemo.class);
					// Stored coordinates get 0.006 added to the latitude and 0.0065 to the
					// longitude for the map screen; a stored latitude of 39.9, for example, is
					// passed as 39.906. Double.valueOf throws if the stored value is empty.
					if(My_dpshezhi_Activity_.date){
						Double lat = Double.valueOf(Latitude)+0.006;
						Double log = Double.valueOf(longitude)+0.0065;
						intent2.putExtra("lon", log+"");// lon
						intent2.putExtra("lat", lat+"");// lat
					}else{
						intent2.putExtra("lon", longitude);// lon
						intent2.putExtra("lat", Latitude);// lat
						Log.i("My_top", "我的经度维度"+Latitude+"===="+longitude);
					}
					// The picker's answer arrives in onActivityResult under result code 9.
					startActivityForResult(intent2, 9);

					break;
				case R.id.md_fenlei_text:// 经营分类
					intent = new Intent(My_dpshezhi_Activity_.this,
							My_dp_pl_Activity.class);
					// The category screen returns no result here; onStart reads it from styptdata
					// and the preferences.
					intent.putExtra("data", "3");
					startActivity(intent);
					break;
				case R.id.md_time1_zr:
					count = 3;
					// Clearing the field while bank is 0 lets the dialog's confirm fall back to 周一
					// when the wheel is not scrolled.
					if (bank == 0) {
						if (bank == 0) {
							zm_starttime = "";
						}
					}
					showdialog();
					break;
				case R.id.md_time3_zr:
					count = 4;
					if (bank == 0) {
						if (bank == 0) {
							zr_starttime = "";
						}
					}
					showdialog();
					break;
				case R.id.md_time1:
					count = 1;
					showPopwindow();
					
					break;
				case R.id.md_time3:
					count = 2;
					showPopwindow();
					break;
				// Passes the current logo URL from the shop info reply, so it relies on info_file
				// having been loaded.
				case R.id.md_dpxx_text:
					Intent time = new Intent(
							My_dpshezhi_Activity_.this,
							My_Dianpu_zp_Activitty_Next.class);
					time.putExtra("img", info_file.getRes().getSlogourl());
					startActivity(time);
					break;
				case R.id.md_zhengjian_text:
					// Licence and owner data come from the certificate reply stored in
					// info_file_zhengjian.
					Intent intent_zj = new Intent(
							My_dpshezhi_Activity_.this,
							My_dp_zhenj_Activity_Next.class);
					intent_zj.putExtra("img", info_file_zhengjian.getRes().getYyzzurl());
					startActivity(intent_zj);
					break;
				case R.id.md_faren_text:
					Intent far = new Intent(
							My_dpshezhi_Activity_.this,
							my_dp_far_xinxi_Activity_Next.class);
					far.putExtra("name", info_file_zhengjian.getRes().getOwname());
					far.putExtra("card",info_file_zhengjian.getRes().getOwidcard());
					far.putExtra("img", info_file_zhengjian.getRes().getOwimgurl());
					startActivity(far);
					break;
				case R.id.id_img_://同意协议
					// Toggles between accepted and not accepted, keeping data_xieyi (1 or 0),
					// img_data and the icon in step.
					if(img_data){
						data_xieyi=1;
						img_yd.setImageResource(R.drawable.add_dp_sussce);
						img_data=false;
					}else{
						data_xieyi=0;
						img_yd.setImageResource(R.drawable.add_dp_nosussce);
						img_data=true;
					}
					
					
					break;
				case R.id.id_text_xy1://查看协议
					Toast.makeText(My_dpshezhi_Activity_.this, "未添加文档", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};
		
		img_yd.setOnClickListener(listener);
		
		text_zr.setOnClickListener(listener);
		text_zm.setOnClickListener(listener);
		text_zhaop.setOnClickListener(listener);
		text_zhengj.setOnClickListener(listener);
		text_far.setOnClickListener(listener);
		button_return.setOnClickListener(listener);
		img_wife.setOnClickListener(listener);
		time_text.setOnClickListener(listener);
		time_text1.setOnClickListener(listener);
		md_fenlei_text.setOnClickListener(listener);
		textView.setOnClickListener(listener);

	}

	@Override
	protected void onDestroy() {
		// locationService is only assigned once location() has run, hence the null check.
		if (locationService != null) {
			locationService.unregisterListener(mListener);
		}
		super.onDestroy();
	}

	/**定位*/
	private void location() {
		// Registers the listener and starts positioning on a worker thread; the intent extra from
		// selects the default option for 0 and getOption() for 1, and any other value keeps the
		// current option.
		new Thread() {
			@Override
			public void run() {
				locationService =  ((LocationApplication) getApplication()).locationService;
				locationService.registerListener(mListener);
				int type = getIntent().getIntExtra("from", 0);
				if (type == 0) {
					locationService.setLocationOption(locationService.getDefaultLocationClientOption());
				} else if (type == 1) {
					locationService.setLocationOption(locationService.getOption());
				}
				locationService.start();
			}
		}.start();
	}

	@Override
	public void onBackPressed() {
		// Same cleanup as the return button.
		My_Dianpu_zp_Activitty_Next.picPath_three = "";
		super.onBackPressed();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code rather than the request code; the map picker returns 9.
		switch (resultCode) {
		case 9:
			if (data != null) {
				String ads = data.getExtras().getString("ads");
				// ads is '#'-separated as address#latitude#longitude#zone, e.g.
				// "X#39.906#116.4065#Y", and needs at least four fields. The coordinates stored
				// here are the ones http_post shifts when date is false.
				String[] array=ads.split("#");
				for(int i=0;i<array.length;i++){
					Log.i("My_top", array[i]);
				}
				textView.setText(array[0]);
				posaddr=array[0];
				Latitude=array[1];
				longitude=array[2];
				Log.i("My_top", "我的经度维度"+Latitude+"===="+longitude);
				szone=array[3];
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*** 时间弹出框 */
	private void showPopwindow() {
		// Creates a fresh full-width popup with a 24-hour TimePicker at the bottom of the window
		// on each call; count, set by the caller, decides which time the confirm button writes.
		LinearLayout layout_view = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.timepicker, null);
		window_time = new PopupWindow(layout_view, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// 设置pop透明效果
		window_time.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		window_time.setBackgroundDrawable(dw);
		// 设置pop出入动画
		window_time.setAnimationStyle(R.style.mypopwindow_anim_style);
		window_time.showAtLocation((View)findViewById(R.id.md_time1), Gravity.BOTTOM,0, 0);

		timepicker_time = (TimePicker) layout_view.findViewById(R.id.timePicker);
		
		text_qx = (TextView) layout_view.findViewById(R.id.tv_cancel);
		text_qr = (TextView) layout_view.findViewById(R.id.tv_determine);

		timepicker_time.setIs24HourView(true);
		TimeListener times = new TimeListener();
		timepicker_time.setOnTimeChangedListener(times);
		// Dims the activity to alpha 0.3 while the popup is open; the dismiss listener restores it
		// to 1 however the popup closes.
		lightOff();
		onclick();

		window_time.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = My_dpshezhi_Activity_.this
						.getWindow().getAttributes();
				params.alpha = 1f;
				My_dpshezhi_Activity_.this.getWindow().setAttributes(params);
			}
		});
	}



	/** 时间监听器 */
	class TimeListener implements OnTimeChangedListener {

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		}

	}

	/**
	 * Binds cancel and confirm inside the current popup, so it must run after showPopwindow has
	 * found text_qx and text_qr.
	 */
	private void onclick() {
		OnClickListener listenet = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_cancel:
					window_time.dismiss();
					break;
				case R.id.tv_determine:
					if (count == 1) {
						// Hours and minutes are joined without zero padding, so 9:05 becomes
						// "9:5".
						starttime = timepicker_time.getCurrentHour().toString()+ ":"+ timepicker_time.getCurrentMinute().toString();
						
						
						window_time.dismiss();
						time_text.setText(starttime);
					} else if (count == 2) {
						endtime = timepicker_time.getCurrentHour().toString()+ ":"+ timepicker_time.getCurrentMinute().toString();
						window_time.dismiss();
						time_text1.setText(endtime);
					} else if (count == 3) {
						showdialog();
					} else if (count == 4) {
						showdialog();
					}
					break;

				default:
					break;
				}
			}
		};
		text_qx.setOnClickListener(listenet);
		text_qr.setOnClickListener(listenet);
	}

	protected void lightOff() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
	}

	protected void lightOn() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
	}

	/**获取店铺的基本信息*/
	private void http_post_xinxi() {
		// Requests the shop record, with its form parameters supplied by getParams; the reply
		// fills info_file, and a code of 200 triggers the Handler's case 5.
		String url = Http_url_name.url_shop_shopinfo;
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String str) {
						Log.i("My_bos", str);
						Gson gson = new Gson();
						// Parse failures are ignored, leaving the form with only the values from
						// preferences.
						try{
							info_file =	gson.fromJson(str, My_dp_xinxi_Info.class);
							if (info_file != null) {
								int code = info_file.getCode();// 返回码
								int info = info_file.getInfo();
								if (code == 200) {
									handler.sendEmptyMessage(5);
								}else if(info==2000){
									Notoken_Activity.callback(My_dpshezhi_Activity_.this);
								} else {
									Toast.makeText(My_dpshezhi_Activity_.this,"获取数据失败", Toast.LENGTH_SHORT).show();
								}
							}
						}catch(Exception  e){
							
						}
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Toast.makeText(My_dpshezhi_Activity_.this,
								arg0.toString(), Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("uid", uid);
				map.put("sid", sid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				return map;
			}
		};
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}
	
	/**获取店铺证件信息*/
	private void http_post_xinxi_two() {
		// Fetches certificate data with action sel; the reply goes to info_file_zhengjian, which
		// the licence and owner clicks read, and code 200 also sends case 5, which only reads
		// info_file.
		String url = Http_url_name.url_shop_claiminfosel;
		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String str) {
						Log.i("My_tp", str);
						Gson gson = new Gson();
						try{
							info_file_zhengjian = gson.fromJson(str,My_dp_xinxi_Info.class);
							if (info_file_zhengjian != null) {
								int code = info_file_zhengjian.getCode();// 返回码
								if (code == 200) {
									handler.sendEmptyMessage(5);
								} else {
									Toast.makeText(My_dpshezhi_Activity_.this,"获取数据失败", Toast.LENGTH_SHORT).show();
								}
							}
						}catch(Exception  e){
							
						}
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Toast.makeText(My_dpshezhi_Activity_.this,
								arg0.toString(), Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("uid", uid);
				map.put("token", token);
				map.put("appkey", Http_url_name.Appkey);
				map.put("appsecret", Http_url_name.Appsecret);
				map.put("sid", sid);
				map.put("action", "sel");
				return map;
			}
		};
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * Writes a full shop record, including sid from My_dp_Json.sid and rz set to "0"; the
	 * coordinates go under slat/slon, whereas getsharedPreferences and setsharedPreferences_next
	 * use lat/lon.
	 */
	private void setsharedPreferences() {
		SharedPreferences sharedPreferences = this.getSharedPreferences("text",
				Context.MODE_PRIVATE);
		// 实例化SharedPreferences.Editor对象
		Editor editor = sharedPreferences.edit();
		sid = My_dp_Json.sid;
		Log.d("My_tobf", "我的sid" + sid);
		// 用putString的方法保存数据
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

		// 提交当前数据
		editor.commit();
	}

	/**
	 * Loads the stored shop from the "text" preferences, copies each value into its *_two partner
	 * as the baseline for change detection, fills the form and then starts both info requests. sid
	 * is read before the requests are queued, since their getParams use it.
	 */
	private void getsharedPreferences() {
		SharedPreferences sharedPreferences = this.getSharedPreferences("text",
				Context.MODE_PRIVATE);
		 uid = sharedPreferences.getString("uid", "");
		 token = sharedPreferences.getString("token", "");
		saddr = sharedPreferences.getString("saddr", "");
		posaddr = sharedPreferences.getString("dwdz", "");
		week=sharedPreferences.getString("week", "");
		
		type = sharedPreferences.getString("stype", "");
		stypeid=sharedPreferences.getString("stypeid", "");
		starttime=sharedPreferences.getString("starttime", "");
		endtime=sharedPreferences.getString("endtime", "");
		
		Latitude=sharedPreferences.getString("lat", "");
		longitude=sharedPreferences.getString("lon", "");
		
		Log.i("My_ap", "我的默认经纬度"+Latitude+"====="+longitude);
		
		sname = sharedPreferences.getString("sname", "");
		stel = sharedPreferences.getString("stel", "");
		szone = sharedPreferences.getString("szone", "");
		
		// type and stypeid seed the category baseline, so an unpicked category uploads as stored.
		stype_two=type;
		stypeid_two=stypeid;
		saddr_two=saddr;
		posaddr_two=posaddr;
		sname_two=sname;
		starttime_two=starttime;
		endtime_two=endtime;
		
		// The three photo labels start as 已上传 regardless of the server data.
		dp_text.setText("已上传");
		sid = sharedPreferences.getString("sid", "");
		zhengj_text.setText("已上传");
		far_text.setText("已上传");
		settext();	
		http_post_xinxi();
		http_post_xinxi_two();
	}

	/**
	 * Refreshes stype/stypeid from preferences; onStart calls it on every start.
	 */
	private void getsharedPreferences_stype() {
		SharedPreferences sharedPreferences = this.getSharedPreferences("text",Context.MODE_PRIVATE);
		stype = sharedPreferences.getString("stype", "");
		stypeid=sharedPreferences.getString("stypeid", "");
		
	}

	/**
	 * Persists the saved edits under the keys getsharedPreferences reads, so the next opening
	 * shows them. The category written is the *_two pair, and the coordinates get the same shift
	 * as the upload, so the preferences match what the server received.
	 */
	private void setsharedPreferences_next() {
		SharedPreferences sharedPreferences = this.getSharedPreferences("text",
				Context.MODE_PRIVATE);
		// 实例化SharedPreferences.Editor对象
		Editor editor = sharedPreferences.edit();
		// 用putString的方法保存数据
		editor.putString("sname", sname);
		editor.putString("saddr", saddr);
		editor.putString("dwdz", posaddr);
		editor.putString("stype", stype_two);
		editor.putString("stypeid", stypeid_two);
		editor.putString("starttime", starttime);
		editor.putString("endtime", endtime);
		Double lat = Double.valueOf(Latitude)-(date?0:0.006);
		Double log = Double.valueOf(longitude)-(date?0:0.0065);
		editor.putString("lat", lat+"");
		editor.putString("lon", log+"");
		editor.putString("stel", stel);
		editor.putString("week", week);
		// 提交当前数据
		editor.commit();
	}
	
	/**
	 * Created during construction on the main thread, so messages from the network and location
	 * callbacks are handled there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 5:
				// Guards against a reply without res; a null logo URL leaves both paths unchanged.
				if(info_file!=null&&info_file.getRes()!=null){
					if(info_file.getRes().getSlogourl()!=null){
					path_neij=info_file.getRes().getSlogourl();
					// Both paths get the same URL, so http_post sees no new photo until the
					// storefront screen returns one.
					path_neij_two=info_file.getRes().getSlogourl();
					}
					text_name.setText(info_file.getRes().getCharname());
					name_two=info_file.getRes().getCharname();
					text_mobile.setText(info_file.getRes().getCharphone());
					phont_two=info_file.getRes().getCharphone();
				}
				break;
			case 2:
				// The server's message strings are compared literally; any other message does
				// nothing and leaves the screen open.
				if(message.equals("删除成功")) {
					// On success the static storefront paths are cleared and the edits saved to
					// preferences; finish() only schedules the close, so the following calls still
					// run.
					My_dpshezhi_Activity_.this.finish();
					Toast.makeText(My_dpshezhi_Activity_.this, "修改成功", Toast.LENGTH_SHORT).show();
					My_Dianpu_zp_Activitty_Next.picPath="";
					My_Dianpu_zp_Activitty_Next.picPath_two="";
					My_Dianpu_zp_Activitty_Next.picPath_three="";
					setsharedPreferences_next();
				}else if(message.equals("删除失败")){
					Toast.makeText(My_dpshezhi_Activity_.this, "修改失败", Toast.LENGTH_SHORT).show();
					My_dpshezhi_Activity_.this.finish();
				} else if(message.equals("过期")){
					Notoken_Activity.callback(My_dpshezhi_Activity_.this);
				}
				
				break;
			case 3:

				// Message 3 comes from mListener once a usable fix arrives, so positioning stops
				// after the first one.
				locationService.stop();
				break;
			default:
				break;
			}
		}

	};

	// 定位回调:定位成功后停止定位
	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null locations and the three listed error types are ignored, so positioning
			// continues until a usable result arrives.
			if (null != location && location.getLocType() != BDLocation.TypeServerError
					&& location.getLocType() != BDLocation.TypeNetWorkException
					&& location.getLocType() != BDLocation.TypeCriteriaException) {
				handler.sendEmptyMessage(3);
			}
		}
	};

}
