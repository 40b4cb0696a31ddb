/*
 * Lets a tenant fill in and submit a rental contract for one listing, then opens the payment
 * screen with the order number the server returns. The listing and landlord objects come in as
 * intent extras. From them it shows the house details, the landlord's masked ID number, and a
 * total equal to the monthly rent times the months of the payment plan. The start-date picker and
 * the lease-term field share calendar, startTime and monthNum, and each recomputes the end date as
 * the start date plus monthNum months. On submit, checkInfo validates the fields in a fixed order
 * and only then calls qianYue, which posts the form and branches on the response's code and info
 * values.
 */
package com.zu.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Always_Was.CustomProgress;
import com.NorlaRio.My_dp_xieyi_Activity;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;
import com.zu.adapter.AvailabilityDetails;
import com.zu.adapter.Owinfo;
import com.zu.interfac.IAsynTask;
import com.zu.util.DateUtil;
import com.zu.util.Util;
import com.zu.util.Web;
import com.zu.widget.CustomProgressDialog;
import com.zu.widget.DateTimePickerNew;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressLint({ "CutPasteId", "SimpleDateFormat" }) 
public class a_zu_qianyuexinxi extends a_zu_BaseActivity {

	// Set to this activity in findViews and cleared in onDestroy.
	public static a_zu_qianyuexinxi instance =null;

//	房屋信息
	private TextView xiaoQuTv;

	private TextView tingShiTv;

	private TextView mianJiTv;

	private TextView zhuangxiuTv;

	private TextView floorTv;

	private TextView chaoXiangTv;

	private TextView addressTv;
//    月租金额
	private TextView moneyOneMonthTv;
	
//	付款方式
	private TextView payWayTv;

//	总额
	private TextView allMoneyTv;
	
//	抬头
	private TextView topTitle;
//	起始时间
	private TextView startTimeTv;
//	结束时间
	private TextView overTimeTv;
	
	private TextView tiaoKuanTv;
	
//	租期
	private EditText zuQiEt;
	
	private TextView monthDW;
	
	private CheckBox checkBox;
//	房客姓名
	private EditText fangKeNameEt;
//	房客电话
	private EditText fangKePhoneEt;
//	房客身份证号
	private EditText fangKeIDCardEt;
//	房东姓名
	private TextView fangDongNameTv;
//	房东电话
	private TextView fangDongPhoneTv;
//	房东身份证号
	private TextView fangDongIDCardTv;
	
	private Button subMitBt;
	
	private ImageButton topBack;

	private CustomProgress progress;


	// Both come from intent extras in getIntentData. If either is null, setViews sets allWell to
	// false and submission is blocked.
	private AvailabilityDetails details=null;
	private Owinfo owinfo=null;
	
	// The array index picks the months per payment in setViews: index 0, 1 and 2 give 1, 2 and 3
	// months, index 3 gives 6 and index 4 gives 12. A payment text not in this array leaves the
	// month count at 0.
	String [] payWayArray =new String[]{
			"押一付一","押一付二","押一付三","半年付","年付",
	};
	
	// Each of these is refreshed from the views in checkInfo just before validation, and qianYue
	// sends those values.
	private String uid,hid,startTime,overTime,fangKeName,fangKephone,fangKeIDCard,zuQi;
	// allMoney holds the bare number sent as totalfee. checkInfo re-reads it from the "￥…元" text
	// of allMoneyTv and strips the symbols, so "￥4500元" becomes "4500".
	private String allMoney,moneyOneMonth ;
	
	// Cleared only when the listing or landlord extra is missing. While false, checkInfo refuses
	// to submit.
	private boolean allWell =true;
	private CustomProgressDialog cpd;
	
