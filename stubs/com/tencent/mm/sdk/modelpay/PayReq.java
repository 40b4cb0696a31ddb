// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), written from its callers in this app.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** 微信支付请求。 */
public class PayReq extends BaseReq {

	public static final int TYPE = 5;

	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;

	@Override
	public int getType() {
		return TYPE;
	}
}
