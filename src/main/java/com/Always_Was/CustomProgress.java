/*
 * A loading dialog built on CustomProgressDialog. Callers use the static show, which creates, lays
 * out, centres, configures and displays the dialog in one step, then returns it so the caller can
 * dismiss it later.
 */
package com.Always_Was;

import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.view.Gravity;

import com.example.android_dingwei.R;
import com.zu.widget.CustomProgressDialog;

/**
 * 加载中的对话框，用 CustomProgressDialog 的样式和布局
 */
public class CustomProgress extends CustomProgressDialog {

	public CustomProgress(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 显示并返回对话框；message 为提示文字，cancelable 为能否用返回键取消
	 */
	public static CustomProgress show(Context context, CharSequence message, boolean cancelable,
			OnCancelListener cancelListener) {
		CustomProgress dialog = new CustomProgress(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.dialog_loading_progress);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		// A null message becomes an empty string, so setMessage never receives null.
		dialog.setMessage(dialog, message == null ? "" : message.toString());
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
