/*
 * Arranges its children evenly around a circle and also gives seven specific buttons among its
 * descendants entrance animations and one shared click handler. The two-argument constructor reads
 * the radius and starting angle from XML attributes. onMeasure gives every child its own size. On
 * every pass, onLayout looks up the buttons, loads and attaches their animations, builds and
 * attaches the listener, and then positions each visible child. FindID runs first inside onLayout,
 * so setAnimation and setlistenner can rely on the button fields being filled.
 */
package com.braravel.demo_circlelayout;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import com.DalvoLio.Play_Main_Activity;
import com.example.android_dingwei.R;

public class CircleLayout extends ViewGroup {
	// 圆类功能
	private float radius; // 圆半径
	/**
	 * Starting angle in degrees, added to every child's angle; 0 puts the first child straight
	 * above the centre.
	 */
	private int offset; // 图片间偏移角度
	/**
	 * Angle step between neighbouring children, recomputed in onLayout as 360 integer-divided by
	 * the child count.
	 */
	private int mDegreeDelta; // 布局转的时候间隔的角度

	// 按钮设置
	private Button chi_button;
	private Button chuan_button;
	private Button wan_button;
	private Button ju_button;
	private Button zu_button;
	private Button shou_button;
	private Button kuang_button;

	// 按钮事件
	private View.OnClickListener listener;

	// 动画
	private Animation animation_chi;
	private Animation animation_chuan;
	private Animation animation_wan;
	private Animation animation_ju;
	private Animation animation_zu;
	private Animation animation_shou;
	private Animation animation_kuang;

	/**
	 * This constructor does not read the styled attributes, so radius and offset stay at their
	 * default of zero.
	 */
	public CircleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public CircleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		// Index 0 of the CircleLayout styleable is read as a dimension for the radius (default 5
		// px) and index 1 as an integer for the offset; the array is recycled once both are read.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CircleLayout);

		radius = a.getDimension(0, 5);
		offset = a.getInteger(1, 0);
		System.out.println("radius:" + radius);

