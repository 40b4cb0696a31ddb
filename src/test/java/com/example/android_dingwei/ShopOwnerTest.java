package com.example.android_dingwei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import com.NorlaRio.My_Dp_gl_Activity;
import com.NorlaRio.Myself_Acyivity;
import com.alibaba.fastjson.JSONObject;
import com.welnoTra.HomeTabActivity;

/** Jobs J44–J54: the shop owner's side. */
public class ShopOwnerTest extends JobTestBase {

	/** "Me" → 我的店铺. */
	private static My_Dp_gl_Activity myShops() {
		HomeTabActivity home = start(HomeTabActivity.class, null);
		click(home, R.id.xy_wode);
		Myself_Acyivity me = (Myself_Acyivity) home.getLocalActivityManager().getCurrentActivity();
		return open(me, R.id.myself_button_dp, My_Dp_gl_Activity.class);
	}

	/** Opens what a's click on id starts. */
	private static <T extends Activity> T open(Activity a, int id, Class<T> cls) {
		a.findViewById(id).performClick();
		Intent i = nextStarted(a);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** Row i of a list, through its adapter. */
	private static View row(Activity a, int list, int i) {
		ListView lv = (ListView) a.findViewById(list);
		return lv.getAdapter().getView(i, null, lv);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Shop sid now belongs to uid. */
	private static JSONObject own(String sid, String uid) {
		synchronized (server.store) {
			JSONObject shop = server.store.shops.get(sid);
			shop.put("suid", uid);
			return shop;
		}
	}

	@Test
	public void j44_myShopsAndTakeOneOffline() {
		String uid = loggedIn("13800000001").getString("uid");
		JSONObject shop = own("1", uid);
		My_Dp_gl_Activity list = myShops();
		waitFor(() -> ((ListView) list.findViewById(R.id.gl_listview)).getAdapter().getCount() == 1, "my shops");
		View r = row(list, R.id.gl_listview, 0);
		assertEquals("老西安火锅", text(r, R.id.text_title));
		assertEquals("营业中", text(r, R.id.id_text_zhuangtai));

		r.findViewById(R.id.img_clect).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "88".equals(shop.getString("astate")), "the shop delisted");
		waitFor(() -> text(row(list, R.id.gl_listview, 0), R.id.id_text_zhuangtai).equals("已下架"), "the row delisted");
	}
}
