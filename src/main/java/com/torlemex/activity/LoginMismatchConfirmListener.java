/*
 * Positive button of the type-mismatch prompt. It calls submitLogin directly instead of going back
 * through confirmLogin, the check the login button runs first.
 */
package com.torlemex.activity;

import android.content.DialogInterface;

/**
 * Logs in with the chosen type although it does not match the showing; the earlier screens are
 * then closed so that the showing is chosen again.
 */
final class LoginMismatchConfirmListener implements DialogInterface.OnClickListener {
	final Login login;

	LoginMismatchConfirmListener(Login login) {
		this.login = login;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		login.submitLogin();
	}
}
