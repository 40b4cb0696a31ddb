package com.ALVERIA.Info;

/**
 * 店铺品类（url_shop_gtype 的分类项）
 */
public class My_pl_info extends Quanbufeilei_list_info {
}
