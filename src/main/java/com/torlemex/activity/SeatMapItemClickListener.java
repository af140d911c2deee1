/*
 * One listener class serves both grids, told apart by the parent. Any grid other than timeGrid is
 * treated as the seat grid, where the position indexes seatMap.
 */
package com.torlemex.activity;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a showtime (its seat map loads) or on a seat of the map (selected or released). */
final class SeatMapItemClickListener implements AdapterView.OnItemClickListener {
	final SelectSeat_Smallmap smallmap;

	SeatMapItemClickListener(SelectSeat_Smallmap smallmap) {
		this.smallmap = smallmap;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == smallmap.timeGrid) {
			smallmap.selectTime(position);
		} else {
			smallmap.toggleSeat(position);
		}
	}
}
