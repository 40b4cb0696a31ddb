/*
 * A Serializable record that serves both as a region (id, name, coordinates, level, parent_id) and
 * as a delivery address (caddr, czone, mobile, cpostcode, iscommon). Coordinates, level and
 * parent_id can only be set here.
 */
package com.ALVERIA.Info;

import java.io.Serializable;

/**
 * 省市县地区项，也用作收货地址
 */
public class Shengji_Info implements Serializable {
	String id;
	String name;
	String latitude;
	String longitude;
	String level;
	String parent_id;
	String caddr;
	String czone;
	String mobile;
	String cpostcode;
	/**
	 * iscommon is held as a String, not a boolean, so callers compare its text.
	 */
	String iscommon;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
	public String getCaddr() {
		return caddr;
	}
	public void setCaddr(String caddr) {
		this.caddr = caddr;
	}
	public String getCzone() {
		return czone;
	}
	public void setCzone(String czone) {
		this.czone = czone;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getCpostcode() {
		return cpostcode;
	}
	public void setCpostcode(String cpostcode) {
		this.cpostcode = cpostcode;
	}
	public String getIscommon() {
		return iscommon;
	}
	public void setIscommon(String iscommon) {
		this.iscommon = iscommon;
	}
}
