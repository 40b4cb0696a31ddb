// Stand-in for the app's backend: renting (jobs J38–J43).
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static server.Server.fail;
import static server.Server.ok;

/**
 * 房源 houses：state 1 待审核、2 待租（才上列表）、66 已签约待付款（30 分钟）、88 已出租、99 下架。
 * 租约 leases：gnum、uid、hid、租客信息、起止日期、月数、totalfee、ratio，state 0 待付款 / 1 已付款 / 2 过期作废。
 */
public class RentApi {

	static final int PAGE = 7;
	static final long SIGN_MILLIS = 30 * 60 * 1000L;
	/** 出租方写的字段（发布、修改） */
	static final String[] FIELDS = { "zone", "xzone", "room", "hall", "toilet", "area", "fitment", "floor", "turned",
			"addr", "rent", "payment", "htype", "info", "lukadiscount", "type", "peitao", "owname", "owidcard",
			"charname", "charphone" };
	/** 房源详情里不给的字段 */
	static final String[] PRIVATE = { "uid", "owname", "owidcard", "owimgurl", "fcimg", "charname", "charphone" };
	/** 租金档位（Zu_entire_rent_Activity 的 rent 下标） */
	static final int[][] RENTS = { {}, { 0, 500 }, { 500, 1000 }, { 1000, 1500 }, { 1500, 2000 }, { 2000, 2500 },
			{ 2500, 3000 }, { 3000, Integer.MAX_VALUE } };

	static void register(Server s) {
		Store st = s.store;

		// 推荐房源：page；待租的房源按浏览量
		s.on("recom.php", r -> {
			r.user();
			expire(st);
			List<JSONObject> l = new ArrayList<JSONObject>(st.houses.all("state", "2"));
			l.sort((a, b) -> Double.compare(Store.num(b.getString("popularity")), Store.num(a.getString("popularity"))));
			return ok(page(l, r));
		});

		// 找房：zone（区名或 ""），room 下标（0 不限，1–4 室，5 四室以上），rent 档位，htype，type（0 不限，1 个人，2 中介），page
		s.on("rent/multisel.php", r -> {
			expire(st);
			int room = (int) Store.num(r.get("room")), rent = (int) Store.num(r.get("rent"));
			if (room < 0 || room > 5 || rent < 0 || rent >= RENTS.length)
				return fail(1);
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject h : st.houses) {
				int n = (int) Store.num(h.getString("room"));
				double m = Store.num(h.getString("rent"));
				if ("2".equals(h.getString("state")) && (!r.has("zone") || r.get("zone").equals(h.getString("zone")))
						&& (room == 0 || (room == 5 ? n > 4 : n == room))
						&& (rent == 0 || (m >= RENTS[rent][0] && m < RENTS[rent][1]))
						&& (!r.has("htype") || r.get("htype").equals(h.getString("htype")))
						&& ("0".equals(r.get("type")) || !r.has("type") || r.get("type").equals(h.getString("type"))))
					l.add(h);
			}
			l.sort((a, b) -> Integer.compare(Integer.parseInt(b.getString("hid")), Integer.parseInt(a.getString("hid"))));
			return ok(page(l, r));
		});

		// 房源详情：hid；待租的谁都能看（浏览量加一），其余只有出租方能看；info 4 没有
		s.on("hinfo.php", r -> {
			JSONObject u = r.user();
			if (!r.has("hid"))
				return fail(1);
			expire(st);
			JSONObject h = st.houses.get(r.get("hid"));
			boolean owner = h != null && u != null && u.getString("uid").equals(h.getString("uid"));
			if (h == null || !(owner || "2".equals(h.getString("state"))))
				return fail(4);
			if (!owner)
				h.put("popularity", String.valueOf((int) Store.num(h.getString("popularity")) + 1));
			return ok().fluentPut("houseinfo", houseinfo(h)).fluentPut("owinfo", owinfo(h));
		});

