/*
 * Shows a payment result from intent extras and wires three buttons. Back closes the page. Review
 * opens a_PingJiaWriter with sid and the order number. Home opens either the rental tab host or
 * the main tab host, passing count. onCreate runs finID, then setText, then onclick, because the
 * last two use the views found first.
 */
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.NorlaRio.a_PingJiaWriter;
import com.example.android_dingwei.R;
import com.welnoTra.HomeTabActivity;
import com.zu.activity.Zu_tabhost_Activity;

/**
 * 支付成功页：显示商家、金额、订单号和积分。
 * data=1 且有商家id 时可去评价；dataposition=2（租房）回租房首页，否则回首页，都带上 count
 */
public class My_Pay_Succse_Activity extends Activity {

	private ImageButton button_return;
	private TextView text_title, text_sname, text_price, text_gumn, text_jifen;
	private Button button_pingjia, button_home;

	private String sid, gumn, count;
	private boolean zu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_layout_succsee);
		finID();
		setText();
		onclick();
	}

	private void finID() {
		button_return = (ImageButton) findViewById(R.id.succse_return);
		text_title = (TextView) findViewById(R.id.pay_succse_title_tv);
		text_sname = (TextView) findViewById(R.id.pay_succse_sname_tv);
		text_price = (TextView) findViewById(R.id.pay_succse_price_tv);
		text_gumn = (TextView) findViewById(R.id.pay_succse_gumn_tv);
		text_jifen = (TextView) findViewById(R.id.pay_succse_jifen_tv);
		button_pingjia = (Button) findViewById(R.id.pay_succse_pingjia_bt);
		button_home = (Button) findViewById(R.id.pay_succse_home_bt);
	}

	private void setText() {
		Intent intent = getIntent();
		sid = intent.getStringExtra("sid");
		gumn = intent.getStringExtra("gumn");
		count = intent.getStringExtra("count");
		// Only the exact string "2" counts as rental. Calling equals on the literal means a
		// missing extra simply gives false.
		zu = "2".equals(intent.getStringExtra("dataposition"));
		String jifen = intent.getStringExtra("jifen");
		text_title.setText("支付成功");
		text_sname.setText(intent.getStringExtra("sname"));
		text_price.setText("消费金额￥" + intent.getStringExtra("price"));
		text_gumn.setText("订单号：" + gumn);
		// A missing jifen extra is shown as "积分：0".
		text_jifen.setText("积分：" + (jifen == null ? "0" : jifen));
		// The review button stays visible only when all three hold: not rental, data is exactly
		// "1", and sid is non-empty. For example, data "1" with sid "" hides it.
		if (zu || !"1".equals(intent.getStringExtra("data")) || sid == null || sid.equals("")) {
			button_pingjia.setVisibility(View.GONE);
		}
	}

	private void onclick() {
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One listener serves all three buttons and chooses the action by view id.
				switch (v.getId()) {
				case R.id.succse_return:
					finish();
					break;
				case R.id.pay_succse_pingjia_bt:
					Intent intent = new Intent(My_Pay_Succse_Activity.this, a_PingJiaWriter.class);
					intent.putExtra("sid", sid);
					intent.putExtra("orderid", gumn);
					startActivity(intent);
					// Closing this page after starting the next one removes it from the back
					// stack, so pressing back on the review or home page does not return here.
					finish();
					break;
				case R.id.pay_succse_home_bt:
					Intent home = new Intent(My_Pay_Succse_Activity.this,
							zu ? Zu_tabhost_Activity.class : HomeTabActivity.class);
					home.putExtra("count", count);
					startActivity(home);
					finish();
					break;
				default:
					break;
				}
			}
		};
		button_return.setOnClickListener(clickListener);
		button_pingjia.setOnClickListener(clickListener);
		button_home.setOnClickListener(clickListener);
	}
}
