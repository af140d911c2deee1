package com.torlemex.cinemacard;

import android.content.DialogInterface;

/**
 * The "否" handler does nothing, so the dialog simply closes.
 */
final class ConfirmNoListener implements DialogInterface.OnClickListener
{

	ConfirmNoListener(BookConfirmClickListener clickListener)
	{
		parent = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
	}
	final BookConfirmClickListener parent;
}
