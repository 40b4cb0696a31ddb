/*
 * Drives a form for publishing a whole-unit rental listing: it gathers text fields, amenity
 * checkboxes, option popups and pictures, validates them, compresses the images and posts
 * everything to the listing endpoint. On creation it binds views, registers a location listener
 * whose fix fills the city and district and fetches that city's district list, then wires the
 * click, radio and text listeners. Picture choices come back through onActivityResult into
 * topPicList, list_fangchan and list_IdCard, and onResume redraws the display picture from the
 * public static topPicList. Submitting runs checkFabuInfo, then faBuSubmit, then upLoadPic, in
 * that order, because each reads fields the previous step set.
 */
package com.zu.activity;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ALVERIA.Info.Chengshi_Info_next;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;
import com.zu.image_select.FileUtils;
import com.zu.image_select.MultiImageSelectorActivity;
import com.zu.interfac.BitmapCallback;
import com.zu.interfac.IAsynTask;
import com.zu.util.BitmapUtils;
import com.zu.util.DataCleanManager;
import com.zu.util.Util;
import com.zu.util.Web;
import com.zu.widget.CustomProgressDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_zu_Fullhouse extends a_zu_BaseActivity {
	private View topBack;
	private TextView topTitle;
	/**
	 * Amenity boxes; clearData and checkFabuInfo gather them into the cb array, and the labels of
	 * the checked ones become the peitao string.
	 */
	private CheckBox washerCb,waterHoterCb,nuanQiCb,kongTiaoCb,bingXiangCb,bedCb,kuanDaiCb,TvCb;
	/**
	 * Publisher kind chosen by the radio group: 1 for the personal layout, 2 for the medium
	 * layout. It decides which contact fields checkFabuInfo validates and upLoadPic sends, and it
	 * is sent itself as "type".
	 */
	private int type = 1;
	//图片
	private ImageView topPicIv,fangChanZhengIv;
	/**
	 * Display picture paths. The field is public static, so other screens started from here can
	 * change it, and onResume rebuilds the view from it. onDestroy and the exit dialog set it to
	 * null, and the camera branch recreates it when needed.
	 */
	public static ArrayList<String> topPicList = new ArrayList<String>();
	private View topPicSelectView,fangChanZhengPicSelectView;
	/**
	 * Request codes for the gallery and camera flows of the two picture slots; each must differ
	 * from the others because onActivityResult switches on them.
	 */
	public static final int REQUEST_IMAGE_TOPPIC = 145;
	private static final int REQUEST_CAMERA_TOPPIC =147;
	private static final int REQUEST_IMAGE_FANGCHAN = 146;
	private static final int REQUEST_CAMERA_FANGCHAN =148;	
	/**
	 * Builds the comma-joined amenity string in checkFabuInfo; clearData drops it.
	 */
	private StringBuilder sb;
	/**
	 * Property certificate picture paths; only the first entry is shown and uploaded.
	 */
	public List<String> list_fangchan = new ArrayList<String>();
	/**
	 * Temporary files handed to the camera app as output; onActivityResult deletes them when the
	 * capture does not return RESULT_OK.
	 */
	private File topPicCamerafile,fangChanCamerafile ;
	private EditText xiaoQuEt,roomEt,tingEt,toiletEt,mianjiEt,zhuangXiuEt,floorEt,chaoXiangEt,addressEt,zuJinEt,miaoShuEt,
	personalLinkManEt,personalTelPhoneEt,MidLinkManEt,MidTelPhoneEt;
	private TextView areaChooseTv,payWayTv,zheKouChooseTv,personalLinkInfoTv;
	private RadioGroup radioGroup;
	private View personalLinkView,mediumLinkView,line1,line2,line3;
	private Button subMit;
	
	private TextView moneyDwTv,mianJiDwTv,floorDwTv;
	private PopupWindow pop;
	private RadioButton persnalRb,midRb;
	private ScrollView scrollView;
	/**
	 * Lazily built in clearData or checkFabuInfo, whichever runs first, so both loops see the same
	 * eight boxes.
	 */
	private CheckBox[] cb;
	/**
	 * Upper limit passed to the image selector for the display pictures.
	 */
	public static final int maxNum = 9;
	public final static int IDCARD_FILE_IMAGE = 1;
	public static String IDCARD_IMAGE = "idcard";
	/**
	 * Chained constants: IDCARD_FILE_IMAGE is 1, so this is 2, TOP_NET_IMAGE is 3 and
	 * TOP_FILE_IMAGE is 4.
	 */
	public static int IDCARD_NET_IMAGE = IDCARD_FILE_IMAGE + 1;
	public static int TOP_NET_IMAGE = IDCARD_NET_IMAGE + 1;
	public static int TOP_FILE_IMAGE = TOP_NET_IMAGE + 1;
	private CustomProgressDialog cpd;
	//私人联系人信息
	private static final int REQUEST_IDCARD = 150;
	private static final int REQUEST_TOPPIC = 151;
	private static final int REQUEST_FANGCHAN = 152;
	public ArrayList<String> list_IdCard = new ArrayList<String>();
	/**
	 * Filled from the REQUEST_IDCARD result and sent as owname and owidcard for personal listings.
	 */
	private String IDCardName,IDCardNum;
	//数据
	private String uid,area,xiaoQu,room,ting,toilet,mianji,zhuangXiu,floor,chaoXiang,address,money,payway,miaoshu,zhekou,peitao,
	personalPhone,personalLinkMan;

	private int type_top_image = 0;
	/**
	 * The picture path that onResume picks; Decode reads it, so it has to be a field and not a
	 * local.
	 */
	String path = "";
	protected ImageView view;
	//其他
	private PopupWindow popChoose;
	/**
	 * Popup kinds passed to showPop and initPop, which choose the option list and title from them.
	 */
	private final int PAYWAY = 12,ZHEKOU = 13,AREA = 14;
	//关于定位
	public static String locationarea,city;
	/**
	 * District list for the located city, filled by getAreaOfCity and read by the AREA popup.
	 */
	public static List<Chengshi_Info_next> arealist;
	private static final int REQUEST_AREA_CHOOSE = 149;
	private View rootView;
	private LocationService locationService;
	private String midLinkMan,midTelPhone;
	/**
	 * Compressed files produced by faBuSubmit and uploaded by upLoadPic; after a successful post
	 * the folder of its first file is cleaned.
	 */
	Map<String, File> fileMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_zu_fullhouse);
		init();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static list means the next launch of this screen starts with no display
		// pictures; unregistering stops location callbacks from reaching views of a destroyed
		// activity.
		topPicList = null;
		if (locationService != null) {
			locationService.unregisterListener(mListener);
		}
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation through showCancelDialog instead of closing at once;
		// returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showCancelDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no paths the select placeholder shows; otherwise the first usable path is decoded
		// into the image view.
		if (topPicList == null || topPicList.size() == 0) {
			topPicSelectView.setVisibility(View.VISIBLE);
			topPicIv.setVisibility(View.GONE);
		} else {
			// remove(Object) drops only the first "add" entry, so a list holding it twice keeps
			// one.
			if (topPicList.contains("add")) {
				topPicList.remove("add");
			}
			if(topPicList.size()>0){
				topPicSelectView.setVisibility(View.GONE);
				topPicIv.setVisibility(View.VISIBLE);
				// Measuring with UNSPECIFIED gives the view's size before layout, so the decoded
				// bitmap can be scaled to it.
				int w = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				topPicIv.measure(w, h);
				final int width = topPicIv.getMeasuredWidth();
				final int height = topPicIv.getMeasuredHeight();
				// Takes the first path for which Util.isNull is false; if every entry fails that
				// test, path is left at the last entry.
				for (int i = 0; i < topPicList.size(); i++) {
					path = topPicList.get(i);
					if(!Util.isNull(path)) break;
				}
				// Decode produces the bitmap from path and UpDataUI receives it; a null result
				// shows a message and the luka_2 fallback drawable instead.
				BitmapUtils.LoadBitmap(new BitmapCallback() {

					@Override
					public void UpDataUI(Parcelable parcel) {
						if(Util.isNull(parcel)){
							Util.show("图片信息异常");
							topPicIv.setImageResource(R.drawable.luka_2);
						}else{
							Bitmap b = (Bitmap) parcel;
							if(b==null){
								Util.show("图片信息异常");
								topPicIv.setImageResource(R.drawable.luka_2);
							}else{
								topPicIv.setImageBitmap(b);
							}
						}
					}

					@Override
					public Bitmap Decode() {
						return BitmapUtils.LoadBitmap(path, width, height,400);
					}
				});
			}else{
				topPicSelectView.setVisibility(View.VISIBLE);
				topPicIv.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Asks the server for the districts of the static city, sent as "&par=" plus the city. Only a
	 * reply with code 200 replaces arealist; any other reply leaves the old list in place.
	 */
	private void getAreaOfCity() {
		final String url = Http_url_name.url_user_currentarea;
		Util.asynTask(new IAsynTask() {
			@Override
			public void updateUI(Serializable ser) {
				Log.e("ser--area",String.valueOf(ser) );
				if(!Util.isNull(ser)){
					JSONObject json = JSON.parseObject(ser.toString());
					if(200==json.getIntValue("code")){
						String res = json.getString("res");
						arealist = JSON.parseArray(res,Chengshi_Info_next.class);
					}
				}
			}
			@Override
			public Serializable Run() {
				Web web = new Web(url, "&par="+city);
				return web.getPlan();
			}
		});
	}
	private void init() {
		findViews();
		getIntentData();
		setListener();
	}

	private void getIntentData() {
		topTitle.setText("整套出租");
		Location();
	}
	/**
	 * The local type read from the "from" extra shadows the field, so the publisher kind is
	 * untouched. 0 selects the default option, 1 selects getOption(), and any other value keeps
	 * the service's current option before start().
	 */
	private void Location() {
		locationService = ((LocationApplication) getApplication()).locationService;
		locationService.registerListener(mListener);
		int type = getIntent().getIntExtra("from", 0);
		if (type == 0) {
			locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		} else if (type == 1) {
			locationService.setLocationOption(locationService.getOption());
		}
		locationService.start();
	}

	private void findViews() {
		// default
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
		// layout1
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
	}

	private void setListener() {
		// default
		topBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showCancelDialog();
			}
		});
		topPicSelectView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPicSelectPopWindow(REQUEST_TOPPIC);
			}
		});
		topPicIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mStartActivity(a_zu_PicInfo.class);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			}
		});
		// Three cases: a loaded list opens the AREA popup; a known city with no list starts the
		// fetch, so the popup can open only on a later tap; with neither, a retry message is
		// shown.
		areaChooseTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(arealist!=null&&arealist.size()>0){
					showPop(AREA);
				}else if(!Util.isNull(city)){
					getAreaOfCity();
				}else{
					Util.show("定位异常，请稍后重试");
				}
			}
		});
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Switching kind clears the whole form and all pictures, swaps the contact layout
				// and divider lines, resets the area label to the located district or the choose
				// placeholder, and scrolls back to the top.
				switch (checkedId) {
				case R.id.a_zu_fabu_personal_rb:
					mediumLinkView.setVisibility(View.GONE);
					personalLinkView.setVisibility(View.VISIBLE);
					line1.setVisibility(View.GONE);
					line2.setVisibility(View.VISIBLE);
					line3.setVisibility(View.VISIBLE);
					type = 1;
					clearData();
					if(!Util.isNull(locationarea)){
						areaChooseTv.setText(locationarea);
					}else{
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
					if(!Util.isNull(locationarea)){
						areaChooseTv.setText(locationarea);
					}else{
						areaChooseTv.setText("请选择");
					}
					scrollView.smoothScrollTo(0, 0);
					break;
				}
			}
		});
		fangChanZhengPicSelectView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPicSelectPopWindow(REQUEST_FANGCHAN);
			}
		});
		// Passes any name, number and first ID picture already held so the contact screen can show
		// them; the reply arrives as REQUEST_IDCARD.
		personalLinkInfoTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, a_zu_LinkManInfo.class);
				if(!Util.isNull(IDCardName)){
					intent.putExtra("name", IDCardName);
				}
				if(!Util.isNull(IDCardNum)){
					intent.putExtra("num", IDCardNum);
				}
				if(list_IdCard!=null&&list_IdCard.size()>0){
					intent.putExtra("idcard", list_IdCard.get(0));
				}
				startActivityForResult(intent, REQUEST_IDCARD);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_from_left);
			}
		});
		payWayTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPop(PAYWAY);
			}
		});
		zheKouChooseTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPop(ZHEKOU);
			}
		});

		fangChanZhengIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPicSelectPopWindow(REQUEST_FANGCHAN);
			}
		});
		// The unit label beside the rent field appears only while the field has text; the area and
		// floor fields below follow the same rule.
		zuJinEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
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
	 * Puts the form back to its blank state, including the picture slots and the "not uploaded"
	 * contact label that checkFabuInfo tests for.
	 */
	private void clearData() {
		// layout1
		addressEt.setText("");
		mianjiEt.setText("");
		zuJinEt.setText("");
		payWayTv.setText("请选择");
		miaoShuEt.setText("");
		zheKouChooseTv.setText("请选择");
		personalLinkManEt.setText("");
		personalTelPhoneEt.setText("");
		// MID
		MidLinkManEt.setText("");
		MidTelPhoneEt.setText("");
		//layout2
		xiaoQuEt.setText("");
		roomEt.setText("");
		tingEt.setText("");
		toiletEt.setText("");
		zhuangXiuEt.setText("");
		floorEt.setText("");
		chaoXiangEt.setText("");
		personalLinkInfoTv.setText("未上传");
		// The checkbox array is built on the first call, then every box is unchecked.
		if(cb==null){
			cb = new CheckBox[] { 
					bedCb, kuanDaiCb, TvCb, washerCb, waterHoterCb, nuanQiCb, kongTiaoCb, bingXiangCb };
		}
		if(cb.length>0){
			for (int i = 0; i < cb.length; i++) {
				cb[i].setChecked(false);
			}
		}
		// Dropping sb is harmless because checkFabuInfo always builds a new builder before use.
		sb=null;
		if(topPicList!=null){
			topPicList.clear();
		}
		if(list_fangchan!=null){
			list_fangchan.clear();
		}
		if(list_IdCard!=null){
			list_IdCard.clear();
		}
		// With the lists cleared, both picture slots go back to their select placeholders.
		topPicSelectView.setVisibility(View.VISIBLE);
		topPicIv.setVisibility(View.GONE);
		fangChanZhengPicSelectView.setVisibility(View.VISIBLE);
		fangChanZhengIv.setVisibility(View.GONE);
	}
	/**
	 * Reads every field first, then checks them in a fixed order and shows the message of the
	 * first failure; each failing branch stops there, and only a form that passes every check
	 * reaches faBuSubmit. An area equal to the choose placeholder counts as empty.
	 */
	private void checkFabuInfo() {
		uid = Util.getUid();
		// 兩部分均需要判斷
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
		// 個人聯繫人
		personalLinkMan = personalLinkManEt.getText().toString();
		personalPhone = personalTelPhoneEt.getText().toString();
		if(Util.isNull(uid)){
			Util.show("网络异常或未知错误，请稍后重试");
		}else if(topPicList==null||topPicList.size()==0){
			Util.show("请上传展示图片");
		}else if(Util.isNull(area.trim())||"请选择".equals(area)){
			Util.show("请选择所属区域");
		}else if(Util.isNull(xiaoQu.trim())){
			Util.show("请填写小区名字");
		}else if(Util.isNull(room.trim())||Util.isNull(ting.trim())||Util.isNull(toilet.trim())){
			Util.show("请完整填写厅室信息");
		}else{
			// Room, hall and toilet counts must be whole numbers of 0 or more, so "0" passes and
			// "-1" or "1.5" fail. Any parse exception also ends in the same message.
			try {
				if(!Util.isInt(room)){
					Util.show("厅室信息输入有误");
					return;
				}else if(Integer.parseInt(room)<0){
					Util.show("厅室信息输入有误");
					return;
				}
				if(!Util.isInt(ting)){
					Util.show("厅室信息输入有误");
					return;
				}else if(Integer.parseInt(ting)<0){
					Util.show("厅室信息输入有误");
					return;
				}
				if(!Util.isInt(toilet)){
					Util.show("厅室信息输入有误");
					return;
				}else if(Integer.parseInt(toilet)<0){
					Util.show("厅室信息输入有误");
					return;
				}
			} catch (Exception e) {
				Util.show("厅室信息输入有误");
				return;
			}
			if(Util.isNull(mianji.trim())){
				Util.show("请填写面积信息");
			}else{
				try {
					// Area must be above zero, as an integer or a decimal; "0" and "0.0" fail. The
					// Double.MAX_VALUE bound only rejects a value that parses to infinity.
					if(Util.isInt(mianji)){
						if((Integer.parseInt(mianji)<=0)){
							Util.show("面积信息输入有误");
							return;
						}
					}else if(Util.isDouble(mianji)){
						if((Double.parseDouble(mianji))<=0||(Double.parseDouble(mianji))>Double.MAX_VALUE){
							Util.show("面积信息输入有误");
							return;
						}
					}else{
						Util.show("面积信息输入有误");
						return;
					}
				} catch (Exception e) {
					Util.show("面积信息输入有误");
					return;
				}
				if(Util.isNull(zhuangXiu.trim())){
					Util.show("请填装修信息");
				}else if(Util.isNull(floor.trim())){
					Util.show("请填写楼层信息");
				}else if(Util.isNull(address.trim())){
					Util.show("请填写地址信息");
				}else if(Util.isNull(money.trim())){
					Util.show("请填写租金");
				}else{
					try {
						// Rent must be at least 0.01 on the decimal path, for example "0.005"
						// fails. On the integer path a value such as "3000000000" makes
						// Integer.parseInt throw, and the catch shows the rent message.
						if(Util.isDouble(money)){
							if(((Double.parseDouble(money))<0.01)||(Double.parseDouble(money))>Double.MAX_VALUE){
								Util.show("租金输入有误");
								return;
							}
						}else if(Util.isInt(money)){
							if(((Integer.parseInt(money))<1)||(Long.parseLong(money))>Integer.MAX_VALUE){
								Util.show("租金输入有误");
								return;
							}
						}else{
							Util.show("租金输入有误");
							return;
						}
					} catch (Exception e) {
						Util.show("租金输入有误");
						return;
					}
					if(Util.isNull(payway.trim())||"请选择".equals(payway)){
						Util.show("请选择支付方式信息");
					}else{
						//封装peitao
						if (!Util.isNull(sb)) {
							sb = null;
						}
						sb = new StringBuilder();
						if(cb==null){
							cb = new CheckBox[] { 
									bedCb, kuanDaiCb, TvCb, washerCb, waterHoterCb, nuanQiCb, kongTiaoCb, bingXiangCb };
						}
						for (int i = 0; i < cb.length; i++) {
							if (cb[i].isChecked()) {
								sb.append(cb[i].getText().toString() + ",");
							}
						}
						peitao = sb.toString();
						if(Util.isNull(zhekou.trim())||"请选择".equals(zhekou)){
							Util.show("请选择折扣信息");
						}else{
							// Personal listings also need the contact name, a phone that passes
							// Util.isPhoneNumberValid, the contact info screen result and a
							// property certificate picture. Medium listings need only name and
							// phone.
							if (type == 1) {
								if(Util.isNull(personalLinkMan.trim())){
									Util.show("请填写联系人姓名");
									return;
								}else if(Util.isNull(personalPhone.trim())){
									Util.show("请填写联系电话");
									return;
								}else if(!Util.isPhoneNumberValid(personalPhone)){
									Util.show("联系电话输入有误");
									return;
								}else if("未上传".equals(personalLinkInfoTv.getText().toString())){
									Util.show("请上传联系人信息");
									return;
								}else if(list_fangchan.size()==0){
									Util.show("请上传房产证照片");
									return;
								}
							}else if (type == 2) {
								midLinkMan = MidLinkManEt.getText().toString();
								midTelPhone = MidTelPhoneEt.getText().toString();
								// trim() does not remove the full-width space U+3000, so it is
								// stripped here first; a name made only of such spaces then counts
								// as empty.
								if(midLinkMan.contains("　")){
									midLinkMan = midLinkMan.replaceAll("　", "");
								}
								if(Util.isNull(midLinkMan.trim())){
									Util.show("请填写联系人姓名");
									return;
								}else if(Util.isNull(midTelPhone.trim())){
									Util.show("请填写联系电话");
									return;
								}else if(!Util.isPhoneNumberValid(midTelPhone)){
									Util.show("联系电话输入有误");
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

	/**
	 * Shows the progress dialog, then for personal listings adds the first ID picture under "sf"
	 * and the first certificate under "fc". The Run step of Util.asynTask compresses these
	 * together with topPicList into fileMap, and updateUI receives "success" or "fail".
	 */
	private void faBuSubmit() {
		final Map<String, String> fcOrID = new HashMap<String, String>();
		cpd = CustomProgressDialog.showProgressDialog(context, "发布中...");
		if (type == 1) {
			if(list_IdCard!=null&&list_IdCard.size()>0){
				fcOrID.put("sf", list_IdCard.get(0));
			}
			if(list_fangchan!=null&&list_fangchan.size()>0){
				fcOrID.put("fc", list_fangchan.get(0));
			}
		}
		Util.asynTask(new IAsynTask() {
			@Override
			public void updateUI(Serializable ser) {
				if (Util.isNull(ser)) {
 					cpd.cancel();
					cpd.dismiss();
					Util.show("网络不给力，请稍后重试");
				}else if("success".equals(ser.toString())){
					upLoadPic();
				} else if("fail".equals(ser.toString())){
					cpd.cancel();
					cpd.dismiss();
					Util.show("图片上传异常，请稍后重试");
				}
			}
			@Override
			public Serializable Run() {
				fileMap = BitmapUtils.compressBitmap(fcOrID, topPicList, 0, 0,500);//压縮
				if(fileMap==null||fileMap.size()<=0||fileMap.isEmpty()){
					return "fail";
				}else{
					return "success";
				}
			}
		});
	}

	/**
	 * Sends the snapshot from checkFabuInfo with fileMap. Every reply dismisses the dialog first;
	 * code 200 cleans the compressed files and closes the screen, and code 300 is split by its
	 * "info" value.
	 */
	private void upLoadPic() {
		final String url = Http_url_name.url_zu_fabu_info;
		final Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("zone", area);
		map.put("xzone", xiaoQu);
		map.put("room", room);
		map.put("hall", ting);
		map.put("toilet", toilet);
		map.put("area", mianji);
		map.put("fitment", zhuangXiu);
		map.put("floor", floor);
		// Orientation is optional, so the key is left out when the field is blank.
		if(!Util.isNull(chaoXiang)){
			map.put("turned", chaoXiang);
		}
		map.put("addr", address);
		map.put("rent", money);
		map.put("payment", payway);
		map.put("htype", "1");// 默認
		map.put("info", miaoshu);
		// Discount labels become a factor: "无折扣" gives 1, "8.5折" loses its suffix to "8.5" and
		// gives 0.85, sent as "0.85". A label that does not parse leaves 0.
		float f = 0;
		if("无折扣".equals(zhekou)){
			f = 1F;
		}else{
			String z = zhekou.replace("折", "");
			if(Util.isDouble(z)){
				f = Float.parseFloat(zhekou.replace("折", ""))/10F;
			}
		}
		map.put("lukadiscount", f+"");
		map.put("type", type+"");// 1私人
		if(!Util.isNull(peitao)){
			// Drops the trailing comma left by checkFabuInfo, so "A,B," becomes "A,B".
			map.put("peitao", peitao.substring(0, peitao.length() - 1));
		}
		// Util.setTokenAppkey adds its entries to the same map, so it must run before the request
		// is built in Run.
		Util.setTokenAppkey(map);
		map.put("action", "add");
		if (type == 1) {
			map.put("owname", IDCardName);
			map.put("owidcard", IDCardNum);
			map.put("charname", personalLinkMan);
			map.put("charphone", personalPhone);
		} else if (type == 2) {
			map.put("charname", midLinkMan);
			map.put("charphone", midTelPhone);
		}
		Util.asynTask(new IAsynTask() {
			@Override
			public void updateUI(Serializable ser) {
				cpd.cancel();
				cpd.dismiss();
				Log.e("ser-----", String.valueOf(ser));
				if (Util.isNull(ser)) {
					Util.show("网络不给力");
					return;
				} else {
					JSONObject json = JSON.parseObject(ser.toString());
					if(200==json.getIntValue("code")){
						Util.show("发布成功");
						if(fileMap!=null&&fileMap.size()>0){
							// Only the parent folder of the first key is passed to
							// cleanCustomCache; the loop breaks after one entry.
							for (String key : fileMap.keySet()) {
								File file = fileMap.get(key);
								String path = file.getParent();
								DataCleanManager.cleanCustomCache(path);
								break;
							}
						}
						finish();
					}else{
						if(300==json.getIntValue("code")){
							// Info 2000 hands off to Notoken_Activity.callback, 10 reports the
							// total picture size limit and 62 reports an upload problem. Any other
							// 300 reply, like every code other than 200, ends in the generic
							// network message.
							if(2000==json.getIntValue("info")){
								Notoken_Activity.callback(context);
								return;
							}else if(10==json.getIntValue("info")){
								Util.show("图片总大小不能超过10M，请调整后重新上传");
								return;
							}else if(62==json.getIntValue("info")){
								Util.show("图片上传异常，请重试");
								return;
							}
						}
						Util.show("网络不给力");
					}
				}
			}
			@Override
			public Serializable Run() {
				Web web = new Web(url, map, fileMap);
			return web.getPlan();
			}
		});
	}
	// 获取图片
	private void showPicSelectPopWindow(final int requestCode) {
		RelativeLayout log = (RelativeLayout) (LayoutInflater.from(context).inflate(R.layout.img_xiugai_windowlayout, null));
		pop = new PopupWindow(log,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lightOff();
		// 设置动画效果
		pop.setAnimationStyle(R.style.anim_popup_dir);
		pop.setOutsideTouchable(true);
		// 透明背景
		ColorDrawable dw = new ColorDrawable(0000);
		pop.setBackgroundDrawable(dw);

		pop.setFocusable(true);

		pop.showAtLocation(log, Gravity.BOTTOM, 0, 0);

		Button window_xiangjibutton = (Button) (log
				.findViewById(R.id.img_window_button));
		Button window_xiangcebutton = (Button) (log
				.findViewById(R.id.img_window_button1));
		Button window_quxiao_button = (Button) (log
				.findViewById(R.id.img_window_button2));
		OnClickListener click = new OnClickListener() {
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
				default:
					break;
				}
			}
		};
		window_xiangjibutton.setOnClickListener(click);
		window_xiangcebutton.setOnClickListener(click);
		window_quxiao_button.setOnClickListener(click);
		pop.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				getlayoutColor();
			}
		});
	}

	/**
	 * The camera writes the full image to a new temporary file given as EXTRA_OUTPUT, and the file
	 * is kept in a field so onActivityResult can find it. Devices with no camera app get the
	 * no-camera message.
	 */
	private void getImageFromCamera(int requestType) {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
			if (requestType == REQUEST_TOPPIC) {
				topPicCamerafile = FileUtils.createTmpFile(context);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(topPicCamerafile));
				startActivityForResult(cameraIntent, REQUEST_CAMERA_TOPPIC);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			} else if (requestType == REQUEST_FANGCHAN) {
				fangChanCamerafile = FileUtils.createTmpFile(context);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(fangChanCamerafile));
				startActivityForResult(cameraIntent, REQUEST_CAMERA_FANGCHAN);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
			}
		} else {
			Util.show(this.getResources().getString(
					R.string.msg_no_camera));
		}
	}

	/**
	 * Display pictures open the selector in multi mode (1) with up to maxNum entries and the
	 * current list preselected; the certificate opens it in single mode (0).
	 */
	private void openImageStorage(int requestType) {
		int selectedMode;
		boolean showCamera;
		if (requestType == REQUEST_TOPPIC) {
			showCamera = true;
			selectedMode = 1;
			Intent intent = new Intent(context,
					MultiImageSelectorActivity.class);
			intent.putExtra("show_camera", showCamera);// (是否显示拍摄图片)
			intent.putExtra("max_select_count",
					maxNum);// (最大图片数)
			intent.putExtra("select_count_mode",
					selectedMode);// (单选0，复选1)
			if(topPicList!=null&&topPicList.size()>0){
				intent.putExtra("default_list", topPicList);// 默认选择
			}
			startActivityForResult(intent, REQUEST_IMAGE_TOPPIC);
			overridePendingTransition(R.anim.in_from_right,R.anim.out_from_left);
		} else if (requestType == REQUEST_FANGCHAN) {
			showCamera = true;
			selectedMode = 0;
			Intent intent = new Intent(context,
					MultiImageSelectorActivity.class);
			intent.putExtra("show_camera", showCamera);
			intent.putExtra("select_count_mode",
					selectedMode);
			startActivityForResult(intent, REQUEST_IMAGE_FANGCHAN);
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_from_left);
		}
	}

	protected void lightOff() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
	}

	protected void getlayoutColor() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}
	/**
	 * Only RESULT_OK results are stored; for any other result the matching temporary camera file
	 * is deleted.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {//调用成功了
			switch (requestCode) {
			case REQUEST_IMAGE_FANGCHAN:// 相册回传
				// A gallery pick replaces the certificate list; the first path is decoded at the
				// slot's measured size, and a failed decode puts the placeholder back.
				list_fangchan = data.getStringArrayListExtra("select_result");
				if(list_fangchan!=null&&list_fangchan.size()>0){
					fangChanZhengPicSelectView.setVisibility(View.GONE);
					fangChanZhengIv.setVisibility(View.VISIBLE);
					int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
					int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
					fangChanZhengIv.measure(w, h);
					final int width = fangChanZhengIv.getMeasuredWidth();
					final int height = fangChanZhengIv.getMeasuredHeight();
					BitmapUtils.LoadBitmap(new BitmapCallback() {
						@Override
						public void UpDataUI(Parcelable parcel) {
							if(Util.isNull(parcel)){
								Util.show("房产证图片异常，请重新添加");
								fangChanZhengPicSelectView.setVisibility(View.VISIBLE);
								fangChanZhengIv.setVisibility(View.GONE);
								return;
							}else{
								Bitmap b = (Bitmap) parcel;
								if(b!=null){
									fangChanZhengIv.setImageBitmap(b);
								}else{
									Util.show("房产证图片异常，请重新添加");
									fangChanZhengPicSelectView.setVisibility(View.VISIBLE);
									fangChanZhengIv.setVisibility(View.GONE);
									return;
								}
							}
						}
						@Override
						public Bitmap Decode() {
							return BitmapUtils.LoadBitmap(list_fangchan.get(0), width, height,500);
						}
					});
				}else{
					Util.show("房产证图片异常，请重新添加");
					fangChanZhengPicSelectView.setVisibility(View.VISIBLE);
					fangChanZhengIv.setVisibility(View.GONE);
					return;
				}
				break;
			case REQUEST_CAMERA_FANGCHAN:// 相机回传
				if (fangChanCamerafile != null) {
					if(list_fangchan==null){
						list_fangchan = new ArrayList<String>();
					}
					// A camera shot also replaces the certificate list with just the new file. The
					// media scan broadcast makes the file visible to gallery apps.
					list_fangchan.clear();
					list_fangchan.add(fangChanCamerafile.getAbsolutePath());
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
									.fromFile(fangChanCamerafile)));
					if(list_fangchan.size()>0){
						fangChanZhengPicSelectView.setVisibility(View.GONE);
						fangChanZhengIv.setVisibility(View.VISIBLE);
						int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
						int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
						fangChanZhengIv.measure(w, h);
						final int width = fangChanZhengIv.getMeasuredWidth();
						final int height = fangChanZhengIv.getMeasuredHeight();
						BitmapUtils.LoadBitmap(new BitmapCallback() {
							@Override
							public void UpDataUI(Parcelable parcel) {
								if(Util.isNull(parcel)){
									Util.show("房产证图片异常，请重新添加");
									fangChanZhengPicSelectView.setVisibility(View.VISIBLE);
									fangChanZhengIv.setVisibility(View.GONE);
								}else{
									Bitmap b = (Bitmap) parcel;
									if(b!=null){
										fangChanZhengIv.setImageBitmap(b);
									}else{
										Util.show("房产证图片异常，请重新添加");
										fangChanZhengPicSelectView.setVisibility(View.VISIBLE);
										fangChanZhengIv.setVisibility(View.GONE);
									}
								}
							}
							@Override
							public Bitmap Decode() {
								return BitmapUtils.LoadBitmap(fangChanCamerafile.getAbsolutePath(), width, height,500);
							}
						});
					}
				}else{
					Util.show("房产证图片异常，请重新添加");
					fangChanZhengPicSelectView.setVisibility(View.VISIBLE);
					fangChanZhengIv.setVisibility(View.GONE);
					return;
				}
				break;
			case REQUEST_IMAGE_TOPPIC:// 相册回传
				// The selection replaces the static list and a_zu_PicInfo is opened with it under
				// "netlist"; onResume redraws the slot on return.
				topPicList = data.getStringArrayListExtra("select_result");
				Intent intent = new Intent(context,a_zu_PicInfo.class);
				if(topPicList!=null){
					intent.putStringArrayListExtra("netlist", topPicList);
				}
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
				break;
			case REQUEST_CAMERA_TOPPIC:// 相机回传
				if (topPicCamerafile != null) {
					if(topPicList==null){
						topPicList = new ArrayList<String>();
					}
					// Unlike the certificate, a camera shot is appended to the display pictures,
					// so gallery choices made earlier stay.
					topPicList.add(topPicCamerafile.getAbsolutePath());
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
									.fromFile(topPicCamerafile)));
					mStartActivity(a_zu_PicInfo.class);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
				}
				break;
			case REQUEST_IDCARD:
				if(data!=null){
					IDCardName = data.getStringExtra("name");
					IDCardNum = data.getStringExtra("num");
					list_IdCard = data.getStringArrayListExtra(IDCARD_IMAGE);
					// Name, number and at least one ID picture are all required before the label
					// changes to uploaded, which checkFabuInfo checks for.
					if(Util.isNull(IDCardName)||Util.isNull(IDCardNum)||list_IdCard.size()<=0){
						Util.show("网络不给力，联系人信息上传失败");
						return;
					}else{
						personalLinkInfoTv.setText("已上传");
					}
				}
				break;
			case REQUEST_AREA_CHOOSE:
				// The chosen district overwrites the area snapshot and the label, but only when it
				// is not empty.
				area = data.getStringExtra("area");
				if(!Util.isNull(area)){
					areaChooseTv.setText(area);
				}
				break;
			default:
				break;
			}
		} else {//调用失败了
			if (requestCode == REQUEST_CAMERA_TOPPIC) {
				if (topPicCamerafile != null && topPicCamerafile.exists()) {
					topPicCamerafile.delete();// 删除未使用的拍照文件
				}
			} else if (requestCode == REQUEST_CAMERA_FANGCHAN) {
				if (fangChanCamerafile != null && fangChanCamerafile.exists()) {
					fangChanCamerafile.delete();// 删除未使用的拍照文件
				}
			}
		}
	}
	/**
	 * Acts as a toggle: a popup that is showing is dismissed and no new one opens; otherwise a
	 * fresh popup of the given kind is built.
	 */
	private void showPop(int type) {
		if (popChoose != null && popChoose.isShowing()) {
			popChoose.dismiss();
			popChoose = null;
		} else {
			initPop(type);
		}
	}
	String[] payWayArray = new String[] { "押一付一", "押一付二", "押一付三", "半年付", "年付" };
	/**
	 * upLoadPic parses these labels, so each must stay "<number>折" or exactly "无折扣" for the
	 * discount factor to come out right.
	 */
	String[] zheKouArray = new String[] { "5折", "5.5折", "6折", "6.5折", "7折", "7.5折","8折", "8.5折", "9折", "9.5折", "无折扣" };
	/**
	 * Options of the popup most recently built; the item click handler reads it when mapping the
	 * tapped row.
	 */
	String[] str = null;
	private void initPop(int type) {
		// A new copy of the screen layout serves as the parent for inflation and as the anchor for
		// showAtLocation.
		rootView = getLayoutInflater().inflate(R.layout.a_zu_fullhouse, null);
		View view = getLayoutInflater().inflate(R.layout.pop_zu_payway, (ViewGroup)rootView, false);
		ListView listview = (ListView) view.findViewById(R.id.pop_zu_payway_listview);
		popChoose = new PopupWindow(context);
		if(type==PAYWAY){//支付方式
			str = payWayArray;
		}else if(type==ZHEKOU){
			str = zheKouArray;
		}else if(type==AREA){
			// AREA shows the district names from arealist, which the area click handler only
			// allows when the list is non-empty.
			str = new String[arealist.size()];
			for (int i = 0; i < arealist.size(); i++) {
				str[i] = arealist.get(i).getName();
			}
		}
		listview.setAdapter(new ArrayAdapter<String>(context, R.layout.item_area_choose, R.id.item_area_choose_tv, str));
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popChoose.dismiss();
				// The chosen label is written to the field matching the popup kind; positions
				// outside the option array are ignored.
				if(position<str.length){
					if(type==PAYWAY){
						payWayTv.setText(str[position]);
					}else if(type == ZHEKOU){
						zheKouChooseTv.setText(str[position]);
					}else if(type==AREA){
						areaChooseTv.setText(str[position]);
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
		TextView title = (TextView) view.findViewById(R.id.g_zu_top_toptitle_tv);
		if(type == PAYWAY){
			title.setText("支付方式");
		}else if(type==ZHEKOU){
			title.setText("折扣");
		}else if(type==AREA){
			title.setText("选择区域");
		}
		// The popup fills the screen width, and its height is the screen height minus the status
		// bar, which is also passed as the y offset.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int w = displayMetrics.widthPixels;
		int h = displayMetrics.heightPixels;
		popChoose.setContentView(view);
		popChoose.setWidth(w);
		popChoose.setHeight(h-getStatusBarHeight());
		popChoose.setOutsideTouchable(true);
		popChoose.setFocusable(true);
		popChoose.setTouchable(true);
		popChoose.setAnimationStyle(R.style.AnimationRightFade);
		ColorDrawable cd = new ColorDrawable(0xffffffff);
		popChoose.setBackgroundDrawable(cd);
		popChoose.showAtLocation(rootView, Gravity.CENTER, 0,getStatusBarHeight());
	}

	class popupDismissListener implements android.widget.PopupWindow.OnDismissListener
	{
		@Override
		public void onDismiss() 
		{
			// Restores the window to full opacity through backgroundAlpha.
			backgroundAlpha(1f);
		}

	}

	public void backgroundAlpha(float bgAlpha)
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes(); lp.alpha = bgAlpha; 
		getWindow().setAttributes(lp);
	}

	/**
	 * Looks up the platform's "status_bar_height" dimension and returns 0 when the resource id is
	 * not found.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen","android");
		if (resourceId > 0) {
			 result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	//退出发布时，退出提醒
	private void showCancelDialog(){
		final Dialog dialog = new Dialog(context,R.style.dialog);
		dialog.setContentView(R.layout.dialog_zu_cancel);
		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.dialog_cancel_layout_ll);
		TextView sure = (TextView) dialog.findViewById(R.id.dialog_cancel_sure);
		TextView cancel = (TextView) dialog.findViewById(R.id.dialog_cancel_cancel);
		//修改内容
		TextView contentTv = (TextView) dialog.findViewById(R.id.dialog_cancel_title_tv);
		contentTv.setText("确定退出发布吗？");
		
		// The dialog is two thirds of the screen width with integer division, for example 1080/3*2
		// = 720; -2 is WRAP_CONTENT for the height.
		LayoutParams ll = (LayoutParams)layout.getLayoutParams();
		ll.width = getWindowManager().getDefaultDisplay().getWidth()/3*2;
		ll.height = -2;
		layout.setLayoutParams(ll);
		sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Confirming clears the static picture list before finishing, so the next launch
				// does not show these pictures.
				topPicList = null;
				System.gc();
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
	 * Skips server, network and criteria errors. Each other fix stores city and district and
	 * refetches the district list when a city is present. The service stops only once a district
	 * arrives, so until then every fix repeats the fetch.
	 */
	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// Fixes reporting a server, network or criteria error are ignored.
				if (location.getLocType() != BDLocation.TypeServerError
						&& location.getLocType() != BDLocation.TypeNetWorkException
						&& location.getLocType() != BDLocation.TypeCriteriaException) {
					city = location.getCity();
					locationarea = location.getDistrict();
					if(!Util.isNull(city)){
						getAreaOfCity();
					}
					if(!Util.isNull(locationarea)){
						areaChooseTv.setText(locationarea);
						locationService.stop();
					}
					Log.e("area---", locationarea+"");
				}
			}
		}
	};
}
