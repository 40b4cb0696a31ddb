/*
 * Robolectric tests that drive the wallet screens against the in-process server's store. Before
 * each test, one user is logged in with a balance of 100.00 and a PIN of 654321, and the static
 * bank-card cache is emptied. The helpers walk from the "Me" tab of HomeTabActivity through
 * screens by following each started intent. Server state is read and written through server.store
 * while holding its monitor. Tests assert on screen texts, toasts, balances and stored records;
 * expected balances are derived from the 100.00 start.
 */
package com.example.android_dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.NorlaRio.Myself_Acyivity;
import com.NorlaRio.My_Loding_Activity;
import com.NorlaRio.My_addyinghangka_Activity;
import com.NorlaRio.My_name_renzhe_Activity;
import com.NorlaRio.My_yinghangka_Activity;
import com.NorlaRio.My_zhanghu_xuanzhexhk_Activity;
import com.NorlaRio.a_AccountDetail;
import com.NorlaRio.a_ChongZhi;
import com.NorlaRio.a_ChongzhiSuccess;
import com.NorlaRio.a_QianBao;
import com.NorlaRio.a_Tixian;
import com.NorlaRio.a_ZhuanZhang;
import com.NorlaRio.a_ZhuanZhangToLuKa_First;
import com.NorlaRio.a_ZhuanZhangToLuka_Second;
import com.NorlaRio.a_ZhuanZhang_Alipay;
import com.NorlaRio.a_ZhuanZhang_ToBank_QueRen;
import com.NorlaRio.a_ZhuanZhang_To_BankCard;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.example.android_dingwei.wxapi.WXPayEntryActivity;
import com.pay.Activity.a_MoBaoPay;
import com.welnoTra.HomeTabActivity;
import com.welnoTra.Myself_shopping_Acyivity;

import server.Store;
import server.WalletApi;

/** The wallet: balance, top-up, withdraw, transfers, records and bank cards. */
public class WalletTest extends JobTestBase {

	/**
	 * Two card numbers whose last four digits, 9611 and 9615, recur in screen assertions; card()
	 * looks up their first six digits in the store's bins table.
	 */
	static final String ICBC = "6222026034704049611", CCB = "6217006034704049615";

	/**
	 * The logged-in user's store record; tests change server-side state by putting fields on it,
	 * such as the balance, the real name or the pay password.
	 */
	private JSONObject me;

	@Before
	public void payer() {
		me = loggedIn("13800000001", "123456", "654321");
		// The balance is stored as a two-decimal string. Later sums start here, e.g. 100.00 − 40 =
		// 60.00 after a withdrawal.
		me.put("usmny", "100.00");
		// The list is static, so without clearing it, cards from an earlier test in the same JVM
		// would show up here.
		a_Tixian.list_bankCard.clear(); // the card cache of the last run of the app
	}

	// ---- helpers ----

	/** "Me" (HomeTabActivity tab 3), once its profile has arrived */
	private static Activity mePage() {
		HomeTabActivity host = start(HomeTabActivity.class, null);
		((RadioGroup) host.findViewById(R.id.xy_mygroup)).check(R.id.xy_wode);
		// Idling the main looper lets the tab switch happen before the current tab activity is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Activity me = host.getLocalActivityManager().getCurrentActivity();
		assertTrue(me instanceof Myself_Acyivity);
		// The hidden id_img view is taken as the sign that the profile has loaded.
		waitFor(() -> me.findViewById(R.id.id_img).getVisibility() == View.GONE, "Me's profile");
		return me;
	}

	/** "Me" → wallet, balance loaded */
	private static a_QianBao wallet() {
		Activity me = mePage();
		click(me, R.id.myself_dingd_button);
		a_QianBao w = follow(me, a_QianBao.class);
		waitFor(() -> !text(w, R.id.a_zhanghuyue_money_tv).isEmpty(), "the balance");
		return w;
	}

	/** Starts the activity that from started, which must be cls. */
	private static <T extends Activity> T follow(Activity from, Class<T> cls) {
		return open(nextStarted(from), cls);
	}

