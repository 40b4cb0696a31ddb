/*
 * Parses three response shapes around My_adddp_hd_img: a res array of spbid, spbname, spbimgurl
 * and spid entries, a single res object with product details, and the distinct size values found
 * in res.otherinfo. Each method first checks for code 200 and otherwise returns null; malformed
 * JSON prints its stack trace and also returns null. The first two methods create their result
 * list as soon as code is 200. The size parser creates its list only when otherinfo holds at least
 * one element.
 */
package com.Json;

import android.util.Log;

import com.ALVERIA.Info.My_adddp_hd_img;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_adddp_hd_img_Json {
	public static List<My_adddp_hd_img> ParamJson_1(String json) {
		List<My_adddp_hd_img> info_list = null;
		try {
			JSONObject js = new JSONObject(json);
			int code = js.optInt("code");
			if (code == 200) {
				info_list = new ArrayList<My_adddp_hd_img>();
				JSONArray js1 = js.optJSONArray("res");
				// With code 200 and an empty array, the loop is skipped and the caller receives an
				// empty list.
				if (js1.length() > 0) {
					for (int i = 0; i < js1.length(); i++) {
						JSONObject js2 = js1.optJSONObject(i);
						String spbid = js2.optString("spbid");
						String spbname = js2.optString("spbname");
						String spbimgurl = js2.optString("spbimgurl");
						String spid = js2.optString("spid");
						My_adddp_hd_img info = new My_adddp_hd_img();
						info.setSpbid(spbid);
						info.setSpbname(spbname);
						info.setSpbimgurl(spbimgurl);
						info.setSpid(spid);
						info_list.add(info);
					}
				}
			} else {
				if (code == 300) {
					return info_list;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info_list;
	}
	/**
	 * Builds one My_adddp_hd_img from the res object, filling twelve string fields, and returns it
	 * as the sole element of a new list; any other code gives null.
	 */
	public static List<My_adddp_hd_img> ParamJson_2(String json) {
		List<My_adddp_hd_img> info_list = null;
		try {
			JSONObject js = new JSONObject(json);
			int code = js.optInt("code");
			if (code == 200) {
				info_list = new ArrayList<My_adddp_hd_img>();
				JSONObject js1 = js.optJSONObject("res");
				String id = js1.optString("id");
				String uid = js1.optString("uid");
				String isback = js1.optString("isback");
				String spid = js1.optString("spid");
				String showimgurl = js1.optString("showimgurl");
				String ssrc = js1.optString("ssrc");
				String popele = js1.optString("popele");
				String sbrand = js1.optString("sbrand");
				String ssn = js1.optString("ssn");
				String season = js1.optString("season");
				String sstyle = js1.optString("sstyle");
				String sinfo = js1.optString("sinfo");
				My_adddp_hd_img info = new My_adddp_hd_img();
				info.setId(id);
				info.setUid(uid);
				info.setShowimgurl(showimgurl);
				info.setSpid(spid);
				info.setIsback(isback);
				info.setSsrc(ssrc);
				info.setPopele(popele);
				info.setSbrand(sbrand);
				info.setSsn(ssn);
				info.setSeason(season);
				info.setSstyle(sstyle);
				info.setSinfo(sinfo);
				info_list.add(info);
			} else {
				if (code == 300) {
					return info_list;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info_list;
	}
	/**
	 * Collects each distinct size string from res.otherinfo in first-seen order. For example,
	 * sizes M, L, M give [M, L]. An empty otherinfo array, like a non-200 code, returns null
	 * rather than an empty list.
	 */
	public static List<String> ParamJson_chicun(String json) {
		List<String> info_list = null;
		try {
			JSONObject js = new JSONObject(json);
			int code = js.optInt("code");
			if (code == 200) {
				JSONObject js2 = js.optJSONObject("res");
				JSONArray js1 = js2.optJSONArray("otherinfo");
				if (js1.length() > 0) {
					info_list = new ArrayList<String>();
					for (int i = 0; i < js1.length(); i++) {
						JSONObject js3 = js1.optJSONObject(i);
						String id = js3.optString("id");
						String time = js3.optString("time");
						String num = js3.optString("num");
						String price = js3.optString("price");
						String spid = js3.optString("spid");
						String color = js3.optString("color");
						String colorimgurl = js3.optString("colorimgurl");
						String discount = js3.optString("discount");
						String chicun = js3.optString("size");
						// contains scans the whole list, so n entries cost up to n squared
						// comparisons; equal strings, including repeated empty strings from absent
						// size keys, are added once.
						if (!info_list.contains(chicun)) {
							// Each newly added size is also written to the Android log at info
							// level under the My_bug tag.
							Log.i("My_bug", chicun);
							info_list.add(chicun);
						}

					}
				}
			} else {
				if (code == 300) {
					return info_list;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info_list;
	}
}
