/*
 * Builds a centered, cancelable loading dialog from a styled layout, starts the frame animation on
 * its image and fills in a message before showing it. showProgressDialog is the usual entry:
 * createDialog builds and animates, setMessage sets the text view when the layout has one, then
 * show is attempted and any exception from it is ignored, so the dialog is returned either way.
 */
package com.zu.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android_dingwei.R;

public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog customProgressDialog = new CustomProgressDialog(context,
				R.style.CustomProgressDialog);
		customProgressDialog.setContentView(R.layout.dialog_loading_progress);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		// This static helper is called directly here, not by the framework; hasFocus is unused,
		// and it only starts the animation.
		CustomProgressDialog.onWindowFocusChanged(customProgressDialog, true);
		customProgressDialog.setCancelable(true);
		return customProgressDialog;
	}

	private static void onWindowFocusChanged(CustomProgressDialog pd,
			boolean hasFocus) {
		if (pd == null) {
			return;
		}
		ImageView imageView = (ImageView) pd.findViewById(R.id.c_loading_img);
		// The cast requires the image's background to be an AnimationDrawable.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView
				.getBackground();
		animationDrawable.start();
	}

	/**
	 * 
	 * [设置提示内容]
	 * 
	 */
	public CustomProgressDialog setMessage(CustomProgressDialog pd,
			String strMessage) {
		// Works on the pd argument rather than on this, and returns it for chaining.
		TextView tvMsg = (TextView) pd.findViewById(R.id.c_tv_loadingmsg);
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return pd;
	}

	public static CustomProgressDialog showProgressDialog(
			Context appcontext, String strMessage) {
		CustomProgressDialog pd = createDialog(appcontext);
		pd.setMessage(pd, strMessage);
		try {
			pd.show();
		} catch (Exception e) {
		}
		return pd;
	}

}
