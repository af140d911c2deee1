/*
 * Lets a signed-in user change their password; a click listener on the submit button sends the
 * request. On success the new password is saved to preferences in encrypted form, the server's
 * message is shown and the screen closes. On failure the message is shown as well, and an expired
 * session also turns off automatic login, marks the user signed out and closes the screen.
 */
package com.torlemex.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torlemex.MainActivity;
import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.config.ThemeConfig;
import com.torlemex.info.NetworkRequest;
import com.torlemex.net.request.ChangePasswordRequest;
import com.torlemex.util.AppUtil;

/**
 * 修改密码
 */
public class ChangePassword extends NetworkActiviy
{
	EditText originalPwInput;
	EditText newPwInput;
	EditText confirmPwInput;
	Button submitButton;
	ChangePasswordRequest changePasswordRequest;

	@Override
	public void onBackPressed()
	{
		finish();
	}

	@Override
	protected final void onSuccess()
	{
		super.onSuccess();
		// The saved value is the encrypted text of the confirm field, read when the callback runs
		// rather than when the request was sent.
		MainActivity.preferences.putString("LOGIN_PASSWORD",
				AppUtil.encryptText(confirmPwInput.getText().toString()));
		showToast(NetworkRequest.errorMessage);
		finish();
	}

	@Override
	protected final void onFailure()
	{
		super.onFailure();
		showToast(NetworkRequest.errorMessage);
		// Only an expired session clears the sign-in state; other failures keep the screen open so
		// the user can try again.
		if (NetworkRequest.sessionExpired)
		{
			MainActivity.preferences.putBoolean("LOGIN_AUTO", false);
			AppUtil.isSignedIn = false;
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword);
		originalPwInput = (EditText) findViewById(R.id.etoriginalpw);
		newPwInput = (EditText) findViewById(R.id.etnewpw);
		confirmPwInput = (EditText) findViewById(R.id.etnewpwagain);
		submitButton = (Button) findViewById(R.id.buttonchangepw);

		TextView tv_findpw = (TextView) findViewById(R.id.tv_find_pw);
		// Only brand ids 1 and 5 change the recovery hint. Any other id keeps the layout's
		// text.
		if (ThemeConfig.brandId == 1)
		{
			tv_findpw.setText("忘记密码？请到www.cinema-one.example找回密码");
		}
		else if (ThemeConfig.brandId == 5)
		{
			tv_findpw.setText("忘记密码？请到www.cinema-two.example找回密码");
		}
		submitButton.setOnClickListener(new ChangePasswordClickListener(this));
	}
}
