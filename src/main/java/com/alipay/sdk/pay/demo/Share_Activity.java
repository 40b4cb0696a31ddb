/*
 * Builds and opens a ShareSDK one-key share dialog, filling title, text, site name and links from
 * the arguments and using fixed fallbacks where Util.isNull holds. Both share overloads run the
 * same steps and differ only in where the image comes from: the first uses the "dpimg" entry that
 * getLogo reads from the "text" preferences, the second uses its image_url argument. When that URL
 * is empty, the drawable R.drawable.jbz_ is decoded and written into the application cache
 * directory, and the file path is shared instead. LocationApplication.getContext() must already be
 * set by that class's onCreate before either method runs.
 */
package com.alipay.sdk.pay.demo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.zu.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class Share_Activity {

	/**
	 * Single link used as the title URL, the content URL and the site URL, and appended to the
	 * text of short messages.
	 */
	static String url = "http://www.app.example";

	public static void share(Context context, String text, String name,
			String top_zhanghu) {
		// Called on every share before the OnekeyShare is built, so callers need no separate setup
		// step.
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		oks.setAddress("10086");
		if (Util.isNull(text)) {
			oks.setTitle("乐享:");
		} else {
			oks.setTitle(text);

		}
		oks.setTitleUrl(url);
		oks.setUrl(url);
		// getLogo returns "" when no "dpimg" entry exists, so an unset logo takes the local-file
		// branch below.
		if (!Util.isNull(getLogo())) {
			oks.setImageUrl(getLogo());

		} else {
			String full_path = LocationApplication.getContext().getCacheDir()
					.getPath();
			// Any earlier file is deleted so the image is written fresh on each share.
			File f = new File(full_path + "/share_logo.png");
			if (f.exists()) {
				f.delete();
			}
			boolean need_create = false;
			// If any step here throws, need_create stays false and the dialog still opens with no
			// image.
			try {
				// 首先读取图片
				InputStream is = LocationApplication.getContext()
						.getResources().openRawResource(R.drawable.jbz_);
				Bitmap b = BitmapFactory.decodeStream(is);
				is.close();
				int width = 80;
				int hight = 80;
				Paint mPaint = new Paint();
				Canvas mCanvas = new Canvas();
				mCanvas.drawBitmap(b, width, hight, mPaint);
				FileOutputStream fout = new FileOutputStream(f);
				// PNG is lossless, so Android ignores the quality value of 60.
				b.compress(Bitmap.CompressFormat.PNG, 60, fout);
				fout.flush();
				fout.close();
				need_create = true;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("error--", e.toString());
				need_create = false;
			}
			// The local path is only attached when the file was fully written and closed.
			if (need_create) {
				String imagePath = f.getPath();
				Log.e("imagePath--", imagePath + "");
				oks.setImagePath(imagePath);
			}
		}
		oks.setText(name);
		if (Util.isNull(top_zhanghu)) {
			oks.setSite("乐享");
		} else {
			oks.setSite(top_zhanghu);
		}
		oks.setSiteUrl(url);
		oks.setSilent(false);
		// Runs once the user picks a platform; only the "ShortMessage" platform is changed, and
		// all others get the parameters as set above.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				if ("ShortMessage".equals(platform.getName())) {
					// The image URL is cleared and the link is added to the body text on its own
					// line, since an SMS carries plain text.
					paramsToShare.setImageUrl(null);
					paramsToShare.setText(paramsToShare.getText() + "\n"
							+ url.toString());
				}
			}
		});
		oks.show(context);
	}

	/**
	 * Same flow as the overload above, with the image URL taken from the caller and the fallback
	 * written to share_logo.jpg.
	 */
	public static void share(Context context, String text, String name,
			String top_zhanghu, String image_url) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		oks.setAddress("10086");
		if (Util.isNull(text)) {
			oks.setTitle("乐享:");
		} else {
			oks.setTitle(text);

		}
		oks.setTitleUrl(url);
		oks.setUrl(url);
		if (!Util.isNull(image_url)) {
			oks.setImageUrl(image_url);

		} else {

			String full_path = LocationApplication.getContext().getCacheDir()
					.getPath();
			File f = new File(full_path + "/share_logo.jpg");
			if (f.exists()) {
				f.delete();
			}
			boolean need_create = false;
			try {
				// 首先读取图片
				InputStream is = LocationApplication.getContext()
						.getResources().openRawResource(R.drawable.jbz_);
				Bitmap b = BitmapFactory.decodeStream(is);
				is.close();
				int width = 80;
				int hight = 80;
				Paint mPaint = new Paint();
				Canvas mCanvas = new Canvas();
				mCanvas.drawBitmap(b, width, hight, mPaint);
				FileOutputStream fout = new FileOutputStream(f);
				b.compress(Bitmap.CompressFormat.PNG, 60, fout);
				fout.flush();
				fout.close();
				need_create = true;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("error--", e.toString());
				need_create = false;
			}
			if (need_create) {
				String imagePath = f.getPath();
				Log.e("imagePath--", imagePath + "");
				oks.setImagePath(imagePath);
			}

		}
		oks.setText(name);
		if (Util.isNull(top_zhanghu)) {
			oks.setSite("乐享");
		} else {
			oks.setSite(top_zhanghu);
		}
		oks.setSiteUrl(url);
		oks.setSilent(false);
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				if ("ShortMessage".equals(platform.getName())) {
					paramsToShare.setImageUrl(null);
					paramsToShare.setText(paramsToShare.getText() + "\n"
							+ url.toString());
				}
			}
		});
		oks.show(context);
	}

	/**
	 * Returns the stored "dpimg" value from the private "text" preferences, or "" when none is
	 * saved.
	 */
	public static String getLogo() {
		SharedPreferences sharedPreferences = LocationApplication.getContext()
				.getSharedPreferences("text", Context.MODE_PRIVATE);
		String loga = sharedPreferences.getString("dpimg", "");
		return loga;
	}
}
