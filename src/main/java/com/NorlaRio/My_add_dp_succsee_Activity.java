/*
 * Confirmation page shown after a shop submission; its text depends on the data extra, and the
 * return button only closes the page.
 */
package com.NorlaRio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.android_dingwei.R;

/**
 * 店铺提交成功：创建店铺、认领店铺（data=1）或重新提交之后显示，等待审核
 */
public class My_add_dp_succsee_Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_add_dp_succsee);
		TextView text = (TextView) findViewById(R.id.succse_text);
		// Any data value other than 1, including a missing one, shows the shop-information
		// message.
		if ("1".equals(getIntent().getStringExtra("data"))) {
			text.setText("认领信息已提交，请等待工作人员审核");
		} else {
			text.setText("店铺信息已提交，请等待工作人员审核");
		}
		// 店铺管理回到前台时重新加载店铺列表
		My_Dp_gl_Activity.data = true;
		ImageButton button_return = (ImageButton) findViewById(R.id.succse_return);
		button_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
