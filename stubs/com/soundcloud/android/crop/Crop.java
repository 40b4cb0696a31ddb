// Stand-in for android-crop (com.soundcloud.android.crop), written from its callers in this app.
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/** 裁剪图片：new Crop(源).output(输出).setCropType(是否圆形).start(activity)。 */
public class Crop {

	public static final int REQUEST_CROP = 6709;
	public static final int REQUEST_PICK = 9162;
	public static final int RESULT_ERROR = 404;

	static final String EXTRA_CIRCLE = "circle_crop";
	static final String EXTRA_ERROR = "error";

	private final Intent cropIntent = new Intent();

	public Crop(Uri source) {
		cropIntent.setData(source);
	}

	public Crop output(Uri output) {
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		return this;
	}

	/** true 裁成圆形，false 裁成正方形。 */
	public Crop setCropType(boolean circle) {
		cropIntent.putExtra(EXTRA_CIRCLE, circle);
		return this;
	}

	public void start(Activity activity) {
		cropIntent.setClass(activity, CropImageActivity.class);
		activity.startActivityForResult(cropIntent, REQUEST_CROP);
	}

	public static Uri getOutput(Intent result) {
		return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}

	public static Throwable getError(Intent result) {
		return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
	}

	/** 从相册选一张图，结果以 REQUEST_PICK 返回。 */
	public static void pickImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		// No ActivityNotFoundException is caught here; android-crop catches it and shows a toast
		// when no app can pick an image.
		activity.startActivityForResult(intent, REQUEST_PICK);
	}
}
