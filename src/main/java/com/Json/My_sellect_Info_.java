/*
 * The counts are held as strings, not numbers; res stays null when the reply omits it, because
 * nothing initialises it.
 */
package com.Json;

import java.util.List;

/**
 * 我的收藏的应答（Gson）：snum 店铺数，spnum 商品数，res 收藏列表
 */
public class My_sellect_Info_ {
	String snum;
	String spnum;
	List<My_sellect_Info_two> res;

	public String getSnum() {
		return snum;
	}
	public String getSpnum() {
		return spnum;
	}
	public List<My_sellect_Info_two> getRes() {
		return res;
	}
}
