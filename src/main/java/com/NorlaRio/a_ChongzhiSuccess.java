/*
 * Shows the recharge-success screen: it sets the title, fills the amount from the starting
 * intent's "money" extra, and closes the screen when the top back area is tapped.
 */
package com.NorlaRio;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.android_dingwei.R;
import com.zu.activity.a_zu_BaseActivity;
import com.zu.util.Util;

/**
 * 充值成功
 * 
 */
public class a_ChongzhiSuccess extends a_zu_BaseActivity {

	private View topBack;
	private TextView topTitle;
	private TextView moneyTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_chongzhi_success);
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
		moneyTv = (TextView) findViewById(R.id.a_chongzhi_success_money_tv);
	}

	private void setInfo() {
		topTitle.setText("充值");
		// The amount is shown as passed, with no formatting; when the extra is missing or
		// Util.isNull rejects it, the layout's own text stays.
		String money = getIntent().getStringExtra("money");
		if (!Util.isNull(money)) {
			moneyTv.setText(money);
		}
	}

	private void setListener() {
		topBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
