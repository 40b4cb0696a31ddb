/*
 * Feeds a ListView with one row per Eat_feilei_list_info item, showing an image, the name, the
 * score as text and as stars, a per-person price, and the address with a distance in kilometres.
 * Each row is inflated once and then reused through a Feilei holder kept in the view's tag, and
 * refresh swaps in a new list and asks the list to redraw.
 */
package com.solravex;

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

import java.util.List;

public class Eat_pull_listview_adapter extends BaseAdapter{

	Context context;
	List<Eat_feilei_list_info> list;
	public Eat_pull_listview_adapter(Context context,List<Eat_feilei_list_info> list) {
		super();
		this.context = context;
		this.list = list;
		// Configures the shared ImageLoader singleton that getView later uses to fetch logo
		// images.
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		ImageLoader.getInstance().init(configuration);
	}
	//刷新adapter
		public void refresh(List<Eat_feilei_list_info> lists) {
			// The list is replaced by reference, so later changes to the caller's list show up on
			// the next redraw.
			this.list=lists;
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
		Feilei fl;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// child views are cached in a Feilei stored as the tag; recycled rows then skip
		// findViewById.
		if(convertView==null){
			fl=new Feilei();
			convertView=View.inflate(context, R.layout.eat_feilei_listview_layout, null);
			fl.imageView=(ImageView) convertView.findViewById(R.id.feilei_img);
			fl.title=(TextView) convertView.findViewById(R.id.feilei_title);
			fl.pingfen=(TextView) convertView.findViewById(R.id.feilei_ratingbar_pingfen);
			fl.weizhi=(TextView) convertView.findViewById(R.id.feilei_weizhi);
			fl.juli=(TextView) convertView.findViewById(R.id.feilei_weizhi_juli);
			fl.bar=(RatingBar) convertView.findViewById(R.id.feilei_ratingbar);
			convertView.setTag(fl);
		}else{
			fl=(Feilei) convertView.getTag();
		}

		// Both branches set an image because a recycled row still holds the previous item's
		// picture. An empty URL shows the banner, and any other URL is loaded with the banner
		// shown while loading or on failure.
		if (list.get(position).getSlogourl().equals("")) {
			fl.imageView.setImageResource(R.drawable.xdpi_banner);
		} else {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.xdpi_banner) // resource or
																// drawable
					.showImageOnFail(R.drawable.xdpi_banner) // resource or
																// drawable
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().displayImage(list.get(position).getSlogourl(),
					fl.imageView, options);
		}
		fl.title.setText(list.get(position).getSname());
		fl.pingfen.setText(list.get(position).getSpoint());
		fl.weizhi.setText("人均 ￥"+list.get(position).getCpi());	
		//地理位置		
		Float f = new Float(list.get(position).getSpoint());
		fl.bar.setRating(f);
		// Distance is an integer string in metres, shown in kilometres: "1500" becomes 1500 /
		// 1000.0 = 1.5 and is displayed as "1.5km".
		int distance_int = Integer.valueOf(list.get(position).getDistance());//distance就是距离
		Double distance_dobule = Double.valueOf(distance_int / 1000.0);
		 if(list.get(position).getSaddr().length()>5){
			 for(int i=0;i<list.get(position).getSaddr().length();i++){
			 }
		 }
		
		fl.juli.setText(list.get(position).getSaddr()+"  距离"
				+ distance_dobule + "km");
		return convertView;
	}
	class Feilei{
		ImageView imageView=null;
		TextView title=null;
		TextView pingfen=null;
		TextView weizhi=null;
		TextView juli=null;
		RatingBar bar=null;
		
	}

}
