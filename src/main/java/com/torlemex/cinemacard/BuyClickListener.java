package com.torlemex.cinemacard;

import android.view.View;

/**
 * Opens the card recharge from the buying screen (Buy_Confirm_Detail.goToRechargePay).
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
		Buy_Confirm_Detail.goToRechargePay(activity);
	}
	
	final Buy_Confirm_Detail activity;
}
