/*
 * Launches the app as the launcher would, under Robolectric, then builds the activity that the
 * launcher activity starts next. It polls the host window's rendered text until that text stops
 * changing, then prints both class names and the text. The text comes from a recursive walk of the
 * view tree: walk decides structure, leaf turns one view into one line, flush writes out a list
 * row, and label and name supply fallbacks.
 */
package com.example.android_dingwei;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README "Start"): the manifest's launcher under Robolectric against the
 * in-process server stand-in; the splash hands on, and the screen that shows is printed.
 */
public class Start extends JobTestBase {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = build(launch);
		Intent next = nextStarted(splash);
		Activity host = build(next);
		// Only an ActivityGroup host has a current tab; otherwise tab stays null and the printed
		// line leaves out the tab part.
		Activity tab = host instanceof ActivityGroup ? ((ActivityGroup) host).getLocalActivityManager().getCurrentActivity() : null;
		// One-element arrays let the lambda keep state between polls: screen holds the last dump,
		// and same counts consecutive identical dumps, dropping back to 0 on any change.
		String[] screen = { "" };
		int[] same = { 0 };
		// 等服务器的回答都到了：屏幕连续 100 轮（约 2 秒）不变
		waitFor(() -> {
			String s = screen(host.getWindow().getDecorView());
			same[0] = s.equals(screen[0]) ? same[0] + 1 : 0;
			screen[0] = s;
			return same[0] == 100;
		}, "the screen to settle");
		System.out.println(splash.getClass().getSimpleName() + " -> " + host.getClass().getName()
				+ (tab == null ? "" : ", tab: " + tab.getClass().getName()));
		System.out.print(screen[0]);
	}

	private static Activity build(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The visible texts and controls, one a line; a list row's on one "- " line, joined by " | ". */
	private static String screen(View root) {
		StringBuilder out = new StringBuilder();
		walk(root, out, "", null);
		return out.toString();
	}

	/**
	 * A view that is INVISIBLE or GONE is skipped with its whole subtree. A list prints its
	 * adapter count, which can exceed the children actually walked, and gives each child its own
	 * row builder. A ViewPager is a ViewGroup but is handled as a leaf.
	 */
	private static void walk(View v, StringBuilder out, String indent, StringBuilder row) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			flush(out, row, indent);
			out.append(indent).append("list ").append(name(v)).append(" (").append(list.getCount()).append(" rows)\n");
			for (int i = 0; i < list.getChildCount(); i++) {
				StringBuilder r = new StringBuilder(indent + "- ");
				walk(list.getChildAt(i), out, indent + "  ", r);
				flush(out, r, indent + "  ");
			}
		} else if (v instanceof ViewGroup && !(v instanceof ViewPager)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				walk(((ViewGroup) v).getChildAt(i), out, indent, row);
		} else {
			String leaf = leaf(v);
			if (leaf == null)
				return;
			if (row == null)
				out.append(indent).append(leaf).append('\n');
			else
				row.append(row.toString().trim().isEmpty() || row.toString().endsWith("- ") ? "" : " | ").append(leaf);
		}
	}

	private static void flush(StringBuilder out, StringBuilder row, String indent) {
		// A row holding only its "- " prefix got no leaves and is not written. After writing, the
		// builder restarts as bare indentation, which lets a nested list end the current row
		// before its own header.
		if (row == null || row.toString().trim().isEmpty() || row.toString().trim().equals("-"))
			return;
		out.append(row).append('\n');
		row.setLength(0);
		row.append(indent);
	}

	/**
	 * The checks go from subclass to superclass: CompoundButton extends Button, and all three of
	 * these extend TextView, so a different order would mislabel views.
	 */
	private static String leaf(View v) {
		if (v instanceof ViewPager)
			return "[pager" + (name(v).isEmpty() ? "" : " " + name(v)) + ": " + (((ViewPager) v).getAdapter() == null ? 0 : ((ViewPager) v).getAdapter().getCount()) + " pages]";
		if (v instanceof EditText)
			return "[edit " + name(v) + ": " + ((EditText) v).getText() + "]";
		if (v instanceof CompoundButton)
			return (((CompoundButton) v).isChecked() ? "(x) " : "( ) ") + label(v);
		if (v instanceof Button)
			return "[" + label(v) + "]";
		if (v instanceof TextView)
			return ((TextView) v).getText().length() == 0 ? null : ((TextView) v).getText() + (v.hasOnClickListeners() ? " (tap)" : "");
		if (v instanceof ImageView && v.hasOnClickListeners())
			return "[image " + name(v) + "]";
		return null;
	}

	private static String label(View v) {
		CharSequence t = ((TextView) v).getText();
		return t.length() > 0 ? t.toString() : name(v);
	}

	private static String name(View v) {
		try {
			// A view with no id, or whose id has no resource entry (the lookup throws), gets the
			// empty string.
			return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return "";
		}
	}
}
