/*
 * Holds an id and an image URL as a plain bean, with a getter and setter for each and no checks.
 */
package com.DalvoLio;

public class PalyStyle {
	private String spbid;//id
	private String spbimgurl;
	public String getSpbid() {
		return spbid;
	}
	public void setSpbid(String spbid) {
		this.spbid = spbid;
	}
	public String getSpbimgurl() {
		return spbimgurl;
	}
	public void setSpbimgurl(String spbimgurl) {
		this.spbimgurl = spbimgurl;
	}

}
