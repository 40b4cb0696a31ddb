/*
 * Registration requests are built as form maps that carry the shared appkey and appsecret; both
 * public methods pass through post, which runs Web synchronously and turns a null reply into an
 * empty string.
 */
package com.Http;

import com.Syvelix.MD5;
import com.vollery_http.Http_url_name;
import com.zu.util.Web;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册：发送短信验证码、提交注册。同步请求，要在子线程里调用；失败时返回 ""
 */
public class Http_post {

	/**
	 * 给 mobile 发送验证码
	 */
	public static String register(String mobile) {
		Map<String, String> map = new HashMap<String, String>();
		// The mobile number goes under the Uname key, which is the same key the registration
		// submission uses.
		map.put("Uname", mobile);
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		return post(Http_url_name.url_sms, map);
	}

	/**
	 * 用手机号、验证码和密码注册，密码和登录时一样以 md5 发送
	 */
	public static String dopost(String mobile, String code, String password) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("Uname", mobile);
		map.put("code", code);
		map.put("upassw", MD5.md5JDK(password));
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		return post("http://" + Http_url_name.url_ip + "/user/register.php", map);
	}

	/**
	 * Package-private so that Http_Newmobile can share the same request path and null handling.
	 */
	static String post(String url, Map<String, String> map) {
		String s = new Web(url, map).getString();
		return s == null ? "" : s;
	}
}
