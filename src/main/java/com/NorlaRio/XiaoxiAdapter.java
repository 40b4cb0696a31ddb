/*
 * Binds a list of Xiaoxi to item_xiaoxi rows, writing each entry's message and time. The list is
 * held by reference, so later changes to it appear after notifyDataSetChanged.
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
 * 消息列表：内容与时间
 */
public class XiaoxiAdapter extends BaseAdapter {
	private Context context;
	private List<Xiaoxi> list;

	public XiaoxiAdapter(Context context, List<Xiaoxi> list) {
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
		// Recycled rows are reused as they are, and both texts are rewritten on every call, so no
		// row keeps old text.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_xiaoxi, null);
		}
		((TextView) convertView.findViewById(R.id.xiaoxi_message)).setText(list.get(position).getMessage());
		((TextView) convertView.findViewById(R.id.xiaoxi_time)).setText(list.get(position).getTime());
		return convertView;
	}
}
