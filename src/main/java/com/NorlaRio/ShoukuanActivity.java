/*
 * Replaces the parent's QR drawing: it reads the shop id from the "text" preferences, wraps it as
 * {"sid":...} and draws it as a 600-pixel code.
 */
package com.NorlaRio;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.example.android_dingwei.R;
import com.zxing.encoding.EncodingHandler;

import org.json.JSONObject;

/**
 * 收款：店铺二维码界面，二维码里是当前店铺的 {"sid":...}，
 * 顾客扫码后由 SaomazhifuActivity 读出 sid 付款
 */
public class ShoukuanActivity extends My_dp_ewm_Activity {

	@Override
	public void showewm() {
		// A missing sid is encoded as an empty string. Any encoding failure is only printed, and
		// the image is left as it was.
		String sid = getSharedPreferences("text", MODE_PRIVATE).getString("sid", "");
		try {
			JSONObject json = new JSONObject();
			json.put("sid", sid);
			Bitmap qrCodeBitmap = EncodingHandler.createQRCode(json.toString(), 600);
			((ImageView) findViewById(R.id.my_erweima)).setImageBitmap(qrCodeBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
