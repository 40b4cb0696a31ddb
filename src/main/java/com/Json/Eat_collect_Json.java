/*
 * Three parsers that reduce response text to one string. Code 200 produces a result, code 300
 * produces an error text, and any other code or text that is not valid JSON returns an empty
 * string. Callers must therefore handle the empty string as an outcome distinct from both.
 */
package com.Json;

import org.json.JSONException;
import org.json.JSONObject;

public class Eat_collect_Json {

	public static String ParamJson_1(String src) {
		String info = "";
		try {
			JSONObject jsonObject = new JSONObject(src);
			// 获取首层的数据
			int stats = jsonObject.optInt("code");
			if (stats == 200) { // ok
				info = "success";

			} else if (stats == 300) { // error
				info = "error";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;

	}
	
	public static String ParamJson_2(String src) {
		String info = "";
		try {
			JSONObject jsonObject = new JSONObject(src);
			// 获取首层的数据
			int stats = jsonObject.optInt("code");
			if (stats == 200) { // ok
				
				String data = jsonObject.optString("res");
				// With code 200, "res" of "1" gives 未收藏 (not collected) and "2" gives 已收藏
				// (collected). Any other value leaves the empty string.
				if(data.equals("1")){
					info ="未收藏";
				}else if(data.equals("2")){
					info ="已收藏";
				}

			} else if (stats == 300) { // error
				info = "error";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;

	}
	
	
	public static String ParamJson_3(String src) {
		String info = "";
		try {
			JSONObject jsonObject = new JSONObject(src);
			// 获取首层的数据
			int stats = jsonObject.optInt("code");
			if (stats == 200) { // ok
				
				// optString returns an empty string when "newimgurl" is missing, so a 200 response
				// without it looks the same as an unknown code.
				String data = jsonObject.optString("newimgurl");
				info = data;

			} else if (stats == 300) { // error
				info = "失败";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;

	}

}
