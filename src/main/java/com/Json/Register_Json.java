/*
 * Converts the server's replies to SMS, registration and account-change requests into a single
 * message string for display. Each method reads the integer "code" and, in most cases, an "info"
 * sub-code, and picks a fixed message from the two. The result starts as an empty string, which is
 * returned when no branch matches or when parsing fails, since the JSONException is only printed.
 * optInt gives 0 for a missing key, so a missing "info" is handled like info 0.
 */
package com.Json;

import org.json.JSONException;
import org.json.JSONObject;

public class Register_Json {
	/**
	 * Code 300 means failure. For any other code, info 2 means the SMS limit was reached and info
	 * 0 means sent; other info values leave an empty string.
	 */
	public static String ParamJson_1(String result) {// 手机短信json解析
		JSONObject jsonobject;
		String msg = "";
		try {
			jsonobject = new JSONObject(result);
			int code = jsonobject.optInt("code");
			if (code == 300) {
				msg = "發送失敗";
			} else {
				int info = jsonobject.optInt("info");
				if (info == 2) {
					msg = "手机短信已达上限";
				} else if (info == 0) {
					msg = "短信已发送";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * Example: {"code":300,"info":4} gives the user-exists message, and {"code":200,"info":0}
	 * gives registration success. Code 200 with info 1, or code 300 with info 0, returns "".
	 */
	public static String ParamJson_2(String result) {// 注册json解析
		JSONObject jsonobject;
		String msg = "";
		try {
			jsonobject = new JSONObject(result);
			int code = jsonobject.optInt("code");
			if (code == 300) {
				int info = jsonobject.optInt("info");
				if (info == 4) {
					msg = "用户已存在";
				} else if (info == 2) {
					msg = "验证码错误，请重新输入";
				}
			} else {
				int info = jsonobject.optInt("info");
				if (info == 0) {
					msg = "注册成功";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * Unlike the first two methods, codes other than 300 and 200 get their own message, so the
	 * result is empty only when parsing fails.
	 */
	public static String ParamJson_shoujigenggai(String result) {// 手机修改json解析
		JSONObject jsonobject;
		String msg = "";
		try {
			jsonobject = new JSONObject(result);
			int code = jsonobject.optInt("code");
			if (code == 300) {
				int info = jsonobject.optInt("info");
				if (info == 3) {
					msg = "验证码错误";
				} else if (info == 1) {
					msg = "无权访问";
				} else {
					msg = "网络错误";
				}
			} else {
				if (code == 200) {
					msg = "成功";
				} else {
					msg = "网络地址错误";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return msg;
	}

	/**
	 * On a non-300 code with info 0, the message is the "yanzm" value taken from the response
	 * rather than a status text. Callers can tell it apart from the fixed messages only by its
	 * content.
	 */
	public static String ParamJson_yanzheng(String result) {// 发送验证码json解析
		JSONObject jsonobject;
		String msg = "";
		try {
			jsonobject = new JSONObject(result);
			int code = jsonobject.optInt("code");
			if (code == 300) {
				msg = "获取验证失败";
			} else {
				int info = jsonobject.optInt("info");
				if (info == 2) {
					msg = "手机短信已达上限";
				} else if (info == 0) {
					String yanzm = jsonobject.optString("yanzm");
					msg = yanzm;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * Code 300 splits on info: 3 means a wrong code, 6 means the number already exists, and
	 * anything else is reported as a server error.
	 */
	public static String ParamJson_newyanzheng(String result) {// 修改手机号获取验证码加入用户信息json解析
		JSONObject jsonobject;
		String msg = "";
		try {
			jsonobject = new JSONObject(result);
			int code = jsonobject.optInt("code");
			if (code == 300) {
				int info = jsonobject.optInt("info");
				if (info == 3) {
					msg = "验证码错误";
				} else if (info == 6) {
					msg = "手机号码已存在";
				} else {
					msg = "服务器异常";
				}
			} else {
				if (code == 200) {
					msg = "修改成功";
				} else {
					msg = "访问地址出错";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	public static String ParamJson_nichenxiugai(String result) {// 修改昵称json解析
		JSONObject jsonobject;
		String msg = "";
		try {
			jsonobject = new JSONObject(result);
			int code = jsonobject.optInt("code");
			// info is read before the branch because both outcomes under code 300 depend on it.
			// Info 2000 returns the literal marker "notoken" instead of a display text, which
			// callers can compare against.
			int info = jsonobject.optInt("info");
			if (code == 300) {
				if (info == 2000) {
					msg = "notoken";
				} else {
					msg = "失败";
				}
			} else {
				if (code == 200) {
					msg = "成功";
				} else {
					msg = "网络错误";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	public static String ParamJson_shoujiyanzheng(String result) {// 修改手机获取验证码json解析
		JSONObject jsonobject;
		String msg = "";
		try {
			jsonobject = new JSONObject(result);
			int code = jsonobject.optInt("code");
			if (code == 300) {
				int info = jsonobject.optInt("info");
				if (info == 3) {
					msg = "验证码错误";
				} else {
					msg = "网络错误";
				}
			} else {
				if (code == 200) {
					msg = "成功";
				} else {
					msg = "请求失败";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * Under code 300, info 2 means verification failed and any other info means a parameter error.
	 * Code 200 is success, and other codes report a failed request.
	 */
	public static String ParamJson_zhifuyanzheng(String result) {// 修改支付密码获取验证码json解析
		JSONObject jsonobject;
		String msg = "";
		try {
			jsonobject = new JSONObject(result);
			int code = jsonobject.optInt("code");
			if (code == 300) {
				int info = jsonobject.optInt("info");
				if (info == 2) {
					msg = "验证失败";
				} else {
					msg = "参数错误";
				}
			} else {
				if (code == 200) {
					msg = "成功";
				} else {
					msg = "请求失败";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}
}
