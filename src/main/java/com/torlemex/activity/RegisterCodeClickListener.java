/*
 * Forwards the click to Register.requestCode, which checks the phone number before sending the SMS
 * code request.
 */
package com.torlemex.activity;

import android.view.View;

/** 获取验证码 on the register screen. */
final class RegisterCodeClickListener implements View.OnClickListener {
	final Register register;

	RegisterCodeClickListener(Register register) {
		this.register = register;
	}

	@Override
	public void onClick(View v) {
		register.requestCode();
	}
}
