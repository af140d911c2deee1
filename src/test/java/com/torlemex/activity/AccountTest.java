/*
 * Covers the account's login, registration, password reset and change, purchase history and
 * recharge, all reached through the account tab's screens. Each test gets a fresh tab in account
 * mode from accountTab. Helpers open Login from the tab, type into fields, and call resume so the
 * tab redraws from login state held in AppUtil and AppConfig. Registration picks a random mobile
 * number and reads its SMS code back from server.store. Only the purchase-history test uses the
 * account that already has an order.
 */
package com.torlemex.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torlemex.AppTestBase;
import com.torlemex.MainActivity;
import com.torlemex.R;
import com.torlemex.Tab4;
import com.torlemex.cinemacard.Recharge_Result_Refresh;
import com.torlemex.cinemacard.request.CinemaAuthRequest;
import com.torlemex.info.NetworkRequest;
import com.torlemex.model.AppConfig;
import com.torlemex.net.request.ChangePasswordRequest;
import com.torlemex.net.request.LoginRequest;
import com.torlemex.net.request.QuickLoginRequest;
import com.torlemex.net.request.QuickRegisterRequest;
import com.torlemex.net.request.RegisterRequest;
import com.torlemex.net.request.ResetPasswordRequest;
import com.torlemex.util.AppUtil;
import com.torlemex.util.Md5Digest;

import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** J23-J27 and J31: the account's login, register, password reset and change, purchase history and recharge. */
public class AccountTest extends AppTestBase {
	/**
	 * The tab under test, reopened by accountTab before each test and again by nextStart.
	 */
	private Tab4 tab;

	@Before
	public void accountTab() {
		// The flag is cleared before the tab opens so the tab starts logged out; btn_future then
		// switches it from the member-card panel to the account panel.
		AppUtil.isSignedIn = false;
		// the account tab in its account mode
		tab = (Tab4) openTab("FIVE");
		click(tab.findViewById(R.id.btn_future));
	}

	/** J23: empty fields and a wrong password are refused; "auto login" logs in on the next start. */
	@Test
	public void logInWithAutoLoginOnNextStart() {
		Activity login = openLogin();
		// Login checks its fields in order, a missing user name first and then a missing password,
		// before asking the server, which rejects the wrong password.
		click(login.findViewById(R.id.buttonlogin));
		assertEquals("请输入用户名", message());
		type(login, R.id.loginUserNameEdit, "13800000001");
		click(login.findViewById(R.id.buttonlogin));
		assertEquals("请输入密码", message());
		type(login, R.id.loginpwedit, "12345");
		click(login.findViewById(R.id.buttonlogin));
		assertEquals("手机号或密码错误", message());
		// A rejected login keeps the screen open and the app signed out.
		assertFalse(login.isFinishing());
		assertFalse(AppUtil.isSignedIn);

		type(login, R.id.loginpwedit, "123456");
		((CheckBox) login.findViewById(R.id.loginauto)).setChecked(true);
		click(login.findViewById(R.id.buttonlogin));
		// A successful login closes the screen itself; the tab still needs resume before it shows
		// the account.
		assertTrue(login.isFinishing());
		resume(tab);
		assertTrue(texts(tab.findViewById(R.id.layout_userinfo_novip)).contains("13800000001"));

		// the next start logs in again with the saved account
		nextStart();
		// After the restart the saved credentials sign the app in without the login screen being
		// opened.
		assertTrue(AppUtil.isSignedIn);
		assertTrue(texts(tab.findViewById(R.id.layout_userinfo_novip)).contains("13800000001"));
	}

