package com.zu.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 基准类
 */
public abstract class a_BaseActivity extends Activity {
	protected a_BaseActivity context;
	BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		// The action is a_BaseActivity.class.toString(), so one broadcast with that action reaches
		// every live subclass.
		IntentFilter lifeFilter=new IntentFilter(a_BaseActivity.class.toString());
		receiver=new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				finishChild();
			}
		};
		// Paired with unregisterReceiver in onDestroy. The two must stay balanced, or the receiver
		// leaks or unregistering throws.
		registerReceiver(receiver, lifeFilter);
	}

	public abstract void finishChild();

	/*
	 * Start another Activity
	 * 
	 * @param c The activity class to start
	 */
	public void mStartActivity(Class c) {
		mStartActivity(c, null);
	}

	/*
	 * @param c The activity class to start
	 */
	public void mStartActivity(Class c, String key, String value) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		mStartActivity(c, map);
	}

	/*
	 * Start Activity and Parameters passing
	 * 
	 * @param c The activity class to start
	 * 
	 * @param params Parameters passed to another class
	 */
	public void mStartActivity(Class c, Map<String, String> params) {
		Intent intent = new Intent(this, c);
		// Holds getClass().toString(), e.g. "class com.zu.activity.X", not the simple name. An
		// entry in params keyed "sourceClass" overwrites it.
		intent.putExtra("sourceClass", this.getClass().toString());
		// Null or empty params start the activity with only sourceClass.
		if (params != null && !params.isEmpty()) {
			Set<String> key = params.keySet();
			for (String k : key) {
				intent.putExtra(k, params.get(k));
			}
		}
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
