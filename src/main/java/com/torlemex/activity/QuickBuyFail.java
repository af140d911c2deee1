package com.torlemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torlemex.MainActivity;
import com.torlemex.R;
import com.torlemex.info.NetworkRequest;
import com.torlemex.model.AppConfig;
import com.torlemex.model.Order;
import com.torlemex.net.request.QuickLoginRequest;
import com.torlemex.util.AppUtil;

/**
 * Shown after a quick purchase fails. It shows the order and lets the user log in or register.
 */
public class QuickBuyFail extends SelectSeatActivity {
    

	private TextView orderIdView ;

	private Button homeButton;

	/**
	 * pendingStep is -1 when idle, 0 after onCreate, and equal to targetStep while a quick-login
	 * request is outstanding.
	 */
	int pendingStep;

	int targetStep = 1;

	EditText userNameField;
	EditText passwordField;
	private Button loginButton;
	private Button registerButton;

	@Override
	protected final void onFailure() {
		showMessage(NetworkRequest.errorMessage);
		// -1 never equals targetStep, so onSuccess ignores responses after an error until
		// quickLogin runs again.
		this.pendingStep = -1;
	}

	@Override
	public final void onSuccess() {
		// On action 20 this saves AppConfig.mobile under LOGIN_USERNAME and tells of the login (only
		// after a quick login: Back also unlocks with 20) and closes every activity. The step check
		// below still runs.
		if(pendingAction == 20){
			hideLoading();
			if (AppUtil.isSignedIn) {
				MainActivity.preferences.putString("LOGIN_USERNAME", AppConfig.mobile);
				showMessage("登录成功,请到账户查询余额");
			}
			pendingAction = -1;
			AppUtil.finishAllActivities();
			finish();
		}
		if (this.pendingStep != this.targetStep) {
			return;
		}
		// a wrong password (errcode 504550) is not a login: its message, and the screen stays
		if (!AppUtil.isSignedIn) {
			onFailure();
			return;
		}
		// The step is cleared before the query so that a repeated callback cannot start it twice.
		this.pendingStep = -1;
		startQuickUnlock();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startQuickUnlock();
	}

	/*
	 * 校验手机号和密码，通过时保存到 phone / password
	 */
	boolean checkInput() {
		// Only 11-digit numbers starting with '1' are accepted; any other number gets the
		// phone message.
		if (userNameField.getText() != null && userNameField.getText().length() != 0 && userNameField.getText().length() >= 11) {
			if (passwordField.getText() != null && passwordField.getText().length() != 0) {
				if (userNameField.getText().length() > 1 && userNameField.getText().length() == 11
						&& userNameField.getText().charAt(0) == '1') {
					phone = userNameField.getText().toString();
					password = passwordField.getText().toString();
					return true;
				}
				showMessage("请填写正确的手机号！");
			} else {
				showMessage("请填写密码");
			}
		} else {
			showMessage("请填写正确的手机号！");
		}
		return false;
	}

	void quickLogin() {
		// The step is set before sending so that onSuccess can match the response to this
		// request.
		pendingStep = targetStep;
		quickLoginRequest = new QuickLoginRequest(orderNo, phone, password);
		sendRequest(quickLoginRequest);
	}

	void openRegister() {
		Intent intent = new Intent();
		intent.setClass(this, Register.class);
		Bundle bundle = new Bundle();
		// Passes QUICKBUYFAIL=1 to Register.
		bundle.putInt("QUICKBUYFAIL", 1);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	QuickLoginRequest quickLoginRequest;
	String phone;
	String password;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.layout_quickbuy_fail);