	/** Each password, hashed or plain, goes in the body of a POST, not in the URL. */
	@Test
	public void passwordsTravelInTheRequestBody() {
		// Most requests send the MD5 hex of the password, so the URL checks below reject both the
		// hash and the plain form.
		String hash = Md5Digest.md5Hex("pw1");
		for (NetworkRequest request : new NetworkRequest[] { new LoginRequest("13800000001", "pw1"),
				new QuickLoginRequest("T1", "13800000001", "pw1"), new RegisterRequest("13800000001", "pw1", "1"),
				new ResetPasswordRequest("13800000001", "1", "pw1"), new QuickRegisterRequest("T1", "pw1", "13800000001", "1"),
				new ChangePasswordRequest("pw1", "pw1"), new CinemaAuthRequest("101", "8800010001", "pw1") }) {
			// Every request must be a POST whose body carries the hash, or, for one request,
			// exactly psw=pw1 as the whole body.
			assertEquals("POST", request.httpMethod);
			assertFalse(request.requestUrl, request.requestUrl.contains(hash) || request.requestUrl.contains("pw1"));
			assertTrue(request.getPostBody(), request.getPostBody().contains(hash) || request.getPostBody().equals("psw=pw1"));
		}
	}

	/** Without "auto login" the next start stays logged out and the password is not filled in. */
	@Test
	public void withoutAutoLoginTheNextStartStaysLoggedOut() {
		logIn("13800000001", "123456");
		// Without auto-login the restart leaves the app signed out.
		nextStart();
		assertFalse(AppUtil.isSignedIn);
		Activity login = openLogin();
		// The login form keeps the saved mobile but leaves the password field empty.
		assertEquals("13800000001", field(login, R.id.loginUserNameEdit));
		assertEquals("", field(login, R.id.loginpwedit));
	}

	/** J24: a wrong SMS code is refused, the right one registers and logs in the new account. */
	@Test
	public void registerWithSmsCode() {
		Activity login = openLogin();
		// With wrongCodeFirst true, register first checks that a wrong SMS code is refused and the
		// screen stays open.
		String mobile = register(login, "reg123", true);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		resume(tab);
		// A new account shows its mobile with an empty email and a balance of 0.
		assertTrue(texts(tab.findViewById(R.id.layout_userinfo_novip)).contains(mobile + "\n邮箱：\n余额：\n0元"));
	}

	/** J25: the new password needs the SMS code; it logs in afterwards. */
	@Test
	public void resetForgottenPassword() {
		String mobile = register(openLogin(), "old123", false);
		// Login keeps its "forgot password" button hidden, so the reset screen is started here
		Activity reset = start(new Intent(tab, ResetPassword.class));
		type(reset, R.id.regestername, mobile);
		// Requesting the code makes the server store one for this mobile, which is read back below
		// through server.store.
		click(reset.findViewById(R.id.buttongettextnum));
		assertEquals("消息发送成功，请等待查收短信验证码", ShadowToast.getTextOfLatestToast());
		// wrongCode always differs from the stored code, so this attempt must fail.
		type(reset, R.id.edittextgettextnum, wrongCode(mobile));
		type(reset, R.id.registerpw, "new456");
		type(reset, R.id.registerpwagain, "new456");
		click(reset.findViewById(R.id.buttonregist));
		assertEquals("验证码错误", message());
		assertFalse(reset.isFinishing());
		// With the stored code the reset succeeds, closes the screen and leaves the app signed
		// out, so the new password has to be used from here on.
		type(reset, R.id.edittextgettextnum, server.store.lastSmsCode(mobile));
		click(reset.findViewById(R.id.buttonregist));
		assertEquals("密码修改成功，请重新登录", message());
		assertTrue(reset.isFinishing());
		assertFalse(AppUtil.isSignedIn);

		resume(tab);
		logIn(mobile, "new456");
		assertTrue(AppUtil.isSignedIn);
	}

