/*
 * Exercises quick ticket purchase against the test server. Each test reaches the show times
 * through showtimes(), picks a play and seats with pickTime and pickFree, and locks them, usually
 * logging in through lockAsMember. It then pays, leaves or lets the hold run out. Screens are
 * started by next() through controllers kept in opened, so stopClocks can end the pay and result
 * screens' clocks after each test. Seat states are checked twice: in the static
 * SelectSeatActivity.seatMap the app filled, and in the server's seat list read by seatState.
 */
package com.torlemex.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.payplugin.PayPluginHelper;
import com.torlemex.AppTestBase;
import com.torlemex.R;
import com.torlemex.model.AppConfig;
import com.torlemex.util.AppUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Quick ticket purchase (J17–J22), not in member-card mode: a movie's cinemas, the showtimes and seat map of
 * 流浪星河 at 星光影城 tomorrow (play 70004 at 14:00), the seat lock and pay screen, pay by balance or a
 * third-party payment, quick buy by phone, and sharing the ticket codes.
 */
public class QuickTicketTest extends AppTestBase {
	/**
	 * Insertion-ordered map from each activity started by next() to its controller; the lock test
	 * drives a screen's lifecycle through it, and stopClocks walks its keys.
	 */
	private final Map<Activity, ActivityController<? extends Activity>> opened = new LinkedHashMap<Activity, ActivityController<? extends Activity>>();

	/**
	 * AppUtil and AppConfig hold login, mode and lock state in statics that outlive activities. So
	 * every test starts logged out, in quick mode, with nothing locked, and with the payment
	 * plug-in answering 0 and "cancel".
	 */
	@Before
	public void loggedOut() {
		AppUtil.isCardMode = false;
		AppUtil.isSignedIn = false;
		AppUtil.isQuickBuy = false;
		AppUtil.isSeatLocked = false;
		AppUtil.isQuickSeatLocked = false;
		AppConfig.sessionId = "";
		PayPluginHelper.setAnswer(0, "cancel");
	}

	/** The screens' clock threads stop as they would when Android destroys the screens. */
	@After
	public void stopClocks() {
		// Clearing orderValid and isPolling is the signal the clocks stop on.
		for (Activity a : opened.keySet()) {
			if (a instanceof Ticket_Pay) {
				((Ticket_Pay) a).orderValid = false;
			} else if (a instanceof Ticket_Results_Refresh) {
				((Ticket_Results_Refresh) a).isPolling = false;
			}
		}
	}

