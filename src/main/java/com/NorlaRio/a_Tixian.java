/*
 * Runs the withdrawal screen. On start it asks the server for the last card used for a withdrawal,
 * and if none comes back it lists the user's bound cards to decide between a pick-a-card prompt
 * and an add-card entry. A card picked in the chooser activity refills the shared card fields
 * (cardNum, cardId, name, phone, zone) that the final request reads. Submitting checks the
 * network, card and amount, then opens a six-digit password dialog. A full entry sends the MD5
 * password check, and only a 200 reply from it sends the withdrawal request, whose callbacks
 * dismiss the progress dialog opened when the sixth digit was typed.
 */
package com.NorlaRio;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.Always_Was.CustomProgress;
import com.ALVERIA.model.bankinfo;
import com.ALVERIA.model.m_BankCarkInfo;
import com.ALVERIA.model.m_TixianInfo;
import com.Syvelix.MD5;
import com.alibaba.fastjson.JSON;
import com.alipay.sdk.pay.demo.Notoken_Activity;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.imgageviewclazz.CircleImageView;
import com.vollery_http.Http_url_name;
import com.zu.activity.a_zu_BaseActivity;
import com.zu.interfac.IAsynTask;
import com.zu.util.BitmapUtils;
import com.zu.util.Util;
import com.zu.util.Web;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.simcpux.MD5Util;

import org.json.JSONObject;

/**
 * 提现页面
 * 
 */
public class a_Tixian extends a_zu_BaseActivity {
	// 初始化：
	private View topBack, cardChoose, addCard, numView;
	private TextView topTitle, cardNumTv, bankNameTv, wayTv, cardChooseTv;
	private Button subMit;
	private EditText moneyEt, numEt;
	/**
	 * Bound cards from the last successful SelCard reply; the whole list is replaced on each 200
	 * response, and being static it outlives this activity instance.
	 */
	public static List<m_BankCarkInfo> list_bankCard = new ArrayList<m_BankCarkInfo>();
	/**
	 * Details of the card that will be withdrawn to, filled by TixianChaxun or by a card returned
	 * from the chooser; TiXianCheck rejects a submit while cardNum is empty, and TiXian adds name,
	 * phone and cardNum to the request only when they are non-empty.
	 */
	private String cardNum, cardId, phone, name;
	/**
	 * Filled lazily from Util.getUid; TiXianCheck and CheckPayPwd re-read it before use so a stale
	 * value is not sent.
	 */
	private String uid;
	/**
	 * Trimmed amount text captured by TiXianCheck after it passes validation and sent unchanged by
	 * TiXian under the key "mny".
	 */
	String money;
	private CircleImageView cardImage;
	private CustomProgress progress;
	private List<m_TixianInfo> list_tiXianJilu;
	/**
	 * Request code for the card chooser; onActivityResult reacts only to this code together with
	 * RESULT_OK.
	 */
	private final int CHOOSE_CARD = 123;
	private final int SET_PWD = 124;
	/**
	 * Passed to showPwdDialog so that a complete six-digit entry triggers CheckPayPwd; the dialog
	 * does nothing further for any other type value.
	 */
	private final int PAY_PWD = 125;
	private final int ALIPAY = 125;// 支付宝
	private final int WXPAY = 126;// 微信
	private final int CARDPAY = 127;// 银行卡
	// 支付方式的选择
	private int payWay = 0;
	String pwd1 = "", pwd2 = "";
	int times = 1;
	String payPwd;
	/**
	 * Starts empty and is set only from a card's bank info or from a chosen card; TiXianCheck
	 * refuses to continue while it is empty, so a card record without a zone cannot be used until
	 * it is added again.
	 */
	private String zone = "";
	/**
	 * Set by TixianChaxun and SelCard when the server reports a card; TiXianCheck blocks a submit
	 * while it is false, and onActivityResult uses it to decide whether to show the add-card
	 * entry.
	 */
	private boolean hasCard=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		setContentView(R.layout.a_tixian);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init() {
		findViews();
		setViews();
		// Starts the async last-card query; its callback, not this call, decides which card views
		// become visible.
		TixianChaxun();
		setListener();
	}
	

	private void setViews() {
		topTitle.setText("提现");
	}

