/*
 * Forwards the confirm button to SelectSeat_Smallmap.confirm, which totals the prices of the
 * selected seats before validateAndLock.
 */
package com.torlemex.activity;

import android.view.View;

/** 确认选座: locks the chosen seats (or asks to log in first). */
final class SeatConfirmClickListener implements View.OnClickListener {
	final SelectSeat_Smallmap smallmap;

	SeatConfirmClickListener(SelectSeat_Smallmap smallmap) {
		this.smallmap = smallmap;
	}

	@Override
	public void onClick(View v) {
		smallmap.confirm();
	}
}
