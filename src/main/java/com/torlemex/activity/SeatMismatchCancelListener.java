/*
 * Only dismisses the dialog it is attached to; the login screen's mode and inputs stay as they
 * were.
 */
package com.torlemex.activity;

import android.content.DialogInterface;

/**
 * Keeps the login screen as it is.
 */
final class SeatMismatchCancelListener implements DialogInterface.OnClickListener {
	final Login login;

	SeatMismatchCancelListener(Login login) {
		this.login = login;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
