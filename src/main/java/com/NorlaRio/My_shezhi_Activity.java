/*
 * Shows a settings menu of five custom Shezhi_button rows. findViewid binds them, and
 * setButtontext gives each one a label and the same launcher icon. Only the payment row has a
 * click handler, and it just shows a toast.
 */
package com.NorlaRio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.FenbeNix.Shezhi_button;
import com.example.android_dingwei.R;

public class My_shezhi_Activity extends Activity {

	Shezhi_button zhifu_button;
	Shezhi_button mima_button;
	Shezhi_button anquan_button;
	Shezhi_button xiaoxi_button;
	Shezhi_button guanyu_button;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_shezhi_layout);
		// Must run before setButtontext, which calls methods on every bound field.
		findViewid();
		setButtontext();
		// The other four rows get no listener here, so tapping them does nothing.
		zhifu_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(My_shezhi_Activity.this, "你好", Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	
	/**
	 * All five rows share R.drawable.ic_launcher; only their labels differ.
	 */
	private void setButtontext()
	{
		zhifu_button.setText("支付设置");
		mima_button.setText("密码设置");
		anquan_button.setText("安全设置");
		
		zhifu_button.setImgResource(R.drawable.ic_launcher);
		mima_button.setImgResource(R.drawable.ic_launcher);
		anquan_button.setImgResource(R.drawable.ic_launcher);
		xiaoxi_button.setImgResource(R.drawable.ic_launcher);
		guanyu_button.setImgResource(R.drawable.ic_launcher);
		xiaoxi_button.setText("消息通知");
		guanyu_button.setText("关于绿卡");
	}

	private void findViewid()
	{
		zhifu_button = (Shezhi_button)findViewById(R.id.zhifu_button);
		mima_button =  (Shezhi_button)findViewById(R.id.mima_button);
		anquan_button =  (Shezhi_button)findViewById(R.id.anquan_button);
		xiaoxi_button =  (Shezhi_button)findViewById(R.id.xiaoxi_button);
		
		guanyu_button =  (Shezhi_button)findViewById(R.id.guanyu_button);
	}
	
}
