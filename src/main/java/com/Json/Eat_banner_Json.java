/*
 * Two parsers that turn response text into lists. ParamJson_1 builds Eat_banner_Info from the same
 * nine keys that Eat__Json.ParamJson_1 reads. ParamJson_food builds Eat_feilei_list_info from the
 * same store keys as Eat__Json.ParamJson_food, plus szone, ratio and popularity. Each method
 * creates its list only after the "code" value is 200, so callers must treat null as a non-200
 * code or text that is not valid JSON.
 */
package com.Json;

import com.ALVERIA.Info.Eat_banner_Info;
import com.ALVERIA.Info.Eat_feilei_list_info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Eat_banner_Json {

	public static List<Eat_banner_Info> ParamJson_1(String src) {
		List<Eat_banner_Info> list = null;
		try {
			JSONObject jsonObject = new JSONObject(src);
			// 获取首层的数据
			int stats = jsonObject.optInt("code");
			if (stats == 200) { // ok
				// Created only after the 200 check, so null and an empty list tell a failed
				// response apart from a successful one with no entries.
				list = new ArrayList<Eat_banner_Info>();

				JSONArray jsinfo = jsonObject.optJSONArray("res");
				// With an empty "res" array the loop is skipped and the empty list is returned. A
				// missing "res" key leaves jsinfo null, and length() then throws a
				// NullPointerException that the JSONException catch does not handle.
				if (jsinfo.length() > 0) {
					for (int i = 0; i < jsinfo.length(); i++) {
						JSONObject jsin = jsinfo.optJSONObject(i);
						String sid = jsin.optString("sid");
						String adid = jsin.optString("adid");
						String btype = jsin.optString("btype");
						String spid = jsin.optString("spid");
						String adshow = jsin.optString("adshow");
						String adurl = jsin.optString("adurl");
						String adorder = jsin.optString("adorder");
						String adname = jsin.optString("adname");
						String imgurl = jsin.optString("imgurl");

						Eat_banner_Info info = new Eat_banner_Info();
						info.setAdid(adid);
						info.setSid(sid);
						info.setBtype(btype);
						info.setSpid(spid);
						info.setAdshow(adshow);
						info.setAdurl(adurl);
						info.setAdorder(adorder);
						info.setAdname(adname);
						info.setImgurl(imgurl);

						list.add(info);
					}

				}
			} else if (stats == 300) { // error

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}

	/**
	 * Same status rules as ParamJson_1: a non-200 code or unparseable text returns null.
	 */
	public static List<Eat_feilei_list_info> ParamJson_food(String src) {
		List<Eat_feilei_list_info> list = null;
		try {
			JSONObject jsonObject = new JSONObject(src);
			// 获取首层的数据
			int stats = jsonObject.optInt("code");
			if (stats == 200) { // ok
				list = new ArrayList<Eat_feilei_list_info>();
				JSONArray jsinfo = jsonObject.optJSONArray("res");
				if (jsinfo.length() > 0) {
					for (int i = 0; i < jsinfo.length(); i++) {
						JSONObject jsin = jsinfo.optJSONObject(i);
						String sid = jsin.optString("sid");
						jsin.optString("cpi");
						String saddr = jsin.optString("saddr");
						String slogourl = jsin.optString("slogourl");
						String sname = jsin.optString("sname");
						String spoint = jsin.optString("spoint");
						String distance = jsin.optString("distance");
						String stype = jsin.optString("stype");
						String szone = jsin.optString("szone");
						String ratio = jsin.optString("ratio");
						String popularity = jsin.optString("popularity");
						
						Eat_feilei_list_info info = new Eat_feilei_list_info();
						// The three extra fields are set first; setter order does not matter,
						// since each writes its own field.
						info.setSzone(szone);
						info.setRatio(ratio);
						info.setPopularity(popularity);
						
						info.setSid(sid);
						info.setSaddr(saddr);
						info.setSlogourl(slogourl);
						info.setSname(sname);
						info.setSpoint(spoint);
						info.setDistance(distance);
						info.setStype(stype);
						list.add(info);
					}

				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}



}
