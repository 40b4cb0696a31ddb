/*
 * Compound row view that inflates myself_xiaofeifanhuai_button into itself and keeps references to
 * an arrow image, two text views and a title image, with a setter for each. onTouchEvent gives
 * press feedback by repainting the whole row's background, then passes the event on to
 * RelativeLayout.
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

public class Button_myself extends RelativeLayout {

    private ImageView jiantou;
    private TextView mony;
    private TextView textView;
    private ImageView img_title;
    private RelativeLayout id_text_layout_;
    /**
     * This constructor skips inflation, so every field stays null and each setter would throw.
     * Only the AttributeSet constructor, which layout inflation calls, makes the setters usable.
     */
    public Button_myself(Context context) {
        super(context, null);
    }

    public Button_myself(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated children directly under this view, so the
        // findViewById calls on this can find them.
        LayoutInflater.from(context).inflate(R.layout.myself_xiaofeifanhuai_button, this, true);
        id_text_layout_= (RelativeLayout) findViewById(R.id.id_text_layout_);
        jiantou = (ImageView) findViewById(R.id.xiaofei_jiantou);
        mony= (TextView) findViewById(R.id.xiaofei_fanhuai);
        textView= (TextView) findViewById(R.id.xiaofei_fanhuai_1);
        img_title= (ImageView) findViewById(R.id.id_img_title);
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
    public  void setImageresesource_title(int text)
    {
        img_title.setImageResource(text);
    }
    @Override
    @SuppressLint("ResourceAsColor")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction())
        {
            case  MotionEvent.ACTION_DOWN:
                setBackgroundColor(Color.parseColor("#cfcfcf"));
                break;
            case MotionEvent.ACTION_UP:
                setBackgroundColor(Color.WHITE);
                break;
            // With no break, MOVE runs on into the CANCEL branch; both paint white, so the visible
            // result is the same.
            case  MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.WHITE);
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.WHITE);
                break;

        }
        // Returning the superclass result keeps normal click handling, since the view is
        // clickable.
        return super.onTouchEvent(event);
    }
}
