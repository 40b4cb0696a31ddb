/*
 * Fills a RecyclerView of play-type pictures from PalyStyle items, loading each getSpbimgurl image
 * through the ImageLoader singleton initialised in the constructor. Click handling is optional: an
 * Activity registers an OnItemclicklistener_play, and onBindViewHolder attaches it to each row's
 * image as that row is bound.
 */
package com.solravex;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.DalvoLio.PalyStyle;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 *【功能描述】 玩乐类型图片列表的适配器
 */
public class StyleAdapter extends RecyclerView.Adapter<ViewHolder> {
	private OnItemclicklistener_play onItemclicklistener_play;
	Context context;
	private List<PalyStyle> list;
	/**
	 * 设置监听方法提供给 Activity使用
	 * @param onItemclicklistener_play
	 */
	public void setOnItemclicklistener(OnItemclicklistener_play onItemclicklistener_play){
		this.onItemclicklistener_play = onItemclicklistener_play;
		
	}
	
	public StyleAdapter(Context context,List<PalyStyle> list) {
		this.context = context;
		this.list = list;
		 ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
	        ImageLoader.getInstance().init(configuration);
	}
	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// Loading and failure show xdpi_banner, while an empty URL shows icon_empty, so a missing
		// image and a failed one look different.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.xdpi_banner).showImageOnFail(R.drawable.xdpi_banner).cacheInMemory(true).cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).build();
		String path = list.get(position).getSpbimgurl();
		if (!path.equals("")) {
			ImageLoader.getInstance().displayImage(path, holder.img, options);
		} else {
			holder.img.setImageResource(R.drawable.icon_empty);
		}
		// The listener is read at bind time. Rows bound before setOnItemclicklistener is called
		// get no click handler until they are bound again.
		if (onItemclicklistener_play!=null) {
			holder.img.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					// Reports the position captured when this row was bound.
					onItemclicklistener_play.onItemClick(holder.img, position);
				}
				
			});
		}
		
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
		View view = View.inflate(parent.getContext(), R.layout.play_style_item, null);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}
	
	//定义需要提供给 Activity 使用的监听接口(监听方法 需要 使用这个)
	public interface OnItemclicklistener_play {
		void onItemClick(View view ,int position);
	}

}
