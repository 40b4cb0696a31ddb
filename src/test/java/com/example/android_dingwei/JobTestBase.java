package com.example.android_dingwei;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;

import server.Server;
import server.Store;

/**
 * Base of every job test: the server stand-in runs once per JVM (on a free port, set as the
 * system property "server" that com.vollery_http.Http_url_name reads); each test starts from the
 * seed and empty preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

	protected static Server server;

	static {
		try {
			server = Server.start(0);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("server", "127.0.0.1:" + server.port());
	}

	@Before
	public void resetServerAndPrefs() {
		server.store.reset();
		Context c = RuntimeEnvironment.getApplication();
		String[] names = new File(c.getApplicationInfo().dataDir, "shared_prefs").list();
		if (names != null)
			for (String n : names)
				c.getSharedPreferences(n.replaceFirst("\\.xml$", ""), Context.MODE_PRIVATE).edit().clear().commit();
	}

	/** Idles the main looper until cond holds (Volley and background answers arrive only so); fails after ~30 s. */
	protected static void waitFor(BooleanSupplier cond, String what) {
		// counted, not timed: the sandbox's clock stands still
		for (int i = 0;; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean())
				return;
			if (i == 1500)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The device loses its network. */
	protected static void offline() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	/** The next Intent started from a, waiting for it. */
	protected static Intent nextStarted(Activity a) {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null,
				"an activity started from " + a.getClass().getSimpleName());
		return next[0];
	}

	/** Builds the activity (intent may be null) and brings it to resumed. */
	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		Intent i = intent == null ? new Intent() : intent;
		i.setClass(RuntimeEnvironment.getApplication(), cls);
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A registered user with a current token, logged in as the app's login does (prefs "text"). */
	protected static JSONObject loggedIn(String phone) {
		return loggedIn(phone, "123456", null);
	}

	/** As loggedIn(phone), with a login password and a pay password (null: none set). */
	protected static JSONObject loggedIn(String phone, String password, String payPassword) {
		Store st = server.store;
		JSONObject u;
		synchronized (st) {
			u = st.newUser(phone, Store.md5(password));
			if (payPassword != null)
				u.put("paypassw", Store.md5(payPassword));
			st.newToken(u);
		}
		JSONObject p = st.profile(u);
		Context c = RuntimeEnvironment.getApplication();
		c.getSharedPreferences("phone", Context.MODE_PRIVATE).edit().putString("mobile", phone).commit();
		SharedPreferences.Editor e = c.getSharedPreferences("text", Context.MODE_PRIVATE).edit();
		e.putInt("count", 1);
		e.putString("uername", p.getString("username"));
		e.putString("mobile", p.getString("Uname"));
		e.putString("img", p.getString("uimgurl"));
		e.putString("idcard", p.getString("idcard"));
		e.putString("idcardimg", p.getString("idcardimg"));
		for (String k : new String[] { "uid", "token", "usmny", "upoint", "address", "Uemail", "uwords", "uvlev",
				"num", "totalrebate", "paypassw", "realname" })
			e.putString(k, p.getString(k));
		e.commit();
		return u;
	}
}
