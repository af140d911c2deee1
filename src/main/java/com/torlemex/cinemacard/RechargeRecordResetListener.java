/*
 * Retries loading recharge records. It hides the retry layout, empties the shared static record
 * list, and sends a fresh list request, which is also stored on the activity.
 */
package com.torlemex.cinemacard;

import android.view.View;

import com.torlemex.cinemacard.request.CardRechargeListRequest;

final class RechargeRecordResetListener implements View.OnClickListener
{

	RechargeRecordResetListener(CinemaCard_Recharge_Record_List activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// Shared recharge records are cleared before the list is requested again.
		activity.retryLayout.setVisibility(View.GONE);
		CardRechargeListRequest.rechargeRecords.clear();
		activity.listRequest = new CardRechargeListRequest("");
		activity.sendRequest(activity.listRequest);
	}
	
	final CinemaCard_Recharge_Record_List activity;
}
