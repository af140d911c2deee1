/*
 * Calls openRegister on QuickBuyFail directly, with no input check, unlike the login button.
 */
package com.torlemex.activity;

import android.view.View;

/** 注册: registers an account for the failed quick order. */
final class FailRegisterClickListener implements View.OnClickListener {
	final QuickBuyFail fail;

	FailRegisterClickListener(QuickBuyFail fail) {
		this.fail = fail;
	}

	@Override
	public void onClick(View v) {
		fail.openRegister();
	}
}
