/*
 * Robolectric tests that drive the payment, order, evaluation, bill and message screens against
 * the in-process server held by JobTestBase, then check both the UI and the server's store. Each
 * test first logs a user in through payer() or seeds the store through addOrder(), transfer() or
 * message(), then opens screens with start() and follows each screen change with nextStarted().
 * Several assertions read balances and states back from the same JSONObject that setup returned,
 * after the app has acted on it. Work that ends on the network is awaited with waitFor() or
 * toast(), while purely local UI work is flushed by idling the main looper.
 */
package com.example.android_dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.DalvoLio.ShangjiaXqActivity;
import com.NorbeTor.CaptureActivity;
import com.NorbeTor.My_pingj_Activity;
import com.NorlaRio.My_Loding_Activity;
import com.NorlaRio.My_dingdan_two_Activity;
import com.NorlaRio.XiaoxiXiangqingActivity;
import com.NorlaRio.ZhangdanActivity;
import com.NorlaRio.a_PingJia;
import com.NorlaRio.a_PingJiaWriter;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.pay.demo.My_Pay_Succse_Activity;
import com.byl.datepicker.wheelview.OnWheelScrollListener;
import com.example.android_dingwei.wxapi.WXPayEntryActivity;
import com.pay.Activity.a_MoBaoPay;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welnoTra.HomeTabActivity;
import com.welnoTra.Myself_message_Activity;
import com.welnoTra.Myself_shopping_Acyivity;
import com.welnoTra.SaomazhifuActivity;
import com.welnoTra.ScCustomDialog;
import com.welnoTra.luka_main_Activity;
import com.zu.activity.a_Image_seletor;

/** Jobs J16–J20: paying a bill at a shop, my orders, reviews, bills and messages. */
public class PayTest extends JobTestBase {

	/**
	 * Login account of every test user; message() also writes it as the message's account.
	 */
	static final String PHONE = "13800000001";

	/** A logged-in user with pay password 654321 and a balance on the server. */
	private JSONObject payer(String usmny) {
		JSONObject u = loggedIn(PHONE, "123456", "654321");
		// Later assertions read the balance back from this same object, e.g. 500.00 before a 100
		// balance payment and 400.00 after it.
		u.put("usmny", usmny);
		return u;
	}

