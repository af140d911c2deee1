/*
 * Drives the home tab against the stub server's seed data. It covers switching between now showing
 * and upcoming, poster and list modes, the city chosen at first start, the exit prompt, the
 * no-network panel and the mobile-network prompt. Each test opens the tab through openTab or its
 * own launch sequence, acts through clicks that settle, and checks the texts drawn in the gallery,
 * list, panel or dialogs. One test empties the server's movie store through reflection and puts it
 * back in a finally block, because the same server then serves the retry.
 */
package com.torlemex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torlemex.activity.CinemaListFromHotlist;
import com.torlemex.activity.MovieDetail;
import com.torlemex.activity.SelectCity;
import com.torlemex.info.NetworkRequest;
import com.torlemex.model.AppConfig;
import com.torlemex.util.AppUtil;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home tab (Tab1): hot movies, its start chain, the no-network panel and leaving the app. */
public class HomeTabTest extends AppTestBase {
	/** J7: now showing and upcoming, as posters or as a list. */
	@Test
	public void showsNowShowingAndUpcomingAsPostersOrList() {
		Tab1 home = (Tab1) openTab("ONE");
		// Child 0 of the flipper is the poster gallery and child 1 the list, as the change_mode
		// clicks below show.
		assertEquals(0, home.detailsFlipper.getDisplayedChild());
		assertTrue(texts(home.gallery).contains("流浪星河"));
		click(home.findViewById(R.id.btn_future));
		assertTrue(texts(home.gallery).contains("冰川之上"));
		assertFalse(texts(home.gallery).contains("流浪星河"));
		click(home.findViewById(R.id.change_mode));
		assertEquals(1, home.detailsFlipper.getDisplayedChild());
		String list = texts(home.hotlistView);
		assertTrue(list.contains("冰川之上") && list.contains("少年棋手"));
		// Position 1 with id 1 of the upcoming list; the detail opened must show 少年棋手.
		home.hotlistView.performItemClick(null, 1, 1);
		// The list click only records an intent; startNext starts the detail and waits for its
		// request.
		Activity detail = startNext(home);
		assertTrue(detail instanceof MovieDetail);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("少年棋手"));
		click(home.findViewById(R.id.btn_current));
		list = texts(home.hotlistView);
		assertTrue(list.contains("流浪星河") && list.contains("长安夜话") && list.contains("海底小镇"));
		assertFalse(list.contains("冰川之上"));
		click(home.findViewById(R.id.change_mode));
		assertEquals(0, home.detailsFlipper.getDisplayedChild());
	}

	/** J8: first start with a saved account: auto-login, city choice, then the hot list of that city. */
	@Test
	public void startChainLogsInAndAsksForTheCity() {
		AppConfig.mobile = null;
		// A first launch creates MainActivity.preferences, which the puts below use; the second
		// launch then reads them.
		launch();
		MainActivity.preferences.putBoolean("SHARE_GUIDE2.4.8", true);
		MainActivity.preferences.putBoolean("LOGIN_AUTO", true);
		MainActivity.preferences.putString("LOGIN_USERNAME", "13800000001");
		// The password is stored in the form AppUtil.encryptText gives, not as plain text.
		MainActivity.preferences.putString("LOGIN_PASSWORD", AppUtil.encryptText("123456"));
		wifi();
		TabManager tabs = (TabManager) launch();
		// Tab1 is built by hand and its controller kept, so the test can stop it and bring it back
		// around the city screen.
		ActivityController<Tab1> controller = Robolectric.buildActivity(Tab1.class, new Intent(tabs, Tab1.class)).setup();
		settle();
		Tab1 home = controller.get();
		Activity city = startNext(home);
		assertTrue(city instanceof SelectCity);
		// Pausing and stopping the home tab while the city screen is on top lets the restart below
		// run its return path.
		controller.pause().stop();
		ExpandableListView cities = (ExpandableListView) city.findViewById(R.id.expandable);
		int tianjin = -1;
		for (int i = 0; i < cities.getCount() && tianjin < 0; i++) {
			// Stops at the first group whose item equals the city name; the item must be that
			// String itself to match.
			tianjin = "天津市".equals(cities.getItemAtPosition(i)) ? i : -1;
		}
		cities.performItemClick(null, tianjin, cities.getItemIdAtPosition(tianjin));
		settle();
		// Choosing a city finishes the SelectCity screen.
		assertTrue(city.isFinishing());
		// The city label and the hot list of that city are checked only after this return to the
		// front.
		controller.restart().start().resume();
		settle();
		assertEquals("天津市", ((TextView) home.findViewById(R.id.cinemacard)).getText().toString());
		// only the movies that play in the city
		assertTrue(texts(home.gallery).contains("流浪星河"));
		assertFalse(texts(home.gallery).contains("长安夜话"));
		// Tab4 is started directly with an explicit intent, not through the tab host, to read the
		// logged-in account.
		Activity account = start(new Intent(home, Tab4.class));
		click(account.findViewById(R.id.btn_future));
		assertTrue(texts(account.getWindow().getDecorView()).contains("13800000001"));
	}

	/** J5: back on a top-level tab asks first, then closes every screen of the app. */
	@Test
	public void backAsksThenClosesAllScreens() {
		Tab1 home = (Tab1) openTab("ONE");
		click(home.findViewById(R.id.btn_future));
		// After the switch, position 0 is the selected poster, so a single tap opens its detail.
		home.gallery.performItemClick(null, 0, 0);
		Activity detail = startNext(home);
		assertTrue(detail instanceof MovieDetail);
		home.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(ask).getMessage().toString().contains("退出"));
		// The negative button keeps the app: neither screen finishes.
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(home.isFinishing() || detail.isFinishing());
		home.onBackPressed();
		// The positive button finishes every screen, including the detail opened over the tab.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(home.isFinishing());
		assertTrue(detail.isFinishing());
		// started again in the same process: now showing, and the upcoming button still switches
		home = (Tab1) openTab("ONE");
		assertTrue(texts(home.gallery).contains("流浪星河"));
		click(home.findViewById(R.id.btn_future));
		assertTrue(texts(home.gallery).contains("冰川之上"));
	}

	/** J6: the hot list unreachable, then empty: the panel shows why, a tap on its image loads again. */
	@Test
	@SuppressWarnings("unchecked")
	public void panelShowsTheReasonAndRetries() throws Exception {
		Tab1 home = (Tab1) openTab("ONE");
		String api = NetworkRequest.apiHost;
		// The request to this address fails, so the switch to upcoming shows the panel instead of
		// the flipper.
		NetworkRequest.apiHost = "http://127.0.0.1:1/api";
		click(home.findViewById(R.id.btn_future));
		View panel = home.findViewById(R.id.network_lay);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.GONE, home.detailsFlipper.getVisibility());
		assertTrue(texts(panel).contains("网络连接失败"));
		// the panel is the one message: no dialog repeats it
		assertEquals(0, dialogsSaying("网络连接失败"));
		// The real host is put back before the retry tap, so the panel's image reloads the
		// upcoming list.
		NetworkRequest.apiHost = api;
		click(home.findViewById(R.id.img_network));
		assertEquals(View.GONE, panel.getVisibility());
		assertTrue(texts(home.gallery).contains("冰川之上"));

		// The store's private movies map is emptied in place through reflection, so the server
		// answers with no movies. The raw Object types avoid naming its key and value classes.
		Field field = server.store.getClass().getDeclaredField("movies");
		field.setAccessible(true);
		Map<Object, Object> movies = (Map<Object, Object>) field.get(server.store);
		// A copy in insertion order lets finally put every movie back even when an assertion
		// fails.
		Map<Object, Object> saved = new LinkedHashMap<Object, Object>(movies);
		movies.clear();
		try {
			click(home.findViewById(R.id.btn_current));
			assertEquals(View.VISIBLE, panel.getVisibility());
			assertTrue(texts(panel).contains("暂无影片"));
		} finally {
			movies.putAll(saved);
		}
		// btn_current was the last choice, so the retry reloads now showing.
		click(home.findViewById(R.id.img_network));
		assertEquals(View.GONE, panel.getVisibility());
		assertTrue(texts(home.gallery).contains("流浪星河"));
	}

	/** On a mobile network the first load offers list mode; the choice is asked once. */
	@Test
	public void mobileNetworkOffersListModeOnce() {
		// openHomeOnMobile skips wifi(), so Robolectric's default mobile network makes the first
		// load ask.
		Tab1 home = openHomeOnMobile();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(choice).getMessage().toString().contains("非WIFI"));
		choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(home.isListMode);
		assertEquals(1, home.detailsFlipper.getDisplayedChild());
		assertTrue(texts(home.hotlistView).contains("流浪星河"));
		click(home.findViewById(R.id.btn_future));
		// assertSame: the switch to upcoming showed no new dialog, so the choice was asked once.
		assertSame(choice, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(texts(home.hotlistView).contains("冰川之上"));

		// A second launch asks again, and the negative answer keeps poster mode.
		home = openHomeOnMobile();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(home.isListMode);
		assertEquals(0, home.detailsFlipper.getDisplayedChild());
		assertTrue(texts(home.gallery).contains("流浪星河"));
	}

	/** A poster opens on a tap only once it is the selected one: now showing -> cinemas, upcoming -> details. */
	@Test
	public void posterOpensOnItsSecondTap() {
		Tab1 home = (Tab1) openTab("ONE");
		// A first tap on a poster that is not selected only selects it, so no activity starts.
		home.gallery.performItemClick(null, 1, 1);
		assertNull(shadowOf(home).getNextStartedActivity());
		home.gallery.performItemClick(null, 1, 1);
		Activity cinemas = startNext(home);
		assertTrue(cinemas instanceof CinemaListFromHotlist);
		assertTrue(texts(cinemas.getWindow().getDecorView()).contains("长安夜话"));
		click(home.findViewById(R.id.btn_future));
		// After the switch, position 0 is selected, so one tap opens the upcoming movie's detail
		// rather than its cinemas.
		home.gallery.performItemClick(null, 0, 0);
		Activity detail = startNext(home);
		assertTrue(detail instanceof MovieDetail);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("冰川之上"));
	}

	/** The home tab as on a later run, on the mobile network Robolectric gives by default. */
	private Tab1 openHomeOnMobile() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("SHARE_GUIDE2.4.8", true).putBoolean("SHARE_FIRST_START2.4.8", false).commit();
		TabManager tabs = (TabManager) launch();
		// Starts Tab1 directly with an explicit intent instead of reading the tab host's current
		// spec.
		return (Tab1) start(new Intent(tabs, Tab1.class));
	}
}
