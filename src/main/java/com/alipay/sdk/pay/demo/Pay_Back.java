package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.android_dingwei.R;
import com.pay.Activity.a_MoBaoPay;

/**
 * 到店消费的银行卡支付：subject 商家，totalfee 金额，mes 描述，gunm 订单号。
 * 用银行卡网关付，或用支付宝（含银行卡）付
 */
public class Pay_Back extends Activity {

	private ImageButton button_retrun;
	private TextView text_subject, text_gunm, text_totalfee;
	private Button button_card, button_alipay;
	private String subject, totalfee, mes, gunm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_back_layout);
		button_retrun = (ImageButton) findViewById(R.id.pay_back_return);
		text_subject = (TextView) findViewById(R.id.pay_back_subject_tv);
		text_gunm = (TextView) findViewById(R.id.pay_back_gunm_tv);
		text_totalfee = (TextView) findViewById(R.id.pay_back_totalfee_tv);
		button_card = (Button) findViewById(R.id.pay_back_card_bt);
		button_alipay = (Button) findViewById(R.id.pay_back_alipay_bt);

		Intent intent = getIntent();
		subject = intent.getStringExtra("subject");
		totalfee = intent.getStringExtra("totalfee");
		mes = intent.getStringExtra("mes");
		gunm = intent.getStringExtra("gunm");
		text_subject.setText(subject);
		text_gunm.setText("订单号：" + gunm);
		text_totalfee.setText("￥" + totalfee);

		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.pay_back_return:
					finish();
					break;
				case R.id.pay_back_card_bt:
					Intent intent = new Intent(Pay_Back.this, a_MoBaoPay.class);
					intent.putExtra("orderid", gunm);
					intent.putExtra("money", totalfee);
					intent.putExtra("msg", subject);
					startActivity(intent);
					finish();
					break;
				case R.id.pay_back_alipay_bt:
					Pay_Activity.Pay_zhifubao(Pay_Back.this, subject, mes, totalfee, gunm, "", "", 1);
					break;
				default:
					break;
				}
			}
		};
		button_retrun.setOnClickListener(clickListener);
		button_card.setOnClickListener(clickListener);
		button_alipay.setOnClickListener(clickListener);
	}
}
