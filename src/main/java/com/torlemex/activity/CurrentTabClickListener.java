/*
 * Sets isCinemaCard before calling showCinemaCardMode, so the flag already matches the mode while
 * the layout changes.
 */
package com.torlemex.activity;

import android.view.View;

/**
 * The member-card tab of the login screen.
 */
final class CurrentTabClickListener implements View.OnClickListener {
	final Login login;

	CurrentTabClickListener(Login login) {
		this.login = login;
	}

	@Override
	public final void onClick(View view) {
		login.isCinemaCard = true;
		login.showCinemaCardMode();
	}
}
