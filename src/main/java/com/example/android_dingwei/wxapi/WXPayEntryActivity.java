/*
 * Shows the result screen for a WeChat payment. onCreate inflates pay_layout, binds the views in
 * finID, and passes the launching intent to the IWXAPI, which calls back into onResp. onNewIntent
 * does the same for an instance that is already running. onResp loads the order details saved in
 * the "text" preferences and fills the views according to errCode: 0 is success, -1 is failure and
 * -2 is cancelled. On success the static Pay_weixin.data decides the button target: 1 opens the
 * review writer, 2 returns to the tab host, and any other value leaves the button visible with its
 * layout text and no listener.
 */
package com.example.android_dingwei.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.NorlaRio.a_PingJiaWriter;
import com.example.android_dingwei.Pay_weixin;
import com.example.android_dingwei.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zu.activity.Zu_tabhost_Activity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private ImageView img;
	private TextView text_title, text_gnum, text_zfzhuangtai, text_fangs,
			text_price, text_jifen, text_shangj, text_time;
	private ImageButton button_retrun;
	/** 订单号 */
	private String gnum = "";
	/** 商家 */
	private String sname = "";
	/** 积分 */
	private String jifen = "";
	/** 交易金额 */
	private String price = "";
	/** 商家id */
	private String sid = "";
	
	private Button imgbutton;




	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_layout);
		finID();
		// The API object must exist before handleIntent, which dispatches the intent to onReq or
		// onResp on this handler.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

		api.handleIntent(getIntent(), this);

	}
	
	/**
	 * Binds all views once and wires the return button to close the screen; onResp relies on
	 * imgbutton, text_price, text_jifen, text_shangj and text_time being set here.
	 */
	private void finID() {

		img = (ImageView) findViewById(R.id.pay_touxiang_img);
		text_title = (TextView) findViewById(R.id.pay_zhanghuming);
		text_gnum = (TextView) findViewById(R.id.pay_shuliang);
		text_zfzhuangtai = (TextView) findViewById(R.id.pay_youhui);
		text_fangs = (TextView) findViewById(R.id.pay_youhui_fangshi);
		imgbutton = (Button) findViewById(R.id.pay_queren);
		text_price = (TextView) findViewById(R.id.pay_xiaofeizonge);
		text_jifen = (TextView) findViewById(R.id.id_jf);
		text_shangj = (TextView) findViewById(R.id.pay_shangjia_text);
		text_time = (TextView) findViewById(R.id.pay_zongjia);
		button_retrun = (ImageButton) findViewById(R.id.JBZ__pay_return);
		
		button_retrun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		

	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent makes later getIntent calls return this newer intent instead of the one that
		// first started the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * Requests from WeChat are not handled here; only payment responses reach onResp.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "my_tp" + resp.errCode);
		// Order fields are reloaded on every response, so each result shows the latest saved
		// order; missing keys give "".
		getsharedPreferences();
		int resptCode = resp.errCode;
		img = (ImageView) findViewById(R.id.pay_touxiang_img);
		text_title = (TextView) findViewById(R.id.pay_zhanghuming);
		text_gnum = (TextView) findViewById(R.id.pay_shuliang);
		text_zfzhuangtai = (TextView) findViewById(R.id.pay_youhui);
		text_fangs = (TextView) findViewById(R.id.pay_youhui_fangshi);
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// The time shown is when onResp runs, in year-month-day hour:minute:second form, not a
		// time supplied by WeChat.
		String date_text = sDateFormat.format(new java.util.Date());
		// 5: 微信支付的回调
		if (resp.getType() == 5) {
			switch (resptCode) {
			// 成功
			case 0:
				// The action button is shown only on success; the -1 and -2 branches hide it.
				imgbutton.setVisibility(View.VISIBLE);
				if(Pay_weixin.data == 1){
					imgbutton.setText("前往评价");
					imgbutton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(WXPayEntryActivity.this, a_PingJiaWriter.class);
							// The shop id comes from the static Pay_weixin.sid, and the order id
							// comes from the gnum value read from preferences.
							intent.putExtra("sid", Pay_weixin.sid);
							intent.putExtra("orderid",gnum );
							startActivity(intent);
							finish();
						}
					});
				}else if(Pay_weixin.data == 2){
					imgbutton.setText("返回首页");
					imgbutton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(WXPayEntryActivity.this, Zu_tabhost_Activity.class);
							// The tab host receives "count" set to "1" as a string extra.
							intent.putExtra("count", "1");
							startActivity(intent);
							finish();
					
						}
					});
					
				}
			
				
				text_title.setText("支付成功");
				// The stored price string is shown as it is, after the ￥ sign, so a saved "12.50"
				// displays as 消费金额￥12.50.
				text_price.setText("消费金额￥" + price);
				text_gnum.setText(gnum);
				text_zfzhuangtai.setText("支付成功");
				text_shangj.setText(sname);
				text_fangs.setText("微信支付");
				text_time.setText(date_text);
				text_jifen.setText(jifen);
				Toast.makeText(WXPayEntryActivity.this, "支付成功",
						Toast.LENGTH_SHORT).show();
				break;
			// 不成功
			case -1:
				// On failure the amount and points are shown as zero, and the failure image
				// replaces the avatar.
				text_price.setText("消费金额￥" + "0.00");
				text_title.setText("支付失败");
				text_zfzhuangtai.setText("支付失败");
				text_gnum.setText(gnum);
				img.setImageResource(R.drawable.pay_nosuccse);
				text_fangs.setText("微信支付");
				text_shangj.setText(sname);
				Toast.makeText(WXPayEntryActivity.this, "支付失败",
						Toast.LENGTH_SHORT).show();
				text_jifen.setText("0");
				text_time.setText(date_text);
				imgbutton.setVisibility(View.GONE);

				break;
			// 订单已取消
			case -2:
				// A cancel shows the same zero values as a failure, but with a title that names
				// the cancelled order.
				imgbutton.setVisibility(View.GONE);
				text_shangj.setText(sname);
				text_title.setText("支付失败(原因，订单已取消)");
				text_price.setText("消费金额￥" + "0.00");
				img.setImageResource(R.drawable.pay_nosuccse);
				text_zfzhuangtai.setText("支付失败");
				text_gnum.setText(gnum);
				text_jifen.setText("0");
				text_time.setText(date_text);
				text_fangs.setText("微信支付");
				Toast.makeText(WXPayEntryActivity.this, "支付失败",
						Toast.LENGTH_SHORT).show();

				break;

			// Any other error code leaves the views with their layout defaults.
			default:
				break;
			}
		}
	}

	/**
	 * 获取键值对
	 * */
	private void getsharedPreferences() {
		// Reads the same private "text" preferences file that Share_Activity.getLogo uses; the
		// order number is stored under the key "gunm".
		SharedPreferences sharedPreferences = this.getSharedPreferences("text",
				Context.MODE_PRIVATE);
		gnum = sharedPreferences.getString("gunm", "");
		sname = sharedPreferences.getString("ssname", "");
		jifen = sharedPreferences.getString("jifen", "");
		price = sharedPreferences.getString("price", "");
	}

}
