/*
 * Turns a favourites-list JSON response into My_collect_Info objects. One method keeps store
 * entries (ctype "1") and the other keeps product entries (ctype "2"), so the same response can
 * feed both. Each method parses the text and branches on the integer "code". It then walks the
 * "res" array and copies each entry's top-level ids, plus the fields of its nested "info" object,
 * into a new bean. Only code 200 returns a list; any other code, or text JSONObject cannot parse
 * (the JSONException is printed and swallowed), returns null, so callers must check for null
 * before treating a list as empty.
 */
package com.Json;

import com.ALVERIA.Info.My_collect_Info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//我的收藏
public class My_collect_Json {



    //店铺
    public static List<My_collect_Info> ParamJson_1(String result) {
        // Stays null unless code is 200, which is how callers tell a failed or non-200 response
        // apart from a successful one with nothing to show.
        List<My_collect_Info> list_tb = null;
        try {

            JSONObject jsonObject = new JSONObject(result);
            // optInt yields 0 when "code" is absent or not numeric, so the switch matches no case
            // and the result stays null.
            int i = jsonObject.optInt("code");
            switch (i) {
                case 200:
                    list_tb = new ArrayList<My_collect_Info>();
                    // When code is 200 the response is expected to hold "res" as an array of
                    // objects, because the array and its items are used here without a null check.
                    JSONArray datarr = jsonObject.optJSONArray("res");
                    if (datarr.length() > 0) {
                        for (int j = 0; j < datarr.length(); j++)
                        {
                            JSONObject data = datarr.optJSONObject(j);
                            String ctype = data.optString("ctype");
                            // ctype "1" selects store favourites, and product entries are left to
                            // ParamJson_baobei; optString returns "" for a missing key, so equals
                            // never receives null.
                            if(ctype.equals("1")) {
                                String csid = data.optString("csid");
                                String cuid = data.optString("cuid");
                                String cid = data.optString("cid");
                                JSONObject info = data.optJSONObject("info");
                                // An entry without an "info" object is skipped entirely rather
                                // than added half-filled.
                                if (info != null) {
                                    String sid = info.optString("sid");
                                    String distance = info.optString("distance");
                                    String spoint = info.optString("spoint");
                                    String stype = info.optString("stype");
                                    String slogourl = info.optString("slogourl");
                                    String szone = info.optString("szone");
                                    String comnum = info.optString("comnum");
                                    String sname = info.optString("sname");
                                    String cpi = info.optString("cpi");
                                    String stypeid = info.optString("stypeid");
                                    String sactiveid = info.optString("sactiveid");
                                    My_collect_Info mState = new My_collect_Info();
                                    mState.setCsid(csid);
                                    mState.setCuid(cuid);
                                    mState.setCid(cid);
                                    mState.setSid(sid);
                                    mState.setDistance(distance);
                                    mState.setSpoint(spoint);
                                    mState.setStype(stype);
                                    mState.setSlogourl(slogourl);
                                    mState.setSzone(szone);
                                    mState.setComnum(comnum);
                                    mState.setSname(sname);
                                    mState.setCpi(cpi);
                                    mState.setStypeid(stypeid);
                                    mState.setSactiveid(sactiveid);
                                    list_tb.add(mState);
                                }
                            }
                        }
                    }
                    break;
                // Code 300 is listed but sets nothing, so it returns null just like any unlisted
                // code.
                case 300:

                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: {"code":200,"res":[]} returns an empty list, while {"code":300} returns null.
        return list_tb;
    }


    //产品
    public static List<My_collect_Info> ParamJson_baobei(String result) {
        List<My_collect_Info> list_tb = null;
        try {

            JSONObject jsonObject = new JSONObject(result);
            int i = jsonObject.optInt("code");
            switch (i) {
                case 200:
                    list_tb = new ArrayList<My_collect_Info>();
                    JSONArray datarr = jsonObject.optJSONArray("res");
                    if (datarr.length() > 0) {
                        for (int j = 0; j < datarr.length(); j++) {
                            JSONObject data = datarr.optJSONObject(j);
                            String ctype = data.optString("ctype");
                            // Only product favourites pass this test; store entries are handled by
                            // ParamJson_1.
                            if (ctype.equals("2")) {
                                // Unlike the store parser, this reads the keys "cid" and "uid":
                                // csid and cid both receive the "cid" value, and cuid receives
                                // "uid".
                                String csid = data.optString("cid");
                                String cuid = data.optString("uid");
                                String cid = data.optString("cid");
                                JSONObject info = data.optJSONObject("info");
                                if (info != null) {
                                    String spicurl = info.optString("spicurl");
                                    String goodspoint = info.optString("goodspoint");
                                    String sname = info.optString("sname");
                                    String sinfo = info.optString("sinfo");
                                    String sprice = info.optString("sprice");
                                    String sisshop = info.optString("sisshop");
                                    String spid = info.optString("spid");
                                    String smarket = info.optString("smarket");
                                    String showimgurl = info.optString("showimgurl");
                                    String sisrec = info.optString("sisrec");
                                    String sactiveid = info.optString("sactiveid");
                                    My_collect_Info mState = new My_collect_Info();
                                    mState.setCsid(csid);
                                    mState.setCuid(cuid);
                                    mState.setCid(cid);
                                    // info
                                    mState.setSpicurl(spicurl);
                                    mState.setGoodspoint(goodspoint);
                                    mState.setSname(sname);
                                    mState.setSinfo(sinfo);
                                    mState.setSprice(sprice);
                                    mState.setSisshop(sisshop);
                                    mState.setSpid(spid);
                                    mState.setSmarket(smarket);
                                    mState.setShowimgurl(showimgurl);
                                    mState.setSisrec(sisrec);
                                    mState.setSactiveid(sactiveid);
                                    list_tb.add(mState);
                                }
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
        // Follows the same contract as ParamJson_1: a possibly empty list for code 200, and null
        // otherwise.
        return list_tb;
    }
}
