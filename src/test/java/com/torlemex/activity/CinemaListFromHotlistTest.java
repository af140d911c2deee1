/*
 * Checks the cinemas screen opened from the home tab's poster in both of its modes. Member-card
 * mode lists cinemas with no date row. Quick-ticket mode shows a date grid whose choice filters
 * the list. In each mode a cinema opens its show times in that mode's own screen class. A second
 * test stores a city without card cinemas and points the static apiHost at a dead port to see the
 * failure panel, then restores the host and retries from the panel's image; both tests reach the
 * screen through openCinemasOfFirstMovie.
 */
package com.torlemex.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.GridView;

import com.torlemex.AppTestBase;
import com.torlemex.R;
import com.torlemex.amap.NaviMapView;
import com.torlemex.cinemacard.ChangeCi_List;
import com.torlemex.info.NetworkRequest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A movie's cinemas (CinemaListFromHotlist), opened from a now-showing poster on the home tab. */
public class CinemaListFromHotlistTest extends AppTestBase {
	/** J9: member-card cinemas, then quick-ticket cinemas by date; a cinema leads to its show times. */
	@Test
	public void showsCinemasByDateAndMode() {
		Activity cinemas = openCinemasOfFirstMovie();
		View dates = cinemas.findViewById(R.id.ll_movieTime);
		ExpandableListView list = (ExpandableListView) cinemas.findViewById(R.id.expandableListView);
		// The screen opens in member-card mode, where the date row is hidden.
		assertEquals(View.GONE, dates.getVisibility());
		String card = texts(cinemas.getWindow().getDecorView());
		assertTrue(card.contains("流浪星河") && card.contains("星光影城(朝阳店)") && card.contains("海淀银幕影城"));

		click(cinemas.findViewById(R.id.btn_future));
		assertEquals(View.VISIBLE, dates.getVisibility());
		String today = texts(list);
		assertTrue(texts(dates).contains("今天") && texts(dates).contains("明天"));
		assertTrue(today.contains("星光影城(朝阳店)") && today.contains("海淀银幕影城"));
		GridView grid = (GridView) cinemas.findViewById(R.id.gv_movieTime);
		// Grid position 0 is today and position 1 is tomorrow; after the change only cinemas with
		// plays tomorrow remain.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		settle();
		String tomorrow = texts(list);
		assertTrue(tomorrow.contains("星光影城(朝阳店)"));
		assertFalse(tomorrow.contains("海淀银幕影城"));
		// Flat position 1 is the first cinema after the group row, here the only one left for
		// tomorrow.
		list.performItemClick(null, 1, list.getItemIdAtPosition(1));
		Activity showtimes = startNext(cinemas);
		assertTrue(showtimes instanceof SelectSeat_Smallmap);
		String plays = texts(showtimes.getWindow().getDecorView());
		// The show-times screen must show tomorrow's marker and both of tomorrow's plays.
		assertTrue(plays, plays.contains("流浪星河") && plays.contains("明 ") && plays.contains("14:00") && plays.contains("19:30"));

		// member-card mode has no dates: the cinema's show times open at the first date (today)
		click(cinemas.findViewById(R.id.btn_current));
		assertEquals(View.GONE, dates.getVisibility());
		list.performItemClick(null, 1, list.getItemIdAtPosition(1));
		showtimes = startNext(cinemas);
		// The same row opens a different screen class in card mode, starting at its first date.
		assertTrue(showtimes instanceof ChangeCi_List);
		card = texts(showtimes.getWindow().getDecorView());
		assertTrue(card, card.contains("流浪星河") && card.contains("星光影城(朝阳店)") && card.contains("22:10"));

		// The movie name row opens the movie's details, recognised here by the director line.
		click(cinemas.findViewById(R.id.ll_movie_name));
		Activity detail = startNext(cinemas);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("导演：林远"));
		click(cinemas.findViewById(R.id.buttoncitymap));
		Intent map = shadowOf(cinemas).getNextStartedActivity();
		assertEquals(NaviMapView.class.getName(), map.getComponent().getClassName());
	}

	/** A city without card cinemas: the server's message; quick mode unreachable, then a retry by the panel's image. */
	@Test
	public void panelShowsTheReasonAndRetries() {
		// City id and name are written before the screen opens so its first request uses this
		// city; commit() writes synchronously.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("SHARE_CITY_ID", "501").putString("SHARE_CITY_NAME", "天津市").commit();
		Activity cinemas = openCinemasOfFirstMovie();
		View panel = cinemas.findViewById(R.id.network_lay);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertTrue(texts(panel).contains("当前城市暂时没有影院开通会员卡购票"));

		String api = NetworkRequest.apiHost;
		// Port 1 on loopback refuses connections, so the quick-mode request fails; apiHost is
		// static and read by every later request.
		NetworkRequest.apiHost = "http://127.0.0.1:1/api";
		click(cinemas.findViewById(R.id.btn_future));
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertTrue(texts(panel).contains("网络连接失败"));
		NetworkRequest.apiHost = api;
		// The host is restored before the retry, so tapping the panel's image reloads quick mode
		// successfully and hides the panel.
		click(cinemas.findViewById(R.id.img_network));
		assertEquals(View.GONE, panel.getVisibility());
		// The list and the date row after the retry belong to quick mode, the mode chosen before
		// the failure.
		assertTrue(texts(cinemas.findViewById(R.id.expandableListView)).contains("和平影城"));
		assertTrue(texts(cinemas.findViewById(R.id.ll_movieTime)).contains("明天"));
	}

	/** The home tab, then a tap on its selected poster (流浪星河, now showing). */
	private Activity openCinemasOfFirstMovie() {
		// Gallery position 0 is the selected now-showing poster by default.
		Activity home = openTab("ONE");
		((Gallery) home.findViewById(R.id.gallery_flow)).performItemClick(null, 0, 0);
		Activity cinemas = startNext(home);
		assertTrue(cinemas instanceof CinemaListFromHotlist);
		return cinemas;
	}
}
