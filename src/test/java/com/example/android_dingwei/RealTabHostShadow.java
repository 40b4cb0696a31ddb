package com.example.android_dingwei;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost code run (Robolectric's own shadow fakes the tabs). */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
}
