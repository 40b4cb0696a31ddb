/*
 * Makes the status bar translucent and adds its height to the title bar's top padding, so the
 * title's background runs up under the status bar.
 */
package com.SettitleColor;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * 沉浸式标题栏：状态栏透明，标题栏向下让出状态栏的高度，标题栏的颜色铺到状态栏下。
 */
public class Settitle_Color {

	public static void AddTitleview(Activity activity, RelativeLayout title, Display display) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// 状态栏高度：取系统值，取不到按 25dp 算
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int height;
		if (id > 0) {
			height = activity.getResources().getDimensionPixelSize(id);
		} else {
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			// With density 2.0 this gives 25*2 = 50 pixels. The int cast truncates, so a density
			// of 1.5 gives 37.
			height = (int) (25 * dm.density);
		}
		// The height is added to the existing padding, so each further call pushes the title down
		// again.
		title.setPadding(title.getPaddingLeft(), title.getPaddingTop() + height,
				title.getPaddingRight(), title.getPaddingBottom());
	}
}
