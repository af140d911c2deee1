/*
 * Shows the details of a booked ticket after seat selection. onCreate reads the chosen hall from
 * the "selectHall" intent extra and fills the views once from fields inherited from
 * SelectSeatActivity. Those fields include the movie and cinema names, selectedSeats, the seat and
 * pay groups and the totals, along with the static serialNumber and verifyCode. onCreate then
 * sends a LoginRequest built from the saved credentials, and onSuccess repeats the whole fill.
 * AppUtil.isQuickBuy chooses between the quick-buy price and group list and the normal ones.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torlemex.MainActivity;
import com.torlemex.R;
import com.torlemex.model.AppConfig;
import com.torlemex.model.Dimension;
import com.torlemex.model.Order;
import com.torlemex.model.Seat;
import com.torlemex.net.request.LoginRequest;
import com.torlemex.config.ThemeConfig;
import com.torlemex.util.AppUtil;

import java.util.ArrayList;

// 订票信息界面
public class Ticket_Code extends SelectSeatActivity {
	private TextView servicePhoneLabel; // 客服号码标签
	private TextView servicePhoneNumber; // 客服号码
	public static String serialNumber; // 序列号
	public static String verifyCode; // 验证码
	private Button shareButton;

	/**
	 * Fills up to four ticket-type labels and clears the unused ones. When requiredCount is 0,
	 * only the first group's name is shown, with the total selected-seat count, so the list must
	 * not be empty.
	 */
	private void showTicketTypes(ArrayList list) {
		TextView ticketTypeView0 = (TextView) findViewById(R.id.text_ticketType0);
		TextView ticketTypeView1 = (TextView) findViewById(R.id.text_ticketType1);
		TextView ticketTypeView2 = (TextView) findViewById(R.id.text_ticketType2);
		TextView ticketTypeView3 = (TextView) findViewById(R.id.text_ticketType3);
		TextView ticketTypeViews[] = { ticketTypeView0, ticketTypeView1, ticketTypeView2, ticketTypeView3 };
		int i = 0;
		if (requiredCount == 0) {
			Dimension dimension = (Dimension) list.get(0);
			// For example, name "X" with 3 selected seats gives "X3张".
			String label = dimension.getName() + selectedSeats.size() + "张";
			ticketTypeView0.setText(label);
			ticketTypeView1.setText("");
			ticketTypeView2.setText("");
			ticketTypeView3.setText("");
		} else {
			// For example, groups A(2), B(0), C(1) put A2张 in slot 0 and C1张 in slot 1, and the
			// loop below blanks slots 2 and 3. Any nonzero group after the fourth is left out.
			int nSize = list.size();
			for (int j = 0; j < nSize; j++) {
				Dimension dimension = (Dimension) list.get(j);
				// Groups with a zero count are skipped and do not use a label slot.
				if (dimension.getCount() == 0) {
					continue;
				}
				// The bound is on the slot index, so a group after skipped ones still gets a free
				// label.
				if (i < ticketTypeViews.length) {
					String label = dimension.getName() + dimension.getCount()
							+ "张";
					ticketTypeViews[i++].setText(label);

				}
			}
			// Trailing slots are blanked because the fill runs again in onSuccess. Without this,
			// labels from an earlier fill could remain when fewer groups are shown.
			while (i < ticketTypeViews.length) {
				ticketTypeViews[i].setText("");
				i++;
			}
		}
	}

	private void fillTicketInfo() {
		servicePhoneLabel = (TextView) findViewById(R.id.text_kefudianhua0);
		servicePhoneNumber = (TextView) findViewById(R.id.text_kefudianhua1);
		// Brands 0 and 2 use fixed numbers. Other brands show AppUtil.cinemaPhone when it is
		// non-empty, and otherwise blank both labels.
		if (ThemeConfig.brandId == 0) {
			servicePhoneLabel.setText(this
					.getString(R.string.serverphonenum));
			servicePhoneNumber
					.setText("4000000001");
		} else if (ThemeConfig.brandId == 2) {
			servicePhoneLabel.setText(this
					.getString(R.string.serverphonenum));
			servicePhoneNumber
					.setText("4000000002");
		} else {
			if (AppUtil.cinemaPhone != null
					&& AppUtil.cinemaPhone.length() > 0) {
				servicePhoneLabel.setText(this
						.getString(R.string.serverphonenum));
				servicePhoneNumber.setText(AppUtil.cinemaPhone);
			} else {
				servicePhoneLabel.setText("");
				servicePhoneNumber.setText("");
			}
		}
		// Only brands 5 and 6 recolor these views. Other brands keep the layout's colors.
		if (ThemeConfig.brandId == 5
				|| ThemeConfig.brandId == 6) {
			servicePhoneNumber.setTextColor(ThemeConfig.colorBlue);
		}
		
		TextView movieNameView = (TextView) findViewById(R.id.text_title_moiveName);
		movieNameView.setText(movieName);

		TextView cinemaNameView = (TextView) findViewById(R.id.text_cinemaName);
		cinemaNameView.setText(cinemaName);
		TextView cinemaAddressView = (TextView) findViewById(R.id.text_cinemaAddress);
		cinemaAddressView.setText(cinemaAddress);

		TextView movieDateView = (TextView) findViewById(R.id.text_movieDate);
		// selectedHall must be set before this runs. onCreate reads it from the intent before the
		// first fill.
		movieDateView.setText(selectedHall.getShowDate());

		TextView movieTimeView = (TextView) findViewById(R.id.text_movieTime);
		movieTimeView.setText(selectedHall.getShowTime());

		TextView languageView = (TextView) findViewById(R.id.text_language);
		languageView.setText(selectedHall.getLanguage() + "/"
				+ selectedHall.getFormat());

		TextView hallView = (TextView) findViewById(R.id.text_hall);
		hallView.setText(selectedHall.getHall());

		TextView ticketMoneyView = (TextView) findViewById(R.id.text_ticket_money);
		TextView balanceView = (TextView) findViewById(R.id.text_ticket_yu_e_money);
		String money = "";
		// Besides picking the amounts, this branch also clears AppUtil.isSignedIn as a side
		// effect.
		if (AppUtil.isQuickBuy) {

			balanceView.setText("");
			AppUtil.isSignedIn = false;
			// Quick buy shows quickTotalPrice and blanks the balance. A normal purchase shows
			// totalPrice together with the account balance.
			money = quickTotalPrice + "";
					
		} else {
			money = totalPrice + "";
			balanceView.setText("¥" + Double.valueOf(AppConfig.balance));
		}
		ticketMoneyView.setText("¥" + money);
		if (ThemeConfig.brandId == 5
				|| ThemeConfig.brandId == 6) {
			cinemaNameView.setTextColor(ThemeConfig.colorBlue);
			hallView.setTextColor(ThemeConfig.colorBlue);
			ticketMoneyView.setTextColor(ThemeConfig.colorBlue);
		}
		showSeats();
		// The same isQuickBuy flag picks the amount above and the group list here.
		if (AppUtil.isQuickBuy) {

			showTicketTypes(payGroups);
		} else {
			showTicketTypes(seatGroups);
		}

		TextView serialLabel = (TextView) findViewById(R.id.text_xuliehao);
		serialLabel.setTextColor(ThemeConfig.colorLink);
		TextView serialNumberView = (TextView) findViewById(R.id.text_xuliehaonumber);
		serialNumberView.setTextColor(ThemeConfig.colorLink);
		// serialNumber and verifyCode are static and not assigned in this class. They show
		// whatever was stored in them before this page opened.
		serialNumberView.setText(serialNumber);
		TextView verifyLabel = (TextView) findViewById(R.id.text_yanzhengma);
		verifyLabel.setTextColor(ThemeConfig.colorLink);
		TextView verifyCodeView = (TextView) findViewById(R.id.text_yanzhengmanumber);
		verifyCodeView.setTextColor(ThemeConfig.colorLink);
		verifyCodeView.setText(verifyCode);
		shareButton = (Button) findViewById(R.id.btn_ticketCode_share);
		// Hiding the button does not skip the listener, which is attached in both cases.
		if (!ThemeConfig.shareEnabled) {
			this.shareButton.setVisibility(View.GONE);		
		}
		shareButton.setOnClickListener(new ShareClickListener(Ticket_Code.this));
	}

	/**
	 * Shows the names of at most the first six selected seats. Seats beyond six are not
	 * displayed.
	 */
	private void showSeats() {
		TextView seatView0 = (TextView) findViewById(R.id.text_seat0);
		TextView seatView1 = (TextView) findViewById(R.id.text_seat1);
		TextView seatView2 = (TextView) findViewById(R.id.text_seat2);
		TextView seatView3 = (TextView) findViewById(R.id.text_seat3);
		TextView seatView4 = (TextView) findViewById(R.id.text_seat4);
		TextView seatView5 = (TextView) findViewById(R.id.text_seat5);

		TextView seatViews[] = { seatView0, seatView1, seatView2, seatView3, seatView4, seatView5 };

		int nSize = selectedSeats.size();
		for (int i = 0; i < seatViews.length; i++) {
			// Slots past the seat count are cleared, so a refill with fewer seats leaves no
			// earlier names behind.
			if (i < nSize) {
				Seat seat = selectedSeats.get(i);
				seatViews[i].setText(seat.getName());
			} else {
				seatViews[i].setText("");
			}
		}
	}

	@Override
	public final void onSuccess() {
		super.onSuccess();
		// Re-runs the whole fill after a request succeeds, including the login sent from onCreate.
		// Repeating it is harmless because every view is set or cleared each time.
		fillTicketInfo();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_code);

		Intent intent = getIntent();
		selectedHall = (Order) intent.getSerializableExtra("selectHall");
		// The page is filled before the request is sent, so it shows the ticket without waiting
		// for the login response.
		fillTicketInfo();
		String username = MainActivity.preferences.getString("LOGIN_USERNAME",
				"");
		String password = MainActivity.preferences.getString("LOGIN_PASSWORD",
				"");

		// The stored password goes through AppUtil.decryptText before it is used. Absent
		// preferences give an empty username and password.
		String pwd = AppUtil.decryptText(password);

		LoginRequest req = new LoginRequest(username, pwd);
		pendingAction = 14;
		sendRequest(req);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
