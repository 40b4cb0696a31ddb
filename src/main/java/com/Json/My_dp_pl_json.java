/*
 * Filters a flat category list two ways: into first-level categories for a given btype, and into
 * second-level categories under a given parent id. Results are kept in two static lists, and each
 * method replaces its list with a new one on a code-200 response. On any other code, or a
 * JSONException, the method returns the list left from its previous call (or null if there was
 * none) rather than an empty list.
 */
package com.Json;

import com.ALVERIA.Info.My_pl_info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_dp_pl_json {

    /**
     * Shared by all callers. A later code-200 response assigns a new list, so a list returned
     * earlier is never cleared or changed by it.
     */
    static List<My_pl_info> list_tb = null;
    static List<My_pl_info> list_tb1 = null;

    /*
     * ParamJson_1
     * 第一级分类
     * */

    public static List<My_pl_info> ParamJson_1(String result, String position) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            switch (code) {
                case 200:
                    list_tb = new ArrayList<My_pl_info>();
                    JSONArray jsonArray0 = jsonObject.optJSONArray("res");
                    // The null check in the loop condition makes a missing "res" yield an empty
                    // list.
                    for (int i = 0; jsonArray0 != null && i < jsonArray0.length(); i++) {
                        JSONObject data = jsonArray0.optJSONObject(i);
                        String level = data.optString("level");
                        String btype = data.optString("btype");
                        My_pl_info mState = new My_pl_info();
                        // Example: given res
                        // [{"id":"5","level":"1","btype":"2"},{"id":"9","level":"2","fid":"5"}],
                        // ParamJson_1(r,"2") returns only id 5, and ParamJson_2(r,"5") returns
                        // only id 9.
                        if(btype.equals(position))
                        {
                            if (level.equals("1")) {
                                String id = data.optString("id");
                                String fname = data.optString("fname");
                                String fid = data.optString("fid");
                                mState.setId(id);
                                mState.setFid(fid);
                                mState.setBtype(btype);
                                mState.setLevel(level);
                                mState.setFname(fname);
                                list_tb.add(mState);
                            }
                        }

                    }
                    break;
                case 300:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list_tb;
    }

    /*
   一级分类 -> 二级分类
   ParamJson_2
    * */
    public static List<My_pl_info> ParamJson_2(String result, String sid) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            switch (code) {
                case 200:
                    list_tb1 = new ArrayList<My_pl_info>();
                    JSONArray jsonArray0 = jsonObject.optJSONArray("res");
                    for (int i = 0; jsonArray0 != null && i < jsonArray0.length(); i++) {
                        JSONObject data = jsonArray0.optJSONObject(i);
                        String id = data.optString("id");
                        String fname = data.optString("fname");
                        String fid = data.optString("fid");
                        String level = data.optString("level");
                        String btype = data.optString("btype");
                        My_pl_info mState = new My_pl_info();
                        // sid is compared with each entry's fid, so passing the id of an entry
                        // from ParamJson_1's result returns that category's children.
                        if (level.equals("2") && fid.equals(sid)) {
                            mState.setId(id);
                            mState.setFid(fid);
                            mState.setBtype(btype);
                            mState.setLevel(level);
                            mState.setFname(fname);
                            list_tb1.add(mState);
                        }
                    }
                    break;
                case 300:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list_tb1;
    }


}
