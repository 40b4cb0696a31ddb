/*
 * Caches the id_reasch_ TextView of a row, so Reserch_recyclerview_adapter can set its text and
 * click listener without repeated lookups.
 */
package com.solravex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.android_dingwei.R;

class  Reserch_hodel extends RecyclerView.ViewHolder{
	 TextView text;
	 public Reserch_hodel(View itemView) {
	  super(itemView);  
	  text = (TextView) itemView.findViewById(R.id.id_reasch_);  
	 }  
}
