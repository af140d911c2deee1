/*
 * Passes the tapped cell's position and the activity to the static selectDate, the same call
 * HotlistHandler makes for the first display; the row id and view are ignored.
 */
package com.torlemex.activity;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a date cell shows the cinemas that play the movie on that date. */
final class HotlistDateClickListener implements AdapterView.OnItemClickListener {
	final CinemaListFromHotlist hotlist;

	HotlistDateClickListener(CinemaListFromHotlist hotlist) {
		this.hotlist = hotlist;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CinemaListFromHotlist.selectDate(hotlist, position);
	}
}