		a.recycle();
	}

	public CircleLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the sizes from both specs whatever their mode, so the view takes all the space the
		// parent offers; children are measured with the same specs so onLayout can read their
		// measured sizes.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		measureChildren(widthMeasureSpec, heightMeasureSpec);

		setMeasuredDimension(width, height);
	}

	/**
	 * findViewById searches this view and its descendants; setAnimation and setlistenner call
	 * methods on every field set here, so each of the seven ids must exist inside this layout.
	 */
	public void FindID() {
		chi_button = (Button) findViewById(R.id.jzb_button_chi);
		chuan_button = (Button) findViewById(R.id.jzb_button_chuan);
		wan_button = (Button) findViewById(R.id.jzb_button_wan);
		ju_button = (Button) findViewById(R.id.jzb_button_ju);
		zu_button = (Button) findViewById(R.id.jzb_button_zu);
		shou_button = (Button) findViewById(R.id.jzb_button_shou);
		kuang_button = (Button) findViewById(R.id.jzb_button_kuang);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		FindID();
		// 数字1
		animation_chi = AnimationUtils.loadAnimation(getContext(),
				R.anim.my_animation_chi);
		// 数字2
		animation_kuang = AnimationUtils.loadAnimation(getContext(),
				R.anim.my_animation_kuang);
		// 数字3
		animation_chuan = AnimationUtils.loadAnimation(getContext(),
				R.anim.my_animation_chuan);
		// 数字4
		animation_wan = AnimationUtils.loadAnimation(getContext(),
				R.anim.my_animation_wan);
		// 数字5
		animation_ju = AnimationUtils.loadAnimation(getContext(),
				R.anim.my_animation_ju);
		// 数字6
		animation_zu = AnimationUtils.loadAnimation(getContext(),
				R.anim.my_animation_zu);
		// 数字7
		animation_shou = AnimationUtils.loadAnimation(getContext(),
				R.anim.my_animation_shou);

		// Must come after FindID and the loads above, since it pairs each button field with its
		// animation field.
		setAnimation(); // 加载动画

		// 按钮监听事件
		listener = new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// Only the wan button opens another screen; chi does nothing and the other buttons
				// show a short toast.
				switch (paramView.getId()) {
				case R.id.jzb_button_chi:
					break;
				case R.id.jzb_button_chuan:
					Toast.makeText(getContext(), "\ufffd\ufffd", Toast.LENGTH_SHORT).show();
					break;
				case R.id.jzb_button_wan:
					Toast.makeText(getContext(), "\ufffd\ufffd", Toast.LENGTH_SHORT).show();

					// The activity is started through the view's context, and the intent carries
					// no extras.
					Intent play_main = new Intent(getContext(),Play_Main_Activity.class);
					getContext().startActivity(play_main);

					break;
				case R.id.jzb_button_ju:
					Toast.makeText(getContext(), "\ufffd\ufffd", Toast.LENGTH_SHORT).show();
					break;
				case R.id.jzb_button_zu:
					Toast.makeText(getContext(), "\ufffd\ufffd", Toast.LENGTH_SHORT).show();
					break;
				case R.id.jzb_button_shou:
					Toast.makeText(getContext(), "\ufffd\ufffd", Toast.LENGTH_SHORT).show();
					break;
				case R.id.jzb_button_kuang:
					Toast.makeText(getContext(), "\ufffd\ufffd", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		};

		setlistenner(); // 监听

		// Integer division: with 7 children the step is 51, so the angles run from 0 to 306 and
		// the last gap is 54 degrees. Children that are GONE still count toward this step.
		mDegreeDelta = (360) / count;
		// placing the items in a circle
		int padding = getPaddingLeft();
		// This is the right edge of the content area in local coordinates (width minus right
		// padding); subtracting the left padding later gives the content width.
		int suggestedMinimumWidth = r - l - getPaddingRight();
		int verticalPadding = getPaddingTop();
		int suggestedMinimumHeight = b - t - getPaddingBottom();
		if (count >= 1) {
			System.out.println(Math.cos(0));
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				// 8 is View.GONE; such children get no layout call and leave an empty slot on the
				// circle.
				if (child.getVisibility() != 8) {
					int childWidth = child.getMeasuredWidth();
					int childHeight = child.getMeasuredHeight();
					// A single child is simply centred in the content area.
					if (count == 1) {
						int tmpLeft = padding
								+ (suggestedMinimumWidth - padding - childWidth)
								/ 2;
						int tmpTop = verticalPadding
								+ (suggestedMinimumHeight - verticalPadding - childHeight)
								/ 2;
						child.layout(tmpLeft, tmpTop, tmpLeft + childWidth,
								tmpTop + childHeight);
					}

					else {
						// Each child is centred, then moved left by radius times the sine of its
						// angle and up by radius times the cosine. Example: 500 by 500 with no
						// padding, a 100 px child, radius 100, 4 children, offset 0. Child 0
						// (angle 0) gets left 200 and top 100, above the centre. Child 1 (angle
						// 90) gets left 100 and top 200, left of the centre. So the children run
						// counter-clockwise, and casting to int truncates the offsets.
						int tmpLeft = ((int) (padding
								+ (suggestedMinimumWidth - padding - childWidth)
								/ 2 - (this.radius * Math.sin((i * mDegreeDelta + offset)
								* Math.PI / 180))));
						int tmpTop = ((int) (verticalPadding
								+ (suggestedMinimumHeight - verticalPadding -childHeight)
								/ 2 - (this.radius * Math.cos((i * mDegreeDelta + offset)
								* Math.PI / 180))));
						child.layout(tmpLeft, tmpTop, tmpLeft + childWidth,
								tmpTop + childHeight);
					}
				}
			}
		}
	}

	/**
	 * 按钮动画
	 */
	public void setAnimation() {
		chi_button.setAnimation(animation_chi);
		chuan_button.setAnimation(animation_chuan);
		wan_button.setAnimation(animation_wan);
		ju_button.setAnimation(animation_ju);
		zu_button.setAnimation(animation_zu);
		shou_button.setAnimation(animation_shou);
		kuang_button.setAnimation(animation_kuang);
	}

	/**
	 * 按钮监听
	 */
	public void setlistenner() {
		// All seven buttons share the one listener built in onLayout, which tells them apart by
		// view id; each layout pass attaches a newly built listener.
		chi_button.setOnClickListener(listener);
		chuan_button.setOnClickListener(listener);
		wan_button.setOnClickListener(listener);
		ju_button.setOnClickListener(listener);
		zu_button.setOnClickListener(listener);
		shou_button.setOnClickListener(listener);
		kuang_button.setOnClickListener(listener);
	}

}
