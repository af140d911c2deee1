package com.torlemex.cinemacard;

import android.view.View;

/**
 * Opens the card login from the booking screen (Book_Confirm_Detail.goToLogin).
 */
final class BookClickListener implements View.OnClickListener
{
	BookClickListener(Book_Confirm_Detail activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		Book_Confirm_Detail.goToLogin(activity);
	}
	
	final Book_Confirm_Detail activity;
}
