/*
 * Drives one list footer that shows a "loading more" state. lodingmore inflates the footer, hides
 * it, attaches it with an optional scroll listener, and stores its views in static fields. The
 * other static methods only toggle that footer's visibility and text, so lodingmore must run
 * first, and they always act on the footer from the most recent call.
 */
package com.NorbeTor;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android_dingwei.R;

/**加载更多
 * 
 *
 */
public class Lodingmore {

	private static ListView listview;
	private static RelativeLayout layout_footer;
	private static TextView text_footer;
	private static ImageView img_footer;
	private static RelativeLayout layout_;

	/**
	 * Each call overwrites the static footer fields, so earlier lists keep their footers but can
	 * no longer be updated.
	 */
	public static void lodingmore(Activity activity,ListView listview,final AbsListView.OnScrollListener listener) {
		layout_footer=(RelativeLayout)View.inflate(activity, R.layout.onlodingmore_layout, null);
		text_footer=(TextView)layout_footer.findViewById(R.id.id_text);
		img_footer=(ImageView)layout_footer.findViewById(R.id.id_img_lodingmore_img);
		layout_=(RelativeLayout)layout_footer.findViewById(R.id.id_lodingmore);
		layout_.setVisibility(View.GONE);
		// The spinner animation is started while hidden, so it is already running whenever a later
		// call makes it visible.
		AnimationDrawable spinner = (AnimationDrawable) img_footer.getBackground();
		spinner.start();
		img_footer.setVisibility(View.GONE);
		listview.addFooterView(layout_footer);
		if(listener!=null){
			listview.setOnScrollListener(listener);
		}
	}
	
	/**
	 * Shows the footer and spinner but leaves the text unchanged, unlike lodestart.
	 */
	public static void onstartVISIBLE(){
		layout_.setVisibility(View.VISIBLE);
		img_footer.setVisibility(View.VISIBLE);
	}
	//加载完毕，隐藏底部
	public static void lodeover(){
		// Hides the whole footer while still setting the no-more-data text. lodemoreover differs
		// by keeping the footer visible.
		layout_.setVisibility(View.GONE);
		img_footer.setVisibility(View.GONE);
		text_footer.setText("已没有更多数据");
	}
	//加载完了但是没有得到数据
	public static void lodemoreover(){
		layout_.setVisibility(View.VISIBLE);
		img_footer.setVisibility(View.GONE);
		text_footer.setText("已没有更多数据");
	}
	//开始去加载更多
	public static void lodestart(){
		layout_.setVisibility(View.VISIBLE);
		img_footer.setVisibility(View.VISIBLE);
		text_footer.setText("正在加载更多...");
	}
	
	/**加载更多的接口
	 * 
	 *
	 */
	public interface lodingmore{
		/**
		 * Callback shape for a screen that supplies its own scroll listener to trigger loading.
		 */
		public void onloding(AbsListView.OnScrollListener listener);
	}
}
