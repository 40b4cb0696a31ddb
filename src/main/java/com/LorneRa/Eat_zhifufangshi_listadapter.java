/*
 * Adapter for the payment-method rows. Each row shows an icon, a title, a description and a
 * selection marker taken from an Eat_zhifufangshi_listview item. The marker is whatever drawable
 * id the item carries, so changing the selection means updating the items and notifying the
 * adapter.
 */
package com.LorneRa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ALVERIA.Info.Eat_zhifufangshi_listview;
import com.example.android_dingwei.R;

import java.util.List;

/**
 * 提交订单页的支付方式列表
 */
public class Eat_zhifufangshi_listadapter extends BaseAdapter {
	private Context context;
	private List<Eat_zhifufangshi_listview> list;

	public Eat_zhifufangshi_listadapter(Context context, List<Eat_zhifufangshi_listview> list) {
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
		// Hodel caches the four child views of a row, so a recycled row avoids four findViewById
		// lookups.
		Hodel hodel;
		if (convertView == null) {
			hodel = new Hodel();
			convertView = View.inflate(context, R.layout.eat_zhifufangshi_listview_layout, null);
			hodel.img = (ImageView) convertView.findViewById(R.id.zhifufangshi_img);
			hodel.title = (TextView) convertView.findViewById(R.id.zhifufangshi_title);
			hodel.neirong = (TextView) convertView.findViewById(R.id.zhifufangshi_neirong);
			hodel.img_xuanze = (ImageView) convertView.findViewById(R.id.zhifufangshi_xuanze);
			convertView.setTag(hodel);
		} else {
			hodel = (Hodel) convertView.getTag();
		}
		Eat_zhifufangshi_listview info = list.get(position);
		// getImg and getImg_xuanze return drawable resource ids, which setImageResource resolves;
		// every field is rebound on each call so recycled rows show no stale values.
		hodel.img.setImageResource(info.getImg());
		hodel.title.setText(info.getTitle());
		hodel.neirong.setText(info.getNeirong());
		hodel.img_xuanze.setImageResource(info.getImg_xuanze());
		return convertView;
	}

	/**
	 * Non-static inner holder that only stores view references for one row.
	 */
	class Hodel {
		ImageView img;
		TextView title;
		TextView neirong;
		ImageView img_xuanze;
	}
}