	/** J17: showtimes, a filter, the seat map as the server holds it, picking seats within the rules. */
	@Test
	public void showtimesThenSeatMapAndPicking() {
		SelectSeat_Smallmap seats = showtimes();
		String shown = texts(seats.getWindow().getDecorView());
		assertTrue(shown, shown.contains("流浪星河") && shown.contains("星光影城(朝阳店)") && shown.contains("明 "));
		assertTrue(shown.contains("14:00") && shown.contains("19:30") && shown.contains("IMAX 3D/国语"));
		assertReusedCellShows(seats.timeGrid, 0, 1);
		LinearLayout filters = (LinearLayout) seats.findViewById(R.id.ll_filter);
		// Child 3 of the filter row is the language filter; with it selected only 2 plays remain
		// in the grid.
		click(filters.getChildAt(3));
		assertEquals("国语", ((TextView) filters.getChildAt(3)).getText().toString());
		assertTrue(filters.getChildAt(3).isSelected());
		assertEquals(2, seats.timeGrid.getAdapter().getCount());
		click(seats.findViewById(R.id.btn_confirm_seat));
		// Confirming with no seat picked shows a dialog rather than opening a screen.
		assertEquals("请选择座位", dialogText());

		pickTime(seats, 0);
		assertEquals("1号厅 14:00", ((TextView) seats.findViewById(R.id.text_hall)).getText().toString());
		// row 7 is an aisle, row 3 holds the sold seats 3-6 and 3-7
		assertEquals("1\n2\n3\n4\n5\n6\n8\n", texts(seats.findViewById(R.id.ll_row_labels)));
		// 1号厅 has 8 seats a row, stored row after row, so index 2*8+5 is row 3, seat 6, one of the
		// sold seats.
		assertEquals("1", SelectSeatActivity.seatMap[2 * 8 + 5].getState());
		// a seat cell reused for a free seat shows it free
		ImageView cell = (ImageView) seats.seatGrid.getAdapter().getView(2 * 8 + 5, null, seats.seatGrid);
		seats.seatGrid.getAdapter().getView(firstFree(), cell, seats.seatGrid);
		assertEquals(R.drawable.seat, shadowOf(cell.getDrawable()).getCreatedFromResId());
		// Tapping the sold seat and the cell at index 2 selects nothing, so the count stays 0.
		seats.seatGrid.performItemClick(null, 2 * 8 + 5, 0);
		seats.seatGrid.performItemClick(null, 2, 0);
		assertEquals("共0张", selectedText(seats));
		List<String> ids = pickFree(seats, 6);
		assertEquals(6, ids.size());
		assertTrue(selectedText(seats).endsWith("共6张"));
		int seventh = firstFree();
		// A seventh seat is refused with a dialog and stays free, so 6 is the most per purchase.
		seats.seatGrid.performItemClick(null, seventh, 0);
		assertEquals("抱歉,一次购买不能超过6个座位!", dialogText());
		assertEquals("0", SelectSeatActivity.seatMap[seventh].getState());
		// Tapping the first picked seat again deselects it: the count drops to 5 and the second
		// seat's label now leads the text.
		seats.seatGrid.performItemClick(null, indexOf(ids.get(0)), 0);
		assertTrue(selectedText(seats).endsWith("共5张"));
		assertFalse(selectedText(seats).contains(label(ids.get(0))));
		assertTrue(selectedText(seats).startsWith(label(ids.get(1)) + " "));

		// 3号厅: 4 rows of 10 cells, as the server sends them (maxx rows of maxy seats)
		click(filters.getChildAt(4));
		pickTime(seats, 0);
		assertEquals("3号厅 21:40", ((TextView) seats.findViewById(R.id.text_hall)).getText().toString());
		assertEquals("1\n2\n3\n4\n", texts(seats.findViewById(R.id.ll_row_labels)));
		// 4 rows of 10, so index 10+6 is row 2, seat 7, already sold; indexOf's 8-per-row
		// arithmetic does not apply to this hall.
		assertEquals(10, seats.seatGrid.getNumColumns());
		assertEquals("2排7号", SelectSeatActivity.seatMap[10 + 6].getName());
		assertEquals("1", SelectSeatActivity.seatMap[10 + 6].getState());
	}

	/** J18: logged in through Login, the lock opens the pay screen with its 10-minute countdown; leaving unlocks. */
	@Test
	public void lockOpensPayScreenAndLeavingUnlocks() throws Exception {
		SelectSeat_Smallmap seats = showtimes();
		pickTime(seats, 0);
		List<String> ids = pickFree(seats, 2);
		Ticket_Pay pay = lockAsMember(seats, "13800000001", "123456");
		// Both seats are locked on the server before any payment.
		assertEquals("1", seatState("70004", ids.get(0)));
		assertEquals("1", seatState("70004", ids.get(1)));
		String shown = texts(pay.getWindow().getDecorView());
		assertTrue(shown, shown.contains("10分0秒") && shown.contains(label(ids.get(0))) && shown.contains(label(ids.get(1))));
		// ¥110 for 2 seats is 55 each, against the quick buy price in the phone test.
		assertTrue(shown.contains("2张") && shown.contains("¥110") && shown.contains("账户余额"));
		// Back finishes the pay screen, and the controller then shows the seats screen again,
		// after which the server has the first seat free.
		pay.onBackPressed();
		assertTrue(pay.isFinishing());
		opened.get(seats).pause().stop().restart().start().resume(); // covered by the pay screen, then shown again
		settle();
		assertEquals("0", seatState("70004", ids.get(0)));
		click(seats.findViewById(R.id.btn_confirm_seat));
		// Now logged in, a second confirm goes straight to the pay screen without Login.
		pay = (Ticket_Pay) next(seats);
		assertEquals("1", seatState("70004", ids.get(1)));
		// Going home finishes both screens and frees both seats on the server.
		click(pay.findViewById(R.id.btn_toHomePage));
		assertTrue(pay.isFinishing() && seats.isFinishing());
		assertEquals("0", seatState("70004", ids.get(0)));
		assertEquals("0", seatState("70004", ids.get(1)));
	}

