/*
 * Gson-shaped reply for a shop's banner images: a status code, a numeric info field and the list
 * of entries.
 */
package com.ALVERIA.Info;

import java.util.List;

/**
 * 店铺轮播图的应答（Gson）：{code, info, res}
 */
public class DP_banner_Info {
	int code;
	int info;
	List<DP_banner_Info_next> res;

	public int getCode() {
		return code;
	}
	public int getInfo() {
		return info;
	}
	public List<DP_banner_Info_next> getRes() {
		return res;
	}
}
