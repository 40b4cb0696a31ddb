/*
 * Serializable holder of nineteen string fields, each exposed through a getter and setter that
 * pass the reference in and out without checks.
 */
package com.ALVERIA.Info;

import java.io.Serializable;

/**
 * 导航商家信息
 */
public class DPinfo implements Serializable{
	/**
	 * Default Java serialization writes every field, and no serialVersionUID is declared, so the
	 * computed one changes when fields are added, removed or retyped; copies written before such a
	 * change then no longer deserialize.
	 */
	String id;
	String uid;
	String sid;
	String sname;
	String stype;
	String zone;
	String owname;
	String owidcard;
	String owimgurl;
	String yyzzurl;
	String shopimg;
	String refusereason;
	/**
	 * Kept as raw text; nothing here parses it into a date, so ordering by it compares characters.
	 */
	String cretime;
	String state;
	/**
	 * All fields are package-private, so code in com.ALVERIA.Info can read or change them without
	 * going through the accessors.
	 */
	String manid;
	String charname;
	String charphone;
	String surl;
	String mes;
	
	public String getOwidcard() {
		return owidcard;
	}
	public void setOwidcard(String owidcard) {
		this.owidcard = owidcard;
	}
	public String getCharname() {
		return charname;
	}
	public void setCharname(String charname) {
		this.charname = charname;
	}
	public String getCharphone() {
		return charphone;
	}
	public void setCharphone(String charphone) {
		this.charphone = charphone;
	}
	public String getOwimgurl() {
		return owimgurl;
	}
	public void setOwimgurl(String owimgurl) {
		this.owimgurl = owimgurl;
	}
	public String getSurl() {
		return surl;
	}
	public void setSurl(String surl) {
		this.surl = surl;
	}
	public String getYyzzurl() {
		return yyzzurl;
	}
	public void setYyzzurl(String yyzzurl) {
		this.yyzzurl = yyzzurl;
	}
	public String getShopimg() {
		return shopimg;
	}
	public void setShopimg(String shopimg) {
		this.shopimg = shopimg;
	}
	public String getMes() {
		return mes;
	}
	public void setMes(String mes) {
		this.mes = mes;
	}
	public String getManid() {
		return manid;
	}
	public void setManid(String manid) {
		this.manid = manid;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getStype() {
		return stype;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}
	public String getZone() {
		return zone;
	}
	public void setZone(String zone) {
		this.zone = zone;
	}
	public String getOwname() {
		return owname;
	}
	public void setOwname(String owname) {
		this.owname = owname;
	}
	public String getRefusereason() {
		return refusereason;
	}
	public void setRefusereason(String refusereason) {
		this.refusereason = refusereason;
	}
	public String getCretime() {
		return cretime;
	}
	public void setCretime(String cretime) {
		this.cretime = cretime;
	}
	
}
