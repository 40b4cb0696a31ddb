/*
 * Drives the rent screens of the app under Robolectric against a test server whose store (users,
 * houses, leases) the tests read and change directly. Each test starts an activity, taps views,
 * takes the intent the screen starts next and starts that screen in turn, then waits for a view,
 * dialog or toast to settle before checking the store's records. The private helpers at the end
 * share Robolectric's global "latest" state: the last toast, dialog and popup window. That is why
 * says() and several tests reset ShadowToast before an action, and why the pick helpers idle the
 * main looper after a row click. Edits made through the returned JSON records, such as a balance
 * or a house state, show up in later server answers.
 */
package com.example.android_dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import org.afinal.simplecache.ACache;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.My_Pay_Succse_Activity;
import com.example.android_dingwei.wxapi.WXPayEntryActivity;
import com.NorbeTor.My_tablehost_Activity;
import com.NorlaRio.My_Loding_Activity;
import com.pay.Activity.a_MoBaoPay;
import com.welnoTra.HomeTabActivity;
import com.zhy.bean.Info;
import com.zhy.bean.Zu_zhuyue_Info_next;
import com.zu.activity.a_zu_AvailabilityDetailsActivity;
import com.zu.activity.a_zu_FaBuChoose;
import com.zu.activity.a_zu_Fullhouse;
import com.zu.activity.a_zu_HouseInfoModify;
import com.zu.activity.a_zu_LeaseDetailsActivity;
import com.zu.activity.a_zu_LinkManInfo;
import com.zu.activity.a_zu_Main;
import com.zu.activity.a_zu_MainActivity;
import com.zu.activity.a_zu_Order_Pay;
import com.zu.activity.a_zu_PicInfo;
import com.zu.activity.a_zu_qianyuexinxi;
import com.zu.activity.Zu_entire_rent_Activity;
import com.zu.activity.Zu_tabhost_Activity;
import com.zu.activity.Zu_wodefabu_Activity;
import com.zu.adapter.HousingResources;
import com.zu.image_select.MultiImageSelectorActivity;

/** Renting: jobs J38–J43. */
public class RentTest extends JobTestBase {

	/**
	 * TENANT signs and pays, and is also typed as the tenant's phone; OWNER publishes houses and
	 * is typed as the contact phone.
	 */
	static final String TENANT = "13800000001", OWNER = "13900002222";

	/**
	 * The rent entry from the home tab: located city, banner, unfinished tiles, then the house tab
	 * host with its recommended list.
	 */
	@Test
	public void j38_openRentArea() {
		HomeTabActivity home = start(HomeTabActivity.class, null);
		// The home screen is a tab activity, so the page that is tapped is its current child
		// activity.
		Activity main = home.getLocalActivityManager().getCurrentActivity();
		click(main, R.id.id_main_rent);
		My_tablehost_Activity section = start(My_tablehost_Activity.class, nextStarted(main));
		a_zu_Main zu = (a_zu_Main) current(section);
		waitFor(() -> "西安市".equals(text(zu, R.id.a_zu_main_city_tv)), "the located city");
		ViewPager banner = zu.findViewById(R.id.g_zu_banner_viewpager);
		waitFor(() -> banner.getAdapter() != null, "the rent banner");
		assertEquals(3, banner.getAdapter().getCount()); // the images of the btype-55 ad

		for (int tile : new int[] { R.id.a_zu_mian_car_chuzu_ll, R.id.a_zu_mian_dianqi_chuzu_ll, R.id.a_zu_mian_jianhuo_ll }) {
			// The toast count is taken before each click, so the assertion proves that this tile
			// showed exactly one new toast.
			int shown = ShadowToast.shownToastCount();
			click(zu, tile);
			assertEquals(shown + 1, ShadowToast.shownToastCount());
			assertEquals("正在开发中……", ShadowToast.getTextOfLatestToast());
		}

		click(zu, R.id.a_zu_mian_fangwu_chuzu_ll);
		Intent next = nextStarted(zu);
		// rentTabs() starts the tab host with this same extra, so the later tests reach the rent
		// area the way this tile does.
		assertEquals("1", next.getStringExtra("count"));
		Zu_tabhost_Activity tabs = start(Zu_tabhost_Activity.class, next);
		a_zu_MainActivity houses = (a_zu_MainActivity) current(tabs);
		ViewGroup list = houses.findViewById(R.id.a_zu_main_listview_ll);
		// The recommended houses are child views added to a plain layout, not adapter rows, so the
		// child count is compared.
		waitFor(() -> list.getChildCount() == 3, "the recommended houses");
	}

