/*
 * Runs the payment screen for a rental order, reached either with an existing order in the
 * "zuyue_payment" extra or with a listing in the "AvailabilityDetails" extra. Both routes fill the
 * same fields: start and end dates, lease length, total rent and a points figure worked out as
 * total rent times a ratio. Submitting checks those fields, asks for a six-digit payment password
 * and has the server check its MD5 hash. An existing order is then paid under its order number; a
 * listing first gets a contract and order number from the server. Payment then goes through the
 * balance, Alipay, bank-card or Pay_weixin path, whichever is chosen on screen.
 */
package com.zu.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Always_Was.CustomProgress;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.My_Pay_Succse_Activity;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.alipay.sdk.pay.demo.Pay_Activity;
import com.example.android_dingwei.Pay_weixin;
import com.example.android_dingwei.R;
import com.pay.Activity.a_MoBaoPay;
import com.vollery_http.Http_url_name;
import com.zhy.bean.Zu_zhuyue_Info_next;
import com.zhy.bean.Zu_zhuyue_Info_three;
import com.zu.adapter.AvailabilityDetails;
import com.zu.interfac.IAsynTask;
import com.zu.util.DateUtil;
import com.zu.util.Util;
import com.zu.util.Web;
import com.zu.widget.DateTimePickerNew;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.sourceforge.simcpux.MD5Util;

