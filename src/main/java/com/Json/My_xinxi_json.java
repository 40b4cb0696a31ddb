/*
 * Parses a profile response with fastjson. A "code" of 300 returns null, and any other code maps
 * the "res" string onto a single My_Info in a new list. No exception is caught here, so parse
 * errors reach the caller.
 */
package com.Json;

import com.ALVERIA.Info.My_Info;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class My_xinxi_json {
	public static List<My_Info> ParamJson_1(String result) {
		JSONObject jsonobject;
		List<My_Info> list_my = null;
		jsonobject = JSONObject.parseObject(result.toString());
		int code = jsonobject.getIntValue("code");
		if (code == 300) {
			return (ArrayList<My_Info>) list_my;
		} else {
			list_my = new ArrayList<My_Info>();
			My_Info ment = JSON.parseObject(
					jsonobject.getString("res"), My_Info.class);
			list_my.add(ment);

			return (ArrayList<My_Info>) list_my;
		}
	}
}
