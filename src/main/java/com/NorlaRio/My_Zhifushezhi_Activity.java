/*
 * Payment settings screen with two image toggles, one for the payment method and one for small
 * amounts, each switching between a red and a white drawable on every click. Their state is held
 * only in two Boolean fields. One shared listener, chosen by view id, handles both toggles and the
 * return button.
 */
package com.NorlaRio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.Always_Was.CustomProgress;
import com.example.android_dingwei.R;

public class My_Zhifushezhi_Activity extends Activity {

	private ImageButton button_return;
	private ImageView button_mr;
	private ImageView button_xe;
	private CustomProgress progress;
	/**
	 * Both start false, so the first click on either toggle sets it true and shows the red
	 * drawable.
	 */
	private Boolean data_mr = false;
	private Boolean data_xe = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_zhifushezhi_layout);
		fidID();
		onclick();
	}
	
	//绑定控件，获取ID
	private void fidID(){
		button_return = (ImageButton) findViewById(R.id.zhifushezhi_return);
		button_mr = (ImageView) findViewById(R.id.fukuanfangshi_img);
		button_xe = (ImageView) findViewById(R.id.xiaoe_img);
	}
	
	//点击监听事件
	private void onclick(){
		// One listener serves all three views; the view id picks the action, and any other id does
		// nothing.
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.zhifushezhi_return:
					finish();
					break;
				case R.id.fukuanfangshi_img:
					if(!data_mr){
						data_mr = true;
						button_mr.setImageResource(R.drawable.my_sp_zd_red);
					}else{
						data_mr = false;
						button_mr.setImageResource(R.drawable.my_sp_zd_write);
					}
					break;
				case R.id.xiaoe_img:
					if(!data_xe){
						data_xe = true;
						button_xe.setImageResource(R.drawable.my_sp_zd_red);
					}else{
						data_xe = false;
						button_xe.setImageResource(R.drawable.my_sp_zd_write);
					}
					break;
				default:
					break;
				}
			}
		};
		button_return.setOnClickListener(listener);
		button_mr.setOnClickListener(listener);
		button_xe.setOnClickListener(listener);
	}
}
