/*
 * Gson fills the package-private field by reflection, and only a getter is exposed.
 */
package com.Json;

/**
 * 上传头像的应答（Gson）：uimgurl 为新头像地址
 */
public class My_message_Json {
	String uimgurl;

	public String getUimgurl() {
		return uimgurl;
	}
}
