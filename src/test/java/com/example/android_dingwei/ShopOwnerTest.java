/*
 * Drives the shop owner's screens end to end under Robolectric against the test server's store
 * (`server.store`), and checks both what the screens show and what the store records. Each test
 * seeds the store through the helpers here, all of which lock the store while writing, then goes
 * from the home tab into My_Dp_gl_Activity. From there it clicks views, takes the intent each
 * click starts, and builds the next activity from that intent by hand. Screens that feed a form
 * are driven through fill, which stops the form, runs the child and restarts the form. photo
 * passes a generated PNG through the album and crop round trip. The @Before method resets the
 * static fields those screens share, so no pick carries over from one test into the next.
 */
package com.example.android_dingwei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.Always_Was.GeoCoderDemo;
import com.DalvoLio.ShangjiaXqActivity;
import com.NorlaRio.Far_xinxi_Activity;
import com.NorlaRio.My_Dianpu_zp_Activitty;
import com.NorlaRio.My_Dianpu_zp_Activitty_Next;
import com.NorlaRio.My_Dp_dd_Activity;
import com.NorlaRio.My_Dp_gl_Activity;
import com.NorlaRio.My_Loding_Activity;
import com.NorlaRio.My_Renl_Activity_CK;
import com.NorlaRio.My_Renl_Activity_Next;
import com.NorlaRio.My_Wodedianpu_Activity;
import com.NorlaRio.My_add_dp_banner;
import com.NorlaRio.My_add_dp_succsee_Activity;
import com.NorlaRio.My_dp_Activity;
import com.NorlaRio.My_dp_add_img;
import com.NorlaRio.My_dp_ewm_Activity;
import com.NorlaRio.My_dp_pl_Activity;
import com.NorlaRio.My_dp_xieyi_Activity;
import com.NorlaRio.My_dp_zhenj_Activity;
import com.NorlaRio.My_dpshezhi_Activity_;
import com.NorlaRio.My_dy_add_Activity;
import com.NorlaRio.My_dy_gl_Activity;
import com.NorlaRio.My_mendianxinxi_Activity;
import com.NorlaRio.Myself_Acyivity;
import com.NorlaRio.ShoukuanActivity;
import com.NorlaRio.add_sp_Activity;
import com.NorlaRio.dp__add_Activity;
import com.NorlaRio.my_dp_far_xinxi_Activity;
import com.NorlaRio.my_dp_far_xinxi_Activity_Next;
import com.NorlaRio.zhenj_Activity;
import com.alibaba.fastjson.JSONObject;
import com.example.sortlistview.MainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.soundcloud.android.crop.CropImageActivity;
import com.welnoTra.HomeTabActivity;
import org.afinal.simplecache.ACache;

import server.Store;

/** Jobs J44–J54: the shop owner's side. */
public class ShopOwnerTest extends JobTestBase {

	/** The photo screens keep what was picked in static fields: start each test without. */
	@Before
	public void noPhotos() {
		// Static fields outlive every activity instance, so a path picked in one test would still
		// be set when the next test opens the same screen. Each path, name and text goes back to
		// an empty string here.
		zhenj_Activity.picPath = zhenj_Activity.picPath_two = "";
		Far_xinxi_Activity.picPath = Far_xinxi_Activity.picPath_two = Far_xinxi_Activity.name = Far_xinxi_Activity.text = "";
		My_Dianpu_zp_Activitty.picPath = My_Dianpu_zp_Activitty.picPath_two = "";
		My_dp_zhenj_Activity.picPath = My_dp_zhenj_Activity.picPath_two = "";
		my_dp_far_xinxi_Activity.picPath = my_dp_far_xinxi_Activity.picPath_two = "";
		my_dp_far_xinxi_Activity.name = my_dp_far_xinxi_Activity.text = "";
		// The `file` fields hold object references rather than strings, so they go back to null
		// instead of "".
		My_dp_zhenj_Activity.file = my_dp_far_xinxi_Activity.file = My_Dianpu_zp_Activitty.file = null;
		// MainActivity.mycity is static as well, and j45 drives that city screen, so it starts
		// empty in each test.
		MainActivity.mycity = "";
		My_Dianpu_zp_Activitty_Next.picPath = My_Dianpu_zp_Activitty_Next.picPath_two = My_Dianpu_zp_Activitty_Next.picPath_three = "";
		// The banner screen's two lists are cleared in place, so the same list objects stay in
		// use. Its four bitmaps go back to null below.
		My_add_dp_banner.listfile.clear();
		My_add_dp_banner.list_path.clear();
		My_add_dp_banner.bitmap1 = My_add_dp_banner.bitmap2 = My_add_dp_banner.bitmap3 = My_add_dp_banner.bitmap4 = null;
	}

	/** "Me" → 我的店铺. */
	private static My_Dp_gl_Activity myShops() {
		return myShopsScreen().get();
	}

	/**
	 * Unlike myShops, this returns the controller, so a test can pause, stop, restart and resume
	 * the list. j46 does that to see a newly registered shop appear.
	 */
	private static ActivityController<My_Dp_gl_Activity> myShopsScreen() {
		HomeTabActivity home = start(HomeTabActivity.class, null);
		click(home, R.id.xy_wode);
		// The home screen hosts its tabs through a LocalActivityManager, so after the click the
		// tab's activity is read from there instead of from a started intent.
		Myself_Acyivity me = (Myself_Acyivity) home.getLocalActivityManager().getCurrentActivity();
		return launch(me, R.id.myself_button_dp, My_Dp_gl_Activity.class);
	}

	/** The back office approves shop sid's certification: the record passes, the shop opens. */
	private static void approve(String sid) {
		// Both writes are made while holding the store's monitor, the object every helper here
		// locks, so they land together for any code that locks it too.
		synchronized (server.store) {
			// Claim state "1" is the value certified stores for a passed claim. Shop astate "2" is
			// the value shop 1 carries before any test changes it (expiredToken checks it is still
			// "2"), and j44 shows that shop as 营业中.
			server.store.table("claims", "id").find("sid", sid).put("state", "1");
			server.store.shops.get(sid).put("astate", "2");
		}
	}

	/** uid's claim of shop 20 (秦味面馆), waiting for review. */
	private static JSONObject pending(String uid) {
		synchronized (server.store) {
			// astate "1" is the value j45 expects after a claim is sent. pendingAndDelistedShops
			// checks it stays "1" when taking a pending shop offline is refused.
			own("20", uid).put("astate", "1");
			JSONObject c = new JSONObject();
			// Each pair is copied into the claim record as a string value. The two image urls sit
			// under the store's base; j47 later checks that a resubmitted licence no longer ends
			// with l.png.
			for (String[] kv : new String[][] { { "uid", uid }, { "sid", "20" }, { "state", "0" }, { "refusereason", "" },
					{ "charname", "张三" }, { "charphone", "13911112222" }, { "owname", "张三" }, { "owidcard", "610113199001011234" },
					{ "yyzzurl", server.store.base + "/upload/img/l.png" }, { "owimgurl", server.store.base + "/upload/img/o.png" } })
				c.put(kv[0], kv[1]);
			// Tests use the returned object as the live record. j47 changes its state and refusal
			// reason in place, then reads the app's resubmission back from the same object.
			return server.store.table("claims", "id").insert(c);
		}
	}

