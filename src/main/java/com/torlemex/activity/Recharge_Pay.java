/*
 * Validates the amount the user enters and sends a card recharge request or an account recharge
 * order, chosen by AppUtil.pollCardRecharge, which onCreate copies from isCardMode. On success,
 * the order code, amount, Alipay WAP URL and UnionPay code go to Recharge_Confirm_Detail and this
 * screen closes. On an expired session, the card number or the signed-in flag is cleared instead.
 * The static payType keeps the chosen method for the confirm screen.
 */
package com.torlemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.cinemacard.Recharge_Confirm_Detail;
import com.torlemex.cinemacard.model.AppState;
import com.torlemex.cinemacard.request.CardRechargeOrderRequest;
import com.torlemex.config.ParseUtils;
import com.torlemex.info.NetworkRequest;
import com.torlemex.model.AppConfig;
import com.torlemex.net.request.RechargeOrder;
import com.torlemex.util.AppUtil;

/**
 * 充值：输入金额、选择支付方式后生成充值订单。会员卡模式（isCardMode）给会员卡充值，否则给账户充值。
 */
public class Recharge_Pay extends NetworkActiviy {
	/** Pay method of the last order (alipaySecure, alipayWap or unionPay); Recharge_Confirm_Detail pays with it. */
	public static String payType;
	private EditText sumInput;
	/**
	 * Only the request that matches pollCardRecharge is created, and onSuccess reads its amount
	 * and payment fields, so the two branches must stay in step.
	 */
	private CardRechargeOrderRequest cardOrder;
	private RechargeOrder accountOrder;

	// 生成充值订单
	void createOrder(String type) {
		String sum = sumInput.getText().toString().trim();
		// The minimum is AppState.minAddMoney for a card recharge when that value is non-empty;
		// otherwise it is "1".
		String min = AppUtil.pollCardRecharge && ParseUtils.isNotEmpty(AppState.minAddMoney) ? AppState.minAddMoney : "1";
		// The input is read as an int and compared with the minimum as a double. For example, with
		// a minimum of "50", an input of 30 gives 30 < 50.0, so the prompt asks for at least 50
		// yuan.
		if (ParseUtils.parseIntOrZero(sum) < Double.parseDouble(min)) {
			showMessage("请输入充值金额，最少" + min + "元");
			return;
		}
		// Set before the request so that the confirm screen pays with the method of this order.
		payType = type;
		if (AppUtil.pollCardRecharge) {
			cardOrder = new CardRechargeOrderRequest(AppState.cardNumber, sum, type);
			sendRequest(cardOrder);
		} else {
			accountOrder = new RechargeOrder(sum, type);
			sendRequest(accountOrder);
		}
	}

	@Override
	protected void onSuccess() {
		super.onSuccess();
		if (NetworkRequest.sessionExpired) {
			// the session ran out: logged out, back to where the recharge started
			showToast(NetworkRequest.errorMessage);
			if (AppUtil.pollCardRecharge) {
				AppState.cardNumber = "";
			} else {
				AppUtil.isSignedIn = false;
			}
			finish();
			return;
		}
		Intent intent = new Intent(this, Recharge_Confirm_Detail.class);
		if (AppUtil.pollCardRecharge) {
			// The order code is read from a static field of the request class, while the amount
			// and pay data come from this instance.
			intent.putExtra("orderId", CardRechargeOrderRequest.orderCode);
			intent.putExtra("sum", cardOrder.amount);
			intent.putExtra("payUrl", cardOrder.alipayWapUrl);
			intent.putExtra("tn", cardOrder.unionPayCode);
		} else {
			intent.putExtra("orderId", RechargeOrder.orderCode);
			intent.putExtra("sum", accountOrder.amount);
			intent.putExtra("payUrl", accountOrder.alipayWapUrl);
			intent.putExtra("tn", accountOrder.unionPayCode);
		}
		startActivity(intent);
		finish();
	}

	@Override
	protected void onFailure() {
		super.onFailure();
		showMessage(NetworkRequest.errorMessage);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_pay);
		// the recharge flow starts here: its result screen asks the card or the account request
		AppUtil.pollCardRecharge = AppUtil.isCardMode;
		TextView accountText = (TextView) findViewById(R.id.text_recharge_account);
		if (AppUtil.pollCardRecharge) {
			accountText.setText("会员卡号：" + AppState.cardNumber + "\n卡内余额：" + AppState.balance + "元");
		} else {
			accountText.setText("账户余额：" + AppConfig.balance + "元");
		}
		sumInput = (EditText) findViewById(R.id.et_recharge_sum);
		findViewById(R.id.btn_alipay).setOnClickListener(new RechargeMethodClickListener(this, "alipaySecure"));
		findViewById(R.id.btn_ali_wap).setOnClickListener(new RechargeMethodClickListener(this, "alipayWap"));
		findViewById(R.id.btn_unionpay).setOnClickListener(new RechargeMethodClickListener(this, "unionPay"));
	}
}
