/*
 * Uploads one avatar file, with uid and token as form fields, through a synchronous multipart
 * request made by Web.
 */
package com.Http;

import com.zu.util.Web;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传头像：multipart，图片的字段名为 file，另有 uid、token。同步请求，要在子线程里调用
 */
public class Http_Post_Img {

	/**
	 * 返回服务器的回答，失败时为 ""
	 */
	public static String uploadFile1(File file, String url, String uid, String token) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("token", token);
		String s = new Web(url, map, file).getString();
		// A null reply from Web becomes an empty string.
		return s == null ? "" : s;
	}
}
