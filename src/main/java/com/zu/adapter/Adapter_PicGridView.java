/*
 * Lays out a three-column grid of square thumbnails for local image paths, with an optional
 * trailing "add" tile that asks the Handler to open an image picker. The cell size is computed
 * once from the screen width and used both for layout and as the decode size. Ordinary cells
 * decode their file through BitmapUtils with a callback, and their delete icon posts the row
 * position to the Handler. The constructor and setList keep the caller's list by reference, so
 * caller and adapter share it.
 */
package com.zu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.android_dingwei.R;
import com.zu.interfac.BitmapCallback;
import com.zu.util.BitmapUtils;
import com.zu.util.Util;

import java.util.ArrayList;
import java.util.List;

public class Adapter_PicGridView extends BaseAdapter 
{
	private Context context;
	private List<String> list = new ArrayList<String>();
	private int image_w = 0;
	private int image_h = 0;
	/**
	 * DEL_FILE_IMAGE (11) is sent with a tile position to delete, and OPEN_IMAGE (123) is sent
	 * with no payload when the add tile is tapped.
	 */
	private final int DEL_FILE_IMAGE = 11;
	private final int DEL_NET_IMAGE = 12;
	public final int OPEN_IMAGE = 123;
	private Handler handler;

	
	@SuppressLint("UseSparseArrays")
	public Adapter_PicGridView(Context context,List<String> list,Handler handler)
	{
		this.context = context;
		// Keeps the caller's list itself, so clear and addList also change the caller's list.
		this.list = list;
		this.handler = handler;
	}
	
	
	public void clear(){
		if(list!=null&&list.size()>0)
		{
			list.clear();
		}
	}
	
	/**
	 * Swaps the reference, whereas addList appends into the list already held.
	 */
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
		// Computed only on the first getView. On a 1080-pixel-wide screen, (1080-20)/3 = 353, so
		// each tile is 353 by 353 pixels.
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
		// Resets to the placeholder first, because a recycled view may still show another row's
		// bitmap.
		h.iv.setImageResource(R.drawable.luka_2);
		// The add tile is recognised only as the literal string "add" in the last slot; the same
		// text elsewhere is treated as a path.
		if((position==list.size()-1)&&"add".equals(list.get(position)))
		{
			h.item.setPadding(30, 30, 30, 30);
			// Tagging the image "add" means a late bitmap load begun for an earlier path on this
			// recycled view no longer matches the tag, so it won't overwrite the add icon.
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
					// Checks again on click, because the list may have changed since this view was
					// bound.
					if(position==(list.size()-1)&&"add".equals(list.get(position)))
					{
						handler.obtainMessage(OPEN_IMAGE).sendToTarget();
					}
				}
			});
		}
		else
		{
			h.item.setPadding(0, 0, 0, 0);
			// Removes any add-tile listener that a recycled view may still carry.
			h.item.setOnClickListener(null);
			BitmapUtils.setLOADING_IMAGE(R.drawable.luka_2);
			BitmapUtils.setERROR_IMAGE(R.drawable.luka_2);
			if(!Util.isNull(path))
			{
				final ImageView iv = h.iv;
				// The tag records which path this ImageView is bound to; the callback below checks
				// it.
				iv.setTag(path);
				h.item.setVisibility(View.VISIBLE);
				h.del.setVisibility(View.VISIBLE);
				BitmapUtils.LoadBitmap(new BitmapCallback() {
					@Override
					public void UpDataUI(Parcelable parcel) {
						if(!Util.isNull(parcel))
						{
							Bitmap b = (Bitmap) parcel;
							// Applies the bitmap only if the view still belongs to the same path.
							// If the view was recycled for another row in the meantime, the result
							// is dropped.
							if(b!=null&&!Util.isNull(iv.getTag()))
							{
								if(path.equals(iv.getTag()))
								{
									iv.setImageBitmap(b);
								}
							}
						}
					}
					@Override
					public Bitmap Decode() {
						 // Decodes scaled to the tile size; the 300 is passed straight through to
						 // BitmapUtils.
						 Bitmap b = BitmapUtils.LoadBitmap(path, image_w, image_h, 300);
						 return b;
					}
				});
				h.del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Uses the position captured at bind time, so the Handler reads it against
						// the list as it was when this row was bound.
						if(!"add".equals(list.get(position)))
						{
							handler.obtainMessage(DEL_FILE_IMAGE,position).sendToTarget();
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
