/*
 * Shows the settlement layout and hides the activity's action bar at creation. There is no other
 * logic.
 */
package com.NorbeTor;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

import com.example.android_dingwei.R;

/**
 * 
 *         结算界面
 */
public class JBZ_Settlement_Activity extends Activity{
	ActionBar bar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settlement_layout);
		bar=getActionBar();
		bar.hide();
	}

}
