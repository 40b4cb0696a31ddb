package com.example.android_dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.Adapter;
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
import com.NorbeTor.My_tablehost_Activity;
import com.DalvoLio.ShangjiaXqActivity;
import com.welnoTra.luka_main_Activity;

/** Jobs J7–J15: browse sections, city, search, shops, reviews, goods, favourites, topics. */
public class BrowseTest extends JobTestBase {

	/** The section tab host opened last by section(). */
	private ActivityController<My_tablehost_Activity> host;

	/** J7: home → each section lists its shops; in food: sort, category and area popups, paging, a row opens the shop. */
	@Test
	public void browseSectionShops() {
		String[][] sections = { {}, { "万家超市", "时尚服饰" }, { "欢唱KTV", "星光影城" }, { "洁净洗衣", "丝艺美发" } };
		for (int n = 2; n <= 4; n++) {
			ListView list = (ListView) section(String.valueOf(n)).findViewById(R.id.id_listview_eat);
			waitFor(() -> column(list, R.id.feilei_title).size() > 0, "the shops of section " + n);
			assertEquals(Arrays.asList(sections[n - 1]), column(list, R.id.feilei_title));
		}
		Activity eat = section("1");
		assertTrue(eat instanceof JBZ_Eat_Activity);
		ListView list = (ListView) eat.findViewById(R.id.id_listview_eat);
		waitFor(() -> column(list, R.id.feilei_title).size() > 0, "the food shops");
		assertEquals(Arrays.asList("老西安火锅", "回坊小吃", "钟楼饺子馆"), column(list, R.id.feilei_title));
		View bar = header(list, 1);

		bar.findViewById(R.id.JBZ_heder_zhinengshanxuan_button).performClick();
		popup().findViewById(R.id.id_text_sx1).performClick(); // 人气最高
		waitFor(() -> column(list, R.id.feilei_title).get(0).equals("钟楼饺子馆"), "the most popular first");
		assertEquals(Arrays.asList("钟楼饺子馆", "老西安火锅", "回坊小吃"), column(list, R.id.feilei_title));

		bar.findViewById(R.id.JBZ_heder_quanbufeilei_button).performClick();
		pick((ListView) popup().findViewById(R.id.quanbu_listview), "小吃快餐");
		waitFor(() -> column(list, R.id.feilei_title).size() == 2, "the snack shops");
		assertEquals(Arrays.asList("钟楼饺子馆", "回坊小吃"), column(list, R.id.feilei_title));

		bar.findViewById(R.id.JBZ_heder_fujin_button).performClick();
		pick((ListView) popup().findViewById(R.id.fujin_listview), "碑林区");
		waitFor(() -> column(list, R.id.feilei_title).size() == 1, "the snack shops of 碑林区");
		assertEquals("钟楼饺子馆", column(list, R.id.feilei_title).get(0));
		assertEquals("碑林区", ((TextView) bar.findViewById(R.id.JBZ_heder_fujin_button)).getText().toString());

		((JBZ_Eat_Activity) eat).onFooterLoad(null); // 上拉：第 2 页没有了
		waitFor(() -> "已没有更多数据".equals(ShadowToast.getTextOfLatestToast()), "the end of the list");
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent shop = nextStarted(eat);
		assertEquals(ShangjiaXqActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("9", shop.getStringExtra("info"));
		((JBZ_Eat_Activity) eat).onHeaderRefresh(null); // 下拉：重新取第 1 页
		waitFor(() -> column(list, R.id.feilei_title).size() == 3, "the list refreshed");
	}

	/** J8: food section → city picker: filter the list, pick a city; the section shows it on return. */
	@Test
	public void changeCity() {
		Activity eat = section("1");
		click(eat, R.id.eat_listview_button_city);
		Intent i = nextStarted(eat);
		assertEquals("西安市", i.getStringExtra("city"));
		host.pause().stop();
		My_city_Activity city = start(My_city_Activity.class, i);
		ListView all = (ListView) city.findViewById(R.id.country_lvcountry);
		waitFor(() -> all.getAdapter() != null, "the city list");
		assertEquals(Arrays.asList("北京市", "陕西省", "四川省"), column(all, R.id.title));
		type(city, R.id.filter_edit, "si");
		ListView found = (ListView) city.findViewById(R.id.a_city_search_listview);
		assertEquals(Arrays.asList("四川省"), column(found, R.id.title));
		found.performItemClick(null, 0, 0);
		assertTrue(city.isFinishing());
		assertEquals("四川省", shadowOf(city).getResultIntent().getStringExtra("city"));
		host.restart().resume();
		assertEquals("四川省", ((TextView) eat.findViewById(R.id.eat_listview_button_city)).getText().toString());
	}

	/** J9: home → search: hot words, suggestions, a keyword, the sort and category popups, a shop; the keyword is kept. */
	@Test
	public void searchShops() {
		luka_main_Activity home = start(luka_main_Activity.class, null);
		click(home, R.id.id_luka_main_sm_layout);
		JBZ_Search_Activity search = start(JBZ_Search_Activity.class, nextStarted(home));
		RecyclerView hot = (RecyclerView) search.findViewById(R.id.a_sreanch_recycler);
		waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getItemCount() == 5, "the hot words");
		AutoCompleteTextView box = (AutoCompleteTextView) search.findViewById(R.id.g_search_top_autotext);
		box.setText("小吃");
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
		waitFor(() -> { // 分类到了以后，“吃”一栏才有内容
			((RadioButton) pop.findViewById(R.id.button_gou)).setChecked(true);
			((RadioButton) pop.findViewById(R.id.button_chi)).setChecked(true);
			return grid.getVisibility() == View.VISIBLE;
		}, "the food categories");
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_search_grid_text_rb).performClick(); // 火锅
		click(pop, R.id.id_qd_button);
		waitFor(() -> column(list, R.id.feilei_title).equals(Arrays.asList("老西安火锅")), "the hotpot shops");
		list.performItemClick(null, 0, 0);
		assertEquals("1", nextStarted(result).getStringExtra("info"));

