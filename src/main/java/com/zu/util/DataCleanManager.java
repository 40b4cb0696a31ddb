/*
 * Deletes the plain files directly inside one directory and leaves subdirectories and their
 * contents alone; a missing path or unreadable directory does nothing.
 */
package com.zu.util;

import java.io.File;

/**
 * 清除缓存
 */
public class DataCleanManager {

	/**
	 * 删除目录 filePath 下的文件（不含子目录）
	 */
	public static void cleanCustomCache(String filePath) {
		File dir = new File(filePath);
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					file.delete();
				}
			}
		}
	}
}
