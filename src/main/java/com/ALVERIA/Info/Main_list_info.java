/*
 * A menu or list row with a title, an int image and two text fields. xiangqing and juli have
 * getters but no setters.
 */
package com.ALVERIA.Info;

/**
 * 菜单 / 列表项
 */
public class Main_list_info {
	String title;
	int img;
	String xiangqing;
	String juli;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getImg() {
		return img;
	}
	public void setImg(int img) {
		this.img = img;
	}
	public String getXiangqing() {
		return xiangqing;
	}
	public String getJuli() {
		return juli;
	}
}
