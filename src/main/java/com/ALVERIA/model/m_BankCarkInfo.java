/*
 * Serializable bean for one bank-card record. Every private String field has a getter and setter
 * that stores or returns the value unchanged. Each field therefore reads null until set, and no
 * setter checks format or consistency between fields.
 */
package com.ALVERIA.model;

import java.io.Serializable;

/**
 * 我的 银行卡信息
 */
public class m_BankCarkInfo implements Serializable{

	/**
	 * Fields are split into two blocks around the accessors; Java ignores declaration order. No
	 * serialVersionUID is declared, so adding or removing fields alters the derived one and breaks
	 * reading objects serialized earlier.
	 */
	private String yhstate;
	private String logo;
	private String zone;

	public String getYhstate() {
		return yhstate;
	}
	public void setYhstate(String yhstate) {
		this.yhstate = yhstate;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	private String cretime;
	private String yhuid;
	private String yhtype;
	private String yhname;
	private String prephone;
	private String owname;
	private String yhnumber;
	private String yh_id;

	public String getZone() {
		return zone;
	}
	public void setZone(String zone) {
		this.zone = zone;
	}
	public String getCretime() {
		return cretime;
	}
	public void setCretime(String cretime) {
		this.cretime = cretime;
	}
	public String getYhuid() {
		return yhuid;
	}
	public void setYhuid(String yhuid) {
		this.yhuid = yhuid;
	}
	public String getYhnumber() {
		return yhnumber;
	}
	public void setYhnumber(String yhnumber) {
		this.yhnumber = yhnumber;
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
	public String getPrephone() {
		return prephone;
	}
	public void setPrephone(String prephone) {
		this.prephone = prephone;
	}
	public String getOwname() {
		return owname;
	}
	public void setOwname(String owname) {
		this.owname = owname;
	}
	public String getYh_id() {
		return yh_id;
	}
	public void setYh_id(String yh_id) {
		this.yh_id = yh_id;
	}

}
