/*
 * Closes the dialog it was built with when the attached view is clicked, without submitting
 * anything.
 */
package com.torlemex.cinemacard;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener
{
	DialogDismissListener(Book_Confirm_Detail activity, Dialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view)
	{
		dialog.dismiss();
	}
	
	final Book_Confirm_Detail activity;
	private final Dialog dialog;
}
