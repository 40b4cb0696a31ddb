/*
 * First step of a transfer to a 碌卡 account: it collects the receiving account and an amount,
 * validates both, and passes them to the second step. An "account" intent extra, when present,
 * pre-fills the account field. The Next handler checks, in order, that the account is non-empty,
 * is not the user's own phone and is a phone number. It then checks that the amount is numeric, in
 * range and at least 0.01.
 */
package com.NorlaRio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.android_dingwei.R;
import com.zu.activity.a_zu_BaseActivity;
import com.zu.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 转账到碌卡账户第一步
 * 
 *
 */
public class a_ZhuanZhangToLuKa_First extends a_zu_BaseActivity{

	private View topBack;
	private TextView topTitle;
	//对方账户信息输入框
	private EditText Et_account;
	//下一步按钮
	private Button Next;
	//金额输入框
	private EditText moneyEt;
	//对方账户信息
	private String account;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_zhanghuyue_zdlk);
		init();
	}
	
	/**
	 * 初始化控件、监听器、数据
	 */
	private void init(){
		findViews();
		getIntentData();
		setInfo();
		setListener();
	}

	/**
	 * 获取传过来的数据
	 * 
	 */
	private void getIntentData() {
		// A caller can pass an "account" extra to pre-fill the receiving account; the field is
		// left empty otherwise.
		account = getIntent().getStringExtra("account");
		if (!Util.isNull(account)) {
			Et_account.setText(account);
		}
		
	}
	
	/**
	 * 控件绑定
	 */
	private void findViews(){
		topBack = findViewById(R.id.g_qianbao_top_topback_ll);
		topTitle = (TextView) findViewById(R.id.g_qianbao_top_toptitle);
		Et_account = (EditText) findViewById(R.id.a_zhuanzhang_lucard_account_et);
		Next = (Button) findViewById(R.id.a_zhuanzhang_lucard_next);
		moneyEt = (EditText) findViewById(R.id.a_zhuanzhang_lucard_money_et);
	}

	/**
	 * 数据设置
	 */
	private void setInfo(){
		topTitle.setText("转账到碌卡账户");
	}
	
	/**
	 * 监听器方法
	 * 
	 */
	private void setListener(){
		//后退
		topBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//下一步
		Next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This local value, read from the input box, shadows the account field filled from
				// the intent.
				String account = Et_account.getText().toString().trim();
				if (Util.isNull(account)) {
					Util.show("请输入对方账户");
					return;
				}
				//判断对方帐户是不是自己
				String phone = Util.getUserInfo().getUphone()+"";
				if (phone.equals(account)) {
					Util.show("不可以转账给自己");
					return;
				}
				if (!Util.isPhoneNumber(account)) {
					Util.show("账户转入有误，请重新输入");
					return;
				}
				//获取输入的金额
				String money = moneyEt.getText().toString();
				if (Util.isNull(money.trim())) {
					Util.show("请输入转账金额");
					return;
				}
				//检查输入的金额是否合法
				try {
					// Whole numbers must lie in 0..Integer.MAX_VALUE, e.g. "3000000000" is
					// rejected. Decimals must not be negative. Anything that neither Util.isInt
					// nor Util.isDouble accepts is rejected.
					if (Util.isInt(money)) {
						if (Long.parseLong(money) < 0 || Integer.MAX_VALUE < Long.parseLong(money)) {
							Util.show("金额输入有误");
							return;
						}
					}else if (Util.isDouble(money)) {
						if (Double.parseDouble(money) < 0.00 || Double.parseDouble(money) > Double.MAX_VALUE) {
							Util.show("金额输入有误");
							return;
						}
					}else {
						Util.show("金额输入有误");
						return;
					}
					
					// The 0.01 minimum applies only to text that Util.isDouble accepts, e.g.
					// "0.005" is rejected here.
					if (Util.isDouble(money) && Double.parseDouble(money) < 0.01) {
						Util.show("金额不能小于0.01");
						return;
					} 
				} catch (NumberFormatException e) {
					e.printStackTrace();
					Util.show("金额输入有误");
					return;
				}
				//将数据封装
				Map<String, String> map = new HashMap<String, String>();
				map.put("account", account);
				map.put("money", money);
				// "from" is set to "zhuanzhang" for the second step to read alongside the account
				// and amount.
				map.put("from", "zhuanzhang");
				mStartActivity(a_ZhuanZhangToLuka_Second.class, map);
			}
		});
	}
	
}
