/*
 * Binds a list of my_sp_add_listinfo items into RecyclerView rows and loads each item's getSpicurl
 * image through the shared Universal Image Loader singleton. The constructor initializes that
 * loader with a default configuration. onCreateViewHolder inflates a row and wraps it in
 * Live_hodel, and onBindViewHolder fills that holder and forwards taps to the listener registered
 * with setOnItemClickListener_live_sp. refresh swaps in a new list and redraws every row.
 */
package com.LorneRa;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solravex.my_sp_add_listinfo;

import java.util.List;

public class Live_adddp_recyclerview_adapter_sp extends
		RecyclerView.Adapter<Live_hodel> {

	private Context context;
	private List<my_sp_add_listinfo> list_sp;

	/**
	 * Set this before rows are bound: the listener is checked only inside onBindViewHolder, so
	 * rows bound earlier get click handlers only when they are bound again.
	 */
	public void setOnItemClickListener_live_sp(OnItemclicklistener_live_sp listener) {
		ClickLisner = listener;
	}

	private OnItemclicklistener_live_sp ClickLisner;

	public Live_adddp_recyclerview_adapter_sp(Context context,
			List<my_sp_add_listinfo> list_sp) {
		this.context = context;
		this.list_sp = list_sp;
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		ImageLoader.getInstance().init(configuration);
	}
	
	@Override
	public int getItemCount() {
		// list_sp must be non-null; an empty list shows no rows.
		return list_sp.size();
	}
	
	/**
	 * Keeps the passed list reference instead of copying it, then notifyDataSetChanged makes every
	 * visible row bind again against the new data.
	 */
	public void refresh(List<my_sp_add_listinfo> data){
		this.list_sp=data;
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(final Live_hodel holder, final int position) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.xdpi_banner) // 设置图片下载期间显示的图片
				.showImageOnFail(R.drawable.xdpi_banner) // 设置图片Uri为空或是错误的时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片以如何的编码方式显示
				.build();
		ImageLoader.getInstance().displayImage(list_sp.get(position).getSpicurl(),
				holder.imageView, options);

		// Each handler captures the position of this bind and reports the tapped view (the button
		// or the image) with it, so callers can tell the two targets apart.
		if (ClickLisner!=null) {
			holder.button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ClickLisner.onItemClick(holder.button, position);
				}
			});
			
			holder.imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ClickLisner.onItemClick(holder.imageView, position);
				}
			});
			
		}
	}

	@Override
	public Live_hodel onCreateViewHolder(ViewGroup parent, int viewType) {

		// Inflating with a null root means the row layout's own root layout_width and
		// layout_height attributes are not applied.
		View view = View.inflate(parent.getContext(),
				R.layout.my_live_sp_recyclerview_layout, null);

		Live_hodel my_viewholder = new Live_hodel(view);

		return my_viewholder;
	}

	public interface OnItemclicklistener_live_sp {

		void onItemClick(View v, int postion);

		void onItemLongClick(View v, int postion);

	}

}
