/*
 * Drives the app's start, home, login, register, password-reset and logout screens under
 * Robolectric against a local HTTP server whose store the tests seed and inspect. Each test starts
 * activities, types into fields and clicks views, then waits for toasts or finishing activities.
 * It checks both the text SharedPreferences file and the server store. home runs the launch
 * activity and waits for the home data, waitToast consumes one toast and clears the rest, and
 * opens and open check the next started intent.
 */
package com.example.android_dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.NorbeTor.JBZ_Search_Activity;
import com.NorbeTor.My_city_Activity;
import com.NorbeTor.My_tablehost_Activity;
import com.NorlaRio.My_Loding_Activity;
import com.NorlaRio.My_Rgister_Activity;
import com.NorlaRio.My_Xiaoxi_Activity;
import com.NorlaRio.My_dp_xieyi_Activity;
import com.NorlaRio.My_no_password_Activity;
import com.NorlaRio.Myself_Acyivity;
import com.NorlaRio.a_Loading;
import com.alibaba.fastjson.JSONObject;
import com.welnoTra.HomeTabActivity;
import com.welnoTra.LukaTuidianActivity;
import com.welnoTra.Myself_shopping_Acyivity;
import com.welnoTra.luka_main_Activity;

import server.Store;

/** The start and home (J1) and the account jobs (J2–J6), from their screens against the server stand-in. */
public class AccountTest extends JobTestBase {

	/**
	 * Matches Util.isPhoneNumberValid and is reused across the tests.
	 */
	private static final String PHONE = "13800000001";
	/**
	 * Kept so a test can pause and resume the host after logging in or out elsewhere.
	 */
	private ActivityController<HomeTabActivity> hostCtl;

	@Test
	public void j1_splashOpensHomeWithBannerAndShops() {
		HomeTabActivity host = home();
		luka_main_Activity home = (luka_main_Activity) host.getLocalActivityManager().getCurrentActivity();
		// 首页轮播：种子里 btype 9 的三张，首尾各多一张
		assertEquals(5, find(home.getWindow().getDecorView(), ViewPager.class).getAdapter().getCount());
		String hot = texts(home.findViewById(R.id.luka_main_recyclerview));
		assertTrue(hot, hot.contains("老西安火锅") && hot.contains("星光影城") && hot.contains("丝艺美发"));
		// 附近推荐：营业中的店（不到一页），最近的在前
		ListView near = (ListView) ((ViewGroup) ((ListView) home.findViewById(R.id.luka_listview)).getChildAt(1))
				.findViewById(R.id.luka_listview_tuijian);
		// The regex [23] matches exactly the single characters 2 or 3, so the expected count is
		// the number of stored shops in either state.
		assertEquals(server.store.shops.stream().filter(s -> s.getString("astate").matches("[23]")).count(),
				near.getAdapter().getCount());
		// The first laid-out row must be the nearest shop.
		assertTrue(texts(near.getChildAt(0)).contains("老西安火锅"));
		SharedPreferences text = prefs();
		assertEquals("西安市", text.getString("city", ""));
		// The stored coordinates must equal the static fields the home activity set.
		assertEquals(luka_main_Activity.latitude, text.getString("latitude", ""));
		assertEquals(luka_main_Activity.longtitude, text.getString("longtitude", ""));
		assertFalse(text.getString("sadddd", "").isEmpty());
		// 五个板块、三个专区、搜索和城市选择
		String[] counts = { "1", "2", "3", "4", "5" };
		// Section i opens the tab host with count set to i+1 as a string.
		int[] sections = { R.id.id_main_eat, R.id.id_main_shopping, R.id.id_main_play, R.id.id_main_live, R.id.id_main_rent };
		for (int i = 0; i < 5; i++)
			opens(home, sections[i], My_tablehost_Activity.class, "count", counts[i]);
		opens(home, R.id.id_zhuanqu_view_one, LukaTuidianActivity.class, "zhuanti", "991");
		opens(home, R.id.id_zhuanqu_view_two, LukaTuidianActivity.class, "zhuanti", "992");
		opens(home, R.id.id_zhuanqu_view_three, LukaTuidianActivity.class, "zhuanti", "993");
		opens(home, R.id.id_luka_main_sm_layout, JBZ_Search_Activity.class, null, null);
		opens(home, R.id.id_luka_main_button_city, My_city_Activity.class, "city", "西安市");
		// 未登录：账单要先登录，"我的" 请登录
		opens(host, R.id.xy_fenlei, My_Loding_Activity.class, null, null);
		// Sending the user to login leaves the host on tab 0.
		assertEquals(0, host.getTabHost().getCurrentTab());
		click(host, R.id.xy_wode);
		Activity me = host.getLocalActivityManager().getCurrentActivity();
		assertTrue(me instanceof Myself_Acyivity);
		assertEquals("请登录", ((TextView) me.findViewById(R.id.id_myself_title)).getText().toString());
	}

