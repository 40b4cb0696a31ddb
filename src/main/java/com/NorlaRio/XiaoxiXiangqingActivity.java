/*
 * Shows the detail of one message: it reads a serialized Xiaoxi from the "info" intent extra and
 * fills either a transaction block or a plain message text. It also colours the title bar from the
 * "black" and "tab" extras. onCreate runs findView, sendView, titleColor and SIntent in that
 * order, and the view lookups must come first because the later steps use those fields. The back
 * button closes the screen.
 */
package com.NorlaRio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android_dingwei.R;

public class XiaoxiXiangqingActivity extends Activity implements View.OnClickListener{

	private ImageButton imgbtn_back;
	private RelativeLayout re_title;
	private TextView tv_price,tv_name,tv_time,tv_one,tv_currentState,tv_contexts,tv_names,tv_ones;
	private LinearLayout linear_xq;
	private TextView tv_context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.xiaoxi_xiangqing);
		
		
		findView();
		sendView();
		titleColor();
		SIntent();
		
	}
	private void findView() {
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		re_title = (RelativeLayout) findViewById(R.id.re_title);
		tv_context = (TextView) findViewById(R.id.tv_context);
		
		linear_xq = (LinearLayout) findViewById(R.id.linear_xq);
		
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_one = (TextView) findViewById(R.id.tv_one);
		tv_currentState = (TextView) findViewById(R.id.tv_currentState);
		tv_contexts = (TextView) findViewById(R.id.tv_contexts);
		
		tv_names = (TextView) findViewById(R.id.tv_names);
		tv_ones = (TextView) findViewById(R.id.tv_ones);
	}
	private void sendView() {
		imgbtn_back.setOnClickListener(this);
	}
	/**
	 * 头部操作栏颜色
	 */
	private void titleColor(){
		// A "black" extra equal to "black" takes priority; otherwise the caller must supply a
		// "tab" extra, because tab.equals is called on it directly.
		String blacks = getIntent().getStringExtra("black");
		if (blacks!=null && blacks.equals("black")) {
			re_title.setBackgroundResource(R.color.black);
		}else{
			String tab = getIntent().getStringExtra("tab");
			// "1", "2" and "3" each pick their own colour, and any other tab value falls through
			// to my_live_title.
			if (tab.equals("1")) {
				re_title.setBackgroundResource(R.color.my_eat_bar_title);
			}else if (tab.equals("2")) {
				re_title.setBackgroundResource(R.color.my_pull_title);
			}else if (tab.equals("3")) {
				re_title.setBackgroundResource(R.color.my_paly_title);
			}else {
				re_title.setBackgroundResource(R.color.my_live_title);
			}
			
		}
	}
	/**
	 * Intent
	 */
	private void SIntent(){
		Xiaoxi xiaoxi = new Xiaoxi();
		 xiaoxi = (Xiaoxi) getIntent().getSerializableExtra("info");
		 String danhao;
		// Without an "info" extra nothing is filled in, so both detail areas keep whatever the
		// layout defines.
		if (xiaoxi!=null) {
			danhao = xiaoxi.getGnum();
			// A non-empty order number (which must not be null) shows the detail block; an empty
			// one shows only the message in tv_context.
			if (!danhao.equals("")) {
				linear_xq.setVisibility(View.VISIBLE);
				// "LKZ" is tested before "LK" because every number containing "LKZ" also contains
				// "LK". Swapping the order would send recharges into the payment branch. A number
				// matching neither still shows the block, with only tv_contexts filled in.
				if (danhao.contains("LKZ")) {//充值
					tv_price.setText("￥"+xiaoxi.getTotalfee());
					tv_name.setText(xiaoxi.getAccount());
					tv_time.setText(xiaoxi.getTime());
					tv_one.setText("碌卡账号");
					tv_currentState.setText("转账成功");
				}else if (danhao.contains("LK")) {//支付
					tv_names.setText("店铺名称");
					tv_ones.setText("交易单号");
					tv_price.setText("￥"+xiaoxi.getTotalfee());
					tv_name.setText(xiaoxi.getSname());
					tv_time.setText(xiaoxi.getTime());
					tv_one.setText(xiaoxi.getGnum());
					tv_currentState.setText("交易成功");
				}
				tv_contexts.setText(xiaoxi.getMessage());
			}else {
				tv_context.setVisibility(View.VISIBLE);
				tv_context.setText(xiaoxi.getMessage());
			}
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			this.finish();
			break;

		default:
			break;
		}
	}

}
