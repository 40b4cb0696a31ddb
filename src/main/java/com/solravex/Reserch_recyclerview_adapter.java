/*
 * Shows each My_reseach_my_Info's Kname in a my_reseach_layout row held by Reserch_hodel. A tap
 * does nothing locally; it posts the Kname to the Handler given at construction, and that
 * Handler's owner decides what happens.
 */
package com.solravex;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ALVERIA.Info.My_reseach_my_Info;
import com.example.android_dingwei.R;

import java.util.List;

public class Reserch_recyclerview_adapter extends RecyclerView.Adapter<Reserch_hodel>{
	private Context context;
	private List<My_reseach_my_Info> list_hot;
	private Handler handler;
	public Reserch_recyclerview_adapter(Context context,List<My_reseach_my_Info> list_hot1,Handler handler) {
		this.context = context;
		this.list_hot = list_hot1;
		this.handler = handler;
	}

	@Override
	public int getItemCount() {
		return list_hot.size();
	}

	@Override
	public void onBindViewHolder(final Reserch_hodel holder,final int position) {
		holder.text.setText(list_hot.get(position).getKname());
		holder.text.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
			// Sends what=132 with the Kname as obj. The Kname is looked up in list_hot at click
			// time, by the position captured when the row was bound.
			handler.obtainMessage(132,list_hot.get(position).getKname()).sendToTarget();
							
			}
			
		});
	}

	@Override
	public Reserch_hodel onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(parent.getContext(),R.layout.my_reseach_layout, null);
		Reserch_hodel ho = new Reserch_hodel(view);
		return ho;
	}

}
