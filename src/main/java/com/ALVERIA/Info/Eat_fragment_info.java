/*
 * Serializable query conditions for the food list page. There are getters only, so the values come
 * from deserialization or same-package code, and coordinates are kept as Strings.
 */
package com.ALVERIA.Info;

import java.io.Serializable;

/**
 * 美食列表页的查询条件
 */
public class Eat_fragment_info implements Serializable {
	String name;
	String type;
	String par;
	String par1;
	String latitude;
	String longtitude;

	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public String getPar() {
		return par;
	}
	public String getPar1() {
		return par1;
	}
	public String getLatitude() {
		return latitude;
	}
	public String getLongtitude() {
		return longtitude;
	}
}
