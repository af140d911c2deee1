/*
 * Robolectric tests of the member-card flows against the test server: card login with its cinema
 * choice, a card cinema's movies and show times, the seat map and its ticket-type dialog, buying
 * with the card, booking without one, the sell and booking records, recharge and logout. loggedOut
 * clears the static session and card before each test. The tests then chain the private helpers:
 * cardLogin signs in from the account tab, showtimes and seatMap walk from the cinema tab to a
 * show and its seat map, and chooseAndLock reaches the buy confirm screen. serverBalance and get
 * ask the server directly over HTTP, so balances are checked apart from what the screens show.
 */
package com.torlemex.cinemacard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlemex.AppTestBase;
import com.torlemex.R;
import com.torlemex.activity.Login;
import com.torlemex.activity.Recharge_Pay;
import com.torlemex.activity.SelectCity;
import com.torlemex.activity.WapViewActiviy;
import com.torlemex.cinemacard.model.AppState;
import com.torlemex.util.AppUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** The member-card jobs (J32–J39): card login, a card cinema's shows, seat map, buy, book, records, recharge, logout. */
public class MemberCardTest extends AppTestBase {
	/**
	 * Login state lives in static fields that would carry from one test to the next, so every test
	 * starts with an empty session, no card and AppUtil.isDebugLogin off.
	 */
	@Before
	public void loggedOut() {
		AppState.sessionId = "";
		AppState.cardNumber = "";
		AppUtil.isDebugLogin = false;
	}

	@Test
	public void cardLoginChoosesCinemaInAnotherCityAndRefusesBadPassword() {
		// Tab FIVE is the account tab, which shows 未登录 while no card is signed in.
		Activity tab4 = openTab("FIVE");
		assertTrue(texts(tab4.getWindow().getDecorView()).contains("未登录"));
		click(tab4.findViewById(R.id.btn_account_longin_recharge_vip));
		Activity login = startNext(tab4);
		assertTrue(login instanceof Login);
		type(login, "8800030001", "444444");
		click(login.findViewById(R.id.buttonlogin));
		// Signing in before a cinema is chosen only raises a toast, and the login screen stays
		// open.
		assertEquals("请先选择影院", ShadowToast.getTextOfLatestToast());
		click(login.findViewById(R.id.btn_loginselectcinema));
		Activity cinemas = startNext(login);
		assertTrue(texts(cinemas.getWindow().getDecorView()).contains("海淀银幕影城"));
		// the city button: 上海市 (second hot city)
		click(cinemas.findViewById(R.id.btn_select_city));
		SelectCity city = (SelectCity) startNext(cinemas);
		// onChildClick is called directly with group 0, child 1 and id 1: the second hot city,
		// 上海市.
		city.onChildClick(city.findViewById(R.id.expandable), null, 0, 1, 1);
		assertTrue(city.isFinishing());
		// On resume the cinema list reloads for the new city, so the Beijing cinema drops out.
		resume(cinemas);
		String shanghai = texts(cinemas.getWindow().getDecorView());
		assertTrue(shanghai.contains("外滩星空影城"));
		assertFalse(shanghai.contains("海淀银幕影城"));
		((ExpandableListView) cinemas.findViewById(R.id.elv_cinemas)).performItemClick(null, 1, 0);
		assertTrue(cinemas.isFinishing());
		resume(login);
		assertEquals("外滩星空影城", ((TextView) login.findViewById(R.id.btn_loginselectcinema)).getText().toString());
		// The wrong password 444440 is refused by the server, a dialog shows the failure and the
		// login screen stays open.
		type(login, "8800030001", "444440");
		click(login.findViewById(R.id.buttonlogin));
		assertTrue(dialogText().contains("很抱歉，该会员卡验证失败。"));
		assertFalse(login.isFinishing());
		// no card is left behind, which the account tab would show as logged in
		assertEquals("", AppState.cardNumber);
		type(login, "8800030001", "444444");
		click(login.findViewById(R.id.buttonlogin));
		// With the right password the login screen closes. After resume the account tab shows the
		// holder and card type, the balance and the cinema's service phone.
		assertTrue(login.isFinishing());
		resume(tab4);
		String panel = texts(tab4.getWindow().getDecorView());
		assertTrue(panel, panel.contains("孙小燕（普通卡）") && panel.contains("￥80") && panel.contains("客服电话:021-63004004"));
	}

