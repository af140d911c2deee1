/*
 * Handles the "yes" answer to the clear-other-kinds prompt. It clears the other ticket kinds
 * through clearOtherKinds, then removes one seat of this ticket from the shared selection. It then
 * lowers the per-kind and total counters and refreshes the counts on screen.
 */
package com.torlemex.cinemacard;

import android.content.DialogInterface;
import android.widget.TextView;

import com.torlemex.cinemacard.model.SeatInfo;
import com.torlemex.config.ParseUtils;

final class SeatClearConfirmListener implements DialogInterface.OnClickListener
{

	SeatClearConfirmListener(SeatTouchListener touchListener, SeatInfo seatInfo, TextView textView)
	{
		parent = touchListener;
		ticket = seatInfo;
		countView = textView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// An unparsable ticket type gives kind 0, and the kind is then used as the index into
		// selectedTicketTypeNum.
		parent.activity.currentKind = ParseUtils.parseIntOrZero(ticket.getTicketType());
		
		parent.activity.selectedTicketTypeNum[parent.activity.currentKind] -= 1;
		
		CinemaCard_SelectSeatActivity.clearOtherKinds(parent.activity, ticket);
		// The count is read from the view after the other kinds are cleared; Integer.valueOf
		// throws NumberFormatException if the text is not an integer.
		int buyCount = Integer.valueOf(countView.getText().toString()).intValue();
		
		int removeIndex = CinemaCard_SelectSeatActivity.selectedTicketList.indexOf(ticket);
		buyCount --;

		// The ticket must still be in selectedTicketList after clearOtherKinds, since indexOf
		// returns -1 otherwise and remove(-1) throws.
		CinemaCard_SelectSeatActivity.selectedTicketList.remove(removeIndex);
		parent.activity.selectTotalTicket--;

		countView.setText(buyCount + "");
		// The view and the SeatInfo both hold the new count as text; for example, a count of 3
		// becomes "2".
		ticket.setSeatCount(buyCount + "");
		CinemaCard_SelectSeatActivity.refreshTicketCounts(parent.activity);
	}

	final SeatTouchListener parent;
	private final SeatInfo ticket;
	private final TextView countView;

}
