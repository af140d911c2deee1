/*
 * Shows an order that is waiting for its ticket result and keeps polling for it. onCreate fills
 * the order, service phone, seat and ticket-type views. If refreshEnabled is set, it starts a
 * polling thread with refreshCountdown at 100; otherwise it sends message 0 to refreshHandler.
 * Replies arrive in onSuccess by pendingAction. A success for an ordinary (16) or quick (19) order
 * opens Ticket_Code, and a flagged quick order opens QuickBuyFail. Any other reply updates the
 * status text and restarts or stops refreshing. The static fields refreshEnabled, orderStatus and
 * purchaseSuccess are shared with other screens; WapViewActiviy also reads purchaseSuccess.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torlemex.R;
import com.torlemex.config.ThemeConfig;
import com.torlemex.model.AppConfig;
import com.torlemex.model.Dimension;
import com.torlemex.model.Order;
import com.torlemex.info.NetworkRequest;
import com.torlemex.net.request.QuickBuyOrderResultsRequest;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;

/**
 * 不间断查询订单界面
 * 
 */
public class Ticket_Results_Refresh extends SelectSeatActivity {

	private ImageButton refreshButton;

	/**
	 * Static, and read both in onCreate and after each query in onSuccess. It chooses between
	 * continuing to refresh and stopping with message 0.
	 */
	public static boolean refreshEnabled = true;

	private TextView servicePhoneLabel;
	private TextView servicePhoneNumber;

	/**
	 * Static status text, shown in onCreate and again after each query that does not leave the
	 * screen.
	 */
	public static String orderStatus = "";
	/**
	 * Static and shared with WapViewActiviy. Each success branch resets it to false before opening
	 * Ticket_Code, so the next order does not start out as a success.
	 */
	public static boolean purchaseSuccess = false;

	/**
	 * 16 handles an ordinary order result and 19 a quick-buy result; 13, 20 and 21 leave. Only the
	 * cases that break reach the status refresh at the bottom; default returns without touching
	 * the views.
	 */
	@Override
	public final void onSuccess() {
		switch (pendingAction) {
		default:
			return;
		case 16:
			// The seat unlock is sent for every ordinary result, whether or not the purchase
			// succeeded.
			startUnlock();
			// Cleared after the unlock is sent, so neither the unlock's reply nor a repeat of this
			// result is handled (the unlock reply would otherwise close this screen as case 13).
			pendingAction = -1;
			// A session-expired query still falls through to the success check and the status refresh.
			if (orderResultRequest.sessionExpired) {
				showMessage(NetworkRequest.errorMessage);
				AppUtil.isSignedIn = false;
			}

			if (purchaseSuccess) {
				AppUtil.recordEvent(this, "LYEventBuy", "LYEventBuyOk");
				purchaseSuccess = false;
				AppUtil.finishAllActivities();
				Intent intent = new Intent(this, Ticket_Code.class);
				intent.putExtra("selectHall", selectedHall);
				startActivity(intent);
				// The polling flag is cleared before finish on this success path only.
				isPolling = false;
				finish();
				return;
			}
			break;
		case 13: // finish all the activities and return to first activity
		case 20:
		case 21: { // the replies to Back (quick unlock / login check)
			AppUtil.finishAllActivities();
			finish();
			return;
		}
		case 19:
			// The quick lock is released with the quick unlock; its reply is not handled (-1).
			startQuickUnlock();
			pendingAction = -1;
			if (!purchaseSuccess) {
				if (QuickBuyOrderResultsRequest.orderFlagged) { // 进入到订单失败的页面
					Intent intent = new Intent(this, QuickBuyFail.class);
					intent.putExtra("selectHall", selectedHall); // 跳转失败页面需要用到选择购票信息
					startActivity(intent);
					finish();
					return;
				} else {
					// Neither a success nor flagged, so the code drops to the status refresh
					// below, like an ordinary result that is still pending.
					break;
				}
			}
			// 快速购票成功，进入到验证码界面
			AppUtil.recordEvent(this, "LYEventBuy", "LYEventQuickBuyOk");
			purchaseSuccess = false;
			AppUtil.finishAllActivities();
			Intent intent = new Intent(this, Ticket_Code.class);
			intent.putExtra("selectHall", selectedHall);
			startActivity(intent);
			finish();
			return;

		}
		// 设置刷新参数
		TextView orderStatusText = (TextView) findViewById(R.id.text_ticketOrderState);
		orderStatusText.setText(orderStatus);
		// A continuing refresh gets a fresh countdown of 100. Otherwise both flags are cleared and
		// message 0 is sent, the same as onCreate does when refresh is off.
		if (refreshEnabled) {
			isRefreshing = true;
			refreshCountdown = 100;
		} else {
			isPolling = false;
			isRefreshing = false;

			Message msg = new Message();
			msg.what = 0;
			refreshHandler.sendMessage(msg);
		}
	}

