/*
 * Compound view that inflates myself_xiaofeifanhuai_button into itself and exposes setters for its
 * arrow image and two labels, with no touch feedback and no title image.
 */
package com.FenbeNix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android_dingwei.R;

public class ImageTextButton_xiaofeifanhuai extends RelativeLayout {

    private ImageView jiantou;
    private TextView mony;
    private TextView textView;



    /**
     * Inflates nothing, leaving every field null; the setters only work on instances built by the
     * AttributeSet constructor, which layout inflation calls.
     */
    public ImageTextButton_xiaofeifanhuai(Context context) {
        super(context, null);
    }

    public ImageTextButton_xiaofeifanhuai(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.myself_xiaofeifanhuai_button, this, true);
        jiantou = (ImageView) findViewById(R.id.xiaofei_jiantou);
        mony= (TextView) findViewById(R.id.xiaofei_fanhuai);
        textView= (TextView) findViewById(R.id.xiaofei_fanhuai_1);

        // Clickable and focusable, so the whole row can take click listeners and keyboard focus.
        setClickable(true);
        setFocusable(true);
    }

    public void setImgResource(int resourceID) {
        jiantou.setImageResource(resourceID);
    }
    public  void setText(String text)
    {
        mony.setText(text);
    }
    public  void setText_xiaofei(String text)
    {
        textView.setText(text);
    }



}