	private void setListener() {
		topBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Both the filled card row and the plain "choose card" text open the same chooser, passing
		// the current cardId so the chooser can mark it; the result arrives in onActivityResult
		// under CHOOSE_CARD.
		cardChoose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(a_Tixian.this,
						My_zhanghu_xuanzhexhk_Activity.class);
				intent.putExtra("cardid", cardId);
				startActivityForResult(intent, CHOOSE_CARD);
			}
		});
		addCard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the add-card screen without waiting for a result, so the card views on
				// this page are not refreshed when the user comes back.
				mStartActivity(My_addyinghangka_Activity.class);
			}
		});
		subMit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation only; the withdrawal itself is sent later, after the password check
				// succeeds.
				TiXianCheck();
			}
		});
		cardChooseTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(a_Tixian.this,
						My_zhanghu_xuanzhexhk_Activity.class);
				intent.putExtra("cardid", cardId);
				startActivityForResult(intent, CHOOSE_CARD);
			}
		});
	}

	private void LightOn() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
	}

	private void Lightoff() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.5f;
		getWindow().setAttributes(lp);
	}

	/**
	 * 当点击了提现方式之后，显示的选择提现方式的对话框
	 */
	@SuppressLint("NewApi")
	private void showWayDialog() {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_way_tixian);
		LinearLayout layout = (LinearLayout) dialog
				.findViewById(R.id.dialog_payway_layout_ll);
		View alipay = dialog.findViewById(R.id.dialog_way_alipay_layout_ll);
		View weChat = dialog.findViewById(R.id.dialog_way_wechat_layout_ll);
		View bankCard = dialog.findViewById(R.id.dialog_way_bankcard_layout_ll);
		final RadioButton aliRb = (RadioButton) dialog.findViewById(R.id.dialog_payway_alipay_rb);
		final RadioButton weRb = (RadioButton) dialog.findViewById(R.id.dialog_payway_wechat_rb);
		final RadioButton cardRb = (RadioButton) dialog.findViewById(R.id.dialog_payway_bankcard_rb);

		alipay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LightOn();
				payWay = ALIPAY;
				aliRb.setChecked(true);
				dialog.dismiss();
				wayTv.setText("支付宝账户");
				numEt.setHint("请输入支付宝账号");
				numView.setVisibility(View.VISIBLE);
				cardChoose.setVisibility(View.GONE);
				addCard.setVisibility(View.GONE);
			}
		});
		aliRb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LightOn();
				payWay = ALIPAY;
				dialog.dismiss();
				wayTv.setText("支付宝账户");
				numEt.setHint("请输入支付宝账号");
				numView.setVisibility(View.VISIBLE);
				cardChoose.setVisibility(View.GONE);
				addCard.setVisibility(View.GONE);
			}
		});
		weChat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payWay = WXPAY;
				LightOn();
				weRb.setChecked(true);
				dialog.dismiss();
				wayTv.setText("微信账户");
				numEt.setHint("请输入微信账号");
				numView.setVisibility(View.VISIBLE);
				cardChoose.setVisibility(View.GONE);
				addCard.setVisibility(View.GONE);
			}
		});
		weRb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				payWay = WXPAY;
				LightOn();
				dialog.dismiss();
				wayTv.setText("微信账户");
				numEt.setHint("请输入微信账号");
				numView.setVisibility(View.VISIBLE);
				cardChoose.setVisibility(View.GONE);
				addCard.setVisibility(View.GONE);
			}
		});
		bankCard.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payWay = CARDPAY;
				LightOn();
				cardRb.setChecked(true);
				Intent intent = new Intent(a_Tixian.this,
						My_zhanghu_xuanzhexhk_Activity.class);
				intent.putExtra("cardid", cardId);
				startActivityForResult(intent, CHOOSE_CARD);
				dialog.dismiss();
				wayTv.setText("储蓄卡账户");
				numView.setVisibility(View.GONE);
			}
		});
		cardRb.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payWay = CARDPAY;
				LightOn();
				Intent intent = new Intent(a_Tixian.this,
						My_zhanghu_xuanzhexhk_Activity.class);
				intent.putExtra("cardid", cardId);
				startActivityForResult(intent, CHOOSE_CARD);
				dialog.dismiss();
				wayTv.setText("储蓄卡账户");
				numView.setVisibility(View.GONE);
			}
		});
		dialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				LightOn();
			}
		});
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) layout
				.getLayoutParams();
		ll.width = getWindowManager().getDefaultDisplay().getWidth() / 5 * 4;
		ll.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		layout.setLayoutParams(ll);
		Lightoff();
		dialog.show();
	}

	/**
	 * 提现条件的验证，主要是验证输入的数字是否有效
	 */
	private void TiXianCheck() {
		// Checks run in order and stop at the first failure with its own toast: network, a card
		// was found, the card number is set, the amount is valid, the uid is known, the zone is
		// set. For example, after SelCard finds cards but before the user picks one, cardNum is
		// still empty, so the card-info error appears.
		if (!Util.isNetworkAvailable()) {
			Util.show("没有网络");
		}else if(!hasCard){
			Util.show("请添加银行卡");
		} else if (Util.isNull(cardNum)) {
			Util.show("银行卡信息错误，请重试！");
		} else {
			money = moneyEt.getText().toString().trim();
			if (Util.isNull(money)) {
				Util.show("请输入金额");
			} else {
				try {
					// Integer input must lie in 0..2147483647 (Long is parsed so values just above
					// int range do not throw); decimal input only needs to be non-negative,
					// because nothing that parses is above Double.MAX_VALUE; text that is neither
					// is rejected.
					if (Util.isInt(money)) {
						if (Long.parseLong(money) < 0 || 2147483647 < Long.parseLong(money)) {
							Util.show("金额输入有误");
							return;
						}
					} else if (Util.isDouble(money)) {
						if (Double.parseDouble(money) < 0.0 || Double.parseDouble(money) > Double.MAX_VALUE) {
							Util.show("金额输入有误");
							return;
						}
					} else {
						Util.show("金额输入有误");
						return;
					}
					// Minimum amount check applied to any input that passes Util.isDouble; for
					// example, 0.005 passes the range check above but is rejected here as below
					// 0.01.
					if (Util.isDouble(money)) {
						if (Double.parseDouble(money) < 0.01) {
							Util.show("金额不能小于0.01");
							return;
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					Util.show("金额输入有误");
					return;
				}
				uid = Util.getUid();
				if (Util.isNull(uid)) {
					Util.show("网络异常，请重试！");
				} else if(Util.isNull(zone)){
					Util.show("银行卡已过期，请删除后重新添加");
				}else {
					// Only the password dialog opens here; money and uid stay in fields for TiXian
					// to read after CheckPayPwd succeeds.
					showPwdDialog(PAY_PWD);
				}
			}
		}
	}
	/**
	 * Sends the withdrawal with the fields gathered by TixianChaxun or onActivityResult plus the
	 * validated amount; it is called only from CheckPayPwd's success branch, while the progress
	 * dialog is still showing.
	 */
	private void TiXian() {
		String url = Http_url_name.url_buy_wcash;
		HashMap<String, String> map = new HashMap<String, String>();
		if(!Util.isNull(name))
			map.put("name", name);
		if(!Util.isNull(phone))
			map.put("phone", phone);
		map.put("uid", uid);
		if(!Util.isNull(cardNum))
			map.put("account", cardNum);
		// Fixed withdrawal type sent with every request from this screen.
		map.put("type", "2");
		map.put("zone", zone);
		map.put("mny", money);
		// Called on the map before the JSON body is built from it, so whatever it adds travels in
		// the request.
		Util.setTokenAppkey(map);
		Log.e("url--", url);
		JSONObject object = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url,
				object, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Dismissed first in both callbacks because this request ends the chain
						// that began when the sixth password digit was entered.
						progress.dismiss();
						try {
							Log.e("tixian----response----", response.toString());
							if (Util.isNull(response))
								Util.show("网络异常，请重试！", context);
							else {
								com.alibaba.fastjson.JSONObject json = JSON
										.parseObject(response.toString());
								// A 200 reply closes the screen only when "res" holds a non-empty
								// value; a 200 reply with an empty "res" shows nothing and leaves
								// the screen open.
								if (200 == json.getIntValue("code")) {
									String orderId = json.getString("res");
									if(!Util.isNull(orderId)){
										Util.show("提现申请已提交");
										finish();
									}
								} else {
									// Code 300 carries a reason in "info": 89 is insufficient
									// balance, 2000 is handed to Notoken_Activity.callback, and
									// 777 opens the real-name verification screen. Any other
									// combination falls through to the generic network-error
									// toast.
									if (300 == json.getIntValue("code")) {
										if (89 == json.getIntValue("info")) {
											Util.show("账户余额不足");
											return;
										}else if (2000 == json.getIntValue("info")) {
											Notoken_Activity.callback(context);
											return;
										}else if (777 == json.getIntValue("info")) {
											Util.show("请先实名认证");
											mStartActivity(My_name_renzhe_Activity.class);
											return;
										}
									}
									Util.show("网络异常，请重试！", context);
								}
							}
						} catch (Exception e) {
							Util.show("网络异常，请重试！", context);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progress.dismiss();
						Util.show("网络异常，请重试", context);
						Log.e("My_top", error.toString());
					}
				});
		// The "post" tag lets the queue cancel this request together with the other requests
		// tagged the same way through Volley's cancelAll.
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}
	/**
	 * The hidden EditText receives the digits, and the six views v1..v6 act as dots. The watcher
	 * shows as many dots as there are characters, so three characters light v1 to v3 and hide v4
	 * to v6.
	 */
	private void showPwdDialog(final int type) {
		final Dialog dialog = new Dialog(context, R.style.DialogStyle);
		dialog.setContentView(R.layout.dialog_password);
		final EditText et = (EditText) dialog.findViewById(R.id.dialog_pwd_editHide);
		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.dialog_pwd_layout_ll);

		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) layout.getLayoutParams();
		// Integer division runs before the multiply, so a width of 1080 gives 216 * 4 = 864 and
		// 1079 gives 215 * 4 = 860. The params object is changed in place, with no setLayoutParams
		// call afterward.
		ll.width = getWindowManager().getDefaultDisplay().getWidth() / 5 * 4;

		final View v1 = dialog.findViewById(R.id.dialog_pwd_v1);
		final View v2 = dialog.findViewById(R.id.dialog_pwd_v2);
		final View v3 = dialog.findViewById(R.id.dialog_pwd_v3);
		final View v4 = dialog.findViewById(R.id.dialog_pwd_v4);
		final View v5 = dialog.findViewById(R.id.dialog_pwd_v5);
		final View v6 = dialog.findViewById(R.id.dialog_pwd_v6);
		// 监听输入框的输入,并判断是几个密码，然后在对应的view中显示
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (Util.isNull(s.toString())) {
					v1.setVisibility(View.INVISIBLE);
					v2.setVisibility(View.INVISIBLE);
					v3.setVisibility(View.INVISIBLE);
					v4.setVisibility(View.INVISIBLE);
					v5.setVisibility(View.INVISIBLE);
					v6.setVisibility(View.INVISIBLE);
				} else {
					char[] arr = s.toString().toCharArray();
					if (arr.length == 1) {
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.INVISIBLE);
						v3.setVisibility(View.INVISIBLE);
						v4.setVisibility(View.INVISIBLE);
						v5.setVisibility(View.INVISIBLE);
						v6.setVisibility(View.INVISIBLE);
					} else if (arr.length == 2) {
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.VISIBLE);
						v3.setVisibility(View.INVISIBLE);
						v4.setVisibility(View.INVISIBLE);
						v5.setVisibility(View.INVISIBLE);
						v6.setVisibility(View.INVISIBLE);
					} else if (arr.length == 3) {
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.VISIBLE);
						v3.setVisibility(View.VISIBLE);
						v4.setVisibility(View.INVISIBLE);
						v5.setVisibility(View.INVISIBLE);
						v6.setVisibility(View.INVISIBLE);
					} else if (arr.length == 4) {
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.VISIBLE);
						v3.setVisibility(View.VISIBLE);
						v4.setVisibility(View.VISIBLE);
						v5.setVisibility(View.INVISIBLE);
						v6.setVisibility(View.INVISIBLE);
					} else if (arr.length == 5) {
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.VISIBLE);
						v3.setVisibility(View.VISIBLE);
						v4.setVisibility(View.VISIBLE);
						v5.setVisibility(View.VISIBLE);
						v6.setVisibility(View.INVISIBLE);
					} else if (arr.length == 6) {
						v1.setVisibility(View.VISIBLE);
						v2.setVisibility(View.VISIBLE);
						v3.setVisibility(View.VISIBLE);
						v4.setVisibility(View.VISIBLE);
						v5.setVisibility(View.VISIBLE);
						v6.setVisibility(View.VISIBLE);
						// 去后台检验输入密码是否正确
						if (type == PAY_PWD) {
							dialog.dismiss();
							progress = CustomProgress.show(context, "", true,
									null);
							CheckPayPwd(s.toString());
						} 
					}
				}
			}
		});
		dialog.show();
	}

	/**
	 * 验证支付密码 参数：uid String paypassword. md5加密
	 */
	private void CheckPayPwd(String pwd) {
		String url = Http_url_name.url_check_paypwd;
		Map<String, String> map = new HashMap<String, String>();
		// Read again here because this is the request that starts the chain, and TiXian reuses the
		// uid stored in the field.
		uid = Util.getUid();
		String pwdMd5 = new MD5Util().MD5Encode(pwd, "UTF-8");
		map.put("uid", uid);
		map.put("paypassword", pwdMd5);
		Util.setTokenAppkey(map);
		JSONObject obj = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url, obj,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							Log.e("setpwd_response----", response.toString());
							if (Util.isNull(response)) {
								Util.show("网络异常");
								progress.dismiss();
							} else {
								com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
								if (200 == json.getIntValue("code")) {
									TiXian();
								} else {
									progress.dismiss();
									// Code 300 with info 99 means the password was wrong, and with
									// info 2000 it goes to Notoken_Activity.callback; any other
									// non-200 reply gets the generic toast.
									if (300 == json.getIntValue("code")) {
										if (99 == json.getIntValue("info")) {
											Util.show("支付密码不正确");
											return;
										} else if (2000 == json.getIntValue("info")) {
											Notoken_Activity.callback(context);
											return;
										}
									}
									Util.show("网络异常");
								}
							}
						} catch (Exception e) {
							Util.show("网络异常");
							progress.dismiss();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						progress.dismiss();
						Log.e("setpwd_error----", error.toString());
						Util.show("网络异常，请重试！");
					}
				});
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * 设置支付密码：参数：
	 * uid paypassword action
	 */
	private void setPayPwd(String pwd) {
		String url = Http_url_name.url_set_or_update_paypwd;
		Map<String, String> map = new HashMap<String, String>();
		uid = Util.getUid();
		MD5 m = new MD5();
		m.md5JDK(pwd);
		map.put("action", "add");
		map.put("uid", uid);
		map.put("paypassword", pwd);
		JSONObject obj = new JSONObject(map);
		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url, obj,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.e("setpwd_response----", response.toString());
						Util.show("支付密码设置成功！");
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("setpwd_error----", error.toString());
						Util.show("网络异常，请重试！");
					}
				});
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs only for the card chooser's CHOOSE_CARD result with RESULT_OK; a cancelled chooser
		// leaves the current card and views untouched.
		if (requestCode == CHOOSE_CARD && resultCode == RESULT_OK) {
			m_BankCarkInfo cardInfo = (m_BankCarkInfo) data.getSerializableExtra("cardinfo");
			if (!Util.isNull(cardInfo)) {
				bankNameTv.setText(cardInfo.getYhname());
				String num = cardInfo.getYhnumber();
				if (!Util.isNull(num)) {
					// Displays only the last four characters of the number, so "6222020000001234"
					// is shown as "尾号1234" followed by the card type.
					num = num.substring(num.length() - 4, num.length());
					cardNumTv.setText("尾号" + num + cardInfo.getYhtype());
				}
				// These fields replace whatever TixianChaxun stored, so the next TiXian request
				// uses the chosen card and its zone.
				name = cardInfo.getOwname();
				cardNum = cardInfo.getYhnumber();
				phone = cardInfo.getPrephone();
				cardId = cardInfo.getYh_id();
				zone = cardInfo.getZone();
				String logo = cardInfo.getLogo();
				if (!Util.isNull(logo)) {
					BitmapUtils.setERROR_IMAGE(R.drawable.qblk);
					BitmapUtils.loadBitmap(Http_url_name.url_banklogo + logo,
							cardImage);
				}
				// Shows the filled card row and hides both the choose prompt and the add entry now
				// that a card is selected.
				cardChoose.setVisibility(View.VISIBLE);
				cardChooseTv.setVisibility(View.GONE);
				addCard.setVisibility(View.GONE);
			} else 
				if(!hasCard){
				addCard.setVisibility(View.VISIBLE);
				cardChoose.setVisibility(View.GONE);
				cardChooseTv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Binds the card row, amount input, submit button and header views from the a_tixian layout;
	 * it must run before setViews and setListener, which use these fields.
	 */
	private void findViews() {
		cardImage = (CircleImageView) findViewById(R.id.a_tixian_card_image);
		bankNameTv = (TextView) findViewById(R.id.a_tixian_card_name_tv);
		cardNumTv = (TextView) findViewById(R.id.a_tixian_card_num_tv);
		cardChoose = findViewById(R.id.a_tixian_card_choose_ll);
		subMit = (Button) findViewById(R.id.a_tixian_submit);
		moneyEt = (EditText) findViewById(R.id.a_tixian_money_et);
		topBack = findViewById(R.id.g_qianbao_top_topback_ll);
		topTitle = (TextView) findViewById(R.id.g_qianbao_top_toptitle);
		addCard = findViewById(R.id.a_tixian_addcark_rl);
		cardChooseTv = (TextView) findViewById(R.id.a_tixian_choose_card_tv);
	}
	/**
	 * 提现查询  参数uid String
	 */
	private void TixianChaxun(){
		if(!Util.isNetworkAvailable()){
			Util.show("请检查网络", context);
		}else{
			if(Util.isNull(uid)){
				uid = Util.getUid();
				if(Util.isNull(uid)) return;
			}
			String url = Http_url_name.url_lastbank_sel;
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			Util.setTokenAppkey(map);
			JSONObject object = new JSONObject(map);
			JsonObjectRequest request = new JsonObjectRequest(Method.POST,
					url, object, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							Log.e("response----",response.toString());
							if(!Util.isNull(response)){
								com.alibaba.fastjson.JSONObject json = JSON
										.parseObject(response.toString());
								if (200 == json.getIntValue("code")) {
									if(!Util.isNull(json.getString("res"))){
										m_TixianInfo info = JSON.parseObject(json.getString("res"), m_TixianInfo.class);
										if(info!=null){
											hasCard = true;
											cardChoose.setVisibility(View.VISIBLE);
											// The account becomes cardNum, and the view shows only
											// its last four characters, for example "1234" from an
											// account ending in 1234.
											cardNum = info.getAccount();//账号
											if(!Util.isNull(cardNum)){
												String num = cardNum.substring(cardNum.length()-4,cardNum.length());
												cardNumTv.setText("尾号为"+num+"的储蓄卡");
											}
											cardId = info.getId();
											name = info.getName();
											phone = info.getPhone();
											bankinfo lastinfo = info.getBankinfo();
											Log.e("bankinfo----", Util.isNull(lastinfo)+"");
											if(!Util.isNull(lastinfo)){
												String logo = lastinfo.getLogo();
												String bankName = lastinfo.getBankname();
												String type = lastinfo.getType();
												String bName = lastinfo.getBname();
												// The zone comes only from the nested bank info, so
												// a last-card record without bank info leaves zone
												// empty and TiXianCheck will then stop the submit.
												zone = lastinfo.getZone();
												if(!Util.isNull(logo)){
													BitmapUtils.setERROR_IMAGE(R.drawable.qblk);
													BitmapUtils.loadBitmap(Http_url_name.url_banklogo+logo, cardImage);
												}
												if(!Util.isNull(bankName)){
													// Keeps only the first line of a multi-line bank
													// name, then adds the type in parentheses, or the
													// bname if the type is empty. For example, a name
													// "X银行" with the type "储蓄卡" becomes "X银行(储蓄卡)".
													if(bankName.contains("\n")){
														bankName = bankName.split("\n")[0];
													}
													if(!Util.isNull(type))
														bankName += "("+type+")";
													else if(!Util.isNull(bName))
														bankName += "("+bName+")";
													bankNameTv.setText(bankName);
												}
											}
										}else{
											SelCard();
										}
									}else{
										SelCard();
									}
								} else {
									// Among non-200 replies, only code 300 with info 2000 gets a
									// reaction; every other failure code is ignored silently here.
									if (300 == json.getIntValue("code") && 2000 == json.getIntValue("info")) {
										Notoken_Activity.callback(context);
									}
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Util.show("网络请求失败", context);
							Log.e("My_top", error.toString());
						}
					});
			request.setTag("post");
			LocationApplication.getHttpQueue().add(request);
		}
	}

	/**
	 * 检测银行卡信息 参数num:String 银行卡编号
	 */
	private void getNameTypeOfBank(String cardNum){
		String url = Http_url_name.url_BankCard_check;
		Map<String, String> map = new HashMap<String, String>();
		String num = cardNum.trim().substring(0,6);
		map.put("banknum", num);
		Util.setTokenAppkey(map);
		Util.asynTask(new IAsynTask() {
			
			@Override
			public void updateUI(Serializable ser) {
				Log.e("ser----", ser + "");
				try{
					if (Util.isNull(ser)) {
						Util.show("网络异常");
					} else {
						com.alibaba.fastjson.JSONObject json = JSON.parseObject(ser.toString());
						if (200 == json.getIntValue("code")) {
							String res = json.getString("res");
							if(!Util.isNull(res)){
								com.alibaba.fastjson.JSONObject json2 = JSON.parseObject(res);
								String yname = json2.getString("bankname");
								String bname = json2.getString("bname");
								json2.getString("type");
								String logo = json2.getString("logo");
								if(!Util.isNull(logo)){
									BitmapUtils.setERROR_IMAGE(R.drawable.qblk);
									BitmapUtils.loadBitmap(Http_url_name.url_banklogo+logo, cardImage);
								}
								if(!Util.isNull(yname)){
									if(yname.contains("\n")){
										yname = yname.split("\n")[0]; 
									}
								}
								if(!Util.isNull(bname))
									yname += ("("+bname+")");
								if(!Util.isNull(yname))
									bankNameTv.setText(yname);
							}else{
								Util.show("网络异常");
							}
						} else {
							if (300 == json.getIntValue("code")) {
								if (2000 == json.getIntValue("info")) {
									Notoken_Activity.callback(context);
									return;
								} 
							}
							Util.show("网络异常");
						}
					}
				}catch(Exception e){
					Util.show("网络异常");
				}
			}
			
			@Override
			public Serializable Run() {
				Web web = new Web(url, map);
				return web.getString();
			}
		});
	}
	/**
	 * 查询用户绑定过的储蓄卡：参数：
	 * uid String action
	 */
	private void SelCard(){
		if(!Util.isNetworkAvailable()){
			Util.show("请检查网络", context);
		}else{
			if(Util.isNull(uid)){
				uid = Util.getUid();
				if(Util.isNull(uid)) return;
			}
			String url = Http_url_name.url_user_ubank;
			HashMap<String, String> map = new HashMap<String, String>();
			String action = "sel";
			map.put("uid", uid);
			map.put("action", action);
			Util.setTokenAppkey(map);
			JSONObject object = new JSONObject(map);
			JsonObjectRequest request = new JsonObjectRequest(Method.POST,
					url, object, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							try {
								Log.e("userBankcard-----response----",
										response.toString());
								// An empty response is ignored with no toast and no change to the
								// views.
								if (Util.isNull(response)) {
								} else {
									com.alibaba.fastjson.JSONObject json = JSON
											.parseObject(response.toString());
									if (200 == json.getIntValue("code")) {
										// Replaces the shared static list; the chooser screen can
										// read it through a_Tixian.list_bankCard.
										list_bankCard = JSON.parseArray(
												json.getString("res"),
												m_BankCarkInfo.class);
										if (list_bankCard != null
												&& list_bankCard.size() > 0) {
											hasCard = true;
											cardChoose.setVisibility(View.GONE);
											cardChooseTv.setVisibility(View.VISIBLE);
											addCard.setVisibility(View.GONE);
										} else {
											hasCard = false;
											Util.show("你还未绑定银行卡，请添加",context);
											cardChoose.setVisibility(View.GONE);
											cardChooseTv.setVisibility(View.GONE);
											addCard.setVisibility(View.VISIBLE);
										}
									} else {
										// Code 300 with info 5 is treated the same as an empty
										// card list, and info 2000 goes to
										// Notoken_Activity.callback; any other failure shows the
										// generic toast.
										if (300 == json.getIntValue("code")) {
											if(!Util.isNull(json.getIntValue("info"))&&Util.isInt(json.getIntValue("info"))){
												if(json.getIntValue("info")==5){
													Util.show("你还未绑定银行卡，请添加",context);
													cardChooseTv.setVisibility(View.GONE);
													cardChoose.setVisibility(View.GONE);
													addCard.setVisibility(View.VISIBLE);
													return;
												}
											}
											if (2000 == json.getIntValue("info")) {
												Notoken_Activity.callback(context);
												return;
											}
										} 
										Util.show("网络异常", context);
									}
								}
							} catch (Exception e) {
								Util.show("网络异常");
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Util.show("网络异常", context);
							Log.e("userBankcard-----error----", error.toString());
						}
					});
			request.setTag("post");
			LocationApplication.getHttpQueue().add(request);
		}
	}
}