	/** J19: paying from the account balance issues the ticket codes, sells the seats and lowers the balance. */
	@Test
	public void balancePaymentIssuesTicketCodes() throws Exception {
		SelectSeat_Smallmap seats = showtimes();
		pickTime(seats, 0);
		List<String> ids = pickFree(seats, 2);
		Ticket_Pay pay = lockAsMember(seats, "13800000001", "123456");
		// The balance is kept as a string after login and parsed here to check the amount
		// deducted.
		double before = Double.valueOf(AppConfig.balance);
		click(pay.findViewById(R.id.btn_leying_pay));
		Ticket_Code code = (Ticket_Code) next(pay);
		String shown = texts(code.getWindow().getDecorView());
		// The codes shown come from Ticket_Code's static fields: an 8-digit serial number and a
		// 6-digit verify code.
		assertTrue(shown, shown.contains("序列号:\n" + Ticket_Code.serialNumber + "\n验证码:\n" + Ticket_Code.verifyCode));
		assertTrue(Ticket_Code.serialNumber.matches("\\d{8}") && Ticket_Code.verifyCode.matches("\\d{6}"));
		// The new balance is built from a double, so a balance of 200 would have to appear as
		// "¥90.0".
		assertTrue(shown.contains("普通票2张") && shown.contains("¥110") && shown.contains("¥" + (before - 110)));
		assertEquals("1", seatState("70004", ids.get(0)));
		assertEquals("1", seatState("70004", ids.get(1)));
	}

	/** J20: the Alipay app leaves the order unpaid; the result screen says so until the server has it paid. */
	@Test
	public void thirdPartyPaymentStaysUnpaidUntilTheServerIssues() throws Exception {
		SelectSeat_Smallmap seats = showtimes();
		pickTime(seats, 0);
		List<String> ids = pickFree(seats, 1);
		Ticket_Pay pay = lockAsMember(seats, "13800000001", "123456");
		click(pay.findViewById(R.id.btn_alipay));
		Ticket_Results_Refresh result = (Ticket_Results_Refresh) next(pay);
		// The payment app answers without paying, so the screen reports the order unpaid and a
		// refresh opens nothing.
		assertEquals("订单尚未支付，请完成支付", stateText(result));
		assertNull(refresh(result));
		assertEquals("订单尚未支付，请完成支付", stateText(result));
		assertEquals("1", seatState("70004", ids.get(0)));
		// Once the server's store has the order paid, the next refresh opens the code screen.
		assertTrue(server.store.markPaid(SelectSeatActivity.orderNo));
		Activity code = refresh(result);
		assertTrue(code instanceof Ticket_Code);
		assertTrue(texts(code.getWindow().getDecorView()).contains(Ticket_Code.verifyCode));
	}

