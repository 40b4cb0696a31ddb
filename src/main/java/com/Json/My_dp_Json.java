/*
 * Parses store-related responses into either a Chinese status message or a list of My_dp_rl_Info
 * store records. ParamJson_taocao and ParamJson_hd map "code" (and, for ParamJson_taocao's code
 * 300, also "info") to a message. Either returns "" for anything unmapped or unparsable.
 * ParamJson_taocao also writes the returned store id into the static sid, which stays readable
 * after the call. ParamJson_1 builds the store list and returns null unless code is 200.
 */
package com.Json;

import com.ALVERIA.Info.My_dp_rl_Info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_dp_Json {

    /**
     * Set only by ParamJson_taocao on code 200. A later failed call leaves the value from the last
     * success in place, and the value is shared by every caller in the process.
     */
    public static String sid;


    //成功/失败
    public static String ParamJson_taocao(String result) {
        // Starts as "" so that an unknown code, an unmapped info value or a parse failure all
        // return the empty string.
        String str = "";
        try {

            JSONObject jsonObject = new JSONObject(result);
            int i = jsonObject.optInt("code");
            switch (i) {
                case 200:

                    int info = jsonObject.optInt("info");
                    sid = jsonObject.optString("sid");
                    str = "创建成功";
                    break;
                case 300:
                    int info1 = jsonObject.optInt("info");
                    // For code 300 the "info" number picks the message: for example,
                    // {"code":300,"info":7} returns "图片太大" (image too large). An info value not
                    // listed here, or a missing one (optInt gives 0), leaves "".
                    if (info1 == 2000) {
                        str = "过期";
                    } else if (info1 == 1) {
                        str = "参数错误";
                    } else if (info1 == 2) {
                        str = "无权访问";
                    } else if (info1 == 3) {
                        str = "没有数据";
                    } else if (info1 == 5) {
                        str = "数据库写入失败";
                    } else if (info1 == 7) {
                        str = "图片太大";
                    } else if (info1 == 8) {
                        str = "图片处理异常";
                    } else if (info1 == 11) {
                        str = "获取经度，维度失败";
                    } else if (info1 == 72) {
                        str = "营业执照上传失败";
                    } else if (info1 == 73) {
                        str = "法人身份证上传失败";
                    } else if (info1 == 71) {
                        str = "重复操作";
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }


    //活动成功
    public static String ParamJson_hd(String result) {
        String str = "";
        try {

            JSONObject jsonObject = new JSONObject(result);
            int i = jsonObject.optInt("code");
            // The order of the cases does not matter; any code other than 300 or 200 returns "".
            switch (i) {
                case 300:
                    str = "添加失败";
                    break;
                case 200:
                    str = "添加成功";
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    //店铺入驻列表
    public static List<My_dp_rl_Info> ParamJson_1(String result) {
        List<My_dp_rl_Info> list_tb = null;
        try {

            JSONObject jsonObject = new JSONObject(result);
            int i = jsonObject.optInt("code");
            switch (i) {
                case 200:
                    list_tb = new ArrayList<My_dp_rl_Info>();
                    JSONArray datarr = jsonObject.optJSONArray("res");
                    if (datarr.length() > 0) {
                        for (int j = 0; j < datarr.length(); j++) {
                            JSONObject data = datarr.optJSONObject(j);
                            String state = data.optString("state");
                            // This local sid shadows the static field, so listing stores never
                            // changes My_dp_Json.sid.
                            String sid = data.optString("sid");
                            String sname = data.optString("sname");
                            String saddr = data.optString("saddr");
                            String stype = data.optString("stype");
                            String slon = data.optString("slon");
                            String slat = data.optString("slat");
                            String week = data.optString("week");
                            String posaddr = data.optString("posaddr");
                            String stel = data.optString("stel");
                            String szone = data.optString("szone");
                            String slogourl = data.optString("slogourl");
                            String sttime = data.optString("sttime");
                            String cltime = data.optString("cltime");

                            // No filter is applied, so every item in "res" becomes a record.
                            My_dp_rl_Info mState = new My_dp_rl_Info();
                            mState.setSlogourl(slogourl);
                            mState.setSttime(sttime);
                            mState.setCltime(cltime);
                            mState.setWeek(week);
                            mState.setSzone(szone);
                            mState.setPosaddr(posaddr);
                            mState.setStel(stel);
                            mState.setSid(sid);
                            mState.setState(state);
                            mState.setSlon(slon);
                            mState.setSname(sname);
                            mState.setSaddr(saddr);
                            mState.setStype(stype);
                            mState.setSlat(slat);
                            // Title, Dizhi and Pl receive the same name, address and type already
                            // set above, so the bean holds each of these values under two setters.
                            mState.setTitle(sname);
                            mState.setDizhi(saddr);
                            mState.setPl(stype);

                            list_tb.add(mState);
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

}
