// 扫一扫：设备上的相机在这里由一个图像文件代替。系统属性 capture.image 给出文件路径，
// 本页从这一帧里用 zxing 解码二维码。
package com.NorbeTor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android_dingwei.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描二维码，扫到的文字以 "result" 返回
 */
public class CaptureActivity extends Activity {

	private TextView text_tip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_capture);
		text_tip = (TextView) findViewById(R.id.capture_tip_tv);

		// The frame path is read from the capture.image system property; a missing or empty value
		// skips decoding altogether.
		String path = System.getProperty("capture.image");
		Bitmap frame = path == null || path.equals("") ? null : BitmapFactory.decodeFile(path);
		// decodeFile returns null for an unreadable or non-image file, which leads to the same
		// message as a missing path.
		if (frame == null) {
			// On failure the page stays open with the message in the tip view and a toast, and no
			// result is set.
			show("没有可用的相机画面");
			return;
		}
		String text = decode(frame);
		if (text == null) {
			show("未发现二维码");
			return;
		}
		// A decoded code returns RESULT_OK with the text under result and then closes the page.
		Intent intent = new Intent();
		intent.putExtra("result", text);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void show(String msg) {
		text_tip.setText(msg);
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** 解码一帧，没有二维码时返回 null */
	private String decode(Bitmap frame) {
		int width = frame.getWidth();
		int height = frame.getHeight();
		// Pixels are copied as ARGB ints, one per pixel; a 640x480 frame allocates 307200 ints.
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(width, height, pixels)));
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER makes zxing search the image more thoroughly at the cost of time.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new MultiFormatReader().decode(bitmap, hints).getText();
		} catch (ReaderException e) {
			// Not-found, checksum and format failures all subclass ReaderException, and all of
			// them become null.
			return null;
		}
	}
}
