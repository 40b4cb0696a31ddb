/*
 * Shows one text row per version-note string, using the list index as the item id.
 */
package com.welnoTra;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.android_dingwei.R;

import java.util.List;

/**
 * 新版本说明：每行一条
 */
public class Newapp_listview_adapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	public Newapp_listview_adapter(Context context, List<String> list) {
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
			// Only a missing row is inflated; a recycled one keeps its layout and just gets new
			// text, found again by id on each call.
			convertView = View.inflate(context, R.layout.newapp_listview_layout, null);
		}
		((TextView) convertView.findViewById(R.id.newapp_text)).setText(list.get(position));
		return convertView;
	}
}
