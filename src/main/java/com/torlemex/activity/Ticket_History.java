/*
 * Shows one past ticket record, passed in the "TicketRecored" intent extra. Every view is filled
 * directly from that record in onCreate, and no network request is sent. A status of "1" shows the
 * serial number and verification code split from the record's ticket code. Any other status shows
 * a failure label in their place. Without an intent, the page closes at once.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.config.ThemeConfig;
import com.torlemex.model.AppConfig;
import com.torlemex.model.TicketRecord;
import com.torlemex.util.AppUtil;

//历史记录信息界面
public class Ticket_History extends NetworkActiviy {
	private TextView hotlineLabel; // 客服号码标签
	private TextView hotlineNumber; // 客服号码
	TicketRecord ticketRecord;
	private ImageView arrowView;
	private String serialText = "";
	private String verifyText = "";

	private void showSeats() {
		TextView seatView0 = (TextView) findViewById(R.id.text_seat0);
		TextView seatView1 = (TextView) findViewById(R.id.text_seat1);
		TextView seatView2 = (TextView) findViewById(R.id.text_seat2);
		TextView seatView3 = (TextView) findViewById(R.id.text_seat3);
		TextView seatView4 = (TextView) findViewById(R.id.text_seat4);
		TextView seatView5 = (TextView) findViewById(R.id.text_seat5);
		TextView seatViews[] = { seatView0, seatView1, seatView2, seatView3, seatView4, seatView5 };

		// getSeats must not return null. Only its first six entries are shown.
		String[] seats = ticketRecord.getSeats();

		int nSize = seats.length;
		for (int i = 0; i < seatViews.length; i++) {
			if (i < nSize) {
				seatViews[i].setText(seats[i]);
			} else {
				seatViews[i].setText("");
			}
		}
	}

	private void showTicketTypes() {
		TextView ticketTypeView0 = (TextView) findViewById(R.id.text_ticketType0);
		TextView ticketTypeView1 = (TextView) findViewById(R.id.text_ticketType1);
		TextView ticketTypeView2 = (TextView) findViewById(R.id.text_ticketType2);
		TextView ticketTypeView3 = (TextView) findViewById(R.id.text_ticketType3);
		TextView ticketTypeViews[] = { ticketTypeView0, ticketTypeView1, ticketTypeView2, ticketTypeView3 };

		String[] typeCodes = ticketRecord.getTicketTypes();

		int nSize = typeCodes.length;

		for (int i = 0; i < ticketTypeViews.length; i++) {
			if (i < nSize) {
				// Each type code must have at least five characters, and only the first five are
				// shown. A shorter code throws StringIndexOutOfBoundsException.
				ticketTypeViews[i].setText(typeCodes[i].substring(0, 5));
			} else {
				ticketTypeViews[i].setText("");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_history);

		Intent intent = getIntent();
		if (intent != null) {
			ticketRecord = (TicketRecord) intent
					.getSerializableExtra("TicketRecored");
			hotlineLabel = (TextView) findViewById(R.id.text_kefudianhua0);

			hotlineNumber = (TextView) findViewById(R.id.text_kefudianhua1);
			// Same hotline rules as the ticket code page: fixed numbers for brands 0 and 2,
			// otherwise cinemaPhone or blanks.
			if (ThemeConfig.brandId == 0) {
				hotlineLabel.setText(this
						.getString(R.string.serverphonenum));
				hotlineNumber
						.setText("4000000001");
			} else if (ThemeConfig.brandId == 2) {
				hotlineLabel.setText(this
						.getString(R.string.serverphonenum));
				hotlineNumber
						.setText("4000000002");
			} else {
				if (AppUtil.cinemaPhone != null
						&& AppUtil.cinemaPhone.length() > 0) {
					hotlineLabel.setText(this
							.getString(R.string.serverphonenum));
					hotlineNumber.setText(AppUtil.cinemaPhone);
				} else {
					hotlineLabel.setText("");
					hotlineNumber.setText("");
				}
			}
			if (ThemeConfig.brandId == 5
					|| ThemeConfig.brandId == 6) {
				hotlineNumber.setTextColor(ThemeConfig.colorBlue);
			}
			
			TextView movieNameView = (TextView) findViewById(R.id.text_title_moiveName);
			movieNameView.setText(ticketRecord.getMovieName());

			TextView cinemaNameView = (TextView) findViewById(R.id.text_cinemaName);
			cinemaNameView.setText(ticketRecord.getCinemaName());
			TextView dateView = (TextView) findViewById(R.id.text_movieDate);
			// The show time string must be at least 16 characters long. Characters 0–9 go to the
			// date view and 11–15 to the time view; the character at index 10 appears in neither.
			dateView.setText(ticketRecord.getShowTime().substring(0, 10));

			TextView timeView = (TextView) findViewById(R.id.text_movieTime);
			timeView.setText(ticketRecord.getShowTime().substring(11, 16));

			TextView languageView = (TextView) findViewById(R.id.text_language);
			languageView.setText(ticketRecord.getFormat());

			TextView hallView = (TextView) findViewById(R.id.text_hall);
			hallView.setText(ticketRecord.getHallName());
			TextView ticketMoneyView = (TextView) findViewById(R.id.text_ticket_money);
			ticketMoneyView.setText("¥" + ticketRecord.getPrice());
			TextView originalPriceView = (TextView) findViewById(R.id.text_ticket_yuanjia);
			originalPriceView.setText("");
			TextView balanceView = (TextView) findViewById(R.id.text_ticket_yu_e_money);
			// The balance comes from AppConfig, not from the record. It is shown with a 元 suffix,
			// while the ticket code page uses a ¥ prefix.
			balanceView.setText(Double.valueOf(AppConfig.balance) + "元");
			showSeats();
			showTicketTypes();

			TextView serialNumberView = (TextView) findViewById(R.id.text_xuliehaonumber);
			TextView verifyCodeView = (TextView) findViewById(R.id.text_yanzhengmanumber);
			
			TextView serialLabel = (TextView) findViewById(R.id.text_xuliehao);
			TextView verifyLabel = (TextView) findViewById(R.id.text_yanzhengma);
			serialNumberView.setTextColor(ThemeConfig.colorLink);
			verifyCodeView.setTextColor(ThemeConfig.colorLink);
			serialLabel.setTextColor(ThemeConfig.colorLink);
			verifyLabel.setTextColor(ThemeConfig.colorLink);
			String status = ticketRecord.getStatus();
			// getStatus must not return null. Only the exact string "1" takes the code branch.
			if (status.equals("1")) {
				String ticketCode = ticketRecord.getTicketCode();
				
				String codeParts[] = ticketCode.split("-");
				// The fields fill only when the code splits into exactly two parts: "A-B" gives
				// serial A and verification code B. "A-B-C", or a code with no dash, leaves both
				// at their initial empty strings.
				if(codeParts!=null && codeParts.length == 2){
					serialText = codeParts[0];
					verifyText = codeParts[1];
				}
				serialNumberView.setText(serialText);
				verifyCodeView.setText(verifyText);

			} else {
				
				// The serial label is reused to show the failure text, and the other three code
				// views are hidden.
				serialLabel.setText("   购票失败");
				serialNumberView.setVisibility(View.GONE);
			    verifyLabel.setVisibility(View.GONE);
			    verifyCodeView.setVisibility(View.GONE);
			}
			arrowView = (ImageView) findViewById(R.id.arrow);
			// The arrow image acts as the back control, through a listener that receives this
			// activity.
			arrowView.setOnClickListener(new BackClickListener(Ticket_History.this));
		} else {
			this.finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
