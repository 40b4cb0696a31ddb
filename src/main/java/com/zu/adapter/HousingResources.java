package com.zu.adapter;

/**
 * 房源列表项（推荐、找房）
 */
public class HousingResources {
	private String hid;
	private String title;
	private String htype;
	private String logo;
	private String area;
	private String rent;
	private String zone;
	private String xzone;

	public String getHid() {
		return hid;
	}
	public void setHid(String hid) {
		this.hid = hid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getHtype() {
		return htype;
	}
	public void setHtype(String htype) {
		this.htype = htype;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getRent() {
		return rent;
	}
	public void setRent(String rent) {
		this.rent = rent;
	}
	public String getZone() {
		return zone;
	}
	public void setZone(String zone) {
		this.zone = zone;
	}
	public String getXzone() {
		return xzone;
	}
	public void setXzone(String xzone) {
		this.xzone = xzone;
	}
}
