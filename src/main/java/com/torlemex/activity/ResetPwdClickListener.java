/*
 * Starts ResetPassword from the login screen with a plain intent; no data from the login form is
 * passed along.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the forgotten-password screen.
 */
final class ResetPwdClickListener implements View.OnClickListener {
	final Login login;

	ResetPwdClickListener(Login login) {
		this.login = login;
	}

	@Override
	public final void onClick(View view) {
		login.startActivity(new Intent(login, ResetPassword.class));
	}
}
