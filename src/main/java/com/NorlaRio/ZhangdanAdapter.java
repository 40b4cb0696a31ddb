/*
 * Binds Zhangdan entries to item_zhangdan rows showing the shop name, the amount after a yuan
 * sign, and the time. getItemId simply returns the row position.
 */
package com.NorlaRio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.android_dingwei.R;

import java.util.List;

/**
 * 账单列表：店铺、金额、时间
 */
public class ZhangdanAdapter extends BaseAdapter {
	private Context context;
	private List<Zhangdan> list;

	public ZhangdanAdapter(Context context, List<Zhangdan> list) {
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
			convertView = View.inflate(context, R.layout.item_zhangdan, null);
		}
		Zhangdan zhangdan = list.get(position);
		((TextView) convertView.findViewById(R.id.zhangdan_sname)).setText(zhangdan.getSname());
		((TextView) convertView.findViewById(R.id.zhangdan_totalfee)).setText("￥" + zhangdan.getTotalfee());
		((TextView) convertView.findViewById(R.id.zhangdan_time)).setText(zhangdan.getTime());
		return convertView;
	}
}
