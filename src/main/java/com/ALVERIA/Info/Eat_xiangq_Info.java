/*
 * Plain holder of eighteen string fields, each with a getter and setter that pass the value
 * through unchanged; unset fields read as null.
 */
package com.ALVERIA.Info;

/**
 * 商铺详情JavaBean
 */
public class Eat_xiangq_Info {
	
	String id;
	/**
	 * Opening and closing times are both kept as text, so comparing them needs parsing by the
	 * caller.
	 */
	String cltime;
	String cpi;
	/**
	 * Kept as raw text; no boolean conversion happens here.
	 */
	String iswife;
	String saddr;
	String sid;
	/**
	 * The getter and setter follow this field's spelling, getSlogour and setSlogour, so callers
	 * must use that spelling.
	 */
	String slogour;
	String sname;
	String sttime;
	String suid;
	String owname;
	String posaddr;
	String spoint;
	String sdescrip;
	String stel;
	/**
	 * Coordinates are held as strings that this class never parses, so a malformed value passes
	 * through unnoticed; the accessors keep the field's spelling, getLongtitude and setLongtitude.
	 */
	String longtitude;
	String latitude;
	/**
	 * Stored alongside stel as a separate field; neither setter touches the other.
	 */
	String owphone;
	public String getOwphone() {
		return owphone;
	}
	public void setOwphone(String owphone) {
		this.owphone = owphone;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongtitude() {
		return longtitude;
	}
	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}
	public String getSdescrip() {
		return sdescrip;
	}
	public void setSdescrip(String sdescrip) {
		this.sdescrip = sdescrip;
	}
	public String getStel() {
		return stel;
	}
	public void setStel(String stel) {
		this.stel = stel;
	}
	public String getOwname() {
		return owname;
	}
	public void setOwname(String owname) {
		this.owname = owname;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSaddr() {
		return saddr;
	}
	public void setSaddr(String saddr) {
		this.saddr = saddr;
	}
	public String getSlogour() {
		return slogour;
	}
	public void setSlogour(String slogour) {
		this.slogour = slogour;
	}
	public String getIswife() {
		return iswife;
	}
	public void setIswife(String iswife) {
		this.iswife = iswife;
	}
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getCpi() {
		return cpi;
	}
	public void setCpi(String cpi) {
		this.cpi = cpi;
	}
	public String getSuid() {
		return suid;
	}
	public void setSuid(String suid) {
		this.suid = suid;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getPosaddr() {
		return posaddr;
	}
	public void setPosaddr(String posaddr) {
		this.posaddr = posaddr;
	}
	public String getSttime() {
		return sttime;
	}
	public void setSttime(String sttime) {
		this.sttime = sttime;
	}
	public String getCltime() {
		return cltime;
	}
	public void setCltime(String cltime) {
		this.cltime = cltime;
	}
	public String getSpoint() {
		return spoint;
	}
	public void setSpoint(String spoint) {
		this.spoint = spoint;
	}
	
}
