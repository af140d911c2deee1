/*
 * Mirror of the left button: it turns the static card-mode flag off and reloads, and does nothing
 * when that mode is already active.
 */
package com.torlemex.activity;

import android.view.View;

import com.torlemex.util.AppUtil;

/** Right button: the quick-ticket cinemas by date; reloads when the mode changes. */
final class HotlistFutureClickListener implements View.OnClickListener {
	final CinemaListFromHotlist hotlist;

	HotlistFutureClickListener(CinemaListFromHotlist hotlist) {
		this.hotlist = hotlist;
	}

	@Override
	public final void onClick(View v) {
		if (AppUtil.isCardMode) {
			AppUtil.isCardMode = false;
			hotlist.loadCinemas();
		}
	}
}
