/*
 * Rewrites the claim-flow intent into the parent's image-display mode before the parent starts.
 */
package com.NorlaRio;

import android.content.Intent;
import android.os.Bundle;

import com.ALVERIA.Info.My_dp_rl_Info;
import com.ALVERIA.Info.My_yh_dp_Info;

/**
 * 认领界面的店铺照片：就是 My_Dianpu_zp_Activitty 的认领模式（data=2，只显示传来的图片 img，
 * 认领过程中不可编辑）；picPath、picPath_two 也是它的
 */
public class Dianpu_zp_Activitty extends My_Dianpu_zp_Activitty {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All extras are rewritten before super.onCreate, so the parent starts with img already
		// set and data set to 2.
		Intent intent = getIntent();
		// 认领传 data=1 和 My_dp_rl_Info，重新提交传 data=2 和 My_yh_dp_Info
		if ("1".equals(intent.getStringExtra("data"))) {
			intent.putExtra("img", ((My_dp_rl_Info) intent.getSerializableExtra("info")).getSlogourl());
		} else {
			intent.putExtra("img", ((My_yh_dp_Info) intent.getSerializableExtra("info")).getRes().getSurl());
		}
		// data is overwritten last, after the branch above has already read the incoming value.
		intent.putExtra("data", "2");
		super.onCreate(savedInstanceState);
	}
}
