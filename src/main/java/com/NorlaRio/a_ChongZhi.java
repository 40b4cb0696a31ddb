/*
 * Top-up screen: the user types an amount, picks Alipay, WeChat or a savings card from a dialog,
 * and presses the button, which runs chongZhiCheck. That check reads the shared payWay and money
 * fields and calls getChongZhiOrder, which posts uid, channel code and amount. The order id
 * returned goes to ToChongZhi, which starts the matching payment flow. Every request here is a
 * Volley JsonObjectRequest whose body comes from a map passed through Util.setTokenAppkey, and
 * whose reply is parsed with fastjson by its "code" and "info" fields. checkPayPwd, when the
 * server accepts the password, leads into the same order request.
 */
package com.NorlaRio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ALVERIA.model.m_BankCarkInfo;
import com.ALVERIA.model.m_ChongZhiJiLu;
import com.Syvelix.MD5;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.alipay.sdk.pay.demo.Pay_Activity;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.Pay_weixin;
import com.example.android_dingwei.R;
import com.pay.Activity.a_MoBaoPay;
import com.vollery_http.Http_url_name;
import com.zu.activity.a_zu_BaseActivity;
import com.zu.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

//充值  充值渠道 银联支付

public class a_ChongZhi extends a_zu_BaseActivity {
	
