/*
 * Adds settable state and lukadiscount fields to the AvailabilityDetails house fields.
 */
package com.zu.model;

import com.zu.adapter.AvailabilityDetails;

/**
 * 修改发布时读回的房源（与房源详情同一对象）
 */
public class m_zu_HouseInfo extends AvailabilityDetails {
	private String state;
	private String lukadiscount;

	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getLukadiscount() {
		return lukadiscount;
	}
	public void setLukadiscount(String lukadiscount) {
		this.lukadiscount = lukadiscount;
	}
}
