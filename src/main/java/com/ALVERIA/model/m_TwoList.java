/*
 * Wrapper for a list of Reseach_fl_Info_next. setList keeps the given reference without copying,
 * and getList returns it, or null until it is set.
 */
package com.ALVERIA.model;

import com.ALVERIA.Info.Reseach_fl_Info_next;

import java.util.List;

/**
 * 二级分类
 */
public class m_TwoList {
    private List<Reseach_fl_Info_next> list;
    public List<Reseach_fl_Info_next> getList() {
        return list;
    }

    public void setList(List<Reseach_fl_Info_next> list) {
        this.list = list;
    }
}
