/*
 * Contract for a multipart request that collects named text fields and files, read back as maps.
 */
package com.example.volleytest;

import java.io.File;
import java.util.Map;

/**
 * 自定义MultiPartRequest工作类
 */
public interface MultiPartRequest2 {
	void addStringUpload(String name, String string);

	void addFileUpload(String name, File file);

	Map<String, File> getFileUploads();

	Map<String, String> getStringUploads();

}
