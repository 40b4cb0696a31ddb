/*
 * The constructor passes all five arguments straight to Adapter_PicSeletor and adds nothing, so
 * any change in behavior belongs in that class.
 */
package com.zhy.imageloader;

import android.content.Context;
import android.os.Handler;

import com.zu.adapter.Adapter_PicSeletor;

import java.util.List;

/**
 * 选图适配器，即 Adapter_PicSeletor；mSelectedImage 为已选图片的完整路径
 */
public class MyAdapter extends Adapter_PicSeletor {

	public MyAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath, Handler handler) {
		super(context, mDatas, itemLayoutId, dirPath, handler);
	}
}
