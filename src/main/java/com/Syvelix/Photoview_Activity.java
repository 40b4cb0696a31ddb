/*
 * Full-screen image pager. imageBrower packs the URL array and start index into an Intent.
 * onCreate builds a ViewPager whose pages are ImageViews created on demand and loaded through
 * Universal Image Loader.
 */
package com.Syvelix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 看大图：左右滑动翻看 urls，从 position 那张开始
 */
public class Photoview_Activity extends Activity {

	/**
	 * urls must not be null, because the adapter reads its length for the page count.
	 */
	public static void imageBrower(Context context, int position, String[] urls) {
		Intent intent = new Intent(context, Photoview_Activity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_detail_pager);
		final String[] urls = getIntent().getStringArrayExtra("image_urls");
		// A missing index defaults to 0, the first image. setCurrentItem at the end moves there
		// once the adapter is set.
		int position = getIntent().getIntExtra("image_index", 0);
		// Initializing only when it has not been done yet keeps any configuration already set
		// elsewhere.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
		ViewPager pager = (ViewPager) findViewById(R.id.image_detail_pager_vp);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return urls.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its ImageView, so an identity check is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page gets a new ImageView that destroyItem removes again. Only the pages
				// the pager keeps alive stay in the container; by default these are the current
				// page and its neighbours.
				ImageView imageView = new ImageView(Photoview_Activity.this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				ImageLoader.getInstance().displayImage(urls[position], imageView);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setCurrentItem(position);
	}
}