	// monthNum is the month count added to the start date to get the end date. setViews first sets
	// it to the payment plan's months, and the lease-term watcher then replaces it with any
	// integer typed there. payNum keeps the payment plan's months.
	private int monthNum=0,payNum=0;
	// Shared by the date picker and both text watchers. Each caller sets its time before adding
	// months, so an earlier add is not carried over.
	private Calendar calendar = Calendar.getInstance(Locale.getDefault());
	// Used to show and parse the start and end dates.
	private SimpleDateFormat simpleDateFormat_YMD = new SimpleDateFormat(
			"yyyy-MM-dd");
	// Used only in checkInfo, where it formats today's date for comparison with the start date.
	private SimpleDateFormat simpleDateFormat_NoText = new SimpleDateFormat(
			"yyyyMMdd");
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zu_qianyuexinxi);
		init();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
	
	// The order matters: views must be found before setViews fills them. Listeners are attached
	// last, so the start date setViews writes does not trigger the start-date watcher.
	private void init(){
//		寻找控件
		findViews();
		
//		获取数据
		getIntentData();
//		设置显示信息，判断数据，去影响allWell
		setViews();
		
		setListener();
	}
	
	
	// Opens the picker at the day in startTime, or at today if that text does not parse. The
	// chosen date is written back into startTimeTv, which in turn fires the start-date watcher.
	public void showMonPicker() {
		if(!Util.isNull(startTime)){
			// Removes the Chinese year, month and day characters so the remaining text can be
			// parsed as yyyy-MM-dd.
			startTime =startTime.replaceAll("年", "").replace("月", "").replace("日", "");
		}
		
		Date d = null;
		try {
			d = simpleDateFormat_YMD.parse(startTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(!Util.isNull(d)){
			calendar.setTime(d);
		}else{
			calendar.setTimeInMillis(System.currentTimeMillis());
		}
		
		
		
		new DateTimePickerNew(context, new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// The picker gives a zero-based month, which is what Calendar.MONTH expects, so no
				// offset is applied.
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
	
				Log.e("date------------",
						new StringBuilder(String.valueOf(simpleDateFormat_YMD
								.format(calendar.getTime()))).toString());
				startTimeTv.setText(simpleDateFormat_YMD
						.format(calendar.getTime()));
				
			}
			
		},
		calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH)
		
		).show();
	
	}
	

	
	private void setListener() {
		
		startTimeTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startTime =startTimeTv.getText().toString() ;
				showMonPicker();
			}
		});
		
		// Recomputes the end date whenever the start date text changes, including changes made by
		// the picker.
		startTimeTv.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				startTime =startTimeTv.getText().toString() ;
				if(!Util.isNull(startTime)){
					startTime =startTime.replaceAll("年", "").replace("月", "").replace("日", "");
					String current = simpleDateFormat_YMD.format(new Date(
							System.currentTimeMillis()));
					
					int compare_start =DateUtil.compare_date(startTime, current);
					
					//如果起始时间小于系统时间，不对，请重新选择
					if(compare_start==-1){
						Util.show("起始时间有误，请重新选择");
					}else{
						try {
							calendar.setTime(simpleDateFormat_YMD
									.parse(startTime));
							Log.e("star--tt--ime-----",""+
									simpleDateFormat_YMD
									.parse(startTime));
									
										
						} catch (ParseException e) {
							e.printStackTrace();
						}
						Log.e("monthnum-----",
								new StringBuilder(String.valueOf(monthNum)).toString());
						Log.e("gettime-----",
								new StringBuilder(String.valueOf(simpleDateFormat_YMD
										.format(calendar.getTime()))).toString());
						// With monthNum at 0 (no payment plan matched and no term typed), the end
						// date is not touched. Otherwise Calendar.add clamps the day, so a start
						// on the 31st plus one month lands on the last day of a shorter month.
						if(monthNum!=0){
									calendar.add(Calendar.MONTH, monthNum);
									overTime = simpleDateFormat_YMD.format(calendar.getTime());
									overTimeTv.setText(overTime);
						}
						
					}
				}
				
			}
		});

		zuQiEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String zq =s.toString();
				// An empty field hides the month unit label and skips the end-date update.
				if (Util.isNull(zq)) {
					monthDW.setVisibility(View.GONE);
				}else{
					monthDW.setVisibility(View.VISIBLE);
					startTime =startTimeTv.getText().toString() ;
					if(!Util.isNull(startTime)){
						zuQi =zuQiEt.getText().toString();
						Log.e("zuqi---", zuQi);
						// Non-numeric input leaves monthNum at its previous value, such as the
						// payment plan's months from setViews.
						if(Util.isInt(zuQi)){
							int zq1 =Integer.parseInt(zuQi);
							monthNum =zq1;
						}
						// A term of 0 or a negative number does not move the end date.
						if(monthNum>0){
							startTime =startTime.replaceAll("年", "").replace("月", "").replace("日", "");
							Date startData;
							try {
								startData =simpleDateFormat_YMD.parse(startTime);
								calendar.setTime(startData);
								calendar.add(Calendar.MONTH, monthNum);
								overTime = simpleDateFormat_YMD.format(calendar.getTime());
								overTimeTv.setText(overTime);
							} catch (ParseException e) {
								e.printStackTrace();
								Log.e("error---", new StringBuilder(String.valueOf(e.toString())).toString());
							}
			
						}
					}
				}
			}
		});
		
		subMitBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkInfo();
			}
		});
		
		tiaoKuanTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mStartActivity(My_dp_xieyi_Activity.class, "data", "5");
			}

		});
		
		topBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	//检查时间，合同时长，租金等信息是否正确
	private void checkInfo(){
		uid=Util.getUid();
		startTime =startTimeTv.getText().toString() ;
		overTime =overTimeTv.getText().toString();
		fangKeName =fangKeNameEt.getText().toString();
		fangKephone =fangKePhoneEt.getText().toString();
		fangKeIDCard =fangKeIDCardEt.getText().toString();
		hid =details != null ? details.getHid() : null;
		zuQi =zuQiEt.getText().toString();
		hid =details != null ? details.getHid() : null;
		allMoney =allMoneyTv.getText().toString();
		
		// Strips the Chinese year, month and day characters so the text can be compared with
		// today's date.
		startTime =startTime.replaceAll("年", "").replace("月", "").replace("日", "");
		if (!allWell) {
			Util.show("网络不给力，请稍后重试");
		} else if (Util.isNull(uid)) {
			Util.show("网络不给力，请稍后重试");
		}else if(Util.isNull(hid)){
			Util.show("网络不给力，请稍后重试");
		} else if (Util.isNull(startTime)) {
			Util.show("请选择起租时间");
		} else {
			String current = simpleDateFormat_NoText.format(new Date(
					System.currentTimeMillis()));
			
			int compare_start =DateUtil.compare_date(startTime, current);
			
			//如果起始时间小于系统时间，不对，请重新选择
			if(compare_start==-1){
				Util.show("起始时间有误，请重新选择");
			}else{

				if(Util.isNull(zuQi)){
					Util.show("请输入租期");
				}else{
					if(Util.isInt(zuQi)){
						int zq =Integer.parseInt(zuQi);
						// A parsed term of 0 is rejected separately, because Util.isInt accepts
						// it.
						if(zq==0){
							Util.show("租期输入有误");
						}else{
							if (Util.isNull(allMoney)) {
								Util.show("租金信息不误");
							}else {
								
								// Both symbols that setViews adds for display are removed. For
								// example, "￥4501.50元" becomes "4501.50".
								if(allMoney.contains("￥")){
									allMoney =allMoney.replace("￥", "");
								}
								if(allMoney.contains("元")){
									allMoney =allMoney.replace("元", "");
								}
								Log.e("allmoney--", new StringBuilder(String.valueOf(allMoney)).toString());
								
								if (Util.isNull(fangKeName)) {
									Util.show("请输入房客姓名");
								} else if (Util.isNull(fangKephone)) {
									Util.show("请输入房客电话");
								}else if (!Util.isPhoneNumberValid(fangKephone)) {
									Util.show("房客电话输入有误");
								} else if (Util.isNull(fangKeIDCard)) {
									Util.show("请输入房客身份证号");
								}else if (!Util.isShenFenZhengNum(fangKeIDCard)) {
									Util.show("身份证号码输入有误");
								} else if (!checkBox.isChecked()) {
									Util.show("请阅读并同意服务条款");
								} else {
									 qianYue();
								}
		
							}
						}
					}else{
						Util.show("租期输入有误");
					}
				}
			}
		}
	
	}
	
	private void setViews() {
		topTitle.setText("填写签约信息");
		// Nothing is filled from the extras unless both the listing and the landlord object
		// arrived.
		if (details!=null && owinfo!=null) {
			xiaoQuTv.setText(details.getXzone());
			tingShiTv.setText(new StringBuilder(String.valueOf(details.getRoom())).append("室")
					.append(details.getHall()).append("厅").append(details.getToilet()).append("卫").toString());
			mianJiTv.setText(new StringBuilder(String.valueOf(details.getArea())).append("平米").toString());
			zhuangxiuTv.setText(details.getFitment());
			floorTv.setText(new StringBuilder(String.valueOf(details.getFloor())).append("楼").toString());
			chaoXiangTv.setText(details.getTurned());
			addressTv.setText(details.getAddr());
			
			moneyOneMonth =details.getRent();
			if(!Util.isNull(moneyOneMonth)){
				moneyOneMonthTv.setText(new StringBuilder(String.valueOf(details.getRent())).append("元/月").toString());
			}
			String payWay =details.getPayment();
			if(!Util.isNull(payWay)){
				payWayTv.setText(payWay);
				int payIndex=0;
				// Worked example: "押一付三" matches index 2, so payIndex is 3. "半年付" at index 3 gives
				// 6.
				for(int k=0;k<payWayArray.length;k++){
					if(payWay.equals(payWayArray[k])){
						if(k == 3){
							payIndex = 6;  //半年付，写死成6，
						}else if(k == 4){
							payIndex = 12;  //年付，写死成12，
						}else{
							payIndex = k + 1;
						}
						break;
					}
				}
				
				// The total is computed only when both the payment plan matched and a rent is
				// present.
				if(payIndex!=0&&!Util.isNull(moneyOneMonth)){
					monthNum =payIndex;
					payNum =payIndex;
					// An integer rent is multiplied exactly: "1500" with 3 months gives "￥4500元".
					// A decimal rent goes through double math: "1500.5" with 3 months shows
					// "￥4501.50元" and stores allMoney as "4501.5". A rent that passes neither
					// check leaves the total text unset.
					if(Util.isInt(moneyOneMonth)){
						int all =Integer.parseInt(moneyOneMonth)*payIndex;
						allMoney =new StringBuilder(String.valueOf(all)).toString();
						allMoneyTv.setText("￥"+all+"元");
					}else if(Util.isDouble(moneyOneMonth)){
						Double d =Double.parseDouble(moneyOneMonth);
						Double all =d*payIndex;
						DecimalFormat df = new DecimalFormat("0.00");
						allMoneyTv.setText("￥"+df.format(all)+"元");
						allMoney=all+"";
					}
					// The first end date is counted from today, which matches the start date
					// written at the end of setViews.
					if(payNum>0){
						try {
							Date startData =new Date(System.currentTimeMillis());
							calendar.setTime(startData);
							calendar.add(Calendar.MONTH, payNum);
							overTime = simpleDateFormat_YMD.format(calendar.getTime());
							overTimeTv.setText(overTime);
						} catch (Exception e) {
						}
						
					}
				}
			}
			
			fangDongNameTv.setText(owinfo.getOwname());
			fangDongPhoneTv.setText(owinfo.getCharphone());
			String idNum =owinfo.getOwidcard();
			if(!Util.isNull(idNum)){
				// Only the last four characters of the landlord's ID are shown, after a fixed
				// mask. For example, an ID ending "1234" shows as "**** **** **** 1234".
				idNum ="**** **** **** "+idNum.substring(idNum.length()-4, idNum.length());
				fangDongIDCardTv.setText(idNum);
			}
			
		} else {
			Util.show("网络异常");
			allWell=false;
		}
		
		// The start date defaults to today. It is set after the listing branch, so it is filled
		// even when the extras are missing.
		startTimeTv.setText(simpleDateFormat_YMD
				.format(new Date(System.currentTimeMillis())).toString());
		
	}

	
	private void getIntentData() {
		// Both keys must match what the launching screen puts in. A missing extra gives null here.
		details =(AvailabilityDetails) getIntent().getSerializableExtra("AvailabilityDetails");
		owinfo =(Owinfo) getIntent().getSerializableExtra("Owinfo");
	}



	private void findViews() {
		// Publishes this activity through the static instance field. onDestroy clears it only if
		// it still points here.
		instance =this;
		xiaoQuTv =(TextView) findViewById(R.id.a_qianyue_xiaoqu_tv);
		tingShiTv =(TextView) findViewById(R.id.a_qianyue_tingshi_tv);
		mianJiTv =(TextView) findViewById(R.id.a_qianyue_mianji_tv);
		zhuangxiuTv =(TextView) findViewById(R.id.a_qianyue_zhuangxiu_tv);
		floorTv =(TextView) findViewById(R.id.a_qianyue_floor_tv);
		chaoXiangTv =(TextView) findViewById(R.id.a_qianyue_chaoxiang_tv);
		addressTv =(TextView) findViewById(R.id.a_qianyue_address_tv);
		
		moneyOneMonthTv =(TextView) findViewById(R.id.a_qianyue_money_for_month_tv);
		payWayTv =(TextView) findViewById(R.id.a_qianyue_payway_tv);
		allMoneyTv =(TextView) findViewById(R.id.a_qianyue_allmoney_tv);
		
		startTimeTv =(TextView) findViewById(R.id.a_qianyue_starttime_tv);
		overTimeTv =(TextView) findViewById(R.id.a_qianyue_overtime_tv);
		
		fangKeNameEt =(EditText) findViewById(R.id.a_qianyue_fangke_name_et);
		fangKePhoneEt =(EditText) findViewById(R.id.a_qianyue_fangke_phone_et);
		fangKeIDCardEt =(EditText) findViewById(R.id.a_qianyue_fangke_idcard_et);
		
		fangDongNameTv =(TextView) findViewById(R.id.a_qianyue_fangdong_name_tv);
		fangDongPhoneTv =(TextView) findViewById(R.id.a_qianyue_fangdong_phone_tv);
		fangDongIDCardTv =(TextView) findViewById(R.id.a_qianyue_fangdong_idcard_tv);
		
		topBack =(ImageButton) findViewById(R.id.g_zu_top_topback_rl);
		subMitBt =(Button) findViewById(R.id.a_qianyue_submit_bt);
		tiaoKuanTv =(TextView) findViewById(R.id.a_qianyue_xieyi_show_tv);
		
		checkBox =(CheckBox) findViewById(R.id.a_qianyue_xieyi_cb);
		
		zuQiEt =(EditText) findViewById(R.id.a_qianyue_zuqi_et);
		monthDW =(TextView) findViewById(R.id.a_qianyue_month_dw_tv);
		
		topTitle =(TextView) findViewById(R.id.g_zu_top_toptitle_tv);
	}

	// Shows a progress dialog first. The dialog is dismissed either at once on no network or when
	// the response arrives in updateUI.
	@SuppressLint("SimpleDateFormat") private void qianYue() {
		progress=CustomProgress.show(this, "", false, null);
		
		if(!Util.isNetworkAvailable()){
			Util.show("网络已中断");
			progress.dismiss();
		}else {
			
			final String url =Http_url_name.url_rent_sign_contract;
			
			final Map<String, String> map=new HashMap<>();
			
			map.put("uid", uid);
			map.put("hid", hid);
			Log.e("starttime------------", new StringBuilder(String.valueOf(startTime)).toString());
			// The end date gets the same character stripping as the start date had in checkInfo
			// before both are sent.
			overTime =overTime.replace("年", "").replace("月", "").replace("日", "");
			Log.e("overtime------------", new StringBuilder(String.valueOf(overTime)).toString());
			map.put("stime", startTime);
			map.put("etime", overTime);
			map.put("name", fangKeName);
			map.put("phone", fangKephone);
			map.put("totalfee", allMoney);
			map.put("month", zuQi);
			map.put("idcard", fangKeIDCard);
			
			// Called after all form fields are in the map and before the request runs, so it sees
			// the complete map.
			Util.setTokenAppkey(map);
			Util.asynTask(new IAsynTask() {

				@Override
				public Serializable Run() {
					Web web=new Web(url,map);
					return web.getPlan();
				}
				
				@Override
				public void updateUI(Serializable ser) {
					progress.dismiss();
					Log.e("ser-----", new StringBuilder(String.valueOf(ser)).toString());
					// An empty result is treated as a network failure.
					if(Util.isNull(ser)){
						Util.show("网络不给力，请重试");
					}else{
						//跳转到付钱页面
						JSONObject json = JSON.parseObject(ser.toString());
						
						// Only code 200 with a non-empty gnum counts as a signed contract. The
						// order number and the submitted values are passed on to a_zu_Order_Pay. A
						// 200 response without gnum shows the generic retry message.
						if(200==json.getIntValue("code")){
							String orderId =json.getString("gnum");
							if(!Util.isNull(orderId)){
								Util.show("签约成功");
								//跳转,传递数据
								Intent intent =new Intent(a_zu_qianyuexinxi.this, a_zu_Order_Pay.class);
								intent.putExtra("AvailabilityDetails", a_zu_qianyuexinxi.this.details);
								intent.putExtra("startTime", a_zu_qianyuexinxi.this.startTime);
								intent.putExtra("overTime", a_zu_qianyuexinxi.this.overTime);
								intent.putExtra("allmoney", a_zu_qianyuexinxi.this.allMoney);
								intent.putExtra("orderid", orderId);
								
								intent.putExtra("phone", a_zu_qianyuexinxi.this.fangKephone);
								intent.putExtra("zuqi", a_zu_qianyuexinxi.this.zuQi);
								
								startActivity(intent);
							}else{
								Util.show("网络不给力，请重试");
							}
						}else if(300==json.getIntValue("code")){
							//登录过期
							if(2000==json.getIntValue("info")){
								Notoken_Activity.callback(a_zu_qianyuexinxi.this.context);
							}else {
								//没有找到发布信息
								if(22 ==json.getIntValue("info")){
									Util.show("没有找到发布信息");
								}else
								//房屋已被签约
								if(222 ==json.getIntValue("info")){
									Util.show("房屋已被签约，请30分钟后再试");
								}else
								//晚了一步，房屋已出租
								if(333==json.getIntValue("info")){
									Util.show("慢了一步，房屋已出租");
								}else {
									Util.show("网络不给力，请重试");
								}	
							}
						}else {
							Util.show("网络不给力，请重试");
						}
					} 
					
				}
			});
		}
	}
	
}
