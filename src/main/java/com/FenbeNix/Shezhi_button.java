/*
 * Settings-row view that inflates shezhi_button_layout into itself and exposes setters for its
 * arrow image and label. While a press is in progress, it repaints its whole background as touch
 * feedback.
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

public class Shezhi_button extends RelativeLayout {

    private ImageView jiantou;
    private TextView textView;



    /**
     * Only the AttributeSet constructor inflates; after this one the fields stay null and the
     * setters would throw.
     */
    public Shezhi_button(Context context) {
        super(context, null);
    }

    public Shezhi_button(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.shezhi_button_layout, this, true);
        jiantou = (ImageView) findViewById(R.id.shezhi_jiantou);
        textView= (TextView) findViewById(R.id.button_text_shezhi);
        // Must stay clickable: otherwise RelativeLayout would not claim the DOWN event, and the
        // later UP that restores white would never reach onTouchEvent.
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
    @Override
    @SuppressLint("ResourceAsColor")
    public boolean onTouchEvent(MotionEvent event) {
        // A press shows #cfcfcf, and UP, MOVE and CANCEL restore opaque white.
        switch (event.getAction())
        {
            case  MotionEvent.ACTION_DOWN:
                setBackgroundColor(Color.parseColor("#cfcfcf"));
                break;
            case MotionEvent.ACTION_UP:
                setBackgroundColor(Color.WHITE);
                break;
            case  MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.WHITE);
                break;
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.WHITE);
                break;

        }
        // The superclass result keeps click and long-press handling working alongside the color
        // change.
        return super.onTouchEvent(event);
    }
}
