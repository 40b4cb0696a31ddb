/*
 * Lists payment choices, with each row showing the item's icon, its text and a marker image. The
 * marker is blue for the selected row and white for the others.
 */
package com.LorneRa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ALVERIA.Info.My_pay_listview_Info;
import com.example.android_dingwei.R;

import java.util.List;

public class My_pay_listview_adapter extends BaseAdapter {
	
	private Context context;
	private List<My_pay_listview_Info> list;
	/**
	 * Holds the index of the selected row; because it is static, every instance shares it. The
	 * default of 0 selects the first row. A change shows only once the list rebinds its rows.
	 */
	public static int data=0;

	public My_pay_listview_adapter(Context context, List<My_pay_listview_Info> list) {
		this.context = context;
		this.list = list;
		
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Pay_hodel hodel;
		if (convertView==null) {
			hodel = new Pay_hodel();
			convertView=View.inflate(context, R.layout.window_pay_list_layout, null);
			hodel.img_=(ImageView) convertView.findViewById(R.id.img_window_pay);
			hodel.img_xz=(ImageView) convertView.findViewById(R.id.id_window_pay_img_);
			hodel.text_title=(TextView)convertView.findViewById(R.id.id_window_pay_text);
			convertView.setTag(hodel);
		}else {
			hodel = (Pay_hodel) convertView.getTag();
		}
		// getImg is used as a drawable resource id, so it must name an existing resource.
		hodel.img_.setImageResource(list.get(position).getImg());
		hodel.text_title.setText(list.get(position).getText());
		// The marker is set in both branches on every bind, so a recycled row never keeps the
		// marker from the row it showed before.
		if (data==position) {
			hodel.img_xz.setImageResource(R.drawable.my_xz_blue);
		}else {
			hodel.img_xz.setImageResource(R.drawable.my_xz_write);
		}
		return convertView;
	}
	class Pay_hodel{
		ImageView img_=null;
		TextView text_title=null;
		ImageView img_xz=null;
				
	}
	


}
