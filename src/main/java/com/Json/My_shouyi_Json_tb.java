/*
 * Parses earnings responses from the server into info objects with the org.json library. Both
 * methods read the integer "code" and build a list only when it is 200. Any other code, or a
 * JSONException (which is printed and swallowed), leaves the result null, so callers must check
 * for null before iterating.
 */
package com.Json;

import com.ALVERIA.Info.My_shouyi_Info;
import com.ALVERIA.Info.My_shouyi_Info_tb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_shouyi_Json_tb {
	/**
	 * Returns a one-element list holding the two totals read from the "res" object. optString
	 * yields an empty string rather than null for a missing key, so the setters always receive a
	 * non-null value.
	 */
	public static List<My_shouyi_Info_tb> ParamJson_1(String result) {// 我的收益json解析
		JSONObject jsonobject;
		List<My_shouyi_Info_tb> list_shouyi = null;
		try {
			jsonobject = new JSONObject(result);
			int code = jsonobject.optInt("code");
			if (code == 200) {
				list_shouyi = new ArrayList<My_shouyi_Info_tb>();
				My_shouyi_Info_tb info = new My_shouyi_Info_tb();
				JSONObject jsonres = jsonobject.optJSONObject("res");
				String shouyi_all = jsonres.optString("totalBackM");// 全天收益
				String shouyi_today = jsonres.optString("yesbackM");// 收益

				info.setTotalBackM(shouyi_all);
				info.setYesbackM(shouyi_today);
				list_shouyi.add(info);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list_shouyi;
	}

	/**
	 * Builds one item per entry of the "backMes" array inside "res", copying shop name, purchase
	 * time, amount and logo URL. An empty array returns an empty, non-null list early.
	 */
	public static List<My_shouyi_Info> ParamJson_sy(String result) {// 我的收益明细fragmentlist
		JSONObject jsonobject;
		List<My_shouyi_Info> list_sy = null;
		try {
			jsonobject = new JSONObject(result);
			int code = jsonobject.optInt("code");
			if (code == 200) {
				JSONObject jsonres = jsonobject.optJSONObject("res");
				list_sy = new ArrayList<My_shouyi_Info>();
				JSONArray backarr = jsonres.optJSONArray("backMes");// 收益明细
				if (backarr.length() == 0) {
					return list_sy;
				}
				list_sy = new ArrayList<My_shouyi_Info>();
				for (int i = 0; i < backarr.length(); i++) {
					JSONObject jobj = backarr.optJSONObject(i);
					String sname = jobj.optString("sname");// 店铺名
					String goodstime = jobj.optString("goodstime");// 购买时间
					String gtotalprice = jobj.optString("gtotalprice");// 消费金额
					String slogourl = jobj.optString("slogourl");// 店铺图标

					My_shouyi_Info minfo = new My_shouyi_Info();
					// The "gtotalprice" amount is stored through setAtotalprice, so readers of
					// My_shouyi_Info find it under that name.
					minfo.setAtotalprice(gtotalprice);
					minfo.setGoodstime(goodstime);
					minfo.setSlogourl(slogourl);
					minfo.setSname(sname);
					list_sy.add(minfo);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list_sy;
	}
}
