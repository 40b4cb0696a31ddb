/*
 * Robolectric JUnit tests drive the shop-browsing screens: sections, city picker, search, shop
 * details, reviews, goods, favourites and topics. Each one starts screens with intents captured
 * from the screen before it and polls with waitFor until the asynchronous responses show up.
 * Fixture records in server.store are changed only while holding the store's monitor, and before
 * the screen that reads them opens. section() and openShop() keep their controllers in host and
 * shopScreen, so a test can later pause, resume or check whether those screens are finishing. The
 * list and popup readers (column, popup, pick, pages) run against adapters, not drawn rows.
 */
package com.example.android_dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.NorbeTor.JBZ_Eat_Activity;
import com.NorbeTor.JBZ_Search_Activity;
import com.NorbeTor.My_reseach_next_Activity;
import com.NorbeTor.My_city_Activity;
import com.NorbeTor.My_pingj_Activity;
import com.NorbeTor.My_tablehost_Activity;
import com.DalvoLio.Paly_Xiangqing_Activity;
import com.DalvoLio.ShangjiaXqActivity;
import com.DalvoLio.ShangpinActivity;
import com.NorlaRio.My_Loding_Activity;
import com.NorlaRio.My_Shoucang_Activity;
import com.NorlaRio.Myself_Acyivity;
import com.alibaba.fastjson.JSONObject;
import com.welnoTra.HomeTabActivity;
import com.welnoTra.LukaTuidianActivity;
import com.welnoTra.luka_main_Activity;
import com.vollery_http.Http_url_name;

/** Jobs J7–J15: browse sections, city, search, shops, reviews, goods, favourites, topics. */
public class BrowseTest extends JobTestBase {

	/** The section tab host opened last by section(). */
	private ActivityController<My_tablehost_Activity> host;
	/** The shop screen opened last by openShop(). */
	private ActivityController<ShangjiaXqActivity> shopScreen;

