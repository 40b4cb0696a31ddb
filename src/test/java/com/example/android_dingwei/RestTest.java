/*
 * Robolectric tests that open app screens no other test reaches, drive them by typing and
 * clicking, and check the visible text, the latest toast, the intents they start and the records
 * in the in-process server store. The text helpers flatten a view tree into "|"-joined strings, so
 * most assertions are substring checks on what a user would see. The fragment helpers host a
 * fragment in a bare activity with its "info" argument, and shopPrefs fills the "text" preferences
 * the shop screens read. Most tests call loggedIn first, because the screens read the current
 * user's record, and later asserts look at that same record.
 */
package com.example.android_dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.ALVERIA.Info.Eat_fragment_info;
import com.ALVERIA.Info.My_adddp_hd_img;
import com.ALVERIA.Info.Quanbufeilei_list_info;
import com.ALVERIA.Info.My_yh_dp_Info;
import com.BriroTro.Ju_fabuleixing_Activity;
import com.DalvoLio.ChanpinCanshuActivity;
import com.DalvoLio.Taocan;
import com.DalvoLio.TuWenActivity;
import com.FenbeNix.My_Dp_Gl_Button;
import com.Http.http_gou_add_sp;
import com.NorbeTor.CaptureActivity;
import com.NorbeTor.Eat_daodian_xf_Activity;
import com.NorbeTor.JBZ_Eat_Tijiaodingdan_Activity;
import com.NorbeTor.JBZ_Eat_Xiangqing_Activity;
import com.NorbeTor.JBZ_Settlement_Activity;
import com.NorbeTor.JBZ_dialog_avtivity;
import com.NorbeTor.MainActivity_;
import com.NorlaRio.My_Activity;
import com.NorlaRio.My_Newmobile_Activity;
import com.NorlaRio.My_Renl_Activity_Dianpushezhi;
import com.NorlaRio.My_XiaoshouTongji_Activity;
import com.NorlaRio.My_Xiugaimima_Activity;
import com.NorlaRio.My_Zhifushezhi_Activity;
import com.NorlaRio.My_gexingqianming_Activity;
import com.NorlaRio.My_mendianxinxi_next_Activity;
import com.NorlaRio.My_dp_pl_Activity;
import com.NorlaRio.My_shezhi_Activity;
import com.NorlaRio.My_yh_dp_Activity;
import com.NorlaRio.My_zhanghu_zdyhkazh_Activity;
import com.NorlaRio.a_ChongzhiSuccess;
import com.Quarevex.Eat_fragment;
import com.Quarevex.Eat_fragment_host;
import com.Quarevex.My_yh_dp_fragment;
import com.Quarevex.Pull_Canshu;
import com.Syvelix.My_photo_Activity;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.Pay_Back;
import com.alipay.sdk.pay.demo.Pay_yijianzhifu_Activity;
import com.google.gson.Gson;
import com.lanvaro.shoppingcar.ShoppingCarActivity;
import com.pay.Activity.a_MoBaoPay;
import com.zxing.encoding.EncodingHandler;
import org.afinal.simplecache.ACache;

import server.Store;

/** The screens nothing else in the app reaches: each started by its intent. */
public class RestTest extends JobTestBase {

