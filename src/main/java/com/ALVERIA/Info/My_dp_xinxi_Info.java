/*
 * Gson-shaped reply for shop information: code, info and one nested result object.
 */
package com.ALVERIA.Info;

/**
 * 店铺信息的应答（Gson）：{code, info, res}
 */
public class My_dp_xinxi_Info {
	int code;
	int info;
	My_dp_xinxi_Info_next res;

	public int getCode() {
		return code;
	}
	public int getInfo() {
		return info;
	}
	public My_dp_xinxi_Info_next getRes() {
		return res;
	}
}
