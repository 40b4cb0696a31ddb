package com.example.android_dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.NorlaRio.My_dp_xieyi_Activity;
import com.NorlaRio.a_JiFen;
import com.NorlaRio.a_XianJin;
import com.NorlaRio.My_huiyuandengji_Activity;
import com.NorlaRio.Myself_Acyivity;
import com.alibaba.fastjson.JSONObject;
import com.welnoTra.HomeTabActivity;

/** Jobs J21–J29: "Me", profile, addresses, passwords and settings. */
public class MeTest extends JobTestBase {

	/** HomeTabActivity's tab 3, "Me", once its profile has arrived. */
	private static Myself_Acyivity me() {
		HomeTabActivity home = start(HomeTabActivity.class, null);
		click(home, R.id.xy_wode);
		Myself_Acyivity me = (Myself_Acyivity) home.getLocalActivityManager().getCurrentActivity();
		shadowOf(me).setParent(home); // Robolectric's getParent() answers only what a test sets
		return me;
	}

	/** The popup shown last. */
	private static View popup() {
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(w.isShowing());
		return w.getContentView();
	}

	/** Opens what a's click on id starts. */
	private static <T extends Activity> T open(Activity a, int id, Class<T> cls) {
		a.findViewById(id).performClick();
		Intent i = nextStarted(a);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** The texts of row i of a list, through its adapter. */
	private static String row(Activity a, int list, int i) {
		ListView lv = (ListView) a.findViewById(list);
		View v = lv.getAdapter().getView(i, null, lv);
		StringBuilder sb = new StringBuilder();
		for (int id : new int[] { R.id.item_xianjin_num, R.id.item_xianjin_jifen_num, R.id.item_xianjin_shuoming, R.id.item_xianjin_time })
			sb.append(((TextView) v.findViewById(id)).getText()).append('|');
		return sb.toString();
	}

	/** A paid order of uid at shop sid, at time. */
	private static void paidOrder(String uid, String sid, String price, String time) {
		synchronized (server.store) {
			JSONObject shop = server.store.shops.get(sid), o = new JSONObject();
			o.put("gnum", server.store.gnum("LK"));
			o.put("uid", uid);
			o.put("sid", sid);
			o.put("sname", shop.getString("sname"));
			o.put("price", price);
			o.put("totalfee", price);
			o.put("payment", "1");
			o.put("state", "2");
			o.put("time", time);
			o.put("point", "0");
			server.store.orders.insert(o);
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void j21_summaryLevelAndPointsRules() {
		JSONObject u = loggedIn("13800000001");
		synchronized (server.store) {
			u.put("upoint", "6000");
			u.put("username", "小明");
		}
		Myself_Acyivity me = me();
		waitFor(() -> text(me, R.id.id_myself_title).equals("小明"), "the profile on Me");
		assertEquals("VIP 2", text(me, R.id.id_myself_dj_text_next));
		assertEquals("还差14000分升级到3级会员", text(me, R.id.id_myself_text_hy));

		me.findViewById(R.id.myself_button_huiyuan).performClick();
		Intent i = nextStarted(me);
		My_huiyuandengji_Activity level = Robolectric.buildActivity(My_huiyuandengji_Activity.class, i).setup().get();
		waitFor(() -> text(level, R.id.ddf).startsWith("还差"), "the member level");
		assertEquals("我的积分：6000", text(level, R.id.wodejifn));
		assertEquals("还差14000升到v3特权在等你,加油!", text(level, R.id.ddf));

		me.findViewById(R.id.id_text_jifen_hq).performClick();
		Intent rules = nextStarted(me);
		assertEquals("3", rules.getStringExtra("data"));
		My_dp_xieyi_Activity web = Robolectric.buildActivity(My_dp_xieyi_Activity.class, rules).setup().get();
		assertEquals("积分说明", text(web, R.id.my_xieyi_text));
		assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.id_web_xieyi)).getLastLoadedUrl()
				.endsWith("/html/points.html"));
	}

	@Test
	public void j22_callCustomerService() {
		loggedIn("13800000001");
		Myself_Acyivity me = me();
		me.findViewById(R.id.myself_button_kefu).performClick();
		View pop = popup();
		assertEquals("02800000000", ((TextView) pop.findViewById(R.id.id_tetx_phone)).getText().toString());
		pop.findViewById(R.id.window_qr_button1).performClick();
		Intent call = nextStarted(me.getParent());
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:02800000000"), call.getData());
	}

	@Test
	public void j23_cashRewardsAndPoints() {
		String uid = loggedIn("13800000001").getString("uid");
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
		paidOrder(uid, "1", "2000", now); // 老西安火锅, ratio 0.10: 200 points, ¥0.10
		paidOrder(uid, "1", "3000", lastYear + "-06-15 12:00"); // 300 points, ¥0.15
		paidOrder(server.store.newUser("13800000002", "x").getString("uid"), "1", "9000", now); // not hers


		a_XianJin cash = open(me(), R.id.id_layout_xianjin, a_XianJin.class);
		waitFor(() -> text(cash, R.id.a_xianjin_jianglizonge).equals("￥0.10元"), "this week's cash reward");
		assertEquals("0.25", text(cash, R.id.a_xianjin_xianjinjiangli_top_num));
		assertEquals("500.00", text(cash, R.id.a_xianjin_num_jianglijifen));
		assertEquals("+0.10||" + "|" + now + "|", row(cash, R.id.a_xianjin_listview, 0));

		// year picker: last year
		cash.findViewById(R.id.a_xianjin_year_radiobutton).performClick();
		ListView years = (ListView) popup().findViewById(R.id.pop_xianjin_date_listview);
		years.performItemClick(null, 1, 1);
		waitFor(() -> text(cash, R.id.a_xianjin_jianglizonge).equals("￥0.15元"), "last year's cash reward");
		assertEquals(lastYear + "年", text(cash, R.id.a_xianjin_year_radiobutton));
		assertEquals(1, ((ListView) cash.findViewById(R.id.a_xianjin_listview)).getAdapter().getCount());

		a_JiFen points = open(cash, R.id.a_xianjin_num_jianglijifen_view_ll, a_JiFen.class);
		waitFor(() -> text(points, R.id.a_xianjin_jianglizonge).equals("200.00分"), "this week's points");
		assertEquals("500.00", text(points, R.id.a_xianjin_xianjinjianglijifen_top_num));
		assertEquals("现金奖励获得积分|200.00|在老西安火锅消费获得现金奖励积分|" + now + "|", row(points, R.id.a_xianjin_listview, 0));
	}
}
