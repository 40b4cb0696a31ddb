package com.lanvaro.shoppingcar;

/**
 * 描述：支付页面
 */
public class PayActivity {

}
