/*
 * Holds eleven string properties as private fields, each with a plain get/set pair and no checks,
 * so each value is null until it is set. Because the pairs follow JavaBean naming, property-based
 * binders such as fastjson can fill an instance by field name.
 */
package com.welnoTra;

public class RemenDianpu {
	private String adid;
	private String adname;
	private String imgurl;
	private String adorder;
	private String adurl;
	private String adshow;
    private String btype;
    private String sid;
    private String sbtype;
    private String sname;
    private String spid;
	/**
	 * Getters hand back the stored reference unchanged, and setters accept null.
	 */
	public String getAdid() {
		return adid;
	}
	public void setAdid(String adid) {
		this.adid = adid;
	}
    public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getSbtype() {
		return sbtype;
	}
	public void setSbtype(String sbtype) {
		this.sbtype = sbtype;
	}
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getSpid() {
		return spid;
	}
	public void setSpid(String spid) {
		this.spid = spid;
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
	public String getAdorder() {
		return adorder;
	}
	public void setAdorder(String adorder) {
		this.adorder = adorder;
	}
	public String getAdurl() {
		return adurl;
	}
	public void setAdurl(String adurl) {
		this.adurl = adurl;
	}
	public String getAdshow() {
		return adshow;
	}
	public void setAdshow(String adshow) {
		this.adshow = adshow;
	}
	public String getBtype() {
		return btype;
	}
	public void setBtype(String btype) {
		this.btype = btype;
	}
}