		// 签约：uid, hid, stime, etime, phone, totalfee, month, [name, idcard]；房源转 66，30 分钟内付款
		// 300 info 22 没有这个房源 / 222 正被签约 / 333 已出租
		s.on("rent/sign_contract.php", r -> {
			JSONObject u = r.login();
			for (String k : new String[] { "hid", "stime", "etime", "phone", "totalfee", "month" })
				if (!r.has(k))
					return fail(1);
			if (money(r.get("totalfee")) == null)
				return fail(1);
			expire(st);
			JSONObject h = st.houses.get(r.get("hid"));
			if (h == null)
				return fail(22);
			if ("88".equals(h.getString("state")))
				return fail(333);
			if ("66".equals(h.getString("state")))
				return fail(222);
			if (!"2".equals(h.getString("state")))
				return fail(22);
			JSONObject c = new JSONObject();
			c.put("gnum", st.gnum("LK"));
			c.put("uid", u.getString("uid"));
			c.put("hid", h.getString("hid"));
			for (String k : new String[] { "name", "phone", "idcard", "stime", "etime", "month" })
				c.put(k, r.get(k));
			c.put("totalfee", money(r.get("totalfee")).toPlainString());
			c.put("ratio", h.getString("ratio"));
			c.put("state", "0");
			c.put("time", Store.now());
			c.put("signed", String.valueOf(System.currentTimeMillis()));
			st.leases.insert(c);
			h.put("state", "66");
			return ok().fluentPut("gnum", c.getString("gnum"));
		});

		// 付款页的手机号和余额
		s.on("rent/phone_balance_sel.php", r -> {
			JSONObject u = r.login();
			JSONObject o = new JSONObject();
			o.put("phone", u.getString("Uname"));
			o.put("usmny", u.getString("usmny"));
			return ok(o);
		});

		// 余额付租金：gnum, paypassword(md5), totalfee；扣余额，租约已付，房源 88，奖励积分 totalfee×ratio
		// 300 info 389 没有待付款的租约 / 99 支付密码错 / 81 金额不对 / 6 余额不足
		s.on("rent/pay_balance.php", r -> {
			JSONObject u = r.login();
			expire(st);
			JSONObject c = st.leases.find("gnum", r.get("gnum"));
			if (c == null || !u.getString("uid").equals(c.getString("uid")) || !"0".equals(c.getString("state")))
				return fail(389);
			String pwd = u.getString("paypassw");
			if (pwd == null || pwd.isEmpty() || !pwd.equalsIgnoreCase(r.get("paypassword")))
				return fail(99);
			BigDecimal fee = new BigDecimal(c.getString("totalfee")), paid = money(r.get("totalfee"));
			if (paid == null || paid.compareTo(fee) != 0)
				return fail(81);
			BigDecimal usmny = money(u.getString("usmny"));
			usmny = usmny == null ? BigDecimal.ZERO : usmny;
			if (usmny.compareTo(fee) < 0)
				return fail(6);
			u.put("usmny", usmny.subtract(fee).setScale(2, RoundingMode.HALF_UP).toPlainString());
			int point = fee.multiply(BigDecimal.valueOf(Store.num(c.getString("ratio")))).setScale(0, RoundingMode.HALF_UP).intValue();
			u.put("upoint", String.valueOf((int) Store.num(u.getString("upoint")) + point));
			c.put("state", "1");
			c.put("paytime", Store.now());
			st.houses.get(c.getString("hid")).put("state", "88");
			return ok();
		});

		// 我的租约（作废的除外），新的在前，houseinfo 为所租房源
		s.on("rent/mycontract.php", r -> {
			JSONObject u = r.login();
			expire(st);
			JSONArray res = new JSONArray();
			List<JSONObject> l = st.leases.all("uid", u.getString("uid"));
			for (int i = l.size() - 1; i >= 0; i--) {
				JSONObject c = l.get(i);
				if ("2".equals(c.getString("state")))
					continue;
				JSONObject o = (JSONObject) c.clone();
				o.remove("signed");
				o.put("houseinfo", houseinfo(st.houses.get(c.getString("hid"))));
				res.add(o);
			}
			return ok(res);
		});

		// 我的发布：page，新的在前
		s.on("rent/mypublish.php", r -> {
			JSONObject u = r.login();
			expire(st);
			List<JSONObject> l = new ArrayList<JSONObject>(st.houses.all("uid", u.getString("uid")));
			java.util.Collections.reverse(l);
			return ok(page(l, r));
		});

