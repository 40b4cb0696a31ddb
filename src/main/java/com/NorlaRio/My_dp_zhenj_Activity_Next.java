/*
 * Business-licence screen used from shop settings. It shows the existing image img, and on confirm
 * it copies a changed picPath into picPath_two and sets My_dpshezhi_Activity_.dataposition to 1
 * before finishing.
 */
package com.NorlaRio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 店铺设置里的营业执照：My_dp_zhenj_Activity 的界面，先显示传来的图片 img，可以删掉换一张；
 * 换了就放在 My_dp_zhenj_Activity.picPath，由 My_dpshezhi_Activity_ 取（dataposition=1）
 */
public class My_dp_zhenj_Activity_Next extends My_dp_zhenj_Activity {

	private String img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 父类不认识的模式：界面由这里设置
		getIntent().putExtra("data", "4");
		super.onCreate(savedInstanceState);
		img = getIntent().getStringExtra("img");
		// A missing img extra becomes an empty string, which the confirm button treats as having
		// no photo.
		if (img == null) {
			img = "";
		}
		// 没换图片时 picPath 就是原来的图片
		picPath = img;
		// The parent layout's second image view is hidden and the licence view shown instead.
		findViewById(R.id.id_zj_img2).setVisibility(View.GONE);
		ImageView img_yiny = (ImageView) findViewById(R.id.id_img_zhengj);
		img_yiny.setVisibility(View.VISIBLE);
		// Memory and disk caching are both off, so each visit loads img again; luka_2 is shown
		// while loading and on failure.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.luka_2)
				.showImageOnFail(R.drawable.luka_2)
				.cacheInMemory(false)
				.cacheOnDisk(false)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(img, img_yiny, options);
		findViewById(R.id.id_button_qer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty picPath keeps the page open with a prompt instead of finishing.
				if (picPath.equals("")) {
					Toast.makeText(My_dp_zhenj_Activity_Next.this, "请添加一张清晰的营业执照照片", Toast.LENGTH_SHORT).show();
				} else {
					// Only a path that differs from img counts as a change; confirming the
					// original image finishes without touching picPath_two or dataposition.
					if (!picPath.equals(img)) {
						picPath_two = picPath;
						My_dpshezhi_Activity_.dataposition = 1;
					}
					finish();
				}
			}
		});
	}
}
