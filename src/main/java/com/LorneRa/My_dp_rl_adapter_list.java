/*
 * Shows My_dp_rl_Info entries with a title, an address, a category and a fourth text, plus a
 * button that opens a confirmation popup for that entry. The host window stays dimmed while the
 * popup is open. Confirming starts My_Renl_Activity_Next with the entry, saves the entry's fields
 * to the "text" preferences file and finishes the host. The context must be an Activity, because
 * the dimming, the popup sizing and the finish all cast it to one.
 */
package com.LorneRa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ALVERIA.Info.My_dp_rl_Info;
import com.NorlaRio.My_Renl_Activity_Next;
import com.example.android_dingwei.R;

import java.io.Serializable;
import java.util.List;

public class My_dp_rl_adapter_list extends BaseAdapter {
	private Context context;
	private List<My_dp_rl_Info> list;
	private LinearLayout log;
	private PopupWindow window;
	/**
	 * These hold copies of the chosen entry's fields, filled by setsharedPreferences just before
	 * they are written out.
	 */
	private String sid, sname, state, saddr, stype, slon, slat;
	/**
	 * Every bind overwrites this with the row position, so it holds the most recently bound row,
	 * not the row that was clicked.
	 */
	private int count;
	public My_dp_rl_adapter_list(Context context,List<My_dp_rl_Info>list) {
		this.context = context;
		this.list = list;
	}
	public void refresh(List<My_dp_rl_Info> list){
		this.list = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		mycallback callback;
		if (convertView==null) {
			callback=new mycallback();
			convertView=View.inflate(context, R.layout.my_dp_rl_layout, null);
			callback.title=(TextView)convertView.findViewById(R.id.rl_dp_title);
			callback.dq=(TextView)convertView.findViewById(R.id.rl_dp_dq);
			callback.pl=(TextView)convertView.findViewById(R.id.rl_dp_pl);
			callback.jl=(TextView)convertView.findViewById(R.id.rl_dp_jl);
			callback.button=(Button)convertView.findViewById(R.id.rl_button);
			convertView.setTag(callback);
		}else {
			callback=(mycallback)convertView.getTag();
		}
		callback.title.setText(list.get(position).getTitle());
		callback.dq.setText(list.get(position).getDizhi());
		callback.pl.setText("品类 ："+list.get(position).getPl());
		callback.jl.setText(list.get(position).getJl());
		count = position;
		// Each bind sets a new listener, so a recycled button opens the popup for the row it now
		// shows.
		callback.button.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				showindow(position,list.get(position));				
			}
		});
		return convertView;
	}
	class mycallback{
		TextView title=null;
		TextView dq=null;
		TextView pl=null;
		TextView jl=null;
		Button button=null;
	}
	
	
	/**
	 * Sets the host window back to full opacity after Lightoff. Both the dismiss listener and the
	 * cancel button call it.
	 */
	protected void LightOn() {				//亮屏
		WindowManager.LayoutParams lp= ((Activity)context).getWindow().getAttributes();
		lp.alpha=1;
		((Activity)context).getWindow().setAttributes(lp);
	}
	/**
	 * Sets the host window alpha to 0.3 behind the popup, and it stays dim until LightOn runs.
	 */
	protected void Lightoff() {				//黑屏
		WindowManager.LayoutParams lp= ((Activity)context).getWindow().getAttributes();
		lp.alpha=0.3f;
		((Activity)context).getWindow().setAttributes(lp);
	}
	public void showindow(final int position,final My_dp_rl_Info info) {			//显示消息
		log=(LinearLayout) LayoutInflater.from(context).inflate(R.layout.my_dp_rl_window, null);
		window=new PopupWindow(log,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setOutsideTouchable(true);
		window.setAnimationStyle(R.style.anim_eat_phone_fujin);
		// The display width is divided before it is multiplied, using integer math. A 1080 pixel
		// display gives 1080/5 = 216, and 216 × 4 = 864.
		window.setWidth(((Activity)context).getWindowManager().getDefaultDisplay().getWidth()/5*4);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The transparent background lets the outside-touch setting take effect. A tap outside
		// then dismisses the popup, and the dismiss listener relights the window.
		window.setBackgroundDrawable(new  ColorDrawable(0));
		window.setFocusable(true);
		Lightoff();					
		Button butotn_quxiao=(Button)log.findViewById(R.id.window_quxiao_button);
		Button butotn_quren=(Button)log.findViewById(R.id.window_qr_button);
		TextView title=(TextView) log.findViewById(R.id.window_title);
		TextView dz=(TextView) log.findViewById(R.id.window_qz);
		TextView pl=(TextView) log.findViewById(R.id.window_pl);
		title.setText("名称  ： "+list.get(position).getTitle());
		dz.setText("地址  ： "+list.get(position).getDizhi());
		pl.setText("品类  ： "+list.get(position).getPl());
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				LightOn();		
			}
		});
		
		butotn_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
				LightOn();
			}
		});
		butotn_quren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The entry is passed as a Serializable extra, so its class must implement
				// Serializable or the cast throws. After that the popup closes, which relights the
				// window, the entry is saved, and the host activity finishes last.
				Intent intent = new Intent(context,My_Renl_Activity_Next.class);
				intent.putExtra("info", (Serializable) list.get(position));
				intent.putExtra("data", "1");
				context.startActivity(intent);
				window.dismiss();
				setsharedPreferences(info);
				((Activity)context).finish();
			}
		});
		window.showAtLocation(log, Gravity.CENTER, 0, 0);
		
		
	}
	/**
	 * Writes the chosen entry under fixed keys in the private "text" preferences file, with "data"
	 * set to 1 and "rz" set to "0". commit writes synchronously, before the host activity is
	 * finished.
	 */
	private void setsharedPreferences(My_dp_rl_Info info2) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("text", Context.MODE_PRIVATE);
//获得实例对象
		 state = info2.getState();
		 sid = info2.getSid();
		 sname = info2.getTitle();
		 saddr = info2.getDizhi();
		 stype = info2.getPl();
		 slon = info2.getSlon();
		 slat = info2.getSlat();
		 Log.e("My_ap","我的"+sid);
		SharedPreferences.Editor editor = sharedPreferences.edit();//获得编辑器
		editor.putInt("data", 1);	
		editor.putString("sid", sid);
		editor.putString("sname", sname);
		editor.putString("state", state);
		editor.putString("saddr", saddr);
		editor.putString("stype", stype);
		editor.putString("slon", slon);
		editor.putString("slat", slat);
		editor.putString("rz", "0");
		editor.commit();
	}

}
