/*
 * Loops while tickerRunning is set, sending a message to tickHandler every 100 ms. During a
 * cooldown it also lowers cooldownTicks. At zero it clears refreshCoolingDown, so
 * RefreshClickListener accepts the next tap.
 */
package com.torlemex.cinemacard;

import android.os.Message;

final class RefreshTicker implements Runnable
{
	RefreshTicker(Recharge_Result_Refresh activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		while(activity.tickerRunning)
		{
			try
			{
				Thread.sleep(100);
				Message msg = new Message();
				msg.what = 0;
				activity.tickHandler.sendMessage(msg);
				
				// count down the refresh cooldown, one tick per 100 ms
				if(activity.refreshCoolingDown)
				{
					activity.cooldownTicks--;
					if(activity.cooldownTicks > 0)
					{
						
					}
					else
					{
						activity.refreshCoolingDown = false;
					}
				}
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	final Recharge_Result_Refresh activity;
}
