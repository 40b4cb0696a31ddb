/*
 * Parses a shop list response into My_Dp_gl_Info records, one for each element of the res array,
 * copying twenty-two string fields from each element. Unlike the other list parsers here, it
 * returns null both for a non-200 code and for a code-200 response whose res array is empty.
 * Callers therefore receive a list only when it holds at least one record, and they must treat
 * null as both an error and an empty result.
 */
package com.Json;

import com.ALVERIA.Info.My_Dp_gl_Info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_DP_gl_Json {
	public static List<My_Dp_gl_Info> ParamJson_1(String json) {
		List<My_Dp_gl_Info> db_info_list = null;
		try {
			JSONObject js = new JSONObject(json);
			int code = js.optInt("code");
			if (code == 200) {
				JSONArray js2 = js.optJSONArray("res");
				// An empty res array returns null here, so this method never hands back an empty
				// list.
				if (js2.length() == 0) {
					return db_info_list;
				} else {
					if (js2.length() > 0) {
						// The list is created only after the array is known to hold at least one
						// element.
						db_info_list = new ArrayList<My_Dp_gl_Info>();
						for (int i = 0; i < js2.length(); i++) {
							JSONObject js1 = js2.optJSONObject(i);
							String saddr = js1.optString("saddr");
							String sname = js1.optString("sname");
							String posaddr = js1.optString("posaddr");
							String stypeid = js1.optString("stypeid");
							String spayid = js1.optString("spayid");
							String sid = js1.optString("sid");
							String suid = js1.optString("suid");
							String stype = js1.optString("stype");
							String slogourl = js1.optString("slogourl");
							String sttime = js1.optString("sttime");
							String cltime = js1.optString("cltime");
							String iswifi = js1.optString("iswifi");
							String sdescrip = js1.optString("sdescrip");
							String stel = js1.optString("stel");
							String btype = js1.optString("btype");
							String syyurl = js1.optString("syyurl");
							String week = js1.optString("week");
							String slon = js1.optString("slon");
							String slat = js1.optString("slat");
							String ratio = js1.optString("ratio");
							String astate = js1.optString("astate");
							// The szone key is held in a local named area before it is passed to
							// setSzone; every other key keeps its own name.
							String area = js1.optString("szone");
							My_Dp_gl_Info db_info = new My_Dp_gl_Info();
							db_info.setSzone(area);
							db_info.setAstate(astate);
							db_info.setRatio(ratio);
							db_info.setSlon(slon);
							db_info.setSlat(slat);
							db_info.setWeek(week);
							db_info.setSyyurl(syyurl);
							db_info.setBtype(btype);
							db_info.setSttime(sttime);
							db_info.setCltime(cltime);
							db_info.setIswifi(iswifi);
							db_info.setSdescrip(sdescrip);
							db_info.setStel(stel);
							db_info.setPosaddr(posaddr);
							db_info.setSaddr(saddr);
							db_info.setSname(sname);
							db_info.setStypeid(stypeid);
							db_info.setSpayid(spayid);
							db_info.setSid(sid);
							db_info.setSuid(suid);
							db_info.setStype(stype);
							db_info.setSlogourl(slogourl);
							db_info_list.add(db_info);
						}
					}
				}
			} else {
				// Code 300 returns null, the same result as every other non-200 code.
				if (code == 300) {
					return db_info_list;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return db_info_list;
	}
}
