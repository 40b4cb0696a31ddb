/*
 * Shows a list of image URLs as rounded images in RecyclerView rows built from
 * my_gou_recyclerview_layout, each wrapped in a Live_holder. Taps on the image or on the holder's
 * image button both go to onItemClick of the registered OnItemclicklistener_live, which receives
 * the tapped view and the position. refresh replaces the URL list and redraws every row.
 */
package com.solravex;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class My_live_fg_recyclerview_adapter extends
		RecyclerView.Adapter<Live_holder>  {

	Context context;
	List<String> list;
	public My_live_fg_recyclerview_adapter(Context context,List<String> list){
		this.context=context;
		this.list=list;
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		ImageLoader.getInstance().init(configuration);
	}
	public void refresh(List<String> list2) {
		this.list=list2;
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemCount() {
		
		return list.size();
	}
	@Override
	public void onBindViewHolder(final Live_holder viewHolder,final int position) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.xdpi_banner) 
				.showImageOnFail(R.drawable.xdpi_banner) 
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)				
				.displayer(new RoundedBitmapDisplayer(10))
				.build();

		// Each list entry is used directly as the image URI, with the banner shown while loading
		// and if loading fails.
		ImageLoader.getInstance().displayImage(
				list.get(position), viewHolder.imageView, options);
		// Listeners are attached only if setOnItemClickListener_gou was called before this row was
		// bound. The callback receives the view that was tapped, which lets the caller tell the
		// image apart from the button.
		if(mOnItemClickLisner!=null){
			viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
			    
			    @Override
			    public void onClick(View v) {
			    	mOnItemClickLisner.onItemClick(viewHolder.imageView, position);
			        
			    }
			});
			
			viewHolder.img_button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					mOnItemClickLisner.onItemClick(viewHolder.img_button, position);
					
				}
			});
			
		}
		
	}

	@Override
	public Live_holder onCreateViewHolder(ViewGroup arg0, int arg1) {
		View view=View.inflate(arg0.getContext(), R.layout.my_gou_recyclerview_layout, null);
		Live_holder my_viewholder=new Live_holder(view);
		return my_viewholder;
	}
	
	
	//设置回调接口
		public interface OnItemclicklistener_live{
			void onItemClick(View view,int position);
			void onItemLongClick(View view,int position);
		}
		private  OnItemclicklistener_live mOnItemClickLisner;
		public void setOnItemClickListener_gou(OnItemclicklistener_live listener){
			this.mOnItemClickLisner=listener;
		}
	
	
}
