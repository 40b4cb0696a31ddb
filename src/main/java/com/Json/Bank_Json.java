/*
 * Turns response text into a list of Bank_info. Only when the top-level "code" is 200 does each
 * object in the "res" array become one entry. Each of its string fields is copied with optString,
 * so missing keys give empty strings. Any other code gives an empty list.
 */
package com.Json;

import com.ALVERIA.Info.Bank_info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bank_Json {

	public static List<Bank_info> ParamJson_1(String src) {
		// Created before parsing, so text that is not valid JSON is logged and also returns this
		// empty list rather than null.
		List<Bank_info> list = new ArrayList<Bank_info>();
		try {
			JSONObject jsonObject = new JSONObject(src);
			// 获取首层的数据
			int stats = jsonObject.optInt("code");
			if (stats == 200) { // ok
				JSONArray jsinfo = jsonObject.optJSONArray("res");
				for (int i = 0; i < jsinfo.length(); i++) {
					JSONObject jsin = jsinfo.optJSONObject(i);
					
					String id = jsin.optString("yh_id");
					String uid = jsin.optString("yhuid");
					String yhtype = jsin.optString("yhtype");
					String yhname = jsin.optString("yhname");
					String yhnumber = jsin.optString("yhnumber");
					String owname = jsin.optString("owname");
					String prephone = jsin.optString("prephone");
					String img = jsin.optString("logo");

					Bank_info info1 = new Bank_info();
					info1.setLogo(img);
					info1.setId(id);
					info1.setUid(uid);
					info1.setYhtype(yhtype);
					info1.setYhname(yhname);
					info1.setYhnumber(yhnumber);
					info1.setOwname(owname);
					info1.setPrephone(prephone);
					
					
					list.add(info1);

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}
}
