/*
 * Plain mutable holder for seventeen String values describing one recommended entry, filled and
 * read only through its paired getters and setters. It keeps no other state and runs no checks. It
 * does not implement Serializable, so unlike Shangjiaxiangqing and Taocan it cannot be put into an
 * Intent as a Serializable extra.
 */
package com.DalvoLio;

/**
 * 融合推荐  对象
 */
public class PlayTuijian {
	/**
	 * Every value, including slon, slat, distance and spoint, is kept as text and nothing here
	 * parses or validates it, so a caller that needs a number must parse it and handle null or
	 * malformed text itself.
	 */
	private String id, sid, sname, szone, saddr, posaddr, stypeid, stype, btype,
			stel, manid, 
			slogourl, slon, slat, cretime, distance,spoint;

	public String getId() {
		return id;
	}

	/**
	 * Stores the argument as given, so null or an empty string is kept and later returned
	 * unchanged by getId.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getSzone() {
		return szone;
	}

	public void setSzone(String szone) {
		this.szone = szone;
	}

	public String getSaddr() {
		return saddr;
	}

	public void setSaddr(String saddr) {
		this.saddr = saddr;
	}

	public String getPosaddr() {
		return posaddr;
	}

	public void setPosaddr(String posaddr) {
		this.posaddr = posaddr;
	}

	public String getStypeid() {
		return stypeid;
	}

	public void setStypeid(String stypeid) {
		this.stypeid = stypeid;
	}

	public String getStype() {
		return stype;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}

	public String getBtype() {
		return btype;
	}

	public void setBtype(String btype) {
		this.btype = btype;
	}

	public String getStel() {
		return stel;
	}

	public void setStel(String stel) {
		this.stel = stel;
	}

	public String getManid() {
		return manid;
	}

	public void setManid(String manid) {
		this.manid = manid;
	}

	public String getSlogourl() {
		return slogourl;
	}

	public void setSlogourl(String slogourl) {
		this.slogourl = slogourl;
	}

	public String getSlon() {
		return slon;
	}

	public void setSlon(String slon) {
		this.slon = slon;
	}

	public String getSlat() {
		return slat;
	}

	public void setSlat(String slat) {
		this.slat = slat;
	}

	public String getCretime() {
		return cretime;
	}

	public void setCretime(String cretime) {
		this.cretime = cretime;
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

}
