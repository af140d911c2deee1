/*
 * Account-balance payment, gated by checkPhoneNumber.
 */
package com.torlemex.activity;

import android.view.View;

import com.torlemex.model.AppConfig;

/** 乐赢支付: pays from the account balance, or opens the recharge screen when it is too low. */
final class LeyingPayClickListener implements View.OnClickListener {
	final Ticket_Pay pay;

	LeyingPayClickListener(Ticket_Pay pay) {
		this.pay = pay;
	}

	@Override
	public void onClick(View v) {
		if (!pay.checkPhoneNumber()) {
			return;
		}
		// Double.valueOf parses the stored balance string. For example, a balance of "30.0" with a
		// total of 35.5 shows the toast and opens recharge, while a total of exactly 30.0 books.
		if (Double.valueOf(AppConfig.balance) >= SelectSeatActivity.totalPrice) {
			pay.startBook();
		} else {
			pay.showToast("账户余额不足，请先充值");
			pay.startRecharge();
		}
	}
}
