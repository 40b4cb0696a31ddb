/*
 * Plain holder for one cart line's unit price and count; both stay zero until their setters are
 * called.
 */
package com.lanvaro.shoppingcar;

/**
 * 购物车里的一种商品：单价与数量
 */
public class GoodsInfo {
	private double price;
	private int number;

	public double getPrice() {
		return price;
	}
	public int getNumber() {
		return number;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setNumber(int number) {
		this.number = number;
	}
}
