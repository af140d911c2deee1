/*
 * Writes the remaining pay time from the buy screen's minutes and seconds fields on each message.
 * Hours are not part of the text.
 */
package com.torlemex.cinemacard;

import android.os.Handler;
import android.os.Message;

final class BuyCountdownTextHandler extends Handler
{

	BuyCountdownTextHandler(Buy_Confirm_Detail activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		activity.operationTimeText.setText("购票支付剩余时间: " + activity.minutes + "分" + activity.seconds + "秒");
	}
	
	final Buy_Confirm_Detail activity;
}
