package com.example.android_dingwei;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
/** Lets the real TabActivity code run, so getTabHost() is the layout's tab host. */
@Implements(TabActivity.class)
public class RealTabActivityShadow extends TabParentShadow {
}
