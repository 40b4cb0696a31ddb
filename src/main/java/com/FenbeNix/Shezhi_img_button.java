/*
 * Settings-row view that inflates shezhi_imgbutton into itself, shows a round image beside a label
 * and an arrow, and gives press feedback by repainting its background. The round image can be
 * filled in three ways: directly from a Bitmap, from a content Uri, or asynchronously from a URL
 * through Universal Image Loader, which the AttributeSet constructor initializes.
 */
package com.FenbeNix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.DalvoLio.RoundImageView;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Shezhi_img_button extends RelativeLayout {

    private ImageView jiantou;
    private RoundImageView imageView;
    private TextView mytext;
    /**
     * Neither inflates nor initializes ImageLoader, so the fields stay null and every setter would
     * throw.
     */
    public Shezhi_img_button(Context context) {
        super(context);
    }

    public Shezhi_img_button(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.shezhi_imgbutton, this, true);
        jiantou = (ImageView) findViewById(R.id.shezhi_jian);
        imageView = (RoundImageView) findViewById(R.id.shezhi_img);
        mytext= (TextView) findViewById(R.id.shezhi_text);
        setClickable(true);
        setFocusable(true);
        // setImgResource(String) uses the ImageLoader singleton, so this initialization must run
        // before it.
        ImageLoaderConfiguration configuration=ImageLoaderConfiguration.createDefault(context);
        ImageLoader.getInstance().init(configuration);
    }

    public void setImgResource_bitmap(Bitmap bitmap)
    {
        imageView.setImageBitmap(bitmap);
    }
    public void setImgResource(String imageUrl)
    {
        // The same drawable shows while loading and on failure, and images are cached only in
        // memory. RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, so a 200 by 200
        // image takes 80,000 bytes.
        DisplayImageOptions options=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.my_img_toux) //设置图片下载期间显示的图
                .showImageOnFail(R.drawable.my_img_toux) //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisk(false)//设置下载的图片是否缓存在磁盘中
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .build();
        // Loading happens off the caller's thread, and the image view is updated when the download
        // finishes.
        ImageLoader.getInstance().displayImage(imageUrl ,imageView,options);
    }
    public void setText(String text)
    {
        mytext.setText(text);
    }
    public void setText_touxiang(Uri imageUri)
    {
      imageView.setImageURI(imageUri);
    }
    @Override
    @SuppressLint("ResourceAsColor")
    public boolean onTouchEvent(MotionEvent event) {
        // A press shows #cfcfcf, and UP, CANCEL and MOVE restore opaque white.
        switch (event.getAction())
        {
            case  MotionEvent.ACTION_DOWN:
                setBackgroundColor(Color.parseColor("#cfcfcf"));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setBackgroundColor(Color.WHITE);
                break;
            case  MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.WHITE);
                break;

        }

        return super.onTouchEvent(event);
    }
}
