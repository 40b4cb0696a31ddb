/*
 * Shows a list of bank cards where one row at a time is checked, and tapping a row selects it and
 * reports that card to a Handler. setList appends the cards and resets the selection so the first
 * card is checked. The checked flags live in the static state map, keyed by row position and
 * shared by every instance of this adapter. getView reads that map to set each checkbox, and a row
 * click rewrites the map before refreshing the list.
 */
package com.zu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ALVERIA.model.m_BankCarkInfo;
import com.example.android_dingwei.R;
import com.imgageviewclazz.CircleImageView;
import com.vollery_http.Http_url_name;
import com.zu.util.BitmapUtils;
import com.zu.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Adapter_BandCardList extends BaseAdapter 
{
	private LayoutInflater mInflater;
	private int layoutId;
	private List<m_BankCarkInfo> list;
	private Context context;
	Handler handler;
	
	
	/**
	 * Maps row position to its checked flag. It is static, so it outlives any one adapter, and the
	 * constructor creates it only when it is still null.
	 */
	public static Map<Integer, Boolean> state;
	private String cardNum;
	@SuppressLint("UseSparseArrays")
	public Adapter_BandCardList(Context context ,int layoutId)
	{
		this.context = context;
		this.layoutId = layoutId;
		if(list==null)
		{
			list = new ArrayList<m_BankCarkInfo>();
		}
		if(state==null)
		{
			state = new HashMap<Integer, Boolean>();
		}
		mInflater = LayoutInflater.from(context);
	}
	
	
	public void clear(){
		if(list!=null&&list.size()>0)
		{
			list.clear();
		}
	}
	
	/**
	 * Appends rather than replaces, so call clear first to load a fresh set. A null list leaves
	 * the rows as they were but still resets the selection.
	 */
	public void setList(List<m_BankCarkInfo> list,String cardNum,Handler handler)
	{
		if(list!=null)
		{
			this.list.addAll(list);
		}
		this.cardNum = cardNum;
		this.handler= handler;
		initState();
	}
	
	private boolean has = false;
	
	/**
	 * For three cards the map becomes {0:true, 1:false, 2:false}. With no cards it still holds
	 * 0:true.
	 */
	private void initState()
	{
		//   默认第一张银行卡为选中状态
		state.put(0, true);
		for(int i = 1; i < list.size(); i++)
		{
			state.put(i, false);
		}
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
	public View getView(final int position, View view, ViewGroup parent) 
	{
		final Holder h;
		if(view == null)
		{
			h = new Holder();
			view = mInflater.inflate(layoutId, null);
			
			h.backName = (TextView)view.findViewById(R.id.item_bankcard_name);
			h.image = (CircleImageView)view.findViewById(R.id.item_bankcard_image);
			h.select_box = (CheckBox)view.findViewById(R.id.item_bankcard_choose_cb);
			h.item = view.findViewById(R.id.item_bankcard_layout_ll);
			h.num = (TextView)view.findViewById(R.id.item_bankcard_num);
			view.setTag(h);
		}
		else
		{
			h = (Holder)view.getTag();
		}
		final m_BankCarkInfo info = list.get(position);
		h.backName.setText(info.getYhname());
		// Only the last four digits are shown, so "6222001234565678" is displayed as "**** ****
		// **** 5678".
		String num = info.getYhnumber();
		if(!Util.isNull(num))
		{
			num = num.substring(num.length()-4, num.length());
			h.num.setText("**** **** **** "+num);
		}
		
		if(!Util.isNull(info.getLogo()))
		{
			BitmapUtils.setERROR_IMAGE(R.drawable.xdpi_banner);
			BitmapUtils.loadBitmap(Http_url_name.url_banklogo+info.getLogo(), h.image);
		}
		
		// state.get returns a Boolean that is unboxed here, so every position shown needs a key,
		// which initState sets for each card.
		h.select_box.setChecked(state.get(position));
		h.item.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Walks every key in the map, not just the visible rows, so the tapped position
				// ends up as the one true entry among them.
				for(int i = 0; i < state.size(); i++) {
					if(position == i) {
						state.put(position, true);
					} else {
						state.put(i, false);
					}
				}
				notifyDataSetChanged();
				// The message has code 13 and carries the selected card object; what it means is
				// up to the Handler's owner.
				handler.obtainMessage(13,list.get(position)).sendToTarget();
			}
		});
		return view;
	}
	
	class Holder
	{
		private TextView backName;
		private CircleImageView image;
		private CheckBox select_box;
		private View item;
		private TextView num;
		
	}
	
}
