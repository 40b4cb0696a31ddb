/*
 * Compound button that inflates return_button_layout into itself, with setters for its icon and
 * for the inner layout's background color.
 */
package com.FenbeNix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.android_dingwei.R;

public class Return_Button extends RelativeLayout {
    ImageView imageView;
    RelativeLayout layout;

    /**
     * Leaves imageView and layout null, so both setters need an instance built by the AttributeSet
     * constructor.
     */
    public Return_Button(Context context) {
        super(context);
    }

    public Return_Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.return_button_layout, this, true);
        imageView= (ImageView) findViewById(R.id.img_return);
        layout= (RelativeLayout) findViewById(R.id.layout_button);
        setClickable(true);
        setFocusable(true);

    }
    public void setImgResource(int resourceID) {
        imageView.setImageResource(resourceID);
    }
    public  void setColor(int color )
    {
        // Colors the inflated layout_button child, not this view, so this view's own background
        // stays as it was.
        layout.setBackgroundColor(color);
    }
}
