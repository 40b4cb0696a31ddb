/*
 * Plain holder of nine string fields with matching getters and setters that store and return
 * values unchanged; nothing is validated.
 */
package com.ALVERIA.Info;

/**
 * 分类中刷选消息JavaBean
 */
public class Eat_banner_Info {
	
	String adid;
	String spid;
	String btype;
	String adname;
	/**
	 * Text, so ordering by it without parsing puts "10" ahead of "2".
	 */
	String adorder;
	/**
	 * Whatever text the setter is given is kept; no boolean or flag parsing happens here.
	 */
	String adshow;
	String adurl;
	/**
	 * Only the URL text is kept; loading the image is left to the caller.
	 */
	String imgurl;
	String sid;//objectid
	
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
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
}
