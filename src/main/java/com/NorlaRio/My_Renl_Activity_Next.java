/*
 * Shows a shop form and sends it to the server as a multipart request. When the intent extra
 * "data" is "1", the form claims a shop and is filled from a My_dp_rl_Info. When it is "2", the
 * form edits a shop and is filled from a My_yh_dp_Info plus values cached in the "text"
 * SharedPreferences. onCreate binds views, wires the shared click listener, loads preferences,
 * starts location on a background thread and fills the form; the confirm button then dispatches on
 * data to http_post_renlin or http_post_bian. Picture paths, owner name and ID number come back
 * from other screens through their static fields and the static dataposition flag, which onStart
 * reads and resets. On success the Handler opens the success screen, clears those static fields
 * and writes the submitted values back to preferences.
 */
package com.NorlaRio;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.ALVERIA.Info.My_dp_rl_Info;
import com.ALVERIA.Info.My_yh_dp_Info;
import com.FenbeNix.MyClearEditText;
import com.Json.My_dp_Json;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.adapter.ArrayWheelAdapter;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.example.volleytest.MultipartRequest;
import com.vollery_http.Http_url_name;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class My_Renl_Activity_Next extends Activity {

	private TextView text_zm, text_zr, textView;
	private View view = null;
	private LinearLayout log;
	RelativeLayout layout_rz;
	private RelativeLayout log_next;
	private ImageView img_wife, img_fuwu, img_yd;
	private ImageButton button_return;
	boolean isMonthSetted = false;
	boolean isDaySetted = false;
	private TextView time_text, time_text1, sj_xx_text, text_wife, far_text,
			text_yued, zhengj_text, text_zhaop, text_zhengj;
	/**
	 * Selects what the shared pickers write to: 1 is the start time, 2 the end time, 3 the text_zr
	 * weekday and 4 the text_zm weekday. The click handler sets it before opening the popup or
	 * dialog, and the confirm handlers read it.
	 */
	private int count = 0;
	private MyClearEditText pl_text, mc_text, dz_text, sj_ms_text;
	MyClearEditText mobile_text;
	private TextView dp_text,md_fenlei_text;
	private String uid = "";
	private String saddr = "";
	private String posaddr = "";
	private String sname = "";
	private String stel = "";
	private String stype = "";
	private String sdescrip = "";
	private My_yh_dp_Info info_sh;
	private String iswifi = "";
	private String dw_dizhi = "";
	private String name = "";
	private String zhengj_name = "";
	private String token = "";
	private int iswife = 0;
	private String starttime = "";
	private String endtime = "";
	private String zm_starttime;
	private String zr_starttime = "";
	private Button button_qr, button_window_qr, button_window_qx;
	/**
	 * Coordinates as strings for the request map and preferences. Both submit methods overwrite
	 * them from slat and slon before building a request, so with no fix yet they become "0.0".
	 */
	private String pl_title, Latitude,longitude, sid;
	private Button time_queren_button, time_quxiao_button;
	private WheelView time, zhe_view, sec, min, zhekou_view;
	private Boolean img_data = true;
	private LocationService locationService;
	private MyClearEditText text_name, text_mobile;
	private My_dp_rl_Info info;
	/**
	 * Local paths of pictures chosen on other screens, filled in onStart. An empty string means
	 * nothing was picked; that decides which files are attached and which submit checks fail.
	 */
	private String path_yiny = "", path_neij = "", path_zhengj = "";
	private TimePicker timepicker_time;
	/**
	 * Wheel index maps straight into this array: index 0 is "周一" and index 6 is "周日".
	 */
	private String[] list_time = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
	private PopupWindow window_time;
	private TextView text_qx, text_qr, endtext, starttext, text_far;
	private String text_zj;
	private String week;
	private String type = "";
	private String time_zm = "";
	private String szone = "";
	/**
	 * Mode taken from the launching intent, "1" to claim and "2" to edit. The submit button and
	 * the picture-row clicks compare it with equals, so it has to be set before any of them is
	 * tapped.
	 */
	private String data;
	/**
	 * Set back to 0 when the weekday dialog is confirmed; while it is 0, tapping a weekday label
	 * first clears the stored choice for that label.
	 */
	private int pickerState = 0;
	double slon, slat;
	/**
	 * Result text parsed from a code 200 response by My_dp_Json.ParamJson_taocao; the handler
	 * compares it when it receives what 2.
	 */
	private String message, name_zhengj;
	private String stypeid = "";
	private CustomProgress progress;
	private String hours, minute, timeam;
	private int time3;
	/**
	 * 1 while the agreement image is ticked, 0 otherwise; both submit methods refuse to send while
	 * it is 0.
	 */
	private int data_xieyi = 0;
	/**
	 * Static flag read and reset to 0 in onStart. 1 takes zhenj_Activity.picPath, 2 takes the
	 * Far_xinxi_Activity name, text and picPath, and 3 takes Dianpu_zp_Activitty.picPath.
	 */
	public static int dataposition = 0;
	public static int COUNT = 0;
	/**
	 * Static flag checked in onStart: when true, the category name and id are reloaded from the
	 * "stp" and "stpid" preference keys and the flag is cleared.
	 */
	public static Boolean styptdata = false;
	/**
	 * Created as the activity is constructed on the main thread, so messages run there. what 2
	 * handles the submit outcome and what 3 stops location after the first usable fix.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:// 接上面的提交
				// If message matches none of the three texts, nothing happens and the form stays
				// open.
				if (message.equals("创建成功")) {
					Intent intent=new Intent(My_Renl_Activity_Next.this, My_add_dp_succsee_Activity.class);
					intent.putExtra("data", "1");
					startActivity(intent);
					My_Renl_Activity_Next.this.finish();
					Toast.makeText(My_Renl_Activity_Next.this, "提交成功", Toast.LENGTH_SHORT).show();
					// Clears the static values that other screens left for this form, so the next
					// form does not pick them up.
					zhenj_Activity.picPath_two = "";
					Far_xinxi_Activity.name = "";
					Far_xinxi_Activity.text = "";
					Far_xinxi_Activity.picPath_two = "";
					Dianpu_zp_Activitty.picPath_two="";
					// Runs after finish(). finish only schedules the close, so the fields read
					// here still hold the values that were just submitted.
					setsharedPreferences();// 进行保存上次的状态
				} else if (message.equals("创建失败")) {
					Toast.makeText(My_Renl_Activity_Next.this, "提交失败", Toast.LENGTH_SHORT)
							.show();
					My_Renl_Activity_Next.this.finish();
				}else if(message.equals("过期")){
					Notoken_Activity.callback(My_Renl_Activity_Next.this);
				}
				break;
			case 3:// 定位
				// One usable fix is enough. The listener stores szone, posaddr, slat and slon
				// before sending 3, and the service is stopped here on the main thread.
				locationService.stop(); // 获取数据后停止sdk

				break;
			}
		};
	};
	/**
	 * Receives fixes from the shared LocationService; location() registers it and onDestroy
	 * unregisters it.
	 */
	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// A server, network or criteria error fix is ignored without stopping the service, so updates keep
				// coming until a usable fix arrives.
				if (location.getLocType() == BDLocation.TypeServerError
						|| location.getLocType() == BDLocation.TypeNetWorkException
						|| location.getLocType() == BDLocation.TypeCriteriaException) {
				} else {
					szone = location.getDistrict();
					Log.i("My_tp", szone);
					posaddr = location.getAddrStr();
					slat = location.getLatitude();
					slon = location.getLongitude();
					handler.sendEmptyMessage(3);
				}
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_mendianxinxi);
		// findID runs first because onclik, settext and settext_name all use the views it binds.
		findID();
		onclik();
		// Loads the cached shop values and the uid and token that both requests send; in mode "1",
		// settext then overwrites the shop fields from info.
		getsharedPreferences();
		// Starts the location service on a separate thread; fixes arrive later through mListener.
		location();
		Intent intent = getIntent();
		if (intent != null) {
			// The launching intent has to carry a "data" extra, because this value is compared
			// with equals right away and again on later clicks.
			data = intent.getStringExtra("data");
			if (data.equals("1")) {
				info = (My_dp_rl_Info) intent.getSerializableExtra("info");
				settext();
			} else if (data.equals("2")) {
				info_sh = (My_yh_dp_Info) intent.getSerializableExtra("info");

				// Preferences are read again here because settext_name takes the address, name,
				// phone, category, week and times from these fields rather than from info_sh.
				getsharedPreferences();
				settext_name();
			}
		}
		// The mode read above picks the request: "2" edits through http_post_bian and "1" claims
		// through http_post_renlin; any other value does nothing.
		button_qr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (data.equals("2")) {
					http_post_bian();// 接修改接口
				} else if (data.equals("1")) {
					http_post_renlin();// 接提交接口
				}
			}
		});
	}

	/**
	 * Fills the edit form. Owner name and ID number come from info_sh; the shop fields come from
	 * preference values, and each filled field is disabled. The picture rows are labelled "已上传"
	 * while their path fields stay empty, so an edit sends only pictures picked again.
	 */
	private void settext_name() {
		dp_text.setText("已上传");
		zhengj_text.setText("已上传");
		far_text.setText("已上传");
		zhengj_name = info_sh.getRes().getOwname();
		text_zj = info_sh.getRes().getOwidcard();
		starttext.setText(starttime);
		endtext.setText(endtime);
		starttext.setEnabled(false);
		endtext.setEnabled(false);
		text_name.setText(info_sh.getRes().getCharname());
		text_mobile.setText(info_sh.getRes().getCharphone());
		text_name.setEnabled(false);
		text_mobile.setEnabled(false);
		if (saddr != null && !saddr.equals("")) {
			dz_text.setText(saddr);
			dz_text.setEnabled(false);
		}
		boolean a = sname != null;
		boolean b = !sname.equals("");
		if (a & b) {
			mc_text.setText(sname);
			mc_text.setEnabled(false);
		}
		boolean c = stel != null;
		boolean d = !stel.equals("");
		if (c & d) {
			// When a cached phone exists, it replaces the charphone value that was just set from
			// info_sh.
			text_mobile.setText(stel);
			text_mobile.setEnabled(false);
		}
		// type holds the "stype" preference value here; onStart may replace it later with the
		// "stp" value.
		if (type != null && !type.equals("")) {
			md_fenlei_text.setText(type);
			md_fenlei_text.setEnabled(false);
		}
		textView.setText(posaddr);
		textView.setEnabled(false);
		text_zm.setEnabled(false);
		text_zr.setEnabled(false);
		if (!week.equals("") && week != null && !week.equals("0")) {
			// week holds two day names joined by a comma, for example "周一,周五", which gives
			// zr_starttime "周一" (the first day, text_zr) and zm_starttime "周五", the order in
			// which they are written back.
			String[] data = week.split(",");
			zr_starttime = data[0];
			zm_starttime = data[1];
			text_zm.setText(zm_starttime);
			text_zr.setText(zr_starttime);
		}
	}

	/**
	 * Fills the claim form from the My_dp_rl_Info in the intent and locks the shop fields and
	 * times. Contact name, contact phone, the picture rows and the agreement stay editable.
	 */
	private void settext() {

		saddr = info.getSaddr();
		posaddr = info.getPosaddr();
		szone = info.getSzone();
		week = info.getWeek();
		stype = info.getStype();
		starttime = info.getSttime();
		endtime = info.getCltime();
		starttext.setText(starttime);
		endtext.setText(endtime);
		starttext.setEnabled(false);
		endtext.setEnabled(false);
		text_zm.setEnabled(false);
		text_zr.setEnabled(false);
		Latitude = info.getSlat();
		this.longitude = info.getSlon();
		sname = info.getSname();
		stel = info.getStel();
		dp_text.setText("已上传");
		// sid identifies the shop in both requests, and setsharedPreferences replaces it with
		// My_dp_Json.sid after success.
		sid = info.getSid();
		dz_text.setText(saddr);
		dz_text.setEnabled(false);
		
		mc_text.setText(sname);
		mc_text.setEnabled(false);

		md_fenlei_text.setText(stype);
		md_fenlei_text.setEnabled(false);
		textView.setText(posaddr);
		textView.setEnabled(false);
		if (!week.equals("")||!week.equals("0")||week!=null) {
			Log.i("My_tp", week+"------");
			try{
			// A week value without a comma throws at data[1] and is swallowed here. zr_starttime
			// then holds the whole value, but neither label is updated.
			String[] data = week.split(",");
			zr_starttime = data[0];
			zm_starttime = data[1];
			text_zm.setEnabled(false);
			text_zr.setEnabled(false);
			text_zm.setText(zm_starttime);
			text_zr.setText(zr_starttime);
			}catch(Exception e){
				
			}
		}
	}

	// 声明id
	private void findID() {
		mc_text = (MyClearEditText) findViewById(R.id.md_search);
		dz_text = (MyClearEditText) findViewById(R.id.dizhi_search);
		mobile_text = (MyClearEditText) findViewById(R.id.md_mobile_search);
		sj_xx_text=(TextView) findViewById(R.id.md_search);
		// starttext and time_text bind the same view, as do endtext and time_text1, so the form
		// fill and the time popup write to one label each.
		starttext = (TextView) findViewById(R.id.md_time1);
		endtext = (TextView) findViewById(R.id.md_time3);
		time_text = (TextView) findViewById(R.id.md_time1);
		time_text1 = (TextView) findViewById(R.id.md_time3);
		button_qr = (Button) findViewById(R.id.md_buttom_text);
		md_fenlei_text=(TextView) findViewById(R.id.md_fenlei_text);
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
	}

	// 接修改接口
	private void http_post_bian() {
		// Copies the form back into fields, checks the agreement and picture paths, then builds
		// the edit request.
		name = text_name.getText().toString();
		saddr = dz_text.getText().toString();
		sname = mc_text.getText().toString();
		stel = text_mobile.getText().toString();
		stype=md_fenlei_text.getText().toString();
		// The coordinates come from the last location fix. With no fix, slat and slon are 0.0 and
		// the strings become "0.0".
		Latitude = String.valueOf(slat);
		this.longitude= String.valueOf(slon);
		dw_dizhi = textView.getText().toString();
		zm_starttime = text_zm.getText().toString();
		zr_starttime = text_zr.getText().toString();
		// The agreement is checked first. Then, if neither the zhenj_Activity picture nor the
		// Far_xinxi_Activity picture was picked again, the screen just closes without sending
		// anything.
		if (data_xieyi == 0) {
			Toast.makeText(My_Renl_Activity_Next.this, "请阅读并同意碌卡服务条款", Toast.LENGTH_SHORT)
					.show();
		} else if (path_yiny.equals("") && path_zhengj.equals("")) {
			this.finish();
		} else {
			progress = CustomProgress.show(My_Renl_Activity_Next.this, "", false,
					null);
			String url = Http_url_name.url_shop_claiminfosel;
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			map.put("token", token);
			map.put("appkey", Http_url_name.Appkey);
			map.put("appsecret", Http_url_name.Appsecret);
			map.put("action", "edit");
			map.put("sid", sid);
			map.put("saddr", saddr);
			map.put("posaddr", posaddr);
			map.put("szone", szone);
			// week is rebuilt as first,second from the two weekday labels: "周一" and "周五" give
			// "周一,周五", the format settext_name splits.
			map.put("week", zr_starttime + "," + zm_starttime);
			map.put("slon", longitude);
			map.put("slat", Latitude);
			map.put("sname", sname);
			map.put("stypeid", stypeid);
			map.put("stype", stype);
			map.put("sttime", starttime);
			map.put("cltime", endtime);
			map.put("owidcard", text_zj);
			map.put("owname", zhengj_name);
			map.put("charname", name);
			map.put("charphone", stel);
			// Part names go in list, parallel to list_file, so each file has its name at the same
			// index. file1 is the zhenj_Activity picture, file2 the Far_xinxi_Activity picture and
			// file3 the Dianpu_zp_Activitty photo. Only pictures that were picked are added.
			List<File> list_file = new ArrayList<File>();
			List<String> list = new ArrayList<String>();
			if (!path_neij.equals("")) {
				File file = new File(path_neij);
				list_file.add(file);
				list.add("file3");
			}
			if (!path_yiny.equals("")) {
				File file1 = new File(path_yiny);
				list_file.add(file1);
				list.add("file1");
			}
			if (!path_zhengj.equals("")) {
				File file2 = new File(path_zhengj);
				list_file.add(file2);
				list.add("file2");
			}
			// Takes the url, the success and error listeners, the name "file", the part names, the
			// files and the text fields; encoding them is up to MultipartRequest.
			MultipartRequest request1 = new MultipartRequest(url,
					new Listener<String>() {

						@Override
						public void onResponse(String response) {
							Log.i("My_bos", "我的添加商品状态" + response.toString());
							// Dismissing before parsing closes the progress dialog on every
							// response, including one that fails to parse below.
							progress.dismiss();
							try {
								JSONObject json = new JSONObject(response);
								int code = json.optInt("code");
								// Code 200 hands off to the handler through the message field.
								// Code 300 maps the info number to a toast, with 2000 running the
								// token callback. Any other code shows nothing.
								if (code == 200) {
									message = My_dp_Json
											.ParamJson_taocao(response);
									handler.sendEmptyMessage(2);
								} else if (code == 300) {
									int info = json.optInt("info");
									if (info == 1) {
										Toast.makeText(
												My_Renl_Activity_Next.this,
												"参数错误", Toast.LENGTH_SHORT).show();
									} else if (info == 2) {
										Toast.makeText(
												My_Renl_Activity_Next.this,
												"没有访问权限", Toast.LENGTH_SHORT).show();
									} else if (info == 3) {
										Toast.makeText(
												My_Renl_Activity_Next.this,
												"没有操作权限", Toast.LENGTH_SHORT).show();
									} else if (info == 4) {
										Toast.makeText(
												My_Renl_Activity_Next.this,
												"没有该店铺信息", Toast.LENGTH_SHORT).show();
									} else if (info == 5) {
										Toast.makeText(
												My_Renl_Activity_Next.this,
												"数据库写入失败", Toast.LENGTH_SHORT).show();
									} else if (info == 6) {
										Toast.makeText(
												My_Renl_Activity_Next.this,
												"图片上传失败", Toast.LENGTH_SHORT).show();
									} else if (info == 7) {
										Toast.makeText(
												My_Renl_Activity_Next.this,
												"图片处理失败", Toast.LENGTH_SHORT).show();
									}else if(info==55){
										Toast.makeText(
												My_Renl_Activity_Next.this,
												"信息状态过期，审核已被处理", Toast.LENGTH_SHORT).show();
									}else if(info==59){
										Toast.makeText(
												My_Renl_Activity_Next.this,
												"重复提交", Toast.LENGTH_SHORT).show();
									}else if(info==2000){
										Notoken_Activity.callback(My_Renl_Activity_Next.this);
									} else {
										Toast.makeText(My_Renl_Activity_Next.this,
												"其他错误", Toast.LENGTH_SHORT).show();
									}
								}
							} catch (Exception e) {
								// A response that is not valid JSON ends up here, and the parser's
								// exception message is shown.
								Toast.makeText(My_Renl_Activity_Next.this,
										e.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							progress.dismiss();
							Toast.makeText(My_Renl_Activity_Next.this,
									error.toString(), Toast.LENGTH_SHORT).show();
						}
					}, "file", list, list_file, map);
			// 设置请求标签
			request1.setTag("post_tj");
			// 在消息队列中添加
			LocationApplication.getHttpQueue().add(request1);
		}

	}

	// 接提交接口
	private void http_post_renlin() {
		name = text_name.getText().toString();
		saddr = dz_text.getText().toString();
		sname = mc_text.getText().toString();
		stel = text_mobile.getText().toString();
		stype=md_fenlei_text.getText().toString();
		Latitude = String.valueOf(slat);
		this.longitude = String.valueOf(slon);
		dw_dizhi = textView.getText().toString();
		zm_starttime = text_zm.getText().toString();
		zr_starttime = text_zr.getText().toString();
		// The checks run in order and only the first failing one is shown: zhenj_Activity picture,
		// Far_xinxi_Activity picture, agreement, contact name, phone, phone length.
		if (path_yiny.equals("")) {
			Toast.makeText(My_Renl_Activity_Next.this, "请添加一张清晰营业执照照片", Toast.LENGTH_SHORT)
					.show();
		} else if (path_zhengj.equals("")) {
			Toast.makeText(My_Renl_Activity_Next.this, "请添加一张清晰证件照照片", Toast.LENGTH_SHORT)
					.show();
		} else if (data_xieyi == 0) {
			Toast.makeText(My_Renl_Activity_Next.this, "请阅读并同意碌卡服务条款", Toast.LENGTH_SHORT)
					.show();
		} else if (name.equals("")) {
			Toast.makeText(My_Renl_Activity_Next.this, "请添加联系人姓名", Toast.LENGTH_SHORT).show();
		} else if (stel.equals("")) {
			Toast.makeText(My_Renl_Activity_Next.this, "请添加联系人电话", Toast.LENGTH_SHORT).show();
		}else if(stel.length()>=16){
			Toast.makeText(My_Renl_Activity_Next.this, "电话长度不能超过16位", Toast.LENGTH_SHORT).show();
		} else {
			progress = CustomProgress.show(My_Renl_Activity_Next.this, "", false,
					null);
			// A claim sends only account, sid, owner and contact fields as text, plus two
			// pictures; path_neij is not attached here.
			String url = Http_url_name.url_shop_claiminfo;
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			map.put("token", token);
			map.put("appkey", Http_url_name.Appkey);
			map.put("appsecret", Http_url_name.Appsecret);
			map.put("sid", sid);
			map.put("owidcard", text_zj);
			map.put("owname", zhengj_name);
			map.put("charname", name);
			map.put("charphone", stel);
			List<File> list_file = new ArrayList<File>();
			List<String> list = new ArrayList<String>();
			// Both files are added without checks, because the validation above already ensured
			// both paths are non-empty.
			File file1 = new File(path_yiny);
			list_file.add(file1);
			list.add("file1");
			File file2 = new File(path_zhengj);
			list_file.add(file2);
			list.add("file2");
			MultipartRequest request1 = new MultipartRequest(url,
					new Listener<String>() {

						@Override
						public void onResponse(String response) {
							Log.i("My_bos", "我的添加商品状态" + response.toString());
							progress.dismiss();
							try {
								JSONObject json = new JSONObject(response);
								int code = json.optInt("code");
								if (code == 200) {
									message = My_dp_Json
											.ParamJson_taocao(response);
									handler.sendEmptyMessage(2);
								} else if (code == 300) {
									int info = json.optInt("info");
									if (info == 1) {
										Toast.makeText(
												My_Renl_Activity_Next.this,
												"参数错误", Toast.LENGTH_SHORT).show();
									} else if (info == 2) {
										Toast.makeText(
												My_Renl_Activity_Next.this,
												"没有访问权限", Toast.LENGTH_SHORT).show();
									} else if (info == 3) {
										Toast.makeText(
												My_Renl_Activity_Next.this,
												"没有操作权限", Toast.LENGTH_SHORT).show();
									} else if (info == 4) {
										Toast.makeText(
												My_Renl_Activity_Next.this,
												"没有该店铺信息", Toast.LENGTH_SHORT).show();
									} else if (info == 5) {
										Toast.makeText(
												My_Renl_Activity_Next.this,
												"数据库写入失败", Toast.LENGTH_SHORT).show();
									} else if (info == 6) {
										Toast.makeText(
												My_Renl_Activity_Next.this,
												"图片上传失败", Toast.LENGTH_SHORT).show();
									} else if (info == 7) {
										Toast.makeText(
												My_Renl_Activity_Next.this,
												"图片处理失败", Toast.LENGTH_SHORT).show();
									}else if(info==55){
										Toast.makeText(
												My_Renl_Activity_Next.this,
												"信息状态过期，审核已被处理", Toast.LENGTH_SHORT).show();
									}else if(info==59){
										Toast.makeText(
												My_Renl_Activity_Next.this,
												"重复提交", Toast.LENGTH_SHORT).show();
									}else if(info==2000){
										Notoken_Activity.callback(My_Renl_Activity_Next.this);
									} else {
										Toast.makeText(
												My_Renl_Activity_Next.this,
												"其他错误", Toast.LENGTH_SHORT).show();
									}
								}
							} catch (Exception e) {
								Toast.makeText(My_Renl_Activity_Next.this,
										e.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							progress.dismiss();
							Toast.makeText(My_Renl_Activity_Next.this,
									error.toString(), Toast.LENGTH_SHORT).show();
						}
					}, "file", list, list_file, map);
			// 设置请求标签
			request1.setTag("post_tj");
			// 在消息队列中添加
			LocationApplication.getHttpQueue().add(request1);
		}
	}

	// 显示星期选择对话框
	private void showdialog() {
		// Inflates a fresh weekday dialog on each call. getDataPick reads the wheel from log_next,
		// so it runs after the inflation.
		log_next = (RelativeLayout) LayoutInflater.from(
				My_Renl_Activity_Next.this).inflate(R.layout.gou_zhekou_layout,
				null);
		AlertDialog.Builder build = new AlertDialog.Builder(
				My_Renl_Activity_Next.this);
		button_window_qx = (Button) log_next
				.findViewById(R.id.window_my_qx_button);
		button_window_qr = (Button) log_next
				.findViewById(R.id.window_my_qr_button);
		build.setView(log_next);
		getDataPick();
		final Dialog dialog = build.show();
		button_window_qx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		button_window_qr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Writes the weekday to the label chosen by count. If the wheel was never
				// scrolled, the value cleared on click stays empty and "周一", list_time[0], is
				// shown instead.
				dialog.dismiss();
				pickerState = 0;
				if (count == 3) {
					if (zr_starttime.equals("")) {
						text_zr.setText("周一");
					} else {
						text_zr.setText(zr_starttime);
					}
				} else if (count == 4) {
					if (zm_starttime.equals("")) {
						text_zm.setText("周一");
					} else {
						text_zm.setText(zm_starttime);
					}
				}
			}
		});
	}

	// 星期选择器的滚动监听
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			int currentItem = zhekou_view.getCurrentItem();
			Log.i("My_tp", currentItem + "");
			if (count == 3) {
				zr_starttime = list_time[zhekou_view.getCurrentItem()];
			} else if (count == 4) {
				zm_starttime = list_time[zhekou_view.getCurrentItem()];
			}
			time_zm = list_time[zhekou_view.getCurrentItem()];
		}
	};

	// 调用星期几选择器
	private void getDataPick() {
		zhekou_view = (WheelView) log_next.findViewById(R.id.text_zhekou);
		ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(
				My_Renl_Activity_Next.this, list_time);
		zhekou_view.setViewAdapter(arrayWheelAdapter);
		zhekou_view.setCyclic(false);
		zhekou_view.addScrollingListener(scrollListener);
		// Non-cyclic, with all seven entries visible, so scrolling stops at "周一" and "周日".
		zhekou_view.setVisibleItems(7);
	}

	// 开启状态
	@Override
	protected void onStart() {
		// onStart runs each time the activity becomes visible again, including on return from the
		// picture, owner and category screens; that is how their results reach this form.
		if(styptdata){
			styptdata=false;
			SharedPreferences sharedPreferences=getSharedPreferences("text", 0);
			type=sharedPreferences.getString("stp", "");
			stypeid=sharedPreferences.getString("stpid", "");
			if(!type.equals("")){
				md_fenlei_text.setText(type);
			}
		}
		// Each branch resets the flag before copying, so one return is applied only once. An empty
		// static path keeps the previous path.
		if (dataposition == 1) {
			dataposition = 0;
			if (!zhenj_Activity.picPath.equals("")) {
				path_yiny = zhenj_Activity.picPath;
				zhengj_text.setText("已上传");
			}
		} else if (dataposition == 2) {
			dataposition = 0;
			if (!Far_xinxi_Activity.name.equals("")) {
				zhengj_name = Far_xinxi_Activity.name;
			}
			if (!Far_xinxi_Activity.text.equals("")) {
				text_zj = Far_xinxi_Activity.text;
			}
			if (!Far_xinxi_Activity.picPath.equals("")) {
				path_zhengj = Far_xinxi_Activity.picPath;
				far_text.setText("已上传");
			}
		} else if (dataposition == 3) {
			dataposition = 0;
			if (!Dianpu_zp_Activitty.picPath.equals("")) {
				path_neij = Dianpu_zp_Activitty.picPath;
				dp_text.setText("已上传");
			}
		}
		super.onStart();
	}

	// 跳转按钮
	private void onclik() {
		// One listener serves every clickable view here and dispatches on the view id.
		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.mendianxinxi_return:
					// Same clearing as onBackPressed, so leaving by either route resets those
					// static picture fields.
					My_dp_zhenj_Activity.picPath_two = "";
					my_dp_far_xinxi_Activity.picPath_two = "";
					My_Renl_Activity_Next.this.finish();
					break;
				// 定位
				case R.id.dizhi_diwei_search:
					Intent intent = new Intent(My_Renl_Activity_Next.this,
							GeoCoderDemo.class);
					intent.putExtra("lon",String.valueOf(slon));
					intent.putExtra("lat",String.valueOf(slat));
					// Request code 9 is sent, but onActivityResult switches on the result code.
					// The geocoder screen therefore has to return 9 as its result code, with an
					// "ads" extra.
					startActivityForResult(intent, 9);
					break;
				//店铺分类
				case R.id.md_fenlei_text:
					Intent intent2=new Intent(My_Renl_Activity_Next.this, My_dp_pl_Activity.class);
					intent2.putExtra("data", "2");
					// The chosen category comes back through the "stp" and "stpid" preferences and
					// the styptdata flag, which onStart reads.
					startActivity(intent2);
					break;
				case R.id.md_time1_zr:
					// Count 3 targets text_zr and clears its stored day while pickerState is 0, so
					// an unscrolled wheel shows the default day.
					count = 3;
					if(pickerState == 0&&  pickerState == 0){
						zr_starttime = "";
					}
					showdialog();
					break;
				case R.id.md_time3_zr:
					count = 4;
					if(pickerState == 0 && pickerState == 0){
						zm_starttime = "";	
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
				// 店铺照片
				case R.id.md_dpxx_text:
					Intent intent3 = new Intent(My_Renl_Activity_Next.this,
							Dianpu_zp_Activitty.class);
					// Passes the current mode and the matching info object, so the picture screen
					// works on the same record; the same pattern repeats for the other two screens
					// below.
					if (data.equals("2")) {
						intent3.putExtra("data", "2");
						intent3.putExtra("info", info_sh);
					} else {
						intent3.putExtra("data", "1");
						intent3.putExtra("info", info);
					}
					startActivity(intent3);
					break;
				// 营业执照
				case R.id.md_zhengjian_text:
					Intent intent1 = new Intent(My_Renl_Activity_Next.this,
							zhenj_Activity.class);
					if (data.equals("2")) {
						intent1.putExtra("data", "2");
						intent1.putExtra("info", info_sh);
					} else if (data.equals("1")) {
						intent1.putExtra("data", "1");
						intent1.putExtra("info", info);
					}
					startActivity(intent1);
					break;
				// 法人信息
				case R.id.md_faren_text:
					Intent intent4 = new Intent(My_Renl_Activity_Next.this,
							Far_xinxi_Activity.class);
					if (data.equals("2")) {
						intent4.putExtra("data", "2");
						intent4.putExtra("info", info_sh);
					} else if (data.equals("1")) {
						intent4.putExtra("data", "1");
						intent4.putExtra("info", info);
					}
					startActivity(intent4);
					break;
				case R.id.wife_img:
					Toast.makeText(My_Renl_Activity_Next.this, "不可编辑", Toast.LENGTH_SHORT).show();
					break;
				// 协议
				case R.id.id_img_:
					// img_data true means the box is unticked. Each tap flips the image, img_data
					// and data_xieyi together.
					if (img_data) {
						data_xieyi = 1;
						img_yd.setImageResource(R.drawable.add_dp_sussce);
						img_data = false;
					} else {
						data_xieyi = 0;
						img_yd.setImageResource(R.drawable.add_dp_nosussce);
						img_data = true;
					}
					break;
				case R.id.id_text_xy1:
					Intent intent5 = new Intent(My_Renl_Activity_Next.this,
							My_Xieyi_Activity.class);
					startActivity(intent5);
					break;
				}
			}
		};
		text_yued.setOnClickListener(clickListener);
		img_yd.setOnClickListener(clickListener);
		text_zr.setOnClickListener(clickListener);
		text_zm.setOnClickListener(clickListener);
		text_zhaop.setOnClickListener(clickListener);// 店铺照片
		text_zhengj.setOnClickListener(clickListener);// 营业执照
		text_far.setOnClickListener(clickListener);// 法人信息
		button_return.setOnClickListener(clickListener);
		img_wife.setOnClickListener(clickListener);
		time_text.setOnClickListener(clickListener);
		time_text1.setOnClickListener(clickListener);
		md_fenlei_text.setOnClickListener(clickListener);
		textView.setOnClickListener(clickListener);
	}

	@Override
	public void onBackPressed() {
		My_dp_zhenj_Activity.picPath_two = "";
		my_dp_far_xinxi_Activity.picPath_two = "";
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// locationService is assigned on the background thread started by location(), so it can
		// still be null if the activity is destroyed early.
		if (locationService != null) {
			locationService.unregisterListener(mListener);
		}
		super.onDestroy();
	}

	// 定位经纬度
	private void location() {
		// Gets the shared service from the application, registers the listener and starts it, all
		// off the main thread.
		Thread thread = new Thread() {
			public void run() {
				locationService = ((LocationApplication) getApplication()).locationService;
				// 注册监听
				locationService.registerListener(mListener);
				// A "from" extra of 0, the default, selects the default client option, 1 selects
				// getOption(), and any other value keeps the service's current option.
				int type = getIntent().getIntExtra("from", 0);
				if (type == 0) {
					locationService.setLocationOption(locationService
							.getDefaultLocationClientOption());
				} else if (type == 1) {
					locationService.setLocationOption(locationService
							.getOption());
				}
				locationService.start();
			}
		};
		thread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Result code 9 with an "ads" extra puts the chosen address text into the location label.
		switch (resultCode) {
		case 9:
			if (data != null) {
				textView.setText(data.getExtras().getString("ads"));
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 显示时间选择弹窗
	private void showPopwindow() {
		// Builds a new popup on each call; count, set by the caller, decides in onclick whether
		// the chosen time becomes starttime or endtime.
		LayoutInflater layoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout view = (LinearLayout) layoutInflater.inflate(
				R.layout.timepicker, null);
		window_time = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		window_time.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		window_time.setBackgroundDrawable(dw);
		window_time.setAnimationStyle(R.style.mypopwindow_anim_style);
		window_time.showAtLocation((View)findViewById(R.id.md_time1),
				Gravity.BOTTOM, 0, 0);
		timepicker_time = (TimePicker) view.findViewById(R.id.timePicker);
		text_qx = (TextView) view.findViewById(R.id.tv_cancel);
		text_qr = (TextView) view.findViewById(R.id.tv_determine);
		timepicker_time.setIs24HourView(true);
		TimeListener times = new TimeListener();
		timepicker_time.setOnTimeChangedListener(times);
		// Dims the whole window to 0.3 alpha while the popup shows; the dismiss listener below
		// restores it to 1.
		lightOff();
		// 点击事件
		onclick();
		window_time.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow()
						.getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
	}

	// 时间的点击事件
	private void onclick() {
		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_cancel:
					window_time.dismiss();
					break;
				case R.id.tv_determine:
					if (count == 1) {
						starttime = timepicker_time.getCurrentHour().toString()
								+ ":"
								+ timepicker_time.getCurrentMinute().toString();
						window_time.dismiss();
						time_text.setText(starttime);
					} else if (count == 2) {
						endtime = timepicker_time.getCurrentHour().toString()
								+ ":"
								+ timepicker_time.getCurrentMinute().toString();
						window_time.dismiss();
						time_text1.setText(endtime);
					} else if (count == 3) {
						showdialog();
					} else if (count == 4) {
						showdialog();
					}
					break;
				}
			}
		};
		text_qx.setOnClickListener(clickListener);
		text_qr.setOnClickListener(clickListener);
	}

	/**
	 * Changes the alpha of the activity window's own attributes, which dims everything behind the
	 * popup.
	 */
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

	/**
	 * Ignores changes; the chosen time is read from the picker only when confirm is pressed.
	 */
	class TimeListener implements OnTimeChangedListener {

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

		}

	}

	/**
	 * Called after a successful submit. It stores sid from My_dp_Json.sid and the submitted values
	 * under the "text" file; dw_dizhi is saved as "dwdz", which getsharedPreferences reads back
	 * into posaddr.
	 */
	private void setsharedPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				Activity.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit(); // 获取编辑器
		sid = My_dp_Json.sid;
		Log.d("My_tobf", "我的sid" + sid);
		editor.putString("sid", sid);
		editor.putInt("data", 1);
		editor.putString("starttime", starttime);
		editor.putString("endtime", endtime);
		editor.putString("sname", sname);
		editor.putString("saddr", saddr);
		editor.putString("slat", Latitude);
		editor.putString("slon", longitude);
		editor.putString("stel", stel);
		editor.putString("stype", stype);
		editor.putString("dwdz", dw_dizhi);
		editor.putString("stypeid", stypeid);
		editor.putString("rz", "0");
		// Uses the same first,second format that settext_name splits when the edit form is opened.
		editor.putString("week", zr_starttime + "," + zm_starttime);
		editor.commit();
	}

	/**
	 * Every key defaults to "", so missing entries become empty strings. uid and token are only
	 * read in this class and go into both requests.
	 */
	private void getsharedPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				Activity.MODE_PRIVATE);
		starttime = sharedPreferences.getString("starttime", "");
		endtime = sharedPreferences.getString("endtime", "");
		sname = sharedPreferences.getString("sname", "");
		saddr = sharedPreferences.getString("saddr", "");
		posaddr = sharedPreferences.getString("dwdz", "");
		week = sharedPreferences.getString("week", "");
		sname = sharedPreferences.getString("sname", "");
		type = sharedPreferences.getString("stype", "");
		stel = sharedPreferences.getString("stel", "");
		uid = sharedPreferences.getString("uid", "");
		sid = sharedPreferences.getString("sid", "");
		stypeid = sharedPreferences.getString("stypeid", "");
		token = sharedPreferences.getString("token", "");
	}
}