		// 发布（action=add，文件 file1…、sf 身份证、fc 房产证）或修改（action=edit, hid，不带文件）
		// 300 info 1 参数 / 2 不是自己的房源或不能改 / 10 图片超过 10M / 62 图片没传上
		s.on("zu_fabu_info.php", r -> {
			JSONObject u = r.login();
			String action = r.get("action");
			for (String k : new String[] { "zone", "xzone", "room", "hall", "toilet", "area", "fitment", "floor", "addr",
					"rent", "payment", "type", "charname", "charphone" })
				if (!r.has(k))
					return fail(1);
			if (!r.get("type").matches("[12]") || money(r.get("rent")) == null)
				return fail(1);
			JSONObject h;
			if ("add".equals(action)) {
				long size = 0;
				List<String> pics = new ArrayList<String>();
				for (Map.Entry<String, Server.Upload> f : r.files.entrySet()) {
					size += f.getValue().bytes.length;
					if (f.getKey().matches("file\\d+"))
						pics.add(f.getKey());
				}
				if (size > 10L * 1024 * 1024)
					return fail(10);
				if (pics.isEmpty() || ("1".equals(r.get("type")) && (!r.files.containsKey("sf") || !r.files.containsKey("fc"))))
					return fail(62);
				pics.sort((a, b) -> Integer.compare(Integer.parseInt(a.substring(4)), Integer.parseInt(b.substring(4))));
				List<String> urls = new ArrayList<String>();
				for (String k : pics)
					urls.add(r.save("img", r.files.get(k)));
				h = new JSONObject();
				h.put("uid", u.getString("uid"));
				h.put("showimgurl", String.join("#", urls));
				h.put("logo", urls.get(0));
				h.put("owimgurl", r.files.containsKey("sf") ? r.save("img", r.files.get("sf")) : "");
				h.put("fcimg", r.files.containsKey("fc") ? r.save("img", r.files.get("fc")) : "");
				h.put("time", String.valueOf(System.currentTimeMillis() / 1000));
				h.put("popularity", "0");
				h.put("state", "1");
				h.put("latitude", "");
				h.put("longitude", "");
				for (String k : FIELDS)
					h.put(k, r.get(k));
				st.houses.insert(h);
			} else if ("edit".equals(action)) {
				h = st.houses.get(r.get("hid"));
				if (h == null || !u.getString("uid").equals(h.getString("uid"))
						|| Arrays.asList("66", "88", "99").contains(h.getString("state")))
					return fail(2);
				for (String k : FIELDS)
					if (r.params.containsKey(k))
						h.put(k, r.get(k));
			} else {
				return fail(9);
			}
			if ("".equals(h.getString("htype")))
				h.put("htype", "1");
			h.put("city", city(st, h.getString("zone")));
			h.put("title", h.getString("xzone") + h.getString("room") + "室" + h.getString("hall") + "厅");
			BigDecimal d = money(h.getString("lukadiscount"));
			d = d == null || d.signum() <= 0 || d.compareTo(BigDecimal.ONE) > 0 ? BigDecimal.ONE : d;
			h.put("lukadiscount", d.stripTrailingZeros().toPlainString());
			// 租客的奖励比例 = 1 − 折扣
			h.put("ratio", BigDecimal.ONE.subtract(d).setScale(2, RoundingMode.HALF_UP).toPlainString());
			return ok(h.getString("hid"));
		});

		// 房源图片：action=show（saction=add 加 file1…，del 删第 id 张，回答全部图片 '#' 相连），
		// action=fc / ow（saction=edit，一个文件 file，换房产证 / 业主身份证，回答新地址）
		// 300 info 2 不是自己的房源 / 7 没有图片 / 9 动作不对
		s.on("rent/pic.php", r -> {
			JSONObject u = r.login();
			JSONObject h = st.houses.get(r.get("hid"));
			if (h == null || !u.getString("uid").equals(h.getString("uid")))
				return fail(2);
			String action = r.get("action"), saction = r.get("saction");
			if ("show".equals(action) && "add".equals(saction)) {
				List<String> pics = pics(h);
				for (Map.Entry<String, Server.Upload> f : r.files.entrySet())
					pics.add(r.save("img", f.getValue()));
				if (pics.size() == pics(h).size())
					return fail(7);
				return ok(setPics(h, pics));
			}
			if ("show".equals(action) && "del".equals(saction)) {
				List<String> pics = pics(h);
				int id = (int) Store.num(r.get("id"));
				if (id < 1 || id > pics.size())
					return fail(1);
				pics.remove(id - 1);
				return ok(setPics(h, pics));
			}
			if (("fc".equals(action) || "ow".equals(action)) && "edit".equals(saction)) {
				Server.Upload f = r.files.get("file");
				if (f == null)
					return fail(7);
				String url = r.save("img", f);
				h.put("fc".equals(action) ? "fcimg" : "owimgurl", url);
				return ok(url);
			}
			return fail(9);
		});

