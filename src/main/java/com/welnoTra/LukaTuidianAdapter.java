/*
 * Binds each TuiDian in the shared list to an item_tuidian row. Each row gets a shortened name, a
 * description, one URL loaded into both a small icon and a large picture, up to two side pictures
 * from getRight, a fixed five-star rating and a button that opens ShangjiaXqActivity with the
 * entry's sid. Images go through the ImageLoader singleton, which the constructor initialises with
 * the default configuration. Rows are recycled through a ViewHolder kept in the view tag. Every
 * call sets each of the four images to either a loaded URL or a drawable, so a reused row never
 * keeps a previous item's picture.
 */
package com.welnoTra;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.DalvoLio.ShangjiaXqActivity;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class LukaTuidianAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Scratch reference that every getView call overwrites; it holds whichever item was bound
	 * last.
	 */
	private TuiDian tuidian;
	Context context;
	/**
	 * The same list object the activity fills, so getCount reflects its current size on each
	 * redraw.
	 */
	private List<TuiDian> list;

	int tbwidth = 0;
	int tbheight = 0;
	int dtwidth = 0;
	int dtheight = 0;
	int onewidth = 0;
	int oneheight = 0;
	int twowidth = 0;
	int twoheight = 0;

	public LukaTuidianAdapter(Context context, List<TuiDian> list) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;

		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		// Initialises the process-wide loader, and runs again each time an adapter is constructed.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_tuidian, null);

			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_context = (TextView) convertView
					.findViewById(R.id.tv_context);

			holder.tv_inputDianpu = (TextView) convertView
					.findViewById(R.id.tv_inputDianpu);
			holder.img_tubiao = (ImageView) convertView
					.findViewById(R.id.img_tubiao);
			holder.img_datu = (ImageView) convertView
					.findViewById(R.id.img_datu);
			holder.img_xiao_one = (ImageView) convertView
					.findViewById(R.id.img_xiao_one);
			holder.img_xiao_two = (ImageView) convertView
					.findViewById(R.id.img_xiao_two);

			holder.ratingbar = (RatingBar) convertView
					.findViewById(R.id.ratingbar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Placeholder luka_5 shows while loading and on failure; images are cached in memory only
		// and decoded as RGB_565.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.luka_5)
				.showImageOnFail(R.drawable.luka_5).cacheInMemory(true)
				.cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).build();
		tuidian = list.get(position);

		// Names are split on runs of whitespace. One token shows as it is, two tokens show only
		// the first, and three or more show the first two joined by a space. Example: "A B C"
		// shows "A B" and "A B" shows "A". A leading space yields an empty first token.
		String[] sourceStrArray = tuidian.getSname().split("\\s+");
		if (sourceStrArray.length == 1) {
			String aa = sourceStrArray[0];
			holder.tv_name.setText(aa);
		} else if (sourceStrArray.length > 2) {
			String qian = sourceStrArray[0];
			String hou = sourceStrArray[1];
			String shou = sourceStrArray[2];
			holder.tv_name.setText(qian + " " + hou);
		} else {
			String qian = sourceStrArray[0];
			String hou = sourceStrArray[1];
			holder.tv_name.setText(qian);
		}
		holder.tv_context.setText(tuidian.getAdname());
		// replaceFirst takes a regex, but "img" has no special characters, so the first literal
		// occurrence anywhere in the URL changes; for example, "/img/a.jpg" becomes "/simg/a.jpg".
		// A null URL stays null and takes the placeholder branch below.
		String imgurl = tuidian.getImgurl() == null ? null : tuidian
				.getImgurl().replaceFirst("img", "simg");
		// Exactly two entries are both loaded as they are. With one entry, or three or more, only
		// the first two slots are examined, and an empty or null slot gets luka_4. Example: ["",
		// "b", "c"] loads b into the second view and luka_4 into the first.
		if (tuidian.getRight().size() > 0) {
			if (tuidian.getRight().size() == 2) {
				String img_one = tuidian.getRight().get(0)
						.replaceFirst("img", "simg");
				String img_two = tuidian.getRight().get(1)
						.replaceFirst("img", "simg");
				ImageLoader.getInstance().displayImage(img_one,
						holder.img_xiao_one, options);
				ImageLoader.getInstance().displayImage(img_two,
						holder.img_xiao_two, options);
			} else if (tuidian.getRight().get(0) != null
					&& !tuidian.getRight().get(0).equals("")) {
				String img_one = tuidian.getRight().get(0)
						.replaceFirst("img", "simg");
				ImageLoader.getInstance().displayImage(img_one,
						holder.img_xiao_one, options);
				holder.img_xiao_two.setImageResource(R.drawable.luka_4);
			} else if (tuidian.getRight().size() > 1
					&& tuidian.getRight().get(1) != null
					&& !tuidian.getRight().get(1).equals("")) {
				String img_two = tuidian.getRight().get(1)
						.replaceFirst("img", "simg");
				holder.img_xiao_one.setImageResource(R.drawable.luka_4);
				ImageLoader.getInstance().displayImage(img_two,
						holder.img_xiao_two, options);
			} else {
				holder.img_xiao_one.setImageResource(R.drawable.luka_4);
				holder.img_xiao_two.setImageResource(R.drawable.luka_4);
			}
		} else {
			holder.img_xiao_one.setImageResource(R.drawable.luka_4);
			holder.img_xiao_two.setImageResource(R.drawable.luka_4);
		}
		if (imgurl == null || imgurl.equals("")) {
			holder.img_tubiao.setImageResource(R.drawable.luka_5);
			holder.img_datu.setImageResource(R.drawable.luka_5);
		} else {
			// The same URL feeds both the icon and the large image. The empty-URL branch above
			// sets both to the placeholder.
			ImageLoader.getInstance().displayImage(imgurl, holder.img_tubiao,
					options);
			ImageLoader.getInstance().displayImage(imgurl, holder.img_datu,
					options);
		}

		// Every row shows full marks, because no item field feeds the rating.
		holder.ratingbar.setRating(Float.parseFloat("5"));

		holder.tv_inputDianpu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click looks up the item through the captured position, not through the
				// tuidian field, which later rows overwrite.
				context.startActivity(new Intent(context,
						ShangjiaXqActivity.class).putExtra("info", list.get(
						position).getSid()));
			}
		});

		return convertView;
	}

	static class ViewHolder {
		TextView tv_name;
		TextView tv_context;
		TextView tv_inputDianpu;
		ImageView img_tubiao;
		ImageView img_datu;
		ImageView img_xiao_one;
		ImageView img_xiao_two;
		RatingBar ratingbar;
	}

}
