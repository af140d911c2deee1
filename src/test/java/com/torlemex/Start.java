/*
 * Runs the app from the command line. After each action in the tap property, follow brings the
 * simulated device to rest and prints what the user would see. A deque of activity controllers is
 * the back stack, with its head on top. tabs keeps each tab host child built once, so returning to
 * a tab resumes it instead of building it again. Preferences are copied in from target/device
 * before the launcher starts and copied back in a finally block, so settings survive an action
 * that fails.
 */
package com.torlemex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.VideoView;

import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.Overlay;
import com.amap.mapapi.map.ItemizedOverlay;

import java.io.File;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stub.server.StubServer;

/**
 * Starts the app as its user does, with Robolectric as the host doing what Android would: the stub
 * server on the port the app's settings name, the launcher activity, each activity the app starts
 * on a back stack (the ones below stopped, the one below restarted when the top one finishes), a
 * tab host's tabs as its child activities (the current one shown, started the first time and
 * resumed after that), and the device's part for pages and videos (their addresses fetched, their
 * callbacks run); prints what the top screen shows, the dialog on top and a new toast. The app's
 * settings are kept in target/device between runs, as a device keeps them. The user's input,
 * -Dtap=action,action...: "id" taps that view (a touch, down and up), "id=N" swipes a pager to page
 * N or taps item N of a list (a list's row, a group's child, a map's marker), "id=pull" pulls a
 * list down from its top, "id=end" scrolls a list up to its end, "id=text" types the text into a
 * field (or the first field the view holds), "back" presses the Back key (or cancels the dialog on
 * top). "id#N" names the N-th shown (from 0) of the views that share the id.
 * A view is looked up in the dialog on top (only there while one shows), else the top screen, then
 * the tab bar below a tab; Android's own ids count too (button1 of an AlertDialog). A view or an
 * item that is not there is skipped.
 * Run: mvn -q test -Dtest=Start -Dtap=viewPager=4,expandable=1
 */
public class Start extends AppTestBase {
	/**
	 * The head is the top screen. A tab's activity sits right above its host while it is the
	 * current tab, and every entry is a controller so its lifecycle can be driven directly.
	 */
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	/** The tab host's activities by tag, each built as its child. */
	private final Map<String, ActivityController<? extends Activity>> tabs = new HashMap<>();
	/**
	 * The last toast printed, so follow prints each toast once.
	 */
	private Toast toast;

