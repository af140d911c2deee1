/*
 * The "否" answer only sets reduceAllowed to false on the touch listener's activity.
 */
package com.torlemex.cinemacard;

import android.content.DialogInterface;

/**
 * The "否" of the clear-other-kinds question: nothing is removed, so the counts stay.
 */
final class SeatClearCancelListener implements DialogInterface.OnClickListener
{
	SeatClearCancelListener(SeatTouchListener touchListener)
	{
		parent = touchListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		parent.activity.reduceAllowed = false;
	}

	final SeatTouchListener parent;
}
