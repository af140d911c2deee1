/*
 * Ties one fixed pay-type string to one button; each click passes it to Recharge_Pay.createOrder,
 * which checks the amount before any request goes out.
 */
package com.torlemex.activity;

import android.view.View;

/**
 * A pay-method button of Recharge_Pay: creates the recharge order with that pay type.
 */
final class RechargeMethodClickListener implements View.OnClickListener {
	final Recharge_Pay pay;
	final String payType;

	RechargeMethodClickListener(Recharge_Pay pay, String payType) {
		this.pay = pay;
		this.payType = payType;
	}

	@Override
	public void onClick(View v) {
		pay.createOrder(payType);
	}
}
