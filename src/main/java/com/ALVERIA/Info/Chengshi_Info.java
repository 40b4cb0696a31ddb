/*
 * Gson-shaped reply for a region list: a status code and the regions in res.
 */
package com.ALVERIA.Info;

import java.util.List;

/**
 * 地区列表的应答（Gson）：{code, res}
 */
public class Chengshi_Info {
	int code;
	List<Chengshi_Info_next> res;

	public int getCode() {
		return code;
	}
	public List<Chengshi_Info_next> getRes() {
		return res;
	}
}
