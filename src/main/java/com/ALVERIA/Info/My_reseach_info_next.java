/*
 * Gson-shaped reply for search results: a status code and the matched items.
 */
package com.ALVERIA.Info;

import java.util.List;

/**
 * 搜索结果的应答（Gson）：{code, res}
 */
public class My_reseach_info_next {
	int code;
	List<Eat_feilei_list_info> res;

	public int getCode() {
		return code;
	}
	public List<Eat_feilei_list_info> getRes() {
		return res;
	}
}
