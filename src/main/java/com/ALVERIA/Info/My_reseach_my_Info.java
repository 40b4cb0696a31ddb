/*
 * Holds four independent String values, kname, title, jieguo and img, each with a getter and
 * setter; all start as null, and no value is checked or derived.
 */
package com.ALVERIA.Info;

public class My_reseach_my_Info {
	String kname;
	String title;
	String jieguo;
	String img;
	public String getKname() {
		return kname;
	}
	public void setKname(String kname) {
		this.kname = kname;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getJieguo() {
		return jieguo;
	}
	public void setJieguo(String jieguo) {
		this.jieguo = jieguo;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	
}
