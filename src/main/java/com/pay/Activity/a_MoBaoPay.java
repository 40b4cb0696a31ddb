// 银行卡支付网关是外部的支付服务（计费），这里没有它：本页代替网关，显示订单和金额，
// 按下支付按未付款（已取消）作答；只有测试可以把 answerPaid 置为 true。
package com.pay.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.NorlaRio.a_ChongZhi;
import com.NorlaRio.a_ChongzhiSuccess;
import com.alipay.sdk.pay.demo.My_Pay_Succse_Activity;
import com.example.android_dingwei.R;
import com.zu.activity.a_zu_BaseActivity;
import com.zu.activity.a_zu_Order_Pay;

/**
 * 银行卡支付：orderid 订单号，money 金额，msg 商家名或房屋名。
 * 付款后：充值去充值成功页，租房和买单去支付成功页
 */
public class a_MoBaoPay extends a_zu_BaseActivity {

	/** 只有测试代码可以置为 true，使支付按已付款作答。 */
	public static boolean answerPaid = false;

	private View topBack;
	private TextView topTitle;
	private TextView msgTv;
	private TextView orderTv;
	private TextView moneyTv;
	private Button payBt;
	/**
	 * Filled once from the launching Intent in onCreate; an extra that was not sent stays null,
	 * and the labels then show the text "null".
	 */
	private String orderid, money, msg, sourceClass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a_mobaopay);
		topBack = findViewById(R.id.g_qianbao_top_topback_ll);
		topTitle = (TextView) findViewById(R.id.g_qianbao_top_toptitle);
		msgTv = (TextView) findViewById(R.id.a_mobaopay_msg_tv);
		orderTv = (TextView) findViewById(R.id.a_mobaopay_orderid_tv);
		moneyTv = (TextView) findViewById(R.id.a_mobaopay_money_tv);
		payBt = (Button) findViewById(R.id.a_mobaopay_pay_bt);

		Intent intent = getIntent();
		orderid = intent.getStringExtra("orderid");
		money = intent.getStringExtra("money");
		msg = intent.getStringExtra("msg");
		sourceClass = intent.getStringExtra("sourceClass");
		topTitle.setText("银行卡支付");
		// A missing msg falls back to the recharge label.
		msgTv.setText(msg == null ? "充值" : msg);
		orderTv.setText("订单号：" + orderid);
		moneyTv.setText("￥" + money);

		topBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		payBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
	}

	/**
	 * Both outcomes close the page, and the caller tells them apart by RESULT_CANCELED versus
	 * RESULT_OK.
	 */
	private void pay() {
		if (!answerPaid) {
			Toast.makeText(this, "支付已取消", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
		Intent intent;
		// sourceClass must be sent in Class.toString() form, such as "class
		// com.NorlaRio.a_ChongZhi"; a bare class name never matches and falls to the purchase
		// branch.
		if (a_ChongZhi.class.toString().equals(sourceClass)) {
			intent = new Intent(this, a_ChongzhiSuccess.class);
			intent.putExtra("money", money);
		} else {
			// Rent and bill payments share the purchase-success page; count and data are fixed at
			// "1" for both.
			intent = new Intent(this, My_Pay_Succse_Activity.class);
			intent.putExtra("price", money);
			intent.putExtra("sname", msg);
			intent.putExtra("gumn", orderid);
			intent.putExtra("count", "1");
			intent.putExtra("data", "1");
			// Only the rent order page adds dataposition "2"; other callers leave it out.
			if (a_zu_Order_Pay.class.toString().equals(sourceClass)) {
				intent.putExtra("dataposition", "2");
			}
		}
		// The success page is started first, then the result is set and this page closes, so the
		// caller's onActivityResult still receives RESULT_OK.
		startActivity(intent);
		setResult(RESULT_OK);
		finish();
	}
}
