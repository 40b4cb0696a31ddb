/*
 * A row widget that inflates an arrow image and a text view into this RelativeLayout, then
 * forwards image and text setters to them.
 */
package com.FenbeNix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android_dingwei.R;

public class my_live_button extends RelativeLayout {
	
	private ImageView jiantou;
    private TextView textView;
    
    
	public my_live_button(Context context) {
		// Passes a null attribute set up but inflates nothing. jiantou and textView stay null, so
		// the setters need the attribute constructor.
		super(context, null);
	}

	/**
	 * 加载布局
	 * @param context
	 * @param attrs
	 */
	public my_live_button(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.my_live_button_layout, this, true);
		jiantou = (ImageView) findViewById(R.id.shezhi_jiantou);
		textView = (TextView) findViewById(R.id.button_text_shezhi);
		setClickable(true);
		setFocusable(true);
	}

	/**
	 * 设置箭头图片
	 * @param resourceID
	 */
	public void setImgResource(int resourceID) {
		jiantou.setImageResource(resourceID);
	}
	
	/**
	 * 设置文字
	 * @param text
	 */
	
	public void setText(String text){
		textView.setText(text);
	}
}