	/** uid owns shop 1 (老西安火锅), certified. */
	private static JSONObject certified(String uid) {
		// The claim is inserted with state "1" before ownership is set, so shop 1 ends up both
		// owned by uid and certified.
		synchronized (server.store) {
			JSONObject c = new JSONObject();
			for (String[] kv : new String[][] { { "uid", uid }, { "sid", "1" }, { "state", "1" }, { "refusereason", "" },
					{ "charname", "店长1" }, { "charphone", "13900000001" }, { "owname", "店长1" }, { "owidcard", "610113199001011234" } })
				c.put(kv[0], kv[1]);
			// The inserted claim is not returned; nothing here needs it after the insert.
			server.store.table("claims", "id").insert(c);
			// Returns the shop rather than the claim, so callers can change it.
			// pendingAndDelistedShops sets its astate to "88", the value j44 shows as 已下架.
			return own("1", uid);
		}
	}

	/** An order of a consumer at shop sid (state "2" paid, "1" not paid), as OrderApi keeps them. */
	private static JSONObject order(String sid, String price, String state) {
		synchronized (server.store) {
			JSONObject shop = server.store.shops.get(sid), o = new JSONObject();
			// The order number from gnum is stored under "gnum". j49 reads it back to match each
			// list row with its order.
			o.put("gnum", server.store.gnum("LK"));
			// Each order gets a new buyer whose phone number ends in 1000 plus the current order
			// count. With 2 orders stored the suffix is 1002, so numbers stay distinct as long as
			// each call adds one order.
			o.put("uid", server.store.newUser("1380000" + (1000 + server.store.orders.size()), "x").getString("uid"));
			// sid, sname and ratio come from the shop, so the order looks as if it was placed at
			// that shop.
			for (String k : new String[] { "sid", "sname", "ratio" })
				o.put(k, shop.getString(k));
			// The shop's logo url is stored under "slogo" on the order, a different key from the
			// shop's own "slogourl".
			o.put("slogo", shop.getString("slogourl"));
			o.put("price", price);
			// totalfee equals price, and payment is always "1". Only the state argument tells paid
			// orders from unpaid ones.
			o.put("totalfee", price);
			o.put("payment", "1");
			o.put("state", state);
			// Stamped with the current time. j48's month and today figures count this order, which
			// depends on that stamp.
			o.put("time", Store.now());
			return server.store.orders.insert(o);
		}
	}

	/** The text a QR code image shows. */
	private static String qr(ImageView v) throws Exception {
		// The ImageView must hold a BitmapDrawable; any other drawable makes this cast throw
		// ClassCastException.
		Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
		// Pixels are read row by row into one ARGB int array, the layout RGBLuminanceSource takes.
		// A 200×200 image, for example, gives 40000 ints.
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		// HybridBinarizer turns luminance into black and white for QRCodeReader. If no code is
		// found, decode throws a checked NotFoundException, so callers declare throws Exception.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
	}

	/** My shops → the first one's page. */
	private static ActivityController<My_dp_Activity> firstShop() {
		My_Dp_gl_Activity list = myShops();
		// Waits for at least one row before clicking, since an item click on an empty list would
		// start nothing.
		waitFor(() -> rows(list, R.id.gl_listview) > 0, "my shops");
		((ListView) list.findViewById(R.id.gl_listview)).performItemClick(null, 0, 0);
		// The item click only records an intent. Robolectric does not start activities by itself,
		// so the shop page is built from that intent, and setup() takes it through create, start
		// and resume.
		return Robolectric.buildActivity(My_dp_Activity.class, nextStarted(list)).setup();
	}

	/** My shops → the certified shop's page → 店铺管理 (the goods). */
	private static ActivityController<dp__add_Activity> manage() {
		My_dp_Activity dash = firstShop().get();
		// The management button is used only once the page shows 已认证. pendingAndDelistedShops
		// shows the same button refusing a delisted shop.
		waitFor(() -> text(dash.getWindow().getDecorView(), R.id.text_zt1).equals("已认证"), "the certified state");
		return launch(dash, R.id.dp_guanli, dp__add_Activity.class);
	}

