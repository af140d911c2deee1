/*
 * Runs the checkout screen for one chosen show. onCreate reads the Order passed as "selectHall",
 * fills the movie, cinema, price, fee and seat views from state inherited from SelectSeatActivity,
 * and gives each pay button its own listener. It then sets a ten-minute order window, marks the
 * order valid and starts a countdown thread. Network replies arrive in onSuccess, keyed by
 * pendingAction. Alipay secure payment goes through AlipayPayer, with payHandler as the callback
 * target and a progress dialog shown meanwhile. Results from separate payment screens come back
 * through onActivityResult. orderValid links the countdown, checkPhoneNumber and onDestroy.
 */
package com.torlemex.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlemex.R;
import com.torlemex.alipay.AlipayHelper;
import com.torlemex.alipay.AlipayPayer;
import com.torlemex.alipay.DialogHelper;
import com.torlemex.config.ThemeConfig;
import com.torlemex.model.AppConfig;
import com.torlemex.model.Order;
import com.torlemex.net.request.CreateQuickTicketRequest;
import com.torlemex.net.request.CreateTempTicket;
import com.torlemex.util.AppUtil;

/**
 * 收银台功能
 *
 */
public class Ticket_Pay extends SelectSeatActivity {
	/**
	 * Total seconds left in the order window, computed in onCreate from hours, minutes and
	 * seconds: 0*3600 + 10*60 + 0 = 600.
	 */
	int secondsLeft;
	String tag = "Ticket_Pay";
	private TextView balanceText; // 余额
	private Button quickPayButton; // 快捷支付
	private Button alipayButton; // 支付宝
	private TextView alipayText; // 支付宝支付文本描述
	private Button aliWapButton; // 支付宝wap支付
	private Button leyingPayButton; // 乐赢支付
	private Button unionPayButton; // 银联支付
	private Button homeButton; // 首页
	private RelativeLayout leyingPayLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout timeLayout;
	private Button cmbcButton; // 招行
	private AlipayHelper alipayHelper;
	/**
	 * Holds at most one dialog. Before a new one is shown, dismissProgress closes the old one and
	 * nulls this field.
	 */
	private ProgressDialog progressDialog = null;

	int hours = 0;
	int minutes = 10;
	int seconds = 0;
	TextView timeText;
	Handler timerHandler = new TicketPayCountdownHandler(this);
	/**
	 * Set true at the end of onCreate, just before the countdown thread starts. invalidateOrder
	 * and onDestroy set it false. While it is false, checkPhoneNumber rejects every input with the
	 * expired-order message.
	 */
	boolean orderValid = false;

