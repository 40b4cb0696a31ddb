/*
 * Shows Fragment_info entries as rows with a name and an approximate count of places. Views are
 * inflated once per row and kept in a Near object as the view tag, then refilled from the record
 * on every getView call.
 */
package com.LorneRa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ALVERIA.Info.Fragment_info;
import com.example.android_dingwei.R;

import java.util.List;

public class Fragment_adapter extends BaseAdapter {
	Context context;
	List<Fragment_info> list;
	public Fragment_adapter(Context context, List<Fragment_info> list) {
		super();
		this.context = context;
		this.list=list;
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
		Near near=null;
		if(convertView==null){
			near = new Near();
			convertView=View.inflate(context, R.layout.near_list_layout, null);
			near.view=(TextView) convertView.findViewById(R.id.near_text);
			near.text_scount=(TextView) convertView.findViewById(R.id.near_text1);
			convertView.setTag(near);
		}
		near =(Near) convertView.getTag();
		near.view.setText(list.get(position).getName());
		// A null, empty or "0" count all show "约0家". Any other value is shown as given, so "12"
		// gives "约12家".
		if (list.get(position).getScount() == null
				|| list.get(position).getScount().equals("")
				|| list.get(position).getScount().equals("0")) {
			near.text_scount.setText("约0家");
		} else {
			near.text_scount.setText("约" + list.get(position).getScount() + "家");
		}
		return convertView;
	}
	class Near{
		TextView view =null;
		TextView text_scount=null;
	}

}
