/*
 * Shows a bar of three buttons, each of which opens a popup list of fixed entries. onCreateView
 * inflates the bar, fills the three lists, resets the button colors and attaches one shared click
 * listener. A click colors the chosen button red and the others black, then builds a popup from
 * that button's list. Picking an entry stores its position in the adapter class's static data
 * field, passes the entry to the callback set through getcallback, and closes the popup.
 */
package com.Quarevex;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ALVERIA.Info.Quanbufeilei_list_info;
import com.LorneRa.dp_window_listadapter;
import com.CyveNo.Yh_dp_callback;
import com.example.android_dingwei.R;

import java.util.ArrayList;
import java.util.List;

public class My_yh_dp_dh_fragment extends Fragment {// 店铺fragment
	private Button zx_button;// 最新
	private Button xs_button;// 销售
	private Button sx_button;// 筛选
	private dp_window_listadapter adapter;
	private LinearLayout layout;

	/**
	 * Null until getcallback is called. Until then, a pick only stores the position and closes the
	 * popup.
	 */
	private Yh_dp_callback callback;// 接口回调

	private List<Quanbufeilei_list_info> list_xs = new ArrayList<Quanbufeilei_list_info>();// 销售
	private List<Quanbufeilei_list_info> list_zx = new ArrayList<Quanbufeilei_list_info>();// 最新
	private List<Quanbufeilei_list_info> list_sx = new ArrayList<Quanbufeilei_list_info>();// 筛选

	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.my_yh_dp_dh_layout,
				null);// 获得view对象
		xs_button = (Button) view.findViewById(R.id.dp_xs_button);// 销售
		zx_button = (Button) view.findViewById(R.id.dp_zx_button);// 最新
		sx_button = (Button) view.findViewById(R.id.dp_sx_button);// 筛选

		layout = (LinearLayout) view.findViewById(R.id.dp_yh_layout5);
		// The lists are filled before the listener is attached, so no click can open an empty
		// popup.
		setlisttext();
		setlisttext1();
		setlisttext2();
		// The bar starts with no button highlighted.
		settextcolor3();
		onclick();
		return view;
	};

	private void onclick() {// 监听事件
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each branch highlights the clicked button and then builds a new popup for its
				// list, so each click creates a new window.
				switch (v.getId()) {
				case R.id.dp_xs_button:
					settextcolor();
					showWindow(list_xs);
					break;
				case R.id.dp_zx_button:
					settextcolor1();
					showWindow(list_zx);
					break;
				case R.id.dp_sx_button:
					settextcolor2();
					showWindow(list_sx);
					break;
				default:
					break;
				}
			}
		};
		xs_button.setOnClickListener(onClickListener);
		zx_button.setOnClickListener(onClickListener);
		sx_button.setOnClickListener(onClickListener);
	}

	private void settextcolor() {
		xs_button.setTextColor(Color.RED);
		zx_button.setTextColor(Color.BLACK);
		sx_button.setTextColor(Color.BLACK);
	}

	private void settextcolor1() {
		xs_button.setTextColor(Color.BLACK);
		zx_button.setTextColor(Color.RED);
		sx_button.setTextColor(Color.BLACK);
	}

	private void settextcolor2() {
		xs_button.setTextColor(Color.BLACK);
		zx_button.setTextColor(Color.BLACK);
		sx_button.setTextColor(Color.RED);
	}

	private void settextcolor3() {
		xs_button.setTextColor(Color.BLACK);
		zx_button.setTextColor(Color.BLACK);
		sx_button.setTextColor(Color.BLACK);
	}

	/**
	 * The counts run from 1 to 8 across the three lists with no repeats (1–2 here, 3–6 and 7–8 in
	 * the others), so a callback receiver can tell entries apart by count alone.
	 */
	private void setlisttext() {// 销售中
		Quanbufeilei_list_info info1 = new Quanbufeilei_list_info();
		info1.setImg(R.drawable.ic_launcher);
		info1.setTitle("销售中");
		info1.setCount(1);
		Quanbufeilei_list_info info2 = new Quanbufeilei_list_info();
		info2.setImg(R.drawable.ic_launcher);
		info2.setTitle("未上架");
		info2.setCount(2);
		list_xs.add(info1);
		list_xs.add(info2);
	}

	private void setlisttext1() {// 最新中
		Quanbufeilei_list_info info1 = new Quanbufeilei_list_info();
		info1.setImg(R.drawable.ic_launcher);
		info1.setTitle("最新排序");
		info1.setCount(3);
		list_zx.add(info1);
		Quanbufeilei_list_info info2 = new Quanbufeilei_list_info();
		info2.setImg(R.drawable.ic_launcher);
		info2.setTitle("销量排序");
		info2.setCount(4);
		list_zx.add(info2);
		Quanbufeilei_list_info info3 = new Quanbufeilei_list_info();
		info3.setImg(R.drawable.ic_launcher);
		info3.setTitle("售价排序");
		info3.setCount(5);
		list_zx.add(info3);
		Quanbufeilei_list_info info4 = new Quanbufeilei_list_info();
		info4.setImg(R.drawable.ic_launcher);
		info4.setTitle("收藏排序");
		info4.setCount(6);
		list_zx.add(info4);
	}

	private void setlisttext2() {// 筛选中
		Quanbufeilei_list_info info1 = new Quanbufeilei_list_info();
		info1.setImg(R.drawable.ic_launcher);
		info1.setTitle("置顶商品");
		info1.setCount(7);
		list_sx.add(info1);
		Quanbufeilei_list_info info2 = new Quanbufeilei_list_info();
		info2.setImg(R.drawable.ic_launcher);
		info2.setTitle("店长推荐");
		info2.setCount(8);
		list_sx.add(info2);
	}

	private void showWindow(final List<Quanbufeilei_list_info> list) {
		RelativeLayout layout1 = (RelativeLayout) LayoutInflater.from(
				getActivity()).inflate(
				R.layout.eat_quanbufeilei_listview_layout, null);

		// The window is full width and as tall as its content. A new window and adapter are built
		// on each call.
		final PopupWindow window = new PopupWindow(layout1,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);// 设置大小
		window.setAnimationStyle(R.style.anim_eat_window_fujin);// 设置动画效果
		window.setOutsideTouchable(true);// 设置点击范围popwindows消失
		// Color 0 gives a fully transparent background. Together with outside-touchable and
		// focusable, it lets a touch outside the window close it.
		window.setBackgroundDrawable(new ColorDrawable(0));// 设置背景
		window.setFocusable(true); // 设置PopupWindow可获得焦点
		ListView listView = (ListView) layout1.findViewById(R.id.quanbu_listview);
		Log.i("My_bos", list.size() + "");
		adapter = new dp_window_listadapter(getActivity(), list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// data is written through the class, so it is one value shared by every popup. For
				// example, after index 2 is picked in the four-entry list, the value is still 2
				// when the two-entry list opens.
				dp_window_listadapter.data = position;// 通过全局变量实现不同的listitem显示不同的被点击时的背景
				if (callback != null) {
					// The entry is taken from the list this popup was built for, which the
					// listener captures as a final parameter.
					callback.settext(list.get(position));// 接口回调实现向父fragment传递值
				}
				window.dismiss();
			}
		});
		// The popup is anchored below dp_yh_layout5, not below the clicked button.
		window.showAsDropDown(layout);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
			}
		});
	}

	public void getcallback(Yh_dp_callback callback) {// 设置回调
		this.callback = callback;
	}
}
