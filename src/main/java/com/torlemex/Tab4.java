/*
 * Shows an account screen with two panels, a VIP panel for cinema-card mode and a regular-account
 * panel, and picks between them from static state held in AppUtil, AppState, BookingState and
 * AppConfig. onCreate binds the views, applies brand colours and attaches one listener object per
 * control, each built with this activity. onResume and refreshUserInfo decide which panel and
 * which login state to draw. Network results come back through onSuccess and onFailure, which
 * branch on pendingAction and on whether the matching task field is set. They then update the
 * static login flags and stored preferences and redraw the panel, so pendingAction and the task
 * field must both be set before a result arrives.
 */
package com.torlemex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlemex.activity.Login;
import com.torlemex.activity.Recharge_Pay;
import com.torlemex.activity.SelectSeatActivity;
import com.torlemex.util.AppUtil;
import com.torlemex.cinemacard.Recharge_Confirm_Detail;
import com.torlemex.cinemacard.model.AppState;
import com.torlemex.cinemacard.model.BookingState;
import com.torlemex.cinemacard.request.CardRechargeOrderRequest;
import com.torlemex.cinemacard.request.CinemaLogoutRequest;
import com.torlemex.model.AppConfig;
import com.torlemex.model.PricePlan;
import com.torlemex.net.request.LogoutRequest;
import com.torlemex.net.request.RechargeOrder;
import com.torlemex.net.request.RechargeRecordList;
import com.torlemex.net.request.VersionUpdate;
import com.torlemex.net.request.WeiboBind;
import com.torlemex.net.request.WeiboUnbind;
import com.torlemex.image.ImageLoader;
import com.torlemex.config.ThemeConfig;
import com.torlemex.info.NetworkRequest;

import java.util.List;

/**
 * Extends NetworkActiviy and overrides its onSuccess and onFailure hooks to react to whichever
 * request pendingAction names.
 */
public class Tab4 extends NetworkActiviy {
	/**
	 * Version-check request; onSuccess action 2 reads its serverFailed and failureMessage, then
	 * sets it to null.
	 */
	VersionUpdate updateTask;

	/**
	 * Regular-account logout request; onSuccess action 0 acts only while this is non-null.
	 */
	LogoutRequest logoutTask;

	/**
	 * Regular-account recharge order; its sessionExpired and amount fields decide onSuccess action
	 * 4.
	 */
	private RechargeOrder rechargeTask;

	/**
	 * Cinema-card recharge order, handled by action 5 the same way the regular order is handled by
	 * action 4.
	 */
	private CardRechargeOrderRequest cinemaCardRechargeTask;

	private TextView userRealNameText;

	private TextView userRealEmailText;

	private TextView userRealMoneyText;

	private TextView userNameText;

	private TextView userEmailText;

	private TextView userMoneyText;

	private TextView userHistoryNumText;

	private TextView rechargeHistoryNumText;

	private TextView servicePhoneText;

	private TextView realNameVip;

	private TextView limitTimeTextVip;

	private TextView realMoneyVip;

	private TextView limitTimeVip;

	private TextView userNameVip;

	private TextView userMoneyVip;

	private TextView bookNumVip;

	private TextView userHistoryNumVip;

	private TextView rechargeHistoryNumVip;

	private TextView passNoLoginText;

	private TextView softwareVersionText;

	private Button bookHistoryButtonVip;

	private Button accountHistoryButtonVip;

	private Button rechargeHistoryButtonVip;

	private Button rechargeButton;

	private Button rechargeButtonVip;

	private Button changePasswordButton;

	private Button logoutButton;

	private Button weiboButton;

	private Button selectCityButton;

	private Button aboutButton;

	private Button rechargeHistoryButton;

	private Button accountHistoryButton;

	private Button feedbackButton;

	private Button guideButton;

	private Button callButton;

	private Button clearCacheButton;

	private Button checkVersionButton;

	private TextView feedbackText;

	private TextView nowCityText;

