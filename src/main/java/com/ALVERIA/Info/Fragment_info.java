/*
 * A business district or street entry: id, name, count string, coordinates and a short name. Only
 * id, name and scount can be read back; the coordinate and short-name fields can only be set here.
 */
package com.ALVERIA.Info;

/**
 * 商圈 / 街道
 */
public class Fragment_info {
	String id;
	String name;
	String scount;
	String laititude;
	String longtitude;
	String shortname;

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
	public String getScount() {
		return scount;
	}
	public void setScount(String scount) {
		this.scount = scount;
	}
	public void setLaititude(String laititude) {
		this.laititude = laititude;
	}
	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}
	public void setShortname(String shortname) {
		this.shortname = shortname;
	}
}
