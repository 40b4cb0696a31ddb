package com.example.android_dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import com.FenbeNix.Shezhi_text_button;
import com.NorlaRio.ModifyLoginPasswordActivity;
import com.NorlaRio.My_Dizhi_xiugai_Activity;
import com.NorlaRio.My_Loding_Activity;
import com.NorlaRio.My_Shanchudizhi_Activity;
import com.NorlaRio.My_Shouhuodizhi_Activity;
import com.NorlaRio.My_Xiaoxi_Activity;
import com.NorlaRio.My_Xinzengdizhi_Activity;
import com.NorlaRio.My_dp_xieyi_Activity;
import com.NorlaRio.My_huiyuandengji_Activity;
import com.NorlaRio.My_mobile_Activity;
import com.NorlaRio.My_name_renzhe_Activity;
import com.NorlaRio.My_nichengxiugai_Acitivty;
import com.NorlaRio.My_xiugaiyouxiang_Activity;
import com.NorlaRio.My_yanzheng_activity;
import com.NorlaRio.Myself_Acyivity;
import com.NorlaRio.PasswordManagementActivity;
import com.NorlaRio.SetPaymentPasswordActivity;
import com.NorlaRio.ShezhiPayPasswordActivity;
import com.NorlaRio.ShezhiPayPassword_querenActivity;
import com.NorlaRio.a_JiFen;
import com.NorlaRio.a_XianJin;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soundcloud.android.crop.CropImageActivity;
import com.vollery_http.Http_url_name;
import com.welnoTra.HomeTabActivity;
import com.zu.util.Web;

import server.Store;

/** Jobs J21–J29: "Me", profile, addresses, passwords and settings. */
public class MeTest extends JobTestBase {

	/** HomeTabActivity's tab 3, "Me", once its profile has arrived. */
	private static Myself_Acyivity me() {
		// A fresh HomeTabActivity is started on every call, so every call loads the profile again.
		// The wait treats the view id_img turning GONE as the sign that the profile answer has
		// arrived.
		HomeTabActivity home = start(HomeTabActivity.class, null);
		Myself_Acyivity me = (Myself_Acyivity) tab3(home);
		waitFor(() -> me.findViewById(R.id.id_img).getVisibility() == View.GONE, "Me's profile");
		return me;
	}

	/** Opens HomeTabActivity's tab 3 and returns its activity, before any answer arrives. */
	private static Activity tab3(HomeTabActivity home) {
		// The looper is not idled here, so no answer has arrived yet. j21_signedInElsewhere relies
		// on this to catch the redirect that the first answer causes. The tab's activity is read
		// from the LocalActivityManager, which hosts the tabs.
		home.findViewById(R.id.xy_wode).performClick();
		Activity tab = home.getLocalActivityManager().getCurrentActivity();
		return tab;
	}

	/** The popup shown last. */
	private static View popup() {
		// The assertion fails fast when the latest popup has already been dismissed, rather than
		// handing a stale view to the caller.
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(w.isShowing());
		return w.getContentView();
	}