	/** The other third-party ways (web page, UnionPay plug-in) leave the order unpaid and end on the result screen. */
	@Test
	public void webAndUnionPayLeaveTheOrderUnpaid() throws Exception {
		SelectSeat_Smallmap seats = showtimes();
		pickTime(seats, 0);
		pickFree(seats, 1);
		Ticket_Pay pay = lockAsMember(seats, "13800000001", "123456");
		// The web payment page, left with back, leads to the result screen.
		click(pay.findViewById(R.id.btn_ali_wap));
		WapViewActiviy wap = (WapViewActiviy) next(pay);
		wap.onBackPressed();
		settle();
		Ticket_Results_Refresh result = (Ticket_Results_Refresh) next(wap);
		assertEquals("订单尚未支付，请完成支付", stateText(result));
		result.onBackPressed();
		// The result screen's clock keeps posting work, so its finishing is polled with await.
		await(result::isFinishing);

		// A second purchase: the login from the first half still holds, so confirm leads straight
		// to the pay screen.
		seats = showtimes();
		pickTime(seats, 0);
		pickFree(seats, 1);
		click(seats.findViewById(R.id.btn_confirm_seat));
		pay = (Ticket_Pay) next(seats);
		// An answer of -1 brings the plug-in install prompt, and the negative button declines it.
		PayPluginHelper.setAnswer(-1, "cancel");
		click(pay.findViewById(R.id.btn_unionpay));
		assertEquals("完成购买需要安装银联支付控件，是否安装？", dialogText());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The plug-in reports success, yet the server still has the order unpaid, so the result
		// screen says unpaid.
		PayPluginHelper.setAnswer(0, "success");
		click(pay.findViewById(R.id.btn_unionpay));
		assertEquals("支付成功！", dialogText());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		settle();
		result = (Ticket_Results_Refresh) next(pay);
		assertEquals("订单尚未支付，请完成支付", stateText(result));
	}

