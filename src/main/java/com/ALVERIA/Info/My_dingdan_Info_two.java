/*
 * Gson-shaped reply for an order list: a status code, a numeric info field and the orders in res.
 */
package com.ALVERIA.Info;

import java.util.List;

/**
 * 订单列表的应答（Gson）：{code, info, res}
 */
public class My_dingdan_Info_two {
	int code;
	int info;
	List<My_dingdan_Info> res;

	public int getCode() {
		return code;
	}
	public int getInfo() {
		return info;
	}
	public List<My_dingdan_Info> getRes() {
		return res;
	}
}
