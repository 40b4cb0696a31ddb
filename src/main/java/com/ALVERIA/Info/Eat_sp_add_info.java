/*
 * Holds one string, stored in res but exposed as getResult and setResult.
 */
package com.ALVERIA.Info;

/**
 * 添加商铺上传结果
 */
public class Eat_sp_add_info {

	String res;

	public String getResult() {
		return res;
	}

	public void setResult(String res) {
		this.res = res;
	}
	
}
