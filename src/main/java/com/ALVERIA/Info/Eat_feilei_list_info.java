/*
 * Serializable holder of thirteen string fields with plain getters and setters; values are kept
 * exactly as set, so numeric-looking fields such as cpi, spoint and ratio need parsing by callers.
 */
package com.ALVERIA.Info;

import java.io.Serializable;

/**
 * 分类中列表JavaBean
 */
public class Eat_feilei_list_info implements Serializable{
	
	/**
	 * Default Java serialization writes every field, and no serialVersionUID is declared, so the
	 * computed one shifts whenever the field list changes.
	 */
	String sid;
	String saddr;
	String sname;
	String stype;
	String slogourl;
	String cpi;
	String spoint;
	/**
	 * distance and juli are separate fields; setting one never updates the other.
	 */
	String distance;
	String btype;
	String szone;
	String juli;
	/**
	 * Text, so comparing popularity values as strings puts "100" before "99".
	 */
	String popularity;
	String ratio;
	
	public String getRatio() {
		return ratio;
	}
	public void setRatio(String ratio) {
		this.ratio = ratio;
	}
	public String getPopularity() {
		return popularity;
	}
	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}
	public String getSzone() {
		return szone;
	}
	public void setSzone(String szone) {
		this.szone = szone;
	}
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getBtype() {
		return btype;
	}
	public void setBtype(String btype) {
		this.btype = btype;
	}
	public String getStype() {
		return stype;
	}
	public void setStype(String stype) {
		this.stype = stype;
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