	@Test
	public void start() throws Exception {
		// The base class's server on a random port is stopped so that one can take port 8090.
		server.stop();
		try {
			// When 8090 is already bound, the run goes on with server null, which stopServer
			// skips.
			server = StubServer.start(8090);
		} catch (BindException e) {
			// the stub server started alone (see the README) keeps its state between runs
			server = null;
		}
		wifi();
		File saved = new File("target/device/prefs.xml");
		File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/"
				+ RuntimeEnvironment.getApplication().getPackageName() + "_preferences.xml");
		// Copying the saved file over the app's preference file before any activity starts makes
		// the app read the previous run's settings.
		if (saved.exists()) {
			prefs.getParentFile().mkdirs();
			Files.copy(saved.toPath(), prefs.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		try {
			// The launcher activity is the first and bottom entry; follow opens whatever it
			// starts.
			stack.push(Robolectric.buildActivity(MainActivity.class).setup());
			follow();
			String taps = System.getProperty("tap", "");
			// An empty property gives no actions, so only the first screen is printed; an emptied
			// stack ends the run early.
			for (String action : taps.isEmpty() ? new String[0] : taps.split(",")) {
				if (stack.isEmpty()) {
					break;
				}
				// Splits at the first = only, so typed text may hold = itself, e.g. name=a=b types
				// a=b.
				String[] part = action.split("=", 2);
				Activity screen = stack.peek().get();
				Dialog dialog = dialog();
				if (part[0].equals("back")) {
					System.out.println("== back");
					// Back goes to the dialog on top while one shows, else to the top screen, as a
					// key down followed by a key up.
					Window.Callback target = dialog != null ? dialog : screen;
					target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
					follow();
					continue;
				}
				// "id#N" names the N-th shown of the views that share the id; while a dialog shows, only its views take input
				String[] name = part[0].split("#", 2);
				// Windows are searched in order: only the dialog's while one shows; otherwise the
				// screen's, then its parent's, which is the tab bar of a tab host.
				View view = find(screen, name[0], name.length > 1 ? Integer.parseInt(name[1]) : 0, dialog != null ? dialog.getWindow() : screen.getWindow(),
						dialog != null || screen.getParent() == null ? null : screen.getParent().getWindow());
				// Only 1 to 9 digits make an item number, so it always fits an int; pull, end,
				// text or longer numbers give -1.
				int item = part.length > 1 && part[1].matches("\\d{1,9}") ? Integer.parseInt(part[1]) : -1;
				// A number past the view's items drops the view: expandable=5 on a list of 3 rows
				// is printed as not on this screen. -1 is below every count, so a plain tap keeps
				// the view.
				view = item < items(view) ? view : null;
				System.out.println("== " + action + (view == null ? ": not on this screen" : ""));
				if (view != null) {
					// Touch mode is set before the action, so focus and clicks behave as after a
					// real finger.
					touchMode(view);
				}
				if (view instanceof ViewPager) {
					((ViewPager) view).setCurrentItem(item);
				} else if (view instanceof AbsListView && action.endsWith("=pull")) {
					// Drags from the list's top edge 300 pixels down. pull and end are checked
					// before item clicks because a list is also an AdapterView.
					drag(view, 0, 300);
				} else if (view instanceof AbsListView && action.endsWith("=end")) {
					// drags up a list's height until its last item shows, where the list comes to rest
					AbsListView list = (AbsListView) view;
					// Runs at least once and at most 20 times. Each round drags from the bottom
					// edge to y 1 and settles, and the loop stops once the last item is visible.
					for (int i = 0; i == 0 || i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
						drag(list, list.getHeight() - 1, 1);
						settle();
					}
				} else if (view instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) view;
					// getChildAt counts only visible rows, so the first visible position is
					// subtracted: item 7 with 5 first visible is child 2. An item off screen
					// passes a null view.
					list.performItemClick(list.getChildAt(item - list.getFirstVisiblePosition()), item, list.getItemIdAtPosition(item));
				} else if (part.length > 1 && field(view) != null) {
					field(view).setText(part[1]);
				} else if (view instanceof MapView && part.length > 1) {
					// a map's items are its markers, drawn by its marker layer: touched just above the point one stands on
					MapView map = (MapView) view;
					// The marker's geo point is projected to screen pixels, and the touch lands 3
					// pixels above it.
					Point at = map.getProjection().toPixels(markers(map).getItem(item).getPoint());
					touch(map, at.x, at.y - 3);
				} else if (view instanceof ViewGroup && part.length > 1) {
					View child = ((ViewGroup) view).getChildAt(item);
					// Touched at the child's centre.
					touch(child, child.getWidth() / 2f, child.getHeight() / 2f);
				} else if (view != null) {
					touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
				}
				follow();
			}
		} finally {
			saved.getParentFile().mkdirs();
			if (prefs.exists()) {
				Files.copy(prefs.toPath(), saved.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/** A finger's touch, down and then up, at x, y of the view; one that it does not take goes to the views it stands on. */
	private static void touch(View view, float x, float y) {
		// Both events share the down time, and the up comes 100 ms later in event time.
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0);
		// When the view takes the down, it alone gets the up. Otherwise each ancestor's
		// onTouchEvent is offered the pair, nearest first, until one takes it; the coordinates
		// stay the view's own.
		if (view.dispatchTouchEvent(down)) {
			view.dispatchTouchEvent(up);
			return;
		}
		for (ViewParent under = view.getParent(); under instanceof View; under = under.getParent()) {
			if (((View) under).onTouchEvent(down)) {
				((View) under).onTouchEvent(up);
				return;
			}
		}
	}

	/** A finger's drag on the view from y `from` to y `to`: down, moves, then up where it stopped. */
	private static void drag(View view, float from, float to) {
		long now = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
		// Ten moves at 50 ms steps split the way evenly: from 0 to 300 gives 30, 60, … 300, then
		// the up at 1000 ms.
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, to, 0));
	}

	/** A finger on the screen puts the device into touch mode: the view's window, and the windows opened after it. */
	private static void touchMode(View view) {
		// The instrumentation's flag covers windows opened later; ensureTouchMode, called by
		// reflection on the root view's parent, switches the window already shown.
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		ReflectionHelpers.callInstanceMethod(view.getRootView().getParent(), "ensureTouchMode", ClassParameter.from(boolean.class, true));
	}

	/** How many items the view has for "id=N": a list's, a map's markers, a group's children; others take any N. */
	private static int items(View view) {
		if (view instanceof AdapterView) {
			return ((AdapterView<?>) view).getCount();
		} else if (field(view) != null) {
			// A field takes any value as its text, so no item limit applies.
			return Integer.MAX_VALUE;
		} else if (view instanceof MapView) {
			return markers((MapView) view).size();
		}
		// A ViewPager is excluded because its N is a page set through setCurrentItem, not a child
		// index.
		return view instanceof ViewGroup && !(view instanceof ViewPager) ? ((ViewGroup) view).getChildCount() : Integer.MAX_VALUE;
	}

	/** The map's marker layer. */
	private static ItemizedOverlay markers(MapView map) {
		ItemizedOverlay markers = null;
		for (Overlay layer : map.getOverlays()) {
			// Keeps the last ItemizedOverlay in the map's overlay list.
			markers = layer instanceof ItemizedOverlay ? (ItemizedOverlay) layer : markers;
		}
		return markers;
	}

	/** The field that the view is, or the first one it holds (an AlertDialog's android:id/custom). */
	private static EditText field(View view) {
		// Searches depth first in child order and returns the first EditText found, or the view
		// itself when it is one.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText field = field(((ViewGroup) view).getChildAt(i));
			if (field != null) {
				return field;
			}
		}
		return view instanceof EditText ? (EditText) view : null;
	}