	/** J26: a wrong old password is refused; the new one is saved for the next login. */
	@Test
	public void changePasswordIsSaved() {
		// register leaves the account signed in, and resume redraws the tab before the
		// change-password button is pressed.
		String mobile = register(openLogin(), "old123", false);
		resume(tab);
		click(tab.findViewById(R.id.buttonaccountchangepw));
		Activity change = startNext(tab);
		type(change, R.id.etoriginalpw, "old12");
		type(change, R.id.etnewpw, "new456");
		type(change, R.id.etnewpwagain, "new456");
		click(change.findViewById(R.id.buttonchangepw));
		// The old password is checked by the server; a mismatch comes back as a toast and the
		// screen stays open.
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(change.isFinishing());
		type(change, R.id.etoriginalpw, "old123");
		click(change.findViewById(R.id.buttonchangepw));
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(change.isFinishing());
		// The password saved in preferences is stored encrypted, and AppUtil.decryptText must
		// recover the new one from it.
		assertEquals("new456", AppUtil.decryptText(MainActivity.preferences.getString("LOGIN_PASSWORD", "")));

		// Logging out and in again with the new password shows that the server accepted the
		// change.
		click(tab.findViewById(R.id.buttonaccountlogout));
		resume(tab);
		logIn(mobile, "new456");
		assertTrue(AppUtil.isSignedIn);
	}

	/** J27: the purchase history and one ticket's codes; a new account has none. */
	@Test
	public void purchaseHistoryAndTicketCodes() {
		logIn("13800000001", "123456");
		click(tab.findViewById(R.id.buttonaccounthistory));
		Activity history = startNext(tab);
		ListView list = (ListView) history.findViewById(R.id.listhistory);
		// the seeded order is the oldest, listed last
		int last = list.getAdapter().getCount() - 1;
		// The click goes to the adapter position of the last row, which is the oldest order.
		shadowOf(list).performItemClick(last);
		Activity ticket = startNext(history);
		String shown = texts(ticket.getWindow().getDecorView());
		assertTrue(shown, shown.contains("流浪星河\n星光影城(朝阳店)"));
		assertTrue(shown, shown.contains("1排1号\n1排2号\n普通票2张"));
		// Serial and verification codes vary from run to run, so only their digit form is matched.
		assertTrue(shown, shown.matches("(?s).*序列号:\n\\d+\n验证码:\n\\d+\n.*"));

		click(tab.findViewById(R.id.buttonaccountlogout));
		resume(tab);
		// A freshly registered account has no orders; the history screen shows the empty-state
		// text inside its network panel.
		register(openLogin(), "abc123", false);
		resume(tab);
		click(tab.findViewById(R.id.buttonaccounthistory));
		history = startNext(tab);
		assertTrue(texts(history.findViewById(R.id.network_lay)).contains("暂时没有相关信息"));
	}

	/** J31: an account recharge paid through the stand-in stays unpaid; the records count only paid ones. */
	@Test
	public void rechargeLeftUnpaidAndRecords() {
		register(openLogin(), "abc123", false);
		resume(tab);
		click(tab.findViewById(R.id.btn_rechargehistory));
		// A new account's records show no successful recharge and a total of 0.
		assertEquals("充值成功0笔，共0元", message());

		click(tab.findViewById(R.id.btn_account_longin_recharge));
		Activity pay = startNext(tab);
		assertTrue(texts(pay.getWindow().getDecorView()).contains("账户余额：0元"));
		click(pay.findViewById(R.id.btn_alipay));
		// With no amount entered, the pay button refuses and asks for at least 1.
		assertEquals("请输入充值金额，最少1元", message());
		type(pay, R.id.et_recharge_sum, "100");
		click(pay.findViewById(R.id.btn_alipay));
		Activity confirm = startNext(pay);
		assertTrue(texts(confirm.getWindow().getDecorView()).contains("充值金额：100元"));
		// substring(4) drops the label in front of the order id, so the bare id can be marked paid
		// later.
		String order = ((TextView) confirm.findViewById(R.id.text_recharge_orderid)).getText().toString().substring(4);
		click(confirm.findViewById(R.id.btn_recharge_confirm));

		// the result screen asks the server at once; its refresh ticker runs until the screen closes
		Intent next = shadowOf(confirm).getNextStartedActivity();
		assertEquals(Recharge_Result_Refresh.class.getName(), next.getComponent().getClassName());
		// The result screen is built from the recorded intent through a controller, so the test
		// can destroy it and stop its ticker.
		ActivityController<Recharge_Result_Refresh> result = Robolectric.buildActivity(Recharge_Result_Refresh.class, next).setup();
		TextView state = (TextView) result.get().findViewById(R.id.text_recharge_state);
		// The state text fills in later, so each round advances the main looper 50 ms and also
		// sleeps 20 ms of real time for background work. The loop gives up after 100 rounds, that
		// is 5000 ms of looper time and at least 2000 ms of real time.
		for (int i = 0; i < 100 && state.getText().length() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			sleep();
		}
		// The order is still unpaid, so the screen reports the recharge as pending.
		assertEquals("充值尚未完成，请稍后刷新", state.getText().toString());
		// Destroying the screen closes it and so ends its refresh ticker before the test goes on.
		result.pause().stop().destroy();
		click(tab.findViewById(R.id.btn_rechargehistory));
		// An unpaid order is not counted in the records.
		assertEquals("充值成功0笔，共0元", message());

		// once the payment service reports it paid, the records list it
		assertTrue(server.store.markPaid(order));
		click(tab.findViewById(R.id.btn_rechargehistory));
		// Now one recharge of 100 is counted, listed on a line of two space-separated fields
		// followed by two spaces and the amount.
		assertTrue(message().matches("充值成功1笔，共100元\n\\S+ \\S+  100元"));
	}

