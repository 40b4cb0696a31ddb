/*
 * Reuses MultiImageSelectorActivity for review images. It swaps in Adapter_PicSeletor grids and
 * reads the picks from that adapter's static mSelectedImage instead of the activity's own list.
 */
package com.zu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.example.android_dingwei.R;
import com.zu.adapter.Adapter_PicSeletor;
import com.zu.image_select.MultiImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价选图：同一个选图页，格子用 Adapter_PicSeletor（张数随评价页已有的图片），
 * 选中的图片以 "images" 返回
 */
public class a_Image_seletor extends MultiImageSelectorActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 每次打开从零开始选
		Adapter_PicSeletor.mSelectedImage.clear();
		// Cleared before super.onCreate, because super.onCreate already builds the first grid.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected BaseAdapter newAdapter(String dir, List<String> names) {
		return new Adapter_PicSeletor(this, names, R.layout.grid_item, dir, new Handler());
	}

	@Override
	protected ArrayList<String> selected() {
		// Copied so that the returned list doesn't change with later edits to the static
		// selection.
		return new ArrayList<String>(Adapter_PicSeletor.mSelectedImage);
	}

	@Override
	protected String resultKey() {
		return "images";
	}
}
