/*
 * Converts a store's activity listing response into My_yh_dp_fragment_listview_info beans. The
 * single method checks "code" and, for 200, reads every object in "res", copying its flat string
 * fields (there is no nested "info") into a new bean. Several values are stored under two setters,
 * so the bean exposes both the raw field names and names such as title, price and oldprice. The
 * result is null for any other code or for unparsable text. It is an empty list when code is 200
 * but "res" is absent or empty.
 */
package com.Json;

import com.ALVERIA.Info.My_yh_dp_fragment_listview_info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_dp_hd_tc_Json {

    //活动
    public static List<My_yh_dp_fragment_listview_info> ParamJson_1(String result) {
        // Left null unless code is 200, so callers can tell a failure from an empty listing.
        List<My_yh_dp_fragment_listview_info> list_tb = null;
        try {

            JSONObject jsonObject = new JSONObject(result);
            int i = jsonObject.optInt("code");
            switch (i) {
                case 200:
                    list_tb = new ArrayList<My_yh_dp_fragment_listview_info>();
                    JSONArray activitiesInfo = jsonObject.optJSONArray("res");
                    // optJSONArray gives null when "res" is missing or not an array; this empty
                    // branch keeps the freshly created empty list as the result.
                    if (activitiesInfo == null) {
                        // 无数据，返回空列表
                    } else {
                        // Each item is expected to be a JSON object, and every item is added with
                        // no filtering.
                        if (activitiesInfo.length() > 0) {
                            for (int j = 0; j < activitiesInfo.length(); j++) {
                                JSONObject data = activitiesInfo.optJSONObject(j);
                                String id = data.optString("id");
                                String sid = data.optString("sid");
                                String uid = data.optString("uid");
                                String spid = data.optString("spid");
                                // "stypid" and "stypeid" are read as two separate keys and kept in
                                // separate fields.
                                String stypid = data.optString("stypid");
                                String name = data.optString("sname");
                                String spicurl = data.optString("spicurl");
                                String simgurl = data.optString("simgurl");
                                // The "showimgurl" value feeds both setImg and setImg_hb.
                                String img = data.optString("showimgurl");
                                String sprice = data.optString("sprice");
                                String smarket = data.optString("smarket");
                                String ssn = data.optString("ssn");
                                String swt = data.optString("swt");
                                String ssrc = data.optString("ssrc");
                                String ssize = data.optString("ssize");
                                String samout = data.optString("samout");
                                String stime = data.optString("stime");
                                // The key read is "smarktime" although the local and setter are
                                // spelled smratktime, and likewise "scolor" goes to scrolor.
                                // Renaming the setter must leave these key strings unchanged.
                                String smratktime = data.optString("smarktime");
                                String scrolor = data.optString("scolor");
                                String sisshop = data.optString("sisshop");
                                String sisrec = data.optString("sisrec");
                                String scount = data.optString("scount");
                                String snew = data.optString("snew");
                                String ishot = data.optString("ishot");
                                String istop = data.optString("istop");
                                String isback = data.optString("isback");
                                String sorder = data.optString("sorder");
                                String sbrand = data.optString("sbrand");
                                String sinfo = data.optString("sinfo");
                                String sailnum = data.optString("sailnum");
                                String scollect = data.optString("scollect");
                                String sbin = data.optString("sbin");
                                String smid = data.optString("smid");
                                String cretime = data.optString("cretime");
                                String edtime = data.optString("edtime");
                                String stypeid = data.optString("stypeid");
                                String stype = data.optString("stype");
                                String popele = data.optString("popele");
                                String season = data.optString("season");

                                // A fresh bean is created for each item, and fields whose keys are
                                // absent hold "" from optString rather than null.
                                My_yh_dp_fragment_listview_info mState = new My_yh_dp_fragment_listview_info();
                                mState.setImg_hb(img);
                                mState.setStype(stype);
                                mState.setStypeid(stypeid);
                                mState.setPopele(popele);
                                mState.setSeason(season);
                                mState.setId(id);
                                mState.setSid(sid);
                                mState.setUid(uid);
                                mState.setSpid(spid);
                                mState.setStypid(stypid);
                                mState.setName(name);
                                mState.setSpicurl(spicurl);
                                mState.setSimgurl(simgurl);
                                mState.setImg(img);
                                mState.setImg_hb(img);
                                // name, sprice, smarket and sinfo are also copied to title, price,
                                // oldprice and miaos. Changing one of these mappings leaves its
                                // twin untouched.
                                mState.setTitle(name);
                                mState.setPrice(sprice);
                                mState.setOldprice(smarket);
                                mState.setMiaos(sinfo);
                                mState.setSprice(sprice);
                                mState.setSmarket(smarket);
                                mState.setSsn(ssn);
                                mState.setSwt(swt);
                                mState.setSsrc(ssrc);
                                mState.setSsize(ssize);
                                mState.setSamout(samout);
                                mState.setStime(stime);
                                mState.setSmratktime(smratktime);
                                mState.setScrolor(scrolor);
                                mState.setSisshop(sisshop);
                                mState.setSisrec(sisrec);
                                mState.setScount(scount);
                                mState.setSnew(snew);
                                mState.setIshot(ishot);
                                mState.setIstop(istop);
                                mState.setIsback(isback);
                                mState.setSorder(sorder);
                                mState.setSbrand(sbrand);
                                mState.setSinfo(sinfo);
                                mState.setSailnum(sailnum);
                                mState.setScollect(scollect);
                                mState.setSbin(sbin);
                                mState.setSmid(smid);
                                mState.setCretime(cretime);
                                mState.setEdtime(edtime);

                                list_tb.add(mState);
                            }
                        }
                    }
                    break;
                // Code 300 sets nothing and falls through to the null result, like any unlisted
                // code.
                case 300:

                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: {"code":200} returns an empty list, while {"code":300,"res":[...]} returns
        // null.
        return list_tb;
    }

}
