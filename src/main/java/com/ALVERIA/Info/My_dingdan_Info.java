/*
 * One order, as Gson fills it from JSON keys that match these field names. Every value, including
 * price, amount and ratio, is a String, so any numeric use needs parsing. There are no setters.
 */
package com.ALVERIA.Info;

/**
 * 订单（Gson 按字段名取值）
 */
public class My_dingdan_Info {
	String gnum;
	String sid;
	String uid;
	String sname;
	String slogo;
	String price;
	String amount;
	String state;
	String payment;
	String ratio;
	String point;
	String wid;

	public String getGnum() {
		return gnum;
	}
	public String getSid() {
		return sid;
	}
	public String getUid() {
		return uid;
	}
	public String getSname() {
		return sname;
	}
	public String getSlogo() {
		return slogo;
	}
	public String getPrice() {
		return price;
	}
	public String getAmount() {
		return amount;
	}
	public String getState() {
		return state;
	}
	public String getPayment() {
		return payment;
	}
	public String getRatio() {
		return ratio;
	}
	public String getPoint() {
		return point;
	}
	public String getWid() {
		return wid;
	}
}
