/*
 * Picks images from the device's media store. onCreate reads the intent options, loads image paths
 * grouped by folder into dirs, and shows the largest folder. Tapping a cell toggles its path in
 * resultList; in single mode the tap picks that image and returns at once. commit returns
 * selected() under resultKey(). The camera path stores its target in cameraFile, keeps it across
 * recreation, and returns the shot on success. Subclasses can replace newAdapter, selected and
 * resultKey.
 */
package com.zu.image_select;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android_dingwei.R;
import com.zhy.utils.CommonAdapter;
import com.zhy.utils.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 多图选择：按目录列出设备上的图片，选好后以 "select_result" 返回图片的完整路径。
 * 参数：show_camera 可否拍照，select_count_mode 单选0 / 复选1，max_select_count 最多几张，
 * default_list 已选的图片
 */
public class MultiImageSelectorActivity extends Activity {

	/**
	 * Request code that onActivityResult matches to recognise the camera's reply.
	 */
	private static final int REQUEST_CAMERA = 100;

	/** 目录 → 目录下图片的文件名 */
	private LinkedHashMap<String, List<String>> dirs = new LinkedHashMap<String, List<String>>();
	private GridView gridView;
	private TextView dirTv;
	private int mode;
	private int maxCount;
	/**
	 * Full paths of the picked images, seeded from default_list; cells compare their own path
	 * against it to draw the checkmark.
	 */
	private ArrayList<String> resultList = new ArrayList<String>();
	/**
	 * Target file for a pending camera shot; it is saved across recreation so the result can still
	 * be matched.
	 */
	private File cameraFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the pending camera file, because the activity can be recreated while the camera
		// app is in front.
		if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
			cameraFile = new File(savedInstanceState.getString("camera_file"));
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_selector);
		gridView = (GridView) findViewById(R.id.image_grid);
		dirTv = (TextView) findViewById(R.id.image_selector_dir_tv);
		View cameraTv = findViewById(R.id.image_selector_camera_tv);

		Intent intent = getIntent();
		// When the extras are missing, the defaults are multi mode 1 with up to 9 images.
		mode = intent.getIntExtra("select_count_mode", 1);
		maxCount = intent.getIntExtra("max_select_count", 9);
		// Preselected paths count toward maxCount; for example, 3 defaults with a maximum of 9
		// leave room for 6 more.
		ArrayList<String> defaults = intent.getStringArrayListExtra("default_list");
		if (defaults != null) {
			resultList.addAll(defaults);
		}
		cameraTv.setVisibility(intent.getBooleanExtra("show_camera", false) ? View.VISIBLE : View.GONE);

		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.image_selector_back:
					finish();
					break;
				case R.id.image_selector_commit_bt:
					commit();
					break;
				case R.id.image_selector_camera_tv:
					openCamera();
					break;
				case R.id.image_selector_dir_tv:
					chooseDir();
					break;
				default:
					break;
				}
			}
		};
		findViewById(R.id.image_selector_back).setOnClickListener(clickListener);
		findViewById(R.id.image_selector_commit_bt).setOnClickListener(clickListener);
		cameraTv.setOnClickListener(clickListener);
		dirTv.setOnClickListener(clickListener);

		loadImages();
		// 先显示图片最多的目录
		String first = null;
		for (String dir : dirs.keySet()) {
			// Strict greater-than keeps the earlier folder on a tie. Folders are added in order of
			// their newest image, so a tie goes to the folder holding the most recently modified
			// picture.
			if (first == null || dirs.get(dir).size() > dirs.get(first).size()) {
				first = dir;
			}
		}
		// With no folders, the grid gets no adapter and the label says there are no images.
		if (first == null) {
			dirTv.setText("没有图片");
		} else {
			showDir(first);
		}
	}

	/** 从媒体库读出 jpg、png 图片，按所在目录分组 */
	private void loadImages() {
		String mime = MediaStore.Images.Media.MIME_TYPE;
		// Reads only the file path column for JPEG and PNG images, newest modification first; the
		// LinkedHashMap keeps that order for the folders.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, mime + "=? or " + mime + "=?",
				new String[] { "image/jpeg", "image/png" },
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			File file = new File(cursor.getString(0));
			// Groups by parent folder; for example, /sdcard/DCIM/a.jpg is stored under
			// /sdcard/DCIM with the name a.jpg.
			String dir = file.getParent();
			if (dir == null) {
				continue;
			}
			List<String> names = dirs.get(dir);
			if (names == null) {
				names = new ArrayList<String>();
				dirs.put(dir, names);
			}
			names.add(file.getName());
		}
		cursor.close();
	}

	private void chooseDir() {
		if (dirs.isEmpty()) {
			return;
		}
		// Paths and labels share an index, so the tapped row number maps straight back to a folder
		// path; a label looks like DCIM（12张）.
		final String[] paths = dirs.keySet().toArray(new String[0]);
		String[] labels = new String[paths.length];
		for (int i = 0; i < paths.length; i++) {
			labels[i] = new File(paths[i]).getName() + "（" + dirs.get(paths[i]).size() + "张）";
		}
		new AlertDialog.Builder(this).setItems(labels, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				showDir(paths[which]);
			}
		}).show();
	}

	private void showDir(String dir) {
		dirTv.setText(new File(dir).getName() + "（" + dirs.get(dir).size() + "张）");
		// Each folder gets a fresh adapter; the selection lives in resultList, so it survives
		// switching folders.
		gridView.setAdapter(newAdapter(dir, dirs.get(dir)));
	}

	/** 一个目录的图片格子 */
	protected BaseAdapter newAdapter(final String dir, List<String> names) {
		return new CommonAdapter<String>(this, names, R.layout.grid_item) {

			@Override
			public void convert(ViewHolder helper, String item) {
				// Rebuilds the full path the same way loadImages split it, so it matches the
				// entries in resultList.
				final String path = dir + "/" + item;
				// The placeholder goes in first so that a recycled cell doesn't show its old image
				// while the new one loads.
				helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
				helper.setImageResource(R.id.id_item_select, resultList.contains(path)
						? R.drawable.pictures_selected : R.drawable.picture_unselected);
				helper.getView(R.id.id_item_select).setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
				helper.setImageByUrl(R.id.id_item_image, path);
				helper.getView(R.id.id_item_image).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Single mode replaces any defaults with this one image and returns at
						// once.
						if (mode == 0) {
							resultList.clear();
							resultList.add(path);
							commit();
							return;
						}
						if (resultList.contains(path)) {
							resultList.remove(path);
						} else if (resultList.size() >= maxCount) {
							Toast.makeText(MultiImageSelectorActivity.this,
									"最多只能选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
						} else {
							resultList.add(path);
						}
						notifyDataSetChanged();
					}
				});
			}
		};
	}

	/** 选中的图片 */
	protected ArrayList<String> selected() {
		// Returns the live list; subclasses override this to supply their own selection.
		return resultList;
	}

	/** 返回结果的键 */
	protected String resultKey() {
		return "select_result";
	}

	private void commit() {
		ArrayList<String> list = selected();
		// While nothing is picked, commit returns no result and the page stays open.
		if (list.isEmpty()) {
			return;
		}
		Intent data = new Intent();
		data.putStringArrayListExtra(resultKey(), list);
		setResult(RESULT_OK, data);
		finish();
	}

	private void openCamera() {
		// In multi mode a full selection blocks the camera, since the shot would be added on top;
		// single mode replaces the selection, so it is not blocked.
		if (mode == 1 && resultList.size() >= maxCount) {
			Toast.makeText(this, "最多只能选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// resolveActivity checks that some app can take the capture, so the file is created only
		// when a camera app exists.
		if (cameraIntent.resolveActivity(getPackageManager()) != null) {
			cameraFile = FileUtils.createTmpFile(this);
			// The camera app writes the full-size photo to this file instead of returning it in
			// the result.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			startActivityForResult(cameraIntent, REQUEST_CAMERA);
		} else {
			Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (cameraFile != null) {
			outState.putString("camera_file", cameraFile.getAbsolutePath());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA && cameraFile != null) {
			if (resultCode == RESULT_OK) {
				// 拍的照片直接作为选中的图片返回
				if (mode == 0) {
					// Single mode drops earlier picks so that only the new photo is returned.
					resultList.clear();
				}
				resultList.add(cameraFile.getAbsolutePath());
				commit();
			} else if (cameraFile.exists()) {
				// A cancelled shot may have left an empty file, so it is removed.
				cameraFile.delete();
			}
		}
	}
}
