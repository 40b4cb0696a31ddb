/*
 * Binds a list of Zhanshi products to grid cells. getView inflates a cell only once, caches its
 * three views in a Hodel tag, then fills name, price and cover image on every call. Images load
 * through the Universal Image Loader singleton with memory and disk caching, so rebinding a
 * scrolled cell reuses cached bitmaps.
 */
package com.DalvoLio;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 店铺商品格子：封面图、名称、价格
 */
public class ZhanshiAdapter extends BaseAdapter {
	private Context context;
	private List<Zhanshi> list;

	public ZhanshiAdapter(Context context, List<Zhanshi> list) {
		this.context = context;
		this.list = list;
		// The shared loader has to be initialised before getView calls displayImage, so it is done
		// in the constructor with default settings.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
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
		// The id is just the position, so it changes whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Hodel hodel;
		// A recycled convertView already carries its Hodel, so findViewById runs only for newly
		// inflated cells.
		if (convertView == null) {
			hodel = new Hodel();
			convertView = View.inflate(context, R.layout.item_shangpinzhanshi, null);
			hodel.img = (ImageView) convertView.findViewById(R.id.zhanshi_img);
			hodel.name = (TextView) convertView.findViewById(R.id.zhanshi_name);
			hodel.price = (TextView) convertView.findViewById(R.id.zhanshi_price);
			convertView.setTag(hodel);
		} else {
			hodel = (Hodel) convertView.getTag();
		}
		Zhanshi zhanshi = list.get(position);
		hodel.name.setText(zhanshi.getSname());
		// Prefixes the yen sign: "12.5" shows as ¥12.5, and a null price shows as ¥null through
		// string concatenation.
		hodel.price.setText("¥" + zhanshi.getSprice());
		// luka_4 shows while loading and on failure. RGB_565 uses 2 bytes per pixel, half of
		// ARGB_8888, and drops alpha.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.luka_4).showImageOnFail(R.drawable.luka_4)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(zhanshi.getSpicurl(), hodel.img, options);
		return convertView;
	}

	class Hodel {
		ImageView img;
		TextView name;
		TextView price;
	}
}
