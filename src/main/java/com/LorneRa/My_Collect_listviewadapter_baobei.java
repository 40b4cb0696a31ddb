/*
 * Shows a list of My_sellect_Info_two entries as ListView rows built from the same row layout as
 * My_Collect_listviewadapter, but in a single fixed style. Each row gets a picture, title, star
 * rating and price, and the score, area, distance and popularity views are hidden. The constructor
 * initializes the shared Universal Image Loader singleton, and getView reuses row views through a
 * tagged viewholder.
 */
package com.LorneRa;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.Json.My_sellect_Info_two;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class My_Collect_listviewadapter_baobei extends BaseAdapter {
	List<My_sellect_Info_two> list;
	Context context;

	public My_Collect_listviewadapter_baobei(Context context,
			List<My_sellect_Info_two> info) {
		this.context = context;
		this.list = info;
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		ImageLoader.getInstance().init(configuration);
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
		viewholder holder = null;
		// The view lookups happen only for a new row; a recycled view brings its viewholder back
		// through its tag.
		if (convertView == null) {
			holder = new viewholder();
			convertView = View.inflate(context,
					R.layout.my_collect_listview_layout, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.collect_img);
			holder.text_title = (TextView) convertView
					.findViewById(R.id.collect_title);
			holder.text_spoint = (TextView) convertView
					.findViewById(R.id.collect_pl);
			holder.bar = (RatingBar) convertView
					.findViewById(R.id.collect_ratinbar);
			holder.text_cpi = (TextView) convertView
					.findViewById(R.id.collect_sprice_);
			holder.text_type = (TextView) convertView
					.findViewById(R.id.collect_price);
			holder.text_dq = (TextView) convertView.findViewById(R.id.collect_qu);
			holder.text_jl = (TextView) convertView.findViewById(R.id.collect_jl);
			convertView.setTag(holder);
		} else {
			holder = (viewholder) convertView.getTag();
		}
		// getSpicurl must be non-null, because equals is called on it; an empty string shows the
		// local banner drawable and loads nothing.
		if (list.get(position).getInfo().getSpicurl().equals("")) {
			holder.imageView.setImageResource(R.drawable.xdpi_banner);
		} else {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.xdpi_banner) // 设置图片下载期间显示的图片
					.showImageOnFail(R.drawable.xdpi_banner) // 设置图片Uri为空或是错误的时候显示的图片
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片以如何的编码方式显示
					.displayer(new RoundedBitmapDisplayer(10)).build();
			ImageLoader.getInstance().displayImage(list.get(position).getInfo().getSpicurl(),
					holder.imageView, options);
		}

		// Unlike the style-selecting adapter, fields are written without null checks, so each
		// entry needs a name, goods score and price.
		holder.text_title.setText(list.get(position).getInfo().getSname());
		holder.text_spoint.setText(list.get(position).getInfo().getGoodspoint()
				+ "分");

		// The goods score string must parse as a float and sets the stars directly; for example
		// "4.5" gives four and a half stars.
		Float f = new Float(list.get(position).getInfo().getGoodspoint());
		holder.bar.setRating(f);

		// The price is prefixed with a yen sign and shown in the view that the layout names
		// collect_price.
		holder.text_type.setText("￥"+list.get(position).getInfo().getSprice());

		// The score text set above is hidden here, so only the rating bar shows the score in this
		// list.
		holder.text_cpi.setVisibility(View.GONE);
		holder.text_spoint.setVisibility(View.GONE);
		holder.text_dq.setVisibility(View.GONE);
		holder.text_jl.setVisibility(View.GONE);
		return convertView;
	}

	class viewholder {
		ImageView imageView = null;
		TextView text_title = null;
		TextView text_spoint = null;
		RatingBar bar = null;
		TextView text_cpi = null;
		TextView text_type = null;
		TextView text_dq = null;
		TextView text_jl = null;
	}
}
