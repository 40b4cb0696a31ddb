package com.ALVERIA.Info;

/**
 * 搜索页的分类项（url_user_cate 每组里的一项）
 */
public class Reseach_fl_Info_next extends Quanbufeilei_list_info {
}