	boolean isPolling = false; // 是否正在进行刷新时间的轮询
	boolean isRefreshing = false; // 是否正在进行订单结果的查询
	TextView payButtonText;

	/**
	 * Receives message 0 from onCreate and onSuccess whenever refreshing is turned off.
	 */
	public Handler refreshHandler = new ResultsRefreshHandler(this);

	// 停止订单结果的查询
	void stopRefreshing() {
		// Clears only isRefreshing and leaves isPolling as it is.
		isRefreshing = false;
	}

	// 填充影票的类型以及信息
	private void fillTicketTypeViews() {

		// 影票类型view
		TextView ticketTypeView0 = ((TextView) findViewById(R.id.text_ticketType0));
		TextView ticketTypeView1 = ((TextView) findViewById(R.id.text_ticketType1));
		TextView ticketTypeView2 = ((TextView) findViewById(R.id.text_ticketType2));
		TextView ticketTypeView3 = ((TextView) findViewById(R.id.text_ticketType3));

		TextView[] ticketTypeViews = { ticketTypeView0, ticketTypeView1,
				ticketTypeView2, ticketTypeView3 };

		// The quick path counts its ticket types in payGroups, as Ticket_Code and QuickBuyFail do.
		ArrayList<Dimension> groups = AppUtil.isQuickBuy ? payGroups : SelectSeatActivity.seatGroups;
		// groups must hold at least one entry here. Example: name "A" and 3 seats gives "A3张"
		// in the first view.
		if (requiredCount == 0) {
			// 全部座位按第一种票型显示
			Dimension seatGroup = groups.get(0);

			String showText = seatGroup.getName() + selectedSeats.size() + "张";
			ticketTypeViews[0].setText(showText);

			ticketTypeViews[1].setText("");
			ticketTypeViews[2].setText("");
			ticketTypeViews[3].setText("");
		} else {
			// 按票型分组显示，跳过张数为0的票型，剩余的view清空
			int shownCount = 0;
			int groupCount = groups.size();
			// Groups with a count of zero are skipped, and only indexes below 4 are looked at. For
			// example, [A:2, B:0, C:1] shows "A2张", "C1张", "", "". A fifth group is never shown,
			// even when earlier groups were skipped.
			for (int i = 0; i < groupCount; i++) {
				Dimension seatGroup = groups.get(i);
				if (seatGroup.getCount() != 0 && i < ticketTypeViews.length) {
					String label = seatGroup.getName() + seatGroup.getCount() + "张";
					ticketTypeViews[shownCount].setText(label);
					shownCount++;
				}
			}
			for (; shownCount < ticketTypeViews.length; shownCount++) {
				ticketTypeViews[shownCount].setText("");
			}
		}

	}

	// 填充选择的座位
	private void fillSeatViews() {

		TextView seatView0 = ((TextView) findViewById(R.id.text_seat0));
		TextView seatView1 = ((TextView) findViewById(R.id.text_seat1));
		TextView seatView2 = ((TextView) findViewById(R.id.text_seat2));
		TextView seatView3 = ((TextView) findViewById(R.id.text_seat3));
		TextView seatView4 = ((TextView) findViewById(R.id.text_seat4));
		TextView seatView5 = ((TextView) findViewById(R.id.text_seat5));
		
		TextView[] seatViews = { seatView0, seatView1, seatView2, seatView3, seatView4, seatView5 };

		// Six seat views at most. Seats past the sixth are not shown, and views past the seat
		// count are blanked.
		int showCount = selectedSeats.size();
		for (int i = 0; i < seatViews.length; i++) {
			if (i < showCount) {
				seatViews[i].setText(selectedSeats.get(i).getName());
			} else {
				seatViews[i].setText("");
			}
		}
	}

	/**
	 * Shows the last network error, leaves the app for 13, 20 and 21, and always clears pendingAction.
	 */
	@Override
	protected final void onFailure() {
		// The base failure handling runs before the error message is shown.
		super.onFailure();
		showMessage(NetworkRequest.errorMessage);
		if (pendingAction == 20 || pendingAction == 13 || pendingAction == 21) {
			// finish all the activities and return to first activity
			AppUtil.finishAllActivities();
			finish();
		}
		pendingAction = -1;
	}

	// 退出
	@Override
	public void onBackPressed() {
		// Back never calls super. It only sends an unlock (quick buy) or a login check, and the
		// activity closes when that reply comes back.
		if (AppUtil.isQuickBuy) {
			startQuickUnlock();
		} else {
			startLoginCheck();
		}
	}

