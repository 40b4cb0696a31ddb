/*
 * Extends the shop product list item with a discount String that can be read and set.
 */
package com.DalvoLio;

import com.ALVERIA.Info.My_yh_dp_fragment_listview_info;

/**
 * 店铺商品（与店铺商品列表项同一对象），多一个折扣
 */
public class Zhanshi extends My_yh_dp_fragment_listview_info {
	String discount;

	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
}
