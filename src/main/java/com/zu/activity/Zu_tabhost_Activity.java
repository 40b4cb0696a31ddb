/*
 * Hosts four tabbed screens behind a RadioGroup. onCreate binds the buttons, keeps an optional
 * "count" string extra in data, then onclick selects the first button, attaches the switch
 * listener and adds the tabs. onResume reads the integer "count" from the "text" shared
 * preferences before each return to the screen. The listener checks that value when the second or
 * third button is chosen: at 0 it moves the selection back to the first button and starts
 * My_Loding_Activity instead of switching tabs.
 */
package com.zu.activity;

import android.app.TabActivity;
import android.content.Context;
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
import com.example.android_dingwei.R;

public class Zu_tabhost_Activity extends TabActivity {
	private TabHost host;
	private RadioButton button_home, button_qianyue, button_message,
			button_meself;
	private RadioGroup group;

	/**
	 * Tags given to the tab specs; each tab added to the host gets its own tag.
	 */
	private final String ZBJ_1 = "ZBJ_1", ZBJ_2 = "ZBJ_2", ZBJ_3 = "ZBJ_3",
			ZBJ_4 = "ZBJ_4";
	/**
	 * Set by getsharedPreferences from the stored "count" int; a missing key yields 0, which keeps
	 * tabs 1 and 2 closed.
	 */
	private int count;
    /**
     * Stays null unless the launching intent carried a "count" string extra.
     */
    private String data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zu_tabhost);
		finID();
		host = getTabHost();
		Intent intent=getIntent();
		if (intent.getStringExtra("count")!=null) {
			
			data=intent.getStringExtra("count");
		}
		onclick();
	}

	@Override
	protected void onResume() {
		// Read before super.onResume, so the listener sees the stored value again each time this
		// screen returns, for example after My_Loding_Activity closes.
		getsharedPreferences();
		super.onResume();
	};

	/**
	 * 让4个界面跟随button变化
	 */
	private void onclick() {
		// Checked before the listener is attached, so this first selection does not run
		// onCheckedChanged.
		group.check(R.id.xy_shouye);
		group.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				switch (arg1) {
				case R.id.xy_shouye:
					host.setCurrentTab(0);
					break;

				case R.id.xy_fenlei:
					if (count == 0) {
						// Checking the first button fires this listener again, and the xy_shouye
						// case then shows tab 0.
						group.check(R.id.xy_shouye);
						Intent getimageCaptureIntent = new Intent(Zu_tabhost_Activity.this,My_Loding_Activity.class);
						startActivity(getimageCaptureIntent);
					} else {
						
						host.setCurrentTab(1);
					}
					break;
				case R.id.xy_gouwu:
					if (count == 0) {
						group.check(R.id.xy_shouye);
						Intent getimageCaptureIntent = new Intent(Zu_tabhost_Activity.this,My_Loding_Activity.class);
						startActivity(getimageCaptureIntent);
					} else {
					
						host.setCurrentTab(2);
					}
					break;
				case R.id.xy_wode:
					host.setCurrentTab(3);
					break;

				default:
					break;
				}
			}
		});

		// 为每一个tab设置标签和图标，设置该tab启动的activity
		if ("1".equals(data)) {
			host
					.addTab(host
							.newTabSpec(ZBJ_1)
							.setIndicator("")
							.setContent(
									new Intent(Zu_tabhost_Activity.this,
											a_zu_MainActivity.class)));
		} else if ("2".equals(data)) {
		}

		host.addTab(host.newTabSpec(ZBJ_2).setIndicator("")
				.setContent(new Intent(this, Zu_zuyue_Activity.class)));
		host.addTab(host.newTabSpec(ZBJ_3).setIndicator("")
				.setContent(new Intent(this, Zu_wodefabu_Activity.class)));
		host.addTab(host.newTabSpec(ZBJ_4).setIndicator("")
				.setContent(new Intent(this, Myself_Acyivity.class).putExtra("count","5")));
	}

	private void finID() {
		group = (RadioGroup) findViewById(R.id.xy_mygroup);
		button_home = (RadioButton) findViewById(R.id.xy_shouye);
		button_qianyue = (RadioButton) findViewById(R.id.xy_fenlei);
		button_message = (RadioButton) findViewById(R.id.xy_gouwu);
		button_meself = (RadioButton) findViewById(R.id.xy_wode);

	}

	private void getsharedPreferences() {
		SharedPreferences shared = getSharedPreferences("text", Context.MODE_PRIVATE);
		count = shared.getInt("count", 0);
	}
	

}
