/*
 * Handles a tap on a cinema row in the city's grouped cinema list. It logs an analytics event and
 * copies the row's four fields into the static BookingState. If no shared default is stored yet,
 * it also writes the four preference keys, then closes the screen.
 */
package com.torlemex.cinemacard;

import android.view.View;
import android.widget.ExpandableListView;

import com.torlemex.MainActivity;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.util.AppUtil;

/**
 * The tapped cinema's id, name, phone and address become the chosen cinema.
 */
final class CinemaChildClickListener implements ExpandableListView.OnChildClickListener {
	final CinemasInTheCity city;
	CinemaChildClickListener(CinemasInTheCity cinemasInTheCity) {
		city = cinemasInTheCity;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		AppUtil.recordEvent(city, "LYEventVip", "LYEventVipCinemaGo");
		// groupPosition selects the inner list of cinemaGroups and childPosition the cinema within
		// it, so both must follow the adapter's own grouping.
		BookingState.cinemaId = city.cinemaGroups.get(groupPosition)
				.get(childPosition).getId();
		BookingState.cinemaName = city.cinemaGroups.get(groupPosition)
				.get(childPosition).getName();
		BookingState.cinemaPhone = city.cinemaGroups.get(groupPosition)
				.get(childPosition).getPhone();
		BookingState.cinemaAddress = city.cinemaGroups.get(groupPosition)
				.get(childPosition).getAddress();
		// Remember the first chosen cinema as the shared default
		if (MainActivity.preferences.getString("SHARE_CINEMA_ID", "")
				.equals("")) {
			MainActivity.preferences.putString("SHARE_CINEMA_ID",
					BookingState.cinemaId);
			MainActivity.preferences.putString("SHARE_CINEMA_NAME",
					BookingState.cinemaName);
			MainActivity.preferences.putString("SHARE_CINEMA_PHONE",
					BookingState.cinemaPhone);
			MainActivity.preferences.putString("SHARE_CINEMA_ADDRESS",
					BookingState.cinemaAddress);
		}
		city.finish();
		// Returning false reports the child click to the list as unhandled.
		return false;
	}

}