	/** J7: home → each section lists its shops; in food: sort, category and area popups, paging, a row opens the shop. */
	@Test
	public void browseSectionShops() {
		// Fixture edits lock server.store, as every store access in this class does, so they
		// cannot interleave with other code holding the same monitor.
		synchronized (server.store) {
			// A ratio of 0.07 for shop "2" is what makes the second food row read "返7%" below,
			// while the other two rows show 10%.
			server.store.shops.get("2").put("ratio", "0.07");
		}
		// Index n-1 holds the expected shop names of section n. Slot 0 is empty because the food
		// section is checked on its own after the loop.
		String[][] sections = { {}, { "万家超市", "时尚服饰" }, { "欢唱KTV", "星光影城" }, { "洁净洗衣", "丝艺美发" } };
		for (int n = 2; n <= 4; n++) {
			Activity a = section(String.valueOf(n));
			ListView list = (ListView) a.findViewById(R.id.id_listview_eat);
			waitFor(() -> column(list, R.id.feilei_title).size() > 0, "the shops of section " + n);
			assertEquals(Arrays.asList(sections[n - 1]), column(list, R.id.feilei_title));
			// In the food list header(list, 1) is the filter bar, so position 1 lands on a header
			// row. The null next-activity check proves that tapping a header opens no shop.
			list.performItemClick(null, 1, 1); // 表头：不开店
			assertEquals(null, shadowOf(a).getNextStartedActivity());
		}
		Activity eat = section("1");
		assertTrue(eat instanceof JBZ_Eat_Activity);
		ListView list = (ListView) eat.findViewById(R.id.id_listview_eat);
		waitFor(() -> column(list, R.id.feilei_title).size() > 0, "the food shops");
		assertEquals(Arrays.asList("老西安火锅", "回坊小吃", "钟楼饺子馆"), column(list, R.id.feilei_title));
		assertEquals(Arrays.asList("返10%", "返7%", "返10%"), column(list, R.id.id_text_fanli));
		list.performItemClick(null, 1, 1);
		assertEquals(null, shadowOf(eat).getNextStartedActivity());
		// Two fixed banners plus one cycling copy at each end gives 2 + 2 adapter pages.
		waitFor(() -> pages(eat, R.id.heder_framlayout) == 2 + 2, "the food carousel");
		View banner = header(list, 0).findViewById(R.id.heder_text_img2); // 第二张固定广告：它的点击在应答到后才挂上
		// A one-slot array lets the lambda store the captured intent, since a captured local must
		// be effectively final.
		Intent[] tapped = new Intent[1];
		// performClick returns true only once a click listener has run, so the poll keeps tapping
		// until the listener exists and an activity has been started.
		waitFor(() -> banner.performClick() && (tapped[0] = shadowOf(eat).getNextStartedActivity()) != null, "the banner's shop");
		assertEquals("2", tapped[0].getStringExtra("info"));
		header(list, 0).findViewById(R.id.heder_button_zizu).performClick(); // 分类格子：快餐小吃
		Intent tile = nextStarted(eat);
		assertEquals("快餐小吃", tile.getStringExtra("namedata"));
		// The captured intent is started as the result screen, which proves the tile's name is
		// enough to load the two snack shops.
		My_reseach_next_Activity snacks = start(My_reseach_next_Activity.class, tile);
		ListView found = (ListView) snacks.findViewById(R.id.id_listview_layout);
		waitFor(() -> column(found, R.id.feilei_title).size() == 2, "the snack shops of the tile");
		View bar = header(list, 1);

		// Each popup choice re-queries the same list. Sort, category and area stack here: three
		// rows, then two, then one.
		bar.findViewById(R.id.JBZ_heder_zhinengshanxuan_button).performClick();
		popup().findViewById(R.id.id_text_sx1).performClick(); // 人气最高
		waitFor(() -> column(list, R.id.feilei_title).get(0).equals("钟楼饺子馆"), "the most popular first");
		assertEquals(Arrays.asList("钟楼饺子馆", "老西安火锅", "回坊小吃"), column(list, R.id.feilei_title));

		bar.findViewById(R.id.JBZ_heder_quanbufeilei_button).performClick();
		pick((ListView) popup().findViewById(R.id.quanbu_listview), "快餐小吃");
		waitFor(() -> column(list, R.id.feilei_title).size() == 2, "the snack shops");
		assertEquals(Arrays.asList("钟楼饺子馆", "回坊小吃"), column(list, R.id.feilei_title));

		bar.findViewById(R.id.JBZ_heder_fujin_button).performClick();
		pick((ListView) popup().findViewById(R.id.fujin_listview), "碑林区");
		waitFor(() -> column(list, R.id.feilei_title).size() == 1, "the snack shops of 碑林区");
		assertEquals("钟楼饺子馆", column(list, R.id.feilei_title).get(0));
		assertEquals("碑林区", ((TextView) bar.findViewById(R.id.JBZ_heder_fujin_button)).getText().toString());

		((JBZ_Eat_Activity) eat).onFooterLoad(null); // 上拉：第 2 页没有了
		waitFor(() -> "已没有更多数据".equals(ShadowToast.getTextOfLatestToast()), "the end of the list");
		// getHeaderViewsCount() is the first data position. After the area filter the only row is
		// shop "9".
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent shop = nextStarted(eat);
		assertEquals(ShangjiaXqActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("9", shop.getStringExtra("info"));
		((JBZ_Eat_Activity) eat).onHeaderRefresh(null); // 下拉：重新取第 1 页
		waitFor(() -> column(list, R.id.feilei_title).size() == 3, "the list refreshed");
		// offline() is inherited; after it, the same refresh must end in the no-network toast
		// instead of a reload.
		offline(); // 没网时下拉：提示没网
		((JBZ_Eat_Activity) eat).onHeaderRefresh(null);
		waitFor(() -> "当前网络无连接，请检查网络".equals(ShadowToast.getTextOfLatestToast()), "the offline toast");
		click(eat, R.id.JBZ_listview_return); // 返回：关掉板块，回到首页
		// The return button is in the tab's activity, but it must finish the whole host, which is
		// the controller section() saved.
		assertTrue(host.get().isFinishing());
	}

	/** J8: food section → city picker: filter the list, pick a city; the section shows it on return. */
	@Test
	public void changeCity() {
		Activity eat = section("1");
		click(eat, R.id.eat_listview_button_city);
		Intent i = nextStarted(eat);
		// The city picker receives the section's current city as the "city" extra.
		assertEquals("西安市", i.getStringExtra("city"));
		// Stopping the host mimics leaving the section while the picker is in front. The
		// restart/resume further down lets it refresh what it shows.
		host.pause().stop();
		My_city_Activity city = start(My_city_Activity.class, i);
		ListView all = (ListView) city.findViewById(R.id.country_lvcountry);
		waitFor(() -> all.getAdapter() != null && all.getChildCount() > 0, "the city list on the screen");
		assertEquals(Arrays.asList("北京市", "陕西省", "四川省"), column(all, R.id.title));
		// The filter text moves matches into a separate search list. Only one province is left
		// there.
		type(city, R.id.filter_edit, "si");
		ListView found = (ListView) city.findViewById(R.id.a_city_search_listview);
		assertEquals(Arrays.asList("四川省"), column(found, R.id.title));
		found.performItemClick(null, 0, 0);
		assertTrue(city.isFinishing());
		assertEquals("四川省", shadowOf(city).getResultIntent().getStringExtra("city"));
		// No result intent is handed back to the section here; the new city is expected to show
		// after the host's restart and resume alone.
		host.restart().resume();
		assertEquals("四川省", ((TextView) eat.findViewById(R.id.eat_listview_button_city)).getText().toString());

		My_city_Activity again = start(My_city_Activity.class, i); // 搜索后取消：全部城市的一行给它自己的城市
		ListView full = (ListView) again.findViewById(R.id.country_lvcountry);
		waitFor(() -> full.getAdapter() != null && full.getChildCount() > 0, "the city list again");
		type(again, R.id.filter_edit, "si");
		click(again, R.id.a_city_cancel_tv);
		// After cancelling the search, a tap on the full list must return that list's own city,
		// not the earlier search hit; position 1 yields 北京市 here.
		full.performItemClick(null, 1, 0);
		assertEquals("北京市", shadowOf(again).getResultIntent().getStringExtra("city"));
	}

	/** J9: home → search: hot words, suggestions, a keyword, the sort and category popups, a shop; the keyword is kept. */
	@Test
	public void searchShops() {
		luka_main_Activity home = start(luka_main_Activity.class, null);
		click(home, R.id.id_luka_main_sm_layout);
		JBZ_Search_Activity search = start(JBZ_Search_Activity.class, nextStarted(home));
		RecyclerView hot = (RecyclerView) search.findViewById(R.id.a_sreanch_recycler);
		// The hot-word RecyclerView fills asynchronously, so the test polls the adapter's count
		// until it reaches five.
		waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 5, "the hot words");
		AutoCompleteTextView box = (AutoCompleteTextView) search.findViewById(R.id.g_search_top_autotext);
		box.setText("小吃");
		// Advancing the main looper clock by a second runs any delayed posts, which the suggestion
		// request needs before it fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // 停顿后取提示
		waitFor(() -> box.getAdapter() != null && box.getAdapter().getCount() == 2, "the suggestions");
		click(search, R.id.g_search_top_search_tv);
		Intent i = nextStarted(search);
		assertEquals("小吃", i.getStringExtra("name"));

		My_reseach_next_Activity result = start(My_reseach_next_Activity.class, i);
		ListView list = (ListView) result.findViewById(R.id.id_listview_layout);
		waitFor(() -> column(list, R.id.feilei_title).size() == 2, "the shops found");
		assertEquals(Arrays.asList("钟楼饺子馆", "回坊小吃"), column(list, R.id.feilei_title)); // 离我最近
		click(result, R.id.tetx_rq);
		pick((ListView) popup().findViewById(R.id.id_window_lsit), "评价最好");
		waitFor(() -> column(list, R.id.feilei_title).get(0).equals("回坊小吃"), "the best rated first");

		click(result, R.id.tetx_sx);
		View pop = popup();
		GridView grid = (GridView) pop.findViewById(R.id.a_search_pop_gridview);
		// Checking the other radio button first and then the food one makes a real checked change
		// on every poll. The grid turns visible only once the categories have arrived.
		waitFor(() -> { // 分类到了以后，“吃”一栏才有内容
			((RadioButton) pop.findViewById(R.id.button_gou)).setChecked(true);
			((RadioButton) pop.findViewById(R.id.button_chi)).setChecked(true);
			return grid.getVisibility() == View.VISIBLE;
		}, "the food categories");
		// The grid adapter builds row 0 and its radio text is clicked directly. The confirm button
		// then filters to that category.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_search_grid_text_rb).performClick(); // 火锅
		click(pop, R.id.id_qd_button);
		waitFor(() -> column(list, R.id.feilei_title).equals(Arrays.asList("老西安火锅")), "the hotpot shops");
		list.performItemClick(null, 0, 0);
		assertEquals("1", nextStarted(result).getStringExtra("info"));

		// A fresh search screen with no intent must list the earlier keyword in its history, so
		// the keyword was saved across screens.
		JBZ_Search_Activity again = start(JBZ_Search_Activity.class, null);
		ListView history = (ListView) again.findViewById(R.id.a_sreanch_history_listview);
		assertEquals(Arrays.asList("小吃"), column(history, R.id.item_search_history_text_tv));
	}

