/*
 * Serves two screens, chosen by the constructor used, so exactly one of reset and suggestion is
 * non-null. For feedback, it leaves the check and the sending to SuggestionActivity. For a reset,
 * it checks the fields in a fixed order and shows only the first failure, then stores the request
 * in passwordTask and sends it.
 */
package com.torlemex.activity;

import android.view.View;

import com.torlemex.net.request.ResetPasswordRequest;

/**
 * The submit button of two screens: the password reset (code and new password, for the number the
 * code was sent to) and the feedback form (checked, then sent).
 */
final class SubmitClickListener implements View.OnClickListener {
	final ResetPassword reset;
	final SuggestionActivity suggestion;

	SubmitClickListener(ResetPassword reset) {
		this.reset = reset;
		this.suggestion = null;
	}

	SubmitClickListener(SuggestionActivity suggestion) {
		this.reset = null;
		this.suggestion = suggestion;
	}

	@Override
	public final void onClick(View view) {
		if (suggestion != null) {
			if (SuggestionActivity.checkInput(suggestion)) {
				SuggestionActivity.submitSuggestion(suggestion);
			}
			return;
		}
		String phone = reset.phoneInput.getText().toString().trim();
		String code = reset.codeInput.getText().toString().trim();
		String password = reset.passwordInput.getText().toString();
		if (!ResetPassword.isPhoneNumber(phone)) {
			reset.showMessage("请输入正确的手机号");
		} else if (!phone.equals(reset.pendingPhone)) {
			reset.showMessage("请先获取短信验证码");
		} else if (code.length() == 0) {
			reset.showMessage("请输入短信验证码");
		} else if (password.length() == 0) {
			reset.showMessage("请输入新密码");
		} else if (!password.equals(reset.confirmPasswordInput.getText().toString())) {
			reset.showMessage("两次输入的密码不一致");
		} else {
			reset.passwordTask = new ResetPasswordRequest(phone, code, password);
			reset.sendRequest(reset.passwordTask);
		}
	}
}
