/*
 * Wallet screen that shows the user's balance and opens the withdraw, recharge, transfer and
 * detail screens. onCreate binds the views, sets the title and attaches the click handlers.
 * onResume asks the server for the balance on each return to the foreground. The balance request
 * is tagged with the activity so onDestroy can cancel it. The withdraw, recharge and transfer
 * handlers each require a login (a non-zero Util.getCount) and a stored payment password before
 * they navigate.
 */
package com.NorlaRio;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.Always_Was.CustomProgress;
import com.ALVERIA.model.m_TixianInfo;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.welnoTra.Myself_shopping_Acyivity;
import com.vollery_http.Http_url_name;
import com.zu.activity.a_zu_BaseActivity;
import com.zu.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class a_QianBao extends a_zu_BaseActivity{
	
	private View topBack;
	private TextView topTitle;
	private TextView topRight;
	//提现
	private View tixian_View; 
	//充值
	private View chongzhiView;
	//转账
	private View zhuanzhang_View;
	//账户余额
	private TextView moneyTv;
	//交易记录
	private List<m_TixianInfo> list_tiXianJilu;
	private String uid;
    private CustomProgress progress;
    /**
     * Set to this in findViews, so it refers to the most recently created wallet screen.
     */
    public static a_QianBao instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_zhanghuyue_layout);
		init();
	}
	/**
	 * 初始化控件、数据，监听器
	 */
	private void init(){
		findViews();
		setInfo();
		setListener();
	}
	
	
	@Override
	protected void onResume() {
		// Refreshing here rather than in onCreate updates the balance each time the user comes
		// back from a withdraw, recharge or transfer screen.
		getMoney();
		super.onResume();
	}

	/**
	 * 获取当前用户余额
	 */
	private void getMoney() {
		// Each early return only shows a toast and sends nothing, so moneyTv keeps whatever text
		// it already had.
		if (!Util.isNetworkAvailable()) {
			Util.show("请检查网络");
			return;
		}
		uid = Util.getUid();
		if (Util.isNull(uid)) {
			Util.show("网络异常");
			return;
		}
		String url = Http_url_name.url_user_usmny;
    	Map<String, String> map = new HashMap<String, String>();
    	map.put("uid", uid);
    	// Called before the map is turned into the JSON body, so anything it adds to the map is
    	// sent with the uid.
    	Util.setTokenAppkey(map);
    	JSONObject obj = new JSONObject(map);
    	// This Volley constructor sends a POST because the body object is non-null.
    	JsonObjectRequest request = new JsonObjectRequest(url, obj, new Response.Listener<JSONObject>() {
    		@Override
    		public void onResponse(JSONObject response) {
    			
    			if (Util.isNull(response)) {
					Util.show("网络异常，请重试");
					return;
				}
    			
    			com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
				int code = json.getIntValue("code");
				// On a non-200 code, info 2000 sends the user to the token-expired flow without a
				// toast, and any other info only shows the retry message.
				if(200 != code){
					int info = json.getIntValue("info");
					if (info == 2000) {
						Notoken_Activity.callback(a_QianBao.this);
					}else {
						Util.show("网络异常，请重试");
						return;
					}
				}else {
					// The balance sits in a nested "res" object; when that object is missing, the
					// screen is left unchanged.
					com.alibaba.fastjson.JSONObject json2 = JSON.parseObject(json.getString("res"));
					if (Util.isNull(json2)) {
						return;
					}
					String money = json2.getString("usmny");
					Log.e("money=-------", money+"");
					// A missing or empty usmny is shown as "0.00" instead of leaving the old
					// value.
					if (!Util.isNull(money)) {
						moneyTv.setText(money);
					}else {
						moneyTv.setText("0.00");
					}
				}
			}
    		}, new Response.ErrorListener() {
    			@Override
                public void onErrorResponse(VolleyError error) {
                	Util.show("网络异常，请重试");
                }
            });
    	// Tagging with the activity lets cancelAll(this) in onDestroy drop the request if the
    	// screen closes first.
    	request.setTag(this);
        LocationApplication.getHttpQueue().add(request);
	}
	/**
	 * 监听器方法
	 * 
	 */
	private void setListener() {
		//后退
		topBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//转账记录
		topRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A count of 0 is treated as logged out, so the user is sent to the login screen
				// instead of the details list.
				int count = Util.getCount();
				if (count == 0) {
					Util.show("网络异常，请重新登录");
					mStartActivity(My_Loding_Activity.class);
				}else {
					mStartActivity(Myself_shopping_Acyivity.class, "black","zhuanzhang");
				}
				
				}
			});
		//提现
		tixian_View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only withdraw checks the network before the login check; recharge and transfer
				// go straight to it.
				if (!Util.isNetworkAvailable()) {
					Util.show("请检查网络", context);
					return;
				}
				//检查是否登录
				int count = Util.getCount();
				if (count == 0) {
					Util.show("网络异常，请重新登录");
					mStartActivity(My_Loding_Activity.class);
					return;
				}
				// An empty payment password blocks withdraw, recharge and transfer alike until one
				// is set in the personal centre.
				String PayPwd = Util.getUserInfo().getPaypassw();
				if (Util.isNull(PayPwd)) {
					Util.show("请前往个人中心设置支付密码");
					return;
				}
				mStartActivity(a_Tixian.class);
			}
		});
		//充值
		chongzhiView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//检查是否登录
				int count = Util.getCount();
				if (count == 0) {
					Util.show("网络异常，请重新登录");
					mStartActivity(My_Loding_Activity.class);
					return;
				}
				String PayPwd = Util.getUserInfo().getPaypassw();
				if (Util.isNull(PayPwd)) {
					Util.show("请前往个人中心设置支付密码");
					return;
				}
				mStartActivity(a_ChongZhi.class);
			}
		});
		//转账
		zhuanzhang_View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//检查是否登录
				int count = Util.getCount();
				if (count == 0) {
					Util.show("网络异常，请重新登录");
					mStartActivity(My_Loding_Activity.class);
					return;
				}
				String PayPwd = Util.getUserInfo().getPaypassw();
				if (Util.isNull(PayPwd)) {
					Util.show("请前往个人中心设置支付密码");
					return;
				}
				mStartActivity(a_ZhuanZhang.class);
			}
		});
	}

	/**
	 * 设置数据
	 * 
	 */
	private void setInfo() {
		topTitle.setText("我的钱包");
	}

	/**
	 * 控件绑定
	 * 
	 */
	private void findViews() {
		instance = this;
		topBack = findViewById(R.id.g_qianbao_top_topback_ll);
		topTitle = (TextView) findViewById(R.id.g_qianbao_top_toptitle);
		topRight = (TextView) findViewById(R.id.g_qianbao_top_topright_tv);
		topRight.setVisibility(View.VISIBLE);
		topRight.setText("明细");
		tixian_View = findViewById(R.id.a_zhanghuyue_tixian_ll);
		chongzhiView = findViewById(R.id.a_zhanghuyue_chongzhi_ll);
		zhuanzhang_View = findViewById(R.id.a_zhanghuyue_zhuanzhang_ll);
		moneyTv = (TextView) findViewById(R.id.a_zhanghuyue_money_tv);
	}
	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		// The "post_banner" tag is cancelled by its string, while this screen's own balance
		// request is cancelled by the activity tag on the next line.
		LocationApplication.getHttpQueue().cancelAll("post_banner");
		LocationApplication.getHttpQueue().cancelAll(this);
		super.onDestroy();
	}
}
