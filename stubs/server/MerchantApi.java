// Stand-in for the app's backend: the shop owner's side (jobs J44–J54).
package server;

import java.util.ArrayList;
import java.util.List;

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
