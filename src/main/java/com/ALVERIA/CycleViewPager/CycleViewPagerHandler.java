/*
 * Handler on the creating thread's Looper that keeps a Context and handles no messages itself.
 */
package com.ALVERIA.CycleViewPager;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {

	Context context;
	
	public CycleViewPagerHandler(Context context) {
		super();
		this.context = context;
	}
    
}
