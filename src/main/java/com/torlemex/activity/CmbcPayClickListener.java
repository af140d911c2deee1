/*
 * China Merchants Bank web button: after checkPhoneNumber passes, it stores payCmbChina as the
 * selected method and calls startPay; otherwise nothing happens.
 */
package com.torlemex.activity;

import android.view.View;

/** 招商银行网页: creates the order, then hands it to that payment. */
final class CmbcPayClickListener implements View.OnClickListener {
	final Ticket_Pay pay;

	CmbcPayClickListener(Ticket_Pay pay) {
		this.pay = pay;
	}

	@Override
	public void onClick(View v) {
		if (pay.checkPhoneNumber()) {
			pay.selectedPayMethod = pay.payCmbChina;
			pay.startPay();
		}
	}
}