		if (getIntent() != null) {
			
			selectedHall = (Order) getIntent().getSerializableExtra("selectHall");
			pendingStep = 0;

			orderIdView = (TextView) findViewById(R.id.tv_orderid);
			userNameField = (EditText) findViewById(R.id.et_failusername);
			passwordField = (EditText) findViewById(R.id.et_failpw);

			loginButton = (Button) findViewById(R.id.btn_faillogin);
			registerButton = (Button) findViewById(R.id.btn_failreg);

			orderIdView.setText("订单号:"+SelectSeatActivity.orderNo);

			TextView movieNameView = (TextView) findViewById(R.id.text_title_moiveName);
			movieNameView.setText(movieName);

			TextView cinemaNameView = (TextView) findViewById(R.id.text_cinemaName);
			cinemaNameView.setText(cinemaName);

			TextView cinemaAddressView = (TextView) findViewById(R.id.text_cinemaAddress);
			cinemaAddressView.setText(cinemaAddress);

			TextView movieDateView = (TextView) findViewById(R.id.text_movieDate);
			movieDateView.setText(selectedHall.getShowDate());

			TextView movieTimeView = (TextView) findViewById(R.id.text_movieTime);
			movieTimeView.setText(selectedHall.getShowTime());

			TextView languageView = (TextView) findViewById(R.id.text_language);
			languageView.setText(selectedHall.getLanguage() + "/" + selectedHall.getFormat());

			TextView hallView = (TextView) findViewById(R.id.text_hall);
			hallView.setText(selectedHall.getHall());

			TextView ticketMoneyView = (TextView) findViewById(R.id.text_ticket_money);
			// isQuickBuy switches the whole screen between quickUnitPrice, quickTotalPrice and payGroups on
			// one side and leyingFee, totalPrice and seatGroups on the other.
			if (AppUtil.isQuickBuy) {
				ticketMoneyView.setText("¥" + quickUnitPrice);
			} else {
				ticketMoneyView.setText("¥"+selectedHall.getLeyingFee());
			}

			TextView originalPriceView = (TextView) findViewById(R.id.text_ticket_yuanjia);
			originalPriceView.setText("(原价¥" + selectedHall.getBasicFee() + ")");

			TextView ticketCountView = (TextView) findViewById(R.id.tv_ticket_num);
			ticketCountView.setText(selectedSeats.size()+"张");

			TextView payView = (TextView) findViewById(R.id.tv_pay);
			payView.setText("¥"+(AppUtil.isQuickBuy?String.valueOf(quickTotalPrice):String.valueOf(totalPrice)));

			TextView feeView = (TextView) findViewById(R.id.tv_fee);
			// fee defaults to "0", so the fee line is hidden only when the first group's handling fee is
			// null or empty.
			String fee = "0";
			if(AppUtil.isQuickBuy){
				if(SelectSeatActivity.payGroups.size()>0){
					fee = SelectSeatActivity.payGroups.get(0).getHandleFee();
				}
			}else{
				if(SelectSeatActivity.seatGroups.size()>0){
					fee = SelectSeatActivity.seatGroups.get(0).getHandleFee();
				}
			}
			if(!TextUtils.isEmpty(fee)){
				feeView.setText("(含服务费:"+fee+"元/张)");
			}
			fillSeatViews();
			homeButton = (Button) findViewById(R.id.btn_toHomePage);
			homeButton.setOnClickListener(new HomePageClickListener(this));
			
			loginButton.setOnClickListener(new FailLoginClickListener(this));
			registerButton.setOnClickListener(new FailRegisterClickListener(this));
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Fills six fixed seat slots. Seats beyond six are not shown, and unused slots are cleared.
	 * For example, two seats fill slots 0–1 with their names and leave slots 2–5 empty.
	 */
	private void fillSeatViews() {
		TextView[] textViews = new TextView[6];
		textViews[0] = (TextView) findViewById(R.id.text_seat0);
		textViews[1] = (TextView) findViewById(R.id.text_seat1);
		textViews[2] = (TextView) findViewById(R.id.text_seat2);
		textViews[3] = (TextView) findViewById(R.id.text_seat3);
		textViews[4] = (TextView) findViewById(R.id.text_seat4);
		textViews[5] = (TextView) findViewById(R.id.text_seat5);

		int viewCount = textViews.length;

		int seatCount = SelectSeatActivity.selectedSeats.size();

		String seatName = "";
		for (int i = 0; i < viewCount; i++) {
			if (i < seatCount) {
				seatName = SelectSeatActivity.selectedSeats.get(i).getName();
				textViews[i].setText(seatName);
			} else {
				textViews[i].setText("");
			}
		}
	}

}