/**
 * The lint warning is suppressed because both SimpleDateFormat fields below are built without an
 * explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class a_zu_Order_Pay extends a_zu_BaseActivity {

    /**
     * Listing passed in by the caller; when it is non-null and no order object came in, the screen
     * shows that listing and builds a new order on submit.
     */
    private AvailabilityDetails details = null;
    private TextView floorTv;
    private TextView mianJiTv;
    private TextView addressTv;
    private TextView houseNameTv;
    private TextView moneyForMonthTv;
    private TextView payWayTv;
    private TextView typeTv;
    private View TopBack;
    private TextView jiFenTv;
    private View showMoreView;
    private View payWayOtherView;
    private TextView phoneTv;
    private TextView allMoneyTv;
    private TextView startTimeTv;
    private TextView overTimeTv;
    /**
     * Starts at BALANCE (0), so balance payment is used when the user never taps another payment
     * row.
     */
    private int payWay = 0;
    /**
     * The four constants below are the only values onClick writes into payWay, and toPay branches
     * on them.
     */
    private final int BALANCE = 0;
    private final int ALIPAY = 1;
    private final int WINXIN = 2;
    private final int BANKCARD = 3;
    private Button subMit;
    private View payByAlipayView;
    private View payByBCardView;
    private View payByWxView;
    private String uid;
    private TextView topTitle;
    /**
     * Existing order passed in by the caller; when present it wins over details in getIntentData.
     */
    private Zu_zhuyue_Info_next m_ZuYue;
    private String phone;
    private String startTime;
    private String type;
    private String allMoney;
    private View payByYEView;
    private TextView balanceTv;
    private String overTime;
    private ImageView ye;
    private ImageView zfb;
    private ImageView yhk;
    private ImageView wx;
    private String zuQi;
    private String jifen;
    /**
     * House id sent with the contract request in getOrderId and required by checkInfo.
     */
    String hid;
    /**
     * Order number for the existing-order route, read from the order object or from the "orderid"
     * extra; toPay uses it when no new order is created.
     */
    private String orderId;
    private String houseName;
    private CustomProgress progress;
    private Zu_zhuyue_Info_three houseInfo;
    private TextView monthDW;
    private EditText zuQiEt;
    private View zuQiPersnalView;
    /**
     * Type code from the order's house info; it is only set on the existing-order route, and
     * checkInfo and CheckPayPwd fall back on it when type is empty.
     */
    private String zuYueType;
    private View zuQiMidView;
    private TextView zuQiPersnalTv;
    /**
     * Lease length in months that end dates are derived from; it stays 0 until a payment term or a
     * typed lease length sets it.
     */
    private int monthNum = 0;
    /**
     * Monthly rent text from the listing, multiplied by the month count to get the total.
     */
    private String moneyOneMonth;
    /**
     * Display format for dates; startTimeTv and overTimeTv hold this form after the date picker or
     * the end-date calculations write to them.
     */
    private SimpleDateFormat simpleDateFormat_YMD = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Compact date form used only for today's date in checkInfo.
     */
    private SimpleDateFormat simpleDateFormat_NoText = new SimpleDateFormat("yyyyMMdd");
    /**
     * Shared by both text watchers and the date picker; each caller calls setTime or set before
     * use, so it never carries a date over on purpose.
     */
    private Calendar calendar = Calendar.getInstance(Locale.getDefault());
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout must be inflated before init, because finid looks up every view in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zu_zfdd);
        init();
    }

    /**************************************************
     * 视图初始化
     **************************************************/
    private void init() {
        // Views are found first because getIntentData writes to them, and uid is set in
        // getIntentData before getPhoneAndBalance sends it. Listeners are attached last, so the
        // setText calls made while loading do not fire the text watchers.
        finid();
        getIntentData();
        getPhoneAndBalance();
        setListener();
    }

    /**
     * Requests the user's phone and balance and shows them, with locally stored values as a
     * fallback for empty server fields.
     */
    private void getPhoneAndBalance() {
        String url = Http_url_name.url_rent_phone_balance_sel;
        Map<String,String> map = new HashMap<String, String>();
        // When uid is empty the key is left out and the request still goes out.
        if(!Util.isNull(uid)){
            map.put("uid",uid);
        }
        // Every request in this class passes its map to Util.setTokenAppkey before sending.
        Util.setTokenAppkey(map);
        Util.asynTask(new IAsynTask() {
            @Override
            public void updateUI(Serializable ser) {
                Log.e("blance----ser---", ser + "");
                // An empty reply changes nothing on screen, so the phone label keeps whatever it
                // had.
                if(!Util.isNull(ser)){
                    JSONObject json = JSON.parseObject(ser.toString());
                    if(200 == json.getIntValue("code")){
                        String res = json.getString("res");
                        if(!Util.isNull(res)){
                            JSONObject json2 = JSON.parseObject(res);
                            String phone = json2.getString("phone");
                            String balance = json2.getString("usmny");
                            // An empty phone from the server falls back to Util.getPhone();
                            // checkInfo later reads the phone from phoneTv, so without either
                            // value payment cannot start.
                            if(Util.isNull(phone)){
                                phone = Util.getPhone();
                            }
                            if(!Util.isNull(phone)){
                                phoneTv.setText(phone);
                            }
                            // The balance falls back to the stored user info; if that is also
                            // empty, the balance label is hidden instead of showing a bare
                            // currency sign.
                            if(Util.isNull(balance)){
                                balance = Util.getUserInfo().getUsmny();
                            }
                            if(!Util.isNull(balance)){
                                balanceTv.setVisibility(View.VISIBLE);
                                balanceTv.setText("￥"+balance);
                            }else{
                                balanceTv.setVisibility(View.GONE);
                            }
                        }
                    }else if(300 == json.getIntValue("code")){
                        // Code 300 with info 2000 hands off to Notoken_Activity.callback, the same
                        // handling used by every request in this class.
                        if(2000 == json.getIntValue("info")){
                            Notoken_Activity.callback(context);
                        }
                    }
                }
            }

            @Override
            public Serializable Run() {
                // Run builds the Web request from the url and map and returns getPlan(); the
                // Serializable given to updateUI is parsed as that JSON reply.
                Web web = new Web(url,map);
                return web.getPlan();
            }
        });
    }

    /**************************************************
     * 视图注册监听器
     **************************************************/
    private void setListener() {
        onClick();
        TopBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back closes the screen and leaves any order as it is.
                a_zu_Order_Pay.this.finish();
            }
        });
        subMit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All validation and the whole payment chain start from this button.
                checkInfo();
            }

        });

        startTimeTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only a listing of type "2" lets the user pick the start date; the other routes
                // disable startTimeTv while loading.
                if ("2".equals(type)) {
                    // Takes the date shown now so the picker opens on it.
                    startTime = startTimeTv.getText().toString();
                    showMonPicker();
                }
            }
        });

        startTimeTv.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            // Runs whenever startTimeTv changes, including after the date picker writes to it, and
            // recomputes overTime from the new start plus monthNum.
            @Override
            public void afterTextChanged(Editable s) {
                startTime = startTimeTv.getText().toString();
                Log.e("startt","" +startTime);
                if(!Util.isNull(startTime)){
                    // Removes the year, month and day characters so a date written with them can
                    // be parsed; replaceAll and replace act the same here because the patterns are
                    // plain characters.
                    startTime = startTime.replaceAll("年","").replace("月","").replace("日","");
                    //起始时间早于今天时提示重新选择
                    String current = simpleDateFormat_YMD.format(new Date(System.currentTimeMillis()));
                    // A result of -1 from DateUtil.compare_date leads to the error toast, and
                    // overTime is left unchanged.
                    if(DateUtil.compare_date(startTime,current) == -1){
                        Util.show("起始时间有误，请重新选择");
                    }else{
                        try {
                            // The calendar is reset to the start date before months are added; if
                            // parsing fails it keeps its previous time and the end date is worked
                            // out from that.
                            calendar.setTime(simpleDateFormat_YMD.parse(startTime));
                            Log.e("star--tt--ime-----",""+simpleDateFormat_YMD.parse(startTime));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Log.e("monthnum-----","" + monthNum);
                        Log.e("gettime-----","" + (simpleDateFormat_YMD.format(calendar.getTime())));
                        // Until a payment term or a typed lease length sets monthNum, no end date
                        // is shown. Calendar.add clamps the day, so day 31 plus one month into a
                        // 30-day month gives day 30.
                        if(monthNum != 0){
                            calendar.add(Calendar.MONTH,monthNum);
                            overTime= simpleDateFormat_YMD.format(calendar.getTime());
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
            public void beforeTextChanged(CharSequence s, int start,
            							  int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text shows the month unit label; clearing the field hides it but
                // leaves monthNum and overTime as they were.
                if(!Util.isNull(s.toString())){
                    monthDW.setVisibility(View.VISIBLE);
                    startTime = startTimeTv.getText().toString();
                    // Without a start date nothing is computed yet; a start date picked later
                    // recomputes the end date in the startTimeTv watcher.
                    if(!Util.isNull(startTime)){
                        zuQi = zuQiEt.getText().toString();
                        // Text that is not an integer leaves monthNum at its previous value, so
                        // the old lease length still drives the end date.
                        if(Util.isInt(zuQi)){
                            int zq = Integer.parseInt(zuQi);
                            monthNum = zq;
                        }
                        // A zero or negative lease length leaves the end date unchanged.
                        if(monthNum >0){
                            startTime = startTime.replaceAll("年","").replace("月","").replace("日","");
                            Date startData = null;
                            try {
                                startData = simpleDateFormat_YMD.parse(startTime);
                                calendar.setTime(startData);
                                calendar.add(Calendar.MONTH,monthNum);
                                // The end date is start plus the typed months; for example, a
                                // start on the 10th with 3 months ends on the 10th three months
                                // later.
                                overTime = simpleDateFormat_YMD.format(calendar.getTime());
                                overTimeTv.setText(overTime);
                            } catch (ParseException e) {
                                e.printStackTrace();
                                Log.e(e + ":",e.toString());
                            }
                        }
                    }
                }else{
                    monthDW.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fills the screen from the intent, choosing the existing-order route when "zuyue_payment" is
     * present and the listing route otherwise.
     */
    @SuppressLint("DefaultLocale")
    private void getIntentData() {
        Intent intent = getIntent();
        details = (AvailabilityDetails) intent
                .getSerializableExtra("AvailabilityDetails");
        m_ZuYue = (Zu_zhuyue_Info_next) intent
                .getSerializableExtra("zuyue_payment");
        // uid comes from local storage, not from the intent; CheckPayPwd reads it again before the
        // password check.
        uid = Util.getUid();
        topTitle.setText("支付订单");
        // Existing-order route: dates, total and lease length come from the order, and the house
        // details come from its house info.
        if (m_ZuYue != null) {
            hid = m_ZuYue.getHid();
            setOrderInfo(m_ZuYue);
            houseInfo = m_ZuYue.getHouseinfo();
            if(houseInfo != null){
            	setHouseInfo(houseInfo);
            }
            // Reads the order number after the views are filled; CheckPayPwd passes it to toPay
            // for this route.
            orderId = m_ZuYue.getGnum();
        } else if (details != null) {
        	// Listing route: type "1" takes dates, total and lease length from extras, while type
        	// "2" works out the total from the payment term and monthly rent.
        	type = details.getType();
        	hid = details.getHid();
            if (!Util.isNull(type)) {
                // Type "1" shows a fixed lease length and disables the start date, so the user
                // cannot change the dates passed in.
                if ("1".equals(type)) {
                	startTime = intent.getStringExtra("startTime");
                	overTime = intent.getStringExtra("overTime");
                	phone = intent.getStringExtra("phone");
                    if(!Util.isNull(startTime)){
                        startTimeTv.setText(startTime);
                    }
                    if(!Util.isNull(overTime)){
                        overTimeTv.setText(overTime);
                    }
                	allMoney = intent.getStringExtra("allmoney");
                    if(!Util.isNull(allMoney)){
                        allMoneyTv.setText("￥"+allMoney+"元");
                    }
                    // Swaps the editable lease field for the read-only one.
                    zuQiMidView.setVisibility(View.GONE);
                    zuQiPersnalView.setVisibility(View.VISIBLE);
                    zuQi = intent.getStringExtra("zuqi");
                    startTimeTv.setEnabled(false);
                    if(!Util.isNull(zuQi)){
                        zuQiPersnalTv.setText(zuQi);
                    }
                }else if ("2".equals(type)) {
                    // This local payWay holds the payment-term text, not the payment-method
                    // selection held by the field of the same name.
                    String payWay = details.getPayment();
                    moneyOneMonth = details.getRent();
                    zuQiMidView.setVisibility(View.VISIBLE);
                    zuQiPersnalView.setVisibility(View.GONE);
                    if(!Util.isNull(payWay)){
                        payWayTv.setText(payWay);
                        int payIndex = 0;
                        // Maps the term text to a month count through payWayArray: index 0 to 2
                        // give 1 to 3 months, index 3 gives 6 and index 4 gives 12. For example,
                        // "半年付" sits at index 3 and gives 6 months.
                        for(int i = 0;i < payWayArray.length;i ++){
                            if(payWay.equals(payWayArray[i])){
                                if(i == 3){
                                    payIndex = 6;
                                }else if(i == 4){
                                    payIndex = 12;
                                }else{
                                    payIndex = i + 1;
                                }
                                break;
                            }
                        }
                        // A term text that matches no entry leaves payIndex at 0, and then no
                        // total or month count is set.
                        if(payIndex != 0 && !Util.isNull(moneyOneMonth)){
                            // The term's month count also becomes monthNum, so a start date picked
                            // later gets an end date even if nothing is typed in the lease field.
                            monthNum = payIndex;
                            if(Util.isInt(moneyOneMonth)){
                                // Whole-number rent is multiplied directly: rent "2500" with a
                                // 6-month term gives allMoney "15000".
                                int all = Integer.parseInt(moneyOneMonth) * payIndex;
                                allMoney = all + "";
                                allMoneyTv.setText("￥"+ allMoney +"元");
                            }else if(Util.isDouble(moneyOneMonth)){
                                Double d = Double.parseDouble(moneyOneMonth);
                                // Decimal rent is rounded to two places with half-even rounding:
                                // "1999.5" with 3 months gives 5998.5, shown as "5998.50".
                                String ss = new BigDecimal(d * payIndex).setScale(2, BigDecimal.ROUND_HALF_EVEN).toString();
                                Log.e("ss----",ss + "");
                                if(!Util.isNull(ss)){
                                    allMoneyTv.setText("￥"+ ss +"元");
                                    allMoney = ss;
                                }
                            }
                        }
                    }
                }
            }
            // Both listing types read the order number from the extra; for type "2" it is not
            // used, because getOrderId gets a new number from the server.
            orderId = intent.getStringExtra("orderid");
            // Runs after allMoney is set above, because settext works out the points from it.
            settext();
        }
    }

    /**
     * Fills the house labels for the existing-order route, the way settext does for a listing, and
     * records zuYueType.
     */
    private void setHouseInfo(Zu_zhuyue_Info_three h) {
    	zuYueType = h.getType();
    	houseNameTv.setText(h.getZone()+ "," + h.getXzone());
        // houseName is read back from the label, so it holds the joined "zone,xzone" text that is
        // later sent as the payment description.
        houseName = houseNameTv.getText().toString();
    	mianJiTv.setText(h.getArea());
    	floorTv.setText(h.getFloor());
    	if(!Util.isNull(h.getHtype())){
            String htype = h.getHtype();
            if(Util.isInt(htype)){
                // htype is a 1-based code into htypeArray: "2" matches i == 1 and shows "合租".
                // Codes outside 1 to 4 leave the type label unchanged.
                int index = Integer.parseInt(htype);
                for(int i = 0; i < htypeArray.length ; i ++){
                    if(i == index - 1){
                        typeTv.setText(htypeArray[i]);
                        break;
                    }
                }
            }
    	}
    	addressTv.setText(h.getAddr());
    	moneyForMonthTv.setText(h.getRent());
    	payWayTv.setText(h.getPayment());
    }
    /**
     * Payment-term texts in order; their positions are turned into month counts in getIntentData.
     */
    String[] payWayArray = {"押一付一", "押一付二", "押一付三","半年付", "年付"};
    /**
     * Loads dates, phone, total and lease length from an existing order, turns compact dates into
     * yyyy-MM-dd and works out the points.
     */
    private void setOrderInfo(Zu_zhuyue_Info_next o) {
    	startTime = o.getStime();
        Log.e("starttime--",startTime + "");
    	overTime = o.getEtime();
        Log.e("overTime--",overTime + "");
    	phone = o.getPhone();
    	
        if(!Util.isNull(startTime)){
        	// Dates written with year, month and day characters are reduced to digits and
        	// separators first.
        	if(startTime.contains("年")){
        		startTime = startTime.replace("年","").replace("月","").replace("日","");
        	}
        	// An eight-character date with no dashes is split at positions 4 and 6 into year,
        	// month and day joined with dashes; any other form is shown as it came.
        	if(!startTime.contains("-") && startTime.length() == 8){
        		startTime = startTime.substring(0, 4) + "-" + startTime.substring(4, 6) + "-"+startTime.substring(6, 8);
        	}
            Log.e("sta---45 ---",startTime);
            startTimeTv.setText(startTime);
        }
        
        if(!Util.isNull(overTime)){
        	if(overTime.contains("年")){
        		overTime = overTime.replace("年","").replace("月","").replace("日","");
        	}
        	if(!overTime.contains("-") && overTime.length() == 8){
        		overTime = overTime.substring(0, 4) + "-" + overTime.substring(4, 6) + "-"+overTime.substring(6, 8);
        	}
            Log.e("overTime---45 ---",overTime);
            overTimeTv.setText(overTime);
        }
        
        allMoney = o.getTotalfee();
        if(!Util.isNull(allMoney)){
            allMoneyTv.setText("￥"+allMoney+"元");
        }

        zuQiMidView.setVisibility(View.GONE);
        zuQiPersnalView.setVisibility(View.VISIBLE);
        zuQi = o.getMonth();
        // The dates of an existing order are fixed, so the start date cannot be picked.
        startTimeTv.setEnabled(false);
        if(!Util.isNull(zuQi)){
            // The lease count is shown with an ideographic space and the month unit.
            zuQiPersnalTv.setText(zuQi + "\u3000个月");
        }
        try{
            // Points are only worked out when both the total and the ratio are present and the
            // ratio parses as a number; any exception leaves the points label unchanged.
            if (!Util.isNull(allMoney) && !Util.isNull(o.getRatio()) && Util.isDouble(o.getRatio())) {
                double a = Double.parseDouble(o.getRatio());
                if (Util.isInt(allMoney)) {
                    Long all = Long.parseLong(allMoney);
                    // A whole-number total must be between 1 and Integer.MAX_VALUE; for example,
                    // 15000 with ratio "0.01" shows "150.00" through the "0.00" pattern.
                    if (all > 0 && all < Integer.MAX_VALUE) {
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String s = decimalFormat.format(all * a);
                        String ss = String.format("%.2f", all * a);
                        Log.e("s----", s + "");
                        Log.e("ss----",ss + "");
                        // Only the DecimalFormat result is shown; the String.format copy is only
                        // logged.
                        jiFenTv.setText(s);
                    }
                } else if (Util.isDouble(allMoney)) {
                    Double d = Double.parseDouble(allMoney);
                    if (d > 0 && d < Double.MAX_VALUE) {
                        String s = new BigDecimal(d * a).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String sss = decimalFormat.format(d * a);
                        String ss = String.format("%.2f", d * a);
                        Log.e("s1----", s + "");
                        Log.e("s2----", d * a + "");
                        Log.e("s3----",ss + "");
                        Log.e("s4----",sss + "");
                        jiFenTv.setText(s);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private void setZuYueViews(int payType) {
    }

    /**
     * Opens a date picker on the current start date, or on today when there is none or it does not
     * parse, and writes the chosen date into startTimeTv.
     */
    public void showMonPicker() {
        if(!Util.isNull(startTime)){
            startTime = startTime.replaceAll("年","").replace("月","").replace("日","");
        }
        Date d = null;
        try {
            // If startTime is null the parse fails and d stays null, so the picker opens on today.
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
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                Log.e("date------------",(simpleDateFormat_YMD.format(calendar.getTime())) + "");
                // Writing the label fires the startTimeTv text watcher, which checks the date and
                // recomputes the end date.
                startTimeTv.setText(simpleDateFormat_YMD.format(calendar.getTime()));
            }
        },calendar.get(Calendar.YEAR)
                ,calendar.get(Calendar.MONTH)
                ,calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Fills the house labels and points from the listing on the listing route; it reads details
     * without a null check, so it must only run when details is set.
     */
    @SuppressLint("DefaultLocale")
    private void settext() {
        houseNameTv.setText(details.getZone() + "," + details.getXzone());
        houseName = houseNameTv.getText().toString();
        mianJiTv.setText(details.getArea());
        floorTv.setText(details.getFloor());
        if(!Util.isNull(details.getHtype())){
            String htype = details.getHtype();
            if(Util.isInt(htype)){
                int index = Integer.parseInt(htype);
                for(int i = 0; i < htypeArray.length ; i ++){
                    if(i == index - 1){
                        typeTv.setText(htypeArray[i]);
                        break;
                    }
                }
            }
        }
        addressTv.setText(details.getAddr());
        moneyForMonthTv.setText(details.getRent());
        // Shows the listing's payment-term text; for type "2" getIntentData has already shown the
        // same value.
        payWayTv.setText(details.getPayment());
        // Points depend on allMoney, so for a type "2" listing whose term matched no entry the
        // points label stays empty and AliPay later refuses.
        if (!Util.isNull(allMoney)) {
            try {
                if (!Util.isNull(details.getRatio()) && Util.isDouble(details.getRatio())) {
                    double a = Double.parseDouble(details.getRatio());
                    if (Util.isInt(allMoney)) {
                        Long all = Long.parseLong(allMoney);
                        // Same rules as in setOrderInfo: the total must be positive, and the
                        // product is formatted to two decimals.
                        if (all > 0 && all < Integer.MAX_VALUE) {
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            String s = decimalFormat.format(all * a);
                            String ss = String.format("%.2f", all * a);
                            Log.e("s----", s + "");
                            Log.e("ss----",ss + "");
                            jiFenTv.setText(s);
                        }
                    } else if (Util.isDouble(allMoney)) {
                        Double d = Double.parseDouble(allMoney);
                        if (d > 0 && d < Double.MAX_VALUE) {
                            String s = new BigDecimal(d * a).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            String sss = decimalFormat.format(d * a);
                            String ss = String.format("%.2f", d * a);
                            Log.e("s1----", s + "");
                            Log.e("s2----", d * a + "");
                            Log.e("s3----",ss + "");
                            Log.e("s4----",sss + "");
                            jiFenTv.setText(s);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Builds one shared listener for the four payment rows and the "show more" row; each payment
     * row marks its own icon blue, the other three white, and stores its constant in payWay.
     */
    private void onClick() {
        View.OnClickListener oL = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.a_zu_pay_yu_e_ll:
                        ye.setImageResource(R.drawable.my_xz_blue);
                        zfb.setImageResource(R.drawable.my_xz_write);
                        yhk.setImageResource(R.drawable.my_xz_write);
                        wx.setImageResource(R.drawable.my_xz_write);
                        payWay = BALANCE;
                        break;
                    case R.id.a_zu_pay_alipay_ll:
                        ye.setImageResource(R.drawable.my_xz_write);
                        zfb.setImageResource(R.drawable.my_xz_blue);
                        yhk.setImageResource(R.drawable.my_xz_write);
                        wx.setImageResource(R.drawable.my_xz_write);
                        payWay = ALIPAY;
                        break;
                    case R.id.a_zu_pay_bcard_ll:
                        ye.setImageResource(R.drawable.my_xz_write);
                        zfb.setImageResource(R.drawable.my_xz_write);
                        yhk.setImageResource(R.drawable.my_xz_blue);
                        wx.setImageResource(R.drawable.my_xz_write);
                        payWay = BANKCARD;
                        break;
                    case R.id.a_zu_pay_winxin_ll:
                        ye.setImageResource(R.drawable.my_xz_write);
                        zfb.setImageResource(R.drawable.my_xz_write);
                        yhk.setImageResource(R.drawable.my_xz_write);
                        wx.setImageResource(R.drawable.my_xz_blue);
                        payWay = WINXIN;
                        break;
                    case R.id.a_zu_pay_payway_showmore_ll:
                        // "Show more" reveals the other payment rows and hides itself, so it works
                        // only once per screen.
                        payWayOtherView.setVisibility(View.VISIBLE);
                        showMoreView.setVisibility(View.GONE);
                        break;

                    default:
                        break;
                }
            }
        };
        showMoreView.setOnClickListener(oL);
        payByAlipayView.setOnClickListener(oL);
        payByBCardView.setOnClickListener(oL);
        payByWxView.setOnClickListener(oL);
        payByYEView.setOnClickListener(oL);
    }

    /****************************************
     * 立即支付时一些列验证 支付方式和用户信息
     ****************************************/
    private void checkInfo() {
        // Either the listing type or the order's house type must be known; with neither, the data
        // did not load and submitting stops.
        if(Util.isNull(type)){
            if(Util.isNull(zuYueType)){
                Util.show("网络不给力，请稍后重试");
                return;
            }
        }
        // These cases pay an order that already exists, so an order number must be present before
        // the password is asked for.
        if("1".equals(type) || "1".equals(zuYueType) || "2".equals(zuYueType)){
            if(Util.isNull(orderId)){
                Util.show("网络不给力");
                return;
            }
        }
        if (Util.isNull(uid)) {
            Util.show("网络不给力，请稍后重试");
            return;
        }
        if (Util.isNull(hid)) {
            Util.show("网络不给力，请稍后重试");
            return;
        }
        // startTime and overTime are fields set while loading or by the pickers and watchers, not
        // read back from the labels.
        if (Util.isNull(startTime)) {
            Util.show("请选择起租时间");
            return;
        }
        if (Util.isNull(overTime)) {
            Util.show("到期时间不能为空");
            return;
        }
        //去除汉字，转为yyyyMMdd格式相比较
        startTime = startTime.replaceAll("年","").replace("月","").replace("日","");
        String current = simpleDateFormat_NoText.format(new Date(System.currentTimeMillis()));
        if(DateUtil.compare_date(startTime,current) == -1){
            Util.show("起始时间有误，请重新选择");
            return;
        }
        // The lease length must parse as a non-zero integer; empty, non-numeric and zero values
        // are refused with a toast.
        if (Util.isNull(zuQi)) {
            Util.show("请输入租期");
            return;
        }
        if (Util.isInt(zuQi)) {
            int zq = Integer.parseInt(zuQi);
            if(zq == 0){
                Util.show("租期输入有误");
                return;
            }
        } else {
            Util.show("租期输入有误");
            return;
        }
        // Points are read from the label at submit time; AliPay later refuses to start when this
        // is empty.
        jifen = jiFenTv.getText().toString();
        if (Util.isNull(houseName)) {
            Util.show("房屋名称异常，请重试");
            return;
        }
        if (Util.isNull(allMoney)) {
            Log.e("je--", allMoney + "");
            Util.show("租金信息异常");
            return;
        }
        // Removes a currency sign or unit if they got into the stored total, so it can be parsed
        // and sent as a bare number.
        if(allMoney.contains("￥")){
            allMoney = allMoney.replace("￥","");
        }
        if(allMoney.contains("元")){
            allMoney = allMoney.replace("元","");
        }
        try {
            // isDouble is checked first, so a whole-number total is most likely handled by this
            // branch; the total must be above zero.
            if(Util.isDouble(allMoney)){
                Double d = Double.parseDouble(allMoney);
                if(d <= 0 || d > Double.MAX_VALUE){
                    Log.e("je <= 0--",(d <= 0) + "");
                    Util.show("租金信息异常");
                    return;
                }
            }else if(Util.isInt(allMoney)){
                Long all = Long.parseLong(allMoney);
                if(all < 0.01 || all > Integer.MAX_VALUE){
                    Log.e("je < 0.01--",(all < 0.01) + "");
                    Util.show("租金信息异常");
                    return;
                }
            }else{
                Util.show("租金信息异常");
                return;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.e("e--",e.toString() + "");
            Util.show("网络不给力");
            return;
        }
        // The phone comes from the label that getPhoneAndBalance filled, not from the phone field
        // set during loading.
        phone = phoneTv.getText().toString();
        if(Util.isNull(phone)){
            Util.show("网络不给力");
        }else{
            // The password dialog is the last step here; the rest of the chain runs from its
            // callback.
            showPwdDialog();
        }
    }

    /**
     * 立即支付之后判断支付方式 并做该操作
     *
     * @param payPwd
     * @param gum
     */
    private void toPay(String payPwd, String gum) {
        // payWay is one of the four constants written by onClick, and none of the branches runs
        // for any other value.
        if (payWay == BALANCE) {// 余额
            payByBalance(payPwd, gum);
        } else if (payWay == ALIPAY) {// 支付宝
            AliPay(gum);
        } else if (payWay == WINXIN) {// 微信
            payByWinXin(gum);
        } else if (payWay == BANKCARD) {// 银行卡
            payByBankCard(gum);
        }
    }

    /**
     * 输入支付密码的dialog
     */
    private void showPwdDialog() {
        // Shows a six-digit password field made of a hidden EditText and six dot views, and checks
        // the password once six characters are entered.
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_password);

        final EditText et = (EditText) dialog.findViewById(R.id.dialog_pwd_editHide);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.dialog_pwd_layout_ll);
        android.widget.LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout
                .getLayoutParams();
        // The dialog body is four fifths of the screen width; for example, a 1080-pixel-wide
        // display gives 864 pixels.
        params.width = (this.getWindowManager().getDefaultDisplay().getWidth() / 5) * 4;
        final View v1 = dialog.findViewById(R.id.dialog_pwd_v1);
        final View v2 = dialog.findViewById(R.id.dialog_pwd_v2);
        final View v3 = dialog.findViewById(R.id.dialog_pwd_v3);
        final View v4 = dialog.findViewById(R.id.dialog_pwd_v4);
        final View v5 = dialog.findViewById(R.id.dialog_pwd_v5);
        final View v6 = dialog.findViewById(R.id.dialog_pwd_v6);
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The number of visible dots follows the text length: with n characters the first
                // n dots show and the rest are invisible.
                if (Util.isNull(s.toString())) {
                    v1.setVisibility(View.INVISIBLE);
                    v2.setVisibility(View.INVISIBLE);
                    v3.setVisibility(View.INVISIBLE);
                    v4.setVisibility(View.INVISIBLE);
                    v5.setVisibility(View.INVISIBLE);
                    v6.setVisibility(View.INVISIBLE);
                } else {
                    char[] arr = s.toString().toCharArray();
                    if (arr.length == 1) {
                        v1.setVisibility(View.VISIBLE);
                        v2.setVisibility(View.INVISIBLE);
                        v3.setVisibility(View.INVISIBLE);
                        v4.setVisibility(View.INVISIBLE);
                        v5.setVisibility(View.INVISIBLE);
                        v6.setVisibility(View.INVISIBLE);
                    } else if (arr.length == 2) {
                        v1.setVisibility(View.VISIBLE);
                        v2.setVisibility(View.VISIBLE);
                        v3.setVisibility(View.INVISIBLE);
                        v4.setVisibility(View.INVISIBLE);
                        v5.setVisibility(View.INVISIBLE);
                        v6.setVisibility(View.INVISIBLE);
                    } else if (arr.length == 3) {
                        v1.setVisibility(View.VISIBLE);
                        v2.setVisibility(View.VISIBLE);
                        v3.setVisibility(View.VISIBLE);
                        v4.setVisibility(View.INVISIBLE);
                        v5.setVisibility(View.INVISIBLE);
                        v6.setVisibility(View.INVISIBLE);
                    } else if (arr.length == 4) {
                        v1.setVisibility(View.VISIBLE);
                        v2.setVisibility(View.VISIBLE);
                        v3.setVisibility(View.VISIBLE);
                        v4.setVisibility(View.VISIBLE);
                        v5.setVisibility(View.INVISIBLE);
                        v6.setVisibility(View.INVISIBLE);
                    } else if (arr.length == 5) {
                        v1.setVisibility(View.VISIBLE);
                        v2.setVisibility(View.VISIBLE);
                        v3.setVisibility(View.VISIBLE);
                        v4.setVisibility(View.VISIBLE);
                        v5.setVisibility(View.VISIBLE);
                        v6.setVisibility(View.INVISIBLE);
                    } else if (arr.length == 6) {
                        v1.setVisibility(View.VISIBLE);
                        v2.setVisibility(View.VISIBLE);
                        v3.setVisibility(View.VISIBLE);
                        v4.setVisibility(View.VISIBLE);
                        v5.setVisibility(View.VISIBLE);
                        v6.setVisibility(View.VISIBLE);
                        // At six characters the dialog closes and the raw text goes to
                        // CheckPayPwd; its chain dismisses the progress shown there.
                        dialog.dismiss();
                        CheckPayPwd(s.toString());
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * 密码验证
     *
     * @param pwd
     */
    private void CheckPayPwd(String pwd) {
        // This progress indicator stays up through the whole payment chain; each end path,
        // including every payment handler, dismisses it.
        progress = CustomProgress.show(context, "", false, null);
        String url = Http_url_name.url_check_paypwd;
        Map<String, String> map = new HashMap<String, String>();
        // uid is read again from storage so the request uses the current value.
        uid = Util.getUid();
        new MD5Util();
        // The password is sent only as its MD5 hash of the UTF-8 bytes, and the same hash is later
        // passed to payByBalance.
        String pwdMd5 = MD5Util.MD5Encode(pwd, "UTF-8");
        map.put("uid", uid);
        map.put("paypassword", pwdMd5);
        Util.setTokenAppkey(map);
        Util.asynTask(new IAsynTask() {

            @Override
            public void updateUI(Serializable ser) {
                try {
                    Log.e("setpwd_response----", ser.toString());
                    if (Util.isNull(ser)) {
                        Util.show("网络异常");
                        progress.dismiss();
                    } else {
                        JSONObject json = JSON.parseObject(ser.toString());
                        if (200 == json.getIntValue("code")) {
                            // Existing orders are paid at once with orderId; a type "2" listing
                            // first gets a new order number from getOrderId. Any other case ends
                            // with a toast.
                            if ("1".equals(type) || "1".equals(zuYueType) || "2".equals(zuYueType)) {
                                toPay(pwdMd5, orderId);
                            }else if ("2".equals(type)) {
                                // The hash goes in through getOrderId's parameter, which is named
                                // payWay, and comes back out to toPay as the password.
                                getOrderId(pwdMd5);
                            } else {
                                Util.show("网络异常，请重试");
                                progress.dismiss();
                            }
                        } else {
                            progress.dismiss();
                            // Code 300 with info 99 means the server rejected the password; the
                            // user must reopen the dialog by submitting again.
                            if (300 == json.getIntValue("code")) {
                                if (99 == json.getIntValue("info")) {
                                    Util.show("支付密码不正确");
                                    return;
                                } else if (2000 == json.getIntValue("info")) {
                                    Notoken_Activity.callback(context);
                                    return;
                                }
                            }
                            Util.show("网络异常");
                        }
                    }
                } catch (Exception e) {
                    Util.show("网络异常");
                    progress.dismiss();
                }

            }

            @Override
            public Serializable Run() {
                Web web = new Web(url, map);
                return web.getPlan();
            }
        });
    }

    /**
     * 银行卡支付
     *
     */
    private void payByBankCard(String orderid) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderid", orderid);
        map.put("money", allMoney);
        map.put("msg", houseName);
        // The progress is dismissed before switching screens because this screen stays open
        // underneath.
        progress.dismiss();
        mStartActivity(a_MoBaoPay.class,map);
    }

    /**
     * 微信支付
     *
     */
    private void payByWinXin(String orderid) {
        progress.dismiss();
        // allMoney was checked as numeric in checkInfo, so parsing it here is expected to succeed.
        Pay_weixin.Pay_weixin_(houseName, context, orderid,
                Double.parseDouble(allMoney), "", 2);
    }

    /**
     * 支付宝支付
     *
     */
    private void AliPay(String t) {
        // Starts Alipay payment through Pay_Activity with the house name, total, order number t
        // and points; empty points stop it with a toast.
        progress.dismiss();
        if (Util.isNull(jifen)) {
            Util.show("网络不给力");
        } else {
            Pay_Activity.Pay_zhifubao(context, houseName, "", allMoney + "", t, jifen, "", 2);
        }
    }

    /**
     * 余额支付
     *
     */
    private void payByBalance(String payPwd, String gum) {
        // Pays from the account balance in one request carrying the order number, the hashed
        // password and the total.
        String url = Http_url_name.url_rent_pay_balance;
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("gnum", gum);
        map.put("paypassword", payPwd);
        map.put("totalfee", allMoney);
        Util.setTokenAppkey(map);
        Util.asynTask(new IAsynTask() {

            @Override
            public void updateUI(Serializable ser) {
                // The progress is dismissed first, so every reply, including the error toasts
                // below, clears it.
                progress.dismiss();
                Log.e("ser----", ser + "");
                if (Util.isNull(ser)) {
                    Util.show("网络不给力");
                } else {
                    JSONObject json = JSON.parseObject(ser.toString());
                    if (200 == json.getIntValue("code")) {
                        Util.show("支付成功");
                        // After a successful payment, any open a_zu_qianyuexinxi screen is closed
                        // along with this one, so the back stack does not return to them.
                        if(a_zu_qianyuexinxi.instance != null){
                            a_zu_qianyuexinxi.instance.finish();
                        }
                        // Extras for the success screen: the total, house name, order number and
                        // points, plus fixed values for the remaining keys.
                        Map<String,String> map = new HashMap<String,String>();
                        map.put("sid","");
                        map.put("price",allMoney);
                        map.put("sname", houseName);
                        map.put("gumn",gum);
                        map.put("count", "1");
                        map.put("data", "1");
                        map.put("jifen",jifen);
                        map.put("dataposition","2");
                        mStartActivity(My_Pay_Succse_Activity.class, map);
                        finish();
                    } else {
                        // Code 300 details: 6 shows insufficient balance, 99 a wrong password, 389
                        // order not found and 81 an amount error, while 2000 and 4 both go to
                        // Notoken_Activity.callback. Any other failure shows the generic toast.
                        if (300 == json.getIntValue("code")) {
                            if (2000 == json.getIntValue("info")) {
                                Notoken_Activity.callback(context);
                                return;
                            } else if (6 == json.getIntValue("info")) {
                                Util.show("余额不足");
                                return;
                            } else if (99 == json.getIntValue("info")) {
                                Util.show("支付密码不正确");
                                return;
                            } else if (389 == json.getIntValue("info")) {
                                Util.show("定单没找到，请稍后重试");
                                return;
                            } else if (4 == json.getIntValue("info")) {
                                Notoken_Activity.callback(context);
                                return;
                            } else if (81 == json.getIntValue("info")) {
                                Util.show("金额信息异常");
                                return;
                            }
                        }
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

    /**
     * view初始化
     */
    private void finid() {
        // Binds every view used by this screen; it must run before getIntentData, which writes to
        // them.
        startTimeTv = (TextView) findViewById(R.id.a_zu_pay_starttime_tv);
        overTimeTv = (TextView) findViewById(R.id.a_zu_pay_overtime_tv);
        houseNameTv = (TextView) findViewById(R.id.a_zu_pay_housename_tv);
        mianJiTv = (TextView) findViewById(R.id.a_zu_pay_mianji_tv);
        floorTv = (TextView) findViewById(R.id.a_zu_pay_floor_tv);
        typeTv = (TextView) findViewById(R.id.a_zu_pay_type_tv);
        addressTv = (TextView) findViewById(R.id.a_zu_pay_address_tv);
        moneyForMonthTv = (TextView) findViewById(R.id.a_zu_pay_money_one_month_tv);
        showMoreView = findViewById(R.id.a_zu_pay_payway_showmore_ll);
        jiFenTv = (TextView) findViewById(R.id.a_zu_pay_jifen_tv);
        allMoneyTv = (TextView) findViewById(R.id.a_zu_pay_allmoney_tv);

        ye = (ImageView) findViewById(R.id.a_zu_pay_yu_e_check_iv);
        payWayOtherView = findViewById(R.id.a_zu_pay_payway_other_ll);
        zfb = (ImageView) findViewById(R.id.a_zu_pay_alipay_check_iv);
        yhk = (ImageView) findViewById(R.id.a_zu_pay_bcard_check_iv);
        wx = (ImageView) findViewById(R.id.a_zu_pay_winxin_check_iv);
        payWayTv = (TextView) findViewById(R.id.a_zu_pay_payway_tv);
        TopBack = findViewById(R.id.g_zu_top_topback_rl);
        phoneTv = (TextView) findViewById(R.id.a_zu_pay_phone_tv);
        subMit = (Button) findViewById(R.id.a_zu_pay_submit_bt);
        payByAlipayView = findViewById(R.id.a_zu_pay_alipay_ll);
        payByBCardView = findViewById(R.id.a_zu_pay_bcard_ll);
        payByWxView = findViewById(R.id.a_zu_pay_winxin_ll);
        payByYEView = findViewById(R.id.a_zu_pay_yu_e_ll);
        topTitle = (TextView) findViewById(R.id.g_zu_top_toptitle_tv);
        balanceTv = (TextView) findViewById(R.id.a_zu_pay_yu_e_tv);
        //租期
        zuQiEt = (EditText) findViewById(R.id.a_zu_payorder_zuqi_et);
        monthDW = (TextView) findViewById(R.id.a_zu_payorder_zuqi_month_dw_tv);
        zuQiPersnalView = findViewById(R.id.a_zu_payoreder_persnal_zuqi_ll);
        zuQiMidView = findViewById(R.id.a_zu_payoreder_mid_zuqi_ll);
        zuQiPersnalTv = (TextView) findViewById(R.id.a_zu_payorder_zuqi_tv);
    }

    /**
     * House type labels for the 1-based htype codes, so code 1 is "整租" and code 4 is "厂房出租".
     */
    private String[] htypeArray = {"整租", "合租", "写字楼", "厂房出租"};
    /**
     * Creates the contract for a type "2" listing and pays the returned order number; the hashed
     * password arrives in the parameter named payWay.
     */
    private void getOrderId(final String payWay) {

        // With no network the chain stops here, and the progress from CheckPayPwd is dismissed.
        if (!Util.isNetworkAvailable()) {
            Util.show("网络已中断");
            progress.dismiss();
        } else {
            String url = Http_url_name.url_rent_sign_contract;
            Map<String, String> map = new HashMap<String, String>();
            map.put("uid", uid);
            map.put("hid", hid);
            Log.e("starttime------------",startTime + "");
            Log.e("overtime------------",overTime + "");
            // The dates are sent as stored; startTime has had its year, month and day characters
            // removed by checkInfo.
            map.put("stime", startTime);
            map.put("etime", overTime);
            map.put("phone", phone);
            map.put("totalfee", allMoney);
            // Sends the lease length as typed, which checkInfo has already checked is a non-zero
            // integer.
            map.put("month",zuQi);
            Util.setTokenAppkey(map);
            Util.asynTask(new IAsynTask() {

                @Override
                public void updateUI(Serializable ser) {
                    Log.e("ser-----", ser + "");
                    if (Util.isNull(ser)) {
                        Util.show("网络不给力，请重试");
                        progress.dismiss();
                    } else {
                        JSONObject json = JSON.parseObject(ser.toString());
                        if (200 == json.getIntValue("code")) {
                            // On code 200 the new order number is read from "gnum"; an empty value
                            // ends the chain with a toast.
                            String gum = json.getString("gnum");
                            if (!Util.isNull(gum)) {
                                toPay(payWay, gum);
                            } else {
                                Util.show("网络不给力，请重试");
                                progress.dismiss();
                            }

                        } else {
                            progress.dismiss();
                            if (300 == json.getIntValue("code")) {
                                if (2000 == json.getIntValue("info")) {
                                    Notoken_Activity.callback(context);
                                    return;
                                } else if (22 == json.getIntValue("info")) {
                                    Util.show("没有找到发布信息");
                                    return;
                                } else if (222 == json.getIntValue("info")) {
                                    Util.show("房屋已被签约，请稍后再试");
                                    return;
                                } else if (333 == json.getIntValue("info")) {
                                    Util.show("慢了一步，房屋已出租");
                                    return;
                                }
                            }
                            Util.show("网络不给力，请重试");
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

}
