/*
 * Compound view that inflates myself_sp_button into itself and lets callers set its arrow image
 * and two text labels. It adds no touch feedback of its own.
 */
package com.FenbeNix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android_dingwei.R;

public class ImageTextButton_sp extends RelativeLayout {

    private ImageView jiantou;
    private TextView mony;
    private TextView textView;



    /**
     * Does not inflate, so the fields stay null and the setters would throw; only the AttributeSet
     * constructor prepares them.
     */
    public ImageTextButton_sp(Context context) {
        super(context, null);
    }

    public ImageTextButton_sp(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.myself_sp_button, this, true);
        jiantou = (ImageView) findViewById(R.id.xiaofei_jiantou);
        mony= (TextView) findViewById(R.id.xiaofei_fanhuai);
        textView= (TextView) findViewById(R.id.xiaofei_fanhuai_1);

        setClickable(true);
        setFocusable(true);
    }

    public void setImgResource(int resourceID) {
        jiantou.setImageResource(resourceID);
    }
    /**
     * Sets the xiaofei_fanhuai label; setText_xiaofei sets the separate xiaofei_fanhuai_1 label.
     */
    public  void setText(String text)
    {
        mony.setText(text);
    }
    public  void setText_xiaofei(String text)
    {
        textView.setText(text);
    }



}
