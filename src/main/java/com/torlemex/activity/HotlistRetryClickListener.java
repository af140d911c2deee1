/*
 * Calls the same loadCinemas as the mode buttons without touching the card-mode flag, so the
 * current mode reloads.
 */
package com.torlemex.activity;

import android.view.View;

/** A tap on the no-network image loads the cinemas again. */
final class HotlistRetryClickListener implements View.OnClickListener {
	final CinemaListFromHotlist hotlist;

	HotlistRetryClickListener(CinemaListFromHotlist hotlist) {
		this.hotlist = hotlist;
	}

	@Override
	public final void onClick(View v) {
		hotlist.loadCinemas();
	}
}
