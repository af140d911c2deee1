/*
 * Every tap calls three static Login helpers in this order, each given the activity; no field is
 * read here.
 */
package com.torlemex.activity;

import android.view.View;

/**
 * The login button: hides the keyboard, checks the debug pair, then logs in (after a prompt when
 * the login type does not match the chosen showing).
 */
final class LoginClickListener implements View.OnClickListener {
	final Login login;

	LoginClickListener(Login login) {
		this.login = login;
	}

	@Override
	public final void onClick(View view) {
		Login.hideKeyboard(login);
		Login.checkDebugLogin(login);
		Login.confirmLogin(login);
	}
}