	@Test
	public void j2_registerWithSmsCodeThenLogIn() {
		// The register screen is reached through the login screen's link.
		My_Rgister_Activity reg = open(login(), R.id.my_zhuce_text, My_Rgister_Activity.class);
		opens(reg, R.id.register_text_tiaokuan1, My_dp_xieyi_Activity.class, "data", "4"); // 条款
		type(reg, R.id.register_editext, PHONE);
		click(reg, R.id.register_yanzhengma);
		waitToast("短信已发送");
		// The code is read from the store, standing in for reading the SMS.
		type(reg, R.id.register_editext_yanzhengma, server.store.code(PHONE));
		type(reg, R.id.register_editext_mima_1, "abc123");
		click(reg, R.id.register_zhuce_button);
		waitToast("注册成功");
		// The server keeps the MD5 of the password, so the check compares against Store.md5 of the
		// same text.
		assertEquals(Store.md5("abc123"), server.store.userByPhone(PHONE).getString("upassw"));
		My_Loding_Activity login = open(reg, My_Loding_Activity.class);
		// Registering finishes the register screen and starts login.
		assertTrue(reg.isFinishing());
		logIn(login, PHONE, "abc123");
		// count 1 is the logged-in flag that Util.getCount reads.
		assertEquals(1, prefs().getInt("count", 0));
	}

	@Test
	public void j3_logInFromMeSavesTheSessionAndOpensTheTabs() {
		// A pay password is seeded so the test can see it copied into prefs at login.
		server.store.newUser(PHONE, Store.md5("abc123")).put("paypassw", Store.md5("246810"));
		HomeTabActivity host = home();
		click(host, R.id.xy_wode);
		Activity me = host.getLocalActivityManager().getCurrentActivity();
		My_Loding_Activity login = open(me, R.id.myself_layout_herder, My_Loding_Activity.class);
		logIn(login, PHONE, "abc123");
		JSONObject u = server.store.userByPhone(PHONE);
		SharedPreferences text = prefs();
		assertEquals(1, text.getInt("count", 0));
		assertEquals(u.getString("uid"), text.getString("uid", ""));
		assertEquals(u.getString("token"), text.getString("token", ""));
		assertEquals(PHONE, text.getString("mobile", ""));
		assertEquals(PHONE, text.getString("uername", ""));
		assertEquals("0.00", text.getString("totalrebate", ""));
		assertEquals(Store.md5("246810"), text.getString("paypassw", ""));
		// 回到首页：“我的” 显示资料，账单和消息两个标签可以打开
		hostCtl.pause().resume();
		// After the pause and resume, the wait expects the Me screen to show the phone number.
		waitFor(() -> texts(me.getWindow().getDecorView()).contains(PHONE), "the profile on Me");
		click(host, R.id.xy_fenlei);
		assertTrue(host.getLocalActivityManager().getCurrentActivity() instanceof Myself_shopping_Acyivity);
		click(host, R.id.xy_gouwu);
		// Once logged in, the message tab at index 2 opens without a redirect to login.
		assertEquals(2, host.getTabHost().getCurrentTab());
	}

	@Test
	public void j4_resetForgottenPassword() {
		// Seeded with the old password so the later failed login shows that it was replaced.
		server.store.newUser(PHONE, Store.md5("old111"));
		My_no_password_Activity reset = open(login(), R.id.langding_text_wangjimima, My_no_password_Activity.class);
		type(reset, R.id.id_editext_phone, PHONE);
		click(reset, R.id.id_text_yanz);
		waitToast("信息已发送");
		type(reset, R.id.id_editext_yanzhengma, server.store.code(PHONE));
		type(reset, R.id.id_editext_new_password, "new222");
		type(reset, R.id.id_editext_new_password_qd, "new222");
		click(reset, R.id.id_button_qd);
		waitToast("修改成功");
		assertTrue(reset.isFinishing());
		My_Loding_Activity login = login();
		type(login, R.id.landing_editext, PHONE);
		type(login, R.id.landing_editext_mima, "old111");
		click(login, R.id.landing_button);
		// The old password has to be refused before the new one is tried.
		waitToast("用户名或密码错误");
		logIn(login, PHONE, "new222");
	}