	/** Opens what a's click on id starts. */
	private static <T extends Activity> T open(Activity a, int id, Class<T> cls) {
		// The click only queues the start; nextStarted idles until the Intent appears. The screen
		// is then built from that same Intent with setup(), which takes it to resumed. The clicked
		// activity stays alive, so callers can later check it with isFinishing.
		a.findViewById(id).performClick();
		Intent i = nextStarted(a);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** Opens what a click on row i of list a's list starts. */
	private static <T extends Activity> T open(Activity a, int list, Class<T> cls, int i) {
		// A fresh row view is inflated for the click, and the position and the id are both i, so
		// the list's item listener sees the same values a tap would give.
		ListView lv = (ListView) a.findViewById(list);
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		Intent next = nextStarted(a);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/** The texts of row i of a list, through its adapter. */
	private static String row(Activity a, int list, int i) {
		// A '|' follows each of the four fields, so an empty field still leaves its separator. For
		// example, "+0.10|||" + now + "|" means the amount is "+0.10", the points and the
		// description are empty, and the time is now.
		ListView lv = (ListView) a.findViewById(list);
		View v = lv.getAdapter().getView(i, null, lv);
		StringBuilder sb = new StringBuilder();
		for (int id : new int[] { R.id.item_xianjin_num, R.id.item_xianjin_jifen_num, R.id.item_xianjin_shuoming, R.id.item_xianjin_time })
			sb.append(((TextView) v.findViewById(id)).getText()).append('|');
		return sb.toString();
	}

	/** A paid order of uid at shop sid, at time, as OrderApi keeps it (amount: its reward points). */
	private static void paidOrder(String uid, String sid, String price, String time) {
		// The store's lock is taken, as loggedIn does, while the order is assembled and inserted.
		synchronized (server.store) {
			JSONObject shop = server.store.shops.get(sid), o = new JSONObject();
			o.put("gnum", server.store.gnum("LK"));
			o.put("uid", uid);
			o.put("sid", sid);
			o.put("sname", shop.getString("sname"));
			o.put("price", price);
			o.put("totalfee", price);
			o.put("nodiscount", "0.00");
			o.put("ratio", shop.getString("ratio"));
			// Here amount = price × ratio at two decimals: 2000 × 0.10 gives 200.00. setScale(2)
			// with no rounding mode throws if the product needs more than two decimals, so the
			// price and the ratio must keep it within two.
			o.put("amount", new BigDecimal(price).multiply(new BigDecimal(shop.getString("ratio"))).setScale(2).toPlainString());
			o.put("payment", "1");
			o.put("state", "2");
			o.put("time", time);
			server.store.orders.insert(o);
		}
	}

	/** Types text into field and clicks save; waits until the screen closes. */
	private static void save(Activity a, int field, String text, int button) {
		// The click idles the looper once; the wait then covers answers that come later. A screen
		// that refuses the input never finishes, and the wait fails after its count.
		type(a, field, text);
		click(a, button);
		waitFor(a::isFinishing, a.getClass().getSimpleName() + " to close");
	}

	/**
	 * Reads the value shown by a settings row of type Shezhi_text_button, not by a plain TextView.
	 */
	private static String row(Activity a, int id) {
		return ((Shezhi_text_button) a.findViewById(id)).getText();
	}

	/** A small photo written to f. */
	private static File photo(File f) throws IOException {
		// A 60×40 red PNG. The parent directories are created first, because the camera's output
		// path may point to a directory that does not exist yet.
		Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	/** Answers a's request with (code, data) and, when that starts the crop screen, runs it and answers with its result. */
	private static void answer(Activity a, Intent request, Intent data) {
		// The result is delivered as RESULT_OK to a's onActivityResult, which has to start the
		// crop screen; the assertion checks this. The crop screen is then run to resumed, and its
		// own result code and Intent are passed back to a as the answer to the crop request. data
		// may be null, as for the camera, whose photo is already written to the output path.
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, data);
		Intent crop = nextStarted(a);
		assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
		CropImageActivity c = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
		shadowOf(a).receiveResult(crop, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
	}

	/** Picks a photo from the gallery through a's photo popup (opened by clicking id). */
	private static void pickPhoto(Activity a, int id) throws IOException {
		// img_window_button1 is the gallery choice of the photo popup. gallery.png in the cache
		// directory is rewritten on each call.
		a.findViewById(id).performClick();
		popup().findViewById(R.id.img_window_button1).performClick();
		File f = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png"));
		answer(a, nextStarted(a), new Intent().setData(Uri.fromFile(f)));
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks id and waits for the toast msg. */
	private static void refused(Activity a, int id, String msg) {
		// Without the reset, an identical toast left by an earlier step would end the wait at
		// once. The "last" text in the failure message is computed once, right after the click.
		ShadowToast.reset();
		click(a, id);
		waitFor(() -> msg.equals(toast()), "the toast " + msg + " (last: " + toast() + ")");
	}

	/** "Me" → profile → password management. */
	private static PasswordManagementActivity passwords() {
		// Both clicks go through open, so each step asserts which screen it started.
		return open(open(me(), R.id.myself_layout_herder, My_Xiaoxi_Activity.class), R.id.zhifu_button,
				PasswordManagementActivity.class);
	}

	/** Types old, new and new again on the change-password screen and confirms. */
	private static void changeLogin(ModifyLoginPasswordActivity a, String old, String neu, String again) {
		// This only types into the three fields; the caller clicks btn_quedin itself, through
		// refused or click.
		type(a, R.id.et_oldPassword, old);
		type(a, R.id.et_newPassword, neu);
		type(a, R.id.et_newPassword_queren, again);
	}

	/** Logs in through the login screen; true when it closes (logged in). */
	private static boolean logsIn(String phone, String password) {
		// A new login screen is used each time. Success is taken as the screen finishing; a
		// refusal shows as a toast while the screen stays open. The toast is reset so that an
		// older toast is not taken for this answer.
		My_Loding_Activity login = start(My_Loding_Activity.class, null);
		type(login, R.id.landing_editext, phone);
		type(login, R.id.landing_editext_mima, password);
		ShadowToast.reset();
		click(login, R.id.landing_button);
		waitFor(() -> login.isFinishing() || toast() != null, "the login's answer");
		return login.isFinishing();
	}

	/** On the SMS screen: asks for a code and types it (wrong: a wrong one); returns the screen. */
	private static SetPaymentPasswordActivity smsCode(SetPaymentPasswordActivity sms, String phone, boolean wrong) {
		// The code is read from the store only after the "信息已发送" toast, so the request has been
		// handled. With wrong set, the typed code is a six-digit value that differs from the real
		// one: 111111, or 222222 when the real code happens to be 111111.
		ShadowToast.reset();
		click(sms, R.id.btn_yanzhengma);
		waitFor(() -> "信息已发送".equals(toast()), "the code sent");
		String code = server.store.code(phone);
		type(sms, R.id.et_yanzhengma, wrong ? (code.equals("111111") ? "222222" : "111111") : code);
		return sms;
	}

	/** On the pay password's first screen: types pin, then again on the confirm screen it opens. */
	private static ShezhiPayPassword_querenActivity pinTwice(ShezhiPayPasswordActivity first, String pin) {
		// No click is needed: typing the full pin makes the first screen start the confirm screen
		// with the pin as the "password" extra. Typing it again there sends the request, and any
		// toast counts as the answer. The first screen stays open, so it can be called again after
		// a refusal.
		type(first, R.id.dialog_pwd_editHide, pin);
		Intent next = nextStarted(first);
		assertEquals(pin, next.getStringExtra("password"));
		ShezhiPayPassword_querenActivity again = Robolectric.buildActivity(ShezhiPayPassword_querenActivity.class, next).setup().get();
		ShadowToast.reset();
		type(again, R.id.dialog_pwd_editHide, pin);
		waitFor(() -> toast() != null, "the pay password's answer");
		return again;
	}

	/** Clicks id and waits for a new dialog. */
	private static Dialog dialog(Activity a, int id) {
		// The new dialog is compared by identity with the latest one before the click, so an
		// earlier dialog shown again does not count. It must also be showing.
		Dialog before = ShadowDialog.getLatestDialog();
		click(a, id);
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), "a dialog");
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static int imageRes(Activity a, int id) {
		// Gives the drawable resource id that the ImageView's current drawable was made from, so a
		// toggle's image can be checked by resource.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Picks province, city and county (positions) in a's region popup and confirms. */
	private static void pickRegion(Activity a, int province, int city, int county) {
		// The province list arrives after the screen opens. Each attempt therefore dismisses the
		// previous popup and opens a new one by clicking the region field, until the province
		// adapter is no longer empty.
		waitFor(() -> { // the provinces arrive after the screen opens
			PopupWindow old = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			if (old != null)
				old.dismiss();
			click(a, R.id.suozaidiqu_editext);
			return ((ListView) popup().findViewById(R.id.dizhi_list_shenfen)).getAdapter().getCount() > 0;
		}, "the provinces");
		View pop = popup();
		ListView p = (ListView) pop.findViewById(R.id.dizhi_list_shenfen), c = (ListView) pop.findViewById(R.id.dizhi_list_chengshi),
				x = (ListView) pop.findViewById(R.id.dizhi_list_xian);
		// Each pick loads the next level, so the city and county lists are waited for before they
		// are clicked. The positions come from the caller; the view passed is null.
		p.performItemClick(null, province, province);
		waitFor(() -> c.getAdapter().getCount() > 0, "the cities");
		c.performItemClick(null, city, city);
		waitFor(() -> x.getAdapter().getCount() > 0, "the counties");
		x.performItemClick(null, county, county);
		pop.findViewById(R.id.dizhi_queding_button).performClick();
	}

	/** The address list's row i: name|mobile|address|default mark shown. */
	private static String address(Activity list, int i) {
		ListView lv = (ListView) list.findViewById(R.id.caddr_listview);
		View v = lv.getAdapter().getView(i, null, lv);
		// The last field is true when the default mark text_poaddr is visible on the row.
		return ((TextView) v.findViewById(R.id.addr_text_xingming)).getText() + "|" + ((TextView) v.findViewById(R.id.addr_text_mobile)).getText()
				+ "|" + ((TextView) v.findViewById(R.id.addr_text_dizhi)).getText() + "|"
				+ (v.findViewById(R.id.text_poaddr).getVisibility() == View.VISIBLE);
	}

	/** The address list, opened from the profile, once loaded with n rows. */
	private static My_Shouhuodizhi_Activity addresses(My_Xiaoxi_Activity profile, int n) {
		My_Shouhuodizhi_Activity list = open(profile, R.id.my_button_shouhuo, My_Shouhuodizhi_Activity.class);
		// The count must equal n exactly, so opening the list before an added or deleted address
		// is stored makes the wait fail.
		waitFor(() -> ((ListView) list.findViewById(R.id.caddr_listview)).getAdapter().getCount() == n, n + " addresses");
		return list;
	}

	/** Fills the address form but the region. */
	private static void fill(Activity a, String name, String mobile, String street, String postcode) {
		type(a, R.id.shouhuoren_editext, name);
		type(a, R.id.shoujihaoma_editext, mobile);
		type(a, R.id.sxiangxidizhi_editext, street);
		type(a, R.id.youzhengbianma_editext, postcode);
	}

	/** The wallet's check of u's pay password pin: 200, or 300 when refused. */
	private static int payPasswordCheck(JSONObject u, String pin) {
		// The call goes straight to url_check_paypwd with the md5 of the pin, bypassing the UI.
		// The result is the "code" field of the parsed answer.
		Map<String, String> p = new HashMap<String, String>();
		p.put("uid", u.getString("uid"));
		p.put("token", u.getString("token"));
		p.put("paypassword", Store.md5(pin));
		return JSON.parseObject(new Web(Http_url_name.url_check_paypwd, p).getString()).getIntValue("code");
	}

	/** The info a withdrawal of u's to an unknown card is refused with (777 before real-name verification). */
	private static int withdrawalRefusal(JSONObject u) {
		// This withdraws 1 to a card number that the store does not know. Only the "info" field is
		// returned: 777 before real-name verification and 5 after it, as j25_realName asserts.
		Map<String, String> p = new HashMap<String, String>();
		p.put("uid", u.getString("uid"));
		p.put("token", u.getString("token"));
		p.put("mny", "1");
		p.put("account", "6222000000000000");
		p.put("zone", "西安");
		return JSON.parseObject(new Web(Http_url_name.url_buy_wcash, p).getString()).getIntValue("info");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void j21_summaryLevelAndPointsRules() {
		// upoint and username are changed on the store user before Me loads, so the next profile
		// answer carries them.
		JSONObject u = loggedIn("13800000001");
		synchronized (server.store) {
			u.put("upoint", "6000");
			u.put("username", "小明");
		}
		Myself_Acyivity me = me();
		waitFor(() -> text(me, R.id.id_myself_title).equals("小明"), "the profile on Me");
		// With 6000 points the level is VIP 2. The 14000 still missing puts level 3 at 20000
		// points: 20000 − 6000 = 14000.
		assertEquals("VIP 2", text(me, R.id.id_myself_dj_text_next));
		assertEquals("还差14000分升级到3级会员", text(me, R.id.id_myself_text_hy));

		My_huiyuandengji_Activity level = open(me, R.id.myself_button_huiyuan, My_huiyuandengji_Activity.class);
		waitFor(() -> text(level, R.id.ddf).startsWith("还差"), "the member level");
		assertEquals("我的积分：6000", text(level, R.id.wodejifn));
		assertEquals("还差14000升到v3特权在等你,加油!", text(level, R.id.ddf));

		// The page to show is chosen by the "data" extra; "3" gives the points description, its
		// title and the points.html page.
		My_dp_xieyi_Activity web = open(me, R.id.id_text_jifen_hq, My_dp_xieyi_Activity.class);
		assertEquals("3", web.getIntent().getStringExtra("data"));
		assertEquals("积分说明", text(web, R.id.my_xieyi_text));
		assertTrue(shadowOf((WebView) web.findViewById(R.id.id_web_xieyi)).getLastLoadedUrl()
				.endsWith("/html/points.html"));
	}

	@Test
	public void j21_signedInElsewhere() {
		JSONObject u = loggedIn("13800000001");
		synchronized (server.store) {
			// A second token replaces the one saved in the preferences, so the app's next request
			// is refused.
			server.store.newToken(u); // a login on another device
		}
		HomeTabActivity home = start(HomeTabActivity.class, null);
		tab3(home);
		Intent login = nextStarted(home);
		assertEquals(My_Loding_Activity.class.getName(), login.getComponent().getClassName());
		// The app starts the login screen with the reason "token" and resets the login count in
		// "text" to 0.
		assertEquals("token", login.getStringExtra("data"));
		assertEquals(0, home.getSharedPreferences("text", 0).getInt("count", -1));
	}

	@Test
	public void j22_callCustomerService() {
		loggedIn("13800000001");
		Myself_Acyivity me = me();
		me.findViewById(R.id.myself_button_kefu).performClick();
		View pop = popup();
		assertEquals("02800000000", ((TextView) pop.findViewById(R.id.id_tetx_phone)).getText().toString());
		pop.findViewById(R.id.window_qr_button1).performClick();
		// The call is looked for on Me's parent, the HomeTabActivity that hosts the tab, which is
		// the activity that starts it.
		Intent call = nextStarted(me.getParent());
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:02800000000"), call.getData());
	}

	@Test
	public void j23_cashRewardsAndPoints() {
		String uid = loggedIn("13800000001").getString("uid");
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
		// Orders at ratio 0.10: 2000 gives 200 points and 3000 gives 300 points, 500.00 in all.
		// The assertions below take these as ¥0.10 and ¥0.15 of cash, ¥0.25 in total. The order of
		// the second user must not be counted.
		paidOrder(uid, "1", "2000", now); // 老西安火锅, ratio 0.10: 200 points, ¥0.10
		paidOrder(uid, "1", "3000", lastYear + "-06-15 12:00"); // 300 points, ¥0.15
		paidOrder(server.store.newUser("13800000002", "x").getString("uid"), "1", "9000", now); // not hers

		Myself_Acyivity me = me();
		assertEquals("￥0.25", text(me, R.id.id_text_leiji_price)); // 累计收益
		a_XianJin cash = open(me, R.id.id_layout_xianjin, a_XianJin.class);
		// "This week" shows only the order dated now, ¥0.10. The top figure, 0.25, and the points,
		// 500.00, cover both orders.
		waitFor(() -> text(cash, R.id.a_xianjin_jianglizonge).equals("￥0.10元"), "this week's cash reward");
		assertEquals("0.25", text(cash, R.id.a_xianjin_xianjinjiangli_top_num));
		assertEquals("500.00", text(cash, R.id.a_xianjin_num_jianglijifen));
		assertEquals("+0.10|||" + now + "|", row(cash, R.id.a_xianjin_listview, 0));

		// year picker: last year
		cash.findViewById(R.id.a_xianjin_year_radiobutton).performClick();
		ListView years = (ListView) popup().findViewById(R.id.pop_xianjin_date_listview);
		// Position 1 of the year list is last year, as the radio button's new text confirms; only
		// the 3000 order falls in it.
		years.performItemClick(null, 1, 1);
		waitFor(() -> text(cash, R.id.a_xianjin_jianglizonge).equals("￥0.15元"), "last year's cash reward");
		assertEquals(lastYear + "年", text(cash, R.id.a_xianjin_year_radiobutton));
		assertEquals(1, ((ListView) cash.findViewById(R.id.a_xianjin_listview)).getAdapter().getCount());

		a_JiFen points = open(cash, R.id.a_xianjin_num_jianglijifen_view_ll, a_JiFen.class);
		// The points screen opens on this week: the 200.00 points of the order dated now.
		waitFor(() -> text(points, R.id.a_xianjin_jianglizonge).equals("200.00分"), "this week's points");
		assertEquals("500.00", text(points, R.id.a_xianjin_xianjinjianglijifen_top_num));
		assertEquals("现金奖励获得积分|200.00|在老西安火锅消费获得现金奖励积分|" + now + "|", row(points, R.id.a_xianjin_listview, 0));
		synchronized (server.store) { // 本周的那笔退了：本月没有积分
			// Removing this week's order leaves the current month with no points, so the month tab
			// shows its no-data view.
			server.store.orders.removeIf(o -> o.getString("time").equals(now) && o.getString("uid").equals(uid));
		}
		click(points, R.id.a_xianjin_month_radiobutton);
		waitFor(() -> points.findViewById(R.id.a_xianjin_nodata_tv).getVisibility() == View.VISIBLE, "no points this month");

		paidOrder(uid, "1", "1000", lastYear + "-07-01 12:00"); // 下拉：重新取这一年
		// The refresh is called directly. It must fetch the chosen year again, so the new July
		// order makes two rows.
		cash.onHeaderRefresh(null);
		waitFor(() -> ((ListView) cash.findViewById(R.id.a_xianjin_listview)).getAdapter().getCount() == 2, "the year refreshed");

		paidOrder(uid, "1", "1000", lastYear + "-01-20 12:00"); // 月份：选中那一年的一月
		cash.findViewById(R.id.a_xianjin_month_radiobutton).performClick();
		ListView months = (ListView) popup().findViewById(R.id.pop_xianjin_date_listview);
		// The last entry of the month list is January of the chosen year, as the row date waited
		// for shows. Year position 2 is the year before last, which has no orders.
		months.performItemClick(null, months.getCount() - 1, 0);
		waitFor(() -> row(cash, R.id.a_xianjin_listview, 0).endsWith(lastYear + "-01-20 12:00|"), "January of the chosen year");
		cash.findViewById(R.id.a_xianjin_year_radiobutton).performClick();
		((ListView) popup().findViewById(R.id.pop_xianjin_date_listview)).performItemClick(null, 2, 2);
		waitFor(() -> cash.findViewById(R.id.a_xianjin_nodata_tv).getVisibility() == View.VISIBLE, "no rewards two years ago");

		// Going offline comes last, because the network stays off for the rest of the test. Each
		// pull-down must show a toast and hide the header again.
		offline(); // 没网时下拉：提示，下拉头收起
		for (Activity a : new Activity[] { cash, points }) {
			AbPullToRefreshView pull = a.findViewById(R.id.mPullRefreshView);
			ShadowToast.reset();
			pull.headerRefreshing();
			waitFor(() -> toast() != null && pull.getHeaderView().getVisibility() == View.GONE, "the offline pull-down");
		}
	}

	@Test
	public void j24_editNicknameRegionEmailMobile() {
		JSONObject u = loggedIn("13800000001");
		My_Xiaoxi_Activity profile = open(me(), R.id.myself_layout_herder, My_Xiaoxi_Activity.class);
		// Before any edit, the nickname row shows the phone number.
		assertEquals("13800000001", row(profile, R.id.my_nichen_button));

		My_nichengxiugai_Acitivty nick = open(profile, R.id.my_nichen_button, My_nichengxiugai_Acitivty.class);
		assertEquals("13800000001", text(nick, R.id.jzb_search));
		save(nick, R.id.jzb_search, "小明", R.id.my_nichenxiugai_text1);
		save(open(profile, R.id.my_diqu_button, My_Dizhi_xiugai_Activity.class), R.id.dizhixiugai_search, "陕西西安",
				R.id.my_dizhixiugai_text1);
		save(open(profile, R.id.my_youxiang_button, My_xiugaiyouxiang_Activity.class), R.id.youxiang_edit, "xm@mail.example",
				R.id.youxiang_baocun);

		My_yanzheng_activity sms = open(open(profile, R.id.my_mobile_button, My_mobile_Activity.class), R.id.duanxinyanzhen1,
				My_yanzheng_activity.class);
		type(sms, R.id.duanxinyanzheng_mobile, "13900000009");
		// The code request goes to the typed new number, so the code is looked up under that
		// number, both in the store and on the screen.
		click(sms, R.id.duanxinyanzheng_mobile1);
		waitFor(() -> server.store.code("13900000009") != null, "the code sent to the new mobile");
		waitFor(() -> sms.findViewById(R.id.duanxinyanzheng_mobile2).getVisibility() == View.VISIBLE, "the sent code");
		save(sms, R.id.duanxinyanzheng_yanzhengma, server.store.code("13900000009"), R.id.duanxin_button);

		assertEquals("小明", u.getString("username"));
		assertEquals("陕西西安", u.getString("address"));
		assertEquals("xm@mail.example", u.getString("Uemail"));
		// Each screen writes to the same store user, so u, which loggedIn returned, shows every
		// change without being read again.
		assertEquals("13900000009", u.getString("Uname"));
		Myself_Acyivity me = me();
		waitFor(() -> text(me, R.id.id_myself_title).equals("小明"), "the new nickname on Me");
		My_Xiaoxi_Activity again = open(me, R.id.myself_layout_herder, My_Xiaoxi_Activity.class);
		assertEquals("陕西西安", row(again, R.id.my_diqu_button));
		assertEquals("xm@mail.example", row(again, R.id.my_youxiang_button));
		// The new mobile is shown masked, keeping the first three and the last four digits:
		// 13900000009 becomes 139****0009.
		assertEquals("139****0009", row(again, R.id.my_mobile_button));
	}

	@Test
	public void j24_avatarFromGalleryOrCamera() throws IOException {
		JSONObject u = loggedIn("13800000001");
		Context app = RuntimeEnvironment.getApplication();
		My_Xiaoxi_Activity profile = open(me(), R.id.myself_layout_herder, My_Xiaoxi_Activity.class);

		profile.findViewById(R.id.my_touxiang_button).performClick();
		popup().findViewById(R.id.img_window_button1).performClick(); // 相册
		Intent pick = nextStarted(profile);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		answer(profile, pick, new Intent().setData(Uri.fromFile(photo(new File(app.getCacheDir(), "gallery.png")))));
		// After the upload, the img preference must match the store's uimgurl, and the store must
		// hold a non-empty file at that URL's path.
		waitFor(() -> !app.getSharedPreferences("text", 0).getString("img", "").isEmpty(), "the uploaded avatar");
		String first = u.getString("uimgurl");
		assertEquals(first, app.getSharedPreferences("text", 0).getString("img", ""));
		assertTrue(server.store.file(Uri.parse(first).getPath()).length > 0);

		profile.findViewById(R.id.my_touxiang_button).performClick();
		popup().findViewById(R.id.img_window_button).performClick(); // 拍照
		Intent camera = nextStarted(profile);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The photo is written to the EXTRA_OUTPUT path before answering, because the camera's
		// answer carries no data; answer then gets null.
		photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		answer(profile, camera, null);
		waitFor(() -> !u.getString("uimgurl").equals(first), "the second avatar");

		// With img cleared, a new Me must write the store's current avatar URL back into the
		// preferences.
		app.getSharedPreferences("text", 0).edit().putString("img", "").commit();
		me();
		waitFor(() -> app.getSharedPreferences("text", 0).getString("img", "").equals(u.getString("uimgurl")), "Me's refresh");

		offline(); // 没网：提示，转圈也停
		pickPhoto(profile, R.id.my_touxiang_button);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请打开网络", ShadowToast.getTextOfLatestToast());
		// Offline, the upload is refused with "请打开网络", and the latest dialog, the progress
		// spinner, must not stay showing.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void j25_realName() throws IOException {
		JSONObject u = loggedIn("13800000001");
		My_Xiaoxi_Activity profile = open(me(), R.id.myself_layout_herder, My_Xiaoxi_Activity.class);
		// The refusal code changes from 777 to 5 only after the verification below succeeds.
		assertEquals(777, withdrawalRefusal(u));
		My_name_renzhe_Activity real = open(profile, R.id.mima_button, My_name_renzhe_Activity.class);
		type(real, R.id.rzname_editext, "张三");
		type(real, R.id.qrzjh_editext, "610113199003071237");
		pickPhoto(real, R.id.id_img2);
		click(real, R.id.id_button_rz);
		waitFor(real::isFinishing, "the verification");
		assertEquals("张三", u.getString("realname"));
		assertEquals("610113199003071237", u.getString("idcard"));
		assertEquals(5, withdrawalRefusal(u)); // no longer 777: refused only for the unknown card
		assertTrue(server.store.file(Uri.parse(u.getString("idcardimg")).getPath()).length > 0);

		// Once verified, the screen opens read-only: the name is filled in, the ID field is
		// disabled and the submit button is gone.
		My_name_renzhe_Activity done = open(profile, R.id.mima_button, My_name_renzhe_Activity.class);
		assertEquals("张三", text(done, R.id.rzname_editext));
		assertTrue(!done.findViewById(R.id.qrzjh_editext).isEnabled());
		assertEquals(View.GONE, done.findViewById(R.id.id_button_rz).getVisibility());
	}

	@Test
	public void j25_realNameRefusals() throws IOException {
		JSONObject u = loggedIn("13800000001");
		My_name_renzhe_Activity real = open(open(me(), R.id.myself_layout_herder, My_Xiaoxi_Activity.class), R.id.mima_button,
				My_name_renzhe_Activity.class);
		// The checks run in this order: name empty, name with a space, ID empty, ID too short, no
		// photo. Only then does the server refuse. The check digit is not tested on the screen; it
		// only fails at the server as "验证失败".
		refused(real, R.id.id_button_rz, "请输入姓名");
		type(real, R.id.rzname_editext, "张 三");
		refused(real, R.id.id_button_rz, "姓名不能包含空格");
		type(real, R.id.rzname_editext, "张三");
		refused(real, R.id.id_button_rz, "请输入身份证号码");
		type(real, R.id.qrzjh_editext, "6101131990");
		refused(real, R.id.id_button_rz, "身份证号码输入有误");
		type(real, R.id.qrzjh_editext, "610113199003071238"); // well formed, wrong check digit
		refused(real, R.id.id_button_rz, "请上传身份证照片");
		pickPhoto(real, R.id.id_img2);
		refused(real, R.id.id_button_rz, "验证失败");
		assertTrue(!real.isFinishing());
		assertEquals("", u.getString("realname"));
	}

	@Test
	public void j26_shippingAddresses() {
		String uid = loggedIn("13800000001").getString("uid");
		My_Xiaoxi_Activity profile = open(me(), R.id.myself_layout_herder, My_Xiaoxi_Activity.class);
		My_Xinzengdizhi_Activity add = open(addresses(profile, 0), R.id.xinzeng, My_Xinzengdizhi_Activity.class);
		fill(add, "李四", "13900000001", "小寨东路1号", "710061");
		// Positions 0,0,0 give the first province, city and county, shown joined as "陕西省西安市雁塔区".
		pickRegion(add, 0, 0, 0);
		assertEquals("陕西省西安市雁塔区", text(add, R.id.suozaidiqu_editext));
		// save retypes the same street only because it types before clicking save.
		save(add, R.id.sxiangxidizhi_editext, "小寨东路1号", R.id.xinzengshouhuodizhi_baocun);
		My_Xinzengdizhi_Activity add2 = open(addresses(profile, 1), R.id.xinzeng, My_Xinzengdizhi_Activity.class);
		fill(add2, "王五", "13700000002", "中关村大街2号", "100080");
		pickRegion(add2, 1, 0, 1); // 北京市 北京市 海淀区: the city's name is the province's
		save(add2, R.id.sxiangxidizhi_editext, "中关村大街2号", R.id.xinzengshouhuodizhi_baocun);

		My_Shouhuodizhi_Activity list = addresses(profile, 2);
		// In the list, the mobile is masked. The Beijing address shows its name once, not once for
		// the province and once for the city.
		assertEquals("李四|139****0001|陕西省西安市雁塔区小寨东路1号|false", address(list, 0));
		assertEquals("王五|137****0002|北京市海淀区中关村大街2号|true", address(list, 1)); // the one added last is the default

		// edit the first, making it the default
		My_Shanchudizhi_Activity edit = open(list, R.id.caddr_listview, My_Shanchudizhi_Activity.class, 0);
		assertEquals("710061", text(edit, R.id.youzhengbianma_editext));
		// Tapping moren_imgview marks this address as the default. The stored iscommon flag and
		// the list below confirm that 李四's row becomes the default and 王五's row stops being it.
		click(edit, R.id.moren_imgview);
		save(edit, R.id.sxiangxidizhi_editext, "小寨东路3号", R.id.xinzengshouhuodizhi_baocun);
		waitFor(() -> "1".equals(server.store.addresses.get("1").getString("iscommon")), "the new default");
		list = addresses(profile, 2);
		assertEquals("李四|139****0001|陕西省西安市雁塔区小寨东路3号|true", address(list, 0));
		assertEquals("王五|137****0002|北京市海淀区中关村大街2号|false", address(list, 1));

		// delete the second
		My_Shanchudizhi_Activity del = open(list, R.id.caddr_listview, My_Shanchudizhi_Activity.class, 1);
		// Deleting the non-default row keeps the other row as the default.
		click(del, R.id.text_shanchu);
		waitFor(del::isFinishing, "the deletion");
		assertEquals("删除成功", toast());
		assertEquals(1, server.store.addresses.all("uid", uid).size());
		assertEquals("李四|139****0001|陕西省西安市雁塔区小寨东路3号|true", address(addresses(profile, 1), 0));
	}

	@Test
	public void j26_addressChecks() {
		loggedIn("13800000001");
		My_Xinzengdizhi_Activity add = open(addresses(open(me(), R.id.myself_layout_herder, My_Xiaoxi_Activity.class), 0),
				R.id.xinzeng, My_Xinzengdizhi_Activity.class);
		// The checks run in this order: name, mobile, region, street, postcode. 12900000001 is
		// refused as a mobile, while 13900000001 passes. Nothing reaches the store.
		refused(add, R.id.xinzengshouhuodizhi_baocun, "请输入名字");
		fill(add, "李四", "12900000001", "", "");
		refused(add, R.id.xinzengshouhuodizhi_baocun, "请输入正确的手机号");
		type(add, R.id.shoujihaoma_editext, "13900000001");
		refused(add, R.id.xinzengshouhuodizhi_baocun, "请选择地址");
		pickRegion(add, 2, 0, 0);
		refused(add, R.id.xinzengshouhuodizhi_baocun, "请输正确的入详细地址");
		type(add, R.id.sxiangxidizhi_editext, "武侯祠大街1号");
		refused(add, R.id.xinzengshouhuodizhi_baocun, "请输正确的入邮编");
		assertTrue(!add.isFinishing());
		assertEquals(0, server.store.addresses.size());
	}
	@Test
	public void j27_changeLoginPassword() {
		loggedIn("13800000001", "old123", null);
		ModifyLoginPasswordActivity change = open(passwords(), R.id.re_denglu_xg, ModifyLoginPasswordActivity.class);
		changeLogin(change, "wrong1", "new456", "new456");
		// A wrong old password reaches the server and is refused there; the screen stays open for
		// the second attempt.
		refused(change, R.id.btn_quedin, "原密码错误");
		changeLogin(change, "old123", "new456", "new456");
		click(change, R.id.btn_quedin);
		waitFor(change::isFinishing, "the change");
		// A successful change closes the screen and starts the password management screen again.
		// Logging in with the old password must then fail and the new one succeed.
		assertEquals(PasswordManagementActivity.class.getName(), nextStarted(change).getComponent().getClassName());
		assertTrue(!logsIn("13800000001", "old123"));
		assertTrue(logsIn("13800000001", "new456"));
	}

	@Test
	public void j27_loginPasswordChecks() {
		JSONObject u = loggedIn("13800000001", "old123", null);
		ModifyLoginPasswordActivity change = open(passwords(), R.id.re_denglu_xg, ModifyLoginPasswordActivity.class);
		// Each length check needs 6 to 20 characters. The five-character old and new passwords,
		// the empty repeat and the differing repeat are each refused before the stored password
		// changes.
		changeLogin(change, "old12", "new456", "new456");
		refused(change, R.id.btn_quedin, "请输入6-20位字符长度的旧密码");
		changeLogin(change, "old123", "new45", "new456");
		refused(change, R.id.btn_quedin, "请输入6-20位字符长度的新密码");
		changeLogin(change, "old123", "new456", "");
		refused(change, R.id.btn_quedin, "请再次输入6-20位字符长度的新密码");
		changeLogin(change, "old123", "new456", "new457");
		refused(change, R.id.btn_quedin, "两次输入的新密码不相同");
		assertEquals(Store.md5("old123"), u.getString("upassw"));
	}

	@Test
	public void j28_setThenChangePayPassword() {
		JSONObject u = loggedIn("13800000001");
		PasswordManagementActivity pm = passwords();
		// While no pay password is set, only the "set" row re_zhifu_sz is shown; once one is set
		// it is GONE.
		assertEquals(View.VISIBLE, pm.findViewById(R.id.re_zhifu_sz).getVisibility());
		SetPaymentPasswordActivity sms = smsCode(open(pm, R.id.re_zhifu_sz, SetPaymentPasswordActivity.class), "13800000001", false);
		ShezhiPayPassword_querenActivity set = pinTwice(open(sms, R.id.btn_yanzheng, ShezhiPayPasswordActivity.class), "123456");
		assertEquals("支付密码设置成功", toast());
		// After success, the confirm screen, the SMS screen and the password management screen all
		// close.
		waitFor(() -> set.isFinishing() && sms.isFinishing() && pm.isFinishing(), "the password pages to close");
		assertEquals(200, payPasswordCheck(u, "123456"));
		assertEquals(Store.md5("123456"), RuntimeEnvironment.getApplication().getSharedPreferences("text", 0).getString("paypassw", ""));

		PasswordManagementActivity pm2 = passwords();
		assertEquals(View.GONE, pm2.findViewById(R.id.re_zhifu_sz).getVisibility());
		ShezhiPayPasswordActivity first = open(smsCode(open(pm2, R.id.re_zhifu_xg, SetPaymentPasswordActivity.class), "13800000001", false),
				R.id.btn_yanzheng, ShezhiPayPasswordActivity.class);
		// The first pin screen is still open, so a second pinTwice on it starts a new confirm
		// screen. A pin equal to the old one is refused; a different one changes it, after which
		// the old pin gets 300.
		pinTwice(first, "123456");
		assertEquals("新密码和旧密码相同", toast());
		pinTwice(first, "654321");
		assertEquals("支付密码修改成功", toast());
		assertEquals(200, payPasswordCheck(u, "654321"));
		assertEquals(300, payPasswordCheck(u, "123456"));
	}

	@Test
	public void j28_payPasswordChecks() {
		JSONObject u = loggedIn("13800000001");
		PasswordManagementActivity pm = passwords();
		// Without a pay password, both "change" and "forgot" are refused with a toast and open
		// nothing.
		refused(pm, R.id.re_zhifu_xg, "请您先设置支付密码");
		refused(pm, R.id.re_zhifu_wj, "您没有设置支付密码");
		SetPaymentPasswordActivity sms = open(pm, R.id.re_zhifu_sz, SetPaymentPasswordActivity.class);
		type(sms, R.id.et_yanzhengma, "123456");
		refused(sms, R.id.btn_yanzheng, "请输入6位数的验证码"); // no code asked for yet
		smsCode(sms, "13800000001", true);
		refused(sms, R.id.btn_yanzheng, "验证失败");
		type(sms, R.id.et_yanzhengma, server.store.code("13800000001"));
		ShezhiPayPasswordActivity first = open(sms, R.id.btn_yanzheng, ShezhiPayPasswordActivity.class);
		type(first, R.id.dialog_pwd_editHide, "123456");
		ShezhiPayPassword_querenActivity again = Robolectric.buildActivity(ShezhiPayPassword_querenActivity.class, nextStarted(first))
				.setup().get();
		type(again, R.id.dialog_pwd_editHide, "123457");
		assertEquals("两次输入的密码不一致，请重新输入", toast());
		// On a mismatch, the confirm screen clears its field, and the store still has no pay
		// password.
		assertEquals("", text(again, R.id.dialog_pwd_editHide));
		assertEquals("", u.getString("paypassw"));
	}

	@Test
	public void j29_settingsAboutAndUpdateCheck() {
		loggedIn("13800000001");
		Myself_Acyivity me = me();
		// myself_button_zhangdan opens the same activity class as the profile header, and here the
		// notice toggle id_imgview is used.
		My_Xiaoxi_Activity settings = open(me, R.id.myself_button_zhangdan, My_Xiaoxi_Activity.class);
		click(settings, R.id.id_imgview); // notices on
		assertEquals(R.drawable.my_sp_zd_red, imageRes(settings, R.id.id_imgview));
		// A second instance of the screen shows the red image too, so the toggle's state outlives
		// the screen. Switching it off stores gb = 1 in "text".
		assertEquals(R.drawable.my_sp_zd_red, imageRes(open(me, R.id.myself_button_zhangdan, My_Xiaoxi_Activity.class), R.id.id_imgview));
		click(settings, R.id.id_imgview); // off again
		assertEquals(1, settings.getSharedPreferences("text", 0).getInt("gb", -1));
		assertEquals(R.drawable.my_sp_zd_write, imageRes(open(me, R.id.myself_button_zhangdan, My_Xiaoxi_Activity.class), R.id.id_imgview));

		My_dp_xieyi_Activity about = open(settings, R.id.guanyu_button, My_dp_xieyi_Activity.class);
		assertEquals("关于我们", text(about, R.id.my_xieyi_text));
		assertTrue(shadowOf((WebView) about.findViewById(R.id.id_web_xieyi)).getLastLoadedUrl().endsWith("/about/about.html"));

		Dialog same = dialog(settings, R.id.genx_button);
		assertEquals("当前版本:1.0,已是最新版,无需更新!", text(same, R.id.id_text_title_gx));
		same.findViewById(R.id.id_layout_konw).performClick();
		assertTrue(!same.isShowing());

		// Setting these properties makes the update check report version 1.1, as the dialog
		// asserts. The content splits on '#' into two notes. They are cleared in finally so they
		// do not reach the rest of the run.
		System.setProperty("version.code", "2");
		System.setProperty("version.name", "1.1");
		System.setProperty("version.content", "更快的首页#修复已知问题");
		try {
			Dialog newer = dialog(settings, R.id.genx_button);
			assertEquals("新版本1.1", text(newer, R.id.id_newapp_title));
			ListView notes = (ListView) newer.findViewById(R.id.id_listview_newapp);
			assertEquals(2, notes.getAdapter().getCount());
			assertEquals("修复已知问题", notes.getAdapter().getItem(1));
			newer.findViewById(R.id.id_button_qux).performClick();
			assertTrue(!newer.isShowing());
			// 下载地址连不上：下载框关上并提示
			dialog(settings, R.id.genx_button).findViewById(R.id.id_button_qd).performClick();
			Dialog download = ShadowDialog.getLatestDialog();
			assertTrue(download.isShowing());
			waitFor(() -> !download.isShowing() && "下载失败".equals(toast()), "the failed download");
		} finally {
			System.clearProperty("version.code");
			System.clearProperty("version.name");
			System.clearProperty("version.content");
		}
	}
}
