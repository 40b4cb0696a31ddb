/*
 * Shows each Main_list_info title as the text of a button inside a grid cell. getView inflates
 * myself_gridview on every call and ignores any recycled convertView, so no holder is kept.
 */
package com.LorneRa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.ALVERIA.Info.Main_list_info;
import com.example.android_dingwei.R;

import java.util.List;

public class Myself_gridview_adapter extends BaseAdapter
{
	Context context;
	List<Main_list_info> list_gridview;
	public Myself_gridview_adapter(Context context,List<Main_list_info> list_gridview)
	{
		this.context=context;
		this.list_gridview=list_gridview;
	}
	@Override
	public int getCount() {
		return list_gridview.size();
	}

	@Override
	public Object getItem(int position) {
		return list_gridview.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Inflating with a null parent means layout params on the XML root are not resolved
		// against the grid.
		convertView=View.inflate(context, R.layout.myself_gridview, null);
		Button button =(Button) convertView.findViewById(R.id.myself_button);
		button.setText(list_gridview.get(position).getTitle());
		return convertView;
	}

	
	
}
