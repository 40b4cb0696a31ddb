/*
 * Lists category rows from a list of string maps. Each map's "fname" becomes the title and its
 * "fid" fills the second TextView of an eat_quanbufeilei_listlayout row. Recycled rows keep their
 * views in a viewhoder stored as the view's tag.
 */
package com.solravex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.android_dingwei.R;

import java.util.ArrayList;
import java.util.HashMap;

public class type_Adapter extends BaseAdapter {
ArrayList<HashMap<String, String>> type_list;

Context context;

	
	public type_Adapter(ArrayList<HashMap<String, String>> type_list, Context context) {
		this.type_list = type_list;
		this.context = context;
		
	}

	@Override
	public int getCount() {
		
		return type_list.size();
	}

	@Override
	public Object getItem(int position) {
		
		return type_list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewhoder v;
		if(convertView == null){
			v = new viewhoder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.eat_quanbufeilei_listlayout, null);
			
			v.quanbufeilei_title = (TextView) convertView.findViewById(R.id.quanbufeilei_title);
			v.quanbufeilei_geshu = (TextView) convertView.findViewById(R.id.quanbufeilei_geshu);
			
			convertView.setTag(v);
		}else{
			v = (viewhoder) convertView.getTag();
		}
		
		v.quanbufeilei_title.setText(type_list.get(position).get("fname"));
		// Appending "" turns a missing "fid" key into the text "null" rather than passing null to
		// setText.
		v.quanbufeilei_geshu.setText(type_list.get(position).get("fid")+"");
		return convertView;
	}
 /**
  * This is a non-static inner class, so each holder keeps a reference to its adapter. Its fields
  * stay null until getView fills them.
  */
 public class viewhoder{
	 TextView quanbufeilei_title = null;
	 TextView quanbufeilei_geshu = null;
	 
 }
}
