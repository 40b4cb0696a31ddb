/*
 * A Dialog that loads whichever layout resource it was built with, blocks dismissal by touches
 * outside it, and binds a hidden password EditText plus six separator views. Those views are
 * stored in static fields, so each onCreate overwrites them and other code reads the views of the
 * most recently created dialog through the class.
 */
package com.welnoTra;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.android_dingwei.R;

public class ScCustomDialog extends Dialog implements View.OnClickListener {
	public static EditText dialog_pwd_editHide;
	public static Button quxiao;//取消
	Context context;
	public static final int TOAST_TIME = 1000;
	ScCustomDialog dialog;
	int layoutRes;
	public static View v1, v2, v3, v4, v5, v6;// 密码分隔

	public ScCustomDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * layoutRes is what onCreate passes to setContentView; the one-argument constructor leaves it
	 * at 0.
	 */
	public ScCustomDialog(Context context, int layoutRes) {
		super(context);
		this.context = context;
		this.layoutRes = layoutRes;
	}

	public ScCustomDialog(Context context, int theme, int resLayout) {
		super(context, theme);
		this.context = context;
		layoutRes = resLayout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 填充自定义view
		setContentView(layoutRes);
		setCanceledOnTouchOutside(false);

		dialog_pwd_editHide = (EditText) findViewById(R.id.dialog_pwd_editHide);
		v1 = findViewById(R.id.dialog_pwd_v1);
		v2 = findViewById(R.id.dialog_pwd_v2);
		v3 = findViewById(R.id.dialog_pwd_v3);
		v4 = findViewById(R.id.dialog_pwd_v4);
		v5 = findViewById(R.id.dialog_pwd_v5);
		v6 = findViewById(R.id.dialog_pwd_v6);

	}
	@Override
	public void onClick(View v) {
		// The click handler reads the view id and does nothing else.
		v.getId();
	}
}
