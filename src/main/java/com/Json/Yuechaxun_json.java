/*
 * Reads a balance-query response. Code 200 returns the "usmny" value from "res" as the message,
 * code 300 maps info 1, 2 or 5 to fixed messages, and other codes get one more fixed message. Any
 * other info value under 300, or a JSONException, returns "".
 */
package com.Json;

import org.json.JSONException;
import org.json.JSONObject;

public class Yuechaxun_json {
	public static String ParamJson_yuechaxun(String result) {//余额查询json解析
		JSONObject jsonobject;
		String msg = "";
		try {
			jsonobject = new JSONObject(result);
			int code = jsonobject.optInt("code");
			if (code == 300) {
				int info = jsonobject.optInt("info");
				if (info == 1) {
					msg = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
				} else if (info == 2) {
					msg = "\ufffd\ufffd\u0228\ufffd\ufffd\ufffd\ufffd";
				} else if(info == 5){
					msg = "\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
				}
			} else {
				if (code == 200) {
					JSONObject jsonres = jsonobject.optJSONObject("res");
					msg = jsonres.optString("usmny");			
				} else {
					msg = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}
}
