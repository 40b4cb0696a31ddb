/*
 * Collects the "name" of each "res" entry whose "level" is "1", only for code 200. Any other code,
 * 300 included, and unparseable text return null. A 200 response with an empty array returns an
 * empty list.
 */
package com.Json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class City_Json {

	public static List<String> ParamJson_1(String src) {
		List<String> list = null;
		try {
			JSONObject jsonObject = new JSONObject(src);
			// 获取首层的数据
			int stats = jsonObject.optInt("code");
			if (stats == 200) { // ok
				list = new ArrayList<String>();
				JSONArray jsinfo = jsonObject.optJSONArray("res");
				if (jsinfo.length() > 0) {
					for (int i = 0; i < jsinfo.length(); i++) {
						JSONObject jsin = jsinfo.optJSONObject(i);
						if (jsin.optString("level").equals("1")) {
							String img = jsin.optString("name");
							list.add(img);
						}
					}

				}
			} else if (stats == 300) { // error
			
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}

}
