/*
 * A Serializable bean of six string fields with plain getters and setters, so a message can go
 * into an Intent extra. XiaoxiAdapter shows only message and time; the other four fields are only
 * stored here, and any field left unset is null.
 */
package com.NorlaRio;

import java.io.Serializable;

/**
 * 消息：gnum 为空是普通通知，含 LKZ 为转账，含 LK 为支付
 */
public class Xiaoxi implements Serializable {
	private String gnum;
	private String sname;
	private String account;
	private String totalfee;
	private String time;
	private String message;

	public String getGnum() {
		return gnum;
	}
	public void setGnum(String gnum) {
		this.gnum = gnum;
	}
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getTotalfee() {
		return totalfee;
	}
	public void setTotalfee(String totalfee) {
		this.totalfee = totalfee;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
