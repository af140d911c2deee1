/*
 * Raises the login screen's isCinemaCard flag, then calls showCinemaCardMode; this code does not
 * dismiss the dialog itself.
 */
package com.torlemex.activity;

import android.content.DialogInterface;

/**
 * Member-card seats cannot be bought by phone: switches to the member-card login.
 */
final class SeatMismatchConfirmListener implements DialogInterface.OnClickListener {
	final Login login;

	SeatMismatchConfirmListener(Login login) {
		this.login = login;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		login.isCinemaCard = true;
		login.showCinemaCardMode();
	}
}
