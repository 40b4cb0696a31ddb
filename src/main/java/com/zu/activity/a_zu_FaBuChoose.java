/*
 * Publish-type chooser. The back bar closes it, and the full-house entry opens a_zu_Fullhouse
 * through mStartActivity and then finishes, so going back from that page skips this chooser.
 */
package com.zu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.android_dingwei.R;

/**
 * 选择发布类型：整套出租（a_zu_Fullhouse）
 */
public class a_zu_FaBuChoose extends a_zu_BaseActivity {

	private View topBack;
	private TextView topTitle;
	private View fullHouseView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pop_fabu_type_choose);
		topBack = findViewById(R.id.g_zu_top_topback_rl);
		topTitle = (TextView) findViewById(R.id.g_zu_top_toptitle_tv);
		fullHouseView = findViewById(R.id.a_zu_fabuchoose_fullhouse_tv);
		topTitle.setText("选择发布类型");
		topBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		fullHouseView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mStartActivity(a_zu_Fullhouse.class);
				finish();
			}
		});
	}
}
