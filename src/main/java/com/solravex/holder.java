/*
 * Caches the views of one hot-recommendation card: the clickable root re_item, the picture, the
 * name and the address, all looked up once when the holder is created.
 */
package com.solravex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android_dingwei.R;

//热门推荐 holder（main_recycler_layout）
class holder extends RecyclerView.ViewHolder {

	View re_item;
	ImageView img;
	TextView tv_name;
	TextView tv_address;

	public holder(View itemView) {
		super(itemView);
		re_item = itemView.findViewById(R.id.re_item);
		img = (ImageView) itemView.findViewById(R.id.img);
		tv_name = (TextView) itemView.findViewById(R.id.tv_name);
		tv_address = (TextView) itemView.findViewById(R.id.tv_address);
	}
}
