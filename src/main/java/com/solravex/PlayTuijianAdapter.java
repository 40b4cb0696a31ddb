/*
 * Binds a list of PlayTuijian items to grid rows inflated from item_gridview_play. Each row shows
 * a name, a formatted distance, a zone, a type, a rating and a logo image. The constructor
 * initialises the shared ImageLoader singleton, which getView then uses to load each logo into its
 * row without blocking. Rows are reused through a ViewHolder kept in the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.solravex;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.DalvoLio.PlayTuijian;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class PlayTuijianAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<PlayTuijian> list;
	private PlayTuijian playTuijian;
	Context context;
	public PlayTuijianAdapter(Context context,List<PlayTuijian> list) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		// The ImageLoader singleton must be initialised before getView calls displayImage, so this
		// runs at construction rather than once per row.
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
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
		// This is rebuilt on every getView call. The luka_4 drawable shows while loading and on
		// failure, images are cached in memory only, and RGB_565 uses two bytes per pixel instead
		// of four.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.luka_4).showImageOnFail(R.drawable.luka_4).cacheInMemory(true).cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).build();
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_gridview_play, null);
			holder.img_tuijian = (ImageView) convertView.findViewById(R.id.img_tuijian);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tv_pinlei = (TextView) convertView.findViewById(R.id.tv_pinlei);
			holder.feilei_ratingbar = (RatingBar) convertView.findViewById(R.id.feilei_ratingbar);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		playTuijian = list.get(position);
		holder.tv_name.setText(playTuijian.getSname());
		// getDistance must hold a plain integer string of metres, or parseInt throws. Integer
		// division picks the band: 850 shows "850m", 123456 shows ">100km", 45000 shows ">10km",
		// and 1000 to 9999 fall through to rounding.
		int juli = Integer.parseInt(playTuijian.getDistance());
		if (juli<1000) {
			holder.tv_distance.setText(playTuijian.getDistance()+"m");
		}else if(juli/1000 >= 100){
			holder.tv_distance.setText(">100" + "km");
		}else if (juli/1000 >= 10 && juli/1000 <= 99) {
			holder.tv_distance.setText(">10km");
		}else {
			// Math.round gets the distance in km as a float, so 2999 m shows "3km".
			holder.tv_distance.setText(Math.round(juli/1000f)+"km");
		}
		holder.tv_address.setText(playTuijian.getSzone());
		holder.tv_pinlei.setText(playTuijian.getStype());
		holder.feilei_ratingbar.setRating(Float.parseFloat(playTuijian.getSpoint()));
		// Only the first "logo" in the URL becomes "slogo". An empty URL stays empty and falls
		// through to the local drawable below.
		String path = list.get(position).getSlogourl().replaceFirst("logo", "slogo");
		if (!path.equals("")) {
			ImageLoader.getInstance().displayImage(path, holder.img_tuijian, options);
		} else {
			holder.img_tuijian.setImageResource(R.drawable.luka_4);
		}
		return convertView;
	}
	static class ViewHolder{
		ImageView img_tuijian;
		TextView tv_name;
		TextView tv_distance;
		TextView tv_address;
		TextView tv_pinlei;
		RatingBar feilei_ratingbar;
	}
}
