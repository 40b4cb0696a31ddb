/*
 * One promotion grid cell: image, title, name, region, distance and comment text. All are Strings
 * with getters only and no setters.
 */
package com.ALVERIA.Info;

/**
 * 推广格子项
 */
public class Pull_gridview_tuiguang_aInfo {
	String img;
	String title;
	String mingchen;
	String diqu;
	String juli;
	String pinglun;

	public String getImg() {
		return img;
	}
	public String getTitle() {
		return title;
	}
	public String getMingchen() {
		return mingchen;
	}
	public String getDiqu() {
		return diqu;
	}
	public String getJuli() {
		return juli;
	}
	public String getPinglun() {
		return pinglun;
	}
}
