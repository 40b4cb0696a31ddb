/*
 * Settings-row view that inflates shezhi_erweima_button into itself, with an arrow image, a second
 * image and a label, each set through its own setter.
 */
package com.FenbeNix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android_dingwei.R;

public class Shezhi_erweima_button extends RelativeLayout {
    private ImageView jiantou;
    private  ImageView erweima;
    private TextView textView;

    /**
     * Inflates nothing, so all three fields stay null and every setter would throw.
     */
    public Shezhi_erweima_button(Context context) {
        super(context);
    }

    public Shezhi_erweima_button(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.shezhi_erweima_button, this, true);
        jiantou = (ImageView) findViewById(R.id.erweima_jian);
        erweima = (ImageView) findViewById(R.id.erweima_img);
        textView= (TextView) findViewById(R.id.erweima_text);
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
    /**
     * Takes a drawable resource ID, not text, and shows it in the erweima image view.
     */
    public  void setText_erweima(int resourceID)
    {
        erweima.setImageResource(resourceID);
    }
}
