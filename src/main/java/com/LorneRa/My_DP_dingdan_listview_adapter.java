/*
 * Shows a list of My_dingdan_Info orders as ListView rows with name, price, order number, total,
 * logo, status text and payment method label. getView reuses row views through a tagged
 * hoder_dingdan, maps the order's state code to a status label and its payment code to a payment
 * label, and then attaches a click listener to the pay button. The constructor initializes the
 * shared Universal Image Loader singleton.
 */
package com.LorneRa;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ALVERIA.Info.My_dingdan_Info;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class My_DP_dingdan_listview_adapter extends BaseAdapter {
	private List<My_dingdan_Info> res;
	private Context context;

	public My_DP_dingdan_listview_adapter(Context context,
			List<My_dingdan_Info> res) {
		this.context = context;
		this.res = res;
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		ImageLoader.getInstance().init(configuration);
	}

	@Override
	public int getCount() {
		return res.size();
	}

	@Override
	public Object getItem(int position) {
		return res.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		hoder_dingdan hodel = null;
		// Lookups by id run only when no recycled row is supplied; otherwise the holder stored in
		// the view's tag is reused.
		if (convertView == null) {
			hodel = new hoder_dingdan();
			convertView = View.inflate(context,
					R.layout.my_dingdan_listview_layout, null);
			hodel.text_name = (TextView) convertView.findViewById(R.id.id_title);
			hodel.text_price = (TextView) convertView
					.findViewById(R.id.id_text_price);
			hodel.text_dingdanhao = (TextView) convertView
					.findViewById(R.id.id_text_dingdanhao);
			hodel.text_price_hej = (TextView) convertView
					.findViewById(R.id.id_text_price_zongjia1);
			hodel.img = (ImageView) convertView.findViewById(R.id.id_img_title);

			hodel.button_fk = (Button) convertView
					.findViewById(R.id.id_button_fuk);
			hodel.button_sc = (Button) convertView
					.findViewById(R.id.id_button_fuk1);
			hodel.text_zhuangtai = (TextView) convertView
					.findViewById(R.id.id_title_fuk);
			convertView.setTag(hodel);
		} else {
			hodel = (hoder_dingdan) convertView.getTag();
		}
		// The single order price fills both the price and the total views, each prefixed with a
		// yen sign; the order number gets a text label in front of it.
		hodel.text_name.setText(res.get(position).getSname());
		hodel.text_price.setText("￥"+res.get(position).getPrice());
		hodel.text_dingdanhao.setText("订单号："+res.get(position).getGnum());
		hodel.text_price_hej.setText("￥"+res.get(position).getPrice());
		// getSlogo must be non-null, because equals is called on it; an empty string shows the
		// local banner drawable instead of loading an image.
		if (res.get(position).getSlogo().equals("")) {
			hodel.img.setImageResource(R.drawable.xdpi_banner);
		} else {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.xdpi_banner) // 设置图片下载期间显示的图片
					.showImageOnFail(R.drawable.xdpi_banner) // 设置图片Uri为空或是错误的时候显示的图片
					.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
					.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
					.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片以如何的编码方式显示
					.displayer(new RoundedBitmapDisplayer(10)).build();
			ImageLoader.getInstance().displayImage(res.get(position).getSlogo(), hodel.img,
					options);
		}

		// State codes 1, 2, 3, 5, 6, 8 and 9 each set a status label and hide both buttons; any
		// other code, or a null state, which equals would reject, leaves the row's status text and
		// buttons as they were.
		if (res.get(position).getState().equals("1")) {
			hodel.button_fk.setText("未付款");
			hodel.text_zhuangtai.setText("未付款");
			hodel.button_fk.setVisibility(View.GONE);
			hodel.button_sc.setVisibility(View.GONE);
		} else if (res.get(position).getState().equals("2")) {
			hodel.text_zhuangtai.setText("已付款");
			hodel.button_fk.setText("已付款");
			hodel.button_fk.setVisibility(View.GONE);
			hodel.button_sc.setVisibility(View.GONE);
		} else if (res.get(position).getState().equals("3")) {
			hodel.text_zhuangtai.setText("已发货");
			hodel.button_fk.setText("已付款");
			hodel.button_fk.setVisibility(View.GONE);
			hodel.button_sc.setVisibility(View.GONE);
		} else if (res.get(position).getState().equals("5")) {
			hodel.text_zhuangtai.setText("确认收货");
			hodel.button_fk.setText("已付款");
			hodel.button_fk.setVisibility(View.GONE);
			hodel.button_sc.setVisibility(View.GONE);

		} else if (res.get(position).getState().equals("6")) {
			hodel.text_zhuangtai.setText("申请退款");
			hodel.button_fk.setVisibility(View.GONE);
			hodel.button_fk.setText("已付款");
			hodel.button_sc.setVisibility(View.GONE);

		} else if (res.get(position).getState().equals("8")) {
			hodel.text_zhuangtai.setText("已退货待退款");
			hodel.button_fk.setText("已付款");
			hodel.button_fk.setVisibility(View.GONE);
			hodel.button_sc.setVisibility(View.GONE);

		} else if (res.get(position).getState().equals("9")) {
			hodel.text_zhuangtai.setText("完成退款");
			hodel.button_fk.setText("已付款");
			hodel.button_sc.setVisibility(View.GONE);
			hodel.button_fk.setVisibility(View.GONE);

		}
		// Payment codes 1 to 5 set the button_sc label; other codes keep the label the reused row
		// already had. getPayment must be non-null.
		if (res.get(position).getPayment().equals("1")) {
			hodel.button_sc.setText("余额支付");
		} else if (res.get(position).getPayment().equals("2")) {
			hodel.button_sc.setText("支付宝支付");
		} else if (res.get(position).getPayment().equals("3")) {
			hodel.button_sc.setText("微信支付");
		} else if (res.get(position).getPayment().equals("4")) {
			hodel.button_sc.setText("银行卡支付");
		} else if (res.get(position).getPayment().equals("5")) {
			hodel.button_sc.setText("货到付款");
		}
		// Runs on every bind so a reused row gets a listener created for its current position.
		onclick(hodel, position);
		return convertView;
	}

	/**
	 * Replaces any listener a recycled row's pay button had; position is final so the anonymous
	 * listener can capture it.
	 */
	private void onclick(hoder_dingdan hodel, final int position) {
		hodel.button_fk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
	}

	/**
	 * Caches the row's views so a reused row skips the findViewById calls.
	 */
	class hoder_dingdan {
		TextView text_name = null;
		TextView text_price = null;
		TextView text_dingdanhao = null;
		TextView text_price_hej = null;
		TextView text_zhuangtai = null;
		ImageView img = null;
		Button button_sc = null;
		Button button_fk = null;
	}
}
