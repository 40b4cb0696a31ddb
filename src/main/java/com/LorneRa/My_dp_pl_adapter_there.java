/*
 * Binds a list of My_pl_info items into a list view, with each row showing the item's getFname
 * text in the shared my_pl_listviewlayout row. Inflated rows are reused through a holder kept in
 * the view's tag. refresh swaps the backing list and triggers a rebind.
 */
package com.LorneRa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ALVERIA.Info.My_pl_info;
import com.example.android_dingwei.R;

import java.util.List;

public class My_dp_pl_adapter_there extends BaseAdapter {
	
	Context context;
	List<My_pl_info> list_tb;
	public static int count=0;
	public My_dp_pl_adapter_there(Context context,List<My_pl_info> list_tb) {			//只加载了textview
		this.context = context;
		this.list_tb = list_tb;
		
	}
	
	/**
	 * Keeps the list reference it is given, so edits the caller makes to that list show on the
	 * next rebind.
	 */
	public void refresh(List<My_pl_info> list_tb){
		this.list_tb = list_tb;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list_tb.size();
	}

	@Override
	public Object getItem(int position) {
		return list_tb.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			Info info;
			if (convertView==null) {
				info=new Info();
				convertView=View.inflate(context, R.layout.my_pl_listviewlayout, null);
				info.textView=(TextView) convertView.findViewById(R.id.pl_text_view);
				info.layout = (RelativeLayout) convertView.findViewById(R.id.my_layout_listview);
				convertView.setTag(info);
			}
			// This runs whether the row was just inflated or recycled, because the holder was
			// attached to the tag just above in the first case.
			info=(Info) convertView.getTag();
			info.textView.setText(list_tb.get(position).getFname());
			
			
			
			return convertView;
			
	}
class Info{
	TextView textView=null;
	RelativeLayout layout;
	
}
	


}