	private RelativeLayout userInfoVipLayout;

	private RelativeLayout userInfoNoVipLayout;

	private LinearLayout historyLayoutVip;

	private LinearLayout historyNoVipLayout;

	private RelativeLayout servicePhoneLayout;

	private RelativeLayout weiboLayout;

	private ImageView newVersionImage;

	Button currentButton;

	Button futureButton;

	LinearLayout todayLayout;

	/**
	 * Selects the result branch in onSuccess and onFailure; the initial 0 means the logout branch.
	 */
	int pendingAction = 0;

	/**
	 * Number shown in the service phone row. onCreate gives it a fixed default, and the panel
	 * methods overwrite it only when they make the row visible.
	 */
	String serviceTel = "";

	WeiboBind bindWeiboTask;

	WeiboUnbind unbindWeiboTask;

	CinemaLogoutRequest cinemaCardLogoutTask;

	ProgressDialog progressDialog;

	Runnable clearCacheRunnable = new Tab4RefreshRunnable(this);

	Handler uiHandler = new Tab4UiHandler(this);

	/** Items kept for the account tab; nothing fills it yet, so clearCache skips it. */
	List cachedItems;

	/** Drops the member-card login, as a card logout does, and its auto login. */
	private void clearCinemaCardLogin() {
		// Empty strings are used rather than null, so the length checks elsewhere treat the card
		// as logged out.
		AppState.auth = "";
		AppState.sessionId = "";
		AppState.cardNumber = "";
		// This flag lives in the shared preferences, not in memory like the three AppState fields
		// above, so it is cleared separately.
		MainActivity.preferences.putBoolean("SHARE_CINEMA_CARD_LOGIN_AUTO", false);
	}

	// Shows the panel that matches the current mode and login state.
	static void refreshUserInfo(Tab4 tab) {
		// isCardMode picks the VIP (cinema card) panel. Otherwise isSignedIn
		// decides whether the non-VIP user counts as logged in. onResume repeats this same choice.
		if (AppUtil.isCardMode) {
			log("tab4", "userInfo vip");
			// A non-null, non-empty card number is what counts as a logged-in card here and in
			// onResume.
			if (AppState.cardNumber != null && AppState.cardNumber.length() > 0) {
				tab.showVipUserInfo();
			} else {
				log("tab4", "userInfo vip unLogin_VIP");
				tab.showVipLoggedOut();
			}
		} else {
			log("tab4", "userInfo novip");
			if (AppUtil.isSignedIn) {
				log("tab4", "userInfo novip ConstMethod.IsLogin");
				tab.showNoVipUserInfo();
			} else {
				log("tab4", "userInfo novip unLogin_NoVIP");
				tab.showNoVipLoggedOut();
			}
		}
	}

	/**
	 * Starts Login with the int extra "Tab4ToLogin" set to 1, so Login can tell it was launched
	 * from this tab.
	 */
	static void openLogin(Tab4 tab) {
		Intent intent = new Intent();
		intent.setClass(tab, Login.class);
		Bundle bundle = new Bundle();
		bundle.putInt("Tab4ToLogin", 1);
		intent.putExtras(bundle);
		tab.startActivity(intent);
	}

	/**
	 * Starts Recharge_Pay with no extras.
	 */
	static void openRecharge(Tab4 tab) {
		Intent intent = new Intent();
		intent.setClass(tab, Recharge_Pay.class);
		tab.startActivity(intent);
	}

	/**
	 * Calls showNoVipPanel first, which sets the service phone row and hides the logout button. It
	 * then puts the same not-logged-in placeholder in every value field, relabels the recharge
	 * button to the login wording, and hides the weibo button.
	 */
	final void showNoVipLoggedOut() {
		showNoVipPanel();
		userRealNameText.setText("未登录");
		userRealEmailText.setText("未登录");
		userRealMoneyText.setText("未登录");
		passNoLoginText.setText("未登录");
		userHistoryNumText.setText("未登录");
		rechargeHistoryNumText.setText("未登录");
		rechargeButton.setText("登录");
		weiboButton.setVisibility(View.GONE);
	}

