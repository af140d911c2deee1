/*
 * Forwards the click to Register.submit, which checks phone, code and passwords before sending the
 * registration request.
 */
package com.torlemex.activity;

import android.view.View;

/** 注册 on the register screen. */
final class RegisterSubmitClickListener implements View.OnClickListener {
	final Register register;

	RegisterSubmitClickListener(Register register) {
		this.register = register;
	}

	@Override
	public void onClick(View v) {
		register.submit();
	}
}
