/*
 * Popup window that fills the full screen width and 60% of the screen height with
 * my_gou_sp_window_layout, and dismisses itself when touched outside. The constructor must compute
 * the size first, because setWidth and setHeight read the fields that calWidthAndHeight fills.
 */
package com.FenbeNix;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.android_dingwei.R;

import java.util.List;

public class Gou_add_popuwindow extends PopupWindow {
    List<String> mDatas;
    Context context;



    //定义PopupWindow窗口需要的属性

    //PopupWindow弹出框的宽度，高度
    int mWidth;
    int mHight;
    //PopupWindow对应的view
    View mConvertView;


    public Gou_add_popuwindow(Context context,List<String> datas)
    {
        calWidthAndHeight(context);//计算窗口的宽度和高度
        mConvertView = LayoutInflater.from(context).inflate(R.layout.my_gou_sp_window_layout,null);
        setContentView(mConvertView);//设置内容
        setWidth(mWidth);//设置宽度
        setHeight(mHight);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Setting a background drawable is needed for outside-touch handling and dismissal on
        // older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch dismisses the popup and is consumed; every other event returns
                // false, so the content view handles it normally.
                if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        initViews();
        initEvent();

    }

    private void initViews()
    {

    }
    private void initEvent()
    {

    }
    private void initDirPopupWindow() {


    }
    //计算窗口的宽度和高度求占屏幕的多少
    private void calWidthAndHeight(Context context)
    {
        WindowManager wm=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mWidth=outMetrics.widthPixels;
        // The height is truncated to an int: a 1001-pixel display gives 600.6, which is stored as
        // 600.
        mHight=(int) (outMetrics.heightPixels *0.6);
    }


}
