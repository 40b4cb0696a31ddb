/*
 * Shows a transfer-confirmation layout with no title bar, in which only the return button does
 * anything: it finishes the activity. finID binds three text views, an edit field and a button to
 * fields, but this class gives them no data or listeners.
 */
package com.NorlaRio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.android_dingwei.R;

public class My_zhanghu_zdyhkazh_Activity extends Activity {
	private ImageButton button_fh;
	private Intent intent;
	private TextView xm, kh, je;
	private EditText bz;
	private Button zz;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_zhanghuyue_qrzzxx);

		// finID must run before onclick, because onclick sets a listener on button_fh.
		finID();
		onclick();
	}

	private void onclick() {
		OnClickListener addChat = new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener switches on the view id so it could be shared, but only the return
				// button is handled.
				switch (view.getId()) {
				case R.id.zhanghuyue_xxreturn:
					finish();
					break;
				}
			}
		};
		button_fh.setOnClickListener(addChat);
	}

	private void finID() {
		button_fh = (ImageButton) findViewById(R.id.zhanghuyue_xxreturn);
		xm = (TextView) findViewById(R.id.text_qrname);
		kh = (TextView) findViewById(R.id.text_kh);
		je = (TextView) findViewById(R.id.text_zdjq);
		bz = (EditText) findViewById(R.id.edit_bz1);
		zz = (Button) findViewById(R.id.button_qezz1);
	}
}
