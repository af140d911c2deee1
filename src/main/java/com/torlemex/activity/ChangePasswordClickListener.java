/*
 * Validates the change-password form in a fixed order and shows one message for the first failure:
 * empty old password, then empty new password, then a confirmation that does not match.
 */
package com.torlemex.activity;

import android.view.View;

import com.torlemex.net.request.ChangePasswordRequest;

/**
 * Checks the three fields, then sends the old and the new password.
 */
final class ChangePasswordClickListener implements View.OnClickListener {
	final ChangePassword change;

	ChangePasswordClickListener(ChangePassword change) {
		this.change = change;
	}

	@Override
	public final void onClick(View view) {
		String original = change.originalPwInput.getText().toString();
		String password = change.newPwInput.getText().toString();
		// Only emptiness is checked, not whitespace or length. For example, old "a", new "b",
		// confirm "b" is sent, while new "b", confirm "c" stops at the mismatch message.
		if (original.length() == 0) {
			change.showMessage("请输入原密码");
		} else if (password.length() == 0) {
			change.showMessage("请输入新密码");
		} else if (!password.equals(change.confirmPwInput.getText().toString())) {
			change.showMessage("两次输入的新密码不一致");
		} else {
			// The request is stored in the activity's field before sending; the confirmation text
			// is compared but never sent.
			change.changePasswordRequest = new ChangePasswordRequest(original, password);
			change.sendRequest(change.changePasswordRequest);
		}
	}
}