	/** J21: quick buy by phone: a wrong number is refused; the quick lock and order; the order fails unpaid. */
	@Test
	public void quickBuyByPhoneEndsOnTheFailureScreen() throws Exception {
		SelectSeat_Smallmap seats = showtimes();
		pickTime(seats, 0);
		List<String> ids = pickFree(seats, 2);
		click(seats.findViewById(R.id.btn_confirm_seat));
		Login login = (Login) next(seats);
		EditText phone = (EditText) login.findViewById(R.id.et_quickbuyphone);
		// A 10-digit number is refused with a toast and opens nothing.
		phone.setText("2380000000");
		click(login.findViewById(R.id.btn_quickbuy));
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).peekNextStartedActivity());
		phone.setText("13700000005");
		click(login.findViewById(R.id.btn_quickbuy));
		Ticket_Pay pay = (Ticket_Pay) next(login);
		assertEquals("1", seatState("70004", ids.get(0)));
		// Quick buy hides the balance payment and costs ¥114 for 2 seats, 57 each.
		assertEquals(View.GONE, pay.findViewById(R.id.leyingpay).getVisibility());
		assertTrue(texts(pay.getWindow().getDecorView()).contains("¥114"));
		click(pay.findViewById(R.id.btn_alipay));
		Ticket_Results_Refresh result = (Ticket_Results_Refresh) next(pay);
		String shown = texts(result.getWindow().getDecorView());
		assertTrue(shown, shown.contains("订单尚未支付，请完成支付") && shown.contains("快捷购票2张") && shown.contains("¥114"));
		// The hold is expired on the server before the refresh, so the answer leads to
		// QuickBuyFail and the seat is free again.
		holdRunsOut(SelectSeatActivity.orderNo);
		QuickBuyFail fail = (QuickBuyFail) refresh(result);
		shown = texts(fail.getWindow().getDecorView());
		assertTrue(shown, shown.contains("订单号:" + SelectSeatActivity.orderNo) && shown.contains(label(ids.get(1))));
		assertEquals("0", seatState("70004", ids.get(0)));
	}

	/** The failure screen's three ways out: home, log in (a wrong password first), register. */
	@Test
	public void quickBuyFailureOffersHomeLoginAndRegister() throws Exception {
		Intent failed = failedQuickOrder();
		String order = SelectSeatActivity.orderNo;
		QuickBuyFail fail = (QuickBuyFail) start(failed);
		// The latest dialog is kept so that going home can be shown to open no new one.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(fail.findViewById(R.id.btn_toHomePage));
		assertTrue(fail.isFinishing());
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

		fail = (QuickBuyFail) start(failed);
		((EditText) fail.findViewById(R.id.et_failusername)).setText("1380000000");
		((EditText) fail.findViewById(R.id.et_failpw)).setText("123456");
		click(fail.findViewById(R.id.btn_faillogin));
		// A 10-digit username is refused before the server is asked.
		assertEquals("请填写正确的手机号！", dialogText());
		((EditText) fail.findViewById(R.id.et_failusername)).setText("13800000001");
		((EditText) fail.findViewById(R.id.et_failpw)).setText("654321");
		click(fail.findViewById(R.id.btn_faillogin));
		assertEquals("手机号或密码错误", dialogText());
		assertFalse(fail.isFinishing());
		((EditText) fail.findViewById(R.id.et_failpw)).setText("123456");
		click(fail.findViewById(R.id.btn_faillogin));
		assertEquals("登录成功,请到账户查询余额", dialogText());
		assertTrue(fail.isFinishing());
		// Logging in here moves the failed order to the account: its mobile field on the server
		// becomes the member's number.
		assertEquals("13800000001", orderField(order, "mobile"));

		fail = (QuickBuyFail) start(failed);
		click(fail.findViewById(R.id.btn_failreg));
		Register register = (Register) next(fail);
		((EditText) register.findViewById(R.id.regestername)).setText("13700000006");
		click(register.findViewById(R.id.buttongettextnum));
		((EditText) register.findViewById(R.id.edittextgettextnum)).setText(server.store.lastSmsCode("13700000006"));
		((EditText) register.findViewById(R.id.registerpw)).setText("pw6666");
		((EditText) register.findViewById(R.id.registerpwagain)).setText("pw6666");
		click(register.findViewById(R.id.buttonregist));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(register.isFinishing() && fail.isFinishing());
		// Registering also moves the order to the new number.
		assertEquals("13700000006", orderField(order, "mobile"));
	}

	/** J22: the ticket codes shared as text. */
	@Test
	public void sharesTheTicketCodes() throws Exception {
		SelectSeat_Smallmap seats = showtimes();
		// Position 1 is the 19:30 play, which the shared text must name.
		pickTime(seats, 1);
		pickFree(seats, 1);
		Ticket_Pay pay = lockAsMember(seats, "13800000001", "123456");
		click(pay.findViewById(R.id.btn_leying_pay));
		Ticket_Code code = (Ticket_Code) next(pay);
		click(code.findViewById(R.id.btn_ticketCode_share));
		Intent chooser = shadowOf(code).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the send intent in EXTRA_INTENT.
		Intent share = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("星光影城(朝阳店)") && text.contains("《流浪星河》") && text.contains("19:30"));
		assertTrue(text.contains("序列号:" + Ticket_Code.serialNumber) && text.contains("验证码:" + Ticket_Code.verifyCode));
	}

	/** A seat another customer locked meanwhile is refused at the lock; the reloaded map shows it taken. */
	@Test
	public void takenSeatRefusedAndMapShowsServerState() throws Exception {
		SelectSeat_Smallmap seats = showtimes();
		pickTime(seats, 0);
		List<String> ids = pickFree(seats, 2);
		// Another phone locks the second seat on the server between the pick and the confirm;
		// status "1" shows the lock took.
		assertTrue(get("/seat/quick-lock-seat?hall=70004&phone=13700000008&seat=" + ids.get(1)).contains("\"status\":\"1\""));
		click(seats.findViewById(R.id.btn_confirm_seat));
		Login login = (Login) next(seats);
		logIn(login, "13800000001", "123456");
		click(seats.findViewById(R.id.btn_confirm_seat));
		// The dialog names the taken seat, and the other seat is not left locked.
		assertEquals("座位" + label(ids.get(1)) + "已被锁定，请重新选座", dialogText());
		assertNull(shadowOf(seats).peekNextStartedActivity());
		assertEquals("0", seatState("70004", ids.get(0)));
		// Picking the play again reloads seatMap from the server, so the taken seat now shows "1"
		// and cannot be selected.
		pickTime(seats, 0);
		assertEquals("1", SelectSeatActivity.seatMap[indexOf(ids.get(1))].getState());
		assertEquals("0", SelectSeatActivity.seatMap[indexOf(ids.get(0))].getState());
		seats.seatGrid.performItemClick(null, indexOf(ids.get(1)), 0);
		assertEquals("共0张", selectedText(seats));
	}

	/** When the pay screen's 10 minutes run out, no payment starts; leaving then releases the lock. */
	@Test
	public void countdownRunsOutThenLeavingReleasesTheLock() throws Exception {
		SelectSeat_Smallmap seats = showtimes();
		pickTime(seats, 0);
		List<String> ids = pickFree(seats, 1);
		Ticket_Pay pay = lockAsMember(seats, "13800000001", "123456");
		// With 2 of the 600 seconds left, the countdown ends within the await, which waits for
		// orderValid to turn false.
		pay.secondsLeft = 2; // the first 9 minutes 58 seconds have passed
		await(() -> !pay.orderValid);
		settle();
		assertEquals("0分0秒", ((TextView) pay.findViewById(R.id.text_buy_operation_time)).getText().toString());
		click(pay.findViewById(R.id.btn_alipay));
		// The expired order blocks both payments, yet the server keeps the lock until the user
		// leaves.
		assertEquals("您的订单已过期，请返回后重新提交订单。", dialogText());
		click(pay.findViewById(R.id.btn_leying_pay));
		assertNull(shadowOf(pay).peekNextStartedActivity());
		assertEquals("1", seatState("70004", ids.get(0)));
		click(pay.findViewById(R.id.btn_toHomePage));
		assertEquals("0", seatState("70004", ids.get(0)));
	}

	/** A wrong phone number on the pay screen is refused; a balance too low sends the user to recharge. */
	@Test
	public void balanceTooLowOpensRecharge() throws Exception {
		SelectSeat_Smallmap seats = showtimes();
		pickTime(seats, 0);
		List<String> ids = pickFree(seats, 2);
		// This member's balance is 20, below the ¥110 for two seats.
		Ticket_Pay pay = lockAsMember(seats, "13900000002", "abc123");
		assertTrue(texts(pay.getWindow().getDecorView()).contains("账户余额：¥20.0"));
		EditText phone = (EditText) pay.findViewById(R.id.tel_number);
		// A 7-digit number is refused before the balance check.
		phone.setText("1390000");
		click(pay.findViewById(R.id.btn_leying_pay));
		assertEquals("请填写正确的手机号！", dialogText());
		assertNull(shadowOf(pay).peekNextStartedActivity());
		phone.setText("13900000002");
		click(pay.findViewById(R.id.btn_leying_pay));
		assertEquals("账户余额不足，请先充值", ShadowToast.getTextOfLatestToast());
		// Recharge opens instead, the seat stays locked, and the server balance is still 20.
		assertTrue(next(pay) instanceof Recharge_Pay);
		assertEquals("1", seatState("70004", ids.get(0)));
		assertTrue(get("/user/login?mobile=13900000002&password=e9a5b934db6905019371cfe0d9a9ede8").contains("\"sum\":\"20\""));
	}

	// ---- helpers ------------------------------------------------------------------------------------

	/** The showtimes of 流浪星河 at 星光影城 tomorrow: home tab, the poster, quick-ticket cinemas, tomorrow, the cinema. */
	private SelectSeat_Smallmap showtimes() {
		// The same path as the cinemas test: poster 0, quick mode, date position 1, then flat
		// position 1.
		Activity home = openTab("ONE");
		((Gallery) home.findViewById(R.id.gallery_flow)).performItemClick(null, 0, 0);
		Activity cinemas = startNext(home);
		click(cinemas.findViewById(R.id.btn_future));
		GridView dates = (GridView) cinemas.findViewById(R.id.gv_movieTime);
		dates.performItemClick(dates.getChildAt(1), 1, 1);
		settle();
		ExpandableListView list = (ExpandableListView) cinemas.findViewById(R.id.expandableListView);
		list.performItemClick(null, 1, list.getItemIdAtPosition(1));
		return (SelectSeat_Smallmap) next(cinemas);
	}

	private static void pickTime(SelectSeat_Smallmap seats, int position) {
		// The position also serves as the id; settle() runs before the new play's seatMap is read.
		seats.timeGrid.performItemClick(null, position, position);
		settle();
	}

	/** Taps the first n free seats of the map; their ids. */
	private static List<String> pickFree(SelectSeat_Smallmap seats, int n) {
		List<String> ids = new ArrayList<String>();
		// firstFree is called again after every tap because the tap changes that seat's state from
		// "0"; the loop stops at n seats or when it returns -1.
		for (int i = firstFree(); i >= 0 && ids.size() < n; i = firstFree()) {
			ids.add(SelectSeatActivity.seatMap[i].getSeatCode());
			seats.seatGrid.performItemClick(null, i, i);
		}
		settle();
		return ids;
	}

	/**
	 * The first index whose state is "0", or -1 when no seat is free.
	 */
	private static int firstFree() {
		for (int i = 0; i < SelectSeatActivity.seatMap.length; i++) {
			if ("0".equals(SelectSeatActivity.seatMap[i].getState())) {
				return i;
			}
		}
		return -1;
	}

	private static int indexOf(String id) {
		String[] rc = id.split("-");
		// Ids are row-seat, both counted from 1, in rows of 8, so "3-6" gives 2*8+5 = 21; this
		// holds only for 8-seat rows such as 1号厅.
		return (Integer.parseInt(rc[0]) - 1) * 8 + Integer.parseInt(rc[1]) - 1;
	}

	private static String label(String id) {
		// "3-6" becomes "3排6号", the label the screens show.
		return id.replace("-", "排") + "号";
	}

	private static String selectedText(SelectSeat_Smallmap seats) {
		return ((TextView) seats.findViewById(R.id.text_selected_seats)).getText().toString();
	}

	/** Confirms the picked seats logged out: Login opens, the account logs in, the confirm locks them. */
	private Ticket_Pay lockAsMember(SelectSeat_Smallmap seats, String mobile, String password) {
		// Logged out, the first confirm opens Login; after the login the same button locks the
		// seats and opens the pay screen.
		click(seats.findViewById(R.id.btn_confirm_seat));
		logIn((Login) next(seats), mobile, password);
		click(seats.findViewById(R.id.btn_confirm_seat));
		return (Ticket_Pay) next(seats);
	}

	private static void logIn(Login login, String mobile, String password) {
		((EditText) login.findViewById(R.id.loginUserNameEdit)).setText(mobile);
		((EditText) login.findViewById(R.id.loginpwedit)).setText(password);
		click(login.findViewById(R.id.buttonlogin));
		// A successful login finishes Login.
		assertTrue(login.isFinishing());
	}

	/** A quick order by phone whose hold ran out, and the failure screen it led to (its intent). */
	private Intent failedQuickOrder() throws Exception {
		SelectSeat_Smallmap seats = showtimes();
		pickTime(seats, 0);
		pickFree(seats, 1);
		click(seats.findViewById(R.id.btn_confirm_seat));
		Login login = (Login) next(seats);
		// Login's first tab reads 会员卡; the quick buy phone field is used here.
		assertEquals("会员卡", ((TextView) login.findViewById(R.id.btn_current)).getText().toString());
		((EditText) login.findViewById(R.id.et_quickbuyphone)).setText("13700000007");
		click(login.findViewById(R.id.btn_quickbuy));
		Ticket_Pay pay = (Ticket_Pay) next(login);
		// The web payment is left only after the hold has run out, so back leads to QuickBuyFail;
		// its intent is returned so each part of the test can start it afresh.
		click(pay.findViewById(R.id.btn_cmbc));
		WapViewActiviy wap = (WapViewActiviy) next(pay);
		holdRunsOut(SelectSeatActivity.orderNo);
		wap.onBackPressed();
		settle();
		Intent failed = shadowOf(wap).getNextStartedActivity();
		assertEquals(QuickBuyFail.class.getName(), failed.getComponent().getClassName());
		return failed;
	}

	/** Starts the screen that from asked for; the result screen without waiting for quiet (its clock ticks). */
	@SuppressWarnings("unchecked")
	private Activity next(Activity from) {
		// The class named in the queued intent is built with that same intent and taken through
		// setup(), which creates, starts and resumes it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		Class<? extends Activity> cls;
		try {
			cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		if (!(c.get() instanceof Ticket_Results_Refresh)) {
			settle();
		}
		// Every screen is recorded for stopClocks and for lifecycle calls made through its
		// controller.
		opened.put(c.get(), c);
		return c.get();
	}

	/** Taps refresh once its 10-second pause is over; the screen the answer opens, or null. */
	private Activity refresh(Ticket_Results_Refresh result) {
		// refreshCountdown 1 leaves one tick of the pause, and the button is tapped only once
		// isRefreshing has dropped.
		result.refreshCountdown = 1;
		await(() -> !result.isRefreshing);
		result.findViewById(R.id.btn_refresh).performClick();
		// pendingAction is back to -1 once the answer is handled; the intent is only peeked, so
		// next() can still take it.
		await(() -> result.pendingAction == -1);
		Intent intent = shadowOf(result).peekNextStartedActivity();
		return intent == null ? null : next(result);
	}

	private static String stateText(Ticket_Results_Refresh result) {
		return ((TextView) result.findViewById(R.id.text_ticketOrderState)).getText().toString();
	}

	/** Runs the main looper until done holds (at most about 10 s). */
	private static void await(BooleanSupplier done) {
		// Each of at most 150 rounds moves the main looper's clock 50 ms and sleeps 20 ms of real
		// time so other threads can post; 150 × 50 ms is 7.5 s of looper time.
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// A final idle runs whatever the last round posted, even when done held from the start.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String dialogText() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The server's answer to GET apiHost + path. */
	private static String get(String path) throws Exception {
		// Uses the same host form as apiHost but with the test server's port, and reads the whole
		// body as UTF-8.
		try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/api" + path).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString("UTF-8");
		}
	}

	/** The sale state the server gives seat id of play hall: "0" free, "1" sold or locked. */
	private static String seatState(String hall, String id) throws Exception {
		// Matches the seat's entry ["id","digit","state"] in the seat list and returns the state,
		// which may be negative; the assertion requires the seat to be listed.
		Matcher m = Pattern.compile("\\[\"" + id + "\",\"\\d\",\"(-?\\d)\"").matcher(get("/seat/get-seat-list?hall=" + hall));
		assertTrue(m.find());
		return m.group(1);
	}

	/** The seat hold of the server's order runs out (its 15 minutes pass). */
	private static void holdRunsOut(String order) throws Exception {
		// Reaches the order's lock through the store's orders map by reflection and sets its
		// expires field to 0, so the hold counts as past.
		Object lock = field(order(order), "lock");
		Field expires = lock.getClass().getDeclaredField("expires");
		expires.setAccessible(true);
		expires.setLong(lock, 0L);
	}

	private static Object orderField(String order, String name) throws Exception {
		return field(order(order), name);
	}

	private static Object order(String code) throws Exception {
		// orders is keyed by the order code.
		return ((Map<?, ?>) field(server.store, "orders")).get(code);
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField finds only fields of the object's own class, not inherited ones.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
