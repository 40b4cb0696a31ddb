/*
 * Adds logo, the cover image that ZuAdapter loads into each row.
 */
package com.zu.adapter;

/**
 * 房源列表项（推荐、找房）：房源的字段，加封面图 logo
 */
public class HousingResources extends AvailabilityDetails {
	private String logo;

	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
}
