// Stand-in for the app's backend: profile, addresses, passwords, settings and the update check (jobs J21–J29).
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static server.Server.fail;
import static server.Server.ok;

public class MeApi {

	/** 现金奖励 = 奖励积分 × 此比例 */
	static final String CASH_RATE = "0.0005";
	/** 算奖励的已付订单状态：已付款、已发货、确认收货（退款中的和已退款的不算） */
	static final List<String> PAID = Arrays.asList("2", "3", "5");
	static final int PAGE = 10;

	/**
	 * 用户每笔已付订单的奖励，新的在前：sname, time, sum（奖励积分：订单的 amount，即 (price − nodiscount) × 商家
	 * ratio），amount（现金奖励 = 积分 × CASH_RATE）
	 */
	static List<JSONObject> rewards(Store st, String uid) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : st.orders.all("uid", uid)) {
			if (!PAID.contains(o.getString("state")))
				continue;
			BigDecimal point = BigDecimal.valueOf(Store.num(o.getString("amount"))).setScale(2, RoundingMode.HALF_UP);
			JSONObject r = new JSONObject(true);
			r.put("sname", o.getString("sname"));
			r.put("time", o.getString("time"));
			r.put("sum", point.toPlainString());
			r.put("amount", point.multiply(new BigDecimal(CASH_RATE)).setScale(2, RoundingMode.HALF_UP).toPlainString());
			out.add(r);
		}
		out.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
		return out;
	}

	/** par 1 某年（year，四位数字）、2 某年某月（year, month）、3 最近 7 天；没有合法年份时为今年 */
	static boolean inPeriod(Server.Req r, String time) {
		Calendar c = Calendar.getInstance();
		Matcher y = Pattern.compile("\\d{4}").matcher(r.get("year"));
		String year = y.matches() ? y.group() : String.valueOf(c.get(Calendar.YEAR));
		if (r.get("par").equals("1"))
			return time.startsWith(year + "-");
		if (r.get("par").equals("2"))
			return time.startsWith(year + "-" + String.format("%02d", (int) Store.num(r.get("month"))) + "-");
		c.add(Calendar.DAY_OF_MONTH, -6);
		return time.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime())) >= 0;
	}

	static String yesterday() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));
	}

	/** 现金奖励或积分的一页：field 为 amount 或 sum；年、月按页（10 条），周不分页 */
	static JSONObject rewardPage(Store st, Server.Req r, String field, String top, String mes) {
		JSONObject u = r.login();
		BigDecimal all = BigDecimal.ZERO, last = BigDecimal.ZERO, total = BigDecimal.ZERO, points = BigDecimal.ZERO;
		List<JSONObject> period = new ArrayList<JSONObject>();
		for (JSONObject x : rewards(st, u.getString("uid"))) {
			BigDecimal v = new BigDecimal(x.getString(field));
			all = all.add(v);
			points = points.add(new BigDecimal(x.getString("sum")));
			if (x.getString("time").startsWith(yesterday()))
				last = last.add(v);
			if (inPeriod(r, x.getString("time"))) {
				total = total.add(v);
				period.add(x);
			}
		}
		if (!r.get("par").equals("3")) {
			int page = Math.max(1, (int) Store.num(r.get("page")));
			period = period.subList(Math.min(period.size(), (page - 1) * PAGE), Math.min(period.size(), page * PAGE));
		}
		JSONObject o = ok(new JSONArray(new ArrayList<Object>(period)));
		o.put(top, all.toPlainString());
		o.put("lastrebate", last.toPlainString());
		if (field.equals("amount"))
			o.put("rebatepoint", points.toPlainString());
		o.put("total", total.toPlainString());
		o.put("mes", mes);
		return o;
	}

	/** user/useredit 可改的资料项 */
	static final List<String> EDITABLE = Arrays.asList("username", "uwords", "address", "Uemail");

	/** 身份证号：15 位，或 18 位且末位校验码对 */
	static boolean idcardOk(String id) {
		if (id.matches("\\d{15}"))
			return true;
		if (!id.matches("\\d{17}[\\dXx]"))
			return false;
		int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++)
			sum += (id.charAt(i) - '0') * w[i];
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	/** 地址行发出去的字段 */
	static final String[] ADDR = { "id", "cname", "cphone", "caddr", "czone", "cpostcode", "iscommon" };

	/** 把 id 设为用户 uid 的默认地址，其余的取消 */
	static void makeDefault(Store st, String uid, String id) {
		for (JSONObject a : st.addresses.all("uid", uid))
			a.put("iscommon", a.getString("id").equals(id) ? "1" : "0");
	}

	/** 用户 u 的地址 id；不是他的时 300 info 2 */
	static JSONObject ownAddress(Store st, JSONObject u, String id) {
		JSONObject a = st.addresses.get(id);
		if (a == null || !u.getString("uid").equals(a.getString("uid")))
			throw new Server.Fail(2);
		return a;
	}

	static void register(Server s) {
		Store st = s.store;

		// 会员等级：res{uvlev（按积分）, upoint}
		s.on("user/vlev.php", r -> {
			JSONObject p = st.profile(r.login());
			return ok(new JSONObject(true).fluentPut("uvlev", p.getString("uvlev")).fluentPut("upoint", p.getString("upoint")));
		});

		// 现金奖励：sum 累计, lastrebate 昨日, rebatepoint 奖励积分, total 本期, res[{amount, sum, sname, time}]
		s.on("xianjinjiangli.php", r -> rewardPage(st, r, "amount", "sum",
				"现金奖励规则:现金奖励=现金奖励积分×" + new BigDecimal(CASH_RATE).movePointRight(2).stripTrailingZeros().toPlainString()
						+ "%，每笔已付款的消费各算一次。"));

		// 奖励积分：pointsum 累计, lastrebate 昨日, total 本期, res[{sname, sum, time}]
		s.on("xianjinjiangli_jifen.php", r -> rewardPage(st, r, "sum", "pointsum",
				"现金奖励积分规则:在店铺消费所付金额（不含不打折部分）×店铺的奖励比例，即为所得的现金奖励积分。"));

		// 改一项资料：par（username 昵称 / uwords 签名 / address 地区 / Uemail 邮箱）, val；300 info 1 参数
		s.on("user/useredit.php", r -> {
			JSONObject u = r.login();
			if (!EDITABLE.contains(r.get("par")) || !r.has("val"))
				return fail(1);
			u.put(r.get("par"), r.get("val"));
			return ok();
		});

		// 换头像：multipart file, uid, token；回答顶层的 uimgurl 为新头像地址
		s.on("user/himg.php", r -> {
			JSONObject u = r.login();
			Server.Upload f = r.files.get("file");
			if (f == null || f.bytes.length == 0)
				return fail(1);
			u.put("uimgurl", r.save("img", f));
			return ok().fluentPut("uimgurl", u.getString("uimgurl"));
		});

		// 实名认证：multipart file（证件照）, phone, idcard, realname, uid, token；回答 img 为证件照地址。
		// 300 info 1 参数 / 6 验证失败（证件号不对）/ 7 图片异常
		s.on("user/real.php", r -> {
			JSONObject u = r.login();
			if (!r.has("realname") || !r.has("idcard"))
				return fail(1);
			if (!idcardOk(r.get("idcard")))
				return fail(6);
			Server.Upload f = r.files.get("file");
			if (f == null || f.bytes.length == 0)
				return fail(7);
			u.put("realname", r.get("realname"));
			u.put("idcard", r.get("idcard").toUpperCase());
			u.put("idcardimg", r.save("img", f));
			return ok().fluentPut("img", u.getString("idcardimg"));
		});

		// 改登录密码：upassw 旧密码 md5, newpassw 新密码 md5；300 info 1 参数 / 4 原密码错误
		s.on("user/cps.php", r -> {
			JSONObject u = r.login();
			if (!r.has("upassw") || !r.has("newpassw"))
				return fail(1);
			if (!r.get("upassw").equalsIgnoreCase(u.getString("upassw")))
				return fail(4);
			u.put("upassw", r.get("newpassw").toLowerCase());
			return ok();
		});

		// 核对短信验证码（newsms.php action=edit 发的，记在 PHPSESSID 会话里）：uid, token, code；
		// 300 info 1 参数 / 2 验证失败。核对过的用户可以改支付密码一次
		s.on("buy/checkcode.php", r -> {
			JSONObject u = r.login();
			if (!r.has("code"))
				return fail(1);
			if (!"edit".equals(r.session.getString("action")) || !r.get("code").equals(r.session.getString("code"))
					|| !u.getString("Uname").equals(r.session.getString("mobile")))
				return fail(2);
			r.session.remove("code");
			if (st.table("paycodes", "uid").get(u.getString("uid")) == null)
				st.table("paycodes", "uid").insert(new JSONObject().fluentPut("uid", u.getString("uid")));
			return ok();
		});

		// 设置或修改支付密码：action=add, uid, paypassword（md5；6 位数字的明文也收，存 md5）[+token]；
		// 已有支付密码时要先 buy/checkcode。300 info 1 参数 / 2 未验证 / 250 和旧密码相同
		s.on("set_or_update_paypwd.php", r -> {
			JSONObject u = r.login();
			String pwd = r.get("paypassword");
			if (pwd.matches("\\d{6}"))
				pwd = Store.md5(pwd);
			if (!"add".equals(r.get("action")) || !pwd.matches("[0-9a-fA-F]{32}"))
				return fail(1);
			pwd = pwd.toLowerCase();
			Store.Table verified = st.table("paycodes", "uid");
			JSONObject v = verified.get(u.getString("uid"));
			if (!u.getString("paypassw").isEmpty()) {
				if (v == null)
					return fail(2);
				if (pwd.equals(u.getString("paypassw")))
					return fail(250);
			}
			verified.remove(v);
			u.put("paypassw", pwd);
			return ok();
		});

		// 最新版本（com.welnoTra.Common.post_to_server）：action=checkNewestVersion；回答 res 版本名, android 版本号,
		// title, content（说明，# 分行）。最新版本是服务器的设置：系统属性 version.code / version.name /
		// version.title / version.content
		s.on("version.php", r -> {
			if (!"checkNewestVersion".equals(r.get("action")))
				return fail(1);
			JSONObject o = ok(System.getProperty("version.name", "1.0"));
			o.put("android", Integer.parseInt(System.getProperty("version.code", "1")));
			o.put("title", System.getProperty("version.title", ""));
			o.put("content", System.getProperty("version.content", ""));
			return o;
		});

		// 收货地址：action sel / add / edit / del。add、edit：cname, cphone, czone, caddr, cpostcode；
		// add 带 iscommon=1 时它成为默认地址（第一条地址总是默认）；edit 不改默认（由 user/defaultaddr 设）。
		// 300 info 1 参数 / 2 不是自己的地址
		s.on("user/addr.php", r -> {
			JSONObject u = r.login();
			String uid = u.getString("uid");
			String action = r.get("action");
			if (action.equals("sel")) {
				JSONArray res = new JSONArray();
				for (JSONObject a : st.addresses.all("uid", uid)) {
					JSONObject o = new JSONObject(true);
					for (String k : ADDR)
						o.put(k, a.getString(k));
					res.add(o);
				}
				return ok(res);
			}
			if (action.equals("del")) {
				st.addresses.remove(ownAddress(st, u, r.get("id")));
				return ok();
			}
			if (!action.equals("add") && !action.equals("edit"))
				return fail(1);
			for (String k : new String[] { "cname", "cphone", "czone", "caddr" })
				if (!r.has(k))
					return fail(1);
			JSONObject a;
			if (action.equals("add")) {
				boolean first = st.addresses.all("uid", uid).isEmpty();
				a = st.addresses.insert(new JSONObject().fluentPut("uid", uid).fluentPut("iscommon", "0"));
				if (first || r.get("iscommon").equals("1"))
					makeDefault(st, uid, a.getString("id"));
			} else {
				a = ownAddress(st, u, r.get("id"));
			}
			for (String k : new String[] { "cname", "cphone", "czone", "caddr", "cpostcode" })
				a.put(k, r.get(k));
			return ok();
		});

		// 设为默认地址：action=edit, id
		s.on("user/defaultaddr.php", r -> {
			JSONObject u = r.login();
			if (!"edit".equals(r.get("action")))
				return fail(1);
			makeDefault(st, u.getString("uid"), ownAddress(st, u, r.get("id")).getString("id"));
			return ok();
		});
	}
}
