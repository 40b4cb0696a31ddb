/*
 * Serializable holder for twenty String values describing one product, each behind a plain getter
 * and setter with no checks or conversions. TuWenActivity receives an instance through the
 * "taocan" Intent extra and shows sprice and smarket as prices.
 */
package com.DalvoLio;

import java.io.Serializable;

/**
 * 商品放到实体类
 * 
 * 
 */
public class Taocan implements Serializable {
	/**
	 * No serialVersionUID is declared, so the JVM derives one from these fields, and changing the
	 * field set makes copies serialized under the earlier shape unreadable. Every field starts as
	 * null.
	 */
	private String id, sid, uid, spid, stypeid, sname, spicurl, simgurl,
			showimgurl, sprice, snum, smarket, ssn, swt, ssrc, popele, sstyle,
			sisshop, sorder,sinfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSpid() {
		return spid;
	}

	public void setSpid(String spid) {
		this.spid = spid;
	}

	public String getStypeid() {
		return stypeid;
	}

	public void setStypeid(String stypeid) {
		this.stypeid = stypeid;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getSpicurl() {
		return spicurl;
	}

	public void setSpicurl(String spicurl) {
		this.spicurl = spicurl;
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

	/**
	 * Stored as text, and TuWenActivity shows it unchanged after a "¥" prefix, so it should
	 * already be formatted. When it was never set, string concatenation shows "¥null".
	 */
	public String getSprice() {
		return sprice;
	}

	public void setSprice(String sprice) {
		this.sprice = sprice;
	}

	public String getSnum() {
		return snum;
	}

	public void setSnum(String snum) {
		this.snum = snum;
	}

	/**
	 * Shown in tv_oldprice with the same "¥" prefix, and the same null behaviour, as sprice.
	 */
	public String getSmarket() {
		return smarket;
	}

	public void setSmarket(String smarket) {
		this.smarket = smarket;
	}

	public String getSsn() {
		return ssn;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}

	public String getSwt() {
		return swt;
	}

	public void setSwt(String swt) {
		this.swt = swt;
	}

	public String getSsrc() {
		return ssrc;
	}

	public void setSsrc(String ssrc) {
		this.ssrc = ssrc;
	}

	public String getPopele() {
		return popele;
	}

	public void setPopele(String popele) {
		this.popele = popele;
	}

	public String getSstyle() {
		return sstyle;
	}

	public void setSstyle(String sstyle) {
		this.sstyle = sstyle;
	}

	public String getSisshop() {
		return sisshop;
	}

	public void setSisshop(String sisshop) {
		this.sisshop = sisshop;
	}

	public String getSorder() {
		return sorder;
	}

	public void setSorder(String sorder) {
		this.sorder = sorder;
	}

	public String getSinfo() {
		return sinfo;
	}

	public void setSinfo(String sinfo) {
		this.sinfo = sinfo;
	}

}
