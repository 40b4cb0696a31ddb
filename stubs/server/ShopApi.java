// Stand-in for the app's backend: browse, search, shops, goods and favourites (jobs J7–J15).
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static server.Server.fail;
import static server.Server.ok;

public class ShopApi {

	/** 每页条数 */
	static final int PAGE = 10;

	static void register(Server s) {
		Store st = s.store;

		// ---- 首页用的两个接口 ----

		// 广告位：btype 1–4 各板块轮播，11/22/33/44 板块的两张图，55 租房，9 首页轮播，99 热门店铺，
		// 991–993 专区；按 adorder 排，只给 adshow 为 1 的
		s.on("food/banner.php", r -> {
			if (!r.has("btype"))
				return fail(1);
			List<JSONObject> res = new ArrayList<JSONObject>();
			for (JSONObject b : st.banners.all("btype", r.get("btype")))
				if ("1".equals(b.getString("adshow")))
					res.add(b);
			res.sort(Comparator.comparingDouble(b -> Store.num(b.getString("adorder"))));
			return ok(res);
		});

		// 附近推荐的商家：营业中的店（astate 2 或 3），按离 lat/lon 的距离（米，整数）由近到远，每页 10 家
		s.on("food/snear.php", r -> {
			int page = Math.max(1, (int) Store.num(r.get("page")));
			List<JSONObject> res = new ArrayList<JSONObject>();
			for (JSONObject shop : st.shops)
				if (visible(shop)) {
					JSONObject row = (JSONObject) shop.clone();
					row.put("distance", String.valueOf(r.has("lat") && r.has("lon")
							? Store.distance(r.get("lat"), r.get("lon"), shop.getString("slat"), shop.getString("slon")) : 0));
					res.add(row);
				}
			res.sort(Comparator.comparingInt(row -> Integer.parseInt(row.getString("distance"))));
			int from = Math.min(res.size(), (page - 1) * PAGE);
			return ok(new ArrayList<JSONObject>(res.subList(from, Math.min(res.size(), from + PAGE))));
		});

		// ---- 浏览、搜索与店铺的接口 ----

		// 地区：没有 pid 时为省（parent_id "0"），有 pid 时为它的下级
		s.on("area.php", r -> {
			JSONArray res = new JSONArray();
			for (JSONObject a : st.regions.all("parent_id", r.has("pid") ? r.get("pid") : "0"))
				res.add(a);
			return ok(res);
		});

		// 一个城市（par，空时所有城市）的商圈，各带其下的街道 son 和店铺数 scount
		s.on("currentarea.php", r -> {
			JSONArray res = new JSONArray();
			for (JSONObject a : st.areas)
				if (!r.has("par") || r.get("par").equals(a.getString("city"))) {
					JSONObject o = (JSONObject) a.clone();
					int n = 0;
					for (JSONObject shop : st.shops)
						if (visible(shop) && inZone(a, shop))
							n++;
					o.put("scount", String.valueOf(n));
					res.add(o);
				}
			return ok(res);
		});

		// 一个大类（btype）下的分类，scount 为其中的店铺数
		s.on("food/btype.php", r -> {
			JSONArray res = new JSONArray();
			for (JSONObject c : st.categories.all("btype", r.get("btype")))
				if ("2".equals(c.getString("level")))
					res.add(withCount(st, c));
			return ok(res);
		});

		// 一个板块的店铺，分页；可按分类 stypeid、商圈 zone 筛选，order 1 离我最近 / 2 人气最高
		s.on("shop/newmultisel.php", r -> {
			JSONObject area = r.has("zone") ? st.areas.find("name", r.get("zone")) : null;
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject shop : st.shops)
				if (visible(shop) && shop.getString("btype").equals(r.get("btype"))
						&& (!r.has("stypeid") || r.get("stypeid").equals(shop.getString("stypeid")))
						&& (!r.has("zone") || (area != null ? inZone(area, shop) : r.get("zone").equals(shop.getString("szone")))))
					l.add(withDistance(shop, r.get("lat"), r.get("lon")));
			sort(l, r.get("order").equals("1") ? "distance" : r.get("order").equals("2") ? "popularity" : null);
			return ok(page(l, r.get("page")));
		});

		// 店铺详情；300 info 1 没有 sid / 4 没有找到店铺；带 token 时要是有效的
		s.on("shopinfo.php", r -> {
			r.user();
			if (!r.has("sid"))
				return fail(1);
			JSONObject shop = st.shops.get(r.get("sid"));
			if (shop == null || !visible(shop))
				return fail(4);
			return ok(shop);
		});

