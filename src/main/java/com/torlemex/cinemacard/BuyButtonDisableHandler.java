/*
 * Greys out the buy screen's confirm text and makes its confirm button unclickable on any message;
 * the message's code is not read.
 */
package com.torlemex.cinemacard;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

final class BuyButtonDisableHandler extends Handler
{

	BuyButtonDisableHandler(Buy_Confirm_Detail activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		activity.confirmText.setTextColor(Color.GRAY);
		activity.confirmButton.setClickable(false);
	}
	
	final Buy_Confirm_Detail activity;
}
