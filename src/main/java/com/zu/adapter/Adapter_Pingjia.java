/*
 * Lists orders, each with a shop logo, name, score, and a button that opens a_PingJiaWriter for
 * that shop and order. Rows are appended through setList and drawn in getView. getView loads logos
 * with Universal Image Loader or falls back to a rounded local placeholder, turns the score string
 * into a rating, and shows the back label only when ratio parses to a positive number. The
 * constructor initialises the shared ImageLoader singleton, so creating this adapter sets the
 * configuration that singleton uses.
 */
package com.zu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ALVERIA.model.m_PingJia;
import com.NorlaRio.a_PingJiaWriter;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zu.util.BitmapUtils;
import com.zu.util.Util;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Pingjia extends BaseAdapter 
{
	private LayoutInflater mInflater;
	private Context context;
	private List<m_PingJia> list = new ArrayList<m_PingJia>();
	ImageLoaderConfiguration configuration;
	private int image_w = 0;
	private int image_h = 0;
	
	public Adapter_Pingjia(Context context )
	{
		this.context = context;
		mInflater = LayoutInflater.from(context);
		//创建配置ImageLoader(可使用默认)
		configuration = ImageLoaderConfiguration.createDefault(context);
		//初始化
		ImageLoader.getInstance().init(configuration);
	}
	
	/**
	 * Appends, so call clear first to replace the rows.
	 */
	public void setList(List<m_PingJia> list)
	{
		this.list.addAll(list);
	}
	
	public void clear()
	{
		// The list is created with the field and only ever appended to, so it is not null here.
		if(list.size()>0)
		{
			list.clear();
		}
	}
	
	public void upDataUI()
	{
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Horlder h ;
		if(view==null)
		{
			h = new Horlder();
			view = mInflater.inflate(R.layout.item_pingjia, null);
			h.image = (ImageView) view.findViewById(R.id.item_pingjia_image_iv);
			h.name = (TextView) view.findViewById(R.id.item_pingjia_name_tv);
			h.back  = (TextView) view.findViewById(R.id.item_pingjia_back_tv);
			h.ratingBar = (RatingBar) view.findViewById(R.id.item_pingjia_ratingbar);
			h.fenShu = (TextView) view.findViewById(R.id.item_pingjia_num_tv);
			h.type = (TextView) view.findViewById(R.id.item_pingjia_type_tv);
			h.writeTv = (TextView) view.findViewById(R.id.item_pingjia_write_pingjia_tv);
			h.yiPingTv = (TextView) view.findViewById(R.id.item_pingjia_yipingjia_tv);
			view.setTag(h);
		}
		else
		{
			h = (Horlder) view.getTag();
		}
		final m_PingJia m = list.get(position);
		h.name.setText(m.sname);
		// Resets the image first so a recycled row doesn't keep the previous shop's logo while the
		// new one loads.
		h.image.setImageResource(R.drawable.jbz_);
		if(!Util.isNull(m.slogo))
		{
			//创建显示ImageLoader所需的DisplayImageOptions对象
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.luka_3)
			.showImageOnFail(R.drawable.luka_3)
			.cacheInMemory(true)
			.cacheOnDisk(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(10))
			.build();
			// Every "logo" in the URL becomes "slogo", so ".../logo/12.png" is requested as
			// ".../slogo/12.png"; any other "logo" in the URL is rewritten too.
			String temp = m.slogo;
			temp = temp.replace("logo", "slogo");
			ImageLoader.getInstance().displayImage(temp,h.image,options);
		}
		else
		{
			
			// Sets the placeholder, then reads its bitmap back and redraws it with 10-pixel
			// rounded corners to match RoundedBitmapDisplayer(10). The cast requires the drawable
			// to be a BitmapDrawable.
			h.image.setImageResource(R.drawable.luka_3);
			h.image.setImageBitmap(BitmapUtils.filletBitmap(((BitmapDrawable)h.image.getDrawable()).getBitmap(), 10));
		}
		h.type.setText(m.spname);
		// A 0.1 step lets a score such as 4.7 show as 4.7 stars rather than snapping to a coarser
		// step.
		h.ratingBar.setStepSize(0.1f);
		
		if(!Util.isNull(m.spoint))
		{
			// A score that isn't numeric still appears as text with 分 appended, but the rating bar
			// isn't set from it.
			if(Util.isDouble(m.spoint))
			{
				float f = Float.parseFloat(m.spoint);
				h.ratingBar.setRating(f);
			}
			h.fenShu.setText(m.spoint+"分");
		}
		else
		{
			// A missing score is shown as full marks, 5.0.
			h.ratingBar.setRating((float) 5.0);
			h.fenShu.setText("5.0分");
		}
		// Hidden by default so recycled rows don't keep it. It is shown only when ratio parses
		// above 0, so "0.05" shows it while "0" or "abc" leaves it hidden.
		h.back.setVisibility(View.GONE);
		if(!Util.isNull(m.ratio))
		{
			if(Util.isDouble(m.ratio))
			{
				if(Double.parseDouble(m.ratio)>0)
				{
					h.back.setVisibility(View.VISIBLE);
				}
				else
				{
					h.back.setVisibility(View.GONE);
				}
			}
		}
		
		
		// The write button is always shown and the already-reviewed label always hidden.
		h.writeTv.setVisibility(View.VISIBLE);
		h.yiPingTv.setVisibility(View.GONE);
		
		h.writeTv.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// m is final and the listener is replaced on each bind, so a tap opens the writer
				// for this row's shop id and order number.
				Intent intent = new Intent();
				intent.setClass(context, a_PingJiaWriter.class);
				intent.putExtra("sid", m.sid);
				intent.putExtra("orderid", m.gnum);
				context.startActivity(intent);
			}
		});
		return view;
	}
	
	class Horlder
	{
		private ImageView image;
		private RatingBar ratingBar;
		private TextView name;
		private TextView back;
		private TextView fenShu;
		private TextView type;
		private TextView yiPingTv;
		private TextView writeTv;
	}

}