	/** Clicks button id of row i and confirms the dialog. */
	private static void confirmRow(Activity a, int list, int i, int id) {
		// The row comes fresh from the adapter, not from the screen, so the click reaches whatever
		// listeners the adapter's getView attaches.
		row(a, list, i).findViewById(id).performClick();
		// The click must have shown an AlertDialog, because the positive button of the latest one
		// is pressed. An older dialog would be confirmed instead if none appeared.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Picks category 吃 → 美食 → 快餐小吃 on the category screen. */
	private static void snacks(My_dp_pl_Activity pl) {
		// Waits until the app's ACache holds a "result" entry before clicking. The three clicks
		// pick positions 0, 0 and 1 on the three levels, which j46 and j52 find stored as stypeid
		// "12".
		waitFor(() -> ACache.get(pl).getAsString("result") != null, "the categories");
		((ListView) pl.findViewById(R.id.dp_pl_list1)).performItemClick(null, 0, 0);
		((ListView) pl.findViewById(R.id.dp_pl_list2)).performItemClick(null, 0, 0);
		((ListView) pl.findViewById(R.id.dp_pl_list3)).performItemClick(null, 1, 0);
	}

	/** Pins address on the map screen that a's click on id opens, and hands the pin back to a. */
	private static void pin(Activity a, int id, String address, String lat, String lon) {
		// The map screen is built from the intent this click starts, and its three fields are
		// filled before it is confirmed.
		a.findViewById(id).performClick();
		Intent i = nextStarted(a);
		GeoCoderDemo map = start(GeoCoderDemo.class, i);
		type(map, R.id.geocoder_address, address);
		type(map, R.id.geocoder_lat, lat);
		type(map, R.id.geocoder_lon, lon);
		click(map, R.id.geocoder_queding);
		// The map's result code and data go back to a with the same intent, so a's
		// onActivityResult runs as if the map had finished. The coordinates stored afterwards
		// differ from the typed ones, as j46 and j52 assert.
		shadowOf(a).receiveResult(i, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
	}

	/** The claim form for the first shop of the list of shops to claim. */
	private static ActivityController<My_Renl_Activity_Next> claimForm(My_Wodedianpu_Activity find) {
		// Clicking rl_button in the first row shows a popup. Its window_qr_button starts the claim
		// form, which is built from that intent below.
		row(find, R.id.dianpu_list, 0).findViewById(R.id.rl_button).performClick();
		popup().findViewById(R.id.window_qr_button).performClick();
		return Robolectric.buildActivity(My_Renl_Activity_Next.class, nextStarted(find)).setup();
	}

	/** Adds the licence and the legal representative (张三) with their photos to a claim form. */
	private static void claimPapers(ActivityController<My_Renl_Activity_Next> nc) throws Exception {
		// Two child screens in order: the papers screen gets a photo in id_zj_img2, then the
		// representative screen gets a name, an ID number and a photo. claimRulesAndRefusal shows
		// the form refusing to submit before this step.
		fill(nc, R.id.md_zhengjian_text, zhenj_Activity.class, a -> {
			photo(a, R.id.id_zj_img2);
			click(a, R.id.id_button_qer);
		});
		fill(nc, R.id.md_faren_text, Far_xinxi_Activity.class, a -> {
			type(a, R.id.name_search, "张三");
			type(a, R.id.zjh_search, "610113199001011234");
			photo(a, R.id.id_fr_layout_2);
			click(a, R.id.id_qr_button_fr);
		});
	}

	/** Opens child on form (stopped meanwhile), lets body fill it, and brings form back. */
	private static <T extends Activity> void fill(ActivityController<? extends Activity> form, int id, Class<T> child,
			Step<T> body) throws Exception {
		// Pausing and stopping the form first matches what Android does when another screen covers
		// it. Restarting and resuming it afterwards is where the form sees what the child left
		// behind.
		form.pause().stop();
		// launch checks the child's class before body drives it. fill itself never finishes or
		// destroys the child; only body's clicks can end it.
		body.run(launch(form.get(), id, child).get());
		form.restart().resume();
	}

	/**
	 * Like a Consumer, but run may throw checked exceptions, which photo and qr need.
	 */
	private interface Step<T> {
		void run(T a) throws Exception;
	}

	/** The screen a's click on id starts, built and resumed. */
	private static <T extends Activity> ActivityController<T> launch(Activity a, int id, Class<T> cls) {
		a.findViewById(id).performClick();
		Intent i = nextStarted(a);
		// Compares the started intent's class name with cls. A click that opens some other screen
		// fails here with a plain mismatch rather than later.
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(cls, i).setup();
	}

	/** The popup shown last. */
	private static View popup() {
		// Reads the content view of the last PopupWindow Robolectric saw. j46 calls this again
		// after each time pick, so it always gets the popup that is showing now.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Picks a photo on a: its button opener, the popup's "album", a picture file, and the crop screen. */
	private static void photo(Activity a, int opener) throws Exception {
		// The opener shows a popup, and its first button starts the album intent that is answered
		// below.
		a.findViewById(opener).performClick();
		popup().findViewById(R.id.img_window_button1).performClick();
		// createTempFile gives a unique name on each call, so tests that pick several photos, such
		// as j51, never overwrite an earlier file.
		File f = File.createTempFile("photo", ".png", a.getCacheDir());
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A blank 64×48 ARGB_8888 bitmap is written as PNG. PNG is lossless, so the quality
			// argument 100 has no effect.
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ShadowActivity sa = shadowOf(a);
		// The album result is RESULT_OK with the temp file's Uri as data. The screen reacts by
		// starting the crop intent read next.
		sa.receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		Intent crop = nextStarted(a);
		// The crop screen is only created; nothing is clicked on it. Its result code and intent
		// are handed back to a as they stand.
		CropImageActivity c = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
		sa.receiveResult(crop, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
	}

	/** Row i of a list (headers not counted), through its adapter. */
	private static View row(Activity a, int list, int i) {
		ListView lv = (ListView) a.findViewById(list);
		// A null convertView makes the adapter build a new view, so the row reflects current data
		// but is not the one on screen. Header views come first in the adapter, so with one
		// header, row 0 is adapter position 1.
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
	}

	/** The texts of view id in every item of an adapter view. */
	private static List<String> column(AdapterView<?> list, int id) {
		List<String> l = new ArrayList<String>();
		// Counts every adapter item, headers and footers included, unlike rows. The GridView in
		// j51 is read this way.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			l.add(text(list.getAdapter().getView(i, null, list), id));
		return l;
	}

	/** The number of rows of a list, without its headers and footers. */
	private static int rows(Activity a, int list) {
		ListView lv = (ListView) a.findViewById(list);
		// A list with no adapter yet counts as 0, so waitFor can poll before the list is set up.
		// Otherwise headers and footers are subtracted: 12 items with one of each give 10 rows.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static String text(View v, int id) {
		// Throws a NullPointerException if id is missing from v, or a ClassCastException if the
		// view is not a TextView.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Shop sid now belongs to uid. */
	private static JSONObject own(String sid, String uid) {
		synchronized (server.store) {
			JSONObject shop = server.store.shops.get(sid);
			// Only suid changes; astate stays as it was, so shop 1 still shows as open in j44.
			shop.put("suid", uid);
			return shop;
		}
	}

	@Test
	public void j44_myShopsAndTakeOneOffline() {
		String uid = loggedIn("13800000001").getString("uid");
		// The shop record is kept so the test can watch its astate change after the confirm.
		JSONObject shop = own("1", uid);
		My_Dp_gl_Activity list = myShops();
		waitFor(() -> rows(list, R.id.gl_listview) == 1, "my shops");
		View r = row(list, R.id.gl_listview, 0);
		assertEquals("老西安火锅", text(r, R.id.text_title));
		// 营业中 is the label for shop 1's starting astate "2".
		assertEquals("营业中", text(r, R.id.id_text_zhuangtai));

		// img_clect asks for confirmation in an AlertDialog. Nothing is sent until its positive
		// button is pressed.
		r.findViewById(R.id.img_clect).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// astate "88" is what the store holds once the shop is taken offline.
		waitFor(() -> "88".equals(shop.getString("astate")), "the shop delisted");
		// row() rebuilds the view through the adapter on every poll, so this waits for the list's
		// data to change rather than for one view.
		waitFor(() -> text(row(list, R.id.gl_listview, 0), R.id.id_text_zhuangtai).equals("已下架"), "the row delisted");
	}

	@Test
	public void j45_claimAListedShop() throws Exception {
		String uid = loggedIn("13800000001").getString("uid");
		// The list of shops to claim opens from gl_img_ on the owner's shop list. Two shops are
		// offered before any filter.
		ActivityController<My_Wodedianpu_Activity> fc = launch(myShops(), R.id.gl_img_, My_Wodedianpu_Activity.class);
		My_Wodedianpu_Activity find = fc.get();
		waitFor(() -> rows(find, R.id.dianpu_list) == 2, "the shops to claim");

		// 城市：四川省
		find.findViewById(R.id.my_text_diqu).performClick();
		Intent ci = nextStarted(find);
		// The finder is stopped while the city screen runs and restarted after the pick, as fill
		// does. The filter text "si" leaves the search list whose first item is picked.
		fc.pause().stop();
		MainActivity city = start(MainActivity.class, ci);
		waitFor(() -> ((ListView) city.findViewById(R.id.country_lvcountry)).getAdapter() != null, "the city list");
		type(city, R.id.filter_edit, "si");
		((ListView) city.findViewById(R.id.a_city_search_listview)).performItemClick(null, 0, 0);
		fc.restart().resume();
		// After the city pick only one shop remains, so the restarted screen has reloaded with the
		// filter.
		waitFor(() -> rows(find, R.id.dianpu_list) == 1, "the shops in 四川省");
		assertEquals("蓉城面馆", text(row(find, R.id.dianpu_list, 0), R.id.rl_dp_title));
		// 搜索
		type(find, R.id.my_dp_renl_reseach, "秦味");
		// Typing into the search box replaces the list; the claimed shop is the first row
		// afterwards.
		waitFor(() -> text(row(find, R.id.dianpu_list, 0), R.id.rl_dp_title).equals("秦味面馆"), "the search");

		ActivityController<My_Renl_Activity_Next> nc = claimForm(find);
		My_Renl_Activity_Next form = nc.get();
		// The claim form opens with the shop's name already filled in.
		assertEquals("秦味面馆", ((TextView) form.findViewById(R.id.md_search)).getText().toString());
		type(form, R.id.sname_search, "张三");
		type(form, R.id.sname_search_text, "13911112222");
		claimPapers(nc);

		// claimRulesAndRefusal shows the terms toast until id_img_ is clicked, so it is clicked
		// before submitting.
		click(form, R.id.id_img_);
		My_add_dp_succsee_Activity done = launch(form, R.id.md_buttom_text, My_add_dp_succsee_Activity.class).get();
		assertEquals("认领信息已提交，请等待工作人员审核", ((TextView) done.findViewById(R.id.succse_text)).getText().toString());
		SharedPreferences prefs = done.getSharedPreferences("text", 0);
		// The preferences file "text" holds the shop's location after a claim. j47 finds the same
		// coordinates on shop 20 after a resubmission.
		assertEquals("34.2646|108.951", prefs.getString("slat", "") + "|" + prefs.getString("slon", ""));
		JSONObject shop = server.store.shops.get("20"), claim = server.store.table("claims", "id").find("sid", "20");
		assertEquals(uid, shop.getString("suid"));
		// The claimed shop now belongs to uid and waits for review (astate "1"), while its claim
		// stays at state "0".
		assertEquals("1", shop.getString("astate"));
		assertEquals("0", claim.getString("state"));
		assertEquals("张三|610113199001011234|13911112222", claim.getString("owname") + "|" + claim.getString("owidcard") + "|" + claim.getString("charphone"));
		// Both photos picked through photo() were uploaded, so their stored urls point under
		// /upload/.
		assertEquals(true, claim.getString("yyzzurl").contains("/upload/") && claim.getString("owimgurl").contains("/upload/"));
	}

	@Test
	public void j46_registerANewShop() throws Exception {
		String uid = loggedIn("13800000001").getString("uid");
		// The controller is kept so the shop list can be cycled at the end and show the new shop.
		ActivityController<My_Dp_gl_Activity> mine = myShopsScreen();
		My_Wodedianpu_Activity find = launch(mine.get(), R.id.gl_img_, My_Wodedianpu_Activity.class).get();
		ActivityController<My_mendianxinxi_Activity> fc = launch(find, R.id.add_dp_button, My_mendianxinxi_Activity.class);
		My_mendianxinxi_Activity form = fc.get();
		// The form fills the address field from a location first. pin replaces it before
		// submitting.
		waitFor(() -> text(form.getWindow().getDecorView(), R.id.dizhi_diwei_search).length() > 0, "the located address");
		type(form, R.id.md_search, "秦岭小馆");
		type(form, R.id.dizhi_search, "雁塔区小寨路8号");
		type(form, R.id.sname_search, "李四");
		type(form, R.id.sname_search_text, "13922223333");
		fill(fc, R.id.md_fenlei_text, My_dp_pl_Activity.class, ShopOwnerTest::snacks);
		// Each time field opens a popup TimePicker that is read again after each click. The times
		// are stored as "9:30" and "21:0", with minutes not zero-padded.
		form.findViewById(R.id.md_time1).performClick();
		TimePicker tp = (TimePicker) popup().findViewById(R.id.timePicker);
		tp.setHour(9);
		tp.setMinute(30);
		popup().findViewById(R.id.tv_determine).performClick();
		form.findViewById(R.id.md_time3).performClick();
		tp = (TimePicker) popup().findViewById(R.id.timePicker);
		tp.setHour(21);
		tp.setMinute(0);
		popup().findViewById(R.id.tv_determine).performClick();
		// Each day field opens an AlertDialog confirmed without changing it. Both end as 周一,
		// stored as "周一,周一".
		for (int day : new int[] { R.id.md_time1_zr, R.id.md_time3_zr }) {
			form.findViewById(day).performClick();
			ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.window_my_qr_button).performClick();
		}
		fill(fc, R.id.md_zhengjian_text, My_dp_zhenj_Activity.class, a -> {
			photo(a, R.id.id_zj_img2);
			click(a, R.id.id_button_qer);
		});
		fill(fc, R.id.md_faren_text, my_dp_far_xinxi_Activity.class, a -> {
			type(a, R.id.name_search, "李四");
			// This ID number ends in X; registerFormRules shows a 14-character one refused by the
			// same screen.
			type(a, R.id.zjh_search, "61011319900101123X");
			photo(a, R.id.id_fr_layout_2);
			click(a, R.id.id_qr_button_fr);
		});
		fill(fc, R.id.md_dpxx_text, My_Dianpu_zp_Activitty.class, a -> {
			photo(a, R.id.id_dpnj_img5);
			click(a, R.id.id_zhengj_qer);
		});
		// The pin replaces the located address; the assertion below checks the field shows the
		// pinned one.
		pin(form, R.id.dizhi_diwei_search, "陕西省西安市雁塔区小寨路8号", "34.2300", "108.9500");
		assertEquals("陕西省西安市雁塔区小寨路8号", text(form.getWindow().getDecorView(), R.id.dizhi_diwei_search));

		click(form, R.id.id_img_);
		My_add_dp_succsee_Activity done = launch(form, R.id.md_buttom_text, My_add_dp_succsee_Activity.class).get();
		assertEquals("店铺信息已提交，请等待工作人员审核", text(done.getWindow().getDecorView(), R.id.succse_text));
		JSONObject shop = server.store.shops.find("sname", "秦岭小馆");
		JSONObject claim = server.store.table("claims", "id").find("sid", shop.getString("sid"));
		// After submit the shop exists with astate "1", category "12" from snacks, the two times
		// and both days, and city 西安市.
		assertEquals(uid + "|1|12|1|9:30|21:0|周一,周一|西安市", String.join("|", shop.getString("suid"), shop.getString("astate"),
				shop.getString("stypeid"), shop.getString("btype"), shop.getString("sttime"), shop.getString("cltime"),
				shop.getString("week"), shop.getString("city")));
		// The typed pin was 34.2300 and 108.9500, but 34.224 and 108.9435 are what the store
		// holds.
		assertEquals("陕西省西安市雁塔区小寨路8号|34.224|108.9435", shop.getString("posaddr") + "|" + shop.getString("slat") + "|" + shop.getString("slon"));
		assertEquals("0|李四|61011319900101123X", claim.getString("state") + "|" + claim.getString("owname") + "|" + claim.getString("owidcard"));
		// Cycling the kept list screen makes it reload; the new shop appears as its only row,
		// labelled 待审核.
		mine.pause().stop().restart().resume();
		waitFor(() -> rows(mine.get(), R.id.gl_listview) == 1, "the new shop in my shops");
		assertEquals("待审核", text(row(mine.get(), R.id.gl_listview, 0), R.id.id_text_zhuangtai));

		// 审核通过后顾客看得到
		approve(shop.getString("sid"));
		// The customer's shop page takes the sid as the "info" extra. After approve its name
		// appears there.
		ShangjiaXqActivity page = start(ShangjiaXqActivity.class, new Intent().putExtra("info", shop.getString("sid")));
		waitFor(() -> text(page.getWindow().getDecorView(), R.id.tv_names).equals("秦岭小馆"), "the shop's page");
	}

	@Test
	public void j47_followAndFixCertification() throws Exception {
		// The returned claim is the live record; the test later marks it refused by changing it in
		// place.
		JSONObject claim = pending(loggedIn("13800000001").getString("uid"));
		ActivityController<My_dp_Activity> dc = firstShop();
		My_dp_Activity dash = dc.get();
		waitFor(() -> text(dash.getWindow().getDecorView(), R.id.tetx_sh1).equals("等待工作人员审核"), "the review state");
		// While the claim waits for review, id_layout_add only shows a toast. In j49 the same
		// button opens the orders.
		click(dash, R.id.id_layout_add);
		assertEquals("你还没有通过店铺审核", ShadowToast.getTextOfLatestToast());
		// While pending, tetx_sh1 opens My_Renl_Activity_CK, which shows the claim's contact
		// fields.
		My_Renl_Activity_CK ck = launch(dash, R.id.tetx_sh1, My_Renl_Activity_CK.class).get();
		assertEquals("张三|13911112222", text(ck.getWindow().getDecorView(), R.id.sname_search) + "|"
				+ text(ck.getWindow().getDecorView(), R.id.sname_search_text));

		synchronized (server.store) { // 后台驳回
			// State "9" with a reason is how the store marks a refused claim for this screen.
			claim.put("state", "9");
			claim.put("refusereason", "营业执照不清晰");
		}
		// Cycling the page reloads it, so the refusal text with its reason shows.
		dc.pause().stop().restart().resume();
		waitFor(() -> text(dash.getWindow().getDecorView(), R.id.tetx_sh1).equals("审核失败，请重新提交审核(失败原因：营业执照不清晰)"), "the refusal");
		// Once refused, tetx_sh1 opens the editable claim form instead of My_Renl_Activity_CK.
		ActivityController<My_Renl_Activity_Next> nc = launch(dash, R.id.tetx_sh1, My_Renl_Activity_Next.class);
		fill(nc, R.id.md_zhengjian_text, zhenj_Activity.class, a -> {
			// The old licence photo is removed through a confirm dialog before a new one is
			// picked.
			a.findViewById(R.id.id_img_zhengj_sellect).performClick(); // 删掉原来的
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			photo(a, R.id.id_zj_img2);
			click(a, R.id.id_button_qer);
		});
		click(nc.get(), R.id.id_img_);
		launch(nc.get(), R.id.md_buttom_text, My_add_dp_succsee_Activity.class);
		// Resubmitting puts the claim back to state "0" and empties the refusal reason on the same
		// record.
		assertEquals("0|", claim.getString("state") + "|" + claim.getString("refusereason"));
		// The licence url no longer ends with the seeded l.png, so the new photo was uploaded.
		assertEquals(false, claim.getString("yyzzurl").endsWith("/upload/img/l.png"));
		JSONObject shop = server.store.shops.get("20"); // 重新提交时的位置，营业日的先后不变
		assertEquals("34.2646|108.951|周一,周五", shop.getString("slat") + "|" + shop.getString("slon") + "|" + shop.getString("week"));
	}

	@Test
	public void j48_shopDashboardStaffAndReceiveMoney() throws Exception {
		certified(loggedIn("13800000001").getString("uid"));
		// One paid order of 58.00, stamped now, which the figures below count once.
		order("1", "58.00", "2");
		My_dp_Activity dash = firstShop().get();
		waitFor(() -> text(dash.getWindow().getDecorView(), R.id.text_zt1).equals("已认证"), "the certified state");
		assertEquals("已通过审核", text(dash.getWindow().getDecorView(), R.id.tetx_sh1));
		// 店铺名称和本月数字
		waitFor(() -> text(dash.getWindow().getDecorView(), R.id.dp_text1).equals("老西安火锅"), "the shop's figures");
		// Revenue 58.00 and the two counts of 1 all come from that single paid order.
		assertEquals("58.00|1|1", text(dash.getWindow().getDecorView(), R.id.by_sr_text) + "|"
				+ text(dash.getWindow().getDecorView(), R.id.by_xl_text) + "|" + text(dash.getWindow().getDecorView(), R.id.jr_fk_text));

		ShoukuanActivity pay = launch(dash, R.id.dd_guanli, ShoukuanActivity.class).get();
		// The payment screen's QR code decodes to a JSON object holding just the shop's sid.
		assertEquals("{\"sid\":\"1\"}", qr((ImageView) pay.findViewById(R.id.my_erweima)));
		My_dp_xieyi_Activity terms = launch(dash, R.id.kh_guanli, My_dp_xieyi_Activity.class).get();
		assertEquals("商家协议", text(terms.getWindow().getDecorView(), R.id.my_xieyi_text));

		// The shop starts with two staff rows before one is added.
		ActivityController<My_dy_gl_Activity> gc = launch(dash, R.id.dp_tongji, My_dy_gl_Activity.class);
		waitFor(() -> rows(gc.get(), R.id.dy_gl_listview) == 2, "the staff list");
		assertEquals("小王", text(row(gc.get(), R.id.dy_gl_listview, 0), R.id.id_dy_name));
		gc.pause().stop();
		My_dy_add_Activity add = launch(gc.get(), R.id.dy_gl_add, My_dy_add_Activity.class).get();
		type(add, R.id.id_editext_name, "王五");
		// A 7-digit number fails the phone check with a toast, and the screen stays open.
		type(add, R.id.id_editext_phone, "1391111");
		click(add, R.id.id_dy_add_button);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(add, R.id.id_editext_phone, "13933334444");
		type(add, R.id.id_editext_zhiw, "服务员");
		photo(add, R.id.id_add_img_tx);
		click(add, R.id.id_dy_add_button);
		// The add screen finishes itself once the new staff member is saved.
		waitFor(add::isFinishing, "the waiter added");
		// After the restart the list holds three rows, the new one last at index 2. Its position
		// text carries the prefix "职位 ：".
		gc.restart().resume();
		waitFor(() -> rows(gc.get(), R.id.dy_gl_listview) == 3, "the staff list with 王五");
		assertEquals("王五|职位 ：服务员", text(row(gc.get(), R.id.dy_gl_listview, 2), R.id.id_dy_name) + "|"
				+ text(row(gc.get(), R.id.dy_gl_listview, 2), R.id.id_dy_zhiw));
		// Staff records live in the "clerks" table keyed by "wid"; the new one is tied to shop 1.
		JSONObject w = server.store.table("clerks", "wid").find("name", "王五");
		assertEquals("1|13933334444|服务员", w.getString("sid") + "|" + w.getString("phone") + "|" + w.getString("place"));
		assertEquals(true, w.getString("imgurl").contains("/upload/"));

		// 修改
		((ListView) gc.get().findViewById(R.id.dy_gl_listview)).performItemClick(null, 2, 0);
		// The item click reopens My_dy_add_Activity for that row. Saving a new position changes
		// the same stored record.
		My_dy_add_Activity edit = Robolectric.buildActivity(My_dy_add_Activity.class, nextStarted(gc.get())).setup().get();
		type(edit, R.id.id_editext_zhiw, "领班");
		click(edit, R.id.id_dy_add_button);
		waitFor(() -> "领班".equals(w.getString("place")), "the waiter changed");
	}

	@Test
	public void j49_shopOrders() {
		certified(loggedIn("13800000001").getString("uid"));
		// Two paid orders at shop 1. The unpaid one and the one at shop 2 must not show.
		JSONObject first = order("1", "58.00", "2"), second = order("1", "100.00", "2");
		order("1", "30.00", "1"); // 没付款的不算
		order("2", "12.00", "2"); // 别的店的
		My_dp_Activity dash = firstShop().get();
		waitFor(() -> text(dash.getWindow().getDecorView(), R.id.text_zt1).equals("已认证"), "the certified state");
		My_Dp_dd_Activity orders = launch(dash, R.id.id_layout_add, My_Dp_dd_Activity.class).get();
		waitFor(() -> rows(orders, R.id.id_list_dingd) == 2, "the shop's orders");
		View r = row(orders, R.id.id_list_dingd, 0);
		// The later order comes first: row 0 holds the second order placed, at 100.00.
		assertEquals("订单号：" + second.getString("gnum") + "|￥100.00|已付款", text(r, R.id.id_text_dingdanhao) + "|"
				+ text(r, R.id.id_text_price) + "|" + text(r, R.id.id_title_fuk));
		assertEquals("订单号：" + first.getString("gnum"), text(row(orders, R.id.id_list_dingd, 1), R.id.id_text_dingdanhao));
	}

	@Test
	public void j50_manageGoods() {
		certified(loggedIn("13800000001").getString("uid"));
		dp__add_Activity goods = manage().get();
		int list = R.id.listview_add_sp;
		// Shop 1 has two goods on sale at the start.
		waitFor(() -> rows(goods, list) == 2, "the goods on sale");
		ListView lv = (ListView) goods.findViewById(list);
		// getLastVisiblePosition counts headers, so subtracting them gives the last visible data
		// row. At least 1 means rows 0 and 1 are both laid out.
		waitFor(() -> lv.getLastVisiblePosition() - lv.getHeaderViewsCount() >= 1, "both goods rows on the screen");
		assertEquals("老西安火锅", text(goods.getWindow().getDecorView(), R.id.id_title));
		View r = row(goods, list, 0);
		assertEquals("精品肥牛|￥42|下架", text(r, R.id.dp_yh_textview) + "|" + text(r, R.id.dp_yh_price) + "|" + text(r, R.id.xj_button));
		// Taking row 0 off sale sets goods "2"'s sisshop to "0" and removes the row from the
		// on-sale list.
		confirmRow(goods, list, 0, R.id.xj_button); // 下架
		waitFor(() -> rows(goods, list) == 1, "the row gone");
		assertEquals("0", server.store.goods.get("2").getString("sisshop"));

		// id_button_wsj switches to the off-sale list, where the same goods shows the 上架 button.
		click(goods, R.id.id_button_wsj);
		waitFor(() -> text(row(goods, list, 0), R.id.dp_yh_textview).equals("精品肥牛"), "the goods off sale");
		assertEquals("上架", text(row(goods, list, 0), R.id.xj_button));
		confirmRow(goods, list, 0, R.id.xj_button); // 上架
		// Putting it back on sale returns sisshop to "1".
		waitFor(() -> "1".equals(server.store.goods.get("2").getString("sisshop")), "the goods on sale again");

		// id_button_xs switches back to the on-sale list, which again has two rows.
		click(goods, R.id.id_button_xs);
		waitFor(() -> rows(goods, list) == 2, "the goods on sale");
		confirmRow(goods, list, 1, R.id.sc_button); // 删除 麻辣锅底
		// Deleting takes goods "1" out of the store, so get returns null.
		waitFor(() -> server.store.goods.get("1") == null, "the goods deleted");
		waitFor(() -> rows(goods, list) == 1, "the row gone");
	}

	@Test
	public void j50_moreGoodsBelowTheFirstPage() {
		certified(loggedIn("13800000001").getString("uid"));
		synchronized (server.store) {
			// Ten copies of goods 1 are added. With the two seeded goods, 12 are on sale.
			for (int i = 0; i < 10; i++) {
				JSONObject g = (JSONObject) server.store.goods.get("1").clone();
				// spid is removed from each copy, so no copy is inserted with goods 1's key.
				g.remove("spid");
				server.store.goods.insert(g);
			}
		}
		dp__add_Activity goods = manage().get();
		// The first page shows 10 of the 12 goods.
		waitFor(() -> rows(goods, R.id.listview_add_sp) == 10, "the first page");
		// Calling the footer handler directly loads the next page, adding the last 2 goods below
		// the first 10.
		goods.onFooterLoad(null); // 上拉加载
		waitFor(() -> rows(goods, R.id.listview_add_sp) == 12, "the second page below the first");
	}

	@Test
	public void j51_addAndEditGoods() throws Exception {
		certified(loggedIn("13800000001").getString("uid"));
		ActivityController<dp__add_Activity> gc = manage();
		int list = R.id.listview_add_sp;
		waitFor(() -> rows(gc.get(), list) == 2, "the goods on sale");
		// The goods list is stopped while the add screen runs, and restarted once the new goods is
		// saved.
		gc.pause().stop();
		ActivityController<add_sp_Activity> ac = launch(gc.get(), R.id.dp_layout_1, add_sp_Activity.class);
		add_sp_Activity add = ac.get();
		type(add, R.id.id_add_sp_name, "招牌毛肚");
		type(add, R.id.id_add_sp_price, "36.5");
		type(add, R.id.id_editext_, "新鲜毛肚");
		click(add, R.id.id_sp_button_add);
		// Submitting without a cover photo is refused with this toast.
		assertEquals("请添加一张商品封面图", ShadowToast.getTextOfLatestToast());
		photo(add, R.id.id_add_img_a); // 封面
		// Two detail pictures are picked on the banner screen before the form comes back.
		fill(ac, R.id.id_sp_layout_add, My_add_dp_banner.class, b -> { // 详情图
			photo(b, R.id.id_layout_add_1);
			photo(b, R.id.id_layout_add_two);
			click(b, R.id.dp_add_img_);
		});
		click(add, R.id.id_sp_button_add);
		waitFor(add::isFinishing, "the goods added");
		JSONObject g = server.store.goods.find("sname", "招牌毛肚");
		// showimgurl holds the detail picture urls joined by "#"; two pictures give two parts.
		assertEquals("36.5|新鲜毛肚|1|2", g.getString("sprice") + "|" + g.getString("sinfo") + "|" + g.getString("sisshop")
				+ "|" + g.getString("showimgurl").split("#").length);
		gc.restart().resume();
		waitFor(() -> rows(gc.get(), list) == 3, "the new goods in the list");
		// The new goods is listed first.
		assertEquals("招牌毛肚", text(row(gc.get(), list, 0), R.id.dp_yh_textview));

		// 修改：价格、封面、详情图
		row(gc.get(), list, 0).findViewById(R.id.bj_button).performClick();
		// bj_button opens add_sp_Activity again, this time for the goods in row 0.
		ActivityController<add_sp_Activity> ec = Robolectric.buildActivity(add_sp_Activity.class, nextStarted(gc.get())).setup();
		add_sp_Activity edit = ec.get();
		String cover = g.getString("spicurl");
		photo(edit, R.id.id_img_add_sp_);
		// Picking a new cover on the edit screen changes spicurl in the store before the form is
		// submitted.
		waitFor(() -> !cover.equals(g.getString("spicurl")), "the new cover");
		fill(ec, R.id.id_sp_img_sellect_add, My_add_dp_banner.class, b -> {
			photo(b, R.id.id_layout_add_three);
			// A third picture gives three "#"-separated parts. After deleting the first, the list
			// starts with the former second.
			waitFor(() -> g.getString("showimgurl").split("#").length == 3, "a third picture");
			String second = g.getString("showimgurl").split("#")[1];
			b.findViewById(R.id.id_img_sellect_).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			waitFor(() -> g.getString("showimgurl").startsWith(second), "the first picture gone");
		});
		type(edit, R.id.id_add_sp_price, "32");
		click(edit, R.id.id_sp_button_add);
		// Submitting the edit changes the stored price from 36.5 to 32.
		waitFor(() -> "32".equals(g.getString("sprice")), "the new price");

		// 顾客在店铺页上看到
		ShangjiaXqActivity page = start(ShangjiaXqActivity.class, new Intent().putExtra("info", "1"));
		AdapterView<?> hot = (AdapterView<?>) page.findViewById(R.id.gridView_zhanshi);
		// The customer's shop page lists the new goods in its grid, read through the adapter with
		// column.
		waitFor(() -> column(hot, R.id.zhanshi_name).contains("招牌毛肚"), "the goods on the shop's page");
	}

	@Test
	public void j52_shopSettings() throws Exception {
		certified(loggedIn("13800000001").getString("uid"));
		// Settings open from the management screen's dp_shezhi button.
		ActivityController<My_dpshezhi_Activity_> sc = launch(manage().get(), R.id.dp_shezhi, My_dpshezhi_Activity_.class);
		My_dpshezhi_Activity_ set = sc.get();
		View v = set.getWindow().getDecorView();
		waitFor(() -> text(v, R.id.sname_search).equals("店长1"), "the shop's contact");
		// 证件信息是另一个请求（claiminfosel）带回的，界面上没有标志
		waitFor(() -> ReflectionHelpers.getField(set, "info_file_zhengjian") != null, "the shop's papers");
		// The name and address fields start with shop 1's stored values.
		assertEquals("老西安火锅|陕西省西安市雁塔区小寨东路1号", text(v, R.id.md_search) + "|" + text(v, R.id.dizhi_diwei_search));
		// The representative screen opens filled with the certified claim's name and ID number.
		my_dp_far_xinxi_Activity_Next owner = launch(set, R.id.md_faren_text, my_dp_far_xinxi_Activity_Next.class).get();
		assertEquals("店长1|610113199001011234", text(owner.getWindow().getDecorView(), R.id.name_search) + "|"
				+ text(owner.getWindow().getDecorView(), R.id.zjh_search));

		type(set, R.id.md_search, "老西安火锅小寨店");
		type(set, R.id.sname_search_text, "13911110000");
		// The same category pick as j46, stored below as stypeid "12" and stype 快餐小吃.
		fill(sc, R.id.md_fenlei_text, My_dp_pl_Activity.class, ShopOwnerTest::snacks);
		// The shop picture is deleted and replaced; the stored logo url then points under
		// /upload/logo/.
		fill(sc, R.id.md_dpxx_text, My_Dianpu_zp_Activitty_Next.class, a -> { // 换店铺图片
			a.findViewById(R.id.id_img_sellect_).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			photo(a, R.id.id_dpnj_img5);
			click(a, R.id.id_zhengj_qer);
		});
		pin(set, R.id.dizhi_diwei_search, "陕西省西安市雁塔区小寨东路2号", "34.2700", "108.9600");
		click(set, R.id.md_buttom_text);
		// Saving finishes the settings screen and shows 修改成功.
		waitFor(set::isFinishing, "the settings saved");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		JSONObject shop = server.store.shops.get("1");
		// The typed latitude 34.2700 is stored as 34.264.
		assertEquals("老西安火锅小寨店|13911110000|12|快餐小吃|陕西省西安市雁塔区小寨东路2号|34.264", String.join("|", shop.getString("sname"),
				shop.getString("charphone"), shop.getString("stypeid"), shop.getString("stype"), shop.getString("posaddr"), shop.getString("slat")));
		assertEquals(true, shop.getString("slogourl").contains("/upload/logo/"));

		// 再改一次，不重新选点：位置不动
		String where = shop.getString("slat") + "|" + shop.getString("slon");
		// A second visit opens settings from a new management screen. Only the name changes; no
		// new pin is set.
		My_dpshezhi_Activity_ again = launch(manage().get(), R.id.dp_shezhi, My_dpshezhi_Activity_.class).get();
		waitFor(() -> ReflectionHelpers.getField(again, "info_file_zhengjian") != null, "the shop's papers");
		waitFor(() -> text(again.getWindow().getDecorView(), R.id.sname_search).equals("店长1"), "the shop's contact");
		type(again, R.id.md_search, "老西安火锅");
		click(again, R.id.md_buttom_text);
		waitFor(again::isFinishing, "the settings saved again");
		// The name is back to the original, and the location equals the one saved by the first
		// visit.
		assertEquals("老西安火锅|" + where, shop.getString("sname") + "|" + shop.getString("slat") + "|" + shop.getString("slon"));
	}

	@Test
	public void j53_shopBanners() throws Exception {
		certified(loggedIn("13800000001").getString("uid"));
		My_dp_add_img img = launch(manage().get(), R.id.dp_zhuangshi, My_dp_add_img.class).get();
		// Waits until the second banner slot shows an image; shop 1 starts with two banners.
		waitFor(() -> ((ImageView) img.findViewById(R.id.id_img_add_ltwo_two)).getDrawable() != null, "the shop's two banners");
		photo(img, R.id.id_layout_add_three);
		waitFor(() -> server.store.shopbanners.all("sid", "1").size() == 3, "the banner added");
		JSONObject added = server.store.shopbanners.all("sid", "1").get(2);
		// The new banner is the third for shop 1, stored with spbstate "1" and spborder "3".
		assertEquals("1|3", added.getString("spbstate") + "|" + added.getString("spborder"));
		waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()), "the banners shown again");

		img.findViewById(R.id.id_img_sellect_).performClick(); // 删第一张
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The first banner, key "1", is gone from the store after the confirm.
		waitFor(() -> server.store.shopbanners.get("1") == null, "the first banner deleted");
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), "the deletion shown");
		photo(img, R.id.id_layout_add_three);
		// A new upload brings shop 1 back to three banners.
		waitFor(() -> server.store.shopbanners.all("sid", "1").size() == 3, "another banner added");
		// With the shop owned by another uid, the next upload is refused with a toast.
		server.store.shops.get("1").put("suid", "999"); // 店已不归她：上传被拒，提示
		photo(img, R.id.id_layout_add_fore);
		waitFor(() -> "没有访问权限".equals(ShadowToast.getTextOfLatestToast()), "the refusal");
		// Ownership goes back to the signed-in user, found by phone number.
		server.store.shops.get("1").put("suid", server.store.userByPhone("13800000001").getString("uid"));

		// 店铺页上的轮播图（每张一个圆点）
		ShangjiaXqActivity page = start(ShangjiaXqActivity.class, new Intent().putExtra("info", "1"));
		ViewGroup pager = (ViewGroup) page.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content).getView();
		// Child 1 of the cycle pager's fragment view has one child per banner, so three banners
		// give 3.
		waitFor(() -> ((ViewGroup) pager.getChildAt(1)).getChildCount() == 3, "the shop's page with three banners");

