/*
 * Turns JSON response strings into lists of info objects for four response shapes: a single item
 * under res, a flat array of category entries, a flat array of id, name and count entries, and the
 * son array of one chosen entry. Every method parses the whole string, reads the integer code with
 * optInt and builds a list only when code is 200. Any other code, or a JSONException from
 * malformed text, yields null after the stack trace is printed. Missing string fields come back
 * from optString as empty strings, so the setters get empty strings rather than null for absent
 * keys.
 */
package com.Json;

import com.ALVERIA.Info.Fragment_info;
import com.ALVERIA.Info.My_add_hd_Info;
import com.ALVERIA.Info.Quanbufeilei_list_info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Eat_feilei_Json {
	/**
	 * Wraps the single res object in a one-element list, copying fourteen string fields into one
	 * My_add_hd_Info; the caller gets null rather than an empty list when code is not 200.
	 */
	public static List<My_add_hd_Info> ParamJson_taoc(String json) {
		List<My_add_hd_Info> info_list = null;
		try {
			JSONObject js = new JSONObject(json);
			int code = js.optInt("code");
			if (code == 200) {
				info_list = new ArrayList<>();
				JSONObject js1 = js.optJSONObject("res");
				String id = js1.optString("id");
				String sid = js1.optString("sid");
				String spicurl = js1.optString("spicurl");
				String goodspoint = js1.optString("goodspoint");
				String stime = js1.optString("stime");
				String sname = js1.optString("sname");
				String smid = js1.optString("smid");
				String sinfo = js1.optString("sinfo");
				String sprice = js1.optString("sprice");
				String simgurl = js1.optString("simgurl");
				String sisshop = js1.optString("sisshop");
				String spid = js1.optString("spid");
				String smarket = js1.optString("smarket");
				String showimgurl = js1.optString("showimgurl");
				My_add_hd_Info info = new My_add_hd_Info();
				info.setId(id);
				info.setSid(sid);
				info.setSpicurl(spicurl);
				info.setGoodspoint(goodspoint);
				info.setStime(stime);
				info.setSname(sname);
				info.setSmid(smid);
				info.setSinfo(sinfo);
				info.setSprice(sprice);
				info.setSprice(sprice);
				info.setSimgurl(simgurl);
				info.setSisshop(sisshop);
				info.setSpid(spid);
				info.setSmarket(smarket);
				info.setShowimgurl(showimgurl);
				info_list.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info_list;
	}

	/**
	 * Maps each element of the res array to a Quanbufeilei_list_info in array order; with code 200
	 * and an empty array the result is an empty list, not null.
	 */
	public static List<Quanbufeilei_list_info> ParamJson_1(String json) {
		List<Quanbufeilei_list_info> info_list = null;
		try {
			JSONObject js = new JSONObject(json);
			int code = js.optInt("code");
			if (code == 200) {
				info_list = new ArrayList<Quanbufeilei_list_info>();
				JSONArray js1 = js.optJSONArray("res");
				if (js1.length() > 0) {
					for (int i = 0; i < js1.length(); i++) {
						JSONObject js2 = js1.optJSONObject(i);
						String fid = js2.optString("fid");
						String id = js2.optString("id");
						String level = js2.optString("level");
						String btype = js2.optString("btype");
						String fname = js2.optString("fname");
						String scount = js2.optString("scount");
						Quanbufeilei_list_info info = new Quanbufeilei_list_info();
						info.setFid(fid);
						info.setId(id);
						info.setLevel(level);
						info.setBtype(btype);
						info.setFname(fname);
						info.setScount(scount);
						info_list.add(info);
					}
				}
			} else {
				// Code 300 returns the still-null list, which is the same result as any other
				// non-200 code reaching the final return.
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
	 * Copies id, name and scount from each res element into a Fragment_info, keeping array order;
	 * code 200 with an empty array gives an empty list.
	 */
	public static List<Fragment_info> ParamJson_shangquan(String json) {
		List<Fragment_info> info_list = null;
		try {
			JSONObject js = new JSONObject(json);
			int code = js.optInt("code");
			if (code == 200) {
				info_list = new ArrayList<Fragment_info>();
				JSONArray js1 = js.optJSONArray("res");
				if (js1.length() > 0) {
					for (int i = 0; i < js1.length(); i++) {
						JSONObject js2 = js1.optJSONObject(i);
						String id = js2.optString("id");
						String name = js2.optString("name");
						String scount = js2.optString("scount");
						Fragment_info info = new Fragment_info();
						info.setScount(scount);
						info.setId(id);
						info.setName(name);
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
	 * Finds every res entry whose id equals shangquan_id and flattens its son array into
	 * Fragment_info objects with coordinates and short name. For example, with shangquan_id "5"
	 * and res [{id:"5",son:[A,B]},{id:"6",son:[C]}], the result is [A,B]; when no entry matches,
	 * the result is an empty list.
	 */
	public static List<Fragment_info> ParamJson_jiedao(String json,
			String shangquan_id) {
		List<Fragment_info> info_list = null;
		try {
			JSONObject js = new JSONObject(json);
			int code = js.optInt("code");
			if (code == 200) {
				info_list = new ArrayList<Fragment_info>();
				JSONArray js1 = js.optJSONArray("res");
				if (js1.length() > 0) {
					for (int i = 0; i < js1.length(); i++) {
						JSONObject js2 = js1.optJSONObject(i);
						String id = js2.optString("id");
						// id comes from optString, so equals is called on a string and the match
						// is an exact, case-sensitive comparison with shangquan_id.
						if (id.equals(shangquan_id) == true) {
							JSONArray js3 = js2.optJSONArray("son");
							if (js3.length() > 0) {
								for (int j = 0; j < js3.length(); j++) {
									JSONObject js4 = js3.optJSONObject(j);
									String id_1 = js4.optString("id");
									String name = js4.optString("name");
									String latitude = js4
											.optString("latitude");
									String longitude = js4
											.optString("longitude");
									String short_name = js4
											.optString("short_name");
									Fragment_info info = new Fragment_info();
									info.setId(id_1);
									info.setName(name);
									info.setLaititude(latitude);
									info.setLongtitude(longitude);
									info.setShortname(short_name);
									info_list.add(info);
								}
							} else {
								// A matching entry with an empty son array ends the scan at once
								// and returns whatever earlier matches already added, so later
								// entries are not visited.
								return info_list;
							}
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
