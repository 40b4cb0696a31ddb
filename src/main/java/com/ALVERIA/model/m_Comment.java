/*
 * Serializable review body: service type, address, text content, grade and image URL, all Strings
 * with getters and setters. My_pinfj_Info_there extends it, so any field added here also appears
 * on every review of that type.
 */
package com.ALVERIA.model;

import java.io.Serializable;

/**
 * 评价内容
 */
public class m_Comment implements Serializable {
	private String stype;
	private String saddr;
	private String content;
	private String grade;
	private String imgurl;

	public String getStype() {
		return stype;
	}
	public void setStype(String stype) {
		this.stype = stype;
	}
	public String getSaddr() {
		return saddr;
	}
	public void setSaddr(String saddr) {
		this.saddr = saddr;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
