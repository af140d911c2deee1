/*
 * Alipay client button: only after checkPhoneNumber passes does it store payAlipaySecure as the
 * selected method and call startPay; otherwise nothing changes.
 */
package com.torlemex.activity;

import android.view.View;

/** 支付宝客户端: creates the order, then hands it to that payment. */
final class AlipayClickListener implements View.OnClickListener {
	final Ticket_Pay pay;

	AlipayClickListener(Ticket_Pay pay) {
		this.pay = pay;
	}

	@Override
	public void onClick(View v) {
		if (pay.checkPhoneNumber()) {
			pay.selectedPayMethod = pay.payAlipaySecure;
			pay.startPay();
		}
	}
}
