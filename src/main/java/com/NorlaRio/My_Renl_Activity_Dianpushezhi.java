/*
 * Lets the user claim an existing shop by submitting the legal representative's details and two
 * photos, over a form prefilled from the "text" SharedPreferences file and the "info" and "data"
 * intent extras. onCreate must bind views (findID) before wiring clicks and reading preferences,
 * and settext runs last because it needs info, data and week. The license, legal-representative
 * and shop-photo screens report back through their static fields plus the static dataposition,
 * which onStart reads when the user returns. Submitting validates the form, sends a multipart
 * Volley request, and routes the parsed reply through the handler (what 2) to the success screen.
 * The count field decides which target the weekday dialog and time popup write to.
 */
package com.NorlaRio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.ALVERIA.Info.My_yh_dp_Info;
import com.FenbeNix.MyClearEditText;
import com.Json.My_adddp_cp_Json;
import com.Json.My_dp_Json;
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

/**
 * 递交认证信息Activity
 */
public class My_Renl_Activity_Dianpushezhi extends Activity {
	private TextView text_wife;
	private MyClearEditText mc_text;
	private MyClearEditText dz_text;
	MyClearEditText mobile_text;
	private TextView starttext;
	private TextView endtext;
	private Button button_qr;
	private String timeam;
	private View view = null;
	private ImageButton button_return;
	boolean isMonthSetted = false;
	boolean isDaySetted = false;
	private String sid;
	private RelativeLayout log_next;
	private Button button_window_qx;
	private Button button_window_qr;
	/**
	 * Mode shared by the pickers: 1 and 2 target the start and end time labels, 3 targets text_zr
	 * and 4 targets text_zm.
	 */
	private int count = 0;
	private My_yh_dp_Info info;
	private LinearLayout log;
	private ImageView img_wife;
	private String saddr;
	private String stel;
	private String sname;
	private String stype;
	private String stypeid;
	private String sdescrip;
	private TextView textView;
	private String posaddr;
	private TextView sj_xx_text;
	private MyClearEditText sj_ms_text;
	private TextView md_fenlei_text;
	private String data;
	private TextView dp_text;
	private TextView far_text;
	private MyClearEditText pl_text;
	private String pl_title;
	private TextView zhengj_text;
	private String name;
	private String zhengj_name;
	private TextView text_far;
	private String name_zhengj;
	private TextView text_zhengj;
	private String message;
	private ImageView img_fuwu;
	private String iswifi;
	private LocationService locationService;
	private TextView text_yued;
	private ImageView img_yd;
	/**
	 * Agreement checkbox state; true shows the unchecked image, and each tap flips both the image
	 * and this flag.
	 */
	private Boolean img_data = true;
	private CustomProgress progress;
	private String hours;
	private String minute;
	private String Latitude;
	private String longitude;
	private String dw_dizhi;
	private String week;
	RelativeLayout layout_rz;
	private TextView text_qr;
	private TextView text_qx;
	private WheelView zhekou_view;
	private WheelView zhe_view;
	private TextView text_zm;
	private TextView text_zr;
	private int iswife = 0;
	/**
	 * Last weekday settled on the wheel; it survives between dialogs, so confirming without
	 * scrolling reuses the previous choice, or "周一" if the wheel was never scrolled.
	 */
	private String time_zm = "";
	private String zm_starttime;
	private String zr_starttime = "";
	/**
	 * Seven weekday labels; the wheel index maps straight onto this array, so index 0 is the first
	 * entry.
	 */
	private String[] list_time = { "周一", "周二", "周三", "周四", "周五", "周六",
			"星期日" };
	private String text_zj;
	private MyClearEditText text_name;
	private MyClearEditText text_mobile;
	private TextView text_zhaop;
	private String path_zhengj;
	private String path_neij;
	private String path_yiny;
	private String uid;
	// 镇区
	private String szone = "";
	double slon;
	double slat;
	private TextView time_text;
	private TextView time_text1;
	private PopupWindow window_time;
	private Button time_quxiao_button;
	private Button time_queren_button;
	private WheelView time;
	private WheelView min;
	private WheelView sec;
	private TimePicker timepicker_time;
	private String starttime = "";
	private String endtime = "";
	private int time3 = 0;
	private int wife;
	/**
	 * Set by the photo and legal-representative screens to 1, 2 or 3 to tell onStart which of
	 * their static fields to copy; onStart resets it to 0 so each result is taken once.
	 */
	public static int dataposition = 0;
	public static int COUNT = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_mendianxinxi);
		findID();// 初始化View
		onclik();// 初始化Click
		getsharedPreferences();
		Intent intent = getIntent();
		if (intent != null) {
			info = (My_yh_dp_Info) intent.getSerializableExtra("info");
			data = intent.getStringExtra("data");
		}
		settext();
		button_qr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				http_post();
			}
		});

	}

	/**
	 * Fills the form from the preferences values and the intent's info; text_mobile is set twice
	 * and the info phone wins because it is set later. Mode "2" locks name, address, phone,
	 * category and location, while "1" leaves them editable.
	 */
	private void settext() {
		textView.setText(posaddr);
		dz_text.setText(saddr);
		text_mobile.setText(stel);
		md_fenlei_text.setTag(stype);
		mc_text.setText(sname);
		text_name.setText(info.getRes().getCharname());
		text_mobile.setText(info.getRes().getCharphone());
		if (data.equals("1")) {

		} else if (data.equals("2")) {
			mc_text.setEnabled(false);
			dz_text.setEnabled(false);
			text_mobile.setEnabled(false);
			md_fenlei_text.setEnabled(false);
			textView.setEnabled(false);
		}
		// week holds "start,end" weekdays, e.g. "周一,周五" gives zm_starttime "周一" and zr_starttime
		// "周五"; once set, both weekday labels are locked. The split needs at least one comma or
		// data[1] throws.
		if (!week.equals("0") && !week.equals("")) {
			Log.i("My_tp", week + "------");
			String[] data = week.split(",");
			zm_starttime = data[0];
			zr_starttime = data[1];
			text_zm.setEnabled(false);
			text_zr.setEnabled(false);
			text_zm.setText(zm_starttime);
			text_zr.setText(zr_starttime);
		}
	}

	/**
	 * Some ids are bound to two fields (md_search, md_time1, md_time3, md_dpxx_text,
	 * md_zhengjian_text, md_faren_text), so those pairs point at the same view.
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
		text_zhengj = (TextView) findViewById(R.id.md_zhengjian_text);// 证件
		text_far = (TextView) findViewById(R.id.md_faren_text);// 法人代表
		text_yued = (TextView) findViewById(R.id.id_text_xy1);// 遵守约定
		img_yd = (ImageView) findViewById(R.id.id_img_);// 协议默认选择
		text_name = (MyClearEditText) findViewById(R.id.sname_search);
		text_mobile = (MyClearEditText) findViewById(R.id.sname_search_text);
		text_zhaop = (TextView) findViewById(R.id.md_dpxx_text);
		text_zr = (TextView) findViewById(R.id.md_time1_zr);
		text_zm = (TextView) findViewById(R.id.md_time3_zr);
		dp_text = (TextView) findViewById(R.id.md_dpxx_text);
		zhengj_text = (TextView) findViewById(R.id.md_zhengjian_text);
		far_text = (TextView) findViewById(R.id.md_faren_text);
	}

	/**
	 * 发起认证
	 */
	private void http_post() {
		// Reads the current form values; checks run in order and only the first failure is
		// toasted, so nothing is sent until all pass.
		name = text_name.getText().toString();
		saddr = dz_text.getText().toString();
		sname = mc_text.getText().toString();
		stel = text_mobile.getText().toString();
		stype = md_fenlei_text.getText().toString();
		Latitude = String.valueOf(slon);
		longitude = String.valueOf(slat);
		dw_dizhi = textView.getText().toString();
		if (stel.equals("")) {
			Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
		} else if (!stel.matches("^1[3-9]\\d{9}$")) {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		} else if (name.equals("")) {
			Toast.makeText(this, "请填写联系人姓名", Toast.LENGTH_SHORT).show();
		} else if (zhengj_name == null || zhengj_name.equals("")) {
			Toast.makeText(this, "请添加法人代表名字", Toast.LENGTH_SHORT).show();
		} else if (text_zj == null || text_zj.equals("")) {
			Toast.makeText(this, "请添加法身份证号码", Toast.LENGTH_SHORT).show();
		} else if (path_yiny == null || path_yiny.equals("")) {
			Toast.makeText(this, "请添加一张清晰营业执照照片", Toast.LENGTH_SHORT).show();
		} else if (path_zhengj.equals("")) {
			Toast.makeText(this, "请添加一张清晰证件照照片", Toast.LENGTH_SHORT).show();
		} else {
			progress = CustomProgress.show(this, "", false, null);
			String url = Http_url_name.url_shop_claiminfo;
			HashMap<String, String> map = new HashMap<String, String>();
			Log.i("My_tp", uid + "===" + text_zj + "====" + zhengj_name
					+ "====" + name + "====" + stel);
			map.put("uid", uid);
			map.put("owidcard", text_zj); // 法人证件号--------
			map.put("owname", zhengj_name); // 法人姓名--------
			map.put("charname", name); // 负责人姓名
			map.put("charphone", stel); // 负责人电话
			map.put("sid", sid);
			// The two name lists pair by position: "file1" carries the business-license photo
			// (path_yiny) and "file2" the legal representative's photo (path_zhengj).
			List<File> list_file = new ArrayList<File>();
			File file1 = new File(path_yiny);
			File file2 = new File(path_zhengj);
			list_file.add(file1);
			list_file.add(file2);
			List<String> list = new ArrayList<String>();
			list.add("file1");
			list.add("file2");

			MultipartRequest re = new MultipartRequest(url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Log.i("My_bos", "我的添加商品状态" + response.toString());
							progress.dismiss();
							try {
								message = My_adddp_cp_Json
										.ParamJson_scllect(response.toString());
								// Navigation is done in handleMessage rather than here; message is
								// stored in a field so the handler can read it.
								handler.sendEmptyMessage(2);
							} catch (Exception e) {
								Toast.makeText(My_Renl_Activity_Dianpushezhi.this, e.getMessage(),
										Toast.LENGTH_SHORT).show();
							}

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							progress.dismiss();
							progress.dismiss();
							Toast.makeText(My_Renl_Activity_Dianpushezhi.this,
									error.toString(), Toast.LENGTH_SHORT).show();
						}
					}, "file", list, list_file, map);
			// The tag lets the shared Volley queue cancel this request by name.
			re.setTag("post_tj");
			LocationApplication.getHttpQueue().add(re);

		}

	}

	/**
	 * Builds a fresh weekday dialog each time; the wheel's scroll listener updates time_zm, and
	 * confirm writes it into the label picked by count (3 to text_zr, 4 to text_zm).
	 */
	private void showdialog() {
		log_next = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.gou_zhekou_layout, null);
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		button_window_qx = (Button) log_next
				.findViewById(R.id.window_my_qx_button);
		button_window_qr = (Button) log_next
				.findViewById(R.id.window_my_qr_button);
		build.setView(log_next);
		getDataPick();
		final Dialog dialog = build.show();
		button_window_qx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		button_window_qr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (count == 3) {
					if (time_zm.equals("")) {
						time_zm = "周一";
					}
					text_zr.setText(time_zm);
				} else if (count == 4) {
					if (time_zm.equals("")) {
						time_zm = "周一";
					}
					text_zm.setText(time_zm);
				}

			}
		});
	}

	/**
	 * Seven visible items over seven labels shows the whole week at once; non-cyclic stops
	 * scrolling past either end.
	 */
	private void getDataPick() {
		zhekou_view = (WheelView) log_next.findViewById(R.id.text_zhekou);
		final ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
				this, list_time);
		zhekou_view.setViewAdapter(adapter);
		zhekou_view.setCyclic(false);
		zhekou_view.addScrollingListener(scrollListener);
		zhekou_view.setVisibleItems(7);

	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		// Runs only when a scroll settles, so a tap on confirm without scrolling leaves time_zm
		// unchanged.
		@Override
		public void onScrollingFinished(WheelView wheel) {
			int index = zhekou_view.getCurrentItem();
			Log.i("My_tp", index + "");
			if (count == 3) {
				zr_starttime = list_time[zhekou_view.getCurrentItem()];
			} else if (count == 4) {
				zm_starttime = list_time[zhekou_view.getCurrentItem()];
			}
			time_zm = list_time[zhekou_view.getCurrentItem()];
		}

	};

	/**
	 * Receives what 2 after a submit response and what 3 after a location fix; any other value is
	 * ignored.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				// On success, blanks the static fields of the three helper screens so the next
				// claim does not pick up old photos or names, then opens the success screen and
				// closes this one.
				if (message.equals("删除成功")) {
					Intent intent = new Intent(
							My_Renl_Activity_Dianpushezhi.this,
							My_add_dp_succsee_Activity.class);
					startActivity(intent);
					finish();
					Toast.makeText(My_Renl_Activity_Dianpushezhi.this, "认领成功",
							Toast.LENGTH_SHORT).show();
					My_dp_zhenj_Activity.picPath = "";
					My_dp_zhenj_Activity.picPath_two = "";
					my_dp_far_xinxi_Activity.name = "";
					my_dp_far_xinxi_Activity.text = "";
					my_dp_far_xinxi_Activity.picPath = "";
					my_dp_far_xinxi_Activity.text = "";
					my_dp_far_xinxi_Activity.picPath_two = "";
					My_Dianpu_zp_Activitty.picPath = "";
					My_Dianpu_zp_Activitty.picPath_two = "";
				} else if (message.equals("删除失败")) {
					Toast.makeText(My_Renl_Activity_Dianpushezhi.this, "认领失败",
							Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
			case 3:
				locationService.stop();
				break;
			default:
				break;
			}
		}

	};

	@Override
	// 刷新图片
	protected void onStart() {
		// The category chosen elsewhere is passed through "stype" and cleared after showing, so it
		// is applied only once; stypeid is read every time.
		SharedPreferences sp = this.getSharedPreferences("text",
				Context.MODE_PRIVATE);
		String type = sp.getString("stype", "");
		stypeid = sp.getString("stypeid", "");
		if (!type.equals("")) {
			md_fenlei_text.setText(type);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("stype", "");
			editor.commit();
		}
		if (dataposition == 1) {
			dataposition = 0;
			// Mode 1: the license screen's picPath becomes path_yiny, the first uploaded file.
			if (!My_dp_zhenj_Activity.picPath.equals("")) {
				path_yiny = My_dp_zhenj_Activity.picPath;
				Log.i("My_tp", My_dp_zhenj_Activity.picPath);
				zhengj_text.setText("已上传");
			}
		} else if (dataposition == 2) {
			dataposition = 0;
			// Mode 2: legal-representative name, ID number and photo are copied one by one, each
			// only if non-empty, so a blank field keeps its earlier value.
			if (!my_dp_far_xinxi_Activity.name.equals("")) {
				zhengj_name = my_dp_far_xinxi_Activity.name;
				Log.i("My_tp", my_dp_far_xinxi_Activity.name);
			}
			if (!my_dp_far_xinxi_Activity.text.equals("")) {
				text_zj = my_dp_far_xinxi_Activity.text;
				Log.i("My_tp", my_dp_far_xinxi_Activity.text);
			}
			if (!my_dp_far_xinxi_Activity.picPath.equals("")) {
				Log.i("My_tp", My_Dianpu_zp_Activitty.picPath);
				path_zhengj = my_dp_far_xinxi_Activity.picPath;
				Log.i("My_tp", my_dp_far_xinxi_Activity.picPath);
				far_text.setText("已上传");
			}

		} else if (dataposition == 3) {
			dataposition = 0;
			// Mode 3: the shop photo path is kept in path_neij; it is not part of the request map
			// built in http_post.
			if (!My_Dianpu_zp_Activitty.picPath.equals("")) {
				Log.i("My_tp", My_Dianpu_zp_Activitty.picPath);
				path_neij = My_Dianpu_zp_Activitty.picPath;
				dp_text.setText("已上传");
			}

		}
		super.onStart();
	}

	/**
	 * 点击事件
	 */
	private void onclik() {
		// One listener serves every clickable view and branches on the view id; several fields
		// only toast that they cannot be edited.
		View.OnClickListener click = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.mendianxinxi_return:
					finish();
					break;
				case R.id.dizhi_diwei_search:
					Toast.makeText(My_Renl_Activity_Dianpushezhi.this, "不可编辑",
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.md_fenlei_text:
					Toast.makeText(My_Renl_Activity_Dianpushezhi.this, "不可编辑",
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.md_time1_zr:
					// count must be set before showdialog, because the confirm button and scroll
					// listener read it to choose the target label.
					count = 3;
					showdialog();
					break;
				case R.id.md_time3_zr:
					count = 4;
					showdialog();
					break;
				case R.id.md_time1:
					Toast.makeText(My_Renl_Activity_Dianpushezhi.this, "不可编辑",
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.md_time3:
					Toast.makeText(My_Renl_Activity_Dianpushezhi.this, "不可编辑",
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.md_dpxx_text:
					// 店铺照片
					Intent intent4 = new Intent(
							My_Renl_Activity_Dianpushezhi.this,
							My_Dianpu_zp_Activitty.class);
					// Each helper screen gets "data" "3", the same info object, and a "count"
					// copied from this screen's mode ("1" or "2"); any other mode sends no count.
					intent4.putExtra("data", "3");
					intent4.putExtra("info", info);
					if (data.equals("2")) {
						intent4.putExtra("count", "2");
					} else if (data.equals("1")) {
						intent4.putExtra("count", "1");
					}
					startActivity(intent4);
					break;
				case R.id.md_zhengjian_text:
					// 营业执照
					Intent intent2 = new Intent(
							My_Renl_Activity_Dianpushezhi.this,
							My_dp_zhenj_Activity.class);
					intent2.putExtra("data", "3");
					if (data.equals("2")) {
						intent2.putExtra("count", "2");
					} else if (data.equals("1")) {
						intent2.putExtra("count", "1");
					}
					intent2.putExtra("info", info);
					startActivity(intent2);
					break;
				case R.id.md_faren_text:
					// 法人信息
					Intent intent3 = new Intent(
							My_Renl_Activity_Dianpushezhi.this,
							my_dp_far_xinxi_Activity.class);
					intent3.putExtra("data", "3");
					if (data.equals("2")) {
						intent3.putExtra("count", "2");
					} else if (data.equals("1")) {
						intent3.putExtra("count", "1");
					}
					intent3.putExtra("info", info);
					startActivity(intent3);
					break;
				case R.id.wife_img:
					Toast.makeText(My_Renl_Activity_Dianpushezhi.this, "不可编辑",
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.id_img_:
					if (img_data) {
						img_yd.setImageResource(R.drawable.add_dp_sussce);
						img_data = false;
					} else {
						img_yd.setImageResource(R.drawable.add_dp_nosussce);
						img_data = true;
					}
					break;
				case R.id.id_text_xy1:
					Toast.makeText(My_Renl_Activity_Dianpushezhi.this, "未添加文档",
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};
		img_yd.setOnClickListener(click);
		text_zr.setOnClickListener(click);
		text_zm.setOnClickListener(click);
		text_zhaop.setOnClickListener(click);
		text_zhengj.setOnClickListener(click);
		text_far.setOnClickListener(click);
		button_return.setOnClickListener(click);
		img_wife.setOnClickListener(click);
		time_text.setOnClickListener(click);
		time_text1.setOnClickListener(click);
		md_fenlei_text.setOnClickListener(click);
		textView.setOnClickListener(click);

	}

	@Override
	protected void onDestroy() {
		// locationService is only set once location() has run, hence the null check before
		// unregistering.
		if (locationService != null) {
			locationService.unregisterListener(mListener);
		}
		super.onDestroy();
	}

	/**
	 * baidu定位
	 */
	private void location() {
		// Gets the app-wide location service on a worker thread, registers mListener, and picks
		// options from the "from" extra: 0 (the default) uses the default client options, 1 uses
		// getOption(), other values keep whatever was set before start().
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode: result 9 carries the chosen address under
		// "ads".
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

	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Error fixes (server, network, criteria) are ignored, so the address and coordinates keep their
			// previous values.
			if (location != null && location.getLocType() != BDLocation.TypeServerError
					&& location.getLocType() != BDLocation.TypeNetWorkException
					&& location.getLocType() != BDLocation.TypeCriteriaException) {
				// A usable fix updates district, address text and coordinates, then what 3 tells
				// the handler to stop the service so updates do not keep arriving.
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
	 * 时间选择的popWindow
	 */
	private void showPopwindow() {

		// Bottom popup with a 24-hour TimePicker; the anchor view only provides a window for
		// showAtLocation. The activity is dimmed to 0.3 alpha while it shows and restored to 1.0
		// when it is dismissed.
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout view = (LinearLayout) layoutInflater.inflate(
				R.layout.timepicker, null);
		// 创建一个PopuWidow对象
		// 参数1:contentView 指定PopuWindow的内容
		// 参数2:width 指定PopuWindow的宽度
		// 参数3:height 指定PopuWindow的高度
		window_time = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 获取popuWindow焦点
		window_time.setFocusable(true);
		// 设置popuWindow的背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		window_time.setBackgroundDrawable(dw);
		// 设置popuWindow的显示和消失动画
		window_time.setAnimationStyle(R.style.mypopwindow_anim_style);
		// 在底部显示

		window_time.showAtLocation((View)this.findViewById(R.id.md_time1),
				Gravity.BOTTOM, 0, 0);
		timepicker_time = (TimePicker) view.findViewById(R.id.timePicker);
		text_qx = (TextView) view.findViewById(R.id.tv_cancel);
		text_qr = (TextView) view.findViewById(R.id.tv_determine);
		// 时间选择器里设置监听事件
		timepicker_time.setIs24HourView(true);
		TimeListener times = new TimeListener();
		timepicker_time.setOnTimeChangedListener(times);
		lightOff();
		onclick();
		window_time.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// pop消失，背景变亮
				WindowManager.LayoutParams params = My_Renl_Activity_Dianpushezhi.this
						.getWindow().getAttributes();
				params.alpha = 1.0f;
				My_Renl_Activity_Dianpushezhi.this.getWindow().setAttributes(
						params);
			}
		});
	}

	/**
	 * 时间选择的点击事件
	 */
	private void onclick() {
		// Confirm formats the picker as hour:minute without zero padding, e.g. 9 and 5 gives
		// "9:5"; modes 1 and 2 store and show it and close the popup, while modes 3 and 4 open the
		// weekday dialog and leave the popup open.
		View.OnClickListener listener = new View.OnClickListener() {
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
		text_qx.setOnClickListener(listener);
		text_qr.setOnClickListener(listener);
	}

	/**
	 * Empty on purpose in effect: picker values are read only when confirm is pressed.
	 */
	class TimeListener implements TimePicker.OnTimeChangedListener {

		@Override
		public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		}

	}

	/**
	 * popuWindow出现后设置背景部分变暗
	 */
	protected void lightOff() {
		// Alpha applies to the whole activity window, which is what dims the area behind the
		// popup.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
	}

	/**
	 * 背景恢复变亮
	 */
	protected void lightOn() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	/**
	 * 保存数据到sharedPreferences
	 */
	private void setsharedPreferences() {
		// Writes the form state back to the same "text" file, with sid taken from My_dp_Json.sid,
		// "data" set to 1 and "rz" set to "0".
		SharedPreferences sp = this.getSharedPreferences("text",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		sid = My_dp_Json.sid;
		Log.d("My_tobf", "我的sid" + sid);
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
		editor.commit();
	}

	/**
	 * 获取sharedPreferences保存的数据
	 */
	private void getsharedPreferences() {
		// Every read defaults to "", so the equals checks in settext and http_post never meet null
		// from here; an empty or "0" week skips weekday parsing. The three upload labels are
		// marked as uploaded whatever the stored state.
		SharedPreferences sp = this.getSharedPreferences("text",
				Context.MODE_PRIVATE);
		uid = sp.getString("uid", "");
		saddr = sp.getString("saddr", "");
		posaddr = sp.getString("dwdz", "");
		week = sp.getString("week", "");
		stype = sp.getString("stype", "");
		starttime = sp.getString("starttime", "");
		endtime = sp.getString("endtime", "");
		Latitude = sp.getString("latitude", "");
		longitude = sp.getString("lontitude", "");
		sname = sp.getString("sname", "");
		stel = sp.getString("stel", "");
		dp_text.setText("已上传");
		sid = sp.getString("sid", "");
		zhengj_text.setText("已上传");
		far_text.setText("已上传");
	}

}
