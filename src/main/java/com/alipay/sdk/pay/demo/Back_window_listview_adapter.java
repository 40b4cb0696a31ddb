/*
 * Lists strings and marks the row whose position equals the static data with my_xz_blue; all other
 * rows get my_xz_write. Because data is static, the choice carries over to every adapter instance
 * until something resets it.
 */
package com.alipay.sdk.pay.demo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android_dingwei.R;

import java.util.List;

/**
 * 选择银行弹窗：data 为选中的行，1000 表示未选
 */
public class Back_window_listview_adapter extends BaseAdapter {
	/**
	 * 1000 means "none" only while the list has fewer than 1001 rows.
	 */
	public static int data = 1000;
	private Context context;
	private List<String> list;

	public Back_window_listview_adapter(Context context, List<String> list) {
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
			convertView = View.inflate(context, R.layout.back_window_listview_layout, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.back_window_text);
		ImageView img = (ImageView) convertView.findViewById(R.id.back_window_img);
		text.setText(list.get(position));
		// Both branches set the icon, so a recycled row never keeps an old tick. A change to data
		// shows only after notifyDataSetChanged.
		if (data == position) {
			img.setImageResource(R.drawable.my_xz_blue);
		} else {
			img.setImageResource(R.drawable.my_xz_write);
		}
		return convertView;
	}
}
