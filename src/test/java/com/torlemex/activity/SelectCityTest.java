/*
 * Robolectric tests of the city picker reached from the home tab. One checks the grouped city list
 * and what a tap on a city does: the choice is saved and the cinema tab reloads for it. The other
 * drives the letter index beside the list. Both reach the picker through openFromHome and read its
 * list through cityList. The first test sets AppUtil.isCardMode before any tab is built and keeps
 * its cinema tab stopped while the picker is up, so it can bring that tab back afterwards.
 */
package com.torlemex.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.torlemex.AppTestBase;
import com.torlemex.MainActivity;
import com.torlemex.R;
import com.torlemex.Tab2;
import com.torlemex.expandable.CustomLetterView;
import com.torlemex.util.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J15: choosing the city from the home tab's city button. */
public class SelectCityTest extends AppTestBase {
	/**
	 * The picker is reached by a tap on the home tab's R.id.cinemacard view. The cast fails the
	 * test if some other screen was started.
	 */
	private SelectCity openFromHome(com.torlemex.Tab1 home) {
		click(home.findViewById(R.id.cinemacard));
		return (SelectCity) startNext(home);
	}

	/**
	 * The picker's list has one group for the hot cities first, then one group per initial letter,
	 * as the first test asserts.
	 */
	private static ExpandableListView cityList(SelectCity city) {
		return (ExpandableListView) city.findViewById(R.id.expandable);
	}

	@Test
	public void chosenCityIsSavedAndTheCinemaTabReloadsForIt() {
		// Card mode is set before the tabs are built, so the cinema tab opens in member-card mode
		// and later shows the no-card-cinema message for the new city.
		AppUtil.isCardMode = true;
		com.torlemex.Tab1 home = (com.torlemex.Tab1) openTab("ONE");
		// The cinema tab is built as its own controller and set up once. It is then paused and
		// stopped, so that after the city changes it can be restarted and resumed the way a
		// returning user would see it.
		ActivityController<Tab2> cinemas = Robolectric.buildActivity(Tab2.class, new Intent(home, Tab2.class)).setup();
		settle();
		cinemas.pause().stop();
		SelectCity city = openFromHome(home);
		ExpandableListAdapter adapter = cityList(city).getExpandableListAdapter();
		// There are four groups: 热门, then B, S and T. list() joins each group's children, so the
		// whole tree is checked in one string.
		assertEquals(4, adapter.getGroupCount());
		assertEquals("热门 [北京市, 上海市, 天津市] | B [北京市] | S [上海市] | T [天津市]",
				adapter.getGroup(0) + " " + list(adapter, 0) + " | " + adapter.getGroup(1) + " " + list(adapter, 1) + " | "
						+ adapter.getGroup(2) + " " + list(adapter, 2) + " | " + adapter.getGroup(3) + " " + list(adapter, 3));

		ExpandableListView list = cityList(city);
		// Child 2 of group 0 is the third hot city, 天津市. getFlatListPosition turns the packed
		// group/child position into the flat row index that performItemClick expects.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 2)), 0);
		settle();
		assertTrue(city.isFinishing());
		// The choice is read back from three places: the in-memory current area, and the city id,
		// name and longitude in the shared preferences.
		assertEquals("501", AppUtil.currentArea.getCityId());
		assertEquals("501", MainActivity.preferences.getString("SHARE_CITY_ID", ""));
		assertEquals("天津市", MainActivity.preferences.getString("SHARE_CITY_NAME", ""));
		assertEquals("117.20098", MainActivity.preferences.getString("SHARE_LONGITUDE", ""));

		// back on the cinema tab: reloaded for 天津市, which has no member-card cinema
		cinemas.restart().start().resume();
		settle();
		Tab2 tab = cinemas.get();
		// In card mode the new city yields no member-card cinema, so the network text view shows
		// the apology instead of a list.
		assertEquals("很抱歉，当前城市暂时没有影院开通会员卡购票，敬请期待！",
				((android.widget.TextView) tab.findViewById(R.id.network)).getText().toString());
		// Switching to quick-ticket mode lists the city's cinemas grouped by district, so 和平影城
		// follows its 和平区 header.
		click(tab.findViewById(R.id.btn_future));
		String quick = texts(tab.findViewById(R.id.expandableListView));
		assertTrue(quick, quick.contains("和平区\n和平影城"));
	}

	/**
	 * Renders a group's children as [a, b, c]. A group with no children gives [].
	 */
	private static String list(ExpandableListAdapter adapter, int group) {
		StringBuilder out = new StringBuilder("[");
		for (int c = 0; c < adapter.getChildrenCount(group); c++) {
			out.append(c == 0 ? "" : ", ").append(adapter.getChild(group, c));
		}
		return out.append(']').toString();
	}

	@Test
	public void letterIndexJumpsToItsGroup() {
		SelectCity city = openFromHome((com.torlemex.Tab1) openTab("ONE"));
		ExpandableListView list = cityList(city);
		CustomLetterView letters = (CustomLetterView) city.findViewById(R.id.letter_view);
		touch(letters, 3); // T: the list scrolls as far as it can towards that group's row
		// t is the flat row of group 3's header. The test checks only that the list left the top
		// and that this row lies in the visible range.
		int t = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(3));
		assertTrue(list.getFirstVisiblePosition() > 0);
		assertTrue(list.getFirstVisiblePosition() <= t && t <= list.getLastVisiblePosition());
		// Touching the first row brings group 0 back to the top, so the first visible position is
		// 0.
		touch(letters, 0); // 热门
		assertEquals(0, list.getFirstVisiblePosition());
	}

	/** Touches the row of the index bar that shows the group's letter (rows share the height, one per group). */
	private static void touch(CustomLetterView letters, int group) {
		// The bar's height is split into four equal rows, one per group, and adding 0.5 aims at a
		// row's middle. For example, with a height of 400 px, group 3 gives y = 3.5 × 400 / 4 =
		// 350.
		float y = (group + 0.5f) * letters.getHeight() / 4;
		long t = SystemClock.uptimeMillis();
		// Down and up are sent at the same instant and point, x 10. settle then lets the list's
		// scroll happen before the caller reads positions.
		letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		letters.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
		settle();
	}
}
