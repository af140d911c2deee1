/*
 * Password-reset screen driven by a phone number and an SMS code. onCreate binds the inputs and
 * hands the get-code and submit buttons to listener objects that receive this activity. onSuccess
 * works out which request finished from which task field is non-null. For the code request it
 * shows a toast; for the reset it clears the signed-in flag, records an event and closes the
 * screen.
 */
package com.torlemex.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.config.ThemeConfig;
import com.torlemex.info.NetworkRequest;
import com.torlemex.net.request.SmsCodeRequest;
import com.torlemex.net.request.ResetPasswordRequest;
import com.torlemex.util.AppUtil;

public class ResetPassword extends NetworkActiviy {
	EditText codeInput;
	public EditText confirmPasswordInput;
	String newPassword;
	String phone;
	String pendingPhone;
	EditText passwordInput;
	private Button getCodeButton;
	private TextView tipText;
	private Button submitButton;
	SmsCodeRequest smsTask;
	ResetPasswordRequest passwordTask;
	public EditText phoneInput;

	/**
	 * True only for exactly 11 characters that start with "1" and are all digits. "13800138000"
	 * passes; "2380013800x" has the right length but fails at the prefix. num must not be null,
	 * because its length is read first.
	 */
	public static boolean isPhoneNumber(String num) {
		boolean ok = false;
		if (num.length() != 11) {
			return ok;
		}
		if (num.startsWith("1")) {
			boolean isPhone = true;
			for (int i = 0; i < num.length(); i++) {
				if (!Character.isDigit(num.charAt(i))) {
					isPhone = false;
					break;
				}
			}
			ok = isPhone;
		}
		return ok;
	}

	@Override
	protected final void onSuccess() {
		super.onSuccess();
		// smsTask is checked before passwordTask. Each field is set back to null once handled, so
		// a later success is not taken for the same request again.
		if (smsTask != null) {
			Toast.makeText(this, "消息发送成功，请等待查收短信验证码", Toast.LENGTH_SHORT).show();
			smsTask = null;
		} else {
			if (passwordTask != null) {
				AppUtil.isSignedIn = false;
				AppUtil.recordEvent(this, "LYEventResetPassword", "LYEventResetPasswordOK");
				showMessage("密码修改成功，请重新登录");
				passwordTask = null;
				finish();
			}
		}
	}

	@Override
	protected final void onFailure() {
		// The shared error text from NetworkRequest is shown before the base class handles the
		// failure.
		showMessage(NetworkRequest.errorMessage);
		super.onFailure();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resetpwd);
		phoneInput = (EditText) findViewById(R.id.regestername);
		codeInput = (EditText) findViewById(R.id.edittextgettextnum);
		getCodeButton = (Button) findViewById(R.id.buttongettextnum);
		getCodeButton.setTextColor(ThemeConfig.textColor);
		passwordInput = (EditText) findViewById(R.id.registerpw);
		confirmPasswordInput = (EditText) findViewById(R.id.registerpwagain);
		submitButton = (Button) findViewById(R.id.buttonregist);
		tipText = (TextView) findViewById(R.id.texttip);
		// Only brand ids 5 and 6 recolour the tip text; other brands keep the colour from the
		// layout.
		if (ThemeConfig.brandId == 5 || ThemeConfig.brandId == 6) {
			tipText.setTextColor(ThemeConfig.colorBlue);
		}
		getCodeButton.setOnClickListener(new GetCodeClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
	}
}
