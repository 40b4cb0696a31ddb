/*
 * Sends a blocking HTTP POST with HttpURLConnection and builds the body with Apache entities: a
 * raw form string, a URL-encoded form, or multipart with text and file parts. The constructors
 * only store url, par, params and files. The request goes out on the first call to getString,
 * getPlan or getSessionId, and done makes each instance send at most once; later calls return the
 * stored result and sessionId. Because the call blocks, it has to run off the main thread.
 */
package com.zu.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

/**
 * 同步的 POST 请求，在调用它的线程里执行（放在 Util.asynTask 的 Run 里）。
 * 只有表单时按 UTF-8 表单发送，带文件时为 multipart/form-data：
 * 一组文件的字段名依次为 file1、file2…，单个文件为 file，Map 给出的文件用它的键。
 */
public class Web {
	/**
	 * Used for both the connect and read timeouts, in milliseconds.
	 */
	private static final int TIME_OUT = 20 * 1000;

	private String url;
	private String par;
	private Map<String, String> params;
	private Map<String, File> files;

	/**
	 * Set before anything is sent, so a failed request is not retried and later calls return the
	 * same null result.
	 */
	private boolean done = false;
	private String result;
	/**
	 * Stays empty when the status is not 200 or the request throws.
	 */
	private String sessionId = "";

	/**
	 * par 是拼好的表单串，如 "&par=城市"
	 */
	public Web(String url, String par) {
		this.url = url;
		this.par = par;
	}

	public Web(String url, Map<String, String> params) {
		this(url, params, (Map<String, File>) null);
	}

	public Web(String url, Map<String, String> params, Map<String, File> files) {
		this.url = url;
		this.params = params;
		this.files = files;
	}

	public Web(String url, Map<String, String> params, File file) {
		this(url, params, new LinkedHashMap<String, File>());
		// files is the LinkedHashMap just passed to the delegated constructor, so this single part
		// is named file.
		files.put("file", file);
	}

	public Web(String url, Map<String, String> params, List<File> list) {
		this(url, params, numbered(list));
	}

	public Web(String url, ArrayList<String> paths, Map<String, String> params) {
		// Paths become File objects in list order, named file1, file2 and so on.
		this(url, params, numbered(toFiles(paths)));
	}

	private static List<File> toFiles(List<String> paths) {
		List<File> list = new ArrayList<File>();
		if (paths != null) {
			for (String path : paths) {
				list.add(new File(path));
			}
		}
		return list;
	}

	private static Map<String, File> numbered(List<File> list) {
		Map<String, File> map = new LinkedHashMap<String, File>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// Keys start at 1, so the third file is file3.
				map.put("file" + (i + 1), list.get(i));
			}
		}
		return map;
	}

	/**
	 * 服务器的回答，失败时为 null
	 */
	public Serializable getPlan() {
		return getString();
	}

	public String getString() {
		if (!done) {
			send();
		}
		return result;
	}

	/**
	 * 回答里 Set-Cookie 的会话 id（PHPSESSID），没有时为 ""
	 */
	public String getSessionId() {
		if (!done) {
			send();
		}
		return sessionId;
	}

	private HttpEntity entity() throws Exception {
		// A non-null par takes precedence over params and files and is sent exactly as given, with
		// a UTF-8 form content type.
		if (par != null) {
			return new StringEntity(par, ContentType.create(
					"application/x-www-form-urlencoded", Consts.UTF_8));
		}
		// With no files, params become a URL-encoded UTF-8 form; null params give an empty body.
		if (files == null || files.isEmpty()) {
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			if (params != null) {
				for (String key : params.keySet()) {
					list.add(new BasicNameValuePair(key, params.get(key)));
				}
			}
			return new UrlEncodedFormEntity(list, "UTF-8");
		}
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		builder.setCharset(Consts.UTF_8);
		ContentType text = ContentType.create("text/plain", Consts.UTF_8);
		if (params != null) {
			for (String key : params.keySet()) {
				String value = params.get(key);
				// Null values are sent as empty text parts.
				builder.addTextBody(key, value == null ? "" : value, text);
			}
		}
		for (String key : files.keySet()) {
			File file = files.get(key);
			builder.addBinaryBody(key, file, ContentType.DEFAULT_BINARY, file.getName());
		}
		return builder.build();
	}

	private void send() {
		done = true;
		HttpURLConnection conn = null;
		try {
			HttpEntity entity = entity();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			// The content type is taken from the entity, so the multipart boundary chosen by the
			// builder appears in the header.
			conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			OutputStream out = conn.getOutputStream();
			// Streams the whole body; file parts are read from disk at this point.
			entity.writeTo(out);
			out.close();
			int code = conn.getResponseCode();
			// Any status other than 200, including redirects, leaves result null and sessionId
			// empty.
			if (code != 200) {
				Log.e("Web", url + " response code " + code);
				return;
			}
			// 会话 id 取 Set-Cookie 的第一对（PHPSESSID）
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Set-Cookie", conn.getHeaderField("Set-Cookie"));
			// HttpCookies reads the session id from this one-entry map.
			sessionId = HttpCookies.getSessionId(headers);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			// Decoded as UTF-8 whatever charset the server declares.
			result = bos.toString("UTF-8");
		} catch (Exception e) {
			Log.e("Web", url + " " + e);
		} finally {
			if (conn != null) {
				// Runs after success, after an exception and after the non-200 early return.
				conn.disconnect();
			}
		}
	}
}
