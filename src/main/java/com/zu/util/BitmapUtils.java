/*
 * Loads network images into ImageViews through Picasso. It also decodes local image files scaled
 * down toward a target size and re-encodes them as JPEG under a KB limit. decode picks a
 * power-of-two sample size from the file's bounds, compress steps the JPEG quality down, and
 * compressFile writes the result into a compress folder under the app cache directory; LoadBitmap
 * and the compressBitmap overloads are built on these three. LOADING_IMAGE and ERROR_IMAGE are
 * static, so a value set once applies to every later Picasso request made here.
 */
package com.zu.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.example.android_dingwei.LocationApplication;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zu.interfac.BitmapCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 图片工具：网络图片用 Picasso 显示；本地图片按尺寸缩小、按大小（KB）压缩。
 * 压缩后的文件放在缓存目录 compress 下，上传后由 DataCleanManager 清掉。
 */
public class BitmapUtils {
	/**
	 * Drawable resource ids; 0 leaves the Picasso request without a placeholder or error image.
	 */
	private static int LOADING_IMAGE = 0;
	private static int ERROR_IMAGE = 0;

	/**
	 * 之后的 loadBitmap 加载时显示的图片，0 为不显示
	 */
	public static void setLOADING_IMAGE(int resId) {
		LOADING_IMAGE = resId;
	}

	/**
	 * 之后的 loadBitmap 失败时显示的图片，0 为不显示
	 */
	public static void setERROR_IMAGE(int resId) {
		ERROR_IMAGE = resId;
	}

	public static void loadBitmap(String url, ImageView iv) {
		loadBitmap(url, iv, 0, 0, null);
	}

	public static void loadBitmap(String url, ImageView iv, int w, int h) {
		loadBitmap(url, iv, w, h, null);
	}

	/**
	 * w、h 大于 0 时缩到这个大小以内
	 */
	public static void loadBitmap(String url, ImageView iv, int w, int h, Callback callback) {
		RequestCreator request = Picasso.with(iv.getContext()).load(url);
		if (LOADING_IMAGE != 0) {
			request.placeholder(LOADING_IMAGE);
		}
		if (ERROR_IMAGE != 0) {
			request.error(ERROR_IMAGE);
		}
		if (w > 0 && h > 0) {
			// centerInside keeps the aspect ratio, so a 4000×3000 photo with 400×400 comes out
			// 400×300 instead of cropped.
			request.resize(w, h).centerInside();
		}
		// The two shorter overloads pass a null callback straight through to Picasso.
		request.into(iv, callback);
	}

