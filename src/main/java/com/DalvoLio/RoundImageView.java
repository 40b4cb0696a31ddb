/*
 * Adds only the XML-inflation constructor to CircleImageView; drawing comes entirely from the
 * parent.
 */
package com.DalvoLio;

import android.content.Context;
import android.util.AttributeSet;

import com.imgageviewclazz.CircleImageView;

/**
 * 圆形图片，同 CircleImageView。
 */
public class RoundImageView extends CircleImageView {

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
