package com.lanvaro.shoppingcar;

/**
 * 描述：分享页面
 */
public class ShareActivity {

}
