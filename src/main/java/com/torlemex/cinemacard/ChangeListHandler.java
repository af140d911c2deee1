package com.torlemex.cinemacard;

import android.os.Handler;
import android.os.Message;

final class ChangeListHandler extends Handler
{
	ChangeListHandler(ChangeCi_List activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		// Message 0 reselects the date at currentIndex; other codes are ignored.
		case 0:
			activity.selectDate(activity.currentIndex);
			break;
		}
	}
	
	final ChangeCi_List activity;
}
