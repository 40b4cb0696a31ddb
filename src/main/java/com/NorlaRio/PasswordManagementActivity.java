/*
 * A menu of password actions. The stored payment password is read from the "text"
 * SharedPreferences under "paypassw", and the set-payment-password row is shown only when that
 * value is empty. Tapping a row opens ModifyLoginPasswordActivity or SetPaymentPasswordActivity,
 * or shows a toast when the stored value rules that action out. The public static paypsd is set to
 * true on the set path and to false on the change and forget paths, and all three open the same
 * activity.
 */
package com.NorlaRio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.android_dingwei.R;
import com.zu.activity.a_BaseActivity;
import com.zu.util.Util;

/**
 * 4个界面密码管理：登陆密码修改，设置支付密码，支付密码修改，支付密码忘记
 * 
 *
 */
public class PasswordManagementActivity extends a_BaseActivity implements
		OnClickListener {
	private ImageButton imgbtn_back;
	private RelativeLayout re_denglu_xg;
	private View re_zhifu_sz;
	private RelativeLayout re_zhifu_xg;
	private RelativeLayout re_zhifu_wj;
	/**
	 * An empty string stands for no payment password; it is also the default passed to getString
	 * below.
	 */
	private String paypassw = "";
	public  static boolean paypsd=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mimaguanli);
		findView();
		// Has to run before sendView, because the row's visibility depends on paypassw.
		getsharedPreferences();
		sendView();
	}

	private void findView() {
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);// 返回上一级
		re_denglu_xg = (RelativeLayout) findViewById(R.id.re_denglu_xg);// 修改登录密码
		re_zhifu_sz = findViewById(R.id.re_zhifu_sz);// 设置支付密码
		re_zhifu_xg = (RelativeLayout) findViewById(R.id.re_zhifu_xg);// 修改支付密码
		re_zhifu_wj = (RelativeLayout) findViewById(R.id.re_zhifu_wj);// 忘记支付密码
	}

	private void sendView() {
		imgbtn_back.setOnClickListener(this);// 返回上一级
		re_denglu_xg.setOnClickListener(this);// 修改登录密码
		re_zhifu_sz.setOnClickListener(this);// 设置支付密码
		re_zhifu_xg.setOnClickListener(this);// 修改支付密码
		re_zhifu_wj.setOnClickListener(this);// 忘记支付密码
		// Util.isNull here and equals("") in onClick both test the same empty default.
		if (Util.isNull(paypassw)) {
			re_zhifu_sz.setVisibility(View.VISIBLE);
		} else {
			re_zhifu_sz.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
		case R.id.re_denglu_xg:
			// 修改登录密码
			Intent intent=new Intent(
					PasswordManagementActivity.this,
					ModifyLoginPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.re_zhifu_sz:
			//“设置密码”
			  if(paypassw.equals("")){
				  	Intent i=new Intent(
							PasswordManagementActivity.this,
							SetPaymentPasswordActivity.class);
					startActivity(i);
					paypsd=true;
					break;
			  }else{
				  Toast.makeText(this, "您已经设置过支付密码", Toast.LENGTH_SHORT).show();
			  }
			break;
		case R.id.re_zhifu_xg:
			//“修改密码”
			if(paypassw.equals("")){
				Toast.makeText(this, "请您先设置支付密码", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent4=new Intent(
						PasswordManagementActivity.this,
						SetPaymentPasswordActivity.class);
				startActivity(intent4);
				// The change and forget paths both set paypsd to false, so the flag alone does not
				// tell them apart.
				paypsd=false;
			}
			break;
		case R.id.re_zhifu_wj:
			//“忘记密码”
			if(paypassw.equals("")){
				Toast.makeText(this, "您没有设置支付密码", Toast.LENGTH_SHORT).show();
			}else{
				Intent i=new Intent(
						PasswordManagementActivity.this,
						SetPaymentPasswordActivity.class);
				startActivity(i);
				paypsd=false;
			}
			break;
		default:
			break;
		}
	}
	
	private void getsharedPreferences() {
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				Context.MODE_PRIVATE);
		paypassw = sharedPreferences.getString("paypassw", "");

	}

	@Override
	public void finishChild() {
		finish();
	}

}
