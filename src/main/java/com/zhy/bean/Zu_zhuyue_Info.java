/*
 * Reply wrapper in which code and info are ints and res holds Zu_zhuyue_Info_next entries.
 */
package com.zhy.bean;

import java.util.List;

/**
 * 我的发布 / 我的租约的应答（Gson）：{code, info, res}
 */
public class Zu_zhuyue_Info {
	int code;
	int info;
	List<Zu_zhuyue_Info_next> res;

	public int getCode() {
		return code;
	}
	public int getInfo() {
		return info;
	}
	public List<Zu_zhuyue_Info_next> getRes() {
		return res;
	}
}
