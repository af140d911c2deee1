package com.torlemex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/**
 * Starts the app as its user does, with Robolectric as the host doing what Android would: the stub
 * server on the port the app's settings name, the launcher activity, each activity the app starts
 * (a tab host's current tab too) on a back stack, the one below resumed when the top one finishes;
 * prints what the top screen shows. The app's settings are kept in target/device between runs, as
 * a device keeps them. The user's input, -Dtap=action,action...: "id" taps that view, "id=N"
 * swipes a pager to page N or taps item N of a list.
 * Run: mvn -q test -Dtest=Start -Dtap=viewPager=4,city_list=1
 */
public class Start extends AppTestBase {
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final Set<Activity> tabHosts = new HashSet<>();

	@Test
	public void start() throws Exception {
		server.stop();
		server = StubServer.start(8090);
		wifi();
		File saved = new File("target/device/prefs.xml");
		File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs/"
				+ RuntimeEnvironment.getApplication().getPackageName() + "_preferences.xml");
		if (saved.exists()) {
			prefs.getParentFile().mkdirs();
			Files.copy(saved.toPath(), prefs.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		try {
			stack.push(Robolectric.buildActivity(MainActivity.class).setup());
			follow();
			String taps = System.getProperty("tap", "");
			for (String action : taps.isEmpty() ? new String[0] : taps.split(",")) {
				String[] part = action.split("=");
				Activity screen = stack.peek().get();
				View view = screen.findViewById(screen.getResources().getIdentifier(part[0], "id", screen.getPackageName()));
				System.out.println("== " + action + (view == null ? ": not on this screen" : ""));
				if (view instanceof ViewPager) {
					((ViewPager) view).setCurrentItem(Integer.parseInt(part[1]));
				} else if (view instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) view;
					int position = Integer.parseInt(part[1]);
					list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
				} else if (view != null) {
					view.performClick();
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

	/** Starts what the app asked for and closes what it finished, until nothing changes; then prints the top screen. */
	private void follow() {
		for (boolean changed = true; changed;) {
			settle();
			changed = false;
			for (ActivityController<? extends Activity> c : stack.toArray(new ActivityController[0])) {
				Intent intent = shadowOf(c.get()).getNextStartedActivity();
				if (intent != null) {
					open(intent);
					changed = true;
				}
			}
			ActivityController<? extends Activity> top = stack.peek();
			if (top.get() instanceof TabActivity && tabHosts.add(top.get())) {
				open(shadowOf(shadowOf(((TabActivity) top.get()).getTabHost()).getCurrentTabSpec()).getContentAsIntent());
				changed = true;
			}
			for (ActivityController<? extends Activity> c : stack.toArray(new ActivityController[0])) {
				if (c.get().isFinishing()) {
					boolean wasTop = c == stack.peek();
					stack.remove(c);
					c.pause().stop().destroy();
					if (wasTop && !stack.isEmpty()) {
						stack.peek().restart().resume();
					}
					changed = true;
				}
			}
			if (stack.isEmpty()) {
				System.out.println("== the app closed");
				return;
			}
		}
		Activity shown = stack.peek().get();
		System.out.println("== " + shown.getClass().getSimpleName());
		System.out.print(texts(shown.getWindow().getDecorView()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			System.out.print(texts(dialog.getWindow().getDecorView()));
		}
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
				stack.peek().pause().stop();
			}
			stack.push(Robolectric.buildActivity(cls, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
