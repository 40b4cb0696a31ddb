/*
 * One transfer record: avatar URL, type, amount (mny), account, time and state, all Strings with
 * getters and setters. Type and state are plain text here, so whatever values the source holds
 * pass through unchanged.
 */
package com.ALVERIA.model;

/**
 * 转账记录
 */
public class m_ZhuanZhangJiLu {
	private String uimgurl;
	private String type;
	private String mny;
	private String account;
	private String time;
	private String state;

	public String getUimgurl() {
		return uimgurl;
	}
	public void setUimgurl(String uimgurl) {
		this.uimgurl = uimgurl;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getMny() {
		return mny;
	}
	public void setMny(String mny) {
		this.mny = mny;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
}
