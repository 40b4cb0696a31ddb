package com.example.android_dingwei;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric's ShadowActivity answers getParent() with null even for a tab's activity: give the real parent.
 * A tab's finish() goes to its parent (finishFromChild), as the platform does. Robolectric calls these on the tab
 * host's shadow too, so RealTabActivityShadow extends this one.
 */
@Implements(Activity.class)
public class TabParentShadow extends ShadowActivity {
	@Implementation
	protected Activity getParent() {
		return ReflectionHelpers.getField(realActivity, "mParent");
	}

	@Implementation
	protected void finish() {
		Activity parent = getParent();
		if (parent == null)
			super.finish();
		else
			parent.finishFromChild(realActivity);
	}
}
