/*
 * Reads the installed app's version code and name from the package manager, and posts form pairs
 * to the version script on the same host as the other endpoints, returning the reply as one
 * builder. Each call to post_to_server opens and closes its own client.
 */
package com.welnoTra;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

import com.vollery_http.Http_url_name;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 版本更新：本地版本号和版本名，向服务器查询最新版本
 */
public class Common {
	/**
	 * Built when Common first loads, from the same url_ip that Http_url_name uses.
	 */
	public static final String UPDATE_SERVER = "http://" + Http_url_name.url_ip + "/version.php";

	public static int getVerCode(Context context) {
		// Stays -1 when the package lookup fails.
		int verCode = -1;
		try {
			verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			Log.e("Common", e.getMessage());
		}
		return verCode;
	}

	public static String getVerName(Context context) {
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			Log.e("Common", e.getMessage());
		}
		return verName;
	}

	/**
	 * 表单 POST 到更新服务器，返回回答；失败时为空。同步请求，要在子线程里调用
	 */
	public static StringBuilder post_to_server(List<NameValuePair> vps) {
		// Lines are appended without separators, so a multi-line reply comes back joined into one
		// line.
		StringBuilder sb = new StringBuilder();
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost(UPDATE_SERVER);
			httppost.setEntity(new UrlEncodedFormEntity(vps, "UTF-8"));
			HttpResponse response = httpclient.execute(httppost);
			BufferedReader reader = new BufferedReader(new InputStreamReader(response
					.getEntity().getContent(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
		} catch (Exception e) {
			Log.e("Common", e.toString());
			// Cleared so that a reply cut off midway is not returned as if it were complete.
			sb.setLength(0);
		} finally {
			// Runs on success and on failure, closing this call's connections.
			httpclient.getConnectionManager().shutdown();
		}
		return sb;
	}
}
