// Stand-in for the app's backend: the wallet (jobs J30–J37): balance, pay password check, top-up
// orders, withdrawal, bank cards, card BIN lookup and transfers.
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static server.Server.fail;
import static server.Server.ok;

/**
 * 表：bankcards（yh_id，yhuid = 用户 uid），transfers（转账和提现：gnum "LKZ…", uid, type 99 碌卡用户 /
 * 1 支付宝 / 2 银行卡, account, mny, time, state 1 处理中 / 2 已完成, action zhuanzhang / wcash, 碌卡转账另有
 * touid），wallet（充值订单：gnum "LKC…", uid, rcgstyle, rcgmny, state 0 未付 / 1 已付），bins（种子里的卡 BIN 表）。
 */
public class WalletApi {

	static final int PAGE = 10;

	static void register(Server s) {
		Store st = s.store;
		Store.Table bins = st.table("bins", "bin");

		// 余额
		s.on("user/usmny.php", r -> ok(new JSONObject().fluentPut("usmny", r.login().getString("usmny"))));

		// 验证支付密码（md5）：300 info 99 不对（或还没设）
		s.on("check_paypwd.php", r -> {
			JSONObject u = r.login();
			String pwd = u.getString("paypassw");
			if (pwd == null || pwd.isEmpty() || !pwd.equalsIgnoreCase(r.get("paypassword")))
				return fail(99);
			return ok();
		});

		// 充值订单：rcgstyle 1 储蓄卡 / 2 支付宝 / 3 微信 / 4 其他，rcgmny；付款后由支付方通知 recharged()
		s.on("buy/recharge.php", r -> {
			JSONObject u = r.login();
			BigDecimal mny = money(r.get("rcgmny"));
			if (mny == null || !r.get("rcgstyle").matches("[1-4]"))
				return fail(1);
			JSONObject o = new JSONObject();
			o.put("gnum", st.gnum("LKC"));
			o.put("uid", u.getString("uid"));
			o.put("rcgstyle", r.get("rcgstyle"));
			o.put("rcgmny", mny.toPlainString());
			o.put("state", "0");
			o.put("time", Store.now());
			st.wallet.insert(o);
			return ok(o.getString("gnum"));
		});

		// 提现到自己的银行卡：name, phone, account（卡号）, type=2, zone, mny；
		// 300 info 777 未实名认证 / 5 不是自己绑定的卡 / 89 余额不足；扣款并记一条处理中的记录
		s.on("buy/wcash.php", r -> {
			JSONObject u = r.login();
			BigDecimal mny = money(r.get("mny"));
			if (mny == null || !r.has("account") || !r.has("zone"))
				return fail(1);
			if (isEmpty(u.getString("realname")) || isEmpty(u.getString("idcard")))
				return fail(777);
			if (card(st, u, r.get("account")) == null)
				return fail(5);
			JSONObject t = debit(st, u, mny, "wcash", r.get("type"), r.get("account"), "1");
			t.put("name", r.get("name"));
			t.put("phone", r.get("phone"));
			t.put("zone", r.get("zone"));
			return ok(t.getString("gnum"));
		});

		// 银行卡：action sel（无卡 300 info 5）/ del（yh_id；不是自己的卡 5）/ add（同号的卡已绑定 6）
		s.on("user/ubank.php", r -> {
			JSONObject u = r.login();
			String uid = u.getString("uid");
			switch (r.get("action")) {
			case "sel": {
				List<JSONObject> cards = st.bankcards.all("yhuid", uid);
				if (cards.isEmpty())
					return fail(5);
				return ok(cards);
			}
			case "del": {
				if (!r.has("yh_id"))
					return fail(1);
				JSONObject c = st.bankcards.get(r.get("yh_id"));
				if (c == null || !uid.equals(c.getString("yhuid")))
					return fail(5);
				st.bankcards.remove(c);
				return ok();
			}
			case "add": {
				String num = r.get("yhnumber");
				if (!r.has("owname") || !num.matches("\\d{15,19}") || !r.has("yhname"))
					return fail(1);
				if (card(st, u, num) != null)
					return fail(6);
				JSONObject c = new JSONObject();
				c.put("yhuid", uid);
				for (String k : new String[] { "owname", "yhnumber", "prephone", "yhname", "yhtype", "logo", "zone" })
					c.put(k, r.get(k));
				c.put("yhstate", "1");
				c.put("cretime", Store.now());
				st.bankcards.insert(c);
				return ok();
			}
			default:
				return fail(1);
			}
		});

		// 上次提现用的卡（还绑定着的），没有时 res 为空
		s.on("lastbank_sel.php", r -> {
			JSONObject u = r.login();
			List<JSONObject> l = st.transfers.all("uid", u.getString("uid"));
			for (int i = l.size() - 1; i >= 0; i--) {
				JSONObject t = l.get(i);
				if (!"wcash".equals(t.getString("action")))
					continue;
				JSONObject c = card(st, u, t.getString("account"));
				if (c == null)
					return ok();
				JSONObject bin = bins.get(c.getString("yhnumber").substring(0, 6));
				JSONObject bank = new JSONObject();
				bank.put("logo", c.getString("logo"));
				bank.put("bankname", c.getString("yhname"));
				bank.put("type", c.getString("yhtype"));
				bank.put("bname", bin == null ? "" : bin.getString("bname"));
				bank.put("zone", c.getString("zone"));
				JSONObject res = new JSONObject();
				res.put("id", c.getString("yh_id"));
				res.put("account", c.getString("yhnumber"));
				res.put("name", c.getString("owname"));
				res.put("phone", c.getString("prephone"));
				res.put("bankinfo", bank);
				return ok(res);
			}
			return ok();
		});

		// 卡 BIN：banknum = 卡号前六位；不认识的 300 info 5
		s.on("BankCard_check.php", r -> {
			JSONObject bin = bins.get(r.get("banknum"));
			if (bin == null)
				return fail(5);
			JSONObject res = (JSONObject) bin.clone();
			res.remove("bin");
			res.remove("id");
			return ok(res);
		});

		// 按手机号找收款人：没有时 res 为 "false"
		s.on("zhuanzhang_getuserinfo.php", r -> {
			r.login();
			JSONObject p = st.userByPhone(r.get("phone"));
			if (p == null)
				return ok("false");
			JSONObject res = new JSONObject();
			for (String k : new String[] { "uimgurl", "username", "realname" })
				res.put(k, p.getString(k));
			return ok(res);
		});

		// 转账：type 99 到碌卡用户（account = 对方手机，立即到账，state 2），1 支付宝 / 2 银行卡（扣款，state 1）；
		// 300 info 73 收款人不存在 / 89 余额不足
		s.on("zhuanzhang.php", r -> {
			JSONObject u = r.login();
			String type = r.get("type"), account = r.get("account");
			BigDecimal mny = money(r.get("mny"));
			if (mny == null || account.isEmpty() || !type.matches("99|1|2"))
				return fail(1);
			JSONObject to = null;
			if (type.equals("99")) {
				to = st.userByPhone(account);
				if (to == null || to == u)
					return fail(73);
			}
			JSONObject t = debit(st, u, mny, "zhuanzhang", type, account, to == null ? "1" : "2");
			t.put("name", r.get("name"));
			t.put("phone", r.get("phone"));
			if (to != null) {
				to.put("usmny", add(to.getString("usmny"), mny).toPlainString());
				t.put("touid", to.getString("uid"));
				t.put("uimgurl", to.getString("uimgurl"));
			}
			return ok(t.getString("gnum"));
		});

		// 转账和提现记录，新的在前，每页 10 条
		s.on("zhuanzhang_sel.php", r -> {
			JSONObject u = r.login();
			List<JSONObject> l = new ArrayList<JSONObject>(st.transfers.all("uid", u.getString("uid")));
			java.util.Collections.reverse(l);
			int page = Math.max(1, (int) Store.num(r.get("page")));
			JSONArray res = new JSONArray();
			for (int i = (page - 1) * PAGE; i < Math.min(l.size(), page * PAGE); i++)
				res.add(l.get(i));
			return ok(res);
		});
	}

