package com.zu.activity;

/**
 * 租房、钱包等页面的基准类：context 和 mStartActivity 都来自 a_BaseActivity，
 * 收到关闭广播时结束自己
 */
public class a_zu_BaseActivity extends a_BaseActivity {

	@Override
	public void finishChild() {
		finish();
	}
}