	/** Starts i, which must be for cls. */
	private static <T extends Activity> T open(Intent i, Class<T> cls) {
		// Comparing class names first means a wrong navigation fails and names both classes.
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return start(cls, i);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Types the 6-digit PIN into the pay-password dialog. */
	private static void pin(String pin) {
		// All three conditions are needed, because the latest dialog may still be another one,
		// such as the payment-method picker, until the PIN dialog shows.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pwd_editHide) != null, "the pay-password dialog");
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.dialog_pwd_editHide)).setText(pin);
	}

	/** Waits until text was shown as a toast (other screens' toasts may come after it). */
	private static void waitToast(String text) {
		waitFor(() -> ShadowToast.showedToast(text), "toast " + text);
		// Resetting stops a later toast check from matching this toast again.
		ShadowToast.reset();
	}

	private static void toast(String text) {
		// Unlike waitToast, this checks at once, for toasts that a click raises synchronously,
		// such as input checks.
		assertTrue("toast " + text, ShadowToast.showedToast(text));
		ShadowToast.reset();
	}

	/** Another registered user (not logged in here). */
	private static JSONObject user(String phone) {
		synchronized (server.store) {
			return server.store.newUser(phone, Store.md5("123456"));
		}
	}

	private String balance(JSONObject u) {
		synchronized (server.store) {
			return u.getString("usmny");
		}
	}

	/** wallet → top-up: amount and method (a row id of the method dialog), then "next" */
	private static a_ChongZhi topUp(String amount, int method) {
		a_QianBao w = wallet();
		click(w, R.id.a_zhanghuyue_chongzhi_ll);
		a_ChongZhi cz = follow(w, a_ChongZhi.class);
		type(cz, R.id.a_chongzhi_money_et, amount);
		click(cz, R.id.a_chongzhi_way_tv);
		// method is a row id inside the method dialog, e.g. R.id.dialog_way_alipay_layout_ll.
		click(ShadowDialog.getLatestDialog(), method);
		click(cz, R.id.a_tixian_submit);
		return cz;
	}

	/** the top-up orders of the user */
	private List<JSONObject> orders() {
		synchronized (server.store) {
			// Every top-up order of the user. j31 expects them in the order they were placed.
			return server.store.wallet.all("uid", me.getString("uid"));
		}
	}

	/** A card bound to u as the add screen binds it (bank data from the BIN table). */
	private static JSONObject card(JSONObject u, String num) {
		synchronized (server.store) {
			// The first six digits of the number select the bins row that supplies bank name,
			// type, logo and zone, as the add-card screen does.
			JSONObject bin = server.store.table("bins", "bin").get(num.substring(0, 6));
			JSONObject c = new JSONObject();
			c.put("yhuid", u.getString("uid"));
			c.put("owname", "张三");
			c.put("yhnumber", num);
			c.put("prephone", u.getString("Uname"));
			c.put("yhname", bin.getString("bankname"));
			c.put("yhtype", bin.getString("type"));
			c.put("logo", bin.getString("logo"));
			c.put("zone", bin.getString("zone"));
			return server.store.bankcards.insert(c);
		}
	}

	/** wallet → withdraw */
	private static a_Tixian withdraw(a_QianBao w) {
		click(w, R.id.a_zhanghuyue_tixian_ll);
		return follow(w, a_Tixian.class);
	}

	/** Waits until the withdraw screen's card list has arrived (no last card): "choose a card" replaces the card row. */
	private static void cardsShown(a_Tixian tx) {
		// Both checks are needed: the row for the last-used card must be hidden and the "choose a
		// card" link shown.
		waitFor(() -> tx.findViewById(R.id.a_tixian_card_choose_ll).getVisibility() == View.GONE
				&& tx.findViewById(R.id.a_tixian_choose_card_tv).getVisibility() == View.VISIBLE, "the cards");
	}

	/** "Me" → bank cards, list loaded */
	private static My_yinghangka_Activity bankCards() {
		Activity me = mePage();
		click(me, R.id.myself_banck_button);
		My_yinghangka_Activity b = follow(me, My_yinghangka_Activity.class);
		// The loading layout going GONE is taken as the sign that the list has arrived.
		waitFor(() -> b.findViewById(R.id.id_loding_layout).getVisibility() == View.GONE, "the card list");
		return b;
	}

	/** Fills the add-card screen; the bank is looked up from the number. */
	private static void fillCard(My_addyinghangka_Activity add, String name, String num, String phone) {
		type(add, R.id.addyhk_name, name);
		type(add, R.id.addyhk_cardnum, num);
		type(add, R.id.addyhk_phone, phone);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The text of view id of a's first list row, "" while there is no row yet. */
	private static String rowText(Activity a, int id) {
		TextView t = (TextView) a.findViewById(id);
		// The row view is null until the list has laid out a row, so polling by length never hits
		// a null.
		return t == null ? "" : t.getText().toString();
	}

	/** wallet → transfer */
	private a_ZhuanZhang transfer() {
		a_QianBao w = wallet();
		click(w, R.id.a_zhanghuyue_zhuanzhang_ll);
		return follow(w, a_ZhuanZhang.class);
	}

	/** Waits for the transfer's success dialog and opens what its "show" starts. */
	private static Intent afterSuccess(Activity a) {
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_zhuanzhang_success_showinfo_tv) != null,
				"the success dialog");
		click(ShadowDialog.getLatestDialog(), R.id.dialog_zhuanzhang_success_showinfo_tv);
		// The "show" button starts an activity from a; the intent is returned unstarted so the
		// caller can check its target.
		return nextStarted(a);
	}

	/** A finished transfer of mny from u, as url_zhuanzhang records it. */
	private static void transferRow(JSONObject u, String type, String account, String mny, String time) {
		synchronized (server.store) {
			JSONObject t = new JSONObject();
			// A new number with the LKZ prefix. The finished state "2" shows as "转账已完成" in j36.
			// There, type "99" reads as a 碌卡 account and type "1" as an Alipay account.
			t.put("gnum", server.store.gnum("LKZ"));
			t.put("uid", u.getString("uid"));
			t.put("action", "zhuanzhang");
			t.put("type", type);
			t.put("account", account);
			t.put("mny", mny);
			t.put("time", time);
			t.put("state", "2");
			t.put("uimgurl", "");
			server.store.transfers.insert(t);
		}
	}

	/** wallet → transfer to a user: phone and amount, then the second step */
	private a_ZhuanZhangToLuka_Second toUser(String phone, String amount) {
		a_ZhuanZhang zz = transfer();
		click(zz, R.id.a_zhuanzhang_luka_ll);
		a_ZhuanZhangToLuKa_First first = follow(zz, a_ZhuanZhangToLuKa_First.class);
		type(first, R.id.a_zhuanzhang_lucard_account_et, phone);
		type(first, R.id.a_zhuanzhang_lucard_money_et, amount);
		click(first, R.id.a_zhuanzhang_lucard_next);
		return follow(first, a_ZhuanZhangToLuka_Second.class);
	}

	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		// Idling runs whatever the click posted to the main looper before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---- jobs ----

	@Test
	public void j30_balance() {
		a_QianBao w = wallet();
		assertEquals("100.00", text(w, R.id.a_zhanghuyue_money_tv));
	}

	@Test
	public void j31_topUpAnswersUnpaid() {
		// PayTask.answerPaid is false here, as j31_paidTopUp leaves it, so the Alipay payment is
		// answered as cancelled.
		topUp("50", R.id.dialog_way_alipay_layout_ll);
		waitToast("支付已取消");
		a_ChongZhi cz = topUp("20", R.id.dialog_way_wechat_layout_ll);
		WXPayEntryActivity wx = follow(cz, WXPayEntryActivity.class);
		assertEquals("支付失败(原因，订单已取消)", text(wx, R.id.pay_zhanghuming));
		cz = topUp("10", R.id.dialog_way_bankcard_layout_ll);
		a_MoBaoPay card = follow(cz, a_MoBaoPay.class);
		click(card, R.id.a_mobaopay_pay_bt);
		toast("支付已取消");
		assertTrue(card.isFinishing());
		// Alipay, WeChat and card orders record rcgstyle 2, 3 and 1. All three stay in state "0"
		// and the balance is unchanged.
		assertEquals("[2, 3, 1]", orders().stream().map(o -> o.getString("rcgstyle")).toList().toString());
		assertTrue(orders().stream().allMatch(o -> o.getString("state").equals("0")));
		assertEquals("100.00", balance(me));
	}

	@Test
	public void j31_paidTopUp() {
		// This static flag makes the payment report success. The finally block restores it so that
		// a failed assertion cannot leak it into other tests.
		PayTask.answerPaid = true;
		try {
			a_ChongZhi cz = topUp("50", R.id.dialog_way_alipay_layout_ll);
			a_ChongzhiSuccess ok = follow(cz, a_ChongzhiSuccess.class);
			assertEquals("50", text(ok, R.id.a_chongzhi_success_money_tv));
		} finally {
			PayTask.answerPaid = false;
		}
		// the payment provider tells the server
		WalletApi.recharged(server.store, orders().get(0).getString("gnum"));
		assertEquals("150.00", balance(me));
	}

	@Test
	public void j32_withdraw() {
		// Cards are inserted CCB first, then ICBC, so row 1 of the chooser is the ICBC card ending
		// 9611.
		card(me, CCB);
		card(me, ICBC);
		a_QianBao w = wallet();
		a_Tixian tx = withdraw(w);
		cardsShown(tx);
		click(tx, R.id.a_tixian_choose_card_tv);
		Intent request = nextStarted(tx);
		// The chooser is started with the same request intent that is later passed to
		// receiveResult.
		My_zhanghu_xuanzhexhk_Activity choose = start(My_zhanghu_xuanzhexhk_Activity.class, request);
		ListView cards = (ListView) choose.findViewById(R.id.my_zhanghuyue_zxyhk);
		waitFor(() -> cards.getChildCount() > 1, "the card list");
		View tap = cards.getChildAt(1).findViewById(R.id.item_bankcard_layout_ll); // 第二张：点卡的那一行
		assertEquals("**** **** **** 9611", text(tap, R.id.item_bankcard_num));
		tap.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(choose.isFinishing());
		// The chooser's result intent is handed to tx by hand, since the two activities were built
		// separately.
		shadowOf(tx).receiveResult(request, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
		assertEquals("尾号9611借记卡", text(tx, R.id.a_tixian_card_num_tv));
		type(tx, R.id.a_tixian_money_et, "40");
		click(tx, R.id.a_tixian_submit);
		pin("654321");
		// refused before real-name verification
		waitToast("请先实名认证");
		assertEquals(My_name_renzhe_Activity.class.getName(), nextStarted(tx).getComponent().getClassName());
		assertEquals("100.00", balance(me));
		// With the real-name fields now on the record, the same amount and card are submitted
		// again.
		synchronized (server.store) {
			me.put("realname", "张三");
			me.put("idcard", "610102199001011234");
		}
		click(tx, R.id.a_tixian_submit);
		pin("654321");
		waitToast("提现申请已提交");
		assertTrue(tx.isFinishing());
		// 100.00 − 40 = 60.00. The stored withdrawal has type 2, the ICBC number, 40.00 and state
		// 1.
		assertEquals("60.00", balance(me));
		JSONObject t = server.store.transfers.get(0);
		assertEquals("2 " + ICBC + " 40.00 1", t.getString("type") + " " + t.getString("account") + " "
				+ t.getString("mny") + " " + t.getString("state"));
		// the next withdrawal starts from the card used last
		a_Tixian again = withdraw(w);
		waitFor(() -> text(again, R.id.a_tixian_card_num_tv).equals("尾号为9611的储蓄卡"), "the last card");
		assertEquals("中国工商银行(借记卡)", text(again, R.id.a_tixian_card_name_tv));
	}

	@Test
	public void j33_transferToUser() {
		JSONObject payee = user("13800000002");
		synchronized (server.store) {
			// The payee's name is set in the store before the second step asks for it.
			payee.put("username", "李四"); // the screen shows the account until the payee's name arrives
		}
		a_ZhuanZhangToLuka_Second second = toUser("13800000002", "30.5");
		waitFor(() -> text(second, R.id.a_zhuanzhang_luka_nickname).equals("李四"), "the payee");
		click(second, R.id.a_zhuanzhang_luka_zhuanzhang_bt);
		pin("654321");
		a_AccountDetail detail = open(afterSuccess(second), a_AccountDetail.class);
		// The amount typed as "30.5" moves 30.50: 100.00 − 30.50 = 69.50 for the payer, and 0.00 +
		// 30.50 for the new payee.
		assertEquals("69.50", balance(me));
		assertEquals("30.50", balance(payee));
		waitFor(() -> rowText(detail, R.id.item_zhanghumingxi_shuoming).length() > 0, "the record");
		assertEquals("向尾号为0002的碌卡账户转账", text(detail, R.id.item_zhanghumingxi_shuoming));
		assertEquals("转账已完成", text(detail, R.id.item_zhanghumingxi_state_tv));
	}

	@Test
	public void j34_transferToBankCard() {
		a_ZhuanZhang zz = transfer();
		click(zz, R.id.a_zhuanzhang_bankcard_ll);
		a_ZhuanZhang_To_BankCard bc = follow(zz, a_ZhuanZhang_To_BankCard.class);
		type(bc, R.id.a_zhuanzhang_bankcard_username_et, "李四");
		type(bc, R.id.a_zhuanzhang_bankcard_cardnum_et, CCB);
		// The bank name is filled in from the typed number, so the test waits for it instead of
		// asserting at once.
		waitFor(() -> text(bc, R.id.a_zhuanzhang_bankcard_bankname_tv).equals("中国建设银行(龙卡储蓄卡)"), "the bank");
		type(bc, R.id.a_zhuanzhang_bankcard_moneynum_et, "25");
		click(bc, R.id.a_zhuanzhang_bankcard_next_bt);
		a_ZhuanZhang_ToBank_QueRen ok = follow(bc, a_ZhuanZhang_ToBank_QueRen.class);
		// The confirm screen shows the amount as "25.0" though "25" was typed.
		assertEquals("李四 中国建设银行(9615) 25.0", text(ok, R.id.a_zhuanzhang_queren_name_tv) + " "
				+ text(ok, R.id.a_zhuanzhang_queren_cardnum_tv) + " " + text(ok, R.id.a_zhuanzhang_queren_money_tv));
		click(ok, R.id.a_zhuanzhang_queren_submit_bt);
		pin("654321");
		a_AccountDetail detail = open(afterSuccess(ok), a_AccountDetail.class);
		// 100.00 − 25 = 75.00. The detail row still shows this transfer as in progress.
		assertEquals("75.00", balance(me));
		waitFor(() -> rowText(detail, R.id.item_zhanghumingxi_state_tv).length() > 0, "the record");
		assertEquals("25.00 转账处理中", text(detail, R.id.item_zhanghumingxi_money) + " "
				+ text(detail, R.id.item_zhanghumingxi_state_tv));
		JSONObject t = server.store.transfers.get(0);
		assertEquals("2 " + CCB + " 李四", t.getString("type") + " " + t.getString("account") + " " + t.getString("name"));
	}

	@Test
	public void j35_transferToAlipay() {
		a_ZhuanZhang zz = transfer();
		click(zz, R.id.a_zhuanzhang_alipay_ll);
		a_ZhuanZhang_Alipay ali = follow(zz, a_ZhuanZhang_Alipay.class);
		type(ali, R.id.a_zhuanzhang_alipay_account_et, "lisi@example.com");
		type(ali, R.id.a_zhuanzhang_alipay_money_et, "12.34");
		click(ali, R.id.a_zhuanzhang_alipay_next);
		pin("654321");
		Intent records = afterSuccess(ali);
		// After an Alipay transfer, "show" opens the shopping records screen with extra black =
		// "zhuanzhang", not the account detail.
		assertEquals(Myself_shopping_Acyivity.class.getName(), records.getComponent().getClassName());
		assertEquals("zhuanzhang", records.getStringExtra("black"));
		// 100.00 − 12.34 = 87.66; the record keeps state 1.
		assertEquals("87.66", balance(me));
		JSONObject t = server.store.transfers.get(0);
		assertEquals("1 lisi@example.com 12.34 1", t.getString("type") + " " + t.getString("account") + " "
				+ t.getString("mny") + " " + t.getString("state"));
	}

	@Test
	public void j36_history() {
		a_ZhuanZhang empty = transfer();
		// With no transfer rows, the no-data text is shown and the pull-to-refresh list is hidden.
		waitFor(() -> empty.findViewById(R.id.a_zhuanzhang_history_nodata_tv).getVisibility() == View.VISIBLE
				&& empty.findViewById(R.id.a_zhuanzhang_mPullRefreshView).getVisibility() == View.GONE, "no records");
		// The two rows are inserted after the empty screen, and a fresh transfer screen is opened
		// to show them.
		transferRow(me, "99", "13800000002", "5.00", "2016-05-01 10:00");
		transferRow(me, "1", "13900001234", "6.00", "2016-05-02 11:30");
		a_ZhuanZhang zz = transfer();
		ListView recent = (ListView) zz.findViewById(R.id.a_zhuanzhang_history_listview);
		waitFor(() -> recent.getChildCount() > 1, "the recent transfers");
		// The newest row (05-02) comes first. The account's last four digits and the amount make
		// up the message.
		assertEquals("向尾号为1234的支付宝账户转账6.00元", text(recent.getChildAt(0), R.id.item_zhuanzhang_history_msg_tv));
		assertEquals("向尾号为0002的碌卡账户转账5.00元", text(recent.getChildAt(1), R.id.item_zhuanzhang_history_msg_tv));
		// a row starts a new transfer to the same account
		recent.getChildAt(1).findViewById(R.id.item_zhuanzhang_history_layout).performClick();
		// Tapping a row starts a new transfer carrying the row's account as an extra; the target
		// class is not checked.
		assertEquals("13800000002", nextStarted(zz).getStringExtra("account"));
		click(zz, R.id.g_qianbao_top_topright_tv);
		a_AccountDetail detail = follow(zz, a_AccountDetail.class);
		ListView rows = (ListView) detail.findViewById(R.id.text_mingxilist);
		waitFor(() -> rows.getChildCount() > 1, "the account detail");
		View first = rows.getChildAt(0);
		// The newest row is shown field by field: date, time, amount, description and state.
		assertEquals("2016-05-02 11:30 6.00 向尾号为1234的支付宝账户转账 转账已完成", String.join(" ",
				text(first, R.id.item_zhanghumingxi_date), text(first, R.id.item_zhanghumingxi_time),
				text(first, R.id.item_zhanghumingxi_money), text(first, R.id.item_zhanghumingxi_shuoming),
				text(first, R.id.item_zhanghumingxi_state_tv)));
	}

	@Test
	public void j37_bankCards() {
		My_yinghangka_Activity b = bankCards();
		click(b, R.id.yinghangka_addimg);
		My_addyinghangka_Activity add = follow(b, My_addyinghangka_Activity.class);
		fillCard(add, "张三", ICBC, "13800000001");
		// The bank name comes from the BIN table while typing; submitting before it appears would
		// not test the lookup.
		waitFor(() -> text(add, R.id.addyhk_bankname).equals("中国工商银行(牡丹灵通卡)"), "the bank");
		click(add, R.id.addyhk_submit);
		waitToast("添加成功");
		assertTrue(add.isFinishing());
		JSONObject c = server.store.bankcards.find("yhnumber", ICBC);
		// uid, holder and phone come from the form; bank name, type, logo and zone come from the
		// bins row.
		assertEquals(me.getString("uid") + " 张三 13800000001 中国工商银行 借记卡 gsyh.png 陕西省西安市",
				String.join(" ", c.getString("yhuid"), c.getString("owname"), c.getString("prephone"),
						c.getString("yhname"), c.getString("yhtype"), c.getString("logo"), c.getString("zone")));
		// The second card is put straight into the store; a fresh list screen then shows both,
		// with the screen-added ICBC card first.
		card(me, CCB);
		My_yinghangka_Activity list = bankCards();
		SwipeMenuListView lv = (SwipeMenuListView) list.findViewById(R.id.yinghangka_list);
		assertEquals(2, lv.getAdapter().getCount());
		View row = lv.getChildAt(1);
		assertEquals("中国建设银行 借记卡 9615", text(row, R.id.bang_list_title) + " "
				+ text(row, R.id.bang_list_title_leixing) + " " + text(row, R.id.bank_number3));
		// swipe left on the first row, then its "删除"
		ViewGroup menu = (ViewGroup) ((ViewGroup) lv.getChildAt(0)).getChildAt(1);
		menu.getChildAt(0).performClick();
		waitToast("删除成功");
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(CCB, server.store.bankcards.get(0).getString("yhnumber"));
	}

	// ---- rules and refusals ----

	@Test
	public void topUpChecksMethodAndAmount() {
		a_QianBao w = wallet();
		click(w, R.id.a_zhanghuyue_chongzhi_ll);
		a_ChongZhi cz = follow(w, a_ChongZhi.class);
		// The checks run in this order: payment method, then a missing amount, then a zero amount.
		// None of them creates an order.
		click(cz, R.id.a_tixian_submit);
		toast("请选择支付方式");
		click(cz, R.id.a_chongzhi_way_tv);
		click(ShadowDialog.getLatestDialog(), R.id.dialog_way_alipay_layout_ll);
		click(cz, R.id.a_tixian_submit);
		toast("请输入金额");
		type(cz, R.id.a_chongzhi_money_et, "0");
		click(cz, R.id.a_tixian_submit);
		toast("金额输入有误");
		assertTrue(orders().isEmpty());
	}

	@Test
	public void moneyActionsNeedLoginAndPayPassword() {
		// The pay password is cleared both on the store record and in the "text" preferences, so
		// each of the three actions is refused.
		me.put("paypassw", ""); // none set yet ("Me" refreshes the profile)
		RuntimeEnvironment.getApplication().getSharedPreferences("text", 0).edit().putString("paypassw", "").commit();
		a_QianBao w = wallet();
		for (int id : new int[] { R.id.a_zhanghuyue_tixian_ll, R.id.a_zhanghuyue_chongzhi_ll, R.id.a_zhanghuyue_zhuanzhang_ll }) {
			click(w, id);
			toast("请前往个人中心设置支付密码");
			assertNull(shadowOf(w).getNextStartedActivity());
		}
		// With the preferences' count set to 0, the transfer button opens the login screen
		// instead.
		RuntimeEnvironment.getApplication().getSharedPreferences("text", 0).edit().putInt("count", 0).commit();
		click(w, R.id.a_zhanghuyue_zhuanzhang_ll);
		assertEquals(My_Loding_Activity.class.getName(), nextStarted(w).getComponent().getClassName());
	}

	@Test
	public void transferInputChecks() {
		a_ZhuanZhang zz = transfer();
		click(zz, R.id.a_zhuanzhang_luka_ll);
		a_ZhuanZhangToLuKa_First first = follow(zz, a_ZhuanZhangToLuKa_First.class);
		// Each case gives an account, an amount and the expected toast. Each case is typed over
		// the previous one; 13800000001 is the logged-in user.
		String[][] cases = { { "", "1", "请输入对方账户" }, { "13800000001", "1", "不可以转账给自己" },
				{ "12345", "1", "账户转入有误，请重新输入" }, { "13800000002", "", "请输入转账金额" },
				{ "13800000002", "1元", "金额输入有误" }, { "13800000002", "0.001", "金额不能小于0.01" } };
		for (String[] c : cases) {
			type(first, R.id.a_zhuanzhang_lucard_account_et, c[0]);
			type(first, R.id.a_zhuanzhang_lucard_money_et, c[1]);
			click(first, R.id.a_zhuanzhang_lucard_next);
			toast(c[2]);
		}
		assertNull(shadowOf(first).getNextStartedActivity());
		click(zz, R.id.a_zhuanzhang_bankcard_ll);
		a_ZhuanZhang_To_BankCard bc = follow(zz, a_ZhuanZhang_To_BankCard.class);
		type(bc, R.id.a_zhuanzhang_bankcard_username_et, "李四");
		// Differs from CCB only in its last digit.
		type(bc, R.id.a_zhuanzhang_bankcard_cardnum_et, "6217006034704049616"); // fails the Luhn check
		type(bc, R.id.a_zhuanzhang_bankcard_moneynum_et, "25");
		click(bc, R.id.a_zhuanzhang_bankcard_next_bt);
		toast("银行卡号输入有误");
		assertNull(shadowOf(bc).getNextStartedActivity());
	}

	@Test
	public void transferRefusals() {
		// 13800000009 is not registered, so the payee lookup fails and the transfer button stays
		// disabled.
		a_ZhuanZhangToLuka_Second second = toUser("13800000009", "10");
		waitToast("收款人不存在");
		click(second, R.id.a_zhuanzhang_luka_zhuanzhang_bt);
		assertFalse(second.findViewById(R.id.a_zhuanzhang_luka_zhuanzhang_bt).isEnabled());
		JSONObject payee = user("13800000002");
		second = toUser("13800000002", "10");
		click(second, R.id.a_zhuanzhang_luka_zhuanzhang_bt);
		pin("111111");
		waitToast("支付密码不正确");
		// 100.01 is one cent over the 100.00 balance. After the three refusals, no money has moved
		// and no record exists.
		second = toUser("13800000002", "100.01");
		click(second, R.id.a_zhuanzhang_luka_zhuanzhang_bt);
		pin("654321");
		waitToast("账户余额不足");
		assertEquals("100.00", balance(me));
		assertEquals("0.00", balance(payee));
		assertTrue(server.store.transfers.isEmpty());
	}

	@Test
	public void withdrawRefusals() {
		a_QianBao w = wallet();
		a_Tixian tx = withdraw(w);
		// With no card bound, the add-card row is shown, submitting asks for a card, and the row
		// opens the add screen.
		waitToast("你还未绑定银行卡，请添加");
		assertEquals(View.VISIBLE, tx.findViewById(R.id.a_tixian_addcark_rl).getVisibility());
		click(tx, R.id.a_tixian_submit);
		toast("请添加银行卡");
		click(tx, R.id.a_tixian_addcark_rl);
		assertEquals(My_addyinghangka_Activity.class.getName(), nextStarted(tx).getComponent().getClassName());
		// a card, verified, but more than the balance
		card(me, ICBC);
		transferRow(me, "2", ICBC, "1.00", "2016-05-01 10:00");
		// Turning the row into a withdrawal ("wcash") makes the ICBC card the last-used one, which
		// the next withdraw screen preselects.
		server.store.transfers.get(0).put("action", "wcash");
		me.put("realname", "张三");
		me.put("idcard", "610102199001011234");
		a_Tixian again = withdraw(w);
		waitFor(() -> text(again, R.id.a_tixian_card_num_tv).equals("尾号为9611的储蓄卡"), "the last card");
		type(again, R.id.a_tixian_money_et, "100.5");
		click(again, R.id.a_tixian_submit);
		pin("654321");
		// 100.5 exceeds 100.00; the refusal leaves the balance and the single record untouched.
		waitToast("账户余额不足");
		assertEquals("100.00", balance(me));
		assertEquals(1, server.store.transfers.size());
	}

	@Test
	public void addCardChecks() {
		card(me, ICBC);
		a_QianBao w = wallet();
		a_Tixian tx = withdraw(w);
		cardsShown(tx);
		click(tx, R.id.a_tixian_choose_card_tv);
		My_zhanghu_xuanzhexhk_Activity choose = follow(tx, My_zhanghu_xuanzhexhk_Activity.class);
		click(choose, R.id.a_bankcark_addcark_rl);
		My_addyinghangka_Activity add = follow(choose, My_addyinghangka_Activity.class);
		// The cases are a missing holder, a card number that differs from ICBC in its last digit,
		// and a short phone number.
		String[][] cases = { { "", ICBC, "13800000001", "请输入持卡人姓名" },
				{ "张三", "6222026034704049612", "13800000001", "银行卡号输入有误" },
				{ "张三", CCB, "1380000", "请输入正确的预留手机号" } };
		for (String[] c : cases) {
			fillCard(add, c[0], c[1], c[2]);
			click(add, R.id.addyhk_submit);
			toast(c[3]);
		}
		fillCard(add, "张三", "6234562309721516", "13800000001"); // a bank not in the BIN table
		// An unknown bank is reported while the number is typed, with no submit.
		waitToast("未能识别该卡所属银行");
		fillCard(add, "张三", ICBC, "13800000001");
		waitFor(() -> text(add, R.id.addyhk_bankname).length() > 0, "the bank");
		click(add, R.id.addyhk_submit);
		// ICBC is already bound, so the store still holds one card.
		waitToast("银行卡已存在");
		assertEquals(1, server.store.bankcards.size());
	}
}