	@Test
	public void cardCinemaListsMoviesByDateAndShowtimesWithBuyAndBook() {
		Activity tab2 = openTab("TWO");
		assertTrue(texts(tab2.getWindow().getDecorView()).contains("星光影城(朝阳店)"));
		((ExpandableListView) tab2.findViewById(R.id.expandableListView)).performItemClick(null, 1, 0);
		Activity movies = startNext(tab2);
		String today = texts(movies.getWindow().getDecorView());
		// Today's list has 长安夜话 but not 海底小镇, which appears only on tomorrow's list.
		assertTrue(today, today.contains("今天") && today.contains("明天") && today.contains("长安夜话") && !today.contains("海底小镇"));
		assertReusedCellShows((GridView) movies.findViewById(R.id.gv_movieTime), 0, 1);
		// Date index 1 is tomorrow.
		itemClick((GridView) movies.findViewById(R.id.gv_movieTime), 1);
		String tomorrow = texts(movies.getWindow().getDecorView());
		assertTrue(tomorrow, tomorrow.contains("海底小镇") && !tomorrow.contains("长安夜话"));
		// Movie row 1 on tomorrow is 流浪星河, whose show list is then opened.
		itemClick((ListView) movies.findViewById(R.id.listmovie), 1);
		Activity shows = startNext(movies);
		assertTrue(shows instanceof ChangeCi_List);
		String list = texts(shows.getWindow().getDecorView());
		assertTrue(list, list.startsWith("流浪星河\n星光影城(朝阳店)") && list.contains("14:00\n国语/1号厅")
				&& list.contains("19:30\n国语/1号厅") && list.contains("购票\n预订"));
		// The free count is read from the 座位:N(可选)/48 text. The test checks only that more than 20
		// of the 48 seats are free.
		Matcher free = Pattern.compile("座位:(\\d+)\\(可选\\)/48").matcher(list);
		assertTrue(list, free.find() && Integer.parseInt(free.group(1)) > 20);
		// the day after tomorrow has no show of this movie
		itemClick((GridView) shows.findViewById(R.id.gv_movieTime), 2);
		// A day with no shows shows tv_changci_empty and leaves the list with no rows.
		assertEquals(View.VISIBLE, shows.findViewById(R.id.tv_changci_empty).getVisibility());
		assertEquals(0, ((ListView) shows.findViewById(R.id.lv_changci)).getCount());
	}

	@Test
	public void buyAsksForACardLoginOfThatCinema() {
		// Logged out, cinema row 1, movie 1, show row 1: the buy button opens Login.
		Activity shows = showtimes(openTab("TWO"), 1, 1);
		click(row(shows, 1).findViewById(R.id.btn_buy));
		assertTrue(startNext(shows) instanceof Login);
		// a card of cinema 102 browsing cinema 101
		cardLogin(openTab("FIVE"), "8800020001", "333333", 1, false);
		shows = showtimes(openTab("TWO"), 1, 1);
		click(row(shows, 1).findViewById(R.id.btn_buy));
		// A card of another cinema is still sent to Login, because buying needs a card of the
		// show's own cinema.
		assertTrue(startNext(shows) instanceof Login);
	}

