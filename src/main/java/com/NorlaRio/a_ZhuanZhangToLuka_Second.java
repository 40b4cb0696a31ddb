/*
 * Runs a screen for transferring money to an account passed in the launching intent, with the
 * amount also taken from the intent. On creation it looks up the recipient's avatar and name from
 * the server. It then waits for the submit button, collects a six-character payment password in a
 * dialog, and has the server check its MD5 digest. Only after that check succeeds does it post the
 * transfer, and it shows a success dialog with the returned order id. The chained Volley callbacks
 * share the progress spinner and the account, money, name, uid and noUser fields.
 */
package com.NorlaRio;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Always_Was.CustomProgress;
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
import com.zu.util.ActivityStask;
import com.zu.util.BitmapUtils;
import com.zu.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class a_ZhuanZhangToLuka_Second extends a_zu_BaseActivity {

	private View topBack;// 顶部返回的整个LL
	private TextView topTitle;// 顶部标题

	private CircleImageView userImageIv;// 用户头像
	private TextView userNickTv;// 用户昵称
	private TextView moneyTv;// 金额
	private EditText reMarkEt;// 备注
	private Button subMitBt;// 提交
	private CustomProgress progress;
	/**
	 * Recipient identifier from the intent extra "account"; the lookup sends it as "phone", and
	 * the transfer sends it as both "account" and "phone".
	 */
	private String account;
	/**
	 * Amount string from the intent, shown in moneyTv and sent unchanged as "mny"; while it is
	 * null or empty, submit never opens the password dialog.
	 */
	private String money;
	/**
	 * Filled by the lookup response, preferring "username" and falling back to "realname"; the
	 * transfer includes it only when it is non-empty.
	 */
	private String name;
	/**
	 * Set in checkPayPwd and reused by ZhuanZhang, which reloads it only if it is empty.
	 */
	private String uid;
	/**
	 * Set true by a lookup "res" of "false" or by transfer info 73; nothing in this class resets
	 * it, so later submit clicks disable the button.
	 */
	private boolean noUser = false;// 表示收款人存不存在

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_zhanghuyue_zdlkzh);
		// init needs findViews to run first, because getIntenData and setInfo write into the views
		// it binds.
		init();

	}

	private void init() {
		findViews();
		getIntenData();
		setInfo();
		setListener();
	}

	private void findViews() {
		topBack = this.findViewById(R.id.g_qianbao_top_topback_ll);
		topTitle = (TextView) this.findViewById(R.id.g_qianbao_top_toptitle);

		userImageIv = (CircleImageView) this.findViewById(R.id.a_zhuanzhang_luka_userimage);
		userNickTv = (TextView) this.findViewById(R.id.a_zhuanzhang_luka_nickname);
		moneyTv = (TextView) this.findViewById(R.id.a_zhuanzhang_luka_money_et);
		reMarkEt = (EditText) this.findViewById(R.id.a_zhuanzhang_luka_remark_et);
		subMitBt = (Button) this.findViewById(R.id.a_zhuanzhang_luka_zhuanzhang_bt);
	}

	private void getIntenData() {
		account = getIntent().getStringExtra("account");
		money = getIntent().getStringExtra("money");
		// With no account, no lookup is made, so name stays null and the nickname view stays
		// empty.
		if (!Util.isNull(account)) {
			getUserInfoByAccount();
		}

		if (!Util.isNull(money)) {
			moneyTv.setText(money);
		}
	}

	private void getUserInfoByAccount() {
		String url = Http_url_name.url_zhuanzhang_getuserinfo;
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", account);
		// The token fields must be added before the map is wrapped, because org.json's
		// JSONObject(Map) copies the entries at construction.
		Util.setTokenAppkey(map);

		JSONObject obj = new JSONObject(map);

		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url, obj, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.e("response-----", response.toString());
				try {
					if (Util.isNull(response)) {
						Util.show("网络异常");
					} else {
						// The response is re-parsed with fastjson, whose getIntValue returns 0 for
						// a missing key, so a reply without "code" takes the non-200 branch.
						com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
						if (200 != json.getIntValue("code")) {// 不是200的话
							// Only code 300 with info 2000 goes to the token callback; every other
							// non-200 pair shows the generic network message.
							if (300 == json.getIntValue("code") && 2000 == json.getIntValue("info")) {//token 验证失败
								Notoken_Activity.callback(context);
							} else {
								Util.show("网络异常");
							}
						} else {// 是200的话
							// res为false就说明没有该用户
							String res = json.getString("res");
							// A 200 reply with an empty "res" changes nothing, and the nickname
							// keeps showing the account.
							if (!Util.isNull(res)) {
								// The literal string "false" marks a missing recipient; any other
								// value is parsed as a nested JSON object holding the profile.
								if ("false".equals(res)) {
									Util.show("收款人不存在");
									noUser = true;
								} else {
									com.alibaba.fastjson.JSONObject json2 = JSON.parseObject(res);

									// userimage
									String imageUrl = json2.getString("uimgurl");
									if (!Util.isNull(imageUrl)) {
										// The error image is set before loading, so a failing
										// avatar URL shows the qblk drawable.
										BitmapUtils.setERROR_IMAGE(R.drawable.qblk);
										BitmapUtils.loadBitmap(imageUrl, userImageIv);
									}

									// userNick
									name = json2.getString("username");
									if (Util.isNull(name)) {
										name = json2.getString("realname");
									}
									userNickTv.setText(name);
								}
							}
						}
					}
				} catch (Exception e) {
					// Any exception while parsing, such as a "res" that is not valid JSON, ends in
					// this retry message.
					Util.show("网络异常，请重试！", context);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("setpwd_error----", error.toString());
				Util.show("网络异常");
			}
		});
		// The Volley tag groups this request so that cancelAll("post") on the queue can target it.
		request.setTag("post");
		LocationApplication.getHttpQueue().add(request);
	}

	private void setInfo() {
		topTitle.setText("转到碌卡账户");

		if (!Util.isNull(account)) {
			// Shows the account as a placeholder; Volley delivers responses on the main thread, so
			// the lookup result can only replace it after onCreate returns.
			userNickTv.setText(account);
		}
	}

	private void setListener() {
		topBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		subMitBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Once the recipient is known to be missing, the click disables submit instead of
				// asking for a password.
				if (noUser) {
					Util.show("收款人不存在");
					subMitBt.setEnabled(false);
				} else {
					if (Util.isNull(money)) {
						Util.show("网络异常");
					} else {
						showPwdDialog();
					}
				}
			}
		});
	}

	/**
	 * 弹出支付密码输入框
	 */
	private void showPwdDialog() {
		final Dialog dialog = new Dialog(context, R.style.DialogStyle);
		dialog.setContentView(R.layout.dialog_password);

		final EditText et = (EditText) dialog.findViewById(R.id.dialog_pwd_editHide);
		LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.dialog_pwd_layout_ll);
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) layout.getLayoutParams();
		// The dialog width is four fifths of the screen, computed with integer division: 1080
		// gives 1080/5=216, then 864; 1079 gives 215, then 860.
		ll.width = getWindowManager().getDefaultDisplay().getWidth() / 5 * 4;

		// Six dot views mirror how many characters have been typed into the hidden EditText.
		final View v1 = dialog.findViewById(R.id.dialog_pwd_v1);
		final View v2 = dialog.findViewById(R.id.dialog_pwd_v2);
		final View v3 = dialog.findViewById(R.id.dialog_pwd_v3);
		final View v4 = dialog.findViewById(R.id.dialog_pwd_v4);
		final View v5 = dialog.findViewById(R.id.dialog_pwd_v5);
		final View v6 = dialog.findViewById(R.id.dialog_pwd_v6);

		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 按已输入的位数显示密码圆点
				if (Util.isNull(s.toString())) {
					v1.setVisibility(View.INVISIBLE);
					v2.setVisibility(View.INVISIBLE);
					v3.setVisibility(View.INVISIBLE);
					v4.setVisibility(View.INVISIBLE);
					v5.setVisibility(View.INVISIBLE);
					v6.setVisibility(View.INVISIBLE);
				} else {
					char[] arr = s.toString().toCharArray();
					// Lengths one to five show that many dots. Length six shows all six and starts
					// verification. Longer text matches no branch, so the dots stay as they were.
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

						// The dialog closes before the check starts. The spinner created here is
						// dismissed on every exit path of checkPayPwd and ZhuanZhang.
						dialog.dismiss();// 进行消失
						progress = CustomProgress.show(context, "", false, null);

						// The raw six characters are passed on and hashed inside checkPayPwd.
						checkPayPwd(s.toString());
					}
				}
			}
		});

		dialog.show();
	}

	/**
	 * 判断支付密码是否正确
	 */
	private void checkPayPwd(String pwd) {
		// Without a network no request is queued, and the spinner opened by the password dialog is
		// closed here.
		if (!Util.isNetworkAvailable()) {
			Util.show("没有网络");
			progress.dismiss();
			return;
		}

		String url = Http_url_name.url_check_paypwd;
		Map<String, String> map = new HashMap<String, String>();
		// Stored in the field so that ZhuanZhang can send the same uid.
		uid = Util.getUid();
		MD5 md5 = new MD5();
		// The request carries the digest returned by md5JDK, not the typed characters.
		String md5Pwd = md5.md5JDK(pwd);

		Log.e("uid----", uid + "");
		map.put("uid", uid);
		map.put("paypassword", md5Pwd);
		Util.setTokenAppkey(map);

		JSONObject obj = new JSONObject(map);

		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url, obj, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.e("pwd_response----", response.toString());
				try {
					if (Util.isNull(response)) {
						Util.show("网络异常，请重试！", context);
						progress.dismiss();
					} else {
						com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());

						// All non-200 replies close the spinner first. Info 99 means a wrong
						// password and 2000 goes to the token callback; any other code or info
						// falls through to the generic message.
						if (200 != json.getIntValue("code")) {
							progress.dismiss();
							if (300 == json.getIntValue("code")) {
								if (99 == json.getIntValue("info")) {
									Util.show("支付密码不正确", context);
									return;
								} else if (2000 == json.getIntValue("info")) {
									Notoken_Activity.callback(context);
									return;
								}
							}

							Util.show("网络异常，请重试！", context);
						} else {
							// 支付密码验证成功，进行转账
							ZhuanZhang();
						}
					}
				} catch (Exception e) {
					progress.dismiss();
					Util.show("网络异常，请重试！", context);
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
	 * 转账
	 */
	private void ZhuanZhang() {

		// Reached only after the password check returns 200, with the spinner still showing.
		if (!Util.isNetworkAvailable()) {
			Util.show("没有网络");
			progress.dismiss();
			return;
		}
		String url = Http_url_name.url_zhuanzhang;
		Map<String, String> map = new HashMap<String, String>();

		// uid is normally already set by checkPayPwd. If it is still empty after reloading, the
		// transfer is abandoned.
		if (Util.isNull(uid)) {
			uid = Util.getUid();
			if (Util.isNull(uid)) {
				Util.show("网络异常", context);
				progress.dismiss();
				return;
			}
		}
		map.put("uid", uid);
		if (!Util.isNull(name)) {
			map.put("name", name);
		}
		map.put("account", account);
		map.put("type", "99");
		// The amount comes from the intent field, not from the text shown in moneyTv.
		map.put("mny", money);
		map.put("phone", account);
		Util.setTokenAppkey(map);

		JSONObject obj = new JSONObject(map);

		JsonObjectRequest request = new JsonObjectRequest(Method.POST, url, obj, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Dismissing first means that every branch below, the exception path included,
				// leaves the spinner closed.
				progress.dismiss();
				try {
					Log.e("zhuan----response", response.toString());
					if (Util.isNull(response)) {
						Util.show("网络异常，请重试！", context);
					} else {
						com.alibaba.fastjson.JSONObject json = JSON.parseObject(response.toString());
						if (200 != json.getIntValue("code")) {// 不是200的话
							if (300 == json.getIntValue("code")) {
								// Info 73 marks the recipient missing, so the next submit disables
								// the button. Info 89 reports an insufficient balance. Neither
								// shows the generic message.
								if (73 == json.getIntValue("info")) {
									Util.show("收款人不存在");
									noUser = true;
									return;
								} else if (89 == json.getIntValue("info")) {
									Util.show("账户余额不足");
									return;
								} else if (2000 == json.getIntValue("info")) {
									Notoken_Activity.callback(context);
									return;
								}
							}
							Util.show("网络异常，请重试！", context);
						} else {
							// 转账成功
							String orderId = json.getString("res");
							// A 200 reply counts as success only if "res" is non-empty; that value
							// is shown to the user as the order id.
							if (!Util.isNull(orderId)) {
								showSucessDialog(orderId);
							} else {
								Util.show("网络异常，请重试！", context);
							}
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
				Log.e("setpwd_error----", error.toString());
				Util.show("网络异常，请重试！");
			}
		});
		// A separate tag from the lookup and the password check, so the transfer request can be
		// cancelled on its own.
		request.setTag("zhuanzhang");
		LocationApplication.getHttpQueue().add(request);
	}

	/**
	 * Both buttons dismiss the dialog and clear the activity stack tracked by ActivityStask. The
	 * record button first starts a_AccountDetail so that it survives the clearing.
	 */
	private void showSucessDialog(String orderId) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_zhuanzhang_success);

		View layout = dialog.findViewById(R.id.dialog_zhuanzhang_success_layout_ll);
		TextView order = (TextView) dialog.findViewById(R.id.dialog_zhuanzhang_success_order_tv);
		TextView back = (TextView) dialog.findViewById(R.id.dialog_zhuanzhang_success_back_tv);
		TextView show = (TextView) dialog.findViewById(R.id.dialog_zhuanzhang_success_showinfo_tv);

		ViewGroup.LayoutParams vl = layout.getLayoutParams();
		// The same four-fifths width as the password dialog. Here the params are applied back with
		// setLayoutParams, and the height wraps the content.
		vl.width = getWindowManager().getDefaultDisplay().getWidth() / 5 * 4;
		vl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		layout.setLayoutParams(vl);

		order.setText("订单号为:" + orderId + "转账申请已提交成功，查看转账记录？");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ActivityStask.getActivityStask().clearAllActivity();
			}
		});
		show.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The detail screen must be started before clearAllActivity, which also finishes
				// this activity.
				mStartActivity(a_AccountDetail.class);
				ActivityStask.getActivityStask().clearAllActivity();
			}
		});
		dialog.show();
	}

}
