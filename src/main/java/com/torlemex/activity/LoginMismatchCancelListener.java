/*
 * Negative button of the type-mismatch prompt. It only dismisses the dialog, leaving isCinemaCard
 * and the typed fields as they were.
 */
package com.torlemex.activity;

import android.content.DialogInterface;

/**
 * Keeps the login screen as it is.
 */
final class LoginMismatchCancelListener implements DialogInterface.OnClickListener {
	final Login login;

	LoginMismatchCancelListener(Login login) {
		this.login = login;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