	@Test
	public void seatMapTicketTypesKeepTheirLimitsThenLock() {
		cardLogin(openTab("FIVE"), "8800010001", "111111", 0, false);
		// Cinema row 1, movie 1, show row 1, opened with the buy button for the signed-in card.
		CinemaCard_SelectSeat_Smallmap map = seatMap(1, 1, 1, true);
		assertReusedCellShows((GridView) map.findViewById(R.id.gv_movietime), 0, 1);
		// Five picks against a limit of four: the fifth brings the warning, and only four seats
		// stay selected.
		pickFreeSeats(map, 5);
		assertTrue(dialogText().contains("很抱歉，本场您最多选择4个座位"));
		assertEquals(4, CinemaCard_SelectSeatActivity.selectedSeatList.size());
		// Confirming the seats opens the ticket-type dialog with member and normal prices for this
		// card, and no 活动 type.
		click(map.findViewById(R.id.btn_seat_confirm));
		Dialog types = ShadowDialog.getLatestDialog();
		String offered = texts(types.getWindow().getDecorView());
		assertTrue(offered, offered.contains("会员票\n¥64.0") && offered.contains("普通票\n¥80.0") && !offered.contains("活动"));
		ViewGroup rows = types.findViewById(R.id.ll_ticket_rows);
		View member = rows.getChildAt(0), normal = rows.getChildAt(1);
		// Four member pluses reach the member-ticket limit of 4 and bring its dialog.
		for (int i = 0; i < 4; i++) {
			touch(member.findViewById(R.id.btn_ticket_plus));
		}
		assertTrue(dialogText().contains("本场次会员票您最多购买4张，已全部选择。"));
		// A normal plus is refused once all four seats already have a ticket type.
		touch(normal.findViewById(R.id.btn_ticket_plus));
		assertTrue(dialogText().contains("很抱歉，本场次您选择的座位数为4张。"));
		touch(member.findViewById(R.id.btn_ticket_minus));
		touch(normal.findViewById(R.id.btn_ticket_plus));
		// After one member minus and one normal plus, the counts are 3 member and 1 normal.
		assertEquals("3", count(member));
		assertEquals("1", count(normal));
		// taking a member ticket off while a normal one is chosen clears the normal ones, once confirmed
		touch(member.findViewById(R.id.btn_ticket_minus));
		// An alert asks before clearing the normal tickets. Accepting it leaves 2 member and 0
		// normal.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("2", count(member));
		assertEquals("0", count(normal));
		// Two tickets for four seats: the dialog refuses to confirm.
		click(types.findViewById(R.id.btn_ticket_confirm));
		assertTrue(dialogText().contains("购票张数和选择的座位数不一致"));
		touch(member.findViewById(R.id.btn_ticket_plus));
		touch(normal.findViewById(R.id.btn_ticket_plus));
		// Back to 3 + 1 = 4 tickets. Confirming locks the seats and opens Buy_Confirm_Detail.
		click(types.findViewById(R.id.btn_ticket_confirm));
		Activity buy = startNext(map);
		assertTrue(buy instanceof Buy_Confirm_Detail);
		String confirm = texts(buy.getWindow().getDecorView());
		// The total is 3 × 64 + 1 × 80 = 272.
		assertTrue(confirm, confirm.contains("4张") && confirm.contains("会员票3 张  普通票1 张") && confirm.contains("¥272.0"));
		assertTrue(confirm, confirm.contains("张小明(金卡)"));

		// 3号厅: 4 rows of 10 cells, as the card server sends them (maxy rows of maxx seats)
		map = seatMap(1, 1, 2, true);
		assertEquals(10, ((GridView) map.findViewById(R.id.gv_seat)).getNumColumns());
		// seatMap is row-major over 10 columns, so index 10 + 6 is the second row's seventh seat.
		// Its state 1 differs from the free state 0 that pickFreeSeats looks for.
		assertEquals("2排7号", CinemaCard_SelectSeat_Smallmap.seatMap[10 + 6].getName());
		assertEquals("1", CinemaCard_SelectSeat_Smallmap.seatMap[10 + 6].getState());
	}

