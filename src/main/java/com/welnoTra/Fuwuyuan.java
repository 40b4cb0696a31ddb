package com.welnoTra;

import com.ALVERIA.Info.My_Dy_Info_next;

/**
 * 服务员（店员），付款时选择
 */
public class Fuwuyuan extends My_Dy_Info_next {
}
