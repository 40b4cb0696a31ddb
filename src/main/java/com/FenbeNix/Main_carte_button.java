/*
 * Compound button that inflates main_carte_button into itself and lets callers set its icon and
 * caption.
 */
package com.FenbeNix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android_dingwei.R;

public class Main_carte_button extends RelativeLayout {
    private ImageView img_carte;
    private TextView text_carte;
    /**
     * Only the AttributeSet constructor inflates the layout; after this one the fields stay null,
     * so setImgResource and setText would throw.
     */
    public Main_carte_button(Context context) {
        super(context,null);
    }

    public Main_carte_button(Context context, AttributeSet attrs) {
        super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.main_carte_button,this,true);
      img_carte= (ImageView) findViewById(R.id.carte_img);
        text_carte= (TextView) findViewById(R.id.carte_text);
    // Makes the whole compound view respond to clicks and take focus like a button.
    setClickable(true);
    setFocusable(true);
    }
    public void setImgResource(int resourceID)
    {
        img_carte.setImageResource(resourceID);
    }
    public void setText(String text)
    {
        text_carte.setText(text);
    }


}
