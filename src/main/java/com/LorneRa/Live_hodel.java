/*
 * Holds the image and button of one RecyclerView row, looked up once by id when the row view is
 * created.
 */
package com.LorneRa;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.example.android_dingwei.R;

class Live_hodel extends RecyclerView.ViewHolder {
	ImageView imageView;
	ImageButton button;

	public Live_hodel(View itemView) {
		super(itemView);
		this.imageView = (ImageView) itemView
				.findViewById(R.id.live_sp_recycler_img);
		this.button = (ImageButton) itemView
				.findViewById(R.id.lice_sp_scllect_button);

	}
}
