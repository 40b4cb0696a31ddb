/*
 * Holds four String values for one entry, each with a plain getter and setter; atotalprice is kept
 * as text, so numeric use must parse it and handle null. Instances are the element type of the
 * list in My_shouyi_Info_tb.
 */
package com.ALVERIA.Info;

public class My_shouyi_Info {
	String sname;
	String goodstime;
	String atotalprice;
	String slogourl;
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getGoodstime() {
		return goodstime;
	}
	public void setGoodstime(String goodstime) {
		this.goodstime = goodstime;
	}
	public String getAtotalprice() {
		return atotalprice;
	}
	public void setAtotalprice(String atotalprice) {
		this.atotalprice = atotalprice;
	}
	public String getSlogourl() {
		return slogourl;
	}
	public void setSlogourl(String slogourl) {
		this.slogourl = slogourl;
	}
	
}
