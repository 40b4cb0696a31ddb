/*
 * Hosts four tab pages under a radio-button bar and only allows two of them once a login count
 * stored in preferences is non-zero. onCreate adds the tabs and wires the bar. onResume re-reads
 * the count each time the screen returns, so a login done elsewhere takes effect without
 * recreating the activity. onStart jumps straight to the third tab when the launching intent's
 * "from" extra is "zhuanzhang". Back presses are intercepted so the screen closes only on a second
 * press within three seconds.
 */
package com.welnoTra;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.NorlaRio.My_Loding_Activity;
import com.NorlaRio.Myself_Acyivity;
import com.example.android_dingwei.R;

import java.util.Timer;
import java.util.TimerTask;

public class HomeTabActivity extends TabActivity {

	private RadioGroup group;

	private TabHost host;
	private final String ZBJ_1 = "ZBJ_1";
	private final String ZBJ_2 = "ZBJ_2";
	private final String ZBJ_3 = "ZBJ_3";
	private final String ZBJ_4 = "ZBJ_4";
	/**
	 * onResume copies this from preferences; while it is zero, the tabs at index 1 and 2 are
	 * refused.
	 */
	private int count;// 绑定统计用户是否登录账户
	/**
	 * Holds 0 before the first back press and 1 during the three-second window; the timer puts it
	 * back to 0.
	 */
	private int keyBackClickCount;
	public static String cut;
	private String from = "";// 判断从哪跳到这页，如果是从转账输入金额跳过来的，则进入购物页面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_tab);

		findView();
		sendView();
		getdata();
		onclick();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

	}

	/**
	 * 找ID
	 */
	private void findView() {
		group = (RadioGroup) findViewById(R.id.xy_mygroup);
	}

	/**
	 * 找控件
	 */
	private void sendView() {
		host = getTabHost();

	}

	private void getdata() {
		cut = getIntent().getStringExtra("count");
		from = getIntent().getStringExtra("from");
	}

	/**
	 * 监听
	 */
	private void onclick() {
		// Tabs must be added in this order, because the switch below addresses them by index 0 to
		// 3 and onStart relies on index 2 existing.
		host.addTab(host.newTabSpec(ZBJ_1).setIndicator("")
				.setContent(new Intent(HomeTabActivity.this,
						luka_main_Activity.class)));
		host.addTab(host.newTabSpec(ZBJ_2)
				.setIndicator("")
				.setContent(
						new Intent(HomeTabActivity.this,
								Myself_shopping_Acyivity.class).putExtra(
								"black", "black")));
		host.addTab(host.newTabSpec(ZBJ_3)
				.setIndicator("")
				.setContent(
						new Intent(HomeTabActivity.this,
								Myself_message_Activity.class).putExtra(
								"black", "black")));
		host.addTab(host.newTabSpec(ZBJ_4).setIndicator("")
				.setContent(new Intent(HomeTabActivity.this, Myself_Acyivity.class)
				.putExtra("home", "home")));

		// The home button is checked before the listener is attached, so no callback fires here;
		// tab 0 is already current because it was added first.
		group.check(R.id.xy_shouye);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.xy_shouye:
					host.setCurrentTab(0);
					break;
				case R.id.xy_fenlei:
					if (count != 0) {
						host.setCurrentTab(1);
					} else {
						// Re-checking the home button fires this listener again with xy_shouye,
						// which shows tab 0; the login screen is then opened on top.
						group.check(R.id.xy_shouye);
						startActivity(new Intent(HomeTabActivity.this,
								My_Loding_Activity.class));
					}
					break;

				case R.id.xy_gouwu:
					if (count != 0) {
						host.setCurrentTab(2);
					} else {
						group.check(R.id.xy_shouye);
						startActivity(new Intent(HomeTabActivity.this,
								My_Loding_Activity.class));
					}
					break;

				case R.id.xy_wode:
					host.setCurrentTab(3);
					break;
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		getsharedPreferences();
	}

	@Override
	protected void onStart() {
		// This runs on every start, not just the first, and does not check count, so each return
		// to this screen selects tab 2 again while from is unchanged.
		if ("zhuanzhang".equals(from)) {
			host.setCurrentTab(2);
		}
		super.onStart();
	}

	/**
	 * 获得储存的数据
	 */
	private void getsharedPreferences() {
		SharedPreferences preferences = getSharedPreferences("text",
				Context.MODE_PRIVATE);
		count = preferences.getInt("count", 0);
	}
	
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
       if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
   		// Post-increment: the first press reads 0, shows the hint and arms the timer, and a second
   		// press before the timer fires reads 1 and finishes. The timer's run resets the count to 0
   		// after 3000 ms.
   		switch (keyBackClickCount++) {
			case 0:
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				final Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						keyBackClickCount = 0;
						timer.cancel();
					}
				}, 3000);

				break;
			case 1:
				finish();
				break;

			}
   		// Only the back key's down event is consumed; its up event and every other key go to the
   		// default dispatch.
   		return true;
       }else{
   	         return super.dispatchKeyEvent(event);
       }
   		}

}
