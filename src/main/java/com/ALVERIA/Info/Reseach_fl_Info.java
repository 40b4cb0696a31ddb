package com.ALVERIA.Info;

/**
 * 搜索分类
 */
public class Reseach_fl_Info {
}