	/**
	 * Like the regular logged-out view, it fills every VIP value field with the placeholder. It
	 * does not change rechargeButtonVip's visibility, so the button keeps whatever showVipUserInfo
	 * last set.
	 */
	final void showVipLoggedOut() {
		showVipPanel();
		realNameVip.setText("未登录");
		limitTimeTextVip.setText("未登录");
		realMoneyVip.setText("未登录");
		rechargeButtonVip.setText("登录");
		bookNumVip.setText("未登录");
		userHistoryNumVip.setText("未登录");
		rechargeHistoryNumVip.setText("未登录");
	}

	/**
	 * Shows the VIP layouts and hides the regular ones, then hides the logout button. Callers
	 * drawing a logged-in state turn the button back on afterwards.
	 */
	private void showVipPanel() {
		userInfoVipLayout.setVisibility(View.VISIBLE);
		historyLayoutVip.setVisibility(View.VISIBLE);
		userInfoNoVipLayout.setVisibility(View.GONE);
		historyNoVipLayout.setVisibility(View.GONE);
		// The service phone row is shown only with a non-empty card number and a non-empty
		// BookingState.cinemaPhone. When it is hidden, serviceTel keeps its previous value.
		if (AppState.cardNumber == null || AppState.cardNumber.length() <= 0) {
			servicePhoneLayout.setVisibility(View.GONE);
		} else {
			if (BookingState.cinemaPhone == null || BookingState.cinemaPhone.length() <= 0) {
				servicePhoneLayout.setVisibility(View.GONE);
			} else {
				servicePhoneLayout.setVisibility(View.VISIBLE);
				serviceTel = BookingState.cinemaPhone;
				servicePhoneText.setText("客服电话:" + serviceTel);
			}
		}
		logoutButton.setVisibility(View.GONE);
	}

	/**
	 * The mirror of showVipPanel. Its phone-row rule depends on ThemeConfig.brandId before it
	 * checks the card number.
	 */
	private void showNoVipPanel() {
		userInfoNoVipLayout.setVisibility(View.VISIBLE);
		historyNoVipLayout.setVisibility(View.VISIBLE);
		// Brands 0 and 2 always show a fixed number, even when logged out. Other brands
		// follow the same card-number rule as the VIP panel.
		if (ThemeConfig.brandId == 0) {
			servicePhoneLayout.setVisibility(View.VISIBLE);
			serviceTel = "4000123456";
			servicePhoneText.setText("客服电话:" + serviceTel);
		} else if (ThemeConfig.brandId == 2) {
			servicePhoneLayout.setVisibility(View.VISIBLE);
			serviceTel = "4000654321";
			servicePhoneText.setText("客服电话:" + serviceTel);
		} else if (AppState.cardNumber == null || AppState.cardNumber.length() <= 0) {
			servicePhoneLayout.setVisibility(View.GONE);
		} else {
			if (BookingState.cinemaPhone == null || BookingState.cinemaPhone.length() <= 0) {
				servicePhoneLayout.setVisibility(View.GONE);
			} else {
				servicePhoneLayout.setVisibility(View.VISIBLE);
				serviceTel = BookingState.cinemaPhone;
				servicePhoneText.setText("客服电话:" + serviceTel);
			}
		}
		historyLayoutVip.setVisibility(View.GONE);
		userInfoVipLayout.setVisibility(View.GONE);
		logoutButton.setVisibility(View.GONE);
	}

