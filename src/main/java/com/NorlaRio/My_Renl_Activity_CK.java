/*
 * Shows a store's saved details read-only and, unless the launching intent's "data" extra is "1",
 * submits a claim for that store as a multipart upload. At startup the "text" preferences are read
 * into fields, then settext copies them into the views and disables editing. onStart picks up the
 * results that the three document screens, opened from the tap handler, leave in public statics.
 * http_post checks the required values in order and posts them with two image files, and the
 * Handler turns the parsed server status into navigation. The count field tells the weekday wheel
 * dialog and the time popup which field a confirm writes.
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
import com.ALVERIA.Info.My_yh_dp_Info;
import com.FenbeNix.MyClearEditText;
import com.Json.My_adddp_cp_Json;
import com.Json.My_dp_Json;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.Response;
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

public class My_Renl_Activity_CK extends Activity {
	private String path_yiny; // 营业执照
	private String path_zhengj; // 法人证件
	private String path_neij; // 门头照
	private TextView textView;
	private MyClearEditText mc_text, dz_text, text_mobile, text_name;
	private TextView zhengj_text, far_text, dp_text;
	private TextView starttext, endtext;
	private TextView text_wife;
	/**
	 * Comma-separated pair read from the "week" preference; settext splits it only when it is
	 * neither "0" nor empty.
	 */
	private String week;
	MyClearEditText mobile_text;
	private String posaddr;
	private TextView text_yued;
	private String sid;
	private String sname;
	private String saddr;
	double slat, slon; // 经纬度
	private String Latitude;
	private String longitude;
	private String szone = ""; // 地区
	private String sdescrip;
	private String stel;
	private String stype;
	private String iswifi;
	private String starttime = "";
	private String endtime = "";
	private String uid;
	private String token;
	private String zr_starttime = "";
	private String zm_starttime;
	private String dw_dizhi;
	private String zhengj_name;
	private String name_zhengj;
	private ImageButton button_return;
	private String message;
	private Button button_qr;
	RelativeLayout layout_rz;
	private CustomProgress progress;
	/**
	 * Mode from the launching intent's "data" extra. It is compared without a null check in
	 * onCreate, settext and the confirm button, so the intent must carry it. A value of "1" makes
	 * confirm simply close the screen and causes info to be loaded.
	 */
	private String data;
	private View view = null;
	private TextView sj_xx_text;
	private MyClearEditText sj_ms_text;
	private MyClearEditText pl_text;
	private String pl_title;
	private TextView time_text, time_text1;
	private Button time_queren_button, time_quxiao_button;
	private TextView text_qr, text_qx;
	private TextView text_zhaop, text_zhengj, text_far;
	private PopupWindow window_time;
	private TimePicker timepicker_time;
	/**
	 * Picker target: 1 and 2 make the time popup's confirm write starttime or endtime, while 3 and
	 * 4 make the weekday dialog write text_zr or text_zm.
	 */
	private int count = 0;
	private ImageView img_yd;
	private String hours, minute;
	private WheelView zhekou_view, zhe_view;
	private WheelView time;
	private WheelView min, sec;
	private Button button_window_qx, button_window_qr;
	private RelativeLayout log_next;
	private LinearLayout log;
	boolean isMonthSetted = false;
	boolean isDaySetted = false;
	private TextView text_zr, text_zm;
	private ImageView img_wife;
	private int iswife = 0;
	private int wife;
	public static int COUNT = 0;
	private TextView md_fenlei_text;
	/**
	 * Public static that onStart reads and resets to 0; the values 1, 2 or 3 pick which document
	 * screen's static results get copied into this screen's fields.
	 */
	public static int dataposition = 0;
	private String text_zj;
	/**
	 * Seven weekday labels that back the wheel; wheel indices 0 to 6 map straight into this array.
	 */
	private String[] list_time = { "周一", "周二", "周三", "周四", "周五", "周六", "星期日" };
	private int time3;
	private String timeam;
	private String name;
	/**
	 * Last weekday label chosen on the wheel. It survives between dialog openings and falls back
	 * to 周一 only while it is still null or empty.
	 */
	private String time_zm;
	/**
	 * Toggle state for the agreement image; each tap flips it.
	 */
	private Boolean img_data = true;
	private ImageView img_fuwu;
	private RelativeLayout layout_fuwutk;
	private String stypeid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_mendianxinxi);
		findID();
		onclik();
		// This call must come after findID because it writes labels into views found there, and
		// before settext, which uses the week, times and texts it loads.
		getsharedPreferences();
		Intent intent = getIntent();
		if (intent != null) {
			data = intent.getStringExtra("data");
			// equals is called on data directly, so the intent must carry the extra. info is read
			// only in mode "1" and stays null otherwise.
			if (data.equals("1")) {
				info = (My_yh_dp_Info) intent.getSerializableExtra("info");

			}
		}

		settext();
		button_qr.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// In mode "1" confirm only closes the screen. Otherwise it posts the claim and
				// clears the picPath_two statics of the three document screens at once, whether or
				// not the checks in http_post passed.
				if (data.equals("1")) {
					finish();
				} else {
					http_post();
					My_dp_zhenj_Activity.picPath_two = "";
					my_dp_far_xinxi_Activity.picPath_two = "";
					My_Dianpu_zp_Activitty.picPath_two = "";
				}
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Clears the same three picPath_two statics as the return button and the confirm path
		// before leaving.
		My_dp_zhenj_Activity.picPath_two = "";
		my_dp_far_xinxi_Activity.picPath_two = "";
		My_Dianpu_zp_Activitty.picPath_two = "";
		super.onBackPressed();
	}

	/**
	 * Copies the loaded fields into the views, then disables each of them so the screen can't be
	 * edited.
	 */
	private void settext() {
		textView.setText(posaddr);
		dz_text.setText(saddr);
		text_mobile.setText(stel);
		// The store type goes into the view's tag, not its text; onStart sets the visible text
		// from the "stype" preference.
		md_fenlei_text.setTag(stype);
		mc_text.setText(sname);
		// info is only passed along when data is "1"
		if (info != null) {
			text_name.setText(info.getRes().getCharname());
			text_mobile.setText(info.getRes().getCharphone());
		}
		starttext.setText(starttime);
		endtext.setText(endtime);
		img_yd.setImageResource(R.drawable.add_dp_sussce);
		textView.setEnabled(false);
		dz_text.setEnabled(false);
		text_mobile.setEnabled(false);
		md_fenlei_text.setEnabled(false);
		mc_text.setEnabled(false);
		text_name.setEnabled(false);
		text_mobile.setEnabled(false);
		starttext.setEnabled(false);
		endtext.setEnabled(false);
		if (!data.equals("1")) {
			if (data.equals("2")) {
				mc_text.setEnabled(false);
				dz_text.setEnabled(false);
				md_fenlei_text.setEnabled(false);
				textView.setEnabled(false);
			}

		}
		// Here week must hold at least two comma-separated parts. For example, "周一,周五" gives
		// zm_starttime "周一" and zr_starttime "周五", so text_zm shows "周五" and text_zr shows "周一".
		if (!week.equals("0") && !week.equals("")) {
			String[] data = week.split(",");
			zm_starttime = data[0];
			zr_starttime = data[1];
			text_zm.setEnabled(false);
			text_zr.setEnabled(false);
			text_zm.setText(zr_starttime);
			text_zr.setText(zm_starttime);
		}
	}

	/**
	 * Several fields are bound to the same view id: mc_text and sj_xx_text, starttext and
	 * time_text, endtext and time_text1, and the pairs for the three document labels. Text or
	 * listeners set through either name act on one view.
	 */
	private void findID() {
		mc_text = (MyClearEditText) findViewById(R.id.md_search);
		dz_text = (MyClearEditText) findViewById(R.id.dizhi_search);
		mobile_text = (MyClearEditText) findViewById(R.id.md_mobile_search);
		sj_xx_text = (TextView) findViewById(R.id.md_search);
		starttext = (TextView) findViewById(R.id.md_time1);
		endtext = (TextView) findViewById(R.id.md_time3);
		time_text = (TextView) findViewById(R.id.md_time1);
		time_text1 = (TextView) findViewById(R.id.md_time3);
		button_qr = (Button) findViewById(R.id.md_buttom_text);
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
		// The block under mendianxinxi_layout9 is hidden on this screen.
		layout_fuwutk.setVisibility(View.GONE);

	}

	/**
	 * Reads the current view texts back into fields, then runs the checks in order and shows a
	 * toast only for the first one that fails; the request is sent only when every check passes.
	 */
	private void http_post() {
		name = text_name.getText().toString();
		saddr = dz_text.getText().toString();
		sname = mc_text.getText().toString();
		stel = text_mobile.getText().toString();
		stype = md_fenlei_text.getText().toString();
		// Latitude takes slon and longitude takes slat, as written; both are 0.0 unless the
		// location listener has filled them.
		Latitude = String.valueOf(slon);
		longitude = String.valueOf(slat);
		dw_dizhi = textView.getText().toString();
		if (stel.equals("")) {
			Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
		} else if (stel.length() >= 16) {
			Toast.makeText(this, "联系电话长度不能超过16位", Toast.LENGTH_SHORT).show();

		} else if (name.equals("")) {
			Toast.makeText(this, "请填写联系人姓名", Toast.LENGTH_SHORT).show();
		} else if (zhengj_name == null || zhengj_name.equals("")) {
			Toast.makeText(this, "请添加法人代表名字", Toast.LENGTH_SHORT).show();
		} else if (text_zj == null || text_zj.equals("")) {
			Toast.makeText(this, "请添加法身份证号码", Toast.LENGTH_SHORT).show();
		} else if (path_yiny == null || path_yiny.equals("")) {
			Toast.makeText(this, "请添加一张清晰营业执照照片", Toast.LENGTH_SHORT).show();
		} else if (path_zhengj == null || path_zhengj.equals("")) {
			Toast.makeText(this, "请添加一张清晰证件照照片", Toast.LENGTH_SHORT).show();
		} else {
			// The progress dialog is dismissed in both the success callback and the error
			// callback.
			progress = CustomProgress.show(this, "", false, null);// 等待框
			String url = Http_url_name.url_shop_claiminfo;
			HashMap<String, String> map = new HashMap<String, String>();
			Log.i("My_tp",
					uid + "===" + text_zj + "====" + zhengj_name + "===="
							+ name + "====" + stel);
			map.put("uid", uid);
			map.put("token", token);
			map.put("appkey", Http_url_name.Appkey);
			map.put("appsecret", Http_url_name.Appsecret);
			map.put("owidcard", text_zj);
			map.put("owname", zhengj_name);
			map.put("charname", name);
			map.put("charphone", stel);
			map.put("sid", sid);

			// The files are paired by position with the part names in list: file1 is the path_yiny
			// image and file2 is the path_zhengj image. path_neij is not sent.
			List<File> list_file = new ArrayList<File>();
			File file1 = new File(path_yiny);
			File file2 = new File(path_zhengj);
			list_file.add(file1);
			list_file.add(file2);
			List<String> list = new ArrayList<String>();
			list.add("file1");
			list.add("file2");
			MultipartRequest request1 = new MultipartRequest(url,
					new Response.Listener<String>() {

						@Override
						public void onResponse(String result) {
							Log.i("My_bos", "我的添加商品状态" + result.toString());
							progress.dismiss();
							try {
								// The parsed status string is kept in message and acted on in the
								// Handler's case 2; a parsing exception shows its message as a
								// toast instead.
								message = My_adddp_cp_Json.ParamJson_scllect(
										result.toString());
								handler.sendEmptyMessage(2);
							} catch (Exception e) {
								Toast.makeText(My_Renl_Activity_CK.this,
										e.getMessage(), Toast.LENGTH_SHORT)
										.show();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							progress.dismiss();
							progress.dismiss();
							Toast.makeText(My_Renl_Activity_CK.this,
									error.toString(), Toast.LENGTH_SHORT).show();
						}
					}, "file", list, list_file, map);

			// The tag lets the shared Volley queue cancel this request by name through cancelAll.
			request1.setTag("post_tj");
			LocationApplication.getHttpQueue().add(request1);

		}

	}

	/**
	 * Runs on the thread that created the activity. Case 2 acts on the server status that the
	 * response callback stored in message. Case 3 is sent by the location listener after the first
	 * usable fix, so the service stops.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// On success it opens the success screen, closes this one and clears the path,
				// name and id-number statics so the next claim starts empty. On failure it only
				// closes, and "过期" hands over to Notoken_Activity.callback. Any other status does
				// nothing.
				if (message.equals("删除成功")) {
					Intent intent = new Intent(My_Renl_Activity_CK.this,
							My_add_dp_succsee_Activity.class);
					startActivity(intent);
					finish();
					Toast.makeText(My_Renl_Activity_CK.this, "认领成功",
							Toast.LENGTH_SHORT).show();
					My_dp_zhenj_Activity.picPath = "";
					My_dp_zhenj_Activity.picPath_two = "";
					my_dp_far_xinxi_Activity.name = "";
					my_dp_far_xinxi_Activity.text = "";
					my_dp_far_xinxi_Activity.picPath_two = "";
					My_Dianpu_zp_Activitty.picPath = "";
					My_Dianpu_zp_Activitty.picPath_two = "";
				} else if (message.equals("删除失败")) {
					Toast.makeText(My_Renl_Activity_CK.this, "认领失败",
							Toast.LENGTH_SHORT).show();
					finish();
				} else if (message.equals("过期"))
					Notoken_Activity.callback(My_Renl_Activity_CK.this);
				break;
			case 3:
				locationService.stop();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Builds the weekday wheel dialog. Its confirm button writes time_zm into text_zr when count
	 * is 3 or into text_zm when count is 4; cancel only closes the dialog.
	 */
	private void showdialog() {
		LayoutInflater inr = LayoutInflater.from(this);
		log_next = (RelativeLayout) inr.inflate(R.layout.gou_zhekou_layout,
				null);
		AlertDialog.Builder build = new AlertDialog.Builder(this);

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
				dialog.dismiss();
				// If the wheel has never been scrolled on this screen, time_zm is still null and
				// the label shows 周一.
				if (count == 3) {
					if (time_zm == null || time_zm.equals("")) {
						time_zm = "周一";
					}
					text_zr.setText(time_zm);
				} else if (count == 4) {
					if (time_zm == null || time_zm.equals("")) {
						time_zm = "周一";
					}
					text_zm.setText(time_zm);
				}
			}
		});
	}

	/**
	 * Loads the seven labels into a non-cyclic wheel that shows all seven at once and reports each
	 * scroll end to scrollListener.
	 */
	private void getDataPick() {

		zhekou_view = (WheelView) log_next.findViewById(R.id.text_zhekou);
		
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
				list_time);
		zhekou_view.setViewAdapter(adapter);
		zhekou_view.setCyclic(false);
		zhekou_view.addScrollingListener(scrollListener);
		zhekou_view.setVisibleItems(7);
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		// When a scroll stops, the selected index picks a label from list_time. For example, index
		// 4 gives 周五, which is stored in zr_starttime for count 3 or zm_starttime for count 4, and
		// always in time_zm for the confirm button.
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

	@Override
	protected void onStart() {
		SharedPreferences st = getSharedPreferences("text", 0);
		String str = st.getString("stype", "");
		stypeid = st.getString("stypeid", "");
		// A non-empty "stype" preference is shown once and then blanked, so a later onStart does
		// not apply it again.
		if (!str.equals("")) {
			md_fenlei_text.setText(str);
			Editor ed = st.edit();
			ed.putString("stype", "");
			ed.commit();
		}

		// dataposition is reset before copying, so each result is taken at most once, and empty
		// statics leave the current field unchanged. For example, with dataposition 2 and a
		// non-empty name, text and picPath, the values land in zhengj_name, text_zj and
		// path_zhengj.
		if (dataposition == 1) {
			dataposition = 0;
			if (!My_dp_zhenj_Activity.picPath.equals("")) {
				path_yiny = My_dp_zhenj_Activity.picPath;
				zhengj_text.setText("已上传");
			}
		} else if (dataposition == 2) {
			dataposition = 0;
			if (!my_dp_far_xinxi_Activity.name.equals("")) {
				zhengj_name = my_dp_far_xinxi_Activity.name;
			}
			if (!my_dp_far_xinxi_Activity.text.equals("")) {
				text_zj = my_dp_far_xinxi_Activity.text;
			}
			if (!my_dp_far_xinxi_Activity.picPath.equals("")) {
				path_zhengj = my_dp_far_xinxi_Activity.picPath;
				far_text.setText("已上传");
			}
		} else if (dataposition == 3) {
			dataposition = 0;
			if (!My_Dianpu_zp_Activitty.picPath.equals("")) {
				path_neij = My_Dianpu_zp_Activitty.picPath;
				dp_text.setText("已上传");
			}
		}
		super.onStart();
	}

	/**
	 * One listener serves every tappable view and dispatches on the view id.
	 */
	private void onclik() {
		OnClickListener onclick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// Leaving clears the three picPath_two statics, as onBackPressed does.
				case R.id.mendianxinxi_return: // 返回
					My_dp_zhenj_Activity.picPath_two = "";
					my_dp_far_xinxi_Activity.picPath_two = "";
					My_Dianpu_zp_Activitty.picPath_two = "";
					finish();
					break;
				// Views that must stay fixed during review answer with a toast instead of opening
				// an editor.
				case R.id.dizhi_diwei_search:
					Toast.makeText(My_Renl_Activity_CK.this, "审核过程中不可编辑",
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.id_text_xy1:
					Intent intent = new Intent(My_Renl_Activity_CK.this,
							My_Xieyi_Activity.class);
					startActivity(intent);
					break;
				case R.id.id_img_:
					// img_data starts true, so the first tap sets add_dp_sussce, the same image
					// settext already showed, and later taps alternate between the two images.
					if (img_data == true) {
						img_yd.setImageResource(R.drawable.add_dp_sussce);
						img_data = false;
					} else {
						img_yd.setImageResource(R.drawable.add_dp_nosussce);
						img_data = true;
					}

					break;
				// count is set before the dialog opens so that the wheel listener and the confirm
				// button know which weekday field to fill.
				case R.id.md_time1_zr:
					count = 3;
					showdialog();
					break;
				// The document screens receive mode "3" and the info object, which is null unless
				// this screen was opened with data "1".
				case R.id.md_faren_text:
					Intent i3 = new Intent(My_Renl_Activity_CK.this,
							my_dp_far_xinxi_Activity.class);
					i3.putExtra("data", "3");
					i3.putExtra("info", info);
					startActivity(i3);
					break;
				case R.id.md_time3_zr:
					count = 4;
					showdialog();
					break;
				case R.id.md_fenlei_text:
					Toast.makeText(My_Renl_Activity_CK.this, "审核过程中不可编辑",
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.md_zhengjian_text:
					Intent i2 = new Intent(My_Renl_Activity_CK.this,
							My_dp_zhenj_Activity.class);
					i2.putExtra("data", "3");
					i2.putExtra("info", info);
					startActivity(i2);
					break;
				case R.id.md_dpxx_text:

					Intent i4 = new Intent(My_Renl_Activity_CK.this,
							My_Dianpu_zp_Activitty.class);
					i4.putExtra("data", "3");
					i4.putExtra("info", info);
					startActivity(i4);
					break;
				case R.id.md_time3:
					Toast.makeText(My_Renl_Activity_CK.this, "审核过程中不可编辑",
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.md_time1:
					Toast.makeText(My_Renl_Activity_CK.this, "审核过程中不可编辑",
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.wife_img:
					Toast.makeText(My_Renl_Activity_CK.this, "审核过程中不可编辑",
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};
		text_yued.setOnClickListener(onclick);
		img_yd.setOnClickListener(onclick);
		text_zr.setOnClickListener(onclick);
		text_zm.setOnClickListener(onclick);
		text_zhaop.setOnClickListener(onclick);
		text_zhengj.setOnClickListener(onclick);
		text_far.setOnClickListener(onclick);
		button_return.setOnClickListener(onclick);
		img_wife.setOnClickListener(onclick);
		time_text.setOnClickListener(onclick);
		time_text1.setOnClickListener(onclick);
		md_fenlei_text.setOnClickListener(onclick);
		textView.setOnClickListener(onclick);
	}

	/**
	 * On the first usable fix it stores the district, address and coordinates, shows the address,
	 * and then sends message 3 so the Handler stops the service.
	 */
	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null, server-error, network-error or criteria-error fix is dropped, so the service
			// keeps running until a usable one arrives.
			if (location == null || location.getLocType() == BDLocation.TypeServerError
					|| location.getLocType() == BDLocation.TypeNetWorkException
					|| location.getLocType() == BDLocation.TypeCriteriaException) {
				return;
			} else {

				szone = location.getDistrict();
				Log.i("My_tp", szone);
				posaddr = location.getAddrStr();
				slat = location.getLatitude();
				slon = location.getLongitude();
				textView.setText(location.getAddrStr());
				handler.sendEmptyMessage(3);
			}

		}
	};
	/**
	 * Set from the application object inside location(). It stays null until that thread runs,
	 * which is why onDestroy checks it before unregistering.
	 */
	private LocationService locationService;

	@Override
	protected void onDestroy() {
		if (locationService != null) {
			locationService.unregisterListener(mListener);
		}
		super.onDestroy();
	}

	/**
	 * On a background thread, registers mListener with the application's shared service and picks
	 * options from the intent's "from" extra: 0 gives the default options, 1 gives getOption, and
	 * any other value keeps the current options. It then starts the service.
	 */
	private void location() {
		new Thread() {
			@Override
			public void run() {
				locationService = ((LocationApplication) getApplication()).locationService;
				locationService.registerListener(mListener);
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
		}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode,
			Intent data) {
		// Dispatches on resultCode, not requestCode: a result code of 9 with data puts its "ads"
		// extra into the address view.
		switch (resultCode) {
		case 9:
			if (data != null) {
				String Str = data.getExtras().getString("ads");
				textView.setText(Str);
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Shows a 24-hour time picker in a focusable popup at the bottom of the screen, using the
	 * md_time1 view's window. lightOff dims the activity to 0.3 alpha, and the dismiss listener
	 * restores 1.0.
	 */
	private void showPopwindow() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout pop_layout = (LinearLayout) layoutInflater.inflate(
				R.layout.timepicker, null);
		window_time = new PopupWindow(pop_layout,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window_time.setFocusable(true);

		ColorDrawable color = new ColorDrawable(0xb0000000);
		window_time.setBackgroundDrawable(color); // 点击其他地方消失
		window_time.setAnimationStyle(R.style.mypopwindow_anim_style);
		window_time.showAtLocation((View)findViewById(R.id.md_time1),
				Gravity.BOTTOM, 0, 0);

		timepicker_time = (TimePicker) pop_layout
				.findViewById(R.id.timePicker);
		text_qx = (TextView) pop_layout.findViewById(R.id.tv_cancel);
		text_qr = (TextView) pop_layout.findViewById(R.id.tv_determine);
		timepicker_time.setIs24HourView(true);
		TimeListener times = new TimeListener();
		timepicker_time.setOnTimeChangedListener(times);
		lightOff();
		// This must run after text_qx and text_qr are found above, since it attaches listeners to
		// them.
		onclick();
		window_time.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});

	}

	/**
	 * For count 1 or 2, confirm joins hour and minute without padding, so 9 and 5 become "9:5",
	 * stored in starttime or endtime and shown. Counts 3 and 4 open the weekday dialog and leave
	 * the popup open.
	 */
	private void onclick() {
		OnClickListener onclick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.tv_cancel:
					window_time.dismiss();
					break;
				case R.id.tv_determine:
					if (count == 1) {
						starttime = timepicker_time.getCurrentHour()
								.toString()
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
				default:
					break;
				}
			}
		};
		text_qx.setOnClickListener(onclick);
		text_qr.setOnClickListener(onclick);
	}

	/**
	 * A window alpha of 0.3 dims the activity behind the popup; lightOn restores full opacity, the
	 * same value the popup's dismiss listener sets.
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
	 * Registered on the picker but reacts to nothing; the time is read from the picker only when
	 * the user confirms.
	 */
	class TimeListener implements TimePicker.OnTimeChangedListener {

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		}
	}

	/**
	 * Writes the current fields back to the "text" preferences with data 1 and rz "0", taking sid
	 * from My_dp_Json.sid first. Latitude is stored under "slat" and longitude under "slon".
	 */
	private void setsharedPreferences() {
		SharedPreferences st = getSharedPreferences("text", 0);
		Editor ed = st.edit();
		sid = My_dp_Json.sid;
		Log.d("My_tobf", "我的sid" + sid);
		ed.putInt("data", 1);
		ed.putString("starttime", starttime);
		ed.putString("endtime", endtime);
		ed.putString("sname", sname);
		ed.putString("saddr", saddr);
		ed.putString("slat", Latitude);
		ed.putString("slon", longitude);
		ed.putString("sid", sid);
		ed.putString("stel", stel);
		ed.putString("sinfo", sdescrip);
		ed.putString("stype", stype);
		ed.putString("dwdz", dw_dizhi);
		ed.putString("stypeid", stypeid);
		ed.putString("rz", "0");
		ed.commit();
	}

	/**
	 * Loads the user's uid and token and the store fields from the "text" preferences, with empty
	 * strings for missing keys. Coordinates come from the "latitude" and "lontitude" keys. All
	 * three document labels are marked as uploaded whatever the stored state.
	 */
	private void getsharedPreferences() {
		SharedPreferences st = getSharedPreferences("text", 0);
		uid = st.getString("uid", "");
		token = st.getString("token", "");
		saddr = st.getString("saddr", "");
		posaddr = st.getString("dwdz", "");
		week = st.getString("week", "");
		stype = st.getString("stype", "");
		starttime = st.getString("starttime", "");
		endtime = st.getString("endtime", "");
		Latitude = st.getString("latitude", "");
		longitude = st.getString("lontitude", "");
		sname = st.getString("sname", "");
		stel = st.getString("stel", "");
		dp_text.setText("已上传");
		sid = st.getString("sid", "");
		zhengj_text.setText("已上传");
		far_text.setText("已上传");
	}

	/**
	 * Store details passed in the intent when data is "1". settext takes the contact name and
	 * phone from it, and it is forwarded to the document screens.
	 */
	private My_yh_dp_Info info;
}