	/**
	 * Decode 在子线程执行，得到的图片交给主线程的 UpDataUI
	 */
	public static void LoadBitmap(final BitmapCallback callback) {
		// Bound to the main looper before the thread starts, so UpDataUI runs on the UI thread
		// whatever thread called LoadBitmap.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				// The result, including null, is handed to UpDataUI; if Decode throws, the thread
				// ends and nothing is posted.
				final Bitmap b = callback.Decode();
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.UpDataUI(b);
					}
				});
			}
		}.start();
	}

	/**
	 * 按屏幕大小读出本地图片
	 */
	public static Bitmap LoadBitmap(String path) {
		DisplayMetrics dm = LocationApplication.getContext().getResources().getDisplayMetrics();
		// maxKb 0 skips the JPEG pass, so the bitmap is only sampled down toward the screen size.
		return LoadBitmap(path, dm.widthPixels, dm.heightPixels, 0);
	}

	/**
	 * 读出本地图片，缩到 w×h 左右，maxKb 大于 0 时压到这个大小以内；读不出时为 null
	 */
	public static Bitmap LoadBitmap(String path, int w, int h, int maxKb) {
		Bitmap b = decode(path, w, h);
		// A null decode or a maxKb of 0 or less returns the sampled bitmap with no JPEG round
		// trip.
		if (b == null || maxKb <= 0) {
			return b;
		}
		byte[] data = compress(b, maxKb);
		// The decoded bitmap carries the JPEG quality loss but keeps the same pixel size.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * 压缩一张图片，返回压缩后文件的路径；失败时为 null
	 */
	public static String compressBitmap(String path, int w, int h, int maxKb) {
		File file = compressFile(path, w, h, maxKb);
		return file == null ? null : file.getAbsolutePath();
	}

	/**
	 * 逐张压缩，返回压缩后的路径，读不出的图片跳过
	 */
	public static ArrayList<String> compressBitmap(ArrayList<String> paths, float w, float h,
			int maxKb) {
		ArrayList<String> list = new ArrayList<String>();
		if (paths != null) {
			for (String path : paths) {
				// Float sizes are truncated, e.g. 480.9 becomes 480.
				String s = compressBitmap(path, (int) w, (int) h, maxKb);
				if (s != null) {
					list.add(s);
				}
			}
		}
		return list;
	}

	/**
	 * paths 依次以 file1、file2… 为键，keyPaths 保留自己的键（如 sf、fc），作为上传的文件
	 */
	public static Map<String, File> compressBitmap(Map<String, String> keyPaths,
			ArrayList<String> paths, int w, int h, int maxKb) {
		Map<String, File> map = new LinkedHashMap<String, File>();
		if (paths != null) {
			int n = 0;
			for (String path : paths) {
				File file = compressFile(path, w, h, maxKb);
				if (file != null) {
					// n counts only files that were written, so if the second of three paths fails
					// the keys are file1 and file2 with no gap.
					map.put("file" + (++n), file);
				}
			}
		}
		if (keyPaths != null) {
			// Keyed entries go in after the numbered ones; a key such as file1 would replace that
			// numbered entry.
			for (String key : keyPaths.keySet()) {
				File file = compressFile(keyPaths.get(key), w, h, maxKb);
				if (file != null) {
					map.put(key, file);
				}
			}
		}
		return map;
	}

	/**
	 * 圆角
	 */
	public static Bitmap filletBitmap(Bitmap bitmap, int radius) {
		return toRoundCorner(bitmap, radius);
	}

	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		// ARGB_8888 has an alpha channel, so the trimmed corners can stay transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// The rounded rectangle is drawn first as a mask, with pixels as the corner radius on both
		// axes.
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		// SRC_IN keeps the source bitmap only where the mask was drawn, which clears everything
		// outside the rounded corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	private static Bitmap decode(String path, int w, int h) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first pass fills only outWidth and outHeight, without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		if (w > 0 && h > 0) {
			// Doubles the sample while the halved image still covers both w and h. For a 4000×3000
			// file and 1000×700: 2000≥1000 and 1500≥700 give 2, then 1000≥1000 and 750≥700 give 4,
			// then 500<1000 stops, so it decodes at 1000×750.
			while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) {
				sample *= 2;
			}
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		// Null when the file cannot be decoded as an image.
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * JPEG 质量从 100 逐次降 10，直到不超过 maxKb（最低 10）
	 */
	private static byte[] compress(Bitmap b, int maxKb) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int quality = 100;
		b.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		// The limit is maxKb×1024 bytes. Quality goes 100, 90 and down to 10; if even 10 is too
		// large, that last attempt is returned anyway.
		while (maxKb > 0 && bos.size() > maxKb * 1024 && quality > 10) {
			quality -= 10;
			// reset drops the previous attempt, so size() measures only the current quality.
			bos.reset();
			b.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		}
		return bos.toByteArray();
	}

	private static File compressFile(String path, int w, int h, int maxKb) {
		Bitmap b = decode(path, w, h);
		if (b == null) {
			return null;
		}
		File dir = new File(LocationApplication.getContext().getCacheDir(), "compress");
		dir.mkdirs();
		// The millisecond prefix separates repeated compressions of the same source name; .jpg is
		// appended even if the name already has an extension.
		File file = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName()
				+ ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(compress(b, maxKb));
			out.close();
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
			}
			// Removes the partly written file so no truncated copy stays in the compress folder.
			file.delete();
			return null;
		}
	}
}
