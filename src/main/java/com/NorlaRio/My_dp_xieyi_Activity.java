/*
 * Shows one of five web pages chosen by the "data" extra and sets a matching title. Only "1" reads
 * uid and sid from the intent, adds them as query parameters and sets extra WebView options,
 * including a client that keeps links in the view. "2" to "5" load a fixed page with default
 * settings.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android_dingwei.R;

public class My_dp_xieyi_Activity extends Activity {

	private ImageButton button_retrun;

	private WebView web;

	private TextView text_title;

	private RelativeLayout layout;

	private String data;

	private String uid;

	private String sid;

	/**
	 * Page for each "data" value: url for "1", then url1 to url4 for "2" to "5".
	 */
	private String url = "http://app.example/html/merchantagree.php";
	private String url1 = "http://app.example/about/about.html";
	private String url2 = "http://app.example/html/points.html";
	private String url3 = "http://app.example/html/agreement.html";
	private String url4 = "http://app.example/html/houseagree.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_xieyi_layout);
		finid();
		onclick();
		onsetweb();

	}

	private void finid() {
		button_retrun = (ImageButton) findViewById(R.id.xieyi_return);
		web = (WebView) findViewById(R.id.id_web_xieyi);
		text_title = (TextView) findViewById(R.id.my_xieyi_text);
		layout = (RelativeLayout) findViewById(R.id.my_xieyi_layout);
		Intent intent = getIntent();
		if (intent != null) {
			data = intent.getStringExtra("data");
		}
		// Any value outside "1" to "5" leaves the title unchanged, and onsetweb then loads
		// nothing.
		if(data.equals("1")){
			uid  = intent.getStringExtra("uid");
			sid  = intent.getStringExtra("sid");
			text_title.setText("商家协议");
		}else if(data.equals("2")){
			text_title.setText("关于我们");
		}
		else if(data.equals("3")){
			text_title.setText("积分说明");
		}
		else if(data.equals("4")){
			text_title.setText("用户条款");
		}else if(data.equals("5")){
			text_title.setText("租房协议");
		}
				
		
	}

	private void onclick() {
		button_retrun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void onsetweb() {
		if (data.equals("1")) {
			web.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			web.setInitialScale(100);
			web.setEnabled(true);
			web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			web.setDrawingCacheEnabled(true);
			web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			web.setAlwaysDrawnWithCacheEnabled(true);
			// Parameters are joined as plain text. For example, uid "7" and sid "3" give
			// url?uid=7&sid=3.
			web.loadUrl(url + "?" + "uid=" + uid + "&" + "sid=" + sid);
			Log.i("My_top", url + "?" + "uid=" + uid);
			WebSettings settings = web.getSettings();
			settings.setAppCacheMaxSize(50*1024*1024);
			settings.setJavaScriptEnabled(true);
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			settings.setUseWideViewPort(true);
			// Returning true after loading the link in this view keeps navigation inside the
			// WebView instead of handing it to another app.
			web.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					view.loadUrl(url);
					return true;
				}

			});
		}else if(data.equals("2")){
			// These pages get no custom WebViewClient or settings, so JavaScript keeps the WebView
			// default.
			web.loadUrl(url1);	
		}else if(data.equals("3")){
			web.loadUrl(url2);
		}else if(data.equals("4")){
			web.loadUrl(url3);
		}else if(data.equals("5")){
			web.loadUrl(url4);
		}
	}

}
