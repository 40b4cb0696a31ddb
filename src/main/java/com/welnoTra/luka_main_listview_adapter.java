/*
 * Adapter with one row per list entry; each row inflates luka_main_two_layout and reuses a cached
 * lukahoder on recycled views. A single nested Eat_feilei_listview_adapter is built with the whole
 * list during the first getView call. Only the row view handled in that call has the nested
 * adapter attached. refrash replaces the outer list and notifies that nested adapter, which keeps
 * the list it was built with.
 */
package com.welnoTra;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ALVERIA.Info.Eat_feilei_list_info;
import com.LorneRa.Eat_feilei_listview_adapter;
import com.DalvoLio.ListViewForScrollView;
import com.example.android_dingwei.R;

import java.util.List;

public class luka_main_listview_adapter extends BaseAdapter {
	private Context context;
	private List<Eat_feilei_list_info> list;
	private Eat_feilei_listview_adapter adapter;

	/**
	 * Caches the nested list view through the view tag, so a recycled row is not searched again.
	 */
	class lukahoder {
		ListViewForScrollView listview = null;
	}

	public luka_main_listview_adapter(Context context,List<Eat_feilei_list_info> list) {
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
	/**
	 * Requires getView to have run once already, since adapter is null until then.
	 */
	public void refrash(List<Eat_feilei_list_info> list) {
		this.list=list;
		adapter.notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		lukahoder hoderl = null;
		if (convertView == null) {
			hoderl = new lukahoder();
			convertView = View.inflate(context, R.layout.luka_main_two_layout,null);

			hoderl.listview = (ListViewForScrollView) convertView.findViewById(R.id.luka_listview_tuijian);
			convertView.setTag(hoderl);
		} else {
			hoderl = (lukahoder) convertView.getTag();
		}
		// The null check means the nested adapter is created and attached only once, whatever the
		// position.
		if(adapter==null){
			adapter = new Eat_feilei_listview_adapter(context, list);
			hoderl.listview.setAdapter(adapter);
		}
		
		return convertView;
	}

}
