/*
 * Runs quickLogin only when checkInput accepts the typed fields; otherwise this handler does
 * nothing more.
 */
package com.torlemex.activity;

import android.view.View;

/** 登录: attaches the failed quick order to the account typed in. */
final class FailLoginClickListener implements View.OnClickListener {
	final QuickBuyFail fail;

	FailLoginClickListener(QuickBuyFail fail) {
		this.fail = fail;
	}

	@Override
	public void onClick(View v) {
		if (fail.checkInput()) {
			fail.quickLogin();
		}
	}
}