	/** The texts of the visible TextViews (and Buttons) under v, in layout order. */
	static List<String> texts(View v) {
		// Walks the tree depth-first in child order, with each view's own text before its
		// children's. Buttons and EditTexts are TextView subclasses, so their text is collected
		// too. For example, a layout holding TextView "A" and a hidden TextView "B" yields ["A"].
		List<String> out = new ArrayList<String>();
		// Both INVISIBLE and GONE return here, so a hidden parent drops its whole subtree, even
		// children that are marked visible.
		if (v.getVisibility() != View.VISIBLE)
			return out;
		if (v instanceof TextView)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	static String shown(Activity a) {
		// The decor view is the root of the whole window, so the window title is included as well.
		// Adjacent entries are joined with "|", which lets a check like "安全设置|消息通知" prove that two
		// labels sit next to each other.
		return String.join("|", texts(a.getWindow().getDecorView()));
	}

	static String row(ListView lv, int i) {
		// Passing a null convertView makes the adapter build a fresh row on every call, so calling
		// row twice creates two separate views that show the same data.
		return String.join("|", texts(lv.getAdapter().getView(i, null, lv)));
	}

	static String toast() {
		// Returns null before any toast has been shown, which is why waits are written as
		// "text".equals(toast()) rather than toast().equals(...).
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(Activity a, int id) {
		// Fails with a ClassCastException if the id is not a TextView, and with a
		// NullPointerException if the activity has no view with that id.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static View latestPopup() {
		// Only the most recently shown popup is returned. The card-payment test uses this,
		// comparing references to notice when a second popup replaces the first.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void oldHomeScansAQrCode() throws Exception {
		// The QR code encodes a small JSON text into a 300-pixel bitmap, and the test saves it as
		// a PNG. The file path goes to the scanner through the capture.image property, and the
		// decoded text is expected back unchanged as the "result" extra.
		File png = File.createTempFile("scan", ".png");
		Bitmap qr = EncodingHandler.createQRCode("{\"sid\":\"3\"}", 300);
		try (FileOutputStream out = new FileOutputStream(png)) {
			qr.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.setProperty("capture.image", png.getPath());
		try {
			MainActivity_ home = start(MainActivity_.class, null);
			click(home, R.id.saoyisao_button);
			Intent scan = nextStarted(home);
			assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
			CaptureActivity capture = start(CaptureActivity.class, scan);
			assertTrue(capture.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
			assertEquals("{\"sid\":\"3\"}", shadowOf(capture).getResultIntent().getStringExtra("result"));
		} finally {
			// The property is cleared in finally so that no later test sees a leftover image path.
			System.clearProperty("capture.image");
			png.delete();
		}
	}

	@Test
	public void oldMePageShowsTheProfile() {
		// Fields put on u after login are expected to reach the profile screen, so the name and
		// both amounts come from these puts.
		JSONObject u = loggedIn("13800000001");
		u.put("username", "老王");
		u.put("usmny", "12.50");
		u.put("utotalpay", "36.00");
		ActivityController<My_Activity> c = Robolectric.buildActivity(My_Activity.class).setup();
		My_Activity me = c.get();
		waitFor(() -> shown(me).contains("老王"), "the profile");
		assertTrue(shown(me), shown(me).contains("12.50") && shown(me).contains("36.00"));
		My_Activity.dataposition = true; // 回到这一页：读存着的资料，总消费还在
		// Runs the whole leave-and-return lifecycle on the same activity instance, so the check
		// below reads the same view tree as before.
		c.pause().stop().restart().start().resume();
		// Runs the work posted to the main looper during restart before the texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(me), shown(me).contains("36.00"));
	}

	@Test
	public void cartShowsTheUsersGoods() throws Exception {
		JSONObject u = loggedIn("13800000001");
		// The second row belongs to another uid, so a count of exactly one shows the cart lists
		// only the logged-in user's goods.
		cart(u.getString("uid"), "58", "2");
		cart("999", "10", "1");
		ShoppingCarActivity car = start(ShoppingCarActivity.class, null);
		ListView lv = (ListView) car.findViewById(R.id.shop_goods_lv);
		waitFor(() -> lv.getAdapter().getCount() > 0, "the cart");
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("￥58.0|x2", row(lv, 0));
		// Clicking row 0 selects it, and the total becomes price × number: 58.0 × 2 = 116.0.
		lv.performItemClick(null, 0, 0);
		assertEquals("总计：116.0", text(car, R.id.shop_total_price));
		for (int button : new int[] { R.id.shop_total_pay, R.id.shop_bar_share }) { // 付款、分享：各开一页
			click(car, button);
			Intent next = nextStarted(car);
			// getActivityInfo throws NameNotFoundException when the component is not declared, so
			// this line alone fails the test for an undeclared page.
			car.getPackageManager().getActivityInfo(next.getComponent(), 0); // 清单里有
			// setup runs create, start and resume, so any page that crashes while opening fails
			// the loop.
			Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
		}
	}

	/**
	 * Adds one row to the "carts" table, keyed by "id". Every value is a string and the goods id
	 * is always "1".
	 */
	private static void cart(String uid, String price, String number) {
		JSONObject row = new JSONObject();
		row.put("uid", uid);
		row.put("spid", "1");
		row.put("price", price);
		row.put("number", number);
		server.store.table("carts", "id").insert(row);
	}

	@Test
	public void oldFoodListsLoadByTypeNameAndPlace() throws Exception {
		// The info type picks the query: "1" lists by category id, "2" by name, and "3" by
		// position from the latitude and longitude.
		ListView byType = eatList(new Eat_fragment(), "1", "11", null, null);
		assertEquals(1, byType.getAdapter().getCount());
		assertTrue(row(byType, 0), row(byType, 0).contains("老西安火锅"));
		ListView byName = eatList(new Eat_fragment(), "2", "饺子", null, null);
		assertEquals(1, byName.getAdapter().getCount());
		assertTrue(row(byName, 0), row(byName, 0).contains("钟楼饺子馆"));
		// near.php: the food shops, nearest first, with their distance
		ListView near = eatList(new Eat_fragment(), "3", null, "34.2610", "108.9470");
		// All three food shops come back, sorted by distance. Row 0 is at distance 0.0m from the
		// given point and row 2 is the farthest.
		assertEquals(3, near.getAdapter().getCount());
		assertTrue(row(near, 0), row(near, 0).contains("回坊小吃") && row(near, 0).contains("0.0m"));
		assertTrue(row(near, 2), row(near, 2).contains("老西安火锅"));
		// The host fragment gets its info through its constructor, so eatList is given a null type
		// and sets no arguments.
		ListView host = eatList(new Eat_fragment_host(info("3", null, "34.2660", "108.9525")), null, null, null, null);
		assertTrue(row(host, 0), row(host, 0).contains("老西安火锅"));
	}

	/** Hosts the fragment (given its info unless type is null) and waits for its list. */
	/** The host-list fragment, re-created with its activity (as after a rotation), loads its list again. */
	@Test
	public void oldHostFoodListComesBackAfterRecreation() throws Exception {
		// A plain framework Activity is enough to host the framework fragment, which is added
		// under the tag "list" so it can be found again after recreation.
		ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
		c.get().getFragmentManager().beginTransaction()
				.add(android.R.id.content, new Eat_fragment_host(info("3", null, "34.2660", "108.9525")), "list").commitNow();
		ListView first = (ListView) c.get().getFragmentManager().findFragmentByTag("list").getView().findViewById(R.id.JBZ_list);
		waitFor(() -> first.getAdapter() != null, "the food list");
		// recreate destroys the activity and builds a new one, which restores the tagged fragment
		// with a new view. The list is therefore looked up again instead of reusing first.
		c.recreate();
		ListView lv = (ListView) c.get().getFragmentManager().findFragmentByTag("list").getView().findViewById(R.id.JBZ_list);
		// The reload is complete once the new list has as many rows as the first load.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == first.getAdapter().getCount(), "the food list again");
	}

	/** A category's goods in the old offers fragment: the loaded rows are shown. */
	@Test
	public void oldOffersFragmentShowsTheGoods() {
		// Mode 0 is MODE_PRIVATE. The fragment is expected to read the shop id "1" from these
		// preferences.
		RuntimeEnvironment.getApplication().getSharedPreferences("text", 0).edit().putString("sid", "1").commit();
		Quanbufeilei_list_info category = new Quanbufeilei_list_info();
		category.setCount(1); // 在售
		ListView lv = (ListView) support(new My_yh_dp_fragment(), category).getView().findViewById(R.id.yh_fragment_list);
		waitFor(() -> lv.getAdapter() != null, "the goods");
		// Two goods rows are expected for shop "1" in the category with count 1.
		assertEquals(2, lv.getAdapter().getCount());
	}

	/** The old goods-parameter fragment and the image-text button show what they are given. */
	@Test
	public void oldGoodsViewsShowTheirValues() {
		My_adddp_hd_img goods = new My_adddp_hd_img();
		goods.setSsrc("棉");
		goods.setPopele("刺绣");
		// The two values set above must appear unchanged in the two parameter text views.
		View v = support(new Pull_Canshu(), goods).getView();
		assertEquals("棉|刺绣", ((TextView) v.findViewById(R.id.text_chengfen_1)).getText() + "|"
				+ ((TextView) v.findViewById(R.id.text_yuanshu_1)).getText());
		// The compound button is built without attributes, and its label set in code must show in
		// its inner text view.
		My_Dp_Gl_Button button = new My_Dp_Gl_Button(RuntimeEnvironment.getApplication(), null);
		button.setText("店铺管理");
		button.setImgResource(R.drawable.ic_launcher);
		assertEquals("店铺管理", ((TextView) button.findViewById(R.id.text_dp4)).getText().toString());
	}

	/** Adds a support fragment with the argument "info" to a new activity. */
	private static android.support.v4.app.Fragment support(android.support.v4.app.Fragment f, java.io.Serializable info) {
		// The info object is passed as a Serializable under "info", the same key that eatList
		// uses.
		Bundle b = new Bundle();
		b.putSerializable("info", info);
		f.setArguments(b);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		// executePendingTransactions runs the commit now, so onCreateView has finished and getView
		// is not null when the fragment is returned.
		host.getSupportFragmentManager().executePendingTransactions();
		return f;
	}

	private static ListView eatList(android.app.Fragment f, String type, String name, String lat, String lon)
			throws Exception {
		// With a null type, no arguments are set, and the fragment must already carry its info.
		if (type != null) {
			Bundle b = new Bundle();
			b.putSerializable("info", info(type, name, lat, lon));
			f.setArguments(b);
		}
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// commitNow adds the fragment at once, so f.getView() below is not null.
		host.getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		ListView lv = (ListView) f.getView().findViewById(R.id.JBZ_list);
		waitFor(() -> lv.getAdapter() != null, "the food list");
		return lv;
	}

	/**
	 * Sets the four fields by reflection, and null values are stored as null. Each name must match
	 * the declared field exactly, including the spelling "longtitude", or getDeclaredField throws
	 * NoSuchFieldException.
	 */
	private static Eat_fragment_info info(String type, String name, String lat, String lon) throws Exception {
		Eat_fragment_info info = new Eat_fragment_info();
		String[][] fields = { { "type", type }, { "name", name }, { "latitude", lat }, { "longtitude", lon } };
		for (String[] kv : fields) {
			java.lang.reflect.Field fd = Eat_fragment_info.class.getDeclaredField(kv[0]);
			fd.setAccessible(true);
			fd.set(info, kv[1]);
		}
		return info;
	}

	@Test
	public void shopPhonePopupChangesTheShopPhone() {
		JSONObject u = loggedIn("13800000001");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Opens the phone-edit popup over host for the user's shop "1", starting from its current
		// phone number.
		My_photo_Activity.callback(host, u.getString("uid"), "1", "029-88000001", "1");
		View popup = latestPopup();
		EditText phone = (EditText) popup.findViewById(R.id.id_photo_bj);
		phone.setText("12345");
		popup.findViewById(R.id.button_window_qx2).performClick();
		// The short number is rejected on the device without a request, so the toast is already
		// there without waiting.
		assertEquals("请输入正确的手机号", toast());
		phone.setText("13900000009");
		popup.findViewById(R.id.button_window_qx2).performClick();
		waitFor(() -> "修改成功".equals(toast()), "the phone change");
		// A successful change has to update both the server's shop record and the cached "stel"
		// preference.
		assertEquals("13900000009", server.store.shops.get("1").getString("stel"));
		assertEquals("13900000009", host.getSharedPreferences("text", 0).getString("stel", ""));
		// the same number again: 300/80
		My_photo_Activity.callback(host, u.getString("uid"), "1", "13900000009", "1");
		popup = latestPopup();
		((EditText) popup.findViewById(R.id.id_photo_bj)).setText("13900000009");
		popup.findViewById(R.id.button_window_qx2).performClick();
		waitFor(() -> "修改号码与原号码相同".equals(toast()), "the refusal");
	}

	@Test
	public void goodsUploadStoresTheGoodsForTheShop() throws Exception {
		JSONObject u = loggedIn("13800000001");
		// The file holds only the 4-byte PNG signature. The upload stores whatever bytes it is
		// given.
		File img = File.createTempFile("goods", ".png");
		try (FileOutputStream out = new FileOutputStream(img)) {
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		}
		HashMap<String, String> plain = new HashMap<String, String>();
		plain.put("sid", "1");
		plain.put("uid", u.getString("uid"));
		plain.put("sprice", "12");
		HashMap<String, String> text = new HashMap<String, String>();
		text.put("sname", "酸梅汤");
		text.put("sinfo", "冰镇");
		// The plain and text fields are each given as an ordered name list plus a value map,
		// followed by the image files, an empty file map and an empty list. Per the assertion
		// below, the last argument is stored as the goods' snum.
		String body = http_gou_add_sp.uploadFile(Arrays.asList("sid", "uid", "sprice"), plain,
				Arrays.asList("sname", "sinfo"), text, Arrays.asList(img), new HashMap<String, File>(),
				new ArrayList<String>(), "20");
		img.delete();
		// The raw response body is checked as text for a 200 code before the store is read.
		assertTrue(body, body.contains("\"code\":200"));
		JSONObject g = server.store.goods.find("sname", "酸梅汤");
		assertEquals("1", g.getString("sid"));
		assertEquals("12", g.getString("sprice"));
		assertEquals("冰镇", g.getString("sinfo"));
		assertEquals("20", g.getString("snum"));
		assertTrue(g.getString("spicurl").contains("/upload/img/"));
	}

	@Test
	public void oldPhoneChangeMovesTheAccountToTheNewPhone() {
		JSONObject u = loggedIn("13800000001");
		// The extra user is added under the store's lock, which makes 13900000003 an existing
		// account for the refusal below.
		synchronized (server.store) {
			server.store.newUser("13900000003", Store.md5("x"));
		}
		My_Newmobile_Activity a = start(My_Newmobile_Activity.class, null);
		type(a, R.id.duanxinyanzheng_mobile, "13900000003");
		click(a, R.id.duanxinyanzheng_mobile1);
		waitFor(() -> "短信已发送".equals(toast()), "the code");
		type(a, R.id.duanxinyanzheng_yanzhengma, "000000");
		click(a, R.id.duanxin_button);
		// A wrong code is rejected on the device, with no request, so the toast is checked at
		// once.
		assertEquals("验证码输入不正确", toast());
		type(a, R.id.duanxinyanzheng_yanzhengma, server.store.code("13900000003"));
		click(a, R.id.duanxin_button);
		waitFor(() -> "手机号码已存在".equals(toast()), "the refusal");
		// a free number
		type(a, R.id.duanxinyanzheng_mobile, "13900000002");
		click(a, R.id.duanxinyanzheng_mobile1);
		// The toast text is the same as for the first code, so the wait also requires a stored
		// code for the new number. Without it, the wait would pass at once on the old toast.
		waitFor(() -> server.store.code("13900000002") != null && "短信已发送".equals(toast()), "the second code");
		type(a, R.id.duanxinyanzheng_yanzhengma, server.store.code("13900000002"));
		click(a, R.id.duanxin_button);
		waitFor(a::isFinishing, "the change");
		assertEquals("修改成功", toast());
		// u is the user's store record, so the account's login name must now be the new number.
		assertEquals("13900000002", u.getString("Uname"));
		assertEquals("13900000002", a.getSharedPreferences("text", 0).getString("mobile", ""));
	}

	@Test
	public void oldPasswordChange() {
		// The account is created with the password "123456", and the checks below are made against
		// it.
		JSONObject u = loggedIn("13800000001", "123456", null);
		My_Xiugaimima_Activity a = start(My_Xiugaimima_Activity.class, null);
		click(a, R.id.xiugaimima_button);
		// Submitting with every field empty fails first on the original password.
		assertEquals("请输入原始密码", toast());
		type(a, R.id.yuanshimima_editext, "123456");
		type(a, R.id.xinmima_editext, "654321");
		type(a, R.id.querenmima_editext, "654320");
		click(a, R.id.xiugaimima_button);
		assertEquals("两次输入的密码不一致", toast());
		type(a, R.id.querenmima_editext, "654321");
		click(a, R.id.xiugaimima_button);
		// The store keeps the MD5 of the password, so success is detected by comparing hashes.
		waitFor(() -> Store.md5("654321").equals(u.getString("upassw")), "the new password");
	}

	@Test
	public void oldSignatureEdit() {
		JSONObject u = loggedIn("13800000001");
		My_gexingqianming_Activity a = start(My_gexingqianming_Activity.class, null);
		type(a, R.id.gexingqianming_search, "吃好喝好");
		click(a, R.id.my_gexingqianming_text1);
		waitFor(a::isFinishing, "the save");
		assertEquals("修改成功", toast());
		// The signature must be saved both in the user record and in the "text" preferences.
		assertEquals("吃好喝好", u.getString("uwords"));
		assertEquals("吃好喝好", a.getSharedPreferences("text", 0).getString("uwords", ""));
	}

	@Test
	public void foodDealDetailThenOrderForm() {
		loggedIn("13800000001");
		// Opens the deal for goods id "1", the same goods the cart rows use.
		JBZ_Eat_Xiangqing_Activity deal = start(JBZ_Eat_Xiangqing_Activity.class, new Intent().putExtra("spid", "1"));
		waitFor(() -> shown(deal).contains("麻辣锅底"), "the deal");
		assertTrue(shown(deal), shown(deal).contains("￥58"));
		click(deal, R.id.xiang_qing_qianggou);
		Intent next = nextStarted(deal);
		assertEquals(JBZ_Eat_Tijiaodingdan_Activity.class.getName(), next.getComponent().getClassName());
		JBZ_Eat_Tijiaodingdan_Activity form = start(JBZ_Eat_Tijiaodingdan_Activity.class, next);
		assertEquals("麻辣锅底", text(form, R.id.sheet_dingdanmingchen));
		assertEquals("13800000001", text(form, R.id.sheet_mobile_text));
		click(form, R.id.shuliang_jia_1);
		// One tap on plus raises the quantity from 1 to 2, and the total becomes 58 × 2 = ￥116.0.
		assertEquals("2", text(form, R.id.shuliang_geshu));
		assertEquals("￥116.0", text(form, R.id.sheet_zongjia_text1));
	}

	@Test
	public void packageDetailThenPictures() {
		loggedIn("13800000001");
		Taocan t = new Taocan();
		t.setSpid("1");
		t.setSname("麻辣锅底");
		t.setSprice("58");
		t.setSmarket("68");
		// The package object travels as an extra, so Taocan must be Serializable or Parcelable.
		ChanpinCanshuActivity detail = start(ChanpinCanshuActivity.class,
				new Intent().putExtra("taocan", t).putExtra("stel", "029-88000001"));
		// The static show array is filled once the pictures load, and this goods item has two.
		waitFor(() -> ChanpinCanshuActivity.show != null && ChanpinCanshuActivity.show.length == 2, "the pictures");
		assertEquals("¥58", text(detail, R.id.tv_price));
		click(detail, R.id.btn_shoucang);
		waitFor(() -> "收藏成功".equals(toast()), "the collect");
		click(detail, R.id.tv_twxq);
		Intent next = nextStarted(detail);
		TuWenActivity pictures = start(TuWenActivity.class, next);
		// The picture page shows the market price, 68, as the old price.
		assertEquals("¥68", text(pictures, R.id.tv_oldprice));
		assertEquals(2, ((ListView) pictures.findViewById(R.id.listview_twxq)).getAdapter().getCount());
	}

	@Test
	public void inShopPaymentByCardGoesToTheCardPage() {
		JSONObject u = loggedIn("13800000001");
		Eat_daodian_xf_Activity pay = start(Eat_daodian_xf_Activity.class, new Intent().putExtra("sid", "1"));
		type(pay, R.id.id_edti_text, "25");
		// The typed amount is echoed as the price, so 25 shows as ￥25.
		assertEquals("￥25", text(pay, R.id.text_sprice_1));
		click(pay, R.id.id_zhifufs);
		View methods = latestPopup();
		ListView lv = (ListView) methods.findViewById(R.id.window_pay_listview);
		// Row 3 of the method list is card payment, and the order stores it as payment "4".
		lv.performItemClick(null, 3, 3);
		methods.findViewById(R.id.id_window_button_1).performClick();
		assertEquals("银行卡支付", text(pay, R.id.id_text_pay_fs));
		click(pay, R.id.button_qr_eat);
		// An order alone is not enough: the wait also needs a new popup, the confirm one, to
		// replace the method list.
		waitFor(() -> !server.store.orders.isEmpty() && latestPopup() != methods, "the order");
		JSONObject order = server.store.orders.get(0);
		assertEquals(u.getString("uid"), order.getString("uid"));
		assertEquals("4", order.getString("payment"));
		latestPopup().findViewById(R.id.id_window_qe_b).performClick();
		Intent next = nextStarted(pay);
		assertEquals(Pay_Back.class.getName(), next.getComponent().getClassName());
		Pay_Back back = start(Pay_Back.class, next);
		// The result page shows the stored order's number, gnum.
		assertEquals("订单号：" + order.getString("gnum"), text(back, R.id.pay_back_gunm_tv));
		click(back, R.id.pay_back_card_bt);
		assertEquals(a_MoBaoPay.class.getName(), nextStarted(back).getComponent().getClassName());
	}

	@Test
	public void cardNumberLookupShowsTheCardType() {
		// Typing a card number starts a lookup, and the card-type line fills in when the lookup
		// ends.
		Pay_yijianzhifu_Activity a = start(Pay_yijianzhifu_Activity.class, null);
		type(a, R.id.yijianzhifu_text_1, "6222020000000000000");
		waitFor(() -> text(a, R.id.id_Text_leixing).startsWith("卡类型"), "the card");
		// The number is shown in groups of four, so 19 digits end in a group of three.
		assertEquals("卡号 ：6222 0200 0000 0000 000", text(a, R.id.id_Text_name));
		// A fresh activity is used so the 16-digit case starts without the earlier number. That
		// number shows as four full groups.
		Pay_yijianzhifu_Activity b = start(Pay_yijianzhifu_Activity.class, null);
		type(b, R.id.yijianzhifu_text_1, "6222020000000000");
		waitFor(() -> text(b, R.id.id_Text_leixing).startsWith("卡类型"), "the 16-digit card");
		assertEquals("卡号 ：6222 0200 0000 0000", text(b, R.id.id_Text_name));
	}

	@Test
	public void oldShopInfoFormSavesTheChanges() {
		// Loads shop "1" into the preferences the form reads and makes the user its owner.
		shopPrefs(loggedIn("13800000001"), server.store.shops.get("1"));
		ActivityController<My_mendianxinxi_next_Activity> form = Robolectric.buildActivity(My_mendianxinxi_next_Activity.class,
				new Intent()).setup();
		My_mendianxinxi_next_Activity a = form.get();
		assertEquals("老西安火锅", text(a, R.id.md_search));
		assertEquals("老西安火锅，欢迎光临。", text(a, R.id.md_ms_search));
		type(a, R.id.md_search, "老西安火锅二店");
		type(a, R.id.md_mobile_search, "13900000001");
		a.findViewById(R.id.md_fenlei_text).performClick(); // 品类：吃 → 美食 → 快餐小吃；填过的字还在
		// The form is paused and stopped while the category page is in front, as it would be on a
		// device.
		form.pause().stop();
		// The category page opens with the intent the form started.
		My_dp_pl_Activity pl = start(My_dp_pl_Activity.class, nextStarted(a));
		// The wait ends once the category list is cached under "result" in ACache, before any rows
		// are clicked.
		waitFor(() -> ACache.get(pl).getAsString("result") != null, "the categories");
		((ListView) pl.findViewById(R.id.dp_pl_list1)).performItemClick(null, 0, 0);
		((ListView) pl.findViewById(R.id.dp_pl_list2)).performItemClick(null, 0, 0);
		((ListView) pl.findViewById(R.id.dp_pl_list3)).performItemClick(null, 1, 0);
		// The form instance is resumed rather than rebuilt, so the new name typed above must still
		// be shown.
		form.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("老西安火锅二店|快餐小吃", text(a, R.id.md_search) + "|" + text(a, R.id.md_fenlei_text));
		click(a, R.id.dizhi_diwei_search); // 定位
		waitFor(() -> text(a, R.id.dizhi_diwei_search).equals("陕西省西安市雁塔区长安南路"), "the fix");
		click(a, R.id.md_buttom_text);
		waitFor(a::isFinishing, "the update");
		assertEquals("修改成功", toast());
		JSONObject shop = server.store.shops.get("1");
		assertEquals("老西安火锅二店", shop.getString("sname"));
		assertEquals("13900000001", shop.getString("stel"));
		assertEquals("快餐小吃|12", shop.getString("stype") + "|" + shop.getString("stypeid"));
		// The store must hold the position from the location fix along with its address.
		assertEquals("34.2646|108.951|陕西省西安市雁塔区长安南路",
				shop.getString("slat") + "|" + shop.getString("slon") + "|" + shop.getString("posaddr"));
	}

	@Test
	public void oldClaimFormShowsTheShopAndItsContact() {
		shopPrefs(loggedIn("13800000001"), server.store.shops.get("1"));
		// Gson's default parsing accepts the unquoted keys and single-quoted strings here.
		My_yh_dp_Info info = new Gson().fromJson("{code:200,res:{charname:'店长1',charphone:'13900000001'}}",
				My_yh_dp_Info.class);
		My_Renl_Activity_Dianpushezhi a = start(My_Renl_Activity_Dianpushezhi.class,
				new Intent().putExtra("info", info).putExtra("data", "1"));
		assertEquals("老西安火锅", text(a, R.id.md_search));
		assertEquals("店长1", text(a, R.id.sname_search));
		assertEquals("13900000001", text(a, R.id.sname_search_text));
	}

	/** The shop saved as the shop list (My_Dp_gl_Activity) saves the one picked. */
	private static void shopPrefs(JSONObject user, JSONObject shop) {
		android.content.SharedPreferences.Editor e = RuntimeEnvironment.getApplication()
				.getSharedPreferences("text", 0).edit();
		// Each pair maps a preferences key to a shop field. For example, "starttime" gets the
		// shop's "sttime" and "dwdz" gets its "posaddr".
		String[][] keys = { { "sid", "sid" }, { "btype", "btype" }, { "starttime", "sttime" }, { "endtime", "cltime" },
				{ "sname", "sname" }, { "saddr", "saddr" }, { "stel", "stel" }, { "sinfo", "sdescrip" },
				{ "stype", "stype" }, { "dwdz", "posaddr" }, { "isife", "iswifi" }, { "week", "week" },
				{ "lon", "slon" }, { "lat", "slat" }, { "ratio", "ratio" }, { "dpimg", "slogourl" },
				{ "szone", "szone" }, { "stypeid", "stypeid" } };
		for (String[] k : keys)
			e.putString(k[0], shop.getString(k[1]));
		e.commit();
		// The shop record is also given the user's uid as owner, so the shop screens treat it as
		// the user's own.
		shop.put("suid", user.getString("uid"));
	}

	@Test
	public void pagesWithoutAJobOfTheirOwnOpen() {
		// None of these pages is given extras. Each must still be open, not finishing, after it
		// starts.
		List<Class<? extends Activity>> pages = Arrays.asList(My_yh_dp_Activity.class, My_XiaoshouTongji_Activity.class,
				Ju_fabuleixing_Activity.class, My_Zhifushezhi_Activity.class, My_zhanghu_zdyhkazh_Activity.class,
				JBZ_dialog_avtivity.class, JBZ_Settlement_Activity.class);
		for (Class<? extends Activity> c : pages)
			assertTrue(c.getName(), !start(c, null).isFinishing());
		// The settings labels must appear next to each other, in this order.
		assertTrue(shown(start(My_shezhi_Activity.class, null)).contains("安全设置|消息通知"));
		// The recharge page shows the "money" extra as it was given.
		assertEquals("100", text(start(a_ChongzhiSuccess.class, new Intent().putExtra("money", "100")),
				R.id.a_chongzhi_success_money_tv));
	}
}
