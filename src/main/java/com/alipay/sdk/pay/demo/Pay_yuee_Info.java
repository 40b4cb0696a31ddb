package com.alipay.sdk.pay.demo;

/**
 * 余额支付的应答（Gson）：{code, info, gnum}
 */
public class Pay_yuee_Info {
	int code;
	int info;
	String gnum;

	public int getCode() {
		return code;
	}
	public int getInfo() {
		return info;
	}
	public String getGnum() {
		return gnum;
	}
}
