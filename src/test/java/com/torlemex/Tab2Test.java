/*
 * Drives the cinema tab through Robolectric and checks three things: the listing in both booking
 * modes, the screen a tapped cinema opens, and the failure panel with its retry. Every test first
 * starts the home tab through cinemaTab and then builds the cinema tab from it. The booking mode
 * lives in the static AppUtil.isCardMode, so tests set it before the tab is built and read it back
 * after switching. Lists are checked as flattened text from texts. tapCinema walks the expandable
 * adapter to find a row by name and returns the intent that the tap fired.
 */
package com.torlemex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.torlemex.activity.SelectMovies;
import com.torlemex.cinemacard.Movie_List;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.info.NetworkRequest;
import com.torlemex.model.CardDiscount;
import com.torlemex.util.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J13: the cinema tab, in member-card and quick-ticket mode. */
public class Tab2Test extends AppTestBase {
	/** The cinema tab as the tab bar shows it after the home tab (which sets the city) has started. */
	private ActivityController<Tab2> cinemaTab() {
		// Member-card mode is set before either tab starts, so the first list the tab builds is
		// the member-card one; the first test relies on this to see only member-card cinemas.
		AppUtil.isCardMode = true;
		Tab1 home = (Tab1) openTab("ONE");
		// The intent's source is the home tab, matching how the tab bar launches it. setup() runs
		// create, start and resume, and settle() follows so that callers can read the loaded list
		// at once.
		ActivityController<Tab2> tab = Robolectric.buildActivity(Tab2.class, new Intent(home, Tab2.class)).setup();
		settle();
		return tab;
	}

	/** Taps the row of the named cinema and returns the intent the tap started. */
	static Intent tapCinema(NetworkActiviy screen, ExpandableListView list, String name) {
		// The search covers every group and every child, and compares each CardDiscount name
		// exactly against the given name.
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			for (int c = 0; c < adapter.getChildrenCount(g); c++) {
				if (((CardDiscount) adapter.getChild(g, c)).getName().equals(name)) {
					// performItemClick counts rows across the whole expanded list, group headers
					// included, so the packed child position is first converted to its flat
					// position.
					list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
					settle();
					// getNextStartedActivity takes the oldest intent not yet read, so each tap's
					// intent comes back in turn.
					return shadowOf(screen).getNextStartedActivity();
				}
			}
		}
		// A name found in no group fails the test here, before any click happens.
		throw new AssertionError(name + " is not listed");
	}

	@Test
	public void listsTheCitysCinemasByAreaInEitherModeAndOpensTheChosenCinema() {
		Tab2 tab = cinemaTab().get();
		String card = texts(tab.cinemaList);
		// The flattened text shows each area header followed by its cinemas and their addresses,
		// in list order.
		assertTrue(card, card.contains("朝阳区\n星光影城(朝阳店)\n北京市朝阳区建国路1号星光大厦5层\n海淀区\n海淀银幕影城"));
		assertFalse("only member-card cinemas", card.contains("东方剧院影城"));
		assertEquals("会员卡", tab.currentButton.getText().toString());
		Intent movies = tapCinema(tab, tab.cinemaList, "星光影城(朝阳店)");
		assertEquals(Movie_List.class.getName(), movies.getComponent().getClassName());
		assertEquals("101", ((CardDiscount) movies.getSerializableExtra("CINEMA_INFO")).getId());
		// Besides starting Movie_List with the cinema in CINEMA_INFO, the tap stores the chosen
		// name in the static BookingState.cinemaName.
		assertEquals("星光影城(朝阳店)", BookingState.cinemaName);

		// The second button turns the shared mode flag off. The list then reloads with
		// quick-ticket cinemas, and taps open SelectMovies instead of Movie_List.
		click(tab.futureButton);
		assertFalse(AppUtil.isCardMode);
		String quick = texts(tab.cinemaList);
		assertTrue(quick, quick.contains("东城区\n东方剧院影城\n北京市东城区王府井大街66号"));
		movies = tapCinema(tab, tab.cinemaList, "东方剧院影城");
		assertEquals(SelectMovies.class.getName(), movies.getComponent().getClassName());
		// The quick-ticket intent is really started here, to confirm that the movie screen names
		// the cinema and lists a film.
		String shown = texts(start(movies).getWindow().getDecorView());
		assertTrue(shown, shown.contains("东方剧院影城") && shown.contains("长安夜话"));
	}

	@Test
	public void modeSwitchedOnAnotherScreenReloadsTheListOnReturn() {
		ActivityController<Tab2> controller = cinemaTab();
		Tab2 tab = controller.get();
		// The flag is flipped while the tab is stopped, as another tab would flip it. The restart,
		// start and resume cycle must notice the new mode and reload the list, and the button
		// colours mark the active mode: black for quick-ticket, gray for member-card.
		controller.pause().stop();
		AppUtil.isCardMode = false; // the account tab's quick-ticket button
		controller.restart().start().resume();
		settle();
		assertTrue(texts(tab.cinemaList).contains("东方剧院影城"));
		assertEquals(Color.BLACK, tab.futureButton.getCurrentTextColor());
		assertEquals(Color.GRAY, tab.currentButton.getCurrentTextColor());
	}

	@Test
	public void unreachableServerShowsThePanelAndItsIconRetries() {
		Tab2 tab = cinemaTab().get();
		String host = NetworkRequest.cineApiHost;
		// The host is swapped only around the click and restored in finally. This way the retry
		// below, and later tests, reach the working server again even if the click throws.
		NetworkRequest.cineApiHost = "http://127.0.0.1:1/cine";
		try {
			click(tab.currentButton);
		} finally {
			NetworkRequest.cineApiHost = host;
		}
		// On failure the list is hidden and the panel with the error text takes its place.
		assertEquals(View.VISIBLE, tab.networkLayout.getVisibility());
		assertEquals(View.GONE, tab.cinemaList.getVisibility());
		assertEquals("网络连接失败，请检查网络设置后重试", tab.networkText.getText().toString());
		// The retry icon reloads with the restored host, which hides the panel and refills the
		// list in card mode.
		click(tab.networkImage);
		assertEquals(View.GONE, tab.networkLayout.getVisibility());
		assertTrue(texts(tab.cinemaList).contains("海淀银幕影城"));
	}
}