		// 店铺的轮播图（HttpInvoker 表单）：action=sel, sid
		s.on("food/shoping.php", r -> {
			if (!"sel".equals(r.get("action")))
				return fail(9);
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject b : st.shopbanners.all("sid", r.get("sid")))
				if ("1".equals(b.getString("spbstate")))
					l.add(b);
			Collections.sort(l, Comparator.comparingDouble(b -> Store.num(b.getString("spborder"))));
			return ok(new JSONArray(new ArrayList<Object>(l)));
		});

		// 一个店铺上架的商品，分页；tnum 为上架商品总数
		s.on("sale/sel.php", r -> {
			r.user();
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject g : st.goods.all("sid", r.get("sid")))
				if ("1".equals(g.getString("sisshop")))
					l.add(g);
			return ok(page(l, r.get("page"))).fluentPut("tnum", l.size());
		});

		// 商品详情；300 info 1 没有 spid / 3 没有这件商品
		s.on("food/gsel.php", r -> {
			r.user();
			if (!r.has("spid"))
				return fail(1);
			JSONObject g = st.goods.get(r.get("spid"));
			return g == null ? fail(3) : ok(g);
		});

		// 是否已收藏：csid 店铺或 spid 商品；res "1" 未收藏 / "2" 已收藏
		s.on("user/checkcol.php", r -> {
			JSONObject u = r.login();
			return ok(favourite(st, u, r) == null ? "1" : "2");
		});

		// 收藏：action add（ctype 1 店铺 csid / 2 商品 spid）、sel（按 ctype 分页，带两类的数目）、del（cid）
		s.on("user/mycollect.php", r -> {
			JSONObject u = r.login();
			String uid = u.getString("uid");
			switch (r.get("action")) {
			case "add": {
				String ctype = r.get("ctype");
				if (ctype.equals("1") ? st.shops.get(r.get("csid")) == null
						: !ctype.equals("2") || st.goods.get(r.get("spid")) == null)
					return fail(1);
				if (favourite(st, u, r) != null)
					return fail(7);
				JSONObject f = new JSONObject();
				f.put("uid", uid);
				f.put("ctype", ctype);
				if (ctype.equals("1")) {
					f.put("sid", r.get("csid"));
					f.put("spid", "");
				} else {
					f.put("sid", st.goods.get(r.get("spid")).getString("sid"));
					f.put("spid", r.get("spid"));
				}
				f.put("time", Store.now());
				st.favourites.insert(f);
				return ok();
			}
			case "sel": {
				List<JSONObject> mine = st.favourites.all("uid", uid);
				int snum = 0, spnum = 0;
				List<JSONObject> l = new ArrayList<JSONObject>();
				for (JSONObject f : mine) {
					if (f.getString("ctype").equals("1"))
						snum++;
					else
						spnum++;
					if (!f.getString("ctype").equals(r.get("ctype")))
						continue;
					JSONObject info, target = f.getString("ctype").equals("1") ? st.shops.get(f.getString("sid"))
							: st.goods.get(f.getString("spid"));
					if (target == null) // 店铺或商品已删除
						continue;
					if (f.getString("ctype").equals("1")) {
						JSONObject shop = target;
						info = withDistance(shop, r.get("lat"), r.get("lon"));
						info.put("comnum", String.valueOf(st.reviews.all("sid", shop.getString("sid")).size()));
					} else {
						info = (JSONObject) target.clone();
					}
					info.put("cid", f.getString("cid"));
					JSONObject row = new JSONObject();
					for (String k : new String[] { "cid", "sid", "uid", "spid" })
						row.put(k, f.getString(k));
					row.put("info", info);
					l.add(row);
				}
				Collections.reverse(l); // 新收藏的在前
				return ok(page(l, r.get("page"))).fluentPut("snum", String.valueOf(snum))
						.fluentPut("spnum", String.valueOf(spnum));
			}
			case "del": {
				if (!r.has("cid"))
					return fail(1);
				JSONObject f = st.favourites.get(r.get("cid"));
				if (f == null)
					return fail(3);
				if (!uid.equals(f.getString("uid")))
					return fail(2);
				st.favourites.remove(f);
				return ok();
			}
			default:
				return fail(9);
			}
		});

		// 热门搜索词（action=show），或含 kname 的搜索提示（action=search：热词和店名）
		s.on("user/keywords.php", r -> {
			JSONArray res = new JSONArray();
			if (r.get("action").equals("show")) {
				res.addAll(st.keywords);
			} else if (r.get("action").equals("search")) {
				String k = r.get("kname").trim();
				List<String> seen = new ArrayList<String>();
				for (JSONObject w : st.keywords)
					if (w.getString("kname").contains(k)) {
						seen.add(w.getString("kname"));
						res.add(w);
					}
				for (JSONObject shop : st.shops)
					if (visible(shop) && shop.getString("sname").contains(k) && !seen.contains(shop.getString("sname"))) {
						seen.add(shop.getString("sname"));
						res.add(new JSONObject().fluentPut("kname", shop.getString("sname"))
								.fluentPut("title", shop.getString("sname")).fluentPut("jieguo", "").fluentPut("img", ""));
					}
			} else {
				return fail(9);
			}
			return ok(res);
		});

		// 搜索的分类：四组（吃、购、玩、其他）各为一个分类数组
		s.on("user/cate.php", r -> {
			JSONArray res = new JSONArray();
			for (String btype : new String[] { "1", "2", "3", "4" }) {
				JSONArray group = new JSONArray();
				for (JSONObject c : st.categories.all("btype", btype))
					if ("2".equals(c.getString("level")))
						group.add(withCount(st, c));
				res.add(group);
			}
			return ok(res);
		});

		// 搜索店铺：kname 关键字（店名、分类、地址、商圈），stype 分类名，btype 大类；
		// order 1 离我最近 / 2 人气最高 / 3 评价最好
		s.on("user/keywordSer.php", r -> {
			r.user();
			String k = r.get("kname").trim();
			boolean bt = r.has("btype") && !r.get("btype").equals("0");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject shop : st.shops) {
				if (!visible(shop) || (bt && !r.get("btype").equals(shop.getString("btype")))
						|| (r.has("stype") && !r.get("stype").equals(shop.getString("stype"))))
					continue;
				if (k.isEmpty() || shop.getString("sname").contains(k) || shop.getString("stype").contains(k)
						|| shop.getString("saddr").contains(k) || shop.getString("szone").contains(k))
					l.add(withDistance(shop, r.get("slat"), r.get("slon")));
			}
			String order = r.get("order");
			sort(l, order.equals("1") ? "distance" : order.equals("2") ? "popularity" : order.equals("3") ? "spoint" : null);
			return ok(page(l, r.get("page")));
		});

		// 店铺的评价，新的在前，分页；每条为 {comment:{username, uimgurl, grade, content, time, imgurl}}
		s.on("shop/shopcomment.php", r -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject c : st.reviews.all("sid", r.get("sid"))) {
				JSONObject u = st.userByUid(c.getString("uid"));
				JSONObject comment = new JSONObject();
				comment.put("username", u == null ? "" : u.getString("username"));
				comment.put("uimgurl", u == null ? "" : u.getString("uimgurl"));
				for (String key : new String[] { "grade", "content", "time", "imgurl" })
					comment.put(key, c.getString(key) == null ? "" : c.getString(key));
				l.add(new JSONObject().fluentPut("comment", comment));
			}
			Collections.reverse(l);
			return ok(page(l, r.get("page")));
		});
	}

	/** 审核通过、没有下架的店铺（astate 2 或 3） */
	static boolean visible(JSONObject shop) {
		String a = shop.getString("astate");
		return "2".equals(a) || "3".equals(a);
	}

	/** 店铺在这个商圈里：szone 是商圈名或它下面的一个街道 */
	static boolean inZone(JSONObject area, JSONObject shop) {
		String z = shop.getString("szone");
		if (area.getString("name").equals(z))
			return true;
		JSONArray son = area.getJSONArray("son");
		if (son != null)
			for (int i = 0; i < son.size(); i++)
				if (son.getJSONObject(i).getString("name").equals(z))
					return true;
		return false;
	}

	/** 分类，scount 为其中看得到的店铺数 */
	static JSONObject withCount(Store st, JSONObject c) {
		JSONObject o = (JSONObject) c.clone();
		int n = 0;
		for (JSONObject shop : st.shops.all("stypeid", c.getString("id")))
			if (visible(shop))
				n++;
		o.put("scount", String.valueOf(n));
		return o;
	}

	/** 店铺的副本，加上离 (lat, lon) 的距离 distance（整数米） */
	static JSONObject withDistance(JSONObject shop, String lat, String lon) {
		JSONObject o = (JSONObject) shop.clone();
		o.put("distance", String.valueOf(Store.distance(lat, lon, shop.getString("slat"), shop.getString("slon"))));
		return o;
	}

	/** 排序：distance 由近到远，popularity、spoint 由大到小；null 保持原序 */
	static void sort(List<JSONObject> l, String key) {
		if (key == null)
			return;
		Comparator<JSONObject> c = Comparator.comparingDouble(o -> Store.num(o.getString(key)));
		Collections.sort(l, key.equals("distance") ? c : c.reversed());
	}

	/** 第 page 页（从 1 起，不是数时为 1） */
	static JSONArray page(List<JSONObject> l, String page) {
		int p = Math.max(1, (int) Store.num(page));
		JSONArray res = new JSONArray();
		for (int i = (p - 1) * PAGE; i < Math.min(l.size(), p * PAGE); i++)
			res.add(l.get(i));
		return res;
	}

	/** 这个用户对 csid（店铺）或 spid（商品）的收藏，没有时 null */
	static JSONObject favourite(Store st, JSONObject u, Server.Req r) {
		for (JSONObject f : st.favourites.all("uid", u.getString("uid")))
			if (r.has("spid") ? "2".equals(f.getString("ctype")) && r.get("spid").equals(f.getString("spid"))
					: "1".equals(f.getString("ctype")) && r.get("csid").equals(f.getString("sid")))
				return f;
		return null;
	}
}
