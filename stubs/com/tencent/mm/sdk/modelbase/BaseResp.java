// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), written from its callers in this app.
package com.tencent.mm.sdk.modelbase;

/** 微信的应答。 */
public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
	}

	public int errCode;

	/** 应答类型，5 为支付 */
	public abstract int getType();
}
