package com.torlemex.cinemacard;

import android.view.View;

/**
 * Passes the click to Book_Confirm_Detail.handleButtonClick for this activity.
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
		Book_Confirm_Detail.handleButtonClick(activity);
	}
	
	final Book_Confirm_Detail activity;
}
