package com.example.sortlistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.android_dingwei.R;

import java.util.List;

/**
 * 按首字母分组的城市列表，每组第一行显示字母
 */
public class SortAdapter extends BaseAdapter {
	private Context context;
	private List<SortModel> list;

	public SortAdapter(Context context, List<SortModel> list) {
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
			convertView = View.inflate(context, R.layout.item, null);
		}
		TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		SortModel model = list.get(position);
		if (position == getPositionForSection(model.getSortLetters().charAt(0))) {
			catalog.setVisibility(View.VISIBLE);
			catalog.setText(model.getSortLetters());
		} else {
			catalog.setVisibility(View.GONE);
		}
		title.setText(model.getName());
		return convertView;
	}

	// 首字母为 section 的第一行，没有则 -1
	public int getPositionForSection(char section) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
