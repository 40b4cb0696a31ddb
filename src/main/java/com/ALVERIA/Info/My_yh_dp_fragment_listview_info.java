/*
 * Serializable data holder for one list row. Every field is paired with a plain getter and setter
 * that returns or overwrites it with no checks, copying or conversion. Nothing is initialised, so
 * each String getter and getList return null, and getImg_xz returns 0, until something assigns the
 * field. Setters can run in any order, because no field is derived from another. Prices, counts
 * and flags are all kept as text, so callers must parse them before using them as numbers.
 */
package com.ALVERIA.Info;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping any field changes that value and stops previously serialized instances from being read
 * back.
 */
public class My_yh_dp_fragment_listview_info implements Serializable {
	/**
	 * Fields have package access, so other classes in com.ALVERIA.Info can assign them directly
	 * without going through the setters.
	 */
	String uid,id,name,title,ssize,sstyle,season;
	String cretime,edtime;

	String img_hb,ssn,swt,ssrc,samout,smratktime,scrolor;
	String popele;
	String smarket,sisshop,istop,sbrand,sinfo,sbin,smid;
	
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	/**
	 * Declared after its accessors, which makes no difference in Java. Like the other Strings, it
	 * stays null until setUnit runs.
	 */
	String unit;
	
	/**
	 * Holds exactly the reference passed to setList, with no copy, so later changes the caller
	 * makes to that list show up through getList. Serializing this object also serializes the
	 * list, and fails with NotSerializableException if the list's runtime class is not
	 * Serializable.
	 */
	List<String> list;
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
	public String getPopele() {
		return popele;
	}
	public void setPopele(String popele) {
		this.popele = popele;
	}
	/**
	 * stypeid here and stypid at the end of the class are separate fields with separate accessors
	 * (getStypeid and getStypid). Writing one leaves the other untouched, so callers must pick the
	 * matching pair.
	 */
	String stime,stype,stypeid;
	
