/*
 * Holds nine String properties for one record, each exposed through a plain getter and setter
 * pair. Nothing is validated or converted. Every field stays null until its setter runs, and each
 * getter returns exactly the reference last stored.
 */
package com.zu.model;

public class m_zu_LinkManInfo {
	  private String id;        
      private String hid      ;    
      private String owname   ; 
      private String owimgurl ;
      private String fcimg    ; 
      private String charphone; 
      private String charname ; 
      private String owidcard ; 
      private String state    ; 
	public String getId() {
		return id;
	}
	/**
	 * Setters accept null and overwrite without checks; no field depends on another.
	 */
	public void setId(String id) {
		this.id = id;
	}
	public String getHid() {
		return hid;
	}
	public void setHid(String hid) {
		this.hid = hid;
	}
	public String getOwname() {
		return owname;
	}
	public void setOwname(String owname) {
		this.owname = owname;
	}
	public String getOwimgurl() {
		return owimgurl;
	}
	public void setOwimgurl(String owimgurl) {
		this.owimgurl = owimgurl;
	}
	public String getFcimg() {
		return fcimg;
	}
	public void setFcimg(String fcimg) {
		this.fcimg = fcimg;
	}
	public String getCharphone() {
		return charphone;
	}
	public void setCharphone(String charphone) {
		this.charphone = charphone;
	}
	public String getCharname() {
		return charname;
	}
	public void setCharname(String charname) {
		this.charname = charname;
	}
	public String getOwidcard() {
		return owidcard;
	}
	public void setOwidcard(String owidcard) {
		this.owidcard = owidcard;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
      
}
