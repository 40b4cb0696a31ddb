/*
 * Shows m_Xianjin records in one of two modes chosen by setType. XIANJIN shows the amount with a
 * leading plus sign; JIFEN shows a points label, an explanation line and the points figure. The
 * list is held by reference, so clear empties the caller's own list. refrash swaps the list and
 * redraws, while setList swaps it without redrawing. Any other type value leaves every text blank
 * and shows only the time.
 */
package com.zu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ALVERIA.model.m_Xianjin;
import com.example.android_dingwei.R;
import com.zu.util.Util;

import java.util.List;

public class Adapter_Xianjin extends BaseAdapter {
	private List<m_Xianjin> list;
	private int type;
	/**
	 * Mode codes compared against type in getView; type starts at 0, which matches neither, until
	 * setType runs.
	 */
	private final int XIANJIN = 0x01, JIFEN = 0x02;
	private LayoutInflater mInflater;
	private Context context;

	public Adapter_Xianjin(Context context, List<m_Xianjin> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	public void setList(List<m_Xianjin> list) {
		this.list = list;
	}

	public void refrash(List<m_Xianjin> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setType(int type) {
		this.type = type;
	}

	public void upDateUI() {
		notifyDataSetChanged();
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
		Horler h;
		if (convertView == null) {
			h = new Horler();
			convertView = mInflater.inflate(R.layout.item_xianjin, null);
			h.num = (TextView) convertView.findViewById(R.id.item_xianjin_num);
			h.shuoMing = (TextView) convertView.findViewById(R.id.item_xianjin_shuoming);
			h.time = (TextView) convertView.findViewById(R.id.item_xianjin_time);
			h.jifinNum = (TextView) convertView.findViewById(R.id.item_xianjin_jifen_num);
			convertView.setTag(h);
		} else {
			h = (Horler) convertView.getTag();
		}
		m_Xianjin m = list.get(position);
		// Every text and the explanation's visibility are reset on each bind, so a recycled row
		// shows nothing from the previous record or mode.
		h.shuoMing.setVisibility(View.GONE);
		h.jifinNum.setText("");
		h.shuoMing.setText("");
		h.num.setText("");
		if (type == XIANJIN) {
			String num = m.getAmount();
			if (!Util.isNull(num)) {
				// The plus prefix is applied whenever the amount is non-empty, numeric or not, so
				// "12.5" shows as "+12.5".
				h.num.setText("+" + m.getAmount());
				if (Util.isDouble(num)) {
					Double d = Double.parseDouble(num);
					if (d > 0) {
						h.num.setText("+" + m.getAmount());
					}
				}
			}
			h.shuoMing.setVisibility(View.GONE);
		} else if (type == JIFEN) {
			h.shuoMing.setVisibility(View.VISIBLE);
			if (!Util.isNull(m.getSum()) && Util.isDouble(m.getSum())) {
				Double d = Double.parseDouble(m.getSum());
				// A negative sum is placed in the explanation line under the deduction label. A
				// zero or non-numeric sum leaves the row blank apart from the time.
				if (d < 0) {
					h.shuoMing.setText(m.getSum());
					h.num.setText("现金奖励扣除积分");
				} else if (d > 0) {
					String sname = m.getSname();
					// Store names longer than six characters are cut to their first six plus
					// "***", so an eight-character name loses its last two.
					if (sname.length() > 6) {
						sname = m.getSname().substring(0, 6) + "***";
					}
					h.shuoMing.setText("在" + sname + "消费获得现金奖励积分");
					h.jifinNum.setText(m.getSum());
					h.num.setText("现金奖励获得积分");
				}
			}
		}
		h.time.setText(m.getTime());
		return convertView;
	}

	class Horler {
		private TextView num, shuoMing, jifinNum, time;
	}

}
