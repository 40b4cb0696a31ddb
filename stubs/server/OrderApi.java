// Stand-in for the app's backend: paying a bill at a shop, orders, reviews, bills and messages (jobs J16–J20).
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static server.Server.fail;
import static server.Server.ok;

/**
 * 订单 orders：gnum, uid, sid, sname, slogo, price, totalfee, nodiscount, amount（本单现金奖励积分 =
 * (price − nodiscount) × 商家 ratio）, ratio, payment（1 余额 2 支付宝 3 微信 4 银行卡）, state（1 未付款
 * 2 已付款）, point（星级）, wid（服务员）, type, time。付款后 upoint 加上 amount（取整），utotalpay 加上
 * price，并留一条消息。评价 reviews：uid, sid, gnum, content, grade, imgurl（'#' 连接）, time。
 * 消息 messages：uid, gnum, totalfee, account, time, sname, message。
 */
public class OrderApi {

	static final int PAGE = 10;

	static void register(Server s) {
		Store st = s.store;
		Store.Table clerks = st.table("clerks", "wid");

		// 店员（付款时选服务员）：J sid → sname, ratio, res[店员]
		s.on("chaxundianyuan.php", r -> {
			JSONObject shop = st.shops.get(r.get("sid"));
			if (shop == null)
				return fail(1);
			return ok(clerks.all("sid", shop.getString("sid"))).fluentPut("sname", shop.getString("sname"))
					.fluentPut("ratio", shop.getString("ratio"));
		});

		// 下单（支付宝、微信、银行卡付款前）：未付款的订单，回答 gnum；商家未审核 61 + err
		s.on("buy/shoporder.php", r -> {
			JSONObject u = r.login();
			JSONObject shop = st.shops.get(r.get("sid"));
			if (shop != null && !approved(shop))
				return fail(61).fluentPut("err", "商家未审核");
			if (!r.get("payment").matches("[1-4]"))
				return fail(1);
			JSONObject o = order(st, u, r);
			o.put("payment", r.get("payment"));
			st.orders.insert(o);
			return ok().fluentPut("gnum", o.getString("gnum"));
		});

		// 余额买单：验支付密码（99）、余额（6），直接生成已付款的订单
		s.on("buy/lukapay.php", r -> {
			JSONObject u = r.login();
			JSONObject o = order(st, u, r);
			checkPayPassword(u, r.get("paypassword"));
			o.put("payment", "1");
			pay(st, u, o);
			st.orders.insert(o);
			return ok().fluentPut("gnum", o.getString("gnum"));
		});

		// 我的订单，新的在前
		s.on("user/userorder.php", r -> {
			JSONObject u = r.login();
			List<JSONObject> mine = st.orders.all("uid", u.getString("uid"));
			Collections.reverse(mine);
			return ok(page(mine, r));
		});

		// 删除订单：只能删未付款的（21）
		s.on("buy/quxiao.php", r -> {
			JSONObject o = myOrder(st, r.login(), r.get("gnum"), 20);
			if (!"1".equals(o.getString("state")))
				return fail(21);
			st.orders.remove(o);
			return ok();
		});

		// 验支付密码
		s.on("buy/checkpaypassword.php", r -> {
			JSONObject u = r.login();
			if (!r.has("paypassword"))
				return fail(1);
			checkPayPassword(u, r.get("paypassword"));
			return ok();
		});

		// 用余额付一笔未付款的订单（密码已由 checkpaypassword 验过）
		s.on("buy/paymny.php", r -> {
			JSONObject u = r.login();
			JSONObject o = myOrder(st, u, r.get("gnum"), 82);
			if (!"1".equals(o.getString("state")))
				return fail(83);
			pay(st, u, o);
			o.put("payment", "1");
			return ok();
		});

		// 我的评价：par 0 已付款未评价的订单，par 1 已评价的（带 comment）
		s.on("user/showcom.php", r -> {
			JSONObject u = r.login();
			boolean done = "1".equals(r.get("par"));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject o : st.orders.all("uid", u.getString("uid"))) {
				if (!"2".equals(o.getString("state")))
					continue;
				JSONObject review = st.reviews.find("gnum", o.getString("gnum"));
				if ((review != null) != done)
					continue;
				JSONObject row = (JSONObject) o.clone();
				JSONObject shop = st.shops.get(o.getString("sid"));
				if (shop != null) {
					row.put("spoint", shop.getString("spoint"));
					row.put("lukadiscount", shop.getString("lukadiscount"));
				}
				if (done) {
					JSONObject c = new JSONObject();
					c.put("stype", shop == null ? "" : shop.getString("stype"));
					c.put("saddr", shop == null ? "" : shop.getString("saddr"));
					c.put("content", review.getString("content"));
					c.put("grade", review.getString("grade"));
					c.put("imgurl", review.getString("imgurl"));
					c.put("time", review.getString("time"));
					c.put("username", u.getString("username"));
					c.put("uimgurl", u.getString("uimgurl"));
					row.put("content", review.getString("content"));
					row.put("imgurl", review.getString("imgurl"));
					row.put("comment", c);
				}
				rows.add(row);
			}
			Collections.reverse(rows);
			return ok(page(rows, r));
		});

