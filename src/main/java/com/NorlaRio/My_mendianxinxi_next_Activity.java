/*
 * Lets a shop owner edit the stored shop details and send them to the server as one update.
 * onCreate binds the views, wires the click handler and loads the saved values from the "text"
 * preferences, and the handler's message 7 then fills the form from those values. Taps open a time
 * wheel popup, request a location fix, or open the category or certification page. The confirm
 * button validates the form, closes without a request when nothing differs from the loaded values,
 * and otherwise posts the fields through Volley. A success reply saves the fields back to the same
 * preferences before the activity finishes.
 */
package com.NorlaRio;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.FenbeNix.MyClearEditText;
import com.Json.My_dp_Json;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.byl.datepicker.wheelview.WheelView;
import com.byl.datepicker.wheelview.adapter.ArrayWheelAdapter;
import com.byl.datepicker.wheelview.adapter.NumericWheelAdapter;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 编辑店家信息二级页面（时间，地址，营业范围，是否配置WIFI，店名，公司电话）
 * */
public class My_mendianxinxi_next_Activity extends Activity {
	public static int COUNT = 0;
	private LinearLayout log;
	private ImageButton button_return;
	private TextView text;
	private ImageView img_;
	private int wife;
	private View view=null;
	private WheelView time;
	private WheelView min;
	private WheelView sec;
	private TextView time_text;
	private TextView time_text1;
	private TextView starttext;
	private Button time_quxiao_button, time_queren_button;
	/**
	 * Says which time field the popup fills: 1 for the opening time and 2 for the closing time,
	 * set by the tap just before showwindow runs.
	 */
	private int count = 0;
	private TextView endtext;
	boolean isMonthSetted = false;
	boolean isDaySetted = false;
	private int time3;
	private int min1;
	private int sec1;
	private String timeam;
	private String hours;
	private String minute;
	/**
	 * sttime, edtime, sddr_text, sname_text, mobile, sxq, dw_dizhi, pl and data_wifi1 hold the
	 * values as loaded, and http_post compares the form against them to tell whether anything was
	 * edited.
	 */
	private String sttime;
	private String edtime;
	private String sddr_text;
	private String sname_text;
	private RelativeLayout layout_rz;
	private String Latitude;
	private String longitude;
	private String sname;
	private String saddr;
	private String dw_dizhi;
	private String message;
	private String starttime;
	private String endtime;
	private MyClearEditText sj_ms_text;
	private String sdescrip;
	private MyClearEditText mobile_text;
	private MyClearEditText pl_text;
	private String pl_title;
	private Button button_qr;
	private String sxq;
	private MyClearEditText mc_text;
	private MyClearEditText dz_text;
	private CustomProgress progress;
	private String Smobile;
	private TextView textView_dw;
	/**
	 * Stored coordinates, used by http_post only while posaddr is still null, meaning no fix was
	 * accepted on this visit.
	 */
	private String latitude;
	private String longtitude;
	/**
	 * Address of the last accepted fix; it stays null until the location listener accepts one.
	 */
	private String posaddr;
	private TextView textView_rz;
	private TextView text_rz;
	private String rz;
	private TextView sj_xx_text;
	private String sid;
	private String pl;
	private TextView md_fenlei_text;
	private String uid;
	private String mobile;
	/**
	 * The WIFI flag as loaded, while data_wifi below is the current toggle; the form counts as
	 * changed when the two differ.
	 */
	private int data_wifi1;
	private String dingwei_dz;
	private String stype;
	private String iswifi;
	private String stel;
	private int data_wifi;
	/**
	 * Category id sent with the update; loaded from preferences and replaced in onStart when the
	 * category page returns one.
	 */
	private String stypeid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_mendianxinxi);
		findID();
		onclik();
		// Loading must follow findID, because it queues message 7 and settext writes into the
		// bound views; the message runs only after onCreate returns.
		getsharedPreferences();
		button_qr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				http_post();
			}
		});
	}

	/**
	 * Fills every form field from the loaded values, so an untouched form equals the baseline that
	 * http_post checks against.
	 */
	protected void settext() {
		Log.i("My_bos",sddr_text + "===" +dw_dizhi);
		dz_text.setText(sddr_text);
		textView_dw.setText(dw_dizhi);
		starttext.setText(sttime);
		endtext.setText(edtime);
		mc_text.setText(sname_text);
		mobile_text.setText(mobile);
		sj_ms_text.setText(sxq);
		md_fenlei_text.setText(pl);
		time_text.setText(sttime);
		time_text1.setText(edtime);
		// Only "0", "1" and "2" pick a certification label (missing means "0"); any other value
		// leaves the view's laid-out text.
		if(rz.equals("0")){
			text_rz.setText("未认证");
		}else if(rz.equals("1")){
			text_rz.setText("待认证");
		}else if(rz.equals("2")){
			text_rz.setText("已认证");
		}
		// Only "1" means WIFI is offered; any other value, including the empty default, means
		// none. Both flags are set equal, so a fresh form counts as unchanged.
		if(iswifi.equals("1")){
			data_wifi1=1;
			data_wifi = 1;
			text.setText("有");
			img_.setImageResource(R.drawable.my_sp_zd_red);
		}else{
			data_wifi1=0;
			data_wifi = 0;
			text.setText("无");
			img_.setImageResource(R.drawable.my_sp_zd_write);
		}
	}

	

	private void findID() {
		
		mc_text = (MyClearEditText) findViewById(R.id.md_search);
		dz_text = (MyClearEditText) findViewById(R.id.dizhi_search);
		mobile_text = (MyClearEditText) findViewById(R.id.md_mobile_search);
		sj_ms_text = (MyClearEditText) findViewById(R.id.md_ms_search);
		// Several fields share a view id: sj_xx_text and mc_text, starttext and time_text, endtext
		// and time_text1, and textView_rz and text_rz each point to one view.
		sj_xx_text = (TextView) findViewById(R.id.md_search);
		starttext = (TextView) findViewById(R.id.md_time1);
		endtext = (TextView) findViewById(R.id.md_time3);
		time_text = (TextView) findViewById(R.id.md_time1);
		time_text1 = (TextView) findViewById(R.id.md_time3);
		button_qr = (Button) findViewById(R.id.md_buttom_text);
		md_fenlei_text = (TextView) findViewById(R.id.md_fenlei_text);
		layout_rz = (RelativeLayout) findViewById(R.id.mendianxinxi_layout3);
		textView_rz = (TextView) findViewById(R.id.md_shangjia_re1);
		// The certification row is hidden on this page, though settext still writes its label.
		layout_rz.setVisibility(View.GONE);
		textView_dw = (TextView) findViewById(R.id.dizhi_diwei_search);
		button_qr.setText("确认修改");
		text_rz = (TextView) findViewById(R.id.md_shangjia_re1);
		img_=(ImageView)findViewById(R.id.wife_img);
		text=(TextView)findViewById(R.id.wife_text1);
		button_return=(ImageButton)findViewById(R.id.mendianxinxi_return);
	}
	
	private void http_post() {
		saddr =dz_text.getText().toString();
		sname = mc_text.getText().toString();
		stel =mobile_text.getText().toString();
		stype=md_fenlei_text.getText().toString();
		dingwei_dz =textView_dw.getText().toString();
		starttime = time_text.getText().toString();
		endtime =time_text1.getText().toString();
		wife = 1;
		sdescrip = sj_ms_text.getText().toString();
		// posaddr set means a fix arrived on this visit. The listener stores the fix's latitude in
		// slon and its longitude in slat, so Latitude takes slon and longitude takes slat;
		// otherwise the stored "slat" and "slon" strings are reused.
		Latitude = posaddr == null ? latitude : String.valueOf(slon);
		longitude = posaddr == null ? longtitude : String.valueOf(slat);
		// The checks run in order and only the first failing one shows a toast; nothing is sent
		// until all pass.
		if (saddr.equals("")) {
			Toast.makeText(this, "请填写门店详细地址", Toast.LENGTH_SHORT).show();
		} else if (sname.equals("")) {
			Toast.makeText(this, "请填写门店名称", Toast.LENGTH_SHORT).show();
		} else if (stel.equals("")) {
			Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
		} else if(!stel.matches("^1[3-9]\\d{9}$")){
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}else if (stype.equals("")) {
			Toast.makeText(this, "请填经营品类", Toast.LENGTH_SHORT).show();
		} else if (starttime.equals("")) {
			Toast.makeText(this, "请选择开始营业时间", Toast.LENGTH_SHORT).show();
		} else if (endtime.equals("")) {
			Toast.makeText(this, "请选择结束营业时间", Toast.LENGTH_SHORT).show();
		} else if(wife==0) {
			Toast.makeText(this, "请选择是否提供WIFE", Toast.LENGTH_SHORT).show();
		}else if(sdescrip.equals("")){
			Toast.makeText(this, "请填写商家描述", Toast.LENGTH_SHORT).show();
		}else if(dingwei_dz.equals("")){
			Toast.makeText(this, "请定位到具体地址", Toast.LENGTH_SHORT).show();
		}else if(saddr.equals(sddr_text)&&sname.equals(sname_text)&&stel.equals(mobile)
				&&starttime.equals(sttime)&&endtime.equals(edtime)&&sdescrip.equals(sxq)&&
				dingwei_dz.equals(dw_dizhi)&&stype.equals(pl)&&data_wifi==data_wifi1){
			finish();
		} else {
			// The progress dialog is dismissed in both the success and the error listener.
			progress = CustomProgress.show(My_mendianxinxi_next_Activity.this,"",false, null);
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid",uid);
			map.put("sid",sid);
			map.put("action", "update");
			map.put("saddr", saddr);
			// Gets whatever address the location field shows, either loaded or from a fix on this
			// visit.
			map.put("posaddr", dingwei_dz);
			map.put("slon", longitude);
			map.put("slat", Latitude);
			map.put("sname", sname);
			map.put("stel",stel);
			map.put("stype", stype);
			map.put("stypeid", stypeid);
			map.put("sttime", starttime+"");
			map.put("cltime", endtime+"");
			// Sent as "1" or "0" from the current toggle, not from the loaded value.
			map.put("iswifi", data_wifi+"");
			
			// The string map becomes the JSON body of the POST.
			JSONObject js = new JSONObject(map);
			String url = Http_url_name.url_shop_shopmes;
			JsonObjectRequest request = new JsonObjectRequest(Method.POST, url,js,
					new Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							progress.dismiss();
							Log.i("My_top", "我的线程=========+++++++");
							try {
								// The parsed reply text is kept in Jsonmessage and judged in
								// message 8. If parsing throws, the exception's message is shown
								// and the page stays open.
								Jsonmessage = My_dp_Json.ParamJson_taocao(response.toString());
								Log.i("My_top", "我的返回数据" + response.toString());
			    			    handler.sendEmptyMessage(8);
							} catch (Exception e) {
								Toast.makeText(My_mendianxinxi_next_Activity.this,e.getMessage(), Toast.LENGTH_SHORT).show();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							progress.dismiss();
							Toast.makeText(My_mendianxinxi_next_Activity.this,error.toString(), Toast.LENGTH_SHORT).show();
							Log.i("My_top", "我的返回数据" + error.toString());
						}
					});
			// The tag lets onDestroy cancel this request if the page closes first.
			request.setTag("post_xg");
			LocationApplication.getHttpQueue().add(request);
		}
	}
	@Override
	protected void onStart() {
		// A category picked on the category page (opened as the shop-info form's, "data" 1) comes
		// back through the "text" preferences, as on My_mendianxinxi_Activity; the other fields
		// keep what was typed.
		if (My_mendianxinxi_Activity.styptdata) {
			My_mendianxinxi_Activity.styptdata = false;
			SharedPreferences sharedPreferences = getSharedPreferences("text", 0);
			// An empty "stp" means nothing was picked, so the current category and its id stay.
			if (!sharedPreferences.getString("stp", "").equals("")) {
				md_fenlei_text.setText(sharedPreferences.getString("stp", ""));
				stypeid = sharedPreferences.getString("stpid", "");
			}
		}
		super.onStart();
	}
	@Override
	protected void onDestroy() {
		// The listener is unregistered here only if a location tap ever set locationService.
		LocationApplication.getHttpQueue().cancelAll("post_xg");
		if (locationService != null) {
			locationService.unregisterListener(mListener);
		}
		super.onDestroy();
	}
	
	
	private void onclik() {
		OnClickListener clickListener = new OnClickListener() {
             @Override
			public void onClick(View v) {
                 switch (v.getId()) {
				case R.id.mendianxinxi_return:
					finish();
					break;
				case R.id.dizhi_diwei_search:
					// The shared location service comes from the application object. The "from"
					// extra picks the client option: 0 gives the default option and 1 gives
					// getOption(); any other value leaves the option already set on the service.
					new Thread(){
						@Override
						public void run() {
							locationService = ((LocationApplication) getApplication()).locationService;
							// 注册监听
							locationService.registerListener(mListener);
							int type = getIntent().getIntExtra("from", 0);
							if (type == 0) {
								locationService.setLocationOption(locationService.getDefaultLocationClientOption());
							} else if (type == 1) {
								locationService.setLocationOption(locationService.getOption());
							}
							locationService.start();
						};
					}.start();
					break;
				case R.id.md_fenlei_text:
					Intent intent=new Intent(My_mendianxinxi_next_Activity.this,My_dp_pl_Activity.class);
					intent.putExtra("data", "1");
					startActivity(intent);
					break;
				case R.id.md_time1:
					// Records which field the confirm button will write before the popup opens.
					count = 1;
					showwindow();
					break;
				case R.id.md_time3:
					count = 2;
					showwindow();
					break;
				case R.id.wife_img:
					// Only data_wifi and the on-screen state flip; data_wifi1 keeps the loaded
					// value for the change check.
					if(data_wifi == 1){
						img_.setImageResource(R.drawable.my_sp_zd_write);
						data_wifi = 0;
						text.setText("无");
						
					}else{
						data_wifi=1;
						img_.setImageResource(R.drawable.my_sp_zd_red);
						text.setText("有");
						
					}
					break;
				case R.id.md_shangjia_re1:
					// Opens the certification form page.
					Intent intent2= new Intent(My_mendianxinxi_next_Activity.this,My_Tijiaohezuoxinxi_Activity.class);
					startActivity(intent2);
					break;
				default:
					break;
				}
			}

		};
		button_return.setOnClickListener(clickListener);
		text.setOnClickListener(clickListener);
		img_.setOnClickListener(clickListener);
		time_text.setOnClickListener(clickListener);
		time_text1.setOnClickListener(clickListener);
		md_fenlei_text.setOnClickListener(clickListener);
		textView_rz.setOnClickListener(clickListener);
		textView_dw.setOnClickListener(clickListener);
	}
		
	private void showwindow() {
		// A fresh layout is inflated on each call, and getDataPick then binds new wheels to it.
		log = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.wheel_date_picker, null);
		final PopupWindow window = new PopupWindow(log,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setAnimationStyle(R.style.anim_popup_dir);
		// The window is focusable and touchable outside, so a touch outside closes it the same way
		// as the cancel button.
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setFocusable(true);
		time_quxiao_button = (Button) log.findViewById(R.id.time_quxiao_button);
		time_queren_button = (Button) log.findViewById(R.id.time_queding_button);
		time_quxiao_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();

			}
		});
		time_queren_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The wheels are read again here, so confirming without scrolling uses their
				// current positions.
				settime(time.getCurrentItem(), min.getCurrentItem(), sec.getCurrentItem());
				// A count other than 1 or 2 changes no field, but the popup still closes.
				if (count == 1) {
					time_text.setText(timeam + " " + hours + minute);
				} else if (count == 2) {
					time_text1.setText(timeam + " " + hours + minute);
				}
				window.dismiss();
			}
		});
		getDataPick();
		// The window is dimmed while the popup shows; the dismiss listener restores it whether
		// cancel, confirm or an outside touch closed the popup.
		lightOff();
		window.showAtLocation(log, Gravity.BOTTOM, 0, 0);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				lightOn();
			}
		});
	}

	protected void lightOff() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Makes the whole activity window 30% opaque behind the popup.
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
	}

	protected void lightOn() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	private View getDataPick() {
		time=(WheelView)log.findViewById(R.id.time);
		// Item 0 is the first period label and item 1 the second; settime maps index 0 to the
		// first and any other index to the second.
		String[] times = { "上午", "下午"};
		ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(this, times);
		time.setViewAdapter(arrayWheelAdapter);
		time.setCyclic(false);// 是否可循环滑动
		time.addScrollingListener(scrollListener);
		min = (WheelView) log.findViewById(R.id.min);
		// Hours run 1 to 23 and minutes 1 to 59, so index i shows i+1 and settime adds 1 back;
		// neither wheel offers 0.
		NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(this,
				1, 23, "%02d");
		numericWheelAdapter3.setLabel("时");
		min.setViewAdapter(numericWheelAdapter3);
		min.setCyclic(true);
		min.addScrollingListener(scrollListener);

		sec= (WheelView) log.findViewById(R.id.sec);
		NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(this, 1, 59, "%02d");
		numericWheelAdapter4.setLabel("分");
		sec.setViewAdapter(numericWheelAdapter4);
		sec.setCyclic(true);
		sec.addScrollingListener(scrollListener);

		// Each wheel shows seven rows at a time.
		time.setVisibleItems(7);
		min.setVisibleItems(7);
		sec.setVisibleItems(7);
		return view;
	}

	/**
	 * 滑动结束调用获取其值
	 * */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			 // Keeps the last scrolled positions, though the confirm button reads the wheels again
			 // anyway.
			 time3 = time.getCurrentItem();
			 min1 = min.getCurrentItem();
			 sec1 = sec.getCurrentItem();
			settime(time3,min1,sec1);
		}

	};

	/**
	 * 获取到时间
	 * */
	public void settime(int time2, int min1, int sec1) {
		if (time2 == 0) {
			timeam = "上午";
		} else {
			timeam = "下午";
		}

		// Index plus one, zero-padded to two digits. Example: items 1, 8 and 29 give the second
		// period label, hours "09:" and minute "30", so the field reads that label followed by "
		// 09:30".
		if (min1 + 1 < 10) {
			hours ="0"+(min1+1)+":";
		} else {
			hours = (min1+1)+":";
		}
		if (sec1 + 1 < 10) {
			minute ="0"+ (sec1+1);
		} else {
			minute = (sec1+1)+"";
		}
	}
	
	/*百度地图定位*/
	private LocationService locationService;
	double slon;
	double slat;
	/**
	 * Created during construction on the main thread, so the listener and Volley callbacks post
	 * their results here and the views are changed on the UI thread.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			/*定位停止服务*/
			case 3:
				// Stopping and unregistering after the first accepted fix makes each location tap
				// yield a single address.
				locationService.stop();
				locationService.unregisterListener(mListener);
				break;

			case 2:
				
				if(message.equals("创建失败")){
					Toast.makeText(My_mendianxinxi_next_Activity.this, "创建店铺失败", Toast.LENGTH_SHORT).show();
				}else if(message.equals("创建成功")){
					Toast.makeText(My_mendianxinxi_next_Activity.this, "创建店铺成功", Toast.LENGTH_SHORT).show();
					Intent intent=new Intent();
					intent.setClass(My_mendianxinxi_next_Activity.this, My_add_dp_succsee_Activity.class);
					startActivity(intent);
					finish();
				}
				break;
				
			case 7:
				settext();
				break;
			case 8:
				// An empty reply does nothing and the page stays open. The failure text shows a
				// toast and closes, the success text saves the fields first, and any other text is
				// ignored.
				if(!Jsonmessage.equals("")){
					if(Jsonmessage.equals("创建失败")){
						Toast.makeText(My_mendianxinxi_next_Activity.this, "修改失败", Toast.LENGTH_SHORT).show();
						finish();
					}else if(Jsonmessage.equals("创建成功")){
						Toast.makeText(My_mendianxinxi_next_Activity.this, "修改成功", Toast.LENGTH_SHORT).show();
						setsharedPreferences();
						finish();
					}
					}
				break;
			case 9:
				Toast.makeText(My_mendianxinxi_next_Activity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
				finish();
				break;
			default:
				break;
			}
		}
	};
	private String Jsonmessage;
	private BDLocationListener mListener=new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes that are null or have an error type (server, network, criteria) are ignored, and the address field
			// keeps its text.
			if (null != location && location.getLocType() != BDLocation.TypeServerError
					&& location.getLocType() != BDLocation.TypeNetWorkException
					&& location.getLocType() != BDLocation.TypeCriteriaException) {
				posaddr=location.getAddrStr();
				// slon takes the latitude and slat the longitude; http_post sends slon's value
				// under "slat" and slat's under "slon".
				slon =location.getLatitude()  ;
				slat =location.getLongitude();
				textView_dw.setText(location.getAddrStr());
				// The service is stopped through the handler rather than directly from this
				// callback.
				handler.sendEmptyMessage(3);
			}
		}
	};
	/**
	 * Writes the submitted values back under the keys that getsharedPreferences reads, so opening
	 * this page again shows them.
	 */
	private void setsharedPreferences() {
		SharedPreferences preferences = getSharedPreferences("text",
				Activity.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("starttime", starttime + "");
		editor.putString("endtime", endtime + "");
		editor.putString("sname", sname);
		editor.putString("saddr", saddr);
		// Latitude and longitude are the strings chosen in http_post, so the stored coordinates
		// follow the fix when one was taken.
		editor.putString("slat", Latitude);
		editor.putString("slon", longitude);
		editor.putString("stel", stel);
		editor.putString("sinfo",sdescrip);
		editor.putString("stype", stype);
		editor.putString("stypeid", stypeid);
		editor.putString("dwdz",dingwei_dz);
		editor.putString("iswife", data_wifi+"");
		// commit writes synchronously, so the values are stored before the finish() that follows
		// it in message 8.
		editor.commit();
	
	}
	
	
	private void getsharedPreferences() {
		SharedPreferences preferences = getSharedPreferences("text",Activity.MODE_PRIVATE);
		sddr_text = preferences.getString("saddr", "");
		sname_text = preferences.getString("sname", "");
		latitude = preferences.getString("slat","");
		longtitude = preferences.getString("slon","");
		sttime =preferences.getString("starttime", "");
		edtime =preferences.getString("endtime", "");
		mobile = preferences.getString("stel", "");
		sxq = preferences.getString("sinfo", "");
		sid= preferences.getString("sid", "");
		dw_dizhi = preferences.getString("dwdz", "");	
		pl = preferences.getString("stype", "");
		// A missing certification state defaults to "0", while every other key defaults to an
		// empty string.
		rz =preferences.getString("rz", "0");
		uid =preferences.getString("uid", "");
		iswifi = preferences.getString("iswife","");
		stypeid = preferences.getString("stypeid", "");
		// Runs once, in onCreate, so what was typed stays when the page returns from the category
		// or certification page. The filling itself happens later, in message 7 of the handler.
		handler.sendEmptyMessage(7);
		Log.i("My_bos",sddr_text + "===" +dw_dizhi);
	}
}
