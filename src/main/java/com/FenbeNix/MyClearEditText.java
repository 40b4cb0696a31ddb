/*
 * Adds nothing to ClearEditText except the two-argument constructor that layout inflation calls,
 * so the class can be named in XML layouts.
 */
package com.FenbeNix;

import android.content.Context;
import android.util.AttributeSet;

import com.example.sortlistview.ClearEditText;

/**
 * 带删除按钮的输入框，同 ClearEditText。
 */
public class MyClearEditText extends ClearEditText {

	public MyClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
