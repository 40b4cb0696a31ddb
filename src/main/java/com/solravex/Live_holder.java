/*
 * Holds one RecyclerView row's image and image button, and hides the button as soon as the holder
 * is built so the row shows only the image.
 */
package com.solravex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.example.android_dingwei.R;

//gou适配器holder
class Live_holder extends RecyclerView.ViewHolder{

	ImageView imageView;
	ImageButton img_button;

	public Live_holder(View itemView) {
		super(itemView);
		imageView=(ImageView) itemView.findViewById(R.id.gou_recycler_img);
		img_button=(ImageButton) itemView.findViewById(R.id.gou_recyler_scllect_button);
		img_button.setVisibility(View.GONE);		
	}
	
}
