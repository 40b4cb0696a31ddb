/*
 * Static helper that gives a bottom bar of four radio buttons their click behaviour against a host
 * activity: home finishes the activity, shopping and message show the same short toast, and my
 * opens Myself_Acyivity.
 */
package com.NorbeTor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RadioButton;
import android.widget.Toast;

import com.NorlaRio.Myself_Acyivity;

public class My_Rdiogrop_click {
	/**
	 * Each call replaces any listener previously set on the four buttons; activity is final so the
	 * anonymous listeners can capture it.
	 */
	public static void onlick(RadioButton button_home,RadioButton button_shopping,
			RadioButton button_message,RadioButton button_my,final Activity activity,int position){
		button_home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.finish();
				
			}
		});
		button_shopping.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(activity, "正在开发中", Toast.LENGTH_SHORT).show();
				
			}
		});
		button_message.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(activity, "正在开发中", Toast.LENGTH_SHORT).show();
				
			}
		});
		button_my.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(activity, Myself_Acyivity.class);
				activity.startActivity(intent);
				
			}
		});
	}
	
}