		// 写评价：一单一次（132），图片随 multipart 上传；商家的 spoint 取所有评分的平均
		s.on("user/comment.php", r -> {
			JSONObject u = r.login();
			if (!r.has("gnum") || !r.has("content") || Store.num(r.get("grade")) <= 0)
				return fail(1);
			JSONObject o = myOrder(st, u, r.get("gnum"), 82);
			if (!"2".equals(o.getString("state")))
				return fail(83);
			if (st.reviews.find("gnum", o.getString("gnum")) != null)
				return fail(132);
			List<String> imgs = new ArrayList<String>();
			for (Server.Upload f : r.files.values())
				imgs.add(r.save("img", f));
			JSONObject c = new JSONObject();
			c.put("uid", u.getString("uid"));
			c.put("sid", o.getString("sid"));
			c.put("gnum", o.getString("gnum"));
			c.put("content", r.get("content"));
			c.put("grade", r.get("grade"));
			c.put("imgurl", String.join("#", imgs));
			c.put("time", Store.now());
			st.reviews.insert(c);
			JSONObject shop = st.shops.get(o.getString("sid"));
			if (shop != null) {
				List<JSONObject> all = st.reviews.all("sid", o.getString("sid"));
				double sum = 0;
				for (JSONObject x : all)
					sum += Store.num(x.getString("grade"));
				shop.put("spoint", new BigDecimal(sum / all.size()).setScale(1, RoundingMode.HALF_UP).toPlainString());
			}
			return ok();
		});

