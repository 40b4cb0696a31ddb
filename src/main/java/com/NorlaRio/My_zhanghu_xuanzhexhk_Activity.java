/*
 * Shows the user's bank cards so that one can be picked and handed back to the screen that opened
 * this one. The cards come from a_Tixian.list_bankCard when it holds entries, and otherwise from a
 * Volley POST to the bank-card endpoint. Either way the list, the card number from the intent and
 * the handler go into the adapter. When the handler gets message 13, the card in msg.obj is put on
 * the launching intent as "cardinfo" and returned with RESULT_OK. When the server reports no
 * cards, the add-card row is shown, and tapping it opens the add-card screen.
 */
package com.NorlaRio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.ALVERIA.model.m_BankCarkInfo;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.vollery_http.Http_url_name;
import com.zu.activity.a_zu_BaseActivity;
import com.zu.adapter.Adapter_BandCardList;
import com.zu.util.Util;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 从账户余额转到选择银行卡Activity
 * 
 *
 */
public class My_zhanghu_xuanzhexhk_Activity extends a_zu_BaseActivity {

	private View topBack;
	private ListView listView;
	/**
	 * Holds only the list parsed from a network response; the cached path passes
	 * a_Tixian.list_bankCard to the adapter directly.
	 */
	private List<m_BankCarkInfo> list_card;
	private Adapter_BandCardList adapter;
	private View addCard;
	/**
	 * Stays null until getBankCard fills it from Util.getUid, so it is looked up at most once per
	 * successful lookup.
	 */
	private String uid;
	private String cardId;
	/**
	 * Read from the intent and passed to the adapter with the list; it may be null if the caller
	 * gave no "cardnum" extra.
	 */
	private String cardNum;
	/**
	 * Created per request in getBankCard and dismissed on each path out of it: no network, no uid,
	 * a response or an error.
	 */
	private CustomProgress progress;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_zhanghuyue_xuanzheyhk);
		init();
	}
	
	/**
	 * findViews must run first because setBankCard and setlistener use listView and addCard, and
	 * getIntenData must run before setBankCard so cardNum is set when the adapter receives it.
	 */
	private void init(){
		findViews();
		getIntenData();
		setBankCard();
		setlistener();
	}
	
	//有缓存的银行卡列表时直接使用，否则请求网络
	private void setBankCard(){
		// A null or empty cache both fall through to the network request.
		if(a_Tixian.list_bankCard!=null&&a_Tixian.list_bankCard.size()>0){
			adapter=new Adapter_BandCardList(context, R.layout.item_bank_card_list);
			listView.setAdapter(adapter);
			adapter.clear();
			adapter.setList(a_Tixian.list_bankCard,cardNum,handler);
			adapter.upDataUI();
			Log.e("list----", "notnull");
			
		}else{
			Log.e("list----", "null");
			getBankCard();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	private void getIntenData(){
		cardId=getIntent().getStringExtra("cardid");
		cardNum=getIntent().getStringExtra("cardnum");
	}
	
	private void setlistener(){
		topBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		addCard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//添加银行卡
				mStartActivity(My_addyinghangka_Activity.class);
			}
		});
	}
	
	private void findViews(){
		topBack=findViewById(R.id.zhanghuyue_xzreturn);
		
		listView=(ListView) findViewById(R.id.my_zhanghuyue_zxyhk);
		listView.setVisibility(View.VISIBLE);
		
		// Made visible by getBankCard when the server returns no cards or info code 5.
		addCard=findViewById(R.id.a_bankcark_addcark_rl);
	}
	
	/**
	 * 获取银行卡列表
	 */
	private void getBankCard(){
		
		// The progress dialog is shown before the network check, so each early exit below must
		// dismiss it.
		progress = CustomProgress.show(context, "", true, null);
		
		if(!Util.isNetworkAvailable()){
			Util.show("没有网络！", context);
			progress.dismiss();
		}else{
			if(Util.isNull(uid)){
				uid=Util.getUid();
				if(Util.isNull(uid)){
					Util.show("网络异常，请重试！", context);
					progress.dismiss();
					return;
				}	
			}
			
			String url=Http_url_name.url_user_ubank;
			
			HashMap<String, String> map=new HashMap<String, String>();
			map.put("uid", uid);
			map.put("action", "sel");
			// Util.setTokenAppkey gets the map before it is wrapped, so any fields it adds are
			// part of the posted JSON.
			Util.setTokenAppkey(map);
			JSONObject	params=new JSONObject(map);
			
			JsonObjectRequest request=new JsonObjectRequest(Method.POST, url, params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						progress.dismiss();
						try {
							Log.e("response-------", response.toString());
							if(Util.isNull(response.toString())){
								Util.show("网络异常，请重试！");
							}else{
								com.alibaba.fastjson.JSONObject jsonObject=JSON.parseObject(response.toString());
								// Any code other than 200 is an error. Code 300 with info 5 means
								// no cards, code 300 with info 2000 goes to
								// Notoken_Activity.callback, and everything else shows a generic
								// message. fastjson's getIntValue gives 0 for a missing key, so a
								// response without "info" lands in the generic branch.
								if(200!=jsonObject.getIntValue("code")){
									if(300==jsonObject.getIntValue("code")&&!Util.isNull(jsonObject.getIntValue("info"))&&Util.isInt(jsonObject.getIntValue("info"))){
										if(jsonObject.getIntValue("info")==5){
											Util.show("你还未绑定银行卡，请添加",context);
											addCard.setVisibility(View.VISIBLE);
										}
										else if(2000==jsonObject.getIntValue("info")){
											Notoken_Activity.callback(context);
										}else{
											Util.show("网络异常，请重试！");
										}
									}else{
										Util.show("网络异常，请重试！");
									}
								}else{
									// "res" is parsed as an array of m_BankCarkInfo; a null or
									// empty result is handled the same as info code 5.
									list_card=JSON.parseArray(jsonObject.getString("res"), m_BankCarkInfo.class);
									if(list_card!=null&&list_card.size()>0){
										adapter=new Adapter_BandCardList(context, R.layout.item_bank_card_list);
										listView.setAdapter(adapter);
										adapter.clear();
										adapter.setList(list_card,cardNum,handler);
										adapter.upDataUI();
									}else{
										Util.show("你还未绑定银行卡，请添加",context);
										addCard.setVisibility(View.VISIBLE);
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
						Log.e("fail====info", error.toString()+"");
						// Error types other than these three get no toast, though the dialog above
						// is still dismissed.
						if ( error instanceof ServerError) {  
						     Toast.makeText(My_zhanghu_xuanzhexhk_Activity.this, "服务器未知错误", Toast.LENGTH_SHORT).show();  
						 } else if (error instanceof NoConnectionError) {  
						     Toast.makeText(My_zhanghu_xuanzhexhk_Activity.this, "当前网络无连接", Toast.LENGTH_SHORT).show();  
						 } else if (error instanceof TimeoutError) {  
						     Toast.makeText(My_zhanghu_xuanzhexhk_Activity.this, "服务器请求超时", Toast.LENGTH_SHORT).show();  
						 }
					}
				});
			  // The tag lets the shared queue cancel this request by tag.
			  request.setTag("post_banner");
			  LocationApplication.getHttpQueue().add(request);
		}
	}
	
	/**
	 * As a field initializer it exists before onCreate runs, so setBankCard can pass it to the
	 * adapter.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==13){
				// The result reuses the intent that started this screen, so its "cardid" and
				// "cardnum" extras go back to the caller along with "cardinfo".
				Intent intent=getIntent();
				intent.putExtra("cardinfo", (m_BankCarkInfo)msg.obj);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	};
}
