/*
 * Handles changing the phone number: sending a code reuses Http_post's SMS request, and the
 * submission posts uid, the new mobile number, type, code and the app credentials to
 * newmobile.php.
 */
package com.Http;

import com.vollery_http.Http_url_name;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换手机号：给新号码发送验证码、提交新号码。同步请求，要在子线程里调用；失败时返回 ""
 */
public class Http_Newmobile {

	/**
	 * 回答里的 yanzm 是发出的验证码
	 */
	public static String register(String mobile) {
		return Http_post.register(mobile);
	}

	public static String dopost_tianjian(String uid, String mobile, String type, String code) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("mobile", mobile);
		map.put("type", type);
		map.put("code", code);
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
		// Goes through Http_post.post, so a null reply from Web also becomes an empty string here.
		return Http_post.post("http://" + Http_url_name.url_ip + "/user/newmobile.php", map);
	}
}
