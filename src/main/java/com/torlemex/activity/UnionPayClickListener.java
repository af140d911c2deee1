/*
 * Handles the UnionPay button: when Ticket_Pay's phone number check passes, it records the
 * UnionPay method as the selected one and starts the payment.
 */
package com.torlemex.activity;

import android.view.View;

/** 银联控件: creates the order, then hands it to that payment. */
final class UnionPayClickListener implements View.OnClickListener {
	final Ticket_Pay pay;

	UnionPayClickListener(Ticket_Pay pay) {
		this.pay = pay;
	}

	@Override
	public void onClick(View v) {
		if (pay.checkPhoneNumber()) {
			pay.selectedPayMethod = pay.payUnionPay;
			pay.startPay();
		}
	}
}
