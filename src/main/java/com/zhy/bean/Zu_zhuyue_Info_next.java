/*
 * Read-only serializable entry whose one set of fields covers both a published listing (title,
 * rent, area, logo, state) and a lease record (name, phone, idcard, stime, etime, month,
 * totalfee). Only getters exist, so values arrive by filling the fields directly. The nested
 * houseinfo extends AvailabilityDetails, which is Serializable too, so the whole entry can be
 * serialized along with the house it holds.
 */
package com.zhy.bean;

import java.io.Serializable;

/**
 * 我发布的房源，或我的一份租约（houseinfo 为所租房源）
 */
public class Zu_zhuyue_Info_next implements Serializable {
	String hid;
	String type;
	String title;
	String htype;
	String logo;
	String area;
	String rent;
	String state;
	String gnum;
	String name;
	String phone;
	String idcard;
	String stime;
	String etime;
	String month;
	String totalfee;
	String ratio;
	Zu_zhuyue_Info_three houseinfo;

	public String getHid() {
		return hid;
	}
	public String getType() {
		return type;
	}
	public String getTitle() {
		return title;
	}
	public String getHtype() {
		return htype;
	}
	public String getLogo() {
		return logo;
	}
	public String getArea() {
		return area;
	}
	public String getRent() {
		return rent;
	}
	public String getState() {
		return state;
	}
	public String getGnum() {
		return gnum;
	}
	public String getName() {
		return name;
	}
	public String getPhone() {
		return phone;
	}
	public String getIdcard() {
		return idcard;
	}
	public String getStime() {
		return stime;
	}
	public String getEtime() {
		return etime;
	}
	public String getMonth() {
		return month;
	}
	public String getTotalfee() {
		return totalfee;
	}
	public String getRatio() {
		return ratio;
	}
	public Zu_zhuyue_Info_three getHouseinfo() {
		return houseinfo;
	}
}