	/** The n-th shown view with that id (the app's, else Android's) in the first of the windows that has one. */
	private static View find(Activity screen, String name, int n, Window... windows) {
		Resources res = screen.getResources();
		// The app's ids are tried first; 0 means no such name, and then Android's own ids, such as
		// button1, are tried.
		int id = res.getIdentifier(name, "id", screen.getPackageName());
		id = id != 0 ? id : res.getIdentifier(name, "id", "android");
		for (Window window : windows) {
			List<View> shown = new ArrayList<>();
			if (window != null && id != 0) {
				shown(window.getDecorView(), id, shown);
			}
			// A window with n or fewer matches is passed over. With id#1, one match on the screen
			// and two in the tab bar, the tab bar's second match is returned.
			if (shown.size() > n) {
				return shown.get(n);
			}
		}
		return null;
	}

	/** The shown views with that id under view, in the order they are drawn. */
	private static void shown(View view, int id, List<View> out) {
		// isShown needs the view and all its ancestors visible and attached to a window. The walk
		// is pre-order, parents before their children.
		if (view.getId() == id && view.isShown()) {
			out.add(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			shown(((ViewGroup) view).getChildAt(i), id, out);
		}
	}

	/** The dialog on top: the last shown that still shows over the top screen or its tab host (a dialog goes with its activity). */
	private Dialog dialog() {
		// Searches from the newest dialog back and takes the first one still showing whose
		// activity is the top screen or that screen's tab host.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Context owner = shown.get(i).getContext();
			// A dialog's context may wrap its activity, so base contexts are followed until an
			// Activity or a context that is not a wrapper.
			while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
				owner = ((ContextWrapper) owner).getBaseContext();
			}
			if (shown.get(i).isShowing() && (owner == stack.peek().get() || owner == stack.peek().get().getParent())) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** Starts what the app asked for and closes what it finished, until nothing changes; then prints the top screen. */
	private void follow() {
		// Any start, close or swap can cause more of them, so passes repeat until one changes
		// nothing.
		for (boolean changed = true; changed;) {
			settle();
			// A page or video whose callbacks ran counts as a change, since a callback may start
			// or finish screens.
			changed = load(stack.peek().get().getWindow().getDecorView());
			// Copied to an array because open pushes onto the stack during the loop; every stacked
			// screen is asked, not only the top.
			for (ActivityController<? extends Activity> c : stack.toArray(new ActivityController[0])) {
				Intent intent = shadowOf(c.get()).getNextStartedActivity();
				if (intent != null) {
					open(intent);
					changed = true;
				}
			}
			// Kept so that a removal that uncovers another screen can be detected below.
			ActivityController<? extends Activity> top = stack.peek();
			Set<ActivityController<? extends Activity>> screens = new LinkedHashSet<>(stack);
			screens.addAll(tabs.values());
			for (ActivityController<? extends Activity> c : screens) {
				// Android closes a tab's host with the tab's activity, and the tabs with their host
				Activity parent = c.get().getParent();
				// A finishing tab finishes its host here. The next loop sees the host finishing
				// and removes its tabs as well.
				if (parent != null && c.get().isFinishing()) {
					parent.finish();
				}
			}
			for (ActivityController<? extends Activity> c : screens) {
				Activity parent = c.get().getParent();
				// A finishing screen, or a tab whose host is finishing, is taken off the stack and
				// the tab map, stopped and destroyed.
				if (c.get().isFinishing() || parent != null && parent.isFinishing()) {
					stack.remove(c);
					tabs.values().remove(c);
					hide(c);
					c.destroy();
					changed = true;
				}
			}
			if (stack.isEmpty()) {
				System.out.println("== the app closed");
				return;
			}
			// A new head means the old top was removed, so the uncovered screen shows again. When
			// it is a tab, the host below it is shown first.
			if (stack.peek() != top) {
				ActivityController<? extends Activity> next = stack.pop();
				if (next.get().getParent() != null) {
					show(stack.peek());
				}
				show(next);
				stack.push(next);
			}
			// The tab host when the top is a tab, else the top screen itself.
			Activity host = stack.peek().get().getParent() != null ? stack.peek().get().getParent() : stack.peek().get();
			if (host instanceof TabActivity) {
				String tag = ((TabActivity) host).getTabHost().getCurrentTabTag();
				ActivityController<? extends Activity> tab = tabs.get(tag);
				// The top is a tab, but not the current tab's entry, so the user switched tabs.
				if (stack.peek().get() != host && stack.peek() != tab) {
					// the current tab changed: the one it hides pauses
					stack.pop().pause();
				}
				// With the host on top, the current tab goes above it: built as the host's child
				// the first time, resumed from the map after that.
				if (stack.peek().get() == host) {
					if (tab == null) {
						tab = build(shadowOf(shadowOf(((TabActivity) host).getTabHost()).getCurrentTabSpec()).getContentAsIntent(), host);
						tabs.put(tag, tab);
					} else {
						show(tab);
					}
					stack.push(tab);
					changed = true;
				}
			}
		}
		Activity shown = stack.peek().get();
		System.out.println("== " + shown.getClass().getSimpleName());
		System.out.print(texts(shown.getWindow().getDecorView()));
		Dialog dialog = dialog();
		if (dialog != null) {
			System.out.println("== dialog");
			System.out.print(texts(dialog.getWindow().getDecorView()));
		}
		// A toast is printed only when the latest differs from the last one printed.
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
			toast = ShadowToast.getLatestToast();
			System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * The device's part for pages and videos on the screen: the address a WebView or VideoView was
	 * given since the last look is fetched; an answer runs the page's callbacks (started, finished),
	 * or the video's (prepared, then completed: played to its end); no answer runs onReceivedError.
	 * Whether any callbacks ran.
	 */
	private static boolean load(View view) {
		boolean ran = false;
		// Children are loaded first, so every WebView and VideoView in the tree is handled in one
		// pass.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ran |= load(((ViewGroup) view).getChildAt(i));
		}
		String url = view instanceof WebView ? shadowOf((WebView) view).getLastLoadedUrl()
				: view instanceof VideoView ? shadowOf((VideoView) view).getVideoURIString() : null;
		if (url == null) {
			return ran;
		}
		// taken: a later load, of the same address too, is a new one
		ReflectionHelpers.setField(shadowOf(view), view instanceof WebView ? "lastUrl" : "uri", null);
		String answer = fetch(url);
		System.out.println("== " + (view instanceof WebView ? "page " : "video ") + url + ": " + answer);
		if (view instanceof WebView) {
			WebView web = (WebView) view;
			// A page with no client of its own gets a plain WebViewClient, whose callbacks do
			// nothing.
			WebViewClient client = shadowOf(web).getWebViewClient() != null ? shadowOf(web).getWebViewClient() : new WebViewClient();
			// Any HTTP status, 404 too, counts as an answer; only an exception's text means no
			// answer.
			if (answer.startsWith("HTTP")) {
				client.onPageStarted(web, url, null);
				client.onPageFinished(web, url);
			} else {
				client.onReceivedError(web, WebViewClient.ERROR_CONNECT, answer, url);
			}
		} else if (answer.startsWith("HTTP")) {
			VideoView video = (VideoView) view;
			MediaPlayer player = new MediaPlayer();
			if (shadowOf(video).getOnPreparedListener() != null) {
				shadowOf(video).getOnPreparedListener().onPrepared(player);
			}
			// Settling between prepared and completed lets what onPrepared posted run before the
			// video ends.
			settle();
			System.out.println("== video played to its end");
			if (shadowOf(video).getOnCompletionListener() != null) {
				shadowOf(video).getOnCompletionListener().onCompletion(player);
			}
		}
		return true;
	}

	/** Fetches the address: "HTTP code", or what kept it from answering. */
	private static String fetch(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(NetworkActiviy.encodeUrl(url)).openConnection();
			// The timeouts bound a fetch to about 15 s to connect and 30 s to read.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// getResponseCode sends the request; the body is never read.
			int code = connection.getResponseCode();
			connection.disconnect();
			return "HTTP " + code;
		} catch (Exception e) {
			return e.toString();
		}
	}

