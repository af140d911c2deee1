/*
 * Sends the pay request for an existing recharge order, with its order id and amount and the
 * current session, and logs the built URL; parseResponse accepts any reply as success without
 * reading it.
 */
package com.torlemex.net.request;

import com.torlemex.model.AppConfig;
import com.torlemex.info.NetworkRequest;

import java.util.HashMap;

public final class RechargePayment extends NetworkRequest {
	public RechargePayment(String orderCode, String amount) {
		this.logTag = "A3_3_27_Recharge";

		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("sid", AppConfig.sessionId);
		parameters.put("source", sourceCode);
		parameters.put("pver", protocolVersion);
		parameters.put("orderid", orderCode);
		parameters.put("sum", amount);
		parameters.put("group", groupId);
		this.requestUrl = buildUrl(parameters, apiHost + "/recharge/pay");
		log(this.logTag + ":" + this.requestUrl);
	}

	@Override
	public final boolean parseResponse(String response) {
		return true;
	}
}
