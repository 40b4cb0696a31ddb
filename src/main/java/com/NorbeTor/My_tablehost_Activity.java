/*
 * A TabActivity whose tabs are switched by a RadioGroup instead of tab indicators. The "count"
 * extra selects which activity fills the first tab ("1" to "5"). The shopping, message and self
 * tabs are always added, and each receives count. If count selects no first tab, those three sit
 * one index lower, and the indices in the listener then point one tab further on. The second and
 * third buttons open their tabs only when savedCount, read from preferences in onResume, is
 * non-zero; otherwise they go back to the first button and open My_Loding_Activity.
 */
package com.NorbeTor;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;

import com.NorlaRio.My_Loding_Activity;
import com.NorlaRio.Myself_Acyivity;
import com.WelbeRia.JBZ_Pull_Mian_Activity;
import com.TalnoRex.JBZ_Live_Mian_Activity;
import com.DalvoLio.Play_Main_Activity;
import com.example.android_dingwei.R;
import com.welnoTra.Myself_message_Activity;
import com.welnoTra.Myself_shopping_Acyivity;
import com.zu.activity.a_zu_Main;
import com.zu.util.Util;

public class My_tablehost_Activity extends TabActivity {

	private final String ZBJ_1 = "ZBJ_1";
	private final String ZBJ_2 = "ZBJ_2";
	private final String ZBJ_3 = "ZBJ_3";
	private final String ZBJ_4 = "ZBJ_4";
	private RadioGroup group;
	private TabHost host;
	private RadioButton button_home, button_shoping, button_message,
			button_meself;
	/**
	 * This is public and static, so other classes can read the last value received; every onCreate
	 * overwrites it, even with null.
	 */
	public static String count;// 带值过去

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_tabhost);
		finID();
		host = getTabHost();
		Intent intent = getIntent();
		if (intent != null) {
			count = intent.getStringExtra("count");
		}
		onclick();
	}

	private void onclick() {
		// The first tab is added only when count passes Util.isNull and equals one of "1" to "5".
		if (!Util.isNull(count)) {
			if (count.equals("1")) {
				host.addTab(host.newTabSpec(ZBJ_1).setIndicator("")
						.setContent(new Intent(this, JBZ_Eat_Activity.class))); // 添加一个子窗口
			} else if (count.equals("2")) {
				host.addTab(host.newTabSpec(ZBJ_1).setIndicator("")
						.setContent(new Intent(this, JBZ_Pull_Mian_Activity.class))); // 添加一个子窗口
			}
			else if (count.equals("3")) {
				host.addTab(host.newTabSpec(ZBJ_1).setIndicator("")
						.setContent(new Intent(this, Play_Main_Activity.class))); // 添加一个子窗口
			}else if (count.equals("4")) {
				host.addTab(host.newTabSpec(ZBJ_1).setIndicator("")
						.setContent(new Intent(this, JBZ_Live_Mian_Activity.class))); // 添加一个子窗口
			}else if (count.equals("5")) {
				host.addTab(host.newTabSpec(ZBJ_1).setIndicator("")
						.setContent(new Intent(this, a_zu_Main.class))); // 添加一个子窗口
			}
		}
		// Every tab uses an empty indicator because the RadioGroup acts as the visible tab bar.
		host.addTab(host.newTabSpec(ZBJ_2)
				.setIndicator("")
				.setContent(
						new Intent(this, Myself_shopping_Acyivity.class)
								.putExtra("tab", count)));
		host.addTab(host.newTabSpec(ZBJ_3)
				.setIndicator("")
				.setContent(
						new Intent(this, Myself_message_Activity.class)
								.putExtra("tab", count)));
		host.addTab(host.newTabSpec(ZBJ_4).setIndicator("")
				.setContent(new Intent(this, Myself_Acyivity.class).putExtra("count", count)));

		// 默认选择第一个
		group.check(R.id.xy_shouye);

		group.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.xy_shouye:
					host.setCurrentTab(0);
					break;
				case R.id.xy_fenlei:
					// savedCount is set in onResume, which runs after onCreate, so it is already
					// loaded before any click.
					if (savedCount != 0) {
						host.setCurrentTab(1);
					} else {
						// Checking the first button from inside the listener triggers it again
						// with xy_shouye, which selects tab 0.
						group.check(R.id.xy_shouye);
						startActivity(new Intent(My_tablehost_Activity.this,
								My_Loding_Activity.class));

					}
					break;
				case R.id.xy_gouwu:
					if (savedCount != 0) {
						host.setCurrentTab(2);
					} else {
						group.check(R.id.xy_shouye);
						startActivity(new Intent(My_tablehost_Activity.this,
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

	private void finID() {
		group = (RadioGroup) findViewById(R.id.xy_mygroup);
		button_home = (RadioButton) findViewById(R.id.xy_shouye);
		button_shoping = (RadioButton) findViewById(R.id.xy_fenlei);
		button_message = (RadioButton) findViewById(R.id.xy_gouwu);
		button_meself = (RadioButton) findViewById(R.id.xy_wode);
	}

	private void setcolor() {
		button_home.setTextColor(R.drawable.color_button);
		button_shoping.setTextColor(R.drawable.color_button);
		button_message.setTextColor(R.drawable.color_button);
		button_meself.setTextColor(R.drawable.color_button);
	}

	private void setcolor1() {
		button_home.setTextColor(R.drawable.pull_color_button);
		button_shoping.setTextColor(R.drawable.pull_color_button);
		button_message.setTextColor(R.drawable.pull_color_button);
		button_meself.setTextColor(R.drawable.pull_color_button);
	}

	private void setcolor2() {
		button_home.setTextColor(R.drawable.paly_color_button);
		button_shoping.setTextColor(R.drawable.paly_color_button);
		button_message.setTextColor(R.drawable.paly_color_button);
		button_meself.setTextColor(R.drawable.paly_color_button);
	}
	private void setcolor3() {
		button_home.setTextColor(R.drawable.live_color_button);
		button_shoping.setTextColor(R.drawable.live_color_button);
		button_message.setTextColor(R.drawable.live_color_button);
		button_meself.setTextColor(R.drawable.live_color_button);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getsharedPreferences();
	}

	/**
	 * This defaults to 0 when the "count" key is missing, which blocks the second and third
	 * buttons.
	 */
	private int savedCount;

	private void getsharedPreferences() {
		// Mode 0 is MODE_PRIVATE; the value is read again on every resume, so changes made
		// elsewhere take effect on return.
		SharedPreferences perfs = getSharedPreferences("text", 0);
		savedCount = perfs.getInt("count", 0);
	}

}
