/*
 * Each button gets its own instance holding its label; a click applies that label as the showtime
 * filter, and "全部" shows everything.
 */
package com.torlemex.activity;

import android.view.View;

/** A format or language button above the showtimes. */
final class ShowtimeFilterClickListener implements View.OnClickListener {
	final SelectSeat_Smallmap smallmap;
	final String filter;

	ShowtimeFilterClickListener(SelectSeat_Smallmap smallmap, String filter) {
		this.smallmap = smallmap;
		this.filter = filter;
	}

	@Override
	public void onClick(View v) {
		smallmap.filterTimes(filter);
	}
}
