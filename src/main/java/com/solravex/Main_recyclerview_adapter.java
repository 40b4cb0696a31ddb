/*
 * Binds RemenDianpu items to RecyclerView rows built from main_recycler_layout. Each row's name is
 * split into a title and an address line, its image URL is rewritten and then loaded with rounded
 * corners, and taps are forwarded to an optional OnItemclicklistener_remen.
 */
package com.solravex;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.android_dingwei.R;
import com.welnoTra.RemenDianpu;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class Main_recyclerview_adapter extends
		RecyclerView.Adapter<holder> {
	Context context;
	List<RemenDianpu> list;
	public Main_recyclerview_adapter(Context context,List<RemenDianpu> list){
		this.context=context;
		this.list=list;
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		ImageLoader.getInstance().init(configuration);
	}
	
	
	
	@Override
	public int getItemCount() {
		
		return list.size();
	}

	@Override
	public void onBindViewHolder(final holder viewHolder,final int position) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.luka_5) 
				.showImageOnFail(R.drawable.luka_5) 
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)				
				.displayer(new RoundedBitmapDisplayer(5))
				.build();
		//分离上海 南京路 步行街,(208.3634,30.554) 
		String str=list.get(position).getSname();
		// The name is split on runs of whitespace, and only the text before the first comma of
		// each piece is kept. With three or more pieces, "A B C,x" gives the title "A B" and the
		// address "C". With two pieces, "A B,x" gives the title "A" and the address "B". With one
		// piece, the whole piece becomes the title and the address is cleared.
		String [] str_array=str.split("\\s+");
		if(str_array.length==1){
			String word1=str_array[0];
			viewHolder.tv_name.setText(word1);
			viewHolder.tv_address.setText("");
		}else if(str_array.length>2){
			 String [] str_1=str_array[0].split(",");
			 String [] str_2=str_array[1].split(",");
			 String [] str_3=str_array[2].split(",");
			 viewHolder.tv_name.setText(str_1[0]+" "+str_2[0]);
			 viewHolder.tv_address.setText(str_3[0]);
		}else{
			String [] str_1=str_array[0].split(",");
			String [] str_2=str_array[1].split(",");
			viewHolder.tv_name.setText(str_1[0]);
			viewHolder.tv_address.setText(str_2[0]);
		}		
		//2加载图片	
		String path_img=list.get(position).getImgurl().replaceFirst("img", "simg");		
		// Only the first "img" in the URL becomes "simg", so ".../img/a.jpg" turns into
		// ".../simg/a.jpg". The placeholder is set first so a recycled row does not keep showing
		// the previous item's picture.
		viewHolder.img.setImageResource(R.drawable.luka_5);
		if(path_img==null||path_img.equals("")){
			viewHolder.img.setImageResource(R.drawable.luka_5);
		}else{
		ImageLoader.getInstance().displayImage(path_img,
				viewHolder.img, options);
		}
		//3加载点击事件		
		if (onItemclicklistener!=null) {
			// The click handler is attached only if setOnItemclick was called before this row was
			// bound; rows bound earlier get no handler until they are bound again.
			viewHolder.re_item.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					onItemclicklistener.onItemClick(viewHolder.re_item, position);					
				}
			});
			
		}

		
	}

	@Override
	public holder onCreateViewHolder(ViewGroup arg0, int arg1) {
		View view=View.inflate(arg0.getContext(), R.layout.main_recycler_layout, null);
		holder ho=new holder(view);
		return ho;
	}

	//设置回调接口
	public interface OnItemclicklistener_remen{
		void onItemClick(View view,int position);
	}
	private OnItemclicklistener_remen onItemclicklistener;
	public void setOnItemclick(OnItemclicklistener_remen onItemclicklistener){
		this.onItemclicklistener=onItemclicklistener;
	}

}
