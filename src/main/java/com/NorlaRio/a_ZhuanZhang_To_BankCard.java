/*
 * Collects the payee name, card number and amount for a bank-card transfer, checks them, and
 * passes them to a_ZhuanZhang_ToBank_QueRen as Intent extras. While the card number is typed,
 * getBankName looks up the bank from the first six digits and stores the result in the bankName
 * field. checkInfo later forwards that field as the bankname extra. Leaving the card field with an
 * invalid number only shows a toast; checkInfo repeats the card check before it moves on.
 */
package com.NorlaRio;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;
import com.zu.activity.a_zu_BaseActivity;
import com.zu.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 转账到银行卡
 */
public class a_ZhuanZhang_To_BankCard extends a_zu_BaseActivity {
	private View topBack;
	private TextView topTitle;
	private EditText nameEt, cardNumEt, moneyNumEt;
	private Button nextBt;
	private TextView bankNameTv;
	/**
	 * Set only by a successful lookup in getBankName and reset to null at the start of each
	 * lookup; it may still be null when checkInfo runs.
	 */
	private String bankName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_zhanghuyue_zdyhk);
		init();
	}

	private void init() {
		findViews();
		setInfo();
		setListener();
	}

	private void findViews() {
		topBack = findViewById(R.id.a_zhuanzhang_bankcard_topback_ll);
		topTitle = (TextView) findViewById(R.id.a_zhuanzhang_bankcard_toptitle_tv);
		nameEt = (EditText) findViewById(R.id.a_zhuanzhang_bankcard_username_et);
		cardNumEt = (EditText) findViewById(R.id.a_zhuanzhang_bankcard_cardnum_et);
		moneyNumEt = (EditText) findViewById(R.id.a_zhuanzhang_bankcard_moneynum_et);
		nextBt = (Button) findViewById(R.id.a_zhuanzhang_bankcard_next_bt);
		bankNameTv=(TextView) findViewById(R.id.a_zhuanzhang_bankcard_bankname_tv);
	}

	private void setInfo() {
		topTitle.setText("转到银行卡");
	}

	private void setListener() {
		topBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		nextBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				checkInfo();
			}
		});
		
		cardNumEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String num = s.toString();
				if(!Util.isNull(num)){
					// A lookup fires on every edit once the text is longer than 14 characters and
					// passes Util.isBankCardNum, e.g. typing a 16-digit number can send requests
					// at both 15 and 16 digits.
					if(s.length()>14){
						if(Util.isBankCardNum(num)){
							Log.e("num---",num);
							getBankName(s.toString());
						}
					}
				}
			}
		});
		
		cardNumEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) { 
					if(!Util.isNull(cardNumEt.getText().toString().trim())){//判断银行卡号是否正确
						boolean sn = Util.isBankCardNum(cardNumEt.getText().toString());
						if(!sn){
							Util.show("卡号不正确，请核对输入");
						}
					}
				}
			}
		});
	}

	/**
	 * 获取银行名称接口，输入卡号时调用
	 * @param cardNum 卡号
	 */
	public void getBankName(String cardNum) {
		String url=Http_url_name.url_BankCard_check;
		bankName=null;
		bankNameTv.setText("");
		Map<String, String> map=new HashMap<String, String>();
		// Only the first six digits are sent, e.g. "1234567890123456" sends "123456".
		String num=cardNum.substring(0, 6);
		Log.e("num--",num);
		map.put("banknum", num);
		JSONObject obj=new JSONObject(map);
		// With a non-null body, this Volley constructor sends a POST request.
		JsonObjectRequest request=new JsonObjectRequest(url, obj, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.e("response---------",response.toString());
				try {
					if(Util.isNull(response)){
						Util.show("网络异常");
					}else{
						com.alibaba.fastjson.JSONObject json =JSON.parseObject(response.toString());
						if(200!=json.getIntValue("code")){
							if(300==json.getIntValue("code")){
								if(2000==json.getIntValue("info")){
									Notoken_Activity.callback(context);
								}else{
									Util.show("网络异常");
								}
							}else{
								Util.show("网络异常");
							}
						}else{
							String res =json.getString("res");
							if(!Util.isNull(res)){
								com.alibaba.fastjson.JSONObject json2 =JSON.parseObject(res);
								bankName =json2.getString("bankname");
								String bName = json2.getString("bname");
								json2.getString("type");
								String bkName="";
								if(!Util.isNull(bankName)){
									// Keeps only the first line of a multi-line name, e.g. "A\nB"
									// becomes "A".
									if(bankName.contains("\n")){
										bankName = bankName.split("\n")[0];
									}
									if(!Util.isNull(bName)){
										// The combined "bankname(bname)" label is built only when
										// both values are present; otherwise the plain bankname is
										// shown.
										bkName=bankName+"("+bName+")";
									}
								}
								if(!Util.isNull(bkName)){
									bankNameTv.setText(bkName);
								}else if(!Util.isNull(bankName)){//bankName非空
									bankNameTv.setText(bankName);
								}
							}
						}
					}
				} catch (Exception e) {
					Util.show("网络异常");
				}
				
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				Log.e("error---------",e.toString());
				Util.show("网络异常");
			}
		});
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}
	
	
	
	
	/**
	 * 检查信息是否正确
	 */
	private void checkInfo() {
		// The checks run in order and stop at the first failure, showing one toast.
		if(!Util.isNetworkAvailable()){
			Util.show("请检查网络");
		}else{
			String name = nameEt.getText().toString().trim();
			String cardNum = cardNumEt.getText().toString();
			String money = moneyNumEt.getText().toString();
			if(Util.isNull(name)){
				Util.show("请输入收款人姓名");
			}else if(Util.isNull(cardNum)){
				Util.show("请输入收款人银行卡号");
			}else if(!Util.isBankCardNum(cardNum)){
				Util.show("银行卡号输入有误");
			}else if(Util.isNull(money)){
				Util.show("请输入金额");
			}else{
				try {
					if(Util.isInt(money)){
						// Whole-number amounts must lie between 0 and Integer.MAX_VALUE, e.g.
						// "3000000000" is rejected because it is above 2147483647.
						if(Long.parseLong(money)<0||Integer.MAX_VALUE<Long.parseLong(money)){
							Util.show("金额输入有误");
							return;
						}
					}else if(Util.isDouble(money)){
						if(Double.parseDouble(money)<0||Double.parseDouble(money)>Double.MAX_VALUE){
							Util.show("金额输入有误");
							return;
						}
					}else{
						Util.show("金额输入有误");
						return;
					}
					// This minimum applies to any value Util.isDouble accepts, e.g. "0.005" is
					// rejected.
					if(Util.isDouble(money)){
						if(Double.parseDouble(money)<0.01){
							Util.show("金额不能小于0.01");
							return;
						}
					}
				} catch (NumberFormatException e) {
					// A parse failure keeps the user on this screen with a toast instead of
					// leaving it.
					e.printStackTrace();
					Util.show("金额输入有误");
					return;
				}
				Map<String, String> map=new HashMap<String, String>();
				map.put("name", name);
				map.put("cardnum", cardNum);
				map.put("money", money);
				// bankName may be null if the lookup has not finished or failed; the confirmation
				// screen then shows the full card number without a bank name.
				map.put("bankname", bankName);
				mStartActivity(a_ZhuanZhang_ToBank_QueRen.class,map);
			}
		}
	}
}
