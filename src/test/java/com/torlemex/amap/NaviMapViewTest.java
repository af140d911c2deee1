/*
 * Robolectric tests of the cinema map, opened from the cinema tab in card or quick-ticket mode, or
 * from one movie's cinemas. The map shows area tabs, a marker per cinema, a popup per tapped
 * marker and a locate-me button. cityMap builds the route there. tap turns a latitude and
 * longitude into screen pixels, taps just above them and returns the map's last child view as the
 * popup. centredOn compares a point's pixels with the map's centre. opened reads the class and
 * CINEMA_INFO id of the intent the map started. Which screen a popup opens depends on the mode and
 * on where the map came from, and the tests also check the static booking fields filled on the
 * way.
 */
package com.torlemex.amap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;
import com.torlemex.AppTestBase;
import com.torlemex.R;
import com.torlemex.Tab1;
import com.torlemex.Tab2;
import com.torlemex.activity.SelectMovies;
import com.torlemex.activity.SelectSeatActivity;
import com.torlemex.activity.SelectSeat_Smallmap;
import com.torlemex.cinemacard.ChangeCi_List;
import com.torlemex.cinemacard.Movie_List;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.model.CardDiscount;
import com.torlemex.util.AppUtil;

import java.time.LocalDate;

import org.junit.Test;

/** J16: the map of the cinema tab's (or a movie's) cinemas: area tabs, marker popups and their booking routes, locate me. */
public class NaviMapViewTest extends AppTestBase {
	/** The map opened from the cinema tab's map button, in card or quick mode. */
	private NaviMapView cityMap(boolean card) {
		// Card mode is forced first. Quick mode is reached afterwards by tapping btn_future on the
		// cinema tab.
		AppUtil.isCardMode = true;
		Tab1 home = (Tab1) openTab("ONE");
		// Tab2 is started on its own, with the home tab as the intent's context.
		Tab2 tab = (Tab2) start(new Intent(home, Tab2.class));
		if (!card) {
			click(tab.findViewById(R.id.btn_future));
		}
		click(tab.findViewById(R.id.buttoncitymap));
		return (NaviMapView) startNext(tab);
	}

