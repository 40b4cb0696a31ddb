// Stand-in for the andbase library (com.ab), written from its callers in this app.
package com.ab.util;

import android.content.Context;
import android.util.Log;

/** 日志工具：prepareLog 记下开始时间并写一条日志。 */
public class AbLogUtil {

	private static final String TAG = "AbLogUtil";
	private static long startTime;

	public static void prepareLog(Class<?> clazz) {
		startTime = System.currentTimeMillis();
		Log.d(TAG, clazz.getSimpleName() + " prepareLog " + startTime);
	}

	public static void prepareLog(Context context) {
		prepareLog(context.getClass());
	}
}
