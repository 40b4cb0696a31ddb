/*
 * Shows sales statistics as swipeable image pages, with three periods (year, month, week) of four
 * drawables each in one ViewPager. findViews must run before initViewPager and setListener, since
 * both use the bound views. The up and down arrows move typeIndex between 0 and 2, build the month
 * and week page lists on first use, and swap in that period's cached adapter. Swipes and period
 * changes both go through changeSmallView, which keeps one of four indicator pairs in the checked
 * state to match pageIndex.
 */
package com.NorlaRio;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android_dingwei.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售统计
 */
public class My_XiaoshouTongji_Activity extends Activity{
	/**
	 * Holds the current period's four image pages; its adapter is replaced whenever typeIndex
	 * changes.
	 */
	private ViewPager viewPager;//显示大标题
	private ImageView up;//上一个
	private ImageView down;//下一个
	
	private View topBack;//返回按钮*****
	private TextView dateChoose;//选择日期

	//8个下面的小图标
	private View v1;
	private View v2;
	private View v3;
	private View v4;
	/**
	 * The *n views are the unchecked counterparts of v1 to v4, paired by position; changeSmallView
	 * shows one view of each pair.
	 */
	private View v1n;
	private View v2n;
	private View v3n;
	private View v4n;
	
	/**
	 * The year list is filled in initViewPager; the month and week lists stay empty until the
	 * first up or down click.
	 */
	private List<View> list_year;//年
	/**
	 * Each adapter is created the first time its period is shown and reused afterwards, so its
	 * pages are built only once.
	 */
	private mViewPagerAdapter adapter_year;
	private List<View> list_month;//月
	private mViewPagerAdapter adapter_month;
	private List<View> list_week;//周
	private mViewPagerAdapter adapter_week;
	