	/** J10: a section's shop row → the shop: its details, goods and pictures; call, "go there" and share. */
	@Test
	public void viewShop() {
		ShangjiaXqActivity shop = openShop("1");
		waitFor(() -> text(shop, R.id.tv_name).equals("老西安火锅"), "the shop's details");
		assertEquals("营业时间：09:00—22:00", text(shop, R.id.tv_time));
		assertEquals("返10%", text(shop, R.id.tv_fan));
		assertEquals("陕西省西安市雁塔区小寨东路1号(雁塔区小寨东路1号)", text(shop, R.id.tv_address));
		GridView goods = (GridView) shop.findViewById(R.id.gridView_zhanshi);
		waitFor(() -> goods.getAdapter().getCount() == 2, "the shop's goods");
		// The shop's two pictures cycle, so the pager adapter reports 2 + 2 pages.
		waitFor(() -> pages(shop, R.id.fragment_cycle_viewpager_content) == 2 + 2, "the shop's 2 pictures, cycling");
		GridView near = (GridView) shop.findViewById(R.id.gridView); // 推荐：附近的店，近的在前
		waitFor(() -> near.getAdapter().getCount() == 9, "the nearby shops");
		// Position 1 of the nearby grid opens shop "6". The grid is ordered by distance from the
		// location the home screen set.
		near.performItemClick(null, 1, 1);
		assertEquals("6", nextStarted(shop).getStringExtra("info"));

		click(shop, R.id.re_phone);
		View call = popup();
		assertEquals("13900000001", ((TextView) call.findViewById(R.id.id_tetx_phone)).getText().toString());
		click(call, R.id.window_qr_button1);
		Intent dial = nextStarted(shop);
		// The call button in the popup starts an ACTION_CALL intent with a tel: URI built from the
		// shop's phone number.
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13900000001", dial.getDataString());

		// Registering this package with the shadow package manager makes the map app look
		// installed, so the go-there popup offers it.
		PackageInfo baidu = new PackageInfo();
		baidu.packageName = "com.baidu.BaiduMap";
		shadowOf(shop.getPackageManager()).installPackage(baidu);
		click(shop, R.id.tv_go);
		click(popup(), R.id.img_window_button3); // 百度地图
		Intent map = nextStarted(shop);
		assertEquals("com.baidu.BaiduMap", map.getPackage());
		// The full URI is passed as the failure message, so a mismatch shows what was actually
		// built.
		assertTrue(map.toUri(0), map.toUri(0).contains("latlng:34.272,108.959|name:陕西省西安市雁塔区小寨东路1号"));

		click(shop, R.id.imgbtn_fenxiang);
		assertEquals("暂未接入分享平台，未分享任何内容", ShadowToast.getTextOfLatestToast());
	}

