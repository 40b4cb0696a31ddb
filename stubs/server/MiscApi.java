// Stand-in for the app's backend: the rest (url_mycart, url_shop_sid, url_sale_addgoods, url_shop_edit, and the /food/types.php, /food/search.php and /food/near.php pages; /shop/shopmes.php is MerchantApi's).
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import com.alibaba.fastjson.JSONObject;

import static server.Server.fail;
import static server.Server.ok;

public class MiscApi {

	static final int PAGE = 10;

	static void register(Server s) {
		Store st = s.store;
		// 购物车：每行 uid, spid, sname, price（单价）, number（数量）
		Store.Table carts = st.table("carts", "id");

		// 购物车：action=sel, uid → 该用户车里的商品
		s.on("mycart.php", r -> ok(carts.all("uid", r.login().getString("uid"))));

		// 按 sid 取店铺（app 只记日志）
		s.on("shop/sid.php", r -> {
			JSONObject shop = st.shops.get(r.get("sid"));
			return shop == null ? fail(2) : ok(shop);
		});

		// 上传商品（com.Http.http_gou_add_sp）：multipart 字段 + snum + file1..n 与按键名的图片；sid, sname 必填
		s.on("sale/addgoods.php", r -> {
			JSONObject shop = st.shops.get(utf(r.get("sid")));
			String sname = utf(r.get("sname"));
			if (shop == null || sname.isEmpty())
				return fail(1);
			JSONObject g = new JSONObject();
			for (String k : r.params.keySet())
				g.put(utf(k), utf(r.params.get(k)));
			for (String k : new String[] { "spid", "token", "appkey", "appsecret", "action" })
				g.remove(k);
			g.put("sid", shop.getString("sid"));
			List<String> imgs = new ArrayList<String>();
			for (Server.Upload f : r.files.values())
				imgs.add(r.save("img", f));
			g.put("spicurl", imgs.isEmpty() ? "" : imgs.get(0));
			g.put("simgurl", String.join("#", imgs));
			g.put("showimgurl", String.join("#", imgs));
			for (String k : new String[] { "stype", "sprice", "smarket", "sinfo", "unit", "ssrc", "smid" })
				if (!g.containsKey(k))
					g.put(k, "");
			g.put("sisshop", "1");
			g.put("goodspoint", "0");
			g.put("sailnum", "0");
			g.put("stime", Store.now());
			st.goods.insert(g);
			return ok().fluentPut("spid", g.getString("spid"));
		});

		// 改店铺电话：uid, sid, editpar = 新号码；300/80 与原号码相同
		s.on("shop/edit.php", r -> {
			r.login();
			JSONObject shop = st.shops.get(r.get("sid"));
			if (shop == null || !r.has("editpar"))
				return fail(1);
			if (r.get("editpar").equals(shop.getString("stel")))
				return fail(80);
			shop.put("stel", r.get("editpar"));
			return ok();
		});

		// 旧的美食列表（Eat_fragment）：bigtype（或 btype）, page；types 按 stypeid，search 按店名，near 按 lat/lon 由近到远
		s.on("food/types.php", r -> shops(st, r, x -> !r.has("stypeid") || r.get("stypeid").equals(x.getString("stypeid"))));
		s.on("food/search.php", r -> shops(st, r, x -> x.getString("sname").contains(r.get("search"))));
		s.on("food/near.php", r -> shops(st, r, x -> true));
	}

	/** 一页营业中的店铺行（ShopApi.visible），带 distance（米，整数；请求没带位置时为 0），带位置时由近到远 */
	static JSONObject shops(Store st, Server.Req r, Predicate<JSONObject> filter) {
		String btype = r.has("bigtype") ? r.get("bigtype") : r.get("btype");
		boolean located = r.has("lat") && r.has("lon");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject shop : st.shops)
			if (ShopApi.visible(shop) && (btype.isEmpty() || btype.equals(shop.getString("btype"))) && filter.test(shop)) {
				JSONObject row = (JSONObject) shop.clone();
				row.put("distance", String.valueOf(located
						? Store.distance(r.get("lat"), r.get("lon"), shop.getString("slat"), shop.getString("slon")) : 0));
				rows.add(row);
			}
		if (located)
			rows.sort(Comparator.comparingInt(x -> Integer.parseInt(x.getString("distance"))));
		int page = Math.max(1, (int) Store.num(r.get("page")));
		return ok(new ArrayList<JSONObject>(rows.subList(Math.min(rows.size(), (page - 1) * PAGE), Math.min(rows.size(), page * PAGE))));
	}

	/** http_gou_add_sp 用 writeUTF 写的文字前面有两字节长度：去掉它 */
	static String utf(String v) {
		if (v.length() >= 2 && v.charAt(0) < 0x80 && v.charAt(1) < 0x80
				&& (v.charAt(0) << 8 | v.charAt(1)) == v.substring(2).getBytes(StandardCharsets.UTF_8).length)
			return v.substring(2);
		return v;
	}
}
