/*
 * Runs as a loop that wakes every second while countdownStarted is set. Each tick it lowers the
 * booking screen's remainingSeconds and splits it into hours, minutes and seconds. It then sends a
 * message so countdownTextHandler can show the new values. When the count reaches zero it signals
 * buttonDisableHandler and clears countdownStarted, which ends the loop.
 */
package com.torlemex.cinemacard;

import android.os.Message;

final class BookCountdownTask implements Runnable
{

	BookCountdownTask(Book_Confirm_Detail activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		while(activity.countdownStarted)
		{
			try
			{
				Thread.sleep(1000);
				if(activity.remainingSeconds > 0)
				{
					activity.remainingSeconds--;
					// Example: 3725 remaining seconds gives 1 hour, then (3725 - 3600) / 60 = 2
					// minutes, then 5 seconds.
					activity.hours = activity.remainingSeconds / 3600;
					activity.minutes = (activity.remainingSeconds - 3600 * activity.hours) / 60;
					activity.seconds = activity.remainingSeconds - 3600 * activity.hours - 60 * activity.minutes;
					if(activity.remainingSeconds == 0)
					{
						Message expiryMsg = new Message();
						expiryMsg.what = 0;
						activity.buttonDisableHandler.sendMessage(expiryMsg);
						activity.countdownStarted = false;
					}
				}
				// The text update is sent on every tick, including ticks where the count is
				// already zero.
				Message msg = new Message();
				msg.what = 0;
				activity.countdownTextHandler.sendMessage(msg);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	final Book_Confirm_Detail activity;
}
