package com.NorlaRio;

import com.zu.activity.a_zu_BaseActivity;

/**
 * 个人中心页面的基准类，同 a_zu_BaseActivity
 */
public class BaseActivity extends a_zu_BaseActivity {
}
