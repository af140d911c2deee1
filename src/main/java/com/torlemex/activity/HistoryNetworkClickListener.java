/*
 * Each retry builds a new TicketPurchaseRecord, stores it in historyRequest and sends it, rather
 * than resending an earlier request object.
 */
package com.torlemex.activity;

import android.view.View;

import com.torlemex.net.request.TicketPurchaseRecord;

/**
 * Tap on the network error panel: loads the history again.
 */
final class HistoryNetworkClickListener implements View.OnClickListener {
	final History history;

	HistoryNetworkClickListener(History history) {
		this.history = history;
	}

	@Override
	public final void onClick(View view) {
		history.historyRequest = new TicketPurchaseRecord();
		history.sendRequest(history.historyRequest);
	}
}
