/*
 * Serializable Gson-shaped reply for the claim query: code, info and one DPinfo result.
 */
package com.ALVERIA.Info;

import java.io.Serializable;

/**
 * 认领信息查询的应答（Gson）：{code, info, res}
 */
public class My_yh_dp_Info implements Serializable {
	int code;
	int info;
	DPinfo res;

	public int getCode() {
		return code;
	}
	public int getInfo() {
		return info;
	}
	public DPinfo getRes() {
		return res;
	}
}