	/** Shop 1's page → "买单": the bill screen, with its waiters loaded. */
	private SaomazhifuActivity billScreen() {
		start(luka_main_Activity.class, null); // 首页先定位（店铺页的推荐按它的位置取）
		ShangjiaXqActivity shop = start(ShangjiaXqActivity.class, new Intent().putExtra("info", "1"));
		waitFor(() -> text(shop, R.id.tv_fanxian).startsWith("在此店消费"), "the shop"); // 店铺详情已到（含返现比例）
		click(shop, R.id.tv_maidan);
		SaomazhifuActivity a = start(SaomazhifuActivity.class, nextStarted(shop));
		// The waiter list arrives asynchronously, so tapping the waiter row may open nothing at
		// first; the tap is repeated until a dialog newer than the one captured here appears.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> {
			click(a, R.id.re_fuwuyuan);
			return ShadowAlertDialog.getLatestAlertDialog() != before;
		}, "the waiters");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Confirms the wheel as it opened, which selects the default waiter (小李, wid "2" in
		// j16PayBillByBalance).
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the main-thread work posted by the confirm so the chosen waiter is shown before the
		// caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Picks a payment method in the popup: 0 balance, 1 Alipay, 2 WeChat, 3 card. */
	private static void method(SaomazhifuActivity a, int position) {
		click(a, R.id.re_fukuan);
		// The method popup is the newest PopupWindow the application has shown; the list row picks
		// a method and the popup's first button confirms it.
		PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) w.getContentView().findViewById(R.id.window_pay_listview)).performItemClick(null, position, position);
		w.getContentView().findViewById(R.id.id_window_button_1).performClick();
	}

	/** Fills in an amount, picks a method and confirms: the order the server made for it. */
	private JSONObject unpaidOrder(SaomazhifuActivity a, String money, int position) {
		type(a, R.id.et_money, money);
		method(a, position);
		// The order count is taken before confirming; the newest stored order is then returned as
		// the one this payment made, which relies on the store appending orders in insertion
		// order.
		int before = server.store.orders.size();
		click(a, R.id.btn_quedin);
		waitFor(() -> server.store.orders.size() > before, "the order");
		return server.store.orders.get(server.store.orders.size() - 1);
	}

	private static void toast(String text) {
		// Toasts that follow a server reply appear only after it, so the latest toast text is
		// polled instead of read once.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), "toast " + text);
	}

	/** An order of shop 1 stored on the server as the endpoints store one. */
	private JSONObject addOrder(JSONObject u, String price, String payment, String state) {
		// The boolean argument asks fastjson for an insertion-ordered map, so keys keep the order
		// they are put in here.
		JSONObject o = new JSONObject(true);
		// Order numbers are drawn from the store with the "LK" prefix; transfer() uses "LKZ".
		o.put("gnum", server.store.gnum("LK"));
		o.put("uid", u.getString("uid"));
		o.put("sid", "1");
		o.put("sname", "老西安火锅");
		o.put("slogo", server.store.shops.get("1").getString("slogourl"));
		o.put("price", price);
		o.put("totalfee", price);
		o.put("nodiscount", "0.00");
		o.put("ratio", "0.10");
		o.put("amount", "1.00");
		// payment is the method code (1 balance, 2 Alipay, 3 WeChat, 4 card, as j16 shows) and
		// state is "1" unpaid or "2" paid.
		o.put("payment", payment);
		o.put("state", state);
		o.put("point", "5.0");
		o.put("wid", "1");
		o.put("type", "1");
		o.put("time", "2016-06-01 12:00");
		return server.store.orders.insert(o);
	}

	/** The "Me" tab of the home screen. */
	private static Activity me() {
		HomeTabActivity home = start(HomeTabActivity.class, null);
		((RadioGroup) home.findViewById(R.id.xy_mygroup)).check(R.id.xy_wode);
		shadowOf(Looper.getMainLooper()).idle();
		return home.getLocalActivityManager().getCurrentActivity();
	}

	/** Opens the screen behind a button of the "Me" page. */
	private static <T extends Activity> T fromMe(int button, Class<T> cls) {
		Activity me = me();
		click(me, button);
		Intent i = nextStarted(me);
		// Asserting the target class first makes a wrong button fail here with a clear message
		// rather than later in start().
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return start(cls, i);
	}

	/** The rows shown in a list, without its "load more" footer. */
	private static int rows(ListView l) {
		// With a footer the adapter is wrapped and its count includes the footer, e.g. 3 orders
		// plus the "load more" footer give a count of 4 and 3 rows.
		return l.getAdapter().getCount() - l.getFooterViewsCount();
	}

	/** The row view of a list (the swipe list wraps it with its menu). */
	private static View row(ListView l, int position) {
		// A null convertView makes the adapter build a new view from its current data, so each
		// call reflects the list after any deletion.
		return l.getAdapter().getView(position, null, l);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void astate(String state) {
		// The server reads its store on its own thread, so the shop is changed under the store's
		// lock.
		synchronized (server.store) {
			server.store.shops.get("1").put("astate", state);
		}
	}

	private static void payPassword(String pw) {
		// Only the hidden field of the password dialog is filled; idling then runs the work the
		// text change posts, such as checking the password and paying.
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
		// 小李 is the waiter selected by confirming the wheel untouched in billScreen().
		assertEquals("小李", text(a, R.id.tv_fuwuyuan));
		((RatingBar) a.findViewById(R.id.ratingbar)).setRating(4);
		type(a, R.id.et_money, "100");
		type(a, R.id.et_next_money, "20");
		// A total of 100 with 20 excluded from the discount is expected to earn 8.0 points; the
		// rating set above is stored separately as the order's point.
		assertEquals("8.0", text(a, R.id.tv_integral));
		click(a, R.id.btn_quedin);
		payPassword("654321");

		Intent next = nextStarted(a);
		assertEquals(My_Pay_Succse_Activity.class.getName(), next.getComponent().getClassName());
		My_Pay_Succse_Activity ok = start(My_Pay_Succse_Activity.class, next);
		// The app passes the order number under the key "gumn", which is read as it stands.
		String gnum = next.getStringExtra("gumn");
		assertEquals("订单号：" + gnum, text(ok, R.id.pay_succse_gumn_tv));
		assertEquals("老西安火锅", text(ok, R.id.pay_succse_sname_tv));
		assertEquals("积分：8.0", text(ok, R.id.pay_succse_jifen_tv));

		JSONObject o = order(gnum);
		// Balance payment ends paid at once: state "2", payment code "1", waiter wid "2", rating 4
		// stored as "4.0".
		assertEquals("2", o.getString("state"));
		assertEquals("1", o.getString("payment"));
		assertEquals("100.00", o.getString("price"));
		assertEquals("2", o.getString("wid"));
		assertEquals("4.0", o.getString("point"));
		// 500.00 minus 100 gives 400.00, and the 8 points land on the user as "8"; a message tied
		// to the order is also stored.
		assertEquals("400.00", u.getString("usmny"));
		assertEquals("8", u.getString("upoint"));
		assertEquals(gnum, server.store.messages.find("uid", u.getString("uid")).getString("gnum"));
	}

	/** A waiter picked, then the wheel opened again and confirmed as it opens: the waiter shown is the one sent. */
	@Test
	public void j16WaiterPickedAgain() {
		payer("500.00");
		SaomazhifuActivity a = billScreen();
		waiter(a, 0);
		assertEquals("小王", text(a, R.id.tv_fuwuyuan));
		waiter(a, -1);
		assertEquals("小李", text(a, R.id.tv_fuwuyuan));
		// After the wheel is reopened and confirmed without moving, both the shown waiter and the
		// sent wid return to the default 小李 (wid "2").
		assertEquals("2", unpaidOrder(a, "50", 1).getString("wid"));
	}

	/** The waiter wheel flung and stopped by a tap on its middle row: the waiter it settles on is the one taken. */
	@Test
	public void j16WaiterFlungAndStopped() {
		payer("500.00");
		SaomazhifuActivity a = billScreen();
		click(a, R.id.re_fuwuyuan);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		View wheel = d.findViewById(R.id.wheel_view_wv);
		// Touches go to the wheel's centre so the drag and the stopping tap both hit its middle
		// row.
		float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Four events 10 ms apart: down at y, moves to y+30 and y+60, up at y+60 (Math.min caps
		// the offset at 60), a fast downward drag that flings toward the first row.
		for (int i = 0; i < 4; i++) // 往下甩：朝第一位
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN
					: i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y + Math.min(i, 2) * 30, 0));
		// 50 ms lets the fling start before it is stopped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		t = SystemClock.uptimeMillis();
		// A down and up at the centre 50 ms apart halt the fling; the following one-second idle
		// lets the wheel settle on a row.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The wheel settles on 小王, whose wid is "1", and the order carries that wid rather than
		// the default "2".
		assertEquals("小王", text(a, R.id.tv_fuwuyuan));
		assertEquals("1", unpaidOrder(a, "50", 1).getString("wid"));
	}

	/** Opens the waiter wheel, stops it on row i (-1: leaves it as it opens) and confirms. */
	private static void waiter(SaomazhifuActivity a, int i) {
		click(a, R.id.re_fuwuyuan);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (i >= 0) {
			// Fully qualified because only this wheel type exposes setCurrentItem and the
			// scrollingListeners field.
			com.byl.datepicker.wheelview.WheelView wheel = d.findViewById(R.id.wheel_view_wv);
			// setCurrentItem alone does not tell the dialog; the listeners read by reflection are
			// then told scrolling finished, as after a real drag, so the dialog takes the new row.
			wheel.setCurrentItem(i);
			List<OnWheelScrollListener> stop = ReflectionHelpers.getField(wheel, "scrollingListeners");
			for (OnWheelScrollListener l : stop)
				l.onScrollingFinished(wheel);
		}
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void j16OtherMethodsCreateAnUnpaidOrder() {
		JSONObject u = payer("500.00");
		SaomazhifuActivity a = billScreen();
		// Position 1 is Alipay; the stored payment code is the position plus one (1→"2", 2→"3",
		// 3→"4"), with balance as "1".
		JSONObject o = unpaidOrder(a, "50", 1);
		assertEquals("支付宝支付", text(a, R.id.tv_payment_method));
		toast("支付已取消");
		assertEquals("2", o.getString("payment"));
		// Non-balance methods create the order first and leave it unpaid (state "1") when the
		// payment is cancelled.
		assertEquals("1", o.getString("state"));

		a = billScreen();
		o = unpaidOrder(a, "30", 2);
		WXPayEntryActivity wx = start(WXPayEntryActivity.class, nextStarted(a));
		// The WeChat result screen reports the cancelled order and shows its number.
		assertEquals("支付失败(原因，订单已取消)", text(wx, R.id.pay_zhanghuming));
		assertEquals(o.getString("gnum"), text(wx, R.id.pay_shuliang));
		assertEquals("3", o.getString("payment"));

		a = billScreen();
		o = unpaidOrder(a, "20", 3);
		a_MoBaoPay card = start(a_MoBaoPay.class, nextStarted(a));
		click(card, R.id.a_mobaopay_pay_bt);
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		// Cancelling a card payment toasts and closes the card screen.
		assertTrue(card.isFinishing());
		assertEquals("4", o.getString("payment"));
		assertEquals("1", o.getString("state"));
		// None of the cancelled payments touched the balance or produced a user message.
		assertEquals("500.00", u.getString("usmny"));
		assertNull(server.store.messages.find("uid", u.getString("uid")));

		// 只有测试可以让微信按已付款作答：结果页可去评价
		WXAPIFactory.answerPaid = true;
		// answerPaid is a static flag, so it is reset in finally to keep a failure here from
		// making later tests see paid WeChat answers.
		try {
			a = billScreen();
			o = unpaidOrder(a, "10", 2);
			wx = start(WXPayEntryActivity.class, nextStarted(a));
		} finally {
			WXAPIFactory.answerPaid = false;
		}
		assertEquals("支付成功", text(wx, R.id.pay_zhanghuming));
		click(wx, R.id.pay_queren);
		Intent review = nextStarted(wx);
		// A paid WeChat result leads on to the evaluation writer for that order number.
		assertEquals(a_PingJiaWriter.class.getName(), review.getComponent().getClassName());
		assertEquals(o.getString("gnum"), review.getStringExtra("orderid"));
	}

	@Test
	public void j16PayRules() {
		// Balance 50 is below the 80 tried below, so the right password ends in the
		// insufficient-balance toast.
		JSONObject u = payer("50.00");
		SaomazhifuActivity a = billScreen();
		click(a, R.id.btn_quedin);
		assertEquals("请输入消费总金额", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_money, "80");
		type(a, R.id.et_next_money, "90");
		click(a, R.id.btn_quedin);
		// An excluded amount of 90 above the 80 total is refused before any password is asked for.
		assertEquals("不参与优惠金额不能大于总金额", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_next_money, "");
		click(a, R.id.btn_quedin);
		// A wrong pay password is refused by its own toast; the right one then fails on the
		// balance.
		payPassword("111111");
		toast("支付密码错误");
		click(a, R.id.btn_quedin);
		payPassword("654321");
		toast("余额不足");
		// Failed balance payments leave no order behind.
		assertTrue(server.store.orders.isEmpty());
		assertEquals("50.00", u.getString("usmny"));

		a = billScreen();
		// The shop is delisted after its page loaded, so the refusal comes from the server when
		// the order is made, and no order is stored.
		astate("0"); // 商家此时被下架
		type(a, R.id.et_money, "10");
		method(a, 1);
		click(a, R.id.btn_quedin);
		toast("商家未审核");
		assertTrue(server.store.orders.isEmpty());
		// Restored so the next billScreen() finds the shop approved again.
		astate("2");

		// commit() writes synchronously, so the bill screen below already finds the pay password
		// empty and asks for one before any dialog.
		RuntimeEnvironment.getApplication().getSharedPreferences("text", 0).edit().putString("paypassw", "").commit();
		a = billScreen();
		type(a, R.id.et_money, "10");
		click(a, R.id.btn_quedin);
		assertEquals("请先设置支付密码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j16ScanTheShopsCodeToPay() {
		luka_main_Activity home = start(luka_main_Activity.class, null);
		// Without a logged-in user the scan button leads to the login screen instead of the
		// scanner.
		click(home, R.id.id_luka_main_img); // 没登录：先登录
		assertEquals(My_Loding_Activity.class.getName(), nextStarted(home).getComponent().getClassName());
		payer("500.00");
		click(home, R.id.id_luka_main_img);
		Intent scan = nextStarted(home);
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		// The scanner's result is delivered as if it had read a code holding shop 1's sid; the
		// bill screen then loads that shop's name.
		shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "{\"sid\":\"1\"}")); // 商家的收款码
		SaomazhifuActivity a = start(SaomazhifuActivity.class, nextStarted(home));
		waitFor(() -> text(a, R.id.tv_name).equals("老西安火锅"), "the scanned shop");
	}

	@Test
	public void j17MyOrdersDeleteAndPay() {
		JSONObject u = payer("500.00");
		// Three orders: one paid, one unpaid for balance at 120.00, one unpaid for Alipay; the
		// list shows the newest first, so the Alipay one is row 0 and the paid one row 2.
		JSONObject paid = addOrder(u, "60.00", "2", "2");
		JSONObject byBalance = addOrder(u, "120.00", "1", "1");
		JSONObject byAlipay = addOrder(u, "35.00", "2", "1");
		My_dingdan_two_Activity a = fromMe(R.id.myself_button_qianbao, My_dingdan_two_Activity.class);
		ListView l = (ListView) a.findViewById(R.id.id_list_dingd);
		waitFor(() -> rows(l) == 3, "my orders");
		View r = row(l, 0);
		assertEquals("订单号：" + byAlipay.getString("gnum"), text(r, R.id.id_text_dingdanhao));
		assertEquals("未付款", text(r, R.id.id_title_fuk));
		assertEquals("支付宝支付", text(r, R.id.id_button_fuk1));
		assertEquals("已付款,交易完成", text(row(l, 2), R.id.id_title_fuk));

		// Deleting the paid order is refused; deleting the unpaid Alipay order removes it from the
		// store and leaves two rows.
		deleteRow(l, 2);
		toast("交易已完成订单暂不支持删除");
		deleteRow(l, 0);
		toast("删除成功");
		assertNull(order(byAlipay.getString("gnum")));
		assertEquals(paid, order(paid.getString("gnum")));
		assertEquals(2, rows(l));

		// Row 0 is now the unpaid balance order; paying it moves it to state "2" and 500.00 minus
		// 120.00 leaves 380.00.
		row(l, 0).findViewById(R.id.id_button_fuk).performClick();
		payPassword("654321");
		Intent next = nextStarted(a);
		assertEquals(My_Pay_Succse_Activity.class.getName(), next.getComponent().getClassName());
		assertEquals(byBalance.getString("gnum"), next.getStringExtra("gumn"));
		assertEquals("2", byBalance.getString("state"));
		assertEquals("380.00", u.getString("usmny"));
	}

	@Test
	public void j17PayUnpaidOrderRefused() {
		JSONObject u = payer("100.00");
		JSONObject o = addOrder(u, "120.00", "1", "1");
		My_dingdan_two_Activity a = fromMe(R.id.myself_button_qianbao, My_dingdan_two_Activity.class);
		ListView l = (ListView) a.findViewById(R.id.id_list_dingd);
		waitFor(() -> rows(l) == 1, "my orders");
		row(l, 0).findViewById(R.id.id_button_fuk).performClick();
		payPassword("123123");
		// Paying from the order list uses a different wrong-password toast than the bill screen.
		toast("密码验证失败，请重试");
		row(l, 0).findViewById(R.id.id_button_fuk).performClick();
		payPassword("654321");
		// 120.00 exceeds the 100.00 balance, so the order stays unpaid and the balance unchanged.
		toast("余额不足");
		assertEquals("1", o.getString("state"));
		assertEquals("100.00", u.getString("usmny"));
	}

	@Test
	public void j18ReviewAPaidOrderWithAPhoto() throws Exception {
		JSONObject u = payer("0.00");
		JSONObject o = addOrder(u, "60.00", "2", "2");
		// The gallery must hold a photo before the picker opens, or its grid would be empty.
		String photo = photoInGallery();
		a_PingJia list = fromMe(R.id.myself_button_pingjia, a_PingJia.class);
		ListView l = (ListView) list.findViewById(R.id.a_pingjia_yiping_listview);
		waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() == 1, "orders to review");
		row(l, 0).findViewById(R.id.item_pingjia_write_pingjia_tv).performClick();
		a_PingJiaWriter w = start(a_PingJiaWriter.class, nextStarted(list));

		click(w, R.id.a_pingjiawriter_pic_seletor_iv);
		Intent pick = nextStarted(w);
		a_Image_seletor sel = start(a_Image_seletor.class, pick);
		GridView grid = (GridView) sel.findViewById(R.id.image_grid);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_image).performClick();
		click(sel, R.id.image_selector_commit_bt);
		// The picker's result intent is handed back to the writer as its activity result, which
		// fills the static list of picked paths.
		shadowOf(w).receiveResult(pick, Activity.RESULT_OK, shadowOf(sel).getResultIntent());
		assertEquals(photo, a_PingJiaWriter.list_picpath.get(0));

		((RatingBar) w.findViewById(R.id.a_pingjiawriter_ratingbar)).setRating(4);
		type(w, R.id.a_pingjiawriter_et, "味道很好");
		click(w, R.id.a_pingjiawriter_submit_bt);
		toast("评价成功！");
		JSONObject c = server.store.reviews.find("gnum", o.getString("gnum"));
		assertEquals("味道很好", c.getString("content"));
		// A rating of 4 is stored as grade "4.0", and as the shop's only evaluation it sets the
		// shop's spoint to "4.0".
		assertEquals("4.0", c.getString("grade"));
		assertEquals(u.getString("uid"), c.getString("uid"));
		assertTrue(c.getString("imgurl").matches("http://.*/upload/img/\\d+\\.jpg"));
		assertEquals("4.0", server.store.shops.get("1").getString("spoint"));

		// After submitting, the writer opens the list again; with the only paid order evaluated it
		// shows the empty-state text and hides the pull-to-refresh list.
		a_PingJia again = start(a_PingJia.class, nextStarted(w));
		waitFor(() -> again.findViewById(R.id.a_pingjia_nodata_tv).getVisibility() == View.VISIBLE
				&& again.findViewById(R.id.mPullRefreshView).getVisibility() == View.GONE, "nothing to review");
		ListView l2 = (ListView) again.findViewById(R.id.a_pingjia_yiping_listview);
		// The evaluated tab lists the order just evaluated with its text.
		click(again, R.id.a_pingjia_yipingji_radiobutton);
		waitFor(() -> l2.getAdapter().getCount() == 1, "reviewed orders");
		assertEquals("味道很好", text(row(l2, 0), R.id.item_pingjia_yp_comment_tv));

		// 店铺的评价里也有了（J11）
		My_pingj_Activity shop = start(My_pingj_Activity.class, new Intent().putExtra("sid", "1"));
		ListView l3 = (ListView) shop.findViewById(R.id.id_pingja);
		waitFor(() -> rows(l3) == 1, "the shop's reviews");
		assertEquals("味道很好", text(row(l3, 0), R.id.id_text_neir));
	}

	@Test
	public void j18ReviewRules() {
		JSONObject u = payer("0.00");
		JSONObject o = addOrder(u, "60.00", "2", "2");
		Intent i = new Intent().putExtra("sid", "1").putExtra("orderid", o.getString("gnum"));
		a_PingJiaWriter w = start(a_PingJiaWriter.class, i);
		// Each missing part is refused in turn: first the rating, then the text.
		click(w, R.id.a_pingjiawriter_submit_bt);
		assertEquals("请评价分数", ShadowToast.getTextOfLatestToast());
		((RatingBar) w.findViewById(R.id.a_pingjiawriter_ratingbar)).setRating(2);
		click(w, R.id.a_pingjiawriter_submit_bt);
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
		type(w, R.id.a_pingjiawriter_et, "一般");
		click(w, R.id.a_pingjiawriter_submit_bt);
		toast("评价成功！");

		// A second evaluation of the same order is refused; the store keeps one and the shop's
		// spoint stays at the first rating, 2.0.
		w = start(a_PingJiaWriter.class, i);
		((RatingBar) w.findViewById(R.id.a_pingjiawriter_ratingbar)).setRating(5);
		type(w, R.id.a_pingjiawriter_et, "再评一次");
		click(w, R.id.a_pingjiawriter_submit_bt);
		toast("不可以重复评价");
		assertEquals(1, server.store.reviews.size());
		assertEquals("2.0", server.store.shops.get("1").getString("spoint"));
	}

	@Test
	public void j19BillsOnTheTabAndFromMe() {
		JSONObject u = payer("0.00");
		addOrder(u, "60.00", "1", "2");
		addOrder(u, "35.00", "2", "1");
		// Seeds one paid order, one unpaid order and one transfer; only the paid order and the
		// transfer count as bills.
		transfer(u, "13800000002", "20.00");

		HomeTabActivity home = start(HomeTabActivity.class, null);
		((RadioGroup) home.findViewById(R.id.xy_mygroup)).check(R.id.xy_fenlei);
		Activity tab = home.getLocalActivityManager().getCurrentActivity();
		assertEquals(Myself_shopping_Acyivity.class, tab.getClass());
		checkBills((ListView) tab.findViewById(R.id.listview_zhangdan));

		ZhangdanActivity z = fromMe(R.id.myself_sellect_button, ZhangdanActivity.class);
		checkBills((ListView) z.findViewById(R.id.listview_zhangdan));
	}

	/** The transfer (newer) and the paid order; the unpaid order is no bill. */
	private static void checkBills(ListView l) {
		// The transfer, dated a day after the order, is listed first.
		waitFor(() -> rows(l) == 2, "the bills");
		assertEquals("转账 13800000002", text(row(l, 0), R.id.zhangdan_sname));
		assertEquals("￥20.00", text(row(l, 0), R.id.zhangdan_totalfee));
		assertEquals("老西安火锅", text(row(l, 1), R.id.zhangdan_sname));
		assertEquals("￥60.00", text(row(l, 1), R.id.zhangdan_totalfee));
		assertEquals("2016-06-01 12:00", text(row(l, 1), R.id.zhangdan_time));
	}

	@Test
	public void j20ReadMessages() {
		JSONObject u = payer("0.00");
		JSONObject paid = addOrder(u, "60.00", "1", "2");
		// Three messages: one tied to a paid order, one plain text with an empty gnum, and a
		// transfer; listed newest first, the transfer is row 0 and the order message row 2.
		message(u, paid.getString("gnum"), "60.00", "您在老西安火锅消费60.00元");
		message(u, "", "", "欢迎使用");
		JSONObject t = transfer(u, "13800000002", "20.00");
		Myself_message_Activity tab = messagesTab();
		ListView l = (ListView) tab.findViewById(R.id.listview_xiaoxi);
		waitFor(() -> rows(l) == 3, "the messages");
		assertEquals("欢迎使用", text(row(l, 1), R.id.xiaoxi_message));

		// Tapping the order message shows the shop, the order number, the amount and a completed
		// trade.
		l.performItemClick(row(l, 2), 2, 2);
		XiaoxiXiangqingActivity x = start(XiaoxiXiangqingActivity.class, nextStarted(tab));
		assertEquals("老西安火锅", text(x, R.id.tv_name));
		assertEquals(paid.getString("gnum"), text(x, R.id.tv_one));
		assertEquals("￥60.00", text(x, R.id.tv_price));
		assertEquals("交易成功", text(x, R.id.tv_currentState));
		assertEquals("您在老西安火锅消费60.00元", text(x, R.id.tv_contexts));

		// A message without an order shows only its text, in a view that is otherwise not used by
		// the order layout.
		l.performItemClick(row(l, 1), 1, 1);
		x = start(XiaoxiXiangqingActivity.class, nextStarted(tab));
		assertEquals(View.VISIBLE, x.findViewById(R.id.tv_context).getVisibility());
		assertEquals("欢迎使用", text(x, R.id.tv_context));

		// A transfer opens the same detail screen with the account as name and the transfer's own
		// time.
		l.performItemClick(row(l, 0), 0, 0);
		x = start(XiaoxiXiangqingActivity.class, nextStarted(tab));
		assertEquals("转账成功", text(x, R.id.tv_currentState));
		assertEquals("13800000002", text(x, R.id.tv_name));
		assertEquals("￥20.00", text(x, R.id.tv_price));
		assertEquals(t.getString("time"), text(x, R.id.tv_time));
	}

	@Test
	public void j20TokenUsedElsewhereAsksToLogIn() {
		JSONObject u = payer("0.00");
		// A new token for the same user makes the one held by the app stale, as if it had logged
		// in on another device.
		server.store.newToken(u); // 在另一台设备登录
		Myself_message_Activity tab = messagesTab();
		// The login screen is started from the tab host, the tab's parent, with "token" as its
		// data extra.
		Intent login = nextStarted(tab.getParent());
		assertEquals(My_Loding_Activity.class.getName(), login.getComponent().getClassName());
		assertEquals("token", login.getStringExtra("data"));
	}

	private Myself_message_Activity messagesTab() {
		HomeTabActivity home = start(HomeTabActivity.class, null);
		((RadioGroup) home.findViewById(R.id.xy_mygroup)).check(R.id.xy_gouwu);
		Activity tab = home.getLocalActivityManager().getCurrentActivity();
		// Robolectric's ShadowActivity answers getParent() from its own field, not the tab host's
		return (Myself_message_Activity) tab;
	}

	/** A transfer to another user's account, as WalletApi stores one (done). */
	private JSONObject transfer(JSONObject u, String account, String mny) {
		// Plain fastjson object; key order does not matter for transfers here.
		JSONObject t = new JSONObject();
		t.put("gnum", server.store.gnum("LKZ"));
		t.put("uid", u.getString("uid"));
		t.put("action", "zhuanzhang");
		// Type "99" and state "2" mark the transfer as done, which makes it a bill in j19.
		t.put("type", "99");
		t.put("account", account);
		t.put("mny", mny);
		t.put("time", "2016-06-02 09:30");
		t.put("state", "2");
		return server.store.transfers.insert(t);
	}

	private void message(JSONObject u, String gnum, String totalfee, String text) {
		JSONObject m = new JSONObject();
		m.put("uid", u.getString("uid"));
		m.put("gnum", gnum);
		m.put("totalfee", totalfee);
		m.put("account", PHONE);
		m.put("time", "2016-06-01 12:00");
		// A message with no order number gets no shop name.
		m.put("sname", gnum.isEmpty() ? "" : "老西安火锅");
		m.put("message", text);
		server.store.messages.insert(m);
	}

	/** A PNG photo in the media store (Robolectric's starts empty): its file path. */
	private static String photoInGallery() throws java.io.IOException {
		// Inserting into the media store yields a file path in the DATA column, but no file; one
		// is then written there.
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DISPLAY_NAME, "p1.png");
		v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
		try (Cursor c = cr.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			c.moveToFirst();
			File f = new File(c.getString(0));
			// The parent folders may not exist yet, so they are made before writing.
			f.getParentFile().mkdirs();
			// An 8×8 PNG is enough for the picker to list and decode the image.
			ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f);
			return f.getPath();
		}
	}

	private static void deleteRow(ListView l, int position) {
		// The swipe row holds the item at child 0 and its menu at child 1; the menu's first button
		// deletes the order.
		ViewGroup menu = (ViewGroup) ((ViewGroup) row(l, position)).getChildAt(1);
		menu.getChildAt(0).performClick();
	}
}
