/*
 * Lets the user type a bank card number, formats it while typing, looks the card up on the server
 * and picks the card's bank from a popup list. Two watchers sit on the same field.
 * bankCardNumAddSpace, added during finID, regroups the digits in fours. The one added in onclick
 * starts a lookup once the grouped text holds 16, 18 or 19 digits. http_post sends the first six
 * digits, fills the number, type and logo views, and switches between the loading and detail
 * layouts. showWindow dims the screen, shows the bank list, writes the confirmed choice into
 * text_back and restores brightness on dismiss.
 */
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.FenbeNix.MyClearEditText;
import com.DalvoLio.RoundImageView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vollery_http.Http_url_name;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pay_yijianzhifu_Activity extends Activity {
	
	private ImageButton button_retrun;
	private MyClearEditText autotextview;
	private RoundImageView imgview;
	private TextView text_number;         //卡号
	private TextView text_leixing;        //卡类型
	private PopupWindow window;
	private TextView text_back;           //银行卡组织
	private String urlback = com.vollery_http.Http_url_name.url_banklogo;
	private ListView listview;
	private Back_window_listview_adapter adatper;
	private int dataposition;
	private String backname ="";                     //卡组织
	private Button button_next;
	private RelativeLayout layout_back;
	private Back_info info;
	/**
	 * Set when a row is tapped in the current popup; the confirm button does nothing until then
	 * and clears it again.
	 */
	private Boolean data = false;
	final List<String> list = Arrays.asList("工商银行", "农业银行", "中国银行", "建设银行", "交通银行", "招商银行", "浦发银行", "兴业银行", "民生银行", "广发银行", "中信银行", "光大银行", "华夏银行", "中国邮政储蓄", "平安银行");
	final List<String> list_next = Arrays.asList("ICBC","ABC", "BOC", "CCB", "COMM", "CMB", "SPDB", "CIB", "CMBC", "GDB", "CNCB", "CEB", "HXB", "PSBC", "PAB");
	private RelativeLayout layout_back_loding;
	private ImageView img_loding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_yijianzhifu_layout);
		// finID runs before onclick, so the formatting watcher is registered on the field before
		// the lookup watcher.
		finID();
		onclick();
		// The image loader is initialised here, before any lookup response can call displayImage
		// for the bank logo.
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(this);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration);
	}

	private void finID() {
		button_retrun = (ImageButton) findViewById(R.id.yijianzhifu_return);
		autotextview = (MyClearEditText) findViewById(R.id.yijianzhifu_text_1);
		imgview = (RoundImageView) findViewById(R.id.id_img_back);
		text_number = (TextView) findViewById(R.id.id_Text_name);
		text_leixing = (TextView) findViewById(R.id.id_Text_leixing);
		text_back = (TextView) findViewById(R.id.id_Text_leixing_next);
		layout_back = (RelativeLayout) findViewById(R.id.id_back_layout);
		layout_back_loding = (RelativeLayout) findViewById(R.id.id_back_layout_1);
		img_loding = (ImageView) findViewById(R.id.id_loding_img);
		// The loading image's background is an AnimationDrawable, started once here; its
		// visibility is then switched by the lookup watcher and http_post.
		AnimationDrawable spinner=(AnimationDrawable)img_loding.getBackground();
		spinner.start();
		bankCardNumAddSpace(autotextview);
	}

	private void onclick() {
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.yijianzhifu_return:
					finish();
					break;
				case R.id.id_Text_leixing_next:
					showWindow();
					break;
				default:
					break;
				}
			}
		};
		
		text_back.setOnClickListener(clickListener);
		button_retrun.setOnClickListener(clickListener);
		autotextview.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				Log.i("My_top",s.toString());
			    // The first pattern accepts 16 grouped digits, optionally followed by a fifth
			    // group of 1 to 3 digits. The second pattern rejects a fifth group of exactly one
			    // digit. So 16, 18 and 19 digits start a lookup and 17 does not, and each of those
			    // lengths reached by typing sends its own request.
			    if (s.toString().matches("^[0-9]{4} [0-9]{4} [0-9]{4} [0-9]{4}( [0-9]{1,3})?$")) {
			    	if (!s.toString().matches("^[0-9]{4} [0-9]{4} [0-9]{4} [0-9]{4} [0-9]$")) {
					Log.i("My_tp",s.toString());
			    	String cardNum =s.toString().replaceAll(" ", "").trim();
			    	// The spinner layout is shown and the detail layout hidden until the response
			    	// decides which to keep.
			    	layout_back_loding.setVisibility(View.VISIBLE);
			    	img_loding.setVisibility(View.VISIBLE);
			    	layout_back.setVisibility(View.GONE);
					http_post(cardNum, s.toString());
			    	}
				}
			}
		});
	}
	
	protected void showWindow() {

		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.back_window_layout, null);

		window = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		lightOff();

		// Three sixths of the display height is half the screen: a 1920-pixel display gives 960.
		window.setHeight(getWindowManager().getDefaultDisplay().getHeight()
				* (3) / 6);// 弹窗高度为屏幕高度的一半

		// 设置窗口显示/隐藏的动画
		window.setAnimationStyle(R.style.anim_popup_dir);
		// 设置是否可点击外部
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		window.setFocusable(true);
		window.showAtLocation(view, Gravity.BOTTOM, 0, 0);

		listview = (ListView) view.findViewById(R.id.id_window_listview);
		final Button button = (Button) view.findViewById(R.id.id_queren_button);
		View footerview = View.inflate(this,
				R.layout.back_window_listview_footerview, null);
		// The footer becomes the row after the last bank, at position list.size(), which the item
		// click listener ignores.
		listview.addFooterView(footerview);
		adatper = new Back_window_listview_adapter(this, list);
		listview.setAdapter(adatper);
		// Back_window_listview_adapter.data is static and outlives the popup. The confirm button
		// starts with its active background whenever that value is not 1000, the value the confirm
		// click writes back.
		if (Back_window_listview_adapter.data != 1000) {
			button.setBackgroundResource(R.drawable.back_window_button);
		}

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				if (position >= list.size()) return;
				data = true;
				Back_window_listview_adapter.data = position;
				dataposition = position; 
				adatper.notifyDataSetChanged();
				button.setBackgroundResource(R.drawable.back_window_button);
			}
		});
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click without a prior tap in this popup is ignored. Otherwise the shared
				// adapter value is reset to 1000, the popup closes and the chosen name is shown,
				// e.g. position 2 gives 中国银行.
				if (data) {
					data = false;
					Back_window_listview_adapter.data = 1000;
					window.dismiss();
					backname = list.get(dataposition);
					text_back.setText(backname);
				}
			}
		});

		// Whatever closes the popup (confirm, outside touch or back) restores the full brightness
		// that lightOff dimmed.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				getlayoutColor();
			}
		});
	}

	protected void lightOff() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Alpha 0.3 on the Activity window dims everything behind the popup; getlayoutColor sets
		// it back to 1.
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);// 对Activity
	}

	protected void getlayoutColor() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1;
		getWindow().setAttributes(lp);
	}
	
	/**
	 * 网络请求获取银行卡信息
	 * 
	 * @param num
	 * @param number
	 */
	private void http_post(String num, final String number) {
		String url = Http_url_name.url_BankCard_check;
		final Map<String, String> map = new HashMap<String, String>();
		Log.e("num -----", num);
		// Only the first six digits are sent, e.g. 622202 from 6222021234567890. The watcher calls
		// this only with at least 16 digits, so the substring is in range.
		String numberback = num.substring(0, 6);
		Log.e("num -----", numberback);
		map.put("banknum", numberback);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("My_top", response);
						try {
							Gson gson = new Gson();
							info = gson.fromJson(response, Back_info.class);
							// Card details are shown only when code is 200 and both res and its
							// type are present. Every other outcome, including a parse exception,
							// hides the loading layout and shows the same not-found toast.
							if (info.getCode() == 200) {
								if (info.getRes() != null) {
									if (info.getRes().getType() != null) {
										img_loding.setVisibility(View.GONE);
										layout_back_loding.setVisibility(View.VISIBLE);
										layout_back.setVisibility(View.VISIBLE);
										text_number.setText("卡号 ："+number);
										text_leixing.setText("卡类型 ："+info.getRes().getType());
										text_back.setText("点击此处选择卡片所属银行或卡组织(必选)");
										// The logo value is appended to the bank-logo base URL;
										// loading and failure both fall back to the same
										// placeholder image, cached in memory and on disk.
										if (info.getRes().getLogo() != null) {
											String urlimg = urlback + info.getRes().getLogo();
											DisplayImageOptions options = new DisplayImageOptions.Builder()
											.showImageOnLoading(R.drawable.luka_3) // 加载的默认图片
											.showImageOnFail(R.drawable.luka_3) // 加载失败的默认图片
											.cacheInMemory(true)
											.cacheOnDisk(true)
											.bitmapConfig(Bitmap.Config.RGB_565)
											.build();
											com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(urlimg, imgview, options);
										}
									}else {
										layout_back_loding.setVisibility(View.GONE);
										Toast.makeText(Pay_yijianzhifu_Activity.this, "未查询到该银行卡信息，请确认银行卡号是否输入正确", Toast.LENGTH_SHORT).show();;
									}
									
								}else {
									layout_back_loding.setVisibility(View.GONE);
									Toast.makeText(Pay_yijianzhifu_Activity.this, "未查询到该银行卡信息，请确认银行卡号是否输入正确", Toast.LENGTH_SHORT).show();;
								}
							} else {
								layout_back_loding.setVisibility(View.GONE);
								Toast.makeText(Pay_yijianzhifu_Activity.this, "未查询到该银行卡信息，请确认银行卡号是否输入正确", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							layout_back_loding.setVisibility(View.GONE);
							Toast.makeText(Pay_yijianzhifu_Activity.this, "未查询到该银行卡信息，请确认银行卡号是否输入正确", Toast.LENGTH_SHORT).show();
						}

					}

				}, new Response.ErrorListener() {

					// volley 请求错误提示
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("My_top", error.toString());
						// A network failure also hides the loading layout, so the spinner does not
						// stay up after the request ends.
						layout_back_loding.setVisibility(View.GONE);
						Toast.makeText(Pay_yijianzhifu_Activity.this, "网络请求失败，请查看网络连接", Toast.LENGTH_SHORT).show();;
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return map;
			}
		};
			stringRequest.setTag("post");
			LocationApplication.getHttpQueue().add(stringRequest);
	}
	

	/**
	 * 银行卡号输入时每4位自动插入空格
	 * 
	 * @param mEditText
	 */
	protected void bankCardNumAddSpace(final EditText mEditText) {
		mEditText.addTextChangedListener(new TextWatcher() {
			// These fields carry state across the three callbacks of one edit: the lengths before
			// and after the edit, the text copied into buffer, the space count before the edit,
			// and isChanged to mark that a reformat is due.
			int beforeTextLength = 0;
			int onTextLength = 0;
			boolean isChanged = false;

			int location = 0;
			private char[] tempChar;
			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB = 0;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				beforeTextLength = s.length();
				if (buffer.length() > 0) {
					buffer.delete(0, buffer.length());
				}
				// Counts the spaces in the old text so afterTextChanged can tell how many the
				// reformat added.
				konggeNumberB = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ')
						konggeNumberB++;
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				onTextLength = s.length();
				buffer.append(s.toString());
				// No reformat happens when the length is unchanged or the text has 3 characters or
				// fewer. isChanged also stops re-entry: setText in afterTextChanged fires this
				// watcher again, and that nested call finds isChanged true, clears it and returns,
				// so the nested afterTextChanged does nothing.
				if (onTextLength == beforeTextLength || onTextLength <= 3
						|| isChanged) {
					isChanged = false;
					return;
				}
				isChanged = true;
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isChanged) {
					location = mEditText.getSelectionEnd();
					int index = 0;
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ') {
							buffer.deleteCharAt(index);
						} else {
							index++;
						}
					}
					index = 0;
					int konggeNumberC = 0;
					// Inserting at 4, 9, 14 and 19 in the growing buffer puts a space after each
					// of the first four groups of four: 1234567890 becomes 1234 5678 90. Digits
					// after the sixteenth form one group with no further spaces.
					while (index < buffer.length()) {
						if (index == 4 || index == 9 || index == 14
								|| index == 19) {
							buffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}
					// The cursor moves right by the number of spaces added. Typing 5 after 1234
					// gives 12345 with the cursor at 5; the reformat yields 1234 5 with one new
					// space, so the cursor moves to 6.
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}

					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					// The cursor is clamped to the new text length and to zero, because
					// setSelection throws on an out-of-range index.
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}

					mEditText.setText(str);
					Editable etable = mEditText.getText();
					Selection.setSelection(etable, location);
					isChanged = false;
				}
			}
		});
	}
}
