/*
 * Calls onBackPressed directly, so this button and the system back key share one exit path.
 */
package com.torlemex.activity;

import android.view.View;

/** 返回首页: as Back, releases the quick lock and closes the screens. */
final class HomePageClickListener implements View.OnClickListener {
	final QuickBuyFail fail;

	HomePageClickListener(QuickBuyFail fail) {
		this.fail = fail;
	}

	@Override
	public void onClick(View v) {
		fail.onBackPressed();
	}
}
