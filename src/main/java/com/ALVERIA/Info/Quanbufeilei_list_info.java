/*
 * A Serializable category item with two sets of fields. Server categories use id, fid, level,
 * btype, fname and scount, while navigation menus use title, count and img. fid, level, btype and
 * img can be set but have no getters here.
 */
package com.ALVERIA.Info;

import java.io.Serializable;

/**
 * 全部分类列表项：服务端的分类（id, fid, level, btype, fname, scount），
 * 店铺导航里也用 title/count/img 作菜单项
 */
public class Quanbufeilei_list_info implements Serializable {
	String id;
	String fid;
	String level;
	String btype;
	String fname;
	String scount;
	String title;
	/**
	 * count is an int, unlike the String scount, so menu counts need no parsing.
	 */
	int count;
	int img;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public void setBtype(String btype) {
		this.btype = btype;
	}
	public String getFname() {
		return fname;
	}
	public void setFname(String fname) {
		this.fname = fname;
	}
	public String getScount() {
		return scount;
	}
	public void setScount(String scount) {
		this.scount = scount;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setImg(int img) {
		this.img = img;
	}
}
