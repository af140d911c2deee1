/*
 * Gives the app's Robolectric tests a common base. A stub server is started before every test and
 * stopped after it. Helpers launch the app against that server, start the activities it asks for,
 * and wait until its request threads are done. launch points NetworkRequest's static hosts at the
 * server's port, so it must run after startServer. Every helper that starts or clicks ends in
 * settle, so assertions see the replies already drawn. texts joins a view tree's visible texts
 * into one string, which the tests search for the content they expect.
 */
package com.torlemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torlemex.info.NetworkRequest;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import stub.server.StubServer;

/**
 * Runs the app as Android would under Robolectric, against the stub server on a free port of
 * 127.0.0.1: launches the launcher, starts the activities the app asks for, and waits for the
 * server's replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Static, so the static helpers and subclasses share it. startServer replaces it before each
	 * test, and a subclass may set it to null, which stopServer allows for.
	 */
	protected static StubServer server;

	/** Each test gets its own stub server, fresh from the seed data. */
	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which launch reads back through server.port().
		server = StubServer.start(0);
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/** Launches MainActivity as the launcher does and points the app at the stub server. */
	protected Activity launch() {
		// The hosts are set after MainActivity's setup and before the activity it asked for is
		// started, so that activity and everything after it use the stub server.
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String base = "http://127.0.0.1:" + server.port();
		NetworkRequest.apiHost = base + "/api";
		NetworkRequest.cineApiHost = base + "/cine";
		// Returns null when MainActivity asked for no activity.
		return startNext(main);
	}

	/** Launches the app as on a later run (guide seen, city chosen) on WIFI, and shows the tab with that tag (ONE..FIVE). */
	protected Activity openTab(String tag) {
		// commit, unlike apply, writes the preferences before launch reads them.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("SHARE_GUIDE2.4.8", true).putBoolean("SHARE_FIRST_START2.4.8", false).commit();
		wifi();
		// The cast holds only because these preferences make MainActivity start the tab host;
		// otherwise it throws ClassCastException.
		TabManager tabs = (TabManager) launch();
		// Android starts the first tab's activity with the host, then the chosen one
		Activity tab = start(shadowOf(shadowOf(tabs.tabHost).getCurrentTabSpec()).getContentAsIntent());
		// When the wanted tag is already current (ONE on this host), the first tab's activity is
		// returned without a second start.
		if (!tag.equals(tabs.tabHost.getCurrentTabTag())) {
			tabs.tabHost.setCurrentTabByTag(tag);
			tab = start(shadowOf(shadowOf(tabs.tabHost).getCurrentTabSpec()).getContentAsIntent());
		}
		return tab;
	}

	/** The device's network is WIFI (Robolectric's default is a mobile network). */
	protected static void wifi() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The arguments give type TYPE_WIFI, subtype 0, available and connected; the shadow
		// replaces whatever active network was set before.
		shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Starts the activity that `from` asked for, as Android would. */
	protected Activity startNext(Activity from) {
		// getNextStartedActivity takes the recorded intent off Robolectric's list, so a later call
		// sees the next one, or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		return start(intent);
	}

	@SuppressWarnings("unchecked")
	protected Activity start(Intent intent) {
		try {
			// Needs an explicit intent: only the component's class name is read, and it must name
			// an Activity subclass on the test classpath.
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup drives create, start, postCreate, resume and visible before settle waits for
			// the requests these start.
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Runs the main looper (and its clock, for layout frames) until the app's request threads have
	 * delivered their replies and nothing more is due (at most about 30 s).
	 */
	protected static void settle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Ends after 8 quiet rounds in a row, or after 400 rounds. Each round moves the looper
		// clock 50 ms and sleeps 20 ms of real time, so 400 rounds take about 400 × 70 ms = 28 s.
		// quiet is judged before the round's idleFor, and any busy round resets it to 0, so eight
		// idle rounds must follow the last reply.
		for (int quiet = 0, rounds = 0; quiet < 8 && rounds < 400; rounds++) {
			quiet = looper.isIdle() && !requesting() ? quiet + 1 : 0;
			looper.idleFor(Duration.ofMillis(50));
			try {
				// The real sleep gives the app's request threads, which run outside the looper,
				// time to finish and post their replies.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Whether a request or download thread of the app is still at work. */
	private static boolean requesting() {
		// Scans every live thread of the JVM; one of either class keeps settle from counting quiet
		// rounds.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof NetworkUpdateThread || thread instanceof NetworkConnectThread) {
				return true;
			}
		}
		return false;
	}

	/** Clicks a view and waits for what it starts. */
	protected static void click(View view) {
		view.performClick();
		settle();
	}

	/** A grid's cell reused for another position shows the texts of a new cell of that position. */
	protected static void assertReusedCellShows(AdapterView<?> grid, int from, int to) {
		Adapter adapter = grid.getAdapter();
		// A fresh cell for `to` is the reference. The first assertion checks that it differs from
		// a fresh `from` cell, so the test is not empty. The second passes a fresh `from` cell as
		// convertView for `to` and expects the same texts.
		String fresh = texts(adapter.getView(to, null, grid));
		assertNotEquals(texts(adapter.getView(from, null, grid)), fresh);
		assertEquals(fresh, texts(adapter.getView(to, adapter.getView(from, null, grid), grid)));
	}

	/** How many shown dialogs say the text. */
	protected static int dialogsSaying(String text) {
		int count = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// getShownDialogs also keeps dialogs that were dismissed, hence isShowing. A showing
			// dialog counts once, however often its texts contain the text.
			count += dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text) ? 1 : 0;
		}
		return count;
	}

	/** The visible texts of a view tree, one string. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// An invisible or gone view hides its whole subtree, so nothing below it is collected.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are skipped so they add no blank lines; each text ends in a newline, e.g.
		// labels A and B give "A\nB\n".
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
