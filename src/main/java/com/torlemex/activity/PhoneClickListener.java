/*
 * Opens the dialer with the text that the login screen's phone button shows at click time, so the
 * user still places the call.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Dials the hotline shown on the button.
 */
final class PhoneClickListener implements View.OnClickListener {
	final Login login;

	PhoneClickListener(Login login) {
		this.login = login;
	}

	@Override
	public final void onClick(View view) {
		login.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + login.phoneNumberButton.getText())));
	}
}
