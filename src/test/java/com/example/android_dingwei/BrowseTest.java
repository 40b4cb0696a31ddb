package com.example.android_dingwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.NorbeTor.JBZ_Eat_Activity;
import com.NorbeTor.My_tablehost_Activity;
import com.DalvoLio.ShangjiaXqActivity;
import com.welnoTra.luka_main_Activity;

/** Jobs J7–J15: browse sections, city, search, shops, reviews, goods, favourites, topics. */
public class BrowseTest extends JobTestBase {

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

	/** Opens a section from the home's entry and returns its tab 0. */
	private Activity section(String count) {
		luka_main_Activity home = start(luka_main_Activity.class, null);
		int id = new int[] { R.id.id_main_eat, R.id.id_main_shopping, R.id.id_main_play, R.id.id_main_live }[Integer
				.parseInt(count) - 1];
		click(home, id);
		Intent i = nextStarted(home);
		assertEquals(count, i.getStringExtra("count"));
		My_tablehost_Activity host = start(My_tablehost_Activity.class, i);
		return host.getLocalActivityManager().getCurrentActivity();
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
