/*
 * Opens the dialer, without placing a call, using the phone number of the static CinemaInfo.cinema
 * rather than a field of CinemaDetail.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.torlemex.net.request.CinemaInfo;

/** A tap on the phone number or the phone icon opens the dialer with the cinema's phone (CinemaInfo.cinema phone). */
final class CinemaPhoneTouchListener implements View.OnTouchListener {
	final CinemaDetail detail;

	CinemaPhoneTouchListener(CinemaDetail detail) {
		this.detail = detail;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			detail.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CinemaInfo.cinema.getPhone())));
		}
		// Returning true for every action consumes the whole gesture, so dialing fires once, on
		// ACTION_UP; a finger lifted outside the view still dials.
		return true;
	}
}
