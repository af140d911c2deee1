/*
 * Login screen with two modes chosen by isCinemaCard: member-card login and account login, plus
 * quick buy by phone number. Card login sends CinemaConfigRequest, then CinemaAuthRequest. Account
 * login sends LoginRequest. Quick buy sends QuickSeatLockRequest and then opens Ticket_Pay. The
 * step field records which request is pending (1 account, 2 config, 4 card auth, 3 seat lock), and
 * onSuccess switches on it. onFailure sets it to -1. Successful logins save credentials to
 * MainActivity.preferences and set AppUtil.isCardMode. onResume redraws the current mode and
 * closes the screen once Register reports a successful sign-up.
 */
package com.torlemex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlemex.MainActivity;
import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.cinemacard.ChangeCi_List;
import com.torlemex.cinemacard.model.AppState;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.cinemacard.request.CinemaAuthRequest;
import com.torlemex.cinemacard.request.CinemaConfigRequest;
import com.torlemex.config.ThemeConfig;
import com.torlemex.model.AppConfig;
import com.torlemex.model.Order;
import com.torlemex.info.NetworkRequest;
import com.torlemex.net.request.LoginRequest;
import com.torlemex.net.request.QuickSeatLockRequest;
import com.torlemex.util.AppUtil;

/**
 * Login in two modes: member card (isCinemaCard true) or account login, plus quick buy by phone
 * number. The step field tells onSuccess which request answered.
 */
public class Login extends NetworkActiviy {
	private LinearLayout tabLayout;
	private RelativeLayout selectCinemaLayout;
	private Button cardTabButton;
	private Button leyingTabButton;
	private ImageView img_morecinema;
	private RelativeLayout cinemaCheckBoxLayout;
	private boolean loginAuto;
	private boolean cinemaCardPasswordSave;
	private CheckBox checkboxLogin;
	private CheckBox cinemaCardPasswordSaveBox;
	private Button loginButton;
	private Button buttonregister;
	private Button quickBuyButton;
	private Button selectCinemaButton;
	private RelativeLayout leyingCheckBoxLayout;
	private Button forgotPwdBtn;
	private RelativeLayout ll_phonenum;
	EditText userNameEdit;
	EditText passwordEdit;
	private LoginRequest leyingLoginTask;
	private CinemaAuthRequest cinemaAuthTask;
	private CinemaConfigRequest cinemaConfigTask;
	private boolean cinemaCardLoginAuto;
	/**
	 * 0 before any request and -1 after a reply is handled. Other values select the onSuccess
	 * case.
	 */
	int step = 0;
	/**
	 * The default is overwritten in onCreate with AppUtil.isCardMode.
	 */
	boolean isCinemaCard = true;
	Order selectHall;
	/**
	 * From the "Tab4ToLogin" extra, default 0. At 0 the quick-buy row shows and the more-cinema
	 * image is hidden. At 1 the tabs are relabelled.
	 */
	int tab4Mode;
	QuickSeatLockRequest seatLockTask;
	Button phoneNumberButton;
	EditText quickBuyPhoneEdit;
	/**
	 * Static, so the last phone number entered stays available after this screen closes.
	 */
	public static String phoneNumber;
	private RelativeLayout tab4_buy_tip_layout;
	private RelativeLayout tab4_quickbuy_layout;

	// Asks the user to log in with the member card or to choose another showing
	static void showCardSeatDialog(Login login) {
		String message = "您选择的是会员卡的场次座位，请使用会员卡登录，或者重新选择"
				+ ThemeConfig.quickTicketLabel + "的场次座位？";
		new AlertDialog.Builder(login).setTitle("提示").setMessage(message)
				.setPositiveButton("确认", new SeatMismatchConfirmListener(login))
				.setNegativeButton("取消", new SeatMismatchCancelListener(login))
				.show();
	}

