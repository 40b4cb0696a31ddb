/*
 * Keeps one static cookie map shared by all callers: SaveCookies and getSessionId fill it from
 * Set-Cookie header values, and getCookies joins it back into a single string for a later request.
 * Every segment split on ";" is stored as its own entry, so cookie attributes such as Path land in
 * the map beside real cookies, and a repeated name keeps only its latest value.
 */
package com.zu.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class HttpCookies {
	private static HashMap<String, String> CookieContiner = new HashMap<String, String>();

	public static void SaveCookies(HttpResponse response) {
		Header[] headers = response.getHeaders("Set-Cookie");
		headers.toString();
		if (headers != null) {
			for (int i = 0; i < headers.length; i++) {
				final String[] nvPairs = headers[i].getValue().split(";");
				for (int n = 0; n < nvPairs.length; n++) {
					// Splitting on every "=" keeps only the text between the first and second one,
					// so "a=b=c" stores "b" under "a".
					final String nvPair[] = nvPairs[n].split("=");
					final String key = nvPair[0].trim();
					final String value = nvPair.length > 1 ? nvPair[1].trim()
							: "";
					CookieContiner.put(key, value);
				}
			}
			if (CookieContiner.size() > 0) {
				for (String key : CookieContiner.keySet()) {
					Log.e("cook-----", key + ":"
							+ CookieContiner.get(key));
				}
			}
		} else {
			Log.e("headers-----", null + "");
		}
	}

	public static String getSessionId(Map<String, String> headers) {
		String session = "";
		String cookie = headers.get("Set-Cookie");
		if (Util.isNull(cookie)) {
			Log.e("headers-----", null + "");
		} else {
			final String[] nvPairs = cookie.split(";");
			// only the first name=value pair carries the session id
			for (int n = 0; n < 1 && n < nvPairs.length; n++) {
				final String nvPair[] = nvPairs[n].split("=");
				final String key = nvPair[0].trim();
				final String value = nvPair.length > 1 ? nvPair[1].trim() : "";
				CookieContiner.put(key, value);
				// With "JSESSIONID=abc; Path=/" this returns "abc"; a null or empty cookie returns
				// "".
				session = value;
			}
		}
		return session;
	}

	public static String getCookies() {
		String key;
		String val;
		StringBuilder sb = new StringBuilder();
		Iterator iter = CookieContiner.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			key = entry.getKey().toString();
			val = entry.getValue().toString();
			// Each pair gets a trailing ";", so {a=1, b=2} yields "a=1;b=2;" in HashMap order, and
			// an empty map yields "".
			sb.append(key + "=" + val + ";");
		}
		return sb.toString();
	}
}
