/*
 * Extracts uvlev and upoint from the res object of a code-200 response into a single Huiyuan_info
 * inside a new list; for any other code, or on a JSONException, it returns null.
 */
package com.Json;

import com.ALVERIA.Info.Huiyuan_info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Huiyuandengji_json {
	public static List<Huiyuan_info> ParamJson_1(String json){
		List<Huiyuan_info> info_list=null;
		try {
			JSONObject js=new JSONObject(json);
			int code=js.optInt("code");
			if (code==200) {
				JSONObject js1=js.optJSONObject("res");
				String uvlev = js1.optString("uvlev");
				String upoint=js1.optString("upoint");
				info_list=new ArrayList<Huiyuan_info>();
				Huiyuan_info db_info = new Huiyuan_info();
				db_info.setUvlev(uvlev);
				db_info.setUpoint(upoint);
				info_list.add(db_info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info_list;
	}
}
