/*
 * Lets an owner edit a rental listing that already exists. The listing's id comes from the intent,
 * and the page loads the house and owner details from the server into the form. Each loaded value
 * is also copied into a field, so checkModify can compare those fields with the widgets when the
 * user tries to leave. Submitting runs checkFabuInfo, which checks every field in form order, and
 * then faBuSubmit, which posts the form with action "edit". A bottom sheet offers camera or
 * gallery for pictures; onActivityResult routes each result by request code into compression and
 * upload tasks for the top pictures, the property certificate and the owner ID card. A location
 * listener fills the static city, and that city loads the area list used by the full-screen
 * chooser popup.
 */
package com.zu.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Always_Was.CustomProgress;
import com.ALVERIA.Info.Chengshi_Info_next;
import com.NorlaRio.My_Loding_Activity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.squareup.picasso.Callback;
import com.vollery_http.Http_url_name;
import com.zu.image_select.FileUtils;
import com.zu.image_select.MultiImageSelectorActivity;
import com.zu.interfac.BitmapCallback;
import com.zu.interfac.IAsynTask;
import com.zu.model.m_zu_HouseInfo;
import com.zu.model.m_zu_LinkManInfo;
import com.zu.util.BitmapUtils;
import com.zu.util.Util;
import com.zu.util.Web;
import com.zu.widget.CustomProgressDialog;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业主端出租信息修改页面
 * 
 * @ClassName: a_zu_HouseInfoModify
 */
public class a_zu_HouseInfoModify extends a_zu_BaseActivity {
	private View topBack, line1, line2, line3;
	private ScrollView scrollView;
	private TextView topTitle, areaChooseTv, payWayTv, zheKouChooseTv,
			personalLinkInfoTv, moneyDwTv, mianJiDwTv, floorDwTv;
	private EditText tingEt, floorEt, zhuangXiuEt, xiaoQuEt, roomEt,
			toiletEt, mianjiEt, chaoXiangEt, addressEt, miaoShuEt, zuJinEt,
			MidLinkManEt, MidTelPhoneEt, personalLinkManEt,
			personalTelPhoneEt;
	private CheckBox bedCb, kuanDaiCb, TvCb, waterHoterCb, nuanQiCb,
			kongTiaoCb, bingXiangCb, washerCb;
	private View topPicSelectView, personalLinkView, mediumLinkView,
			rootView, fangChanZhengPicSelectView, topLineView;
	private RadioButton persnalRb, midRb;
	private Button subMit;
	private ImageView topPicIv, fangChanZhengIv;
	protected ImageView view;
	private int type = 1;// 1（个人信息），2（中介信息）
	/**
	 * Filled from the loaded listing by showHouseInfo and showLinkManInfo, then overwritten from
	 * the widgets by checkFabuInfo before faBuSubmit sends them. Until a submit, they hold the
	 * loaded values that checkModify treats as the unchanged baseline.
	 */
	private String hid, uid, area, xiaoQu, room, ting, toilet, mianji, // 信息
			zhuangXiu, floor, chaoXiang, address, money, payway, miaoshu,
			peitao, zhekou, personalLinkMan, personalPhone,
			midLinkMan, midTelPhone;

	/**
	 * Sent as max_select_count to the multi-image picker, for top pictures only. Certificate picks
	 * use single-select mode and send no cap.
	 */
	public static final int maxNum = 9;
	/**
	 * Every request code is distinct, so onActivityResult can tell which picker, camera shot or
	 * child page is returning. Camera and gallery get separate codes for each target image.
	 */
	public static final int REQUEST_IMAGE_TOPPIC = 145;
	private static final int REQUEST_CAMERA_TOPPIC = 147;
	private static final int REQUEST_IMAGE_FANGCHAN = 146;
	private static final int REQUEST_CAMERA_FANGCHAN = 148;
	private static final int REQUEST_AREA_CHOOSE = 149;
	private static final int REQUEST_IDCARD = 150;
	private static final int REQUEST_TOPPIC = 151;
	private static final int REQUEST_FANGCHAN = 152; // 房产证图片选择

	/**
	 * popChoose is the full-screen list chooser built by initPop; pop is the camera/gallery sheet
	 * built by showPicSelectPopWindow.
	 */
	private PopupWindow popChoose;
	private PopupWindow pop;
	/**
	 * These are static, so they outlive this activity instance. onResume starts locating only
	 * while city is empty, and arealist changes only when getAreaOfCity gets a code 200 reply.
	 */
	public static List<Chengshi_Info_next> arealist;
	public static String city, locationarea;
	private LocationService locationService;

	/**
	 * Local paths of top pictures taken with the camera.
	 */
	public ArrayList<String> topPicList = new ArrayList<String>();
	/**
	 * Changes meaning as a picture moves through the steps: local paths right after picking,
	 * compressed paths during upload, then server URLs once an upload reply or the loaded listing
	 * replaces it.
	 */
	public ArrayList<String> list_toppic_net = new ArrayList<String>();
	public ArrayList<String> list_toppic_all = new ArrayList<String>();
	/**
	 * Local ID card image paths returned by the contact page; EditPic(2) compresses and uploads
	 * the first entry.
	 */
	public ArrayList<String> list_IdCard = new ArrayList<String>();
	/**
	 * Holds at most one server URL for the ID card, from the loaded owner info or the latest
	 * upload. The contact-info click prefers it over the local list.
	 */
	public ArrayList<String> list_IdCard_net = new ArrayList<String>();
	/**
	 * Local certificate path chosen by gallery or camera. EditPic with IDCARD_FILE_IMAGE
	 * compresses and uploads its first entry.
	 */
	public List<String> list_fangchan = new ArrayList<String>();
	public List<String> list_fangchan_net = new ArrayList<String>();
	private List<String> list_All = new ArrayList<String>();
	/**
	 * Temp files created just before the camera is launched. onActivityResult reads them back on
	 * success and deletes them when the camera is cancelled.
	 */
	private File topPicCamerafile, fangChanCamerafile;

	/**
	 * PAYWAY, ZHEKOU and AREA tell showPop and initPop which list to show. PERSNAL_MODIFY and
	 * MID_MODIFY are the two values getIntentData stores in type_modify.
	 */
	private final int PAYWAY = 12, ZHEKOU = 13, 
			AREA = 14,PERSNAL_MODIFY = 15,MID_MODIFY = 16;
	
