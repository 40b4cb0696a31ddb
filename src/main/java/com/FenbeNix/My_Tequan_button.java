/*
 * Compound button that inflates tequan_button into itself and exposes setters for its image and
 * label.
 */
package com.FenbeNix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android_dingwei.R;

public class My_Tequan_button extends RelativeLayout {
  private ImageView imageView;
    private TextView textView;

    /**
     * Skips inflation, so imageView and textView stay null and the setters would throw; layout
     * inflation uses the AttributeSet constructor instead.
     */
    public My_Tequan_button(Context context) {
        super(context);
    }

    public My_Tequan_button(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.tequan_button,this,true);
        imageView= (ImageView) findViewById(R.id.butoon_img);
        textView= (TextView) findViewById(R.id.button_text);
        // Clickable and focusable, so the compound view acts as one button.
        setClickable(true);
        setFocusable(true);

    }
    public void setImgResource(int resourceID) {
        imageView.setImageResource(resourceID);
    }
    public  void setText(String text)
    {
        textView.setText(text);
    }
}
