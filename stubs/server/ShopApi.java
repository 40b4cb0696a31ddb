// Stand-in for the app's backend: browse, search, shops, goods and favourites (jobs J7–J15).
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

import static server.Server.fail;
import static server.Server.ok;

public class ShopApi {

	static void register(Server s) {
		Store st = s.store;

		// ---- 首页用的两个接口（issue 6） ----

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
				if ("2".equals(shop.getString("astate")) || "3".equals(shop.getString("astate"))) {
					JSONObject row = (JSONObject) shop.clone();
					row.put("distance", String.valueOf(r.has("lat") && r.has("lon")
							? Store.distance(r.get("lat"), r.get("lon"), shop.getString("slat"), shop.getString("slon")) : 0));
					res.add(row);
				}
			res.sort(Comparator.comparingInt(row -> Integer.parseInt(row.getString("distance"))));
			int from = Math.min(res.size(), (page - 1) * 10);
			return ok(new ArrayList<JSONObject>(res.subList(from, Math.min(res.size(), from + 10))));
		});

		// ---- 以下为 issue 7 的接口 ----
	}
}
