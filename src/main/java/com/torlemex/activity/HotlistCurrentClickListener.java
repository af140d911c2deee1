/*
 * Acts only when the shared card-mode flag is off, so a second tap on the already chosen mode
 * causes no reload.
 */
package com.torlemex.activity;

import android.view.View;

import com.torlemex.util.AppUtil;

/** Left button: the member-card cinemas; reloads when the mode changes. */
final class HotlistCurrentClickListener implements View.OnClickListener {
	final CinemaListFromHotlist hotlist;

	HotlistCurrentClickListener(CinemaListFromHotlist hotlist) {
		this.hotlist = hotlist;
	}

	@Override
	public final void onClick(View v) {
		if (!AppUtil.isCardMode) {
			// The flag is a static in AppUtil, so the chosen mode outlives this screen.
			AppUtil.isCardMode = true;
			hotlist.loadCinemas();
		}
	}
}
