/*
 * A plain bean of four string fields for one bill row. ZhangdanAdapter shows sname, totalfee and
 * time, while gnum is only stored; unset fields stay null.
 */
package com.NorlaRio;

/**
 * 账单：一笔消费或转账
 */
public class Zhangdan {
	private String gnum;
	private String sname;
	private String totalfee;
	private String time;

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
}
