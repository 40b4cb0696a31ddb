/*
 * Lazily created singleton whose clearAllActivity sends one broadcast within this app's package,
 * using a_BaseActivity.class.toString() as the action.
 */
package com.zu.util;

import android.content.Context;
import android.content.Intent;

import com.example.android_dingwei.LocationApplication;
import com.zu.activity.a_BaseActivity;

/**
 * 关闭所有基于 a_BaseActivity 的页面：它们都在监听以 a_BaseActivity 类名为 action 的广播
 */
public class ActivityStask {
	private static ActivityStask activityStask;

	private ActivityStask() {
	}

	public static ActivityStask getActivityStask() {
		if (activityStask == null) {
			activityStask = new ActivityStask();
		}
		return activityStask;
	}

	public void clearAllActivity() {
		Context context = LocationApplication.getContext();
		// toString yields "class " followed by the full class name, so receivers must register
		// with that exact string, not getName().
		Intent intent = new Intent(a_BaseActivity.class.toString());
		// Setting the package limits delivery to receivers in this app.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
