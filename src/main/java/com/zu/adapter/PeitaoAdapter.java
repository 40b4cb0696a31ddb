/*
 * Lists Info entries by name, greying and striking through those whose data flag is false.
 * initState sets the flag once, in the constructor, on each Info whose name contains any string in
 * Name, so "Wi" marks "WiFi". It only ever sets true, so flags already true stay true. getView
 * reads the flag again on every bind.
 */
package com.zu.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.android_dingwei.R;
import com.zhy.bean.Info;

import java.util.List;

public class PeitaoAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	Context context;
	private List<String> Name;
	private List<Info> Names;
	
	public PeitaoAdapter(Context context,List<String> Name,List<Info> Names) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.Name = Name;
		this.Names = Names;
		initState();
	}
    private void initState() {
		// Runs Name.size() × Names.size() checks. Matching is by substring and case-sensitive, and
		// one Info can be matched by several names.
		for(int i=0;i<Name.size();i++){
			for(int j=0;j<Names.size();j++){
				if(Names.get(j).getName().contains(Name.get(i))){
					Names.get(j).setData(true);
				}
			}
		}
	}
	@Override
	public int getCount() {
		return Names.size();
	}

	@Override
	public Object getItem(int position) {
		return Names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_sheshi, null);
		    holder.tv_FacilityName=(TextView) convertView.findViewById(R.id.tv_FacilityName);
		    // The original colours and paint flags are captured at inflation, so a recycled row
		    // can be restored after strike-through styling.
		    holder.defaultColors = holder.tv_FacilityName.getTextColors();
		    holder.defaultFlags = holder.tv_FacilityName.getPaint().getFlags();
		    convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_FacilityName.setText(Names.get(position).getName());
		if(!Names.get(position).getData()){
			holder.tv_FacilityName.setTextColor(Color.parseColor("#a0a0a0"));
			// setFlags replaces all paint flags rather than adding one; the else branch restores
			// the saved originals for flagged entries.
			holder.tv_FacilityName.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
		}else{
			holder.tv_FacilityName.setTextColor(holder.defaultColors);
			holder.tv_FacilityName.getPaint().setFlags(holder.defaultFlags);
		}
		return convertView;
	}
    class ViewHolder{
		TextView tv_FacilityName;
		ColorStateList defaultColors;
		int defaultFlags;
	}
   
}
