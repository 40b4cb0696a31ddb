// Stand-in for the app's backend: the shop owner's side (jobs J44–J54).
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static server.Server.fail;
import static server.Server.ok;

/**
 * 店铺的 astate：0 待认领，1 待审核，2 营业中，3 协议商家，88 已下架（顾客只看到 2、3）。
 * 认领/入驻记录（claims 表）的 state：0 待审核，9 审核失败（refusereason），其余为通过；
 * 审核不在 app 里，由后台把记录改为 1、店铺改为 2。店主是店铺的 suid。
 */
public class MerchantApi {

	static void register(Server s) {
		Store st = s.store;

		// 我的店铺：suid 是自己的
		s.on("shop/myshop.php", r -> ok(st.shops.all("suid", r.login().getString("uid"))));

		// 下架：只有店主、营业中或协议商家；300 info 2 无权
		s.on("shop/shop88.php", r -> {
			JSONObject shop = own(r);
			if (!"2".equals(shop.getString("astate")) && !"3".equals(shop.getString("astate")))
				return fail(2);
			shop.put("astate", "88");
			return ok();
		});

		// 可以认领的店铺（待认领、没有店主），分页；zone 为城市或省（空时全部），ser 为店名里的字
		s.on("shop/showadmin.php", r -> {
			r.login();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject shop : st.shops)
				if ("0".equals(shop.getString("astate")) && shop.getString("suid").isEmpty()
						&& (!r.has("zone") || shop.getString("city").equals(r.get("zone"))
								|| shop.getString("posaddr").startsWith(r.get("zone")))
						&& shop.getString("sname").contains(r.get("ser")))
					l.add(((JSONObject) shop.clone()).fluentPut("state", shop.getString("astate")));
			return ok(ShopApi.page(l, r.get("page")));
		});

		// 店铺分类（大类 level 1，小类 level 2）
		s.on("shop/gtype.php", r -> ok(st.categories));

		// 认领（multipart file1 营业执照, file2 法人证件），也是自己未认证的店提交认证：记录 state 0，店铺待审核、店主是自己；
		// 300 info 4 没有该店铺 / 59 重复提交 / 3 已被认领 / 6 图片没有上传
		s.on("shop/claiminfo.php", r -> {
			JSONObject u = r.login();
			JSONObject shop = st.shops.get(r.get("sid"));
			if (shop == null)
				return fail(4);
			JSONObject last = claim(st, shop.getString("sid"));
			if (last != null && "0".equals(last.getString("state")) && u.getString("uid").equals(last.getString("uid")))
				return fail(59);
			if (!"0".equals(shop.getString("astate")) || !(shop.getString("suid").isEmpty() || shop.getString("suid").equals(u.getString("uid"))))
				return fail(3);
			if (!r.files.containsKey("file1") || !r.files.containsKey("file2"))
				return fail(6);
			JSONObject c = new JSONObject();
			c.put("uid", u.getString("uid"));
			c.put("sid", shop.getString("sid"));
			c.put("surl", shop.getString("slogourl"));
			c.put("shopimg", shop.getString("slogourl"));
			c.put("cretime", Store.now());
			claims(st).insert(submit(r, shop, c, "file1", "file2", "file3"));
			shop.put("suid", u.getString("uid"));
			shop.put("astate", "1");
			return ok().fluentPut("sid", shop.getString("sid"));
		});

		// 认领/入驻记录：action=sel 查看（没有记录时 res 为空对象）；action=edit（multipart file1 营业执照,
		// file2 法人证件, file3 店内照片）审核失败后改了重新提交；300 info 55 不是审核失败的记录
		s.on("shop/claiminfosel.php", r -> {
			JSONObject shop = own(r);
			JSONObject c = claim(st, shop.getString("sid"));
			if (r.get("action").equals("sel"))
				return ok(c == null ? new JSONObject() : c);
			if (!r.get("action").equals("edit"))
				return fail(1);
			if (c == null || !"9".equals(c.getString("state")))
				return fail(55);
			for (String k : new String[] { "sname", "saddr", "posaddr", "szone", "week", "slon", "slat", "stypeid", "stype", "sttime", "cltime" })
				if (r.has(k))
					shop.put(k, r.get(k));
			submit(r, shop, c, "file1", "file2", "file3");
			return ok().fluentPut("sid", shop.getString("sid"));
		});

