/*
 * Backs a list of Eat_feilei_list_info shops, each row showing a thumbnail, name, score,
 * popularity, type, distance, area and rebate. Three methods change the data: refresh swaps in a
 * new list, setList appends a page of results (creating the list if none is held), and clear
 * empties the held list in place. Only refresh and setList call notifyDataSetChanged. The
 * constructor initializes the shared ImageLoader singleton used for thumbnails, and row views are
 * cached in a Feilei object kept as the view tag.
 */
package com.LorneRa;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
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
import java.util.ArrayList;
import java.util.List;

public class Eat_reseach_listview_adapter extends BaseAdapter{
	Context context ;
	List<Eat_feilei_list_info> list;
	public Eat_reseach_listview_adapter(Context context,
			List<Eat_feilei_list_info> list) {
		this.context = context;
		this.list = list;
		// 创建默认的ImageLoader配置参数
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(configuration);
	}
	//这个方法刷新数据的
	public void refresh(List<Eat_feilei_list_info> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
	//下拉刷新
	public void setList(List<Eat_feilei_list_info> list){
		// Appending keeps earlier results, so pages build up one after another and each call
		// should pass only the new page. A null argument throws from addAll.
		if(this.list==null){
			this.list = new ArrayList<Eat_feilei_list_info>();
		}
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}
	//清空list集合
	public void clear(){
		// clear empties the same list object the adapter holds, so a list handed to refresh or the
		// constructor is emptied for its owner too.
		if (list != null && list.size() > 0) {
			list.clear();
		}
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
		Feilei feilei =null;
		if(convertView == null){
			feilei =new Feilei();
			convertView =View.inflate(context, R.layout.eat_feilei_listview_layout, null);
			feilei.imageView =(ImageView) convertView.findViewById(R.id.feilei_img);
			feilei.title =(TextView) convertView.findViewById(R.id.feilei_title);
			feilei.pingfen =(TextView) convertView.findViewById(R.id.feilei_ratingbar_pingfen);
			feilei.weizhi = (TextView) convertView.findViewById(R.id.feilei_weizhi);
			feilei.juli= (TextView) convertView.findViewById(R.id.feilei_weizhi_juli);
			feilei.bar=(RatingBar) convertView.findViewById(R.id.feilei_ratingbar);
			feilei.feilei_fan=(TextView) convertView.findViewById(R.id.feilei_fan);
			
			feilei.text_jl_=(TextView) convertView.findViewById(R.id.text_jl_);
			feilei.text_fanli = (TextView) convertView.findViewById(R.id.id_text_fanli);
			convertView.setTag(feilei);
		}else{
			feilei =(Feilei) convertView.getTag();
		}
			// An empty URL shows the banner drawable. Otherwise every "logo" in the URL becomes
			// "slogo", so ".../logo/7.jpg" becomes ".../slogo/7.jpg", and the path is logged
			// before loading.
			if (list.get(position).getSlogourl().equals("")) {
				feilei.imageView.setImageResource(R.drawable.xdpi_banner);
			} else {
				String path1 = list.get(position).getSlogourl()
						.replace("logo", "slogo");
				Log.i("My_bos", path1);
				// 创建显示图片配置参数
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						// 设置图片下载期间显示的图片
						.showImageOnLoading(R.drawable.luka_2)
						// 设置图片Uri为空或是错误的时候显示的图片
						.showImageOnFail(R.drawable.luka_2)
						// 设置下载的图片是否缓存在内存中
						.cacheInMemory(true)
						// 设置下载的图片是否缓存在SD卡中
						.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
						.build();
				// 加载图片
				ImageLoader.getInstance().displayImage(
						path1, feilei.imageView, options);
			}
			
		feilei.title.setText(list.get(position).getSname());
		feilei.pingfen.setText(list.get(position).getSpoint()+"分");
		feilei.weizhi.setText("人气： "+list.get(position).getPopularity());
		feilei.feilei_fan.setText(list.get(position).getStype());
		Float float1 = new Float(list.get(position).getSpoint());
		feilei.bar.setRating(float1);
		// The distance must be a whole-number string. Under 1000 it shows as "850m". From 1000 up
		// it is divided by 1000.0, so 1500 shows "1.5km" and 1000 shows "1.0km".
		int distance =Integer.valueOf(list.get(position).getDistance());
		if(distance<1000){
			
			feilei.text_jl_.setText(distance+"m");
		}else{
			Double distanceKm = distance/1000.0;
			feilei.text_jl_.setText(distanceKm+"km");
		}
		feilei.juli.setText(list.get(position).getSzone());
		String fanli=list.get(position).getRatio();
		Double double1= Double.valueOf(fanli);
		  // Multiplying the fraction by 100 and stripping trailing zeros turns "0.05" into "5",
		  // shown as "返5%". A zero ratio hides the label, and VISIBLE is set again for recycled
		  // rows that were hidden.
		  String data1=BigDecimal.valueOf(double1).multiply(BigDecimal.valueOf(100)).stripTrailingZeros().toPlainString();
		 if(double1==0.0){
		  feilei.text_fanli.setVisibility(View.GONE);
		 }else{
			feilei.text_fanli.setVisibility(View.VISIBLE);
		  feilei.text_fanli.setText("返"+data1+"%");	 
		 }
		
		return convertView;
	}
	class Feilei{
		ImageView imageView =null;
		TextView title =null;
		TextView pingfen =null;
		TextView weizhi = null;
		TextView juli =null;
		RatingBar bar=null;
		TextView text_jl_ = null;
		TextView text_fanli=null;
		TextView feilei_fan=null;
	}

}
