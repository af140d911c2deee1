/*
 * Runs the seat purchase flow: it checks the selected seats, locks them, then either books them
 * directly or creates an online payment order, and picks the next screen from each network reply.
 * Each request method stores its request in a field, sets pendingAction to a code (11 lock, 12
 * book, 13 unlock, 15/18 payment, 16/19 order result, 20 quick unlock, 21 login check) and sends
 * the request; onSuccess switches on that code. Much of the state is static and shared with other
 * screens: the selected seats, dimension groups, prices, lock requests and order number. Booking
 * and payment read a lock key from an earlier seat lock, and onFailure shows the error and resets
 * pendingAction to -1.
 */
package com.torlemex.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.payplugin.PayPluginHelper;
import com.torlemex.MainActivity;
import com.torlemex.NetworkActiviy;
import com.torlemex.info.NetworkRequest;
import com.torlemex.model.Dimension;
import com.torlemex.model.Order;
import com.torlemex.model.Seat;
import com.torlemex.net.request.BuyTicket;
import com.torlemex.net.request.CreateQuickTicketRequest;
import com.torlemex.net.request.CreateTempTicket;
import com.torlemex.net.request.LoginRequest;
import com.torlemex.net.request.QuickBuyOrderResultsRequest;
import com.torlemex.net.request.QuickSeatLockRequest;
import com.torlemex.net.request.QuickSeatUnlockRequest;
import com.torlemex.net.request.SeatInfo;
import com.torlemex.net.request.SeatLock;
import com.torlemex.net.request.SeatUnlock;
import com.torlemex.net.request.TicketOrderResultQuery;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;

public class SelectSeatActivity extends NetworkActiviy {
	/**
	 * Sent as the "selectHall" extra to every screen started here; its play id goes into every
	 * seat request.
	 */
	protected Order selectedHall;
	public boolean loginPending;   /* ★ 标示LOGIN是否处理了 */
	protected SeatUnlock unlockRequest;
	protected BuyTicket bookRequest;
	protected CreateTempTicket payRequest;
	protected TicketOrderResultQuery orderResultRequest;
	public static String cinemaId = "21";
	public static String movieId = "42";
	public static String seatType = "23";
	/**
	 * Static so that startBook, startUnlock and the regular startPay branch can read its lockKey
	 * later; it is null until validateAndLock sends a lock.
	 */
	protected static SeatLock seatLockRequest;
	public static String cinemaName = "";
	public static String movieName = "";
	public static String cinemaAddress = "a";
	public static String dateLabel = "01月01日";
	public static String weekLabel = "今  周一";
	public static String dateValue = "2012-12-12";
	public static boolean needLogin = false;
	public static String orderNo;
	/**
	 * The list order sets the order of seat codes in joinSeatIds and buildSeatStrings, and
	 * dimension entries are paired with the seats by that same order.
	 */
	public static ArrayList<Seat> selectedSeats = new ArrayList<Seat>();
	public static int maxSeats = 6;
	/**
	 * A row-major grid with SeatInfo.maxY cells per row; the cell for row r and column c is at
	 * index r * maxY + c.
	 */
	public static Seat[] seatMap;
	public static ArrayList<Dimension> seatGroups = new ArrayList<Dimension>();
	public static ArrayList<Dimension> payGroups = new ArrayList<Dimension>();
	private String seatInfoText;
	private String seatNoText;
	/**
	 * -1 means no request is outstanding; any other value is the code that onSuccess switches on.
	 */
	protected int pendingAction = -1;
	/**
	 * 0 means free selection of 1 to maxSeats seats; any other value is the exact seat count the
	 * user must pick, and buildSeatStrings then expands the group counts.
	 */
	protected static int requiredCount = 0;
	protected static int totalPrice = 0;
	protected Button actionButton;
	protected EditText phoneInput;
	protected String orderPhone = new String();
	protected QuickBuyOrderResultsRequest quickBuyRequest;
	protected QuickSeatUnlockRequest quickUnlockRequest;
	protected CreateQuickTicketRequest onlinePayRequest;
	protected int selectedPayMethod = 0;
	// selectedPayMethod取值: 0汇付天下,1招商银行,2银联在线,3支付宝安全支付,4WAP支付宝
	protected int payChinaPnr = 0;
	protected int payCmbChina = 1;
	protected int payUnionPay = 2;
	protected int payAlipaySecure = 3;
	protected int payAlipayWap = 4;
	private LoginRequest loginCheckRequest;
	/**
	 * The quick-buy payment sends this total instead of totalPrice.
	 */
	protected static int quickTotalPrice = 0;
	protected static int quickUnitPrice = 0;
	protected static int seatRows = 15;
	protected static int seatCols = 12;
	private String defaultCode = "00";

