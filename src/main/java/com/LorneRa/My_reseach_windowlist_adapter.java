/*
 * Turns a list of My_reseach_my_Info items into rows that show each item's Kname. Tapping a row
 * sends that Kname to the Handler given at construction, as message 132. The list is held by
 * reference, so clear() empties the caller's list and setList appends into it. getFilter returns
 * one shared ArrayFilter. On its first pass it copies the list, and afterwards it swaps the
 * adapter's list for results drawn from that copy, capped at max entries.
 */
package com.LorneRa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ALVERIA.Info.My_reseach_my_Info;
import com.example.android_dingwei.R;
import com.zu.util.Util;

import java.util.ArrayList;
import java.util.List;

public class My_reseach_windowlist_adapter extends BaseAdapter implements Filterable
{

	/**
	 * Upper bound on the number of matches one filtering pass returns; the scan loop stops as soon
	 * as this many are collected.
	 */
	private int max=8;
	Context context;
	List<My_reseach_my_Info> list;
	private Handler handler;
	private String name;
	public My_reseach_windowlist_adapter(Context context,List<My_reseach_my_Info> list, Handler handler,String name)
	{
		this.context=context;
		this.list=list;
		this.handler=handler;
		this.name=name;
		
	}
	public void clear()
	{
		if (list!=null&&list.size()>0)
		{
			list.clear();
		}
	}
	/**
	 * Appends rather than replaces, creating an ArrayList only when no list was given at
	 * construction; notifyDataSetChanged then makes the attached view redraw its rows.
	 */
	public void setList(List<My_reseach_my_Info> list)
	{
		if (this.list==null)
		{
			this.list= new ArrayList<My_reseach_my_Info>();
		}
		this.list.addAll(list);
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
	public View getView( final int position, View convertView, ViewGroup parent) {
		My_hoder_window hoder;
		if (convertView==null)
		{
			hoder = new My_hoder_window();
			convertView=View.inflate(context, R.layout.my_reseach_listwindow_layout, null);
			hoder.title =(TextView) convertView.findViewById(R.id.tetx_title_);
			hoder.text_cout =(TextView) convertView.findViewById(R.id.tetx_title_count);
			hoder.img =(ImageView) convertView.findViewById(R.id.listwindow_img);
			convertView.setTag(hoder);
			
		}else
		{
			hoder= (My_hoder_window) convertView.getTag();
		}
	
		// Only the title is bound from the item; the count view is hidden below and the image view
		// is never set here.
		hoder.title.setText(list.get(position).getKname());
		
		convertView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				// The position was fixed when the row was bound, and list may have shrunk since
				// then, for example after clear() or a filter pass. The bounds check keeps get
				// from throwing.
				if (list!=null&&list.size()>0&&position<list.size())
				{
					handler.obtainMessage(132, list.get(position).getKname()).sendToTarget();
				}
			}
			
		});
		// Hidden on every bind, so a recycled row never shows a count left over from a previous
		// item.
		hoder.text_cout.setVisibility(View.GONE);
		return convertView;
	}
	class  My_hoder_window
	{
	TextView title= null;
	TextView text_cout =null;
	ImageView img = null;
	}
	private ArrayFilter mFilter;

	@Override
	public Filter getFilter()
	{
		if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
	}
	 /**
	  * Copy of list taken on the first filtering pass; every later pass reads from this copy
	  * rather than from list.
	  */
	 private ArrayList<My_reseach_my_Info> mUnfilteredData;
	 private class ArrayFilter extends Filter {
	        @SuppressLint("DefaultLocale") @Override
	        protected FilterResults performFiltering(CharSequence prefix) {
	            FilterResults results = new FilterResults();

	            if (mUnfilteredData == null) {
	                mUnfilteredData = new ArrayList<>(list);
	            }

	            // A null or empty constraint publishes the snapshot object itself, so list then
	            // refers to mUnfilteredData directly.
	            if (prefix == null || prefix.length() == 0) {
	                ArrayList<My_reseach_my_Info> list = mUnfilteredData;
	                results.values = list;
	                results.count = list.size();
	            } else {
	                ArrayList<My_reseach_my_Info> unfilteredValues = mUnfilteredData;
	                int count = unfilteredValues.size();

	                ArrayList<My_reseach_my_Info> newValues = new ArrayList<>(count);

	                for (int i = 0; i < count; i++) {
	                	My_reseach_my_Info pc = unfilteredValues.get(i);
	                    // An entry is kept when it is non-null and its Kname begins with the
	                    // adapter's name field. For example, with name "ab", "abc" is kept and
	                    // "cab" is dropped. The constraint text only decides that this branch
	                    // runs.
	                    if (pc!=null&&!Util.isNull(pc.getKname())&&!Util.isNull(name)&&pc.getKname().startsWith(name)&&pc.getKname().contains(name)) {
	                        newValues.add(pc);
	                    }
	                    
	                    // With max at 8, scanning stops right after the eighth match, even if
	                    // later entries would also match.
	                    if (newValues.size() >= max) {
	                        break;
	                    }
	                }

	                results.values = newValues;
	                results.count = newValues.size();
	            }

	            return results;
	        }

	        @Override
	        protected void publishResults(CharSequence constraint, FilterResults results) {
	            //noinspection unchecked
	            list = (List<My_reseach_my_Info>) results.values;
	            // An empty result invalidates the data set instead of just reporting a change.
	            if (results.count > 0) {
	                notifyDataSetChanged();
	            } else {
	                notifyDataSetInvalidated();
	            }
	        }
	    }
	
}
