/*
 * Serializable record of one shop staff member: wid identifier, name, phone, place, info, point
 * and image URL, each a String with a getter and setter. Being Serializable lets a whole instance
 * go into an Intent extra or Bundle.
 */
package com.ALVERIA.Info;

import java.io.Serializable;

/**
 * 店员
 */
public class My_Dy_Info_next implements Serializable {
	String wid;
	String name;
	String phone;
	String place;
	String info;
	String point;
	String imgurl;

	public String getWid() {
		return wid;
	}
	public void setWid(String wid) {
		this.wid = wid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
