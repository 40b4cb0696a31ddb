/*
 * Lists m_ZhuanZhangJiLu transfer records. Each row shows a user image, a message naming the last
 * four characters of the target account and the amount, and the time; tapping it opens a transfer
 * screen preset with that account. Type "99" opens a_ZhuanZhangToLuKa_First and type "1" opens
 * a_ZhuanZhang_Alipay, while other types get empty text and a click that does nothing. Remote
 * images load through BitmapUtils at a size measured once and shared by all rows. setList appends
 * and redraws, while clear empties the list without redrawing.
 */
package com.zu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ALVERIA.model.m_ZhuanZhangJiLu;
import com.NorlaRio.a_ZhuanZhangToLuKa_First;
import com.NorlaRio.a_ZhuanZhang_Alipay;
import com.example.android_dingwei.LocationApplication;
import com.example.android_dingwei.R;
import com.squareup.picasso.Callback;
import com.zu.util.BitmapUtils;
import com.zu.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 转账记录的adapter
 */
public class Adapter_ZhuanZhang_History extends BaseAdapter {

	private List<m_ZhuanZhangJiLu> list;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Target size for image loads. It stays 0 until the first row with an image URL is bound, and
	 * is then measured from that row's view and reused for every later row.
	 */
	private int w = 0, hh = 0;

	public Adapter_ZhuanZhang_History(Context context,
			List<m_ZhuanZhangJiLu> list) {
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	public void clear() {
		if (list != null && list.size() > 0) {
			list.clear();
		}
	}

	public void setList(List<m_ZhuanZhangJiLu> list) {
		// Creates a list if the constructor received null, so appending still works.
		if (this.list == null) {
			this.list = new ArrayList<m_ZhuanZhangJiLu>();
		}
		this.list.addAll(list);
		notifyDataSetChanged();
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder h;
		if (convertView == null) {
			h = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_zhuanzhang_history,
					null);
			h.msg = (TextView) convertView
					.findViewById(R.id.item_zhuanzhang_history_msg_tv);
			h.time = (TextView) convertView
					.findViewById(R.id.item_zhuanzhang_history_time_tv);
			h.userImage = (ImageView) convertView
					.findViewById(R.id.item_zhuanzhang_history_userpic_iv);
			h.item = convertView
					.findViewById(R.id.item_zhuanzhang_history_layout);
			convertView.setTag(h);
		} else {
			h = (ViewHolder) convertView.getTag();
		}
		m_ZhuanZhangJiLu m = list.get(position);
		final String imageUrl = m.getUimgurl();
		final String type = m.getType();
		final String money = m.getMny();
		final String account = m.getAccount();
		final String time = m.getTime();
		// Resets to the placeholder before any load, so a recycled row does not show the previous
		// user's image.
		h.userImage.setImageResource(R.drawable.jbz_);
		if (!Util.isNull(imageUrl)) {
			String url = imageUrl;
			if (imageUrl.contains("\\")) {
				url = imageUrl.replace("\\", "");
			}
			url = url.replaceFirst("img", "simg");
			final ImageView iv = h.userImage;
			// UNSPECIFIED specs yield the view's preferred size from its layout even before it is
			// attached. That size is passed to loadBitmap as the target.
			if (w == 0 || hh == 0) {
				int width = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				int height = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				h.userImage.measure(width, height);
				this.w = h.userImage.getMeasuredWidth();
				this.hh = h.userImage.getMeasuredHeight();
			}

			// The error image is set statically on BitmapUtils before each load, so it applies to
			// that shared helper as a whole.
			BitmapUtils.setERROR_IMAGE(R.drawable.jbz_);
			BitmapUtils.loadBitmap(url, iv, w, hh, new Callback() {

				@Override
				public void onSuccess() {
					// On success, the loaded drawable is rounded with radius 10; the cast requires
					// the loader to have set a BitmapDrawable.
					Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
					if (b != null) {
						iv.setImageBitmap(BitmapUtils.filletBitmap(b, 10));
					}
				}

				@Override
				public void onError() {
					// On failure, the local placeholder is decoded with the 16-bit ARGB_4444
					// config and rounded to match successful loads.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.ARGB_4444;
					options.outWidth = w;
					options.outHeight = hh;
					Bitmap b = BitmapFactory.decodeResource(LocationApplication
							.getContext().getResources(), R.drawable.jbz_,
							options);
					if (b != null) {
						iv.setImageBitmap(BitmapUtils.toRoundCorner(b, 10));
					}
				}

			});
		} else {
			// Without an image URL, type "1" rows show zfb_img unrounded, and all other types show
			// the rounded placeholder.
			if (!Util.isNull(type) && type.equals("1")) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_4444;
				options.outWidth = w;
				options.outHeight = hh;
				h.userImage.setImageResource(R.drawable.zfb_img);
			} else {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_4444;
				options.outWidth = w;
				options.outHeight = hh;
				Bitmap b = BitmapFactory.decodeResource(LocationApplication
						.getContext().getResources(), R.drawable.jbz_, options);
				if (b != null) {
					h.userImage.setImageBitmap(BitmapUtils.toRoundCorner(b, 10));
				}

			}
		}
		// With type "99", account "6222001234" and money "50", the message embeds "1234" and "50".
		// If any of type, money or account fails Util.isNull, the whole row view is set GONE.
		if (!Util.isNull(type) && !Util.isNull(money) && !Util.isNull(account)) {
			if ("99".equals(type)) {
				h.msg.setText("向尾号为"
						+ account.substring(account.length() - 4,
								account.length()) + "的碌卡账户转账" + money + "元");
			} else if ("1".equals(type)) {
				h.msg.setText("向尾号为"
						+ account.substring(account.length() - 4,
								account.length()) + "的支付宝账户转账" + money + "元");
			} else {
				h.msg.setText("");
			}
		} else {
			convertView.setVisibility(View.GONE);
		}
		if (!Util.isNull(time)) {
			h.time.setText(time);
		}
		// The listener captures this position's final locals, so it is re-registered on each bind
		// to follow the current record.
		h.item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type.equals("99")) {
					Intent intent = new Intent(context,
							a_ZhuanZhangToLuKa_First.class);
					intent.putExtra("account", account);
					context.startActivity(intent);
				} else if ("1".equals(type)) {
					Intent intents = new Intent(context,
							a_ZhuanZhang_Alipay.class);
					intents.putExtra("account", account);
					context.startActivity(intents);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView userImage;
		private TextView msg, time;
		private View item;
	}

}
