/*
 * Gson-mapped reply with the integer fields code and info, read only through getters.
 */
package com.Syvelix;

/**
 * 修改店铺电话的应答（Gson）：{code, info}
 */
public class Info_photo {
	int code;
	int info;

	public int getCode() {
		return code;
	}
	public int getInfo() {
		return info;
	}
}
