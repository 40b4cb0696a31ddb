/*
 * Main_carte_button with one addition: settextcolor looks up the carte_text view inside its own
 * layout and sets that label's colour.
 */
package com.FenbeNix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.android_dingwei.R;

/**
 * 菜单按钮（上图下字），即 Main_carte_button，另加文字颜色。
 */
public class ImageTextButton1 extends Main_carte_button {

	public ImageTextButton1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void settextcolor(int color) {
		((TextView) findViewById(R.id.carte_text)).setTextColor(color);
	}
}
