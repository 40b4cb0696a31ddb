package com.example.android_dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.NorlaRio.Myself_Acyivity;
import com.NorlaRio.a_AccountDetail;
import com.NorlaRio.a_ChongZhi;
import com.NorlaRio.a_ChongzhiSuccess;
import com.NorlaRio.a_QianBao;
import com.NorlaRio.a_ZhuanZhang;
import com.NorlaRio.a_ZhuanZhangToLuKa_First;
import com.NorlaRio.a_ZhuanZhangToLuka_Second;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.example.android_dingwei.wxapi.WXPayEntryActivity;
import com.pay.Activity.a_MoBaoPay;
import com.welnoTra.HomeTabActivity;

import server.Store;
import server.WalletApi;

/** The wallet (issue 10): balance, top-up, withdraw, transfers, records and bank cards. */
public class WalletTest extends JobTestBase {

	private JSONObject me;

	@Before
	public void payer() {
		me = loggedIn("13800000001", "123456", "654321");
		me.put("usmny", "100.00");
	}

	// ---- helpers ----

	/** "Me" (HomeTabActivity tab 3) */
	private static Activity mePage() {
		HomeTabActivity host = start(HomeTabActivity.class, null);
		((RadioGroup) host.findViewById(R.id.xy_mygroup)).check(R.id.xy_wode);
		shadowOf(Looper.getMainLooper()).idle();
		Activity me = host.getLocalActivityManager().getCurrentActivity();
		assertTrue(me instanceof Myself_Acyivity);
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
		Intent i = nextStarted(from);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return start(cls, i);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Types the 6-digit PIN into the pay-password dialog. */
	private static void pin(String pin) {
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.dialog_pwd_editHide)).setText(pin);
	}

	private static void waitToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), "toast " + text);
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

	// ---- jobs ----

	@Test
	public void j30_balance() {
		a_QianBao w = wallet();
		assertEquals("100.00", text(w, R.id.a_zhanghuyue_money_tv));
	}

	@Test
	public void j33_transferToUser() {
		JSONObject payee = user("13800000002");
		a_QianBao w = wallet();
		click(w, R.id.a_zhanghuyue_zhuanzhang_ll);
		a_ZhuanZhang zz = follow(w, a_ZhuanZhang.class);
		click(zz, R.id.a_zhuanzhang_luka_ll);
		a_ZhuanZhangToLuKa_First first = follow(zz, a_ZhuanZhangToLuKa_First.class);
		type(first, R.id.a_zhuanzhang_lucard_account_et, "13800000002");
		type(first, R.id.a_zhuanzhang_lucard_money_et, "30.5");
		click(first, R.id.a_zhuanzhang_lucard_next);
		a_ZhuanZhangToLuka_Second second = follow(first, a_ZhuanZhangToLuka_Second.class);
		waitFor(() -> text(second, R.id.a_zhuanzhang_luka_nickname).equals("13800000002"), "the payee");
		click(second, R.id.a_zhuanzhang_luka_zhuanzhang_bt);
		pin("654321");
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_zhuanzhang_success_showinfo_tv) != null,
				"the success dialog");
		assertEquals("69.50", balance(me));
		assertEquals("30.50", balance(payee));
		click(ShadowDialog.getLatestDialog(), R.id.dialog_zhuanzhang_success_showinfo_tv);
		a_AccountDetail detail = follow(second, a_AccountDetail.class);
		waitFor(() -> text(detail, R.id.item_zhanghumingxi_shuoming).length() > 0, "the record");
		assertEquals("向尾号为0002的碌卡账户转账", text(detail, R.id.item_zhanghumingxi_shuoming));
		assertEquals("转账已完成", text(detail, R.id.item_zhanghumingxi_state_tv));
	}

	/** wallet → top-up: amount and method (a row id of the method dialog), then "next" */
	private static a_ChongZhi topUp(String amount, int method) {
		a_QianBao w = wallet();
		click(w, R.id.a_zhanghuyue_chongzhi_ll);
		a_ChongZhi cz = follow(w, a_ChongZhi.class);
		type(cz, R.id.a_chongzhi_money_et, amount);
		click(cz, R.id.a_chongzhi_way_tv);
		click(ShadowDialog.getLatestDialog(), method);
		click(cz, R.id.a_tixian_submit);
		return cz;
	}

	/** the top-up orders of the user */
	private List<JSONObject> orders() {
		synchronized (server.store) {
			return server.store.wallet.all("uid", me.getString("uid"));
		}
	}

	@Test
	public void j31_topUpAnswersUnpaid() {
		topUp("50", R.id.dialog_way_alipay_layout_ll);
		waitToast("支付已取消");
		a_ChongZhi cz = topUp("20", R.id.dialog_way_wechat_layout_ll);
		WXPayEntryActivity wx = follow(cz, WXPayEntryActivity.class);
		assertEquals("支付失败(原因，订单已取消)", text(wx, R.id.pay_zhanghuming));
		cz = topUp("10", R.id.dialog_way_bankcard_layout_ll);
		a_MoBaoPay card = follow(cz, a_MoBaoPay.class);
		click(card, R.id.a_mobaopay_pay_bt);
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		assertTrue(card.isFinishing());
		assertEquals("[2, 3, 1]", orders().stream().map(o -> o.getString("rcgstyle")).toList().toString());
		assertTrue(orders().stream().allMatch(o -> o.getString("state").equals("0")));
		assertEquals("100.00", balance(me));
	}

	@Test
	public void j31_paidTopUp() {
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
	public void topUpChecksMethodAndAmount() {
		a_QianBao w = wallet();
		click(w, R.id.a_zhanghuyue_chongzhi_ll);
		a_ChongZhi cz = follow(w, a_ChongZhi.class);
		click(cz, R.id.a_tixian_submit);
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		click(cz, R.id.a_chongzhi_way_tv);
		click(ShadowDialog.getLatestDialog(), R.id.dialog_way_alipay_layout_ll);
		click(cz, R.id.a_tixian_submit);
		assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
		type(cz, R.id.a_chongzhi_money_et, "0");
		click(cz, R.id.a_tixian_submit);
		assertEquals("金额输入有误", ShadowToast.getTextOfLatestToast());
		assertTrue(orders().isEmpty());
	}

	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
