/*
 * Adapter for the sort-option popup, where each row is a TextView bound to one string from list.
 */
package com.LorneRa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.android_dingwei.R;

import java.util.List;

/**
 * 搜索结果的排序弹窗：每行一个排序方式
 */
public class my_reseach_window_list_adapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	public my_reseach_window_list_adapter(Context context, List<String> list) {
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
		// Item ids are simply positions, so they change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuse only skips inflation; without a holder, the TextView is looked up again on every
		// call.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.my_reseach_window_listview_layout, null);
		}
		((TextView) convertView.findViewById(R.id.reseach_window_text)).setText(list.get(position));
		return convertView;
	}
}
