/*
 * Decode yields a Bitmap; UpDataUI takes a Parcelable, which Bitmap implements.
 */
package com.zu.interfac;

import android.graphics.Bitmap;
import android.os.Parcelable;

public interface BitmapCallback {
	  public Bitmap Decode();
	  public void     UpDataUI(Parcelable bitp);
}
