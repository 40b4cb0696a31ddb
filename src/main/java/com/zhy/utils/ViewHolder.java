/*
 * Caches a row view and its children for adapters. get inflates a new holder when there is no
 * recycled view, and otherwise reads back the holder stored in the recycled view's tag. getView
 * looks each child up by id once, then serves it from the SparseArray, and the image setters build
 * on it.
 */
package com.zhy.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 一项的视图和它里面按 id 找到的子视图，随 convertView 复用。
 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// get reads this tag back, so any convertView passed to get must have been made by this
		// class.
		mConvertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public void setImageResource(int viewId, int drawableId) {
		ImageView view = getView(viewId);
		view.setImageResource(drawableId);
	}

	/** 显示本地图片，path 是文件的完整路径 */
	public void setImageByUrl(int viewId, String path) {
		ImageLoader loader = ImageLoader.getInstance();
		// Sets up the shared ImageLoader with default settings on first use, so callers don't need
		// to configure it beforehand.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(mConvertView.getContext()));
		}
		loader.displayImage("file://" + path, (ImageView) getView(viewId));
	}
}
