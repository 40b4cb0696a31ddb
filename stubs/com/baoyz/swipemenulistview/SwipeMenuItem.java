// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), written from its callers in this app.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/** 一个菜单项：背景、标题、字色、字号（sp）、宽度（px）。 */
public class SwipeMenuItem {

	Drawable background;
	String title;
	int titleColor = Color.BLACK;
	int titleSize = 15;
	int width;

	/**
	 * Ignores context, which the library keeps for resource-id setters this stub lacks.
	 */
	public SwipeMenuItem(Context context) {
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleColor(int titleColor) {
		this.titleColor = titleColor;
	}

	public void setTitleSize(int titleSize) {
		this.titleSize = titleSize;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
