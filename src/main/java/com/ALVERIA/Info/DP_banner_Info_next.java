/*
 * Plain holder of ten string fields, each with a getter and setter that store and return the value
 * unchanged, with no validation or defaults; unset fields stay null.
 */
package com.ALVERIA.Info;

public class DP_banner_Info_next {
	String spbid;
	String spid;
	String spbname;
	String spbstate;
	String spbimgurl;
	String spburl;
	/**
	 * Kept as text, so sorting on it compares characters: "10" sorts before "9" unless callers
	 * parse it first.
	 */
	String spborder;
	String sid;
	/**
	 * Stored as given; no date parsing or format check happens here.
	 */
	String cretime;
	String imgtype;
	
	public String getImgtype() {
		return imgtype;
	}
	public void setImgtype(String imgtype) {
		this.imgtype = imgtype;
	}
	public String getSpbid() {
		return spbid;
	}
	public void setSpbid(String spbid) {
		this.spbid = spbid;
	}
	public String getSpbname() {
		return spbname;
	}
	public void setSpbname(String spbname) {
		this.spbname = spbname;
	}
	public String getSpbimgurl() {
		return spbimgurl;
	}
	public void setSpbimgurl(String spbimgurl) {
		this.spbimgurl = spbimgurl;
	}
	public String getSpid() {
		return spid;
	}
	public void setSpid(String spid) {
		this.spid = spid;
	}
	public String getSpburl() {
		return spburl;
	}
	public void setSpburl(String spburl) {
		this.spburl = spburl;
	}
	public String getSpborder() {
		return spborder;
	}
	public void setSpborder(String spborder) {
		this.spborder = spborder;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getSpbstate() {
		return spbstate;
	}
	public void setSpbstate(String spbstate) {
		this.spbstate = spbstate;
	}
	public String getCretime() {
		return cretime;
	}
	public void setCretime(String cretime) {
		this.cretime = cretime;
	}
	
}
