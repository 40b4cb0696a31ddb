/*
 * Lists comments, with each row showing the commenter's avatar, name, grade as text and as stars,
 * time, content, and a nested grid of attached photos. Each bind gives the photo grid a fresh
 * My_pingj_Gridview_adapter. Tapping a photo opens Photoview_Activity.imageBrower with the tapped
 * index and the row's whole URL array.
 */
package com.LorneRa;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ALVERIA.Info.My_pingj_Info_two;
import com.Syvelix.Photoview_Activity;
import com.DalvoLio.RoundImageView;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class My_pingjia_adapter extends BaseAdapter {
	
	private Context context;
	private List<My_pingj_Info_two>list;
	/**
	 * This holds only the grid adapter from the most recent bind, while each row's grid keeps a
	 * reference to its own.
	 */
	private My_pingj_Gridview_adapter adapter;
	public My_pingjia_adapter(Context context, List<My_pingj_Info_two>list) {
		this.context = context;
		this.list = list;
		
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
			Pj_hoder hoderl;
			if (convertView==null) {
				hoderl = new Pj_hoder();
				convertView=View.inflate(context, R.layout.my_pingj_xq, null);
				hoderl.img=(RoundImageView) convertView.findViewById(R.id.pingj_img);
				hoderl.text_name=(TextView)convertView.findViewById(R.id.id_text_pingj_name);
				hoderl.text_pingfen=(TextView)convertView.findViewById(R.id.id_text_bar_pf);
				hoderl.text_time=(TextView) convertView.findViewById(R.id.id_text_bar_time);
				hoderl.text_neir=(TextView)convertView.findViewById(R.id.id_text_neir);
				hoderl.bar=(RatingBar) convertView.findViewById(R.id.oingj_ratinbar);
				hoderl.grid=(GridView)convertView.findViewById(R.id.id_pingj_gridview);
				convertView.setTag(hoderl);
			}
			else {
				 hoderl = (Pj_hoder) convertView.getTag();
			}
			hoderl.text_name.setText(list.get(position).getComment().getUsername());
			hoderl.text_pingfen.setText(list.get(position).getComment().getGrade()+"分");
			hoderl.text_neir.setText(list.get(position).getComment().getContent());
			DisplayImageOptions option = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.luka_2)		//加载中显示的图片
					.showImageOnFail(R.drawable.luka_2)			//加载失败时显示的图片
					.cacheInMemory(true).cacheOnDisk(false)				//只缓存在内存上
					.bitmapConfig(Bitmap.Config.RGB_565).build();	//加载配置
			ImageLoader.getInstance().displayImage(list.get(position).getComment().getUimgurl(), hoderl.img, option);
			hoderl.text_time.setText(list.get(position).getComment().getTime());
			// The grade text above is shown as is, but here it must parse as a float. "4" gives 4
			// stars, and non-numeric text throws NumberFormatException.
			String point = list.get(position).getComment().getGrade();
			Float float1=Float.valueOf(point);
			hoderl.bar.setRating(float1);
			// Photo URLs are joined by '#', so "u1#u2" gives two grid cells. An empty string means
			// no photos, and then the grid is left empty in this bind.
			final String uimagurl = list.get(position).getComment().getImgurl();
			// Both are cleared first because a recycled row still carries the grid adapter and
			// click handler of its previous row. Without this, a row with no photos would show
			// another row's images.
			hoderl.grid.setAdapter(null);
			hoderl.grid.setOnItemClickListener(null);
			if (!uimagurl.equals("")) {
				// split drops trailing empty strings, so "u1#" gives one URL, but a leading or
				// doubled '#' produces an empty URL cell.
				final String[] data = uimagurl.split("#");
				adapter = new My_pingj_Gridview_adapter(context,data);
				hoderl.grid.setAdapter(adapter);
				hoderl.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {		//点击图片事件
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
						Photoview_Activity.imageBrower(context, position, data);
					}
					
				});
			}
			
			
			
			return convertView;
			
	}
	class Pj_hoder{
		RoundImageView img=null;
		TextView text_name=null;
		RatingBar bar=null;
		TextView text_pingfen=null;
		TextView text_time=null;
		TextView text_neir=null;
		GridView grid=null;
		
	}
	


}
