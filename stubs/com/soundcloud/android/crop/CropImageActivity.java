// Stand-in for android-crop (com.soundcloud.android.crop), written from its callers in this app.
package com.soundcloud.android.crop;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * 裁剪页：读源图，取中间最大的正方形（要圆形时再裁成圆），写到输出 Uri（文件），
 * 以 RESULT_OK 返回输出 Uri；出错时以 Crop.RESULT_ERROR 返回错误。
 */
public class CropImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Uri source = intent.getData();
		Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		boolean circle = intent.getBooleanExtra(Crop.EXTRA_CIRCLE, false);
		try {
			InputStream in = "file".equals(source.getScheme()) ? new FileInputStream(source.getPath())
					: getContentResolver().openInputStream(source);
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
			if (bitmap == null) {
				throw new IOException("无法读取图片：" + source);
			}
			// android-crop shows the image with a movable crop frame for the user; this stub takes
			// the centred largest square at once, with no screen.
			Bitmap cropped = crop(bitmap, circle);
			// Only file Uris work here; android-crop writes through the ContentResolver.
			OutputStream out = new FileOutputStream(output.getPath());
			try {
				cropped.compress(circle ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
		} catch (IOException e) {
			setResult(Crop.RESULT_ERROR, new Intent().putExtra(Crop.EXTRA_ERROR, e));
		}
		finish();
	}

	private static Bitmap crop(Bitmap source, boolean circle) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
				(source.getHeight() - size) / 2, size, size);
		if (!circle) {
			return square;
		}
		Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(round);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(square, 0, 0, paint);
		return round;
	}
}
