/*
 * Lists Quanbufeilei_list_info entries, each row showing its Fname and a count line built from
 * getScount. Rows are recycled with a Quanbu holder kept in the view's tag, so child views are
 * looked up only when a row is first inflated.
 */
package com.LorneRa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ALVERIA.Info.Quanbufeilei_list_info;
import com.example.android_dingwei.R;

import java.util.List;

public class Quanbufeilei_list_adapter extends BaseAdapter
{
Context context;
List<Quanbufeilei_list_info> list_quanbu;
	public Quanbufeilei_list_adapter(Context context,List<Quanbufeilei_list_info> list_quanbu)
	{
		this.context=context;
		this.list_quanbu=list_quanbu;
	}
	@Override
	public int getCount() {
		return list_quanbu.size();
	}

	@Override
	public Object getItem(int position) {
		return list_quanbu.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Quanbu quanbu;
		if (convertView == null)
		{
			quanbu = new Quanbu();
			
			convertView=View.inflate(context, R.layout.eat_quanbufeilei_listlayout, null);
			quanbu.title =(TextView) convertView.findViewById(R.id.quanbufeilei_title);
			quanbu.geshu =(TextView) convertView.findViewById(R.id.quanbufeilei_geshu);
			
			convertView.setTag(quanbu);
		}else
		{
			quanbu = (Quanbu) convertView.getTag();
		}
		quanbu.title.setText(list_quanbu.get(position).getFname());
		// The count is wrapped as 约 + Scount + 家; for example, a Scount of 12 renders as "约12家".
		quanbu.geshu.setText("约"+list_quanbu.get(position).getScount()+"家");
		
		return convertView;
	}
	/**
	 * Holder for one row's child views; only title and geshu are filled in when the row is
	 * inflated.
	 */
	class  Quanbu
	{
		ImageView view =null;
		TextView title = null;
		TextView geshu=null;
	}
	
}
