// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), written from its callers in this app.
package com.tencent.mm.sdk.modelbase;

/** 发给微信的请求。 */
public abstract class BaseReq {

	/** 请求类型，5 为支付 */
	public abstract int getType();
}
