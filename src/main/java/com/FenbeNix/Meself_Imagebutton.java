/*
 * Compound button that inflates myself_imagebutton into itself, with an image and two labels set
 * through its setters.
 */
package com.FenbeNix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android_dingwei.R;

public class Meself_Imagebutton extends RelativeLayout {

  private ImageView imgView;
    private TextView textView_yue;
   private TextView text_shuliang;


    /**
     * Of the three constructors, only the two-argument one inflates and looks up the views; after
     * the other two, every setter would throw on a null field.
     */
    public Meself_Imagebutton(Context context) {
        super(context);
    }

    public Meself_Imagebutton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.myself_imagebutton, this, true);
        imgView = (ImageView) findViewById(R.id.button_img);
        textView_yue= (TextView) findViewById(R.id.button_text);
        text_shuliang= (TextView) findViewById(R.id.button_text_shuliang);
        setClickable(true);
        setFocusable(true);

    }

    public Meself_Imagebutton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImgResource(int resourceID) {
        imgView.setImageResource(resourceID);
    }
    public  void setText(String text)
    {
        textView_yue.setText(text);
    }
    /**
     * Sets the button_text_shuliang label, which is separate from the button_text label that
     * setText changes.
     */
    public  void setText_shuliang(String text)
    {
        text_shuliang.setText(text);
    }
}
