/*
 * Parses a shop detail response into a one-element list holding an Eat_xiangq_Info built from the
 * res.shopMes object; a code other than 200, or malformed JSON, gives null.
 */
package com.Json;

import com.ALVERIA.Info.Eat_xiangq_Info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Eat_xq_Json {
	/**
	 * Reads the shop fields from the nested shopMes object rather than from res itself, stores its
	 * id as the info id and sends slat and slon to the latitude and longitude setters. Every value
	 * stays a string exactly as optString returned it, with an empty string for an absent key.
	 */
	public static List<Eat_xiangq_Info> ParamJson_1(String json) {
		List<Eat_xiangq_Info> info_list = null;
		try {
			JSONObject js = new JSONObject(json);
			int code = js.optInt("code");
			if (code == 200) {
				info_list = new ArrayList<>();
				JSONObject js1 = js.optJSONObject("res");
				JSONObject js_one = js1.optJSONObject("shopMes");
				String saddr = js_one.optString("saddr");
				String slogourl = js_one.optString("slogourl");
				String iswifi = js_one.optString("iswifi");
				String posaddr = js_one.optString("posaddr");
				String owname = js_one.optString("owname");
				String sname = js_one.optString("sname");
				String shop_id = js_one.optString("id");
				String sid = js_one.optString("sid");
				String stel = js_one.optString("stel");
				String sttime = js_one.optString("sttime");
				String cltime = js_one.optString("cltime");
				String spoint = js_one.optString("spoint");
				String sdescrip = js_one.optString("sdescrip");
				String cpi = js_one.optString("cpi");
				String latitude = js_one.optString("slat");
				String owphone = js_one.optString("owphone");
				String longtitude = js_one.optString("slon");
				Eat_xiangq_Info info = new Eat_xiangq_Info();
				info.setId(shop_id);
				info.setSid(sid);
				info.setOwphone(owphone);
				info.setSaddr(saddr);
				info.setSlogour(slogourl);
				info.setIswife(iswifi);
				info.setOwname(owname);
				info.setSname(sname);
				info.setStel(stel);
				info.setSttime(sttime);
				info.setCltime(cltime);
				info.setSpoint(spoint);
				info.setCpi(cpi);
				info.setLatitude(latitude);
				info.setLongtitude(longtitude);
				info.setSdescrip(sdescrip);
				info.setPosaddr(posaddr);
				info_list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info_list;
	}
}
