/*
 * Groups static helpers around one SharedPreferences file named text. Login state, user fields and
 * the token are read from it, and setTokenAppkey adds the token and app credentials to request
 * parameter maps. show and asynTask use a Handler on the main looper, so callers on any thread can
 * use them. The other methods are regex and checksum validators for numbers, phone, ID and bank
 * card numbers.
 */
package com.zu.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ALVERIA.Info.My_Info;
import com.Http.Http_Decide;
import com.example.android_dingwei.LocationApplication;
import com.vollery_http.Http_url_name;
import com.zu.interfac.IAsynTask;

import java.io.Serializable;
import java.util.Map;

/**
 * 常用工具：判空、提示、登录信息（SharedPreferences "text"）、后台任务、格式校验
 */
public class Util {

	private static SharedPreferences getShare() {
		return LocationApplication.getContext().getSharedPreferences("text",
				Context.MODE_PRIVATE);
	}

	/**
	 * null、空白串和 "null" 都算空
	 */
	public static boolean isNull(Object obj) {
		if (obj == null) {
			return true;
		}
		// Trimmed first, so whitespace-only text and a padded literal null both count as empty.
		String s = obj.toString().trim();
		return "".equals(s) || "null".equals(s);
	}

	public static void show(String msg) {
		show(msg, LocationApplication.getContext());
	}

	public static void show(final String msg, final Context context) {
		// 子线程里调用时转到主线程
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else {
			// Calls from plain background threads have no looper for a Toast, so the toast is
			// posted to the main looper.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 1 已登录，0 未登录
	 */
	public static int getCount() {
		// Falls back to 0 when the key was never written, which reads as logged out.
		return getShare().getInt("count", 0);
	}

	public static String getUid() {
		return getShare().getString("uid", "");
	}

	public static String getPhone() {
		return getShare().getString("mobile", "");
	}

	/**
	 * 登录时保存的用户信息
	 */
	public static My_Info getUserInfo() {
		SharedPreferences share = getShare();
		My_Info info = new My_Info();
		info.setUid(share.getString("uid", ""));
		info.setToken(share.getString("token", ""));
		info.setUsername(share.getString("uername", ""));
		info.setUsmny(share.getString("usmny", ""));
		info.setUpoint(share.getString("upoint", ""));
		info.setAddress(share.getString("address", ""));
		info.setUemail(share.getString("Uemail", ""));
		info.setUname(share.getString("mobile", ""));
		info.setUphone(share.getString("mobile", ""));
		info.setUwords(share.getString("uwords", ""));
		info.setUimgurl(share.getString("img", ""));
		info.setUvlev(share.getString("uvlev", ""));
		info.setNum(share.getString("num", ""));
		info.setPaypassw(share.getString("paypassw", ""));
		info.setTotalrebate(share.getString("totalrebate", ""));
		info.setRealname(share.getString("realname", ""));
		info.setIdcard(share.getString("idcard", ""));
		info.setIdcardimg(share.getString("idcardimg", ""));
		return info;
	}

	/**
	 * 加上 token（已登录时）、appkey、appsecret
	 */
	public static void setTokenAppkey(Map<String, String> map) {
		String token = getShare().getString("token", "");
		// An empty token adds no token key. appkey and appsecret are added in every case and
		// overwrite any entries already in the map.
		if (!isNull(token)) {
			map.put("token", token);
		}
		map.put("appkey", Http_url_name.Appkey);
		map.put("appsecret", Http_url_name.Appsecret);
	}

	/**
	 * 租房选择的城市
	 */
	public static void setZuCity(String city) {
		// commit writes synchronously and blocks the caller until the write is done.
		getShare().edit().putString("zu_city", city).commit();
	}

	/**
	 * Run 在子线程执行，结果交给主线程的 updateUI；Run 出错时交 null
	 */
	public static void asynTask(final IAsynTask task) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				// Stays null when Run throws, so updateUI has to treat null as failure.
				Serializable data = null;
				try {
					data = task.Run();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Copied into a final local because the anonymous Runnable can only capture final
				// variables.
				final Serializable result = data;
				handler.post(new Runnable() {
					@Override
					public void run() {
						task.updateUI(result);
					}
				});
			}
		}.start();
	}

	public static boolean isNetworkAvailable() {
		return Http_Decide.isNetworkAvailable(LocationApplication.getContext());
	}

	public static boolean isInt(String str) {
		// Optional sign then digits only: -42 passes, while 4.2 and empty text fail. There is no
		// range check, so numbers beyond int range still match.
		return str != null && str.matches("^[-+]?\\d+$");
	}

	public static boolean isInt(int i) {
		return true;
	}

	/**
	 * 整数或小数
	 */
	public static boolean isDouble(String str) {
		// Needs digits on both sides of the point: 3.5 passes, .5 and 3. do not.
		return str != null && str.matches("^[-+]?\\d+(\\.\\d+)?$");
	}

	public static boolean isPhoneNumberValid(String phone) {
		// Eleven digits: 1, then 3 to 9, then nine more digits.
		return phone != null && phone.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isPhoneNumber(String phone) {
		return isPhoneNumberValid(phone);
	}

	/**
	 * 15 位或 18 位身份证号（末位可为 X）
	 */
	public static boolean isShenFenZhengNum(String num) {
		// X is accepted only as the 18th character; there is no checksum or date check.
		return num != null && num.matches("^(\\d{15}|\\d{17}[\\dXx])$");
	}

	/**
	 * 15 到 19 位数字，末位是 Luhn 校验位
	 */
	public static boolean isBankCardNum(String num) {
		if (num == null || !num.matches("^\\d{15,19}$")) {
			return false;
		}
		int sum = 0;
		// n counts positions from the rightmost digit. Every second digit from the right is
		// doubled, and above 9 it is reduced by 9 (a doubled 8 gives 16, then 7). The number
		// passes when the total is a multiple of 10.
		for (int i = num.length() - 1, n = 0; i >= 0; i--, n++) {
			int d = num.charAt(i) - '0';
			if (n % 2 == 1) {
				d *= 2;
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
		}
		return sum % 10 == 0;
	}
}
