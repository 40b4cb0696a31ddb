/*
 * Runs a pay-at-shop screen where the user enters a total amount and an amount excluded from the
 * discount, and sees points computed as (total − excluded) × ratio, rounded to two decimals. The
 * user can pick a waiter fetched from the server, rate them, and choose a payment route from a
 * popup list. On confirm, balance payment goes straight to a six-digit password dialog. The other
 * routes first post an order to get an order number, then hand off to the matching payment class.
 * The user id, token and payment password are reloaded from the "text" preferences on every
 * resume. Points, rating and password are kept in public static fields that other classes can
 * read.
 */
package com.welnoTra;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Always_Was.CustomProgress;
import com.ALVERIA.Info.My_pay_listview_Info;
import com.LorneRa.My_pay_listview_adapter;
import com.alipay.sdk.pay.demo.Pay_Activity;
import com.alipay.sdk.pay.demo.Pay_Yue_Activity;
import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.Pay_weixin;
import com.example.android_dingwei.R;
import com.pay.Activity.a_MoBaoPay;
import com.vollery_http.Http_url_name;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaomazhifuActivity extends Activity implements OnClickListener {
	private ImageButton do_erweima_return;
	private Button btn_quedin;
	private RelativeLayout re_fukuan, re_fuwuyuan;
	private TextView tv_name, tv_integral, tv_payment_method, tv_fuwuyuan, tv_fen;
	/**
	 * Raw JSON passed in the "str" extra; when present, sid is read from it and shop name and
	 * ratio come later from the waiter query.
	 */
	private String str = "";
	private EditText et_money, et_next_money;
	private LinearLayout linear_pingfen;
	/**
	 * gumn holds the order number returned by the order request; it stays null until that request
	 * succeeds.
	 */
	private String uid, token, sname, sid, gumn;
	public static String password = "";
	/**
	 * jifen is the points value as a string, rewritten by both amount watchers; rating_f is the
	 * rating as a string and is sent as the "point" parameter.
	 */
	public static String paypassw = "", jifen = "", name_f = "", rating_f = "0";
	public static ScCustomDialog dialog;
	private List<My_pay_listview_Info> list;
	private ListView list_window;
	private My_pay_listview_adapter adapter;
	private PopupWindow window;
	private Button button_qux, button_qr;
	private List<Fuwuyuan> list_f;
	private CustomProgress progress;
	private RatingBar ratingbar;

	/**
	 * money mirrors et_money and next_money mirrors et_next_money; both feed the points formula
	 * and the order parameters.
	 */
	double money;
	double next_money = 0;
	/**
	 * Points per unit of discounted amount, taken either from the "ratio" extra or from the waiter
	 * query response.
	 */
	double ratio = 0;
	private String text_zhifu;
	/**
	 * paydata and positiondata both hold the tapped list position (0 balance, 1 Alipay, 2 WeChat,
	 * 3 bank card); they start at 0 so balance is the default route.
	 */
	private int paydata = 0;
	private int positiondata = 0;
	/**
	 * PLANETS holds waiter names and Wid the matching waiter ids, index for index; both stay null
	 * until the waiter query returns a non-empty list.
	 */
	private String[] PLANETS;
	private String[] Wid;
	private String wid = "";
	/**
	 * hasSelection says whether the wheel reported a pick since it was opened; selectionOffset is
	 * that pick's index with the wheel offset removed.
	 */
	private boolean hasSelection = false;
	private int selectionOffset = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.saomafukuan);
		// Views must be found before sendView attaches listeners and before data() writes the shop
		// name into tv_name.
		findView();
		sendView();
		// data() must run before httpFuwuyuan, because the waiter query sends sid, which data()
		// fills from the intent.
		data();
		addlist_text();
		// 初始化listview默认选中余额支付的position为0标识符。
		if (list != null) {
			// The adapter reads this static field to mark the highlighted row; resetting it keeps
			// a position left over from an earlier screen from showing.
			My_pay_listview_adapter.data = 0;
		}
		httpFuwuyuan();
		// 限制editText中输入框的属性
		et_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		et_next_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		// Cleans up the excluded amount as it is typed and recomputes the points; each setText
		// inside this method fires the watcher again with the corrected text.
		et_next_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals("")) {
					if (s.toString().equals(".")) {
						et_next_money.getText().clear();
					} else {
						if (s.toString().contains(".")) {
							// Counts digits after the point: for "3.456" that is 5 − 1 − 1 = 3, so
							// the text is cut to "3.45" and the cursor moved to its end.
							if (s.length() - 1 - s.toString().indexOf(".") > 2) {
								s = s.toString().subSequence(0,
										s.toString().indexOf(".") + 3);
								et_next_money.setText(s);
								et_next_money.setSelection(s.length());
							}
						}
						if (s.toString().trim().substring(0).equals(".")) {
							s = "0" + s;
							et_next_money.setText(s);
							et_next_money.setSelection(2);
						}

						// A leading zero followed by a digit, such as "07", is replaced by "0";
						// the points are then computed when the watcher runs again on that "0".
						if (s.toString().startsWith("0")
								&& s.toString().trim().length() > 1
								&& !s.toString().substring(1, 2).equals(".")) {
							et_next_money.setText(s.subSequence(0, 1));
							et_next_money.setSelection(1);
						} else {
							next_money = Double.parseDouble(et_next_money
									.getText().toString());
							Log.i("My_top", et_next_money.getText().toString()
									+ "====");
							if (!et_money.getText().toString().equals("")) {
								double m = Double.parseDouble(et_money.getText()
										.toString());
								// Points are shown only when the excluded amount does not exceed
								// the total: total 100, excluded 20, ratio 0.05 gives 80 × 0.05 =
								// 4.0, shown as "4.0".
								if (m >= next_money) {
									jifen = (m - next_money) * ratio + "";
									// BigDecimal with HALF_UP rounds the product to two decimals,
									// so 1.235 × 1 would show as 1.24 if the double holds it at or
									// above 1.235.
									BigDecimal b = new BigDecimal(Double
											.valueOf(jifen).doubleValue());
									jifen = b.setScale(2, BigDecimal.ROUND_HALF_UP)
											.doubleValue()
											+ "";
									tv_integral.setText(jifen);
								} else {
									Toast.makeText(SaomazhifuActivity.this,
											"不参与优惠金额不能大于消费总金额",
											Toast.LENGTH_SHORT).show();
									tv_integral.setText("0");
								}

							}
							Log.i("My_top", next_money + "");
						}
					}
				} else {
					// With the excluded field empty, the whole total earns points: total 50, ratio
					// 0.1 gives "5.0".
					if (!et_money.getText().toString().equals("")) {
						double m = Double.parseDouble(et_money.getText()
								.toString());
						jifen = ratio * m + "";
						BigDecimal b = new BigDecimal(Double.valueOf(jifen)
								.doubleValue());
						jifen = b.setScale(2, BigDecimal.ROUND_HALF_UP)
								.doubleValue()
								+ "";
						tv_integral.setText(jifen);

					}

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Applies the same input cleanup to the total amount and keeps money and the points in
		// step with it.
		et_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().equals("")) {
					// 第一个值不能为“.” 限制小数点后两位
					if (s.toString().equals(".")) {
						et_money.getText().clear();
					} else {
						if (s.toString().contains(".")) {
							if (s.length() - 1 - s.toString().indexOf(".") > 2) {
								s = s.toString().subSequence(0,
										s.toString().indexOf(".") + 3);
								et_money.setText(s);
								et_money.setSelection(s.length());
							}
						}
						if (s.toString().trim().substring(0).equals(".")) {
							s = "0" + s;
							et_money.setText(s);
							et_money.setSelection(2);
						}

						if (s.toString().startsWith("0")
								&& s.toString().trim().length() > 1
								&& !s.toString().substring(1, 2).equals(".")) {
							et_money.setText(s.subSequence(0, 1));
							et_money.setSelection(1);
						} else {
							money = Double.parseDouble(et_money.getText()
									.toString());
							if (!et_next_money.getText().toString().equals("")) {
								// next_money still holds the last value parsed from the excluded
								// field, so this comparison uses that field even though only the
								// total just changed.
								if (money >= next_money) {
									jifen = (money - next_money) * ratio + "";
									BigDecimal b = new BigDecimal(Double
											.valueOf(jifen).doubleValue());
									jifen = b.setScale(2, BigDecimal.ROUND_HALF_UP)
											.doubleValue()
											+ "";
									tv_integral.setText(jifen);
								} else {
									Toast.makeText(SaomazhifuActivity.this,
											"消费总金额不能小于不参与优惠金额",
											Toast.LENGTH_SHORT).show();
									tv_integral.setText("0");
								}
							} else {
								jifen = money * ratio + "";
								BigDecimal b = new BigDecimal(Double
										.valueOf(jifen).doubleValue());
								jifen = b.setScale(2, BigDecimal.ROUND_HALF_UP)
										.doubleValue()
										+ "";
								tv_integral.setText(jifen);
							}
						}
					}
				} else {
					// Clearing the total resets the points to "0", both in the field sent with the
					// payment and on screen.
					jifen = "0";
					tv_integral.setText("0");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@SuppressLint("UseValueOf")
	private void data() {
		// First route: the "str" JSON supplies only sid; the shop name and ratio are filled in
		// when the waiter query response arrives.
		if (getIntent().getStringExtra("str") != null) {
			str = getIntent().getStringExtra("str");
			try {
				JSONObject jsonObject = new JSONObject(str);
				sid = jsonObject.getString("sid");

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Second route: sid, sname and ratio arrive as separate extras; ratio must be present and
		// numeric, or parseDouble throws during onCreate.
		if (getIntent().getStringExtra("sid") != null) {
			sid = getIntent().getStringExtra("sid");
			sname = getIntent().getStringExtra("sname");
			ratio = Double.parseDouble(getIntent().getStringExtra("ratio"));
			tv_name.setText(sname);
		}
	}

	private void findView() {
		do_erweima_return = (ImageButton) findViewById(R.id.do_erweima_return);
		btn_quedin = (Button) findViewById(R.id.btn_quedin);
		re_fukuan = (RelativeLayout) findViewById(R.id.re_fukuan);
		re_fuwuyuan = (RelativeLayout) findViewById(R.id.re_fuwuyuan);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		tv_payment_method = (TextView) findViewById(R.id.tv_payment_method);
		tv_fuwuyuan = (TextView) findViewById(R.id.tv_fuwuyuan);
		tv_fen = (TextView) findViewById(R.id.tv_fen);
		et_money = (EditText) findViewById(R.id.et_money);
		et_next_money = (EditText) findViewById(R.id.et_next_money);
		linear_pingfen = (LinearLayout) findViewById(R.id.linear_pingfen);
		ratingbar = (RatingBar) findViewById(R.id.ratingbar);

	}

	private void sendView() {
		list_f = new ArrayList<Fuwuyuan>();
		do_erweima_return.setOnClickListener(this);
		btn_quedin.setOnClickListener(this);
		re_fukuan.setOnClickListener(this);
		re_fuwuyuan.setOnClickListener(this);
		// 在star监听器中，获得星级评分值。
		ratingbar.setOnRatingBarChangeListener(new RatingBarChangeListenerImpl());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.do_erweima_return:
			finish();
			break;
		case R.id.re_fukuan:
			showwindow();
			break;
		case R.id.re_fuwuyuan:
			// PLANETS stays null until the waiter query has succeeded with at least one waiter;
			// until then a "no waiter" toast is shown.
			if (PLANETS != null && PLANETS.length > 0) {
				LayoutInflater mInflater = LayoutInflater.from(this);
				View outerView = mInflater.inflate(R.layout.wheel_view, null);
				WheelView wv = (WheelView) outerView
						.findViewById(R.id.wheel_view_wv);
				// The wheel is padded by an offset of 2, which is why the listener below subtracts
				// 2 from the index it reports.
				wv.setOffset(2);
				wv.setItems(Arrays.asList(PLANETS));
				int length = PLANETS.length;
				// Integer division picks the middle waiter: with 5 names, 5 / 2 = 2, so the third
				// name is preselected.
				wv.setSeletion(Math.round(length / 2));
				name_f = PLANETS[Math.round(length / 2)];
				// The wheel opens on the middle waiter: an earlier pick no longer counts.
				hasSelection = false;
				wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
					@Override
					public void onSelected(int selectedIndex, String item) {
						hasSelection = true;
						name_f = item;
						// Maps the wheel's reported index back to a position in Wid: a reported
						// index of 3 becomes Wid[1].
						selectionOffset = selectedIndex - 2;
						System.out
								.println("[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
					}
				});
				new AlertDialog.Builder(this)
						.setView(outerView)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										tv_fuwuyuan.setText(name_f);
										linear_pingfen
												.setVisibility(View.VISIBLE);
										// Without a pick since opening, the waiter id falls back
										// to the same middle index the wheel started on, so name
										// and id stay aligned.
										if (hasSelection) {
											wid = Wid[selectionOffset];
										} else {
											wid = Wid[Math.round(PLANETS.length / 2)];
										}
									}
								}).show();

			} else {
				Toast.makeText(this, "没有服务员", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.btn_quedin:// 付款
			Log.i("My_ap", next_money + "");
			Log.i("num -----", jifen + "");
			if (!et_money.getText().toString().equals("")) {
				// A total of "0" shows this toast, and the 0.01 check below also rejects it, so no
				// payment starts.
				if (et_money.getText().toString().equals("0")) {
					Toast.makeText(SaomazhifuActivity.this, "请输入有效金额",
							Toast.LENGTH_SHORT).show();
				}
				if (!et_next_money.getText().toString().equals("")) {
					double m = Double.parseDouble(et_money.getText().toString());
					// The excluded amount may equal the total but not exceed it; for example, a
					// total of 30 with 30 excluded is still allowed through.
					if (Double.parseDouble(et_next_money.getText().toString()) > m) {
						Toast.makeText(SaomazhifuActivity.this,
								"不参与优惠金额不能大于总金额", Toast.LENGTH_SHORT)
								.show();
					} else if (m >= 0.01) {
						try {
							// Balance payment needs no order number here, so it goes straight to
							// the password dialog; every other route first creates an order
							// through Http_post_.
							if (paydata == 0) {
								pay_go();
							} else {
								Http_post_(); // 支付宝，微信支付
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(SaomazhifuActivity.this, "金额不能小于1分",
								Toast.LENGTH_SHORT).show();
					}

				} else {
					// With the excluded field empty, any earlier excluded value is cleared, so
					// neither the balance call nor the order request sends a stale amount.
					next_money = 0;
					double m = Double.parseDouble(et_money.getText().toString());
					if (m >= 0.01) {
						try {
							if (paydata == 0) {
								pay_go();
							} else {
								Http_post_(); // 支付宝，微信支付
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(SaomazhifuActivity.this, "金额不能小于1分",
								Toast.LENGTH_SHORT).show();
					}
				}

			} else {
				Toast.makeText(SaomazhifuActivity.this, "请输入消费总金额", Toast.LENGTH_SHORT)
						.show();
			}

			break;

		default:
			break;
		}
	}

	private void showwindow() {
		RelativeLayout log = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.window_pay, null);
		window = new PopupWindow(log, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Dims the activity to half opacity while the popup shows; the dismiss listener restores
		// it through LightOn.
		Lightoff();
		window.setAnimationStyle(R.style.anim_eat_phone_fujin);// 动画效果
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		window.setFocusable(true);
		// The popup is four fifths of the display width, divided before multiplying: 1080 px gives
		// 1080 / 5 × 4 = 864.
		window.setWidth(getWindowManager().getDefaultDisplay().getWidth() / 5 * 4);
		window.showAtLocation(log, Gravity.CENTER, 0, 0);

		list_window = (ListView) log.findViewById(R.id.window_pay_listview);
		button_qux = (Button) log.findViewById(R.id.id_window_button);
		button_qr = (Button) log.findViewById(R.id.id_window_button_1);

		// Reuses the adapter built in addlist_text, so that method must have run before the popup
		// is opened.
		list_window.setAdapter(adapter);
		onitemclick();

		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				window.dismiss();
				LightOn();
			}
		});

	}

	private void onitemclick() {
		list_window.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap changes the payment route at once; the cancel button only closes the popup
				// and does not undo it.
				positiondata = position;
				My_pay_listview_adapter.data = position;
				adapter.notifyDataSetChanged();
				text_zhifu = list.get(position).getText();
				paydata = position;
			}
		});
		OnClickListener click = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.id_window_button:
					window.dismiss();
					break;
				case R.id.id_window_button_1:
					// If no row was tapped since the screen opened, text_zhifu is still null when
					// it is written to the label.
					tv_payment_method.setText(text_zhifu);
					window.dismiss();

				default:
					break;
				}

			}
		};
		button_qux.setOnClickListener(click);
		button_qr.setOnClickListener(click);

	}

	// 开启灯光
	private void LightOn() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
		getWindow().setAttributes(lp);
	}

	// 关闭灯光
	private void Lightoff() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
	}

	/**
	 * 添加list列表的text
	 */
	private void addlist_text() {
		// The order of these four entries is a positional contract: pay_go branches on positions 0
		// to 3, and the order request sends position + 1 as "payment".
		list = new ArrayList<My_pay_listview_Info>();
		My_pay_listview_Info info = new My_pay_listview_Info();
		info.setImg(R.drawable.my_yue);
		info.setText("余额支付");
		info.setImg_two(R.drawable.my_xz_write);
		info.setData(true);
		My_pay_listview_Info info2 = new My_pay_listview_Info();
		info2.setImg(R.drawable.my_zhifubao);
		info2.setText("支付宝支付");
		info2.setImg_two(R.drawable.my_xz_write);
		info2.setData(false);
		My_pay_listview_Info infoe = new My_pay_listview_Info();
		infoe.setImg(R.drawable.my_weixin);
		infoe.setText("微信支付");
		infoe.setImg_two(R.drawable.my_xz_write);
		infoe.setData(false);

		My_pay_listview_Info infoq = new My_pay_listview_Info();
		infoq.setImg(R.drawable.my_back);
		infoq.setText("银行卡支付");
		infoq.setImg_two(R.drawable.my_xz_write);
		infoq.setData(false);

		list.add(info);
		list.add(info2);
		list.add(infoe);
		list.add(infoq);
		adapter = new My_pay_listview_adapter(this, list);
	}

	private void pay_go() {
		if (paydata == 0) {// 余额支付
			// paypassw is refreshed from preferences in onResume, so a password set on another
			// screen counts once the user comes back here.
			if (paypassw.equals("")) {
				Toast.makeText(SaomazhifuActivity.this, "请先设置支付密码", Toast.LENGTH_SHORT)
						.show();
			} else {
				// The dialog's six dot views and hidden input are static fields of ScCustomDialog,
				// so they refer to this newly shown dialog only after show().
				dialog = new ScCustomDialog(SaomazhifuActivity.this,
						R.style.mystyle, R.layout.customdialog_zhifu_password);
				dialog.show();
				dialog.setCanceledOnTouchOutside(true);
				dialog.setCancelable(true);
				ScCustomDialog.dialog_pwd_editHide
						.addTextChangedListener(new TextWatcher() {

							@Override
							public void onTextChanged(CharSequence s,
									int start, int before, int count) {
							}

							@Override
							public void beforeTextChanged(CharSequence s,
									int start, int count, int after) {
							}

							@Override
							public void afterTextChanged(Editable s) {
								if (s != null && !"".equals(s.toString())) {
									char[] arr = s.toString().toCharArray();
									// Shows one dot per typed digit, for lengths 1 to 5, and hides
									// the rest.
									if (arr.length == 1) {
										ScCustomDialog.v1
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v2
												.setVisibility(View.INVISIBLE);
										ScCustomDialog.v3
												.setVisibility(View.INVISIBLE);
										ScCustomDialog.v4
												.setVisibility(View.INVISIBLE);
										ScCustomDialog.v5
												.setVisibility(View.INVISIBLE);
										ScCustomDialog.v6
												.setVisibility(View.INVISIBLE);
									} else if (arr.length == 2) {
										ScCustomDialog.v1
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v2
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v3
												.setVisibility(View.INVISIBLE);
										ScCustomDialog.v4
												.setVisibility(View.INVISIBLE);
										ScCustomDialog.v5
												.setVisibility(View.INVISIBLE);
										ScCustomDialog.v6
												.setVisibility(View.INVISIBLE);
									} else if (arr.length == 3) {
										ScCustomDialog.v1
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v2
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v3
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v4
												.setVisibility(View.INVISIBLE);
										ScCustomDialog.v5
												.setVisibility(View.INVISIBLE);
										ScCustomDialog.v6
												.setVisibility(View.INVISIBLE);
									} else if (arr.length == 4) {
										ScCustomDialog.v1
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v2
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v3
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v4
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v5
												.setVisibility(View.INVISIBLE);
										ScCustomDialog.v6
												.setVisibility(View.INVISIBLE);
									} else if (arr.length == 5) {
										ScCustomDialog.v1
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v2
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v3
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v4
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v5
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v6
												.setVisibility(View.INVISIBLE);
									} else if (arr.length == 6) {
										ScCustomDialog.v1
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v2
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v3
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v4
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v5
												.setVisibility(View.VISIBLE);
										ScCustomDialog.v6
												.setVisibility(View.VISIBLE);
										// The sixth digit submits at once: the dialog closes and
										// the MD5 hex of the trimmed password is passed to
										// Pay_Yuee with amount, points, rating, waiter id and
										// excluded amount.
										dialog.dismiss();
										Log.i("My_top", next_money + "");
										password = ScCustomDialog.dialog_pwd_editHide
												.getText().toString().trim();
										Pay_Yue_Activity.Pay_Yuee(
												SaomazhifuActivity.this, "1",
												uid, md5JDK(password), sid,
												money + "", "1", token, sname,
												jifen, rating_f, wid, next_money + "");
									}

								} else {

									// Empty input hides all six dots.
									ScCustomDialog.v1
											.setVisibility(View.INVISIBLE);
									ScCustomDialog.v2
											.setVisibility(View.INVISIBLE);
									ScCustomDialog.v3
											.setVisibility(View.INVISIBLE);
									ScCustomDialog.v4
											.setVisibility(View.INVISIBLE);
									ScCustomDialog.v5
											.setVisibility(View.INVISIBLE);
									ScCustomDialog.v6
											.setVisibility(View.INVISIBLE);
								}
							}
						});
			}
		} else if (paydata == 1) {// 支付宝
			Pay_Activity.Pay_zhifubao(SaomazhifuActivity.this, sname,
					md5JDK("ALIPAY_SECRET_PLACEHOLDER"), money + "", gumn, jifen, sid, 1);

		} else if (paydata == 2) {// 微信
			// Pay_weixin_ receives money as a double, while the other routes receive it as a
			// string.
			Pay_weixin.Pay_weixin_(sname, SaomazhifuActivity.this, gumn,
					money, sid, 1);

		} else if (paydata == 3) {// 银行卡支付
			// Bank-card payment opens a separate activity with order number, amount and shop name,
			// and closes this screen.
			Intent intent = new Intent(SaomazhifuActivity.this,
					a_MoBaoPay.class);
			intent.putExtra("orderid", gumn);
			intent.putExtra("money", money + "");
			intent.putExtra("msg", sname);
			startActivity(intent);
			finish();
		}
	}

	// 下单并获取订单号
	public void Http_post_() throws JSONException {
		// The progress dialog is dismissed in both listeners; the success listener dismisses it at
		// the start and again at the end.
		progress = CustomProgress.show(SaomazhifuActivity.this, "", false, null);
		String surl = Http_url_name.url_buy_shoporder;
		JSONArray array = new JSONArray();
		JSONObject object1 = new JSONObject();
		object1.put("sid", sid);
		array.put(object1);
		String str_array = array + "";
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				surl, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.i("My_bug", response);
						progress.dismiss();
						try {
							JSONObject jsonobject = new JSONObject(response);
							int code = jsonobject.optInt("code");
							// On code 200 the order number is read from "gnum" before pay_go runs,
							// because the third-party routes send gumn; the order is then saved to
							// preferences.
							if (code == 200) {
								gumn = jsonobject.optString("gnum");
								pay_go();
								setsharedPreferences(gumn, sname, jifen, money
										+ "");

							} else if (code == 300) {
								// For code 300, info 61 carries a server message in "err" that is
								// shown as-is; other info values show a generic retry message.
								int info = jsonobject.optInt("info");
								if (info == 61) {
									String err = jsonobject.optString("err");
									Toast.makeText(SaomazhifuActivity.this,
											err, Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(SaomazhifuActivity.this,
											"连接出错啦，请稍后重试",
											Toast.LENGTH_SHORT).show();
								}

							}
						} catch (Exception e) {
							Toast.makeText(SaomazhifuActivity.this, "数据 异常",
									Toast.LENGTH_SHORT).show();
						}
						progress.dismiss();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("My_top", error.toString());
						progress.dismiss();
						// Only server, no-connection and timeout errors get a toast; other Volley
						// errors just close the progress dialog.
						if (error instanceof ServerError) {
							Toast.makeText(SaomazhifuActivity.this, "服务器未知错误",
									Toast.LENGTH_SHORT).show();
						} else if (error instanceof NoConnectionError) {
							Toast.makeText(SaomazhifuActivity.this, "当前网络无连接",
									Toast.LENGTH_SHORT).show();

						} else if (error instanceof TimeoutError) {
							Toast.makeText(SaomazhifuActivity.this, "网络加载缓慢，请等待",
									Toast.LENGTH_SHORT).show();
						}
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// app号
				map.put("appkey", Http_url_name.Appkey);
				// 账号秘钥
				map.put("appsecret", Http_url_name.Appsecret);
				// 用户标识码
				map.put("token", token);
				map.put("uid", uid);// 用户id
				map.put("sid", sid);
				map.put("price", money + "");
				// The payment code is the list position plus one, so balance is 1 and bank card is
				// 4.
				map.put("payment", (positiondata + 1) + "");
				map.put("type", "1");
				map.put("android", "1");// android客户端下单
				map.put("point", rating_f);
				map.put("wid", wid);
				Log.i("My_ap", next_money + "");
				// The excluded amount is sent only when it is non-zero; the button handler resets
				// it to 0 when its field is empty.
				if (next_money != 0) {
					Log.i("My_ap", next_money + "====");
					map.put("nodiscount", next_money + "");
				}
				return map;
			}
		};

		stringRequest.setTag("post_banner");
		// Requests are queued on the application-wide Volley queue; the tag lets them be found and
		// cancelled by tag.
		LocationApplication.getHttpQueue().add(stringRequest);
	}

	/**
	 * 查询服务员的网络请求
	 */
	private void httpFuwuyuan() {
		String url = Http_url_name.url_chaxundianyuan;
		HashMap<String, String> map = new HashMap<String, String>();
		// sid is sent as the JSON body, so it must already be set by data() when this runs from
		// onCreate.
		map.put("sid", sid);
		JSONObject jsonObject = new JSONObject(map);
		JsonObjectRequest jsonRequest = new JsonObjectRequest(
				Request.Method.POST, url, jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						Log.e("response", "" + jsonObject);
						try {
							com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject
									.parseObject(jsonObject.toString());
							int code = object.getIntValue("code");
							int info = object.getIntValue("info");
							if (code == 200 && info == 0) {
								// Only the "str" route takes the shop name and ratio from this
								// response; the other route already has them from the intent.
								boolean b = getIntent().getStringExtra("str") != null;
								if (b) {
									sname = object.getString("sname");
									ratio = Double.parseDouble(object
											.getString("ratio"));
									DecimalFormat df = new DecimalFormat(
											"0.00");
									// Ratio is cut to two decimals through DecimalFormat: 0.0567
									// becomes "0.06" and then 0.06.
									ratio = Double.parseDouble(df.format(ratio));
									tv_name.setText(sname);
								}

								com.alibaba.fastjson.JSONArray array = object
										.getJSONArray("res");

								list_f = com.alibaba.fastjson.JSONObject
										.parseArray(array.toString(),
												Fuwuyuan.class);
								if (list_f != null && list_f.size() > 0) {
									PLANETS = new String[list_f.size()];
									Wid = new String[list_f.size()];
									// Names and ids are filled at the same index, so the waiter
									// dialog can map a chosen name to its id by position.
									for (int i = 0; i < list_f.size(); i++) {
										String f = list_f.get(i).getName();
										PLANETS[i] = f;
										String w = list_f.get(i).getWid();
										Wid[i] = w;
									}
								}

							}
						} catch (Exception e) {
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Log.e("error", "" + volleyError);
					}
				});
		// 设置一个标签
		jsonRequest.setTag("post_fuwuyuan");
		LocationApplication.getHttpQueue().add(jsonRequest);
	}

	// 拿到存储在sharedPreferences中的值
	private void getsharedPreferences() {
		// Reads the values saved by other screens under the "text" file; a missing key yields an
		// empty string, which blocks balance payment.
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				Context.MODE_PRIVATE);
		// 2.取出数据
		uid = sharedPreferences.getString("uid", "");
		paypassw = sharedPreferences.getString("paypassw", "");
		token = sharedPreferences.getString("token", "");

	}

	private void setsharedPreferences(String gunm, String ssname, String jifen,
			String mony) {
		// 1.拿到SharedPreferences对象
		SharedPreferences sharedPreferences = getSharedPreferences("text",
				Context.MODE_PRIVATE);
		// 2.保存数据
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Saves the last order number, shop name, points and price under the shared "text" file.
		editor.putString("gunm", gunm);
		editor.putString("ssname", ssname);
		editor.putString("jifen", jifen);// 积分
		editor.putString("price", mony); // 金额
		// 3.提交数据
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, so the user id, token and payment password stay
		// current before any button can be pressed.
		getsharedPreferences();
	}

	private class RatingBarChangeListenerImpl implements
			RatingBar.OnRatingBarChangeListener {

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating,
				boolean fromUser) {
			// The rating float becomes its string form, for example 4.5 becomes "4.5", and is sent
			// later as "point".
			rating_f = rating + "";
			tv_fen.setText("评分：" + rating);
		}
	}

	/**
	 * MD5加密
	 * 
	 * @param message
	 * @return
	 */
	private static String md5JDK(String message) {
		// Returns an empty string if the digest cannot be produced; the bytes come from the
		// platform's default charset.
		String temp = "";
		try {
			MessageDigest md5digest = MessageDigest.getInstance("MD5");// 获取一个md5加密算法摘要
			byte[] encodeMd5Digext = md5digest.digest(message.getBytes());// 对消息进行md5加密，返回二进制字节数组
			temp = convertByteTohexString(encodeMd5Digext);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * byte[]->string
	 * 
	 * @param bytes:密码
	 * @return
	 */
	private static String convertByteTohexString(byte[] bytes) {
		String result = "";
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xff turns the signed byte into 0 to 255: byte −1 becomes 255, shown as
			// "ff".
			int temp = bytes[i] & 0xff;
			String tempHex = Integer.toHexString(temp);
			// Single-digit values are zero-padded, so 0x0a gives "0a" and a 16-byte MD5 digest
			// always gives 32 lowercase hex characters.
			if (tempHex.length() < 2) {
				result += "0" + tempHex;
			} else {
				result += tempHex;
			}
		}
		return result;
	}
}
