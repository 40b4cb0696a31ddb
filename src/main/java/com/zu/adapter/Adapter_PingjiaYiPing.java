/*
 * Binds m_PingjiaYiPing records into list rows. Each row shows a logo loaded through the
 * ImageLoader singleton, the name, address, type text and comment, a rating bar with its grade
 * text, an optional badge, and a grid of comment images. Callers add records with setList, which
 * appends rather than replaces, so clear must run first to start a fresh list. Changes appear only
 * after upDataUI calls notifyDataSetChanged. Tapping a grid cell passes the row's full URL array
 * and the tapped index to Photoview_Activity.imageBrower.
 */
package com.zu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ALVERIA.model.m_PingjiaYiPing;
import com.Syvelix.Photoview_Activity;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zu.util.BitmapUtils;
import com.zu.util.Util;
import com.zu.widget.GridViewNew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Adapter_PingjiaYiPing extends BaseAdapter {
	/**
	 * Owned by the adapter: setList copies the caller's elements in, so later changes to the
	 * caller's list do not reach it.
	 */
	private List<m_PingjiaYiPing> list = new ArrayList<m_PingjiaYiPing>();
	private LayoutInflater mInflater;
	private Context context;
	private int image_w = 0, image_h = 0;
	ImageLoaderConfiguration configuration;

	public Adapter_PingjiaYiPing(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		// Initialises the shared ImageLoader singleton with the default configuration on each
		// construction; displayImage in getView relies on this having run.
		configuration = ImageLoaderConfiguration.createDefault(context);
		ImageLoader.getInstance().init(configuration);
	}

	/**
	 * Appends, so calling it twice with the same three records yields six rows.
	 */
	public void setList(List<m_PingjiaYiPing> list) {
		this.list.addAll(list);
	}

	public void clear() {
		if (list.size() > 0) {
			list.clear();
		}
	}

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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Horlder h;
		if (convertView == null) {
			h = new Horlder();
			convertView = mInflater.inflate(R.layout.item_pingjia_yiping, null);
			h.image = (ImageView) convertView
					.findViewById(R.id.item_pingjia_yp_image_iv);
			h.name = (TextView) convertView
					.findViewById(R.id.item_pingjia_yp_name_tv);
			h.back = (TextView) convertView
					.findViewById(R.id.item_pingjia_yp_back_tv);
			h.address = (TextView) convertView
					.findViewById(R.id.item_pingjia_yp_address_tv);
			h.shangPin = (TextView) convertView
					.findViewById(R.id.item_pingjia_yp_sp_tv);
			h.ratingBar = (RatingBar) convertView
					.findViewById(R.id.item_pingjia_yp_ratingbar);
			h.fenShu = (TextView) convertView
					.findViewById(R.id.item_pingjia_yp_fenshu_tv);
			h.comment = (TextView) convertView
					.findViewById(R.id.item_pingjia_yp_comment_tv);
			h.gridView = (GridViewNew) convertView
					.findViewById(R.id.item_pingjia_yp_gridview);
			convertView.setTag(h);
		} else {
			h = (Horlder) convertView.getTag();
		}
		m_PingjiaYiPing m = list.get(position);
		h.name.setText(m.sname);
		// Resets to the placeholder first, so a recycled row never keeps the previous record's
		// logo while the new one loads.
		h.image.setImageResource(R.drawable.jbz_);
		if (!Util.isNull(m.slogo)) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.luka_3)
					.showImageOnFail(R.drawable.luka_3).cacheInMemory(true)
					.cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(10)).build();
			// Every "logo" in the URL becomes "slogo", so ".../logo/a.png" is requested as
			// ".../slogo/a.png". The image is cached in memory only and rounded with radius 10,
			// with luka_3 shown while loading and on failure.
			ImageLoader.getInstance().displayImage(
					m.slogo.replace("logo", "slogo"), h.image, options);
		} else {
			h.image.setImageResource(R.drawable.luka_3);
			// With no logo URL, the local placeholder is drawn and then its bitmap is rounded with
			// radius 10 to match the remote logos. The cast requires luka_3 to decode as a
			// BitmapDrawable.
			h.image.setImageBitmap(BitmapUtils.filletBitmap(
					((BitmapDrawable) h.image.getDrawable()).getBitmap(), 10));
		}
		h.shangPin.setText(m.getComment().getStype());
		h.address.setText(m.getComment().getSaddr());
		h.comment.setText(m.getComment().getContent());
		// Hidden by default on each bind so a recycled row's visibility does not carry over. It is
		// shown only when ratio is numeric and above zero: "0.5" shows it, while "0" or "abc"
		// leaves it hidden.
		h.back.setVisibility(View.GONE);
		if (!Util.isNull(m.ratio) && Util.isDouble(m.ratio)) {
			if (Double.parseDouble(m.ratio) > 0) {
				h.back.setVisibility(View.VISIBLE);
			} else {
				h.back.setVisibility(View.GONE);
			}
		}
		if (!Util.isNull(m.getComment())) {
			// A grade of "4.5" is shown as "(4.5分)" and also parsed into the rating bar; an empty
			// grade sets the rating to 0.
			h.fenShu.setText("(" + m.getComment().getGrade() + "分)");
			if (!Util.isNull(m.getComment().getGrade())) {
				float f = Float.parseFloat(m.getComment().getGrade());
				h.ratingBar.setRating(f);
			} else {
				h.ratingBar.setRating(0);
			}

		}
		List<String> images = new ArrayList<String>();
		String imageUrls = m.getComment().getImgurl();
		if (!Util.isNull(imageUrls)) {
			// Image URLs arrive as one "#"-separated string: "a.jpg#b.jpg" gives two cells, and a
			// string without "#" gives one.
			if (imageUrls.contains("#"))
				images = new ArrayList<String>(Arrays.asList(imageUrls
						.split("#")));
			else
				images.add(imageUrls);
			// Copied into a final array so the anonymous click listener can capture it; the
			// clicked cell's position indexes into this array.
			final String[] urls = new String[images.size()];
			for (int i = 0; i < images.size(); i++) {
				urls[i] = images.get(i);
			}

			// A fresh grid adapter on each bind replaces the one left on a recycled row.
			Adapter_Pingjia_YiPing_Gridview adapter = new Adapter_Pingjia_YiPing_Gridview(
					context, images);
			h.gridView.setAdapter(adapter);
			h.gridView.setVisibility(View.VISIBLE);
			h.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Photoview_Activity.imageBrower(context, position, urls);
				}
			});
		} else {
			// Rows without image URLs hide the grid, so cells from a recycled row do not show.
			h.gridView.setVisibility(View.GONE);
		}
		return convertView;
	}

	class Horlder {
		private ImageView image;
		private TextView name, address, shangPin, fenShu, comment, back;
		private GridViewNew gridView;
		private RatingBar ratingBar;
	}

}
