// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from its callers in this app.
package com.baidu.mapapi;

import android.content.Context;

/** 地图引擎初始化：本应用不显示地图，无需准备任何东西。 */
public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
