/*
 * Binds a list of Shengji_Info records to rows that show a name, a partly masked mobile number, a
 * combined address and an optional marker view. The adapter only reads the list it is given.
 * getView inflates a row once, keeps its four text views in a Text object stored as the view tag,
 * and on every call fills them from the record at that position.
 */
package com.LorneRa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ALVERIA.Info.Shengji_Info;
import com.example.android_dingwei.R;

import java.util.List;

public class Addr_listview_adapter extends BaseAdapter {
	Context context;
	List<Shengji_Info> list2;

	public Addr_listview_adapter(Context context, List<Shengji_Info> list2) {
		super();
		this.context = context;
		this.list2 = list2;
	}

	@Override
	public int getCount() {
		return list2.size();
	}

	@Override
	public Object getItem(int position) {
		return list2.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Text text = null;
		if (convertView == null) {
			text = new Text();
			convertView = View.inflate(context, R.layout.caddr_listview_layout,
					null);
			text.name = (TextView) convertView
					.findViewById(R.id.addr_text_xingming);
			text.mobile = (TextView) convertView
					.findViewById(R.id.addr_text_mobile);
			text.addr = (TextView) convertView
					.findViewById(R.id.addr_text_dizhi);
			text.text_poaddr = (TextView) convertView
					.findViewById(R.id.text_poaddr);
			convertView.setTag(text);
		}
		text = (Text) convertView.getTag();
		text.name.setText(list2.get(position).getName());
		// 这里来处理把数字变为*号
		// 1、循环拿到每个数字
		StringBuilder sb = new StringBuilder();
		// Indices 3 to 6 become stars and the other characters are kept, so "13812345678" shows as
		// "138****5678". A number of three characters or fewer is shown unchanged.
		for (int i = 0; i < list2.get(position).getMobile().length(); i++) {
			char c = list2.get(position).getMobile().charAt(i);
			// 这里处理把c这个字符转化成*
			if (i >= 3 && i <= 6) {
				sb.append('*');
			} else {
				sb.append(c);
			}
		}
		// Only the exact string "1" shows the marker view. Any other value sets GONE, so a
		// recycled row drops a marker left over from an earlier record.
		if (list2.get(position).getIscommon().equals("1")) {
			text.text_poaddr.setVisibility(View.VISIBLE);
		} else {
			text.text_poaddr.setVisibility(View.GONE);
		}
		text.mobile.setText(sb);
		// Zone and address are joined with no separator between them.
		text.addr.setText(new StringBuilder().append(
				list2.get(position).getCzone()).append(
				list2.get(position).getCaddr()));
		return convertView;
	}

	private class Text {
		TextView name = null;
		TextView mobile = null;
		TextView addr = null;
		TextView text_poaddr = null;
	}

}
