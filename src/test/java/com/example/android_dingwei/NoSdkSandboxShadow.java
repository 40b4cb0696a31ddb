/*
 * Robolectric shadow that answers false for every intent asked about, so activities started
 * through LocalActivityManager, such as home-screen tabs, take the ordinary launch path instead of
 * the SDK-sandbox one.
 */
package com.example.android_dingwei;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** No SDK-sandbox activities: lets LocalActivityManager start a tab's activity. */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class NoSdkSandboxShadow {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context c, Intent i) {
		return false;
	}
}
