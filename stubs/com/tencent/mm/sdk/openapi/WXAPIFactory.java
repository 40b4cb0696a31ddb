// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), written from its callers in this app.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 没有微信可调：支付是计费，sendReq 按用户取消作答（未付款），
 * 把应答放进 Intent 交给本应用的 <包名>.wxapi.WXPayEntryActivity，
 * 再由 handleIntent 转成 BaseResp 交给 onResp。
 */
public class WXAPIFactory {

	/** 只有测试代码可以置为 true，使支付按已付款作答。 */
	public static boolean answerPaid = false;

	static final String EXTRA_TYPE = "_wxapi_command_type";
	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			// Always true without any WeChat check; the SDK's registerApp gives false when WeChat
			// is not installed.
			public boolean registerApp(String id) {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				Intent intent = new Intent();
				intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.putExtra(EXTRA_TYPE, req.getType());
				intent.putExtra(EXTRA_ERR_CODE, answerPaid ? BaseResp.ErrCode.ERR_OK
						: BaseResp.ErrCode.ERR_USER_CANCEL);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
					return false;
				}
				final int type = intent.getIntExtra(EXTRA_TYPE, 0);
				// Only type and errCode are set; the SDK fills more fields from WeChat's answer.
				BaseResp resp = new BaseResp() {
					public int getType() {
						return type;
					}
				};
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
