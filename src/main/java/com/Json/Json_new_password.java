/*
 * Returns one of three fixed strings for a password-change response: one when code is 200, one
 * when info is 3, and one for every other failure; malformed JSON leaves the empty string.
 */
package com.Json;

import org.json.JSONException;
import org.json.JSONObject;

/**解析修改密码返回值的json
 */
public class Json_new_password {
	public static String ParamJson_1(String json){
		String str="";
		try {
			JSONObject js=new JSONObject(json);
			int code=js.optInt("code");
			if (code==200) {
				str="\ufffd\u07b8\u0133\u0279\ufffd";
			}else {
				int info=js.optInt("info");
				if (info==3) {
					str="\u052d\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
				}else {
					str="\ufffd\u07b8\ufffd\u02a7\ufffd\ufffd,\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
}
