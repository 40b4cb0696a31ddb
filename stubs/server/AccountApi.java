// Stand-in for the app's backend: account endpoints (login, SMS codes, register, password reset,
// profile refresh, phone change).
package server;

import com.alibaba.fastjson.JSONObject;

import static server.Server.fail;
import static server.Server.ok;

public class AccountApi {

	static final String PHONE = "^1\\d{10}$";

	static void register(Server s) {
		Store st = s.store;

		// 登录：Uname 手机，upassw md5；300 info 1 参数 / 2 密码错 / 3 无此用户；发新 token
		s.on("login.php", r -> {
			if (!r.has("Uname") || !r.has("upassw"))
				return fail(1);
			JSONObject u = st.userByPhone(r.get("Uname"));
			if (u == null)
				return fail(3);
			if (!r.get("upassw").equalsIgnoreCase(u.getString("upassw")))
				return fail(2);
			st.newToken(u);
			u.put("device", r.get("device"));
			return ok(st.profile(u));
		});

		// 发验证码（注册、换手机也用）：Uname；验证码记在手机和会话上，并以 yanzm 返回
		s.on("sms.php", r -> {
			String phone = r.get("Uname");
			if (!phone.matches(PHONE))
				return fail(1);
			String code = st.sendCode(phone, "sms");
			if (code == null)
				return fail(2);
			r.session.put("mobile", phone);
			r.session.put("code", code);
			r.session.put("action", "sms");
			return ok().fluentPut("yanzm", code);
		});

		// 发验证码到已注册的手机，只记在 PHPSESSID 会话里：mobile, action = getbackpsw / edit
		s.on("newsms.php", r -> {
			String phone = r.get("mobile"), action = r.get("action");
			if (!phone.matches(PHONE) || !(action.equals("getbackpsw") || action.equals("edit")))
				return fail(1);
			if (st.userByPhone(phone) == null)
				return fail(3);
			String code = st.sendCode(phone, action);
			if (code == null)
				return fail(2);
			r.session.put("mobile", phone);
			r.session.put("code", code);
			r.session.put("action", action);
			return ok();
		});

		// 找回密码：会话里的验证码；Uname, code, newpsw(md5)；300 info 2 验证码不对 / 333 手机号不对
		s.on("user/getbackpsw.php", r -> {
			if (!r.has("Uname") || !r.has("code") || !r.has("newpsw"))
				return fail(1);
			if (!"getbackpsw".equals(r.session.getString("action")) || !r.get("code").equals(r.session.getString("code")))
				return fail(2);
			JSONObject u = st.userByPhone(r.get("Uname"));
			if (u == null || !r.get("Uname").equals(r.session.getString("mobile")))
				return fail(333);
			u.put("upassw", r.get("newpsw").toLowerCase());
			r.session.remove("code");
			return ok();
		});

		// 刷新个人资料
		s.on("user/userinforef.php", r -> ok(st.profile(r.login())));

		// 注册（com.Http.Http_post.dopost）：Uname, code（sms.php 发的）, upassw(md5)；300 info 4 已存在 / 2 验证码错
		s.on("user/register.php", r -> {
			String phone = r.get("Uname");
			if (!phone.matches(PHONE) || !r.has("code") || !r.has("upassw"))
				return fail(1);
			if (st.userByPhone(phone) != null)
				return fail(4);
			if (!st.takeCode(phone, r.get("code")))
				return fail(2);
			st.newUser(phone, r.get("upassw"));
			return ok();
		});

		// 换手机（com.Http.Http_Newmobile.dopost_tianjian）：uid, mobile, code（sms.php 发到新手机的）；
		// 300 info 3 验证码错 / 6 手机号已存在
		s.on("user/newmobile.php", r -> {
			JSONObject u = r.login();
			String phone = r.get("mobile");
			if (!phone.matches(PHONE) || !r.has("code"))
				return fail(1);
			JSONObject other = st.userByPhone(phone);
			if (other != null && other != u)
				return fail(6);
			if (!st.takeCode(phone, r.get("code")))
				return fail(3);
			u.put("Uname", phone);
			u.put("uphone", phone);
			u.put("uloginname", phone);
			return ok();
		});
	}
}
