/*
 * County column of the region picker, reusing the parent adapter's row layout and highlight.
 */
package com.LorneRa;

import android.content.Context;

import com.ALVERIA.Info.Chengshi_Info_next;

import java.util.List;

/**
 * 选择地区弹窗：县区列表
 */
public class Dizhi_xinzengdizhi_adapter2 extends Dizhi_xinzengdizhi_adapter {

	public Dizhi_xinzengdizhi_adapter2(Context context, List<Chengshi_Info_next> list) {
		super(context, list);
	}

	// 换成所选城市的县区，清除选中
	public void refresh(List<Chengshi_Info_next> list) {
		this.list = list;
		selectItem = -1;
		// selectItem is reset before the redraw, so an old position cannot highlight a row in the
		// new list.
		notifyDataSetChanged();
	}
}
