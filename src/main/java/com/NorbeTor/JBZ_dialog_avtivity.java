/*
 * Only sets eat_fujin_layout as its content. There is no other behavior.
 */
package com.NorbeTor;

import android.app.Activity;
import android.os.Bundle;

import com.example.android_dingwei.R;

/**
 * 
 *         周边--吃--内部---弹框
 */
public class JBZ_dialog_avtivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.eat_fujin_layout);
	}

}
