package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.NorlaRio.My_Loding_Activity;

/**
 * 服务器拒绝了 token（账号在另一台设备登录）：清掉保存的登录，打开登录页并提示
 */
public class Notoken_Activity {

	public static void callback(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("text",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("count", 0);
		editor.putString("token", "");
		editor.putString("uid", "");
		editor.commit();
		// data=token 让登录页显示“在另外一台设备登录”
		Intent intent = new Intent(context, My_Loding_Activity.class);
		intent.putExtra("data", "token");
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
