/*
 * Builds a My_dp_rl_Info from the shop fields saved in the text preferences and puts it, together
 * with data=1, into the intent before the parent activity starts.
 */
package com.NorlaRio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ALVERIA.Info.My_dp_rl_Info;

/**
 * 提交合作信息（商家认证）：就是 My_Renl_Activity_Next 的认领模式（data=1），
 * 店铺是当前店铺，店铺资料取自 "text" 里保存的店铺信息；提交联系人、营业执照和法人信息
 */
public class My_Tijiaohezuoxinxi_Activity extends My_Renl_Activity_Next {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Missing preference keys become empty strings, so no field of info is left null.
		SharedPreferences sp = getSharedPreferences("text", MODE_PRIVATE);
		My_dp_rl_Info info = new My_dp_rl_Info();
		info.setSid(sp.getString("sid", ""));
		info.setSname(sp.getString("sname", ""));
		info.setSaddr(sp.getString("saddr", ""));
		// Some stored keys differ from the setter names: dwdz feeds posaddr, starttime feeds
		// sttime and endtime feeds cltime.
		info.setPosaddr(sp.getString("dwdz", ""));
		info.setStel(sp.getString("stel", ""));
		info.setStype(sp.getString("stype", ""));
		info.setSttime(sp.getString("starttime", ""));
		info.setCltime(sp.getString("endtime", ""));
		info.setWeek(sp.getString("week", ""));
		info.setSlat(sp.getString("slat", ""));
		info.setSlon(sp.getString("slon", ""));
		// The extras go on the existing intent before super.onCreate, so the parent reads them as
		// though the caller had sent them.
		Intent intent = getIntent();
		intent.putExtra("data", "1");
		intent.putExtra("info", info);
		super.onCreate(savedInstanceState);
	}
}
