/*
 * Maps a response code to a message: 200 gives the success text, 300 the failure text, and any
 * other code or unparsable JSON the empty string.
 */
package com.Json;

import org.json.JSONException;
import org.json.JSONObject;

public class My_add_sp_Json {
	public static String ParamJson_scllect(String json){
		String json_str="";
		try {
			JSONObject js=new JSONObject(json);
			int code=js.optInt("code");
			if (code==200) {
				json_str="成功";
			}else{
				if (code==300) {
					json_str="失败";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json_str;
	}
}
