/*
 * Closes the Ticket_History screen and returns to the screen that started it, such as the purchase
 * history list.
 */
package com.torlemex.activity;

import android.view.View;

/**
 * The back arrow of the purchase detail.
 */
final class BackClickListener implements View.OnClickListener {
	final Ticket_History ticketHistory;

	BackClickListener(Ticket_History ticketHistory) {
		this.ticketHistory = ticketHistory;
	}

	@Override
	public final void onClick(View view) {
		ticketHistory.finish();
	}
}