		JBZ_Search_Activity again = start(JBZ_Search_Activity.class, null);
		ListView history = (ListView) again.findViewById(R.id.a_sreanch_history_listview);
		assertEquals(Arrays.asList("小吃"), column(history, R.id.item_search_history_text_tv));
	}

	/** Opens a section from the home's entry and returns its tab 0. */
	private Activity section(String count) {
		luka_main_Activity home = start(luka_main_Activity.class, null);
		int id = new int[] { R.id.id_main_eat, R.id.id_main_shopping, R.id.id_main_play, R.id.id_main_live }[Integer
				.parseInt(count) - 1];
		click(home, id);
		Intent i = nextStarted(home);
		assertEquals(count, i.getStringExtra("count"));
		i.setClass(RuntimeEnvironment.getApplication(), My_tablehost_Activity.class);
		host = Robolectric.buildActivity(My_tablehost_Activity.class, i).setup();
		return host.get().getLocalActivityManager().getCurrentActivity();
	}

	/** The header view at position i of the list. */
	private static View header(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	/** The content of the popup window shown last, after idling. */
	private static View popup() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Waits for the popup list to show the text, then taps that row. */
	private static void click(View root, int id) {
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pick(ListView list, String text) {
		int[] at = { -1 };
		waitFor(() -> (at[0] = indexOf(list, text)) >= 0, text + " in the popup");
		list.performItemClick(list.getAdapter().getView(at[0], null, list), at[0], at[0]);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int indexOf(ListView list, String text) {
		Adapter a = list.getAdapter();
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
		for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++)
			out.add(((TextView) a.getView(i, null, list).findViewById(id)).getText().toString());
		return out;
	}

	/** The texts of each row the list's adapter shows (headers left out). */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		Adapter a = list.getAdapter();
		if (a == null)
			return out;
		for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++)
			out.add(texts(a.getView(i, null, list)));
		return out;
	}

	private static String texts(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().toString();
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = texts(((ViewGroup) v).getChildAt(i));
				if (!t.isEmpty())
					sb.append(sb.length() > 0 ? " | " : "").append(t);
			}
		return sb.toString();
	}
}
