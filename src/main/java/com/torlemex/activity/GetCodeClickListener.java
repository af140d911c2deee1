/*
 * Checks the trimmed phone text with isPhoneNumber, then stores a new SmsCodeRequest in smsTask
 * and sends it; an invalid number only shows a message.
 */
package com.torlemex.activity;

import android.view.View;

import com.torlemex.net.request.SmsCodeRequest;

/**
 * Asks the server to send an SMS code to the typed phone number; the number is kept so that the
 * reset goes to the same one.
 */
final class GetCodeClickListener implements View.OnClickListener {
	final ResetPassword reset;

	GetCodeClickListener(ResetPassword reset) {
		this.reset = reset;
	}

	@Override
	public final void onClick(View view) {
		String phone = reset.phoneInput.getText().toString().trim();
		if (!ResetPassword.isPhoneNumber(phone)) {
			reset.showMessage("请输入正确的手机号");
			return;
		}
		// The number is saved only after the check passes, so an invalid entry never replaces a
		// number a code was already sent to.
		reset.pendingPhone = phone;
		reset.smsTask = new SmsCodeRequest(phone);
		reset.sendRequest(reset.smsTask);
	}
}