	/**
	 * Position in each array is the page index, and the four entries line up with the four
	 * indicator pairs.
	 */
	private int[] year_tj ={R.drawable.year_fk,R.drawable.year_sc,R.drawable.year_sr,R.drawable.year_xl};//年四个页面
	private int[] Month_tj ={R.drawable.month_fk,R.drawable.month_sc,R.drawable.month_sr,R.drawable.month_xl};//月四个页面
	private int[] week_tj ={R.drawable.week_fk,R.drawable.week_sc,R.drawable.week_sr,R.drawable.week_xl};//周四个页面
	/**
	 * Indexed by typeIndex (0 year, 1 month, 2 week); its length sets the upper bound for the down
	 * arrow.
	 */
	private String[] dateType = {"今年","本月","本周"};
	private int pageIndex = 0;//当前显示的页面下标
	private int typeIndex = 0;//控制显示哪个viewpager
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_xiaoshoutongji);
		init();
	}
	
	/** 初始化 */
	private void init(){
		// Views are bound first because the next two calls use viewPager, the arrows and the
		// indicators.
		findViews();
		initViewPager();
		setListener();
	}
	
	
	
	/** 点击监听、滑动监听 */
	private void setListener(){
		topBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Keeps pageIndex and the indicator dots in step with swipes, not only with arrow
				// clicks.
				pageIndex = arg0;
				changeSmallView(pageIndex);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		//点击选择viewpager 上一个(年、月、周)
		up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The size checks fill each list only once, so repeated clicks add no duplicate
				// pages; the down handler repeats this step.
				if(list_month.size()<=0){
					for(int i = 0 ; i < Month_tj.length ;i++){
						ImageView iv1 = buildImageView(Month_tj[i]);
						list_month.add(iv1);
					}
				}
				
				if(list_week.size()<=0){
					for(int i = 0 ; i < week_tj.length ;i++){
						ImageView iv1 = buildImageView(week_tj[i]);
						list_week.add(iv1);
					}
				}
				
				// At year (0) the click does nothing; for example, from week (2) one click goes to
				// month (1) and shows "本月".
				if(typeIndex !=0){
					typeIndex--;
					String showtype = dateType[typeIndex];
					dateChoose.setText(showtype);
					// A new period starts at its first page, so the indicator is moved back to the
					// first dot.
					pageIndex = 0;
					changeSmallView(pageIndex);
					
					if(typeIndex ==0){
						if(adapter_year==null){
							adapter_year = new mViewPagerAdapter(list_year);
						}
						viewPager.setAdapter(adapter_year);
					}else if(1 == typeIndex){
						if(adapter_month==null){
							adapter_month = new mViewPagerAdapter(list_month);
						}
						viewPager.setAdapter(adapter_month);
					}else if(2 == typeIndex){
						if(adapter_week==null){
							adapter_week = new mViewPagerAdapter(list_week);
						}
						viewPager.setAdapter(adapter_week);
					}
				}
			}
		});
		
		//点击选择viewpager 下一个
		down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(list_month.size()<=0){
					for(int i = 0 ; i < Month_tj.length ;i++){
						ImageView iv1 = buildImageView(Month_tj[i]);
						list_month.add(iv1);
					}
				}
				
				if(list_week.size()<=0){
					for(int i = 0 ; i < week_tj.length ;i++){
						ImageView iv1 = buildImageView(week_tj[i]);
						list_week.add(iv1);
					}
				}
				
				// The bound is dateType.length - 1 = 2, so at week the click does nothing.
				if(typeIndex < (dateType.length-1)){
					typeIndex++;
					String showtype = dateType[typeIndex];
					dateChoose.setText(showtype);
					pageIndex = 0;
					changeSmallView(pageIndex);
					
					if(typeIndex ==0){
						if(adapter_year==null){
							adapter_year = new mViewPagerAdapter(list_year);
						}
						viewPager.setAdapter(adapter_year);
					}else if(1 == typeIndex){	
						if(adapter_month==null){
							adapter_month = new mViewPagerAdapter(list_month);
						}
						viewPager.setAdapter(adapter_month);
					}else if(2 == typeIndex){
						if(adapter_week==null){
							adapter_week = new mViewPagerAdapter(list_week);
						}
						viewPager.setAdapter(adapter_week);
					}
				}
			}
		});
		
	}
	
	//监听变动里面的小图片
		private void changeSmallView(int index){
			// Parallel arrays: for index 2, v3 is shown and v3n hidden, and the other three pairs
			// show their unchecked view; an index outside 0 to 3 leaves every pair unchecked.
			View[] view_checked = {v1,v2,v3,v4};
			View[] view_uncheck = {v1n,v2n,v3n,v4n};
			for(int i = 0; i < view_checked.length; i++){
				if(i == index){
					view_uncheck[i].setVisibility(View.GONE);
					view_checked[i].setVisibility(View.VISIBLE);
				}else{
					view_checked[i].setVisibility(View.GONE);
					view_uncheck[i].setVisibility(View.VISIBLE);
				}
			}
		}
	
	private void initViewPager(){
		// The null checks and clears let this run again without stacking duplicate year pages.
		if(list_year==null){
			list_year = new ArrayList<View>();
		}
		if(list_month==null){
			list_month = new ArrayList<View>();
		}
		if(list_week==null){
			list_week = new ArrayList<View>();
		}
		list_year.clear();
		list_month.clear();
		list_week.clear();
		
		for(int i = 0 ; i < year_tj.length ;i++){
			ImageView iv1 = buildImageView(year_tj[i]);
			list_year.add(iv1);
		}
		
		
		// The year adapter is the initial content, which matches typeIndex starting at 0.
		adapter_year = new mViewPagerAdapter(list_year);
		viewPager.setAdapter(adapter_year);
	}
	
	/** 生成对应内容的imageview */
	private ImageView buildImageView(int resId){
		// MATCH_PARENT makes each image fill its page, and FIT_CENTER scales the drawable to fit
		// while keeping its aspect ratio.
		ImageView iv = new ImageView(My_XiaoshouTongji_Activity.this);
		iv.setImageResource(resId);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		iv.setLayoutParams(params);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return iv;
	}
	
	
	/** 绑定 */
	private void findViews(){
		viewPager = (ViewPager) findViewById(R.id.my_xstj_viewpager_year);
		up = (ImageView) findViewById(R.id.my_xstj_choose_iv_up);
		down = (ImageView) findViewById(R.id.my_xstj_choose_iv_down);
		
		topBack = findViewById(R.id.my_xstj_topback_rl);
		
		dateChoose = (TextView) findViewById(R.id.my_xstj_date_type_choose);
		
		v1 = findViewById(R.id.v_1);
		v2 = findViewById(R.id.v_2);
		v3 = findViewById(R.id.v_3);
		v4 = findViewById(R.id.v_4);
		
		v1n = findViewById(R.id.v_1_no);
		v2n = findViewById(R.id.v_2_no);
		v3n = findViewById(R.id.v_3_no);
		v4n = findViewById(R.id.v_4_no);
	}
	
	
	/**
	 * Uses the views in the list as the pages themselves. instantiateItem adds the stored view and
	 * returns it as the page key, isViewFromObject compares by identity, and destroyItem removes
	 * it again. The list is the activity's own list object, held by reference.
	 */
	class mViewPagerAdapter extends PagerAdapter{
		private List<View> list;
		
		public mViewPagerAdapter(List<View> list) {
			this.list = list;
		}
		
		/** 清空 */
		public void clear(){
			// Empties the list passed to the constructor, which is the same object the activity
			// keeps.
			if(list!=null && list.size()>0){
				list.clear();
			}
		}
		
		/** 赋值 */
		public void setList(List<View> list){
			if(this.list == null){
				this.list = new ArrayList<View>();
			}
			// Appends to the current list rather than replacing it, then notifies the pager so
			// getCount is read again.
			this.list.addAll(list);
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return list.size();
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(list.get(position));
			return list.get(position);
		}
    }
	
}
