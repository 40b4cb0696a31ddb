// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), written from its callers in this app.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** 按平台改写要分享的内容。 */
public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
