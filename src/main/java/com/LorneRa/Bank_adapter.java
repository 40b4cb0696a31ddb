/*
 * Shows a list of Bank_info records as rows with a logo, bank name, type and the last four
 * characters of the account number. The constructor initializes the shared ImageLoader singleton
 * with default settings, and getView relies on that when it loads a logo. Each row is inflated
 * once and its views are kept in a Bank object held as the view tag.
 */
package com.LorneRa;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ALVERIA.Info.Bank_info;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.vollery_http.Http_url_name;

import java.util.List;

public class Bank_adapter extends BaseAdapter {
	Context context;
	List<Bank_info> list;

	public Bank_adapter(Context context, List<Bank_info> list) {
		super();
		this.context = context;
		this.list = list;
		// 创建默认的ImageLoader配置参数
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(configuration);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Bank bank = null;
		if (convertView == null) {
			bank = new Bank();
			convertView = View.inflate(context, R.layout.bank_listview_layout,
					null);
			bank.img = (ImageView) convertView.findViewById(R.id.bank_img);
			bank.title = (TextView) convertView
					.findViewById(R.id.bang_list_title);
			bank.leixing = (TextView) convertView
					.findViewById(R.id.bang_list_title_leixing);
			bank.number = (TextView) convertView
					.findViewById(R.id.bank_number3);
			convertView.setTag(bank);
		}
		bank = (Bank) convertView.getTag();
		// The options are rebuilt on every call: a banner drawable while loading or after a failed
		// load, caching in memory only, RGB_565 decoding to halve bitmap memory, and corners
		// rounded with radius 10.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.xdpi_banner)
				.showImageOnFail(R.drawable.xdpi_banner).cacheInMemory(true)
				.cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10)).build();
		if (list.get(position).getLogo().equals("")) {
			bank.img.setImageResource(R.drawable.ic_launcher);
		} else {
			ImageLoader.getInstance().displayImage(
					"http://" + Http_url_name.url_ip + "/bank/"
							+ list.get(position).getLogo(), bank.img, options);
		}
		bank.title.setText(list.get(position).getYhname());
		bank.leixing.setText(list.get(position).getYhtype());
		// The number needs at least four characters, and only the last four are shown:
		// "6222020012345678" shows as "5678".
		String number = list.get(position).getYhnumber();
		String number_two = number.substring(number.length() - 4,
				number.length());
		bank.number.setText(number_two);
		return convertView;
	}

	class Bank {
		ImageView img = null;
		TextView title = null;
		TextView leixing = null;
		TextView number = null;
	}

}
