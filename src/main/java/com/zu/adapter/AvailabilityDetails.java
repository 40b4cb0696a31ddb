/*
 * Serializable bean for one house's details, with a getter and setter per field and no logic.
 * HousingResources, Zu_zhuyue_Info_three and m_zu_HouseInfo extend it, so a field added here shows
 * up in all three. Since instances are serialized together with those subclasses, any new field
 * must also be serializable.
 */
package com.zu.adapter;

import java.io.Serializable;

/**
 * 房源详情（url_hinfo 的 houseinfo）
 */
public class AvailabilityDetails implements Serializable {
	/**
	 * Every field is a String, including numeric-looking ones such as area and rent, so callers
	 * display them as-is or parse them; ZuAdapter, for example, only appends unit text to area and
	 * rent.
	 */
	private String hid;
	private String title;
	/**
	 * ZuAdapter labels a house as shared rent (合租) only when htype equals "2"; any other value,
	 * null included, gets the whole-rent label (整租).
	 */
	private String htype;
	private String type;
	/**
	 * ZuAdapter shows zone and xzone together, separated by a space.
	 */
	private String zone;
	private String xzone;
	private String addr;
	private String area;
	private String room;
	private String hall;
	private String toilet;
	private String fitment;
	private String floor;
	private String turned;
	private String rent;
	private String payment;
	private String ratio;
	private String popularity;
	private String peitao;
	private String info;
	private String showimgurl;
	private String time;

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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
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
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getRoom() {
		return room;
	}
	public void setRoom(String room) {
		this.room = room;
	}
	public String getHall() {
		return hall;
	}
	public void setHall(String hall) {
		this.hall = hall;
	}
	public String getToilet() {
		return toilet;
	}
	public void setToilet(String toilet) {
		this.toilet = toilet;
	}
	public String getFitment() {
		return fitment;
	}
	public void setFitment(String fitment) {
		this.fitment = fitment;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public String getTurned() {
		return turned;
	}
	public void setTurned(String turned) {
		this.turned = turned;
	}
	public String getRent() {
		return rent;
	}
	public void setRent(String rent) {
		this.rent = rent;
	}
	public String getPayment() {
		return payment;
	}
	public void setPayment(String payment) {
		this.payment = payment;
	}
	public String getRatio() {
		return ratio;
	}
	public void setRatio(String ratio) {
		this.ratio = ratio;
	}
	public String getPopularity() {
		return popularity;
	}
	public void setPopularity(String popularity) {
		this.popularity = popularity;
	}
	public String getPeitao() {
		return peitao;
	}
	public void setPeitao(String peitao) {
		this.peitao = peitao;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getShowimgurl() {
		return showimgurl;
	}
	public void setShowimgurl(String showimgurl) {
		this.showimgurl = showimgurl;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
