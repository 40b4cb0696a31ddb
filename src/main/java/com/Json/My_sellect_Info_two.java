/*
 * Identifiers are kept as strings exactly as parsed; info is a nested My_sellect_Info_two_next and
 * stays null if absent.
 */
package com.Json;

/**
 * 一条收藏：info 为所收藏的店铺或商品
 */
public class My_sellect_Info_two {
	String cid;
	String sid;
	String uid;
	String spid;
	My_sellect_Info_two_next info;

	public String getCid() {
		return cid;
	}
	public String getSid() {
		return sid;
	}
	public String getUid() {
		return uid;
	}
	public String getSpid() {
		return spid;
	}
	public My_sellect_Info_two_next getInfo() {
		return info;
	}
}
