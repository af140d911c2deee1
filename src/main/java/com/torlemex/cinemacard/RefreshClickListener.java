/*
 * Handles the refresh button on the recharge result screen. Once recharge has finished it closes
 * the screen. Otherwise it sends a status request and starts a cooldown that ignores further taps.
 */
package com.torlemex.cinemacard;

import android.view.View;

import com.torlemex.util.AppUtil;

final class RefreshClickListener implements View.OnClickListener
{

	RefreshClickListener(Recharge_Result_Refresh activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if(activity.rechargeFinished)
		{
			activity.finish();
		}
		else if(!activity.refreshCoolingDown && !activity.rechargeFinished)
		{
			activity.refreshCoolingDown = true;
			// RefreshTicker lowers this once every 100 ms, so taps are ignored for about 10
			// seconds.
			activity.cooldownTicks = 100;
			// AppUtil.pollCardRecharge picks which of the two static requests is sent.
			if(AppUtil.pollCardRecharge)
			{
				activity.sendRequest(Recharge_Result_Refresh.primaryRequest);
			}
			else
			{
				activity.sendRequest(Recharge_Result_Refresh.secondaryRequest);
			}
		}
	}
	
	final Recharge_Result_Refresh activity;
}
