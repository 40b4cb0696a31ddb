/*
 * Reuses ZhanshiAdapter unchanged, so its cells bind exactly like the showcase grid.
 */
package com.DalvoLio;

import android.content.Context;

import java.util.List;

/**
 * 店铺全部商品格子，行与商品展示相同
 */
public class ShangpinAdapter extends ZhanshiAdapter {

	public ShangpinAdapter(Context context, List<Zhanshi> list) {
		super(context, list);
	}
}
