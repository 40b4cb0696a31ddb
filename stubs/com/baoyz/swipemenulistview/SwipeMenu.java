// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), written from its callers in this app.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/** 一行的左滑菜单：若干菜单项。 */
public class SwipeMenu {

	private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		items.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return items;
	}
}
