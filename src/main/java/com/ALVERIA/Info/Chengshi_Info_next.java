/*
 * One region entry with an id and a display name, read and written through plain accessors.
 */
package com.ALVERIA.Info;

/**
 * 地区（省、市、县、商圈）
 */
public class Chengshi_Info_next {
	String id;
	String name;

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
}
