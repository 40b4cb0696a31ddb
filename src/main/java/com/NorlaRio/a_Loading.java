/*
 * Shows a splash image for 2 seconds, then opens HomeTabActivity and closes itself. Because the
 * timer lives only between onResume and onPause, leaving the screen early stops the jump, and
 * coming back starts the whole wait again.
 */
package com.NorlaRio;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.example.android_dingwei.R;
import com.welnoTra.HomeTabActivity;
import com.zu.activity.a_zu_BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动加载页，2秒后进入首页
 * 
 */
public class a_Loading extends a_zu_BaseActivity {

	private ImageView loadIv;

	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去掉Activity上面的标题栏
		setContentView(R.layout.a_loading);
		init();
	}

	private void init() {
		findViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume schedules a fresh 2000 ms timer; onPause cancels the pending one.
		setListener();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void setListener() {
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// This runs on the Timer's own thread; finish() removes the splash so that going
				// back from the home screen doesn't return here.
				Intent intent = new Intent(a_Loading.this,
						HomeTabActivity.class);
				startActivity(intent);
				finish();
			}
		}, 2000);
	}

	private void findViews() {
		loadIv = (ImageView) findViewById(R.id.a_loading_iv);
	}
}
