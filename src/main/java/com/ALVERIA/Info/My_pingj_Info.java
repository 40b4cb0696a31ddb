/*
 * Gson-shaped reply for a shop's review list: code, info and a list of wrapped review items.
 */
package com.ALVERIA.Info;

import java.util.List;

/**
 * 店铺评价列表的应答（Gson）：{code, info, res}
 */
public class My_pingj_Info {
	int code;
	int info;
	List<My_pingj_Info_two> res;

	public int getCode() {
		return code;
	}
	public int getInfo() {
		return info;
	}
	public List<My_pingj_Info_two> getRes() {
		return res;
	}
}
