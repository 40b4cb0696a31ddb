/*
 * Holds two strings, uvlev and upoint, set and returned unchanged through plain accessors.
 */
package com.ALVERIA.Info;

/**
 * 会员信息,等级、积分
 */
public class Huiyuan_info {

	String uvlev;
	String upoint;
	
	public String getUvlev() {
		return uvlev;
	}
	public void setUvlev(String uvlev) {
		this.uvlev = uvlev;
	}
	public String getUpoint() {
		return upoint;
	}
	public void setUpoint(String upoint) {
		this.upoint = upoint;
	}
	
}
