/*
 * Asks the server whether a recharge order was paid. onCreate builds one status request for the
 * order into the static field that matches AppUtil.pollCardRecharge. It starts a RefreshTicker
 * thread, then clicks refresh once so the first query goes out at once. onSuccess reads the status
 * from that same request, and "1" marks the recharge finished.
 */
package com.torlemex.cinemacard;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.cinemacard.request.CardRechargeStatusRequest;
import com.torlemex.info.NetworkRequest;
import com.torlemex.net.request.RechargeStatusQuery;
import com.torlemex.util.AppUtil;

/**
 * 充值结果：查询充值订单的状态（"1" 已支付），刷新按钮每 10 秒可用一次；充值完成后按钮变为"返回"。
 */
public class Recharge_Result_Refresh extends NetworkActiviy {
	/** The card status request (AppUtil.pollCardRecharge) and the account one, for this screen's order. */
	static NetworkRequest primaryRequest, secondaryRequest;
	Context context;
	TextView refreshButton;
	/**
	 * Apart from a finished recharge clearing refreshCoolingDown, these cool-down fields are not
	 * changed in this class.
	 */
	boolean refreshCoolingDown;
	int cooldownTicks;
	boolean rechargeFinished;
	boolean tickerRunning;
	Handler tickHandler = new RechargeRefreshHandler(this);
	private TextView stateText;

	@Override
	protected void onSuccess() {
		super.onSuccess();
		// The cast matches the request created in onCreate only because both places read the same
		// flag.
		String status = AppUtil.pollCardRecharge ? ((CardRechargeStatusRequest) primaryRequest).status
				: ((RechargeStatusQuery) secondaryRequest).status;
		rechargeFinished = "1".equals(status);
		if (rechargeFinished) {
			// A paid order ends the cool-down straight away.
			refreshCoolingDown = false;
			stateText.setText("充值成功");
		} else {
			stateText.setText("充值尚未完成，请稍后刷新");
		}
	}

	@Override
	protected void onFailure() {
		super.onFailure();
		showMessage(NetworkRequest.errorMessage);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_result_refresh);
		context = this;
		String orderId = getIntent().getStringExtra("orderId");
		((TextView) findViewById(R.id.text_recharge_orderid)).setText("订单号：" + orderId);
		((TextView) findViewById(R.id.text_recharge_sum)).setText("充值金额：" + getIntent().getStringExtra("sum") + "元");
		stateText = (TextView) findViewById(R.id.text_recharge_state);
		if (AppUtil.pollCardRecharge) {
			primaryRequest = new CardRechargeStatusRequest(orderId);
		} else {
			secondaryRequest = new RechargeStatusQuery(orderId);
		}
		refreshButton = (TextView) findViewById(R.id.btn_recharge_refresh);
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		// Set before the thread starts; onDestroy clears it again.
		tickerRunning = true;
		new Thread(new RefreshTicker(this)).start();
		// first query at once
		refreshButton.performClick();
	}

	@Override
	protected void onDestroy() {
		tickerRunning = false;
		super.onDestroy();
	}
}
