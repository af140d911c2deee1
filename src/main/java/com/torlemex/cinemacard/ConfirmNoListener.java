/*
 * Handles the booking dialog's negative button; onClick does nothing, so the dialog just closes
 * and nothing is booked.
 */
package com.torlemex.cinemacard;

import android.content.DialogInterface;

final class ConfirmNoListener implements DialogInterface.OnClickListener
{

	ConfirmNoListener(BookConfirmClickListener clickListener)
	{
		parent = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
	final BookConfirmClickListener parent;
}
