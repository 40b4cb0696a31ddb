/*
 * Wraps a single String, spbimgurl, with a getter and setter and no other logic.
 */
package com.ALVERIA.Info;

public class My_live_dianp_fg_path_Info {
	String spbimgurl;

	public String getSpbimgurl() {
		return spbimgurl;
	}

	public void setSpbimgurl(String spbimgurl) {
		this.spbimgurl = spbimgurl;
	}
}
