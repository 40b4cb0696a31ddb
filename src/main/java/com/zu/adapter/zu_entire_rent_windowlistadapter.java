/*
 * Adapter for the filter popup's options. Each row reuses or inflates near_list_layout, hides its
 * second text view, and shows the option string at that position.
 */
package com.zu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.android_dingwei.R;

import java.util.List;

/**
 * 找房的筛选弹窗（租金、户型、来源）：每行一个选项
 */
public class zu_entire_rent_windowlistadapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	public zu_entire_rent_windowlistadapter(Context context, List<String> list) {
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
			convertView = View.inflate(context, R.layout.near_list_layout, null);
			// Hidden only when the row is first inflated; recycled rows stay hidden because
			// nothing here shows the view again.
			convertView.findViewById(R.id.near_text1).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.near_text)).setText(list.get(position));
		return convertView;
	}
}
