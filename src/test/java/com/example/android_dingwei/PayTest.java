package com.example.android_dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.My_Pay_Succse_Activity;
import com.welnoTra.SaomazhifuActivity;
import com.welnoTra.ScCustomDialog;

/** Jobs J16–J20: paying a bill at a shop, my orders, reviews, bills and messages. */
public class PayTest extends JobTestBase {

	static final String PHONE = "13800000001";

	/** A logged-in user with pay password 654321 and a balance on the server. */
	private JSONObject payer(String usmny) {
		JSONObject u = loggedIn(PHONE, "123456", "654321");
		u.put("usmny", usmny);
		return u;
	}

	/** The bill screen for shop 1, as the shop page opens it, with its waiters loaded. */
	private SaomazhifuActivity billScreen() {
		Intent i = new Intent().putExtra("sid", "1").putExtra("sname", "老西安火锅").putExtra("ratio", "0.10");
		SaomazhifuActivity a = start(SaomazhifuActivity.class, i);
		waitFor(() -> {
			click(a, R.id.re_fuwuyuan);
			return ShadowAlertDialog.getLatestAlertDialog() != null;
		}, "the waiters");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void payPassword(String pw) {
		ScCustomDialog.dialog_pwd_editHide.setText(pw);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private JSONObject order(String gnum) {
		return server.store.orders.find("gnum", gnum);
	}

	@Test
	public void j16PayBillByBalance() {
		JSONObject u = payer("500.00");
		SaomazhifuActivity a = billScreen();
		assertEquals("小李", text(a, R.id.tv_fuwuyuan));
		((RatingBar) a.findViewById(R.id.ratingbar)).setRating(4);
		type(a, R.id.et_money, "100");
		type(a, R.id.et_next_money, "20");
		assertEquals("8.0", text(a, R.id.tv_integral));
		click(a, R.id.btn_quedin);
		payPassword("654321");

		Intent next = nextStarted(a);
		assertEquals(My_Pay_Succse_Activity.class.getName(), next.getComponent().getClassName());
		My_Pay_Succse_Activity ok = start(My_Pay_Succse_Activity.class, next);
		String gnum = next.getStringExtra("gumn");
		assertEquals("订单号：" + gnum, text(ok, R.id.pay_succse_gumn_tv));
		assertEquals("老西安火锅", text(ok, R.id.pay_succse_sname_tv));
		assertEquals("积分：8.0", text(ok, R.id.pay_succse_jifen_tv));

		JSONObject o = order(gnum);
		assertEquals("2", o.getString("state"));
		assertEquals("1", o.getString("payment"));
		assertEquals("100.00", o.getString("price"));
		assertEquals("2", o.getString("wid"));
		assertEquals("4.0", o.getString("point"));
		assertEquals("400.00", u.getString("usmny"));
		assertEquals("8", u.getString("upoint"));
		assertEquals(gnum, server.store.messages.find("uid", u.getString("uid")).getString("gnum"));
	}
}
