/*
 * Settings-row view that inflates shezhi_button_layout_1 into itself and exposes setters for its
 * arrow image and label, without touch feedback.
 */
package com.FenbeNix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android_dingwei.R;

public class Shezhi_button_1 extends RelativeLayout {

    private ImageView jiantou;
    private TextView textView;

    /**
     * Skips inflation, leaving jiantou and textView null; the setters only work after the
     * AttributeSet constructor.
     */
    public Shezhi_button_1(Context context) {
        super(context, null);
    }

    public Shezhi_button_1(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.shezhi_button_layout_1, this, true);
        jiantou = (ImageView) findViewById(R.id.shezhi_jiantou);
        textView= (TextView) findViewById(R.id.button_text_shezhi);
        // Lets the whole row take clicks and focus.
        setClickable(true);
        setFocusable(true);
    }

    public void setImgResource(int resourceID) {
        jiantou.setImageResource(resourceID);
    }
    public void setText(String text)
    {
        textView.setText(text);
    }
}
