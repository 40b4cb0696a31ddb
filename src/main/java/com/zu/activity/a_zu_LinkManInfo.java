/*
 * Lets the user edit a contact's name, ID-card number and ID-card photo, then hands them back to
 * the calling screen. Startup reads the caller's extras and fills the fields. It shows an existing
 * photo either by decoding a local file through a BitmapCallback or by loading a network image
 * into the view. A bottom popup lets the user take a new photo with the camera or pick one from
 * MultiImageSelectorActivity; onActivityResult stores the chosen path in list_card_file. The MD
 * flag, shared by the delete dialog, the result handler and checkInfo, records that the photo was
 * replaced or removed, and only then is a photo required and returned.
 */
package com.zu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.android_dingwei.R;
import com.squareup.picasso.Callback;
import com.zu.image_select.FileUtils;
import com.zu.image_select.MultiImageSelectorActivity;
import com.zu.interfac.BitmapCallback;
import com.zu.util.BitmapUtils;
import com.zu.util.Util;

import java.io.File;
import java.util.ArrayList;

/**
 * 联系人信息
 */
public class a_zu_LinkManInfo extends a_zu_BaseActivity {
	/**
	 * 顶部返回
	 */
	private View topBack;
	/**
	 * 顶部名称
	 */
	private TextView topTitle;
	/**
	 * 用于测量控件长度
	 */
	private TextView measTv;
	/**
	 * 类型
	 */
	private TextView typeTv;
	/**
	 * 姓名
	 */
	private TextView nameTv;
	/**
	 * 姓名显示
	 */
	private EditText nameEt;
	/**
	 * 姓名显示
	 */
	private String name;
	/**
	 * 身份证号
	 */
	private TextView numTv;
	/**
	 * 身份证号显示
	 */
	private EditText numEt;
	/**
	 * 身份证号
	 */
	private String num;
	/**
	 * 身份证图片选择区域
	 */
	private View picSelectView;
	/**
	 * 身份证图片
	 */
	private ImageView picIv;
	/**
	 * 提交按钮
	 */
	private Button subMitBt;
	/**
	 * 拍照文件
	 */
	private File camerafile;
	/**
	 * 图片显示区域
	 */
	private View picView;
	/**
	 * 图片删除
	 */
	private ImageView picDelIv;
	/**
	 * 弹出框
	 */
	private PopupWindow pop;
	/**
	 * 身份证图片请求码
	 */
	private final int REQUEST_IDCARD = 100;
	/**
	 * 拍照请求码
	 */
	private final int REQUEST_CAMERA = 101;
	/**
	 * 身份证图片路径
	 */
	private String cardImage;
	/**
	 * 身份证图片类型
	 */
	private int type_cardImage;
	/**
	 * 身份证本地图片
	 */
	public final int IDCARD_FILE_IMAGE = 1;
	/**
	 * 身份证网络图片
	 */
	public int IDCARD_NET_IMAGE = 2;
	/**
	 * 改变过
	 */
	private boolean MD = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_zu_linkman_info);
		init();
	}

	/**
	 * The order matters: views must be found before anything touches them, and the intent data
	 * must be read before setViews uses name, num, cardImage and type_cardImage.
	 */
	private void init() {
		findViews();
		getIntenData();
		setViews();
		setListener();
	}

	/**
	 * 获取intent数据
	 */
	private void getIntenData() {
		name = getIntent().getStringExtra("name");
		num = getIntent().getStringExtra("num");
		cardImage = getIntent().getStringExtra("idcard");
		// A missing type defaults to 0, which matches neither image constant, so the path goes
		// into neither list.
		type_cardImage = getIntent().getIntExtra(
				"idcard_imagetype", 0);
		// A local path is stored in list_card_file and a network path in list_card_net; a new pick
		// later replaces list_card_file.
		if (type_cardImage == IDCARD_FILE_IMAGE) {
			if (!Util.isNull(cardImage)) {
				list_card_file.add(cardImage);
			}
		} else if (type_cardImage == IDCARD_NET_IMAGE) {
			if (!Util.isNull(cardImage)) {
				list_card_net.add(cardImage);
			}
		}
	}

	private void findViews() {
		topBack = findViewById(R.id.g_zu_top_topback_rl);
		topTitle = (TextView) findViewById(R.id.g_zu_top_toptitle_tv);

		measTv = (TextView) findViewById(R.id.a_zu_linkman_info_measure_tv);
		typeTv = (TextView) findViewById(R.id.a_zu_linkman_info_type_tv);
		nameTv = (TextView) findViewById(R.id.a_zu_linkman_info_name_tv);
		nameEt = (EditText) findViewById(R.id.a_zu_linkman_info_name_et);
		numTv = (TextView) findViewById(R.id.a_zu_linkman_info_num_tv);
		numEt = (EditText) findViewById(R.id.a_zu_linkman_info_num_et);

		picSelectView = findViewById(R.id.a_zu_linkman_info_pic_select_ll);
		picIv = (ImageView) findViewById(R.id.a_zu_linkman_info_pic_iv);
		subMitBt = (Button) findViewById(R.id.a_zu_linkman_info_submit_bt);
		picView = findViewById(R.id.a_zu_linkman_info_pic_layout_rl);
		picDelIv = (ImageView) findViewById(R.id.a_zu_linkman_info_pic_del_iv);
	}

	/**
	 * Every close plays the reverse slide animation, including the close after a successful
	 * submit.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
	}

	private void setViews() {
		topTitle.setText("联系人信息");
		// Measuring with UNSPECIFIED gives the hidden label's natural width. Both visible labels
		// get that width, so the two edit fields start at the same x position.
		measTv.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int w = measTv.getMeasuredWidth();
		nameTv.setWidth(w);
		numTv.setWidth(w);
		if (!Util.isNull(name)) {
			nameEt.setText(name);
		}
		if (!Util.isNull(num)) {
			numEt.setText(num);
		}

		// Any non-empty path shows the image area. If the type is neither constant, nothing is
		// loaded into picIv.
		if (!Util.isNull(cardImage)) {
			picSelectView.setVisibility(View.GONE);
			picView.setVisibility(View.VISIBLE);

			// The view has not been laid out yet, so its measured size here comes from the
			// layout's own dimensions. That size is passed to the decoder as the target size.
			picIv.measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
					.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			final int ww = picIv.getMeasuredWidth();
			final int h = picIv.getMeasuredHeight();

			if (type_cardImage == IDCARD_FILE_IMAGE) {
				// Decode returns the bitmap for cardImage and UpDataUI receives it. A null result
				// swaps back to the picker area instead of showing an empty frame.
				BitmapUtils.LoadBitmap(new BitmapCallback() {

					@Override
					public void UpDataUI(Parcelable parcel) {
						if (Util.isNull(parcel)) {
							picSelectView.setVisibility(View.VISIBLE);
							picView.setVisibility(View.GONE);
						} else {
							Bitmap b = (Bitmap) parcel;
							if (b != null) {
								picIv.setImageBitmap(b);
							} else {
								picSelectView.setVisibility(View.VISIBLE);
								picView.setVisibility(View.GONE);
							}
						}
					}

					@Override
					public Bitmap Decode() {
						return BitmapUtils.LoadBitmap(cardImage, ww, h, 500);
					}
				});
			} else if (type_cardImage == IDCARD_NET_IMAGE) {
				// Network images are loaded straight into picIv. Only a failed load changes the
				// UI, by showing the picker again.
				BitmapUtils.loadBitmap(cardImage, picIv, ww, h, new Callback() {

					@Override
					public void onSuccess() {
					}

					@Override
					public void onError() {
						picSelectView.setVisibility(View.VISIBLE);
						picView.setVisibility(View.GONE);
					}
				});
			}

		} else {
			// With no stored path the user only sees the picker area.
			picSelectView.setVisibility(View.VISIBLE);
			picView.setVisibility(View.GONE);
		}
	}

	private void setListener() {
		topBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		picSelectView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPicSelectPopWindow();
			}
		});
		// Tapping an existing photo opens the same popup as the empty picker, so it acts as
		// "replace".
		picIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPicSelectPopWindow();
			}
		});
		picDelIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDelDialog();
			}
		});
		subMitBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkInfo();
			}
		});
	}

	/**
	 * Names lose every ASCII space and full-width space (U+3000), so " 张 三" becomes "张三". The
	 * number is checked for blankness with trim, then only full-width spaces are removed from it.
	 * A lowercase x is uppercased before validation, so a number ending in "x" is checked and
	 * returned ending in "X".
	 */
	@SuppressLint("DefaultLocale")
	private void checkInfo() {
		String name = nameEt.getText().toString();
		String num = numEt.getText().toString();
		if (name.contains(" ")) {
			name = name.replaceAll(" ", "");
		}
		if (name.contains("　")) {
			name = name.replaceAll("　", "");
		}
		if (Util.isNull(name)) {
			Util.show("请输入姓名");
			return;
		}
		if (Util.isNull(num.trim())) {
			Util.show("请输入证件号");
			return;
		}
		if (num.contains("　")) {
			num = num.replaceAll("　", "");
		}
		if (Util.isNull(num)) {
			Util.show("请输入证件号");
			return;
		}
		if (num.contains("x")) {
			// 自动转为大写
			num = num.toUpperCase();
			Log.e("num-------", num + "");
		}
		if (!Util.isShenFenZhengNum(num)) {
			Util.show("证件号码输入有误");
			return;
		}
		// 修改过
		if (MD) {
			if (list_card_file.size() == 0) {
				Util.show("请上传证件照片");
				return;
			}
		}
		// This reuses the intent that started the activity, so its original extras stay in the
		// result. When MD is false, the caller gets back its own "idcard" string unchanged. When
		// MD is true, that key is overwritten with the list of local paths.
		Intent intent = getIntent();
		intent.putExtra("name", name);
		intent.putExtra("num", num);
		if (MD) {
			intent.putStringArrayListExtra("idcard",
					list_card_file);
		}
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void showDelDialog() {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_del);
		LinearLayout layout = (LinearLayout) dialog
				.findViewById(R.id.dialog_del_layout_ll);
		TextView sure = (TextView) dialog.findViewById(R.id.dialog_del_sure);
		TextView cancel = (TextView) dialog.findViewById(R.id.dialog_del_cancel);
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) layout
				.getLayoutParams();
		// The integer division happens first, so a 1080-pixel-wide display gives 1080 / 3 * 2 =
		// 720.
		ll.width = getWindowManager().getDefaultDisplay().getWidth() / 3 * 2;
		ll.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		layout.setLayoutParams(ll);
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Confirming swaps the views back, empties list_card_file and marks the image as
				// changed.
				list_card_file.clear();
				MD = true;
				picView.setVisibility(View.GONE);
				picSelectView.setVisibility(View.VISIBLE);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * The picker is opened in the single-select mode with its camera entry enabled. Its answer
	 * arrives in onActivityResult under REQUEST_IDCARD.
	 */
	private void openImageStorage() {
		boolean showCamera = true;
		// 单选
		int selectedMode = 0;

		Intent intent = new Intent(context, MultiImageSelectorActivity.class);
		intent.putExtra("show_camera",
				showCamera);
		intent.putExtra("select_count_mode",
				selectedMode);
		startActivityForResult(intent, REQUEST_IDCARD);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
	}

	/**
	 * The network list is filled only from the starting intent. The file list holds local paths,
	 * and only its first entry is ever decoded for display.
	 */
	public ArrayList<String> list_card_net = new ArrayList<String>();
	public ArrayList<String> list_card_file = new ArrayList<String>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results from the picker leave the current photo and MD as they were.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_IDCARD) {
				// 获取返回的图片列表
				list_card_file = data
						.getStringArrayListExtra("select_result");
				type_cardImage = IDCARD_FILE_IMAGE;
				// A null or empty selection shows the picker area again and leaves MD unchanged.
				if (list_card_file == null || !(list_card_file.size() > 0)) {
					Util.show("证件图片异常，请重新添加");
					picSelectView.setVisibility(View.VISIBLE);
					picView.setVisibility(View.GONE);
				} else {
					MD = true;
					picSelectView.setVisibility(View.GONE);
					picView.setVisibility(View.VISIBLE);

					picIv.measure(View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
							.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					final int w = picIv.getMeasuredWidth();
					final int h = picIv.getMeasuredHeight();

					BitmapUtils.LoadBitmap(new BitmapCallback() {

						@Override
						public void UpDataUI(Parcelable parcel) {
							if (Util.isNull(parcel)) {
								Util.show("证件图片异常，请重新添加");
								picSelectView.setVisibility(View.VISIBLE);
								picView.setVisibility(View.GONE);
							} else {
								Bitmap b = (Bitmap) parcel;
								if (b != null) {
									picIv.setImageBitmap(b);
								} else {
									Util.show("证件图片异常，请重新添加");
									picSelectView.setVisibility(View.VISIBLE);
									picView.setVisibility(View.GONE);
								}
							}
						}

						@Override
						public Bitmap Decode() {
							// Only the first selected path is shown, which matches the
							// single-select mode used when the picker was opened.
							return BitmapUtils.LoadBitmap(
									list_card_file.get(0), w, h, 500);
						}
					});
				}
			} else if (requestCode == REQUEST_CAMERA) {
				// camerafile was created in getImageFromCamera before the camera started. Because
				// EXTRA_OUTPUT was set, the photo is in that file and the result intent's data is
				// not read. Clearing the list first makes the camera file its only entry.
				if (camerafile != null) {
					MD = true;
					// 清空
					list_card_file.clear();
					list_card_file.add(camerafile.getAbsolutePath());
					type_cardImage = IDCARD_FILE_IMAGE;
					picSelectView.setVisibility(View.GONE);
					picView.setVisibility(View.VISIBLE);

					picIv.measure(View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
							.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					final int w = picIv.getMeasuredWidth();
					final int h = picIv.getMeasuredHeight();

					BitmapUtils.LoadBitmap(new BitmapCallback() {

						@Override
						public void UpDataUI(Parcelable parcel) {
							if (Util.isNull(parcel)) {
								Util.show("证件图片异常，请重新添加");
								picSelectView.setVisibility(View.VISIBLE);
								picView.setVisibility(View.GONE);
							} else {
								Bitmap b = (Bitmap) parcel;
								if (b != null) {
									picIv.setImageBitmap(b);
								} else {
									Util.show("证件图片异常，请重新添加");
									picSelectView.setVisibility(View.VISIBLE);
									picView.setVisibility(View.GONE);
								}
							}
						}

						@Override
						public Bitmap Decode() {
							return BitmapUtils.LoadBitmap(
									camerafile.getAbsolutePath(), w, h, 500);
						}
					});
				} else {
					Util.show("证件图片异常，请重新添加");
					picSelectView.setVisibility(View.VISIBLE);
					picView.setVisibility(View.GONE);
				}
			}
		} else {
			// On any result other than OK for the camera request, the file camerafile points to
			// is deleted if it exists.
			if (requestCode == REQUEST_CAMERA && camerafile != null) {
				if (camerafile.exists()) {
					camerafile.delete();
				}
			}
		}
	}

	/**
	 * Opening the popup dims the window to 0.3 alpha, and the dismiss listener restores it to 1.0.
	 * Every way of closing the popup, whether a button, an outside touch or back, runs through
	 * that listener. The transparent background drawable goes with setOutsideTouchable so that
	 * touches outside the popup close it.
	 */
	private void showPicSelectPopWindow() {
		RelativeLayout log = (RelativeLayout) LayoutInflater.from(context)
				.inflate(R.layout.img_xiugai_windowlayout, null);
		pop = new PopupWindow(log, RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lightOff();
		pop.setAnimationStyle(R.style.anim_popup_dir);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
		// 让弹出框获取焦点
		pop.setFocusable(true);
		pop.showAtLocation(log, Gravity.BOTTOM, 0, 0);
		Button window_xiangjibutton = (Button) log
				.findViewById(R.id.img_window_button);
		Button window_xiangcebutton = (Button) log
				.findViewById(R.id.img_window_button1);
		Button window_quxiao_button = (Button) log
				.findViewById(R.id.img_window_button2);
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both capture paths close the popup after starting their activity. That dismissal
				// also undims the window.
				switch (v.getId()) {
				case R.id.img_window_button:
					// 拍照
					getImageFromCamera();
					pop.dismiss();
					break;
				case R.id.img_window_button1:
					// 相册
					openImageStorage();
					pop.dismiss();
					break;
				case R.id.img_window_button2:
					// 取消
					pop.dismiss();
					break;

				default:
					break;
				}
			}
		};
		window_xiangjibutton.setOnClickListener(clickListener);
		window_xiangcebutton.setOnClickListener(clickListener);
		window_quxiao_button.setOnClickListener(clickListener);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				getlayoutColor();
			}
		});
	}

	/**
	 * The temporary file is created only after a camera app is known to exist, so no file is made
	 * when there is no camera. The path is kept in camerafile so the result handler can use it, or
	 * delete it when the capture is not confirmed.
	 */
	private void getImageFromCamera() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
			camerafile = FileUtils.createTmpFile(context);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(camerafile));
			startActivityForResult(cameraIntent, REQUEST_CAMERA);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
		} else {
			Util.show(getResources().getString(R.string.msg_no_camera));
		}
	}

	/**
	 * Lowers the whole activity window's alpha while the popup is open; getlayoutColor reverses
	 * it.
	 */
	protected void lightOff() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
	}

	/**
	 * Sets the window alpha back to fully opaque. It is called from the popup's dismiss listener.
	 */
	protected void getlayoutColor() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

}
