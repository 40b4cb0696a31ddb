/*
 * Holds one record of String fields, each with a getter and setter and nothing else: no
 * validation, parsing, defaults or links between fields. It implements Serializable, and every
 * field is a String, so Java object serialization writes and reads each value. Its fields and
 * accessors match My_live_sp_info_ member for member.
 */
package com.ALVERIA.Info;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding,
 * removing or renaming a member changes that value, and data written before the change then fails
 * to deserialize with InvalidClassException. With no equals or hashCode, instances compare by
 * identity.
 */
public class My_live_grid__Info_  implements Serializable {
	String id;
	String sname;
	String smid;
	String sinfo;
	/**
	 * sprice, snum, discount and sailnum hold whatever text was set; if any is used as a number,
	 * the caller must parse it and handle null or malformed text, since nothing here does.
	 */
	String sprice;
	String snum;
	/**
	 * simgurl, showimgurl and spicurl are three separate fields; setting one leaves the others as
	 * they were.
	 */
	String simgurl;
	String sisshop;
	String swt;
	String stypeid;
	/**
	 * id, smid, sid, spid and uid are unrelated as far as this class goes; none is derived from
	 * another.
	 */
	String sid;
	String sbin;
	String btype;
	String spid;
	String edtime;
	String smarket;
	String discount;
	String sorder;
	String season;
	String sailnum;
	String cretime;
	String stype;
	String sbrand;
	String showimgurl;
	String sisrec;
	String sstyle;
	String istop;
	String stime;
	String ssn;
	String popele;
	String uid;
	String spicurl;
	String ssrc;
	/**
	 * istop, sisshop and sisrec are Strings, not booleans, so a test on them compares text and
	 * must allow for null, which each holds until it is set.
	 */
	public String getIstop() {
		return istop;
	}
	public void setIstop(String istop) {
		this.istop = istop;
	}
	String goodspoint;
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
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
	public String getGoodspoint() {
		return goodspoint;
	}
	public void setGoodspoint(String goodspoint) {
		this.goodspoint = goodspoint;
	}
	public String getScollect() {
		return scollect;
	}
	public void setScollect(String scollect) {
		this.scollect = scollect;
	}
	/**
	 * scollect is declared after the accessors that use it, which compiles because methods may
	 * refer to any field of the class whatever its position.
	 */
	String scollect;
	public String getStime() {
		return stime;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	public String getSsn() {
		return ssn;
	}
	public void setSsn(String ssn) {
		this.ssn = ssn;
	}
	public String getPopele() {
		return popele;
	}
	public void setPopele(String popele) {
		this.popele = popele;
	}
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getSmid() {
		return smid;
	}
	public void setSmid(String smid) {
		this.smid = smid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSinfo() {
		return sinfo;
	}
	public void setSinfo(String sinfo) {
		this.sinfo = sinfo;
	}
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
	public String getSimgurl() {
		return simgurl;
	}
	public void setSimgurl(String simgurl) {
		this.simgurl = simgurl;
	}
	public String getSisshop() {
		return sisshop;
	}
	public void setSisshop(String sisshop) {
		this.sisshop = sisshop;
	}
	public String getSwt() {
		return swt;
	}
	public void setSwt(String swt) {
		this.swt = swt;
	}
	public String getStypeid() {
		return stypeid;
	}
	public void setStypeid(String stypeid) {
		this.stypeid = stypeid;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getSbin() {
		return sbin;
	}
	public void setSbin(String sbin) {
		this.sbin = sbin;
	}
	public String getBtype() {
		return btype;
	}
	public void setBtype(String btype) {
		this.btype = btype;
	}
	public String getSpid() {
		return spid;
	}
	public void setSpid(String spid) {
		this.spid = spid;
	}
	public String getEdtime() {
		return edtime;
	}
	public void setEdtime(String edtime) {
		this.edtime = edtime;
	}
	public String getSmarket() {
		return smarket;
	}
	public void setSmarket(String smarket) {
		this.smarket = smarket;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getSorder() {
		return sorder;
	}
	public void setSorder(String sorder) {
		this.sorder = sorder;
	}
	public String getSeason() {
		return season;
	}
	public void setSeason(String season) {
		this.season = season;
	}
	public String getSailnum() {
		return sailnum;
	}
	public void setSailnum(String sailnum) {
		this.sailnum = sailnum;
	}
	public String getCretime() {
		return cretime;
	}
	public void setCretime(String cretime) {
		this.cretime = cretime;
	}
	public String getStype() {
		return stype;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}
	public String getSbrand() {
		return sbrand;
	}
	public void setSbrand(String sbrand) {
		this.sbrand = sbrand;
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
	public String getSstyle() {
		return sstyle;
	}
	/**
	 * Setters overwrite the field without copying or trimming; since String is immutable, the
	 * stored value cannot change unless a setter is called again.
	 */
	public void setSstyle(String sstyle) {
		this.sstyle = sstyle;
	}
}
