/*
 * Binds a list of PL_info items into a list view, showing each item's getTitle text in the shared
 * my_pl_listviewlayout row. No method here replaces the list, so it is fixed at construction. Rows
 * are reused through a holder stored in the view's tag.
 */
package com.LorneRa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ALVERIA.Info.PL_info;
import com.example.android_dingwei.R;

import java.util.List;

public class My_dp_pl_adapter_title extends BaseAdapter {
	
	Context context;
	
	public static int count=0;
	List<PL_info> list_tb;
	
	public My_dp_pl_adapter_title(Context context,List<PL_info> list_tb) {
		this.context = context;
		this.list_tb = list_tb;
		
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
				info.layout = (RelativeLayout) convertView.findViewById(R.id.my_layout_listview);
				info.textView=(TextView) convertView.findViewById(R.id.pl_text_view);
				convertView.setTag(info);
			}
			else
			{
				// A recycled row still carries the holder attached when it was first inflated, so
				// only the text below needs rebinding.
				info=(Info) convertView.getTag();

			}
			
			

			// This runs for new and recycled rows alike, so each reused row drops the previous
			// row's title.
			info.textView.setText(list_tb.get(position).getTitle());
			
		
			return convertView;
			
	}
	class Info{
		TextView textView=null;
		RelativeLayout layout=null;
	}
	


}
