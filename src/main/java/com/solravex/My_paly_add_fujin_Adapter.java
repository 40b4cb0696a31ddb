/*
 * Fills the same row layout as the food list, but reads each row from a HashMap keyed by the field
 * names slogourl, sname, spoint, cpi, distance and saddr instead of from typed objects. Rows are
 * reused through a viewhoder stored in the view's tag. Images go through the shared ImageLoader,
 * which this adapter never initialises, so it must already be configured before the first getView
 * call.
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

import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

//附近adapter
public class My_paly_add_fujin_Adapter extends BaseAdapter {
	ArrayList<HashMap<String, String>> map_list;
	Context context;
	public My_paly_add_fujin_Adapter(ArrayList<HashMap<String, String>> list,Context context){
		this.map_list=list;
		this.context=context;
	}
	@Override
	public int getCount() {		
		return map_list.size();
	}

	@Override
	public Object getItem(int arg0) {			
		return map_list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {		
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewhoder v;
		
		// A null convertView means a new row, so the layout is inflated and its child views are
		// cached in the tag for later reuse.
		if(convertView==null){
			v=new viewhoder();
			convertView=LayoutInflater.from(context).inflate(R.layout.eat_feilei_listview_layout, null);
			v.imageView=(ImageView) convertView.findViewById(R.id.feilei_img);
			v.title=(TextView) convertView.findViewById(R.id.feilei_title);
			v.pingfen=(TextView) convertView.findViewById(R.id.feilei_ratingbar_pingfen);
			v.weizhi=(TextView) convertView.findViewById(R.id.feilei_weizhi);
			v.juli=(TextView) convertView.findViewById(R.id.feilei_weizhi_juli);
			v.bar=(RatingBar) convertView.findViewById(R.id.feilei_ratingbar);
			convertView.setTag(v);
		}else{
			v=(viewhoder) convertView.getTag();
		}
		
		// Every map needs a "slogourl" entry. An empty string shows the banner, and any other
		// value is loaded with the banner as the placeholder and the failure image.
		if (map_list.get(position).get("slogourl").equals("")) {
			v.imageView.setImageResource(R.drawable.xdpi_banner);
		} else {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.xdpi_banner) // resource or
																// drawable
					.showImageOnFail(R.drawable.xdpi_banner) // resource or
																// drawable
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().displayImage(map_list.get(position).get("slogourl"),
					v.imageView, options);
		}
		v.title.setText(map_list.get(position).get("sname"));
		v.pingfen.setText(map_list.get(position).get("spoint"));
		v.weizhi.setText("人均 ￥"+map_list.get(position).get("cpi"));	
		//地理位置		
		Float f = new Float(map_list.get(position).get("spoint"));
		// "spoint" must parse as a float and "distance" as an integer number of metres: a score of
		// "3.5" shows 3.5 stars, and a distance of "820" is shown as "0.82km".
		v.bar.setRating(f);
		int distance_int = Integer.parseInt(map_list.get(position).get("distance"));//distance就是距离
		Double distance_dobule = Double.valueOf(distance_int / 1000.0);
		v.juli.setText(map_list.get(position).get("saddr")+"  距离"
				+ distance_dobule + "km");
		

		return convertView;
	}
	public class viewhoder{
		ImageView imageView=null;
		TextView title=null;
		TextView pingfen=null;
		TextView weizhi=null;
		TextView juli=null;
		RatingBar bar=null;
	}

}
