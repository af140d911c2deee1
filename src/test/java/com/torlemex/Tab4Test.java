/*
 * Exercises the account tab's two panels: the member-card panel, and the account panel reached by
 * its second button. Each panel has a logged-out and a logged-in state. Login state is held in
 * statics on AppUtil and AppState, which loggedOut clears before each test so that no session
 * carries over. The screens the tab opens are fetched with startNext and driven through their
 * views. After each one returns, resume pauses and resumes the tab so it redraws from the shared
 * state before the test reads its panel text.
 */
package com.torlemex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.torlemex.activity.About;
import com.torlemex.activity.Guide;
import com.torlemex.activity.Login;
import com.torlemex.cinemacard.model.AppState;
import com.torlemex.model.AppConfig;
import com.torlemex.util.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** J28: the account tab in its two modes, logged in and out, and its buttons. */
public class Tab4Test extends AppTestBase {
	@Before
	public void loggedOut() {
		// Static fields outlive any single activity, so the flag, card number and session are
		// cleared here to give every test a logged-out start.
		AppUtil.isSignedIn = false;
		AppState.cardNumber = "";
		AppState.sessionId = "";
	}

	@Test
	public void accountModeLoggedOutThenIn() {
		Tab4 tab = (Tab4) openTab("FIVE");
		// the app starts in member-card mode
		assertTrue(texts(tab.findViewById(R.id.layout_userinfo_vip)).contains("未登录"));
		// The second button switches the tab to account mode. The logged-out panel then offers
		// login on the shared login/recharge button and keeps logout hidden.
		click(tab.findViewById(R.id.btn_future));
		View panel = tab.findViewById(R.id.layout_userinfo_novip);
		assertTrue(texts(panel).contains("未登录"));
		assertEquals("登录", text(tab, R.id.btn_account_longin_recharge));
		assertFalse(tab.findViewById(R.id.buttonaccountlogout).isShown());
		// logged out, the purchase history asks for the login first
		click(tab.findViewById(R.id.buttonaccounthistory));
		// While logged out, the history button opens Login instead of the history screen.
		assertEquals(Login.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

		// Auto-login is ticked here so that the logout below can be shown to turn it off again in
		// preferences.
		logIn(tab, "13800000001", "123456", true);
		// (other tests spend from the seeded balance)
		assertTrue(texts(panel).matches("(?s)帐号：\n13800000001\n邮箱：\nzhang@example.com\n余额：\n\\d+元\n.*"));
		// Once logged in, the same button turns into recharge.
		assertEquals("充值", text(tab, R.id.btn_account_longin_recharge));

		// Weibo: bind with an account name, then unbind
		assertEquals("绑定微博", text(tab, R.id.btn_weibo));
		click(tab.findViewById(R.id.btn_weibo));
		// The bind dialog's view is an EditText; the name typed there is submitted by the positive
		// button, and the button label then toggles to unbind.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(ask).getView()).setText("zhang_weibo");
		click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("取消绑定", text(tab, R.id.btn_weibo));
		click(tab.findViewById(R.id.btn_weibo));
		assertEquals("绑定微博", text(tab, R.id.btn_weibo));

		// Logout must write both LOGIN_AUTO and SESSION_ID. The defaults given to the reads, true
		// for the flag and null for the session, make the assertions fail if either key was left
		// unwritten.
		click(tab.findViewById(R.id.buttonaccountlogout));
		assertEquals("已退出登录", message());
		assertTrue(texts(panel).contains("未登录"));
		assertFalse(AppUtil.isSignedIn);
		// the next start does not log in again
		assertFalse(MainActivity.preferences.getBoolean("LOGIN_AUTO", true));
		assertEquals("", MainActivity.preferences.getString("SESSION_ID", null));
	}

	@Test
	public void cardModeShowsTheCardAndCallsItsCinema() {
		Tab4 tab = (Tab4) openTab("FIVE");
		click(tab.findViewById(R.id.btn_rechargehistory_vip));
		// Card mode logs in through its own login screen, which first needs a cinema. That cinema
		// is picked by flat position in an expandable list, so the row at 1 depends on how the
		// list is grouped. resume then brings the login screen back with the choice made.
		Activity login = startNext(tab);
		click(login.findViewById(R.id.btn_loginselectcinema));
		Activity cinemas = startNext(login);
		((ExpandableListView) cinemas.findViewById(R.id.elv_cinemas)).performItemClick(null, 1, 0);
		resume(login);
		type(login, R.id.loginUserNameEdit, "8800010001");
		type(login, R.id.loginpwedit, "111111");
		// Card login uses the card number and card password fields, which are the same views the
		// account login uses.
		click(login.findViewById(R.id.buttonlogin));
		// The tab only shows the card after resume redraws it from the new login state.
		resume(tab);

		// Balance and points are matched as digits only, so any amount passes.
		assertTrue(texts(tab.findViewById(R.id.layout_userinfo_vip))
				.matches("(?s)会员：\n张小明（金卡）\n有效期：\n2030-12-31\n余额：\n￥\\d+（积分:\\d+）\n.*"));
		assertTrue(tab.findViewById(R.id.btn_account_longin_recharge_vip).isShown());
		assertTrue(texts(tab.findViewById(R.id.rl_serverphone)).contains("客服电话:010-65001001"));
		// The call button only opens the dialer with the number shown in the panel; ACTION_DIAL
		// places no call and needs no call permission.
		click(tab.findViewById(R.id.btn_call_leying));
		Intent call = shadowOf(tab).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:010-65001001", call.getDataString());

		// Logging the card out clears the card panel at once, but the label of the card's login
		// button is only checked after a further resume redraws the tab.
		click(tab.findViewById(R.id.buttonaccountlogout));
		assertEquals("会员卡注销成功", message());
		assertTrue(texts(tab.findViewById(R.id.layout_userinfo_vip)).contains("未登录"));
		resume(tab);
		assertEquals("登录", text(tab, R.id.btn_account_longin_recharge_vip));
	}

	@Test
	public void toolButtons() {
		Tab4 tab = (Tab4) openTab("FIVE");
		// Clearing the cache reports its result as a toast, not a dialog.
		click(tab.findViewById(R.id.btn_clear_cache));
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

		click(tab.findViewById(R.id.buttonaccountabout));
		Activity about = startNext(tab);
		assertTrue(about instanceof About);
		// The version text is matched exactly, including the two spaces.
		assertTrue(texts(about.getWindow().getDecorView()).contains("Android  2.4.8"));

		// the guide again: its last page returns to the tab instead of opening a new one
		click(tab.findViewById(R.id.btn_guide));
		// Index 3 is the pager's fourth page, whose image closes the guide. Opened from the tab,
		// the guide must finish without starting another activity.
		Guide guide = (Guide) startNext(tab);
		((android.support.v4.view.ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(3);
		settle();
		click(guide.findViewById(R.id.guide4_img));
		assertTrue(guide.isFinishing());
		assertNull(shadowOf(guide).getNextStartedActivity());
	}

	/** An expired session (errcode 504524) logs the account out and the tab offers the login again. */
	@Test
	public void expiredSessionLeadsBackToLogin() {
		Tab4 tab = (Tab4) openTab("FIVE");
		click(tab.findViewById(R.id.btn_future));
		int[] buttons = { R.id.buttonaccounthistory, R.id.buttonaccountchangepw, R.id.btn_account_longin_recharge,
				R.id.btn_rechargehistory };
		// Each pass logs in afresh and then overwrites AppConfig.sessionId, so the next request
		// that the chosen button's screen sends carries a session the server rejects.
		for (int button : buttons) {
			logIn(tab, "13800000001", "123456", false);
			AppConfig.sessionId = "expired-session";
			click(tab.findViewById(button));
			Activity screen = startNext(tab);
			// Change-password and recharge only reach the server when their form is submitted, so
			// those two forms are filled in and submitted. The other two buttons ask the server as
			// soon as they are pressed.
			if (button == R.id.buttonaccountchangepw) {
				type(screen, R.id.etoriginalpw, "123456");
				type(screen, R.id.etnewpw, "654321");
				type(screen, R.id.etnewpwagain, "654321");
				click(screen.findViewById(R.id.buttonchangepw));
			} else if (button == R.id.btn_account_longin_recharge) {
				type(screen, R.id.et_recharge_sum, "50");
				click(screen.findViewById(R.id.btn_alipay));
			}
			// The two submitted forms report the expiry as a toast, and the other two as an alert
			// dialog.
			boolean toast = button == R.id.buttonaccountchangepw || button == R.id.btn_account_longin_recharge;
			assertEquals("登录已失效，请重新登录", toast ? ShadowToast.getTextOfLatestToast() : message());
			// Any screen that opened must close itself. A null screen is accepted because the
			// recharge-records button shows its result without starting one.
			assertTrue(screen == null || screen.isFinishing());
			// After resume the tab must be back in its logged-out state, with the login label
			// restored for the next pass.
			resume(tab);
			assertTrue(texts(tab.findViewById(R.id.layout_userinfo_novip)).contains("未登录"));
			assertEquals("登录", text(tab, R.id.btn_account_longin_recharge));
		}
		// the server kept the password the expired change sent
		logIn(tab, "13800000001", "123456", false);
		// This final login succeeds with the same password used on every pass of the loop.
		assertTrue(AppUtil.isSignedIn);
	}

	/**
	 * The helper starts from the tab's login/recharge button, so the tab must be logged out and in
	 * account mode; once logged in, that button opens recharge instead.
	 */
	private void logIn(Tab4 tab, String mobile, String password, boolean autoLogin) {
		click(tab.findViewById(R.id.btn_account_longin_recharge));
		Activity login = startNext(tab);
		type(login, R.id.loginUserNameEdit, mobile);
		type(login, R.id.loginpwedit, password);
		((CheckBox) login.findViewById(R.id.loginauto)).setChecked(autoLogin);
		click(login.findViewById(R.id.buttonlogin));
		resume(tab);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	private static String message() {
		// String.valueOf turns a missing message into the text "null", so a comparison fails with
		// a readable value instead of an exception.
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/**
	 * Pausing and then resuming runs the activity's resume path again, which lets it pick up login
	 * state changed by another screen. settle() then lets whatever that path started finish before
	 * the test reads the views.
	 */
	private static void resume(Activity activity) {
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
		settle();
	}
}