	/** J11: shop → its reviews, newest first, with the reviewer's name and photos. */
	@Test
	public void readReviews() {
		JSONObject u = loggedIn("13700000011");
		synchronized (server.store) {
			u.put("username", "小王");
			review(u, "1", "LK001", "味道不错", "4.0", "", "2016-06-01 12:00");
			// Two image URLs joined by '#' in one imgurl field become two pictures in that
			// review's grid, checked below.
			review(u, "1", "LK002", "还会再来", "5.0", server.store.base + "/upload/img/g1a.png#" + server.store.base + "/upload/img/g1b.png", "2016-06-02 12:00");
		}
		ShangjiaXqActivity shop = openShop("1");
		click(shop, R.id.tv_pinglun);
		Intent i = nextStarted(shop);
		assertEquals("1", i.getStringExtra("sid"));
		My_pingj_Activity reviews = start(My_pingj_Activity.class, i);
		ListView list = (ListView) reviews.findViewById(R.id.id_pingja);
		waitFor(() -> column(list, R.id.id_text_neir).size() == 2, "the reviews");
		// The review written on 06-02 comes first, so the list is newest-first by time.
		assertEquals(Arrays.asList("还会再来", "味道不错"), column(list, R.id.id_text_neir));
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("小王", ((TextView) row.findViewById(R.id.id_text_pingj_name)).getText().toString());
		// The stored grade "5.0" is shown with the 分 suffix.
		assertEquals("5.0分", ((TextView) row.findViewById(R.id.id_text_bar_pf)).getText().toString());
		assertEquals(2, ((GridView) row.findViewById(R.id.id_pingj_gridview)).getAdapter().getCount());

		// Shop "2" has no reviews, so the empty-state view must become visible instead of rows.
		My_pingj_Activity none = start(My_pingj_Activity.class, new Intent().putExtra("sid", "2"));
		waitFor(() -> none.findViewById(R.id.id_beij).getVisibility() == View.VISIBLE, "no reviews shown");
	}

	/** J12: shop → all its goods → one goods: its details, pictures and the shop's other goods. */
	@Test
	public void browseGoods() {
		ShangjiaXqActivity shop = openShop("1");
		click(shop, R.id.tv_quanbu);
		Intent i = nextStarted(shop);
		assertEquals("1", i.getStringExtra("sid"));
		ShangpinActivity all = start(ShangpinActivity.class, i);
		GridView grid = (GridView) all.findViewById(R.id.gridView);
		waitFor(() -> grid.getVisibility() == View.VISIBLE, "the shop's goods");
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 is the shop's second goods. Its detail screen then counts the shop's other
		// goods as 2 − 1 = 1.
		grid.performItemClick(null, 1, 1);
		Paly_Xiangqing_Activity goods = start(Paly_Xiangqing_Activity.class, nextStarted(all));
		assertEquals("精品肥牛", text(goods, R.id.tv_name));
		assertEquals("¥42", text(goods, R.id.tv_price));
		assertEquals("精品肥牛，本店招牌。", text(goods, R.id.tv_describe));
		assertEquals(2 + 2, pages(goods, R.id.fragment_cycle_viewpager_content));
		waitFor(() -> text(goods, R.id.tv_shangpin).equals("本店其他商品（1）"), "the shop's other goods");
		assertEquals(1, ((GridView) goods.findViewById(R.id.gridView)).getAdapter().getCount());
	}

