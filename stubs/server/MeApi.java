// Stand-in for the app's backend: profile, addresses, passwords, settings and the update check (jobs J21–J29).
package server;

import com.alibaba.fastjson.JSONObject;

import static server.Server.fail;
import static server.Server.ok;

public class MeApi {

	static void register(Server s) {
		Store st = s.store;

		// 会员等级：res{uvlev（按积分）, upoint}
		s.on("user/vlev.php", r -> {
			JSONObject p = st.profile(r.login());
			return ok(new JSONObject(true).fluentPut("uvlev", p.getString("uvlev")).fluentPut("upoint", p.getString("upoint")));
		});
	}
}
