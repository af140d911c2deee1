/*
 * Starts Ticket_History with the tapped row's TicketRecord. The row is read through
 * getItemAtPosition, so the adapter's own item is passed rather than one found by index.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torlemex.model.TicketRecord;

/**
 * Opens the detail of one purchase.
 */
final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final History history;

	HistoryItemClickListener(History history) {
		this.history = history;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(history, Ticket_History.class);
		// Ticket_History reads the extra under this spelling.
		intent.putExtra("TicketRecored", (TicketRecord) parent.getItemAtPosition(position));
		history.startActivity(intent);
	}
}
