/*
 * List adapter for the province column of the region picker. Each row is a TextView that shows a
 * Chengshi_Info_next name, and the row at selectItem gets a light grey background. The city and
 * county adapters extend it and reassign list and selectItem directly.
 */
package com.LorneRa;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ALVERIA.Info.Chengshi_Info_next;
import com.example.android_dingwei.R;

import java.util.List;

/**
 * 选择地区弹窗：省份列表，选中的一行加底色
 */
public class Dizhi_xinzengdizhi_adapter extends BaseAdapter {
	Context context;
	List<Chengshi_Info_next> list;
	/**
	 * -1 matches no position, so no row is highlighted until setSelectItem is called.
	 */
	int selectItem = -1;

	public Dizhi_xinzengdizhi_adapter(Context context, List<Chengshi_Info_next> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * The setter does not redraw anything itself; the highlight moves only the next time getView
	 * binds the rows.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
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
		TextView text;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.dizhi_listview, null);
			text = (TextView) convertView.findViewById(R.id.dizhi_list_text);
			// The TextView itself is stored as the tag, so recycled rows skip findViewById.
			convertView.setTag(text);
		} else {
			text = (TextView) convertView.getTag();
		}
		text.setText(list.get(position).getName());
		// Both branches set a background, because a recycled view would otherwise keep the colour
		// from its previous row.
		if (position == selectItem) {
			convertView.setBackgroundColor(Color.LTGRAY);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}
}
