package com.example.android_dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.NorlaRio.My_dp_xieyi_Activity;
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
}
