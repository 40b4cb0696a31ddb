/*
 * Grid adapter for images already attached to a review. Each cell reuses or inflates
 * item_pingjia_yiping_gridview and loads the URI at its position into the ImageView through the
 * shared ImageLoader.
 */
package com.zu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 已评价里的晒图，每格一张
 */
public class Adapter_Pingjia_YiPing_Gridview extends BaseAdapter {
	private Context context;
	private List<String> list;

	public Adapter_Pingjia_YiPing_Gridview(Context context, List<String> list) {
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
			// Inflated without a parent, so the layout root's own layout params are not applied.
			convertView = View.inflate(context, R.layout.item_pingjia_yiping_gridview, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.pingjia_yiping_img);
		// Options are rebuilt for every cell. luka_2 shows while loading and on failure, and
		// RGB_565 uses half the memory per pixel of ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.luka_2).showImageOnFail(R.drawable.luka_2)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// ImageLoader must already be initialized when this runs; ZuAdapter's constructor and
		// ViewHolder.setImageByUrl do that.
		ImageLoader.getInstance().displayImage(list.get(position), img, options);
		return convertView;
	}
}
