/*
 * Plain bean pairing an amenity's name with whether the house has it.
 */
package com.zhy.bean;

/**
 * 房屋配套：名称与是否具备
 */
public class Info {
	String name;
	boolean data;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean getData() {
		return data;
	}
	public void setData(boolean data) {
		this.data = data;
	}
}