	/**
	 * The only primitive field, so it reads 0 rather than null before setImg_xz is called. A
	 * stored 0 and "never set" look the same.
	 */
	int img_xz;
	/**
	 * Kept as String, so a value such as "12.50" comes back exactly as set. Arithmetic needs
	 * parsing first, and an empty or non-numeric value fails at that parse rather than here.
	 */
	String price,oldprice,time;
	String img,miaos,scount,snew,ishot,goodspoint,isback,sorder;
	String  showimgurl,showinmgurl,simgurl,sisrec;
	String  sid,spid,sname,spicurl,sprice,sailnum,scollect;
	public String getSeason() {
		return season;
	}
	public void setSeason(String season) {
		this.season = season;
	}
	public String getSstyle() {
		return sstyle;
	}
	public void setSstyle(String sstyle) {
		this.sstyle = sstyle;
	}
	public String getScount() {
		return scount;
	}
	public void setScount(String scount) {
		this.scount = scount;
	}
	public String getSnew() {
		return snew;
	}
	public void setSnew(String snew) {
		this.snew = snew;
	}
	public String getIshot() {
		return ishot;
	}
	public void setIshot(String ishot) {
		this.ishot = ishot;
	}
	public String getGoodspoint() {
		return goodspoint;
	}
	public void setGoodspoint(String goodspoint) {
		this.goodspoint = goodspoint;
	}
	public String getIsback() {
		return isback;
	}
	public void setIsback(String isback) {
		this.isback = isback;
	}
	public String getSorder() {
		return sorder;
	}
	public void setSorder(String sorder) {
		this.sorder = sorder;
	}
	public String getSbrand() {
		return sbrand;
	}
	public void setSbrand(String sbrand) {
		this.sbrand = sbrand;
	}
	public String getSinfo() {
		return sinfo;
	}
	public void setSinfo(String sinfo) {
		this.sinfo = sinfo;
	}
	public String getSbin() {
		return sbin;
	}
	public void setSbin(String sbin) {
		this.sbin = sbin;
	}
	public String getSmid() {
		return smid;
	}
	public void setSmid(String smid) {
		this.smid = smid;
	}
	public String getCretime() {
		return cretime;
	}
	public void setCretime(String cretime) {
		this.cretime = cretime;
	}
	public String getEdtime() {
		return edtime;
	}
	public void setEdtime(String edtime) {
		this.edtime = edtime;
	}
	public String getSsize() {
		return ssize;
	}
	public void setSsize(String ssize) {
		this.ssize = ssize;
	}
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
	/**
	 * Reads stypid, not stypeid; see the note on the stypeid field.
	 */
	public String getStypid() {
		return stypid;
	}
	public void setStypid(String stypid) {
		this.stypid = stypid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSimgurl() {
		return simgurl;
	}
	public void setSimgurl(String simgurl) {
		this.simgurl = simgurl;
	}
	
	public List<String> getList() {
		return list;
	}
	public void setList(List<String> list) {
		this.list = list;
	}
	public String getSsn() {
		return ssn;
	}
	public void setSsn(String ssn) {
		this.ssn = ssn;
	}
	public String getSwt() {
		return swt;
	}
	public void setSwt(String swt) {
		this.swt = swt;
	}
	public String getSsrc() {
		return ssrc;
	}
	public void setSsrc(String ssrc) {
		this.ssrc = ssrc;
	}
	public String getSamout() {
		return samout;
	}
	public void setSamout(String samout) {
		this.samout = samout;
	}
	public String getSmratktime() {
		return smratktime;
	}
	public void setSmratktime(String smratktime) {
		this.smratktime = smratktime;
	}
	public String getScrolor() {
		return scrolor;
	}
	public void setScrolor(String scrolor) {
		this.scrolor = scrolor;
	}
	public String getSisrec() {
		return sisrec;
	}
	public void setSisrec(String sisrec) {
		this.sisrec = sisrec;
	}
	public String getShowimgurl() {
		return showimgurl;
	}
	public void setShowimgurl(String showimgurl) {
		this.showimgurl = showimgurl;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getOldprice() {
		return oldprice;
	}
	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getImg_xz() {
		return img_xz;
	}
	public void setImg_xz(int img_xz) {
		this.img_xz = img_xz;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getImg_hb() {
		return img_hb;
	}
	public void setImg_hb(String img_hb) {
		this.img_hb = img_hb;
	}
	public String getMiaos() {
		return miaos;
	}
	public void setMiaos(String miaos) {
		this.miaos = miaos;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getSpid() {
		return spid;
	}
	public void setSpid(String spid) {
		this.spid = spid;
	}
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getSpicurl() {
		return spicurl;
	}
	public void setSpicurl(String spicurl) {
		this.spicurl = spicurl;
	}
	/**
	 * showinmgurl and showimgurl are independent fields, so setting one does not fill the other.
	 */
	public String getShowinmgurl() {
		return showinmgurl;
	}
	public void setShowinmgurl(String showinmgurl) {
		this.showinmgurl = showinmgurl;
	}
	public String getSprice() {
		return sprice;
	}
	public void setSprice(String sprice) {
		this.sprice = sprice;
	}
	public String getSmarket() {
		return smarket;
	}
	public void setSmarket(String smarket) {
		this.smarket = smarket;
	}
	public String getSailnum() {
		return sailnum;
	}
	public void setSailnum(String sailnum) {
		this.sailnum = sailnum;
	}
	public String getScollect() {
		return scollect;
	}
	public void setScollect(String scollect) {
		this.scollect = scollect;
	}
	public String getStime() {
		return stime;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	public String getSisshop() {
		return sisshop;
	}
	public void setSisshop(String sisshop) {
		this.sisshop = sisshop;
	}
	public String getIstop() {
		return istop;
	}
	public void setIstop(String istop) {
		this.istop = istop;
	}
	String stypid;
}
