package com.ALVERIA.Info;

/**
 * My_callback 回传的信息
 */
public class Fragment_add_ingo {
}