	@Test
	public void j5_logOutFromMe() {
		// u is the store's user record, used at the end to check that the server token is
		// untouched.
		JSONObject u = loggedIn(PHONE);
		HomeTabActivity host = home();
		click(host, R.id.xy_wode);
		Activity me = host.getLocalActivityManager().getCurrentActivity();
		// its profile arrives first (arriving after the logout, it would store the uid again)
		waitFor(() -> me.findViewById(R.id.id_img).getVisibility() == View.GONE, "the profile on Me");
		My_Xiaoxi_Activity settings = open(me, R.id.id_img_myself_button, My_Xiaoxi_Activity.class);
		click(settings, R.id.shezhi_tuichu);
		// The confirm dialog is the latest one shown; clicking its confirm button performs the
		// logout.
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.id_quer_button).performClick();
		assertTrue(settings.isFinishing());
		SharedPreferences text = prefs();
		// The default of 1 makes this fail if count was removed instead of set to 0.
		assertEquals(0, text.getInt("count", 1));
		// Null defaults make this fail if the key was removed; logout has to write empty strings.
		assertEquals("", text.getString("token", null));
		assertEquals("", text.getString("uid", null));
		hostCtl.pause().resume();
		assertEquals("请登录", ((TextView) me.findViewById(R.id.id_myself_title)).getText().toString());
		// After logout, the message tab redirects to login again.
		opens(host, R.id.xy_gouwu, My_Loding_Activity.class, null, null);
		assertEquals(0, host.getTabHost().getCurrentTab());
		assertFalse(u.getString("token").isEmpty()); // 退出只在本机
	}

	@Test
	public void j6_loginElsewhereExpiresTheToken() throws Exception {
		// Logged in with a known password so the same credentials can be sent directly below.
		JSONObject u = loggedIn(PHONE, "abc123", null);
		String old = u.getString("token");
		// A second login straight to the server replaces the stored token, as the next assert
		// checks.
		JSONObject other = post("login.php", "Uname=" + PHONE + "&upassw=" + Store.md5("abc123"));
		assertEquals(200, other.getIntValue("code"));
		assertFalse(old.equals(u.getString("token")));
		HomeTabActivity host = home();
		click(host, R.id.xy_wode);
		// Opening Me with the stale token starts login with data set to token and clears the
		// stored login.
		Intent next = nextStarted(host);
		assertEquals(My_Loding_Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("token", next.getStringExtra("data"));
		assertEquals(0, prefs().getInt("count", 1));
		assertEquals("", prefs().getString("token", null));
		// The login screen built from that intent shows the dialog; only its fixed start and
		// middle are checked, so the text between them may vary.
		Robolectric.buildActivity(My_Loding_Activity.class, next).setup();
		String says = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_title_token)).getText().toString();
		assertTrue(says, says.startsWith("你的账号于") && says.contains("在另外一台设备登录"));
	}

	// ---- 规则与错误 ----

	@Test
	public void loginChecksFieldsAndRefusesAnUnknownUser() {
		server.store.newUser(PHONE, Store.md5("abc123"));
		My_Loding_Activity login = login();
		type(login, R.id.landing_editext, "");
		click(login, R.id.landing_button);
		waitToast("请输入手机号");
		type(login, R.id.landing_editext, PHONE);
		click(login, R.id.landing_button);
		waitToast("请输入密码");
		// The second digit 2 fails the phone pattern once both fields are filled.
		type(login, R.id.landing_editext, "12800000001");
		type(login, R.id.landing_editext_mima, "abc123");
		click(login, R.id.landing_button);
		waitToast("请输入正确的手机号");
		// A well-formed number that no stored user has.
		type(login, R.id.landing_editext, "13800000002");
		click(login, R.id.landing_button);
		waitToast("当前用户不存在");
		assertFalse(login.isFinishing());
		assertEquals(0, prefs().getInt("count", 0));
		// A failed login leaves the stored user's token empty.
		assertEquals("", server.store.userByPhone(PHONE).getString("token"));
	}

	@Test
	public void registerRefusesBadInputWrongCodeAndTakenPhone() {
		My_Rgister_Activity reg = open(login(), R.id.my_zhuce_text, My_Rgister_Activity.class);
		// Seven digits fail the phone pattern before any SMS is requested.
		type(reg, R.id.register_editext, "1380000");
		click(reg, R.id.register_yanzhengma);
		waitToast("请输入正确的手机号");
		type(reg, R.id.register_editext, PHONE);
		click(reg, R.id.register_zhuce_button);
		waitToast("请输入验证码");
		click(reg, R.id.register_yanzhengma);
		waitToast("短信已发送");
		String code = server.store.code(PHONE);
		type(reg, R.id.register_editext_yanzhengma, code);
		click(reg, R.id.register_zhuce_button);
		waitToast("请输入密码");
		type(reg, R.id.register_editext_mima_1, "abc123");
		// Chooses a code that always differs from the real one.
		type(reg, R.id.register_editext_yanzhengma, code.equals("123456") ? "654321" : "123456");
		click(reg, R.id.register_zhuce_button);
		waitToast("验证码错误，请重新输入");
		// A wrong code creates no account.
		assertNull(server.store.userByPhone(PHONE));
		// 号码已注册
		server.store.newUser(PHONE, Store.md5("other1"));
		// With the right code, the request reaches the check for a taken number.
		type(reg, R.id.register_editext_yanzhengma, code);
		click(reg, R.id.register_zhuce_button);
		waitToast("用户已存在");
		// The existing user's password stays as seeded.
		assertEquals(Store.md5("other1"), server.store.userByPhone(PHONE).getString("upassw"));
		assertFalse(reg.isFinishing());
	}

	@Test
	public void resetChecksFieldsCodeAndPhone() {
		server.store.newUser(PHONE, Store.md5("old111"));
		My_no_password_Activity reset = open(login(), R.id.langding_text_wangjimima, My_no_password_Activity.class);
		click(reset, R.id.id_text_yanz);
		waitToast("请输入手机号码");
		type(reset, R.id.id_editext_phone, "13800000002"); // 没有注册
		click(reset, R.id.id_text_yanz);
		waitToast("信息发送失败");
		type(reset, R.id.id_editext_phone, PHONE);
		click(reset, R.id.id_text_yanz);
		waitToast("信息已发送");
		type(reset, R.id.id_editext_new_password, "new222");
		type(reset, R.id.id_editext_new_password_qd, "new223");
		click(reset, R.id.id_button_qd);
		waitToast("两次密码输入不 一致，请重新输入");
		type(reset, R.id.id_editext_new_password_qd, "new222");
		click(reset, R.id.id_button_qd);
		waitToast("请输入验证码");
		String code = server.store.code(PHONE);
		// Same trick: a code that always differs from the one sent.
		type(reset, R.id.id_editext_yanzhengma, code.equals("123456") ? "654321" : "123456");
		click(reset, R.id.id_button_qd);
		waitToast("没有访问权限");
		// 验证码发给了另一个号码
		type(reset, R.id.id_editext_phone, "13800000003");
		type(reset, R.id.id_editext_yanzhengma, code);
		// The other number is made a known user, so the refusal comes from the code belonging to a
		// different phone.
		server.store.newUser("13800000003", Store.md5("x"));
		click(reset, R.id.id_button_qd);
		waitToast("原手机号码不正确,修改失败");
		// None of the failed attempts changed the password.
		assertEquals(Store.md5("old111"), server.store.userByPhone(PHONE).getString("upassw"));
		assertFalse(reset.isFinishing());
	}

	@Test
	public void smsCodesAreLimitedToFiveADay() {
		server.store.newUser(PHONE, Store.md5("old111"));
		My_no_password_Activity reset = open(login(), R.id.langding_text_wangjimima, My_no_password_Activity.class);
		type(reset, R.id.id_editext_phone, PHONE);
		// Five sends succeed; the sixth, below, is refused.
		for (int i = 0; i < 5; i++) {
			click(reset, R.id.id_text_yanz);
			waitToast("信息已发送");
		}
		click(reset, R.id.id_text_yanz);
		waitToast("短信已达上限，发送失败");
		// 注册页也用这个号码：拒绝的提示在主线程显示，等待框关掉
		My_Rgister_Activity reg = open(login(), R.id.my_zhuce_text, My_Rgister_Activity.class);
		type(reg, R.id.register_editext, PHONE);
		click(reg, R.id.register_yanzhengma);
		// The register screen hits the same daily count for this phone and shows its own wording.
		waitToast("发送信息失败，每天一个手机上限为5条");
		// The waiting dialog has to be dismissed after the refusal.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	// ---- 小工具 ----

	/** 启动页 → HomeTabActivity，等首页的推荐商家到了 */
	private HomeTabActivity home() {
		// The launch intent comes from the manifest, so this also checks which activity is the
		// entry point.
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(a_Loading.class.getName(), launch.getComponent().getClassName());
		a_Loading splash = Robolectric.buildActivity(a_Loading.class, launch).setup().get();
		// The intent the splash started is built below as a fresh host activity.
		Intent next = nextStarted(splash);
		assertEquals(HomeTabActivity.class.getName(), next.getComponent().getClassName());
		hostCtl = Robolectric.buildActivity(HomeTabActivity.class, next).setup();
		HomeTabActivity host = hostCtl.get();
		Activity home = host.getLocalActivityManager().getCurrentActivity();
		assertTrue(home instanceof luka_main_Activity);
		ListView list = (ListView) home.findViewById(R.id.luka_listview);
		// Waits until row 1 shows a known shop, the banner pager has an adapter and the hot-shop
		// grid has items, so the later asserts see loaded data.
		waitFor(() -> list.getChildCount() > 1 && texts(list.getChildAt(1)).contains("老西安火锅")
				&& find(list, ViewPager.class).getAdapter() != null
				&& ((RecyclerView) home.findViewById(R.id.luka_main_recyclerview)).getAdapter().getItemCount() > 0,
				"the home's banner and shops");
		return host;
	}

	private static My_Loding_Activity login() {
		// A null intent starts the login screen with no extras.
		return start(My_Loding_Activity.class, null);
	}

	/** 在登录页输入并登录，等登录页关闭 */
	private static void logIn(My_Loding_Activity login, String phone, String password) {
		type(login, R.id.landing_editext, phone);
		type(login, R.id.landing_editext_mima, password);
		click(login, R.id.landing_button);
		// Waits for the screen to finish first, because waitToast clears every toast once it
		// matches.
		waitFor(login::isFinishing, "the login to finish");
		waitToast("登录成功");
	}

	/** 点 id 打开 cls，带 extra = value */
	private static void opens(Activity from, int id, Class<?> cls, String extra, String value) {
		click(from, id);
		Intent next = nextStarted(from);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		// A null extra skips the extra check and compares only the target class.
		if (extra != null)
			assertEquals(value, next.getStringExtra(extra));
	}

	/** 点 id，打开下一页 */
	private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
		click(from, id);
		return open(from, cls);
	}

	private static <T extends Activity> T open(Activity from, Class<T> cls) {
		Intent next = nextStarted(from);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		// setup runs create, start and resume on the new activity.
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/** 等这条提示出现（前面的提示不算：每次之后清空） */
	private static void waitToast(String text) {
		waitFor(() -> ShadowToast.showedToast(text), "toast " + text);
		// Reset after a match, so a later wait for the same text needs a new toast.
		ShadowToast.reset();
	}

	private static SharedPreferences prefs() {
		// Same file name and mode as Util.getShare, so the test reads what the app wrote.
		return RuntimeEnvironment.getApplication().getSharedPreferences("text", Context.MODE_PRIVATE);
	}

	/**
	 * Depth-first, one line per TextView, including buttons and edit fields since they extend
	 * TextView.
	 */
	private static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView)
			sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	/**
	 * Depth-first search that returns the first view of the type, or null.
	 */
	private static <V extends View> V find(View v, Class<V> cls) {
		if (cls.isInstance(v))
			return cls.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				V f = find(((ViewGroup) v).getChildAt(i), cls);
				if (f != null)
					return f;
			}
		return null;
	}

	/** 另一台设备直接向服务器发的表单请求 */
	private static JSONObject post(String path, String form) throws Exception {
		// Goes around the app and talks to the server directly, acting as another device.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// Reads the whole response body as UTF-8 JSON.
		return JSONObject.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}
}
