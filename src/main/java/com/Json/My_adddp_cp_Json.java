/*
 * Holds two parsers: one turns the res array into My_adddp_info_fragment items that carry spbid
 * and spbimgurl, and the other maps a delete response to a message string.
 */
package com.Json;

import com.ALVERIA.Info.My_adddp_info_fragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_adddp_cp_Json {
	public static List<My_adddp_info_fragment> ParamJson_1(String json) {
		List<My_adddp_info_fragment> info_list = null;
		try {
			JSONObject js = new JSONObject(json);
			int code = js.optInt("code");
			if (code == 200) {
				info_list = new ArrayList<My_adddp_info_fragment>();
				JSONArray js1 = js.optJSONArray("res");
				// Iterates without a length check, so an empty res array yields an empty list
				// rather than null.
				for (int i = 0; i < js1.length(); i++) {
					JSONObject js2 = js1.optJSONObject(i);
					String spbid = js2.optString("spbid");
					String spbimgurl = js2.optString("spbimgurl");
					My_adddp_info_fragment info = new My_adddp_info_fragment();
					info.setSpbid(spbid);
					info.setSpbimaurl(spbimgurl);
					info_list.add(info);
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

	public static String ParamJson_scllect(String json) {
		String chuijiao_str = "";
		try {
			JSONObject js = new JSONObject(json);
			int code = js.optInt("code");
			// info is read before the code check; optInt gives 0 when info is absent, which leads
			// to the generic delete-failure message under code 300.
			int info=js.optInt("info");
			if (code == 200) {
				chuijiao_str = "删除成功";
			} else {
				// Only code 300 sets a failure message, and within it info 2000 selects the expiry
				// text; any other non-200 code leaves the empty string.
				if (code == 300) {
					if (info==2000) {
						chuijiao_str="过期";
					}else {
						chuijiao_str = "删除失败";
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return chuijiao_str;
	}
}