	@Test
	public void buyWithTheCardDeductsTheBalanceAndShowsTicketCodes() throws Exception {
		// A card of the second cinema in the login list, expected to be 102.
		cardLogin(openTab("FIVE"), "8800020001", "333333", 1, false);
		// Cinema row 3 is 102 in the cinema tab; movie 0 and show 0 are used.
		CinemaCard_SelectSeat_Smallmap map = seatMap(3, 0, 0, true);
		// The session that locks the seats is kept to compare with the one the confirm screen
		// signs in with.
		String lockSession = AppState.sessionId;
		Buy_Confirm_Detail buy = chooseAndLock(map);
		// the confirm screen signs the card in again for its balance: the seats stay locked to the card
		assertNotEquals(lockSession, AppState.sessionId);
		// The balance is read from the server after the confirm screen's sign-in and before
		// buying, so the deduction can be measured.
		int before = serverBalance("102", "8800020001", "333333");
		String confirm = texts(buy.getWindow().getDecorView());
		// 108 = 48 + 60 for one member and one normal ticket at this show. The screen must show
		// the same balance as the server.
		assertTrue(confirm, confirm.contains("¥108.0") && confirm.contains(before + "元"));
		click(buy.findViewById(R.id.btn_buy_confirm));
		// Accepting the buy alert sends the payment.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		String result = dialogText();
		assertTrue(result, Pattern.compile("购票成功！\n序列号:\\d{8}\n验证码:\\d{6}").matcher(result).find());
		// Exactly the ticket total, 48 + 60, leaves the card.
		assertEquals(before - 48 - 60, serverBalance("102", "8800020001", "333333"));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_result_confirm));
		// Closing the result dialog finishes both the confirm screen and the seat map.
		assertTrue(buy.isFinishing() && map.isFinishing());
	}

	@Test
	public void buyRefusedOnLowBalanceAndAfterTheCountdown() throws Exception {
		// A card of cinema 101 whose balance, 10 as asserted below, is too low for the two
		// tickets.
		cardLogin(openTab("FIVE"), "8800010002", "222222", 0, false);
		Buy_Confirm_Detail buy = chooseAndLock(seatMap(1, 1, 1, true));
		click(buy.findViewById(R.id.btn_buy_confirm));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(dialogText().contains("会员卡余额不足，请先充值"));
		// The refusal leaves the server balance at 10.
		assertEquals(10, serverBalance("101", "8800010002", "222222"));
		// the last second of the ten-minute hold runs out
		buy.remainingSeconds = 1;
		// Just over two seconds of real time lets the one remaining second count down to zero.
		Thread.sleep(2100);
		settle();
		// At zero the buy button stops taking clicks, and the time text reads 0分0秒.
		assertFalse(buy.findViewById(R.id.btn_buy_confirm).isClickable());
		assertEquals("购票支付剩余时间: 0分0秒", ((TextView) buy.findViewById(R.id.text_buy_operation_time)).getText().toString());
	}

	@Test
	public void bookingWithoutACardNeedsNameAndPhone() {
		// With no login, the seat map is opened through the book button of cinema row 1, movie 0,
		// show 0.
		CinemaCard_SelectSeat_Smallmap map = seatMap(1, 0, 0, false);
		pickFreeSeats(map, 2);
		click(map.findViewById(R.id.btn_seat_confirm));
		// Without a card, confirming the seats goes straight to Book_Confirm_Detail and skips the
		// ticket-type dialog.
		Activity book = startNext(map);
		assertTrue(book instanceof Book_Confirm_Detail);
		assertTrue(texts(book.getWindow().getDecorView()).contains("2张"));
		click(book.findViewById(R.id.btn_yuding_confirm));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		// The booker dialog checks the name first, then the phone, and stays shown until both are
		// filled.
		Dialog booker = ShadowDialog.getLatestDialog();
		click(booker.findViewById(R.id.btn_comfirm));
		assertEquals("填入姓名", ShadowToast.getTextOfLatestToast());
		((EditText) booker.findViewById(R.id.et_name)).setText("李雷");
		click(booker.findViewById(R.id.btn_comfirm));
		assertEquals("填入手机号", ShadowToast.getTextOfLatestToast());
		assertTrue(booker.isShowing());
		((EditText) booker.findViewById(R.id.et_phonenum)).setText("13700000003");
		click(booker.findViewById(R.id.btn_comfirm));
		// The regex needs B and eight digits after 订单号：; the dialog text is the failure message.
		assertTrue(dialogText(), Pattern.compile("预订成功！\n订单号：B\\d{8}").matcher(dialogText()).find());
	}

	@Test
	public void orderRecordsPageToTheirEndAndOpenTheirDetail() {
		Activity tab4 = cardLogin(openTab("FIVE"), "8800010001", "111111", 0, false);
		click(tab4.findViewById(R.id.buttonaccounthistory_vip));
		Activity sells = startNext(tab4);
		ListView list = sells.findViewById(R.id.list_record);
		// The first page holds 5 records. A fling to the end loads more, and a second fling adds
		// none once all are loaded.
		assertEquals(5, list.getCount());
		list.fling(5000);
		settle();
		int all = list.getCount();
		assertTrue(all > 5);
		list.fling(5000);
		settle();
		assertEquals(all, list.getCount());
		// No loading dialog is left showing after the last page.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The first row's text is built through the adapter, so the detail's order number can be
		// looked up in it.
		String first = texts(list.getAdapter().getView(0, null, list));
		itemClick(list, 0);
		Activity detail = startNext(sells);
		assertTrue(detail instanceof Buy_Record_Detail);
		String shown = texts(detail.getWindow().getDecorView());
		// replaceAll keeps only the non-space text after 订单号:, and the first row must contain it.
		assertTrue(shown, first.contains(shown.replaceAll("(?s).*订单号:(\\S+).*", "$1")) && shown.contains("已出票"));
		click(tab4.findViewById(R.id.btn_bookhistory_vip));
		Activity books = startNext(tab4);
		itemClick((ListView) books.findViewById(R.id.list_record), 0);
		Activity booking = startNext(books);
		assertTrue(booking instanceof Book_Record_Detail);
		assertTrue(texts(booking.getWindow().getDecorView()).contains("已预订"));
	}

	@Test
	public void cardRechargeLeftUnpaidIsPolledAndListed() {
		Activity tab4 = cardLogin(openTab("FIVE"), "8800020001", "333333", 1, false);
		click(tab4.findViewById(R.id.btn_account_longin_recharge_vip));
		Recharge_Pay pay = (Recharge_Pay) startNext(tab4);
		((EditText) pay.findViewById(R.id.et_recharge_sum)).setText("20");
		click(pay.findViewById(R.id.btn_ali_wap));
		assertTrue(dialogText().contains("请输入充值金额，最少50元"));
		((EditText) pay.findViewById(R.id.et_recharge_sum)).setText("100");
		click(pay.findViewById(R.id.btn_ali_wap));
		Activity confirm = startNext(pay);
		// The order number, CR and digits, is cut out of the confirm text for the later checks.
		String order = texts(confirm.getWindow().getDecorView()).replaceAll("(?s).*订单号：(CR\\d+).*", "$1");
		click(confirm.findViewById(R.id.btn_recharge_confirm));
		WapViewActiviy wap = (WapViewActiviy) startNext(confirm);
		// Leaving the payment page without paying starts the result screen.
		wap.onBackPressed();
		// the result screen, with its 100 ms ticker (the 10 s refresh cooldown) held still
		Recharge_Result_Refresh result = Robolectric.buildActivity(Recharge_Result_Refresh.class,
				shadowOf(wap).getNextStartedActivity()).setup().get();
		result.tickerRunning = false;
		settle();
		assertTrue(texts(result.getWindow().getDecorView()).contains("订单号：" + order + "\n充值金额：100元\n充值尚未完成"));
		click(tab4.findViewById(R.id.btn_rechargehistory_vip));
		String records = texts(startNext(tab4).getWindow().getDecorView());
		// The unpaid order heads the recharge records, marked 未支付.
		assertTrue(records, records.startsWith("充值记录\n未支付\n在线充值\n100元"));
		// paid at the payment service: a refresh inside the cooldown asks nothing, one after it finds it paid
		assertTrue(server.store.markPaid(order));
		click(result.refreshButton);
		assertFalse(texts(result.getWindow().getDecorView()).contains("充值成功"));
		// Clearing refreshCoolingDown ends the cooldown without waiting 10 s, so the next refresh
		// asks the server.
		result.refreshCoolingDown = false;
		click(result.refreshButton);
		assertTrue(texts(result.getWindow().getDecorView()).contains("充值成功"));
		// Once the recharge is paid, the same button closes the screen.
		click(result.refreshButton);
		assertTrue(result.isFinishing());
	}

	@Test
	public void cardLogoutEndsTheSessionAndKeepsTheRememberedCard() throws Exception {
		Activity tab4 = cardLogin(openTab("FIVE"), "8800010001", "111111", 0, true);
		// The session id is kept to query the server with it after logout.
		String sid = AppState.sessionId;
		click(tab4.findViewById(R.id.buttonaccountlogout));
		assertTrue(dialogText().contains("会员卡注销成功"));
		assertTrue(texts(tab4.getWindow().getDecorView()).contains("会员：\n未登录"));
		assertTrue(get("/cine/user/cine-card-order?type=sell&page=1&sid=" + sid).contains("504524"));
		click(tab4.findViewById(R.id.buttonaccounthistory_vip));
		Activity login = startNext(tab4);
		assertTrue(login instanceof Login);
		// Because remember was checked at login, the login screen opened after logout is prefilled
		// with the card and password.
		assertEquals("8800010001", ((EditText) login.findViewById(R.id.loginUserNameEdit)).getText().toString());
		assertEquals("111111", ((EditText) login.findViewById(R.id.loginpwedit)).getText().toString());
	}

	/** Signs in from the account tab with the card of the cinema at index in the city's card cinemas. */
	private Activity cardLogin(Activity tab4, String card, String password, int cinema, boolean remember) {
		click(tab4.findViewById(R.id.btn_account_longin_recharge_vip));
		Activity login = startNext(tab4);
		click(login.findViewById(R.id.btn_loginselectcinema));
		Activity cinemas = startNext(login);
		((ExpandableListView) cinemas.findViewById(R.id.elv_cinemas)).performItemClick(null, 1 + cinema, 0);
		// resume brings the login screen back showing the chosen cinema before the card is typed.
		resume(login);
		type(login, card, password);
		((CheckBox) login.findViewById(R.id.cinemaSavePwd)).setChecked(remember);
		click(login.findViewById(R.id.buttonlogin));
		// The closed login screen is the proof that the sign-in succeeded.
		assertTrue(login.isFinishing());
		resume(tab4);
		return tab4;
	}

	/** The showtimes tomorrow of the movie at index, at the card cinema at a row of the cinema tab (1 = 101, 3 = 102). */
	private Activity showtimes(Activity tab2, int cinema, int movie) {
		((ExpandableListView) tab2.findViewById(R.id.expandableListView)).performItemClick(null, cinema, 0);
		Activity movies = startNext(tab2);
		// Date 1 is tomorrow.
		itemClick((GridView) movies.findViewById(R.id.gv_movieTime), 1);
		itemClick((ListView) movies.findViewById(R.id.listmovie), movie);
		return startNext(movies);
	}

	/** The seat map of a show tomorrow, opened with its buy or book button. */
	private CinemaCard_SelectSeat_Smallmap seatMap(int cinema, int movie, int show, boolean buy) {
		Activity shows = showtimes(openTab("TWO"), cinema, movie);
		// The row comes from the adapter's getView, not from the laid-out list, so rows off screen
		// can be used too.
		click(row(shows, show).findViewById(buy ? R.id.btn_buy : R.id.btn_book));
		// started here, so that its 50 ms poller (it only keeps the row numbers beside the map aligned)
		// can be stopped before waiting for the seats: with it running the looper is never idle
		CinemaCard_SelectSeat_Smallmap map = Robolectric.buildActivity(CinemaCard_SelectSeat_Smallmap.class,
				shadowOf(shows).getNextStartedActivity()).setup().get();
		map.isScrolling = false;
		settle();
		return map;
	}

	/** Two seats, one member and one normal ticket, locked: the buy confirm screen. */
	private Buy_Confirm_Detail chooseAndLock(CinemaCard_SelectSeat_Smallmap map) {
		pickFreeSeats(map, 2);
		click(map.findViewById(R.id.btn_seat_confirm));
		Dialog types = ShadowDialog.getLatestDialog();
		ViewGroup rows = types.findViewById(R.id.ll_ticket_rows);
		touch(rows.getChildAt(0).findViewById(R.id.btn_ticket_plus));
		touch(rows.getChildAt(1).findViewById(R.id.btn_ticket_plus));
		click(types.findViewById(R.id.btn_ticket_confirm));
		return (Buy_Confirm_Detail) startNext(map);
	}

	private static void pickFreeSeats(CinemaCard_SelectSeat_Smallmap map, int n) {
		GridView seats = map.findViewById(R.id.gv_seat);
		// from the back rows, away from the front seats other tests pick by name
		for (int i = CinemaCard_SelectSeat_Smallmap.seatMap.length - 1; i >= 0 && n > 0; i--) {
			// State "0" is a free seat. Free seats are clicked until n are taken, so fewer are
			// picked if the map has fewer than n free.
			if (CinemaCard_SelectSeat_Smallmap.seatMap[i].getState().equals("0")) {
				itemClick(seats, i);
				n--;
			}
		}
	}

	private static View row(Activity shows, int index) {
		ListView list = shows.findViewById(R.id.lv_changci);
		// Builds a new row view for the index from the adapter, with no recycled view.
		return list.getAdapter().getView(index, null, list);
	}

	private static String count(View ticketRow) {
		return ((TextView) ticketRow.findViewById(R.id.tv_ticket_count)).getText().toString();
	}

	private static void type(Activity login, String card, String password) {
		((EditText) login.findViewById(R.id.loginUserNameEdit)).setText(card);
		((EditText) login.findViewById(R.id.loginpwedit)).setText(password);
	}

	/** Back on a screen after the one above it closed (Robolectric only records starts and finishes). */
	private static void resume(Activity activity) {
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
		settle();
	}

	private static void itemClick(AdapterView<?> list, int position) {
		// The adapter's own view and id are passed, so listeners that read either see real values.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		settle();
	}

	/** A finger down and up on a view with a touch listener (the ticket dialog's + and -). */
	private static void touch(View view) {
		// Both events are sent at time 0 and point (0, 0), then settle runs what the listener
		// posted.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		settle();
	}

	private static String dialogText() {
		// Text of the newest dialog, whichever screen showed it.
		return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/** The card balance the server holds, as its sign-in answers it. */
	private static int serverBalance(String cinema, String card, String password) throws Exception {
		// The sign-in answer is scanned for "balance":"N" and N is parsed. The test fails if the
		// field is absent.
		Matcher m = Pattern.compile("\"balance\":\"(\\d+)\"")
				.matcher(get("/cine/user/cine-auth?cinemaId=" + cinema + "&cardId=" + card + "&psw=" + password));
		assertTrue(m.find());
		return Integer.parseInt(m.group(1));
	}

	private static String get(String path) throws Exception {
		// Plain HTTP to the test server's port on the loopback address, read whole as UTF-8. An
		// error status makes getInputStream throw.
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
