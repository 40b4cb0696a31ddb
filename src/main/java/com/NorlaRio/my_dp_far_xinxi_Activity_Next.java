/*
 * Edits legal-person details. It sets the parent into mode "4" before its onCreate, then fills the
 * name and ID fields and the photo from the name, card and img extras. On confirm it checks the
 * input. Only when at least one of the three values differs from what came in does it copy them
 * into the parent's name, text and picPath_two and set My_dpshezhi_Activity_.dataposition to 2.
 * Every confirm that passes the checks closes the page.
 */
package com.NorlaRio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zu.util.Util;

/**
 * 店铺设置里的法人信息：my_dp_far_xinxi_Activity 的界面，先显示传来的姓名 name、证件号 card、
 * 证件照 img，可以修改；改了就放在 my_dp_far_xinxi_Activity 的 name、text、picPath，
 * 由 My_dpshezhi_Activity_ 取（dataposition=2）
 */
public class my_dp_far_xinxi_Activity_Next extends my_dp_far_xinxi_Activity {

	private String name1, card1, img1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 父类不认识的模式：界面由这里设置
		getIntent().putExtra("data", "4");
		super.onCreate(savedInstanceState);
		name1 = getIntent().getStringExtra("name");
		card1 = getIntent().getStringExtra("card");
		img1 = getIntent().getStringExtra("img");
		// Replacing null with "" keeps picPath non-null, so the equals calls below compare
		// strings.
		if (img1 == null) {
			img1 = "";
		}
		// 没换图片时 picPath 就是原来的证件照
		picPath = img1;
		final EditText text_name = (EditText) findViewById(R.id.name_search);
		final EditText text_zhenj = (EditText) findViewById(R.id.zjh_search);
		text_name.setText(name1);
		text_zhenj.setText(card1);
		findViewById(R.id.id_fr_layout_2).setVisibility(View.GONE);
		ImageView img_ = (ImageView) findViewById(R.id.img_add_);
		img_.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// Both loading and failure show luka_2, and nothing is cached, so each visit reloads img1.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.luka_2)
				.showImageOnFail(R.drawable.luka_2)
				.cacheInMemory(false)
				.cacheOnDisk(false)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(img1, img_, options);
		findViewById(R.id.id_qr_button_fr).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name2 = text_name.getText().toString();
				String text2 = text_zhenj.getText().toString();
				// The checks run in order and stop at the first failure: empty name, empty ID, no
				// photo, then personIdValidation on the ID.
				if (name2.equals("")) {
					Toast.makeText(my_dp_far_xinxi_Activity_Next.this, "名字不能为空", Toast.LENGTH_SHORT).show();
				} else if (text2.equals("")) {
					Toast.makeText(my_dp_far_xinxi_Activity_Next.this, "证件不能为空", Toast.LENGTH_SHORT).show();
				} else if (Util.isNull(picPath)) {
					Toast.makeText(my_dp_far_xinxi_Activity_Next.this, "请添加一张清晰的证件照片", Toast.LENGTH_SHORT).show();
				} else if (!personIdValidation(text2)) {
					Toast.makeText(my_dp_far_xinxi_Activity_Next.this, "请输入正确的证件号码", Toast.LENGTH_SHORT).show();
				} else {
					// For example, the same name and card with a new photo path still counts as a
					// change. Unchanged values leave dataposition alone, so the caller sees no
					// edit.
					if (!name2.equals(name1) || !text2.equals(card1) || !picPath.equals(img1)) {
						name = name2;
						text = text2;
						picPath_two = picPath;
						My_dpshezhi_Activity_.dataposition = 2;
					}
					finish();
				}
			}
		});
	}
}
