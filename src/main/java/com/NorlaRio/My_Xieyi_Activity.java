/*
 * Shows an agreement page loaded from a fixed web address in a WebView, with a return button that
 * closes the activity.
 */
package com.NorlaRio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.example.android_dingwei.R;

public class My_Xieyi_Activity extends Activity {

	private ImageButton button_retrun;
	private WebView web;
	private String url = "http://shop.example/html/shopagree.html";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_xieyi_layout);
		// The views are bound first because the next two calls use them.
		finid();
		onclick();
		onsetweb();
	}
	//绑定控件
	private void finid(){
		button_retrun = (ImageButton) findViewById(R.id.xieyi_return);
		web = (WebView) findViewById(R.id.id_web_xieyi);
	}
	//点击事件
	private void onclick(){
		button_retrun.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
	//传网址加载协议内容
	private void onsetweb(){
		// The address is loaded once, when the activity is created.
		web.loadUrl(url);
	}


}
