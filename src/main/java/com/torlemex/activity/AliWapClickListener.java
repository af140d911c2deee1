/*
 * Alipay web button: only when checkPhoneNumber passes does it record payAlipayWap as the chosen
 * method and call startPay; a rejected number leaves the choice untouched.
 */
package com.torlemex.activity;

import android.view.View;

/** 支付宝网页: creates the order, then hands it to that payment. */
final class AliWapClickListener implements View.OnClickListener {
	final Ticket_Pay pay;

	AliWapClickListener(Ticket_Pay pay) {
		this.pay = pay;
	}

	@Override
	public void onClick(View v) {
		if (pay.checkPhoneNumber()) {
			pay.selectedPayMethod = pay.payAlipayWap;
			pay.startPay();
		}
	}
}
