/*
 * Backs a list of detail images, one row per URL in img, loading each into its row's ImageView
 * through Universal Image Loader with memory and disk caching and one placeholder for both loading
 * and failure. Row views are recycled through their tag, so per position only the image request
 * changes.
 */
package com.solravex;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图文详情：每行一张图片，img 为图片地址
 */
public class PlayTwxqAdapter extends BaseAdapter {
	private Context context;
	private String[] img;

	public PlayTwxqAdapter(Context context, String[] img) {
		this.context = context;
		this.img = img;
		// Sets up the shared loader with default settings before any row asks it to display an
		// image.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		return img.length;
	}

	@Override
	public Object getItem(int position) {
		return img[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_play_twxq, null);
			imageView = (ImageView) convertView.findViewById(R.id.img_twxq);
			// The tag keeps the ImageView, so a recycled row skips findViewById.
			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.luka_2).showImageOnFail(R.drawable.luka_2)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// A recycled row gets the URL of its new position here.
		ImageLoader.getInstance().displayImage(img[position], imageView, options);
		return convertView;
	}
}
