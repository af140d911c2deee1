/*
 * Decides how a confirmed booking is submitted. With a session, it uses the stored user name.
 * Otherwise the BookingState flags decide between submitting directly, asking for booker details,
 * or doing nothing.
 */
package com.torlemex.cinemacard;

import android.content.DialogInterface;

import com.torlemex.cinemacard.model.AppState;
import com.torlemex.cinemacard.model.BookingState;

final class ConfirmYesListener implements DialogInterface.OnClickListener
{

	ConfirmYesListener(BookConfirmClickListener clickListener)
	{
		parent = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// With a non-empty session id, the booking goes out with AppState.userName and an empty
		// phone.
		if(AppState.sessionId != null && AppState.sessionId.length() > 0)
		{
			parent.activity.submitBooking(AppState.userName, "");
		}
		else if(!BookingState.bookingEnabled.equals("0") )
            {
            	// With booking enabled and neither field required, blank details are submitted;
            	// otherwise the booker dialog collects them. When bookingEnabled is "0", nothing
            	// happens.
            	if(BookingState.nameRequired.equals("0") && BookingState.phoneRequired.equals("0"))
            	{
            		parent.activity.submitBooking("", "");
            	}
            	else
            	{
            		Book_Confirm_Detail.showBookerInfoDialog(parent.activity);
            	}
            }
	}
	final BookConfirmClickListener parent;
}
