/*
 * Builds banner ImageViews by inflating the view_banner layout, then fills each one either from a
 * URL through the shared Universal Image Loader or directly from a Bitmap.
 */
package com.ALVERIA.CycleViewPager;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 此类用于生成对应图片的ImageView
 */
public class ViewFactory {

	public static ImageView getImageView(Context context, String url) {
		// One placeholder covers loading, an empty URL and failure, and caching is memory-only, so
		// an image evicted from memory is fetched again.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.luka_5) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.luka_5) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.luka_5) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(false) // 设置下载的图片是否缓存在SD卡中
				.build(); // 创建配置过得DisplayImageOption对象
		// With a null parent, the root's layout_ attributes are dropped, and the cast fails unless
		// the layout's root is an ImageView.
		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(
				R.layout.view_banner, null);
		// Returns at once and the image arrives later; ImageLoader must already be initialized
		// before this call.
		ImageLoader.getInstance().displayImage(url, imageView, options);
		return imageView;
	}
	public static ImageView getImageView1(Context context, Bitmap bitmap) {
		ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(
				R.layout.view_banner, null);
		// Sets the bitmap synchronously, with no placeholder or caching involved.
		imageView.setImageBitmap(bitmap);
		return imageView;
	}
	
}
