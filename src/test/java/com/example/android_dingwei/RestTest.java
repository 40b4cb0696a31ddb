package com.example.android_dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.ALVERIA.Info.Eat_fragment_info;
import com.NorbeTor.CaptureActivity;
import com.NorbeTor.MainActivity_;
import com.Http.http_gou_add_sp;
import com.NorlaRio.My_Activity;
import com.Quarevex.Eat_fragment;
import com.Quarevex.Eat_fragment_host;
import com.alibaba.fastjson.JSONObject;
import com.Syvelix.My_photo_Activity;
import com.lanvaro.shoppingcar.ShoppingCarActivity;
import com.zxing.encoding.EncodingHandler;

/** The screens nothing else in the app reaches: each started by its intent. */
public class RestTest extends JobTestBase {

	/** The texts of the visible TextViews (and Buttons) under v, in layout order. */
	static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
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
		return String.join("|", texts(a.getWindow().getDecorView()));
	}

	static String row(ListView lv, int i) {
		return String.join("|", texts(lv.getAdapter().getView(i, null, lv)));
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void oldHomeScansAQrCode() throws Exception {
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
			System.clearProperty("capture.image");
			png.delete();
		}
	}

	@Test
	public void oldMePageShowsTheProfile() {
		JSONObject u = loggedIn("13800000001");
		u.put("username", "老王");
		u.put("usmny", "12.50");
		My_Activity me = start(My_Activity.class, null);
		waitFor(() -> shown(me).contains("老王"), "the profile");
		assertTrue(shown(me), shown(me).contains("12.50"));
	}

	@Test
	public void cartShowsTheUsersGoods() {
		JSONObject u = loggedIn("13800000001");
		cart(u.getString("uid"), "58", "2");
		cart("999", "10", "1");
		ShoppingCarActivity car = start(ShoppingCarActivity.class, null);
		ListView lv = (ListView) car.findViewById(R.id.shop_goods_lv);
		waitFor(() -> lv.getAdapter().getCount() > 0, "the cart");
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("￥58.0|x2", row(lv, 0));
		lv.performItemClick(null, 0, 0);
		assertEquals("总计：116.0", ((TextView) car.findViewById(R.id.shop_total_price)).getText().toString());
	}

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
		ListView byType = eatList(new Eat_fragment(), "1", "12", null, null);
		assertEquals(1, byType.getAdapter().getCount());
		assertTrue(row(byType, 0), row(byType, 0).contains("回坊小吃"));
		ListView byName = eatList(new Eat_fragment(), "2", "火锅", null, null);
		assertEquals(1, byName.getAdapter().getCount());
		assertTrue(row(byName, 0), row(byName, 0).contains("老西安火锅"));
		// near.php: the food shops, nearest first, with their distance
		ListView near = eatList(new Eat_fragment(), "3", null, "34.2610", "108.9470");
		assertEquals(2, near.getAdapter().getCount());
		assertTrue(row(near, 0), row(near, 0).contains("回坊小吃") && row(near, 0).contains("0.0m"));
		assertTrue(row(near, 1), row(near, 1).contains("老西安火锅"));
		ListView host = eatList(new Eat_fragment_host(info("3", null, "34.2660", "108.9525")), null, null, null, null);
		assertTrue(row(host, 0), row(host, 0).contains("老西安火锅"));
	}

	/** Hosts the fragment (given its info unless type is null) and waits for its list. */
	private static ListView eatList(android.app.Fragment f, String type, String name, String lat, String lon)
			throws Exception {
		if (type != null) {
			Bundle b = new Bundle();
			b.putSerializable("info", info(type, name, lat, lon));
			f.setArguments(b);
		}
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		host.getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		ListView lv = (ListView) f.getView().findViewById(R.id.JBZ_list);
		waitFor(() -> lv.getAdapter() != null, "the food list");
		return lv;
	}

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
		My_photo_Activity.callback(host, u.getString("uid"), "1", "029-88000001", "1");
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		EditText phone = (EditText) popup.findViewById(R.id.id_photo_bj);
		phone.setText("12345");
		popup.findViewById(R.id.button_window_qx2).performClick();
		assertEquals("请输入正确的手机号", toast());
		phone.setText("13900000009");
		popup.findViewById(R.id.button_window_qx2).performClick();
		waitFor(() -> "修改成功".equals(toast()), "the phone change");
		assertEquals("13900000009", server.store.shops.get("1").getString("stel"));
		assertEquals("13900000009", host.getSharedPreferences("text", 0).getString("stel", ""));
		// the same number again: 300/80
		My_photo_Activity.callback(host, u.getString("uid"), "1", "13900000009", "1");
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.id_photo_bj)).setText("13900000009");
		popup.findViewById(R.id.button_window_qx2).performClick();
		waitFor(() -> "修改号码与原号码相同".equals(toast()), "the refusal");
	}

	@Test
	public void goodsUploadStoresTheGoodsForTheShop() throws Exception {
		JSONObject u = loggedIn("13800000001");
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
		String body = http_gou_add_sp.uploadFile(Arrays.asList("sid", "uid", "sprice"), plain,
				Arrays.asList("sname", "sinfo"), text, Arrays.asList(img), new HashMap<String, File>(),
				new ArrayList<String>(), "20");
		img.delete();
		assertTrue(body, body.contains("\"code\":200"));
		JSONObject g = server.store.goods.find("sname", "酸梅汤");
		assertEquals("1", g.getString("sid"));
		assertEquals("12", g.getString("sprice"));
		assertEquals("冰镇", g.getString("sinfo"));
		assertEquals("20", g.getString("snum"));
		assertTrue(g.getString("spicurl").contains("/upload/img/"));
	}
}