	/**
	 * 支付方通知充值订单 gnum 已付款：记为已付，加到余额。没有真的支付方，只有测试在让替身按已付款作答后调用。
	 */
	public static void recharged(Store st, String gnum) {
		synchronized (st) {
			JSONObject o = st.wallet.find("gnum", gnum);
			if (o == null || !"0".equals(o.getString("state")))
				return;
			o.put("state", "1");
			JSONObject u = st.userByUid(o.getString("uid"));
			u.put("usmny", add(u.getString("usmny"), new BigDecimal(o.getString("rcgmny"))).toPlainString());
		}
	}

	/** 从 u 的余额扣 mny（不够时 89），记一条转账/提现 */
	private static JSONObject debit(Store st, JSONObject u, BigDecimal mny, String action, String type,
			String account, String state) {
		BigDecimal left = add(u.getString("usmny"), mny.negate());
		if (left.signum() < 0)
			throw new Server.Fail(89);
		u.put("usmny", left.toPlainString());
		JSONObject t = new JSONObject();
		t.put("gnum", st.gnum("LKZ"));
		t.put("uid", u.getString("uid"));
		t.put("action", action);
		t.put("type", type);
		t.put("account", account);
		t.put("mny", mny.toPlainString());
		t.put("time", Store.now());
		t.put("state", state);
		t.put("uimgurl", "");
		return st.transfers.insert(t);
	}

	/** u 绑定的卡号为 num 的卡，或 null */
	private static JSONObject card(Store st, JSONObject u, String num) {
		for (JSONObject c : st.bankcards.all("yhuid", u.getString("uid")))
			if (num.equals(c.getString("yhnumber")))
				return c;
		return null;
	}

	/** 金额：正数，两位小数；否则 null */
	private static BigDecimal money(String s) {
		if (!s.trim().matches("\\d+(\\.\\d+)?"))
			return null;
		BigDecimal m = new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
		return m.signum() > 0 ? m : null;
	}

	private static BigDecimal add(String balance, BigDecimal m) {
		return BigDecimal.valueOf(Store.num(balance)).add(m).setScale(2, RoundingMode.HALF_UP);
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
