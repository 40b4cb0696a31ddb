/*
 * Holds one list entry as a set of String fields, with a getter and a setter for each field.
 * getSpname and setSpname do not have a field of their own and work on sname.
 */
package com.solravex;

import java.io.Serializable;

/**
 * Because every field is a String, implementing Serializable lets an instance be written out
 * whole, for example as an Intent extra.
 */
public class my_sp_add_listinfo  implements Serializable{
	/**
	 * The fields are package-private, so classes in com.solravex can read them directly,
	 * bypassing the getters.
	 */
	String sname;
	String sid;
	String ssrc;
	String spicurl;
	String sprice;
	String smarket;
	String spid;
	String popele;
	String sinfo;
	String simgurl;
	String showimgurl;
	/**
	 * Flag-like fields such as sisrec and istop are plain strings with no parsing here, so whoever
	 * reads them decides how the text is interpreted.
	 */
	String sisrec;
	String istop;
	String unit;//单位
	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	/**
	 * Reads the same sname field as getSname, so setSname and setSpname overwrite each other and
	 * no separate spname value exists.
	 */
	public String getSpname() {
		return sname;
	}

	public void setSpname(String spname) {
		this.sname = spname;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSsrc() {
		return ssrc;
	}

	public void setSsrc(String ssrc) {
		this.ssrc = ssrc;
	}

	public String getSpicurl() {
		return spicurl;
	}

	public void setSpicurl(String spicurl) {
		this.spicurl = spicurl;
	}

	public String getSprice() {
		return sprice;
	}

	public void setSprice(String sprice) {
		this.sprice = sprice;
	}

	public String getSmarket() {
		return smarket;
	}

	public void setSmarket(String smarket) {
		this.smarket = smarket;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public String getPopele() {
		return popele;
	}

	public void setPopele(String popele) {
		this.popele = popele;
	}

	public String getSinfo() {
		return sinfo;
	}

	public void setSinfo(String sinfo) {
		this.sinfo = sinfo;
	}

	public String getSimgurl() {
		return simgurl;
	}

	public void setSimgurl(String simgurl) {
		this.simgurl = simgurl;
	}

	public String getShowimgurl() {
		return showimgurl;
	}

	public void setShowimgurl(String showimgurl) {
		this.showimgurl = showimgurl;
	}

	public String getSisrec() {
		return sisrec;
	}

	public void setSisrec(String sisrec) {
		this.sisrec = sisrec;
	}

	public String getIstop() {
		return istop;
	}

	public void setIstop(String istop) {
		this.istop = istop;
	}
	

}
