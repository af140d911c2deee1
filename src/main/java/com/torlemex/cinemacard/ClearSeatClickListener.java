/*
 * Undoes the ticket choice on the seat-selection screen: it empties the shared static
 * selectedTicketList, zeroes the per-type counters and the running total, then closes the ticket
 * dialog.
 */
package com.torlemex.cinemacard;

import android.view.View;

import com.torlemex.activity.SelectTicketDialog;

final class ClearSeatClickListener implements View.OnClickListener {
    final CinemaCard_SelectSeatActivity activity;
    private final SelectTicketDialog dialog;
    ClearSeatClickListener(CinemaCard_SelectSeatActivity selectSeatActivity, SelectTicketDialog ticketDialog) {
        activity = selectSeatActivity;
        dialog = ticketDialog;
    }

    @Override
    public final void onClick(View v) {
        if (CinemaCard_SelectSeatActivity.selectedTicketList.size() > 0) {
            CinemaCard_SelectSeatActivity.selectedTicketList.clear();
        }
        // Indexes 0, 1 and 2 are the ticket types that TicketCountTouchListener counts.
        activity.selectedTicketTypeNum[0] = 0;
        activity.selectedTicketTypeNum[1] = 0;
        activity.selectedTicketTypeNum[2] = 0;
        activity.selectTotalTicket = 0;
        dialog.close();
    }

}
