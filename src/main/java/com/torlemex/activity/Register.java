/*
 * Runs sign-up in one activity in three steps: an SMS code request for a checked phone, a
 * registration, then an automatic login with the same number and password. Each step's request
 * field stays non-null until its reply arrives, and onSuccess picks the step from the first
 * non-null field; onFailure clears all three. After the login succeeds, the credentials are saved
 * and either every activity is finished (quick-buy case) or registerSucceeded is raised for Login.
 */
package com.torlemex.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.torlemex.MainActivity;
import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.info.NetworkRequest;
import com.torlemex.net.request.LoginRequest;
import com.torlemex.net.request.QuickRegisterRequest;
import com.torlemex.net.request.RegisterRequest;
import com.torlemex.net.request.SmsCodeRequest;
import com.torlemex.util.AppUtil;

/**
 * 注册: SMS code, then registration (with QUICKBUYFAIL=1 the failed quick order is attached to the
 * new account), then a login with the new account. Which request answered is told by which task
 * field is still set.
 */
public class Register extends NetworkActiviy {
	/** Set after a registration from Login, which then closes. */
	public static boolean registerSucceeded = false;
	EditText phoneInput;
	EditText codeInput;
	EditText passwordInput;
	EditText confirmPasswordInput;
	/**
	 * Holds the number the last code was requested for. submit refuses to go on if the phone field
	 * no longer matches it, so the code and the phone belong together.
	 */
	String pendingPhone;
	/**
	 * Kept from submit for the follow-up login and for the saved credentials.
	 */
	String password;
	boolean fromQuickBuyFail;
	SmsCodeRequest smsTask;
	NetworkRequest registerTask;
	LoginRequest loginTask;

	/** The same rule as ResetPassword.isPhoneNumber: 11 digits starting with 1. */
	static boolean isValidPhone(String phone) {
		return ResetPassword.isPhoneNumber(phone);
	}

	void requestCode() {
		String phone = phoneInput.getText().toString().trim();
		if (isValidPhone(phone)) {
			pendingPhone = phone;
			smsTask = new SmsCodeRequest(phone);
			sendRequest(smsTask);
		} else {
			showMessage("请填写正确的手机号！");
		}
	}

	void submit() {
		String code = codeInput.getText().toString().trim();
		password = passwordInput.getText().toString();
		if (pendingPhone == null || !pendingPhone.equals(phoneInput.getText().toString().trim())) {
			showMessage("请先获取短信验证码");
		} else if (code.length() == 0) {
			showMessage("请填写短信验证码");
		} else if (password.length() == 0 || !password.equals(confirmPasswordInput.getText().toString())) {
			showMessage("两次输入的密码不一致");
		} else {
			// The quick variant also sends SelectSeatActivity.orderNo; the plain variant sends
			// only phone, password and code.
			registerTask = fromQuickBuyFail ? new QuickRegisterRequest(SelectSeatActivity.orderNo, password,
					pendingPhone, code) : new RegisterRequest(pendingPhone, password, code);
			sendRequest(registerTask);
		}
	}

	@Override
	protected final void onSuccess() {
		super.onSuccess();
		// Each branch clears its own field before acting, so in a normal flow only one field is
		// set when a reply arrives.
		if (smsTask != null) {
			smsTask = null;
			showToast("消息发送成功，请等待查收短信验证码");
		} else if (registerTask != null) {
			registerTask = null;
			loginTask = new LoginRequest(pendingPhone, password);
			sendRequest(loginTask);
		} else if (loginTask != null) {
			loginTask = null;
			// saved as Login saves them, so the next start logs in with the new account
			MainActivity.preferences.putString("LOGIN_USERNAME", pendingPhone);
			// The password is stored encrypted through AppUtil.encryptText, while the username is
			// stored as plain text.
			MainActivity.preferences.putString("LOGIN_PASSWORD", AppUtil.encryptText(password));
			showToast("注册成功");
			if (fromQuickBuyFail) {
				// After a failed quick buy, every activity is closed; otherwise the static flag is
				// left for Login to see.
				AppUtil.finishAllActivities();
			} else {
				registerSucceeded = true;
			}
			finish();
		}
	}

	@Override
	protected final void onFailure() {
		super.onFailure();
		showMessage(NetworkRequest.errorMessage);
		// All three are cleared so that a later reply is not routed to a step that already failed.
		smsTask = null;
		registerTask = null;
		loginTask = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// A missing QUICKBUYFAIL extra, or any value other than 1, means a normal registration.
		fromQuickBuyFail = getIntent().getIntExtra("QUICKBUYFAIL", 0) == 1;
		phoneInput = (EditText) findViewById(R.id.regestername);
		codeInput = (EditText) findViewById(R.id.edittextgettextnum);
		passwordInput = (EditText) findViewById(R.id.registerpw);
		confirmPasswordInput = (EditText) findViewById(R.id.registerpwagain);
		findViewById(R.id.buttongettextnum).setOnClickListener(new RegisterCodeClickListener(this));
		findViewById(R.id.buttonregist).setOnClickListener(new RegisterSubmitClickListener(this));
	}
}