	/**
	 * Acts on pendingAction first (15 and 18 start payment, 13 and 20 leave), then hands it to the
	 * superclass. Finishing is deferred until after super.onSuccess(), so the superclass still
	 * runs for 13 and 20.
	 */
	@Override
	public final void onSuccess() {
		boolean isLeaveActivity = false;
		switch (pendingAction) {
		case 15:
			// 获得订单信息后，调用支付宝安全支付接口
			if (selectedPayMethod == payAlipaySecure) {
				try {
					AlipayPayer payer = new AlipayPayer();
					// The order string comes from the shared CreateTempTicket.orderInfo. When pay
					// returns false, no progress dialog appears. Any exception gives only the
					// remote_call_failed toast.
					boolean isSuccess = payer.pay(CreateTempTicket.orderInfo, payHandler, this);
					if (isSuccess) {
						// 显示支付进度
						dismissProgress();
						progressDialog = DialogHelper.showProgress(this, "正在支付");
					}
				} catch (Exception e) {
					Toast.makeText(this, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 13: // 返回首页
		case 20: // 退出应用
			isLeaveActivity = true;
			break;
		case 18:
			// 快捷购票
			startPayment(CreateQuickTicketRequest.orderInfo);
			break;
		default:
			break;
		}
		super.onSuccess();
		if (isLeaveActivity) {
			AppUtil.finishAllActivities();
			finish();
		}
	}

	/**
	 * 处理支付页面返回的支付结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Results from activities that return no Intent, or one without a pay_result extra, are
		// ignored, and no dialog is shown.
		if (data == null)
			return;

		if (!data.hasExtra("pay_result"))
			return;

		String msg = "";
		// The value is compared ignoring case. A value other than success, fail or cancel leaves
		// msg empty, yet the dialog is still shown. The raw value is handed to the dialog's
		// listener.
		String payResult = data.getExtras().getString("pay_result");
		if (payResult.equalsIgnoreCase("success")) {
			msg = "支付成功！";
		} else if (payResult.equalsIgnoreCase("fail")) {
			msg = "支付失败！";
		} else if (payResult.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(Ticket_Pay.this);
		builder.setTitle("支付结果通知");
		builder.setMessage(msg);
		builder.setInverseBackgroundForced(true);
		builder.setNegativeButton("确定", new TicketPayResultDialogListener(this, payResult));
		AlertDialog payNotifyDialog = builder.create();
		payNotifyDialog.show();
	}

	/**
	 * Built when the activity object is constructed, so it already exists when the pay calls in
	 * onSuccess and startPayment pass it to AlipayPayer.
	 */
	private Handler payHandler = new TicketPayResultHandler(this);

	/**
	 * 返回时记录事件
	 * */
	@Override
	public void onBackPressed() {
		// The default back handling runs first and the order-back event is recorded after it.
		super.onBackPressed();
		AppUtil.recordEvent(this, "LYEventOrder", "LYEventOrderBack");
	}

	/**
	 * 使用订单信息进行支付宝支付
	 */
	private void startPayment(String aliPayInfo) {

		// Acts only when the chosen method is payAlipaySecure; any other method makes this a
		// no-op. Case 18 of onSuccess calls it with CreateQuickTicketRequest.orderInfo.
		if (selectedPayMethod == payAlipaySecure) {
			try {
				AlipayPayer payer = new AlipayPayer();
				boolean isSuccess = payer.pay(aliPayInfo, payHandler, this);
				if (isSuccess) {
					// 显示支付进度
					dismissProgress();
					progressDialog = DialogHelper.showProgress(this, "正在支付");
				}
			} catch (Exception e) {
				Toast.makeText(this, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 检查订单是否有效以及手机号是否正确，空号码也视为有效
	 */
	boolean checkPhoneNumber() {
		boolean isValid = false;
		if (!orderValid) {
			showMessage("您的订单已过期，请返回后重新提交订单。");
		} else if (phoneInput.getText() != null && phoneInput.getText().length() != 0) {
			// Accepted only at exactly 11 characters with a leading '1'. An 11-character input
			// starting with 1 is stored in orderPhone. A 10-character input, or one starting with
			// 2, shows the error and returns false.
			if (phoneInput.getText().length() > 1 && phoneInput.getText().length() == 11
					&& phoneInput.getText().charAt(0) == '1') {
				orderPhone = phoneInput.getText().toString();
				isValid = true;
			} else {
				showMessage("请填写正确的手机号！");
			}
		} else {
			// Empty input is valid and clears orderPhone (the phone sent with the order), so no
			// earlier number carries over.
			orderPhone = "";
			isValid = true;
		}
		return isValid;
	}

	// 跳转到账户充值界面
	void startRecharge() {
		Intent intent = new Intent();
		// Opens Recharge_Pay. When the user comes back, onResume re-reads the balance.
		intent.setClass(this, Recharge_Pay.class);
		startActivity(intent);
	}

	// 使订单失效，停止倒计时
	void invalidateOrder() {
		// The countdown and checkPhoneNumber both read orderValid; after this call
		// checkPhoneNumber shows the expired-order message.
		orderValid = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.ticket_pay_bank);
		// Without an intent, the views stay unfilled and no countdown is started.
		if (getIntent() == null) {
			return;
		}
		// Every Order getter called below (date, time, language, format, hall, leying and basic
		// fee) reads this object.
		selectedHall = ((Order) getIntent().getSerializableExtra("selectHall"));
		alipayHelper = new AlipayHelper(this);

		TextView payTitleView = (TextView) this.findViewById(R.id.tv_leyingpay);
		// Brand 0 gets its own wording for the leying-pay title.
		if (ThemeConfig.brandId == 0) {
			payTitleView.setText(getString(R.string.leyingpay_leying));
		} else {
			payTitleView.setText(getString(R.string.leyingpay));
		}
		leyingPayLayout = ((RelativeLayout) findViewById(R.id.leyingpay));
		phoneLayout = ((RelativeLayout) findViewById(R.id.ticket_phoneNumber));
		timeLayout = ((RelativeLayout) findViewById(R.id.buy_operation_time));
		// isQuickBuy hides the phone and pay layouts and switches the price fields to quickUnitPrice,
		// quickTotalPrice and payGroups.
		if (AppUtil.isQuickBuy) {
			phoneLayout.setVisibility(View.GONE);
			leyingPayLayout.setVisibility(View.GONE);
		} else {
			phoneLayout.setVisibility(View.VISIBLE);
			leyingPayLayout.setVisibility(View.VISIBLE);
		}
		timeText = ((TextView) findViewById(R.id.text_buy_operation_time));
		balanceText = ((TextView) findViewById(R.id.tv_left_money));
		alipayText = ((TextView) findViewById(R.id.tv_ali02));
		unionPayButton = ((Button) findViewById(R.id.btn_unionpay));
		quickPayButton = ((Button) findViewById(R.id.btn_quickpay));
		// Always hidden here, even though a click listener is attached further down.
		quickPayButton.setVisibility(View.GONE);
		alipayButton = ((Button) findViewById(R.id.btn_alipay));
		aliWapButton = ((Button) findViewById(R.id.btn_ali_wap));
		leyingPayButton = ((Button) findViewById(R.id.btn_leying_pay));
		cmbcButton = ((Button) findViewById(R.id.btn_cmbc));
		phoneInput = ((EditText) this.findViewById(R.id.tel_number));

		// 电话号码，影片名称
		if (AppConfig.mobile != null && AppConfig.mobile.length() > 0) {
			phoneInput.setText(AppConfig.mobile);
		}
		TextView movieView = (TextView) findViewById(R.id.text_title_moiveName);
		movieView.setText(movieName);
		TextView cinemaView = (TextView) findViewById(R.id.text_cinemaName);
		cinemaView.setText(cinemaName);


		TextView cinemaAddressText = (TextView) findViewById(R.id.text_cinemaAddress);
		cinemaAddressText.setText(cinemaAddress);
		((TextView) findViewById(R.id.text_movieDate)).setText(selectedHall.getShowDate());
		((TextView) findViewById(R.id.text_movieTime)).setText(selectedHall.getShowTime());
		((TextView) findViewById(R.id.text_language)).setText(selectedHall.getLanguage()+"/" + selectedHall.getFormat());
		((TextView) findViewById(R.id.text_hall)).setText(selectedHall.getHall());
		TextView ticketMoneyView = (TextView) findViewById(R.id.text_ticket_money);
		if (AppUtil.isQuickBuy) {
			// The unit price shown follows the same quick-buy switch as the total and the fee:
			// quickUnitPrice, or else the Order's leying fee.
			ticketMoneyView.setText("¥" + quickUnitPrice);
		} else {
			ticketMoneyView.setText("¥" + selectedHall.getLeyingFee());
		}

		TextView originalPriceView = (TextView) findViewById(R.id.text_ticket_yuanjia);
		originalPriceView.setText("(原价¥" + selectedHall.getBasicFee() + ")");

		((TextView) findViewById(R.id.tv_ticket_num)).setText(selectedSeats.size() + "张");

		((TextView) (findViewById(R.id.tv_pay))).setText("¥" + (AppUtil.isQuickBuy ? String.valueOf(quickTotalPrice) : String.valueOf(totalPrice)));

		TextView feeText = ((TextView) (findViewById(R.id.tv_fee)));
		// Falls back to "0" when the chosen group list is empty, giving "(含服务费:0元/张)". Otherwise
		// the first group's handling fee is shown.
		String serverFee = "0";
		log("", "SelectSeatActivity.PriceArray:" + seatGroups.size());
		if (AppUtil.isQuickBuy) {
			if (payGroups.size() > 0) {
				serverFee = payGroups.get(0).getHandleFee();
			}
		} else {
			if (seatGroups.size() > 0) {
				serverFee = seatGroups.get(0).getHandleFee();
			}
		}
		feeText.setText("(含服务费:" + serverFee + "元/张)");
		fillSeatViews();

		// 设置返回首页按钮
		homeButton = ((Button) findViewById(R.id.btn_toHomePage));
		homeButton.setOnClickListener(new TicketPayHomeClickListener(this));

		alipayButton.setOnClickListener(new AlipayClickListener(this));

		aliWapButton.setOnClickListener(new AliWapClickListener(this));

		// 快捷支付
		quickPayButton.setOnClickListener(new QuickPayClickListener(this));

		// 乐赢支付
		leyingPayButton.setOnClickListener(new LeyingPayClickListener(this));

		// 银联支付
		unionPayButton.setOnClickListener(new UnionPayClickListener(this));
		cmbcButton.setOnClickListener(new CmbcPayClickListener(this));

		// 主题5、6使用蓝色配色
		if (ThemeConfig.brandId == 5 || ThemeConfig.brandId == 6) {
			// 更改“下单操作时效”布局的背景
			timeLayout.setBackgroundResource(R.drawable.chooseseathallinfo);
			cinemaView.setTextColor(ThemeConfig.colorBlue);
			movieView.setTextColor(ThemeConfig.colorBlue);
			originalPriceView.setTextColor(ThemeConfig.colorBlue);
			feeText.setTextColor(ThemeConfig.colorBlue);
			((TextView) findViewById(R.id.text_info)).setTextColor(ThemeConfig.colorBlue);
		}
		// Reset to 10 on every onCreate, so each new checkout gets the full 600 seconds, however
		// minutes was left before.
		minutes = 10;
		// 初始化总时间 10:00
		secondsLeft = (hours * 3600 + minutes * 60 + seconds);
		// 设置订单有效的标志
		orderValid = true;
		// 启动倒计时线程，超时后订单失效
		new Thread(new TicketPayCountdownRunnable(this)).start();

	}

	/**
	 * onDestroy sets orderValid false before super.onDestroy. It also blanks the static
	 * CreateTempTicket.orderInfo that case 15 pays with.
	 */
	@Override
	public void onDestroy() {
		// 停止倒计时线程
		orderValid = false;
		// 清空订单信息
		CreateTempTicket.orderInfo = "";
		super.onDestroy();
	}

	// 重新显示余额和支付宝安装状态
	@Override
	public void onResume() {
		// Runs on every resume, so the balance and the Alipay install status are read again after
		// returning from another screen. For example, a balance of 12.5 shows "账户余额：¥12.5".
		super.onResume();
		// the quick-buy path has no account, so no balance
		balanceText.setText(AppUtil.isQuickBuy ? "" : "账户余额：¥" + Double.valueOf(AppConfig.balance));

		// 根据支付宝客户端是否安装显示描述
		if (alipayHelper.isAlipayInstalled()) {
			alipayText.setText(getString(R.string.alipay_describe) + "(已安装)");
		} else {
			alipayText.setText(getString(R.string.alipay_describe) + "(未安装)");
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Safe to call with no dialog open. An exception from dismiss is printed and swallowed, and
	 * the field is nulled only after a dismiss that succeeds.
	 */
	final void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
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

		// At most six seats are shown; views past the seat count are blanked. Each view shows
		// getName() of its seat.
		int size = selectedSeats.size();
		for (int i = 0; i < seatViews.length; i++) {
			if (i < size) {
				seatViews[i].setText(selectedSeats.get(i).getName());
			} else {
				seatViews[i].setText("");
			}
		}
	}
}
