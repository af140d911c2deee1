/*
 * Checks the phone number first; only if it passes does it choose payChinaPnr as the pay method
 * and start payment.
 */
package com.torlemex.activity;

import android.view.View;

/** 快捷支付: creates the order, then hands it to that payment. */
final class QuickPayClickListener implements View.OnClickListener {
	final Ticket_Pay pay;

	QuickPayClickListener(Ticket_Pay pay) {
		this.pay = pay;
	}

	@Override
	public void onClick(View v) {
		if (pay.checkPhoneNumber()) {
			pay.selectedPayMethod = pay.payChinaPnr;
			pay.startPay();
		}
	}
}
