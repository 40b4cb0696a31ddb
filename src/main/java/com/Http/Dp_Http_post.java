/*
 * Builds a multipart upload of shop images with action, sid and uid form fields and sends it
 * synchronously through Web.
 */
package com.Http;

import com.zu.util.Web;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传店铺图片：multipart，字段 action、sid、uid，图片依次为 file1、file2…。
 * 同步请求，要在子线程里调用
 */
public class Dp_Http_post {

	/**
	 * 返回服务器的回答，失败时为 ""
	 */
	public static String uploadFile_dp(String url, String action, String sid, String uid,
			List<File> files) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("action", action);
		map.put("sid", sid);
		map.put("uid", uid);
		// Web receives the whole file list at once, and a null reply is turned into an empty
		// string so callers never get null.
		String s = new Web(url, map, files).getString();
		return s == null ? "" : s;
	}
}
