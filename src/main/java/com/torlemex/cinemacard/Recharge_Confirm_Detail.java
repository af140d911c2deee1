/*
 * Shows the recharge order number and sum from the intent. Confirming sends CardRechargePayRequest
 * or RechargePayment, depending on AppUtil.pollCardRecharge. On success it pays by
 * Recharge_Pay.payType: Alipay answers through RechargePayResultHandler, UnionPay through
 * onActivityResult, and any other type opens a WAP page. The first two end in showResult, which
 * passes orderId and sum on to the status screen.
 */
package com.torlemex.cinemacard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.payplugin.PayPluginHelper;
import com.torlemex.NetworkActiviy;
import com.torlemex.R;
import com.torlemex.activity.Recharge_Pay;
import com.torlemex.activity.WapViewActiviy;
import com.torlemex.alipay.AlipayPayer;
import com.torlemex.cinemacard.request.CardRechargeOrderRequest;
import com.torlemex.cinemacard.request.CardRechargePayRequest;
import com.torlemex.info.NetworkRequest;
import com.torlemex.net.request.RechargeOrder;
import com.torlemex.net.request.RechargePayment;
import com.torlemex.util.AppUtil;

/**
 * 充值订单确认：显示订单号和金额，确认后通知服务器并按 Recharge_Pay.payType 支付，然后查询充值结果。
 */
public class Recharge_Confirm_Detail extends NetworkActiviy {
	private String orderId;
	private String sum;

	// 确认支付
	void confirmPay() {
		// onSuccess reads the same flag to choose the Alipay parameters, so both places pick the
		// same kind of request.
		sendRequest(AppUtil.pollCardRecharge ? new CardRechargePayRequest(orderId) : new RechargePayment(orderId, sum));
	}

	// 支付之后查询充值结果
	void showResult() {
		Intent intent = new Intent(this, Recharge_Result_Refresh.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("sum", sum);
		startActivity(intent);
		// Finishing keeps this confirm screen out of the back stack once the result screen opens.
		finish();
	}

	@Override
	protected void onSuccess() {
		super.onSuccess();
		if ("alipaySecure".equals(Recharge_Pay.payType)) {
			try {
				// The order info comes from the request that has just succeeded. Any exception
				// from the payer only shows a toast.
				new AlipayPayer().pay(AppUtil.pollCardRecharge ? CardRechargeOrderRequest.payOrderInfo
						: RechargeOrder.alipayParams, new RechargePayResultHandler(this), this);
			} catch (Exception e) {
				showToast("支付宝支付调用失败");
			}
		} else if ("unionPay".equals(Recharge_Pay.payType)) {
			int ret = PayPluginHelper.startPayment(this, getIntent().getStringExtra("tn"), AppUtil.unionPayMode);
			// Return codes 2 and -1 both show the install message. Any other code waits for the
			// plug-in's answer in onActivityResult.
			if (ret == 2 || ret == -1) {
				showMessage("完成充值需要安装银联支付控件");
			}
		} else {
			// WAP page in recharge mode: its back key opens Recharge_Result_Refresh
			AppUtil.isRechargeWap = true;
			Intent intent = new Intent(this, WapViewActiviy.class);
			intent.putExtra("payUrl", getIntent().getStringExtra("payUrl"));
			intent.putExtra("orderId", orderId);
			intent.putExtra("sum", sum);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onFailure() {
		super.onFailure();
		showMessage(NetworkRequest.errorMessage);
	}

	/** The UnionPay plug-in's answer (pay_result): the server tells whether the recharge was paid. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode and resultCode are not checked. Any data carrying "pay_result" leads to the
		// server query, whatever its value.
		if (data != null && data.hasExtra("pay_result")) {
			showResult();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_confirm_detail);
		orderId = getIntent().getStringExtra("orderId");
		sum = getIntent().getStringExtra("sum");
		((TextView) findViewById(R.id.text_recharge_orderid)).setText("订单号：" + orderId);
		((TextView) findViewById(R.id.text_recharge_sum)).setText("充值金额：" + sum + "元");
		findViewById(R.id.btn_recharge_confirm).setOnClickListener(new RechargeConfirmClickListener(this));
		findViewById(R.id.btn_recharge_back).setOnClickListener(new RechargeBackClickListener(this));
	}
}
