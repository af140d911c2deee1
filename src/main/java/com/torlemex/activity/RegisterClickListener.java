/*
 * Starts Register from the login screen without asking for a result; success is reported back only
 * through the static Register.registerSucceeded flag.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the registration screen; Login.onResume closes the login screen after a registration.
 */
final class RegisterClickListener implements View.OnClickListener {
	final Login login;

	RegisterClickListener(Login login) {
		this.login = login;
	}

	@Override
	public final void onClick(View view) {
		login.startActivity(new Intent(login, Register.class));
	}
}