		// 店员：action=sel 列出店铺的店员；add 添加、edit（wid）修改 name, phone, place, info 和照片 file；
		// 300 info 3 没有该店铺或店员
		s.on("shop/addclerk.php", r -> {
			JSONObject shop = own(r);
			String action = r.get("action");
			if (action.equals("sel"))
				return ok(clerks(st).all("sid", shop.getString("sid")));
			JSONObject w;
			if (action.equals("add")) {
				w = new JSONObject();
				w.put("sid", shop.getString("sid"));
				w.put("point", "0");
				w.put("imgurl", "");
				clerks(st).insert(w);
			} else if (action.equals("edit")) {
				w = clerks(st).get(r.get("wid"));
				if (w == null || !shop.getString("sid").equals(w.getString("sid")))
					return fail(3);
			} else {
				return fail(1);
			}
			for (String k : new String[] { "name", "phone", "place", "info" })
				w.put(k, r.get(k));
			if (r.files.containsKey("file"))
				w.put("imgurl", r.save("img", r.files.get("file")));
			return ok();
		});

		// 店铺收到的订单（par=1 已付款的），新的在前，分页；这一页没有时 300 info 3
		s.on("food/shoporder.php", r -> {
			JSONObject shop = own(r);
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject o : st.orders.all("sid", shop.getString("sid")))
				if (!r.get("par").equals("1") || !"1".equals(o.getString("state")))
					l.add(0, o);
			JSONArray res = ShopApi.page(l, r.get("page"));
			return res.isEmpty() ? fail(3) : ok(res);
		});

		// 店铺的商品，isshop 1 在售 / 0 已下架，新的在前，分页
		s.on("sale/multisel.php", r -> {
			JSONObject shop = own(r);
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject g : st.goods.all("sid", shop.getString("sid")))
				if (g.getString("sisshop").equals(r.get("isshop")))
					l.add(0, g);
			return ok(ShopApi.page(l, r.get("page")));
		});

		// 商品：action=add（multipart 封面 file，详情图 file0…）上架一件新商品；edit 改 sname, sprice, sinfo；
		// del 删除；change 上下架（sisshop 是商品现在的状态，改成另一个）；
		// 300 info 29 没有该店 / 10 图片大于 2M / 3 参数为空 / 5 没有该商品 / 6 不是这个店铺的
		s.on("food/mg.php", r -> {
			String action = r.get("action");
			if (action.equals("del") || action.equals("change")) {
				JSONObject g = goods(r);
				if (action.equals("del"))
					st.goods.remove(g);
				else
					g.put("sisshop", "0".equals(r.get("sisshop")) ? "1" : "0");
				return ok();
			}
			JSONObject shop;
			try {
				shop = own(r);
			} catch (Server.Fail f) {
				if (f.info == 2000)
					throw f;
				return fail(action.equals("add") ? 29 : 2);
			}
			if (!r.has("sname") || !r.has("sprice"))
				return fail(3);
			if (action.equals("edit")) {
				JSONObject g = goods(r);
				for (String k : new String[] { "sname", "sprice", "sinfo" })
					g.put(k, r.get(k));
				return ok();
			}
			if (!action.equals("add"))
				return fail(9);
			for (Server.Upload f : r.files.values())
				if (f.bytes.length > 2 * 1024 * 1024)
					return fail(10);
			if (!r.files.containsKey("file"))
				return fail(3);
			List<String> imgs = new ArrayList<String>();
			for (int i = 0; r.files.containsKey("file" + i); i++)
				imgs.add(r.save("img", r.files.get("file" + i)));
			JSONObject g = new JSONObject();
			g.put("sid", shop.getString("sid"));
			for (String k : new String[] { "sname", "sprice", "sinfo" })
				g.put(k, r.get(k));
			g.put("smarket", r.get("sprice"));
			g.put("stype", shop.getString("stype"));
			g.put("discount", shop.getString("lukadiscount"));
			g.put("unit", "份");
			g.put("spicurl", r.save("img", r.files.get("file")));
			g.put("simgurl", String.join("#", imgs));
			g.put("showimgurl", g.getString("simgurl"));
			g.put("sisshop", "1");
			for (String k : new String[] { "istop", "sisrec", "goodspoint", "sailnum", "scollect", "popele" })
				g.put(k, "0");
			g.put("ssrc", "");
			g.put("smid", "");
			g.put("stime", Store.now());
			st.goods.insert(g);
			return ok();
		});

		// 换商品封面 file；300 info 1 没有图片
		s.on("shopgoods/goodslogo.php", r -> {
			own(r);
			JSONObject g = goods(r);
			if (!r.files.containsKey("file"))
				return fail(1);
			g.put("spicurl", r.save("img", r.files.get("file")));
			return ok().fluentPut("spicurl", g.getString("spicurl"));
		});

		// 商品详情图（最多 4 张，'#' 连接）：action=add 加一张 file，del 删第 id 张（1 起）；res 为之后的全部；
		// 300 info 2 不是自己的商品 / 3 没有这一张 / 6 没有图片 / 9 action 不对
		s.on("food/gimg.php", r -> {
			JSONObject u = r.login();
			JSONObject g = st.goods.get(r.get("spid"));
			if (g == null)
				return fail(3);
			JSONObject shop = st.shops.get(g.getString("sid"));
			if (shop == null || !u.getString("uid").equals(shop.getString("suid")))
				return fail(2);
			List<String> imgs = new ArrayList<String>();
			for (String i : g.getString("showimgurl").split("#"))
				if (!i.isEmpty())
					imgs.add(i);
			if (r.get("action").equals("add")) {
				if (!r.files.containsKey("file"))
					return fail(6);
				if (imgs.size() >= 4)
					return fail(3);
				imgs.add(r.save("img", r.files.get("file")));
			} else if (r.get("action").equals("del")) {
				int id = (int) Store.num(r.get("id"));
				if (id < 1 || id > imgs.size())
					return fail(3);
				imgs.remove(id - 1);
			} else {
				return fail(9);
			}
			g.put("showimgurl", String.join("#", imgs));
			g.put("simgurl", g.getString("showimgurl"));
			return ok(g.getString("showimgurl"));
		});

		// 店主看的店铺资料：店铺的全部字段，加上认领/入驻记录里的证件信息
		s.on("shop/shopinfo.php", r -> {
			JSONObject shop = own(r);
			JSONObject res = (JSONObject) shop.clone();
			JSONObject c = claim(st, shop.getString("sid"));
			if (c != null)
				for (String k : c.keySet())
					res.putIfAbsent(k, c.get(k));
			return ok(res);
		});

		// 店铺设置（JSON，或 multipart 带新的店铺图片 file）
		s.on("shop/editshop.php", r -> {
			JSONObject shop = own(r);
			if (!r.has("sname"))
				return fail(1);
			for (String k : new String[] { "charname", "charphone", "saddr", "posaddr", "szone", "slon", "slat", "week", "sname",
					"stype", "stypeid", "sttime", "cltime" })
				if (r.has(k))
					shop.put(k, r.get(k));
			JSONObject type = st.categories.get(shop.getString("stypeid"));
			if (type != null)
				shop.put("btype", type.getString("btype"));
			if (r.files.containsKey("file"))
				shop.put("slogourl", r.save("logo", r.files.get("file")));
			return ok();
		});

		// 店铺的轮播图（最多 5 张）：action=sel；add（multipart file1…，Dp_Http_post 只带 uid）；del（spbid）；
		// res 为之后店铺的全部轮播图；300 info 1 超过 5 张或没有图片 / 3 没有这张图
		s.on("shop/shopbanner.php", r -> {
			JSONObject shop = own(r);
			String sid = shop.getString("sid");
			if (r.get("action").equals("add")) {
				if (r.files.isEmpty() || st.shopbanners.all("sid", sid).size() + r.files.size() > 5)
					return fail(1);
				for (Server.Upload f : r.files.values()) {
					int order = 0;
					for (JSONObject b : st.shopbanners.all("sid", sid))
						order = Math.max(order, (int) Store.num(b.getString("spborder")));
					JSONObject b = new JSONObject();
					b.put("sid", sid);
					b.put("spid", "");
					b.put("spbname", shop.getString("sname"));
					b.put("spbstate", "1");
					b.put("spbimgurl", r.save("img", f));
					b.put("spburl", "");
					b.put("spborder", String.valueOf(order + 1));
					b.put("imgtype", "1");
					b.put("cretime", Store.now());
					st.shopbanners.insert(b);
				}
			} else if (r.get("action").equals("del")) {
				JSONObject b = st.shopbanners.get(r.get("spbid"));
				if (b == null || !sid.equals(b.getString("sid")))
					return fail(3);
				st.shopbanners.remove(b);
			} else if (!r.get("action").equals("sel")) {
				return fail(9);
			}
			List<JSONObject> l = st.shopbanners.all("sid", sid);
			l.sort(Comparator.comparingDouble(b -> Store.num(b.getString("spborder"))));
			return ok(l);
		});

		// 店铺的基本资料（shopmes.php，两处旧界面）：action=add 建一个未认证的店（astate 0，之后提交认证），
		// update 改自己店铺的资料；回答带 sid
		s.on("shop/shopmes.php", r -> {
			JSONObject u = r.login();
			JSONObject shop;
			if (r.get("action").equals("add")) {
				if (!r.has("sname"))
					return fail(1);
				shop = new JSONObject();
				shop.put("astate", "0");
				shop.put("suid", u.getString("uid"));
				shop.put("cretime", Store.now());
				st.shops.insert(shop);
			} else if (r.get("action").equals("update")) {
				shop = own(r);
			} else {
				return fail(1);
			}
			for (String k : new String[] { "sname", "saddr", "posaddr", "slon", "slat", "stel", "stype", "stypeid", "sttime",
					"cltime", "iswifi", "sdescrip" })
				if (r.has(k))
					shop.put(k, r.get(k));
			JSONObject type = st.categories.get(shop.getString("stypeid"));
			if (type != null)
				shop.put("btype", type.getString("btype"));
			return ok().fluentPut("sid", shop.getString("sid"));
		});

		// 店铺的商品：serch 1 在售 / 2 已下架 / 3 最新 / 4 销量 / 5 价格 / 6 收藏 / 7 置顶 / 8 推荐（3–8 为在售的）
		s.on("shop/shopgoods.php", r -> {
			String serch = r.get("serch");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject g : st.goods.all("sid", r.get("sid")))
				if (g.getString("sisshop").equals(serch.equals("2") ? "0" : "1")
						&& (!serch.equals("7") || "1".equals(g.getString("istop")))
						&& (!serch.equals("8") || "1".equals(g.getString("sisrec"))))
					l.add(g);
			String key = serch.equals("3") ? "stime" : serch.equals("4") ? "sailnum" : serch.equals("5") ? "sprice"
					: serch.equals("6") ? "scollect" : null;
			if (key != null)
				l.sort(key.equals("stime") ? Comparator.comparing((JSONObject g) -> g.getString("stime")).reversed()
						: key.equals("sprice") ? Comparator.comparingDouble(g -> Store.num(g.getString(key)))
								: Comparator.comparingDouble((JSONObject g) -> Store.num(g.getString(key))).reversed());
			return ok(l);
		});

		// 店铺经营：今天付款的顾客数 visitN，本月订单数 monthN，累计和本月收入 countM、monthM
		s.on("shop/shopmanage.php", r -> {
			JSONObject shop = own(r);
			String today = Store.now().substring(0, 10), month = today.substring(0, 7);
			java.util.Set<String> visitors = new java.util.HashSet<String>();
			int monthN = 0;
			double countM = 0, monthM = 0;
			for (JSONObject o : st.orders.all("sid", shop.getString("sid"))) {
				if ("1".equals(o.getString("state")))
					continue;
				double price = Store.num(o.getString("price"));
				countM += price;
				if (o.getString("time").startsWith(today))
					visitors.add(o.getString("uid"));
				if (o.getString("time").startsWith(month)) {
					monthN++;
					monthM += price;
				}
			}
			JSONObject mes = new JSONObject();
			for (String k : new String[] { "sname", "slogourl", "slev", "astate" })
				mes.put(k, shop.getString(k));
			return ok(new JSONObject(true).fluentPut("visitN", String.valueOf(visitors.size())).fluentPut("monthN", String.valueOf(monthN))
					.fluentPut("countM", String.format("%.2f", countM)).fluentPut("monthM", String.format("%.2f", monthM))
					.fluentPut("shopMes", mes));
		});

		// 入驻新店（multipart file1 店内照片, file2 营业执照, file3 法人证件）：店铺待审核，记录 state 0；
		// 300 info 1 缺资料 / 11 经纬度不对 / 72 没有营业执照 / 73 没有法人证件 / 71 同名的店已提交过
		s.on("shop/crshop.php", r -> {
			JSONObject u = r.login();
			for (String k : new String[] { "sname", "saddr", "stypeid", "sttime", "cltime", "owname", "owidcard", "charname", "charphone" })
				if (!r.has(k))
					return fail(1);
			if (!r.get("slon").matches("-?\\d+(\\.\\d+)?") || !r.get("slat").matches("-?\\d+(\\.\\d+)?"))
				return fail(11);
			if (!r.files.containsKey("file2"))
				return fail(72);
			if (!r.files.containsKey("file3"))
				return fail(73);
			for (JSONObject mine : st.shops.all("suid", u.getString("uid")))
				if (mine.getString("sname").equals(r.get("sname")))
					return fail(71);
			JSONObject type = st.categories.get(r.get("stypeid"));
			JSONObject area = st.areas.find("name", r.get("szone"));
			JSONObject shop = new JSONObject();
			for (String k : new String[] { "sname", "stypeid", "stype", "szone", "saddr", "posaddr", "slat", "slon", "week", "sttime", "cltime" })
				shop.put(k, r.get(k));
			shop.put("btype", type == null ? "" : type.getString("btype"));
			shop.put("city", area == null ? "" : area.getString("city"));
			shop.put("stel", r.get("charphone"));
			for (String k : new String[] { "slogourl", "sdescrip", "manid", "checkmanid", "spostcode", "semail", "sdistribution", "sactiveid", "syyurl" })
				shop.put(k, "");
			shop.put("iswifi", "2");
			shop.put("cpi", "0");
			shop.put("spoint", "0");
			shop.put("popularity", "0");
			shop.put("ratio", "0");
			shop.put("eratio", "0");
			shop.put("lukadiscount", "1.0");
			shop.put("discountrate", "1.0");
			shop.put("astate", "1");
			shop.put("suid", u.getString("uid"));
			shop.put("cretime", Store.now());
			st.shops.insert(shop);
			JSONObject c = new JSONObject();
			c.put("uid", u.getString("uid"));
			c.put("sid", shop.getString("sid"));
			c.put("cretime", Store.now());
			claims(st).insert(submit(r, shop, c, "file2", "file3", "file1"));
			return ok().fluentPut("sid", shop.getString("sid"));
		});
	}

	static Store.Table clerks(Store st) {
		return st.table("clerks", "wid");
	}

	static Store.Table claims(Store st) {
		return st.table("claims", "id");
	}

	/** 店铺最近的认领/入驻记录，没有时 null */
	static JSONObject claim(Store st, String sid) {
		List<JSONObject> l = claims(st).all("sid", sid);
		return l.isEmpty() ? null : l.get(l.size() - 1);
	}

	/** 把提交的证件信息和图片（各部分名：营业执照、法人证件、店内照片）记到记录 c 上，等待审核 */
	static JSONObject submit(Server.Req r, JSONObject shop, JSONObject c, String licence, String id, String interior) {
		for (String k : new String[] { "owname", "owidcard", "charname", "charphone" }) {
			c.put(k, r.get(k));
			shop.put(k, r.get(k));
		}
		if (r.files.containsKey(licence))
			c.put("yyzzurl", r.save("img", r.files.get(licence)));
		if (r.files.containsKey(id))
			c.put("owimgurl", r.save("img", r.files.get(id)));
		if (r.files.containsKey(interior)) {
			c.put("surl", r.save("img", r.files.get(interior)));
			c.put("shopimg", c.getString("surl"));
		}
		c.put("sname", shop.getString("sname"));
		c.put("stype", shop.getString("stype"));
		c.put("zone", shop.getString("szone"));
		c.put("state", "0");
		c.put("refusereason", "");
		return c;
	}

	/** 店铺 sid 的商品 spid；没有 5，不是这个店铺的 6 */
	static JSONObject goods(Server.Req r) {
		JSONObject g = r.store.goods.get(r.get("spid"));
		if (g == null)
			throw new Server.Fail(5);
		if (!g.getString("sid").equals(r.get("sid")))
			throw new Server.Fail(6);
		return g;
	}

	/** 登录用户自己的店铺 sid；没有该店铺 3，不是店主 2 */
	static JSONObject own(Server.Req r) {
		JSONObject u = r.login();
		JSONObject shop = r.store.shops.get(r.get("sid"));
		if (shop == null)
			throw new Server.Fail(3);
		if (!u.getString("uid").equals(shop.getString("suid")))
			throw new Server.Fail(2);
		return shop;
	}
}
