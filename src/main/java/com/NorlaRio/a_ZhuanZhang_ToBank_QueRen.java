/*
 * Shows the confirmation screen for a transfer to a bank card and submits the transfer once the
 * payment PIN has been checked. setInfo reads the name, bankname, cardnum and money extras from
 * the launching Intent and fills the summary views. If a required extra is missing it clears the
 * well flag, and the submit button opens the PIN dialog only while well is true. Entering the
 * sixth PIN digit calls CheckPayPwd; on success it calls zhuanZhang, which on success calls
 * showSucessDialog. The progress and uid fields are shared along that chain, so zhuanZhang relies
 * on CheckPayPwd having stored uid first.
 */
package com.NorlaRio;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Always_Was.CustomProgress;
import com.Syvelix.MD5;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;
import com.zu.activity.a_zu_BaseActivity;
import com.zu.util.ActivityStask;
import com.zu.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * actitity，转账到银行卡，确认信息界面
 */
public class a_ZhuanZhang_ToBank_QueRen extends a_zu_BaseActivity {
	private View topBack;
	private TextView topTitle;
	private TextView nameTv, cardNumTv, moneyTv;
	private EditText remarkEt;
	private Button subMitBt;
	private String name,cardNum,money,bankName,uid;
	/**
	 * Starts true and is set false by setInfo when the name, cardnum or money extra is missing; a
	 * missing bankname does not clear it.
	 */
	private boolean well=true;
	/**
	 * Created when the sixth PIN digit is typed and dismissed by every ending branch of
	 * CheckPayPwd and zhuanZhang; the success branch of CheckPayPwd leaves it showing, so one
	 * spinner covers both requests.
	 */
	private CustomProgress progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_zhuanzhang_queren);
		init();
	}
	
	private void init() {
		findViews();
		setInfo();
		setListener();
	}

	private void findViews() {
		topBack = findViewById(R.id.g_qianbao_top_topback_ll);
		topTitle = (TextView) findViewById(R.id.g_qianbao_top_toptitle);
		nameTv = (TextView) findViewById(R.id.a_zhuanzhang_queren_name_tv);
		cardNumTv=(TextView) findViewById(R.id.a_zhuanzhang_queren_cardnum_tv);
		moneyTv=(TextView) findViewById(R.id.a_zhuanzhang_queren_money_tv);
		remarkEt=(EditText) findViewById(R.id.a_zhuanzhang_queren_remark_et);
		subMitBt=(Button) findViewById(R.id.a_zhuanzhang_queren_submit_bt);
	}

	/**
	 * The checks are nested, so a missing name skips the card and money views entirely, and each
	 * missing required value shows the same toast.
	 */
	private void setInfo() {
		topTitle.setText("确认转账信息");
		Intent intent=getIntent();
		name=intent.getStringExtra("name");
		bankName=intent.getStringExtra("bankname");
		cardNum=intent.getStringExtra("cardnum");
		money=intent.getStringExtra("money");
		if(!Util.isNull(name)){
			nameTv.setText(name);
			if(!Util.isNull(cardNum)){
				if(!Util.isNull(bankName)){
					// With a bank name, only the last four digits are shown, e.g. bankname "B" and
					// cardnum "1234567890123456" give "B(3456)".
					cardNumTv.setText(bankName+"("+cardNum.substring(cardNum.length()-4, cardNum.length())+")");
				}else{
					cardNumTv.setText(cardNum);
				}
				if(!Util.isNull(money)){
					// Reformats only for display, e.g. "100" shows as "100.0" and "0.50" as "0.5";
					// zhuanZhang still sends the original money string.
					moneyTv.setText(new Double(Double.parseDouble(money)).toString());
				}else{
					Util.show("网络异常");
					well=false;
				}
			}else{
				Util.show("网络异常");
				well=false;
			}
		}else{
			Util.show("网络异常");
			well=false;
		}
	}

	private void setListener() {
		//返回按钮
		topBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		subMitBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (well) {
					showPwdDialog();
				}else{
					Util.show("网络异常，请稍候重试");
				}
			}
		});
	}
	
	/**
	 * 显示输入支付密码对话框
	 */
	private void showPwdDialog() {
		// A new dialog is built on each tap; a hidden EditText collects the digits, and v1 to v6
		// are markers that mirror how many have been typed.
		final Dialog dialog=new Dialog(context,R.style.DialogStyle);
		dialog.setContentView(R.layout.dialog_password);
		EditText et = (EditText) dialog.findViewById(R.id.dialog_pwd_editHide);
		LinearLayout layout=(LinearLayout) dialog.findViewById(R.id.dialog_pwd_layout_ll);
		LinearLayout.LayoutParams ll=(LinearLayout.LayoutParams) layout.getLayoutParams();
		// Sets the width to four fifths of the display, dividing first, e.g. 1082 px gives
		// 1082/5=216, times 4 = 864.
		ll.width=getWindowManager().getDefaultDisplay().getWidth()/5*4;
		TextView view=(TextView) dialog.findViewById(R.id.dialog_pwd_title_tv);
		final View v1=dialog.findViewById(R.id.dialog_pwd_v1);
		final View v2=dialog.findViewById(R.id.dialog_pwd_v2);
		final View v3=dialog.findViewById(R.id.dialog_pwd_v3);
		final View v4=dialog.findViewById(R.id.dialog_pwd_v4);
		final View v5=dialog.findViewById(R.id.dialog_pwd_v5);
		final View v6=dialog.findViewById(R.id.dialog_pwd_v6);
		et.requestFocus();
		et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The number of visible markers always equals the number of characters typed, so
				// deleting a digit hides its marker again.
				if(Util.isNull(s.toString())){
					v1.setVisibility(View.INVISIBLE);
					v2.setVisibility(View.INVISIBLE);
					v3.setVisibility(View.INVISIBLE);
					v4.setVisibility(View.INVISIBLE);
					v5.setVisibility(View.INVISIBLE);
					v6.setVisibility(View.INVISIBLE);
				}else{
					char[] arr=s.toString().toCharArray();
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
						// At exactly six characters the dialog closes and the PIN is submitted at
						// once, with no confirm button.
						dialog.dismiss();
						progress=CustomProgress.show(context, "", true, null);
						CheckPayPwd(s.toString()); 
					}
				}
			}
		});
		
		dialog.show();
	}

	/**
	 * 检测支付密码是否正确
	 * @param pwd
	 */
	private void CheckPayPwd(String pwd) {
		// Every early exit here dismisses progress, because the dialog has already closed and
		// progress is the only thing left on screen.
		if(!Util.isNetworkAvailable()){
			Util.show("没有网络");
			progress.dismiss();
		}else{
			String url=Http_url_name.url_check_paypwd;
			Map<String, String> map=new HashMap<String, String>();
			// Stored in the field so that zhuanZhang can reuse the same uid without reading it
			// again.
			uid=Util.getUid();
			if(Util.isNull(uid)){
				progress.dismiss();
				Util.show("网络异常");
			}else{
				MD5 md5=new MD5();
				// The request sends the md5JDK result as paypassword, not pwd itself.
				String md5Pwd=md5.md5JDK(pwd);
				map.put("uid", uid);
				map.put("paypassword", md5Pwd);
				Util.setTokenAppkey(map);
				JSONObject obj=new JSONObject(map);
				JsonObjectRequest jsonRequest=new JsonObjectRequest(Request.Method.POST,url,obj,new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							Log.e("setpwd_response----",response.toString());
							if(Util.isNull(response.toString())){
								Util.show("网络异常，请重试");
								progress.dismiss();
							}else{
								com.alibaba.fastjson.JSONObject json =JSON.parseObject(response.toString());
								// Any code other than 200 ends the flow: under code 300, info 99
								// shows the wrong-PIN toast and info 2000 calls
								// Notoken_Activity.callback; everything else shows a generic retry
								// toast.
								if(200!=json.getIntValue("code")){
									progress.dismiss();
									if(300==json.getIntValue("code")){
										if(99==json.getIntValue("info")){
											Util.show("支付密码错误");
										}else if(2000==json.getIntValue("info")){
											Notoken_Activity.callback(context);
										}else{
											Util.show("网络异常，请重试");
										}
									}else{
										Util.show("网络异常，请重试");
									}
								}else{
									// progress is deliberately not dismissed here; zhuanZhang
									// dismisses it when the transfer request finishes.
									zhuanZhang();
								}
							}
						} catch (Exception e) {
							// A parse failure is handled like a network error, so the spinner
							// never stays stuck.
							progress.dismiss();
							Util.show("网络异常，请重试");
						}
					}
				},new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError e) {
						progress.dismiss();
						Log.e("setpwd_error----",e.toString());
						Util.show("网络异常，请重试！");
					}
				});
				jsonRequest.setTag("post");
				LocationApplication.getHttpQueue().add(jsonRequest);
			}
		}
	}
	
	/**
	 * 调用转账接口，转账到银行卡
	 */
	private void zhuanZhang() {
		// Builds and posts the transfer using the fields set by setInfo and the uid set by
		// CheckPayPwd.
		if(!Util.isNetworkAvailable()){
			Util.show("没有网络");
			progress.dismiss();
		}else{
			String url=Http_url_name.url_zhuanzhang;
			if(Util.isNull(uid)){
				Util.show("网络异常");
				progress.dismiss();
			}else{
				Map<String, String> params=new HashMap<String, String>();
				params.put("name", name);
				params.put("account", cardNum);
				params.put("type", "2");//银行卡
				// money is sent exactly as it was typed on the previous screen, not as the
				// reformatted text shown in moneyTv.
				params.put("mny", money);
				params.put("phone", "");
				params.put("uid", uid);
				Util.setTokenAppkey(params);
				JSONObject obj=new JSONObject(params);
				JsonObjectRequest request=new JsonObjectRequest(Request.Method.POST, url, obj, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Dismissed before any parsing, so every branch below, including the
						// catch, leaves the screen free.
						progress.dismiss();
						try {
							Log.e("response---",response+"");
							if(Util.isNull(response)){
								Util.show("网络异常，请重试");
							}else{
								com.alibaba.fastjson.JSONObject json =JSON.parseObject(response.toString());
								if(200!=json.getIntValue("code")){
									if(300==json.getIntValue("code")){
										// Under code 300, info 89 shows the insufficient-balance
										// toast, and 2000 calls Notoken_Activity.callback in the
										// same way as in CheckPayPwd.
										if(89==json.getIntValue("info")){
											Util.show("账户余额不足");
										}else if(2000==json.getIntValue("info")){
											Notoken_Activity.callback(context);
										}else{
											Util.show("网络异常，请重试");
										}
									}else{
										Util.show("网络异常，请重试");
									}
								}else{
									// On code 200, res holds the order id; the success dialog
									// appears only when it is non-empty.
									String orderId =json.getString("res");
									if(!Util.isNull(orderId)){
										showSucessDialog(orderId);
									}else{
										Util.show("网络异常");
									}
								}
							}
						} catch (Exception e) {
							Util.show("网络异常");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progress.dismiss();
						Log.e("error---",""+error);
						Util.show("网络异常，请重试");
					}
				});
				request.setTag("post");
				LocationApplication.getHttpQueue().add(request);
			}
		}
	}
	

	/**
	 * 显示转账成功提示信息
	 * @param orderId
	 */
	private void showSucessDialog(String orderId) {
		// Both buttons dismiss the dialog and then call clearAllActivity; the view-records button
		// opens a_AccountDetail first.
		final Dialog dialog=new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_zhuanzhang_success);
		View layout=dialog.findViewById(R.id.dialog_zhuanzhang_success_layout_ll);
		TextView order=(TextView) dialog.findViewById(R.id.dialog_zhuanzhang_success_order_tv);
		TextView back=(TextView) dialog.findViewById(R.id.dialog_zhuanzhang_success_back_tv);
		TextView show=(TextView) dialog.findViewById(R.id.dialog_zhuanzhang_success_showinfo_tv);
		ViewGroup.LayoutParams vl=layout.getLayoutParams();
		// Uses the same four-fifths width rule as the PIN dialog, with the height wrapping its
		// content.
		vl.width=getWindowManager().getDefaultDisplay().getWidth()/5*4;
		vl.height=ViewGroup.LayoutParams.WRAP_CONTENT;
		layout.setLayoutParams(vl);
		order.setText("订单号为:"+orderId+"转账申请已提交成功，查看转账记录？");
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ActivityStask.getActivityStask().clearAllActivity();
			}
		});
		
		show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				mStartActivity(a_AccountDetail.class);
				ActivityStask.getActivityStask().clearAllActivity();
			}
		});
		
		dialog.show();
	}
	
	
}