		// 一个城市的区（发布房源时选）：原样的请求体 "&par=城市"
		s.on("user/currentarea.php", r -> {
			JSONArray res = new JSONArray();
			JSONObject city = region(st, r.get("par"));
			if (city != null)
				for (JSONObject d : st.regions.all("parent_id", city.getString("id"))) {
					JSONObject o = new JSONObject();
					o.put("id", d.getString("id"));
					o.put("name", d.getString("name"));
					res.add(o);
				}
			return ok(res);
		});
	}

	/** 签约后 30 分钟未付款的租约作废，房源回到待租 */
	static void expire(Store st) {
		long now = System.currentTimeMillis();
		for (JSONObject c : st.leases)
			if ("0".equals(c.getString("state")) && now - (long) Store.num(c.getString("signed")) > SIGN_MILLIS) {
				c.put("state", "2");
				JSONObject h = st.houses.get(c.getString("hid"));
				if (h != null && "66".equals(h.getString("state")))
					h.put("state", "2");
			}
	}

	/** 第 page 页（每页 7 条）的列表项 */
	static JSONArray page(List<JSONObject> l, Server.Req r) {
		int page = Math.max(1, (int) Store.num(r.get("page")));
		JSONArray res = new JSONArray();
		for (int i = (page - 1) * PAGE; i < l.size() && i < page * PAGE; i++) {
			JSONObject h = l.get(i), o = new JSONObject(true);
			for (String k : new String[] { "hid", "title", "htype", "type", "logo", "area", "rent", "zone", "xzone", "room",
					"hall", "toilet", "state" })
				o.put(k, h.getString(k));
			res.add(o);
		}
		return res;
	}

	static JSONObject houseinfo(JSONObject h) {
		JSONObject o = (JSONObject) h.clone();
		for (String k : PRIVATE)
			o.remove(k);
		if (o.getString("peitao") == null)
			o.put("peitao", "");
		return o;
	}

	/** 业主和联系人（每个房源一条，id 即 hid） */
	static JSONObject owinfo(JSONObject h) {
		JSONObject o = new JSONObject(true);
		o.put("id", h.getString("hid"));
		o.put("hid", h.getString("hid"));
		for (String k : new String[] { "owname", "owidcard", "owimgurl", "fcimg", "charname", "charphone", "state" })
			o.put(k, h.getString(k) == null ? "" : h.getString(k));
		return o;
	}

	static List<String> pics(JSONObject h) {
		List<String> l = new ArrayList<String>();
		for (String p : h.getString("showimgurl").split("#"))
			if (!p.isEmpty())
				l.add(p);
		return l;
	}

	static String setPics(JSONObject h, List<String> pics) {
		String s = String.join("#", pics);
		h.put("showimgurl", s);
		h.put("logo", pics.isEmpty() ? "" : pics.get(0));
		return s;
	}

	/** 区所在的城市（regions 表），找不到时 "" */
	static String city(Store st, String zone) {
		JSONObject d = region(st, zone);
		JSONObject c = d == null ? null : st.regions.get(d.getString("parent_id"));
		return c == null ? "" : c.getString("name");
	}

	/** 名为 name 的地区，重名时取下一级的（北京市取市，不取省） */
	static JSONObject region(Store st, String name) {
		JSONObject best = null;
		for (JSONObject d : st.regions.all("name", name))
			if (best == null || Store.num(d.getString("level")) > Store.num(best.getString("level")))
				best = d;
		return best;
	}

	/** 非负金额，不是数时 null */
	static BigDecimal money(String s) {
		try {
			BigDecimal d = new BigDecimal(s.trim());
			return d.signum() < 0 ? null : d;
		} catch (Exception e) {
			return null;
		}
	}
}
