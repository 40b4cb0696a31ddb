/*
 * Backs an image-selection grid for one directory, where tapping a thumbnail adds or removes its
 * full path in the static mSelectedImage list and darkens the selected ones. Because that list is
 * static, it is shared across instances and survives the adapter being recreated. The selection
 * limit depends on how many paths a_PingJiaWriter.list_picpath already holds. Each bind redraws
 * the tick and tint from that list.
 */
package com.zu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.NorlaRio.a_PingJiaWriter;
import com.example.android_dingwei.R;
import com.zhy.utils.CommonAdapter;
import com.zhy.utils.ViewHolder;
import com.zu.util.Util;

import java.util.LinkedList;
import java.util.List;

public class Adapter_PicSeletor extends CommonAdapter<String>
{
	private String mDirPath;
	
	Context context;
	private Handler handler;
	
	/**
	 * 用户选择的图片，存储为图片的完整路径
	 */
	public static List<String> mSelectedImage = new LinkedList<String>();
	
	public Adapter_PicSeletor(Context context, List<String> mDatas, int itemLayoutId, String dirPath,Handler handler)
	{
		super(context, mDatas, itemLayoutId);
		this.mDirPath = dirPath;
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public void convert(ViewHolder helper, final String item)
	{
		//设置no_pic
		helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
		//设置no_selected
		helper.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);
		//设置图片
		helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);
		
		final ImageView mImageView = helper.getView(R.id.id_item_image);
		final ImageView mSelect = helper.getView(R.id.id_item_select);
		
		// Clears the tint first because views are recycled; the check near the end reapplies it
		// for images already selected.
		mImageView.setColorFilter(null);
		//设置ImageView的点击事件
		mImageView.setOnClickListener(new View.OnClickListener()
		{
			//选择，则将图片变暗，反之则反之
			@Override
			public void onClick(View v)
			{
				// 已经选择过该图片
				if (mSelectedImage.contains(mDirPath + "/" + item))
				{
					mSelectedImage.remove(mDirPath + "/" + item);
					mSelect.setImageResource(R.drawable.picture_unselected);
					mImageView.setColorFilter(null);
				} else
				// 未选择该图片
				{
					// The cap shrinks as the writer screen holds more pictures. With 2 already
					// there, n = 5, so a tap is refused once 5 images are selected.
					int n = 7-a_PingJiaWriter.list_picpath.size();
					if(mSelectedImage.size()>=n)
					{
						Util.show("图片最多只能选择六张");
					}
					else
					{
						mSelectedImage.add(mDirPath + "/" + item);
						mSelect.setImageResource(R.drawable.pictures_selected);
						mImageView.setColorFilter(Color.parseColor("#77000000"));
					}
				}
				handler.obtainMessage(9567,mSelectedImage.size()); 
				
			}
		});

		/**
		 * 已经选择过的图片，显示出选择过的效果
		 */
		if (mSelectedImage.contains(mDirPath + "/" + item))
		{
			mSelect.setImageResource(R.drawable.pictures_selected);
			mImageView.setColorFilter(Color.parseColor("#77000000"));
		}
		// Logs the current selection count each time a cell is bound.
		Log.i("My_top", mSelectedImage.size()+"我选择的图片数量");
		
	}

}
