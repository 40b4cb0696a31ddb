/*
 * Fills a grid of promoted entries from Pull_gridview_tuiguang_aInfo records. Each cell shows an
 * image, a title, a formatted distance, a name, an area and a star rating. The constructor
 * initializes the shared ImageLoader singleton, and getView then uses it to fetch each image from
 * the record's own URL. Cell views are inflated once and cached in a Viewhodel stored as the view
 * tag, which is read back when a cell is recycled.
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

import com.ALVERIA.Info.Pull_gridview_tuiguang_aInfo;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class Eat_Gridview_tuiguang_adapter extends BaseAdapter {
	Context context;
	List<Pull_gridview_tuiguang_aInfo> list_tuiguang;

	public Eat_Gridview_tuiguang_adapter(Context context,
			List<Pull_gridview_tuiguang_aInfo> list_tuiguang) {
		super();
		this.context = context;
		this.list_tuiguang = list_tuiguang;
		// 创建默认的ImageLoader配置参数
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(configuration);
	}

	@Override
	public int getCount() {
		return list_tuiguang.size();
	}

	@Override
	public Object getItem(int position) {
		return list_tuiguang.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewhodel hodel = null;
		if (convertView == null) {
			hodel = new Viewhodel();
			convertView = View.inflate(context,
					R.layout.pull_gridview_tuiguang_layout, null);
			hodel.imageView = (ImageView) convertView
					.findViewById(R.id.pull_tuiguang_img);
			hodel.title = (TextView) convertView
					.findViewById(R.id.pull_tuiguang_title);
			hodel.juli = (TextView) convertView
					.findViewById(R.id.pulltuiguang_juli);
			hodel.mingchen = (TextView) convertView
					.findViewById(R.id.pulltuiguang_mingchen);
			hodel.diqu = (TextView) convertView
					.findViewById(R.id.pulltuiguang_diqu);
			hodel.bar = (RatingBar) convertView
					.findViewById(R.id.pull_tuiguang_pinglun);
			convertView.setTag(hodel);
		} else {
			hodel = (Viewhodel) convertView.getTag();
		}
		// Images are cached both in memory and on disk and decoded as RGB_565. The banner drawable
		// covers loading and failed loads.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.xdpi_banner)
				.showImageOnFail(R.drawable.xdpi_banner).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(
				list_tuiguang.get(position).getImg(), hodel.imageView, options);
		// The distance string is read as metres and must parse as a number. Below 1000 the raw
		// double is shown, so "850" becomes "850.0m".
		Double a1 = Double.valueOf(list_tuiguang.get(position).getJuli());
		if (a1 < 1000) {
			hodel.juli.setText(a1 + "m");
		} else {
			// The value is converted to km and shown as is up to 10 km; above that the label is
			// ">10km", e.g. 12500 gives 12.5 and ">10km".
			Double aq = a1 / 1000;
			if (aq > 10) {
				hodel.juli.setText(">10km");
			} else {
				hodel.juli.setText(aq + "km");
			}
		}
		// Title, name, area and rating are all set on every call, so a recycled cell never keeps
		// text or stars from an earlier record.
		hodel.title.setText(list_tuiguang.get(position).getTitle());
		hodel.mingchen.setText(list_tuiguang.get(position).getMingchen());
		hodel.diqu.setText(list_tuiguang.get(position).getDiqu());
		Float float1 = new Float(list_tuiguang.get(position).getPinglun());
		hodel.bar.setRating(float1);
		return convertView;
	}

	class Viewhodel {
		ImageView imageView = null;
		TextView title = null;
		TextView juli = null;
		TextView mingchen = null;
		TextView diqu = null;
		RatingBar bar = null;
	}

}
