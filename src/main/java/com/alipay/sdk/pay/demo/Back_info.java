/*
 * Gson-mapped reply: an integer code and a bankinfo object in res.
 */
package com.alipay.sdk.pay.demo;

import com.ALVERIA.model.bankinfo;

/**
 * 按卡号查询所属银行的应答（Gson）：{code, res}
 */
public class Back_info {
	int code;
	bankinfo res;

	public int getCode() {
		return code;
	}
	public bankinfo getRes() {
		return res;
	}
}
