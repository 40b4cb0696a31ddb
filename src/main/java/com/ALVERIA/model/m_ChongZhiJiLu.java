/*
 * Mutable record whose private String fields each have a getter and setter that pass values
 * through unchanged. All fields, amounts included, stay null until set, and any numeric use needs
 * parsing by the caller.
 */
package com.ALVERIA.model;

//充值记录
public class m_ChongZhiJiLu {
	/**
	 * Unlike several sibling models, this class does not implement Serializable. It cannot be
	 * passed where Java serialization is required unless that is added.
	 */
	private String usmny,id;
	private String payment;
	private String mny;
	private String uid;
	public String getUsmny() {
		return usmny;
	}
	public void setUsmny(String usmny) {
		this.usmny = usmny;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMny() {
		return mny;
	}
	public void setMny(String mny) {
		this.mny = mny;
	}
	public String getPayment() {
		return payment;
	}
	public void setPayment(String payment) {
		this.payment = payment;
	}
	private String rcgip;
	private String state;
	private String bcardnum;
	private String rcgtime;
	private String gnum;
	
	public String getRcgip() {
		return rcgip;
	}
	public void setRcgip(String rcgip) {
		this.rcgip = rcgip;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getBcardnum() {
		return bcardnum;
	}
	public void setBcardnum(String bcardnum) {
		this.bcardnum = bcardnum;
	}
	public String getRcgtime() {
		return rcgtime;
	}
	public void setRcgtime(String rcgtime) {
		this.rcgtime = rcgtime;
	}
	
	public String getGnum() {
		return gnum;
	}
	public void setGnum(String gnum) {
		this.gnum = gnum;
	}
	
}