	/** Opens the activity the intent names over the screens, which stop; another app's intent is only printed. */
	private void open(Intent intent) {
		// No component means an intent for another app; a chooser's EXTRA_INTENT is unwrapped so
		// the intent inside is printed.
		if (intent.getComponent() == null) {
			Intent sent = intent.hasExtra(Intent.EXTRA_INTENT) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
			System.out.println("== to another app: " + sent.getAction() + " " + sent.getData() + " " + sent.getExtras());
			return;
		}
		// Every stacked screen and every built tab is paused if it was resumed, then stopped,
		// before the new screen is built.
		for (ActivityController<? extends Activity> c : stack) {
			hide(c);
		}
		for (ActivityController<? extends Activity> c : tabs.values()) {
			hide(c);
		}
		// A started activity gets no parent, even when a tab started it.
		stack.push(build(intent, null));
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<? extends Activity> build(Intent intent, Activity parent) {
		try {
			ActivityController<? extends Activity> c = Robolectric.buildActivity(
					(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
			// The parent is set before setup, so the child sees its host through getParent from
			// onCreate on.
			shadowOf(c.get()).setParent(parent);
			return c.setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** A screen goes behind another: paused if it was resumed, then stopped. */
	private static void hide(ActivityController<? extends Activity> c) {
		// Activity's private mResumed is read by reflection so that pause runs only on a screen
		// that is resumed.
		if (ReflectionHelpers.<Boolean>getField(c.get(), "mResumed")) {
			c.pause();
		}
		c.stop();
	}

	/** A screen shows again: restarted if it was stopped, then resumed. */
	private static void show(ActivityController<? extends Activity> c) {
		c.restart().resume();
	}
}
