// Stand-in for ShareSDK (cn.sharesdk), written from its callers in this app.
package cn.sharesdk.framework;

import android.content.Context;

/** 不接任何分享平台，初始化无事可做。 */
public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
