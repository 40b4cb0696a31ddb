/*
 * Sends one URL-encoded POST with action=add and the shop fields to shop/shopmes.php on the host
 * in Http_url_name.url_ip, and returns the reply body as a string.
 */
package com.Http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 添加商铺
 */
public class md_xx_Http_post {
	public static String dopost_dp( String uid,String saddr,String posaddr,String slon,String slat,String sname,String stel,String stype, int sttime,int cltime,int iswifi,String sdescrip,String stypeid){
		// Stays "" if encoding or the request fails, so callers cannot tell a failure from an
		// empty reply.
		String s = "";
		String path = "http://" + com.vollery_http.Http_url_name.url_ip + "/shop/shopmes.php";
		//创建代表整个浏览器的对象
		HttpClient httpclient = new DefaultHttpClient();
		//创建请求对象
		HttpPost httppost = new  HttpPost(path);
		
		//添加键值对
		List<NameValuePair> nameValuePairs =  new ArrayList<NameValuePair>();
		nameValuePairs.add(new  BasicNameValuePair("action", "add"));
		nameValuePairs.add(new  BasicNameValuePair("uid", uid));
		nameValuePairs.add(new  BasicNameValuePair("saddr", saddr));
		nameValuePairs.add(new  BasicNameValuePair("posaddr", posaddr));
		nameValuePairs.add(new  BasicNameValuePair("slon", slon));
		nameValuePairs.add(new  BasicNameValuePair("slat", slat));
		nameValuePairs.add(new  BasicNameValuePair("sname", sname));
		nameValuePairs.add(new  BasicNameValuePair("stel", stel));
		nameValuePairs.add(new  BasicNameValuePair("stype", stype));
		// Integers become decimal text, e.g. an sttime of 900 is sent as "900".
		nameValuePairs.add(new  BasicNameValuePair("sttime", sttime+""));
		nameValuePairs.add(new  BasicNameValuePair("cltime", cltime+""));
		nameValuePairs.add(new  BasicNameValuePair("iswifi", iswifi+""));
		nameValuePairs.add(new  BasicNameValuePair("sdescrip", sdescrip));
		nameValuePairs.add(new  BasicNameValuePair("stypeid", stypeid));
		
		try {
			// Values are percent-encoded as UTF-8, so non-ASCII shop names survive the form
			// encoding.
			httppost.setEntity(new  UrlEncodedFormEntity(nameValuePairs,"UTF-8"));
			HttpResponse response;
			try {
				// Blocks the calling thread until the reply arrives; the status code is never
				// checked, so the body of a non-200 reply is returned the same way as a success.
				response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				// Decodes with the charset from the reply's Content-Type, falling back to
				// ISO-8859-1 when none is given.
				s = EntityUtils.toString(entity);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}
}