	/**
	 * Extra key under which the contact page returns its ID card image list.
	 */
	public static String IDCARD_IMAGE = "idcard";
	public static final int IDCARD_FILE_IMAGE = 1;
	/**
	 * Evaluates to 2. It is sent as idcard_imagetype so the contact page knows the idcard extra is
	 * a server URL; IDCARD_FILE_IMAGE (1) marks a local file path instead.
	 */
	public static int IDCARD_NET_IMAGE = IDCARD_FILE_IMAGE + 1;
	private static final int REQUEST_TOPPIC_NET = 100;
	/**
	 * These evaluate to 3 and 4.
	 */
	public static int TOP_NET_IMAGE = IDCARD_NET_IMAGE + 1,
			TOP_FILE_IMAGE = TOP_NET_IMAGE + 1;
	/**
	 * Built on first use by whichever of clearData, checkFabuInfo or showHouseInfo runs first. Its
	 * order fixes the order of labels in the peitao string that is sent.
	 */
	private CheckBox[] cb;
	/**
	 * Rebuilt from scratch on every submit, so unchecked boxes from an earlier attempt never
	 * linger in peitao.
	 */
	private StringBuilder sb;
	private CustomProgressDialog cpd;
	/**
	 * Static; only getIntentData assigns it, from the "type" extra. setViews and faBuSubmit read
	 * it to choose the personal or agent layout and fields.
	 */
	private static int type_modify = 0;// 修改类型：个人或中介
	/**
	 * owInfoHid comes from the owner info and is the hid for certificate and ID card uploads.
	 * houseInfoHid comes from the house info and is the hid for the edit submit and the picture
	 * manager page.
	 */
	private String action, owInfoHid, houseInfoHid; // 页面上用的字段信息
	/**
	 * Name and number returned by the contact page. Wherever both are available, these take
	 * precedence over the loaded *Old values.
	 */
	private String IDCardName, IDCardNum;
	private String IDCardNameOld, IDCardNumOld;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_zu_fullhouse);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		list_toppic_net = null;
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (checkModify()) {
				showCancelDialog();
			} else {
				finish();
			}
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}

	@Override
	protected void onResume() {
		// Locating starts only while the static city is empty; the listener stops the service once
		// a city arrives.
		if (Util.isNull(city))
			Location();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Unregistering on pause means no fix arrives while the page is paused. onResume registers
		// again only through Location, and only if city is still empty.
		if (locationService != null) {
			locationService.unregisterListener(mListener);
		}
		super.onPause();
	}

	private void getAreaOfCity() {
		// Requests the areas of the located city with par set to city. On code 200 the res array
		// replaces the static arealist read by the area chooser; any other reply leaves the
		// previous list in place.
		final String url = Http_url_name.url_user_currentarea;
		Util.asynTask(new IAsynTask() {

			@Override
			public void updateUI(Serializable ser) {
				Log.e("ser--area", ser + "");
				if (!Util.isNull(ser)) {
					JSONObject json = JSON.parseObject(ser.toString());
					if (200 == json.getIntValue("code")) {
						arealist = JSON.parseArray(json.getString("res"),
								Chengshi_Info_next.class);
					}
				}
			}

			@Override
			public Serializable Run() {
				// updateUI expects the value Run returns here: the raw reply, or a null-like value
				// that it ignores.
				Web web = new Web(url, "&par=" + city);
				return web.getPlan();
			}
		});
	}

	private void init() {
		// findViews must come first because getIntentData already touches the title, button and
		// radio buttons. setListener is attached after getIntentData's setChecked calls, so those
		// calls never fire the radio listener and its clearData. setViews runs last, so
		// type_modify is already set when it reads it.
		findViews();
		getIntentData();
		setListener();
		setViews();
	}

	private void setViews() {
		// Copies type_modify into type and shows only the matching contact block. With neither
		// value set, type keeps its default of 1 and no block changes.
		if (type_modify == PERSNAL_MODIFY) {// 个人
			mediumLinkView.setVisibility(View.GONE);
			personalLinkView.setVisibility(View.VISIBLE);
			type = 1;
		} else if (type_modify == MID_MODIFY) {//中介
			type = 2;
			mediumLinkView.setVisibility(View.VISIBLE);
			personalLinkView.setVisibility(View.GONE);
		}
		scrollView.smoothScrollTo(0, 0);
	}

	private void getIntentData() {
		// Only a non-empty "type" extra switches the page into modify mode. "1" selects personal
		// and "2" selects agent; any other value leaves type_modify unchanged. Without a hid,
		// nothing is loaded and only an error message appears.
		String modifyType = getIntent().getStringExtra("type");
		if (!Util.isNull(modifyType)) {
			topTitle.setText("修改出租信息");
			subMit.setText("确认修改");
			// modify now lets the top-picture preview open the picture manager, and the hidden
			// radio group keeps the user from switching type and clearing the loaded form.
			modify = true;
			radioGroup.setVisibility(View.GONE);
			topLineView.setVisibility(View.GONE);
			hid = getIntent().getStringExtra("hid");
			if (!Util.isNull(hid)) {
				if ("1".equals(modifyType)) {
					type_modify = PERSNAL_MODIFY;
					persnalRb.setChecked(true);
					midRb.setChecked(false);
				} else if ("2".equals(modifyType)) {
					type_modify = MID_MODIFY;
					midRb.setChecked(true);
					persnalRb.setChecked(false);
				}
				getHouseInfo();
			} else {
				Util.show("网络异常，请稍后重试");
			}
		}
	}

	private void getHouseInfo() {
		// Without a uid, the page shows a message and starts the login activity instead of calling
		// the server.
		uid = Util.getUid();
		if (Util.isNull(uid)) {
			Util.show("网络异常，请重新登录");
			mStartActivity(My_Loding_Activity.class, "data", "");
		} else {
			final String url = Http_url_name.url_hinfo;
			final Map<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			map.put("hid", hid);
			Util.setTokenAppkey(map);
			cpd = CustomProgressDialog.showProgressDialog(context, "加载中...");
			Util.asynTask(new IAsynTask() {

				@Override
				public void updateUI(Serializable ser) {
					// The progress dialog is closed before the reply is parsed, so it disappears
					// on every outcome, including an empty reply.
					cpd.cancel();
					cpd.dismiss();
					Log.e("hidinfo-----", ser + "");
					if (Util.isNull(ser)) {
						Util.show("网络不给力");
					} else {
						JSONObject json = JSON.parseObject(ser.toString());
						if (200 == json.getIntValue("code")) {
							// houseinfo and owinfo are parsed independently, so a missing part
							// only skips its own display and shows its own message while the other
							// part still fills the form.
							m_zu_HouseInfo hInfo = JSON.parseObject(
									json.getString("houseinfo"),
									m_zu_HouseInfo.class);
							m_zu_LinkManInfo mInfo = JSON.parseObject(
									json.getString("owinfo"),
									m_zu_LinkManInfo.class);
							if (hInfo != null) {
								showHouseInfo(hInfo);
							} else {
								Util.show("网络不给力");
							}
							if (mInfo != null) {
								showLinkManInfo(mInfo);
							} else {
								Util.show("网络不给力");
							}

						} else if (300 == json.getIntValue("code")) {
							// A 300 code is refined by info: 2000 hands over to
							// Notoken_Activity.callback, 4 gets its own message, and anything else
							// the generic one.
							if (2000 == json.getIntValue("info")) {
								Notoken_Activity.callback(context);
							} else if (4 == json.getIntValue("info")) {
								Util.show("信息异常，请稍后重试");
							} else {
								Util.show("网络不给力");
							}
						} else {
							Util.show("网络不给力");
						}
					}
				}

				@Override
				public Serializable Run() {
					Web web = new Web(url, map);
					return web.getPlan();
				}
			});
		}
	}

	private void Location() {
		// The "from" extra picks the location options: 0, also the value when the extra is absent,
		// uses the default client option; 1 uses getOption; any other value keeps whatever option
		// the service already holds.
		locationService = ((LocationApplication) getApplication()).locationService;
		locationService.registerListener(mListener);
		int type = getIntent().getIntExtra("from", 0);
		if (type == 0) {
			locationService.setLocationOption(locationService
					.getDefaultLocationClientOption());
		} else if (type == 1) {
			locationService.setLocationOption(locationService.getOption());
		}
		locationService.start();
	}

	private BDLocationListener mListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes that are null or of an error type (server, network, criteria) are ignored. The service keeps running until a
			// fix carries a city.
			if (location == null || location.getLocType() == BDLocation.TypeServerError
					|| location.getLocType() == BDLocation.TypeNetWorkException
					|| location.getLocType() == BDLocation.TypeCriteriaException) {
				return;
			}
			// The city is stored in the static field even when it is empty, so later resumes keep
			// restarting location until a fix with a city arrives.
			city = location.getCity();
			if (!Util.isNull(city)) {
				getAreaOfCity();
				locationService.stop();
			}
			Log.e("area---", locationarea + "");
		}
	};

	private void findViews() {
		// radioGroup is bound here even though its field is declared further down the class;
		// setListener assumes every view looked up here is non-null.
		topBack = findViewById(R.id.g_zu_top_topback_rl);
		topTitle = (TextView) findViewById(R.id.g_zu_top_toptitle_tv);

		line1 = findViewById(R.id.a_fabu_topline_1);
		line2 = findViewById(R.id.a_fabu_topline_2);
		line3 = findViewById(R.id.a_fabu_topline_3);
		radioGroup = (RadioGroup) findViewById(R.id.a_zu_fabu_radiogroup);
		topPicIv = (ImageView) findViewById(R.id.a_zu_fabu_top_pic_iv);
		topPicSelectView = findViewById(R.id.a_zu_fabu_toppic_select_ll);
		areaChooseTv = (TextView) findViewById(R.id.a_zu_fabu_choose_area_tv);
		addressEt = (EditText) findViewById(R.id.a_zu_fabu_address_et);
		mianjiEt = (EditText) findViewById(R.id.a_zu_fabu_mianji_et);
		zuJinEt = (EditText) findViewById(R.id.a_zu_fabu_zujin_et);
		payWayTv = (TextView) findViewById(R.id.a_zu_fabu_choose_way_tv);
		miaoShuEt = (EditText) findViewById(R.id.a_zu_fabu_miaoshu_et);
		zheKouChooseTv = (TextView) findViewById(R.id.a_zu_fabu_choose_zhekou_tv);
		personalLinkManEt = (EditText) findViewById(R.id.a_zu_fabu_linkman_et);
		personalTelPhoneEt = (EditText) findViewById(R.id.a_zu_fabu_telphone_et);
		MidLinkManEt = (EditText) findViewById(R.id.a_zu_fabu_linkman_mid_et);
		MidTelPhoneEt = (EditText) findViewById(R.id.a_zu_fabu_telphone_mid_et);
		personalLinkInfoTv = (TextView) findViewById(R.id.a_zu_fabu_linkman_info_tv);
		fangChanZhengIv = (ImageView) findViewById(R.id.a_zu_fabu_fangchanzheng_iv);
		fangChanZhengPicSelectView = findViewById(R.id.a_zu_fabu_fangchanzheng_pic_select_ll);
		subMit = (Button) findViewById(R.id.a_zu_fabu_submit_bt);
		personalLinkView = findViewById(R.id.a_fabu_linkman_personal_layout_ll);
		mediumLinkView = findViewById(R.id.a_fabu_linkman_mid_layout_ll);

		xiaoQuEt = (EditText) findViewById(R.id.a_zu_fabu_xiaoqu_et);
		roomEt = (EditText) findViewById(R.id.a_zu_fabu_room_et);
		tingEt = (EditText) findViewById(R.id.a_zu_fabu_ting_et);
		toiletEt = (EditText) findViewById(R.id.a_zu_fabu_wei_et);
		zhuangXiuEt = (EditText) findViewById(R.id.a_zu_fabu_zhuangxiu_et);
		floorEt = (EditText) findViewById(R.id.a_zu_fabu_floor_et);
		chaoXiangEt = (EditText) findViewById(R.id.a_zu_fabu_chaoxiang_et);

		bedCb = (CheckBox) findViewById(R.id.a_zu_fabu_bed_cb);
		kuanDaiCb = (CheckBox) findViewById(R.id.a_zu_fabu_kuandai_cb);
		TvCb = (CheckBox) findViewById(R.id.a_zu_fabu_tv_cb);
		washerCb = (CheckBox) findViewById(R.id.a_zu_fabu_xiyiji_cb);
		waterHoterCb = (CheckBox) findViewById(R.id.a_zu_fabu_reshuiqi_cb);
		nuanQiCb = (CheckBox) findViewById(R.id.a_zu_fabu_nuanqi_cb);
		kongTiaoCb = (CheckBox) findViewById(R.id.a_zu_fabu_kongtiao_cb);
		bingXiangCb = (CheckBox) findViewById(R.id.a_zu_fabu_bingxiang_cb);

		scrollView = (ScrollView) findViewById(R.id.a_zu_fullhouse_scrollview);
		moneyDwTv = (TextView) findViewById(R.id.a_zu_fabu4_zujin_dw_tv);
		mianJiDwTv = (TextView) findViewById(R.id.a_zu_fabu_mianji_dw_tv);
		floorDwTv = (TextView) findViewById(R.id.a_zu_fabu_floor_dw_tv);

		persnalRb = (RadioButton) findViewById(R.id.a_zu_fabu_personal_rb);
		midRb = (RadioButton) findViewById(R.id.a_zu_fabu_medium_rb);
		topLineView = findViewById(R.id.a_zu_fabu_topline_ll);
	}

	// 设置点击事件
	private void setListener() {
		/**
		 * 顶部返回点击事件
		 */
		topBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// enable is true only for listings that showHouseInfo locked. Such a page closes
				// without the unsaved-changes check.
				if (enable) {
					finish();
				} else {
					if (checkModify()) {
						showCancelDialog();
					} else {
						finish();
					}
				}
			}
		});

		/**
		 * 上传顶部图片
		 */
		topPicSelectView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPicSelectPopWindow(REQUEST_TOPPIC);
			}
		});

		topPicIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, a_zu_PicInfo.class);
				// The picture manager opens only in modify mode, taking the current
				// list_toppic_net and returning under REQUEST_TOPPIC_NET with the list it keeps.
				// The transition animation is applied whether or not it opened.
				if (modify) {
					intent.putExtra("modify", true);
					intent.putExtra("hid", houseInfoHid);
					intent.putStringArrayListExtra("netlist", list_toppic_net);
					startActivityForResult(intent, REQUEST_TOPPIC_NET);
				}
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_from_left);
			}
		});

		/**
		 * 选择区域
		 */
		areaChooseTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no areas loaded yet, a click only requests them when a city is known, so
				// the user has to tap again once the reply has filled arealist.
				if (arealist != null && arealist.size() > 0) {
					showPop(AREA);
				} else {
					if (!Util.isNull(city)) {
						getAreaOfCity();
					} else {
						Util.show("定位异常，请稍后重试");
					}
				}
			}
		});

		/**
		 * 个人中介选择切换
		 */
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Switching type swaps the contact block and divider lines, wipes the form through
				// clearData, and puts the located area back into the area label. type is set
				// before clearData, so later checks see the new type.
				switch (checkedId) {
				case R.id.a_zu_fabu_personal_rb:
					mediumLinkView.setVisibility(View.GONE);
					personalLinkView.setVisibility(View.VISIBLE);
					line1.setVisibility(View.GONE);
					line2.setVisibility(View.VISIBLE);
					line3.setVisibility(View.VISIBLE);
					type = 1;
					clearData();
					if (!Util.isNull(locationarea)) {
						areaChooseTv.setText(locationarea);
					} else {
						areaChooseTv.setText("请选择");
					}
					scrollView.smoothScrollTo(0, 0);
					break;
				case R.id.a_zu_fabu_medium_rb:
					type = 2;
					mediumLinkView.setVisibility(View.VISIBLE);
					personalLinkView.setVisibility(View.GONE);
					line1.setVisibility(View.VISIBLE);
					line2.setVisibility(View.VISIBLE);
					line3.setVisibility(View.GONE);
					clearData();
					if (!Util.isNull(locationarea)) {
						areaChooseTv.setText(locationarea);
					} else {
						areaChooseTv.setText("请选择");
					}
					scrollView.smoothScrollTo(0, 0);
					break;
				default:
					break;
				}
			}
		});

		/**
		 * 上传房产证正面
		 */
		fangChanZhengPicSelectView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPicSelectPopWindow(REQUEST_FANGCHAN);
			}
		});

		/**
		 * 联系人信息录入
		 */
		personalLinkInfoTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("IDCardNameOld---", IDCardNameOld + "");
				Log.e("IDCardNumOld---", IDCardNumOld + "");
				Intent intent = new Intent(context, a_zu_LinkManInfo.class);
				// Name and number prefer the values just returned by the contact page over the
				// loaded ones. The image prefers the uploaded or loaded server URL over a local
				// file, and the image type tells the contact page which kind it receives.
				if (!Util.isNull(IDCardName)) {
					intent.putExtra("name", IDCardName);
				} else {
					if (!Util.isNull(IDCardNameOld)) {
						intent.putExtra("name", IDCardNameOld);
					}
				}

				if (!Util.isNull(IDCardNum)) {
					intent.putExtra("num", IDCardNum);
				} else {
					if (!Util.isNull(IDCardNumOld)) {
						intent.putExtra("num", IDCardNumOld);
					}
				}
				if (list_IdCard_net != null && list_IdCard_net.size() > 0) {
					intent.putExtra("idcard", list_IdCard_net.get(0));
					intent.putExtra("idcard_imagetype", IDCARD_NET_IMAGE);
				} else {
					if (list_IdCard != null && list_IdCard.size() > 0) {
						intent.putExtra("idcard", list_IdCard.get(0));
						intent.putExtra("idcard_imagetype", IDCARD_FILE_IMAGE);
					}
				}
				startActivityForResult(intent, REQUEST_IDCARD);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_from_left);
			}
		});

		/**
		 * 支付方式选择
		 */
		payWayTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPop(PAYWAY);
			}

		});

		/**
		 * 折扣选择
		 */
		zheKouChooseTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPop(ZHEKOU);
			}
		});

		/**
		 * 房产证图片选择
		 */
		fangChanZhengIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPicSelectPopWindow(REQUEST_FANGCHAN);
			}
		});

		/**
		 * 租金输入的单位“元”
		 */
		zuJinEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The unit label beside the field shows only while the field has text, and hides
				// again when it is emptied.
				if (!Util.isNull(s.toString())) {
					moneyDwTv.setVisibility(View.VISIBLE);
				} else {
					moneyDwTv.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mianjiEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!Util.isNull(s.toString())) {
					mianJiDwTv.setVisibility(View.VISIBLE);
				} else {
					mianJiDwTv.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		floorEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!Util.isNull(s.toString())) {
					floorDwTv.setVisibility(View.VISIBLE);
				} else {
					floorDwTv.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		subMit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkFabuInfo();
			}
		});
	}

	/**
	 * Resets every input to empty or to the "请选择" placeholder and clears the local picture lists.
	 * The *_net lists holding server URLs are left as they are.
	 */
	private void clearData() {
		addressEt.setText("");
		mianjiEt.setText("");
		zuJinEt.setText("");
		payWayTv.setText("请选择");
		miaoShuEt.setText("");
		zheKouChooseTv.setText("请选择");
		personalLinkManEt.setText("");
		personalTelPhoneEt.setText("");
		MidLinkManEt.setText("");
		MidTelPhoneEt.setText("");
		xiaoQuEt.setText("");
		roomEt.setText("");
		tingEt.setText("");
		toiletEt.setText("");
		zhuangXiuEt.setText("");
		floorEt.setText("");
		chaoXiangEt.setText("");
		personalLinkInfoTv.setText("");
		// The first call only builds the checkbox array; later calls uncheck every box.
		if (cb == null) {
			cb = new CheckBox[] { bedCb, kuanDaiCb, TvCb, washerCb,
					waterHoterCb, nuanQiCb, kongTiaoCb, bingXiangCb };
		} else {
			if (cb.length > 0) {
				for (int i = 0; i < cb.length; i++) {
					cb[i].setChecked(false);
				}
			}
		}

		sb = null;

		topPicList.clear();
		list_fangchan.clear();
		list_IdCard.clear();
		topPicSelectView.setVisibility(View.VISIBLE);
		topPicIv.setVisibility(View.GONE);
		fangChanZhengPicSelectView.setVisibility(View.VISIBLE);
		fangChanZhengIv.setVisibility(View.GONE);
	}

	private RadioGroup radioGroup;

	// 验证信息
	private void checkFabuInfo() {
		// Reads every input into the shared string fields, then checks them in form order, showing
		// only the first failure and stopping there. Only when every check passes does faBuSubmit
		// run, and it sends those same fields. The agent contact fields are read only inside the
		// type 2 branch.
		uid = Util.getUid();
		area = areaChooseTv.getText().toString();
		xiaoQu = xiaoQuEt.getText().toString();
		room = roomEt.getText().toString();
		ting = tingEt.getText().toString();
		toilet = toiletEt.getText().toString();
		mianji = mianjiEt.getText().toString();
		zhuangXiu = zhuangXiuEt.getText().toString();
		floor = floorEt.getText().toString();
		chaoXiang = chaoXiangEt.getText().toString();
		address = addressEt.getText().toString();
		money = zuJinEt.getText().toString();
		payway = payWayTv.getText().toString();
		miaoshu = miaoShuEt.getText().toString();
		zhekou = zheKouChooseTv.getText().toString();
		personalLinkMan = personalLinkManEt.getText().toString();
		personalPhone = personalTelPhoneEt.getText().toString();

		if (Util.isNull(uid)) {
			Util.show("网络异常或未知错误，请稍后重试");
		} else if (Util.isNull(area.trim()) || "请选择".equals(area)) {
			Util.show("请选择所属区域");
		} else if (Util.isNull(xiaoQu.trim())) {
			Util.show("请填写小区名字");
		} else if (Util.isNull(room.trim()) || Util.isNull(ting.trim())
				|| Util.isNull(toilet.trim())) {
			Util.show("请完整填写厅室信息");
		} else {
			try {
				// Room, hall and toilet must each be integers of at least 0. For example, "2" and
				// "0" pass, "-1" is rejected by the sign check, and "1.5" is rejected by isInt.
				// Any parse exception falls into the catch below with the same message.
				if (!Util.isInt(room)) {
					Util.show("厅室信息输入有误");
					return;
				} else {
					if (Integer.parseInt(room) < 0) {
						Util.show("厅室信息输入有误");
						return;
					}
				}

				if (!Util.isInt(ting)) {
					Util.show("厅室信息输入有误");
					return;
				} else {
					if (Integer.parseInt(ting) < 0) {
						Util.show("厅室信息输入有误");
						return;
					}
				}

				if (!Util.isInt(toilet)) {
					Util.show("厅室信息输入有误");
					return;
				} else {
					if (Integer.parseInt(toilet) < 0) {
						Util.show("厅室信息输入有误");
						return;
					}
				}
			} catch (Exception e) {
				Util.show("厅室信息输入有误");
				return;
			}

			if (Util.isNull(mianji.trim())) {
				Util.show("请填写面积信息");
			} else {
				try {
					// The area must be an integer above 0 or a decimal above 0 that is not
					// infinite. For example, "0" fails in the integer branch and "85.5" passes
					// through the isDouble branch.
					if (Util.isInt(mianji)) {
						if (Integer.parseInt(mianji) <= 0) {
							Util.show("面积信息输入有误");
							return;
						}
					} else {
						if (Util.isDouble(mianji)) {
							if (Double.parseDouble(mianji) <= 0
									|| Double.parseDouble(mianji) > Double.MAX_VALUE) {
								Util.show("面积信息输入有误");
								return;
							}
						} else {
							Util.show("面积信息输入有误");
							return;
						}
					}
				} catch (Exception e) {
					Util.show("面积信息输入有误");
					return;
				}
				if (Util.isNull(zhuangXiu.trim())) {
					Util.show("请填装修信息");
				} else if (Util.isNull(floor.trim())) {
					Util.show("请填写楼层信息");
				} else if (Util.isNull(address.trim())) {
					Util.show("请填写地址信息");
				} else if (Util.isNull(money.trim())) {
					Util.show("请填写租金");
				} else {
					try {
						// The decimal check runs first and rejects values below 0.01, such as
						// "0.005", as well as values that parse to infinity. In the integer
						// branch, "3000000000" makes Integer.parseInt throw before the long
						// comparison, so it ends in the catch with the same message.
						if (Util.isDouble(money)) {
							if (Double.parseDouble(money) < 0.01
									|| Double.parseDouble(money) > Double.MAX_VALUE) {
								Util.show("租金输入有误");
								return;
							}
						} else {
							if (Util.isInt(money)) {
								if (Integer.parseInt(money) <1
										|| Long.parseLong(money) > Integer.MAX_VALUE) {
									Util.show("租金输入有误");
									return;
								}
							} else {
								Util.show("租金输入有误");
								return;
							}
						}
					} catch (Exception e) {
						Util.show("租金输入有误");
						return;
					}
					if (Util.isNull(payway.trim()) || "请选择".equals(payway)) {
						Util.show("请选择支付方式信息");
					} else {
						// Each checked box adds its label followed by a comma. Two checked boxes
						// give "A,B,", and faBuSubmit later strips the trailing comma. With no box
						// checked, the string is empty and the submit stops here.
						if (!Util.isNull(sb)) {
							sb = null;
						}
						sb = new StringBuilder();
						if (cb == null) {
							cb = new CheckBox[] { bedCb, kuanDaiCb, TvCb,
									washerCb, waterHoterCb, nuanQiCb,
									kongTiaoCb, bingXiangCb };
						}
						for (int i = 0; i < cb.length; i++) {
							if (cb[i].isChecked()) {
								sb.append(cb[i].getText().toString() + ",");
							}
						}
						peitao = sb.toString();
						Log.e("sb---", sb.toString() + "");
						if (Util.isNull(peitao.toString())) {
							Util.show("请选择配套设施信息");
						} else if (Util.isNull(miaoshu.trim())) {
							Util.show("请填写描述信息");
						} else if (Util.isNull(zhekou.trim())
								|| "请选择".equals(zhekou)) {
							Util.show("请选择折扣信息");
						} else {
							// A personal listing also needs the contact label to read "已上传". That
							// label is set only when the contact page returns both a name and a
							// number, or when the loaded owner info has a name, an ID number and
							// an ID image.
							if (type == 1) {
								if (Util.isNull(personalLinkMan.trim())) {
									Util.show("请填写联系人姓名");
									return;
								}
								if (Util.isNull(personalPhone.trim())) {
									Util.show("请填写联系电话");
									return;
								}

								if (!"已上传".equals(personalLinkInfoTv.getText()
										.toString())) {
									Util.show("请上传联系人信息");
									return;
								}
							} else if (type == 2) {
								midLinkMan = MidLinkManEt.getText().toString();
								midTelPhone = MidTelPhoneEt.getText()
										.toString();
								// Full-width spaces are removed before trim, because String.trim
								// only strips characters up to U+0020. Without this, a name made
								// only of U+3000 spaces would pass the empty check.
								if (midLinkMan.contains("\u3000")) {
									midLinkMan = midLinkMan.replaceAll("\u3000", "");
								}
								if (Util.isNull(midLinkMan.trim())) {
									Util.show("请填写联系人姓名");
									return;
								}
								if (Util.isNull(midTelPhone.trim())) {
									Util.show("请填写联系电话");
									return;
								}
							}
							faBuSubmit();
						}
					}
				}
			}
		}
	}

	// 修改信息提交服务器
	private void faBuSubmit() {
		// The request goes to the same publish endpoint with action "edit" and houseInfoHid, the
		// id from the loaded house info rather than the intent's hid.
		cpd = CustomProgressDialog.showProgressDialog(
				context, "修改中...");
		final String url = Http_url_name.url_zu_fabu_info;

		Map<String, String> map = new HashMap<String, String>();
		map.put("hid", houseInfoHid);
		map.put("uid", uid);
		map.put("zone", area);
		map.put("xzone", xiaoQu);
		map.put("room", room);
		map.put("hall", ting);
		map.put("toilet", toilet);
		map.put("area", mianji);
		map.put("fitment", zhuangXiu);
		map.put("floor", floor);
		// Orientation is optional, so the key is left out entirely when the field is empty.
		if (!Util.isNull(chaoXiang))// 朝向可空
			map.put("turned", chaoXiang);
		map.put("addr", address);
		map.put("rent", money);
		map.put("payment", payway);
		map.put("htype", "1");
		map.put("info", miaoshu);
			float f = 0f;
			// The discount label becomes a fraction of full price: "无折扣" becomes 1.0, and "8.5折"
			// becomes 8.5 / 10 = 0.85. A remainder that Util.isDouble rejects becomes 0.
			if ("无折扣".equals(zhekou)) {
				f = 1.0f;
			} else {
				Log.e("zhekoutext---fff---",
						Float.parseFloat(zhekou.replace("折", "")) + "");
				String z = zhekou.replace("折", "");
				if (Util.isDouble(z)) {
					f = Float.parseFloat(zhekou.replace("折", "")) / 10;
				} else {
					f = 0f;
				}
			}
			Log.e("zhekoutext---", zhekou + "");
			Log.e("zhekou---", f + "");
			map.put("lukadiscount", f + "");
		map.put("type", type + "");
		// peitao is non-empty here because checkFabuInfo refuses an empty one, so it ends in at
		// least one comma to cut; "A,B," is sent as "A,B".
		map.put("peitao", peitao.substring(0, peitao.length() - 1));
		list_All.clear();
		Util.setTokenAppkey(map);

		// action is added after the token and app key, so it is part of the same request map.
		map.put("action", "edit");
		// Owner name and ID number are sent only for personal listings, using newly entered values
		// over loaded ones; a key stays out when both are empty. Agent listings send just the
		// contact name and phone.
		if (type_modify == PERSNAL_MODIFY) {
			if (!Util.isNull(IDCardName)) {
				map.put("owname", IDCardName);
			} else {
				if (!Util.isNull(IDCardNameOld)) {
					map.put("owname", IDCardNameOld);
				}
			}
			if (!Util.isNull(IDCardNum)) {
				map.put("owidcard", IDCardNum);
			} else {
				if (!Util.isNull(IDCardNumOld)) {
					map.put("owidcard", IDCardNumOld);
				}
			}
			map.put("charname", personalLinkMan);
			map.put("charphone", personalPhone);
		} else if (type_modify == MID_MODIFY) {
			map.put("charname", midLinkMan);
			map.put("charphone", midTelPhone);
		}
		Util.asynTask(new IAsynTask() {

			@Override
			public void updateUI(Serializable ser) {
				cpd.cancel();
				cpd.dismiss();
				Log.e("ser-----", ser + "");
				if (Util.isNull(ser)) {
					Util.show("网络不给力");
				} else {
					JSONObject json = JSON.parseObject(ser.toString());
					// Only code 200 closes the page; every other reply leaves the form open for
					// another try.
					if (200 == json.getIntValue("code")) {
						Util.show("修改成功");
						finish();
					} else if (300 == json.getIntValue("code")) {
						if (2000 == json.getIntValue("info")) {
							Notoken_Activity.callback(context);
						} else {
							Util.show("网络不给力");
						}
					} else {
						Util.show("网络不给力");
					}
				}
			}

			@Override
			public Serializable Run() {
				Web web = new Web(url, map);
				return web.getPlan();
			}
		});
	}

	// 上传图片
	private void showPicSelectPopWindow(final int requestCode) {
		// Builds a new bottom sheet on every call. requestCode (REQUEST_TOPPIC or
		// REQUEST_FANGCHAN) is captured, so the camera or gallery button knows which image it is
		// filling.
		RelativeLayout log = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.img_xiugai_windowlayout, null);

		pop = new PopupWindow(log, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The window is dimmed while the sheet is open and restored by the dismiss listener below,
		// which also covers the cancel button and outside taps.
		lightOff();
		pop.setAnimationStyle(R.style.anim_popup_dir);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.setFocusable(true);
		pop.showAtLocation(log, Gravity.BOTTOM, 0, 0);
		Button window_xiangjibutton = (Button) log
				.findViewById(R.id.img_window_button);
		Button window_xiangcebutton = (Button) log
				.findViewById(R.id.img_window_button1);
		Button window_quxiao_button = (Button) log
				.findViewById(R.id.img_window_button2);
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.img_window_button:
					getImageFromCamera(requestCode);
					pop.dismiss();
					break;
				case R.id.img_window_button1:
					openImageStorage(requestCode);
					pop.dismiss();
					break;
				case R.id.img_window_button2:
					pop.dismiss();
					break;
				}
			}
		};

		window_xiangjibutton.setOnClickListener(clickListener);
		window_xiangcebutton.setOnClickListener(clickListener);
		window_quxiao_button.setOnClickListener(clickListener);
		pop.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				getlayoutColor();
			}
		});
	}

	/**
	 * 从相机获取
	 */
	private void getImageFromCamera(int requestCode) {
		// Launches the camera only when some activity can handle the capture intent. The temp file
		// goes in as EXTRA_OUTPUT, and the field keeps it so onActivityResult can find the photo
		// under the matching camera code.
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
			if (requestCode == REQUEST_TOPPIC) {
				topPicCamerafile = FileUtils.createTmpFile(context);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(topPicCamerafile));
				startActivityForResult(cameraIntent, REQUEST_CAMERA_TOPPIC);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_from_left);
			} else if (requestCode == REQUEST_FANGCHAN) {
				fangChanCamerafile = FileUtils.createTmpFile(context);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(fangChanCamerafile));
				startActivityForResult(cameraIntent, REQUEST_CAMERA_FANGCHAN);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_from_left);
			}
		} else {
			Util.show(getResources().getString(
					R.string.msg_no_camera));
		}
	}

	/**
	 * 从相册获取
	 */
	private void openImageStorage(int requestCode) {
		// Top pictures use multi-select mode 1 capped at maxNum. The certificate uses
		// single-select mode 0, so only one path comes back in select_result.
		if (requestCode == REQUEST_TOPPIC) {
			int selectedMode = 1; // 多选
			boolean showCamera = true;
			Intent intent = new Intent(context, MultiImageSelectorActivity.class);
			intent.putExtra("show_camera",
					showCamera);
			intent.putExtra("max_select_count",
					a_zu_HouseInfoModify.maxNum);
			intent.putExtra(
					"select_count_mode",
					selectedMode);
			startActivityForResult(intent,
					a_zu_HouseInfoModify.REQUEST_IMAGE_TOPPIC);
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_from_left);
		} else if (requestCode == REQUEST_FANGCHAN) {
			int selectedMode = 0; // 单选
			boolean showCamera = true;
			Intent intent = new Intent(context, MultiImageSelectorActivity.class);
			intent.putExtra("show_camera",
					showCamera);
			intent.putExtra(
					"select_count_mode",
					selectedMode);
			startActivityForResult(intent,
					a_zu_HouseInfoModify.REQUEST_IMAGE_FANGCHAN);
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_from_left);
		}
	}

	/**
	 * Sets the whole window's alpha to 0.3 while a sheet is showing; getlayoutColor puts it back
	 * to 1.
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

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. Any other result only cleans up a camera temp file in the else
		// branch.
		if (-1 == resultCode) {
			switch (requestCode) {
			case REQUEST_AREA_CHOOSE:
				area = data.getStringExtra("area");
				if (!Util.isNull(area)) {// 获取到地区
					areaChooseTv.setText(area);
				}
				break;
			case REQUEST_CAMERA_TOPPIC:
				// The camera path replaces list_toppic_net with a single entry, so only this new
				// photo is compressed and uploaded.
				if (topPicCamerafile != null) {
					topPicList.add(topPicCamerafile.getAbsolutePath());
					// The captured path is added to topPicList and uploaded like a gallery pick.
					list_toppic_net = new ArrayList<String>();
					list_toppic_net.add(topPicCamerafile.getAbsolutePath());
					upLoadEditPic();
				}
				break;
			case REQUEST_IMAGE_TOPPIC:
				list_toppic_net = data
						.getStringArrayListExtra("select_result");
				// An empty or missing selection uploads nothing.
				if (list_toppic_net != null && list_toppic_net.size() > 0) {
					upLoadEditPic();
				}
				break;
			case REQUEST_TOPPIC_NET:
				list_toppic_net = data.getStringArrayListExtra("listnet");
				// List.remove(Object) drops the first "add" entry, which marks the add slot and is
				// not a picture.
				if (list_toppic_net != null
						&& list_toppic_net.contains("add")) {
					list_toppic_net.remove("add");
				}

				if (list_toppic_net != null && list_toppic_net.size() > 0) {
					topPicSelectView.setVisibility(View.GONE);
					topPicIv.setVisibility(View.VISIBLE);
					// Measuring with UNSPECIFIED gives the preview a size before layout has run,
					// and that size is passed to the loader.
					int w = MeasureSpec.makeMeasureSpec(0,
							MeasureSpec.UNSPECIFIED);
					int h = MeasureSpec.makeMeasureSpec(0,
							MeasureSpec.UNSPECIFIED);
					topPicIv.measure(w, h);
					int width = topPicIv.getMeasuredWidth();
					int height = topPicIv.getMeasuredHeight();
					String path = "";
					// Picks the first non-empty entry for the preview. If every entry is empty,
					// path ends up as the last one.
					for (int i = 0; i < list_toppic_net.size(); i++) {
						path = list_toppic_net.get(i);
						if(!Util.isNull(path)){
							break;
						}
					}
					BitmapUtils.loadBitmap(path, topPicIv,
							width, height);
				} else {
					topPicSelectView.setVisibility(View.VISIBLE);
					topPicIv.setVisibility(View.GONE);
				}

				break;
			case REQUEST_IMAGE_FANGCHAN:
				// The stale certificate URL is cleared, and EditPic starts compressing and
				// uploading the new file on its own. The preview decode below runs in parallel
				// with that upload.
				list_fangchan = data
						.getStringArrayListExtra("select_result");
				list_fangchan_net.clear();
				EditPic(a_zu_HouseInfoModify.IDCARD_FILE_IMAGE);
				if (list_fangchan != null && list_fangchan.size() > 0) {
					fangChanZhengPicSelectView.setVisibility(View.GONE);
					fangChanZhengIv.setVisibility(View.VISIBLE);
					fangChanZhengIv.measure(MeasureSpec.makeMeasureSpec(0,
							MeasureSpec.UNSPECIFIED), MeasureSpec
							.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					final int w = fangChanZhengIv.getMeasuredWidth();
					final int h = fangChanZhengIv.getMeasuredHeight();
					BitmapUtils.LoadBitmap(new BitmapCallback() {

						@Override
						public void UpDataUI(Parcelable parcel) {
							// A null bitmap at either level puts the picker placeholder back so
							// the user can choose again.
							if (Util.isNull(parcel)) {
								Util.show("房产证图片异常，请重新添加");
								fangChanZhengPicSelectView
										.setVisibility(View.VISIBLE);
								fangChanZhengIv.setVisibility(View.GONE);
							} else {
								Bitmap b = (Bitmap) parcel;
								if (b != null) {
									fangChanZhengIv.setImageBitmap(b);
								} else {
									Util.show("房产证图片异常，请重新添加");
									fangChanZhengPicSelectView
											.setVisibility(View.VISIBLE);
									fangChanZhengIv.setVisibility(View.GONE);
								}
							}
						}

						@Override
						public Bitmap Decode() {
							Bitmap b = null;
							// Decodes the first selected path at the measured preview size.
							b = BitmapUtils.LoadBitmap(list_fangchan.get(0),
									w, h, 500);
							return b;
						}
					});
				} else {
					Util.show("房产证图片异常，请重新添加");
					fangChanZhengPicSelectView.setVisibility(View.VISIBLE);
					fangChanZhengIv.setVisibility(View.GONE);
				}
				break;
			case REQUEST_CAMERA_FANGCHAN:
				if (fangChanCamerafile != null) {
					// The camera photo becomes the single certificate entry, then follows the same
					// upload and preview steps as a gallery pick.
					list_fangchan.clear();
					list_fangchan.add(fangChanCamerafile.getAbsolutePath());
					list_fangchan_net.clear();
					EditPic(a_zu_HouseInfoModify.IDCARD_FILE_IMAGE);
					if (list_fangchan.size() > 0) {
						fangChanZhengPicSelectView.setVisibility(View.GONE);
						fangChanZhengIv.setVisibility(View.VISIBLE);
						fangChanZhengIv.measure(MeasureSpec.makeMeasureSpec(0,
								MeasureSpec.UNSPECIFIED), MeasureSpec
								.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
						final int w = fangChanZhengIv.getMeasuredWidth();
						final int h = fangChanZhengIv.getMeasuredHeight();
						BitmapUtils.LoadBitmap(new BitmapCallback() {

							@Override
							public void UpDataUI(Parcelable parcel) {
								if (Util.isNull(parcel)) {
									Util.show("房产证图片异常，请重新添加");
									fangChanZhengPicSelectView
											.setVisibility(View.VISIBLE);
									fangChanZhengIv.setVisibility(View.GONE);
								} else {
									Bitmap b = (Bitmap) parcel;
									if (b != null) {
										fangChanZhengIv.setImageBitmap(b);
									} else {
										Util.show("房产证图片异常，请重新添加");
										fangChanZhengPicSelectView
												.setVisibility(View.VISIBLE);
										fangChanZhengIv.setVisibility(View.GONE);
									}
								}

							}

							@Override
							public Bitmap Decode() {
								Bitmap b = null;
								b = BitmapUtils.LoadBitmap(
										fangChanCamerafile.getAbsolutePath(),
										w, h, 600);
								return b;
							}
						});

					}
				} else {
					Util.show("房产证图片异常，请重新添加");
					fangChanZhengPicSelectView.setVisibility(View.VISIBLE);
					fangChanZhengIv.setVisibility(View.GONE);
				}
				break;
			case REQUEST_IDCARD:
				// Keeps the returned name, number and ID card image list, then uploads the first
				// image through EditPic(2) if there is one.
				if (data != null) {
					IDCardName = data.getStringExtra("name");
					IDCardNum = data.getStringExtra("num");
					list_IdCard = data
							.getStringArrayListExtra(a_zu_HouseInfoModify.IDCARD_IMAGE);
					if (list_IdCard != null && list_IdCard.size() > 0) {
						EditPic(2);
					}
					// The "已上传" label, which checkFabuInfo requires for personal listings, is set
					// only when both name and number came back.
					if (Util.isNull(IDCardName) || Util.isNull(IDCardNum)) {
						Util.show("网络不给力，联系人信息上传失败");
					} else {
						personalLinkInfoTv.setText("已上传");
					}
				}
				break;
			default:
				break;
			}
		} else {
			// A cancelled or failed camera shot deletes its temp file, so empty placeholders do
			// not pile up.
			if (requestCode == REQUEST_CAMERA_TOPPIC) {
				if (topPicCamerafile != null && topPicCamerafile.exists()) {
					topPicCamerafile.delete();
				}
			} else if (requestCode == REQUEST_CAMERA_FANGCHAN) {
				if (fangChanCamerafile != null && fangChanCamerafile.exists()) {
					fangChanCamerafile.delete();
				}
			}
		}
	}

	// 压缩并上传顶部图片
	private void upLoadEditPic() {
		// Works in two stages. Run first compresses list_toppic_net in place and reports "success"
		// or "fail". On success a second task uploads the compressed files with action "show" and
		// saction "add", using the intent's hid.
		final String url = Http_url_name.url_rent_pic;
		final Map<String, String> map = new HashMap<String, String>();
		String uid = Util.getUid();
		// Without a uid or hid, nothing is compressed or uploaded.
		if (Util.isNull(uid)) {
			Util.show("网络不给力，请重试");
		} else if (Util.isNull(hid)) {
			Util.show("网络不给力，请重试");
		} else {
			map.put("action", "show");
			map.put("saction", "add");
			map.put("uid", uid);
			map.put("hid", hid);
			Util.setTokenAppkey(map);
			cpd = CustomProgressDialog.showProgressDialog(context,
					"上传中...");
			Util.asynTask(new IAsynTask() {

				@Override
				public void updateUI(Serializable ser) {
					if (Util.isNull(ser)) {
						Util.show("网络不给力");
						cpd.cancel();
						cpd.dismiss();
					} else {
						if ("success".equals(ser.toString())) {
							Util.asynTask(new IAsynTask() {

								@Override
								public void updateUI(Serializable ser) {
									cpd.cancel();
									cpd.dismiss();
									Log.e("ser----", ser + "");
									if (Util.isNull(ser)) {
										Util.show("网络不给力，请稍后重试");
									} else {
										JSONObject json = JSON.parseObject(ser
												.toString());
										if (200 == json.getIntValue("code")) {
											String res = json.getString("res");
											if (!Util.isNull(res)) {
												Util.show("上传成功");
												// The reply's res is a '#'-joined list of server
												// URLs. For example, "u1#u2" becomes [u1, u2] and
												// replaces list_toppic_net before it is handed to
												// the picture manager.
												String[] netArray = res
														.split("#");
												if (netArray != null
														&& netArray.length > 0) {
													list_toppic_net = new ArrayList<String>(
															Arrays.asList(netArray));
												}
												Intent intent = new Intent(
														context,
														a_zu_PicInfo.class);
												intent.putExtra("modify", true);
												intent.putExtra("hid",
														houseInfoHid);
												if (list_toppic_net != null) {
													intent.putStringArrayListExtra(
															"netlist",
															list_toppic_net);
												}
												// Opening the picture manager after every successful
												// upload lets the user see and arrange the full
												// server-side set; it returns under
												// REQUEST_TOPPIC_NET.
												startActivityForResult(intent,
														REQUEST_TOPPIC_NET);
												overridePendingTransition(
														R.anim.in_from_right,
														R.anim.out_from_left);
											} else {
												Util.show("网络不给力，请稍后重试");
											}
										} else if (300 == json
												.getIntValue("code")) {
											if (2000 == json
													.getIntValue("info")) {
												Notoken_Activity
														.callback(context);
											} else {
												Util.show("网络不给力，请稍后重试");
											}
										} else {
											Util.show("网络不给力，请稍后重试");
										}
									}
								}

								@Override
								public Serializable Run() {
									Web web = new Web(url, list_toppic_net, map);
									return web.getPlan();
								}
							});
						} else if ("fail".equals(ser.toString())) {
							cpd.cancel();
							cpd.dismiss();
							Util.show("网络不给力，请稍后重试");
						}
					}
				}

				@Override
				public Serializable Run() {
					// The compressed paths replace the original list, and these are the files the
					// second stage uploads.
					list_toppic_net = (ArrayList<String>) BitmapUtils
							.compressBitmap(list_toppic_net, 0, 0, 500);
					return (list_toppic_net != null && list_toppic_net.size() > 0) ? "success"
							: "fail";
				}
			});
		}
	}

	/**
	 * Shared by EditPic and upLoadFile. EditPic shows it, and it is dismissed either on a
	 * compression failure or when upLoadFile's reply arrives.
	 */
	private CustomProgress progress;
	// 压缩照片，editType：1（房产证），2（身份证）
	String picPath;

	/**
	 * editType 1 (IDCARD_FILE_IMAGE) compresses the first certificate path, and 2 compresses the
	 * first ID card path. Any other value compresses an empty path. Only a non-empty compressed
	 * path goes on to upload.
	 */
	private void EditPic(final int editType) {
		uid = Util.getUid();
		if (Util.isNull(uid)) {
			Util.show("网络不给力，请稍候重试");
		} else {
			progress = CustomProgress.show(context, "上传中...",
					false, null);
			Util.asynTask(new IAsynTask() {

				@Override
				public void updateUI(Serializable ser) {
					if (Util.isNull(ser)) {
						Util.show("网络不给力，请稍候重试");
						progress.dismiss();
					} else {
						if ("success".equals(ser.toString())) {
							 upLoadFile(editType, picPath);
						} else if ("fail".equals(ser.toString())) {
							Util.show("网络不给力，请稍候重试");
							progress.dismiss();
						}
					}
				}

				@Override
				public Serializable Run() {
					String path = "";
					if (editType == a_zu_HouseInfoModify.IDCARD_FILE_IMAGE) {
						if (list_fangchan != null && list_fangchan.size() > 0) {
							path = list_fangchan.get(0);
						}
					} else if (editType == 2) {
						if (list_IdCard != null && list_IdCard.size() > 0) {
							path = list_IdCard.get(0);
						}
					}
					picPath = BitmapUtils.compressBitmap(path, 0, 0, 500);
					return (!Util.isNull(picPath)) ? "success" : "fail";
				}
			});
		}
	}

	File fileEdit = null;

	// 上传房产证或身份证图片
	private void upLoadFile(final int editType, String picPath) {
		final String url = Http_url_name.url_rent_pic;
		final Map<String, String> map = new HashMap<String, String>();
		fileEdit = new File(picPath);
		if (editType == a_zu_HouseInfoModify.IDCARD_FILE_IMAGE) {// 房产证
			map.put("action", "fc");
			map.put("hid", owInfoHid);
		} else if (editType == 2) {// 业主身份证
			map.put("action", "ow");
			map.put("hid", owInfoHid);
		}
		map.put("saction", "edit");
		map.put("uid", uid);
		Util.setTokenAppkey(map);
		if (fileEdit == null) {
			Util.show("图片信息异常");
			progress.dismiss();
		} else {
			Util.asynTask(new IAsynTask() {

				@Override
				public void updateUI(Serializable ser) {
					progress.dismiss();
					Log.e("ser----", ser + "");
					if (Util.isNull(ser)) {
						Util.show("网络不给力，请稍候重试");
					} else {
						JSONObject json = JSON.parseObject(ser.toString());
						if (200 == json.getIntValue("code")) {
							String res = json.getString("res");
							if (!Util.isNull(res)) {
								// The returned URL becomes the only entry of the matching *_net
								// list. The contact-info click then sends that URL to the contact
								// page.
								if (editType == 2) {
									list_IdCard_net.clear();
									list_IdCard_net.add(res);
								} else {
									list_fangchan_net.clear();
									list_fangchan_net.add(res);
								}
							}
							Util.show("上传成功");
						} else if (300 == json.getIntValue("code")) {
							if (2000 == json.getIntValue("info")) {
								Notoken_Activity.callback(context);
							} else if (7 == json.getIntValue("info")) {
								Util.show("图片上传异常，请稍候重试");
							} else if (55 == json.getIntValue("info")) {
								Util.show("网络不给力,请重试");
							} else {
								Util.show("网络不给力,请重试");
							}
						} else {
							Util.show("网络不给力,请重试");
						}
					}
				}

				@Override
				public Serializable Run() {
					Web web = new Web(url, map, fileEdit);
					return web.getPlan();
				}
			});
		}
	}

	/**
	 * Acts as a toggle: a call while the chooser is showing closes it, and otherwise a new chooser
	 * is built for the requested type.
	 */
	private void showPop(int type) {
		if (popChoose != null && popChoose.isShowing()) {
			popChoose.dismiss();
			popChoose = null;
		} else {
			initPop(type);
		}

	}

	String[] str;
	String[] payWayArray = { "押一付一", "押一付二", "押一付三", "半年付", "年付" };
	String[] zheKouArray = { "5折", "5.5折", "6折", "6.5折", "7折", "7.5折",
			"8折", "8.5折", "9折", "9.5折", "无折扣" };

	/**
	 * type selects both the list contents and the title. str keeps the shown array, so the click
	 * handler can map a position back to its label.
	 */
	private void initPop(final int type) {
		// A fresh, unattached copy of the page layout is inflated to be the layout parent of the
		// list view and the anchor passed to showAtLocation.
		rootView = getLayoutInflater().inflate(R.layout.a_zu_fullhouse, null);
		View view = getLayoutInflater().inflate(R.layout.pop_zu_payway,
				(ViewGroup) rootView, false);
		ListView listview = (ListView) view
				.findViewById(R.id.pop_zu_payway_listview);
		popChoose = new PopupWindow(context);
		if (type == PAYWAY) {
			str = payWayArray;
		} else if (type == ZHEKOU) {
			str = zheKouArray;
		} else if (type == AREA) {
			// Area names come from arealist, which areaChooseTv checks is non-empty before calling
			// showPop(AREA).
			str = new String[arealist.size()];
			for (int i = 0; i < arealist.size(); i++) {
				str[i] = arealist.get(i).getName();
			}
		}
		listview.setAdapter(new ArrayAdapter(context,
				R.layout.item_area_choose, R.id.item_area_choose_tv, str));
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popChoose.dismiss();
				// Picking an item copies its label into the matching field and sets modify.
				if (position < str.length) {
					if (type == PAYWAY) {
						payWayTv.setText(str[position]);
						modify = true;
					} else if (type == ZHEKOU) {
						zheKouChooseTv.setText(str[position]);
						modify = true;
					} else if (type == AREA) {
						areaChooseTv.setText(str[position]);
						modify = true;
					}
				}
			}
		});

		view.findViewById(R.id.g_zu_top_topback_rl).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						popChoose.dismiss();
					}
				});

		TextView title = (TextView) view
				.findViewById(R.id.g_zu_top_toptitle_tv);
		if (type == PAYWAY) {
			title.setText("支付方式");
		} else if (type == ZHEKOU) {
			title.setText("折扣");
		} else if (type == AREA) {
			title.setText("选择区域");
		}
		// The popup spans the full screen width and the screen height minus the status bar. For
		// example, a 1920-pixel screen with a 72-pixel status bar gives a 1848-pixel popup placed
		// 72 pixels down.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int w = displayMetrics.widthPixels; // 宽度（像素点）
		int h = displayMetrics.heightPixels; // 高度（像素点）
		popChoose.setContentView(view);
		popChoose.setWidth(w);
		popChoose.setHeight(h - getStatusBarHeight());
		popChoose.setOutsideTouchable(true);
		popChoose.setFocusable(true);
		popChoose.setTouchable(true);
		popChoose.setAnimationStyle(R.style.AnimationRightFade);
		// 设置弹出窗体的背景
		ColorDrawable cd = new ColorDrawable(-1);
		popChoose.setBackgroundDrawable(cd);
		popChoose.showAtLocation(rootView, Gravity.CENTER, 0,
				getStatusBarHeight());
	}

	/**
	 * popupwindow背景的透明度
	 * 
	 * @param bgAlpha
	 *            从0.0到1.0，0完全透明，1完全不透明
	 */
	public void backgroundAlpha(final float bgAlpha) {
		// Applies the given alpha, from 0 (transparent) to 1 (opaque), to the whole activity
		// window.
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * 获取状态栏高度
	 */
	public int getStatusBarHeight() {
		// Looks up the platform's status_bar_height dimension and returns 0 when it does not
		// exist.
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Set in modify mode and whenever a chooser item is picked; it gates whether tapping the
	 * top-picture preview opens the picture manager.
	 */
	private boolean modify = false;

	/**
	 * Fills the owner and contact parts of the form from the loaded owner info. It also stores the
	 * original name, ID number and owInfoHid that uploads and checkModify rely on later.
	 */
	private void showLinkManInfo(m_zu_LinkManInfo linkManInfo) {
		// 业主信息
		owInfoHid = linkManInfo.getHid();
		IDCardNameOld = linkManInfo.getOwname();
		IDCardNumOld = linkManInfo.getOwidcard();
		Log.e("IDCardNameOld----", IDCardNameOld + "");
		Log.e("IDCardNameOld----", linkManInfo.getOwname() + "");
		if (!Util.isNull(linkManInfo.getOwimgurl())) {
			list_IdCard_net.clear();
			list_IdCard_net.add(linkManInfo.getOwimgurl());
		}

		// 联系人信息
		personalLinkManEt.setText(linkManInfo.getCharname());
		// The personal and agent contact fields both receive the same loaded contact, along with
		// their baseline fields, so checkModify sees no change whichever block is visible.
		personalLinkMan = linkManInfo.getCharname();
		personalTelPhoneEt.setText(linkManInfo.getCharphone());
		personalPhone = linkManInfo.getCharphone();
		MidLinkManEt.setText(linkManInfo.getCharname());
		midLinkMan = linkManInfo.getCharname();
		MidTelPhoneEt.setText(linkManInfo.getCharphone());
		midTelPhone = linkManInfo.getCharphone();

		Log.e("fangchan----", linkManInfo.getFcimg() + "");
		// A loaded certificate URL is shown straight away; if the loader reports an error, the
		// picker placeholder comes back.
		if (!Util.isNull(linkManInfo.getFcimg())) {
			list_fangchan_net.clear();
			list_fangchan_net.add(linkManInfo.getFcimg());
			fangChanZhengPicSelectView.setVisibility(View.GONE);
			fangChanZhengIv.setVisibility(View.VISIBLE);
			fangChanZhengIv.measure(MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED));
			int w = fangChanZhengIv.getMeasuredWidth();
			int h = fangChanZhengIv.getMeasuredHeight();
			BitmapUtils.loadBitmap(linkManInfo.getFcimg(), fangChanZhengIv,
					w, h, new Callback() {

						@Override
						public void onSuccess() {

						}

						@Override
						public void onError() {
							Util.show("房产证图片异常，请重新添加");
							fangChanZhengPicSelectView.setVisibility(View.VISIBLE);
							fangChanZhengIv.setVisibility(View.GONE);
						}
					});
		}

		// The contact label reads "已上传" only when the loaded name, ID number and ID image are all
		// present, which satisfies checkFabuInfo without revisiting the contact page.
		if (!Util.isNull(IDCardNameOld) && !Util.isNull(IDCardNumOld)
				&& !Util.isNull(linkManInfo.getOwimgurl())) {
			personalLinkInfoTv.setText("已上传");
		}
	}

	/**
	 * True only for listings that showHouseInfo locked; it lets the top back button close without
	 * the unsaved-changes check.
	 */
	boolean enable = false;

	/**
	 * 展示房屋信息
	 */
	@SuppressLint("NewApi")
	private void showHouseInfo(m_zu_HouseInfo houseInfo) {
		// State "88", "99" or "66" locks the listing: every input, chooser and picture slot is
		// disabled and the submit button is hidden. The form is still filled below for viewing.
		if (!Util.isNull(houseInfo.getState())) {
			if ("88".equals(houseInfo.getState())
					|| "99".equals(houseInfo.getState())
					|| "66".equals(houseInfo.getState())) { // 信息不可修改
				enable = true;
				topPicIv.setEnabled(false);
				topPicSelectView.setEnabled(false);
				areaChooseTv.setEnabled(false);
				xiaoQuEt.setEnabled(false);
				roomEt.setEnabled(false);
				tingEt.setEnabled(false);
				toiletEt.setEnabled(false);
				mianjiEt.setEnabled(false);
				zhuangXiuEt.setEnabled(false);
				floorEt.setEnabled(false);
				chaoXiangEt.setEnabled(false);
				addressEt.setEnabled(false);
				zuJinEt.setEnabled(false);
				payWayTv.setEnabled(false);
				Log.e("cb---", Util.isNull(cb) + "");
				if (cb == null) {
					cb = new CheckBox[] { bedCb, kuanDaiCb, TvCb, washerCb,
							waterHoterCb, nuanQiCb, kongTiaoCb, bingXiangCb };
				}
				for (int i = 0; i < cb.length; i++) {
					Log.e("cb[i]---", cb[i].isChecked() + "");
					cb[i].setEnabled(false);
					cb[i].setActivated(false);
				}
				miaoShuEt.setEnabled(false);
				zheKouChooseTv.setEnabled(false);
				MidLinkManEt.setEnabled(false);
				MidTelPhoneEt.setEnabled(false);
				personalLinkManEt.setEnabled(false);
				personalTelPhoneEt.setEnabled(false);
				personalLinkInfoTv.setEnabled(false);
				fangChanZhengIv.setEnabled(false);
				fangChanZhengPicSelectView.setEnabled(false);
				subMit.setVisibility(View.GONE);

			}
		}
		// Each widget is filled together with its baseline field, so checkModify reports no change
		// right after loading.
		houseInfoHid = houseInfo.getHid();
		areaChooseTv.setText(houseInfo.getZone());
		area = houseInfo.getZone();
		xiaoQuEt.setText(houseInfo.getXzone());
		xiaoQu = houseInfo.getXzone();
		roomEt.setText(houseInfo.getRoom());
		room = houseInfo.getRoom();
		tingEt.setText(houseInfo.getHall());
		ting = houseInfo.getHall();
		toiletEt.setText(houseInfo.getToilet());
		toilet = houseInfo.getToilet();
		mianjiEt.setText(houseInfo.getArea());
		mianji = houseInfo.getArea();
		zhuangXiuEt.setText(houseInfo.getFitment());
		zhuangXiu = houseInfo.getFitment();
		floorEt.setText(houseInfo.getFloor());
		floor = houseInfo.getFloor();
		chaoXiangEt.setText(houseInfo.getTurned());
		chaoXiang = houseInfo.getTurned();
		addressEt.setText(houseInfo.getAddr());
		address = houseInfo.getAddr();
		zuJinEt.setText(houseInfo.getRent());
		money = houseInfo.getRent();
		payWayTv.setText(houseInfo.getPayment());
		payway = houseInfo.getPayment();
		// Each comma-separated facility that equals a checkbox label checks that box and tags it
		// true; checkModify compares checked state against this tag. When peitao is empty, no tag
		// is set, so any box the user checks counts as a change.
		if (cb == null) {
			cb = new CheckBox[] { bedCb, kuanDaiCb, TvCb, washerCb,
					waterHoterCb, nuanQiCb, kongTiaoCb, bingXiangCb };
		}
		if (!Util.isNull(houseInfo.getPeitao())) {
			String[] peitaoArray = houseInfo.getPeitao().split(",");
			if (peitaoArray != null && peitaoArray.length > 0) {
				for (int i = 0; i < peitaoArray.length; i++) {
					for (int j = 0; j < cb.length; j++) {
						if (peitaoArray[i].equals(cb[j].getText().toString())) {
							cb[j].setChecked(true);
							cb[j].setTag(true);
						} else if (!cb[j].isChecked()) {
							// 已匹配过的设施保留原始选中标记
							cb[j].setTag(false);
						}
					}
				}
			}
		}
		miaoShuEt.setText(houseInfo.getInfo());
		miaoshu = houseInfo.getInfo();
		// A discount stored as a fraction is turned back into a label. For example, "0.85" becomes
		// 0.85 × 10 = 8.5, formatted with "0.#" as "8.5折", and "0.8" becomes "8折". "1" shows "无折扣"
		// only when isDouble rejects it; a parse error falls back to "请选择".
		try {
			if (!Util.isNull(houseInfo.getLukadiscount())) {
				String zk = houseInfo.getLukadiscount();
				if (Util.isDouble(zk)) {
					Float f = Float.parseFloat(zk);
					if (f > 0) {
						DecimalFormat df = new DecimalFormat("0.#");
						zk = df.format(f * 10);
						zheKouChooseTv.setText(zk + "折");
					}
				} else if (Util.isInt(zk)) {
					if (Integer.parseInt(zk) == 1) {
						zheKouChooseTv.setText("无折扣");
					}
				} else {
					zheKouChooseTv.setText("请选择");
				}
			} else {
				zheKouChooseTv.setText("请选择");
			}
		} catch (Exception e) {
			zheKouChooseTv.setText("请选择");
		}
		// The baseline is read back from the label, so it matches exactly what the chooser shows.
		zhekou = zheKouChooseTv.getText().toString();
		if (!Util.isNull(houseInfo.getShowimgurl())) {
			// showimgurl is a '#'-joined URL list. Empty entries before the first URL are dropped,
			// and that first URL is loaded into the preview; a load error brings back the picker
			// placeholder.
			String[] topimageArray = houseInfo.getShowimgurl().split("#");
			if (topimageArray != null && topimageArray.length > 0) {
				list_toppic_net = new ArrayList<String>(
						Arrays.asList(topimageArray));
				Log.e("list--size--", list_toppic_net.size() + "");
				topPicSelectView.setVisibility(View.GONE);
				topPicIv.setVisibility(View.VISIBLE);
				int w = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
				int hh = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
				topPicIv.measure(w, hh);
				final int width = topPicIv.getMeasuredWidth();
				final int height = topPicIv.getMeasuredHeight();
				if (list_toppic_net != null && list_toppic_net.size() > 0) {
					Log.e("list--size00--", list_toppic_net.size() + "");
					String path="";
					for (int i = 0; i < list_toppic_net.size(); i++) {
						path = list_toppic_net.get(i);
						if(Util.isNull(path)){
							list_toppic_net.remove(i);
						}else{
							break;
						}
					}
					BitmapUtils.loadBitmap(path,
							topPicIv, width, height, new Callback() {

								@Override
								public void onSuccess() {

								}

								@Override
								public void onError() {
									topPicSelectView.setVisibility(View.VISIBLE);
									topPicIv.setVisibility(View.GONE);
								}
							});
				} else {
					topPicSelectView.setVisibility(View.VISIBLE);
					topPicIv.setVisibility(View.GONE);
				}
			} else {
				Util.show("网络异常");
				topPicSelectView.setVisibility(View.VISIBLE);
				topPicIv.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Returns true as soon as one field differs from its baseline. A field whose baseline is empty
	 * never counts as changed, even if the user typed into it.
	 */
	private boolean checkModify() {
		if (!Util.isNull(area) && !area.equals(areaChooseTv.getText().toString())) { // 区域
			return true;
		}
		if (!Util.isNull(xiaoQu) && !xiaoQu.equals(xiaoQuEt.getText().toString())) { // 小区
			return true;
		}
		if (!Util.isNull(room) && !room.equals(roomEt.getText().toString())) { // 房间
			return true;
		}
		if (!Util.isNull(ting) && !ting.equals(tingEt.getText().toString())) { // 厅
			return true;
		}
		if (!Util.isNull(toilet) && !toilet.equals(toiletEt.getText().toString())) { // 卫
			return true;
		}
		if (!Util.isNull(mianji) && !mianji.equals(mianjiEt.getText().toString())) { // 面积
			return true;
		}
		if (!Util.isNull(zhuangXiu) && !zhuangXiu.equals(zhuangXiuEt.getText().toString())) { // 装修
			return true;
		}
		if (!Util.isNull(floor) && !floor.equals(floorEt.getText().toString())) { // 楼层
			return true;
		}
		if (!Util.isNull(chaoXiang) && !chaoXiang.equals(chaoXiangEt.getText().toString())) { // 朝向
			return true;
		}
		if (!Util.isNull(address) && !address.equals(addressEt.getText().toString())) { // 地址
			return true;
		}
		if (!Util.isNull(money) && !money.equals(zuJinEt.getText().toString())) { // 租金
			return true;
		}
		if (!Util.isNull(payway) && !payway.equals(payWayTv.getText().toString())) { // 方式
			return true;
		}
		// A box counts as changed when its checked state disagrees with the tag showHouseInfo set;
		// a missing tag counts as unchecked.
		if (cb != null && cb.length > 0) {
			for (int i = 0; i < cb.length; i++) {
				Boolean isChecked = cb[i].isChecked();
				if (isChecked) {
					if (!Boolean.TRUE.equals(cb[i].getTag())) {
						return true;
					}
				} else {
					if (Boolean.TRUE.equals(cb[i].getTag())) {
						return true;
					}
				}

			}
		}

		if (!Util.isNull(miaoshu) && !miaoshu.equals(miaoShuEt.getText().toString())) { // 描述
			return true;
		}
		if (!Util.isNull(zhekou) && !zhekou.equals(zheKouChooseTv.getText().toString())) { // 折扣
			return true;
		}
		// The ID name and number count as changed only when both the loaded and the newly returned
		// value exist and differ.
		if (!Util.isNull(IDCardNameOld) && !Util.isNull(IDCardName) && !IDCardNameOld.equals(IDCardName)) { // 身份证姓名
			return true;
		}
		if (!Util.isNull(IDCardNumOld) && !Util.isNull(IDCardNum) && !IDCardNumOld.equals(IDCardNum)) { // 身份证号
			return true;
		}
		if (!Util.isNull(personalLinkMan) && !personalLinkMan.equals(personalLinkManEt.getText().toString())) {  // 联系人
			return true;
		}
		if (!Util.isNull(personalPhone) && !personalPhone.equals(personalTelPhoneEt.getText().toString())) {  // 联系人电话
			return true;
		}
		if (!Util.isNull(midLinkMan) && !midLinkMan.equals(MidLinkManEt.getText().toString())) {  // 中介联系人
			return true;
		}
		if (!Util.isNull(midTelPhone) && !midTelPhone.equals(MidTelPhoneEt.getText().toString())) {  // 中介联系人电话
			return true;
		}
		return false;
	}

	/**
	 * Asks before discarding edits. Confirming closes the page and cancelling just closes the
	 * dialog. The dialog is two thirds of the display width; for a 1080-pixel width, 1080 / 3 * 2
	 * = 720, with integer division done first.
	 */
	private void showCancelDialog() {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_zu_cancel);
		LinearLayout layout = (LinearLayout) dialog
				.findViewById(R.id.dialog_cancel_layout_ll);
		TextView sure = (TextView) dialog.findViewById(R.id.dialog_cancel_sure);
		TextView cancel = (TextView) dialog
				.findViewById(R.id.dialog_cancel_cancel);
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) layout
				.getLayoutParams();
		ll.width = getWindowManager().getDefaultDisplay()
				.getWidth()
				/ 3 * 2;
		ll.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		layout.setLayoutParams(ll);
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Puts the window back to full opacity when the popup it is attached to closes.
	 */
	class popupDismissListener implements OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}
}
