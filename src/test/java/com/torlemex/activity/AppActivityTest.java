/*
 * Drives the activities tab end to end. It checks that the web view loaded the featured activity's
 * page, then switches to the city's activity list. It pulls that list down to force a reload,
 * which must bring back exactly the rows first shown. Finally it taps a row and expects a view
 * intent for that activity's page.
 */
package com.torlemex.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.torlemex.AppTestBase;
import com.torlemex.R;
import com.torlemex.widget.MyListView;

import org.junit.Test;

/** J30: the activities tab: the hot activity's page, the city's list, pull to refresh. */
public class AppActivityTest extends AppTestBase {
	@Test
	public void activityPageListAndPullToRefresh() {
		AppActivity tab = (AppActivity) openTab("FOUR");
		String page = shadowOf((WebView) tab.findViewById(R.id.wapView)).getLastLoadedUrl();
		assertTrue(page, page.endsWith("/page/activity-1.html"));

		click(tab.findViewById(R.id.btn_future));
		MyListView list = (MyListView) tab.findViewById(R.id.listView);
		String shown = texts(list);
		// The pull header's label comes before the first activity row, and only the current city's
		// activities may appear.
		assertTrue(shown, shown.startsWith("下拉刷新\n新用户首单立减10元\n"));
		assertTrue(shown, shown.contains("北京周末观影特惠"));
		assertFalse(shown, shown.contains("上海"));

		// pull the list down past the header and let go: it reloads
		long t = SystemClock.uptimeMillis();
		// DOWN at y 10 and MOVE to y 400 pull the list 390 px in 20 ms, so the UP at the same spot
		// releases a full pull.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 400, 0));
		assertTrue(texts(list).startsWith("正在刷新..."));
		settle();
		// After settle() the texts must match the first load exactly, including the header's
		// label, which returns from its refreshing text.
		assertEquals(shown, texts(list));

		// an activity opens its page
		shadowOf(list).performItemClick(2);
		Intent open = shadowOf(tab).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertTrue(open.getDataString().endsWith("/page/activity-2.html"));
	}
}
