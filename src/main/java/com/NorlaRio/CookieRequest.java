/*
 * A Volley JSON request whose only headers are the map filled by setCookie. Non-null response
 * headers are handed to HttpCookies.getSessionId before the normal JSON parsing.
 */
package com.NorlaRio;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 带 Cookie 的 JSON 请求：setCookie 的值（如 "PHPSESSID=..."）作为 Cookie 头发出，
 * 回答里的会话 cookie 交给 HttpCookies 保存
 */
public class CookieRequest extends JsonObjectRequest {
	/**
	 * Sized for the single Cookie entry; getHeaders returns exactly this map, so no other headers
	 * are added here.
	 */
	private Map<String, String> mHeaders = new HashMap<String, String>(1);

	public CookieRequest(int method, String url, JSONObject jsonRequest,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}

	/**
	 * A second call replaces the earlier value under the same Cookie key.
	 */
	public void setCookie(String cookie) {
		mHeaders.put("Cookie", cookie);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return mHeaders;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		if (response.headers != null) {
			// Runs on Volley's network thread during parsing, so HttpCookies sees the headers
			// before the response listener is called.
			HttpCookies.getSessionId(response.headers);
		}
		return super.parseNetworkResponse(response);
	}
}
