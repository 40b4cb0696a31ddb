/*
 * Holds the single image view of a shop style item, so a RecyclerView adapter binds it without
 * repeated lookups.
 */
package com.solravex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.android_dingwei.R;

//店铺风格图 holder（play_style_item）
class ViewHolder extends RecyclerView.ViewHolder {

	ImageView img;

	public ViewHolder(View itemView) {
		super(itemView);
		img = (ImageView) itemView.findViewById(R.id.img);
	}
}
