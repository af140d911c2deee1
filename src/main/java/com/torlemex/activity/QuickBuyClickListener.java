/*
 * Routes the quick-buy button on the login screen. The global AppUtil.isCardMode flag, read at
 * click time, chooses between the card-seat prompt and Login.quickBuy.
 */
package com.torlemex.activity;

import android.view.View;

import com.torlemex.util.AppUtil;

/**
 * Quick buy by phone number. Seats of a member-card showing (card mode) cannot be bought this
 * way, so the card-seat prompt is shown instead.
 */
final class QuickBuyClickListener implements View.OnClickListener {
	final Login login;

	QuickBuyClickListener(Login login) {
		this.login = login;
	}

	@Override
	public final void onClick(View view) {
		if (AppUtil.isCardMode) {
			Login.showCardSeatDialog(login);
		} else {
			Login.quickBuy(login);
		}
	}
}
