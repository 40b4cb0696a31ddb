/*
 * Sends every POST through one shared async client, so all callers share its settings and
 * connections.
 */
package com.vollery_http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

/**
 * android-async-http 的 POST：参数里有文件时为 multipart，否则为表单；
 * 回调在调用者的线程（主线程）里执行
 */
public class HttpUtil {
	/**
	 * Created once at class load and never replaced.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void post(Context context, String url, RequestParams params,
			TextHttpResponseHandler handler) {
		client.post(context, url, params, handler);
	}
}
