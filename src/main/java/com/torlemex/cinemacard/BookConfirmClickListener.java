/*
 * Asks the user to confirm booking the chosen showing with a yes/no dialog; each button's listener
 * gets this listener and reaches the booking screen through its activity field.
 */
package com.torlemex.cinemacard;

import android.app.AlertDialog;
import android.view.View;

final class BookConfirmClickListener implements View.OnClickListener
{
	BookConfirmClickListener(Book_Confirm_Detail activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		new AlertDialog.Builder(activity).setMessage("确定预订该场次影票吗？").setPositiveButton("是", new ConfirmYesListener(this)).setNegativeButton("否", new ConfirmNoListener(this)).show();
	}
	
	final Book_Confirm_Detail activity;
}
