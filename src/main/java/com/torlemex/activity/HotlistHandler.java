/*
 * Messages run on the thread whose Looper this Handler was created on, and any other what value is
 * ignored. It reads the static selectedIndex, so the last chosen date is selected again.
 */
package com.torlemex.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 (posted once the date grid has its adapter) shows the cinemas of the selected date,
 * after the grid has laid out its cells.
 */
final class HotlistHandler extends Handler {
	final CinemaListFromHotlist hotlist;

	HotlistHandler(CinemaListFromHotlist hotlist) {
		this.hotlist = hotlist;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			CinemaListFromHotlist.selectDate(hotlist, CinemaListFromHotlist.selectedIndex);
		}
	}
}
