package com.example.sortlistview;

import com.NorbeTor.My_city_Activity;

/**
 * 城市选择：和 My_city_Activity 是同一个界面（同样的布局、请求和排序列表），
 * 选中的城市在 mycity 里（就是 My_city_Activity.mycity），返回后由调用者读取
 */
public class MainActivity extends My_city_Activity {
}
