/*
 * Lists My_Dy_Info_next entries, each with an avatar, a name, a phone number, a job title and a
 * numeric score shown as text and on a rating bar. Avatars load through the ImageLoader singleton,
 * which must be initialised before the first row binds. Rows are reused through a tag holder, so
 * every view is set again on each call.
 */
package com.LorneRa;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ALVERIA.Info.My_Dy_Info_next;
import com.DalvoLio.RoundImageView;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class My_dy_guanli_adapter extends BaseAdapter {
	
	private Context context;
	private List<My_Dy_Info_next>list;
	public My_dy_guanli_adapter(Context context, List<My_Dy_Info_next>list) {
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
			DY_Hodel hodel;
			if (convertView==null) {
				hodel = new DY_Hodel();
				convertView=View.inflate(context, R.layout.my_dy_adapter_layout, null);
				hodel.img=(RoundImageView) convertView.findViewById(R.id.id_dy_img);
				hodel.name=(TextView)convertView.findViewById(R.id.id_dy_name);
				hodel.phone=(TextView)convertView.findViewById(R.id.id_dy_phone);
				hodel.bar=(RatingBar)convertView.findViewById(R.id.id_dy_bar);
				hodel.text_pf=(TextView)convertView.findViewById(R.id.id_text_pingf);
				hodel.text_zhiwei=(TextView)convertView.findViewById(R.id.id_dy_zhiw);
				convertView.setTag(hodel);
			}
			else {
				hodel = (DY_Hodel) convertView.getTag();
			}
			// equals is called on getImgurl, so it must not return null; an empty string means the
			// row has no avatar.
			if (list.get(position).getImgurl().equals("")) {
				// Cancels any load still pending for this recycled image view, which could
				// otherwise finish after the default image is set and show another row's avatar.
				ImageLoader.getInstance().cancelDisplayTask(hodel.img);
				hodel.img.setImageResource(R.drawable.my_img_toux);
			}else {
				// A new options object is built on each bind. It keeps decoded images in memory
				// only and decodes them as RGB_565, two bytes per pixel, to keep them small.
				DisplayImageOptions option = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.luka_1)		//加载中显示的图片
						.showImageOnFail(R.drawable.luka_1)			//加载失败时显示的图片
						.cacheInMemory(true).cacheOnDisk(false)				//只缓存在内存上
						.bitmapConfig(Bitmap.Config.RGB_565).build();	//加载配置
				ImageLoader.getInstance().displayImage(list.get(position).getImgurl(), hodel.img, option);		
			}
			hodel.name.setText(list.get(position).getName());
			hodel.phone.setText("电话号码 ："+list.get(position).getPhone());
			// An empty place shows a fixed no-position message instead of a blank label. getPlace
			// must not return null.
			if (list.get(position).getPlace().equals("")) {
				hodel.text_zhiwei.setText("没有添加职位");
			}else {
				hodel.text_zhiwei.setText("职位 ："+list.get(position).getPlace());
			}
			String point = list.get(position).getPoint();
			hodel.text_pf.setText(point+"分");
			// The bar is cleared when point is "0.0", else set from point. point must parse as a float, so "4.5"
			// gives 4.5 stars, and non-numeric text throws NumberFormatException.
			if (!point.equals("0.0")) {
				Float float1=Float.valueOf(point);
				hodel.bar.setRating(float1);
			}else {
				hodel.bar.setRating(0f);
			}
			return convertView;
	}
	class DY_Hodel{
		RoundImageView img=null;
		TextView name=null;
		TextView phone=null;
		RatingBar bar=null;
		TextView text_pf=null;
		TextView text_zhiwei=null;
	}
	


}
