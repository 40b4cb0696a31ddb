package com.example.android_dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.NorbeTor.My_tablehost_Activity;
import com.welnoTra.HomeTabActivity;
import com.zhy.bean.Info;
import com.zu.activity.Zu_entire_rent_Activity;
import com.zu.activity.Zu_tabhost_Activity;
import com.zu.activity.a_zu_AvailabilityDetailsActivity;
import com.zu.activity.a_zu_Main;
import com.zu.activity.a_zu_MainActivity;
import com.zu.adapter.HousingResources;

/** Renting: jobs J38–J43. */
public class RentTest extends JobTestBase {

	@Test
	public void j38_openRentArea() {
		HomeTabActivity home = start(HomeTabActivity.class, null);
		Activity main = home.getLocalActivityManager().getCurrentActivity();
		click(main, R.id.id_main_rent);
		My_tablehost_Activity section = start(My_tablehost_Activity.class, nextStarted(main));
		a_zu_Main zu = (a_zu_Main) current(section);
		waitFor(() -> "西安市".equals(text(zu, R.id.a_zu_main_city_tv)), "the located city");

		for (int tile : new int[] { R.id.a_zu_mian_car_chuzu_ll, R.id.a_zu_mian_dianqi_chuzu_ll, R.id.a_zu_mian_jianhuo_ll }) {
			int shown = ShadowToast.shownToastCount();
			click(zu, tile);
			assertEquals(shown + 1, ShadowToast.shownToastCount());
			assertEquals("正在开发中……", ShadowToast.getTextOfLatestToast());
		}

		click(zu, R.id.a_zu_mian_fangwu_chuzu_ll);
		Intent next = nextStarted(zu);
		assertEquals("1", next.getStringExtra("count"));
		Zu_tabhost_Activity tabs = start(Zu_tabhost_Activity.class, next);
		a_zu_MainActivity houses = (a_zu_MainActivity) current(tabs);
		ViewGroup list = houses.findViewById(R.id.a_zu_main_listview_ll);
		waitFor(() -> list.getChildCount() == 3, "the recommended houses");
	}

	@Test
	public void j39_browseAndFilterHouses() {
		a_zu_MainActivity houses = (a_zu_MainActivity) current(rentTabs());
		click(houses, R.id.a_zu_main_personal_tv);
		Zu_entire_rent_Activity rent = start(Zu_entire_rent_Activity.class, nextStarted(houses));
		ListView list = rent.findViewById(R.id.id_list_zu);
		waitFor(() -> hids(list).equals(List.of("1")), "the personal whole flats");

		pick(rent, R.id.id_layout_laiyuan, 0); // 来源：不限
		waitFor(() -> hids(list).equals(List.of("2", "1")), "all whole flats");
		pick(rent, R.id.id_layout_zujin, 4); // 1500-2000元
		waitFor(() -> hids(list).equals(List.of("2")), "the flats for 1500-2000");
		pick(rent, R.id.id_layout_huxing, 2); // 两室
		waitFor(() -> rent.findViewById(R.id.id_text_zu).getVisibility() == View.VISIBLE, "no flat");
		pick(rent, R.id.id_layout_huxing, 1); // 一室
		waitFor(() -> hids(list).equals(List.of("2")), "the one-room flat");

		list.performItemClick(null, 0, 0);
		a_zu_AvailabilityDetailsActivity details = start(a_zu_AvailabilityDetailsActivity.class, nextStarted(rent));
		waitFor(() -> "大雁塔一室整租".equals(text(details, R.id.tv_name)), "the house details");
		assertEquals("1室1厅1卫", text(details, R.id.tv_room));
		assertEquals("浏览：51人", text(details, R.id.tv_browse));
		assertEquals("51", server.store.houses.get("2").getString("popularity"));
		GridView amenities = details.findViewById(R.id.gview);
		List<String> has = new ArrayList<String>();
		for (int i = 0; i < amenities.getAdapter().getCount(); i++)
			if (((Info) amenities.getAdapter().getItem(i)).getData())
				has.add(((Info) amenities.getAdapter().getItem(i)).getName());
		assertEquals(List.of("床", "热水器", "宽带", "电视", "冰箱"), has);
		ListView similar = details.findViewById(R.id.listview);
		waitFor(() -> hids(similar).size() == 3, "the similar houses");

		click(details, R.id.linear_phone);
		View call = popup();
		assertEquals("13900001002", ((TextView) call.findViewById(R.id.id_tetx_phone)).getText().toString());
		call.findViewById(R.id.window_qr_button1).performClick();
		Intent dial = nextStarted(details);
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13900001002", dial.getDataString());
	}

	/** The rent area's tab host as the rent home's "house" tile opens it. */
	private static Zu_tabhost_Activity rentTabs() {
		return start(Zu_tabhost_Activity.class, new Intent().putExtra("count", "1"));
	}

	/** Opens a filter popup of Zu_entire_rent_Activity and picks a row. */
	private static void pick(Activity a, int filter, int row) {
		click(a, filter);
		ListView l = popup()
				.findViewById(R.id.id_window_list);
		l.performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The hids of the houses a list shows. */
	private static List<String> hids(ListView l) {
		List<String> out = new ArrayList<String>();
		if (l.getVisibility() == View.VISIBLE && l.getAdapter() != null)
			for (int i = 0; i < l.getAdapter().getCount(); i++)
				if (l.getAdapter().getItem(i) instanceof HousingResources)
					out.add(((HousingResources) l.getAdapter().getItem(i)).getHid());
		return out;
	}

	/** The content of the popup window shown last. */
	private static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static Activity current(TabActivity host) {
		return host.getLocalActivityManager().getCurrentActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
