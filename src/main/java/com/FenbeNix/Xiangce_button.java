/*
 * A row widget that inflates a layout into this RelativeLayout, with an arrow image, a text label
 * and a second image. Its setters forward straight to those children. Only the attribute
 * constructor inflates the layout and finds the children, so the setters rely on the view being
 * built that way.
 */
package com.FenbeNix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android_dingwei.R;

public class Xiangce_button extends RelativeLayout {
	
	private ImageView jiantou;
    private TextView view;
    private ImageView img;


	public Xiangce_button(Context context) {
		super(context);
	}

	/**
	 * 加载布局
	 * @param context
	 * @param attrs
	 */
	public Xiangce_button(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.xiangce_button, this, true);
		jiantou = (ImageView) findViewById(R.id.touxiang_jiantou);
		view = (TextView) findViewById(R.id.touxiang_camear_text);
		img = (ImageView) findViewById(R.id.touxiang_camear_img);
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
		view.setText(text);
	}
	

	/**
	 * 设置相机图片
	 * @param text
	 */
	
	public void setimg(int text){
		// Takes a drawable resource id and shows it in the second image, not in the arrow, which
		// setImgResource controls.
		img.setImageResource(text);
	}

}