	/**
	 * Values come straight from AppState. For example, userName "A" with level "Gold" gives
	 * "A（Gold）", and balance 50 with availableJifen 120 gives "￥50（积分:120）".
	 */
	final void showVipUserInfo() {
		showVipPanel();
		realNameVip.setText(AppState.userName + "（" + AppState.level + "）");
		realMoneyVip.setText("￥" + AppState.balance + "（积分:" + AppState.availableJifen + "）");
		limitTimeTextVip.setText(AppState.period);
		// The three VIP count fields are blanked, not filled, when logged in.
		bookNumVip.setText("");
		userHistoryNumVip.setText("");
		rechargeHistoryNumVip.setText("");
		// The recharge button shows only when both flags equal "1". Both must be non-null because
		// equals is called on them.
		if (BookingState.rechargeEnabled.equals("1") && AppState.rechargeEnabled.equals("1")) {
			rechargeButtonVip.setVisibility(View.VISIBLE);
			rechargeButtonVip.setText("充值");
		} else {
			rechargeButtonVip.setVisibility(View.GONE);
		}
		logoutButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds the regular panel via showNoVipPanel, then fills it from AppConfig.
	 */
	final void showNoVipUserInfo() {
		showNoVipPanel();
		// Cleared first so that a null or empty mobile leaves the field blank rather than showing a
		// stale name.
		userRealNameText.setText("");
		if (AppConfig.mobile != null && AppConfig.mobile.length() > 0) {
			userRealNameText.setText(AppConfig.mobile);
		}
		// Reloads AppConfig.username from the stored "LOGIN_USERNAME" preference, with an empty
		// string when none is stored.
		AppConfig.username = MainActivity.preferences.getString("LOGIN_USERNAME", "");
		userRealEmailText.setText(AppConfig.email);
		// The unit is appended to the raw value; for example, a balance of 30 shows "30元".
		userRealMoneyText.setText(AppConfig.balance + "元");
		// weiboAccount must be non-null. Only "0" gives the bind label; any other value gives the
		// unbind label.
		if (AppConfig.weiboAccount.equals("0"))
			weiboButton.setText("绑定微博");
		else
			weiboButton.setText("取消绑定");
		userHistoryNumText.setText(AppConfig.historyCount);
		rechargeHistoryNumText.setText(AppConfig.depositCount);
		passNoLoginText.setText("");
		logoutButton.setVisibility(View.VISIBLE);
		weiboButton.setVisibility(View.VISIBLE);
		rechargeButton.setText("充值");
	}

	@Override
	protected final void onSuccess() {
		// The base class handles the result first; the branches below then act on this screen.
		super.onSuccess();
		// pendingAction picks which request's result is handled: 0 logout, 1 weibo bind/unbind,
		// 2 version check, 3 cinema card logout, 4 recharge order, 5 cinema card recharge order,
		// 6 recharge history. Each task branch runs only while its task field is still set.
		switch (pendingAction) {
		case 0:
			if (logoutTask != null) {
				// The panel is redrawn as logged out, and the stored auto-login flag and session
				// id are cleared. This means the next start does not reuse the old session through
				// these preferences.
				showNoVipLoggedOut();
				AppUtil.isSignedIn = false;
				showMessage(NetworkRequest.errorMessage);
				MainActivity.preferences.putBoolean("LOGIN_AUTO", false);
				MainActivity.preferences.putString("SESSION_ID", "");
				// With the field nulled, a later success while pendingAction is still 0 does
				// nothing.
				logoutTask = null;
				// weiboAccount "0" makes showNoVipUserInfo label the weibo button for binding
				// instead of unbinding.
				AppConfig.weiboAccount = "0";

			}
			break;
		// This case has no null check, so it redraws on every success while pendingAction is 1. It
		// then clears both weibo task fields.
		case 1:
			// The weibo label follows AppConfig.weiboAccount, which bind and unbind have set.
			showNoVipUserInfo();
			bindWeiboTask = null;
			unbindWeiboTask = null;
			break;
		case 2:
			// The branch runs once per version request, because updateTask is set to null at the
			// end.
			if (updateTask != null) {
				// A server failure shows its message; an optional (isUpdateAvailable) or forced
				// (isForcedUpdate) update shows the upgrade dialog instead of the up-to-date message.
				if (updateTask.serverFailed) {
					showMessage(updateTask.failureMessage);
				} else if (AppUtil.isUpdateAvailable || AppUtil.isForcedUpdate) {
					showUpdateDialog();
				} else {
					showMessage("已经是最新版本！");
				}
				updateTask = null;
			}
			break;
		case 3:
			// This branch clears only the stored auto-login flag, not the AppState fields, and
			// then redraws the card panel as logged out.
			if (cinemaCardLogoutTask != null) {
				showMessage(NetworkRequest.errorMessage);

				MainActivity.preferences.putBoolean("SHARE_CINEMA_CARD_LOGIN_AUTO", false);
				cinemaCardLogoutTask = null;
				showVipLoggedOut();
			}
			break;
		case 4:
			if (rechargeTask != null) {
				// An expired session ends the regular login. Otherwise the confirm screen opens
				// with the order code and amount.
				if (rechargeTask.sessionExpired) {
					showMessage(NetworkRequest.errorMessage);
					// With isSignedIn false, refreshUserInfo and onResume treat the non-VIP
					// user as logged out, so the failed order leaves that state.
					AppUtil.isSignedIn = false;
					showNoVipLoggedOut();
				} else {
					Intent intent = new Intent(Tab4.this,
							Recharge_Confirm_Detail.class);
					intent.putExtra("orderId",
							RechargeOrder.orderCode);
					intent.putExtra("sum", rechargeTask.amount);
					startActivity(intent);
				}
				rechargeTask = null;
			}
			break;
		case 5:
			if (cinemaCardRechargeTask != null) {
				// The card variant of action 4. An expired session also wipes the in-memory card
				// login through clearCinemaCardLogin.
				if (cinemaCardRechargeTask.sessionExpired) {
					showMessage(NetworkRequest.errorMessage);
					clearCinemaCardLogin();
					showVipLoggedOut();
				} else {
					Intent intent = new Intent(Tab4.this,
							Recharge_Confirm_Detail.class);
					intent.putExtra("orderId",
							CardRechargeOrderRequest.orderCode);
					intent.putExtra("sum", cinemaCardRechargeTask.amount);
					startActivity(intent);
				}
				cinemaCardRechargeTask = null;
			}
			break;
		// This case has no task-field guard. It summarises RechargeRecordList's static results.
		case 6:
			// For example, successCount 2 and successSum 150, with one record "t1"/100, give
			// "充值成功2笔，共150元" followed by a line "t1  100元".
			StringBuilder text = new StringBuilder("充值成功" + RechargeRecordList.successCount + "笔，共"
					+ RechargeRecordList.successSum + "元");
			for (Object o : RechargeRecordList.records) {
				// Every record must be a PricePlan, or the cast throws ClassCastException.
				PricePlan record = (PricePlan) o;
				text.append('\n').append(record.createTime).append("  ").append(record.sum).append("元");
			}
			showMessage(text.toString());
			break;
		default:
			break;
		}
	}

	@Override
	protected final void onFailure() {
		super.onFailure();
		showMessage(NetworkRequest.errorMessage);
		switch (pendingAction) {
		case 1:
			// Action 1 covers both weibo bind and unbind. An expired session on either logs the
			// non-VIP user out, and both tasks are cleared.
			if (bindWeiboTask != null) {
				if (bindWeiboTask.sessionExpired) {
					bindWeiboTask = null;
					AppUtil.isSignedIn = false;
					showNoVipLoggedOut();
				}
				bindWeiboTask = null;
			}
			if (unbindWeiboTask != null) {
				if (unbindWeiboTask.sessionExpired) {
					AppUtil.isSignedIn = false;
					showNoVipLoggedOut();
				}
				unbindWeiboTask = null;
			}
			break;
		case 4:
			// After a failed regular order, only an expired session logs the user out. In every
			// case the task is cleared.
			if (rechargeTask != null) {
				if (rechargeTask.sessionExpired) {
					AppUtil.isSignedIn = false;
					showNoVipLoggedOut();
				}
				rechargeTask = null;
			}
			break;
		case 5:
			// Same rule for the card order, except that an expired session also clears the stored
			// card login.
			if (cinemaCardRechargeTask != null) {
				if (cinemaCardRechargeTask.sessionExpired) {
					clearCinemaCardLogin();
					showVipLoggedOut();
				}
				cinemaCardRechargeTask = null;
			}
			break;
		case 6:
			// Action 6 has no task field, so the static NetworkRequest.sessionExpired flag decides
			// the logout.
			if (NetworkRequest.sessionExpired) {
				AppUtil.isSignedIn = false;
				showNoVipLoggedOut();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Marks the tabs for reload and empties the item and image caches. cachedItems may be null if
	 * nothing was ever cached.
	 */
	public final void clearCache() {
		// The tabs are marked for reload before the caches are emptied.
		AppUtil.markTabsForReload();
		if (cachedItems != null) {
			cachedItems.clear();
		}
		// A fresh ImageLoader is built for each call and used only to clear its cache.
		new ImageLoader(this).clearCache();
	}

	@Override
	public void onBackPressed() {
		// When SelectSeatActivity.needLogin is set, the flag is reset and this activity finishes
		// instead of running the shared back handling.
		if (SelectSeatActivity.needLogin) {
			SelectSeatActivity.needLogin = false;
			finish();
		} else {
			// Otherwise handleBackPressed receives this activity and decides the back behaviour.
			handleBackPressed(this);
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById call below, or the lookups return null.
		setContentView(R.layout.layout_leying_user_info);

		// Default phone number used until a panel method overwrites serviceTel.
		serviceTel = "4000123456";
		userInfoVipLayout = (RelativeLayout) findViewById(R.id.layout_userinfo_vip);
		currentButton = (Button) findViewById(R.id.btn_current);
		realNameVip = (TextView) findViewById(R.id.tvuserrealname_vip);
		limitTimeTextVip = (TextView) findViewById(R.id.tvreallimittime_vip);
		realMoneyVip = (TextView) findViewById(R.id.tvuserrealmoney_vip);
		softwareVersionText = (TextView) findViewById(R.id.tvsoftware_version);
		userNameVip = (TextView) findViewById(R.id.tvusername_vip);
		limitTimeVip = (TextView) findViewById(R.id.tvlimittime_vip);
		userMoneyVip = (TextView) findViewById(R.id.tvusermoney_vip);
		rechargeButtonVip = (Button) findViewById(R.id.btn_account_longin_recharge_vip);
		// Buttons take the brand text colour from ThemeConfig.
		rechargeButtonVip.setTextColor(ThemeConfig.textColor);
		historyLayoutVip = (LinearLayout) findViewById(R.id.rl_history_vip);
		bookNumVip = (TextView) findViewById(R.id.tv_booknum_vip);
		userHistoryNumVip = (TextView) findViewById(R.id.tvuserhistorynum_vip);
		rechargeHistoryNumVip = (TextView) findViewById(R.id.tv_rechargehistorynum_vip);
		bookHistoryButtonVip = (Button) findViewById(R.id.btn_bookhistory_vip);
		accountHistoryButtonVip = (Button) findViewById(R.id.buttonaccounthistory_vip);
		rechargeHistoryButtonVip = (Button) findViewById(R.id.btn_rechargehistory_vip);
		newVersionImage = (ImageView) findViewById(R.id.img_newversion);

		userInfoNoVipLayout = (RelativeLayout) findViewById(R.id.layout_userinfo_novip);
		historyNoVipLayout = (LinearLayout) findViewById(R.id.rl_history_novip);
		futureButton = (Button) findViewById(R.id.btn_future);
		// The two tab buttons are labelled from a string resource and from the brand's quick-login
		// label.
		currentButton.setText(R.string.btn_tab4vip);
		futureButton.setText(ThemeConfig.quickLoginLabel);

		todayLayout = (LinearLayout) findViewById(R.id.btn_today_layout);
		rechargeButton = (Button) findViewById(R.id.btn_account_longin_recharge);
		rechargeButton.setTextColor(ThemeConfig.textColor);
		logoutButton = (Button) findViewById(R.id.buttonaccountlogout);
		servicePhoneLayout = (RelativeLayout) findViewById(R.id.rl_serverphone);
		weiboLayout = (RelativeLayout) findViewById(R.id.layout_weibo);
		// The whole weibo row is hidden when the brand turns weibo off, whatever the weibo
		// button's own visibility is later.
		if (!ThemeConfig.weiboEnabled) {
			weiboLayout.setVisibility(View.GONE);
		}
		weiboButton = (Button) findViewById(R.id.btn_weibo);
		weiboButton.setTextColor(ThemeConfig.textColor);
		userRealNameText = (TextView) findViewById(R.id.tvuserrealname);
		userRealEmailText = (TextView) findViewById(R.id.tvuserrealemail);
		userRealMoneyText = (TextView) findViewById(R.id.tvuserrealmoney);
		userNameText = (TextView) findViewById(R.id.tvusername);
		userEmailText = (TextView) findViewById(R.id.tvuseremail);
		userMoneyText = (TextView) findViewById(R.id.tvusermoney);
		userHistoryNumText = (TextView) findViewById(R.id.tvuserhistorynum);
		rechargeHistoryNumText = (TextView) findViewById(R.id.tv_rechargehistorynum);
		servicePhoneText = (TextView) findViewById(R.id.tvphone);

		changePasswordButton = (Button) findViewById(R.id.buttonaccountchangepw);
		aboutButton = (Button) findViewById(R.id.buttonaccountabout);
		accountHistoryButton = (Button) findViewById(R.id.buttonaccounthistory);
		rechargeHistoryButton = (Button) findViewById(R.id.btn_rechargehistory);
		feedbackButton = (Button) findViewById(R.id.btn_feedback);
		feedbackText = (TextView) findViewById(R.id.tv_feedback);
		guideButton = (Button) findViewById(R.id.btn_guide);
		callButton = (Button) findViewById(R.id.btn_call_leying);
		clearCacheButton = (Button) findViewById(R.id.btn_clear_cache);
		// softwareVersionText is looked up a second time here and then shows
		// NetworkRequest.version.
		softwareVersionText = (TextView) findViewById(R.id.tvsoftware_version);
		checkVersionButton = (Button) findViewById(R.id.buttocheck_version);
		softwareVersionText.setText(NetworkRequest.version);
		selectCityButton = (Button) findViewById(R.id.buttonSelectCity);
		nowCityText = (TextView) findViewById(R.id.tvSelectNowCity);
		passNoLoginText = (TextView) findViewById(R.id.tv_pass_no_login);
		// Brands 5 and 6 recolour values blue and labels gray. Other brands keep the layout's
		// colours.
		if (ThemeConfig.brandId == 5 || ThemeConfig.brandId == 6) {
			softwareVersionText.setTextColor(ThemeConfig.colorGray);
			nowCityText.setTextColor(ThemeConfig.colorGray);

			realNameVip.setTextColor(ThemeConfig.colorBlue);
			limitTimeTextVip.setTextColor(ThemeConfig.colorBlue);
			realMoneyVip.setTextColor(ThemeConfig.colorBlue);

			userRealNameText.setTextColor(ThemeConfig.colorBlue);
			userRealEmailText.setTextColor(ThemeConfig.colorBlue);
			userRealMoneyText.setTextColor(ThemeConfig.colorBlue);

			userNameVip.setTextColor(ThemeConfig.colorGray);
			limitTimeVip.setTextColor(ThemeConfig.colorGray);
			userMoneyVip.setTextColor(ThemeConfig.colorGray);

			userNameText.setTextColor(ThemeConfig.colorGray);
			userEmailText.setTextColor(ThemeConfig.colorGray);
			userMoneyText.setTextColor(ThemeConfig.colorGray);

			passNoLoginText.setTextColor(ThemeConfig.colorGray);
			userHistoryNumText.setTextColor(ThemeConfig.colorGray);
			rechargeHistoryNumText.setTextColor(ThemeConfig.colorGray);

			bookNumVip.setTextColor(ThemeConfig.colorGray);
			userHistoryNumVip.setTextColor(ThemeConfig.colorGray);
			rechargeHistoryNumVip.setTextColor(ThemeConfig.colorGray);
		}
		// Each control gets its own listener object holding this activity.
		currentButton.setOnClickListener(new Tab4TabOnListener(this));
		bookHistoryButtonVip.setOnClickListener(new Tab4BookRecordListener(this));
		accountHistoryButtonVip.setOnClickListener(new Tab4SellRecordListener(this));
		rechargeHistoryButtonVip.setOnClickListener(new Tab4RechargeRecordListener(this));
		futureButton.setOnClickListener(new Tab4TabOffListener(this));
		rechargeButton.setOnClickListener(new Tab4DepositListener(this));
		rechargeButtonVip.setOnClickListener(new Tab4VipRouteListener(this));
		changePasswordButton.setOnClickListener(new Tab4ChangePasswordListener(this));
		logoutButton.setOnClickListener(new Tab4LogoutListener(this));
		weiboButton.setOnClickListener(new Tab4WeiboListener(this));
		aboutButton.setOnClickListener(new Tab4AboutListener(this));
		accountHistoryButton.setOnClickListener(new Tab4AccountHistoryListener(this));
		rechargeHistoryButton.setOnClickListener(new Tab4RechargeHistoryListener(this));
		feedbackButton.setOnClickListener(new Tab4FeedbackListener(this));
		guideButton.setOnClickListener(new Tab4GuideListener(this));
		callButton.setOnClickListener(new Tab4CallListener(this));
		clearCacheButton.setOnClickListener(new Tab4ClearCacheListener(this));
		checkVersionButton.setOnClickListener(new Tab4AccountUpgradeListener(this));
		// The account history button has both a click listener and a touch listener.
		accountHistoryButton.setOnTouchListener(new Tab4TouchListener(this));
		selectCityButton.setOnClickListener(new Tab4SelectCityListener(this));
	}

	@Override
	protected void onDestroy() {
		// No cleanup of task fields or handlers is done here.
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Any positive feedbackReplyCount switches the feedback label to the new-reply wording.
		if (AppUtil.feedbackReplyCount > 0) {
			feedbackText.setText("用户反馈 (有新回复)");
		} else {
			feedbackText.setText("用户反馈");
		}
		// Card mode highlights currentButton in black with the btn_1001 background. Regular mode
		// swaps the colours and uses btn_1002. Both then apply the same panel choice as
		// refreshUserInfo.
		if (AppUtil.isCardMode) {
			todayLayout.setBackgroundResource(R.drawable.btn_1001);
			currentButton.setTextColor(Color.BLACK);
			futureButton.setTextColor(Color.GRAY);
			if (AppState.cardNumber == null || AppState.cardNumber.length() <= 0) {
				showVipLoggedOut();
			} else {
				showVipUserInfo();
			}
		} else {
			todayLayout.setBackgroundResource(R.drawable.btn_1002);
			currentButton.setTextColor(Color.GRAY);
			futureButton.setTextColor(Color.BLACK);
			if (AppUtil.isSignedIn) {
				showNoVipUserInfo();
			} else {
				showNoVipLoggedOut();
			}
		}
		// currentArea must be non-null here, or resuming fails.
		nowCityText.setText(AppUtil.currentArea.getCityName());
		// The new-version badge follows the static AppUtil.showNewVersionImage flag on each
		// resume.
		if(AppUtil.showNewVersionImage){
			newVersionImage.setVisibility(View.VISIBLE);
		}else{
			newVersionImage.setVisibility(View.GONE);
		}
		// The base onResume runs last, after this screen is redrawn.
		super.onResume();
	}


}
