package com.lanvaro.shoppingcar;

import android.app.Activity;

/**
 * 描述：支付页面
 */
public class PayActivity extends Activity {

}