		// 账单：已付款的订单和转账（gnum "LKZ…"），新的在前
		s.on("buy/paylistlog.php", r -> {
			JSONObject u = r.login();
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject o : st.orders.all("uid", u.getString("uid")))
				if (!"1".equals(o.getString("state")))
					rows.add(bill(o.getString("gnum"), o.getString("sname"), o.getString("totalfee"), o.getString("time")));
			for (JSONObject t : st.transfers.all("uid", u.getString("uid")))
				rows.add(bill(t.getString("gnum"), ("wcash".equals(t.getString("action")) ? "提现 " : "转账 ")
						+ t.getString("account"), t.getString("mny"), t.getString("time")));
			return ok(page(newestFirst(rows), r));
		});

		// 消息，新的在前：付款留下的消息，和已到账的转账（WalletApi 的 transfers）
		s.on("pushinfo.php", r -> {
			JSONObject u = r.login();
			List<JSONObject> rows = new ArrayList<JSONObject>(st.messages.all("uid", u.getString("uid")));
			for (JSONObject t : st.transfers.all("uid", u.getString("uid")))
				if ("zhuanzhang".equals(t.getString("action")) && "2".equals(t.getString("state"))) {
					JSONObject m = bill(t.getString("gnum"), "", t.getString("mny"), t.getString("time"));
					m.put("account", t.getString("account"));
					m.put("message", "您向碌卡账号" + t.getString("account") + "转账" + t.getString("mny") + "元");
					rows.add(m);
				}
			return ok(page(newestFirst(rows), r));
		});
	}

	/** 按参数 sid, price, nodiscount, point, wid 拼出一笔未付款的订单（未存） */
	static JSONObject order(Store st, JSONObject u, Server.Req r) {
		JSONObject shop = st.shops.get(r.get("sid"));
		BigDecimal price = money(r.get("price")), nodiscount = money(r.get("nodiscount"));
		if (shop == null || price.compareTo(new BigDecimal("0.01")) < 0 || nodiscount.compareTo(price) > 0)
			throw new Server.Fail(1);
		if (!approved(shop))
			throw new Server.Fail(61);
		JSONObject o = new JSONObject(true);
		o.put("gnum", st.gnum("LK"));
		o.put("uid", u.getString("uid"));
		o.put("sid", shop.getString("sid"));
		o.put("sname", shop.getString("sname"));
		o.put("slogo", shop.getString("slogourl"));
		o.put("price", price.toPlainString());
		o.put("totalfee", price.toPlainString());
		o.put("nodiscount", nodiscount.toPlainString());
		o.put("ratio", shop.getString("ratio"));
		o.put("amount", price.subtract(nodiscount).multiply(BigDecimal.valueOf(Store.num(shop.getString("ratio"))))
				.setScale(2, RoundingMode.HALF_UP).toPlainString());
		o.put("point", r.get("point"));
		o.put("wid", r.get("wid"));
		o.put("type", r.get("type"));
		o.put("state", "1");
		o.put("time", Store.now());
		return o;
	}

	/** 审核通过的商家（astate 2 或 3） */
	static boolean approved(JSONObject shop) {
		return "2".equals(shop.getString("astate")) || "3".equals(shop.getString("astate"));
	}

	/** 从余额付款：余额不足 6；记积分、累计消费和一条消息 */
	static void pay(Store st, JSONObject u, JSONObject o) {
		BigDecimal usmny = money(u.getString("usmny")), price = money(o.getString("price"));
		if (usmny.compareTo(price) < 0)
			throw new Server.Fail(6);
		u.put("usmny", usmny.subtract(price).setScale(2, RoundingMode.HALF_UP).toPlainString());
		paid(st, u, o);
	}

	/** 订单已付款 */
	static void paid(Store st, JSONObject u, JSONObject o) {
		o.put("state", "2");
		o.put("time", Store.now());
		int points = money(o.getString("amount")).setScale(0, RoundingMode.HALF_UP).intValue();
		u.put("upoint", String.valueOf((int) Store.num(u.getString("upoint")) + points));
		u.put("utotalpay", money(u.getString("utotalpay")).add(money(o.getString("price")))
				.setScale(2, RoundingMode.HALF_UP).toPlainString());
		JSONObject m = new JSONObject(true);
		m.put("uid", u.getString("uid"));
		m.put("gnum", o.getString("gnum"));
		m.put("totalfee", o.getString("totalfee"));
		m.put("account", u.getString("Uname"));
		m.put("time", o.getString("time"));
		m.put("sname", o.getString("sname"));
		m.put("message", "您在" + o.getString("sname") + "消费" + o.getString("totalfee") + "元，获得现金奖励积分"
				+ o.getString("amount"));
		st.messages.insert(m);
	}

	static void checkPayPassword(JSONObject u, String md5) {
		String pw = u.getString("paypassw");
		if (pw == null || pw.isEmpty() || !pw.equalsIgnoreCase(md5))
			throw new Server.Fail(99);
	}

	/** 该用户的订单，没有时 Fail(none) */
	static JSONObject myOrder(Store st, JSONObject u, String gnum, int none) {
		JSONObject o = st.orders.find("gnum", gnum);
		if (o == null || !u.getString("uid").equals(o.getString("uid")))
			throw new Server.Fail(none);
		return o;
	}

	static JSONObject bill(String gnum, String sname, String totalfee, String time) {
		JSONObject b = new JSONObject(true);
		b.put("gnum", gnum);
		b.put("sname", sname);
		b.put("totalfee", totalfee);
		b.put("time", time);
		return b;
	}

	/** 按 time 从新到旧（同一分钟里后加的在前） */
	static List<JSONObject> newestFirst(List<JSONObject> rows) {
		Collections.reverse(rows);
		rows.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
		return rows;
	}

	/** 两位小数的金额，不是数时 0 */
	static BigDecimal money(String s) {
		return BigDecimal.valueOf(Store.num(s == null ? "" : s)).setScale(2, RoundingMode.HALF_UP);
	}

	/** 第 page 页（从 1 起，每页 PAGE 条） */
	static JSONArray page(List<JSONObject> rows, Server.Req r) {
		int p = Math.max(1, (int) Store.num(r.get("page")));
		JSONArray a = new JSONArray();
		for (int i = (p - 1) * PAGE; i < Math.min(rows.size(), p * PAGE); i++)
			a.add(rows.get(i));
		return a;
	}
}
