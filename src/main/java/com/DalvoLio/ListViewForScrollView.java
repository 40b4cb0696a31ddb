/*
 * A thin subclass of ListViewNew that adds only the XML constructor; measuring and drawing are
 * inherited unchanged.
 */
package com.DalvoLio;

import android.content.Context;
import android.util.AttributeSet;

import com.zu.widget.ListViewNew;

/**
 * 嵌在ScrollView里的ListView，显示全部行。
 */
public class ListViewForScrollView extends ListViewNew {

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
