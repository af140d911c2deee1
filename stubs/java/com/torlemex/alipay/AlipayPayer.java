/*
 * orderInfo is never checked or sent, only echoed in result.
 */
package com.torlemex.alipay;

import android.app.Activity;
import android.os.Handler;

/**
 * STAND-IN for the Alipay payment SDK (a billing service, not rebuilt). The real payer hands the
 * order to the Alipay app and later posts the app's answer to the callback handler. This one takes
 * the order and answers at once through that same handler, "unpaid" (resultStatus 6001, cancelled
 * by the user); whether an order is paid is decided by the server in any case.
 */
public final class AlipayPayer {
	public boolean pay(String orderInfo, Handler callback, Activity activity) {
		callback.sendMessage(callback.obtainMessage(1,
				"resultStatus={6001};memo={};result={" + orderInfo + "}"));
		return true;
	}
}
