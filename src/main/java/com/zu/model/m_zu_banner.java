/*
 * Holds thirteen String properties for one record, each with a plain getter and setter and no
 * validation. Every field starts null and is returned exactly as last set. Values that read as
 * numbers or flags stay text, and any parsing is left to the caller.
 */
package com.zu.model;

public class m_zu_banner {
	   private  String adid   ;                              
	   private  String fid    ;                            
	   private  String sid    ;                             
	   private  String hid  ;                                
	   private  String sbtype   ;                           
	   private  String sname  ;                              
	   private  String spid ;                                
	   private  String adname ;                               
	   private  String imgurl  ;                             
	   /**
	    * adorder is text, so String.compareTo puts "10" before "9"; numeric ordering needs
	    * Integer.parseInt or similar first.
	    */
	   private  String adorder ;                           
	   private  String adurl  ;                                
	   /**
	    * adshow is text too, so testing it means string equality, not a boolean check.
	    */
	   private  String adshow ;                           
	   private  String btype       ;   
	public String getAdid() {
		return adid;
	}
	public void setAdid(String adid) {
		this.adid = adid;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getHid() {
		return hid;
	}
	public void setHid(String hid) {
		this.hid = hid;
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
	/**
	 * Like every setter here, it stores the argument as is, including null or an empty string.
	 */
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
