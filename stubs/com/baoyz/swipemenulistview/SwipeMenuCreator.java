// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), written from its callers in this app.
package com.baoyz.swipemenulistview;

/** 为每一行建左滑菜单。 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
