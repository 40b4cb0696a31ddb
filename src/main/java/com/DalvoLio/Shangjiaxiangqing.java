/*
 * Serializable holder for thirty-eight String values describing one shop record, each exposed
 * through a plain getter and setter with no validation, defaults or derived values. Because it is
 * Serializable, an instance can be passed whole between components, for example as an Intent
 * extra. Every field is a String, so it serializes without further work.
 */
package com.DalvoLio;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or renaming a field changes that value, and a copy serialized under the earlier
 * structure then fails to read back with InvalidClassException.
 */
public class Shangjiaxiangqing implements Serializable{
	/**
	 * All thirty-eight fields start as null and stay null until their setter runs. Values such as
	 * iswifi, ratio, discountrate, slon and slat are held as text, so comparisons or arithmetic
	 * need explicit parsing by the caller.
	 */
	private String id,sid,sname,szone,saddr,posaddr,stypeid,stype,btype,stel,
		owidcard,spostcode,semail,week,sdistribution,suid,manid,lukadiscount
		,ratio,discountrate,cpi,spoint,popularity,sactiveid,slogourl,sttime,cltime,iswifi,
		owname,sdescrip,syyurl,astate,checkmanid,slon,slat,cretime,charname,charphone;

	

	/**
	 * charname and charphone are declared last in the field list but their accessors come first.
	 * Member order has no effect on behaviour; for bean-style access only the getter and setter
	 * names matter.
	 */
	public String getCharname() {
		return charname;
	}

	public void setCharname(String charname) {
		this.charname = charname;
	}

	public String getCharphone() {
		return charphone;
	}

	public void setCharphone(String charphone) {
		this.charphone = charphone;
	}

	public String getId() {
		return id;
	}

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

	public String getOwidcard() {
		return owidcard;
	}

	/**
	 * Stored exactly as passed, with no format or length check, so whatever text a caller supplies
	 * is what getOwidcard and serialization carry.
	 */
	public void setOwidcard(String owidcard) {
		this.owidcard = owidcard;
	}

	public String getSpostcode() {
		return spostcode;
	}

	public void setSpostcode(String spostcode) {
		this.spostcode = spostcode;
	}

	public String getSemail() {
		return semail;
	}

	public void setSemail(String semail) {
		this.semail = semail;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getSdistribution() {
		return sdistribution;
	}

	public void setSdistribution(String sdistribution) {
		this.sdistribution = sdistribution;
	}

	public String getSuid() {
		return suid;
	}

	public void setSuid(String suid) {
		this.suid = suid;
	}

	public String getManid() {
		return manid;
	}

	public void setManid(String manid) {
		this.manid = manid;
	}

	public String getLukadiscount() {
		return lukadiscount;
	}

	public void setLukadiscount(String lukadiscount) {
		this.lukadiscount = lukadiscount;
	}

	public String getRatio() {
		return ratio;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	public String getDiscountrate() {
		return discountrate;
	}

	public void setDiscountrate(String discountrate) {
		this.discountrate = discountrate;
	}

	public String getCpi() {
		return cpi;
	}

	public void setCpi(String cpi) {
		this.cpi = cpi;
	}

	public String getSpoint() {
		return spoint;
	}

	public void setSpoint(String spoint) {
		this.spoint = spoint;
	}

	public String getPopularity() {
		return popularity;
	}

	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}

	public String getSactiveid() {
		return sactiveid;
	}

	public void setSactiveid(String sactiveid) {
		this.sactiveid = sactiveid;
	}

	public String getSlogourl() {
		return slogourl;
	}

	public void setSlogourl(String slogourl) {
		this.slogourl = slogourl;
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

	/**
	 * A String rather than a boolean, so its meaning depends on the text the producer writes.
	 * Testing it means comparing strings, and it can be null when never set.
	 */
	public String getIswifi() {
		return iswifi;
	}

	public void setIswifi(String iswifi) {
		this.iswifi = iswifi;
	}

	public String getOwname() {
		return owname;
	}

	public void setOwname(String owname) {
		this.owname = owname;
	}

	public String getSdescrip() {
		return sdescrip;
	}

	public void setSdescrip(String sdescrip) {
		this.sdescrip = sdescrip;
	}

	public String getSyyurl() {
		return syyurl;
	}

	public void setSyyurl(String syyurl) {
		this.syyurl = syyurl;
	}

	public String getAstate() {
		return astate;
	}

	public void setAstate(String astate) {
		this.astate = astate;
	}

	public String getCheckmanid() {
		return checkmanid;
	}

	public void setCheckmanid(String checkmanid) {
		this.checkmanid = checkmanid;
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

	
	

}