	/** Taps the map just above the point (on a marker standing there); returns the popup then shown, or null. */
	private static View tap(NaviMapView map, double lat, double lng) {
		// Coordinates become the map's integer microdegrees: 39.915 becomes about 39915000 before
		// toPixels places it on screen.
		Point at = map.mapView.getProjection().toPixels(new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6)));
		long t = SystemClock.uptimeMillis();
		// The tap lands three pixels above the point, on the marker image standing over it. Popups
		// are added to the map as child views, so the last child is the newest and no children
		// means no popup.
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y - 3, 0));
		map.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at.x, at.y - 3, 0));
		settle();
		return map.mapView.getChildCount() == 0 ? null : map.mapView.getChildAt(map.mapView.getChildCount() - 1);
	}

	private static boolean centredOn(MapView mapView, double lat, double lng) {
		// True only if the point falls exactly on the centre pixel, (width/2, height/2) with
		// integer division.
		return mapView.getProjection().toPixels(new GeoPoint((int) (lat * 1e6), (int) (lng * 1e6)))
				.equals(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2));
	}

	private static String opened(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// This needs an activity to have been started, carrying a CardDiscount under CINEMA_INFO.
		// Otherwise next or the extra is null and the line throws.
		return next.getComponent().getClassName() + " " + ((CardDiscount) next.getSerializableExtra("CINEMA_INFO")).getId();
	}

	@Test
	public void cityMapPopupOpensTheCinemaAndLocateMeComesBack() {
		NaviMapView map = cityMap(false);
		assertEquals("北京市", ((TextView) map.findViewById(R.id.city_name)).getText().toString());
		// The area tabs are 全部 and then one tab per district, children of line_area in the order
		// the tests click them by index.
		assertEquals("全部\n朝阳区\n海淀区\n东城区\n", texts(map.findViewById(R.id.line_area)));
		View popup = tap(map, 39.915, 116.411);
		assertEquals("东方剧院影城\n北京市东城区王府井大街66号\n", texts(popup));
		assertEquals(View.VISIBLE, popup.findViewById(R.id.ImageButtonRight).getVisibility());
		click(popup);
		// In quick mode a popup opens SelectMovies for cinema 103.
		assertEquals(SelectMovies.class.getName() + " 103", opened(map));

		click(((LinearLayout) map.findViewById(R.id.line_area)).getChildAt(3)); // 东城区: the map goes to its cinema
		assertTrue(centredOn(map.mapView, 39.915, 116.411));
		// The locate-me button recentres on AppUtil.currentArea, moving the map away from the
		// district it was showing.
		click(map.findViewById(R.id.btn_position));
		assertTrue(centredOn(map.mapView, AppUtil.currentArea.getLat(), AppUtil.currentArea.getLng()));
	}

	@Test
	public void areaTabShowsOnlyItsCinemasAndDropsTheOpenPopup() {
		NaviMapView map = cityMap(true);
		LinearLayout areas = (LinearLayout) map.findViewById(R.id.line_area);
		// A popup is opened first, so the area click can be seen to remove it.
		assertNotNull(tap(map, 39.909, 116.461)); // 星光影城(朝阳店)
		click(areas.getChildAt(2)); // 海淀区
		assertEquals("海淀区", NaviMapView.selectedArea);
		// The chosen tab is tinted 0xFFFFAC20, and 全部 is reset to opaque black.
		assertEquals(0xFFFFAC20, ((TextView) areas.getChildAt(2)).getCurrentTextColor());
		assertEquals(0xFF000000, ((TextView) areas.getChildAt(0)).getCurrentTextColor());
		assertEquals("the other area's popup is gone", 0, map.mapView.getChildCount());
		// Only one cinema stays on the overlay. A tap on the spot of the 朝阳区 cinema then finds no
		// marker, and tap returns null.
		assertEquals(1, map.cinemaOverlay.size());
		assertNull(tap(map, 39.909, 116.461));
		View popup = tap(map, 39.983, 116.316);
		assertEquals("海淀银幕影城\n北京市海淀区中关村大街8号3层\n", texts(popup));
		click(popup);
		// In card mode the popup opens Movie_List and stores the cinema in BookingState.cinemaId.
		assertEquals(Movie_List.class.getName() + " 102", opened(map));
		assertEquals("102", BookingState.cinemaId);

		click(areas.getChildAt(0)); // 全部
		// 全部 puts both card cinemas back on the overlay.
		assertEquals(2, map.cinemaOverlay.size());
	}

	@Test
	public void movieCinemasMapBooksThatMovieAtTheChosenCinema() {
		Tab1 home = (Tab1) openTab("ONE");
		((android.widget.AdapterView<?>) home.findViewById(R.id.gallery_flow)).performItemClick(null, 0, 0); // 流浪星河
		settle();
		Activity hotlist = startNext(home); // in member-card mode
		click(hotlist.findViewById(R.id.buttoncitymap));
		NaviMapView map = (NaviMapView) startNext(hotlist);
		// This map came from one movie and shows only two districts.
		assertEquals("全部\n朝阳区\n海淀区\n", texts(map.findViewById(R.id.line_area)));
		click(tap(map, 39.909, 116.461)); // 星光影城(朝阳店)
		// From a movie's map in card mode, the popup goes straight to that movie's shows in
		// ChangeCi_List, with FROMCLFHL set and the movie name attached.
		Intent next = shadowOf(map).getNextStartedActivity();
		assertEquals(ChangeCi_List.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("FROMCLFHL", false));
		assertEquals("流浪星河", next.getStringExtra("MOVIENAME"));
		assertEquals("101", BookingState.cinemaId);

		click(hotlist.findViewById(R.id.btn_future)); // quick-ticket mode: today's cinemas showing it
		click(hotlist.findViewById(R.id.buttoncitymap));
		map = (NaviMapView) startNext(hotlist);
		click(tap(map, 39.983, 116.316)); // 海淀银幕影城
		// In quick mode the popup opens SelectSeat_Smallmap and fills the seat screen's static
		// cinema, date and week label, plus AppUtil.cinemaPhone.
		assertEquals(SelectSeat_Smallmap.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
		assertEquals("102", SelectSeatActivity.cinemaId);
		assertEquals("010-62002002", AppUtil.cinemaPhone); // its phone, for the next screens
		// The date is compared in the ISO yyyy-MM-dd form that LocalDate.toString gives.
		assertEquals(LocalDate.now().toString(), SelectSeatActivity.dateValue);
		// For today the week label starts with 今 and a space. The label itself is the failure
		// message.
		assertTrue(SelectSeatActivity.weekLabel, SelectSeatActivity.weekLabel.startsWith("今 "));
	}
}
