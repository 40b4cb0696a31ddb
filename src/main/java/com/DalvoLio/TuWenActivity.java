/*
 * Shows a product's two prices from the Taocan passed under "taocan", plus a list of images from
 * the static ChanpinCanshuActivity.show array. It also has back and share buttons.
 */
package com.DalvoLio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.android_dingwei.R;
import com.solravex.PlayTwxqAdapter;

/**
 * 图文详情
 * 
 * 
 */
public class TuWenActivity extends Activity implements View.OnClickListener {

	private TextView tv_price, tv_oldprice;
	private ImageButton imgbtn_back, imgbtn_fenxiang;
	private ListViewForScrollView listview; // 展示详情

	private String[] img ;
	private Taocan taocan;

	private PlayTwxqAdapter twxqAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tuwenxiangqing);
		// Views are looked up and listeners attached before the extra is read, because the price
		// TextViews are used right after.
		findview();
		addlistent();
		// The launching Intent must carry a Taocan under "taocan", since getSprice is called on it
		// without a null check.
		taocan = (Taocan) this.getIntent().getSerializableExtra("taocan");
		tv_price.setText("¥" + taocan.getSprice());
		tv_oldprice.setText("¥" + taocan.getSmarket());

		// Reads a static array set elsewhere, so it holds whatever ChanpinCanshuActivity last
		// stored there. That array is passed to the adapter as is.
		img = ChanpinCanshuActivity.show;

		twxqAdapter = new PlayTwxqAdapter(this, img);
		listview.setAdapter(twxqAdapter);

	}

	private void findview() {
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);

		imgbtn_fenxiang = (ImageButton) findViewById(R.id.imgbtn_fenxiang);
		listview = (ListViewForScrollView) findViewById(R.id.listview_twxq);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_oldprice = (TextView) findViewById(R.id.tv_oldprice);
	}

	private void addlistent() {
		imgbtn_back.setOnClickListener(this);

		imgbtn_fenxiang.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;
	
		case R.id.imgbtn_fenxiang:
			showShare();
			break;
		}
	}

	/**
	 * 三方分享
	 */
	private void showShare() {
		// The SDK is initialised on each tap, before the share dialog is built with SSO
		// authorization disabled and fixed share text.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本
		oks.setText("我是分享文本");

		// 启动分享GUI
		oks.show(this);
	}
}
