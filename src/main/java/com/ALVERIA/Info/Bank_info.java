/*
 * Plain data holder of eight strings, each read and written through its own getter and setter with
 * no checks or conversion; the fields are package-private, so classes in this package can also set
 * them directly.
 */
package com.ALVERIA.Info;

/**
 * 银行卡接收信息JavaBean
 */
public class Bank_info {

	/**
	 * Every value, identifiers included, stays a String, so any number parsing is left to callers.
	 */
	String id;
	String uid;
	String yhtype;
	String yhname;
	String yhnumber;
	String owname;
	String prephone;
	String logo;
	
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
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
	public String getYhtype() {
		return yhtype;
	}
	public void setYhtype(String yhtype) {
		this.yhtype = yhtype;
	}
	public String getYhname() {
		return yhname;
	}
	public void setYhname(String yhname) {
		this.yhname = yhname;
	}
	public String getYhnumber() {
		return yhnumber;
	}
	public void setYhnumber(String yhnumber) {
		this.yhnumber = yhnumber;
	}
	public String getOwname() {
		return owname;
	}
	public void setOwname(String owname) {
		this.owname = owname;
	}
	public String getPrephone() {
		return prephone;
	}
	public void setPrephone(String prephone) {
		this.prephone = prephone;
	}
}
