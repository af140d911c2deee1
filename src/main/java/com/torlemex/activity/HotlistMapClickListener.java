/*
 * Opens the cinema map for the hot-list movie. Before starting, it sets three static AppUtil flags
 * that select the all-cinemas list mode.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.view.View;

import com.torlemex.amap.NaviMapView;
import com.torlemex.model.CardDiscount;
import com.torlemex.util.AppUtil;

/**
 * Opens the map of the cinemas listed (NaviMapView.allCinemas, filled by showCinemaGroups), with
 * the selected date's entry, which the map's popup uses to go on to the show times.
 */
final class HotlistMapClickListener implements View.OnClickListener {
	final CinemaListFromHotlist hotlist;

	HotlistMapClickListener(CinemaListFromHotlist hotlist) {
		this.hotlist = hotlist;
	}

	@Override
	public final void onClick(View v) {
		// All three flags are set on every open, because the single-cinema address taps leave
		// isSingleCinemaMap true.
		AppUtil.isSingleCinemaMap = false;
		AppUtil.isMovieCinemaMap = true;
		AppUtil.useAllCinemasList = true;
		Intent intent = new Intent(hotlist, NaviMapView.class);
		// The bounds check avoids an index past the end of the list: with 2 entries and
		// selectedIndex 2, the map starts without the CINEMA_XLFHL extra.
		if (hotlist.cinemaList.size() > CinemaListFromHotlist.selectedIndex) {
			intent.putExtra("CINEMA_XLFHL", (CardDiscount) hotlist.cinemaList.get(CinemaListFromHotlist.selectedIndex));
		}
		hotlist.startActivity(intent);
	}
}
