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
				// Splits the remaining seconds into parts, e.g. 3725 gives 1 hour, 2 minutes, 5
				// seconds.
				if(activity.remainingSeconds > 0)
				{
					activity.remainingSeconds--;
					activity.h = (int)(activity.remainingSeconds / 3600);
					activity.m = (int)((activity.remainingSeconds - 3600 * activity.h) / 60);
					activity.s = (int)(activity.remainingSeconds - 3600 * activity.h - 60 * activity.m);
					// Expiry is posted once at zero; the loop ends after this pass, which still
					// sends a tick.
					if(activity.remainingSeconds == 0)
					{
						Message msg1 = new Message();
						msg1.what = 0;
						activity.buttonDisableHandler.sendMessage(msg1);
						activity.countdownStarted = false;
					}
				}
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
