/*
 * Runs on the handler's thread, so the payment callback can post here. It calls dismissProgress
 * and then queryOrderResult, without reading msg.obj.
 */
package com.torlemex.activity;

import android.os.Handler;
import android.os.Message;

/**
 * The Alipay app's answer (msg.obj "resultStatus={..};memo={..};result={..}"). It only ends the
 * payment wait: whether the order is paid is asked of the server.
 */
final class TicketPayResultHandler extends Handler {
	final Ticket_Pay pay;

	TicketPayResultHandler(Ticket_Pay pay) {
		this.pay = pay;
	}

	@Override
	public void handleMessage(Message msg) {
		pay.dismissProgress();
		pay.queryOrderResult();
	}
}
