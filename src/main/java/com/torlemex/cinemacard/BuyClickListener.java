package com.torlemex.cinemacard;

import android.view.View;

/**
 * Passes the click to Buy_Confirm_Detail.handleButtonClick for this activity.
 */
final class BuyClickListener implements View.OnClickListener
{
	BuyClickListener(Buy_Confirm_Detail activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view)
	{
		Buy_Confirm_Detail.handleButtonClick(activity);
	}
	
	final Buy_Confirm_Detail activity;
}