	private View topBack;   //返回
	private TextView topTitle;    //标题
	/**
	 * Filled from the first card's getYhname in getData, or from getYhnumber of the card returned
	 * to onActivityResult.
	 */
	private String cardNum;
	private List<m_BankCarkInfo> list_bankCardInfo;
	private Button subMit;       //请求
	private EditText moneyEt;   //金额
	private TextView wayTv;      //支付方式
	/**
	 * Request code that onActivityResult matches with RESULT_OK before it reads the returned
	 * "cardinfo" extra.
	 */
	private final int CHOOSE_CARD=124;
	//充值密码
	private final int SET_PWD=125;           //设置支付密码
	/**
	 * Also the value stored in payWay for the Alipay choice; it equals ALIPAY (126), and
	 * getChongZhiOrder and ToChongZhi test payWay against PAY_PWD.
	 */
	private final int PAY_PWD=126;         //支付密码
	private String pwd1="";                       //第一个密码
	private String pwd2="";                       //第二个密码
	private String mPayPwd="";    
	/**
	 * Starts as the "uid" intent extra; request builders refill it from Util.getUid() when
	 * Util.isNull says it is missing.
	 */
	private String uid;
	/**
	 * Trimmed amount text set by chongZhiCheck and read later by getChongZhiOrder and ToChongZhi,
	 * so those depend on the check having run first.
	 */
	String money;
	private int times=1;
	//充值 支付渠道
	private final int ALIPAY=126;       //支付宝支付 
	private final int WXPAY=127;        //微信支付
	private final int CARDPAY=128;      //模宝储蓄卡支付
	/**
	 * 0 means no channel chosen yet, and chongZhiCheck refuses to go on. Otherwise it holds
	 * PAY_PWD, WXPAY or CARDPAY as set by the way dialog.
	 */
	private int payWay=0;
	private List<m_ChongZhiJiLu> list_ChongZhiJiLu;
	/**
	 * Bank card id, set from the first listed card in getData or from the chosen card in
	 * onActivityResult.
	 */
	private String cardId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView; calling it
		// afterwards throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a_chongzhi);
		init();
		
	}

	//初始化
	private void init() {
		// findViews must run first, because setInfo and setListener use the view fields it
		// assigns.
		findViews();
		getIntenData();
		setInfo();
		setListener();
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	//设置绑定的数据
	private void setInfo() {
		
		topTitle.setText("充值");
		moneyEt.setHint("请输入充值金额");
		subMit.setText("下一步");
	}

	private void getData() {
		//判断网络
		if (!Util.isNetworkAvailable()) {
			Util.show("请检查网络", context);
			return;
		}
		// A uid missing from the intent falls back to the stored one; if that is missing too, the
		// request is silently skipped.
		if(Util.isNull(uid)){
			uid = Util.getUid();
			if(Util.isNull(uid))return;
		}
		String url = Http_url_name.url_user_ubank;
		Map<String, String> map = new HashMap<String, String>();
		String action="sel";
		map.put("uid", uid);
		map.put("action", action);
		Util.setTokenAppkey(map);
		// The map, with whatever setTokenAppkey added, becomes the JSON body of the POST.
		JSONObject obj = new JSONObject(map);
		
		JsonObjectRequest jr = new JsonObjectRequest(Method.POST, url, obj,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.e("response----", response.toString());
						try {
							if (Util.isNull(response)) {
								Util.show("网络异常，请重试！", context);
							} else {
								com.alibaba.fastjson.JSONObject json = JSON
										.parseObject(response.toString());
								// fastjson getIntValue yields 0 for an absent key, so a reply
								// without "code" goes to the error branch.
								if (200 == json.getIntValue("code")) {
									//返回是银行卡
									list_bankCardInfo = JSON.parseArray(json.getString("res"),m_BankCarkInfo.class);
									// Only the first card in "res" is used; an empty or missing
									// list prompts the user to add a card.
									if(list_bankCardInfo != null&&list_bankCardInfo.size()>0){
										cardNum=list_bankCardInfo.get(0).getYhname();
										String card_Num=list_bankCardInfo.get(0).getYhnumber();
									     if(!Util.isNull(card_Num)){
									    	 card_Num.substring(card_Num.length()-4, card_Num.length());
									     }
									     cardId=list_bankCardInfo.get(0).getYh_id();
									     String logo = list_bankCardInfo.get(0).getLogo();
									     if(!Util.isNull(logo)){
												
									     }
									}else{
										Util.show("请先添加银行卡", context);
									}
								} else{
									// Code 300 with info 5 shows the bind-card message. The 2000
									// check, which sends the user to Notoken_Activity, sits in the
									// else of the isNull/isInt test. Any other outcome falls
									// through to the generic network message.
									if((300 == json.getIntValue("code"))){
										if(!Util.isNull(json.getIntValue("info"))&&Util.isInt(json.getIntValue("info"))){
											if(json.getIntValue("info") == 5){ //尚未绑定银行卡
												Util.show("你还未绑定银行卡，请添加", context);
												return;
											}
										}else{
											if (2000 == json.getIntValue("info")) {//重复登录
												Notoken_Activity.callback(context);
												return;
											}
										}
									}
									Util.show("网络异常，请重试！", context);
									return;
								}
							}
						} catch (Exception e1) {
							Util.show("网络异常");
							return;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Util.show("网络请求失败", context);
						Log.e("My_top", error.toString());
					}
				});
		// Tagging with "post" lets the shared queue cancel these requests together by tag.
		jr.setTag("post");
		LocationApplication.getHttpQueue().add(jr);
	}

	//获取意图数据
	private void getIntenData() {
		Intent intent = getIntent();
		// May be null when the caller passed no extra; later steps handle that through
		// Util.getUid().
		uid = intent.getStringExtra("uid");
		
	}

	//设置点击
	private void setListener() {
		//顶部返回键
		topBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		subMit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chongZhiCheck();
			}
		});
		//选择支付方式 
		wayTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showWayDialog();
			}
		});
	}

	@SuppressLint("NewApi")
	private void showWayDialog() {
		// Each call builds a new dialog; the row containers and the radio buttons inside them both
		// get listeners that set the same payWay and label.
		final Dialog dialog = new Dialog(context,R.style.dialog);
		dialog.setContentView(R.layout.dialog_way_tixian);
		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.dialog_payway_layout_ll);
		View alipay = dialog.findViewById(R.id.dialog_way_alipay_layout_ll);
		View weChat = dialog.findViewById(R.id.dialog_way_wechat_layout_ll);
		View bankCard = dialog.findViewById(R.id.dialog_way_bankcard_layout_ll);
		final RadioButton aliRb = (RadioButton) dialog.findViewById(R.id.dialog_payway_alipay_rb);
		final RadioButton weRb = (RadioButton) dialog.findViewById(R.id.dialog_payway_wechat_rb);
		final RadioButton cardRb = (RadioButton) dialog.findViewById(R.id.dialog_payway_bankcard_rb);
		//支付宝支付
		alipay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View	 v) {
				// Alipay is stored as PAY_PWD, the value the order and payment methods test for
				// this channel.
				payWay=PAY_PWD;
				LightOn();
				aliRb.setChecked(true);
				dialog.dismiss();
				wayTv.setText("支付宝充值");
			}
		});
		weChat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payWay=WXPAY;
				LightOn();
				weRb.setChecked(true);
				dialog.dismiss();
				wayTv.setText("微信充值");
			}
		});
		bankCard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payWay=CARDPAY;
				LightOn();
				cardRb.setChecked(true);
				wayTv.setText("储蓄卡");
				dialog.dismiss();
			}
		});
		aliRb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payWay=PAY_PWD;
				LightOn();
				dialog.dismiss();
				wayTv.setText("支付宝充值");
			}
		});
		weRb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payWay=WXPAY;
				LightOn();
				dialog.dismiss();
				wayTv.setText("微信充值");
			}
		});
		cardRb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payWay=CARDPAY;
				LightOn();
				wayTv.setText("储蓄卡");
				dialog.dismiss();
			}
		});
		//点击取消
		dialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				LightOn();
			}
		});
		//设置对话框宽高
		LayoutParams ll = (LayoutParams) layout.getLayoutParams();
		// Integer division happens first: a 1080 px wide display gives 1080/5=216, times 4 = 864
		// px; 1081 px also gives 864.
		ll.width = getWindowManager().getDefaultDisplay().getWidth() / 5 * 4;
		ll.height = LayoutParams.WRAP_CONTENT;
		layout.setLayoutParams(ll);
		//界面灰化
		Lightoff();
		dialog.show();
	}
	//恢复亮度
	private void LightOn() {
		// Alpha 1.0 on the window of context undoes the 0.5 set by Lightoff.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = 1.0f;
		context.getWindow().setAttributes(lp);
	}
	//减小屏幕亮度
	private void Lightoff() {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = 0.5f;
		context.getWindow().setAttributes(lp);
	}

	//校验充值信息
	private void chongZhiCheck() {
		//获取登陆信息
		mPayPwd=Util.getUserInfo().getPaypassw();
		//判断网络
		if (!Util.isNetworkAvailable()) {
			Util.show("没有网络");
			return;
		}
		//选择充值方式 1银联充值 2.支付宝充值 3微信充值
		if(payWay==0){
			Util.show("请选择支付方式");
			return;
		}
		//判断是否在本地做限制
		money = moneyEt.getText().toString().trim();
		if(Util.isNull(money)){
			Util.show("请输入金额");
			return;
		}else{
			// Text accepted by isInt is parsed as an int, and otherwise text accepted by isDouble
			// is parsed as a double. Input such as "0" that passes either check parses to 0 and is
			// rejected, as is text that passes neither.
			if(Util.isInt(money)){
				if(Integer.parseInt(money)<=0){
					Util.show("金额输入有误");
					return;
				}
			}else if(Util.isDouble(money)){
				if(Double.parseDouble(money)<=0){
					Util.show("金额输入有误");
					return;
				}
			}else{
				Util.show("金额输入有误");
				return;
			}
		}
		// Unlike getData, a missing uid here shows a message to the user before returning.
		if(Util.isNull(uid)){
			uid = Util.getUid();
			if(Util.isNull(uid)){
				Util.show("网络异常，请重试！");
				return;
			}
		}
		getChongZhiOrder();
	}
	//充值 获取订单信息
	private void getChongZhiOrder() {
		String url = Http_url_name.url_buy_recharge;
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		// Channel codes sent as rcgstyle: card 1, Alipay 2, WeChat 3, and 4 for any other payWay
		// value.
		if(payWay==PAY_PWD){
			map.put("rcgstyle", "2");
		}else if(payWay==WXPAY){
			map.put("rcgstyle", "3");
		}else if(payWay==CARDPAY){
			map.put("rcgstyle", "1");
		}else{
			map.put("rcgstyle", "4");
		}
		map.put("rcgmny", money);
		Util.setTokenAppkey(map);
		JSONObject obj = new JSONObject(map);
		JsonObjectRequest jr = new JsonObjectRequest(Method.POST, url, obj,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							Log.e("response----", response.toString());
							if (Util.isNull(response)) {
								Util.show("网络异常，请重试！", context);
								return;
							} else {
								com.alibaba.fastjson.JSONObject json = JSON
										.parseObject(response.toString());
								// On code 200, "res" carries the order id; an empty id ends the
								// flow without a message.
								if (200 == json.getIntValue("code")) {
									String orderId=json.getString("res");
									if(!Util.isNull(orderId)){
										ToChongZhi(orderId);
									}
								}else if((300 == json.getIntValue("code"))&&(2000 == json.getIntValue("info"))){
												Notoken_Activity.callback(context);
								} else {
									Util.show("网络异常，请重试！", context);
								}
							}
						} catch (Exception e) {
							Util.show("网络异常，请重试！", context);
							return;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Util.show("网络请求失败", context);
						Log.e("My_top", error.toString());
					}
				});
		jr.setTag("post");
		LocationApplication.getHttpQueue().add(jr);
	}

	//跳转充值
	private void ToChongZhi(String orderId) {
		// Dispatches on the same payWay that chose rcgstyle, so the payment flow matches the
		// order's channel; a payWay of another value starts nothing.
		if(payWay==PAY_PWD){		   //支付宝
			MD5 md5 = new MD5();
			// The app key passed to the Alipay helper is the md5JDK hash of a fixed literal,
			// computed on every call.
			String appkey=md5.md5JDK("ALIPAY_KEY_PLACEHOLDER");
			Pay_Activity.Pay_zhifubao(a_ChongZhi.this, "充值", appkey, money+"", orderId, "", "",1);
		}else if(payWay==WXPAY){ //微信
			if(!Util.isNull(money)){
				// money already passed chongZhiCheck, so parseDouble gets text that isInt or
				// isDouble accepted, e.g. "12" becomes 12.0.
				Pay_weixin.Pay_weixin_("充值", a_ChongZhi.this, orderId, Double.parseDouble(money), "", 1);
			}
		}else if(payWay==CARDPAY){ //储蓄卡
			// The card flow passes order id and amount as string extras to a_MoBaoPay through
			// mStartActivity.
			Map<String,String> map=new HashMap<String, String>();
			map.put("orderid", orderId);//订单号
			map.put("money", money);//金额
			mStartActivity(a_MoBaoPay.class, map);
		}
		
	}

	/**
	 * Six-digit password entry: typed text goes into the et field, and dots v1 to v6 show how many
	 * characters have been entered.
	 */
	private void showPwdDialog(final int type) {
		final Dialog dialog = new Dialog(context, R.style.DialogStyle);
		dialog.setContentView(R.layout.dialog_password);
		final EditText et = (EditText) dialog.findViewById(R.id.dialog_pwd_editHide);
		LinearLayout layout=(LinearLayout) dialog.findViewById(R.id.dialog_pwd_layout_ll);
		LayoutParams ll = (LayoutParams) layout.getLayoutParams();
		// Same 4/5-of-screen-width rule as the way dialog.
		ll.width = getWindowManager().getDefaultDisplay().getWidth() / 5 * 4;
		
		final View v1=dialog.findViewById(R.id.dialog_pwd_v1);
		final View v2=dialog.findViewById(R.id.dialog_pwd_v2);
		final View v3=dialog.findViewById(R.id.dialog_pwd_v3);
		final View v4=dialog.findViewById(R.id.dialog_pwd_v4);
		final View v5=dialog.findViewById(R.id.dialog_pwd_v5);
		final View v6=dialog.findViewById(R.id.dialog_pwd_v6);
		
		// Focus goes to the input field so typing reaches it right away.
		et.requestFocus();
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				char[] arr = s.toString().toCharArray();
				// Each length from 1 to 6 shows that many dots and hides the rest; length 0 or
				// above 6 matches no branch, so the dots keep their previous visibility.
				if(arr.length==1){
					
					v1.setVisibility(View.VISIBLE);
					v2.setVisibility(View.INVISIBLE);
					v3.setVisibility(View.INVISIBLE);
					v4.setVisibility(View.INVISIBLE);
					v5.setVisibility(View.INVISIBLE);
					v6.setVisibility(View.INVISIBLE);
				}else if(arr.length==2){
					
					v1.setVisibility(View.VISIBLE);
					v2.setVisibility(View.VISIBLE);
					v3.setVisibility(View.INVISIBLE);
					v4.setVisibility(View.INVISIBLE);
					v5.setVisibility(View.INVISIBLE);
					v6.setVisibility(View.INVISIBLE);
				}else if(arr.length==3){
					
					v1.setVisibility(View.VISIBLE);
					v2.setVisibility(View.VISIBLE);
					v3.setVisibility(View.VISIBLE);
					v4.setVisibility(View.INVISIBLE);
					v5.setVisibility(View.INVISIBLE);
					v6.setVisibility(View.INVISIBLE);
				}else if(arr.length==4){
					
					v1.setVisibility(View.VISIBLE);
					v2.setVisibility(View.VISIBLE);
					v3.setVisibility(View.VISIBLE);
					v4.setVisibility(View.VISIBLE);
					v5.setVisibility(View.INVISIBLE);
					v6.setVisibility(View.INVISIBLE);
				}else if(arr.length==5){
					
					v1.setVisibility(View.VISIBLE);
					v2.setVisibility(View.VISIBLE);
					v3.setVisibility(View.VISIBLE);
					v4.setVisibility(View.VISIBLE);
					v5.setVisibility(View.VISIBLE);
					v6.setVisibility(View.INVISIBLE);
				}else if(arr.length==6){
					
					v1.setVisibility(View.VISIBLE);
					v2.setVisibility(View.VISIBLE);
					v3.setVisibility(View.VISIBLE);
					v4.setVisibility(View.VISIBLE);
					v5.setVisibility(View.VISIBLE);
					v6.setVisibility(View.VISIBLE);
					// At the sixth character, a dialog of type PAY_PWD closes and sends the full
					// text for checking; other types only fill the dots.
					if(type==PAY_PWD){
						//密码验证 绑定
						dialog.dismiss();
						checkPayPwd(s.toString());
					}
				}
			}
		});
		dialog.show();
	}
	//验证支付密码
	private void checkPayPwd(String pwd) {
		// Posts the MD5 of the entered password with uid; a 200 reply goes straight on to
		// getChongZhiOrder, so payWay and money must already be set.
		String url=Http_url_name.url_check_paypwd;
		Map<String,String> map=new HashMap<String, String>();
		// uid is always reloaded from Util.getUid() here, replacing any intent value.
		uid=Util.getUid();
		MD5 md5=new MD5();
		String md5Pwd=md5.md5JDK(pwd);
		map.put("uid", uid);
		map.put("paypassword", md5Pwd);
		Util.setTokenAppkey(map);
		JSONObject obj=new JSONObject(map);
		JsonObjectRequest jr=new JsonObjectRequest(Method.POST, url,obj, new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					Log.e("setpwd_response----", response.toString());
					if(Util.isNull(response)){
						Util.show("网络异常，请重试！", context);
						return;
					}else{
						com.alibaba.fastjson.JSONObject json=JSON.parseObject(response.toString());
						if(200==json.getIntValue("code")){  //支付密码验证成功 获取充值订单
							getChongZhiOrder();
						}else if(300==json.getIntValue("code")&&2000==json.getIntValue("info")){
							Notoken_Activity.callback(context);
						}else{
							Util.show("网络异常，请重试！", context);
						}
					}
				} catch (Exception e) {
					Util.show("网络异常，请重试！", context);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("setpwd_error----", error.toString());
				//网络异常
				Util.show("网络异常，请重试！");
			}
		});
		jr.setTag("post");
		LocationApplication.getHttpQueue().add(jr);
	}
	//设置支付密码
	private void setPayPwd(String pwd) {
		//修改 或设置密码
		String url=Http_url_name.url_set_or_update_paypwd;
		// Sends action "add" with uid and the paypassword field to the set-or-update endpoint.
		Map<String,String> map=new HashMap<String, String>();
		uid=Util.getUid();
		MD5 md5=new MD5();
		String md5Pwd=md5.md5JDK(pwd);
		map.put("action", "add");
		map.put("uid", uid);
		map.put("paypassword", pwd);
		Util.setTokenAppkey(map);
		JSONObject obj=new JSONObject(map);
		JsonObjectRequest jr=new JsonObjectRequest(Method.POST, url,obj, new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.e("setpwd_response----", response.toString());
				
				if(Util.isNull(response)){
					Util.show("网络异常，请重试");
				}else{
					com.alibaba.fastjson.JSONObject json=JSON.parseObject(response.toString());
					// On success the user is sent to My_Loding_Activity, and both
					// a_QianBao.instance and this screen are finished, so the new password is used
					// after a fresh login.
					if(200==json.getIntValue("code")){  //设置支付密码成功
						Util.show("支付密码设置成功！ 请重新登录");
						mStartActivity(My_Loding_Activity.class);
						a_QianBao.instance.finish();
						finish();
					}else if(300==json.getIntValue("code")){
						// Info 250 means the new password matches the old one, and info 2000 leads
						// to Notoken_Activity; both return early.
						if(250==json.getIntValue("info")){
							Util.show("新密码和旧密码相同");
							return;
						}else if(2000==json.getIntValue("info")){
							Notoken_Activity.callback(context);
							return;
						}
					}
					// Reached for any non-200 reply that the 300 branch did not return from.
					Util.show("网络异常，请重试");
					return;
				}
				
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("setpwd_error----", error.toString());
				Util.show("网络异常，请重试！");
			}
		});
		jr.setTag("post");
		LocationApplication.getHttpQueue().add(jr);
	}

	//查找控件
	private void findViews() {

		// The button and amount field IDs come from the a_chongzhi layout set in onCreate; all
		// five lookups must succeed before setInfo and setListener use them.
		subMit=(Button) findViewById(R.id.a_tixian_submit);
		moneyEt=(EditText) findViewById(R.id.a_chongzhi_money_et);
		wayTv=(TextView) findViewById(R.id.a_chongzhi_way_tv);
		
		topBack=findViewById(R.id.g_qianbao_top_topback_ll);
		topTitle=(TextView) findViewById(R.id.g_qianbao_top_toptitle);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 // Only a RESULT_OK reply to CHOOSE_CARD is handled; it replaces cardNum with the card
		 // number and cardId with the card's id from the returned m_BankCarkInfo.
		 if(requestCode==CHOOSE_CARD&&resultCode == Activity.RESULT_OK){
			 m_BankCarkInfo info=(m_BankCarkInfo) data.getSerializableExtra("cardinfo");
			 if(!Util.isNull(info)){
				 cardNum=info.getYhnumber();
				 if(!Util.isNull(cardNum)){
					 cardNum.substring(cardNum.length()-4, cardNum.length());
				 }
				 cardId=info.getYh_id();
			 }
		 }
	}
}
