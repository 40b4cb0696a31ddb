/*
 * Lists shop records of type Eat_feilei_list_info, each row showing a thumbnail, name, score,
 * popularity, area, type, distance and rebate percentage. refresh swaps in a new list and calls
 * notifyDataSetChanged, so the list view asks getCount and getView again against that list. The
 * constructor initializes the shared ImageLoader singleton used for thumbnails. Each row's views
 * are found once on inflation and kept in a Feilei object stored as the view tag.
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

import com.ALVERIA.Info.Eat_feilei_list_info;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.math.BigDecimal;
import java.util.List;

public class Eat_feilei_listview_adapter extends BaseAdapter {
	Context context;
	List<Eat_feilei_list_info> list;
	public Eat_feilei_listview_adapter(Context context,List<Eat_feilei_list_info> list) {
		this.context = context;
		this.list = list;
		// 创建默认的ImageLoader配置参数
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(configuration);
	}
	//这个方法是刷新重新获取数据的
	public void refresh(List<Eat_feilei_list_info> list) {
		// The field takes the passed list itself, so later changes to that list appear after the
		// next notify.
		this.list = list;
		this.notifyDataSetChanged();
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
		Feilei feilei =null ;
		if(convertView ==null){
			feilei =new Feilei();
			convertView =View.inflate(context, R.layout.eat_feilei_listview_layout, null);
		    feilei.imageView = (ImageView) convertView.findViewById(R.id.feilei_img);
		    feilei.title = (TextView) convertView.findViewById(R.id.feilei_title);
		    feilei.pingfen = (TextView) convertView.findViewById(R.id.feilei_ratingbar_pingfen);
		    feilei.weizhi = (TextView) convertView.findViewById(R.id.feilei_weizhi);
		    feilei.juli = (TextView) convertView.findViewById(R.id.feilei_weizhi_juli);
		    feilei.bar = (RatingBar) convertView.findViewById(R.id.feilei_ratingbar);
		    feilei.text_jl=(TextView) convertView.findViewById(R.id.text_jl_);
		    feilei.text_fanli = (TextView) convertView
					.findViewById(R.id.id_text_fanli);
		    feilei.text_fenl=(TextView) convertView.findViewById(R.id.feilei_fan);
		    convertView.setTag(feilei);
		}else{
			feilei =(Feilei) convertView.getTag();
		}
		// Only the first "logo" in the URL becomes "slogo", so ".../logo/12.jpg" becomes
		// ".../slogo/12.jpg". An empty URL stays empty and gets the placeholder drawable.
		String path =list.get(position).getSlogourl().replaceFirst("logo", "slogo");
		if (path.equals("")) {
			feilei.imageView.setImageResource(R.drawable.luka_4);
		} else {
			// 创建显示图片配置参数
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					// 设置图片下载期间显示的图片
					.showImageOnLoading(R.drawable.luka_4)
					// 设置图片Uri为空或是错误的时候显示的图片
					.showImageOnFail(R.drawable.luka_4)
					// 设置下载的图片是否缓存在内存中
					.cacheInMemory(true)
					// 设置下载的图片是否缓存在SD卡中
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			ImageLoader.getInstance().displayImage(
					path, feilei.imageView, options);
		}
		feilei.title.setText(list.get(position).getSname());
		feilei.pingfen.setText(list.get(position).getSpoint()+"分");
		 // A null or empty popularity is shown as 0.
		 if(list.get(position).getPopularity()!=null&&!list.get(position).getPopularity().equals("")){
			 feilei.weizhi.setText("人气 ："+list.get(position).getPopularity());
		}else{
			feilei.weizhi.setText("人气："+0);
		}
		 Float float1 = new Float(list.get(position).getSpoint());
		feilei.bar.setRating(float1);
		feilei.juli.setText(list.get(position).getSzone());
		feilei.text_fenl.setText(list.get(position).getStype());
		Double distance = Double.valueOf(list.get(position).getDistance());
		// Up to 1000 metres the raw double is shown, for example "850.0m". Above that, kilometres
		// are truncated to a whole number, so 2750 shows "2km" and 1999 shows "1km".
		if (distance <= 1000) {
			feilei.text_jl.setText(distance + "m");
		} else {
			Double distanceKm = distance / 1000;
			Double d_s = new Double(distanceKm);
			int data = d_s.intValue();
			feilei.text_jl.setText(data + "km");
		}
		String fanli = list.get(position).getRatio();
		Double double1 = Double.valueOf(fanli);
		// The ratio is a fraction that becomes a percent when the decimal point moves two places
		// right: "0.05" gives "5" and "0.125" gives "12.5", shown as "返5%".
		String data1 = BigDecimal.valueOf(double1).movePointRight(2).stripTrailingZeros().toPlainString();
		// A zero ratio hides the rebate label. The other branch must set VISIBLE again, because a
		// recycled row may have been hidden earlier.
		if (double1 == 0.0) {
			feilei.text_fanli.setVisibility(View.GONE);
		}else{
			feilei.text_fanli.setVisibility(View.VISIBLE);
			feilei.text_fanli.setText("返" + data1 + "%");
		}
		return convertView;
	}
	class Feilei {
        public TextView text_fanli=null;
        public TextView text_jl=null;
		ImageView imageView = null;
		TextView title = null;
		TextView pingfen =null;
		TextView weizhi = null;
		TextView juli = null;
		RatingBar bar = null;
		TextView text_fenl=null;
	}

}
