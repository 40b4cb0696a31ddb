/*
 * Creates the file that the camera app writes a new photo into, for MultiImageSelectorActivity.
 */
package com.zu.image_select;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * 为相机拍的照片新建一个文件：放在应用的外部图片目录，没有外部存储时放在缓存目录
	 */
	public static File createTmpFile(Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir.mkdirs();
		// A yyyyMMdd_HHmmss timestamp prefix; createTempFile adds a unique part before .jpg, so
		// two shots in the same second still get different files.
		String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
		try {
			return File.createTempFile(name, ".jpg", dir);
		} catch (IOException e) {
			e.printStackTrace();
			// This fallback path is not created here; the camera app is left to write it.
			return new File(dir, name + ".jpg");
		}
	}
}
