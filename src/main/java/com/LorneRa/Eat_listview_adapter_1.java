/*
 * Binds Main_list_info records to rows with a picture, title, description and distance text, all
 * taken straight from the record. Each row's four views are looked up once on inflation and kept
 * in an Eat object as the view tag, then read back on every call.
 */
package com.LorneRa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ALVERIA.Info.Main_list_info;
import com.example.android_dingwei.R;

import java.util.List;

public class Eat_listview_adapter_1 extends BaseAdapter {
	Context context;
	List<Main_list_info> list;
	public Eat_listview_adapter_1(Context context, List<Main_list_info> list) {
		super();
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
		Eat eat =null;
		if(convertView==null){
			eat = new Eat();
			convertView =View.inflate(context, R.layout.eat_main_list_layout, null);
			eat.view =(ImageView) convertView.findViewById(R.id.main_list_img);
			eat.title =(TextView) convertView.findViewById(R.id.main_list_title);
			eat.jianjie =(TextView) convertView.findViewById(R.id.main_list_xiangqing);
			eat.juli =(TextView) convertView.findViewById(R.id.main_juli);
			convertView.setTag(eat);
		}
		eat =(Eat) convertView.getTag();
		// getImg is used as a drawable resource id and set as the background, so no image loading
		// happens here. juli is shown as given, with no unit formatting.
		eat.view.setBackgroundResource(list.get(position).getImg());
		eat.title.setText(list.get(position).getTitle());
		eat.jianjie.setText(list.get(position).getXiangqing());
		eat.juli.setText(list.get(position).getJuli());
		return convertView;
	}
	class Eat{
		ImageView view =null;
		TextView title =null;
		TextView jianjie =null;
		TextView juli = null;
	}

}
