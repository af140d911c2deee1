/*
 * Clears isCinemaCard and then calls showLeyingMode, the reverse of the member-card tab.
 */
package com.torlemex.activity;

import android.view.View;

/**
 * The account tab of the login screen.
 */
final class FutureTabClickListener implements View.OnClickListener {
	final Login login;

	FutureTabClickListener(Login login) {
		this.login = login;
	}

	@Override
	public final void onClick(View view) {
		login.isCinemaCard = false;
		login.showLeyingMode();
	}
}
