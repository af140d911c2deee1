/*
 * Redraws the countdown from the minutes and seconds fields that the countdown thread fills in;
 * the message itself carries nothing.
 */
package com.torlemex.activity;

import android.os.Handler;
import android.os.Message;

/** Shows the time left to pay, e.g. "9分59秒". */
final class TicketPayCountdownHandler extends Handler {
	final Ticket_Pay pay;

	TicketPayCountdownHandler(Ticket_Pay pay) {
		this.pay = pay;
	}

	@Override
	public void handleMessage(Message msg) {
		pay.timeText.setText(pay.minutes + "分" + pay.seconds + "秒");
	}
}
