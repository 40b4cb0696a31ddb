/*
 * Package-private holder with a single ImageView field and no behaviour.
 */
package com.welnoTra;

import android.widget.ImageView;

class ViewHolder {
	ImageView img_pingjian;
}
