/*
 * Shows Fragment_info items as rows with a name and a count label built from getScount. A count of
 * "12" gives "约12家", and a null or empty count gives "约0家". The list is held by reference from the
 * constructor, and the count view is set GONE on each bind.
 */
package com.zu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ALVERIA.Info.Fragment_info;
import com.example.android_dingwei.R;

import java.util.List;

public class Zu_window_city_adapter extends BaseAdapter {


	Context context;

	List<Fragment_info> list;
	
	
	

	
	public Zu_window_city_adapter(Context context,List<Fragment_info> list) {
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

		// Inflates the row and stores its holder as the tag only for a new view; a recycled view
		// reuses the holder it already has.
		if (convertView==null){
			
			Near near=new Near();
			convertView=View.inflate(context, R.layout.near_list_layout, null);
			near.view=(TextView) convertView.findViewById(R.id.near_text);
			near.text_scount=(TextView) convertView.findViewById(R.id.near_text1);
			
			
			convertView.setTag(near);
		}
			Near near=(Near) convertView.getTag();
			
			
				near.view.setText(list.get(position).getName());
				// Reset on every bind so a recycled row does not keep the visibility of its
				// previous item.
				near.text_scount.setVisibility(View.GONE);
				if (list.get(position).getScount()!=null&&!(list.get(position).getScount().equals(""))&&!list.get(position).equals("0")) {
					near.text_scount.setText("约"+list.get(position).getScount()+"家");
				}else {
					near.text_scount.setText("约0家");
				}
				
				
			
		return convertView;
	}

	class Near {
		TextView view = null;
		TextView text_scount = null;
	}
}
