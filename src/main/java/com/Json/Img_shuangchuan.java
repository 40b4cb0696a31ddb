/*
 * Converts a response into a fixed message string: code 200 picks the success message, and
 * otherwise the integer info field selects one of seven messages for the values 1 to 6 and 2000.
 */
package com.Json;

import org.json.JSONException;
import org.json.JSONObject;

public class Img_shuangchuan {
	public static String ParamJson_1(String json){
		// Stays empty when info holds any other value, including 0 from optInt when info is
		// absent, and when the JSON cannot be parsed.
		String str="";
		try {
			JSONObject js=new JSONObject(json);
			int code=js.optInt("code");
			if (code==200) {
				str="修改成功";
			}else {
				int info=js.optInt("info");
				if (info==1) {
					str="参数错误";
				}else if(info==2){
					str="无权访问";
				}else if(info==3){
					str="数据库操作失败";
				}else if(info==4){
					str="未知错误";
				}else if(info==5){
					str="代表没有绑定银行卡";
				}else if(info==6){
					str="银行卡已存在";
				}else if(info==2000){
					str="过期";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
}
