/*
 * Checks the booker name and phone typed into the dialog against the BookingState flags, where "1"
 * marks a field as required. Only when both checks pass does it pass the values to submitBooking
 * and close the dialog.
 */
package com.torlemex.cinemacard;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torlemex.cinemacard.model.BookingState;

final class  BookInfoSubmitListener implements View.OnClickListener
{

	BookInfoSubmitListener(Book_Confirm_Detail detail, EditText nameEdit, EditText phoneEdit, Dialog bookerDialog)
	{
		activity = detail;
		nameText = nameEdit;
		phoneText = phoneEdit;
		dialog = bookerDialog;
	}

	@Override
	public void onClick(View view)
	{
		// The checks run in order, so a missing name is reported before a missing phone. An empty
		// field fails the length test.
		if(BookingState.nameRequired.equals("1") && (nameText.getText().toString() == null || nameText.getText().toString().length() == 0) )
		{
			Toast.makeText(activity, "填入姓名", Toast.LENGTH_SHORT).show();
		}
		else if(BookingState.phoneRequired.equals("1") && (phoneText.getText().toString() == null || phoneText.getText().toString().length() == 0) )
		{
			Toast.makeText(activity, "填入手机号", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// A field that is not required is passed on even when it is empty, and the dialog
			// stays open after a failed check.
			activity.submitBooking(nameText.getText().toString(), phoneText.getText().toString());
			dialog.dismiss();
		}
	}

	final Book_Confirm_Detail activity;
	private final EditText nameText;
	private final EditText phoneText;
	private final Dialog dialog;
}
