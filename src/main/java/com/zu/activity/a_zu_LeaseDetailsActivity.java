/*
 * Shows the details of one lease in a screen, filled from a lease object passed in the launching
 * Intent under the key "modle". onCreate runs findView, sendView, getSIntent and ImgHeight in that
 * order. getdata copies the house and tenant fields into the text views. It also feeds the image
 * URLs into the looping image pager and the facility list into a grid adapter. The back button
 * closes the screen, and the payment button opens the payment screen with the same lease object.
 */
package com.zu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ALVERIA.CycleViewPager.ADInfo;
import com.ALVERIA.CycleViewPager.CycleViewPager;
import com.ALVERIA.CycleViewPager.ViewFactory;
import com.DalvoLio.FollowGridView;
import com.example.android_dingwei.R;
import com.zhy.bean.Info;
import com.zhy.bean.Zu_zhuyue_Info_next;
import com.zu.adapter.PeitaoAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 租约详情页面
 * 
 */
public class a_zu_LeaseDetailsActivity extends a_zu_BaseActivity implements
		View.OnClickListener {
	/**
	 * Container of the image pager; ImgHeight sets its height to half the screen width.
	 */
	private LinearLayout linear_fragment;
	private ImageButton imgbtn_back;
	private FollowGridView gview;
	private TextView tv_name, tv_price_mode, tv_time, tv_LeaseTerm,
			tv_TenantName, tv_phone, tv_ID_number, tv_Lease_term, tv_type,
			tv_PaymentMethod, tv_cellName, tv_type_s, tv_room, tv_mianji,
			tv_renovation, tv_survey, tv_floor, tv_orientation, tv_address,
			tv_describe,tv_payment;
	/**
	 * Fragment found in the layout, not created here, so it exists once setContentView has run.
	 */
	private CycleViewPager cycleViewPager;
	// 属性设施
	private String[] FacilitiesName = { "床", "热水器", "宽带", "电视", "暖气", "空调", "冰箱",
			"洗衣机" };
	private PeitaoAdapter peitaoAdapter;
	private Info info;
	/**
	 * Pager pages padded at both ends: the last image first, then every image, then the first
	 * image again.
	 */
	private List<ImageView> views;
	// 轮播图参数
	private List<ADInfo> infos;// 房源图片
	/**
	 * Non-empty image URLs taken from the '#'-separated showimgurl string.
	 */
	private List<String> imageUrls = null;
	/**
	 * Facility names the listing has, taken from the comma-separated peitao string.
	 */
	private List<String> list2;
	// 属性设施
	private List<Info> Names;
	//作为传递过去的参数
	private Zu_zhuyue_Info_next zhuyue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.availability_details_zuyue);
		findView();
		sendView();
		getSIntent();
		ImgHeight();
	}

	// 找到控件
	@SuppressLint("NewApi")
	private void findView() {
		cycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.fragment_cycle_viewpager_content);
		linear_fragment = (LinearLayout) findViewById(R.id.linear_fragment);
		gview = (FollowGridView) findViewById(R.id.gview);
		// ****************标题的控件以及点击事件****************
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		
		// ****************租赁模式的控件****************
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_price_mode = (TextView) findViewById(R.id.tv_price_mode);
		tv_time = (TextView) findViewById(R.id.tv_time);
		// ****************租客信息的控件****************
		tv_LeaseTerm = (TextView) findViewById(R.id.tv_LeaseTerm);
		tv_TenantName = (TextView) findViewById(R.id.tv_TenantName);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_ID_number = (TextView) findViewById(R.id.tv_ID_number);
		// ****************租金信息的控件****************
		tv_Lease_term = (TextView) findViewById(R.id.tv_Lease_term);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_PaymentMethod = (TextView) findViewById(R.id.tv_PaymentMethod);
		// ****************户型信息的控件****************
		tv_cellName = (TextView) findViewById(R.id.tv_cellName);
		tv_type_s = (TextView) findViewById(R.id.tv_type_s);
		tv_room = (TextView) findViewById(R.id.tv_room);
		tv_mianji = (TextView) findViewById(R.id.tv_mianji);
		tv_renovation = (TextView) findViewById(R.id.tv_renovation);
		tv_survey = (TextView) findViewById(R.id.tv_survey);
		// ****************房源信息的控件****************
		tv_floor = (TextView) findViewById(R.id.tv_floor);
		tv_orientation = (TextView) findViewById(R.id.tv_orientation);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_describe = (TextView) findViewById(R.id.tv_describe);
		tv_payment = (TextView) findViewById(R.id.tv_payment);
	}

	// 初始化数据
	private void sendView() {
		// Each list starts empty, so getdata adds to fresh lists every time the screen is created.
		views = new ArrayList<ImageView>();
		infos = new ArrayList<ADInfo>();
		imageUrls = new ArrayList<String>();
		// This placeholder is replaced in getSIntent by the object read from the Intent, which is
		// null when no "modle" extra was sent.
		zhuyue = new Zu_zhuyue_Info_next();
		list2 = new ArrayList<String>();
		Names = new ArrayList<Info>();
		imgbtn_back.setOnClickListener(this);
		tv_payment.setOnClickListener(this);
		
	}

	private void getSIntent() {
		this.zhuyue = (Zu_zhuyue_Info_next) getIntent().getSerializableExtra(
				"modle");
		
		// Nothing is filled in when the extra is missing, because getdata skips a null lease.
		getdata(zhuyue);
		
	}

	private void getdata(Zu_zhuyue_Info_next zhuyue) {
		if (zhuyue != null) {
			String str_show = zhuyue.getHouseinfo().getShowimgurl();
			// split always returns at least one element; empty entries are skipped, so an empty
			// string adds no URL and initialize() does not run.
			String[] sShowImg = str_show.split("#");
			for (int i = 0; i < sShowImg.length; i++) {
				String str = sShowImg[i];
				if (!str.equals("")) {
					imageUrls.add(str);
				}
			}
			if (imageUrls.size() > 0) {
				initialize();
			}
			tv_name.setText(zhuyue.getHouseinfo().getTitle());
			
			// The rent is styled inside its label. For rent "1200" the text is "1200元/月", indexOf
			// gives ss1 = 0 and ss2 = 4, so only "1200" gets the orange color and the 30px size.
			String rent = zhuyue.getHouseinfo().getRent();
			String price = rent + "元/月";

			String str1 = zhuyue.getHouseinfo().getRent();
			int ss1 = price.indexOf(zhuyue.getHouseinfo().getRent());
			int ss2 = ss1 + str1.length();
			SpannableStringBuilder style = new SpannableStringBuilder(price);

			style.setSpan(new ForegroundColorSpan(Color.parseColor("#f4620b")),
					ss1, ss2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(new AbsoluteSizeSpan(30), ss1, ss2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_price_mode.setText(style);

			// getTime must hold a number. formatData reads it as seconds, and a value of 0 gives
			// an empty date.
			String time_1=formatData("yyyy-MM-dd", Long.parseLong(zhuyue.getHouseinfo().getTime()));
			tv_time.setText("发布：" + time_1);
			
			// Status codes become labels. A code not listed here is shown as the raw code,
			// followed by the lease's start and end times in brackets.
			String status = zhuyue.getHouseinfo().getState();
			if (status.equals("1")) {
				status="未审核";
			}else if(status.equals("2")){
				status = "待租";
			}else if (status.equals("66")) {
				status = "待支付";
				// The payment button is made visible only for status "66".
				tv_payment.setVisibility(View.VISIBLE);
			}else if (status.equals("88")) {
				status = "已出租";
			}else if (status.equals("99")) {
				status = "已下架/已过期";
			}
			tv_LeaseTerm.setText(status+"("+zhuyue.getStime()+"-"+zhuyue.getEtime()+")");
			
			tv_cellName.setText(zhuyue.getHouseinfo().getXzone());
			// House type codes 1 to 4 become labels, and any other value becomes an empty string.
			// The same label is shown in tv_type_s and in tv_type.
			String Htype = zhuyue.getHouseinfo().getHtype();
			if (Htype.equals("1")) {
				Htype = "整租";
			} else if (Htype.equals("2")) {
				Htype = "合租";
			} else if (Htype.equals("3")) {
				Htype = "写字楼";
			} else if (Htype.equals("4")) {
				Htype = "厂房";
			}else {
				Htype="";
			}
			tv_type_s.setText(Htype);
			
			tv_room.setText(zhuyue.getHouseinfo().getRoom()+"室"+zhuyue.getHouseinfo().getHall()+"厅"+zhuyue.getHouseinfo().getToilet()+"卫");
			tv_mianji.setText(zhuyue.getHouseinfo().getArea()+"㎡");
			tv_renovation.setText(zhuyue.getHouseinfo().getFitment());
			tv_floor.setText(zhuyue.getHouseinfo().getFloor()+"层");
			tv_orientation.setText(zhuyue.getHouseinfo().getTurned());
			tv_address.setText(zhuyue.getHouseinfo().getAddr());
			
			
			String Ttype = "普通住宅";
			tv_survey.setText(Ttype);
			
			
			tv_TenantName.setText(zhuyue.getName());
			tv_phone.setText(zhuyue.getPhone());
			tv_ID_number.setText(zhuyue.getIdcard());
			tv_Lease_term.setText(zhuyue.getStime()+"-"+zhuyue.getEtime());
			tv_type.setText(Htype);
			tv_PaymentMethod.setText(zhuyue.getHouseinfo().getPayment());
			
			
			
			// Runs only when the listing names some facilities. The adapter gets two lists: the
			// listing's facility names, and an Info entry for each of the eight names in
			// FacilitiesName, each with its flag set to false.
			if (!zhuyue.getHouseinfo().getPeitao().equals("")) {
				String ss = zhuyue.getHouseinfo().getPeitao();
				String[] sFacilities = ss.split(",");
				for (int i = 0; i < sFacilities.length; i++) {
					String str = sFacilities[i];
					list2.add(str);
				}
				for (int i = 0; i < FacilitiesName.length; i++) {
					info = new Info();
					info.setData(false);
					info.setName(FacilitiesName[i]);
					Names.add(info);
				}
				peitaoAdapter = new PeitaoAdapter(this, list2, Names);
				gview.setAdapter(peitaoAdapter);
			}
			tv_describe.setText(zhuyue.getHouseinfo().getInfo());

		}

	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// 返回键
		case R.id.imgbtn_back:
			finish();
			break;
			//支付跳转
			case R.id.tv_payment:
				// Passes on the lease object read from the Intent under the key "zuyue_payment".
				startActivity(new Intent(this,a_zu_Order_Pay.class).putExtra("zuyue_payment", zhuyue));
				break;
		default:
			break;
		}
	}

	// 设置图片高度
	private void ImgHeight() {
		WindowManager wm = this.getWindowManager();
		// Only the width is used below. The height value is read but not applied.
		int width = wm.getDefaultDisplay().getWidth();
		@SuppressWarnings("deprecation")
		int height = wm.getDefaultDisplay().getHeight();
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linear_fragment
				.getLayoutParams(); // 取控件当前的布局参数
		// Keeps a 2:1 banner, so a 1080px-wide screen gives a 540px-high pager.
		linearParams.height = width / 2;
		linear_fragment.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
	}

	private void initialize() {
		// Runs only when there is at least one URL, so infos.get(0) and infos.get(size-1) below
		// are valid.
		for (int i = 0; i < imageUrls.size(); i++) {
			ADInfo info = new ADInfo();
			info.setUrl(imageUrls.get(i));
			info.setContent("图片-->" + i);
			infos.add(info);
		}
		// 将最后一个ImageView添加进来
		views.add(ViewFactory.getImageView(this,
				infos.get(infos.size() - 1).getUrl()));
		// With three images, views holds five pages: image 3, then images 1, 2, 3, then image 1.
		// These copies at both ends let a swipe past either end wrap around.
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
		}
		// 将第一个ImageView添加进来
		views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
		// 设置循环，在调用setData方法前调用
		cycleViewPager.setCycle(true);

		// 加载数据
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		// 设置轮播
		cycleViewPager.setWheel(true);
		// 设置轮播时间5000ms
		cycleViewPager.setTime(5000);
		// 设置圆点指示图标组居中显示
		cycleViewPager.setIndicatorCenter();
	}

	/**
	 * Click handler handed to the pager in setData.
	 */
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

		public void onImageClick(ADInfo info, int position, View imageView) {
			if (cycleViewPager.isCycle()) {
				// When cycling is on, pager positions are one ahead of the image index because of
				// the copy of the last image at the front. Subtracting 1 maps page 1 back to image
				// 0.
				position = position - 1;
			}
		}

	};

	/**
	 * Formats a time given in seconds with the given SimpleDateFormat pattern, using the device's
	 * default time zone and locale.
	 */
	public static String formatData(String dataFormat, long timeStamp) {
		String result = "";
		if (timeStamp == 0) {
			result = "";
		} else {
			SimpleDateFormat format = new SimpleDateFormat(dataFormat);
			// The time is in seconds, so it is multiplied by 1000 to get the milliseconds that
			// Date expects; for example, 1500 becomes 1,500,000.
			result = format.format(new Date(timeStamp * 1000));
		}
		return result;
	}

}
