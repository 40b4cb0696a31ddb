/*
 * Fills a grid with one image per URL string, loaded through the shared ImageLoader, with a
 * placeholder shown while loading and on failure. onrefrash swaps in a new array and triggers a
 * rebind.
 */
package com.LorneRa;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class My_pingj_Gridview_adapter extends BaseAdapter {
	
	private Context context;
	private String[] data;
	public My_pingj_Gridview_adapter(Context context, String []data) {
		this.context = context;
		this.data = data;
		
	}
	/**
	 * Keeps the array itself, not a copy; a null array makes getCount throw on the next rebind.
	 */
	public void onrefrash(String[] data1){
		this.data = data1;
		notifyDataSetChanged();
	}
	

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			Gridhodel hoidel;
			if (convertView==null) {
				hoidel = new Gridhodel();
				convertView=View.inflate(context, R.layout.pingjia_gridview_layout, null);
				hoidel.img=(ImageView) convertView.findViewById(R.id.id_img);
				convertView.setTag(hoidel);
			}
			else {
				hoidel = (Gridhodel) convertView.getTag();
			}
			// replaceAll treats "com" as a regular expression and rewrites every match, so
			// "a.com/com.jpg" becomes "a.scom/scom.jpg". getItem still returns the unchanged
			// entry.
			String img = data[position].replaceAll("com", "scom");
			Log.i("My_bos", img);
			DisplayImageOptions option = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.luka_2)		//加载中显示的图片
					.showImageOnFail(R.drawable.luka_2)			//加载失败时显示的图片
					.cacheInMemory(true).cacheOnDisk(false)				//只缓存在内存上
					.bitmapConfig(Bitmap.Config.RGB_565).build();	//加载配置
			ImageLoader.getInstance().displayImage(img, hoidel.img, option);		
			return convertView;
			
	}
	class Gridhodel{
		ImageView img=null;
	}
	


}
