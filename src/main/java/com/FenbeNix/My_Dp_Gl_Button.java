/*
 * Compound button that inflates dp_fragment_button into itself and exposes setters for its image
 * and label.
 */
package com.FenbeNix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android_dingwei.R;

public class My_Dp_Gl_Button extends RelativeLayout {

    private ImageView my_img;
    private TextView my_text;

    public My_Dp_Gl_Button(Context context) {
        super(context, null);
    }

    public My_Dp_Gl_Button(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so both the AttributeSet and three-argument paths
        // inflate; only the one-argument constructor leaves the fields null and the setters
        // unusable.
        this(context, attrs, 0);
    }

    public My_Dp_Gl_Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.dp_fragment_button, this, true);
        my_img = (ImageView) findViewById(R.id.img_dp3);
        my_text = (TextView) findViewById(R.id.text_dp4);
        // Lets the whole view take clicks and focus.
        setClickable(true);
        setFocusable(true);

    }
    public void setImgResource(int resourceID) {
        my_img.setImageResource(resourceID);
    }
    public  void setText(String text)
    {
        my_text.setText(text);
    }
}
