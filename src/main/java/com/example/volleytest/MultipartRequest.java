package com.example.volleytest;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Volley 的 multipart/form-data POST：文本字段和文件一起上传，回答为字符串
 */
public class MultipartRequest extends Request<String> implements MultiPartRequest2 {
	private final Listener<String> mListener;
	private final Map<String, String> stringUploads = new LinkedHashMap<String, String>();
	private final Map<String, File> fileUploads = new LinkedHashMap<String, File>();
	private HttpEntity entity;

	/**
	 * 第 i 个文件用 partNames 的第 i 个名字，名字不够时用 filePartName
	 */
	public MultipartRequest(String url, Listener<String> listener, ErrorListener errorListener,
			String filePartName, List<String> partNames, List<File> files,
			HashMap<String, String> params) {
		super(Method.POST, url, errorListener);
		mListener = listener;
		if (params != null) {
			for (String key : params.keySet()) {
				addStringUpload(key, params.get(key));
			}
		}
		if (files != null) {
			for (int i = 0; i < files.size(); i++) {
				String name = partNames != null && i < partNames.size() ? partNames.get(i)
						: filePartName;
				addFileUpload(name, files.get(i));
			}
		}
	}

	@Override
	public void addStringUpload(String name, String string) {
		stringUploads.put(name, string);
		entity = null;
	}

	@Override
	public void addFileUpload(String name, File file) {
		fileUploads.put(name, file);
		entity = null;
	}

	@Override
	public Map<String, File> getFileUploads() {
		return fileUploads;
	}

	@Override
	public Map<String, String> getStringUploads() {
		return stringUploads;
	}

	private HttpEntity getEntity() {
		if (entity == null) {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			builder.setCharset(Consts.UTF_8);
			ContentType text = ContentType.create("text/plain", Consts.UTF_8);
			for (String key : getStringUploads().keySet()) {
				String value = getStringUploads().get(key);
				builder.addTextBody(key, value == null ? "" : value, text);
			}
			for (String key : getFileUploads().keySet()) {
				File file = getFileUploads().get(key);
				builder.addBinaryBody(key, file, ContentType.DEFAULT_BINARY, file.getName());
			}
			entity = builder.build();
		}
		return entity;
	}

	@Override
	public String getBodyContentType() {
		return getEntity().getContentType().getValue();
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			getEntity().writeTo(bos);
		} catch (IOException e) {
			throw new AuthFailureError("multipart body: " + e.getMessage());
		}
		return bos.toByteArray();
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers,
					"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		mListener.onResponse(response);
	}
}
