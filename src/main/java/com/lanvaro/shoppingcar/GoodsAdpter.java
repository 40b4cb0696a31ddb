package com.lanvaro.shoppingcar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.android_dingwei.R;

import java.util.ArrayList;

/**
 * 购物车商品列表：单价与数量
 */
public class GoodsAdpter extends BaseAdapter {
	private Context context;
	private ArrayList<GoodsInfo> list;

	public GoodsAdpter(Context context, ArrayList<GoodsInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.shoppingcar_goods_item, null);
		}
		((TextView) convertView.findViewById(R.id.shop_goods_price)).setText("￥" + list.get(position).getPrice());
		((TextView) convertView.findViewById(R.id.shop_goods_count)).setText("x" + list.get(position).getNumber());
		return convertView;
	}
}
