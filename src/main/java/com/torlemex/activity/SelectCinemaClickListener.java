/*
 * Starts CinemasInTheCity without a request code, so the chosen cinema comes back only through
 * shared state that the login screen reads when it resumes.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.view.View;

import com.torlemex.cinemacard.CinemasInTheCity;

/**
 * Opens the card cinema picker; it sets BookingState.cinema* and Login.onResume shows the choice.
 */
final class SelectCinemaClickListener implements View.OnClickListener {
	final Login login;

	SelectCinemaClickListener(Login login) {
		this.login = login;
	}

	@Override
	public final void onClick(View view) {
		login.startActivity(new Intent(login, CinemasInTheCity.class));
	}
}
