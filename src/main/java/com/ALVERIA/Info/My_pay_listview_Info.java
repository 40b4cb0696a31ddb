/*
 * A payment-method list row: label text, two int images and a boolean flag. Only the text and the
 * first image have getters.
 */
package com.ALVERIA.Info;

/**
 * 支付方式列表项
 */
public class My_pay_listview_Info {
	String text;
	int img;
	int img_two;
	boolean data;

	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public int getImg() {
		return img;
	}
	public void setImg(int img) {
		this.img = img;
	}
	public void setImg_two(int img_two) {
		this.img_two = img_two;
	}
	public void setData(boolean data) {
		this.data = data;
	}
}
