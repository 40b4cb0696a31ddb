package com.example.android_dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.NorbeTor.CaptureActivity;
import com.NorbeTor.MainActivity_;
import com.NorlaRio.My_Activity;
import com.alibaba.fastjson.JSONObject;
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
}
