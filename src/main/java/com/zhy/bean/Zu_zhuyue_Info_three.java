/*
 * Adds read-only logo and state to the AvailabilityDetails house fields.
 */
package com.zhy.bean;

import com.zu.adapter.AvailabilityDetails;

/**
 * 租约里的房源（与房源详情同一对象）
 */
public class Zu_zhuyue_Info_three extends AvailabilityDetails {
	String logo;
	String state;

	public String getLogo() {
		return logo;
	}
	public String getState() {
		return state;
	}
}
