/*
 * Builds the same kind of grid as the local-file picture adapter, but the tiles are loaded from
 * paths through BitmapUtils.loadBitmap at tile size rather than a custom decode callback. Tiles
 * are squares a third of the screen width. An optional trailing "add" tile posts OPEN_IMAGE, and
 * each other tile's delete icon posts DEL_NET_IMAGE with the row position. The constructor and
 * setList keep the caller's list by reference.
 */
package com.zu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.android_dingwei.R;
import com.zu.util.BitmapUtils;
import com.zu.util.Util;

import java.util.ArrayList;
import java.util.List;

public class Adapter_PicGridView_Net extends BaseAdapter 
{
	private Context context;
	private List<String> list = new ArrayList<String>();
	private int image_w = 0;
	private int image_h = 0;
	private final int DEL_FILE_IMAGE = 11;
	/**
	 * DEL_NET_IMAGE (12) is sent with a tile position to delete, and OPEN_IMAGE (123) is sent with
	 * no payload when the add tile is tapped.
	 */
	private final int DEL_NET_IMAGE = 12;
	public final int OPEN_IMAGE = 123;
	private Handler handler;

	
	@SuppressLint("UseSparseArrays")
	public Adapter_PicGridView_Net(Context context,List<String> list,Handler handler)
	{
		this.context = context;
		// Keeps the caller's list itself, so clear and addList also act on the caller's list.
		this.list = list;
		this.handler = handler;
	}
	
	
	public void clear(){
		if(list!=null&&list.size()>0)
		{
			list.clear();
		}
	}
	
	public void setList(List<String> list)
	{
		this.list = list;
	}
	public void addList(List<String> list)
	{
		this.list.addAll(list);
	}
	
	public void upDataUI()
	{
		this.notifyDataSetChanged();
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
	public View getView(final int position, View view, ViewGroup parent) {
		Horder h = null;
		if(view==null)
		{
			h = new Horder();
			view = LayoutInflater.from(context).inflate(R.layout.item_zu_picinfo_gridview, null);
			h.iv = (ImageView) view.findViewById(R.id.item_zu_picinfo_pic_iv);
			h.item = view.findViewById(R.id.item_zu_picinfo_layout);
			h.del = (ImageView) view.findViewById(R.id.item_zu_picinfo_del_iv);
			view.setTag(h);
		}
		else
		{
			h = (Horder) view.getTag();
		}
		// Computed only on the first getView. On a 720-pixel-wide screen, (720-20)/3 = 233, giving
		// 233 by 233 tiles.
		if(image_w==0||image_h==0)
		{
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) context  
			        .getSystemService(context.WINDOW_SERVICE);  
			wm.getDefaultDisplay().getMetrics(dm);  
			 image_w = (dm.widthPixels-20)/3;
			 image_h = image_w;
		}
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(image_w, image_h);
		h.item.setLayoutParams(rl);
		
		final String path = list.get(position);
		h.iv.setImageResource(R.drawable.luka_2);
		// The add tile is recognised only when the string "add" sits in the last slot.
		if((position==list.size()-1)&&"add".equals(list.get(position)))
		{
			h.item.setPadding(30, 30, 30, 30);
			h.iv.setTag("add");
			h.item.setTag("add");
			Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.add_pic_shizi_white,null);
			if(b!=null)
			{
				if((h.iv.getTag()!=null)&&"add".equals(h.iv.getTag()))
				{
					h.iv.setImageBitmap(b);
				}
			}
			else
			{
				if(h.iv.getTag()!=null&&"add".equals(h.iv.getTag()))
				{
					h.iv.setImageResource(R.drawable.add_pic_shizi_white);
				}
			}
			h.del.setVisibility(View.GONE);
			h.item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(position==(list.size()-1)&&"add".equals(list.get(position)))
					{
						handler.obtainMessage(OPEN_IMAGE).sendToTarget();
					}
				}
			});
		}
		else
		{
			// A recycled view may keep the add tile's click listener. That listener checks the
			// position and the "add" marker again, so it does nothing on an ordinary tile.
			h.item.setPadding(0, 0, 0, 0);
			BitmapUtils.setLOADING_IMAGE(R.drawable.luka_2);
			BitmapUtils.setERROR_IMAGE(R.drawable.luka_2);
			if(!Util.isNull(path))
			{
				// Replaces any "add" tag left from an earlier use, so the tag reflects the path
				// now bound.
				h.iv.setTag(path);
				h.item.setVisibility(View.VISIBLE);
				h.del.setVisibility(View.VISIBLE);
				BitmapUtils.loadBitmap(path, h.iv,image_w,image_h);
				h.del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is the one captured when the row was bound.
						if(!"add".equals(list.get(position)))
						{
							handler.obtainMessage(DEL_NET_IMAGE,position).sendToTarget();
						}
					}
				});
			}
		}
		return view;
	}
	
	
	class Horder
	{
		private ImageView iv;
		private View item;
		private ImageView del;
	}
	
}