	/**
	 * Filters the personal whole-flat list step by step, opens one house, and follows its phone
	 * button to a call intent.
	 */
	@Test
	public void j39_browseAndFilterHouses() {
		a_zu_MainActivity houses = (a_zu_MainActivity) current(rentTabs());
		click(houses, R.id.a_zu_main_personal_tv);
		Zu_entire_rent_Activity rent = start(Zu_entire_rent_Activity.class, nextStarted(houses));
		ListView list = rent.findViewById(R.id.id_list_zu);
		// hids() returns an empty list while the list is hidden or has no adapter, so this wait
		// holds only once rows are shown.
		waitFor(() -> hids(list).equals(List.of("1")), "the personal whole flats");

		pick(rent, R.id.id_layout_laiyuan, 0); // 来源：不限
		waitFor(() -> hids(list).equals(List.of("2", "1")), "all whole flats");
		// The district popup reads its rows from the cache key zu_city, so the district filter is
		// only used after that key is filled.
		waitFor(() -> ACache.get(rent).getAsString("zu_city") != null, "the districts");
		pick(rent, R.id.id_layout_city, 2);
		assertEquals("碑林区", text(rent, R.id.id_text_city));
		// Row 2 (碑林区) has no flat: the empty-text view shows, and hids() then gives an empty list
		// because the list is hidden.
		waitFor(() -> rent.findViewById(R.id.id_text_zu).getVisibility() == View.VISIBLE, "no flat");
		pick(rent, R.id.id_layout_city, 1); // 雁塔区
		waitFor(() -> hids(list).equals(List.of("2", "1")), "the flats of 雁塔区");
		pick(rent, R.id.id_layout_zujin, 4); // 1500-2000元
		waitFor(() -> hids(list).equals(List.of("2")), "the flats for 1500-2000");
		pick(rent, R.id.id_layout_huxing, 1); // 一室
		waitFor(() -> hids(list).equals(List.of("2")), "the one-room flat");

		list.performItemClick(null, 0, 0);
		a_zu_AvailabilityDetailsActivity details = start(a_zu_AvailabilityDetailsActivity.class, nextStarted(rent));
		waitFor(() -> "大雁塔一室整租".equals(text(details, R.id.tv_name)), "the house details");
		assertEquals("曲江新苑", text(details, R.id.tv_cellName));
		assertEquals("50㎡", text(details, R.id.tv_mianji));
		assertEquals("浏览：51人", text(details, R.id.tv_browse));
		// Viewing the details raised the server's popularity to 51, matching the "浏览：51人" label
		// checked just above.
		assertEquals("51", server.store.houses.get("2").getString("popularity"));
		GridView amenities = details.findViewById(R.id.gview);
		List<String> has = new ArrayList<String>();
		// Only the amenities whose Info data flag is true are collected, in adapter order, so the
		// expected list is also ordered.
		for (int i = 0; i < amenities.getAdapter().getCount(); i++)
			if (((Info) amenities.getAdapter().getItem(i)).getData())
				has.add(((Info) amenities.getAdapter().getItem(i)).getName());
		assertEquals(List.of("床", "热水器", "宽带", "电视", "冰箱"), has);
		ListView similar = details.findViewById(R.id.listview);
		// Both checks are needed: the count alone could include rows that are not houses, which
		// hids() leaves out.
		waitFor(() -> similar.getCount() == 3 && hids(similar).size() == 3, "the similar houses");

		click(details, R.id.linear_phone);
		// The phone button opens a popup that shows the owner's number; its first button confirms
		// the call.
		View call = popup();
		assertEquals("13900001002", ((TextView) call.findViewById(R.id.id_tetx_phone)).getText().toString());
		call.findViewById(R.id.window_qr_button1).performClick();
		Intent dial = nextStarted(details);
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13900001002", dial.getDataString());
	}

	/**
	 * Signs house 1 for twelve months from tomorrow, then pays from the balance with the pay
	 * password.
	 */
	@Test
	public void j40_signALeaseAndPay() {
		// The returned user record is the store's own object: the later reads of usmny and upoint
		// see what the server wrote.
		JSONObject u = loggedIn(TENANT, "123456", "654321");
		u.put("usmny", "10000.00");
		a_zu_Order_Pay pay = sign("1", "12");
		JSONObject lease = server.store.leases.find("uid", u.getString("uid"));
		assertEquals("0", lease.getString("state"));
		// The fee 7500 for twelve months is the "￥7500元" total that signRules sees on the
		// sign-info screen for this house.
		assertEquals("7500", lease.getString("totalfee"));
		assertEquals("12", lease.getString("month"));
		assertEquals(day(1), lease.getString("stime"));
		assertEquals(day(1, 12), lease.getString("etime"));
		// In these tests a house's state is "66" while an unpaid lease holds it, "88" once paid,
		// "2" when listed and "1" before review.
		assertEquals("66", server.store.houses.get("1").getString("state"));

		waitFor(() -> "￥10000.00".equals(text(pay, R.id.a_zu_pay_yu_e_tv)), "the balance");
		assertEquals(TENANT, text(pay, R.id.a_zu_pay_phone_tv));
		click(pay, R.id.a_zu_pay_submit_bt);
		payPassword("654321");
		Intent done = nextStarted(pay);
		assertEquals(My_Pay_Succse_Activity.class.getName(), done.getComponent().getClassName());
		assertEquals(lease.getString("gnum"), done.getStringExtra("gumn"));
		// 10000.00 minus the 7500 fee leaves 2500.00; the 375 points equal 5 percent of 7500.
		assertEquals("2500.00", u.getString("usmny"));
		assertEquals("375", u.getString("upoint"));
		assertEquals("1", lease.getString("state"));
		assertEquals("88", server.store.houses.get("1").getString("state"));
	}

