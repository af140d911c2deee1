package com.torlemex.cinemacard;

import android.content.DialogInterface;
import android.widget.TextView;

import com.torlemex.cinemacard.model.SeatInfo;
import com.torlemex.config.ParseUtils;

/**
 * Runs when the user agrees to clear other kinds: the kind count drops before clearOtherKinds, and
 * the seat is removed after.
 */
final class SeatClearConfirmListener implements DialogInterface.OnClickListener
{

	SeatClearConfirmListener(SeatTouchListener seattouchlistener, SeatInfo seatinfo, TextView textview)
	{
		parent = seattouchlistener;
		mSeat = seatinfo;
		seatcount = textview;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		parent.activity.currentKind = ParseUtils.parseIntOrZero(mSeat.getTicketName());
		
		parent.activity.selectedTicketTypeNum[parent.activity.currentKind] -= 1;
		
		CinemaCard_SelectSeatActivity.clearOtherKinds(parent.activity, mSeat);
		int j = Integer.valueOf(seatcount.getText().toString()).intValue();
		
		int removeIndex = CinemaCard_SelectSeatActivity.selectedTicketList.indexOf(mSeat);
		j --;

		CinemaCard_SelectSeatActivity.selectedTicketList.remove(removeIndex);
		parent.activity.selectTotalTicket--;

		seatcount.setText(j + "");
		mSeat.setSeatCount(j + "");
		// Counts are refreshed last so they show both the clearing and this removal.
		CinemaCard_SelectSeatActivity.refreshTicketCounts(parent.activity);
	}

	final SeatTouchListener parent;
	private final SeatInfo mSeat;
	private final TextView seatcount;

}
