/*
 * A ListViewNew with only the constructor that layout inflation uses, so it can be declared in XML
 * layouts.
 */
package com.FenbeNix;

import android.content.Context;
import android.util.AttributeSet;

import com.zu.widget.ListViewNew;

/**
 * 嵌在ScrollView里的ListView，显示全部行。
 */
public class Mylistview extends ListViewNew {

	public Mylistview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