	/**
	 * A lease already signed but unpaid, paid from "my leases": first refused for a short balance,
	 * then paid.
	 */
	@Test
	public void j41_myLeasesAndRentDue() {
		JSONObject u = loggedIn(TENANT, "123456", "654321");
		u.put("usmny", "1000.00");
		// signed() writes the lease straight into the store and sets house 2 to "66", skipping the
		// sign screens.
		JSONObject lease = signed(u, "2", "1800");
		a_zu_LeaseDetailsActivity details = myLease("已签约（待付款，30分钟内有效）");
		// The term label uses tomorrow as the start and the lease's own etime, which signed() set
		// 31 days on.
		assertEquals("待支付(" + day(1) + "-" + lease.getString("etime") + ")", text(details, R.id.tv_LeaseTerm));
		assertEquals("李四", text(details, R.id.tv_TenantName));
		click(details, R.id.tv_payment);
		a_zu_Order_Pay pay = start(a_zu_Order_Pay.class, nextStarted(details));
		assertEquals("￥1800元", text(pay, R.id.a_zu_pay_allmoney_tv));
		waitFor(() -> "￥1000.00".equals(text(pay, R.id.a_zu_pay_yu_e_tv)), "the balance");
		click(pay, R.id.a_zu_pay_submit_bt);
		payPassword("654321");
		// 1000.00 is below the 1800 fee, so the server refuses and the lease stays unpaid.
		waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()), "the short balance");
		assertEquals("0", lease.getString("state"));

		// Raising the balance in the store is enough: the same pay screen is tapped again without
		// restarting it.
		u.put("usmny", "2000.00");
		click(pay, R.id.a_zu_pay_submit_bt);
		payPassword("654321");
		nextStarted(pay);
		assertEquals("1", lease.getString("state"));
		// 2000.00 minus 1800 leaves 200.00.
		assertEquals("200.00", u.getString("usmny"));
		assertEquals("88", server.store.houses.get("2").getString("state"));
	}

	/**
	 * Publishes a whole flat as a private owner: district, photos, deed, house fields, contact and
	 * ID, then checks the record and its lists.
	 */
	@Test
	public void j42_publishAHouse() throws Exception {
		JSONObject u = loggedIn(OWNER);
		Zu_tabhost_Activity tabs = rentTabs();
		click(tabs, R.id.xy_gouwu);
		Activity mine = current(tabs);
		waitFor(() -> mine.findViewById(R.id.id_text_nomessage).getVisibility() == View.VISIBLE, "no listing yet");
		click(mine, R.id.id_tv_fab);
		a_zu_FaBuChoose choose = start(a_zu_FaBuChoose.class, nextStarted(mine));
		click(choose, R.id.a_zu_fabuchoose_fullhouse_tv);
		// A controller is kept, not just the activity, so the form can later be paused, resumed
		// and destroyed by hand.
		ActivityController<a_zu_Fullhouse> formC = Robolectric.buildActivity(a_zu_Fullhouse.class, nextStarted(choose)).setup();
		a_zu_Fullhouse form = formC.get();
		// Both are needed: the district picked from the location, and the static district list the
		// area popup draws from.
		waitFor(() -> "雁塔区".equals(text(form, R.id.a_zu_fabu_choose_area_tv)) && a_zu_Fullhouse.arealist != null,
				"the located district and the districts of its city");
		popupPick(form, R.id.a_zu_fabu_choose_area_tv, 1);
		assertEquals("碑林区", text(form, R.id.a_zu_fabu_choose_area_tv));

		Intent gallery = album(form, R.id.a_zu_fabu_toppic_select_ll);
		// Nine is the cap while no photo has been chosen; in j43 one remaining photo leaves a cap
		// of eight.
		assertEquals(9, gallery.getIntExtra("max_select_count", 0));
		// Two photos chosen; the pic-info screen then shows three grid cells, the two photos and
		// the add tile.
		shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, picked(image("a"), image("b")));
		a_zu_PicInfo pics = start(a_zu_PicInfo.class, nextStarted(form));
		assertEquals(3, ((GridView) pics.findViewById(R.id.a_zu_picinfo_gridview)).getAdapter().getCount());
		click(pics, R.id.a_zu_picinfo_submit);
		// The cover image is refreshed when the form resumes, so a pause and resume stands in for
		// returning from the pic-info screen.
		formC.pause().resume(); // back on the form: the cover shows
		assertEquals(View.VISIBLE, form.findViewById(R.id.a_zu_fabu_top_pic_iv).getVisibility());
		shadowOf(form).receiveResult(album(form, R.id.a_zu_fabu_fangchanzheng_pic_select_ll), Activity.RESULT_OK,
				picked(image("deed")));

		fillHouse(form);
		popupPick(form, R.id.a_zu_fabu_choose_way_tv, 0); // 押一付一
		// Row 8 of the discount popup is 9折, which the store keeps as lukadiscount "0.9".
		popupPick(form, R.id.a_zu_fabu_choose_zhekou_tv, 8); // 9折
		((CheckBox) form.findViewById(R.id.a_zu_fabu_bed_cb)).setChecked(true);
		((CheckBox) form.findViewById(R.id.a_zu_fabu_kuandai_cb)).setChecked(true);
		type(form, R.id.a_zu_fabu_miaoshu_et, "近地铁");
		type(form, R.id.a_zu_fabu_linkman_et, "王五");
		type(form, R.id.a_zu_fabu_telphone_et, OWNER);

		click(form, R.id.a_zu_fabu_linkman_info_tv);
		Intent toLinkMan = nextStarted(form);
		a_zu_LinkManInfo linkMan = start(a_zu_LinkManInfo.class, toLinkMan);
		type(linkMan, R.id.a_zu_linkman_info_name_et, "王五");
		type(linkMan, R.id.a_zu_linkman_info_num_et, "61010319800101001x");
		shadowOf(linkMan).receiveResult(album(linkMan, R.id.a_zu_linkman_info_pic_select_ll), Activity.RESULT_OK,
				picked(image("id")));
		click(linkMan, R.id.a_zu_linkman_info_submit_bt);
		// The link-man screen was started on its own, so its result is handed to the form by hand,
		// as the platform would do when it finishes.
		shadowOf(form).receiveResult(toLinkMan, shadowOf(linkMan).getResultCode(), shadowOf(linkMan).getResultIntent());
		assertEquals("已上传", text(form, R.id.a_zu_fabu_linkman_info_tv));

		click(form, R.id.a_zu_fabu_submit_bt);
		waitFor(form::isFinishing, "the house published");
		// The form is torn down so its lifecycle does not go on running into the list screens
		// started below.
		formC.pause().stop().destroy();
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		JSONObject h = server.store.houses.find("uid", u.getString("uid"));
		assertEquals("1", h.getString("state"));
		assertEquals("碑林区", h.getString("zone"));
		assertEquals("西安市", h.getString("city"));
		// The two checked amenities, bed and broadband, are stored comma-joined in the order
		// shown.
		assertEquals("床,宽带", h.getString("peitao"));
		assertEquals("0.9", h.getString("lukadiscount"));
		assertEquals("0.10", h.getString("ratio"));
		// The lower-case x typed as the last character of the ID number is stored upper-case.
		assertEquals("61010319800101001X", h.getString("owidcard"));
		// The two cover photos are stored as one "#"-joined string of uploaded addresses.
		assertEquals(2, h.getString("showimgurl").split("#").length);
		assertTrue(h.getString("fcimg").startsWith("http") && h.getString("owimgurl").startsWith("http"));

		Zu_wodefabu_Activity listings = start(Zu_wodefabu_Activity.class, null);
		ListView mineList = listings.findViewById(R.id.id_list_zuyue);
		// Two adapter rows: the one listing plus the load-more footer.
		waitFor(() -> mineList.getAdapter().getCount() == 2, "my listing (and the load-more footer)");
		View row = mineList.getAdapter().getView(0, null, mineList);
		assertEquals("待审核", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
		h.put("state", "2"); // the backend's review passes it
		Zu_entire_rent_Activity rent = start(Zu_entire_rent_Activity.class, new Intent().putExtra("name", "个人"));
		ListView list = rent.findViewById(R.id.id_list_zu);
		// The new house is listed before house 1, which matches the order hids() sees in the
		// unfiltered list of j39.
		waitFor(() -> hids(list).equals(List.of(h.getString("hid"), "1")), "the new house listed");
	}

	/**
	 * Edits house 1 as its owner: deletes and adds photos, replaces the ID photo, changes the rent
	 * and saves.
	 */
	@Test
	public void j43_editMyHouseAndItsPhotos() throws Exception {
		JSONObject u = loggedIn(OWNER);
		JSONObject h = server.store.houses.get("1");
		// The house is moved to the owner in the store, so it appears in the owner's "my listings"
		// tab.
		h.put("uid", u.getString("uid"));
		String[] photos = h.getString("showimgurl").split("#");
		Zu_tabhost_Activity tabs = rentTabs();
		click(tabs, R.id.xy_gouwu);
		Activity mine = current(tabs);
		ListView list = mine.findViewById(R.id.id_list_zuyue);
		waitFor(() -> list.getAdapter().getCount() == 2, "my listing (and the load-more footer)");
		list.performItemClick(null, 0, 0);
		a_zu_HouseInfoModify form = start(a_zu_HouseInfoModify.class, nextStarted(mine));
		waitFor(() -> "2500".equals(text(form, R.id.a_zu_fabu_zujin_et)), "my house's details");
		assertEquals("9.5折", text(form, R.id.a_zu_fabu_choose_zhekou_tv));
		assertEquals("已上传", text(form, R.id.a_zu_fabu_linkman_info_tv));

		click(form, R.id.a_zu_fabu_top_pic_iv);
		Intent toPics = nextStarted(form);
		a_zu_PicInfo pics = start(a_zu_PicInfo.class, toPics);
		GridView grid = pics.findViewById(R.id.a_zu_picinfo_gridview);
		assertEquals(3, grid.getAdapter().getCount()); // two photos and the add tile
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_zu_picinfo_del_iv).performClick();
		// The delete goes to the server at once: the stored showimgurl already lacks the first
		// photo before any save.
		waitFor(() -> grid.getAdapter().getCount() == 2, "the first photo deleted");
		assertEquals(photos[1], h.getString("showimgurl"));
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.item_zu_picinfo_layout).performClick();
		// The click on the add tile posts its work, so the looper is idled before the gallery
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent gallery = nextStarted(pics);
		// One photo remains, so the picker may add up to 8 more.
		assertEquals(8, gallery.getIntExtra("max_select_count", 0));
		shadowOf(pics).receiveResult(gallery, Activity.RESULT_OK, picked(image("c")));
		waitFor(() -> grid.getAdapter().getCount() == 3, "the new photo uploaded");
		String[] now = h.getString("showimgurl").split("#");
		assertEquals(2, now.length);
		// The new photo is appended after the kept one, and the kept first photo becomes the logo.
		assertEquals(photos[1], now[0]);
		assertEquals(photos[1], h.getString("logo"));
		click(pics, R.id.a_zu_picinfo_submit);
		shadowOf(form).receiveResult(toPics, shadowOf(pics).getResultCode(), shadowOf(pics).getResultIntent());
		assertEquals(View.VISIBLE, form.findViewById(R.id.a_zu_fabu_top_pic_iv).getVisibility());

		String oldId = h.getString("owimgurl");
		click(form, R.id.a_zu_fabu_linkman_info_tv);
		Intent toLinkMan = nextStarted(form);
		a_zu_LinkManInfo linkMan = start(a_zu_LinkManInfo.class, toLinkMan);
		assertEquals("王先生", text(linkMan, R.id.a_zu_linkman_info_name_et));
		shadowOf(linkMan).receiveResult(album(linkMan, R.id.a_zu_linkman_info_pic_iv), Activity.RESULT_OK,
				picked(image("id2")));
		click(linkMan, R.id.a_zu_linkman_info_submit_bt);
		// Reset only now, so the wait below sees the form's upload toast and not an earlier one
		// from the link-man screen.
		ShadowToast.reset();
		shadowOf(form).receiveResult(toLinkMan, shadowOf(linkMan).getResultCode(), shadowOf(linkMan).getResultIntent());
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), "the new ID photo uploaded");
		// Checking that the stored address changed shows the new ID photo really went to the
		// server.
		assertTrue(!oldId.equals(h.getString("owimgurl")));

		type(form, R.id.a_zu_fabu_zujin_et, "2600");
		click(form, R.id.a_zu_fabu_submit_bt);
		waitFor(form::isFinishing, "the house saved");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2600", h.getString("rent"));
		assertEquals("王先生", h.getString("owname"));
	}

	/** Offline, a pull-down on each rent list says so (its refresh runs off the main thread). */
	@Test
	public void offlineRefreshSaysSo() {
		// A login comes first so that the lease tab opens its list instead of sending the user to
		// the login screen.
		loggedIn(TENANT);
		Zu_entire_rent_Activity rent = start(Zu_entire_rent_Activity.class, new Intent().putExtra("name", "个人"));
		Zu_wodefabu_Activity mine = start(Zu_wodefabu_Activity.class, null);
		Zu_tabhost_Activity tabs = rentTabs();
		click(tabs, R.id.xy_fenlei);
		Activity leases = current(tabs);
		// Going offline only after all three lists are open, so their first loads succeed and only
		// the refresh meets the missing network.
		offline();
		for (Activity a : new Activity[] { rent, mine, leases }) {
			// Reset on each pass, so one activity's toast cannot satisfy the wait made for the
			// next.
			ShadowToast.reset();
			((AbPullToRefreshView.OnHeaderRefreshListener) a).onHeaderRefresh(null);
			waitFor(() -> "当前网络无连接，请检查网络".equals(ShadowToast.getTextOfLatestToast()), "the offline toast");
		}
	}

	/** Back on "my listings" after its second page: the list starts again from page 1, no row twice. */
	@Test
	public void myListingsReloadFromTheFirstPage() {
		// Gives the owner eight listings: clones of house 1 without hid and id, which the insert
		// gives them, owned by the owner.
		JSONObject u = loggedIn(OWNER);
		// The inserts hold the store's lock, so any code that also locks on the store sees all
		// eight at once or none.
		synchronized (server.store) {
			for (int i = 0; i < 8; i++) {
				JSONObject h = (JSONObject) server.store.houses.get("1").clone();
				h.remove("hid");
				h.remove("id");
				h.put("uid", u.getString("uid"));
				server.store.houses.insert(h);
			}
		}
		ActivityController<Zu_wodefabu_Activity> c = Robolectric.buildActivity(Zu_wodefabu_Activity.class).setup();
		ListView list = c.get().findViewById(R.id.id_list_zuyue);
		// Of the eight listings, page 1 shows seven and page 2 adds the last one; footers do not
		// count in hids().
		waitFor(() -> hids(list).size() == 7, "page 1");
		List<String> first = hids(list);
		// scrolled to the end (an empty list stands for one whose last row shows)
		((AbsListView.OnScrollListener) ReflectionHelpers.getField(list, "mOnScrollListener"))
				.onScrollStateChanged(new ListView(c.get()), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> hids(list).size() == 8, "page 2");
		// A full stop-and-restart lifecycle, as when the user comes back from a listing's screen,
		// makes the list reload.
		c.pause().stop().restart().start().resume(); // back from a listing
		waitFor(() -> c.get().findViewById(R.id.id_loding_zu).getVisibility() == View.GONE, "the list reloaded");
		// Equal to the first page and no longer: the reload started again at page 1 and did not
		// keep the rows of page 2.
		assertEquals(first, hids(list));
	}

	/**
	 * Logged out, both the lease tab and the sign button lead to login; after a newer token, the
	 * lease tab leads there again.
	 */
	@Test
	public void rentAreaNeedsALogin() {
		Zu_tabhost_Activity tabs = rentTabs();
		click(tabs, R.id.xy_fenlei);
		assertEquals(My_Loding_Activity.class.getName(), nextStarted(tabs).getComponent().getClassName());
		Intent login = nextStarted(tapSign("1"));
		assertEquals(My_Loding_Activity.class.getName(), login.getComponent().getClassName());
		// The data extra tells the login screens apart: "1" when coming from the sign button,
		// "token" when the token is stale.
		assertEquals("1", login.getStringExtra("data"));

		JSONObject u = loggedIn(TENANT);
		server.store.newToken(u); // logged in on another phone since
		tabs = rentTabs();
		click(tabs, R.id.xy_fenlei);
		login = nextStarted(current(tabs));
		assertEquals(My_Loding_Activity.class.getName(), login.getComponent().getClassName());
		assertEquals("token", login.getStringExtra("data"));
	}

	@Test
	public void unlistedHouseHasNoDetails() {
		// State "1" is the state a fresh listing has before review (see j42), and the details
		// screen refuses such a house.
		server.store.houses.get("1").put("state", "1");
		start(a_zu_AvailabilityDetailsActivity.class, new Intent().putExtra("hid", "1"));
		waitFor(() -> "没有找到该发布信息".equals(ShadowToast.getTextOfLatestToast()), "the refusal");
	}

	/**
	 * Walks the sign-info screen's checks in order; each fix exposes the next refusal, and no
	 * lease is ever written.
	 */
	@Test
	public void signRules() {
		loggedIn(TENANT);
		a_zu_qianyuexinxi info = start(a_zu_qianyuexinxi.class, nextStarted(tapSign("1")));
		assertEquals("￥7500元", text(info, R.id.a_qianyue_allmoney_tv));
		// A start date of yesterday is refused as soon as it is picked, and again on submit.
		pickStart(info, R.id.a_qianyue_starttime_tv, -1);
		assertEquals("起始时间有误，请重新选择", ShadowToast.getTextOfLatestToast());
		says(info, R.id.a_qianyue_submit_bt, "起始时间有误，请重新选择");
		pickStart(info, R.id.a_qianyue_starttime_tv, 0);
		says(info, R.id.a_qianyue_submit_bt, "请输入租期");
		type(info, R.id.a_qianyue_zuqi_et, "0");
		// A term of 0 months counts as a wrong entry, not as a missing one.
		says(info, R.id.a_qianyue_submit_bt, "租期输入有误");
		type(info, R.id.a_qianyue_zuqi_et, "6");
		says(info, R.id.a_qianyue_submit_bt, "请输入房客姓名");
		type(info, R.id.a_qianyue_fangke_name_et, "李四");
		// A seven-digit phone number is refused; the full eleven-digit TENANT number passes.
		type(info, R.id.a_qianyue_fangke_phone_et, "1380000");
		says(info, R.id.a_qianyue_submit_bt, "房客电话输入有误");
		type(info, R.id.a_qianyue_fangke_phone_et, TENANT);
		type(info, R.id.a_qianyue_fangke_idcard_et, "6101131990");
		says(info, R.id.a_qianyue_submit_bt, "身份证号码输入有误");
		type(info, R.id.a_qianyue_fangke_idcard_et, "61011319900101002X");
		says(info, R.id.a_qianyue_submit_bt, "请阅读并同意服务条款");
		((CheckBox) info.findViewById(R.id.a_qianyue_xieyi_cb)).setChecked(true);

		JSONObject h = server.store.houses.get("1");
		h.put("state", "66"); // someone else signed it meanwhile
		// With all the fields valid, the server's house state alone decides: "66" gives the wait
		// message, "88" the already-rented one.
		says(info, R.id.a_qianyue_submit_bt, "房屋已被签约，请30分钟后再试");
		h.put("state", "88");
		says(info, R.id.a_qianyue_submit_bt, "慢了一步，房屋已出租");
		assertTrue(server.store.leases.isEmpty());
	}

	/**
	 * Walks the publish form's checks, the link-man screen's checks, then an agency listing that
	 * needs no owner ID or deed.
	 */
	@Test
	public void publishRules() throws Exception {
		JSONObject u = loggedIn(OWNER);
		ActivityController<a_zu_Fullhouse> formC = Robolectric.buildActivity(a_zu_Fullhouse.class).setup();
		a_zu_Fullhouse form = formC.get();
		says(form, R.id.a_zu_fabu_submit_bt, "请上传展示图片");
		shadowOf(form).receiveResult(album(form, R.id.a_zu_fabu_toppic_select_ll), Activity.RESULT_OK, picked(image("a")));
		type(form, R.id.a_zu_fabu_xiaoqu_et, "南门小区");
		// A non-digit room count fails the room-and-hall check even though the hall and bath
		// counts are valid.
		type(form, R.id.a_zu_fabu_room_et, "两");
		type(form, R.id.a_zu_fabu_ting_et, "1");
		type(form, R.id.a_zu_fabu_wei_et, "1");
		says(form, R.id.a_zu_fabu_submit_bt, "厅室信息输入有误");
		type(form, R.id.a_zu_fabu_room_et, "2");
		type(form, R.id.a_zu_fabu_mianji_et, "0");
		says(form, R.id.a_zu_fabu_submit_bt, "面积信息输入有误");
		type(form, R.id.a_zu_fabu_mianji_et, "60.5");
		type(form, R.id.a_zu_fabu_zhuangxiu_et, "简装修");
		type(form, R.id.a_zu_fabu_floor_et, "3");
		type(form, R.id.a_zu_fabu_address_et, "南门外2号");
		type(form, R.id.a_zu_fabu_zujin_et, "0");
		says(form, R.id.a_zu_fabu_submit_bt, "租金输入有误");
		type(form, R.id.a_zu_fabu_zujin_et, "1200");
		says(form, R.id.a_zu_fabu_submit_bt, "请选择支付方式信息");
		popupPick(form, R.id.a_zu_fabu_choose_way_tv, 4); // 年付
		says(form, R.id.a_zu_fabu_submit_bt, "请选择折扣信息");
		popupPick(form, R.id.a_zu_fabu_choose_zhekou_tv, 10); // 无折扣
		type(form, R.id.a_zu_fabu_linkman_et, "王五");
		type(form, R.id.a_zu_fabu_telphone_et, "13900");
		says(form, R.id.a_zu_fabu_submit_bt, "联系电话输入有误");
		type(form, R.id.a_zu_fabu_telphone_et, OWNER);
		says(form, R.id.a_zu_fabu_submit_bt, "请上传联系人信息");

		click(form, R.id.a_zu_fabu_linkman_info_tv);
		a_zu_LinkManInfo linkMan = start(a_zu_LinkManInfo.class, nextStarted(form));
		says(linkMan, R.id.a_zu_linkman_info_submit_bt, "请输入姓名");
		// A name containing a space passes the name check; the ID number is then asked for.
		type(linkMan, R.id.a_zu_linkman_info_name_et, "王 五");
		says(linkMan, R.id.a_zu_linkman_info_submit_bt, "请输入证件号");
		type(linkMan, R.id.a_zu_linkman_info_num_et, "61010319800101");
		says(linkMan, R.id.a_zu_linkman_info_submit_bt, "证件号码输入有误");

		// an agency gives its own contact only: no owner's ID nor deed
		((RadioButton) form.findViewById(R.id.a_zu_fabu_medium_rb)).setChecked(true);
		// Switching to the agency option clears the typed rent, so the house fields are typed
		// again below.
		assertEquals("", text(form, R.id.a_zu_fabu_zujin_et));
		shadowOf(form).receiveResult(album(form, R.id.a_zu_fabu_toppic_select_ll), Activity.RESULT_OK, picked(image("b")));
		fillHouse(form);
		popupPick(form, R.id.a_zu_fabu_choose_way_tv, 4);
		popupPick(form, R.id.a_zu_fabu_choose_zhekou_tv, 10);
		// A full-width space counts as an empty name.
		type(form, R.id.a_zu_fabu_linkman_mid_et, "　");
		says(form, R.id.a_zu_fabu_submit_bt, "请填写联系人姓名");
		type(form, R.id.a_zu_fabu_linkman_mid_et, "安居中介");
		type(form, R.id.a_zu_fabu_telphone_mid_et, OWNER);
		click(form, R.id.a_zu_fabu_submit_bt);
		waitFor(form::isFinishing, "the house published");
		formC.pause().stop().destroy();
		JSONObject h = server.store.houses.find("uid", u.getString("uid"));
		// The agency form is stored with type "2"; with no discount picked, lukadiscount is "1"
		// and ratio is "0.00".
		assertEquals("2", h.getString("type"));
		assertEquals("安居中介", h.getString("charname"));
		assertEquals("年付", h.getString("payment"));
		assertEquals("1", h.getString("lukadiscount"));
		assertEquals("0.00", h.getString("ratio"));
		// Concatenating the two photo fields checks that both are empty with one assertion.
		assertEquals("", h.getString("fcimg") + h.getString("owimgurl"));
		a_zu_HouseInfoModify edit = start(a_zu_HouseInfoModify.class,
				new Intent().putExtra("type", "2").putExtra("hid", h.getString("hid")));
		waitFor(() -> "安居中介".equals(text(edit, R.id.a_zu_fabu_linkman_mid_et)), "the agency's house to edit");
		assertEquals(View.VISIBLE, edit.findViewById(R.id.a_fabu_linkman_mid_layout_ll).getVisibility());
		// unchanged and without amenities: back leaves without asking
		edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// onKeyDown is called directly, so the back key reaches the activity's own handler without
		// a dispatch through the window.
		assertTrue(edit.isFinishing());
	}

	/** Types the house's own fields of the publish form. */
	private static void fillHouse(Activity form) {
		type(form, R.id.a_zu_fabu_xiaoqu_et, "南门小区");
		type(form, R.id.a_zu_fabu_room_et, "2");
		type(form, R.id.a_zu_fabu_ting_et, "1");
		type(form, R.id.a_zu_fabu_wei_et, "1");
		type(form, R.id.a_zu_fabu_mianji_et, "90");
		type(form, R.id.a_zu_fabu_zhuangxiu_et, "简装修");
		type(form, R.id.a_zu_fabu_floor_et, "5/20");
		type(form, R.id.a_zu_fabu_chaoxiang_et, "南");
		type(form, R.id.a_zu_fabu_address_et, "碑林区南门外1号");
		type(form, R.id.a_zu_fabu_zujin_et, "1600");
	}

	/** Opens a popup list of the form (area, pay way, discount) and picks a row. */
	private static void popupPick(Activity a, int field, int row) {
		// Clicks the field, then picks from the popup's list by id; the row position doubles as
		// the item id.
		click(a, field);
		ListView l = popup().findViewById(R.id.pop_zu_payway_listview);
		l.performItemClick(null, row, row);
		// The row click posts work to the main thread, so the looper is idled before the caller
		// reads the field.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a photo field and chooses the album in the popup: the picker it starts. */
	private static Intent album(Activity a, int field) {
		click(a, field);
		popup().findViewById(R.id.img_window_button1).performClick();
		Intent i = nextStarted(a);
		assertEquals(MultiImageSelectorActivity.class.getName(), i.getComponent().getClassName());
		return i;
	}

	/** The picker's answer: the chosen files, as the gallery hands them back. */
	private static Intent picked(String... paths) {
		// The selected paths travel as a string-list extra under select_result, in the order
		// given.
		return new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(List.of(paths)));
	}

	/** A photo written to the app's pictures folder, as the camera or the gallery would leave it. */
	private static String image(String name) throws Exception {
		File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// The pictures folder may not exist in a fresh Robolectric app, so it is created before
		// writing.
		dir.mkdirs();
		File f = new File(dir, name + ".png");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", f);
		return f.getAbsolutePath();
	}

	@Test
	public void payRules() throws Exception {
		JSONObject u = loggedIn(TENANT, "123456", "654321");
		u.put("usmny", "5000.00");
		a_zu_AvailabilityDetailsActivity details = tapSign("2"); // an agency's house: straight to paying
		a_zu_Order_Pay pay = start(a_zu_Order_Pay.class, nextStarted(details));
		assertEquals("￥1800元", text(pay, R.id.a_zu_pay_allmoney_tv));
		waitFor(() -> "￥5000.00".equals(text(pay, R.id.a_zu_pay_yu_e_tv)), "the balance");
		says(pay, R.id.a_zu_pay_submit_bt, "请选择起租时间");
		pickStart(pay, R.id.a_zu_pay_starttime_tv, 1);
		says(pay, R.id.a_zu_pay_submit_bt, "请输入租期");
		type(pay, R.id.a_zu_payorder_zuqi_et, "6");
		pickStart(pay, R.id.a_zu_pay_starttime_tv, 2);
		// The end date follows the start when the start changes after the term: two days from now
		// plus six months.
		assertEquals(day(2, 6), text(pay, R.id.a_zu_pay_overtime_tv));
		click(pay, R.id.a_zu_pay_submit_bt);
		ShadowToast.reset();
		// Reset after the submit click, so the wait sees the password answer and not a toast shown
		// by the click.
		payPassword("111111");
		waitFor(() -> "支付密码不正确".equals(ShadowToast.getTextOfLatestToast()), "the wrong password refused");
		// A wrong pay password is refused before any lease is written.
		assertTrue(server.store.leases.isEmpty());

		// Alipay answers unpaid: the lease is signed, the house held, nothing paid
		click(pay, R.id.a_zu_pay_payway_showmore_ll);
		click(pay, R.id.a_zu_pay_alipay_ll);
		click(pay, R.id.a_zu_pay_submit_bt);
		payPassword("654321");
		waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()), "Alipay's answer");
		JSONObject lease = server.store.leases.find("uid", u.getString("uid"));
		assertEquals("0", lease.getString("state"));
		assertEquals("6", lease.getString("month"));
		assertEquals(day(2, 6), lease.getString("etime"));
		assertEquals("1800", lease.getString("totalfee"));
		// The unpaid Alipay attempt still signed the lease and held the house at "66", with state
		// "0".
		assertEquals("66", server.store.houses.get("2").getString("state"));
		click(pay, R.id.a_zu_pay_winxin_ll);
		click(pay, R.id.a_zu_pay_submit_bt);
		ShadowToast.reset();
		payPassword("654321");
		// The second attempt on the same screen is refused, since the house is now held by this
		// user's own unpaid lease.
		waitFor(() -> "房屋已被签约，请稍后再试".equals(ShadowToast.getTextOfLatestToast()), "the house held");

		// the rent due, from my leases: WeChat and the card gateway answer unpaid too
		a_zu_LeaseDetailsActivity due = myLease("已签约（待付款，30分钟内有效）");
		click(due, R.id.tv_payment);
		a_zu_Order_Pay again = start(a_zu_Order_Pay.class, nextStarted(due));
		waitFor(() -> "￥5000.00".equals(text(again, R.id.a_zu_pay_yu_e_tv)), "the phone and balance");
		click(again, R.id.a_zu_pay_payway_showmore_ll);
		click(again, R.id.a_zu_pay_winxin_ll);
		click(again, R.id.a_zu_pay_submit_bt);
		payPassword("654321");
		WXPayEntryActivity wx = start(WXPayEntryActivity.class, nextStarted(again));
		// The WeChat result screen reports the failure in its account-name field.
		assertEquals("支付失败(原因，订单已取消)", text(wx, R.id.pay_zhanghuming));
		click(again, R.id.a_zu_pay_bcard_ll);
		click(again, R.id.a_zu_pay_submit_bt);
		payPassword("654321");
		a_MoBaoPay card = start(a_MoBaoPay.class, nextStarted(again));
		click(card, R.id.a_mobaopay_pay_bt);
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		assertEquals("0", lease.getString("state"));
		// Neither gateway changed anything: the lease is still unpaid and the balance is the
		// 5000.00 set at the start.
		assertEquals("5000.00", u.getString("usmny"));
	}

	@Test
	public void unpaidLeaseLapsesAfterHalfAnHour() {
		JSONObject u = loggedIn(TENANT);
		JSONObject lease = signed(u, "2", "1800");
		// 31 * 60 * 1000 = 1,860,000 ms, 31 minutes ago, one minute past the window named in the
		// lease state text.
		lease.put("signed", String.valueOf(System.currentTimeMillis() - 31 * 60 * 1000L));
		Zu_tabhost_Activity tabs = rentTabs();
		click(tabs, R.id.xy_fenlei);
		Activity mine = current(tabs);
		waitFor(() -> mine.findViewById(R.id.id_text_nomessage).getVisibility() == View.VISIBLE, "no lease");
		// The house goes back from "66" to "2", the listed state.
		assertEquals("2", server.store.houses.get("2").getString("state"));
	}

	/** My only lease, through the rent area's "my leases" tab, showing the given state: its details. */
	private static a_zu_LeaseDetailsActivity myLease(String state) {
		Zu_tabhost_Activity tabs = rentTabs();
		click(tabs, R.id.xy_fenlei);
		Activity mine = current(tabs);
		ListView list = mine.findViewById(R.id.id_list_zuyue);
		waitFor(() -> list.getAdapter().getCount() == 1, "my lease");
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(state, ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
		// The row view is passed to the click, so the list's item-click listener gets a real row
		// view.
		list.performItemClick(row, 0, 0);
		return start(a_zu_LeaseDetailsActivity.class, nextStarted(mine));
	}

	/** A lease of house hid signed by u (one month from tomorrow) and not yet paid, as sign_contract leaves it. */
	private static JSONObject signed(JSONObject u, String hid, String fee) {
		JSONObject c = new JSONObject();
		c.put("gnum", server.store.gnum("LK"));
		c.put("uid", u.getString("uid"));
		c.put("hid", hid);
		c.put("name", "李四");
		c.put("phone", TENANT);
		c.put("idcard", "61011319900101002X");
		c.put("stime", day(1));
		c.put("etime", day(31));
		c.put("month", "1");
		c.put("totalfee", fee);
		// The ratio is copied from the house, so the lease carries the same ratio as its house.
		c.put("ratio", server.store.houses.get(hid).getString("ratio"));
		c.put("state", "0");
		// The signed time is now in milliseconds; unpaidLeaseLapsesAfterHalfAnHour backdates this
		// field to make the lease lapse.
		c.put("signed", String.valueOf(System.currentTimeMillis()));
		server.store.houses.get(hid).put("state", "66");
		// The lease is returned, so tests can read and change it as it is stored.
		return server.store.leases.insert(c);
	}

	/** From the details of house hid, signs for the given months (personal house: through the sign-info screen), starting tomorrow. */
	private static a_zu_Order_Pay sign(String hid, String months) {
		a_zu_qianyuexinxi info = start(a_zu_qianyuexinxi.class, nextStarted(tapSign(hid)));
		type(info, R.id.a_qianyue_fangke_name_et, "李四");
		type(info, R.id.a_qianyue_fangke_phone_et, TENANT);
		type(info, R.id.a_qianyue_fangke_idcard_et, "61011319900101002X");
		((CheckBox) info.findViewById(R.id.a_qianyue_xieyi_cb)).setChecked(true);
		pickStart(info, R.id.a_qianyue_starttime_tv, 2);
		type(info, R.id.a_qianyue_zuqi_et, months);
		pickStart(info, R.id.a_qianyue_starttime_tv, 1); // the start changed after the months: the end follows
		assertEquals(day(1, Integer.parseInt(months)), text(info, R.id.a_qianyue_overtime_tv));
		click(info, R.id.a_qianyue_submit_bt);
		return start(a_zu_Order_Pay.class, nextStarted(info));
	}

	/** Opens the details of house hid and taps "sign". */
	private static a_zu_AvailabilityDetailsActivity tapSign(String hid) {
		a_zu_AvailabilityDetailsActivity details = start(a_zu_AvailabilityDetailsActivity.class,
				new Intent().putExtra("hid", hid));
		// the loading cover goes once the details are there (the sign bar is shown from the start)
		waitFor(() -> details.findViewById(R.id.id_layout).getVisibility() == View.GONE, "the house details");
		click(details, R.id.tv_sign);
		return details;
	}

	/** Taps the start date and sets it on the date wheels, days from today. */
	private static void pickStart(Activity a, int field, int days) {
		// The click opens the date dialog, which is then read as the latest dialog shown.
		click(a, field);
		Calendar c = Calendar.getInstance();
		// Adds calendar days, so month and year roll over; for example, -1 gives yesterday.
		c.add(Calendar.DAY_OF_MONTH, days);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button posts its callback, so the looper is idled before the field text is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a button and checks the toast it shows (waiting for the server's answer). */
	private static void says(Activity a, int button, String toast) {
		// Reset first, so a toast shown earlier with the same text cannot pass the wait.
		ShadowToast.reset();
		click(a, button);
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()), "the toast " + toast);
	}

	/** Types the pay password into the dialog the pay screen shows. */
	private static void payPassword(String pwd) {
		// All three checks are needed: the latest dialog may be an earlier one, already hidden, or
		// one without the password field.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pwd_editHide) != null, "the pay-password dialog");
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.dialog_pwd_editHide)).setText(pwd);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** yyyy-MM-dd, days from today. */
	private static String day(int days) {
		return day(days, 0);
	}

	/** yyyy-MM-dd, days from today and then months on. */
	private static String day(int days, int months) {
		// Days are added before months. A start that lands on the 31st and is moved into a 30-day
		// month is clamped to that month's last day.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		c.add(Calendar.MONTH, months);
		// A fresh formatter is made on each call, since SimpleDateFormat instances are not
		// thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** The rent area's tab host as the rent home's "house" tile opens it. */
	private static Zu_tabhost_Activity rentTabs() {
		// The "1" count matches the extra the rent home's house tile sends, as j38 checks.
		return start(Zu_tabhost_Activity.class, new Intent().putExtra("count", "1"));
	}

	/** Opens a filter popup of Zu_entire_rent_Activity and picks a row. */
	private static void pick(Activity a, int filter, int row) {
		// Unlike popupPick, these filter popups list their rows under a different view id.
		click(a, filter);
		ListView l = popup()
				.findViewById(R.id.id_window_list);
		l.performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The hids of the houses (or of my listings) a list shows. */
	private static List<String> hids(ListView l) {
		List<String> out = new ArrayList<String>();
		// A hidden list or one without an adapter gives an empty list; rows of any other type,
		// such as footers, are skipped.
		if (l.getVisibility() == View.VISIBLE && l.getAdapter() != null)
			for (int i = 0; i < l.getAdapter().getCount(); i++)
				if (l.getAdapter().getItem(i) instanceof HousingResources)
					out.add(((HousingResources) l.getAdapter().getItem(i)).getHid());
				else if (l.getAdapter().getItem(i) instanceof Zu_zhuyue_Info_next)
					out.add(((Zu_zhuyue_Info_next) l.getAdapter().getItem(i)).getHid());
		return out;
	}

	/** The content of the popup window shown last. */
	private static View popup() {
		// Only the last popup window shown is read, so this must follow the click that opened it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static Activity current(TabActivity host) {
		// The tab host's local activity manager holds the page of the selected tab.
		return host.getLocalActivityManager().getCurrentActivity();
	}

	private static String text(Activity a, int id) {
		// Assumes the view is a TextView; any other view fails with a cast error.
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
