package com.lanvaro.shoppingcar;

import android.app.Activity;

/**
 * 描述：分享页面
 */
public class ShareActivity extends Activity {

}
