/*
 * Draws light grey divider lines over the grid after its children are drawn. Each visible cell
 * gets a bottom line, and each cell that does not end its row gets a right line.
 */
package com.FenbeNix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 格子之间画分隔线的GridView。
 */
public class LineGridView extends GridView {

	private final Paint paint = new Paint();

	public LineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#e5e5e5"));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Math.max keeps a column count below 1 from making the modulo below divide by zero.
		int columns = Math.max(1, getNumColumns());
		for (int i = 0; i < getChildCount(); i++) {
			View c = getChildAt(i);
			// 每格画下边线，行尾之外再画右边线
			canvas.drawLine(c.getLeft(), c.getBottom(), c.getRight(), c.getBottom(), paint);
			// With 3 columns, children 2 and 5 end their rows, so they get no right line.
			if ((i + 1) % columns != 0) {
				canvas.drawLine(c.getRight(), c.getTop(), c.getRight(), c.getBottom(), paint);
			}
		}
	}
}
