/*
 * Reports whether the device has a connected active network by asking ConnectivityManager through
 * the application context.
 */
package com.Http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 判断网络是否连接
 */
public class Http_Decide {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no connectivity service available, the network is reported as unavailable.
		if (connectivityManager == null) {
			return false;
		}
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// A null active network (no default network) and a network that is not yet connected both
		// count as unavailable.
		return info != null && info.isConnected();
	}
}
