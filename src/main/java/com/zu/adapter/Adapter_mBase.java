/*
 * Base row adapter. The framework's getView inflates or reuses the row, records it in the view
 * field, and passes it with that row's item to the four-argument getView, so setText calls made
 * during that call write into the current row. add appends data, and updateUI redraws.
 */
package com.zu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 通用列表适配器：每行用 layoutId 布局，子类在 getView(position, view, parent, t) 里用
 * setText(id, 文字) 填当前行。
 */
public abstract class Adapter_mBase<T> extends BaseAdapter {

	private final int layoutId;
	protected Context context;
	protected List<T> list;
	// 正在填的那一行
	private View view;

	public Adapter_mBase(int layoutId, Context context, List<T> list) {
		this.layoutId = layoutId;
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		}
		// Has to be set before the subclass call, since setText reads this field; setText called
		// outside a getView call writes into whichever row was built last.
		view = convertView;
		return getView(position, convertView, parent, list.get(position));
	}

	public abstract View getView(int position, View view, ViewGroup parent, T t);

	/** 给当前行里的 TextView 设文字 */
	public void setText(int id, String text) {
		((TextView) view.findViewById(id)).setText(text);
	}

	/**
	 * Appends in place without notifying, so call updateUI afterwards for the new rows to appear.
	 */
	public void add(List<T> data) {
		list.addAll(data);
	}

	public void updateUI() {
		notifyDataSetChanged();
	}
}
