/*
 * Two parsers that turn response text into Eat_tuijian_info lists. ParamJson_1 copies the sid,
 * ad-prefixed, btype, spid and imgurl fields. ParamJson_food copies sid, the s-prefixed fields,
 * distance and stype. Both create the list only after a 200 code, so null means a non-200 code or
 * unparseable text. An empty "res" array under 200 gives an empty list. All values stay strings
 * exactly as optString returns them; nothing is converted to numbers.
 */
package com.Json;

import com.NorbeTor.Eat_tuijian_info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Eat__Json {

	public static List<Eat_tuijian_info> ParamJson_1(String src) {
		List<Eat_tuijian_info> list = null;
		try {
			JSONObject jsonObject = new JSONObject(src);
			// 获取首层的数据
			int stats = jsonObject.optInt("code");
			if (stats == 200) { // ok
				list = new ArrayList<Eat_tuijian_info>();
				JSONArray jsinfo = jsonObject.optJSONArray("res");
				// The length check only skips a loop that would run zero times anyway. If "res" is
				// missing, jsinfo is null and the NullPointerException from length() reaches the
				// caller, because only JSONException is caught.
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

						Eat_tuijian_info info = new Eat_tuijian_info();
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
	 * Same status handling as ParamJson_1, without the 300 branch; every non-200 code returns
	 * null.
	 */
	public static List<Eat_tuijian_info> ParamJson_food(String src) {
		List<Eat_tuijian_info> list = null;
		try {
			JSONObject jsonObject = new JSONObject(src);
			// 获取首层的数据
			int stats = jsonObject.optInt("code");
			if (stats == 200) { // ok
				list = new ArrayList<Eat_tuijian_info>();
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
						// Distance is kept as the raw string, so any sorting or formatting is up
						// to the caller.
						String distance = jsin.optString("distance");
						String stype = jsin.optString("stype");
						
						Eat_tuijian_info info = new Eat_tuijian_info();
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
