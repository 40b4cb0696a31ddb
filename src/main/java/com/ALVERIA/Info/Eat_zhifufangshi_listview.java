/*
 * One payment-method row on the order page: a title, description text, and two int image values
 * for the icon and the selection mark, all with plain getters and setters.
 */
package com.ALVERIA.Info;

/**
 * 提交订单页的支付方式
 */
public class Eat_zhifufangshi_listview {
	String title;
	String neirong;
	int img;
	int img_xuanze;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNeirong() {
		return neirong;
	}
	public void setNeirong(String neirong) {
		this.neirong = neirong;
	}
	public int getImg() {
		return img;
	}
	public void setImg(int img) {
		this.img = img;
	}
	public int getImg_xuanze() {
		return img_xuanze;
	}
	public void setImg_xuanze(int img_xuanze) {
		this.img_xuanze = img_xuanze;
	}
}
