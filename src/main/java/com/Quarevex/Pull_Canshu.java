/*
 * Shows a product's parameter rows in the pull_xiangqing_fragment layout. The My_adddp_hd_img
 * passed as "info" in the arguments fills six value TextViews, each beside a title TextView whose
 * label is set in code. All twelve views are collected into a Hodel instance stored as the root
 * view's tag.
 */
package com.Quarevex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ALVERIA.Info.My_adddp_hd_img;
import com.example.android_dingwei.R;

public class Pull_Canshu extends Fragment{
	My_adddp_hd_img info;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// views is a fresh local, so the inflate branch runs on every call and a new layout is
		// built each time onCreateView is invoked.
		View  views = null;
		// Needs an arguments Bundle with a My_adddp_hd_img under "info"; a missing entry leaves
		// info null, and the setText calls below then throw NullPointerException.
		info = (My_adddp_hd_img)getArguments().getSerializable("info");
		Hodel hodel = null;
	  	 if(views==null){
	       hodel = new Hodel();
           views = View.inflate(getActivity(), R.layout.pull_xiangqing_fragment, null);
           // The _1 ids are the value cells and the plain ids their titles. The titles set below,
           // not the id names, decide what each row shows.
           hodel.text_jij = (TextView)views.findViewById(R.id.text_chengfen_1);
           hodel.text_chenfen = (TextView)views.findViewById(R.id.text_yuanshu_1);
           hodel.text_fg = (TextView)views.findViewById(R.id.text_pingpai_1);
           hodel.text_kx = (TextView)views.findViewById(R.id.text_kuzhang_1);
           hodel.text_hp = (TextView)views.findViewById(R.id.text_huohao_1);
           hodel.text_ms = (TextView)views.findViewById(R.id.text_leixing_1);
           hodel.text_jij_title = (TextView)views.findViewById(R.id.text_chengfen);
            hodel.text_chenfen_title = (TextView)views.findViewById(R.id.text_yuanshu);
            hodel.text_fg_title = (TextView)views.findViewById(R.id.text_pingpai);
            hodel.text_kx_title = (TextView)views.findViewById(R.id.text_kuzhang);
            hodel.text_hp_title = (TextView)views.findViewById(R.id.text_huohao);
            hodel.text_ms_title = (TextView)views.findViewById(R.id.text_leixing);
                views.setTag(hodel);
	  	 }else{
	  		 hodel = (Hodel)views.getTag();
	  	 }
	  	// Titles are set in code, so the same layout serves both this fragment and Pull_Xiangqing
	  	// with different rows.
	  	hodel.text_jij_title.setText("材质成分");
	  	hodel.text_chenfen_title.setText("流行元素");
	  	hodel.text_fg_title.setText("品牌");
	  	hodel.text_kx_title.setText("裤长");
	  	hodel.text_hp_title.setText("货号");
	  	hodel.text_ms_title.setText("女裤裤型");
           
             // Material reads getSsrc(), trend elements getPopele(). The length and type rows are
             // set to "".
             hodel.text_jij.setText(info.getSsrc());
        hodel.text_chenfen.setText(info.getPopele());
        hodel.text_fg.setText(info.getSbrand());
        hodel.text_kx.setText("");
        hodel.text_hp.setText(info.getSsn());
        hodel.text_ms.setText("");
		return views;
	}
     
        /**
         * Holder for the twelve row views. All fields start null and are filled right after
         * inflation.
         */
        class Hodel{
        		TextView text_jij = null;
        		TextView text_chenfen = null;
        		TextView text_fg = null;
        		TextView text_kx = null;
        		TextView text_hp = null;
        		TextView text_ms = null;
        		
        		TextView text_jij_title = null;
        		TextView text_chenfen_title = null;
        		TextView text_fg_title = null;
        		TextView text_kx_title = null;
        		TextView text_hp_title = null;
        		TextView text_ms_title = null;
        }
}
