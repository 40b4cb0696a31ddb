/*
 * Binds a list of Zu_zhuyue_Info_next records to list rows, inflating one
 * item_listview_housing_resources layout per row. The constructor keeps the context and list and
 * initializes the shared ImageLoader singleton. getView uses that singleton to load each row's
 * logo asynchronously. Recycled rows are reused through a holder kept in the view tag, then filled
 * from the record at that position with area, rent, rental type and status text.
 */
package com.zu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zhy.bean.Zu_zhuyue_Info_next;

import java.util.List;

public class Zu_wodefabu_adapter extends BaseAdapter {
	private Context context;
	private List<Zu_zhuyue_Info_next> list;

	public Zu_wodefabu_adapter(Context context, List<Zu_zhuyue_Info_next> list) {
		super();
		this.context = context;
		this.list = list;
		// ImageLoader(加载图片)
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		// Must run before any getView call, because displayImage there relies on the singleton
		// already being initialized.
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
		Zuyuehodel hodel;

		// Views are looked up only when a row is first inflated; a recycled row gets the same
		// holder back from its tag and skips findViewById.
		if (convertView == null) {
			hodel = new Zuyuehodel();
			convertView = View.inflate(context,
					R.layout.item_listview_housing_resources, null);
			hodel.img = (ImageView) convertView.findViewById(R.id.img);
			hodel.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			hodel.tv_room = (TextView) convertView.findViewById(R.id.tv_room);
			hodel.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			hodel.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);

			convertView.setTag(hodel);
		} else {
			hodel = (Zuyuehodel) convertView.getTag();
		}

		String area = list.get(position).getArea();
		// Strips every ".00" occurrence, so "85.00" becomes "85" while "85.50" is left unchanged.
		area = area.replace(".00", "");

		// equals is called on the type string and later on the state string, so both must be
		// non-null; values other than those listed leave the text as it was.
		if (list.get(position).getHtype().equals("1")) {
			hodel.tv_title.setText(list.get(position).getTitle() + "  整租");
		} else if (list.get(position).getHtype().equals("2")) {
			hodel.tv_title.setText(list.get(position).getTitle() + "  合租");
		}

		// 展示图片
		DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.luka_2)
				.showImageOnFail(R.drawable.luka_2).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10))
				.build();// 圆角图片
		// Shows luka_2 while loading and on failure, caches in memory and on disk, decodes as
		// RGB_565 (2 bytes per pixel) and rounds corners with radius 10.
		ImageLoader.getInstance().displayImage(list.get(position).getLogo(),
				hodel.img, displayImageOptions);

		// 房间大小
		hodel.tv_room.setText(area + "㎡");
		hodel.tv_price.setText(list.get(position).getRent() + "元/月");

		// 状态
		hodel.tv_address.setTextColor(Color.parseColor("#f4620b"));
		// Status codes 1, 2, 88, 99 and 66 each map to a fixed label; any other code only sets the
		// #f4620b color.
		if (list.get(position).getState().equals("1"))
			hodel.tv_address.setText("待审核");
		else if (list.get(position).getState().equals("2"))
			hodel.tv_address.setText("待租");
		else if (list.get(position).getState().equals("88"))
			hodel.tv_address.setText("已出租");
		else if (list.get(position).getState().equals("99"))
			hodel.tv_address.setText("已下架/已过期");
		else if (list.get(position).getState().equals("66"))
			hodel.tv_address.setText("已签约（待付款，30分钟内有效）");

		return convertView;
	}

	class Zuyuehodel {
		ImageView img = null;
		TextView tv_title = null;
		TextView tv_room = null;
		TextView tv_price = null;
		TextView tv_address = null;
	}
}
