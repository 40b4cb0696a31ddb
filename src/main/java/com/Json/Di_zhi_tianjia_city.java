/*
 * Parses region data level by level into static lists. ParamJson_shengfen keeps entries whose
 * parent_id is "0" in list. ParamJson_chengshi takes the id at the given position in list and
 * keeps entries with that parent_id in list1. ParamJson_xianji does the same from list1 into
 * list2. The calls must run in that order, and positions index the most recent result of the level
 * above. ParamJson_chazhao parses a separate contact and address result, also into list2, which
 * replaces any county list.
 */
package com.Json;

import com.ALVERIA.Info.Shengji_Info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Di_zhi_tianjia_city {
	/**
	 * Static, so the results are shared by every caller and each call overwrites the previous one
	 * at its level.
	 */
	static List<Shengji_Info> list;
    static Shengji_Info info1;
    static List<Shengji_Info> list1;
    static Shengji_Info info2;
    static List<Shengji_Info> list2;
    static Shengji_Info info3;
	public static List<Shengji_Info> ParamJson_shengfen(String src) {
		list = new ArrayList<Shengji_Info>();
		try {
			JSONObject jsonObject = new JSONObject(src);
			// 获取首层的数据
				JSONArray jsinfo= jsonObject.getJSONArray("res");
				for (int i = 0; i < jsinfo.length(); i++) {
					JSONObject jsin = jsinfo.optJSONObject(i);
					String id =jsin.optString("id");
					jsin.optString("short_name");
					String parent_id = jsin.optString("parent_id");
					String name = jsin.optString("name");
					String longitude= jsin.optString("longitude");
					String latitude =jsin.optString("latitude");
					String level= jsin.optString("level");
					
					// Only top-level entries count as provinces. With ids 1, 2 and 3 where 3 has
					// parent_id "1", only 1 and 2 are added.
					if(parent_id.equals("0")){
					info1 = new Shengji_Info();
					info1.setId(id);
					info1.setLatitude(latitude);
					info1.setLongitude(longitude);
					info1.setLevel(level);
					info1.setName(name);
					info1.setParent_id(parent_id);
                    list.add(info1);
					}
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}
	
//市级
	
	public static List<Shengji_Info> ParamJson_chengshi(String src, int position) {
		list1 = new ArrayList<Shengji_Info>();
		
		try {
			JSONObject jsonObject = new JSONObject(src);
			// 获取首层的数据
			JSONArray jsinfo= jsonObject.optJSONArray("res");
			// A position outside list, or a call before ParamJson_shengfen, throws here. The
			// catch-all swallows it and an empty list1 is returned.
			String shengji =  list.get(position).getId();
				for (int i = 0; i < jsinfo.length(); i++) {
					JSONObject jsin = jsinfo.optJSONObject(i);
					String parent_id =jsin.optString("parent_id");
					String name =jsin.optString("name");
					
					String id =jsin.optString("id");
					
					// Ids and parent ids are compared as strings, so "01" does not match "1".
					if(parent_id.equals(shengji)){
					info2 = new Shengji_Info();
					info2.setId(id);
					info2.setName(name);
					list1.add(info2);
					}
					
				}
		} catch (Exception e) {
			
		}
		return list1;

	}
//县级
	public static List<Shengji_Info> ParamJson_xianji(String src, int position) {
		list2 = new ArrayList<Shengji_Info>();
		
		try {
			JSONObject jsonObject = new JSONObject(src);
			// 获取首层的数据
				JSONArray jsinfo= jsonObject.optJSONArray("res");
				// Reads list1, so the position must index the city list from the latest
				// ParamJson_chengshi call.
				String shizhi =list1.get(position).getId();
				for (int i = 0; i < jsinfo.length(); i++) {
					JSONObject jsin = jsinfo.optJSONObject(i);
					String parent_id =jsin.optString("parent_id");
					String name =jsin.optString("name");
					String id =jsin.optString("id");
					if(parent_id.equals(shizhi)){
					info3 = new Shengji_Info();
					info3.setId(id);
					info3.setName(name);
					list2.add(info3);
					}
				}
		} catch (Exception e) {
			
		}
		return list2;

	}
	//解析搜索字段
	public static List<Shengji_Info> ParamJson_chazhao(String src) {
		// Every "res" object is kept with no filter, and its contact, address and iscommon fields
		// are copied as strings.
		list2 = new ArrayList<Shengji_Info>();
		
		try {
			Shengji_Info info =null;
			JSONObject jsonObject = new JSONObject(src);
			// 获取首层的数据
			JSONArray jsinfo= jsonObject.optJSONArray("res");
			for (int i = 0; i < jsinfo.length(); i++) {
				JSONObject jsin = jsinfo.optJSONObject(i);
				String mobile =jsin.optString("cphone");
				String name = jsin.optString("cname");
				String caddr = jsin.optString("caddr");
				String czone =jsin.optString("czone");
				String cpostcode = jsin.optString("cpostcode");
				String id =  jsin.optString("id");
				String iscommon =  jsin.optString("iscommon");
				info = new Shengji_Info();
				info.setName(name);
				info.setCaddr(caddr);
				info.setCzone(czone);
				info.setMobile(mobile);
				info.setCpostcode(cpostcode);
				info.setId(id);
				info.setIscommon(iscommon);
				list2.add(info);
				
			}
		} catch (Exception e) {
			
		}
		return list2;

	}
	

}
