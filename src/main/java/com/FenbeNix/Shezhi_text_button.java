/*
 * A settings-style row widget. The two-argument constructor inflates a layout into this
 * RelativeLayout, holding an arrow image and two text views. The setters and getText pass through
 * to those children. onTouchEvent tints the row grey while pressed and back to white on move,
 * release or cancel, then hands the event to RelativeLayout so click handling still runs. Only the
 * attribute constructor inflates and looks up the children, so the setters need a view built that
 * way; the one-argument constructor leaves every child field null.
 */
package com.FenbeNix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android_dingwei.R;

public class Shezhi_text_button extends RelativeLayout {
	
	private ImageView jiantou;
	private TextView biaoshi;
    private TextView textView;


	public Shezhi_text_button(Context context) {
		super(context);
	}

	/**
	 * 加载布局
	 * @param context
	 * @param attrs
	 */
	public Shezhi_text_button(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.shezhi_text_button, this, true);
		jiantou = (ImageView) findViewById(R.id.shezhi_jiantou_1);
		biaoshi = (TextView) findViewById(R.id.shezhi_text_1);
		textView = (TextView) findViewById(R.id.shezhi_text_my);
		// Being clickable makes the RelativeLayout touch handling consume the whole gesture and
		// fire click listeners, which is what lets this row act as a button.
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
	
	
	/**
	 * 设置标识
	 * @param text
	 */
	
	public void setText_biaoshi(String text){
		biaoshi.setText(text);
	}
	
	/**
	 * 获取文字
	 */
	
	public String getText(){
		// textView is null only when the one-argument constructor was used; then an empty string
		// is returned instead of reading a missing view.
		if(textView!=null){
			return textView.getText().toString();
		}else{
			return "";
		}
	}
	

	@SuppressLint("ResourceAsColor") @Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setBackgroundColor(Color.parseColor("#cfcfcf"));
			break;
		case MotionEvent.ACTION_MOVE:
			// Any move restores white, so the grey press tint disappears as soon as the finger
			// drags, even if it stays inside the row.
			setBackgroundColor(Color.WHITE);
			break;
		case MotionEvent.ACTION_UP:
			setBackgroundColor(Color.WHITE);
			break;
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.WHITE);
			break;
		default:
			break;
		}
		// Returning the superclass result keeps normal click and long-click dispatch after the
		// tint change.
		return super.onTouchEvent(event);
	}
}
