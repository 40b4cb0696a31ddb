/*
 * Holds one carousel slide: an image address or an already-decoded bitmap, plus its caption text,
 * each read and written through plain accessors.
 */
package com.ALVERIA.CycleViewPager;

import android.graphics.Bitmap;

/**
 * 轮播图的一项：图片地址（或已解码的图片）和说明。
 */
public class ADInfo {

	private String url;
	private String content;
	private Bitmap bitmap;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
