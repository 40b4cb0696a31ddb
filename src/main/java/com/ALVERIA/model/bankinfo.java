/*
 * Plain String holder for a card's bank: two name fields, card type, logo and zone, each with a
 * getter and setter. m_TixianInfo nests it as its bank details.
 */
package com.ALVERIA.model;

/**
 * 银行卡所属银行（按卡号前六位查询）
 */
public class bankinfo {
	private String bankname;
	private String bname;
	private String type;
	private String logo;
	private String zone;

	public String getBankname() {
		return bankname;
	}
	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
	public String getBname() {
		return bname;
	}
	public void setBname(String bname) {
		this.bname = bname;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getZone() {
		return zone;
	}
	public void setZone(String zone) {
		this.zone = zone;
	}
}
