/*
 * Holds one record as a flat set of String fields, each read and written through a plain getter
 * and setter pair with no validation, parsing or derived values. No constructor assigns anything,
 * so every field starts as null, and a getter returns exactly the reference last passed to the
 * matching setter. Fields are independent: setting one never changes another.
 */
package com.ALVERIA.Info;

/**
 * Declares no equals, hashCode or toString, so two instances holding the same strings are still
 * unequal, sets and map keys deduplicate by object identity, and printing an instance shows no
 * field values. Unlike My_live_grid__Info_, it does not implement Serializable.
 */
public class My_dp_xinxi_Info_next {
	/**
	 * Fields are package-private, so classes in com.ALVERIA.Info can read and write them directly
	 * without going through the accessors.
	 */
	String state;
	String id;
	String uid;
	String sid;
	String sname;
	String stype;
	String zone;
	String owname;
	String owidcard;
	String charname;
	String charphone;
	String owimgurl;
	String surl;
	String yyzzurl;
	String shopimg;
	String mes;
	String astate;
	public String getAstate() {
		return astate;
	}
	public void setAstate(String astate) {
		this.astate = astate;
	}
	/**
	 * Reads checkmanid, which is declared further down; this compiles because a method body may
	 * use any field of its class, wherever it is declared.
	 */
	public String getCheckmanid() {
		return checkmanid;
	}
	public void setCheckmanid(String checkmanid) {
		this.checkmanid = checkmanid;
	}
	/**
	 * manid and checkmanid are distinct fields with their own accessors; neither setter copies
	 * into the other.
	 */
	String manid;
	String refusereason;
	String cretime;
	String slogourl;
	String szone;
	String saddr;
	String posaddr;
	String stypeid;
	String btype;
	String stel;
	String spostcode;
	String semail;
	String week;
	String sdistribution;
	String suid;
	/**
	 * lukadiscount, ratio, eratio, discountrate, cpi and spoint are kept as text with no
	 * arithmetic or range check here, so a caller that needs a number must parse it and cope with
	 * null or malformed input.
	 */
	String lukadiscount;
	String ratio;
	String eratio;
	String discountrate;
	String cpi;
	String spoint;
	String popularity;
	String sactiveid;
	/**
	 * sttime and cltime are independent strings; nothing checks their format or that one comes
	 * before the other.
	 */
	String sttime;
	String cltime;
	String iswifi;
	String sdescrip;
	String syyurl;
	String checkmanid;
	/**
	 * slon and slat are set and read separately; the class neither parses them nor requires both
	 * to be present.
	 */
	String slon;
	String slat;
	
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
	/**
	 * Returns null until setId is called; setId accepts null or empty text and simply overwrites
	 * the previous value.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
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
	public String getStype() {
		return stype;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}
	public String getZone() {
		return zone;
	}
	public void setZone(String zone) {
		this.zone = zone;
	}
	public String getOwname() {
		return owname;
	}
	public void setOwname(String owname) {
		this.owname = owname;
	}
	public String getOwidcard() {
		return owidcard;
	}
	public void setOwidcard(String owidcard) {
		this.owidcard = owidcard;
	}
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
	public String getOwimgurl() {
		return owimgurl;
	}
	public void setOwimgurl(String owimgurl) {
		this.owimgurl = owimgurl;
	}
	public String getSurl() {
		return surl;
	}
	public void setSurl(String surl) {
		this.surl = surl;
	}
	/**
	 * yyzzurl here and syyurl near the end are separate fields, each with its own getter and
	 * setter.
	 */
	public String getYyzzurl() {
		return yyzzurl;
	}
	public void setYyzzurl(String yyzzurl) {
		this.yyzzurl = yyzzurl;
	}
	public String getShopimg() {
		return shopimg;
	}
	public void setShopimg(String shopimg) {
		this.shopimg = shopimg;
	}
	public String getMes() {
		return mes;
	}
	public void setMes(String mes) {
		this.mes = mes;
	}
	public String getManid() {
		return manid;
	}
	public void setManid(String manid) {
		this.manid = manid;
	}
	/**
	 * state and astate, whose accessors sit near the top, are distinct fields; setState leaves
	 * astate untouched and setAstate leaves state untouched.
	 */
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	/**
	 * refusereason is not cleared or tied to state by any setter; the last value set stays until
	 * it is overwritten.
	 */
	public String getRefusereason() {
		return refusereason;
	}
	public void setRefusereason(String refusereason) {
		this.refusereason = refusereason;
	}
	public String getCretime() {
		return cretime;
	}
	public void setCretime(String cretime) {
		this.cretime = cretime;
	}
	public String getSlogourl() {
		return slogourl;
	}
	public void setSlogourl(String slogourl) {
		this.slogourl = slogourl;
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
	public String getEratio() {
		return eratio;
	}
	public void setEratio(String eratio) {
		this.eratio = eratio;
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
	public String getIswifi() {
		return iswifi;
	}
	public void setIswifi(String iswifi) {
		this.iswifi = iswifi;
	}
	public String getSdescrip() {
		return sdescrip;
	}
	public void setSdescrip(String sdescrip) {
		this.sdescrip = sdescrip;
	}
	/**
	 * Like every getter here, returns the stored reference itself; since String is immutable, a
	 * caller cannot alter this object through it.
	 */
	public String getSyyurl() {
		return syyurl;
	}
	public void setSyyurl(String syyurl) {
		this.syyurl = syyurl;
	}
	
}
