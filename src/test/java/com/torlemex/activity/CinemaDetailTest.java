/*
 * Follows a member-card cinema from the cinemas screen, through its movie list, to its detail page
 * and checks the detail text. Both the phone number and the phone icon must start a dial intent
 * for the same number. The map icon and the address both open the map screen, which shows only
 * this cinema with no bottom bar. On the map the single marker sits at the view's centre, and its
 * popup has no arrow and starts nothing.
 */
package com.torlemex.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.torlemex.AppTestBase;
import com.torlemex.R;
import com.torlemex.Tab1;
import com.torlemex.Tab2;
import com.torlemex.amap.NaviMapView;
import com.torlemex.util.AppUtil;

import org.junit.Test;

/** J14: the cinema detail page from a member-card cinema's movie list, its call and map links. */
public class CinemaDetailTest extends AppTestBase {
	/**
	 * Sends a DOWN and then an UP at (5,5) with no time between, straight through
	 * dispatchTouchEvent, so the view's touch handling runs rather than only performClick;
	 * settle() runs afterwards before any intent is read.
	 */
	private static void touch(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		settle();
	}

	@Test
	public void detailShowsTheCinemaDialsItAndMapsItAlone() {
		// Card mode is a static flag, so it is set before the first screen is created.
		AppUtil.isCardMode = true;
		Tab1 home = (Tab1) openTab("ONE");
		Tab2 tab = (Tab2) start(new Intent(home, Tab2.class));
		ExpandableListView cinemas = (ExpandableListView) tab.findViewById(R.id.expandableListView);
		// Flat position 0 is the district's group row, so position 1 is its first cinema.
		cinemas.performItemClick(null, 1, 0); // 星光影城(朝阳店), the first row of 朝阳区
		settle();
		Activity movies = startNext(tab);
		click(movies.findViewById(R.id.btn_cinema_detail));
		CinemaDetail detail = (CinemaDetail) startNext(movies);
		String shown = texts(detail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("星光影城(朝阳店)\n北京市朝阳区建国路1号星光大厦5层\n010-65001001\n"
				+ "乘车路线:\n地铁1号线国贸站A口步行5分钟\n周边设施:\nIMAX厅,情侣座,停车场\n会员卡购票享折扣"));

		touch(detail.findViewById(R.id.textViewPhone));
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-65001001", dial.getDataString());
		touch(detail.findViewById(R.id.video_image3));
		assertEquals("tel:010-65001001", shadowOf(detail).getNextStartedActivity().getDataString());

		// The map icon is checked only through the intent it queues; the address opens the same
		// screen, which is then started to inspect it.
		click(detail.findViewById(R.id.video_image2));
		assertEquals(NaviMapView.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		click(detail.findViewById(R.id.textViewAddress));
		NaviMapView map = (NaviMapView) startNext(detail);
		assertEquals("星光影城(朝阳店)", ((android.widget.TextView) map.findViewById(R.id.text_title)).getText().toString());
		assertEquals(View.GONE, map.findViewById(R.id.bottombar).getVisibility());
		MapView mapView = (MapView) map.findViewById(R.id.amap);
		// one marker, at the centre; its popup has no arrow and books nothing
		Point at = mapView.getProjection().toPixels(new GeoPoint(39909000, 116461000));
		assertEquals(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2), at);
		long t = SystemClock.uptimeMillis();
		// The tap falls 3 px above the projected point, and DOWN and UP share one instant; the
		// popup it opens is expected as the map view's first child.
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y - 3, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at.x, at.y - 3, 0));
		settle();
		View popup = mapView.getChildAt(0);
		assertEquals("星光影城(朝阳店)\n北京市朝阳区建国路1号星光大厦5层\n", texts(popup));
		assertEquals(View.GONE, popup.findViewById(R.id.ImageButtonRight).getVisibility());
		click(popup);
		// Clicking the popup queues no intent at all.
		assertNull(shadowOf(map).getNextStartedActivity());
	}
}
