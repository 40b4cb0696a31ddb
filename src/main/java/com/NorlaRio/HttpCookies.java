/*
 * Collects cookies from HTTP Set-Cookie data into one static map shared by all calls, and returns
 * a session value from it. Each name=value segment is stored under its name, and a later value for
 * the same name replaces the earlier one. getCookies turns the whole map back into a request
 * cookie string.
 */
package com.NorlaRio;

import android.util.Log;

import com.zu.util.Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class HttpCookies {
	private static HashMap<String, String> CookieContiner = new HashMap<String, String>();
	
	public static String getSessionId(HttpResponse httpResponse) {
		Header[] headers = httpResponse.getHeaders("Set-Cookie");
		headers.toString();
		if (headers != null) {
			for (int i = 0; i < headers.length; i++) {
				String cookievalue = headers[i].getValue();
				// Attributes are stored too. For example, "PHPSESSID=abc; path=/" adds
				// PHPSESSID=abc and path=/.
				String[] cookievalues = cookievalue.split(";");
				for (int j = 0; j < cookievalues.length; j++) {
					// Only the text between the first and second "=" becomes the value, so "a=b=c"
					// stores "b"; a segment without "=" stores an empty value.
					String[] keyPair = cookievalues[j].split("=");
					String key = keyPair[0].trim();
					String value = "";
					if (keyPair.length > 1) {
						value = keyPair[1].trim();
					}
					CookieContiner.put(key, value);
				}
			}
			if(CookieContiner.size()>0){
				Log.e("sessionId----",CookieContiner.get("PHPSESSID") + "");
				// Returns null when the map has entries but none is named PHPSESSID.
				return CookieContiner.get("PHPSESSID");
			}else{
				return "";
			}
		} else {
			Log.e("headers-----", headers+"");
			return "";
		}

	}
	
	public static String getSessionId(Map<String, String> map) {
		String value = "";
		String cookie = map.get("Set-Cookie");
		if (Util.isNull(cookie)) {
			Log.e("headers-----", "null");
			return "";
		} else {
			String cookievalue = cookie;
			String[] cookievalues = cookievalue.split(";");
			// 只取第一个键值对
			for (int j = 0; j < cookievalues.length; j++) {
				String[] keyPair = cookievalues[j].split("=");
				String key1 = keyPair[0].trim();
				if (keyPair.length > 1) {
					value = keyPair[1].trim();
				}
				CookieContiner.put(key1, value);
				break;
			}
		}
		// The value of the first segment, or "" when it has no "=".
		return value;
	}
	
	/**
	 * Builds "k=v;" for each stored entry, for example "PHPSESSID=abc;path=/;", in HashMap order,
	 * which is not fixed.
	 */
	public static String getCookies() {
		StringBuilder sb = new StringBuilder();
		Iterator<Map.Entry<String, String>> iter = CookieContiner.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey().toString();
			String val = entry.getValue().toString();
			sb.append(key);
			sb.append("=");
			sb.append(val);
			sb.append(";");
		}
		return sb.toString();
	}

}
