/*
 * Declares a BaseAdapter over the same row layout as the other adapters, with a holder class for
 * its five views. getCount returns 0, getItem returns null and getItemId returns 0, so the adapter
 * exposes no items. getView inflates or reuses a row and caches its views in the tag, but sets no
 * text or image.
 */
package com.zu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android_dingwei.R;

public class Zu_zuyue_adapter extends BaseAdapter {
	private Context context;

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Zuyuehodel hodel;
		// On first use the lookups are cached in the tag; on reuse they are read back from it.
		if (convertView == null) {
			hodel = new Zuyuehodel();
			convertView = View.inflate(context,
					R.layout.item_listview_housing_resources, null);
			hodel.img = (ImageView) convertView.findViewById(R.id.img);
			hodel.text_name = (TextView) convertView.findViewById(R.id.tv_title);
			hodel.text_huxing = (TextView) convertView.findViewById(R.id.tv_room);
			hodel.text_zhuangtai = (TextView) convertView
					.findViewById(R.id.tv_address);
			hodel.text_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(hodel);
		} else {
			hodel = (Zuyuehodel) convertView.getTag();
		}

		return convertView;
	}

	class Zuyuehodel {
		ImageView img = null;
		TextView text_name = null;
		TextView text_huxing = null;
		TextView text_zhuangtai = null;
		TextView text_price = null;
	}

}