	/* 生成 "座位Id:规格:值" 列表与座位号列表 */
	private void buildSeatStrings(ArrayList dimensions) {
		// Both arrays have one slot per selected seat, so in the count-driven branch the dimension
		// counts must add up to seatCount; a larger sum overruns the arrays, and a smaller sum
		// leaves null entries that end up in the text.
		int seatCount = selectedSeats.size();
		String[] dimensionNames = new String[seatCount];
		String[] dimensionFees = new String[seatCount];
		int index;
		int pos;

		// In free selection every seat gets the first dimension's name and fee, so dimensions must
		// not be empty.
		if (requiredCount == 0) {
			Dimension dimension = (Dimension) dimensions.get(0);
			pos = 0;

			for (index = 0; index < seatCount; ++index) {
				dimensionNames[pos] = dimension.getName();
				dimensionFees[pos] = "" + dimension.getFee();
				++pos;
			}
		} else {
			pos = 0;
			// Each group is expanded by its count: groups A (count 2) and B (count 1) give names
			// [A, A, B], which pair with seats 0, 1 and 2.
			for (index = 0; index < dimensions.size(); ++index) {
				Dimension dimension = (Dimension) dimensions.get(index);
				int count = dimension.getCount();
				for (int j = 0; j < count; ++j) {
					dimensionNames[pos] = dimension.getName();
					dimensionFees[pos] = "" + dimension.getFee();
					++pos;
				}
			}
		}
		String seatNames = "";
		String seatInfo = "";
		for (index = 0; index < seatCount; ++index) {
			Seat seat = selectedSeats.get(index);
			// Seat code S1, name N and fee 40 give "S1:N:40"; the entries are joined with commas
			// and there is no trailing comma.
			seatInfo += seat.getSeatCode() + ":" + dimensionNames[index] + ":" + dimensionFees[index];
			seatNames += seat.getName();
			if (index < seatCount - 1) {
				seatInfo += ",";
				seatNames += ",";
			}
		}

		seatInfoText = seatInfo;
		// A seat name such as "5排8号" becomes "5_8" once 号 is removed and 排 becomes an underscore.
		seatNoText = seatNames.replace("号", "").replace("排", "_");
	}

	/**
	 * Scans row x of the row-major seat grid (maxY cells a row, index x * maxY + i). Any cell whose
	 * sale state (getState) is 0 or more is a seat; gaps are -1.
	 */
	protected static boolean hasFreeSeat(int x) {
		boolean hasFreeSeat = false;
		for (int i = 0; i < SeatInfo.maxY; i++) {
			// State is parsed with Integer.valueOf, so a non-numeric state throws; the loop stops
			// at the first hit, and a row made only of -1 cells returns false.
			if (Integer.valueOf(seatMap[x * SeatInfo.maxY + i].getState()) >= 0) {
				hasFreeSeat = true;
				break;
			}
		}
		return hasFreeSeat;
	}

	/**
	 * Returns the seat codes in selection order, joined by commas; an empty selection gives "".
	 */
	public static String joinSeatIds() {
		int selectedSeatCount = selectedSeats.size();
		String joinedSeatIds = "";
		for (int i = 0; i < selectedSeatCount; i++) {
			Seat seat = selectedSeats.get(i);
			joinedSeatIds = joinedSeatIds + seat.getSeatCode();
			if (i < selectedSeatCount - 1)
				joinedSeatIds = joinedSeatIds + ",";
		}
		return joinedSeatIds;

	}

