/*
 * Sends a blocking form POST and returns the reply body. HttpPostMethod encodes params as UTF-8
 * form data, runs the request on a new DefaultHttpClient, and reads the body only when the status
 * is 200.
 */
package com.wh.uitl;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 同步的表单 POST，要在子线程里调用
 */
public class HttpInvoker {

	/**
	 * 返回服务器的回答；请求失败或不是 200 时为 ""
	 */
	public static String HttpPostMethod(String url, List<NameValuePair> params) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		try {
			httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each call makes its own client, so its connection manager is shut down on every
			// path, including the early return of the body.
			httpclient.getConnectionManager().shutdown();
		}
		// Reached on a non-200 status or on any exception, so a caller cannot tell these apart
		// from a 200 reply with an empty body.
		return "";
	}
}
