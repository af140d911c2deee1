/*
 * Robolectric tests of one cinema's movies-by-date screen, reached from the cinema tab in
 * quick-ticket mode. quickCinemas opens the cinema tab and switches it to quick-ticket mode.
 * openFirstCinema taps the first cinema row and returns the screen it started. showsMoviesByDate
 * then taps dates, a movie and the detail button. panelRetries points the static
 * NetworkRequest.apiHost at an unreachable port to bring up the no-connection panel, and restores
 * the real host before the retry tap.
 */
package com.torlemex.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.torlemex.AppTestBase;
import com.torlemex.R;
import com.torlemex.info.NetworkRequest;

import org.junit.Test;

/** One cinema's movies by date (SelectMovies), opened from the cinema tab in quick-ticket mode. */
public class SelectMoviesTest extends AppTestBase {
	/** J12: dates and their movies; a movie leads to its show times, the button to the cinema's details. */
	@Test
	public void showsMoviesByDate() {
		Activity movies = openFirstCinema(quickCinemas());
		assertTrue(movies instanceof SelectMovies);
		View list = movies.findViewById(R.id.listmovie);
		assertTrue(texts(movies.getWindow().getDecorView()).contains("星光影城(朝阳店)"));
		String dates = texts(movies.findViewById(R.id.gv_movieTime));
		assertTrue(dates.contains("今天") && dates.contains("明天"));
		assertTrue(texts(list).contains("流浪星河") && texts(list).contains("长安夜话"));
		GridView grid = (GridView) movies.findViewById(R.id.gv_movieTime);
		assertReusedCellShows(grid, 0, 1);
		// The third date cell shows only 长安夜话. The view, position and id passed are all that
		// cell's index.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		settle();
		assertTrue(texts(list).contains("长安夜话"));
		assertFalse(texts(list).contains("流浪星河"));
		// Back to the second date, 明天, whose list holds 海底小镇 as well as 流浪星河.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		settle();
		assertTrue(texts(list).contains("海底小镇") && texts(list).contains("流浪星河"));
		((ListView) list).performItemClick(null, 1, 1);
		// Row 1 on that date is 流浪星河. Its show-times screen labels tomorrow with 明 and a space,
		// and lists the 14:00 show.
		Activity showtimes = startNext(movies);
		assertTrue(showtimes instanceof SelectSeat_Smallmap);
		String plays = texts(showtimes.getWindow().getDecorView());
		assertTrue(plays, plays.contains("流浪星河") && plays.contains("明 ") && plays.contains("14:00"));

		// The detail button is on the movies screen, which stays open beneath the show-times
		// screen it started.
		click(movies.findViewById(R.id.btn_cinema_detail));
		Activity detail = startNext(movies);
		assertTrue(detail instanceof CinemaDetail);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("北京市朝阳区建国路1号星光大厦5层"));
	}

	/** No connection: the panel; a tap on it loads the movies again. */
	@Test
	public void panelRetries() {
		Activity cinemas = quickCinemas();
		// The real host is kept so it can be put back. Port 1 on the loopback address makes the
		// movie request fail, so the panel appears.
		String api = NetworkRequest.apiHost;
		NetworkRequest.apiHost = "http://127.0.0.1:1/api";
		Activity movies = openFirstCinema(cinemas);
		View panel = movies.findViewById(R.id.network_lay);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertTrue(texts(panel).contains("网络连接失败"));
		// The host is restored before the tap, so the retry reaches the test server and the panel
		// hides once the movies load.
		NetworkRequest.apiHost = api;
		click(panel);
		assertEquals(View.GONE, panel.getVisibility());
		assertTrue(texts(movies.findViewById(R.id.listmovie)).contains("流浪星河"));
	}

	/** The cinema tab in quick-ticket mode. */
	private Activity quickCinemas() {
		Activity cinemas = openTab("TWO");
		// btn_future switches the tab to quick-ticket mode, in which a cinema row opens
		// SelectMovies.
		click(cinemas.findViewById(R.id.btn_future));
		return cinemas;
	}

	/** A tap on the cinema tab's first cinema (星光影城). */
	private Activity openFirstCinema(Activity cinemas) {
		ExpandableListView list = (ExpandableListView) cinemas.findViewById(R.id.expandableListView);
		assertTrue(texts(list).contains("星光影城(朝阳店)"));
		// Flat position 1 is the first cinema row, just below its group header at 0. Its id is
		// taken from the list, so the click carries what a real tap would.
		list.performItemClick(null, 1, list.getItemIdAtPosition(1));
		return startNext(cinemas);
	}
}