	@Override
	public void onSuccess() {
		switch (this.pendingAction) {
		default:
			break;
		case 11: {

			// An expired session on the lock reply sends the user to login instead of the payment
			// screen.
			if (seatLockRequest.sessionExpired) {
				goToLogin();
				break;
			}
			AppUtil.registerActivity(this);
			Intent intent = new Intent(this, Ticket_Pay.class);
			intent.putExtra("selectHall", selectedHall);
			startActivity(intent);
			break;
		}

		case 12: {

			if (bookRequest.sessionExpired) {
				goToLogin();
				break;
			}
			AppUtil.recordEvent(this, "LYEventBuy", "LYEventBuyOk");
			// The registered screens are closed before Ticket_Code opens, and finish() then closes
			// this screen too.
			AppUtil.finishAllActivities();
			Intent intent = new Intent(this, Ticket_Code.class);
			intent.putExtra("selectHall", selectedHall);
			startActivity(intent);
			finish();
			break;
		}

		case 13: {

			if (unlockRequest.sessionExpired) {
				goToLogin();
				break;
			}
			// A successful unlock only leads to hideLoading below.
			break;
		}
		/**
		 * 处理在线支付的结果
		 */
		case 15: {
			// Reply to CreateTempTicket: CMB and Alipay WAP open the returned URL in
			// WapViewActiviy, and UnionPay starts the plugin; the other methods take no further
			// step here.
			if (selectedPayMethod == payCmbChina) {
				Intent intent = new Intent(this, WapViewActiviy.class);
				intent.putExtra("selectHall", selectedHall);
				intent.putExtra("payUrl", payRequest.payUrl);
				startActivity(intent);
				break;
			} else if (selectedPayMethod == payAlipayWap) {
				Intent intent = new Intent(this, WapViewActiviy.class);
				intent.putExtra("selectHall", selectedHall);
				intent.putExtra("payUrl", payRequest.alipayWapUrl);
				startActivity(intent);
				break;
			} else if (selectedPayMethod == payUnionPay) {
				int retPay = PayPluginHelper.startPayment(this,
						payRequest.unionPayCode,
						AppUtil.unionPayMode);
				// A result of 2 or -1 from startPayment leads to the dialog that offers to install
				// the UnionPay plugin.
				if ((retPay == 2) || (retPay == -1)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							this);
					builder.setTitle("提示");
					builder
							.setMessage("完成购买需要安装银联支付控件，是否安装？");
					builder.setNegativeButton("取消",
							new CancelInstallListener(this));
					builder.setPositiveButton("确定",
							new ConfirmInstallListener(this));
					builder.create().show();
				}
				break;
			} else {
				break;
			}
		}

		case 16: {

			// The static flag is reset after it is read, so a later query cannot reuse a stale
			// success.
			if (Ticket_Results_Refresh.purchaseSuccess) {
				AppUtil.recordEvent(this, "LYEventBuy", "LYEventBuyOk");

				Ticket_Results_Refresh.purchaseSuccess = false;
				AppUtil.finishAllActivities();
				Intent intent = new Intent(this, Ticket_Code.class);
				intent.putExtra("selectHall", selectedHall);
				startActivity(intent);
			} else {
				// If the purchase is not yet confirmed, a login check is sent; its reply (code 21)
				// opens the results screen.
				startLoginCheck();
			}
		}
				break;
		// Same branching as case 15, but for the quick-buy order: the URLs and the UnionPay code
		// come from onlinePayRequest.
		case 18: {

			if (selectedPayMethod == payCmbChina) {
				Intent intent = new Intent(this, WapViewActiviy.class);
				intent.putExtra("selectHall", selectedHall);
				intent.putExtra("payUrl", onlinePayRequest.payUrl);
				startActivity(intent);
				break;
			} else if (selectedPayMethod == payAlipayWap) {
				Intent intent = new Intent(this, WapViewActiviy.class);
				intent.putExtra("selectHall", selectedHall);
				intent.putExtra("payUrl", onlinePayRequest.alipayWapUrl);
				startActivity(intent);
				break;
			} else if (selectedPayMethod == payUnionPay) {
				int retPay = PayPluginHelper.startPayment(this,
						onlinePayRequest.unionPayCode,
						AppUtil.unionPayMode);
				if ((retPay == 2) || (retPay == -1)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							this);
					builder.setTitle("提示");
					builder
							.setMessage("完成购买需要安装银联支付控件，是否安装？");
					builder.setNegativeButton("取消",
							new CancelPayListener(this));
					builder.setPositiveButton("确定",
							new ConfirmPayListener(this));
					builder.create().show();
				}
				break;
			}

			break;
		}
		case 21:// 【重新登陆】
			goToTicketResults();
			break;
		case 19: {

			if (Ticket_Results_Refresh.purchaseSuccess) {
				AppUtil.recordEvent(this, "LYEventBuy", "LYEventBuyOk");
				Ticket_Results_Refresh.purchaseSuccess = false;
				AppUtil.finishAllActivities();
				Intent intent = new Intent(this, Ticket_Code.class);
				intent.putExtra("selectHall", selectedHall);
				startActivity(intent);
			} else if (QuickBuyOrderResultsRequest.orderFlagged) {
				Intent intent = new Intent(this, QuickBuyFail.class);
				intent.putExtra("selectHall", selectedHall);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, Ticket_Results_Refresh.class);
				intent.putExtra("selectHall", selectedHall);
				startActivity(intent);
			}
		}
				break;
		}
		// Runs after every code, including the default and unhandled ones such as 20.
		hideLoading();
	}

	@Override
	protected void onFailure() {
		super.onFailure();
		showMessage(NetworkRequest.errorMessage);
		// Clearing the code keeps a later onSuccess from acting on a failed request.
		pendingAction = -1;
	}

	protected final void validateAndLock() {
		boolean proceed = true;
		// Examples: with requiredCount 0, picking 7 seats (more than maxSeats 6) is refused; with
		// requiredCount 3, picking 2 seats shows the count mismatch message.
		if (requiredCount == 0) {
			if (selectedSeats.size() == 0) {
				proceed = false;
				this.showMessage("请选择座位");
			} else if (selectedSeats.size() > maxSeats) {
				proceed = false;
				showMessage("抱歉,一次购买不能超过6个座位!");
			}
		} else {
			if (selectedSeats.size() == requiredCount) {

			} else {
				proceed = false;
				showMessage("抱歉,您设置的购票张数和选择的座位数不一致!");
			}
		}
		if (proceed) {
			if (AppUtil.isSignedIn == true) {
				// Clearing isQuickBuy makes startPay take the regular (non-quick) branch for this
				// lock.
				AppUtil.isQuickBuy = false;
				/* 请求提交订单Id */
				seatLockRequest = new SeatLock(selectedHall.getPlayId(),
						joinSeatIds());
				// On success, case 11 opens Ticket_Pay unless the session has expired.
				this.pendingAction = 11;
				sendRequest(seatLockRequest);
			} else {
				goToLogin();
			}
		}
	}

	/**
	 * Needs seatLockRequest.lockKey, so it must run after a seat lock has succeeded.
	 */
	protected final void startUnlock() {
		// Unlocks the same seat codes that were locked, so selectedSeats must not change after the
		// lock.
		this.unlockRequest = new SeatUnlock(selectedHall.getPlayId(),
				joinSeatIds(), seatLockRequest.lockKey);
		this.pendingAction = 13;
		this.sendRequest(this.unlockRequest);
	}

	/* 登陆锁定 */
	protected final void startQuickUnlock() {
		// Code 20 has no case in onSuccess, so its reply only hides the loading view.
		this.quickUnlockRequest = new QuickSeatUnlockRequest(
				selectedHall.getPlayId(), joinSeatIds(), Login.phoneNumber);
		this.pendingAction = 20;
		this.sendRequest(this.quickUnlockRequest);
	}

	/* 查询订单结果: 19 for a quick order, 16 otherwise; onSuccess picks the next screen */
	final void queryOrderResult() {
		if (AppUtil.isQuickBuy) {
			quickBuyRequest = new QuickBuyOrderResultsRequest(orderNo, Login.phoneNumber);
			pendingAction = 19;
			sendRequest(quickBuyRequest);
		} else {
			orderResultRequest = new TicketOrderResultQuery(orderNo);
			pendingAction = 16;
			sendRequest(orderResultRequest);
		}
	}

	/**
	 * 银联外接控件回调事件
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without result data nothing is shown; a pay_result that matches none of the three values
		// gives an empty message.
		if (data != null) {
			Bundle retBundle = data.getExtras();
			String payResult = retBundle.getString("pay_result");
			String resultMessage = "";
			if (payResult.equalsIgnoreCase("success")) {
				// 支付成功！
				resultMessage = "支付成功！";
			} else if (payResult.equalsIgnoreCase("fail")) {
				// 支付失败！
				resultMessage = "支付失败！";
			} else if (payResult.equalsIgnoreCase("cancel")) {
				// 用户取消了支付
				resultMessage = "用户取消了支付";
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("支付结果通知");
			builder.setMessage(resultMessage);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("确定",
					new PayResultListener(this));
			builder.create().show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Uses seatGroups and the lock id from seatLockRequest, so a lock (case 11) must have completed
	 * first.
	 */
	protected final void startBook() {
		// Uses seatGroups, the regular lock key and totalPrice; the reply is handled by case 12.
		buildSeatStrings(SelectSeatActivity.seatGroups);
		bookRequest = new BuyTicket(this.selectedHall.getPlayId(),
				seatInfoText, seatNoText, seatLockRequest.lockKey,
				"" + selectedSeats.size(), "" + totalPrice, "" + orderPhone);
		this.pendingAction = 12;
		this.sendRequest(this.bookRequest);
	}


	/**
	 * Maps selectedPayMethod to the name the server expects; an index outside 0 to 4 leaves
	 * payMethod empty.
	 */
	protected final void startPay() {
		String payMethod = "";
		// a ticket payment, not a recharge: WapViewActiviy reads this flag
		AppUtil.isRechargeWap = false;
		if (selectedPayMethod == payChinaPnr) {
			payMethod = "chinaPnr";
		} else if (selectedPayMethod == payCmbChina) {
			payMethod = "cmbchina";
		} else if (selectedPayMethod == payUnionPay) {
			payMethod = "unionPay";
		} else if (selectedPayMethod == payAlipaySecure) {
			payMethod = "alipaySecure";
		} else if (selectedPayMethod == payAlipayWap) {
			payMethod = "alipayWap";
		}
		// isQuickBuy is set by goToLogin. That path uses payGroups and the quick lock key; the
		// other path uses seatGroups and the regular lock id.
		if (AppUtil.isQuickBuy == true) {
			// The quick path uses payGroups, the static quick lock key, quickTotalPrice and the
			// login phone number, and its reply is handled by case 18.
			buildSeatStrings(SelectSeatActivity.payGroups);
			this.onlinePayRequest = new CreateQuickTicketRequest(
					this.selectedHall.getPlayId(), seatInfoText, seatNoText,
					QuickSeatLockRequest.lockKey, ""
							+ SelectSeatActivity.selectedSeats.size(),
					"" + quickTotalPrice, Login.phoneNumber, payMethod);
			pendingAction = 18;
			sendRequest(onlinePayRequest);
		} else {
			buildSeatStrings(SelectSeatActivity.seatGroups);
			payRequest = new CreateTempTicket(selectedHall.getPlayId(),
					seatInfoText, seatNoText, seatLockRequest.lockKey, ""
							+ SelectSeatActivity.selectedSeats.size(), ""
							+ totalPrice, "" + orderPhone, payMethod);
			// The reply is handled by case 15.
			pendingAction = 15;
			sendRequest(payRequest);
		}
	}

	protected final void goToLogin() {
		AppUtil.registerActivity(this);

		// Clearing isSignedIn means the next validateAndLock goes back to login until the flag is
		// set again.
		AppUtil.isQuickBuy = true;
		SelectSeatActivity.needLogin = true;
		loginPending = true;
		AppUtil.isSignedIn = false;
		Intent intent = new Intent(this, Login.class);
		intent.putExtra("selectHall", selectedHall);
		startActivity(intent);
	}

	protected final void startLoginCheck() {
		// Reads the stored username and encrypted password from preferences and decrypts the
		// password; missing keys give empty strings.
		loginCheckRequest = new LoginRequest(MainActivity.preferences.getString(
				"LOGIN_USERNAME", ""), AppUtil.decryptText(MainActivity.preferences
				.getString("LOGIN_PASSWORD", "")));
		this.sendRequest(loginCheckRequest);
		this.pendingAction = 21;
	}

	protected final void goToTicketResults() {
		// Closes this screen after opening the results screen.
		Intent intent = new Intent(this, Ticket_Results_Refresh.class);
		intent.putExtra("selectHall", selectedHall);
		startActivity(intent);
		finish();
	}

}
