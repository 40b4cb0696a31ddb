/*
 * List adapter for house rows. Each row reuses or inflates item_listview_housing_resources and
 * keeps its five views in a Hodel stored as the tag. It then fills in the title with a rent-type
 * label, the area, the rent and the zone, and loads the logo with rounded corners. The caller owns
 * the list: addData swaps it in, and upDataUI redraws.
 */
package com.zu.adapter;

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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 房源列表（推荐房源、找房）：图片、标题、面积、租金、区域
 */
public class ZuAdapter extends BaseAdapter {
	private Context context;
	private List<HousingResources> list;

	public ZuAdapter(Context context, List<HousingResources> list) {
		this.context = context;
		this.list = list;
		// Runs on every new adapter; after the first call, ImageLoader ignores repeat init calls,
		// so the first configuration stays in effect.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
	}

	public void clear() {
		// Empties the list object in place, so a caller holding the same list sees it emptied too.
		list.clear();
	}

	// 调用方传入的是它累积的整张列表
	public void addData(List<HousingResources> list) {
		// Replaces the reference rather than appending, so a later clear empties the caller's
		// list.
		this.list = list;
	}

	/**
	 * Has to follow addData or clear for the visible rows to change.
	 */
	public void upDataUI() {
		notifyDataSetChanged();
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
		Hodel hodel;
		if (convertView == null) {
			hodel = new Hodel();
			convertView = View.inflate(context, R.layout.item_listview_housing_resources, null);
			hodel.img = (ImageView) convertView.findViewById(R.id.img);
			hodel.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			hodel.tv_room = (TextView) convertView.findViewById(R.id.tv_room);
			hodel.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			hodel.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(hodel);
		} else {
			hodel = (Hodel) convertView.getTag();
		}
		HousingResources h = list.get(position);
		// For example, title "Sunny" with htype "1" shows as "Sunny  整租".
		if ("2".equals(h.getHtype())) {
			hodel.tv_title.setText(h.getTitle() + "  合租");
		} else {
			hodel.tv_title.setText(h.getTitle() + "  整租");
		}
		// Values are shown as text, so area 50 becomes 50㎡ and rent 1200 becomes 1200元/月.
		hodel.tv_room.setText(h.getArea() + "㎡");
		hodel.tv_price.setText(h.getRent() + "元/月");
		hodel.tv_address.setText(h.getZone() + " " + h.getXzone());
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.luka_2).showImageOnFail(R.drawable.luka_2)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		// RoundedBitmapDisplayer(10) rounds the corners with a 10-pixel radius.
		ImageLoader.getInstance().displayImage(h.getLogo(), hodel.img, options);
		return convertView;
	}

	class Hodel {
		ImageView img;
		TextView tv_title;
		TextView tv_room;
		TextView tv_price;
		TextView tv_address;
	}
}
