/*
 * Shows a list of My_sellect_Info_two entries as ListView rows, reusing each row's views through a
 * tagged viewholder. The data field picks the row style: 1 shows logo, area, distance and rating;
 * 2 shows picture, price and popularity and hides the location and rating widgets. Title and score
 * are filled for both styles. refrash replaces the list and style together and redraws, and the
 * constructor initializes the shared Universal Image Loader singleton.
 */
package com.LorneRa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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

public class My_Collect_listviewadapter extends BaseAdapter {
	private List<My_sellect_Info_two> list;
	/**
	 * Row style selector read in getView; values other than 1 and 2 only set title and score and
	 * change no visibility.
	 */
	private int data;

	/**
	 * Updates the list and the style in one call so rows are never drawn with a new list under an
	 * old style.
	 */
	public void refrash(List<My_sellect_Info_two> list, int data) {
		this.list = list;
		this.data = data;
		notifyDataSetChanged();
	}

	private Context context;

	public My_Collect_listviewadapter(Context context,
			List<My_sellect_Info_two> info, int data) {
		this.context = context;
		this.data = data;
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
		// The view lookups run only when the ListView supplies no recycled view; a recycled view
		// carries its viewholder in its tag.
		viewholder holder = null;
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
		// Style 1 restores the area and distance views and the black price colour, because style 2
		// hides or recolours them on shared row layouts.
		if (data == 1) {
			holder.text_dq.setVisibility(View.VISIBLE);
			holder.text_jl.setVisibility(View.VISIBLE);
			holder.text_type.setTextColor(Color.BLACK);
			// With no logo URL, any pending load into this recycled ImageView is cancelled first
			// so a late download cannot replace the placeholder.
			if (list.get(position).getInfo().getSlogourl() == null) {
				ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
				holder.imageView.setImageResource(R.drawable.xdpi_banner);
			} else {
				// Every occurrence of "logo" in the URL becomes "slogo", for example
				// ".../logo/a.png" turns into ".../slogo/a.png".
				String url = list.get(position).getInfo().getSlogourl()
						.replace("logo", "slogo");
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.luka_2) // 设置图片下载期间显示的图片
						.showImageOnFail(R.drawable.luka_2) // 设置图片Uri为空或是错误的时候显示的图片
						.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
						.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
						.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片以如何的编码方式显示
						.displayer(new RoundedBitmapDisplayer(10)).build();
				ImageLoader.getInstance().displayImage(url, holder.imageView, options);
				// In style 1 the text_type view shows getStype, and it is only set when a logo URL
				// exists.
				if (list.get(position).getInfo().getStype() != null) {
					holder.text_type.setText(list.get(position).getInfo()
							.getStype());
				}
			}
			if (list.get(position).getInfo().getSzone() != null) {
				holder.text_dq.setText(list.get(position).getInfo().getSzone());
			}
			if (list.get(position).getInfo().getDistance() != null) {
				// The distance string must parse as a decimal number. Example: "850" gives
				// "850.0m", since a double is concatenated.
				double distance = Double.valueOf(list.get(position).getInfo()
						.getDistance());
				// below 1000 shown in metres, otherwise in whole kilometres
				if (distance < 1000) {
					holder.text_jl.setText(distance + "m");
				} else {
					// Example: 2500 metres gives 2.5, and intValue cuts the fraction, so the row
					// shows "2km".
					Double aq = distance / 1000;
					Double d_s = new Double(aq);
					int num = d_s.intValue();
					holder.text_jl.setText(num + "km");
				}
			}
			holder.bar.setVisibility(View.VISIBLE);
			holder.text_spoint.setVisibility(View.VISIBLE);
			holder.text_cpi.setVisibility(View.GONE);
		} else if (data == 2) {
			holder.text_dq.setVisibility(View.GONE);
			holder.text_jl.setVisibility(View.GONE);
			if (list.get(position).getInfo().getSpicurl() == null) {
				ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
				holder.imageView.setImageResource(R.drawable.xdpi_banner);
			} else {
				String url = list.get(position).getInfo().getSpicurl();
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.luka_2) // 设置图片下载期间显示的图片
						.showImageOnFail(R.drawable.luka_2) // 设置图片Uri为空或是错误的时候显示的图片
						.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
						.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
						.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片以如何的编码方式显示
						.displayer(new RoundedBitmapDisplayer(10)).build();
				ImageLoader.getInstance().displayImage(url, holder.imageView, options);
			}
			if (list.get(position).getInfo().getSprice() != null) {
				holder.text_type.setText("￥"+list.get(position).getInfo()
						.getSprice());
				holder.text_type.setTextColor(Color.RED);
			}
			if (list.get(position).getInfo().getPopularity() != null) {
				holder.text_cpi.setVisibility(View.GONE);
				holder.text_cpi.setText("人气 ："+list.get(position).getInfo()
						.getPopularity());		
			}
			holder.bar.setVisibility(View.INVISIBLE);
			holder.text_spoint.setVisibility(View.GONE);
		}

		// Title and score apply to both styles and are written only when the value is non-null.
		if (list.get(position).getInfo().getSname() != null) {
			holder.text_title.setText(list.get(position).getInfo().getSname());
		}

		if (list.get(position).getInfo().getSpoint() != null) {
			holder.text_spoint.setText(list.get(position).getInfo().getSpoint()
					+ "分");
		}
		if (list.get(position).getInfo().getSpoint() != null) {
			// The score string must parse as a float; the same value is shown as text with a
			// suffix and as the rating bar's stars.
			Float f = new Float(list.get(position).getInfo().getSpoint());
			holder.bar.setRating(f);
		}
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