	/**
	 * 显示订单信息以及购票结果
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_results_refresh);

		// This Order feeds the date, time, language, format and hall views below, and it is passed
		// on to Ticket_Code or QuickBuyFail.
		selectedHall = (Order) getIntent().getSerializableExtra(
				"selectHall");
		this.servicePhoneLabel = (TextView) findViewById(R.id.text_kefudianhua0);
		this.servicePhoneNumber = (TextView) findViewById(R.id.text_kefudianhua1);

		// Brands 0 and 2 use fixed numbers. Other brands show AppUtil.serviceHotline when it is
		// non-empty, and otherwise both views are blanked.
		if (ThemeConfig.brandId == 0) {
			this.servicePhoneLabel.setText(this
					.getString(R.string.serverphonenum));
			this.servicePhoneNumber.setText("4000000001");
		} else if (ThemeConfig.brandId == 2) {
			this.servicePhoneLabel.setText(this
					.getString(R.string.serverphonenum));
			this.servicePhoneNumber.setText("4000000002");
		} else if (AppUtil.serviceHotline != null
				&& AppUtil.serviceHotline.length() > 0) {
			this.servicePhoneLabel.setText(this
					.getString(R.string.serverphonenum));
			this.servicePhoneNumber.setText(AppUtil.serviceHotline);
		} else {
			this.servicePhoneLabel.setText("");
			this.servicePhoneNumber.setText("");
		}

		if (ThemeConfig.brandId == 5 || ThemeConfig.brandId == 6) {
			servicePhoneNumber.setTextColor(ThemeConfig.colorBlue);
		}

		// 电影名称
		((TextView) findViewById(R.id.text_title_moiveName)).setText(movieName);
		// 影院名称
		TextView cinemaNameView = ((TextView) findViewById(R.id.text_cinemaName));
		cinemaNameView.setText(cinemaName);

		// 影院地址
		TextView cinemaAddressView = ((TextView) findViewById(R.id.text_cinemaAddress));
		cinemaAddressView.setText(cinemaAddress);

		((TextView) findViewById(R.id.text_movieDate)).setText(selectedHall.getShowDate());
		((TextView) findViewById(R.id.text_movieTime)).setText(selectedHall.getShowTime());
		((TextView) findViewById(R.id.text_language)).setText(selectedHall.getLanguage()+"/"+selectedHall.getFormat());
		TextView hallView = ((TextView) findViewById(R.id.text_hall));
		hallView.setText(selectedHall.getHall());
		
		TextView ticketMoneyView = ((TextView) findViewById(R.id.text_ticket_money));
		// The quick-buy path shows quickTotalPrice and a blank balance, since it has no account.
		// Otherwise it shows totalPrice, and the balance followed by "元".
		ticketMoneyView.setText("¥" + (AppUtil.isQuickBuy ? String.valueOf(quickTotalPrice) : String.valueOf(totalPrice)));
		((TextView) findViewById(R.id.text_ticket_yu_e_money))
				.setText(AppUtil.isQuickBuy ? "" : Double.valueOf(AppConfig.balance) + "元");

		if (ThemeConfig.brandId == 5 || ThemeConfig.brandId == 6) {
			cinemaNameView.setTextColor(ThemeConfig.colorBlue);
			hallView.setTextColor(ThemeConfig.colorBlue);
			ticketMoneyView.setTextColor(ThemeConfig.colorBlue);
		}

		// 填充选择的座位信息
		fillSeatViews();

		// 填充影票的类型信息
		fillTicketTypeViews();

		TextView orderStatusText = (TextView) findViewById(R.id.text_ticketOrderState);
		orderStatusText.setText(orderStatus);
		if (ThemeConfig.brandId == 5 || ThemeConfig.brandId == 6) {
			orderStatusText.setTextColor(ThemeConfig.colorBlue);
		}

		payButtonText = (TextView) findViewById(R.id.text_btn_payfor);

		// 可以刷新时按钮显示为“刷新”
		if (refreshEnabled) {
			payButtonText.setText("刷新购票结果");
		} else {
			payButtonText.setText("返      回");
		}

		refreshButton = ((ImageButton) findViewById(R.id.btn_refresh));
		refreshButton.setOnClickListener(new ResultsRefreshClickListener(this));

		// Sets all three refresh fields before the polling thread starts, so the thread sees them
		// already set.
		if (refreshEnabled) {
			isRefreshing = true;
			refreshCountdown = 100;
			isPolling = true;
			new Thread(new ResultsRefreshRunnable(this)).start();
		} else {
			isPolling = false;
			isRefreshing = false;

			Message msg = new Message();
			msg.what = 0;
			refreshHandler.sendMessage(msg);
		}
	}

	/**
	 * Set to 100 in onCreate and in onSuccess whenever refreshing continues.
	 */
	int refreshCountdown = 0;

}
