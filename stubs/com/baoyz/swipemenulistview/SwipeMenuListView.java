// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), written from its callers in this app.
package com.baoyz.swipemenulistview;

import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * 每行右侧藏着由 SwipeMenuCreator 建的菜单按钮：在某行上左滑显示，右滑收起；
 * 点一个按钮，把 (行号, 菜单, 按钮序号) 报给 OnMenuItemClickListener。
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener onMenuItemClickListener;
	private final int touchSlop;
	private float downX, downY;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.onMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - downX;
			int position = pointToPosition((int) downX, (int) downY);
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
					&& position != INVALID_POSITION) {
				View row = getChildAt(position - getFirstVisiblePosition());
				// The library slides the row with the finger, animates it, and closes any other
				// open row; here the menu just appears or vanishes when the finger lifts, and
				// other rows stay as they are.
				if (row instanceof MenuRow) {
					((MenuRow) row).menuView.setVisibility(dx < 0 ? VISIBLE : GONE);
				}
				// 横滑不算点击
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 一行：原来的行视图，右边是隐藏的菜单按钮。 */
	private class MenuRow extends LinearLayout {
		View content;
		final LinearLayout menuView;
		int position;

		MenuRow(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
			menuView = new LinearLayout(context);
			addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}

		void bind(View view, int position) {
			if (view != content) {
				if (content != null) {
					removeView(content);
				}
				content = view;
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				addView(view, 0, new LayoutParams(0, lp != null ? lp.height : LayoutParams.WRAP_CONTENT, 1));
			}
			this.position = position;
			menuView.setVisibility(GONE);
			menuView.removeAllViews();
			// The creator runs on every bind with a fresh menu; the library calls it only when a
			// new row view is made and reuses that menu afterwards.
			final SwipeMenu menu = new SwipeMenu();
			if (menuCreator != null) {
				menuCreator.create(menu);
			}
			List<SwipeMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				SwipeMenuItem item = items.get(i);
				TextView button = new TextView(getContext());
				button.setGravity(Gravity.CENTER);
				button.setBackground(item.background);
				button.setText(item.title);
				button.setTextColor(item.titleColor);
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
				final int index = i;
				button.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						menuView.setVisibility(GONE);
						if (onMenuItemClickListener != null) {
							onMenuItemClickListener.onMenuItemClick(MenuRow.this.position, menu, index);
						}
					}
				});
				menuView.addView(button, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
			}
		}
	}

	/** 把调用者的适配器的每一行包进 MenuRow。 */
	private class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
			row.bind(adapter.getView(position, row.content, parent), position);
			return row;
		}

		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		public int getCount() {
			return adapter.getCount();
		}

		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
