/*
 * Plain serializable holder for one recommendation entry, with a getter and a setter per field.
 * Implementing Serializable lets instances travel in an Intent extra or a Bundle. No method checks
 * or converts its input.
 */
package com.NorbeTor;

import java.io.Serializable;

public class Eat_tuijian_info implements Serializable {
	/**
	 * Every field is package-private and held as a String, so code in the same package can read
	 * them directly, and any numeric parsing is left to the caller.
	 */
	String adid;
	String btype;
	String spid;
	String adshow;
	String adurl;
	String adorder;

	
	String adname;
	String imgurl;
	String stype;
	/**
	 * This field is capitalised while its accessors are named getSname and setSname. The setter
	 * assigns it without "this." because its parameter is lower-case and does not shadow it.
	 */
	String Sname;
	String saddr;
	String slogourl;
	String sid;
	String cpi;
	String distance;
	String spoint;
	String juli;
	
	public String getAdid() {
		return adid;
	}
	public void setAdid(String adid) {
		this.adid = adid;
	}
	public String getBtype() {
		return btype;
	}
	public void setBtype(String btype) {
		this.btype = btype;
	}
	public String getSpid() {
		return spid;
	}
	public void setSpid(String spid) {
		this.spid = spid;
	}
	public String getAdshow() {
		return adshow;
	}
	public void setAdshow(String adshow) {
		this.adshow = adshow;
	}
	public String getAdurl() {
		return adurl;
	}
	public void setAdurl(String adurl) {
		this.adurl = adurl;
	}
	public String getAdorder() {
		return adorder;
	}
	public void setAdorder(String adorder) {
		this.adorder = adorder;
	}
	public String getAdname() {
		return adname;
	}
	public void setAdname(String adname) {
		this.adname = adname;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getStype() {
		return stype;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}
	public String getSname() {
		return Sname;
	}
	public void setSname(String sname) {
		Sname = sname;
	}
	public String getSaddr() {
		return saddr;
	}
	public void setSaddr(String saddr) {
		this.saddr = saddr;
	}
	public String getSlogourl() {
		return slogourl;
	}
	public void setSlogourl(String slogourl) {
		this.slogourl = slogourl;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getCpi() {
		return cpi;
	}
	public void setCpi(String cpi) {
		this.cpi = cpi;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getSpoint() {
		return spoint;
	}
	public void setSpoint(String spoint) {
		this.spoint = spoint;
	}
	public String getJuli() {
		return juli;
	}
	public void setJuli(String juli) {
		this.juli = juli;
	}

}
