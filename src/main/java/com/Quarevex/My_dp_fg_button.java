/*
 * A compound view that inflates dp_fragment_button into itself and offers setters for its icon and
 * its text.
 */
package com.Quarevex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android_dingwei.R;

public class My_dp_fg_button extends RelativeLayout {
	private ImageView my_img;// 图标
	private TextView my_text;

	public My_dp_fg_button(Context context) {
		this(context, null);
	}

	public My_dp_fg_button(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		LayoutInflater.from(context).inflate(R.layout.dp_fragment_button, this,
				true);
		// 查找控件
		my_img = (ImageView) findViewById(R.id.img_dp3);
		my_text = (TextView) findViewById(R.id.text_dp4);

		// 设置为可以点击
		this.setClickable(true);
		this.setFocusable(true);
	}

	/**
	 * This constructor does not inflate the layout, so my_img and my_text stay null. The setters
	 * only work when one of the other two constructors was used.
	 */
	public My_dp_fg_button(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImgResource(int resourceID) {
		my_img.setImageResource(resourceID);
	}

	public void setText(String text) {
		my_text.setText(text);
	}
}
