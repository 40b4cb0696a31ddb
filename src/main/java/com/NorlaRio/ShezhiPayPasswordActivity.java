/*
 * Collects a six-digit payment password through a hidden input and shows its length with six
 * indicator views, then hands the entry to ShezhiPayPassword_querenActivity. A TextWatcher on the
 * field drives everything: each change recomputes which indicators show, and reaching six
 * characters starts the confirmation screen with the text as the "password" extra. The back button
 * only finishes this screen.
 */
package com.NorlaRio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;

import com.example.android_dingwei.R;
import com.zu.activity.a_BaseActivity;

public class ShezhiPayPasswordActivity extends a_BaseActivity implements View.OnClickListener{
	private EditText et;
	private ImageButton imgbtn_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhifumima_shezhi);
		findView();
		
		// Declared final so the anonymous TextWatcher can reach them; v1 to v6 stand for character
		// positions 1 to 6.
		final View v1 = findViewById(R.id.dialog_pwd_v1);
		final View v2 = findViewById(R.id.dialog_pwd_v2);
		final View v3 = findViewById(R.id.dialog_pwd_v3);
		final View v4 = findViewById(R.id.dialog_pwd_v4);
		final View v5 = findViewById(R.id.dialog_pwd_v5);
		final View v6 = findViewById(R.id.dialog_pwd_v6);

		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text hides all six indicators, for example after the last character is
				// deleted.
				if (s == null || "".equals(s.toString())) {
					v1.setVisibility(View.INVISIBLE);
					v2.setVisibility(View.INVISIBLE);
					v3.setVisibility(View.INVISIBLE);
					v4.setVisibility(View.INVISIBLE);
					v5.setVisibility(View.INVISIBLE);
					v6.setVisibility(View.INVISIBLE);
				} else {
					char[] vals = s.toString().toCharArray();
					// The first n indicators become visible for a length of n; for example, "123"
					// shows v1 to v3 and hides v4 to v6.
					if (vals.length == 1) {
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.INVISIBLE);
						v3.setVisibility(View.INVISIBLE);
						v4.setVisibility(View.INVISIBLE);
						v5.setVisibility(View.INVISIBLE);
						v6.setVisibility(View.INVISIBLE);
					} else if (vals.length == 2) {
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.VISIBLE);
						v3.setVisibility(View.INVISIBLE);
						v4.setVisibility(View.INVISIBLE);
						v5.setVisibility(View.INVISIBLE);
						v6.setVisibility(View.INVISIBLE);
					} else if (vals.length == 3) {
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.VISIBLE);
						v3.setVisibility(View.VISIBLE);
						v4.setVisibility(View.INVISIBLE);
						v5.setVisibility(View.INVISIBLE);
						v6.setVisibility(View.INVISIBLE);
					} else if (vals.length == 4) {
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.VISIBLE);
						v3.setVisibility(View.VISIBLE);
						v4.setVisibility(View.VISIBLE);
						v5.setVisibility(View.INVISIBLE);
						v6.setVisibility(View.INVISIBLE);
					} else if (vals.length == 5) {
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.VISIBLE);
						v3.setVisibility(View.VISIBLE);
						v4.setVisibility(View.VISIBLE);
						v5.setVisibility(View.VISIBLE);
						v6.setVisibility(View.INVISIBLE);
					} else if (vals.length == 6) {
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.VISIBLE);
						v3.setVisibility(View.VISIBLE);
						v4.setVisibility(View.VISIBLE);
						v5.setVisibility(View.VISIBLE);
						v6.setVisibility(View.VISIBLE);
						// The extra carries the trimmed text, so any surrounding whitespace is not
						// passed on.
						final String password = et.getText().toString().trim();
						startActivity(new Intent(ShezhiPayPasswordActivity.this,ShezhiPayPassword_querenActivity.class).putExtra("password", password));
					}
				}
			}
		});
	}
	private void findView() {
		// The input is the hidden EditText whose text the indicators mirror.
		et = (EditText) findViewById(R.id.dialog_pwd_editHide);
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		imgbtn_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public void finishChild() {
		finish();
	}
	
}