	/** J13: favouriting a shop asks to log in first; logged in, it adds the shop once; then a goods. */
	@Test
	public void favouriteShopAndGoods() {
		ShangjiaXqActivity shop = openShop("1");
		// Without a login, the favourite button starts the login screen instead of adding
		// anything.
		click(shop, R.id.imgbtn_shoucang);
		Intent login = nextStarted(shop);
		assertEquals(My_Loding_Activity.class.getName(), login.getComponent().getClassName());
		String uid = loggedIn("13700000013").getString("uid");
		// Pausing and resuming the shop screen lets it pick up the login that loggedIn() just
		// made.
		shopScreen.pause().resume(); // 登录后回到店铺
		click(shop, R.id.imgbtn_shoucang);
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), "the shop favourited");
		assertEquals("1", favourites(uid).get(0).getString("sid"));
		// A second tap must be refused with the duplicate toast and leave exactly one record.
		click(shop, R.id.imgbtn_shoucang);
		waitFor(() -> "已收藏，不可重复收藏".equals(ShadowToast.getTextOfLatestToast()), "favourited once only");
		assertEquals(1, favourites(uid).size());

		GridView goods = (GridView) shop.findViewById(R.id.gridView_zhanshi);
		waitFor(() -> goods.getAdapter().getCount() == 2, "the shop's goods");
		goods.performItemClick(null, 0, 0);
		Paly_Xiangqing_Activity item = start(Paly_Xiangqing_Activity.class, nextStarted(shop));
		click(item, R.id.linear_sc);
		// The goods favourite is a second record for the same uid; the grid's row 0 maps to spid
		// "1".
		waitFor(() -> favourites(uid).size() == 2, "the goods favourited");
		assertEquals("1", favourites(uid).get(1).getString("spid"));
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), "the goods favourited toast");
	}

	/** J14: "Me" → favourites: both tabs with their counts, swipe to delete a shop, open a shop and a goods. */
	@Test
	public void manageFavourites() {
		JSONObject u = loggedIn("13700000014");
		synchronized (server.store) {
			// Arguments are (user, ctype, sid, spid). The two ctype "1" rows are shops and the
			// ctype "2" row is goods, which gives the counts 店铺 ( 2 ) and 商品 ( 1 ).
			favourite(u, "1", "1", "");
			favourite(u, "2", "1", "2");
			favourite(u, "1", "3", "");
		}
		HomeTabActivity home = start(HomeTabActivity.class, null);
		click(home, R.id.xy_wode);
		Myself_Acyivity me = (Myself_Acyivity) home.getLocalActivityManager().getCurrentActivity();
		click(me, R.id.myself_button_myself_shoucang);
		My_Shoucang_Activity fav = start(My_Shoucang_Activity.class, nextStarted(me));
		ListView list = (ListView) fav.findViewById(R.id.id_listview_shouchang);
		waitFor(() -> column(list, R.id.collect_title).size() == 2, "the favourite shops");
		// All three records share one timestamp, yet the shop inserted last is listed first.
		assertEquals(Arrays.asList("万家超市", "老西安火锅"), column(list, R.id.collect_title));
		assertEquals("店铺 ( 2 )", text(fav, R.id.id_dianpu_sellect));
		assertEquals("商品 ( 1 )", text(fav, R.id.id_shangp_sellect));

		// Deleting row 0 removes sid 3 (万家超市). The tab count drops to 1 and the store keeps 3 − 1
		// = 2 records.
		swipeMenu(list, 0, "删除").performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), "the shop deleted");
		assertEquals(Arrays.asList("老西安火锅"), column(list, R.id.collect_title));
		assertEquals("店铺 ( 1 )", text(fav, R.id.id_dianpu_sellect));
		assertEquals(2, favourites(u.getString("uid")).size());
		list.performItemClick(null, 0, 0);
		assertEquals("1", nextStarted(fav).getStringExtra("info"));

		click(fav, R.id.id_shangp_sellect);
		waitFor(() -> column(list, R.id.collect_title).equals(Arrays.asList("精品肥牛")), "the favourite goods");
		list.performItemClick(null, 0, 0);
		Intent goods = nextStarted(fav);
		// The goods favourite opens the detail screen with a serialized Zhanshi under the "modle"
		// key, carrying spid "2".
		assertEquals("2", ((com.DalvoLio.Zhanshi) goods.getSerializableExtra("modle")).getSpid());
	}

	/** J15: home → a topic: its shops; share says nothing is shared; a shop's button opens the shop. */
	@Test
	public void promotedTopic() {
		luka_main_Activity home = start(luka_main_Activity.class, null);
		click(home, R.id.id_zhuanqu_view_one);
		Intent i = nextStarted(home);
		// The topic entry passes its id as the "zhuanti" extra, and the topic screen loads its
		// title and shops from that id.
		assertEquals("991", i.getStringExtra("zhuanti"));
		LukaTuidianActivity topic = start(LukaTuidianActivity.class, i);
		assertEquals("全返专区", text(topic, R.id.tv_name));
		ListView list = (ListView) topic.findViewById(R.id.listview_tuidian);
		waitFor(() -> list.getVisibility() == View.VISIBLE, "the topic's shops");
		assertEquals(Arrays.asList("老西安火锅"), column(list, R.id.tv_name));
		assertEquals(Arrays.asList("火锅 聚餐 实惠"), column(list, R.id.tv_context));
		click(topic, R.id.imgbtn_fenxiang);
		assertEquals("暂未接入分享平台，未分享任何内容", ShadowToast.getTextOfLatestToast());
		// The enter-shop button sits inside the row, so the row is built from the adapter and the
		// button is clicked directly.
		list.getAdapter().getView(0, null, list).findViewById(R.id.tv_inputDianpu).performClick();
		Intent shop = nextStarted(topic);
		assertEquals(ShangjiaXqActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("1", shop.getStringExtra("info"));
	}

	/** A shop no longer listed (opened from an old favourite): the screen says so and hides its actions. */
	@Test
	public void delistedShop() {
		synchronized (server.store) {
			// astate "88" on shop "2" is the fixture state that the shop detail request treats as
			// not found.
			server.store.shops.get("2").put("astate", "88");
		}
		start(luka_main_Activity.class, null); // 首页先定位（店铺页的推荐按它的位置取）
		ShangjiaXqActivity shop = start(ShangjiaXqActivity.class, new Intent().putExtra("info", "2").putExtra("cid", "1"));
		waitFor(() -> "没有找到店铺".equals(ShadowToast.getTextOfLatestToast()), "the shop not found");
		// All five action views (favourite, share, pay, phone, go) must be GONE on a shop that was
		// not found.
		for (int id : new int[] { R.id.imgbtn_shoucang, R.id.imgbtn_fenxiang, R.id.tv_maidan, R.id.re_phone, R.id.tv_go })
			assertEquals(View.GONE, shop.findViewById(id).getVisibility());
	}

	/** Favouriting after the account logged in elsewhere leads to the login screen and adds nothing. */
	@Test
	public void favouriteWithStaleToken() {
		JSONObject u = loggedIn("13700000021");
		start(luka_main_Activity.class, null);
		ShangjiaXqActivity shop = start(ShangjiaXqActivity.class, new Intent().putExtra("info", "1"));
		synchronized (server.store) {
			// Issuing a new token leaves the one the app holds outdated, like a login on another
			// device.
			server.store.newToken(u); // 另一台设备登录
		}
		click(shop, R.id.imgbtn_shoucang);
		Intent login = nextStarted(shop);
		assertEquals(My_Loding_Activity.class.getName(), login.getComponent().getClassName());
		// The login screen is told why it opened through the "data" extra.
		assertEquals("token", login.getStringExtra("data"));
		// Reading "count" with a default of 1 means only an explicitly stored 0 passes.
		assertEquals(0, shop.getSharedPreferences("text", 0).getInt("count", 1));
		assertTrue(favourites(u.getString("uid")).isEmpty());
	}

	/** Favourites: no shops yet; delisted goods do not open; a favourite removed elsewhere cannot be deleted. */
	@Test
	public void favouritesRules() {
		JSONObject u = loggedIn("13700000022");
		synchronized (server.store) {
			// sisshop "0" marks goods "3" as off the shelf. Both favourites are ctype "2" goods,
			// so the shop tab is empty.
			server.store.goods.get("3").put("sisshop", "0");
			favourite(u, "2", "2", "3");
			favourite(u, "2", "1", "1");
		}
		My_Shoucang_Activity fav = start(My_Shoucang_Activity.class, null);
		waitFor(() -> text(fav, R.id.id_text_).equals("亲，你还没有店铺收藏，赶紧去添加吧!"), "no favourite shops");
		assertEquals(View.VISIBLE, fav.findViewById(R.id.id_text_).getVisibility());
		click(fav, R.id.id_shangp_sellect);
		ListView list = (ListView) fav.findViewById(R.id.id_listview_shouchang);
		waitFor(() -> column(list, R.id.collect_title).size() == 2, "the favourite goods");
		assertEquals(Arrays.asList("麻辣锅底", "肉夹馍"), column(list, R.id.collect_title));
		// Row 1 is goods "3", inserted first and listed second. Tapping it shows the off-shelf
		// toast and starts nothing.
		list.performItemClick(null, 1, 1);
		assertEquals("该商品已下架", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(fav).getNextStartedActivity());

		synchronized (server.store) {
			// The favourite with spid "1" is removed from the store behind the screen's back,
			// while row 0 still shows it.
			server.store.favourites.remove(server.store.favourites.find("spid", "1")); // 在别处删了
		}
		swipeMenu(list, 0, "删除").performClick();
		waitFor(() -> "没有这条收藏信息".equals(ShadowToast.getTextOfLatestToast()), "the refusal");
		// A refused delete leaves the list untouched at two rows.
		assertEquals(2, column(list, R.id.collect_title).size());
	}

	/** Search: a blank keyword is refused, a keyword without shops says so, the category filter needs a category. */
	@Test
	public void searchRules() {
		JBZ_Search_Activity search = start(JBZ_Search_Activity.class, null);
		// A keyword of only spaces must be refused, so the search is expected to trim the input
		// before checking it.
		type(search, R.id.g_search_top_autotext, "  ");
		click(search, R.id.g_search_top_search_tv);
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(search).getNextStartedActivity());

		My_reseach_next_Activity result = start(My_reseach_next_Activity.class, new Intent().putExtra("name", "烤鸭"));
		waitFor(() -> result.findViewById(R.id.a_search_list_nodata_tv).getVisibility() == View.VISIBLE, "no shops found");
		assertEquals(View.GONE, result.findViewById(R.id.id_listview_layout).getVisibility());
		// Confirming the category popup with nothing chosen gives the choose-a-category toast.
		click(result, R.id.tetx_sx);
		click(popup(), R.id.id_qd_button);
		assertEquals("请选择搜索内容", ShadowToast.getTextOfLatestToast());
	}

	/** A favourite as url_user_mycollect action=add stores it. */
	private static void favourite(JSONObject u, String ctype, String sid, String spid) {
		// Each record gets the same fixed time, so tests that rely on list order cannot rely on
		// time to break ties.
		JSONObject f = new JSONObject();
		f.put("uid", u.getString("uid"));
		f.put("ctype", ctype);
		f.put("sid", sid);
		f.put("spid", spid);
		f.put("time", "2016-06-01 12:00");
		server.store.favourites.insert(f);
	}

	private static List<JSONObject> favourites(String uid) {
		synchronized (server.store) {
			// The matches are copied while the lock is held, so callers can iterate or wait on the
			// list outside it.
			return new ArrayList<JSONObject>(server.store.favourites.all("uid", uid));
		}
	}

	/** The swipe menu's button with this text on row i. */
	private static View swipeMenu(ListView list, int i, String text) {
		ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
		// The swipe menu is taken to be the row's last child, and its buttons are matched by their
		// visible text.
		ViewGroup menu = (ViewGroup) row.getChildAt(row.getChildCount() - 1);
		for (int k = 0; k < menu.getChildCount(); k++)
			if (((TextView) menu.getChildAt(k)).getText().toString().equals(text))
				return menu.getChildAt(k);
		// Failing with AssertionError turns a missing button into a test failure that names the
		// text that was sought.
		throw new AssertionError("no " + text + " in the swipe menu");
	}

	/** A review as url_user_comment stores it. */
	private static void review(JSONObject u, String sid, String gnum, String content, String grade, String imgurl, String time) {
		JSONObject c = new JSONObject();
		c.put("uid", u.getString("uid"));
		c.put("sid", sid);
		c.put("gnum", gnum);
		c.put("content", content);
		c.put("grade", grade);
		c.put("imgurl", imgurl);
		c.put("time", time);
		// Fields are stored as strings; imgurl may hold several URLs joined by '#', or be empty
		// for no pictures.
		server.store.reviews.insert(c);
	}

	/** The shop list's server can't be reached: each section shows its list (banners, tiles) instead of loading forever. */
	@Test
	public void browseSectionShopsListUnreachable() throws java.io.IOException {
		String url = Http_url_name.url_shop_newmultisel;
		// Binding port 0 takes a free port; closing it at the end of the try leaves nothing
		// listening there, so connections are refused.
		try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
			Http_url_name.url_shop_newmultisel = "http://127.0.0.1:" + closed.getLocalPort() + "/shop/newmultisel.php";
		}
		try {
			for (int n = 1; n <= 4; n++) {
				Activity a = section(String.valueOf(n));
				// The loading layout must go and the list view must appear even though the shop
				// request failed.
				waitFor(() -> a.findViewById(R.id.id_loding_layout).getVisibility() == View.GONE
						&& a.findViewById(R.id.id_listview_eat).getVisibility() == View.VISIBLE, "section " + n + " without its shops");
			}
		} finally {
			// The URL is a static field, so it is restored in finally to keep later tests from
			// inheriting the dead port.
			Http_url_name.url_shop_newmultisel = url;
		}
	}

	/** Opens a section from the home's entry and returns its tab 0. */
	private Activity section(String count) {
		luka_main_Activity home = start(luka_main_Activity.class, null);
		// count "1" to "4" picks food, shopping, play and live. Other numbers throw
		// ArrayIndexOutOfBoundsException and non-numbers throw NumberFormatException.
		int id = new int[] { R.id.id_main_eat, R.id.id_main_shopping, R.id.id_main_play, R.id.id_main_live }[Integer
				.parseInt(count) - 1];
		click(home, id);
		Intent i = nextStarted(home);
		assertEquals(count, i.getStringExtra("count"));
		// The captured intent is pointed at the tab host explicitly, with the application context,
		// before the controller builds it.
		i.setClass(RuntimeEnvironment.getApplication(), My_tablehost_Activity.class);
		// setup() runs create, start and resume. The controller is kept in host so tests can drive
		// the lifecycle or check finishing later.
		host = Robolectric.buildActivity(My_tablehost_Activity.class, i).setup();
		// The local activity manager's current activity is the tab's own activity, which holds the
		// list and buttons.
		return host.get().getLocalActivityManager().getCurrentActivity();
	}

	/** Opens the first shop of a section's list. */
	private ShangjiaXqActivity openShop(String count) {
		Activity a = section(count);
		ListView list = (ListView) a.findViewById(R.id.id_listview_eat);
		waitFor(() -> column(list, R.id.feilei_title).size() > 0, "the shops");
		// A click at the first data position, past the headers, opens the first shop.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent i = nextStarted(a);
		i.setClass(RuntimeEnvironment.getApplication(), ShangjiaXqActivity.class);
		// The controller is kept in shopScreen so a test can pause and resume the shop after
		// logging in.
		shopScreen = Robolectric.buildActivity(ShangjiaXqActivity.class, i).setup();
		return shopScreen.get();
	}

	/** The pages of a carousel fragment (a cycling one has a copy at each end). */
	private static int pages(Activity a, int fragment) {
		// The ViewPager is the first child of the fragment's root view.
		ViewPager pager = (ViewPager) ((ViewGroup) a.getFragmentManager().findFragmentById(fragment).getView()).getChildAt(0);
		// A missing adapter counts as 0 pages, so waitFor can poll before the images load.
		return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	/** The text of the screen's own view id (rows of lists and grids left out). */
	private static String text(Activity a, int id) {
		// If no matching view exists outside adapter rows, own returns null and getText throws
		// NullPointerException.
		TextView v = own(a.getWindow().getDecorView(), id);
		return v.getText().toString();
	}

	/**
	 * A depth-first search in child order returns the first view with the id. It does not enter
	 * AdapterViews, so rows using the same id are never matched.
	 */
	private static TextView own(View v, int id) {
		if (v.getId() == id)
			return (TextView) v;
		if (v instanceof ViewGroup && !(v instanceof AdapterView))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = own(((ViewGroup) v).getChildAt(i), id);
				if (t != null)
					return t;
			}
		return null;
	}

	/** The header view at position i of the list. */
	private static View header(ListView list, int i) {
		// With headers added, the list's adapter returns header views for positions below
		// getHeaderViewsCount().
		return list.getAdapter().getView(i, null, list);
	}

	/** The content of the popup window shown last, after idling. */
	private static View popup() {
		// Idling first lets the posted show of the popup run before the latest popup window is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Waits for the popup list to show the text, then taps that row. */
	private static void click(View root, int id) {
		// Idling after the click runs the work the click posted, such as toasts, popups and
		// started intents.
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pick(ListView list, String text) {
		// A one-slot array carries the found index out of the lambda. The poll lasts until the
		// popup's adapter has a row containing the text.
		int[] at = { -1 };
		waitFor(() -> (at[0] = indexOf(list, text)) >= 0, text + " in the popup");
		// The row built by the adapter is passed as the clicked view, so listeners that read the
		// view see real content.
		list.performItemClick(list.getAdapter().getView(at[0], null, list), at[0], at[0]);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int indexOf(ListView list, String text) {
		Adapter a = list.getAdapter();
		// Each row's texts are joined and checked with contains, so a substring match also counts.
		// A null adapter gives -1.
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (texts(a.getView(i, null, list)).contains(text))
				return i;
		return -1;
	}

	/** The text of view id in each row the list's adapter shows (headers and footers left out). */
	private static List<String> column(ListView list, int id) {
		List<String> out = new ArrayList<String>();
		Adapter a = list.getAdapter();
		if (a == null)
			return out;
		// Only data positions are read. With 2 headers, 3 shops and no footer the count is 5, and
		// positions 2 to 4 give three names.
		for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++)
			out.add(((TextView) a.getView(i, null, list).findViewById(id)).getText().toString());
		return out;
	}

	/** All texts under a view, joined. */
	private static String texts(View v) {
		// Any TextView, buttons included, gives its own text and is not searched further.
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = texts(((ViewGroup) v).getChildAt(i));
				// Empty texts are skipped, so children "A", "" and "B" join to "A | B".
				if (!t.isEmpty())
					sb.append(sb.length() > 0 ? " | " : "").append(t);
			}
		return sb.toString();
	}
}
