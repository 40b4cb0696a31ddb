/*
 * A thin subclass of GridViewNew that adds only the XML constructor; all layout behaviour is
 * inherited.
 */
package com.DalvoLio;

import android.content.Context;
import android.util.AttributeSet;

import com.zu.widget.GridViewNew;

/**
 * 嵌在ScrollView里的GridView，显示全部行。
 */
public class FollowGridView extends GridViewNew {

	public FollowGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