	static void quickBuy(Login login) {
		// The assignment inside the test stores the text in phoneNumber even when validation
		// fails.
		if (Register.isValidPhone(phoneNumber = login.quickBuyPhoneEdit.getText().toString())) {
			// Needs selectHall from the "selectHall" extra. The seat ids come from
			// SelectSeatActivity.joinSeatIds.
			login.seatLockTask = new QuickSeatLockRequest(login.selectHall.getPlayId(), SelectSeatActivity.joinSeatIds(), phoneNumber);
			login.step = 3;
			login.sendRequest(login.seatLockTask);
			// Quick buy marks the purchase as guest: isQuickBuy true and isSignedIn false.
			AppUtil.isQuickBuy = true;
			AppUtil.isSignedIn = false;
		} else {
			login.showToast("请输入正确的手机号");
		}
	}

	static void hideKeyboard(Login login) {
		InputMethodManager inputMethodManager = (InputMethodManager) login.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(login.passwordEdit.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(login.userNameEdit.getWindowToken(), 0);
	}

	// Logs in directly, or first asks when the chosen login type does not match the selected showing
	static void confirmLogin(Login login) {
		String message;
		// With isCinemaCard false and isCardMode true, the card-seat prompt is shown.
		// With true and false, the other prompt is shown. When the two are equal, the login is
		// submitted directly.
		if (login.isCinemaCard != AppUtil.isCardMode && !login.isCinemaCard) {
			message = "您选择的是会员卡的场次座位，请使用会员卡登录，或者重新选择"
					+ ThemeConfig.quickTicketLabel + "的场次座位？";
		} else {
			// Reached only when the first test fails. So when isCinemaCard is false here,
			// isCardMode is false too and the login is submitted.
			if (login.isCinemaCard == AppUtil.isCardMode || !login.isCinemaCard) {
				login.submitLogin();
				return;
			}
			message = "您选择的是" + ThemeConfig.quickTicketLabel
					+ "的场次座位，请使用" + ThemeConfig.quickLoginLabel
					+ "登录，或者重新选择会员卡的场次座位？";
		}
		// Both mismatch prompts share the same confirm and cancel listeners.
		new AlertDialog.Builder(login).setTitle("提示").setMessage(message)
				.setPositiveButton("确认", new LoginMismatchConfirmListener(login))
				.setNegativeButton("取消", new LoginMismatchCancelListener(login))
				.show();
	}

	// A fixed user name and password pair switches log output on
	static void checkDebugLogin(Login login) {
		String userName = login.userNameEdit.getText().toString().trim();
		String password = login.passwordEdit.getText().toString();
		// Only this exact pair sets AppUtil.isDebugLogin. No login request is sent here.
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password) && userName.equals("11111111111") && password.equals("aaaaaa")) {
			login.showToast("log输出开启！");
			AppUtil.isDebugLogin = true;
		}
	}

	final void submitLogin() {
		// The name is tested untrimmed, so a name made only of spaces passes here but is sent as
		// an empty string after trim.
		if (userNameEdit.getText().toString().length() != 0 && passwordEdit.getText().toString().length() != 0) {
			AppUtil.isQuickBuy = false;
			if (isCinemaCard) {
				// Card login needs a chosen cinema. Without one, a toast appears and step keeps
				// its old value.
				if (BookingState.cinemaId != null && BookingState.cinemaId.length() != 0) {
					cinemaConfigTask = new CinemaConfigRequest(BookingState.cinemaId);
					sendRequest(cinemaConfigTask);
					// The reply to this config request goes to case 2, which then sends the card
					// check.
					step = 2;
				} else {
					showToast("请先选择影院");
				}
			} else {
				String userName = userNameEdit.getText().toString().trim();
				String password = passwordEdit.getText().toString();
				leyingLoginTask = new LoginRequest(userName, password);
				sendRequest(leyingLoginTask);
				step = 1;
			}
		} else if (userNameEdit.getText().toString().length() == 0) {
			if (isCinemaCard) {
				showMessage("请输入会员卡号");
			} else {
				showMessage("请输入用户名");
			}
		} else if (passwordEdit.getText().toString().length() == 0) {
			showMessage("请输入密码");
		}
	}

	final void showCinemaCardMode() {
		userNameEdit.setHint(R.string.loginmembernamehint);
		// Prefilled with the card number saved by case 4.
		userNameEdit.setText(MainActivity.preferences.getString("SHARE_CINEMA_CARDNUM", ""));
		passwordEdit.setText("");
		passwordEdit.setHint(R.string.loginleyingpasswordhint);
		// Hides the account-login checkbox row and shows the card-password row.
		leyingCheckBoxLayout.setVisibility(View.GONE);
		cinemaCheckBoxLayout.setVisibility(View.VISIBLE);
		cinemaCardPasswordSaveBox.setChecked(cinemaCardPasswordSave);
		if (cinemaCardPasswordSave) {
			// The password is stored encrypted, so it is decrypted only when the save flag read in
			// onCreate is set.
			passwordEdit.setText(AppUtil.decryptText(MainActivity.preferences.getString("SHARE_CINEMA_CARD_PASSWORD", "")));
		}
		selectCinemaLayout.setVisibility(View.VISIBLE);
		if (BookingState.cinemaName != null && !BookingState.cinemaName.equals("")) {
			selectCinemaButton.setText(BookingState.cinemaName);
		}
		tab4_quickbuy_layout.setVisibility(View.GONE);
		tab4_buy_tip_layout.setVisibility(View.GONE);
		buttonregister.setVisibility(View.GONE);
		forgotPwdBtn.setVisibility(View.GONE);
		// The two tab backgrounds mark which tab is active, together with the black and gray text
		// colours.
		tabLayout.setBackgroundResource(R.drawable.btn_1001);
		cardTabButton.setTextColor(Color.BLACK);
		leyingTabButton.setTextColor(Color.GRAY);
		// The cinema phone row appears only when both a card session id and a cinema phone are
		// non-empty.
		if (AppState.sessionId != null && AppState.sessionId.length() > 0) {
			if (BookingState.cinemaPhone != null && BookingState.cinemaPhone.length() > 0) {
				ll_phonenum.setVisibility(View.VISIBLE);
				phoneNumberButton.setText(BookingState.cinemaPhone);
			} else {
				ll_phonenum.setVisibility(View.GONE);
			}
		} else {
			ll_phonenum.setVisibility(View.GONE);
		}
	}

	final void showLeyingMode() {
		userNameEdit.setHint(R.string.loginleyingnamehint);
		if (tab4Mode == 0) {
			tab4_quickbuy_layout.setVisibility(View.VISIBLE);
		} else {
			tab4_quickbuy_layout.setVisibility(View.GONE);
		}
		// Prefilled with the name saved by case 1, which may be the account mobile number instead
		// of what was typed.
		userNameEdit.setText(MainActivity.preferences.getString("LOGIN_USERNAME", ""));
		passwordEdit.setText("");
		passwordEdit.setHint(R.string.loginleyingpasswordhint);
		leyingCheckBoxLayout.setVisibility(View.VISIBLE);
		checkboxLogin.setChecked(loginAuto);
		cinemaCheckBoxLayout.setVisibility(View.GONE);
		if (loginAuto) {
			// loginAuto is the LOGIN_AUTO preference read in onCreate. Case 1 updates the
			// preference but not this field.
			passwordEdit.setText(AppUtil.decryptText(MainActivity.preferences.getString("LOGIN_PASSWORD", "")));
		}
		selectCinemaLayout.setVisibility(View.GONE);
		tab4_buy_tip_layout.setVisibility(View.VISIBLE);
		buttonregister.setVisibility(View.VISIBLE);
		forgotPwdBtn.setVisibility(View.GONE);
		tabLayout.setBackgroundResource(R.drawable.btn_1002);
		cardTabButton.setTextColor(Color.GRAY);
		leyingTabButton.setTextColor(Color.BLACK);
		// The hotline depends on the brand: 0 shows the service line, 2 the cinema line, and
		// any other brand shows cinemaPhone when it is non-empty.
		if (ThemeConfig.brandId == 0) {
			ll_phonenum.setVisibility(View.VISIBLE);
			phoneNumberButton.setText(AppUtil.serviceHotline);
		} else if (ThemeConfig.brandId == 2) {
			ll_phonenum.setVisibility(View.VISIBLE);
			phoneNumberButton.setText(AppUtil.cinemaHotline);
		} else {
			if (AppUtil.cinemaPhone != null && AppUtil.cinemaPhone.length() > 0) {
				if (AppUtil.cinemaPhone != null && AppUtil.cinemaPhone.length() > 0) {
					ll_phonenum.setVisibility(View.VISIBLE);
					phoneNumberButton.setText(AppUtil.cinemaPhone);
				} else {
					ll_phonenum.setVisibility(View.GONE);
				}
			} else {
				ll_phonenum.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected final void onSuccess() {
		switch (step) {
		case 1:
			hideLoading();
			// Whatever text NetworkRequest.errorMessage holds is shown, even when the login
			// succeeded.
			if (leyingLoginTask != null) {
				showMessage(NetworkRequest.errorMessage);
			}
			// When isSignedIn is false, nothing is saved and the screen stays open; only the
			// step is reset.
			if (AppUtil.isSignedIn) {
				if (SelectSeatActivity.needLogin) {
					SelectSeatActivity.needLogin = false;
				}
				// Switching between card and account login closes all registered activities.
				if (isCinemaCard != AppUtil.isCardMode) {
					AppUtil.finishAllActivities();
				}
				if (checkboxLogin.isChecked()) {
					MainActivity.preferences.putBoolean("LOGIN_AUTO", true);
					// The session id is kept only with auto-login checked. Otherwise it is
					// cleared.
					MainActivity.preferences.putString("SESSION_ID", AppConfig.sessionId);
				} else {
					MainActivity.preferences.putBoolean("LOGIN_AUTO", false);
					MainActivity.preferences.putString("SESSION_ID", "");
				}
				String password = passwordEdit.getText().toString();
				// A mobile shorter than 11 characters keeps the typed user name. A mobile of 11 or
				// more characters, for example 11 characters long, is saved in place of it.
				if (AppConfig.mobile.length() < 11) {
					MainActivity.preferences.putString("LOGIN_USERNAME", userNameEdit.getText().toString());
				} else {
					MainActivity.preferences.putString("LOGIN_USERNAME", AppConfig.mobile);
				}
				// The encrypted password is saved whether or not auto-login is checked.
				// showLeyingMode puts it back in the field only when LOGIN_AUTO is true.
				MainActivity.preferences.putString("LOGIN_PASSWORD", AppUtil.encryptText(password));
				if (checkboxLogin.isChecked()) {
					MainActivity.preferences.putBoolean("LOGIN_AUTO", true);
				}
				// After an account login, later screens see account mode.
				AppUtil.isCardMode = false;
				finish();
			}
			// Runs whether or not sign-in succeeded.
			step = -1;
			break;
		case 2:
			// "0" stops the card login. step stays 2 until the next submit or failure.
			if (BookingState.accountEnable.equals("0")) {
				hideLoading();
				NetworkRequest.errorMessage = "很抱歉，该影院暂时没用开通网购，请选择其他影院。";
				showMessage(NetworkRequest.errorMessage);
				break;
			}
			String cardNumber = userNameEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString();
			AppUtil.cinemaCardNumber = cardNumber;
			// step is changed before sending, so the auth reply goes to case 4. Loading is not
			// hidden here because another request follows.
			step = 4;
			cinemaAuthTask = new CinemaAuthRequest(BookingState.cinemaId, cardNumber, password);
			sendRequest(cinemaAuthTask);
			break;
		case 4:
			step = -1;
			hideLoading();
			// On "0" the screen stays open, but isCardMode is still set true below.
			if (AppState.auth.equals("0")) {
				showMessage("很抱歉，该会员卡验证失败。");
			} else {
				// The card number and encrypted password are always stored. The checkbox only sets
				// the SAVE flag, which controls whether showCinemaCardMode puts the password back.
				MainActivity.preferences.putString("SHARE_CINEMA_CARDNUM", AppState.cardNumber);
				MainActivity.preferences.putString("SHARE_CINEMA_CARD_PASSWORD", AppUtil.encryptText(AppState.password));
				if (cinemaCardPasswordSaveBox.isChecked()) {
					MainActivity.preferences.putBoolean("SHARE_CINEMA_CARD_PASSWORD_SAVE", true);
				} else {
					MainActivity.preferences.putBoolean("SHARE_CINEMA_CARD_PASSWORD_SAVE", false);
				}
				MainActivity.preferences.putString("SHARE_CINEMA_ID", BookingState.cinemaId);
				MainActivity.preferences.putString("SHARE_CINEMA_NAME", BookingState.cinemaName);
				MainActivity.preferences.putString("SHARE_CINEMA_PHONE", BookingState.cinemaPhone);
				MainActivity.preferences.putString("SHARE_CINEMA_ADDRESS", BookingState.cinemaAddress);
				// The flag is cleared when it is set and left false when it is not, so it is false
				// after this either way.
				if (ChangeCi_List.needRefresh) {
					ChangeCi_List.needRefresh = false;
				}
				if (isCinemaCard != AppUtil.isCardMode) {
					AppUtil.finishAllActivities();
				}
				finish();
			}
			// Runs for a failed check as well as a successful one.
			AppUtil.isCardMode = true;
			break;
		case 3:
			hideLoading();
			// Registered before Ticket_Pay starts, and selectHall is passed on. This screen then
			// finishes.
			AppUtil.registerActivity(this);
			Intent intent = new Intent(this, Ticket_Pay.class);
			intent.putExtra("selectHall", selectHall);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	protected final void onFailure() {
		super.onFailure();
		showMessage(NetworkRequest.errorMessage);
		// With step at -1, a later onSuccess call matches no case.
		step = -1;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login_leying);
		// All view binding happens inside this check.
		if (getIntent() != null) {
			selectHall = (Order) getIntent().getSerializableExtra("selectHall");
			tab4Mode = getIntent().getIntExtra("Tab4ToLogin", 0);
			// The starting mode follows the global card-mode flag.
			isCinemaCard = AppUtil.isCardMode;
			quickBuyPhoneEdit = (EditText) findViewById(R.id.et_quickbuyphone);
			tab4_quickbuy_layout = (RelativeLayout) findViewById(R.id.rl_quickbuy);
			TextView tab4_buy_tip = (TextView) findViewById(R.id.tv_buy_tip);
			if (ThemeConfig.brandId == 0) {
				tab4_buy_tip.setText(getString(R.string.tv_login_buy_tip_leying));
			} else {
				if (ThemeConfig.brandId == 2) {
					tab4_buy_tip.setTextColor(Color.BLACK);
				} else if (ThemeConfig.brandId == 5 || ThemeConfig.brandId == 6) {
					tab4_buy_tip.setTextColor(ThemeConfig.colorBlue);
				}
				tab4_buy_tip.setText(getString(R.string.tv_login_buy_tip));
			}
			img_morecinema = (ImageView) findViewById(R.id.img_cinema_more);
			// The saved flags are read once here and used by the two show methods.
			loginAuto = MainActivity.preferences.getBoolean("LOGIN_AUTO", false);
			cinemaCardPasswordSave = MainActivity.preferences.getBoolean("SHARE_CINEMA_CARD_PASSWORD_SAVE", false);
			cinemaCardLoginAuto = MainActivity.preferences.getBoolean("SHARE_CINEMA_CARD_LOGIN_AUTO", false);
			tabLayout = (LinearLayout) findViewById(R.id.btn_today_layout);
			quickBuyButton = (Button) findViewById(R.id.btn_quickbuy);
			quickBuyButton.setTextColor(ThemeConfig.textColor);
			ll_phonenum = (RelativeLayout) findViewById(R.id.ll_phonenum);
			selectCinemaLayout = (RelativeLayout) findViewById(R.id.loginselectcinematext_area);
			cardTabButton = (Button) findViewById(R.id.btn_current);
			leyingTabButton = (Button) findViewById(R.id.btn_future);
			// With tab4Mode 1, the card tab gets the VIP label and the other tab the quick-login
			// label. Otherwise the other tab gets the quick-ticket label.
			if (tab4Mode == 1) {
				cardTabButton.setText(R.string.btn_tab4vip);
				leyingTabButton.setText(ThemeConfig.quickLoginLabel);
			} else {
				leyingTabButton.setText(ThemeConfig.quickTicketLabel);
			}
			selectCinemaButton = (Button) findViewById(R.id.btn_loginselectcinema);
			if (ThemeConfig.brandId == 2) {
				selectCinemaButton.setTextColor(Color.BLACK);
			} else if (ThemeConfig.brandId == 5 || ThemeConfig.brandId == 6) {
				selectCinemaButton.setTextColor(ThemeConfig.colorBlue);
			}
			tab4_buy_tip_layout = (RelativeLayout) findViewById(R.id.rl_buy_tip);
			phoneNumberButton = (Button) findViewById(R.id.tvuserphonenum);
			if (ThemeConfig.brandId == 5 || ThemeConfig.brandId == 6) {
				phoneNumberButton.setTextColor(ThemeConfig.colorBlue);
			}
			userNameEdit = (EditText) findViewById(R.id.loginUserNameEdit);
			passwordEdit = (EditText) findViewById(R.id.loginpwedit);
			loginButton = (Button) findViewById(R.id.buttonlogin);
			loginButton.setTextColor(ThemeConfig.colorInverse);
			buttonregister = (Button) findViewById(R.id.buttonregister);
			leyingCheckBoxLayout = (RelativeLayout) findViewById(R.id.leyingCheckBox);
			checkboxLogin = (CheckBox) findViewById(R.id.loginauto);
			forgotPwdBtn = (Button) findViewById(R.id.loginResetPwd);
			forgotPwdBtn.setVisibility(View.GONE);
			cinemaCheckBoxLayout = (RelativeLayout) findViewById(R.id.cinemaCheckBox);
			cinemaCardPasswordSaveBox = (CheckBox) findViewById(R.id.cinemaSavePwd);
			// Cleared here, then refilled from preferences by the mode method below.
			userNameEdit.setText("");
			if (isCinemaCard) {
				showCinemaCardMode();
			} else {
				showLeyingMode();
			}
			// Listeners are attached after the first mode is drawn. Each gets this activity and
			// reads its fields.
			quickBuyButton.setOnClickListener(new QuickBuyClickListener(this));
			cardTabButton.setOnClickListener(new CurrentTabClickListener(this));
			leyingTabButton.setOnClickListener(new FutureTabClickListener(this));
			selectCinemaButton.setOnClickListener(new SelectCinemaClickListener(this));
			loginButton.setOnClickListener(new LoginClickListener(this));
			buttonregister.setOnClickListener(new RegisterClickListener(this));
			forgotPwdBtn.setOnClickListener(new ResetPwdClickListener(this));
			phoneNumberButton.setOnClickListener(new PhoneClickListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, not only the first.
		if (tab4Mode == 0) {
			img_morecinema.setVisibility(View.GONE);
		} else {
			img_morecinema.setVisibility(View.VISIBLE);
		}
		// Redrawing reloads both fields from preferences, so text typed before leaving the screen
		// is replaced.
		if (isCinemaCard) {
			showCinemaCardMode();
		} else {
			showLeyingMode();
		}
		// The flag is cleared before closing, so one sign-up closes this screen once.
		if (Register.registerSucceeded) {
			Register.registerSucceeded = false;
			finish();
		}
		super.onResume();
	}

}
