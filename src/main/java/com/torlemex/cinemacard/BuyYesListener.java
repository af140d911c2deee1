/*
 * Handles the buy dialog's positive button by calling confirmBuy on the screen held by the parent
 * listener.
 */
package com.torlemex.cinemacard;

import android.content.DialogInterface;

final class BuyYesListener implements DialogInterface.OnClickListener
{

	BuyYesListener(BuyConfirmClickListener clickListener)
	{
		parent = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		parent.activity.confirmBuy();
	}

	final BuyConfirmClickListener parent;
}