		// Two banners are added directly, making 5, so the upload below is refused.
		synchronized (server.store) { // 另一台手机上又加了两张：这一张超过五张，被拒
			for (int i = 0; i < 2; i++)
				server.store.shopbanners.insert(new JSONObject().fluentPut("sid", "1").fluentPut("spbstate", "1").fluentPut("spborder", "9"));
		}
		photo(img, R.id.id_layout_add_fore);
		// Waits until the latest dialog is no longer showing before counting banners.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), "the refused upload's dialog closed");
		// Still 5 banners: the refused upload added nothing.
		assertEquals(5, server.store.shopbanners.all("sid", "1").size());
	}

	@Test
	public void j54_qrCodeAndShare() throws Exception {
		certified(loggedIn("13800000001").getString("uid"));
		dp__add_Activity goods = manage().get();
		My_dp_ewm_Activity code = launch(goods, R.id.dp_erweima, My_dp_ewm_Activity.class).get();
		// The shop's code screen shows a QR code that decodes to a download address.
		assertEquals("http://download.example/android/app.apk", qr((ImageView) code.findViewById(R.id.my_erweima)));
		click(code, R.id.dp_fx_button);
		// Sharing the code only shows a toast.
		assertEquals("二维码暂不支持分享", ShadowToast.getTextOfLatestToast());
		click(goods, R.id.dp_fenxiang);
		// The share button on the management screen only shows a toast, and nothing is shared.
		assertEquals("暂未接入分享平台，未分享任何内容", ShadowToast.getTextOfLatestToast());
	}

	/** A claim's form checks, and a claim of a shop someone else claimed meanwhile. */
	@Test
	public void claimRulesAndRefusal() throws Exception {
		loggedIn("13800000001");
		My_Wodedianpu_Activity find = launch(myShops(), R.id.gl_img_, My_Wodedianpu_Activity.class).get();
		waitFor(() -> rows(find, R.id.dianpu_list) == 2, "the shops to claim");
		ActivityController<My_Renl_Activity_Next> nc = claimForm(find);
		My_Renl_Activity_Next form = nc.get();
		type(form, R.id.sname_search, "张三");
		type(form, R.id.sname_search_text, "13911112222");
		// Submitting without papers is refused with the licence toast.
		click(form, R.id.md_buttom_text);
		assertEquals("请添加一张清晰营业执照照片", ShadowToast.getTextOfLatestToast());
		claimPapers(nc);
		// With papers but without id_img_ clicked, the terms toast shows.
		click(form, R.id.md_buttom_text);
		assertEquals("请阅读并同意碌卡服务条款", ShadowToast.getTextOfLatestToast());
		click(form, R.id.id_img_);
		// A phone number of this length is refused with the length toast.
		type(form, R.id.sname_search_text, "0291234567890123");
		click(form, R.id.md_buttom_text);
		assertEquals("电话长度不能超过16位", ShadowToast.getTextOfLatestToast());

		type(form, R.id.sname_search_text, "13911112222");
		// Another user claims shop 20 just before this submit.
		pending(server.store.newUser("13800000002", "x").getString("uid")); // 别人先认领了
		click(form, R.id.md_buttom_text);
		// The server refuses the second claim, and the screen shows 没有操作权限.
		waitFor(() -> "没有操作权限".equals(ShadowToast.getTextOfLatestToast()), "the refusal");
		// Only the other user's claim is stored.
		assertEquals(1, server.store.table("claims", "id").size());
	}

	/** The register form's first check, and the legal representative's ID number. */
	@Test
	public void registerFormRules() throws Exception {
		loggedIn("13800000001");
		My_Wodedianpu_Activity find = launch(myShops(), R.id.gl_img_, My_Wodedianpu_Activity.class).get();
		My_mendianxinxi_Activity form = launch(find, R.id.add_dp_button, My_mendianxinxi_Activity.class).get();
		type(form, R.id.md_search, "秦岭小馆");
		click(form, R.id.md_buttom_text);
		// A name alone is refused: the address is the first field checked.
		assertEquals("请填写门店详细地址", ShadowToast.getTextOfLatestToast());
		my_dp_far_xinxi_Activity owner = launch(form, R.id.md_faren_text, my_dp_far_xinxi_Activity.class).get();
		type(owner, R.id.name_search, "李四");
		// A 14-character ID number is refused with the ID toast when confirming.
		type(owner, R.id.zjh_search, "61011319900101");
		photo(owner, R.id.id_fr_layout_2);
		click(owner, R.id.id_qr_button_fr);
		assertEquals("请输入正确的证件号码", ShadowToast.getTextOfLatestToast());
		// No shop with that name was created.
		assertEquals(0, server.store.shops.all("sname", "秦岭小馆").size());
	}

	/** A pending shop can't be taken offline; a delisted shop's page says so and opens nothing. */
	@Test
	public void pendingAndDelistedShops() {
		String uid = loggedIn("13800000001").getString("uid");
		// Shop 1 is certified but delisted (astate "88").
		certified(uid).put("astate", "88");
		// Shop 20 waits for review for the same user, so the list shows two rows.
		pending(uid);
		My_Dp_gl_Activity list = myShops();
		waitFor(() -> rows(list, R.id.gl_listview) == 2, "my shops");
		assertEquals("已下架", text(row(list, R.id.gl_listview, 0), R.id.id_text_zhuangtai));
		// Taking the pending shop in row 1 offline only shows a toast, and no dialog is confirmed.
		row(list, R.id.gl_listview, 1).findViewById(R.id.img_clect).performClick();
		assertEquals("店铺还未通过审核", ShadowToast.getTextOfLatestToast());
		assertEquals("1", server.store.shops.get("20").getString("astate"));

		My_dp_Activity dash = firstShop().get();
		waitFor(() -> text(dash.getWindow().getDecorView(), R.id.text_zt1).equals("已下架"), "the delisted state");
		// firstShop opens row 0, the delisted shop, where the management button only shows a
		// toast.
		click(dash, R.id.dp_guanli);
		assertEquals("店铺已下架", ShadowToast.getTextOfLatestToast());
	}

	/** Signed in elsewhere meanwhile: taking the shop offline is refused and asks to sign in again. */
	@Test
	public void expiredToken() {
		JSONObject u = loggedIn("13800000001");
		certified(u.getString("uid"));
		My_Dp_gl_Activity list = myShops();
		waitFor(() -> rows(list, R.id.gl_listview) == 1, "my shops");
		synchronized (server.store) {
			// A new token is issued for the same user while the app keeps its old one. The offline
			// request that follows is expected to fail.
			server.store.newToken(u);
		}
		confirmRow(list, R.id.gl_listview, 0, R.id.img_clect);
		Intent login = nextStarted(list);
		// The refusal starts My_Loding_Activity with the extra "data" set to "token".
		assertEquals(My_Loding_Activity.class.getName(), login.getComponent().getClassName());
		assertEquals("token", login.getStringExtra("data"));
		// The shop keeps astate "2": it was not taken offline.
		assertEquals("2", server.store.shops.get("1").getString("astate"));
	}
}