	/** The app is started again in a new process (which drops the login held in memory). */
	private void nextStart() {
		// Only the in-memory session is cleared; preferences survive, so the saved mobile and the
		// auto-login choice are what the reopened tab sees.
		AppConfig.sessionId = "";
		accountTab();
	}

	private Activity openLogin() {
		// This button opens Login only while logged out; once logged in it opens recharge.
		click(tab.findViewById(R.id.btn_account_longin_recharge));
		return startNext(tab);
	}

	private void logIn(String mobile, String password) {
		Activity login = openLogin();
		type(login, R.id.loginUserNameEdit, mobile);
		type(login, R.id.loginpwedit, password);
		click(login.findViewById(R.id.buttonlogin));
		resume(tab);
	}

	/** Registers a new mobile from the login screen (first with a wrong code when asked); returns it. */
	private String register(Activity login, String password, boolean wrongCodeFirst) {
		click(login.findViewById(R.id.buttonregister));
		Activity register = startNext(login);
		// The number is 137 followed by eight digits: 10000000 plus a value below 90000000 stays
		// in 10000000..99999999. For example, a draw of 2345678 gives 12345678 and the mobile
		// 13712345678. Two tests can still draw the same number.
		String mobile = "137" + (10000000 + new Random().nextInt(90000000));
		type(register, R.id.regestername, mobile);
		// The code is requested before the passwords are typed, and the server keeps it for
		// lastSmsCode.
		click(register.findViewById(R.id.buttongettextnum));
		type(register, R.id.registerpw, password);
		type(register, R.id.registerpwagain, password);
		if (wrongCodeFirst) {
			type(register, R.id.edittextgettextnum, wrongCode(mobile));
			click(register.findViewById(R.id.buttonregist));
			assertEquals("验证码错误", message());
			assertFalse(register.isFinishing());
		}
		type(register, R.id.edittextgettextnum, server.store.lastSmsCode(mobile));
		click(register.findViewById(R.id.buttonregist));
		// A correct code both registers and signs in the account.
		assertTrue(register.isFinishing());
		assertTrue(AppUtil.isSignedIn);
		// back on the login screen, which closes after a registration
		resume(login);
		return mobile;
	}

	private static String wrongCode(String mobile) {
		// If the real code happens to be 000000, 111111 is used instead, so the wrong code never
		// matches.
		return server.store.lastSmsCode(mobile).equals("000000") ? "111111" : "000000";
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String field(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	private static String message() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/**
	 * Same pause-then-resume cycle as in the tab tests, so the activity's resume path runs again
	 * and settle() lets its work finish.
	 */
	private static void resume(Activity activity) {
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
		settle();
	}

	/**
	 * A 20 ms real pause; an interrupt fails the test instead of being swallowed.
	 */
	private static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
