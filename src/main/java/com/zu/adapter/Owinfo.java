/*
 * Serializable holder of nine string fields with plain getters and setters, so an instance can
 * pass through Java serialization as a whole. Each getter returns what its setter stored, or null
 * if it was never set; nothing is validated or derived.
 */
package com.zu.adapter;

import java.io.Serializable;

public class Owinfo implements Serializable {
	/**
	 * Every field is a String, including id and state, so any numeric or coded value is kept as
	 * unparsed text.
	 */
	private String id, hid, owname, owimgurl, fcimg, charphone, charname,
			owidcard,state ;

	public String getId() {
		return id;
	}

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
