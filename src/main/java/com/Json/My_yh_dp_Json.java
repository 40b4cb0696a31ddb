/*
 * Turns shop-related server responses into info lists with org.json. ParamJson_1 reads a shop
 * summary and ParamJson_nr reads a list of goods. In both, a "code" of 300 leaves the result null,
 * while any other code, not only 200, is handled as success. A JSONException is printed and also
 * leaves the result null.
 */
package com.Json;

import com.ALVERIA.Info.My_dp_info;
import com.ALVERIA.Info.My_yh_dp_fragment_listview_info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_yh_dp_Json {
	public static List<My_dp_info> ParamJson_1(String result) {
		JSONObject jsonobject;
		List<My_dp_info> list_dp = null;
		try {
			jsonobject = new JSONObject(result);
			int code = jsonobject.optInt("code");
			// The empty branch is deliberate in effect: on 300 nothing is allocated, so list_dp
			// stays null and is returned as such.
			if (code == 300) {
			} else {
				list_dp = new ArrayList<My_dp_info>();

				// Counts and money totals are read directly from "res", and every value is kept as
				// a string exactly as optString returns it, empty if the key is missing.
				JSONObject jsonres = jsonobject.optJSONObject("res");
				String visitN = jsonres.optString("visitN");// 浏览数量
				String monthN = jsonres.optString("monthN");// 收藏数量
				String countM = jsonres.optString("countM");// 合计收藏金额
				String monthM = jsonres.optString("monthM");// 本月收藏金额
				// Shop name, logo, level and state sit one level deeper, in the "shopMes" object
				// inside "res"; both levels are merged into one My_dp_info.
				JSONObject jsonobj = jsonres.optJSONObject("shopMes");
				String sname = jsonobj.optString("sname");// 店铺名称
				String slogourl = jsonobj.optString("slogourl");// 店铺url
				String slev = jsonobj.optString("slev");// 店铺等级
				String astate = jsonobj.optString("astate");// 店铺状态

				My_dp_info dinfo = new My_dp_info();
				dinfo.setAstate(astate);
				dinfo.setVisitN(visitN);
				dinfo.setMonthM(monthM);
				dinfo.setMonthN(monthN);
				dinfo.setCountM(countM);
				dinfo.setSname(sname);
				dinfo.setSlev(slev);
				dinfo.setSlogourl(slogourl);

				list_dp.add(dinfo);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list_dp;

	}

	/**
	 * Maps each element of the "res" array to a listview item. If "res" is missing or not an
	 * array, the method returns null; if it is an empty array, it returns an empty list.
	 */
	public static List<My_yh_dp_fragment_listview_info> ParamJson_nr(
			String result) {
		JSONObject jsonobject;
		List<My_yh_dp_fragment_listview_info> list_2 = null;
		try {
			jsonobject = new JSONObject(result);
			int code = jsonobject.optInt("code");
			if (code == 300) {
			} else {
				JSONArray jsonres = jsonobject.optJSONArray("res");
				if (jsonres != null) {
					list_2 = new ArrayList<My_yh_dp_fragment_listview_info>();
					for (int i = 0; i < jsonres.length(); i++) {
						// Reuses jsonobject for the current array element; the outer response is
						// no longer needed once "res" has been read.
						jsonobject = jsonres.optJSONObject(i);
						String sid = jsonobject.optString("sid");
						String spid = jsonobject.optString("spid");
						String sname = jsonobject.optString("sname");
						String spicurl = jsonobject.optString("spicurl");
						String showimgurl = jsonobject.optString("showimgurl");
						String sprice = jsonobject.optString("sprice");
						String smarket = jsonobject.optString("smarket");
						String sailnum = jsonobject.optString("sailnum");
						String scollect = jsonobject.optString("scollect");
						String stime = jsonobject.optString("stime");
						String sisshop = jsonobject.optString("sisshop");
						String istop = jsonobject.optString("istop");
						String sinfo = jsonobject.optString("sinfo");
						String ssrc = jsonobject.optString("ssrc");
						String popele = jsonobject.optString("popele");
						String sisrec = jsonobject.optString("sisrec");
						String simgurl = jsonobject.optString("simgurl");
						String unit = jsonobject.optString("unit");

						My_yh_dp_fragment_listview_info ginfo = new My_yh_dp_fragment_listview_info();
						ginfo.setSid(sid);
						ginfo.setUnit(unit);
						ginfo.setSpid(spid);
						ginfo.setSimgurl(simgurl);
						// Some keys land under different setter names: "sname" becomes the title,
						// "sprice" the price and "smarket" the old price. "showimgurl" is set
						// twice, as img_hb and as showimgurl.
						ginfo.setTitle(sname);
						ginfo.setSpicurl(spicurl);
						ginfo.setImg_hb(showimgurl);
						ginfo.setPrice(sprice);
						ginfo.setOldprice(smarket);
						ginfo.setSailnum(sailnum);
						ginfo.setScollect(scollect);
						ginfo.setStime(stime);
						ginfo.setSisshop(sisshop);
						ginfo.setIstop(istop);
						ginfo.setSinfo(sinfo);
						ginfo.setSsrc(ssrc);

						ginfo.setPopele(popele);
						ginfo.setSisrec(sisrec);
						ginfo.setShowimgurl(showimgurl);

						list_2.add(ginfo);
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list_2;

	}

}
